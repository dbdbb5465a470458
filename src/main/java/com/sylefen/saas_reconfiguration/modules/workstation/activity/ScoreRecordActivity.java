package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sylefen.manager_dp.R;

import app.workstation.detail.NoScoreFragment;
import app.workstation.detail.ScoredFragment;

import java.util.List;

/**
 * 评分记录：已评分、未评分两个列表。
 */
public class ScoreRecordActivity extends SubmitUserTabsActivity {
    private int scoreNum;
    private int unScoreNum;

    public static void start(Context context, long submitId, int scoreNum, int unScoreNum, boolean isAnonymous) {
        Intent intent = new Intent(context, ScoreRecordActivity.class);
        intent.putExtra("submitId", submitId);
        intent.putExtra("scoreNum", scoreNum);
        intent.putExtra("unScoreNum", unScoreNum);
        intent.putExtra("isAnonymous", isAnonymous);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        scoreNum = getIntent().getIntExtra("scoreNum", 0);
        unScoreNum = getIntent().getIntExtra("unScoreNum", 0);
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.ws_score_record_title);
    }

    @Override
    public String[] getTabTitles() {
        return new String[]{getString(R.string.workstation_app_detail_activity_005, scoreNum),
                getString(R.string.workstation_app_detail_activity_006, unScoreNum)};
    }

    @Override
    public List<Fragment> createFragments() {
        return tabs(withSubmitArgs(new ScoredFragment()), withSubmitArgs(new NoScoreFragment()));
    }
}

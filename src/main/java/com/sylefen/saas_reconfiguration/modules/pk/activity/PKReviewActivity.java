package com.sylefen.saas_reconfiguration.modules.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对战回顾: 一场对战的每道题, 显示正确答案、我的选择和是否答对。
 */
public class PKReviewActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public ListView listView;

    public final List<PkQuestionVo> questions = new ArrayList<>();
    public List<PkQuestionResultVo> myResults = new ArrayList<>();
    public ReviewAdapter adapter;

    public static void start(Context context, long seasonId, long matchId) {
        Intent intent = new Intent(context, PKReviewActivity.class);
        intent.putExtra("seasonId", seasonId);
        intent.putExtra("matchId", matchId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.pk_review_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(R.string.pk_review_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new ReviewAdapter(context, questions);
        listView.setAdapter(adapter);
        showLoading();
        ApiRequests.querySeasonMatchInfo(getIntent().getLongExtra("seasonId", 0L), getIntent().getLongExtra("matchId", 0L), new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String json, int total, String msg) {
                dismissLoading();
                PkMatchInfoVo info = JsonUtils.parseObject(json, PkMatchInfoVo.class);
                if (info == null) {
                    return;
                }
                questions.clear();
                if (info.getQuestionVos() != null) {
                    questions.addAll(info.getQuestionVos());
                }
                if (info.getMyQuestionResult() != null) {
                    myResults = info.getMyQuestionResult();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    public final PkQuestionResultVo findMyResult(long questionId) {
        for (PkQuestionResultVo result : myResults) {
            if (result.getQuestionId() == questionId) {
                return result;
            }
        }
        return null;
    }

    public class ReviewAdapter extends ViewHolderListAdapter<PkQuestionVo> {

        public ReviewAdapter(Context context, List<PkQuestionVo> list) {
            super(context, list, R.layout.pk_review_activity_item);
        }

        @Override
        public void bindView(ViewHolder holder, PkQuestionVo question, int position) {
            holder.setText2(R.id.mTvQuestion, (position + 1) + ". " + question.getContent());
            StringBuilder right = new StringBuilder();
            StringBuilder mine = new StringBuilder();
            PkQuestionResultVo result = findMyResult(question.getId());
            boolean correct = result != null && result.getSelectedOptionIds() != null && !result.getSelectedOptionIds().isEmpty();
            if (question.getOptions() != null) {
                for (PkQuestionOptionVo option : question.getOptions()) {
                    boolean chosen = result != null && result.getSelectedOptionIds() != null && result.getSelectedOptionIds().contains(option.getId());
                    if (option.isCorrectAnswer()) {
                        right.append(right.length() > 0 ? "、" : "").append(option.getContent());
                    }
                    if (chosen) {
                        mine.append(mine.length() > 0 ? "、" : "").append(option.getContent());
                    }
                    if (chosen != option.isCorrectAnswer()) {
                        correct = false;
                    }
                }
            }
            holder.setText2(R.id.mTvRightAnswer, getString(R.string.pk_review_activity_002, right.toString()));
            holder.setText2(R.id.mTvMyAnswer, getString(R.string.pk_review_activity_003,
                    mine.length() > 0 ? mine.toString() : getString(R.string.pk_review_activity_004)));
            holder.setText2(R.id.mTvResult, getString(correct ? R.string.pk_review_activity_005 : R.string.pk_review_activity_006));
        }
    }
}

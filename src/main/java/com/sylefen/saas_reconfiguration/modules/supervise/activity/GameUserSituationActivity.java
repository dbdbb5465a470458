/*
 * Shows one user's results in a game. The header stats come from an InspectorsGameUserFinishVo,
 * and below them is a three-page pager of GameUserSituationFragment instances that differ only in
 * their "type" argument (0, 1, 2). start packs the instance id, the game id and the record into
 * Intent extras, and initData reads them back under the same keys. initListeners then fills the
 * header through fillSituationInfo and builds the pages through initFragments, so both depend on
 * initData having set those fields first.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsGameUserFinishVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;
import ui.supervise.situation.GameUserSituationFragment;
import app.util2.DateUtils;
import app.util2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * xx游戏个人态势页
 */
public class GameUserSituationActivity extends SaasBaseActivity {

    /**
     * 自定义TitleBar
     */
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    /**
     * 头像
     */
    @BindView(id = R.id.mIvAvatar)
    public ImageView avatarView;

    /**
     * 用户名
     */
    @BindView(id = R.id.mTvUserName)
    public TextView userNameView;

    /**
     * 首次答题时间
     */
    @BindView(id = R.id.mTvFirstTime)
    public TextView firstTimeView;

    /**
     * 总星星数
     */
    @BindView(id = R.id.mTvStarNum)
    public TextView starNumView;

    /**
     * 总积分
     */
    @BindView(id = R.id.mTvTotalScore)
    public TextView totalScoreView;

    /**
     * 平均分
     */
    @BindView(id = R.id.mTvAverageScore)
    public TextView averageScoreView;

    /**
     * 排名
     */
    @BindView(id = R.id.mTvRank)
    public TextView rankView;

    /**
     * 进度条
     */
    @BindView(id = R.id.mProgress)
    public V4_LineProgressView progressView;

    /**
     * 进度文字
     */
    @BindView(id = R.id.mTvProgress)
    public TextView progressTextView;

    /**
     * 通过题数/总题数
     */
    @BindView(id = R.id.mTvPercent)
    public TextView percentView;

    /**
     * Fragment选卡布局
     */
    @BindView(id = R.id.mV4_TabSelectorView_Second)
    public V4_TabSelectorView_Second tabSelectorView;

    /**
     * 滑动布局
     */
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    /**
     * Read from the launching Intent, and 0 when the extra is missing; every page receives both
     * ids in its arguments.
     */
    public long instanceId;
    public long gameId;
    /**
     * Must be non-null by the time initListeners runs, because fillSituationInfo and initFragments
     * both dereference it without a check.
     */
    public InspectorsGameUserFinishVo userFinishVo;

    /**
     * Pages in tab order; the same list instance is handed to the pager adapter.
     */
    public List<BaseFragment> fragments;

    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();

        header.setTitle(getString(R.string.game_user_situation_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // Both calls read userFinishVo, so they must come after initData has filled it.
        fillSituationInfo();
        initFragments();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.game_user_situation_activity);
    }

    public final void initFragments() {
        fragments = new ArrayList<>();

        // Shared arguments are copied into a fresh Bundle per page with putAll, so each fragment
        // owns its own Bundle and only "type" differs between them.
        Bundle commonArgs = new Bundle();
        commonArgs.putLong("instanceId", instanceId);
        commonArgs.putLong("gameId", gameId);
        commonArgs.putLong("targetUserId", userFinishVo.getUserId());

        Bundle correctArgs = new Bundle();
        correctArgs.putAll(commonArgs);
        // The type values 0, 1 and 2 match pager positions 0, 1 and 2, which the setCurrentItem
        // choice below relies on.
        correctArgs.putInt("type", 0);
        GameUserSituationFragment correctAnswerFragment = new GameUserSituationFragment();
        correctAnswerFragment.setArguments(correctArgs);

        Bundle errorArgs = new Bundle();
        errorArgs.putAll(commonArgs);
        errorArgs.putInt("type", 1);
        GameUserSituationFragment errorAnswerFragment = new GameUserSituationFragment();
        errorAnswerFragment.setArguments(errorArgs);

        Bundle noduplicateyArgs = new Bundle();
        noduplicateyArgs.putAll(commonArgs);
        noduplicateyArgs.putInt("type", 2);
        GameUserSituationFragment noanswerFragment = new GameUserSituationFragment();
        noanswerFragment.setArguments(noduplicateyArgs);

        fragments.add(correctAnswerFragment);
        fragments.add(errorAnswerFragment);
        fragments.add(noanswerFragment);

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);
        // A limit equal to the page count (3) keeps every page alive instead of recreating it when
        // the user swipes away and back.
        viewPager.setOffscreenPageLimit(fragments.size());

        // Labels must stay in the same order as the fragments list, since the selector is bound to
        // the same viewPager.
        tabSelectorView.setItems(new String[] {
                getString(R.string.game_user_situation_activity_002),
                getString(R.string.game_user_situation_activity_003),
                getString(R.string.game_user_situation_activity_004)
        }, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {

            // Both callbacks are intentionally left empty; selecting or reselecting a tab triggers
            // nothing extra here.
            @Override
            public void onTabSelected(int tabIndex) {

            }

            @Override
            public void onTabReselected(int tabIndex) {
            }
        });

        // 通过题数不少于总题数时定位到第三页，否则定位到第二页
        viewPager.setCurrentItem(userFinishVo.getPassCount() >= userFinishVo.getQuestCount() ? 2 : 1);
    }

    /**
     * 个人情况设置
     */
    public final void fillSituationInfo() {
        ImageLoader.showAvatar(avatarView, userFinishVo.getAvatarUrl(), userFinishVo.getGender());
        userNameView.setText(userFinishVo.getRealName());
        // An earliest time of 0 or less is treated as "never answered". Every stat is then forced
        // to zero, rank shows "--", and only the question total is still shown, e.g. questCount 10
        // gives "0/10".
        if (userFinishVo.getEarliestTime() <= 0) {
            firstTimeView.setText(getString(R.string.supervise_game_situation_activity_009));
            starNumView.setText("0");
            totalScoreView.setText("0");
            averageScoreView.setText("0");
            rankView.setText("--");
            progressView.setLineProgress(0);
            progressTextView.setText(getString(R.string.supervise_game_situation_activity_008, 0));
            percentView.setText(String.format("0/%d", userFinishVo.getQuestCount()));
        }
        else {
            // The user has answered, so real values are shown and the first-answer time is
            // formatted into the string resource.
            firstTimeView.setText(getString(R.string.supervise_game_situation_activity_003, DateUtils.formatDate(userFinishVo.getEarliestTime())));
            starNumView.setText(String.valueOf(userFinishVo.getTotalStarNum()));
            totalScoreView.setText(String.valueOf(userFinishVo.getTotalScore()));
            averageScoreView.setText(userFinishVo.getAvgScore());
            rankView.setText(String.valueOf(userFinishVo.getRank()));
            // passRate drives both the bar and its text label, so the two always agree.
            progressView.setLineProgress(userFinishVo.getPassRate());
            progressTextView.setText(getString(R.string.supervise_game_situation_activity_008, userFinishVo.getPassRate()));
            // For example, passCount 7 and questCount 10 display "7/10".
            percentView.setText(String.format("%d/%d", userFinishVo.getPassCount(), userFinishVo.getQuestCount()));
        }
    }

    @Override
    public void initData() {
        super.initData();

        // The keys here must match the ones written in start.
        instanceId = getIntent().getLongExtra("instanceId", 0);
        gameId = getIntent().getLongExtra("gameId", 0);
        // Returns null if the extra was not supplied, which later fails in fillSituationInfo.
        userFinishVo = (InspectorsGameUserFinishVo) getIntent().getSerializableExtra("userFinishVo");
    }

    /**
     * @param context 启动页面的上下文
     * @param instanceId 实例id
     * @param gameId 游戏id
     * @param userFinishVo 个人完成情况信息
    */
    public static void start(Context context, long instanceId, long gameId, InspectorsGameUserFinishVo userFinishVo) {
        // The extra keys must stay identical to those read in initData.
        Intent intent = new Intent(context, GameUserSituationActivity.class);
        intent.putExtra("instanceId", instanceId);
        intent.putExtra("gameId", gameId);
        intent.putExtra("userFinishVo", userFinishVo);
        context.startActivity(intent);
    }
}

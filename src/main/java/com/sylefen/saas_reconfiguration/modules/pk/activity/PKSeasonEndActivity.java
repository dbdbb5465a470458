/*
 * Shows a user's results for a PK season and the rewards earned, or a not-joined notice if the
 * user played no matches. The data arrives in one of two ways: as a serialized PkIndexVo in the
 * launching intent, or, when that extra is absent, from ApiRequests.querySeasonInfo keyed by
 * seasonId. initData reads the extras, initListeners chooses between binding and fetching, and
 * bindData fills every view. The pkIndexVo field is the state they share; bindData and the rank
 * button do nothing while it is null.
 */
package com.sylefen.saas_reconfiguration.modules.pk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorRelativeLayout;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkAwardVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkIndexVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSeasonVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.view.PKStarView;

import app.session.OrgSession;
import app.ui.base.SaasBaseActivity;
import app.shared.core.module.pk.level.LevelColorHelper;
import app.core.ui.style.color.text.TextStyler;
import ui.statusbar.StatusBarUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

/**
 * 赛季结束界面
 */
public class PKSeasonEndActivity extends SaasBaseActivity {

    /**
     * 顶部View
     */
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mIvBack)
    public View backView;

    /**
     * 上赛季界面
     */

    @BindView(id = R.id.mLastTvTitle)
    public TextView titleView;

    @BindView(id = R.id.mLastTvDesc)
    public TextView descView;

    @BindView(id = R.id.mLastIvAvatar)
    public ImageView avatarView;

    @BindView(id = R.id.mLastTvName)
    public TextView nameView;

    @BindView(id = R.id.mLastTvNotJoined)
    public TextView notJoinedView;

    @BindView(id = R.id.mLastLayoutSeasonInfo)
    public View seasonInfoLayout;

    @BindView(id = R.id.mLastTvTotal)
    public TextView totalView;

    @BindView(id = R.id.mLastTvWinTotal)
    public TextView winTotalView;

    @BindView(id = R.id.mLastTvWinRate)
    public TextView winRateView;

    @BindView(id = R.id.mLastTvRank)
    public TextView rankView;

    @BindView(id = R.id.mLastIvLevel)
    public ImageView levelIconView;

    @BindView(id = R.id.mLastTvLevel)
    public TextView levelView;

    @BindView(id = R.id.mLastStarView)
    public PKStarView starView;

    /**
     * Panel for users who did not play, showing the season's reward pool. bindData hides it when
     * totalNum is above zero, and shows awardLayoutView in its place.
     */
    @BindView(id = R.id.mLastLayoutAward)
    public View awardLayout;

    @BindView(id = R.id.mLastTvAwardPart1)
    public TextView awardPart1View;

    @BindView(id = R.id.mLastTvAwardPart2)
    public TextView awardPart2View;

    /**
     * bindData makes this visible at its end. A tap opens the ranking only once pkIndexVo has been
     * loaded.
     */
    @BindView(id = R.id.mLastTvRankBig)
    public View rankBigView;

    /**
     * Award panel for users who played. Its background colour and image switch at the award level
     * threshold in bindData.
     */
    @BindView(id = R.id.mLayoutAward)
    public ColorRelativeLayout awardLayoutView;

    @BindView(id = R.id.mIvAwardBackground)
    public ImageView awardBackgroundView;

    @BindView(id = R.id.mTvDivideUpAwardTotal)
    public TextView tvDivideUpAwardTotal;

    @BindView(id = R.id.mTvDivideUpAwardCount)
    public TextView tvDivideUpAwardCount;

    @BindView(id = R.id.mTvRankingRewards)
    public TextView tvRankingRewards;

    @BindView(id = R.id.mTvLevelRewards)
    public TextView tvLevelRewards;

    @BindView(id = R.id.mTvDailyRewards)
    public TextView tvDailyRewards;

    @BindView(id = R.id.mTvOtherAward)
    public TextView tvOtherAward;

    /**
     * Hint under the extra reward rows. Its text depends on whether the daily-win row is shown,
     * and its colour depends on the level threshold.
     */
    @BindView(id = R.id.mTvAwardTips)
    public TextView tvAwardTips;

    /**
     * Set from the intent in initData or from the parsed response in loadSeasonInfo. While it is
     * null, nothing has been bound and the rank button ignores taps.
     */
    public PkIndexVo pkIndexVo;

    /**
     * Read from the intent with a default of 0. It is used only to request the season when no
     * PkIndexVo was passed.
     */
    public long seasonId;

    /**
     * open this activity
     *
     * @param activity
     * @param pkIndexVo
     */
    public static void start(Context activity, long seasonId, PkIndexVo pkIndexVo) {
        // initData reads both extras back under these exact keys. The PkIndexVo goes into the
        // intent as a Serializable, which is why the bean classes implement it. Passing null for
        // pkIndexVo makes the screen fetch the season by seasonId instead.
        Intent intent = new Intent(activity, PKSeasonEndActivity.class);
        intent.putExtra("seasonId", seasonId);
        intent.putExtra("pkIndexVo", pkIndexVo);
        activity.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Pads the top spacer by the status bar height so content starts below it.
        StatusBarUtils.addStatusBarPadding(statusBarSpace);
        backView.setOnClickListener(this);
        rankBigView.setOnClickListener(this);
        // If no index came through the intent, a loading indicator is shown and the data is
        // fetched. Otherwise the views are bound at once.
        if (pkIndexVo == null) {
            showLoading();
            loadSeasonInfo();
        } else {
            bindData();
        }
    }


    @Override
    public void initLayout() {
        setContentLayout(R.layout.pk_season_end_activity);
    }

    public final void loadSeasonInfo() {
        // On failure, the error message is shown as a toast and the screen closes, since there is
        // nothing to display. On success, the JSON is parsed into pkIndexVo.
        ApiRequests.querySeasonInfo(seasonId, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
                finish();
            }

            @Override
            public void onListResult(String json, int pageNo, String message) {
                // The parsed object replaces the shared field, so the rank button works after this
                // point.
                pkIndexVo = JsonUtils.parseJson(json, PkIndexVo.class);
                if (pkIndexVo == null) {
                    //if index json is null , exit activity
                    finish();
                } else {
                    //if data not null , bind view
                    bindData();
                }
            }
        });
    }

    /**
     * 绑定界面数据
     */
    public final void bindData() {
        // Guard for the fetch path, where the field may still be empty.
        if (pkIndexVo == null) {
            //if data is null
            return;
        }
        // Hides the indicator that initListeners shows before a fetch.
        dismissLoading();
        // 1. 数据准备
        //  赛季信息
        PkSeasonVo lastSeasonVo = pkIndexVo.getSeasonInfo();
        //  用户赛季数据信息
        PkUserInfoVo lastUserVo = pkIndexVo.getUserInfo();

        // 2. 公共界面绑定
        titleView.setText(lastSeasonVo.getTitle());
        descView.setText(getString(R.string.pk_home_activity_021, lastSeasonVo.getSubTitle()));
        ImageLoader.loadAvatar(avatarView, lastUserVo.getAvatar(), lastUserVo.getSex());
        nameView.setText(lastUserVo.getNickName());

        // 3. 上赛季参赛 or 未参赛 绑定布局

        if (lastUserVo.getTotalNum() > 0) {
            //   参赛的情况下，根据等级展示不同的奖励布局
            notJoinedView.setVisibility(View.GONE);
            // Entered when the user played at least one match. It fills the stats block and the
            // reward panel; the else branch shows the not-joined panel.
            seasonInfoLayout.setVisibility(View.VISIBLE);

            totalView.setText(getString(R.string.pk_home_activity_022, lastUserVo.getTotalNum()));
            winTotalView.setText(getString(R.string.pk_home_activity_023, lastUserVo.getWinNum()));
            // The "%" sign is appended after formatting, so the string resource holds only the
            // number part.
            winRateView.setText(getString(R.string.pk_home_activity_024, ViewUtils.getPercent(lastUserVo.getWinNum(), lastUserVo.getTotalNum())) + "%");
            rankView.setText(getString(R.string.pk_home_activity_025, lastUserVo.getRank()));

            int levelIcon = LevelColorHelper.getLevelIconRes(lastUserVo.getLv());
            ImageLoader.loadLevelIcon(levelIconView, lastUserVo.getLvInfo().getIcon(), levelIcon, levelIcon);
            // Builds the level label from the number and the level's name. For example, level 3
            // named "Gold" gives "Lv.3 Gold".
            levelView.setText("Lv." + lastUserVo.getLv() + " " + lastUserVo.getLvInfo().getName());

            // Levels at or above this value get the gain layout and the settlement amount. A
            // level-5 user gets the grey-blue background, the loss image, and a fixed text in
            // place of the amount.
            int levelAwardMin = 6;
            starView.setLevel(lastUserVo.getLv());
            starView.setStarNumber(lastUserVo.getStar());
            // 3.1 分成单位：1 积分，否则硬币
            String unit;
            // Settlement type 1 uses the points string as the unit; any other value uses the
            // organisation's coin name.
            if (lastUserVo.getSettlementType() == 1)
                unit = getString(R.string.pk_home_activity_006);
            else
                unit = OrgSession.getCoinName();
            // 3.2 达到奖励等级展示领取布局，否则展示未达标布局
            if (lastUserVo.getLv() >= levelAwardMin) {
                TextStyler.applyBackground(awardLayoutView, Color.parseColor("#FFAF2F"), false);
                awardBackgroundView.setImageResource(R.drawable.pk_reward_img_gain);
                // The same type that picked the unit also picks the amount: settlementPoint for
                // type 1, settlementCoin otherwise. The pool total line is identical in both
                // branches.
                if (lastUserVo.getSettlementType() == 1) {
                    tvDivideUpAwardTotal.setText(getString(R.string.pk_home_activity_073, lastSeasonVo.getRewards(), unit));
                    tvDivideUpAwardCount.setText(getString(R.string.pk_home_activity_074, lastUserVo.getSettlementPoint(), unit));
                } else {
                    tvDivideUpAwardTotal.setText(getString(R.string.pk_home_activity_073, lastSeasonVo.getRewards(), unit));
                    tvDivideUpAwardCount.setText(getString(R.string.pk_home_activity_074, lastUserVo.getSettlementCoin(), unit));
                }
            } else {
                // Below the threshold, the pool total is still shown, but the user's share is
                // replaced by a fixed message.
                TextStyler.applyBackground(awardLayoutView, Color.parseColor("#6A7AA9"), false);
                awardBackgroundView.setImageResource(R.drawable.pk_reward_img_loss);
                tvDivideUpAwardTotal.setText(getString(R.string.pk_home_activity_073, lastSeasonVo.getRewards(), unit));
                tvDivideUpAwardCount.setText(getString(R.string.pk_home_activity_075));
            }

            // Each of the three extra reward rows follows the same rule. A row is shown when its
            // award object exists and either amount is non-zero. Only positive amounts add a "  +N
            // unit" part, so coin 5 and point 0 give "<label>  +5<coin name>".
            PkAwardVo dailyRankVo = lastUserVo.getAwardOfFinalRank();
            if (dailyRankVo != null && (dailyRankVo.getCoin() != 0 || dailyRankVo.getPoint() != 0)) {
                StringBuilder builder = new StringBuilder(getString(R.string.pk_home_activity_077));
                if (dailyRankVo.getCoin() > 0) {
                    builder.append("  ");
                    builder.append("+");
                    builder.append(dailyRankVo.getCoin());
                    builder.append(OrgSession.getCoinName());
                }
                if (dailyRankVo.getPoint() > 0) {
                    builder.append("  ");
                    builder.append("+");
                    builder.append(dailyRankVo.getPoint());
                    builder.append(getString(R.string.pk_home_activity_006));
                }
                tvRankingRewards.setText(builder);
                tvRankingRewards.setVisibility(View.VISIBLE);
            } else {
                tvRankingRewards.setVisibility(View.GONE);
            }


            PkAwardVo dailyLevelVo = lastUserVo.getAwardOfLevelUp();
            if (dailyLevelVo != null && (dailyLevelVo.getCoin() != 0 || dailyLevelVo.getPoint() != 0)) {
                StringBuilder builder = new StringBuilder(getString(R.string.pk_home_activity_078));
                if (dailyLevelVo.getCoin() > 0) {
                    builder.append("  ");
                    builder.append("+");
                    builder.append(dailyLevelVo.getCoin());
                    builder.append(OrgSession.getCoinName());
                }
                if (dailyLevelVo.getPoint() > 0) {
                    builder.append("  ");
                    builder.append("+");
                    builder.append(dailyLevelVo.getPoint());
                    builder.append(getString(R.string.pk_home_activity_006));
                }
                tvLevelRewards.setText(builder);
                tvLevelRewards.setVisibility(View.VISIBLE);
            } else {
                tvLevelRewards.setVisibility(View.GONE);
            }

            PkAwardVo dailyAwardVo = lastUserVo.getAwardOfDailyMatchWin();
            if (dailyAwardVo != null && (dailyAwardVo.getCoin() != 0 || dailyAwardVo.getPoint() != 0)) {
                StringBuilder builder = new StringBuilder(getString(R.string.pk_home_activity_079));
                if (dailyAwardVo.getCoin() > 0) {
                    builder.append("  ");
                    builder.append("+");
                    builder.append(dailyAwardVo.getCoin());
                    builder.append(OrgSession.getCoinName());
                }
                if (dailyAwardVo.getPoint() > 0) {
                    builder.append("  ");
                    builder.append("+");
                    builder.append(dailyAwardVo.getPoint());
                    builder.append(getString(R.string.pk_home_activity_006));
                }
                tvDailyRewards.setText(builder);
                tvDailyRewards.setVisibility(View.VISIBLE);
            } else {
                tvDailyRewards.setVisibility(View.GONE);
            }

            // The "other award" header and the tip appear only when at least one of the three rows
            // is visible.
            if (tvRankingRewards.getVisibility() == View.GONE && tvLevelRewards.getVisibility() == View.GONE && tvDailyRewards.getVisibility() == View.GONE) {
                tvOtherAward.setVisibility(View.GONE);
                tvAwardTips.setVisibility(View.GONE);
            } else {
                tvOtherAward.setVisibility(View.VISIBLE);
                // The tip text depends only on whether the daily-win row is hidden. The ranking
                // and level rows do not change it.
                if (tvDailyRewards.getVisibility() == View.GONE) {
                    tvAwardTips.setText(getString(R.string.pk_home_activity_081));
                } else {
                    tvAwardTips.setText(getString(R.string.pk_home_activity_080));
                }
                // Uses a warm colour at or above the award level, to match the orange panel, and a
                // grey one below it.
                tvAwardTips.setTextColor(Color.parseColor(lastUserVo.getLv() >= levelAwardMin ? "#A36014" : "#484C5A"));
                tvAwardTips.setVisibility(View.VISIBLE);
            }

            // Swaps the panels so only one award layout is visible.
            awardLayout.setVisibility(View.GONE);
            awardLayoutView.setVisibility(View.VISIBLE);
        } else {
            // The user played no matches: the stats block is hidden and the pool is shown with a
            // fixed second line.
            notJoinedView.setVisibility(View.VISIBLE);
            seasonInfoLayout.setVisibility(View.GONE);

            // 3.3 未参赛用户的界面绑定
            String unit = lastSeasonVo.getType() == 1 ? getString(R.string.pk_home_activity_006) : OrgSession.getCoinName();
            awardLayout.setBackgroundResource(R.drawable.v4_pic_answer_icon_season_end_miss_pic);
            // Here the unit comes from the season's type, not from the user's settlement type. A
            // pool of 1000 with type 1 reads "1000" followed by the points string.
            awardPart1View.setText(getString(R.string.pk_home_activity_045, lastSeasonVo.getRewards() + unit));
            awardPart2View.setText(getString(R.string.pk_home_activity_046));
            awardLayout.setVisibility(View.VISIBLE);
            awardLayoutView.setVisibility(View.GONE);
        }
        rankBigView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing seasonId extra gives 0. A missing pkIndexVo extra gives null, which sends
        // initListeners down the fetch path.
        seasonId = getIntent().getLongExtra("seasonId", 0);
        pkIndexVo = (PkIndexVo) getIntent().getSerializableExtra("pkIndexVo");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == backView) {
            finish();
        } else if (v == rankBigView) {
            // Before a fetch completes, the field is null and the tap is ignored.
            if (pkIndexVo != null) {
                PKRankActivity.start(context, pkIndexVo.getSeasonInfo().getId());
            }
        }
    }
}

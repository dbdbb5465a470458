/*
 * Shows a user's learning statistics for one selectable score option, which is a year value or
 * "all", and links to detail screens for each figure. Loading runs as a chain: initListeners calls
 * requestScoreOptions, which picks the starting option and calls requestStatistic, which binds the
 * stats and then calls requestCertificateCount, where the loading indicator is finally dismissed.
 * Picking another option in the title popup sets mSelectedScoreOption and reruns the same chain
 * from requestStatistic. The share action and the month-active dialog read the shared mStatisticVo
 * and mUrl, so they do nothing until the statistics have loaded.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.JoinedClassListActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreOptionVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyStatisticVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCertificateVo;

import app.config.ConfigManager;
import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.ui.dialog2.ConfirmDialog;
import app.core.shared.ui.share.ShareContent;
import app.core.base.widget.share.ShareHelper;
import ui.statusbar.StatusBarUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.PopupFactory;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.List;

import org.joda.time.DateTime;

/**
 * <b>描述:</b>学习统计<br>
 */
public class StudyStatisticalActivity extends SaasBaseActivity {
    /**
     * Anchor under which the year selector popup is shown.
     */
    @BindView(id = R.id.mLayoutHeader)
    public View         mLayoutHeader;
    /**
     * Spacer that receives status-bar padding in initListeners.
     */
    @BindView(id = R.id.mViewStatusBarSpace)
    public View         mViewStatusBarSpace;
    @BindView(id = R.id.mIvBack)
    public ImageView    mIvBack;
    /**
     * Tapping the title opens the year selector; its text gains a prefix when any option other
     * than the first is selected.
     */
    @BindView(id = R.id.mTvTitle)
    public TextView     mTvTitle;
    @BindView(id = R.id.mIvShare)
    public ImageView    mIvShare;
    /**
     * Made visible once statistics or the certificate count arrive; on API 23+ its scroll position
     * toggles mViewShadow.
     */
    @BindView(id = R.id.mScrollView)
    public ScrollView   mScrollView;
    @BindView(id = R.id.mIvAvatar)
    public ImageView    mIvAvatar;
    @BindView(id = R.id.mTvName)
    public TextView     mTvName;
    /**
     * Shown only when config flag V4M173 is on, and marked selected when the month-active flag
     * equals 1.
     */
    @BindView(id = R.id.mTvActive)
    public View         mTvActive;
    /**
     * Holds at most 10 tag chips, rebuilt on every bind.
     */
    @BindView(id = R.id.mLayoutTag)
    public FlexboxLayout mLayoutTag;
    @BindView(id = R.id.mTvLevel)
    public TextView     mTvLevel;
    @BindView(id = R.id.mTvPercent)
    public TextView     mTvPercent;
    @BindView(id = R.id.mTvLeanTime)
    public TextView     mTvLeanTime;
    // score
    @BindView(id = R.id.mLayoutScore)
    public View         mLayoutScore;
    @BindView(id = R.id.mTvMyScore)
    public TextView     mTvMyScore;
    @BindView(id = R.id.mTvIntegralLastDay)
    public TextView     mTvIntegralLastDay;
    @BindView(id = R.id.mTvIntegralThisMonth)
    public TextView     mTvIntegralThisMonth;
    // 学分
    @BindView(id = R.id.mLayoutCreditsCount)
    public View         mLayoutCreditsCount;
    @BindView(id = R.id.mTvCreditsCountLabel)
    public TextView     mTvCreditsCountLabel;
    @BindView(id = R.id.mTvCreditsCount)
    public TextView     mTvCreditsCount;
    @BindView(id = R.id.mTvCreditsCountFirst)
    public TextView     mTvCreditsCountFirst;
    @BindView(id = R.id.mTvCreditsCountSecond)
    public TextView     mTvCreditsCountSecond;
    // 修课/课程
    @BindView(id = R.id.mLayoutCourse)
    public View         mLayoutCourse;
    @BindView(id = R.id.mTvCourseCount)
    public TextView     mTvCourseCount;
    @BindView(id = R.id.mTvCourseComment)
    public TextView     mTvCourseComment;
    @BindView(id = R.id.mTvCourseLike)
    public TextView     mTvCourseLike;
    // 通关测试
    @BindView(id = R.id.mTvPassCount)
    public TextView     mTvPassCount;
    @BindView(id = R.id.mTvPassStar)
    public TextView     mTvPassStar;
    @BindView(id = R.id.mTvPassScore)
    public TextView     mTvPassScore;
    // 话题
    @BindView(id = R.id.mTvTopicCount)
    public TextView     mTvTopicCount;
    @BindView(id = R.id.mTvTopicReply)
    public TextView     mTvTopicReply;
    @BindView(id = R.id.mTvTopicLike)
    public TextView     mTvTopicLike;
    // Class
    @BindView(id = R.id.mLayoutMyClass)
    public View         mLayoutMyClass;
    @BindView(id = R.id.mTvMyClass)
    public TextView     mTvMyClass;
    // Certificate
    @BindView(id = R.id.mLayoutMyCertificate)
    public View         mLayoutMyCertificate;
    @BindView(id = R.id.mTvCertificate)
    public TextView     mTvCertificate;
    /**
     * Visible only while the scroll view is scrolled below its top.
     */
    @BindView(id = R.id.mViewShadow)
    public View         mViewShadow;

    /** 年份选择框 */
    public PopupWindow  mPopYear;
    /** 学习统计数据 */
    public StudyStatisticVo mStatisticVo;
    /**
     * Share URL taken from the statistics; shareStatistic returns early while it is empty.
     */
    public String       mUrl;
    /**
     * Base title, from the "title" extra or a config fallback, that updateTitle prefixes.
     */
    public String       mTitle;
    // 分数
    public List<StudyScoreOptionVo> mScoreOptions;
    /**
     * Null until options load, or if the option list is empty; getSelectedScoreValue then reports
     * "all".
     */
    public StudyScoreOptionVo mSelectedScoreOption;

    /**
     * The year is matched against option values in requestScoreOptions; a null or unmatched year
     * falls back to the first option.
     */
    public static void launch(Context context, String title, String year) {
        Intent intent = new Intent(context, StudyStatisticalActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("year", year);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        super.stopStatistics();

        StatusBarUtils.addStatusBarPadding(mViewStatusBarSpace);

        mTitle = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(mTitle)) {
            // Used only when the caller passed no title or an empty one.
            mTitle = ConfigManager.getConfig("V4M070",
                    getString(R.string.home_mine_fragment_016));
        }
        mTvTitle.setText(mTitle);

        mIvBack.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mIvShare.setVisibility(View.VISIBLE);
        mIvShare.setOnClickListener(this);
        mTvActive.setOnClickListener(this);// 活跃
        mLayoutScore.setOnClickListener(this);// 积分
        mLayoutCreditsCount.setOnClickListener(this);// 学分
        mLayoutCourse.setOnClickListener(this);// 修课
        mLayoutMyClass.setOnClickListener(this);// class
        mLayoutMyCertificate.setOnClickListener(this);// Certificate

        // setOnScrollChangeListener needs API 23, so older devices never show the shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > 0) {
                        mViewShadow.setVisibility(View.VISIBLE);
                    } else {
                        mViewShadow.setVisibility(View.GONE);
                    }
                }
            });
        }

        // The indicator stays up until the certificate request ends or any request in the chain
        // fails.
        showLoading();
        requestScoreOptions();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.study_statistical_activity);
    }

    /**
     * Value sent to the server and to detail screens; "all" is used when nothing is selected, e.g.
     * before options arrive.
     */
    public final String getSelectedScoreValue() {
        return mSelectedScoreOption == null ? "all" : mSelectedScoreOption.getValue();
    }

    /**
     * Ends the loading chain; the count shown is the size of the parsed list, not the callback's
     * totalCount.
     */
    public final void requestCertificateCount() {
        ApiRequests.fetchYearReport(
                UserSession.getUserId(),
                OrgSession.getOrgId(),
                getSelectedScoreValue(),
                new PagedJsonCallback() {
                    @Override
                    public void onListResult(String json, int totalCount, String msg) {
                        dismissLoading();
                        List<UserCertificateVo> list = JsonUtils.parseList(json, UserCertificateVo[].class);
                        // Revealed here as well, so the content appears even if binding did not
                        // reach its own setVisibility.
                        mScrollView.setVisibility(View.VISIBLE);
                        mTvCertificate.setText(String.valueOf(list.size()));
                    }

                    @Override
                    public void onError(int errno, String error) {
                        dismissLoading();
                        showToast(error);
                    }
                });
    }

    /**
     * <b>描述:</b>获取学习统计数据<br>
     */
    public final void requestStatistic() {
        // Despite the name, this holds whatever option value is selected, including "all".
        String year = getSelectedScoreValue();
        ApiRequests.queryYearStats(year, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int totalCount, String msg) {
                // A null parse result closes the screen after a toast instead of binding empty
                // values.
                mStatisticVo = JsonUtils.parseObject(json, StudyStatisticVo.class);
                if (mStatisticVo == null) {
                    showToast(getString(R.string.scho_null_data));
                    finish();
                    return;
                }
                // Binding comes before the certificate request; the loading indicator remains up
                // until that second request finishes.
                bindStatisticViews();
                requestCertificateCount();
            }

            @Override
            public void onError(int errno, String error) {
                dismissLoading();
                showToast(error);
            }
        });
    }

    public final void requestScoreOptions() {
        ApiRequests.getYearScores(false, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int totalCount, String msg) {
                // Options are the selectable years; the first matching value wins, e.g. options A,
                // B with extra "B" selects B, and with no extra selects A.
                mScoreOptions = JsonUtils.parseList(json, StudyScoreOptionVo[].class);
                String initValue = getIntent().getStringExtra("year");
                for (int i = 0; i < mScoreOptions.size(); i++) {
                    if (ViewUtils.isEqual(mScoreOptions.get(i).getValue(), initValue)) {
                        mSelectedScoreOption = mScoreOptions.get(i);
                        break;
                    }
                }
                // With an empty list the selection stays null, so the statistics request uses
                // "all".
                if (mSelectedScoreOption == null && mScoreOptions.size() > 0) {
                    mSelectedScoreOption = mScoreOptions.get(0);
                }
                // The title must reflect the selection before the statistics request starts.
                updateTitle();
                requestStatistic();
            }

            @Override
            public void onError(int errno, String error) {
                dismissLoading();
                showToast(error);
            }
        });
    }

    /**
     * <b>描述:</b>绑定统计数据<br>
     */
    public final void bindStatisticViews() {
        // Stored so the share button can use it later.
        mUrl = mStatisticVo.getShareUrl();

        mTvName.setText(mStatisticVo.getUserRealName());
        // 标签初始化
        if (!ViewUtils.isEmpty(mStatisticVo.getUserTagList())) {
            // Clearing first prevents duplicate chips when a new option is loaded; the else branch
            // only hides the layout and keeps any old chips.
            mLayoutTag.removeAllViews();
            List<TagInfoVo> list = mStatisticVo.getUserTagList();
            // Caps the chip count, e.g. 14 tags produce 10 chips.
            for (int i = 0; i < (list.size() > 10 ? 10 : list.size()); i++) {
                // Inflated without a parent, so each chip's layout params come from the flexbox's
                // defaults when it is added.
                View view = LayoutInflater.from(context).inflate(R.layout.user_tag_item, null);
                ColorTextView mTvTag = (ColorTextView) view.findViewById(R.id.mTvTag);
                mTvTag.setText(list.get(i).getTagName());
                mLayoutTag.addView(view);
            }
            mLayoutTag.setVisibility(View.VISIBLE);
        } else {
            mLayoutTag.setVisibility(View.GONE);
        }
        mTvLevel.setText("Lv." + mStatisticVo.getLevel());
        mTvPercent.setText(mStatisticVo.getBeatingPercent() + "%");
        ImageLoader.loadAvatar(mIvAvatar,
                mStatisticVo.getAvatarURL(), mStatisticVo.getGender());

        // Format string receives the day count and minute count.
        mTvLeanTime.setText(getString(R.string.study_statistical_activity_007, mStatisticVo.getDaysOnCount(), mStatisticVo.getMinutesOnCount()));

        // 活跃按钮
        if (ConfigManager.getBoolean("V4M173", false)) {
            mTvActive.setVisibility(View.VISIBLE);
            mTvActive.setSelected(mStatisticVo.getMonthActiveFlag() == 1);
        } else {
            mTvActive.setVisibility(View.GONE);
        }

        // 修课/课程
        mTvCourseCount.setText(mStatisticVo.getCourseOnCount() + "");
        mTvCourseComment.setText(getString(R.string.study_statistical_activity_008, mStatisticVo.getCourseCommentOnCount()));
        mTvCourseLike.setText(getString(R.string.study_statistical_activity_009, mStatisticVo.getCourseAwasomedOnCount()));

        // 通过测试
        mTvPassCount.setText(mStatisticVo.getQuestOnCount() + "");
        mTvPassStar.setText(getString(R.string.study_statistical_activity_010, mStatisticVo.getQuestStarOnCount()));
        mTvPassScore.setText(getString(R.string.study_statistical_activity_011, mStatisticVo.getQuestScoreOnCount()));

        // 话题
        mTvTopicCount.setText(mStatisticVo.getSubjectOnCount() + "");
        mTvTopicReply.setText(getString(R.string.study_statistical_activity_012, mStatisticVo.getSubjectCommentOnCount()));
        mTvTopicLike.setText(getString(R.string.study_statistical_activity_013, mStatisticVo.getSubjectAwasomedOnCount()));

        // 学分
        mTvCreditsCountLabel.setText(getString(R.string.study_statistical_activity_014, mStatisticVo.getScoreDisplayName()));
        mTvCreditsCount.setText(mStatisticVo.getTotalStudyScoreStr() + "");
        // Each credit line is a level name and its score joined by a full-width colon.
        mTvCreditsCountFirst.setText(mStatisticVo.getScoreLevelFirstName() + "：" + mStatisticVo.getTopStudyScoreStr());
        mTvCreditsCountSecond.setText(mStatisticVo.getScoreLevelSecondName() + "：" + mStatisticVo.getSecondStudyScoreStr());

        // myScore
        mTvMyScore.setText("" + mStatisticVo.getIntegralTotal());
        // myClass
        mTvMyClass.setText(mStatisticVo.getClassOnCount() + "");
        // daily
        mTvIntegralLastDay.setText(getString(R.string.daily_score_dialog_006) + mStatisticVo.getIntegralYesterday());
        // True only on the first day of the current month by device clock, regardless of the
        // selected year; it switches the month-integral label from daily_score_dialog_004 to
        // daily_score_dialog_005.
        boolean isThisMonth = new DateTime().getDayOfMonth() == 1;
        if (isThisMonth) {
            mTvIntegralThisMonth.setText(getString(R.string.daily_score_dialog_005) + mStatisticVo.getIntegralOfMonth());
        } else {
            mTvIntegralThisMonth.setText(getString(R.string.daily_score_dialog_004) + mStatisticVo.getIntegralOfMonth());
        }

        mScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * <b>描述:</b>年份收缩框子项<br>
     */
    public final void bindYearItem(View view, final int index) {
        TextView mTvYear = (TextView) view.findViewById(R.id.mTvYear);
        mTvYear.setText(mScoreOptions.get(index).getName());

        View mIvSelect = view.findViewById(R.id.mIvSelect);
        mIvSelect.setVisibility(mScoreOptions.get(index) == mSelectedScoreOption ? View.VISIBLE : View.INVISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before reloading so the stale popup cannot trigger a second selection.
                mPopYear.dismiss();
                showLoading();
                mSelectedScoreOption = mScoreOptions.get(index);
                updateTitle();
                requestStatistic();
            }
        });

    }

    /**
     * <b>描述:</b>根据选择的年份更新标题<br>
     */
    public final void updateTitle() {
        // indexOf returns -1 for a null or missing selection and 0 for the first option, both
        // giving the bare title; e.g. selecting the option at index 1 shows the formatted prefix
        // with its value, followed by mTitle.
        int index = mScoreOptions.indexOf(mSelectedScoreOption);
        if (index > 0) {
            mTvTitle.setText(getString(R.string.study_statistical_activity_018, mScoreOptions.get(index).getValue()) + mTitle);
        } else {
            mTvTitle.setText(mTitle);
        }
    }

    /**
     * <b>描述:</b>分享<br>
     */
    public final void shareStatistic() {
        // Nothing to share until statistics with a share URL have loaded.
        if (TextUtils.isEmpty(mUrl) || mStatisticVo == null) {
            return;
        }
        // App name comes from another library's resource class and is used in both title and
        // description.
        String appName = getString(com.alivc.ffmpeg.R.string.app_name);
        // 内容
        String title = getString(R.string.study_statistical_activity_002, appName);
        StringBuilder description = new StringBuilder();
        description.append(getString(R.string.study_statistical_activity_003, appName, mStatisticVo.getDaysOnCount()));
        // Weekly minutes above zero add a sentence with the number; otherwise a fixed sentence is
        // used.
        if (mStatisticVo.getMinutesOnWeek() > 0) {
            description.append(getString(R.string.study_statistical_activity_004, mStatisticVo.getMinutesOnWeek()));
        } else {
            description.append(getString(R.string.study_statistical_activity_005));
        }
        description.append(getString(R.string.study_statistical_activity_006));
        // Shares the statistics URL with the built title and description and the app icon.
        ShareContent shareContent = new ShareContent(mUrl, title, description.toString(), R.drawable.icon);
        shareContent.withIcon = true;
        ShareHelper.share(activity, shareContent);
    }

    /**
     * Calls super first, then dispatches on view identity against the listeners registered in
     * initListeners.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mIvBack) {
            finish();
        } else if (v == mTvTitle) {
            showYearSelector();
        } else if (v == mIvShare) {
            shareStatistic();
        } else if (v == mTvActive) {//月活
            showMonthActiveDialog();
        } else if (v == mLayoutScore) {//我的积分
            MyIntegralActivity.launch(this);
        } else if (v == mLayoutCreditsCount) {//我的学分
            // Passing the selected value keeps the detail screen scoped to the same option.
            MyCreditsActivity.launch(this, getSelectedScoreValue());
        } else if (v == mLayoutCourse) {//我的修课
            HadLearnCourseActivity.start(this);
        } else if (v == mLayoutMyClass) {//我的课程
            // Classes are listed for the same selected option value.
            JoinedClassListActivity.launch(context, getSelectedScoreValue());
        } else if (v == mLayoutMyCertificate) {//我的证书
            // Certificates are listed for the current user and organization under the selected
            // option.
            MyCertificateListActivity.startWithParams(context, UserSession.getUserId(), OrgSession.getOrgId(), getSelectedScoreValue());
        }
    }

    /**
     * 月活详情弹窗
     */
    public final void showMonthActiveDialog() {
        // Before statistics arrive there are no month-active numbers to show.
        if (mStatisticVo == null) {
            return;
        }
        // Message is formatted with the active days and the required standard days for the month.
        String message = getString(R.string.home_mine_fragment_023, mStatisticVo.getMonthActiveDay(), mStatisticVo.getMonthActiveStandardDay());
        new ConfirmDialog(this, message, null).singleButton().show();
    }

    /**
     * <b>描述:</b>显示年选择框<br>
     */
    public final void showYearSelector() {
        // With no options loaded, tapping the title does nothing.
        if (mScoreOptions == null || mScoreOptions.isEmpty()) {
            return;
        }
        // Rows are rebuilt on every open, so the tick always reflects the current selection.
        View contentView = getLayoutInflater().inflate(R.layout.study_stattistical_year_select, null);
        LinearLayout mLayoutRoot = ((LinearLayout) findViewIn(contentView, R.id.mLayoutRoot));
        int count = mScoreOptions.size();
        for (int i = 0; i < count; i++) {
            View view = getLayoutInflater().inflate(R.layout.study_stattistical_year_select_item, null);
            bindYearItem(view, i);
            mLayoutRoot.addView(view);
        }

        // A new popup replaces mPopYear each time; row click handlers dismiss whichever one is
        // current.
        mPopYear = PopupFactory.createPopup(context, contentView, -1, -2);
        // Transparent background lets the inflated content define the popup's look.
        mPopYear.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.v4_transparent));
        PopupFactory.showPopup(context, mPopYear, mLayoutHeader);
    }
}

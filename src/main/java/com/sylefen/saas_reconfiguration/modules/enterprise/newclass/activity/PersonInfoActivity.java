/*
 * Shows one user's profile and study statistics, and is opened through startWithUserId, which
 * passes the userId extra. initListeners reads that id, sets up the header, the scroll shadow and
 * the active-badge click, shows a loading indicator and requests the summary for "all". The
 * summary callback stores the parsed result in studyStatistic, and bindSummary fills each section.
 * bindSummary then takes orgId from the summary and chains a year-report request, whose callback
 * shows the certificate count and dismisses the loading indicator. showActiveDayDialog also reads
 * studyStatistic and does nothing until the summary has arrived.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyCertificateListActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyStatisticVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCertificateVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.config.ConfigManager;
import app.ui.base.SaasBaseActivity;
import app.ui.dialog2.ConfirmDialog;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.main.core.widget.TitleBar2;

import java.util.List;

import org.joda.time.DateTime;

public class PersonInfoActivity extends SaasBaseActivity {
    /**
     * Replaced by the intent extra in initListeners; it is null there if the extra is absent.
     */
    public String          userId = "";
    /**
     * Filled in bindSummary from the summary's org id and passed on to the year-report request.
     */
    public String          orgId  = "";


    @BindView(id = R.id.mHeader)
    public TitleBar2                   header;
    @BindView(id = R.id.mScrollView)
    public View                        scrollView;
    //第一部分：用户基本信息
    @BindView(id = R.id.mIvAvatar)
    public ImageView                   avatarImage;        // 头像
    @BindView(id = R.id.mTvName)
    public TextView                    nameText;           // 用户昵称
    @BindView(id = R.id.mTvActive)
    public View                        activeView;         // 活跃
    @BindView(id = R.id.mLayoutTag)
    public FlexboxLayout               tagLayout;          // 标签
    @BindView(id = R.id.mTvLevel)
    public TextView                    levelText;          // 等级
    @BindView(id = R.id.mTvLeanTime)
    public TextView                    leanTimeText;       // 学习及在线时间
//第二部分：课程概要
    @BindView(id = R.id.mTvCourseCount)
    public TextView                    courseCountText;    // 已学课程
    @BindView(id = R.id.mTvCourseComment)
    public TextView                    courseCommentText;  // 点评
    @BindView(id = R.id.mTvCourseLike)
    public TextView                    courseLikeText;     // 点赞
//第三部分：考试概要
    @BindView(id = R.id.mTvPassCount)
    public TextView                    passCountText;      // 已参加的考试
    @BindView(id = R.id.mTvPassStar)
    public TextView                    passStarText;       // 星级考试
    @BindView(id = R.id.mTvPassScore)
    public TextView                    passScoreText;      // 合格
//第四部分：话题概要
    @BindView(id = R.id.mTvTopicCount)
    public TextView                    topicCountText;     // 已参加主题
    @BindView(id = R.id.mTvTopicReply)
    public TextView                    topicReplyText;     // 回复
    @BindView(id = R.id.mTvTopicLike)
    public TextView                    topicLikeText;      // 点赞
//第五部分：学分概要
    @BindView(id = R.id.mTvCreditsCountLabel)
    public TextView                    creditsCountLabelText;  // 学分标签
    @BindView(id = R.id.mTvCreditsCount)
    public TextView                    creditsCountText;       // 总学分
    @BindView(id = R.id.mTvCreditsCountFirst)
    public TextView                    creditsCountFirstText;
    @BindView(id = R.id.mTvCreditsCountSecond)
    public TextView                    creditsCountSecondText;
//第六部分：积分概要
    @BindView(id = R.id.mTvMyScore)
    public TextView                    myScoreText;            // 我的积分

    @BindView(id = R.id.mTvMyClass)
    public TextView                    myClassText;            // 我的班级
    @BindView(id = R.id.mTvIntegralLastDay)
    public TextView                    integralLastDayText;     // 昨日积分
    @BindView(id = R.id.mTvIntegralThisMonth)
    public TextView                    integralThisMonthText;   // 本月积分

    // 学习数据
    public StudyStatisticVo            studyStatistic;

    // 证书部分
    @BindView(id = R.id.mLayoutMyCertificate)
    public View                        myCertificateLayout;    // 我的证书
    @BindView(id = R.id.mTvCertificate)
    public TextView                    certificateText;        // 证书数量

    /**
     * Shown while the scroll view is scrolled away from the top, on API 23 and later.
     */
    @BindView(id = R.id.mViewShadow)
    public View                        shadowView;

    /**
     * Static launcher; the userId extra it sets is the one initListeners reads back.
     */
    public static void startWithUserId(Context from, String userId) {
        Intent intent = new Intent(from, PersonInfoActivity.class);

        intent.putExtra("userId", userId);
        from.startActivity(intent);
    }


    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();

        userId = getIntent().getStringExtra("userId");
        header.setTitle(getString(R.string.person_info_activity_001), getString(R.string.more_person_info_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                // 更多资料：性别、公司、部门、职位
                startActivity(new Intent(context, MorePersonInfoActivity.class).putExtra("userId", userId));
            }
        });


        // View.setOnScrollChangeListener exists only from API 23 (M), so on older devices the
        // shadow is never toggled and keeps its layout visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Any downward offset shows the shadow: scrollY 1 shows it, and scrollY 0 at
                    // the top hides it.
                    if (scrollY > 0) {
                        shadowView.setVisibility(View.VISIBLE);
                    } else {
                        shadowView.setVisibility(View.GONE);
                    }
                }
            });
        }
        // The activity itself handles this click, and onClick routes it to showActiveDayDialog.
        activeView.setOnClickListener(this);

        //加载数据
        showLoading();
        // The loading indicator started above stays up through both chained requests. It is
        // dismissed on a summary error, on a null summary, or when the year report finishes either
        // way.
        loadSummary("all");
    }


    @Override
    public void initLayout() {
        inflateContent(R.layout.person_info_activity);
    }

    /**
     * Fetches the user's certificates for dateStr. The size of the returned list becomes the count
     * text, and a click on the certificate row opens MyCertificateListActivity with the same user,
     * org and date.
     */
    public final void loadYearReport(String dateStr, String userId, String orgId) {
        ApiRequests.fetchYearReport(userId, orgId, dateStr, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String reason) {
                dismissLoading();
                showToast(reason);
            }

            @Override
            public void onListResult(String json, int total, String page) {
                dismissLoading();
                List<UserCertificateVo> certificateList = JsonUtils.toList(json, UserCertificateVo[].class);
                scrollView.setVisibility(View.VISIBLE);
                // An empty certificate array shows 0; the count is the parsed list's size, not the
                // total parameter.
                certificateText.setText(String.valueOf(certificateList.size()));
                myCertificateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyCertificateListActivity.startWithParams(context, userId, orgId, dateStr);
                    }
                });
            }
        });
    }

    /**
     * 加载学习统计数据
     */
    public void loadSummary(final String dateStr) {
        // dateStr is passed through to bindSummary, so the later year-report request uses the same
        // period as the summary.
        ApiRequests.getUserYearSummary(userId, dateStr, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String reason) {
                showToast(reason);
                dismissLoading();
            }

            @Override
            public void onListResult(String json, int total, String page) {
                // The content becomes visible before parsing, so a null parse result leaves the
                // sections unfilled but shown.
                scrollView.setVisibility(View.VISIBLE);
                // The result is stored in the field before binding, so the this.studyStatistic
                // reads inside bindSummary and its parameter refer to the same object here.
                studyStatistic = JsonUtils.fromJson(json, StudyStatisticVo.class);
                bindSummary(studyStatistic, dateStr);
            }
        });
    }

    public final void showActiveDayDialog() {
        // Covers clicks that arrive before the summary loads or after a failed load.
        if (studyStatistic == null) {
            return;
        }
        // The string resource is formatted with this month's active days followed by the standard
        // number of active days.
        String message = getString(R.string.home_mine_fragment_023, studyStatistic.getMonthActiveDay(), studyStatistic.getMonthActiveStandardDay());
        ConfirmDialog confirmDialog = new ConfirmDialog(this, message, null);
        confirmDialog.singleButton().show();
    }

    public void bindSummary(StudyStatisticVo studyStatistic, String dateStr) {
        // Without data, the loading indicator is dismissed and no year-report request is made, so
        // the certificate section keeps its layout defaults.
        if (studyStatistic == null) {
            dismissLoading();
            return;
        }

        ImageLoader.loadAvatar(avatarImage, studyStatistic.getAvatarURL(), studyStatistic.getGender());

        nameText.setText(studyStatistic.getUserNickName());

        if (!ViewUtils.isEmpty(this.studyStatistic.getUserTagList())) {
            // Cleared before adding, so binding again does not duplicate the tags.
            tagLayout.removeAllViews();
            // The loop caps the count at ten: a list of 14 tags shows the first 10, and a list of
            // 3 shows all 3.
            final List<TagInfoVo> userTagList = this.studyStatistic.getUserTagList();
            // 最多显示10个标签
            for (int i = 0; i < (userTagList.size() > 10 ? 10 : userTagList.size()); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.user_tag_item, null);
                ColorTextView tag = view.findViewById(R.id.mTvTag);
                tag.setText(userTagList.get(i).getTagName());
                tagLayout.addView(view);
            }
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        levelText.setText("Lv." + studyStatistic.getLevel());
        leanTimeText.setText(getString(R.string.person_info_activity_002,
                studyStatistic.getDaysOnCount(),
                studyStatistic.getMinutesOnCount()));

        // The config flag V4M173, defaulting to false, decides whether the active badge shows.
        // When it is shown, the badge is selected only when monthActiveFlag equals 1.
        if (ConfigManager.getBoolean("V4M173", false)) {
            activeView.setVisibility(View.VISIBLE);
            activeView.setSelected(this.studyStatistic.getMonthActiveFlag() == 1);
        } else {
            activeView.setVisibility(View.GONE);
        }

//      课程概要
        courseCountText.setText(studyStatistic.getCourseOnCount() + "");
        // Each value is concatenated with a label resource or with "" so that setText receives a
        // String. This way a numeric value is shown as text rather than being read by setText(int)
        // as a resource id.
        courseCommentText.setText(getString(R.string.person_info_activity_003) + studyStatistic.getCourseCommentOnCount());
        courseLikeText.setText(getString(R.string.person_info_activity_004) + studyStatistic.getCourseAwasomedOnCount());
//     考试概要
        passCountText.setText(studyStatistic.getQuestOnCount() + "");
        passStarText.setText(getString(R.string.person_info_activity_005) + studyStatistic.getQuestStarOnCount());
        passScoreText.setText(getString(R.string.person_info_activity_006) + studyStatistic.getQuestScoreOnCount());

//     话题概要
        topicCountText.setText(studyStatistic.getSubjectOnCount() + "");
        topicReplyText.setText(getString(R.string.person_info_activity_007) + studyStatistic.getSubjectCommentOnCount());
        topicLikeText.setText(getString(R.string.person_info_activity_008) + studyStatistic.getSubjectAwasomedOnCount());
//     学分概要
        creditsCountLabelText.setText(getString(R.string.person_info_activity_009) + this.studyStatistic.getScoreDisplayName());
        // The label and the two level lines take their names from the summary data rather than
        // from string resources.
        creditsCountText.setText(this.studyStatistic.getTotalStudyScoreStr() + "");
        creditsCountFirstText.setText(this.studyStatistic.getScoreLevelFirstName() + "：" + this.studyStatistic.getTopStudyScoreStr());
        creditsCountSecondText.setText(this.studyStatistic.getScoreLevelSecondName() + "：" + this.studyStatistic.getSecondStudyScoreStr());
//      积分概要
        myScoreText.setText(this.studyStatistic.getIntegralTotal() + "");
        myClassText.setText(this.studyStatistic.getClassOnCount() + "");
        integralLastDayText.setText(getString(R.string.daily_score_dialog_006) + this.studyStatistic.getIntegralYesterday());
        // Uses the device's current date in the default time zone. On the 1st the month line uses
        // daily_score_dialog_005, and on any other day daily_score_dialog_004, each followed by
        // the month integral.
        boolean isFirthDayOfMonth = new DateTime().getDayOfMonth() == 1 ? true : false;
        if (isFirthDayOfMonth) {
            integralThisMonthText.setText(getString(R.string.daily_score_dialog_005) + this.studyStatistic.getIntegralOfMonth());
        } else {
            integralThisMonthText.setText(getString(R.string.daily_score_dialog_004) + this.studyStatistic.getIntegralOfMonth());
        }

        //证书
        orgId = "" + studyStatistic.getOrgId();
        // The summary's own user id and org id, converted to strings, drive the certificate
        // request, and dateStr carries the period that was summarised.
        loadYearReport(dateStr, studyStatistic.getUserId() + "", orgId);
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first; here only a click on activeView opens the active-day
        // dialog.
        super.onClick(view);
        if (view == activeView) {
            showActiveDayDialog();
        }
    }
}

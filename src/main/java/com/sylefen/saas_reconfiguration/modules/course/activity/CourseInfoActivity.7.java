package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.Manifest;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import app.util2.JsonUtils;
import app.util2.NetworkUtil;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.shared.core.module.base.BaseActivity;
import app.comment.adapter.ItemDeleteListener;
import app.comment.util.DraftUtils;
import app.shared.core.module.course.presenter.CoursePresenter;
import app.exam.question.AudioPlayer;
import app.anim.pair.PairAnimator;
import app.shared.core.module.raffle.dialog.LotteryDialog;
import app.shared.core.theme.view.style.TextStyler;
import app.ui.dialog2.ConfirmDialog;
import app.permission.PermissionHelper;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryInfoVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryStartResultVo;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

/**
 * 课程详情
 */
public class CourseInfoActivity extends BaseActivity implements ItemDeleteListener {
    public V4_NoScrollListView enclosureListView;
    public LinearLayout scoreLayout;
    @BindView(id = R.id.mIvDownload)
    public ColorImageView downloadIcon;
    public TextView courseScoreText;
    public TextView gradingText;
    public GradeView avgGradeView;
    public GradeView gradeView;
    public ColorTextView submitGradeText;
    @BindView(id = R.id.mWatermarkView)
    public WatermarkView watermarkView;
    public LinearLayout recommendLayout;
    public View contentView;
    public V4_NoScrollListView recommendListView;
    public PermissionHelper permissionHelper;
    public View footerView;
    public LinearLayout commentHeadLayout;
    public LinearLayout courseLayout;
    public ViewGroup floatCommentParent;
    public LinearLayout courseContentLayout;
    public ViewGroup floatCommentLayout;
    public LinearLayout titleContentLayout;
    public View tabCommentLayout;
    public AudioPlayer mediaPlayer;
    public TextView courseTitleText;
    public TextView tabCommentText;
    public TextView tagText;
    public TextView tabCommentCountText;
    public TextView timeText;
    public View tabQuestionLayout;
    public TextView subTitleText;
    public TextView tabQuestionText;
    public TextView contentText;
    public TextView tabQuestionCountText;
    public LinearLayout webViewContainer;
    public TextView filterHotText;
    public WebView webView;
    public TextView filterNewText;
    public CourseLongImageView longImageView;
    public View filterHotIndicator;
    public ConstraintLayout pdfLayout;
    public View filterNewIndicator;
    public ViewPager pdfViewPager;
    public View commentHeadFilterLayout;
    public TextView pdfNumText;
    public TextView questionFilterAllText;
    public RelativeLayout pdfGuideLayout;
    public TextView questionFilterAnsweredText;
    public ConstraintLayout pptLayout;
    public TextView questionFilterUnansweredText;
    public String courseName;
    public ViewPager pptViewPager;
    public CoursePresenter coursePresenter;
    public TextView pptNumText;
    public RelativeLayout pptGuideLayout;
    public ConstraintLayout videoLayout;
    public String commentHint;
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    public View videoPlayLayout;
    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView headerBackIcon;
    public RelativeLayout videoContentLayout;
    public RelativeLayout videoPlayContainer;
    public TXVideoPlayer videoPlayer;
    public ImageView coverIcon;
    public ImageView videoPlayIcon;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    public TextView videoDurationText;
    @BindView(id = R.id.mLayoutFloatCommentContainer)
    public ViewGroup floatCommentContainer;
    public LinearLayout watchJumpLayout;
    public TextView tipText;
    public LinearLayout audioLayout;
    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_Second tabSelector;
    public ImageView audioPlayImage;
    public SeekBar audioSeekBar;
    public TextView audioCurrentText;
    @BindView(id = R.id.mTvNext)
    public ColorTextView nextText;
    public TextView audioDurationText;
    public long courseId;
    public View linkLayout;
    public ImageView linkImage;
    public V4_NoScrollListView activityListView;
    @BindView(id = R.id.mTvCommentNumber)
    public TextView commentNumberText;
    public LinearLayout reviewLayout;
    @BindView(id = R.id.mLayoutLike)
    public LinearLayout likeLayout;
    public TextView reviewContentText;
    public String courseCode;
    public LinearLayout exercisesLayout;
    public String activityCode;
    public ColorTextView doExercisesText;
    public LinearLayout enclosureLayout;
    public boolean isFirstLoad = true;
    public boolean chapterLocked = false;
    public int courseIndex = 0;
    public int commentPage = 0;
    public boolean autoPlay = true;

    /**
     * 权限获取后执行的动作
     */
    public interface ActionCallback {
        void onReady();
    }

    /**
     * 根据评论头部位置切换吸顶评论栏
     */
    public final void refreshCommentList() {
        if (commentHeadLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        // One two-int buffer is reused for both window lookups; only index 1, the y coordinate, is
        // read each time, so the first y must be saved before the buffer is filled again.
        int[] tabLocation = new int[2];
        floatCommentParent.getLocationInWindow(tabLocation);
        int tabY = tabLocation[1];
        floatCommentContainer.getLocationInWindow(tabLocation);
        int listTop = tabLocation[1];
        // When the inline parent has scrolled above the top of the pinned container, the bar is
        // pinned; otherwise it goes back inline. With a parent at y=120 and the container at
        // y=200, the bar is pinned.
        if (tabY < listTop) {
            // The child-count checks make each move happen once. The view is only re-added after
            // its current parent has dropped it, because adding a view that still has a parent
            // throws IllegalStateException.
            if (floatCommentParent.getChildCount() > 0) {
                floatCommentParent.removeAllViews();
                floatCommentContainer.addView(floatCommentLayout);
            }
        } else {
            if (floatCommentContainer.getChildCount() > 0) {
                floatCommentContainer.removeAllViews();
                floatCommentParent.addView(floatCommentLayout);
            }
        }
    }

    /**
     * 提交评论
     */
    public final void requestCourseInfo(String txt) {
        showLoading();
        ApiRequests.submitCourseComment(courseId, txt, new PagedJsonCallback() {
            @Override
            public void onError(int status, String message) {
                dismissLoading();
                // 显示错误提示
                CourseInfoActivity.showNoticeText(CourseInfoActivity.this, message);
            }

            @Override
            public void onListResult(String body, int page, String json) {
                // The draft is deleted only after the server accepts the comment, so a failed
                // submit keeps the user's text.
                DraftUtils.deleteDraft(String.valueOf(CourseInfoActivity.getLastSyncTime(CourseInfoActivity.this)));
                dismissLoading();
                // 关闭评论区
                if (CourseInfoActivity.getPresenter2(CourseInfoActivity.this) != null
                        && CourseInfoActivity.getPresenter2(CourseInfoActivity.this).isShowing()) {
                    CourseInfoActivity.getPresenter2(CourseInfoActivity.this).release();
                    CourseInfoActivity.getPresenter2(CourseInfoActivity.this).cancel();
                }
                // 清空状态
                CourseInfoActivity activity = CourseInfoActivity.this;
                CourseInfoActivity.applyViewFocus(activity, CourseInfoActivity.getSubtitleView(activity), false);
                CourseInfoActivity.applyViewHighlight(activity, CourseInfoActivity.getTitleSubView(activity), false);
                CourseInfoActivity.applyViewVisibility(activity, CourseInfoActivity.getPreviewView(activity), true);
            }
        });
    }

    /**
     * 检查相机权限
     */
    public final void requestCameraPermission(ActionCallback cb) {
        showLoading();
        String permission = Manifest.permission.CAMERA;
        permissionHelper = new PermissionHelper(this);
        permissionHelper.requestPermission(permission, new PermissionHelper.PermissionCallback() {
            @Override
            public void onRequesting() {
            }

            @Override
            public void onGranted() {
                CourseInfoActivity.setInitFlag(CourseInfoActivity.this, true);
                // When cb is null, onGranted falls back to onLoadComplete instead of a
                // caller-supplied action. The init flag is set before either one runs.
                if (cb != null) {
                    cb.onReady();
                } else {
                    CourseInfoActivity.onLoadComplete(CourseInfoActivity.this);
                }
            }

            @Override
            public void onDenied() {
                CourseInfoActivity.invokeStopPlayback(CourseInfoActivity.this);
            }
        });
    }

    /**
     * 根据课程状态处理
     */
    public final void handleCourseState(String catalogueCode, String courseId) {
        autoPlay = true;
        // An empty or null courseId forces the "NPCR" path. This also means catalogueCode is never
        // null when the switch runs in that case; a null catalogueCode with a non-empty courseId
        // would throw in the switch.
        if (TextUtils.isEmpty(courseId)) {
            catalogueCode = "NPCR";
        }
        switch (catalogueCode) {
            case "NPCR":
            case "PBCR":
                refreshCourseContent();
                break;
            case "PNCR":
                // For "PNCR", autoPlay stays off until the user confirms. The dialog cannot be
                // dismissed, so the user must choose: confirming continues with courseId, and
                // cancelling finishes the activity.
                autoPlay = false;
                // 显示确认提示
                new ConfirmDialog(this, getString(R.string.course_info_activity_022, courseId, courseName), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onSure(boolean isLock) {
                        CourseInfoActivity.invokeSetTitle(CourseInfoActivity.this, courseId);
                    }

                    @Override
                    public void onCancel(boolean isLock) {
                        CourseInfoActivity.this.finish();
                    }
                }).nonCancelable(true).show();
                break;
            // Any other catalogue code leaves the content untouched, with autoPlay left true.
            default:
                break;
        }
    }

    /**
     * 处理音频播放切换
     */
    public final void toggleMediaPlayback(String mediaUrl) {
        // If audio is already playing, it is stopped and then mediaUrl is played, which handles
        // switching tracks. A paused player resumes where it left off. Otherwise start() is
        // called, which does not take mediaUrl.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop();
            mediaPlayer.play(mediaUrl);
        } else if (mediaPlayer.isPaused()) {
            mediaPlayer.resume();
        } else {
            mediaPlayer.start();
        }
    }

    /**
     * 加载活动信息（只执行一次）
     */
    public final void startCourseLoad() {
        // chapterLocked makes this run at most once for each activity instance, and it is never
        // cleared here. It is set before the request starts, so a second call made while the first
        // is still loading also returns early.
        if (chapterLocked) {
            return;
        }
        chapterLocked = true;
        // A commentPage value of exactly 4 picks the lottery-info flow; every other value goes to
        // loadRaffle.
        if (commentPage == 4) {
            loadLotteryInfo();
        } else {
            loadRaffle();
        }
    }

    /**
     * 播放在线视频
     */
    public final void playOnlineVideo(String videoUrl) {
        // When there is no connection, the video plays only after the user confirms the dialog.
        // Cancelling does nothing. Both paths record the same behaviour label.
        if (!NetworkUtil.isConnected()) {
            new ConfirmDialog(context, getString(R.string.course_info_activity_030), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel(boolean isLock) {
                }

                @Override
                public void onSure(boolean isLock) {
                    CourseInfoActivity.playVideoFromDialog(CourseInfoActivity.this, videoUrl);
                    CourseInfoActivity.recordBehavior(CourseInfoActivity.this, "课程详情", "在线视频");
                }
            }).positiveText(getString(R.string.course_info_activity_031)).show();
        } else {
            playVideo(videoUrl);
            trackBehavior("课程详情", "在线视频");
        }
    }

    /**
     * Inflates the course header layout and binds all header views. This must run before any
     * method that touches these fields, such as refreshCommentList or playVideo, or they will
     * throw NullPointerException.
     */
    public final void initView() {
        headerBackIcon.setOnClickListener(this);
        // 课程内容
        contentView = LayoutInflater.from(context).inflate(R.layout.course_info_activity_head, null);
        courseLayout = (LinearLayout) findViewIn(contentView, R.id.mLayoutCourse);
        courseContentLayout = (LinearLayout) findViewIn(contentView, R.id.mLayoutCourseContent);
        titleContentLayout = (LinearLayout) findViewIn(contentView, R.id.mLayoutTitleContent);
        courseTitleText = (TextView) findViewIn(contentView, R.id.mTvCourseTitle);
        tagText = (TextView) findViewIn(contentView, R.id.mTvTag);
        timeText = (TextView) findViewIn(contentView, R.id.mTvTime);
        subTitleText = (TextView) findViewIn(contentView, R.id.mTvSubTitle);
        contentText = (TextView) findViewIn(contentView, R.id.mTvContent);
        webViewContainer = (LinearLayout) findViewIn(contentView, R.id.mWebViewContainer);
        webView = (WebView) findViewIn(contentView, R.id.mWebView);
        longImageView = (CourseLongImageView) findViewIn(contentView, R.id.mCourseLongImageView);
        pdfLayout = (ConstraintLayout) findViewIn(contentView, R.id.mLayoutPDF);
        pdfViewPager = (ViewPager) findViewIn(contentView, R.id.mViewPagerPDF);
        pdfNumText = (TextView) findViewIn(contentView, R.id.mTvPDFNum);
        pdfGuideLayout = (RelativeLayout) findViewIn(contentView, R.id.mLayoutPDFGuide);
        pptLayout = (ConstraintLayout) findViewIn(contentView, R.id.mLayoutPPT);
        pptViewPager = (ViewPager) findViewIn(contentView, R.id.mViewPagerPPT);
        pptNumText = (TextView) findViewIn(contentView, R.id.mTvPPTNum);
        pptGuideLayout = (RelativeLayout) findViewIn(contentView, R.id.mLayoutPPTGuide);
        videoLayout = (ConstraintLayout) findViewIn(contentView, R.id.mLayoutVideo);
        videoContentLayout = (RelativeLayout) findViewIn(contentView, R.id.mLayoutVideoContent);
        videoPlayContainer = (RelativeLayout) findViewIn(contentView, R.id.mVideoPlayContainer);
        videoPlayer = (TXVideoPlayer) findViewIn(contentView, R.id.mTXVideoPlayer);
        coverIcon = (ImageView) findViewIn(contentView, R.id.mIvVideoBg);
        videoPlayLayout = findViewIn(contentView, R.id.mLayoutVideoPlay);
        videoPlayIcon = (ImageView) findViewIn(contentView, R.id.mIvVideoPlay);
        videoDurationText = (TextView) findViewIn(contentView, R.id.mTvVideoDuration);
        watchJumpLayout = (LinearLayout) findViewIn(contentView, R.id.mLayoutWatchJump);
        audioLayout = (LinearLayout) findViewIn(contentView, R.id.mLayoutAudio);
        audioPlayImage = (ImageView) findViewIn(contentView, R.id.mIvAudioPlay);
        audioSeekBar = (SeekBar) findViewIn(contentView, R.id.mSeekBarAudio);
        audioCurrentText = (TextView) findViewIn(contentView, R.id.mTvAudioCurrent);
        audioDurationText = (TextView) findViewIn(contentView, R.id.mTvAudioDuration);
        linkLayout = findViewIn(contentView, R.id.mLayoutLink);
        linkImage = (ImageView) findViewIn(contentView, R.id.mIvLinkImage);
        activityListView = (V4_NoScrollListView) findViewIn(contentView, R.id.mActivityList);
        reviewLayout = (LinearLayout) findViewIn(contentView, R.id.mLayoutReview);
        reviewContentText = (TextView) findViewIn(contentView, R.id.mTvReviewContent);
        exercisesLayout = (LinearLayout) findViewIn(contentView, R.id.mLayoutExercises);
        doExercisesText = (ColorTextView) findViewIn(contentView, R.id.mTvDoExercises);
        enclosureLayout = (LinearLayout) findViewIn(contentView, R.id.mLayoutEnclosure);
        enclosureListView = (V4_NoScrollListView) findViewIn(contentView, R.id.mEnclosureList);
        scoreLayout = (LinearLayout) findViewIn(contentView, R.id.mLayoutScore);
        courseScoreText = (TextView) findViewIn(contentView, R.id.mCourseScore);
        avgGradeView = (GradeView) findViewIn(contentView, R.id.mGradeViewAvg);
        gradeView = (GradeView) findViewIn(contentView, R.id.mGradeView);
        submitGradeText = (ColorTextView) findViewIn(contentView, R.id.mTvSubmitGrade);
        TextStyler.applyStyle(submitGradeText, ThemeUtils.getThemeColor(), false);
        gradingText = (TextView) findViewIn(contentView, R.id.mTvGrading);
        recommendLayout = (LinearLayout) findViewIn(contentView, R.id.mLayoutRecommend);
        recommendListView = (V4_NoScrollListView) findViewIn(contentView, R.id.mRecommendList);
        commentHeadLayout = (LinearLayout) findViewIn(contentView, R.id.mLayoutCommentHead);
        // 吸顶评论区
        floatCommentParent = (ViewGroup) findViewIn(contentView, R.id.mLayoutFloatCommentParent);
        floatCommentLayout = (ViewGroup) findViewIn(contentView, R.id.mLayoutFloatComment);
        tabCommentLayout = findViewIn(contentView, R.id.mLayoutTabComment);
        tabCommentText = (TextView) findViewIn(contentView, R.id.mTvTabComment);
        tabCommentCountText = (TextView) findViewIn(contentView, R.id.mTvTabCommentCount);
        tabQuestionLayout = findViewIn(contentView, R.id.mLayoutTabQuestion);
        tabQuestionText = (TextView) findViewIn(contentView, R.id.mTvTabQuestion);
        tabQuestionCountText = (TextView) findViewIn(contentView, R.id.mTvTabQuestionCount);
        filterHotText = (TextView) findViewIn(contentView, R.id.mTvTabFilterHot);
        filterHotIndicator = findViewIn(contentView, R.id.mViewFilterHot);
        filterNewText = (TextView) findViewIn(contentView, R.id.mTvTabFilterNew);
        filterNewIndicator = findViewIn(contentView, R.id.mViewFilterNew);
        commentHeadFilterLayout = findViewIn(contentView, R.id.mLayoutCommentHeadFilter);
        questionFilterAllText = (TextView) findViewIn(contentView, R.id.mTvQuestionFilterAll);
        questionFilterAnsweredText = (TextView) findViewIn(contentView, R.id.mTvQuestionFilterHasAnswer);
        questionFilterUnansweredText = (TextView) findViewIn(contentView, R.id.mTvQuestionFilterNoAnswer);

        // 底部预留
        footerView = new View(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx(context, 50.0F));
        footerView.setLayoutParams(layoutParams);
        footerView.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));
        // 初始化选中状态
        tabCommentLayout.setOnClickListener(this);
        tabQuestionLayout.setOnClickListener(this);
        filterHotText.setOnClickListener(this);
        filterNewText.setOnClickListener(this);
        questionFilterAllText.setOnClickListener(this);
        questionFilterAnsweredText.setOnClickListener(this);
        questionFilterUnansweredText.setOnClickListener(this);
        // Sets the starting visual state of the tabs and filters; the false argument is passed to
        // each helper.
        setTabVisible(filterHotText, false);
        setTabActive(tabCommentLayout, false);
        selectTab(questionFilterAllText, false);
    }

    /**
     * 获取活动详情
     */
    public final void loadLotteryInfo() {
        // The result is ignored if the body does not parse into LotteryInfoVo. The lottery id is
        // captured as a final value so the click handler joins that same lottery.
        ApiRequests.enterObject2("HD", activityCode, new PagedJsonCallback() {
            @Override
            public void onError(int status, String message) {
                CourseInfoActivity.showDescription(CourseInfoActivity.this, message);
            }

            @Override
            public void onListResult(String body, int page, String json) {
                LotteryInfoVo lotteryInfo = JsonUtils.fromJson(body, LotteryInfoVo.class);
                if (lotteryInfo == null) {
                    return;
                }
                final long id = lotteryInfo.getLotteryId();
                // 点击转盘
                CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The raffle can be joined only after the course is marked as read. If the
                        // course data is missing or unread, a notice is shown and no request is
                        // sent.
                        if (CourseInfoActivity.getCourseVo(CourseInfoActivity.this) == null
                                || !CourseInfoActivity.getCourseVo(CourseInfoActivity.this).isHasReaded()) {
                            CourseInfoActivity activity = CourseInfoActivity.this;
                            CourseInfoActivity.showPlaceholder(activity,
                                    activity.getString(R.string.course_info_activity_038));
                            return;
                        }
                        CourseInfoActivity.this.showLoading();
                        ApiRequests.joinLottery(id, "HD", CourseInfoActivity.getTagName(CourseInfoActivity.this),
                                new PagedJsonCallback() {

                                    @Override
                                    public void onError(int status, String message) {
                                        CourseInfoActivity.this.dismissLoading();
                                        CourseInfoActivity.showRaffleError(CourseInfoActivity.this, message);
                                    }

                                    @Override
                                    public void onListResult(String body, int page, String json) {
                                        CourseInfoActivity.this.dismissLoading();
                                        LotteryStartResultVo lotteryStartResult = JsonUtils.fromJson(body,
                                                LotteryStartResultVo.class);
                                        // If the join response cannot be parsed, no dialog is
                                        // shown. Loading has already been dismissed at that point.
                                        if (lotteryStartResult == null) {
                                            return;
                                        }
                                        new LotteryDialog(CourseInfoActivity.getContextRef(CourseInfoActivity.this),
                                                lotteryStartResult.getLotteryId(),
                                                lotteryStartResult.getTicket(),
                                                CourseInfoActivity.getTagName(CourseInfoActivity.this), "HD")
                                                .setOnStartListener(new LotteryDialog.OnStartListener() {
                                                    @Override
                                                    public void onStart() {
                                                        // 隐藏转盘
                                                        PairAnimator.hideGroup(CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this));
                                                    }
                                                }).show();// 弹出转盘
                                    }
                                });
                    }
                });
                // An unread course shows the raffle group without animation, while a read course
                // plays the paired animation. The same readiness check is used in the click
                // handler above.
                if (CourseInfoActivity.getCourseVo(CourseInfoActivity.this) == null
                        || !CourseInfoActivity.getCourseVo(CourseInfoActivity.this).isHasReaded()) {
                    PairAnimator.showGroup(CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this));
                } else {
                    PairAnimator.startPairAnimations(CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this));
                }
            }
        });
    }

    /**
     * 进入在线视频播放器
     */
    public final void playVideo(String mp4Url) {
        videoPlayLayout.setVisibility(View.GONE);
        coverIcon.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.playUrl(mp4Url, null);
    }
}

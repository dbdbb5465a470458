/*
 * Drives a course study screen: it reads the launch extras, fetches the learner's progress and
 * then the course detail, and builds the matching player or viewer as the header of a list whose
 * rows are comments or questions. The player or viewer can be video, audio, paged page images, a
 * long image, an HTML package or an external study link. initViews calls checkLoginThen, which
 * either runs initData2 directly or hands the detail request to CourseDetailCallback; initData2
 * ends in reloadCourseInfo → loadStudyProgress → loadCourseDetail → handleCourseState →
 * refreshCourseContent. Opening another course of a section runs loadSectionItem → checkLoginThen
 * with a callback → invokePlayback → resetCourseView → loadCourseDetail, and setCourseVo then
 * refetches progress. initContentViews and bindHeaderAliases point many field names at the same
 * ids, lists and views, and the static getXxx/invokeXxx helpers at the end let anonymous callbacks
 * reach that shared state.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import app.account.AccountManager;
import app.anim.pair.PairAnimator;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.comment.adapter.ItemDeleteListener;
import app.comment.dialog.CommentDialog;
import app.comment.util.CommentUtils;
import app.comment.util.DraftUtils;
import app.course.adapter.CourseSectionAdapter;
import app.common.core.feature.course.dialog.RequireExerciseDialog;
import app.common.core.feature.course.util.CourseProgressPresenter;
import app.common.core.feature.course.util.StudyTimeCounter;
import app.ui.base.download.DownloadTask;
import app.common.core.feature.player.SectionPlayer;
import app.config.ConfigManager;
import app.core.common.module.base.event.LoginRefreshEvent;
import app.core.common.ui.dialog.CountdownDialog;
import app.course.adapter.FileListAdapter;
import app.course.adapter.PictureAdapter;
import app.course.adapter.QuestionCommentAdapter;
import app.course.completion.CourseUtils;
import app.course.resource.ProgressRequester;
import app.course.util.VideoUtils;
import app.dialog.data.EmptyDataItem;
import app.exam.question.AudioPlayer;
import app.learning.event.CircleFlagEvent;
import app.learning.event.ClearCacheEvent;
import app.learning.event.CourseProgressEvent;
import app.learning.event.NamedIndexEvent;
import app.learning.event.NamedLongEvent;
import app.learning.event.RangeEvent;
import app.module.course.event.H5Event;
import app.module.course.record.CoursePresenter;
import app.module.course.record.CourseTimeCounter;
import app.module.course.record.CourseTimeRecorder;
import app.net.callback.ResponseCallback;
import app.permission.PermissionHelper;
import app.session.OrgSession;
import app.session.UserSession;
import app.shared.common.module.activity.navigation.ActivityProgressReporter;
import app.shared.common.module.course.record.CourseProgressStore;
import app.shared.common.module.course.record.CourseReadCache;
import app.shared.common.module.raffle.anim.RaffleAnimator;
import app.shared.common.module.raffle.dialog.RaffleDialog;
import app.shared.common.module.task.item.TaskItemUtils;
import app.shared.common.widget.share.ShareUtils;
import app.shared.core.module.course.time.CourseTimer;
import app.shared.core.module.download.helper.DownloadChecker;
import app.shared.core.module.learn.helper.StudyTaskHelper;
import app.shared.core.module.raffle.dialog.LotteryDialog;
import app.core.ui.style.color.text.TextStyler;
import app.shared.core.ui.study.helper.CourseTimeTracker;
import app.shared.core.util.TextSizeHelper;
import app.shared.core.util.ZipUtils;
import app.study.adapter.CourseActivityAdapter;
import app.study.adapter.RecommendCourseAdapter;
import app.ui.base.SaasBaseActivity;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.ConfirmDialog;
import app.ui.player.PlaybackListener;
import app.util2.LanguageUtils;
import app.util.NetworkUtil;
import app.util2.DateUtils;
import app.util2.OrmDbManager;
import app.util2.EventPoster;
import app.util2.FileUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.PopupFactory;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.web.WebParams;
import com.pingan.xueyuan.res.WatermarkView;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ObjectRelateActivityVo;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseExamResultVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseLastReadRecordVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseQuestionVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemExtendVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.FileVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryInfoVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryStartResultVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * 课程信息
 */
public class CourseInfoActivity extends SaasBaseActivity implements ItemDeleteListener {

    /**
     * Favourite star in the bottom bar. updateLikeState and toggleFavorite set its selected state
     * from CourseVo.isHasFavrited. The field mIvCollect is bound to the same view id, so
     * updateActionButtons reaches this one widget under another name.
     */
    @BindView(id = com.sylefen.manager_dp.R.id.mIvCollect)
    public ColorImageView collectIcon;

    /**
     * Attachment list inside the list header, found by initView. It is also reachable as
     * attachmentListView and innerListView, and through getRecommendListView, which
     * loadAttachments uses to attach the FileListAdapter.
     */
    public V4_NoScrollListView enclosureListView;

    /**
     * Download button of the bottom bar. updateActionButtons shows it only when config key V4M015
     * is on and the resource type is 1, 2, 3, 4, 5 or 9, the same set onDownloadClicked accepts.
     */
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutDownload)
    public LinearLayout mLayoutDownload;

    public LinearLayout gradeLayout;

    /**
     * Class id, read from the extras only when flag is smartClass; finishTaskItem sends it with
     * eventResId to ProgressRequester.
     */
    public long classId;

    /**
     * Selected means the course is already downloaded or a download was accepted.
     * onDownloadClicked refuses another download while it is selected, and the DownloadTask
     * callbacks set or clear it when the task succeeds or fails.
     */
    @BindView(id = com.sylefen.manager_dp.R.id.mIvDownload)
    public ColorImageView downloadIcon;

    public TextView gradeScoreView;

    public int maxRetryCount;

    /**
     * Raffle button. loadLotteryInfo or loadRaffle gives it a click handler and an idle or running
     * animation; resetCourseView stops the animation and hides it when another course of the
     * section is opened.
     */
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutRaffle)
    public RelativeLayout layoutRaffle;

    public TextView gradeHintView;

    public ServiceConnection downloadConnection;

    /**
     * Full-screen overlay. enterFullScreen shows it and exitVideoFullScreen hides it while the
     * player view moves into and out of videoFullContainer.
     */
    @BindView(id = com.sylefen.manager_dp.R.id.mFullContainer)
    public RelativeLayout fullContainer;

    public GradeView courseGradeView;

    /**
     * Binder of DownloadService, set in onServiceConnected after bindDownloadService. While it is
     * still null, downloadCourse shows the failure toast instead of starting a task.
     */
    public DownloadService.DownloadBinder downloadBinder;

    /**视频全屏容器*/
    @BindView(id = com.sylefen.manager_dp.R.id.mVideoPlayFullContainer)
    public RelativeLayout videoFullContainer;

    public GradeView myGradeView;

    /**
     * Set by initCoursePage to the same CourseTimeRecorder object as timeRecorder.
     */
    public CourseTimeRecorder playPresenter;

    /**
     * Bound to the same view id as fullWatchJumpLayout, which the code uses for the full-screen
     * resume prompt.
     */
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutFullWatchJump)
    public LinearLayout mLayoutFullWatchJump;

    public ColorTextView gradeActionView;

    /**
     * Bound to the same view id as watermarkView; bindCourseDetails attaches the touch listener
     * through that other name.
     */
    @BindView(id = com.sylefen.manager_dp.R.id.mWatermarkView)
    public WatermarkView mWatermarkView;

    public LinearLayout recommendLayout;

    /**
     * Another name for contentView, assigned in bindHeaderAliases.
     */
    public View headerView;

    public V4_NoScrollListView recommendListView;

    /**
     * Set by initCoursePage to the same AudioPlayer as mediaPlayer once bindCourseDetails has
     * created it. resetCourseView and onDestroy stop it under this name, and onCourseRead unlocks
     * seeking on it.
     */
    public AudioPlayer audioPlayer;

    public View contentHeaderView;

    public LinearLayout commentHeaderLayout;

    public LinearLayout contentLayout;

    public ViewGroup commentTabContainer;

    public LinearLayout courseLayout;

    public ViewGroup floatCommentTabContainer;

    public LinearLayout infoLayout;

    public TextView commentFilterLayout;

    /**
     * Helper of the latest permission request from requestCameraPermission or requiredPermission.
     * onRequestPermissionsResult forwards every system result to it, so only the most recent
     * request receives answers.
     */
    public PermissionHelper permissionHelper;

    public TextView courseTitleView;

    public TextView allTab;

    public TextView lessonNumTitleView;

    public TextView newTab;

    public TextView labelView;

    public View filterNewView;

    public TextView authorView;

    public TextView commentCountView;

    /**
     * Compared with 2 in onCourseRead: a course launched from a task starts its exercise
     * automatically only when this value is not 2. It starts at 0.
     */
    public int exerciseMode;

    public TextView courseInfoView;

    public TextView sortHotView;

    /**
     * Page record shared by both paged image viewers. A page change creates it if needed, stores
     * the new page and saves it to the local database; the last page is stored as 0.
     */
    public PPTRecord pptRecord;

    public LinearLayout webLayout;

    public TextView sortNewView;

    public FileListAdapter fileListAdapter;

    /**
     * Embedded web view in the header. initWebView loads the description HTML into it,
     * loadHtmlContent loads a course package page, and syncCookies enables third-party cookies for
     * it.
     */
    public WebView webView;

    public TextView nullTitleView;

    /**
     * Full wake lock created in initParams with reference counting off, so one release frees it no
     * matter how many acquire calls the play and resume callbacks made. Pause, end and onDestroy
     * release it.
     */
    public PowerManager.WakeLock wakeLock;

    public CourseLongImageView longImageView;

    public View commentDivider;

    public ConstraintLayout pptLayout;

    public View commentBottomSpace;

    public ViewPager pptViewPager;

    public View commentEmptyView;

    public TextView pptNumText;

    public TextView commentEmptyHint;

    public int countdownSeconds;

    public RelativeLayout pdfContainer;

    public TextView floatAllTab;

    public ConstraintLayout pdfLayout;

    public TextView floatNewTab;

    public String sectionName;

    /**
     * Whether playback may be dragged before the course is read; initData2 sets it from config key
     * V4M118. When false and the course is unread, initVideoPlayer and initAudioPlayer lock
     * seeking.
     */
    public boolean canSwitchProgress = true;

    public ViewPager pdfViewPager;

    public CoursePresenter coursePresenter;

    public TextView pdfNumText;

    /**
     * Guard for startCourseLoad. initParams clears it and the first call sets it, so the raffle or
     * lottery lookup runs once per screen and not again after a section switch.
     */
    public boolean chapterLocked = false;

    public ConstraintLayout videoLayout;

    /**
     * Start of study in epoch milliseconds, -1 until first needed. getDuration, saveStudyProgress
     * and the study-link click fill it on first use, and it is passed to CourseTimeTracker, the
     * recorder and the web study page.
     */
    public long studyStartTime = -1L;

    public ConfirmDialog confirmDialog;

    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutRoot)
    public View mLayoutRoot;

    public ConstraintLayout mediaLayout;

    /**
     * URL of the last video the player started, stored from the onStarted callback through
     * recordVideoUrl.
     */
    public String playUrl;

    @BindView(id = com.sylefen.manager_dp.R.id.mViewStatusBarSpace)
    public View mViewStatusBarSpace;

    public View videoCoverMask;

    /**
     * Learner progress for the current course, set by loadStudyProgress and replaced by
     * CourseProgressEvent. syncProgress copies the reference into mProgressVo and
     * studyingProgress, so those names lag behind until syncProgress runs.
     */
    public StudyingCourseProgressVo progressVo;

    @BindView(id = com.sylefen.manager_dp.R.id.mHeaderIvLeft)
    public ImageView headerLeftView;

    public RelativeLayout videoContainer;

    @BindView(id = com.sylefen.manager_dp.R.id.mHeaderLeftSpace)
    public View mHeaderLeftSpace;

    public RelativeLayout videoCoverLayout;

    public PopupWindow popupWindow;

    @BindView(id = com.sylefen.manager_dp.R.id.mTvTitle)
    public TextView headerTitle;

    /**
     * Player found in the header by initView. enterFullScreen and exitVideoFullScreen move this
     * single view between videoPlayContainer and videoFullContainer instead of creating a second
     * player.
     */
    public TXVideoPlayer videoPlayer;

    public LinearLayout examPopupLayout;

    @BindView(id = com.sylefen.manager_dp.R.id.mIvReadProgress)
    public ImageView mIvReadProgress;

    public ImageView coverView;

    public V4_RoundProgressView roundProgressView;

    @BindView(id = com.sylefen.manager_dp.R.id.mHeaderIvRight)
    public ImageView headerRightView;

    public ImageView audioCoverView;

    public TextView examPopupTitle;

    /**
     * Bound to the same view id as listView and mListView; all three names reach the one list.
     */
    @BindView(id = com.sylefen.manager_dp.R.id.mListView)
    public RefreshListView refreshListView;

    public TextView audioTitleView;

    public QuestionCommentAdapter commentAdapter;

    public TextView examPopupContent;

    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutFloatCommentContainer)
    public ViewGroup mLayoutFloatCommentContainer;

    public LinearLayout audioLayout;

    public TextView examPopupAction;

    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutTab)
    public LinearLayout mLayoutTab;

    public LinearLayout audioControlLayout;

    public Runnable hidePopupTask;

    @BindView(id = com.sylefen.manager_dp.R.id.mTabSelectorView)
    public V4_TabSelectorView_Second mTabSelectorView;

    public ImageView audioPlayImage;

    public CommentDialog commentDialog;

    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutControl)
    public RelativeLayout layoutControl;

    public SeekBar progressBar;

    /**
     * Detail of the course now shown, set through setCourseVo, which also fills mCourseVo and
     * courseName. resetCourseView sets it to null while the next course loads, so callbacks check
     * it before use.
     */
    public CourseVo courseVo;

    //上一节
    @BindView(id = com.sylefen.manager_dp.R.id.mTvLast)
    public ColorTextView lastButton;

    public TextView audioCurrentText;

    @BindView(id = com.sylefen.manager_dp.R.id.mTvNext)
    public ColorTextView nextButton;

    public TextView audioDurationText;

    /**
     * Copy of courseId taken in initContentViews; it keeps the launch id after section switches.
     */
    public long studyId;

    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutBottom)
    public LinearLayout mLayoutBottom;

    public View exerciseDivider;

    public long totalTime;

    @BindView(id = com.sylefen.manager_dp.R.id.mCommentHint)
    public TextView mCommentHint;

    public ImageView exerciseArrow;

    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutComment)
    public LinearLayout commentLayout;

    public V4_NoScrollListView exerciseListView;

    public long pauseTime;

    @BindView(id = com.sylefen.manager_dp.R.id.mTvCommentNumber)
    public TextView mTvCommentNumber;

    public LinearLayout exercisesLayout;

    /**
     * Ordered tab keys for the sticky tab strip: 1001 course content, 1002 exercise, 1003
     * recommended courses, 1004 comments, judged by the section each key scrolls to.
     * initContentViews points mTabKeys, tabIds and tabTypes at this same list, and recommendNames
     * holds the titles at matching indices.
     */
    public List<Integer> recommendIds = new ArrayList<>();

    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutLike)
    public LinearLayout likeLayout;

    public TextView exerciseTitleView;

    public String courseName;

    @BindView(id = com.sylefen.manager_dp.R.id.mIvLike)
    public ColorImageView likeIcon;

    public LinearLayout enclosureLayout;

    /**
     * Read only for flag fromactivity; onCourseRead sends it to ActivityProgressReporter.
     */
    public String enterObjType;

    @BindView(id = com.sylefen.manager_dp.R.id.mTvLikeNumber)
    public TextView mTvLikeNumber;

    public ColorTextView enclosureTitleView;

    /**
     * Exercise id set by checkExam through setCurrentPosition, -1 when none was found yet and 0
     * after an empty reply. Only values above 0 are passed to CourseTimeTracker in onPause and
     * onResume and saved by resetCourseView and onDestroy.
     */
    public long examId = -1L;

    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutCollect)
    public LinearLayout mLayoutCollect;

    public LinearLayout enclosureListLayout;

    /**
     * Reset to -1 by resetCourseView together with examId.
     */
    public long lastExamId = -1L;

    public boolean isFirstLoad = true;

    public boolean hasMore = true;

    public boolean isRequesting = false;

    public boolean imgFull = false;

    /**
     * initContentViews repoints this at recommendNames, so bindCourseDetails clearing it clears
     * the tab titles too.
     */
    public List<String> commentTypes = new ArrayList<>();

    public List<String> examIdList = new ArrayList<>();

    /**
     * 1-based page of the comment or question list being loaded. Refresh sets 1, load-more
     * increments it, and a failed request above page 1 steps it back so a retry asks for the same
     * page.
     */
    public int pageIndex = 1;

    /**
     * Rows per page. A reply shorter than this turns load-more off; example: 20 rows keep it on, 7
     * rows end paging.
     */
    public int pageSize = 20;

    /**
     * Comment rows (NewRootCommentVo) shown by the adapter. Page 1 clears it together with
     * noteList, and listItems is the same list after initContentViews.
     */
    public List<Object> commentList = new ArrayList<>();

    public int sortType = 2;

    public int currentTab = 0;

    public int playPosition = 0;

    /**
     * Cleared when handleCourseState offers a paid course for purchase and set for free or bought
     * ones. It gates the exercise dialog in releaseAndLoadSection, the task auto-exercise in
     * onCourseRead and the audio auto-advance, through isPaused.
     */
    public boolean autoPlay = true;

    public boolean isFirstVisit = true;

    /**
     * Course id from the launch extras, -1 before initParams. syncIds copies it into mCourseId,
     * courseId2, objectId and other fields, and a section switch replaces all of them with the new
     * course id.
     */
    public long courseId = -1L;

    /**
     * Section id from the extras, 0 when absent. Above 0 the previous/next bar is shown, the list
     * gets its footer spacer and scrolling fades the bar in and out.
     */
    public long sectionId = -1L;

    public long lastRecordTime = 0L;

    /**
     * Cleared in onResume. When true, showStartDialog skips the countdown and onStop leaves an
     * audio course playing.
     */
    public boolean hasNewComment = false;

    public List<String> commentHintList = new ArrayList<>();

    public boolean isFullScreen = false;

    public boolean allowOutOnce = false;

    public boolean isInit = false;

    public boolean isReported = false;

    public boolean isShowDialog = false;

    /**
     * 1-based position of the current course in its section. Previous and next ask for courseIndex
     * - 1 and courseIndex + 1, and invokePlayback stores the index the server returned for the
     * course it opened.
     */
    public int courseIndex = 0;

    public boolean toExam = false;

    public List<Object> recommendList = new ArrayList<>();

    public boolean raffleShown = false;

    public TextView examScoreText;

    /**
     * Overlay whose touches bindCourseDetails uses to reset the CourseTimeTracker idle timer; the
     * listener returns false, so touches still reach the views below.
     */
    @BindView(id = R.id.mWatermarkView)
    public WatermarkView watermarkView;

    /**
     * Header inflated from course_info_activity_head by initView and added to the list by
     * initCommentList. Most header widgets are found inside it, and its top offset drives the
     * sticky title, tab strip and previous/next bar.
     */
    public View contentView;

    public TextView courseNameText;

    public TextView commentCountText;

    public TextView courseInfoText;

    public int currentPage = 0;

    public TextView courseTimeText;

    /**
     * Saved page record found when a paged image viewer opens; it is read only to choose the
     * starting page.
     */
    public PPTRecord lastPptRecord;

    public TextView documentTitleText;

    public RelativeLayout documentLayout;

    public ConfirmDialog tipDialog;

    /**
     * Another name for videoLayout, assigned in bindHeaderAliases; initVideoPlayer changes its
     * constraint ratio and bindCourseDetails hides it for other types.
     */
    public ConstraintLayout constraintLayout;

    /**
     * Spacer set to the status bar height on API 21+ in initViews. It shares its view id with
     * mViewStatusBarSpace, whose height scrollToTabSection adds when visible.
     */
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    public View dividerView;

    public RelativeLayout videoPlayContainer;

    public LinearLayout progressLayout;

    public ImageView coverImage;

    public ImageView playImage;

    public TextView progressText;

    /**
     * Main list: contentView is its header and comment or question rows are its items.
     * refreshListView and mListView are bound to the same view id.
     */
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public TextView videoTimeText;

    public TextView progressTitleText;

    /**
     * Container at the top of the screen that receives floatCommentLayout once the comment tabs
     * scroll above it; refreshCommentList moves the tabs in and out.
     */
    @BindView(id = R.id.mLayoutFloatCommentContainer)
    public ViewGroup floatCommentContainer;

    public TextView progressTipText;

    /**
     * Sticky tab strip, bound to the same view id as mTabSelectorView and tabSelectorView.
     * initTabSelector fills it from recommendNames and updateTitleAndTab selects tabs as the list
     * scrolls.
     */
    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_Second tabSelector;

    public View audioDivider;

    public ImageView audioCoverImage;

    public V4_NoScrollListView activityListView;

    @BindView(id = R.id.mTvCommentNumber)
    public TextView commentNumberText;

    public LinearLayout activityLayout;

    public String courseCode;

    public TextView exercisesText;

    public String activityCode;

    public String flag;

    public TextView likeCountText;

    public ColorTextView examButtonText;

    public LinearLayout examLayout;

    public long chapterId;

    public boolean isSurfaceCreated = false;

    public boolean wasPlayingWhenPause = false;

    public List<Integer> idsTemp = new ArrayList<>();

    public List<String> typeTemp = new ArrayList<>();

    public int commentPageIndex = 1;

    public List<Object> opinionList = new ArrayList<>();

    public int oncePageSize = 2;

    public int commentPage = 0;

    public boolean enableOrientation = true;

    /**
     * Holds an exercise id despite its name: bindCourseDetails and setCurrentPosition store an
     * exam id here. gotoDoExercise uses it as exerciseId when the course carries none, and
     * checkExam passes it to the result screen.
     */
    public long examScore = 0L;

    /**
     * True once the exercise was taken (joinFlag 1, or a finished CircleFlagEvent for exerciseId).
     * startExercise and checkExam then open the result screen instead of the exercise.
     */
    public boolean isExamFinished = false;

    public List<String> ids = new ArrayList<>();

    /**
     * Set to TRUE by initViews after the status bar spacer was sized on API 21+, and left null
     * below that.
     */
    public Boolean statusBarFlag = null;

    public boolean isChapterLocked = false;

    /**
     * Question rows (CourseQuestionVo) shown by the adapter, cleared with commentList on page 1.
     * opinionList points at the same list, and getNoteList and getQuestionList both return it.
     */
    public List<Object> noteList = new ArrayList<>();


    /**
     * Task item id from flag fromTask; startReadRecord finishes the item only when
     * canFinishTaskItem is set and this is above 0.
     */
    public long taskItemId;

    public int taskState;

    public TextView titleView;

    /**
     * Created in initContentViews for the launch course id; saveStudyProgress saves and then
     * resets it.
     */
    public StudyTimeCounter studyTimeCounter;

    /**
     * Resume prompt for the full-screen player. showFullWatchJumpIfNeeded shows it together with
     * watchJumpLayout and hides both after a tap or ten seconds.
     */
    @BindView(id = R.id.mLayoutFullWatchJump)
    public LinearLayout fullWatchJumpLayout;

    /**
     * Becomes the question tab layout in bindHeaderAliases; the question requests make it visible.
     */
    public View previewView;

    /**
     * 50 dp white spacer made by initView. It serves as the list footer (emptyView) and, in
     * updateTabSelection, as the marker meaning the question tab was chosen.
     */
    public View footerView;

    public LinearLayout headerLayout;

    public SectionPlayer sectionPlayer;

    public TextView courseTitle;

    /**
     * Sticky offset computed by initParams as 50 dp plus one pixel and copied into
     * stickyTopOffset; example: if 50 dp converts to 150 px, the offset is 151.
     */
    public int scrollOffset;

    public TextView statusView;

    public TextView countView;

    public View emptyView;

    public ConstraintLayout playerLayout;

    public ViewPager viewPager;

    public TextView firstTabView;

    public TextView secondTabView;

    public TextView thirdTabView;

    /**
     * Organisation id read from OrgSession in initParams.
     */
    public String sessionId;

    public CourseProgressPresenter progressPresenter;

    public RelativeLayout headerRightLayout;

    /**
     * Course tag extra, 0 when absent. loadCourseDetail sends it, and bindCourseDetails passes no
     * company list when it is -1 and a false flag to bindOrgInfo when it is negative.
     */
    public long courseTagId;

    public RelativeLayout bottomRelativeLayout;

    /**
     * Another name for reviewLayout; bindCourseDetails shows it only when the course has review
     * text.
     */
    public LinearLayout footerLayout2;

    public ImageView coverIcon;

    public ImageView collapseIcon;

    public TextView bannerTitleView;

    public CourseSectionAdapter sectionAdapter;

    /**
     * Resume prompt shown over the small player; the same click handler and ten-second hide as
     * fullWatchJumpLayout apply to it.
     */
    public LinearLayout watchJumpLayout;

    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_Second tabSelectorView;

    public SeekBar seekBar;

    @BindView(id = R.id.mTvNext)
    public ColorTextView nextView;

    /**
     * Course item id from flag classmanager. syncIds uses it as relatedObjId when above 0, and
     * onCourseRead sends relatedObjId to CourseUtils.markCourseRead.
     */
    public long courseItemId;

    @BindView(id = R.id.mTvCommentNumber)
    public TextView tvCommentNumber;

    public LinearLayout bottomLayout;

    public TextView durationLabelView;

    public String enterObjId;

    /**
     * Activity id from flag fromactivity. When set with fromType 4, startCourseLoad uses
     * loadLotteryInfo instead of the course raffle; syncIds also copies it into mSubCourseId and
     * activityCode.
     */
    public String activityId;

    public ColorTextView studyButton;

    public long eventResId;

    /**
     * True only when config key V4M012 reads M (default A). initParams copies it into mShowGrade,
     * which chooses between the rating block and the like button.
     */
    public boolean canAutoReport = true;

    public List<String> tabTitles = new ArrayList<>();

    /**
     * Sort sent with the question request; applyFlag copies pageLimit into it before loading.
     */
    public int queryType = 2;

    public int currentIndex = 0;

    /**
     * 来源类型，由 flag 参数决定
     */
    public int fromType = 0;

    /**
     * From the fromTask extras, true when absent; false stops startReadRecord from finishing the
     * task item.
     */
    public boolean canFinishTaskItem = true;

    /**
     * Required study time in milliseconds, copied from progressVo by saveStudyProgress; -1 until
     * then.
     */
    public long requireDuration = -1L;

    /**
     * Exercise id that startExercise opens. gotoDoExercise and setCurrentPosition set it, and a
     * CircleFlagEvent counts only when its exam id equals this.
     */
    public long exerciseId = 0L;

    /**
     * Read from config key V4M143; when true, onVideoPlayStarted offers to jump back to the saved
     * position.
     */
    public boolean enableFullWatchJump = false;

    public boolean isLoadingMore = false;

    /**
     * Question filter: 0 all, 1 questionFilterAnsweredText, 2 questionFilterUnansweredText. It is
     * sent with the question request, and while it is not 0 the question tab count is left
     * unchanged (getWatchCount returns it).
     */
    public int commentTabIndex = 0;

    /**
     * Set by invokePlayback from loadSectionItem's isPlay; when true, initAudioPlayer clicks the
     * play button itself.
     */
    public boolean isAutoPlay = false;

    /**
     * Same CommentDialog as commentDialog, assigned in showCommentDialog; sendComment reads the
     * text and selected ids from it.
     */
    public CommentDialog dialog;

    /**
     * Current sort choice: 2 when the hot filter is selected, 1 for the new filter.
     * onReloadRequested and applyFlag copy it into commentType or queryType before loading.
     */
    public int pageLimit = 2;



    /**
     * AudioPlayer created by initAudioPlayer for resource type 9. Other types leave it null, so
     * every caller checks it first.
     */
    public AudioPlayer mediaPlayer;

    /**
     * Header title, bound to the same view id as headerTitle. updateTitleAndTab switches it
     * between the course title and a fixed string as the header scrolls.
     */
    @BindView(id = com.sylefen.manager_dp.R.id.mTvTitle)
    public TextView titleText;

    @BindView(id = R.id.mIvReadProgress) public ImageView readProgressIcon;


    public ImageView upArrow;

    public TextView subtitleView;

    /**
     * Id of the course now shown. It equals courseId after syncIds and is what attachment, like,
     * favourite and raffle requests use.
     */
    public long courseId2;

    public View bottomDivider;

    public TextView actionText;

    public TextView filterNewText;

    public TextView infoView;

    public TextView infoText;

    public TextView pointsView;

    public TextView contentText;

    public View filterNewView2;

    public View controlDivider;

    @BindView(id = R.id.mCommentHint)   public TextView commentHint2;

    public ColorTextView actionText2;

    /**
     * Input hint restored when the comment tab is chosen; initBottomBar copies mCommentHintText
     * into it.
     */
    public String commentHint;

    /**
     * Comments switched off, read from config key V4M138 by initCommentState and copied into
     * mCommentDisabled. It hides comment UI, drops the comment tab, and makes loadComments only
     * finish the list.
     */
    public boolean commentDisabled = false;

    /**
     * Section of the course now shown: sectionId at launch and the server item's section after a
     * switch. Above 0 it adds the list footer and allows audio to advance to the next course.
     */
    public long sectionId2;


    public boolean isAutoPlayFlag = false;

    public LinearLayout bottomLayout2;

	
	/**
	 * When true the rating block shows and the like button hides; initParams copies it from
	 * canAutoReport.
	 */
	public boolean       mShowGrade       = true;

	/**
	 * Read from config key V4M118 in initData2 and copied into canSwitchProgress.
	 */
	public boolean       mEnrollBarEnabled = true;

	/**
	 * Copy of commentDisabled; updateActionButtons and showRecommendList read it.
	 */
	public boolean       mCommentDisabled = false;
          //透明状态栏
	@BindView(id = R.id.mHeaderIvLeft)
	public ImageView               mHeaderIvLeft;
              //学习进度
	@BindView(id = R.id.mHeaderIvRight)
	public ImageView               mHeaderIvRight;
               //分享
	@BindView(id = R.id.mListView)
	public RefreshListView         mListView;
           //tab
	@BindView(id = R.id.mLayoutComment)
	public LinearLayout            mLayoutComment;

	@BindView(id = R.id.mLayoutLike)
	public LinearLayout            mLayoutLike;

	@BindView(id = R.id.mIvLike)
	public ColorImageView          mIvLike;
               //收藏
	@BindView(id = R.id.mIvCollect)
	public ColorImageView          mIvCollect;
              //下载
	@BindView(id = R.id.mIvDownload)
	public ColorImageView          mIvDownload;
                //底部操作
	@BindView(id = R.id.mFullContainer)
	public RelativeLayout          mFullContainer;

	@BindView(id = R.id.mVideoPlayFullContainer)
	public RelativeLayout          mVideoPlayFullContainer;
               //水印
	
	public LinearLayout mHeaderLayout;

	
	public TXVideoPlayer mVideoPlayer;
                            //视频播放器
	public ImageView    mIvCover;

	public GradeView    mGradeViewAvg;

	public TextView     mTvMarkNum;

	
	public TextView    mTvTitleBar;

	public TextView    mTvCourseIntro;

	public TextView    mTvCourseTitle;

	public TextView    mTvCourseSubTitle;

	public TextView    mTvCourseDetail;

	public LinearLayout mLayoutScore;

	public GradeView    mGradeViewMine;

	@BindView(id = R.id.mCommentHint)
	public TextView     mTvCommentHint;

	
	/**
	 * Created by refreshCourseContent only when mEnableTimer is true; its tick pauses the video
	 * and its exit closes the screen.
	 */
	public CourseTimer        mCourseTimer;

	/**
	 * Recorder created in initData2 for the launch course id. initCoursePage and getTimeRecorder
	 * adopt it as timeRecorder when that is still null.
	 */
	public CourseTimeRecorder mTimeRecorder;

	
	public String mCommentHintText;
                     //输入框提示语
	public ServiceConnection mDownloadConnection;
       //绑定下载服务
	public int               mIdentityType;

	
	public String mMainCourseId;

	public String mSubCourseId;

	public String mResourceId;

	public long   mCourseItemId;

	
	public long mCourseId;

	public CourseVo mCourseVo;

	
	/**
	 * Copy of progressVo set by syncProgress; showReadProgressPopup and updateProgressRing read
	 * progress through it.
	 */
	public StudyingCourseProgressVo mProgressVo;

	
	/**
	 * Points at recommendIds after initContentViews, and mTabNames points at recommendNames, so
	 * showRecommendList appends to the shared tab lists.
	 */
	public List<Integer> mTabKeys = new ArrayList<>();
 //tab的key
	public List<String>  mTabNames = new ArrayList<>();
 //tab的value
	
	public PopupWindow mReadProgressPopup;
                      //进度弹窗
	public LinearLayout mReadProgressContent;

	public V4_RoundProgressView mReadProgressView;

	public TextView mTvReadProgress;

	public TextView mTvReadState;

	public TextView mTvGetCredits;

	/**
	 * Pending auto-dismiss of the progress popup. Each show removes the previous one before
	 * posting a new one, so only the latest four-second timer runs.
	 */
	public Runnable mHidePopupRunnable;

	
	public RelativeLayout             mLayoutPlayer;

	public RelativeLayout             mLayoutVideoRoot;

	public ImageView                  mIvPlay;

	public V4_NoScrollListView mRecommendListView;
              //推荐列表
	public LinearLayout        mLayoutRecommend;
                //推荐列表容器
	
	public View             mInfoHeaderView;

	public CourseLongImageView mLongImageView;

	public ConstraintLayout mLayoutCourseMaterial;

	public ConstraintLayout mLayoutCourseWare;

	
	public LinearLayout      mLayoutCourseComment;

	public TextView          mTvAvgStar;

	public ColorTextView     mTvSubmitScore;
       //给课程打分按钮
	
	public int           mSourceType   = 0;

	
	/**
	 * True when the course enables questions and config key V4M163 is false; refreshCourseContent
	 * then loads the question count.
	 */
	public boolean                 mShowQuestion = false;
    //是否展示问答
	
	public long   mRecordTime;

	
	/**
	 * Checked by refreshCourseContent before it creates mCourseTimer; starts false.
	 */
	public boolean    mEnableTimer;

	
	/**
	 * Must be true, together with an identityType other than 2, for refreshCourseContent to finish
	 * the task item of a read course.
	 */
	public boolean mAllowRecord = true;

    public LinearLayout descLayout;

    public LinearLayout commentBar;

    public LinearLayout courseContentLayout;

    public TextView numberView;

    public View midLine;

    public TextView promptText;

    public TextView timeText;

    public TextView subtitleText;

    public ConstraintLayout cLayPptPlayer;

    public View commentSep;

    public TextView htmlText;

    public RelativeLayout imageLayout;

    public ConstraintLayout cLayPdfPlayer;

    public View navigationSpace;

    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView headerBackIcon;

    public RelativeLayout bannerLayout;

    @BindView(id = R.id.mHeaderIvRight)
    public ImageView headerRightIcon;

    @BindView(id = R.id.mLayoutTab)
    public LinearLayout tabLayout;

    public ImageView audioView;

    public TextView articleTitleText;

    public TextView articleText;

    public ImageView miniIcon;

    public V4_NoScrollListView noScrollListView;

    public List<String> recommendNames = new ArrayList<>();

    public LinearLayout scoreLayout;

    public TextView courseScoreText;

    public TextView gradingText;

    public GradeView avgGradeView;

    public GradeView gradeView;

    public ColorTextView submitGradeText;

    public LinearLayout commentHeadLayout;

    public ViewGroup floatCommentParent;

    public ViewGroup floatCommentLayout;

    public LinearLayout titleContentLayout;

    public View tabCommentLayout;

    public TextView courseTitleText;

    public TextView tabCommentText;

    public TextView tagText;

    public TextView tabCommentCountText;

    public View tabQuestionLayout;

    public TextView subTitleText;

    public TextView tabQuestionText;

    public TextView tabQuestionCountText;

    public LinearLayout webViewContainer;

    public TextView filterHotText;

    public View filterHotIndicator;

    public View filterNewIndicator;

    public View commentHeadFilterLayout;

    public TextView questionFilterAllText;

    public RelativeLayout pdfGuideLayout;

    public TextView questionFilterAnsweredText;

    public TextView questionFilterUnansweredText;

    public RelativeLayout pptGuideLayout;

    public View videoPlayLayout;

    public RelativeLayout videoContentLayout;

    public ImageView videoPlayIcon;

    public TextView videoDurationText;

    public TextView tipText;

    public SeekBar audioSeekBar;

    @BindView(id = R.id.mTvNext)
    public ColorTextView nextText;

    public View linkLayout;

    public ImageView linkImage;

    public LinearLayout reviewLayout;

    public TextView reviewContentText;

    public ColorTextView doExercisesText;

    public ServiceConnection serviceConnection;

    /**
     * Recorder of the course now shown. resetCourseView stops and submits the old one and creates
     * a new one for courseId2, getTimeRecorder creates it lazily, and the video callbacks and
     * H5Event restart or pause it.
     */
    public CourseTimeRecorder timeRecorder;

    public View firstHeaderTab;

    public View secondHeaderTab;

    public TextView teacherNameText;

    public TextView studyCountText;

    public TextView firstActionTab;

    public TextView secondActionTab;

    public TextView firstFilterTab;

    public TextView secondFilterTab;

    public TextView thirdFilterTab;

    /**
     * Stopped by resetCourseView and onDestroy when it is set.
     */
    public CourseTimeCounter timeCounter;

    public long enterTime;

    /**
     * Same object as progressVo after syncProgress; onCourseRead marks it done.
     */
    public StudyingCourseProgressVo studyingProgress;

    @BindView(id = com.sylefen.manager_dp.R.id.mIvReadProgress)
    public ImageView readProgressImage;

    /**
     * Set to commentAdapter by initCoursePage; resetCourseView refreshes it after clearing the
     * rows.
     */
    public QuestionCommentAdapter listAdapter;

    public TextView scoreText;

    /**
     * Object id sent to CourseUtils.markCourseRead for classmanager launches: courseItemId when
     * above 0, otherwise the course id.
     */
    public long relatedObjId;

    public long taskPlanId;

    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutCollect)
    public LinearLayout collectLayout;

    public boolean courseLoaded = false;

    public List<Integer> tabTypes = new ArrayList<>();

    public List<Object> listItems = new ArrayList<>();

    public boolean firstLoad = true;

    /**
     * True after a section switch (resetCourseView). It makes setCourseVo refetch the progress of
     * each course loaded afterwards.
     */
    public boolean switchedChapter = false;

    /**
     * Set by LoginRefreshEvent.
     */
    public boolean needRefresh = false;

    public ColorTextView gradeTextView;

    public LinearLayout footerLayout;

    public V4_NoScrollListView innerListView;

    /**
     * Copy of scrollOffset. scrollToView, updateTitleAndTab and the section offsets all measure
     * against it.
     */
    public int stickyTopOffset;

    public int layoutHeight;

    public RelativeLayout pptBannerLayout;

    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView backIcon;

    public RelativeLayout headerCenterLayout;

    public LinearLayout actionLayout;

    public TextView countText;

    public List<Integer> tabIds = new ArrayList<>();

    /**
     * Page image URLs of the open paged viewer, resUrl/1.jpg to resUrl/N.jpg. The page-change
     * listeners read its size through getTagList.
     */
    public List<String> examTitles = new ArrayList<>();

    /**
     * Cleared by exitVideoFullScreen; when true, applyWindowFlags re-applies the full-screen
     * window flag on resume and on focus.
     */
    public boolean fullScreen = false;

    public int tabIndex = 0;

    /**
     * Set when the user taps a tab, so the scroll that follows does not reselect a tab from the
     * scroll position; updateTitleAndTab clears it on its next pass.
     */
    public boolean skipTabSync = false;

    public V4_NoScrollListView relatedCourseListView;

    public TextView gradeText;

    public V4_NoScrollListView attachmentListView;

    public TextView introText;

    public RelativeLayout coverLayout;

    public ConfirmDialog tipsDialog;

    public ImageView playIcon;

    public TextView playTimeText;

    public LinearLayout tagLayout;

    public LinearLayout authorLayout;

    public Runnable pendingTask;

    public TextView currentTimeText;

    public TextView totalTimeText;

    /**
     * Course id used as key for comment requests, detail loading and the H5Event and
     * CourseProgressEvent matches; set by syncIds.
     */
    public long objectId;

    public ImageView audioPlayIcon;

    public V4_NoScrollListView relatedActivityListView;

    public LinearLayout relatedLayout;

    public TextView descText;

    public String resourceUrl;

    public LinearLayout noteLayout;

    //评论类型
    public int commentType = 2;

    /**
     * Must be above 0 before RangeEvent, H5Event or CourseProgressEvent matching does anything
     * useful; starts at -1.
     */
    public long resourceId = -1L;

    /**
     * Passed with resourceId when RangeEvent inserts a CourseTimeTracker record.
     */
    public long parentResourceId = -1L;

    /**
     * Read from config key V4M035 (default true); showCommentDialog shows the anonymous option for
     * new posts only when it is set.
     */
    public boolean allowAnonymous = false;


    /**
     * Continuation run once a step is ready: after checkLoginThen for a section course, or after a
     * camera permission is granted.
     */
    public interface ActionCallback {
        void onReady();
    }


    /**
     * 打开指定章节的课程学习页
     */
    public static void start(Context context, boolean isFirstSection, boolean isLastSection, long sectionId,
            long courseId, int courseCount, int courseIndex) {
        // isFirstSection and isLastSection disable a button only when courseIndex is also 1 or
        // equal to courseCount (initSectionControl), and courseIndex is 1-based. The flag study
        // matches no case in initParams, so fromType stays 0 and no source reporting happens.
        Intent intent = new Intent(context, CourseInfoActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("isFirstSection", isFirstSection);
        intent.putExtra("isLastSection", isLastSection);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseCount", courseCount);
        intent.putExtra("courseIndex", courseIndex);
        intent.putExtra("flag", "study");
        context.startActivity(intent);
    }


    public final void loadStudyProgress(final boolean isExamTime, String scene) {
        // Fetches progress for courseId and scene, parses it into progressVo and continues one of
        // two ways. With isExamTime true it is the entry path and goes on to load the course
        // detail; with it false it refreshes an unread course already on screen and marks it read
        // if done.
        ApiRequests.fetchCourseScene(String.valueOf(courseId), scene, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String message) {
                // Only the entry path shows the error and closes the screen; a failed refresh
                // keeps the state already shown.
                if (isExamTime) {
                    dismissLoading();
                    showHeaderText(CourseInfoActivity.this, message);
                    finish();
                }
            }

            @Override
            public void onListResult(String listJson, int size, String tips) {
                // Assigned before any check, so an unreadable reply clears progress loaded
                // earlier.
                progressVo = JsonUtils.fromJson(listJson, StudyingCourseProgressVo.class);
                if (isExamTime) {
                    // Without progress the entry path cannot go on, so the screen closes.
                    if (progressVo == null) {
                        dismissLoading();
                        showHeadline(CourseInfoActivity.this, getString(R.string.scho_null_data));
                        finish();
                        return;
                    }
                    // onPlayPrepared syncs the progress copies and starts loadCourseDetail;
                    // updateLikeState checks courseVo for null because that detail request is
                    // still running.
                    onPlayPrepared(CourseInfoActivity.this);
                    updateLikeState();
                } else {
                    // A refresh may arrive after resetCourseView cleared courseVo, so both values
                    // must be present.
                    if (progressVo == null || courseVo == null) {
                        return;
                    }
                    // A read course stays read, so a refresh is only needed while it is unread.
                    if (courseVo.isHasReaded())
                        return;
                    onLessonSwitched(CourseInfoActivity.this);
                    // prepareLayout runs onCourseRead, which does the one-time reporting to the
                    // launch source.
                    if (progressVo.isDone()) {
                        prepareLayout(CourseInfoActivity.this);
                    }

                }
            }
        });
    }


    public final void requestPermission() {
        // The second text fills a format argument with the application name from another module's
        // resources.
        String message = getString(R.string.scho_permission_001);
        String cancelText = getString(R.string.scho_permission_002, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog confirmDialog = new ConfirmDialog(this, message, cancelText, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel(boolean isButtonClick) {
            }

            @Override
            public void onSure(boolean isButtonClick) {
                // Confirming opens this application's system settings page, where the permission
                // can be granted; cancel does nothing.
                ViewUtils.openAppSettings(getHostActivity(CourseInfoActivity.this));
            }
        });
        confirmDialog.nonCancelable(true);
        confirmDialog.positiveText(getString(R.string.scho_permission_004));
        confirmDialog.show();
    }


    /******************** 课程介绍 ***********************/
    /**
     * 课程相关简介
     */
    public final void loadCourseDescription() {
        // Requests the description HTML for courseVo's course, which must already be set, and
        // writes it into webView as inline text/html. Only a non-empty reply shows the web area;
        // both outcomes dismiss the loading indicator that initWebView showed.
        ApiRequests.fetchCourseDetail(courseVo.getCourseId(), new ResponseCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                dismissLoading();
                showToast(errorInfo);
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                dismissLoading();
                if (!ViewUtils.isEmpty(json)) {
                    webView.loadDataWithBaseURL(null, json, "text/html", "utf-8", null);
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Fades the previous/next bar in or out over 200 ms, but only when the requested state differs
     * from the current visibility, so repeated scroll events do not restart the animation.
     * Example: bar visible and isVisible true → nothing happens.
     */
    public final void setControlVisible(boolean isVisible) {
        if (isVisible != (layoutControl.getVisibility() == View.VISIBLE)) {
            AlphaAnimation animation = new AlphaAnimation(isVisible ? 0 : 1, isVisible ? 1 : 0);
            animation.setDuration(200);
            layoutControl.startAnimation(animation);
            layoutControl.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 检测考试
     */
    public final void checkExam() {
        // A finished exercise opens the result screen with examScore (an exercise id) and the
        // course id; otherwise the exercise state is fetched again and the exercise block
        // refreshed.
        if (isExamFinished) {
            CourseExercisesResultActivity.start(CourseInfoActivity.this, examScore, courseId);
        } else {
            // Reply fields: hasExamFlag, examId and joinFlag decide the exercise block.
            ApiRequests.loadCourseDetail(courseId, new PagedJsonCallback() {

                @Override
                public void onError(int errorCode, String message) {
                    showStatusNote(CourseInfoActivity.this, message);
                }

                @Override
                public void onListResult(String listJson, int size, String tips) {
                    CourseExamResultVo examResultVo = JsonUtils.fromJson(listJson, CourseExamResultVo.class);
                    if (examResultVo != null) {
                        // hasExamFlag 1 puts the exam id into examId, exerciseId and examScore,
                        // shows the exercise block, records whether joinFlag is 1 and relabels the
                        // button.
                        if (examResultVo.getHasExamFlag() == 1) {
                            setCurrentPosition(CourseInfoActivity.this, examResultVo.getExamId());
                            getCommentLayout(CourseInfoActivity.this).setVisibility(View.VISIBLE);
                            setPlaying(CourseInfoActivity.this, examResultVo.getJoinFlag() == 1);
                            resetState(CourseInfoActivity.this);
                        }
                    } else {
                        // An empty reply shows a toast and resets the three exercise ids to 0.
                        showLoadingText(CourseInfoActivity.this, getString(R.string.course_info_activity_044));
                        setCurrentPosition(CourseInfoActivity.this, 0L);
                    }
                }
            });
        }
    }


    // 显示倒计时对话框
    public final void showStartDialog() {
        // Loads the section course at position 1 and plays it, at once when hasNewComment is true,
        // otherwise after a five-second countdown. Cancelling the countdown loads nothing.
        if (hasNewComment) {
            loadSectionItem(1, true);
        } else {
            new CountdownDialog(context, getString(R.string.course_info_activity_071), 5L, new CountdownDialog.CountdownListener() {

                @Override
                public void onFinish() {
                    loadSectionItem(1, true);
                }

                @Override
                public void onCancel() {
                }
            }).show();
        }
    }


    /**
     * Launch sequence: window setup, status bar spacer, loading indicator, field setup, then the
     * first request. initContentViews must run before checkLoginThen, because it reads the extras
     * into courseId and links the alias fields the callbacks use.
     */
    @Override
    public void initViews() {
        super.initViews();
        initWindow();
        // The spacer gets the real status bar height only on API 21+; statusBarFlag records that
        // it was sized.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setViewHeight(statusBarSpace, ViewUtils.getStatusBarHeight(context));
            statusBarFlag = Boolean.TRUE;
        }
        // The loading indicator stays up until a progress, detail or error callback dismisses it.
        showLoading();
        initContentViews();
        // A null callback marks the launch course, so a signed-out user continues straight into
        // initData2.
        checkLoginThen(courseId, null);
    }


    /**
     * 练习
     */
    public final void startExercise() {
        // A taken exercise opens its result screen with exerciseId; otherwise two requests run in
        // sequence, the exercise definition and then an authorisation ticket, and the loading
        // indicator stays up until the second ends or either fails.
        if (isExamFinished) {
            CourseExercisesResultActivity.start(this, exerciseId, courseId);
        } else {
            showLoading();
            ApiRequests.fetchActivity(exerciseId, new PagedJsonCallback() {
                @Override
                public void onError(int errCode, String errMsg) {
                    CourseInfoActivity.showBadge(CourseInfoActivity.this, errMsg);
                    dismissLoading();
                }

                @Override
                public void onListResult(String result, int total, String message) {
                    final ExamActivityBean examActivityBean = JsonUtils.parseObject(result, ExamActivityBean.class);
                    // A missing exercise definition stops here with a toast; no ticket is
                    // requested.
                    if (examActivityBean == null) {
                        dismissLoading();
                        CourseInfoActivity.showTip(CourseInfoActivity.this, getString(R.string.course_info_activity_045));
                    } else {
                        // getExerciseId reads exerciseId, the id just fetched; 1 is passed to
                        // checkExamAuth as it stands.
                        ApiRequests.checkExamAuth(CourseInfoActivity.getExerciseId(CourseInfoActivity.this), 1, new PagedJsonCallback() {
                            @Override
                            public void onError(int errCode, String errMsg) {
                                CourseInfoActivity.showCaption(CourseInfoActivity.this, errMsg);
                                dismissLoading();
                            }

                            @Override
                            public void onListResult(String result, int total, String message) {
                                dismissLoading();
                                ExamAuthVo examAuthVo = JsonUtils.parseObject(result, ExamAuthVo.class);
                                if (examAuthVo == null) {
                                    CourseInfoActivity.showMessageText(CourseInfoActivity.this, getString(R.string.course_info_activity_046));
                                    return;
                                }
                                // The exam screen receives the exercise id, its total time, the
                                // definition, the course id and the ticket from the authorisation
                                // reply; the numbers 21 and 7 are passed as they stand.
                                Intent intent = new Intent(CourseInfoActivity.getActivityRef(CourseInfoActivity.this), ExamDoingActivity.class);
                                intent.putExtra("_id", CourseInfoActivity.getExerciseId(CourseInfoActivity.this));
                                intent.putExtra("examType", 21);
                                intent.putExtra("duration", examActivityBean.getTotalTime());
                                intent.putExtra("fromWhere", 7);
                                intent.putExtra("ExamActivityBean", examActivityBean);
                                intent.putExtra("courseId", CourseInfoActivity.getCourseId(CourseInfoActivity.this));
                                intent.putExtra("ticket", examAuthVo.getTicket());
                                startActivity(intent);
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Confirms leaving or switching an unread course. index above -1 is the section position to
     * open afterwards; -1 closes the screen. Which dialog appears depends on progress; both
     * continue the same way when confirmed.
     */
    public final void checkRequireExercise(final int index) {
        boolean finished = false, isExercisePassed = false, isRequireExercisePassed = false;
        if (progressVo != null) {
            // The time goal is met when cumulative time reaches the required time; example 600000
            // of 600000 ms is met, 599999 is not. Without progress all three flags stay false.
            finished = progressVo.getVsCumulativeDuration() >= progressVo.getRequireDuration();
            isExercisePassed = progressVo.isExercisePassed();
            isRequireExercisePassed = progressVo.isRequireExercisePassed();
        }
        // Every case gets the plain confirm dialog except time met, isRequireExercisePassed true
        // and isExercisePassed false, which gets RequireExerciseDialog.
        if (!finished || !isRequireExercisePassed || isExercisePassed) {
            new ConfirmDialog(context, getString(R.string.course_utils_003), getString(R.string.course_utils_004), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSure(boolean userFlag) {
                    if (userFlag) UserSession.resetSession();
                    // An open comment dialog is closed first so it does not stay over the course
                    // being left.
                    if (CourseInfoActivity.getCommentDialog(CourseInfoActivity.this) != null
                            && CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).isShowing()) {
                        CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).close();
                        CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).cancel();
                    }
                    if (index > -1) { // index 为 -1 时直接退出
                        // The recorder stops before another course loads, so its time stays with
                        // the course being left.
                        if (CourseInfoActivity.getProgressTracker(CourseInfoActivity.this) != null)
                            CourseInfoActivity.getProgressTracker(CourseInfoActivity.this).stop();
                        CourseInfoActivity.invokePlaySection(CourseInfoActivity.this, index, false);
                    } else {
                        finish();
                    }
                }

                @Override
                public void onCancel(boolean userFlag) {
                }
            }).positiveText(getString(R.string.game_result_activity_002)).singleButton()
                    .checkBoxText(context.getString(R.string.course_utils_005)).show();
        } else {
            new RequireExerciseDialog(context, new RequireExerciseDialog.Listener() {
                @Override
                public void onSure(boolean result) {
                    if (result) UserSession.resetSession();
                    if (CourseInfoActivity.getCommentDialog(CourseInfoActivity.this) != null
                            && CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).isShowing()) {
                        CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).close();
                        CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).cancel();
                    }
                    if (index > -1) { // index 为 -1 时直接退出
                        if (CourseInfoActivity.getProgressTracker(CourseInfoActivity.this) != null)
                            CourseInfoActivity.getProgressTracker(CourseInfoActivity.this).stop();
                        CourseInfoActivity.invokePlaySection(CourseInfoActivity.this, index, false);
                    } else {
                        finish();
                    }
                }

                @Override
                public void onCancel(boolean result) {
                    // Cancelling keeps the learner here and refreshes progress through
                    // loadStudyProgress(false, "").
                    CourseInfoActivity.refreshAll(CourseInfoActivity.this);
                }
            }).show();
        }
    }


    /**
     * Asks the server for the course at position within sectionId and courseId, then opens it:
     * openSection runs checkLoginThen for the new course id and, when that is ready,
     * invokePlayback replaces every id field and resets the page. isPlay becomes isAutoPlay, which
     * makes an audio course start by itself.
     */
    public final void loadSectionItem(final int position, final boolean isPlay) {
        showLoading();
        ApiRequests.fetchCourseResource(sectionId, courseId, position, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                CourseInfoActivity.showSectionError(CourseInfoActivity.this, errMsg);
            }

            @Override
            public void onListResult(String result, int total, String message) {
                final CourseSectionItemExtendVo vo = JsonUtils.parseObject(result, CourseSectionItemExtendVo.class);
                // An empty reply or one without an item ends here with a toast, and the current
                // course stays on screen.
                if (vo == null || vo.getItemVo() == null) {
                    dismissLoading();
                    CourseInfoActivity.showSectionEmpty(CourseInfoActivity.this, getString(R.string.course_info_activity_043));
                    return;
                }
                final CourseSectionItemVo objVo = vo.getItemVo();
                if (objVo == null) {
                    dismissLoading();
                    CourseInfoActivity.showSectionItemEmpty(CourseInfoActivity.this, getString(R.string.course_info_activity_043));
                    return;
                }
                CourseInfoActivity.openSection(CourseInfoActivity.this, objVo.getObjId(), new ActionCallback() {
                    @Override
                    public void onReady() {
                        // The reply's begin and end flags, total and index update the
                        // previous/next buttons for the new position.
                        CourseInfoActivity.invokePlayback(CourseInfoActivity.this, vo.isBeginFlag(), vo.isEndFlag(),
                                objVo.getSectionId(), objVo.getObjId(),
                                vo.getTotal(), vo.getIndex(),
                                isPlay);
                    }
                });
            }
        });
    }


    /**
     * 全面完整观看跳转
     */
    public final void showFullWatchJumpIfNeeded(String videoKey) {
        // Offers a jump back when the saved position is more than 15 s in. The saved value is in
        // milliseconds and seekTo gets seconds; example: 95000 saved → prompt shown, a tap seeks
        // to 95; 12000 saved → no prompt.
        final int lastPosition = VideoUtils.getSavedPosition(videoKey);
        if (lastPosition > 15 * 1000) {
            watchJumpLayout.setVisibility(View.VISIBLE);
            fullWatchJumpLayout.setVisibility(View.VISIBLE);
            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CourseInfoActivity.getVideoPlayer(CourseInfoActivity.this) != null)
                        CourseInfoActivity.getVideoPlayer(CourseInfoActivity.this).seekTo(lastPosition / 1000);
                    CourseInfoActivity.getFullWatchJumpLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                    CourseInfoActivity.getCommentContainer(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            };
            watchJumpLayout.setOnClickListener(l);
            fullWatchJumpLayout.setOnClickListener(l);
            // Both prompts hide after ten seconds even without a tap.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CourseInfoActivity.getFullWatchJumpLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                    CourseInfoActivity.getCommentContainer(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            }, 1000 * 10);
        }
    }


    @SuppressLint("InvalidWakeLockTag")
    public final void initParams() {
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP; with reference counting off, any acquire
        // count is undone by one release.
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "AUDIO");
        wakeLock.setReferenceCounted(false);
        sessionId = OrgSession.getId();
        isFirstVisit = ConfigManager.getBoolean("V4M138", false);
        // true only when config key V4M012 equals M (default A); the same value decides whether
        // ratings or likes are shown.
        canAutoReport = ViewUtils.isEqual("M", ConfigManager.getString("V4M012", "A"));
        mShowGrade = canAutoReport;
        enableFullWatchJump = ConfigManager.getBoolean("V4M143", false);
        // Sticky offset of 50 dp plus one pixel; stickyTopOffset copies it in initContentViews.
        scrollOffset = ViewUtils.dpToPx(context, 50.0F) + 1;
        // Lets startCourseLoad run once for this screen.
        chapterLocked = false;

        courseTagId = getIntent().getLongExtra("courseTagId", 0);
        String flag = getIntent().getStringExtra("flag");
        courseId = getIntent().getLongExtra("courseId", 0);
        // flag chooses fromType: SuperviseStudy 7, smartClass 6 (class and event resource ids),
        // fromTask 2 (task ids and state), classmanager 1 (course item id), topic 5, fromactivity
        // 4 (enter object and activity ids). An empty or unknown flag gives 0.
        if (TextUtils.isEmpty(flag)) {
            fromType = 0;
        } else {
            switch (flag) {
                case "SuperviseStudy":
                    fromType = 7;
                    break;
                case "smartClass":
                    fromType = 6;
                    classId = getIntent().getLongExtra("classId", 0);
                    eventResId = getIntent().getLongExtra("eventResId", 0);
                    break;
                case "fromTask": // 来源任务
                    fromType = 2;
                    canFinishTaskItem = getIntent().getBooleanExtra("canFinishTaskItem", true);
                    taskItemId = getIntent().getLongExtra("taskItemId", 0);
                    taskPlanId = getIntent().getLongExtra("taskId", 0);
                    taskState = getIntent().getIntExtra("taskState", 0);
                    break;
                case "classmanager":
                    fromType = 1;
                    courseItemId = getIntent().getLongExtra("courseItemId", 0);
                    break;
                case "topic":
                    fromType = 5;
                    break;
                case "fromactivity":
                    fromType = 4;
                    enterObjType = getIntent().getStringExtra("enterObjType");
                    enterObjId = getIntent().getStringExtra("enterObjId");
                    activityId = getIntent().getStringExtra("activityId");
                    break;
                default:
                    fromType = 0;
                    break;
            }
        }
    }


    /**
     * 下载课程
     */
    public void downloadCourse(final CourseVo data) {
        // Hands the course to the bound DownloadService. A null course or binder fails at once;
        // the returned item tells whether the task was accepted, and the listener later reports
        // the outcome on the UI thread unless the screen is finishing.
        if (data == null || downloadBinder == null) {
            showToast(getString(R.string.course_info_activity_035));
            return;
        }
        DownloadItem item = downloadBinder.download(data, new DownloadTask.Listener() {
            @Override
            public void onSuccess(DownloadItem mission) {
                // The outcome is ignored after finish starts, so no toast or icon change reaches a
                // closing screen.
                if (!CourseInfoActivity.this.isFinishing())
                    CourseInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CourseInfoActivity.displayMessage(CourseInfoActivity.this, getString(R.string.course_info_activity_036));
                            CourseInfoActivity.getDownloadIcon(CourseInfoActivity.this).setSelected(true);
                        }
                    });
            }

            @Override
            public void onFailure(DownloadItem mission) {
                if (!CourseInfoActivity.this.isFinishing())
                    CourseInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CourseInfoActivity.showNotice(CourseInfoActivity.this, getString(R.string.course_info_activity_035));
                            CourseInfoActivity.getDownloadIcon(CourseInfoActivity.this).setSelected(false);
                        }
                    });
            }

            @Override
            public void onProgress(DownloadItem mission, long current, long total) {
            }

            @Override
            public void onCancel(DownloadItem mission) {
            }
        });
        // A null item means the service refused the task; otherwise the icon is selected right
        // away, before the download ends.
        if (item == null)
            showToast(getString(R.string.course_info_activity_035));
        else {
            showToast(getString(R.string.course_info_activity_037));
            downloadIcon.setSelected(true);
        }
    }


    /**
     * 获取课程评论列表数据
     */
    public final void loadQuestions(final boolean justViewAble) {
        // Loads one page of questions with queryType (sort), commentTabIndex (filter), pageIndex
        // and pageSize. With justViewAble it only reveals the question tab and, for the all
        // filter, writes the total; rows stay unchanged. Otherwise it appends the page to
        // noteList.
        ApiRequests.fetchCourseAnswers(courseId, queryType, commentTabIndex, pageIndex, pageSize, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Undoes the load-more increment of a failed request so a retry asks for the same
                // page; page 1 is never stepped back.
                if (CourseInfoActivity.getPageIndex(CourseInfoActivity.this) > 1)
                    CourseInfoActivity.previousPageIndex(CourseInfoActivity.this);
                dismissLoading();
                CourseInfoActivity.showFooterNote(CourseInfoActivity.this, errMsg);
                CourseInfoActivity.invokeRefreshList(CourseInfoActivity.this);
            }

            @Override
            public void onListResult(String result, int total, String message) {
                if (justViewAble) {
                    ViewUtils.setViewVisible(CourseInfoActivity.getPreviewView(CourseInfoActivity.this), true);
                    // Only the all filter (index 0) writes its total to the question tab count;
                    // filtered totals are not shown there.
                    if (CourseInfoActivity.getWatchCount(CourseInfoActivity.this) != 0) return;
                    CourseInfoActivity.invokeSetTextStyle(CourseInfoActivity.this, CourseInfoActivity.getPointsView(CourseInfoActivity.this), total);
                    return;
                }
                // Both lists clear on page 1 because the adapter shows comments or questions
                // depending on the selected tab.
                if (CourseInfoActivity.getPageIndex(CourseInfoActivity.this) == 1) {
                    CourseInfoActivity.getCommentList(CourseInfoActivity.this).clear();
                    CourseInfoActivity.getNoteList(CourseInfoActivity.this).clear();
                }
                List<CourseQuestionVo> data = JsonUtils.parseList(result, CourseQuestionVo[].class);
                // Load-more stays on only after a full page; example: pageSize 20 and 20 rows →
                // on, 7 rows → off.
                CourseInfoActivity.getListView(CourseInfoActivity.this)
                        .setLoadMoreAble(data.size() >= CourseInfoActivity.getPageSize(CourseInfoActivity.this));
                CourseInfoActivity.setQuestionTotal(CourseInfoActivity.this, total);
                if (CourseInfoActivity.getWatchCount(CourseInfoActivity.this) == 0)
                    CourseInfoActivity.invokeSetTextStyle(CourseInfoActivity.this, CourseInfoActivity.getPointsView(CourseInfoActivity.this), total);
                CourseInfoActivity.getNoteList(CourseInfoActivity.this).addAll(data);
                CourseInfoActivity.getCommentAdapter(CourseInfoActivity.this).notifyDataSetChanged();
                ViewUtils.setViewVisible(CourseInfoActivity.getPreviewView(CourseInfoActivity.this), true);
                CourseInfoActivity.invokeRefreshList(CourseInfoActivity.this);
            }
        });
    }


    /**
     * Records the study session: fills studyStartTime when unset, stores course id, uuid, start
     * and required duration through CourseTimeRecorder.record, then saves and resets the study
     * counter. progressVo must be set; only a null courseVo returns early.
     */
    public final void saveStudyProgress() {
        if (courseVo == null) return;
        if (studyStartTime < 0)
            studyStartTime = new DateTime().getMillis();
        requireDuration = progressVo.getRequireDuration();
        CourseTimeRecorder.record(courseVo.getCourseId(), courseVo.getUuid(), studyStartTime, requireDuration);
        studyTimeCounter.save();
        studyTimeCounter.reset();
        if (progressPresenter != null) {
            // Durations reach the presenter in seconds; example: 450000 ms cumulative and 600000
            // ms required → 450 and 600.
            progressPresenter.updateProgress(studyStartTime,
                    progressVo.getVsCumulativeDuration() / 1000, requireDuration / 1000L);
        }
    }


    /**
     * Both outcomes end by rebuilding the tab strip: success through showRecommendList, failure
     * through refreshHeader after hiding the recommendation block.
     */
    public final void loadRecommendCourses() {
        ApiRequests.getRecommendList(courseId, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                CourseInfoActivity.getFooterLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                // isLoading returns commentDisabled, so the comment tab 1004 and its title are
                // appended only when comments are on.
                if (!CourseInfoActivity.isLoading(CourseInfoActivity.this)) {
                    CourseInfoActivity.getSectionIds(CourseInfoActivity.this).add(1004);
                    CourseInfoActivity.getKeywordList(CourseInfoActivity.this).add(getString(R.string.course_info_activity_082));
                }
                CourseInfoActivity.refreshHeader(CourseInfoActivity.this);
            }

            @Override
            public void onListResult(String result, int total, String message) {
                CourseInfoActivity.setRecommendCourses(CourseInfoActivity.this, JsonUtils.parseList(result, RecommendCourseVo[].class));
            }
        });
    }


    /**
     * 切换评论标签，reload 为 true 时重新加载第一页
     */
    public final void selectCommentTab(View view, boolean reload) {
        // Maps the tapped view to commentTabIndex: secondTabView 1, thirdTabView 2, anything else
        // 0; exactly that filter is then selected.
        if (view == secondTabView) {
            commentTabIndex = 1;
        } else if (view == thirdTabView) {
            commentTabIndex = 2;
        } else {
            commentTabIndex = 0;
        }
        firstTabView.setSelected(commentTabIndex == 0);
        secondTabView.setSelected(commentTabIndex == 1);
        thirdTabView.setSelected(commentTabIndex == 2);
        if (reload) {
            // Load-more is turned off until the reload answers, so a scroll cannot ask for page 2
            // of the previous filter.
            resetListState();
            // The reload runs 130 ms later on the list's queue and always starts at page 1.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CourseInfoActivity.setPageIndex(CourseInfoActivity.this, 1);
                    showLoading();
                    // getFilterTabView returns the comment tab text: while it is selected the
                    // comment list reloads, otherwise the question list.
                    if (CourseInfoActivity.getFilterTabView(CourseInfoActivity.this).isSelected()) {
                        CourseInfoActivity.loadFilteredQuestions(CourseInfoActivity.this);
                    } else {
                        CourseInfoActivity.loadQuestionPage(CourseInfoActivity.this, false);
                    }
                }
            }, 130L);
        }
    }


    @Override
    public void initLayout() {
        inflateContent(R.layout.course_info_activity);
    }



    /**
     * Sets up the audio course (type 9): builds the AudioPlayer on the header seek bar, labels and
     * play icon, ties its events to CourseTimeTracker, CoursePresenter, the wake lock and event
     * tracking, locks seeking for unread courses when canSwitchProgress is off, and routes play
     * taps through an offline check on the first tap. With isAutoPlay it taps play itself.
     */
    public final void initAudioPlayer() {
        mediaPlayer = new AudioPlayer(progressBar, audioDurationText, audioCurrentText, audioPlayImage);
        mediaPlayer.setListener(new AudioPlayer.PlaybackListener() {
            @Override
            public void onPlayStart() {
                super.onPlayStart();
                // getDuration fills studyStartTime on first use, so tracking always gets a start
                // time.
                CourseTimeTracker.resumeTracking(CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId(),
                        CourseInfoActivity.getDuration(CourseInfoActivity.this));
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).refresh();
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).onResume();
                if (CourseInfoActivity.getWakeLock(CourseInfoActivity.this) != null){
                    CourseInfoActivity.getWakeLock(CourseInfoActivity.this).acquire();
                }
                CourseInfoActivity.trackAudioResumeEvent(CourseInfoActivity.this, "课程详情", "音频继续");
            }

            @Override
            public void onPlayPause() {
                super.onPlayPause();
                CourseTimeTracker.pauseTracking(CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId(),
                        CourseInfoActivity.getDuration(CourseInfoActivity.this));
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).refresh();
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).onPause();
                if (CourseInfoActivity.getWakeLock(CourseInfoActivity.this) != null){
                    CourseInfoActivity.getWakeLock(CourseInfoActivity.this).release();
                }
                CourseInfoActivity.trackAudioPauseEvent(CourseInfoActivity.this, "课程详情", "音频暂停");
            }

            @Override
            public void onPlayEnd() {
                super.onPlayEnd();
                CourseTimeTracker.pauseTracking(CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId(),
                        CourseInfoActivity.getDuration(CourseInfoActivity.this));
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).refresh();
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).onPause();
                if (CourseInfoActivity.getWakeLock(CourseInfoActivity.this) != null){
                    CourseInfoActivity.getWakeLock(CourseInfoActivity.this).release();
                }
                CourseInfoActivity.trackAudioEndEvent(CourseInfoActivity.this, "课程详情", "音频结束");
                // 音频播放结束自动下一小节
                if (CourseInfoActivity.isPaused(CourseInfoActivity.this)
                        && CourseInfoActivity.getSectionId2(CourseInfoActivity.this) > 0L
                        && CourseInfoActivity.getNextButton(CourseInfoActivity.this).isEnabled()) {
                    // Auto-advance needs autoPlay (isPaused), a section (sectionId2 above 0) and
                    // an enabled next button; it then goes through switchChapter(1) like a tap on
                    // next.
                    CourseInfoActivity.refreshDisplay(CourseInfoActivity.this);
                }
            }

            @Override
            public void onPlayResume() {
                CourseInfoActivity.onPlayerResume(CourseInfoActivity.this);
                if (CourseInfoActivity.getWakeLock(CourseInfoActivity.this) != null){
                    CourseInfoActivity.getWakeLock(CourseInfoActivity.this).acquire();
                }
                CourseInfoActivity.trackAudioPlayEvent(CourseInfoActivity.this, "课程详情", "播放音频");
            }

            @Override
            public void onPlayProgress(int currentPosition, int totalDuration) {
                super.onPlayProgress(currentPosition, totalDuration);
                // Each progress tick counts as activity and resets the idle timer.
                CourseTimeTracker.resetTimer();
            }
            @Override
            public void onPlayStop() {
                super.onPlayStop();
                CourseTimeTracker.pauseTracking(CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId(),
                        CourseInfoActivity.getDuration(CourseInfoActivity.this));
            }
        });
        // Seeking is free when canSwitchProgress is on or the course is already read; otherwise
        // setHint gets false and hint text 024. onCourseRead and refreshCourseUi unlock it later.
        if (canSwitchProgress || courseVo.isHasReaded()){
            mediaPlayer.setHint(true,"");
        }else {
            mediaPlayer.setHint(false,getString(R.string.course_info_activity_024));
        }
        // A known audio length is shown before playback starts.
        if (courseVo.getAudioTime() > 0) {
            audioDurationText.setText(DateUtils.formatDuration(courseVo.getAudioTime()));
        }
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers the position reported while dragging; the seek happens once, when the
            // finger lifts.
            public int lastProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                lastProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // seekTo receives the seek bar's raw progress value.
                CourseInfoActivity.getMediaPlayer(CourseInfoActivity.this).seekTo(lastProgress);
                CourseInfoActivity.trackSeekEvent(CourseInfoActivity.this, "课程详情", "调整视频进度");
            }
        });

        audioPlayImage.setOnClickListener(new View.OnClickListener() {
            // Flag kept per listener: the first tap checks for a downloaded file, every later tap
            // goes straight to toggleMediaPlayback with the current resUrl, which may by then be
            // the local path.
            public boolean clicked = false;

            @Override
            public void onClick(View v) {
                if (clicked) {
                    CourseInfoActivity.playAudio(CourseInfoActivity.this,
                            CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResUrl());
                    CourseInfoActivity.trackOnlineAudioEvent(CourseInfoActivity.this, "课程详情", "在线音频");
                } else {
                    clicked = true;

                    AccountManager.fetchAudio(CourseInfoActivity.getAppContext(CourseInfoActivity.this),
                            CourseInfoActivity.getLastSyncTime(CourseInfoActivity.this), new AccountManager.DownloadCallback() {
                        @Override
                        public void onResult(boolean isAvailable, String path) {
                            if (isAvailable) {
                                // 使用本地音频
                                CourseInfoActivity.getCourseVo(CourseInfoActivity.this).setResUrl(path);
                                // resUrl is switched to the local path first, so later taps keep
                                // playing the file.
                                CourseInfoActivity.playAudio(CourseInfoActivity.this, path);
                                CourseInfoActivity.trackOfflineAudioEvent(CourseInfoActivity.this, "课程详情", "离线音频");
                            } else {
                                // 使用网络音频
                                CourseInfoActivity.playAudio(CourseInfoActivity.this,
                                        CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResUrl());
                                CourseInfoActivity.trackOnlineAudioFallbackEvent(CourseInfoActivity.this, "课程详情", "在线音频");
                            }
                        }

                        @Override
                        public void onUseOnline() {
                            // 直接使用网络音频
                            CourseInfoActivity.playAudio(CourseInfoActivity.this,
                                    CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResUrl());
                            CourseInfoActivity.trackOnlineAudioDirectEvent(CourseInfoActivity.this, "课程详情", "在线音频");
                        }
                    });
                }
            }
        });
        // isAutoPlay comes from loadSectionItem's isPlay after a section switch.
        if (isAutoPlay){
            audioPlayImage.performClick();
        }
        audioLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Switches the list between comments and questions. Callers pass marker views: headerLeftView
     * means comments, footerView means questions (setHeaderSelected chooses). The chosen tab text
     * grows to 17 sp, the other stays 14 sp, the question filter row shows only for questions, and
     * the input hint follows unless comments are off. With isTrigger it scrolls to the tabs and
     * reloads page 1.
     */
    public final void updateTabSelection(View newSelectedView, boolean isTrigger) {
        final boolean isInfo = newSelectedView == headerLeftView;
        commentFilterLayout.setSelected(isInfo);
        infoView.setSelected(isInfo);
        commentFilterLayout.setTextSize(isInfo ? 17 : 14);
        final boolean isComment = newSelectedView == footerView;
        statusView.setSelected(isComment);
        pointsView.setSelected(isComment);
        statusView.setTextSize(isComment ? 17 : 14);
        ViewUtils.setVisible(filterNewView2, isComment);
        if (!commentDisabled){
            if (isComment){
                // Questions get hint comment_dialog_006; the comment tab restores commentHint.
                commentHint2.setHint(getString(R.string.comment_dialog_006));
            }else {
                commentHint2.setHint(commentHint);
            }
        }
        if (isTrigger) {
            scrollToTabSection();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CourseInfoActivity.setPageIndex(CourseInfoActivity.this, 1);
                    CourseInfoActivity.this.showLoading();
                    // numberView is the comment tab text, selected above when comments were
                    // chosen.
                    if (CourseInfoActivity.getNumberView(CourseInfoActivity.this).isSelected()) {
                        CourseInfoActivity.onReloadRequested(CourseInfoActivity.this);
                    } else {
                        CourseInfoActivity.applyFlag(CourseInfoActivity.this, false);
                    }
                }
            }, 130L);
        }
    }


    /**
     * Creates the adapter over commentList and noteList and builds the list: contentView as
     * header, the spacer as footer for section launches, and refresh and load-more listeners that
     * reload whichever tab is selected. initCoursePage calls it only while commentAdapter is null,
     * so the header is added once.
     */
    public final void initCommentList() {
        commentAdapter = new QuestionCommentAdapter(activity, commentList, noteList);
        commentAdapter.setCourseInfo(String.valueOf(courseId2), 1);
        commentAdapter.setReplyListener(new CommentUtils.NewRootCommentCallback() {
            @Override
            public void onNewRootComment(NewRootCommentVo vo) {
                CourseInfoActivity.openComment(CourseInfoActivity.this, vo);
            }
        });
        // Delete actions in the rows come back to onDeleteAt.
        commentAdapter.setDeleteListener(this);
        commentAdapter.setEditable(false);
        listView.addHeaderView(contentView);
        if (sectionId2 > 0L) {
            // The footer is added under the same condition that shows the previous/next bar.
            listView.addFooterView(emptyView);
        }
        listView.setAdapter(commentAdapter);
        listView.setEmptyView(2);
        listView.setEmptyViewBackgroundColor(R.color.v4_sup_ffffff);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets paging and load-more, then reloads page 1 of the current
                // tab.
                CourseInfoActivity.setPageIndex(CourseInfoActivity.this, 1);
                CourseInfoActivity.invokeUpdateState(CourseInfoActivity.this);
                if (CourseInfoActivity.getNumberView(CourseInfoActivity.this).isSelected()) {
                    CourseInfoActivity.onReloadRequested(CourseInfoActivity.this);
                } else {
                    CourseInfoActivity.applyFlag(CourseInfoActivity.this, false);
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page; a failure steps pageIndex back in the request
                // callbacks.
                CourseInfoActivity.incrementPageIndex(CourseInfoActivity.this);
                if (CourseInfoActivity.getNumberView(CourseInfoActivity.this).isSelected()) {
                    CourseInfoActivity.onReloadRequested(CourseInfoActivity.this);
                } else {
                    CourseInfoActivity.applyFlag(CourseInfoActivity.this, false);
                }
            }
        });
    }



    /**
     * Selects the sort: the hot filter (actionText) gives pageLimit 2, anything else 1, and the
     * indicator under the chosen sort shows. With isTrigger it scrolls to the tabs and reloads
     * page 1 with that sort.
     */
    public final void updateSecondaryTabs(View newSelectedView, boolean isTrigger) {
        pageLimit = (newSelectedView == actionText) ? 2 : 1;
        actionText.setSelected(pageLimit == 2);
        bottomDivider.setVisibility(pageLimit == 2 ? View.VISIBLE : View.GONE);

        filterNewText.setSelected(pageLimit == 1);

        filterNewView.setVisibility(pageLimit == 1 ? View.VISIBLE : View.GONE);
        if (isTrigger) {
            scrollToTabSection();
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CourseInfoActivity.setPageIndex(CourseInfoActivity.this, 1);
                    CourseInfoActivity.this.showLoading();
                    if (CourseInfoActivity.getNumberView(CourseInfoActivity.this).isSelected()) {
                        CourseInfoActivity.onReloadRequested(CourseInfoActivity.this);
                    } else {
                        CourseInfoActivity.applyFlag(CourseInfoActivity.this, false);
                    }
                }
            }, 130L);
        }
    }


    /**
     * Fills the header from courseVo and builds the content by resource type: 1 video, 2
     * description plus study link, 3 and 4 paged images plus link, 5 long image plus link, 6 HTML
     * package, 7 link only, 8 last-read record plus link, 9 audio. A blank or other type toasts
     * and closes. It then rebuilds the tab lists and starts attachments, score block,
     * recommendations, read icon and, for unread courses, the progress popup.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindCourseDetails() {
        titleText.setText(getString(R.string.course_info_activity_002));

        // 设置基本信息
        courseTitle.setText(courseVo.getTitle());
        // The adapter marks the current user as course author when the author id matches.
        if (commentAdapter != null)
            commentAdapter.setCourseAuthor(
                    ViewUtils.isSameId("" + courseVo.getCourseAuthorId(), UserSession.getUserId()));
        subtitleView.setText("");

        // 处理组织信息和作者信息
        if (courseVo.getCurOrgFlag() == 1 && ConfigManager.isEnabled("V4M110", true)) {
            // Organisation info is used when curOrgFlag is 1 and config key V4M110 is on; the last
            // argument is true unless courseTagId is negative.
            AccountManager.bindOrgInfo(context, courseVo, subtitleView, courseTagId >= 0);
        } else {
            // Otherwise column info, with no company list when courseTagId is -1.
            AccountManager.bindColumnInfo(subtitleView, courseVo.getColumnName(), courseTagId == -1 ? null : courseVo.getCompyVoLs());
        }

        // 处理日期显示
        if (ConfigManager.isEnabled("V4M112", true)) {
            // The publish time wins over the modification time; with neither, or with config key
            // V4M112 off, the date label hides.
            if (courseVo.getPubTime() != 0) {
                authorView.setText(DateUtils.formatDate(activity, courseVo.getPubTime()));
            } else if (courseVo.getModTime() != 0) {
                authorView.setText(DateUtils.formatDate(activity, courseVo.getModTime()));
            } else {
                authorView.setVisibility(View.GONE);
            }
        } else {
            authorView.setVisibility(View.GONE);
        }

        // 设置描述文本
        if (!TextUtils.isEmpty(courseVo.getDescription())) {
            infoText.setText(courseVo.getDescription());
            infoText.setVisibility(View.VISIBLE);
        } else {
            infoText.setVisibility(View.GONE);
        }

        // 设置文档内容（资源类型 8 不显示此区域）
        if (!TextUtils.isEmpty(courseVo.getContents())
                && !ViewUtils.isBlank(courseVo.getResTypeId())
                && Integer.parseInt(courseVo.getResTypeId()) != 8) {
            // Contents text shows only for a non-blank type other than 8.
            contentText.setText(courseVo.getContents());
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }

        // 默认隐藏所有区域，再根据资源类型显示对应的
        constraintLayout.setVisibility(View.GONE);
        countView.setVisibility(View.GONE);
        longImageView.setVisibility(View.GONE);
        pdfLayout.setVisibility(View.GONE);
        pptLayout.setVisibility(View.GONE);
        controlDivider.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        audioLayout.setVisibility(View.GONE);

        // 根据资源类型加载对应内容
        if (ViewUtils.isBlank(courseVo.getResTypeId())) {
            // A missing type cannot be rendered, so the screen closes.
            showToast(getString(R.string.course_info_activity_025));
            finish();
            return;
        }

        switch (Integer.parseInt(courseVo.getResTypeId())) {
            case 1:
                initVideoPlayer();
                break;

            case 2:
                initWebView();
                initStudyEntry();
                break;

            case 3:
                // checkCourseWare first looks for an offline copy, then builds the paged viewer
                // through invokeLoadDescription → setupPdfViewer.
                checkCourseWare();
                initStudyEntry();
                break;

            case 4:
                // checkCourseMaterial works the same way and ends in setupPptViewer.
                checkCourseMaterial();
                initStudyEntry();
                break;

            case 5:
                // checkResourceImage ends in setupCoverImage, the long image view.
                checkResourceImage();
                initStudyEntry();
                break;

            case 6:
                initExternalContent();
                break;

            case 7:
                initStudyEntry();
                break;

            case 8:
                // Type 8 stores the last-read record at once through saveLastReadRecord.
                reportLastReadRecord();
                initStudyEntry();
                break;

            case 9:
                initAudioPlayer();
                break;
            default:
                showToast(getString(R.string.course_info_activity_025));
                finish();
                return;
        }

        // recommendIds and commentTypes are the shared tab key and title lists; clearing them
        // drops tabs of an earlier course before the content tab is added again.
        recommendIds.clear();
        commentTypes.clear();
        recommendIds.add(1001);
        commentTypes.add(getString(R.string.course_info_activity_080));

        // 无课程点评时隐藏点评区域
        if (TextUtils.isEmpty(courseVo.getCourseComment())) {
            footerLayout2.setVisibility(View.GONE);
        } else {
            likeCountText.setText(courseVo.getCourseComment());
            footerLayout2.setVisibility(View.VISIBLE);
        }

        // 设置测试按钮
        if (courseVo.getHasExamFlag() == 1) {
            // examScore stores the exercise id, and joinFlag 1 marks it as already taken.
            examScore = courseVo.getExamId();
            // actionText2 is doExercisesText, so its clicks reach onClick as mTvDoExercises.
            actionText2.setOnClickListener(this);
            exercisesLayout.setVisibility(View.VISIBLE);
            isExamFinished = courseVo.getJoinFlag() == 1;
            recommendIds.add(1002);
            commentTypes.add(getString(R.string.course_info_activity_072));
        }

        // Attachments, score block and recommendations load independently; the recommendation
        // reply rebuilds the tab strip.
        loadAttachments();
        refreshScoreSection();

        loadRecommendCourses();

        // 设置列表监听
        setListScrollListener();
        // Watermark touches count as activity but are not consumed.
        watermarkView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //触摸了，更新最后操作时间
                CourseTimeTracker.resetTimer();
                return false;
            }
        });
        bottomLayout.setVisibility(View.VISIBLE);
        // updateFinishedIcon reads progressVo, which loadStudyProgress set before the detail
        // loaded.
        updateFinishedIcon();
        readProgressIcon.setVisibility(View.VISIBLE);
        refreshReadProgress();
        if (!courseVo.isHasReaded()) {
            showReadProgressPopup();
        }
    }


    /**
     * Moves to another course of the section; the argument is a position (courseIndex ± 1 from
     * switchChapter). A playing video is only paused on the first tap; a signed-in user leaving an
     * unread course with autoPlay on gets checkRequireExercise, which loads the position once
     * confirmed; otherwise audio and the comment dialog are released and loadSectionItem runs
     * without autoplay.
     */
    public final void releaseAndLoadSection(int sectionId) {
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                stopPlayingVideo();
                return;
            } else {
                videoPlayer.pause();
            }
        }

        // The dialog path returns here, and checkRequireExercise loads the position after
        // confirmation.
        if (autoPlay && courseVo != null && UserSession.isLoggedIn() && !courseVo.isHasReaded()) {
            checkRequireExercise(sectionId);
            return;
        }

        // The audio player is released before the next course creates a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissDialog();
            dialog.cancel();
        }

        loadSectionItem(sectionId, false);
    }


    /**
     * Lists downloadable files for courseId2. An empty list or an error hides the attachment
     * block; otherwise a FileListAdapter fills enclosureListView, reached through
     * getRecommendListView.
     */
    public final void loadAttachments() {
        ApiRequests.fetchCourseStudy(courseId2, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int pageIndex, String noMoreTip) {
                List<FileVo> temp = JsonUtils.fromJson(result, FileVo[].class);
                if (ViewUtils.isListEmpty(temp)) {
                    CourseInfoActivity.getSecondaryLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                } else {
                    CourseInfoActivity.setTaskHandler(CourseInfoActivity.this,
                            new FileListAdapter(CourseInfoActivity.getContextCopy(CourseInfoActivity.this), temp));
                    CourseInfoActivity.getTaskHandler(CourseInfoActivity.this).setCourseId(1);
                    CourseInfoActivity.getRecommendListView(CourseInfoActivity.this)
                            .setAdapter(CourseInfoActivity.getTaskHandler(CourseInfoActivity.this));
                    CourseInfoActivity.getSecondaryLayout(CourseInfoActivity.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int pageIndex, String errorTip) {
                CourseInfoActivity.showVersionText(CourseInfoActivity.this, errorTip);
                CourseInfoActivity.getSecondaryLayout(CourseInfoActivity.this).setVisibility(View.GONE);
            }
        });
    }


    /**
     * Shows the finished or unfinished read icon from progressVo, which must be set.
     */
    public final void updateFinishedIcon() {
        if (progressVo.isDone()) {
            readProgressIcon.setImageResource(R.drawable.course_details_btn_time_finished);
        } else {
            readProgressIcon.setImageResource(R.drawable.course_details_btn_time_unfinished);
        }
    }

	
	/**
	 * 刷新成绩区
	 */
	public final void refreshScoreSection()
	{
		// mShowGrade comes from config key V4M012 reading M; without it the whole rating block
		// hides.
		if (mShowGrade) {
			// An average of exactly 0 means no ratings yet: grey 13 sp placeholder text instead of
			// the orange 21 sp bold number.
			if (this.mCourseVo.getAvgStar() == 0.0D) {
				this.mTvAvgStar.setTextColor(ContextCompat.getColor(this.context, R.color.v4_text_aaaaaa));
				this.mTvAvgStar.setTextSize(13.0F);
				this.mTvAvgStar.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				this.mTvAvgStar.setText(getString(R.string.course_info_activity_026));
			} else {
				this.mTvAvgStar.setTextColor(ContextCompat.getColor(this.context, R.color.v4_sup_ffb300));
				this.mTvAvgStar.setTextSize(21.0F);
				this.mTvAvgStar.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				this.mTvAvgStar.setText(String.valueOf(this.mCourseVo.getAvgStar()));
			}
			
			// A non-zero markStarNum is the user's earlier rating: it shows read-only with one
			// decimal (4 → 4.0), and the submit button hides.
			if (this.mCourseVo.getMarkStarNum() != 0) {
				DecimalFormat df = new DecimalFormat("#0.0");
				this.mGradeViewAvg.setNormalStars(this.mCourseVo.getAvgStar());
				this.mGradeViewMine.setNormalStars(this.mCourseVo.getMarkStarNum());
				this.mGradeViewMine.setCanSelect(false);
				this.mTvSubmitScore.setVisibility(View.GONE);
				this.mTvMarkNum.setText(getString(R.string.course_info_activity_110, new Object[] {df.format(this.mCourseVo.getMarkStarNum())}));
				this.mTvMarkNum.setVisibility(View.VISIBLE);
			} else {
				this.mGradeViewAvg.setNormalStars(this.mCourseVo.getAvgStar());
				this.mGradeViewMine.setNormalStars(0.0D);
				// No rating yet: the user's stars can be picked, and submit stays disabled until
				// the picked score is at least 1.
				this.mTvSubmitScore.setEnabled(false);
				this.mTvSubmitScore.setOnClickListener(this);
				this.mTvSubmitScore.setVisibility(View.VISIBLE);
				this.mTvMarkNum.setVisibility(View.GONE);
				this.mGradeViewMine.setOnScoreChangeListener(new GradeView.OnScoreChangeListener()
				{
					@Override
					public void onScoreChanged(int score)
					{
						if (score < 1) {
							CourseInfoActivity.getLabelView(CourseInfoActivity.this).setEnabled(false);
						} else {
							CourseInfoActivity.getLabelView(CourseInfoActivity.this).setEnabled(true);
						}
					}
				});
			}
			this.mLayoutScore.setVisibility(View.VISIBLE);
		} else {
			this.mLayoutScore.setVisibility(View.GONE);
		}
	}

	
	/**
	 * 初始化课程页面
	 */
	public final void refreshCourseContent()
	{
		// Builds the page once course and progress are known: list and content (initCoursePage),
		// bottom bar (updateActionButtons), first comment page (initBottomBar), optional timer,
		// question count, reporting for a course already read, raffle and progress event. Without
		// a course it only shows a toast.
		if (this.mCourseVo != null) {
			initCoursePage();
			updateActionButtons();
			
			initBottomBar();
			if (this.mEnableTimer) {
				this.mCourseTimer = new CourseTimer(this, this.mCourseId, new CourseTimer.Callback()
				{
					@Override
					public void onExit()
					{
						CourseInfoActivity.this.finish();
					}
					
					@Override
					public void onTick()
					{
						// Each tick pauses the video, and when progress is done the UI refresh
						// unlocks seeking.
						if (CourseInfoActivity.getVideoPlayer(CourseInfoActivity.this) != null) {
							CourseInfoActivity.getVideoPlayer(CourseInfoActivity.this).pause();
							if (CourseInfoActivity.isDoneFlag(CourseInfoActivity.this)) {
								CourseInfoActivity.refreshPageState(CourseInfoActivity.this);
							}
						}
					}
				});
			}
			
			// Questions appear when the course enables them and config key V4M163 is false; this
			// first call only reveals the tab and its count.
			mShowQuestion = ((mCourseVo.getShowCourseQuestion() == 1) && (!ConfigManager.getBoolean("V4M163", true)));
			if (mShowQuestion) {
				loadQuestions(true);
			}
			
			// 已读课程按来源类型继续处理
			if (mCourseVo.isHasReaded()) {
				// Only for a course already read at load time: classmanager marks the class item,
				// fromTask finishes the task item, fromactivity submits through StudyTaskHelper
				// and smartClass finishes the class resource.
				switch (mSourceType) {
					case 1:
						CourseUtils.markCourseRead(mCourseItemId + "", 2, mCourseVo.getCourseId(), UserSession.getUserId(), mCourseVo);
						break;
					
					case 2:
						if (mAllowRecord) {
							if (mIdentityType != 2) {
								startReadRecord();
							}
						}
						break;
					
					case 4:
						StudyTaskHelper.submit(mMainCourseId, mSubCourseId, mResourceId, "", true, null);
						break;
					
					case 6:
						finishItemIfNeeded();
						break;
					
					default:
						break;
				}
			}
			
			// Raffle or lottery setup; after the first call this returns at once.
			startCourseLoad();
			
			if (mCourseVo.isHasReaded()) {
				AccountManager.markCourseRead(mCourseVo.getCourseId());
			}
			
			// Launches without their own reporting (fromType 0, 5 or 7) post a progress update
			// event instead.
			if ((mSourceType != 1)
					&& (mSourceType != 2)
					&& (mSourceType != 4)
					&& (mSourceType != 6)) {
				EventPoster.postProgressUpdate(mCourseVo.getCourseId(), false, mProgressVo);
			}
			
			this.mListView.setVisibility(View.VISIBLE);
		}
		else {
			showToast(getString(R.string.course_info_activity_010));
		}
	}

	
	/**
	 * Continues the launch after checkLoginThen: sets comment visibility, creates the launch
	 * course's time recorder, reads config key V4M118, rejects ids below 1 by closing, inflates
	 * the header, applies the user's text size, reads section and comment settings, binds
	 * DownloadService and starts the progress load.
	 */
	public final void initData2()
	{
		// mCommentDisabled is assigned later in this method by initCommentState, and
		// updateActionButtons applies its final value.
		if (mCommentDisabled) {
			this.mLayoutComment.setVisibility(View.GONE);
		} else {
			this.mLayoutComment.setVisibility(View.VISIBLE);
		}
		mTimeRecorder = new CourseTimeRecorder(this.mCourseId + "");
		
		this.mEnrollBarEnabled = ConfigManager.getBoolean("V4M118", true);
		canSwitchProgress = mEnrollBarEnabled;
		
		trackBehavior("\u8bfe\u7a0b\u8be6\u60c5", mCourseId + "");
		
		// Ids below 1 are invalid; the behaviour event above is logged before this check.
		if (mCourseId < 1L) {
			showToast(getString(R.string.scho_data_error));
			finish();
			return;
		}
		
		initView();
		
		// Text size level comes from user setting V4U034 (default 0) and applies to the title,
		// intro and detail text.
		TextSizeHelper.setSizeLevel(UserSession.getInt("V4U034", 0));
		TextSizeHelper.apply(this.mTvCourseTitle);
		TextSizeHelper.apply(this.mTvCourseIntro);
		TextSizeHelper.apply(this.mTvCourseDetail);
		
		// The section arguments are read before loading, so sectionId2 and the previous/next
		// buttons are ready for the content.
		initSectionArgs();
		initCommentState();
		bindDownloadService();
		reloadCourseInfo();
	}

	
	/**
	 * Binds DownloadService with flag 1, Context.BIND_AUTO_CREATE, so the service starts if
	 * needed. The binder arrives later in onServiceConnected, and onDestroy unbinds through
	 * mDownloadConnection.
	 */
	public final void bindDownloadService()
	{
		mDownloadConnection = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				CourseInfoActivity.setDownloadBinder(CourseInfoActivity.this, (DownloadService.DownloadBinder) service);
			}
			
			@Override
			public void onServiceDisconnected(ComponentName name) {}
		};
		bindService(new Intent(this, DownloadService.class), this.mDownloadConnection, 1);
	}

	
	/**
	 * For a long-image course with a resource URL, checkResource looks for a local copy; success
	 * swaps resUrl to it, and both outcomes load the image through setupCoverImage. Without a URL
	 * the image view hides.
	 */
	public final void checkResourceImage()
	{
		if (!TextUtils.isEmpty(this.mCourseVo.getResUrl())) {
			AccountManager.checkResource(this.context, this.mCourseId, new AccountManager.ResourceCallback()
			{
				@Override
				public void onFailed()
				{
					CourseInfoActivity.onFinishedSync(CourseInfoActivity.this);
				}
				
				@Override
				public void onResult(boolean success, String url)
				{
					if (success) {
						CourseInfoActivity.getCourseVo(CourseInfoActivity.this).setResUrl(url);
					}
					CourseInfoActivity.onFinishedSync(CourseInfoActivity.this);
				}
			});
			return;
		}
		mLongImageView.setVisibility(View.GONE);
	}

	
	/**
	 * Configures the bottom bar for the course: comment input or disabled hint, like button
	 * (rating block off and config key V4M014 on), favourite (V4M013), share (shareFlag 1, 3 or
	 * 4), progress icon and download (V4M015 and a downloadable type).
	 */
	public final void updateActionButtons()
	{
		if (mCommentDisabled) {
			mCommentHintText = getString(R.string.course_info_activity_084);
			mTvCommentHint.setHint(getString(R.string.course_info_activity_084));
			mLayoutComment.setVisibility(View.GONE);
			mLayoutCourseComment.setVisibility(View.GONE);
			// The hint stays clickable with comments off so onClick can show why commenting is
			// unavailable.
			mTvCommentHint.setOnClickListener(this);
			this.mListView.setLoadMoreAble(false);
		} else {
			mCommentHintText = getString(R.string.scho_comment_input_hint);
			mTvCommentHint.setHint(getString(R.string.scho_comment_input_hint));
			mLayoutComment.setVisibility(View.VISIBLE);
			mLayoutCourseComment.setVisibility(View.VISIBLE);
			mLayoutComment.setOnClickListener(this);
			mTvCommentHint.setOnClickListener(this);
			// A saved draft for this course is shown in place of the hint.
			DraftUtils.showDraft(mTvCommentHint, mCourseId + "");
		}
		
		if (mShowGrade) {
			mLayoutLike.setVisibility(View.GONE);
		}
		else {
			if (ConfigManager.getBoolean("V4M014", true)) {
				mLayoutLike.setVisibility(View.VISIBLE);
				mLayoutLike.setOnClickListener(this);
				mIvLike.setSelected(mCourseVo.isHasAppraised());
				// The like count arrives as a string and is parsed; setTextStyle caps it at 9999+.
				setTextStyle(mTvLikeNumber, Integer.parseInt(mCourseVo.getAppraiseNum()));
				mTvLikeNumber.setTextColor(ContextCompat.getColor(context, mCourseVo.isHasAppraised() ? R.color.v4_sup_ffb300 : R.color.v4_text_666666));
				
			} else {
				mLayoutLike.setVisibility(View.GONE);
			}
		}
		
		if (ConfigManager.getBoolean("V4M013", true)) {
			mLayoutCollect.setVisibility(View.VISIBLE);
			mLayoutCollect.setOnClickListener(this);
			if (mCourseVo.isHasFavrited()) {
				mIvCollect.setSelected(true);
			} else {
				mIvCollect.setSelected(false);
			}
		} else {
			mLayoutCollect.setVisibility(View.GONE);
		}
		
		final int shareFlag = mCourseVo.getShareFlag();
		// Only these share flags show the share button and the space beside it.
		if ((shareFlag == 1) || (shareFlag == 3) || (shareFlag == 4)) {
			mHeaderIvRight.setVisibility(View.VISIBLE);
			mHeaderIvRight.setOnClickListener(this);
			mHeaderLeftSpace.setVisibility(View.VISIBLE);
		} else {
			mHeaderIvRight.setVisibility(View.GONE);
			mHeaderLeftSpace.setVisibility(View.GONE);
		}
		
		mIvReadProgress.setOnClickListener(this);
		if (ConfigManager.getBoolean("V4M015", true)) {
			if (ViewUtils.isEmptyText(mCourseVo.getResTypeId())) {
				mLayoutDownload.setVisibility(View.GONE);
			} else {
				final int j = Integer.parseInt(mCourseVo.getResTypeId());
				// Downloadable types match onDownloadClicked: 1, 2, 3, 4, 5 and 9.
				if ((j == 1) || (j == 2) || (j == 3) || (j == 4) || (j == 5) || (j == 9)) {
					mIvDownload.setSelected(false);
					// The icon starts selected only when the course can be downloaded and a local
					// download record exists.
					if ((DownloadChecker.canDownload(mCourseVo)) && (OrmDbManager.queryDownload(mCourseId) != null)) {
						mIvDownload.setSelected(true);
					}
					mLayoutDownload.setVisibility(View.VISIBLE);
					mLayoutDownload.setOnClickListener(this);
				} else {
					mLayoutDownload.setVisibility(View.GONE);
				}
			}
		} else {
			mLayoutDownload.setVisibility(View.GONE);
		}
		
		mLayoutBottom.setVisibility(View.VISIBLE);
	}

	
	/**
	 * On every scroll: moves the sticky comment tabs, updates title and tab strip, and for section
	 * launches shows or hides the previous/next bar by direction. At the top the bar shows; with
	 * the same first item, a rising top hides it and a falling top shows it; a later first item
	 * hides it and an earlier one shows it.
	 */
	public final void setListScrollListener()
	{
		mListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			public int lastFirstVisibleItem = 0;
			public int lastTop              = 0;
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				CourseInfoActivity.invokeRefreshControls(CourseInfoActivity.this);
				CourseInfoActivity.invokeLoadSections(CourseInfoActivity.this);
				
				if (CourseInfoActivity.getLastSectionId(CourseInfoActivity.this) > 0L)
				{
					if (CourseInfoActivity.getContentView(CourseInfoActivity.this).getTop() == 0)
					{
						CourseInfoActivity.invokeSetControlVisible(CourseInfoActivity.this, true);
					}
					else
					{
						// Example: lastTop -40 and now -90 on the same first item → content moved
						// up → bar hides.
						int top = CourseInfoActivity.getListView(CourseInfoActivity.this).getChildAt(0).getTop();
						if (lastFirstVisibleItem == firstVisibleItem)
						{
							if (lastTop > top)
							{
								CourseInfoActivity.invokeSetControlVisible(CourseInfoActivity.this, false);
							} else if (lastTop < top)
							{
								CourseInfoActivity.invokeSetControlVisible(CourseInfoActivity.this, true);
							}
						}
						else
						{
							if (lastFirstVisibleItem < firstVisibleItem)
							{
								CourseInfoActivity.invokeSetControlVisible(CourseInfoActivity.this, false);
							}
							else
							{
								CourseInfoActivity.invokeSetControlVisible(CourseInfoActivity.this, true);
							}
							lastFirstVisibleItem = firstVisibleItem;
						}
						lastTop = top;
					}
				}
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
		});
	}

	
	/**
	 * With a resource URL, looks for a downloaded package; on success it unzips next to the file
	 * and, when files came out, points resUrl at internal cache /offline/<courseId>. An
	 * IOException keeps the online URL. Both outcomes build the viewer with setupPptViewer;
	 * without a URL the block hides.
	 */
	public final void checkCourseMaterial()
	{
		if (!TextUtils.isEmpty(this.mCourseVo.getResUrl())) {
			AccountManager.checkResource(this.context, this.mCourseId, new AccountManager.ResourceCallback()
			{
				@Override
				public void onFailed()
				{
					CourseInfoActivity.onResumeRefresh(CourseInfoActivity.this);
				}
				
				@Override
				public void onResult(boolean success, String path)
				{
					if (success) {
						try
						{
							File localFile = new File(path);
							// Example: course 123 → resUrl becomes <internal cache
							// dir>/offline/123, from which the page images are read as
							// resUrl/1.jpg and onwards.
							if (!ViewUtils.isEmptyList(ZipUtils.unzip(localFile
									.getAbsoluteFile(), localFile.getParent(), ""))) {
								String offlinePath = FileUtils.getInternalCacheDir() + "/offline" + File.separator
										+ CourseInfoActivity.getLastSyncTime(CourseInfoActivity.this);
								CourseInfoActivity.getCourseVo(CourseInfoActivity.this).setResUrl(offlinePath);
							}
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					CourseInfoActivity.onResumeRefresh(CourseInfoActivity.this);
				}
			});
			return;
		}
		mLayoutCourseMaterial.setVisibility(View.GONE);
	}

	
	/**
	 * Same offline check and unzip as checkCourseMaterial, but both outcomes build the viewer with
	 * setupPdfViewer; without a URL this block hides.
	 */
	public final void checkCourseWare()
	{
		if (!TextUtils.isEmpty(this.mCourseVo.getResUrl())) {
			AccountManager.checkResource(this.context, this.mCourseId, new AccountManager.ResourceCallback()
			{
				@Override
				public void onFailed()
				{
					CourseInfoActivity.invokeLoadDescription(CourseInfoActivity.this);
				}
				
				@Override
				public void onResult(boolean success, String path)
				{
					if (success) {
						try
						{
							File localFile = new File(path);
							if (!ViewUtils.isEmptyList(ZipUtils.unzip(localFile
									.getAbsoluteFile(), localFile.getParent(), ""))) {
								String offlinePath = FileUtils.getInternalCacheDir() + "/offline" + File.separator
										+ CourseInfoActivity.getLastSyncTime(CourseInfoActivity.this);
								CourseInfoActivity.getCourseVo(CourseInfoActivity.this).setResUrl(offlinePath);
							}
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					CourseInfoActivity.invokeLoadDescription(CourseInfoActivity.this);
				}
			});
			return;
		}
		mLayoutCourseWare.setVisibility(View.GONE);
	}

	
	/**
	 * Shows a bottom popup for four seconds with ring, percentage and remaining study time. It
	 * needs course, progress and a live screen; the view is inflated once and reused.
	 */
	public final void showReadProgressPopup()
	{
		if ((this.mCourseVo != null) && (this.mProgressVo != null) && (!isActivityGone()))
		{
			if (this.mReadProgressPopup == null)
			{
				View localContainerView = LayoutInflater.from(context).inflate(R.layout.course_read_progress_popup, null);
				
				mReadProgressContent = ((LinearLayout) findViewIn(localContainerView, R.id.mReadProgressContent));
				mReadProgressView = ((V4_RoundProgressView) findViewIn(localContainerView, R.id.mReadProgressView));    //圆圈进度
				mTvReadProgress = ((TextView) findViewIn(localContainerView, R.id.mTvReadProgress));
				mTvReadState = ((TextView) findViewIn(localContainerView, R.id.mTvReadState));
				mTvGetCredits = ((TextView) findViewIn(localContainerView, R.id.mTvGetCredits));
				
				mReadProgressPopup = PopupFactory.create(context, localContainerView, -1, -2);
				mReadProgressPopup.setOutsideTouchable(false);
				mReadProgressPopup.setFocusable(false);
			}
			// A call while the popup is showing changes nothing; refreshReadProgress dismisses it
			// first to redraw.
			if (mReadProgressPopup.isShowing()) { return; }
			
			if (mProgressVo.isDone())
			{
				// A done course shows a full ring and 100% whatever progressPercent says.
				mReadProgressView.setRoundProgress(100);
				mTvReadProgress.setText("100%");
				mTvReadState.setText(getString(R.string.course_info_activity_104));
				// With scoreShowContents the credits line appears and the state text drops from 13
				// sp to 12 sp.
				if (TextUtils.isEmpty(mCourseVo.getScoreShowContents()))
				{
					mTvGetCredits.setVisibility(View.GONE);
					mTvReadState.setTextSize(13.0F);
				}
				else
				{
					mTvGetCredits.setVisibility(View.VISIBLE);
					mTvGetCredits.setText(getString(R.string.course_info_activity_107, new Object[] {mCourseVo.getScoreShowContents()}));
					mTvReadState.setTextSize(12.0F);
				}
			}
			else
			{
				mReadProgressView.setRoundProgress(mProgressVo.getProgressPercent());
				mTvReadProgress.setText(mProgressVo.getProgressPercent() + "%");
				// Remaining required time in ms; example: required 600000, cumulative 450000 →
				// 150000, shown as 150 s. The time texts use at least 1 s, even for zero or
				// negative values.
				int i = mProgressVo.getRequireDuration() - mProgressVo.getVsCumulativeDuration();
				// Text 105 when isRequireExercisePassed is false or isExercisePassed is true;
				// otherwise 109 once the time is used up, else 108 with the time left.
				if ((!mProgressVo.isRequireExercisePassed()) || (mProgressVo.isExercisePassed())) {
					mTvReadState.setText(getString(R.string.course_info_activity_105, new Object[] {DateUtils.formatDuration(context, Math.max(1, i / 1000))}));
				} else if (i <= 0) {
					mTvReadState.setText(getString(R.string.course_info_activity_109));
				} else {
					mTvReadState.setText(getString(R.string.course_info_activity_108, new Object[] {DateUtils.formatDuration(context, Math.max(1, i / 1000))}));
				}
				if (TextUtils.isEmpty(mCourseVo.getScoreShowContents()))
				{
					mTvGetCredits.setVisibility(View.GONE);
					mTvReadState.setTextSize(13.0F);
				}
				else
				{
					mTvGetCredits.setVisibility(View.VISIBLE);
					mTvGetCredits.setText(getString(R.string.course_info_activity_106, new Object[] {mCourseVo.getScoreShowContents()}));
					mTvReadState.setTextSize(12.0F);
				}
			}
			updateProgressRing();
			mIvReadProgress.setVisibility(View.VISIBLE);
			// The y offset lifts the popup 62dp plus the
			// navigation bar height, so it sits above the bottom action bar instead of covering
			// it.
			mReadProgressPopup.showAtLocation(mLayoutRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ViewUtils.dp2px(context, 62.0F) + ViewUtils.getNavigationBarHeight(this));
			
			// A dismiss pending from an earlier show is removed so the new popup gets the full
			// four seconds.
			if (mHidePopupRunnable != null) {
				mLayoutRoot.removeCallbacks(mHidePopupRunnable);
			}
			// 4秒后自动关闭进度弹窗
			mHidePopupRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					CourseInfoActivity.getPopupWindow(CourseInfoActivity.this).dismiss();
					CourseInfoActivity.setHideRunnable(CourseInfoActivity.this, null);
				}
			};
			mLayoutRoot.postDelayed(mHidePopupRunnable, 4000L);
		}
	}

	
	/**
	 * Shows recommendations when the list is non-empty and appends tab 1003; appends the comment
	 * tab 1004 unless comments are off; then rebuilds the tab strip from the shared lists.
	 */
	public final void showRecommendList(List<RecommendCourseVo> list)
	{
		if (ViewUtils.isEmptyList(list)) {
			mLayoutRecommend.setVisibility(View.GONE);
		} else {
			RecommendCourseAdapter recommendCourseAdapter = new RecommendCourseAdapter(context, list);
			mRecommendListView.setAdapter(recommendCourseAdapter);
			mLayoutRecommend.setVisibility(View.VISIBLE);
			mTabKeys.add(Integer.valueOf(1003));
			mTabNames.add(getString(R.string.course_info_activity_081));
		}
		if (!mCommentDisabled) {
			mTabKeys.add(Integer.valueOf(1004));
			mTabNames.add(getString(R.string.course_info_activity_082));
		}
		initTabSelector();
	}


    /**
     * For resource type 2: fits the page to the width, turns zoom off, sends http links to
     * WebActivity, then loads the description.
     */
    public final void initWebView() {
        WebSettings s = webView.getSettings();
        s = webView.getSettings();
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        s.setUseWideViewPort(true);
        //缩放到合适大小
        s.setLoadWithOverviewMode(true);
        s.setBuiltInZoomControls(false);
        s.setDisplayZoomControls(false);
        s.setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    WebActivity.start(getWebLinkContext(CourseInfoActivity.this), new WebParams(url).setLinkMode(true));
                }
                // Returning true for every URL keeps the embedded view on its page; non-http links
                // go nowhere.
                return true;
            }
        });
        showLoading();
        loadCourseDescription();
    }


    /** 读取章节参数，设置上一节、下一节按钮 */
    public final void initSectionControl() {
        // A missing extras bundle is treated as all defaults.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        sectionId = extras.getLong("sectionId", 0L);
        boolean isFirstSection = extras.getBoolean("isFirstSection");
        boolean isLastSection = extras.getBoolean("isLastSection");
        int courseCount = extras.getInt("courseCount");
        int courseIndex = extras.getInt("courseIndex");
        // A button is disabled only when its first/last flag is set and courseIndex is at that
        // end; example: isFirstSection true and courseIndex 1 → previous disabled, courseIndex 2 →
        // enabled.
        updateSectionControl(courseIndex, courseCount, !isFirstSection || courseIndex != 1, !isLastSection || courseIndex != courseCount);
        // The bar shows only for section launches.
        if (sectionId > 0L) {
            layoutControl.setVisibility(View.VISIBLE);
        }
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }


    /**
     * Builds the sticky tab strip from recommendNames, or hides it when there are fewer than two
     * tabs. A tap sets skipTabSync so the following scroll keeps the choice, then scrolls to the
     * section of that tab key; unknown keys clear the flag. Reselecting a tab scrolls again.
     */
    public final void initTabSelector() {
        /* Tab滚动布局 */
        if (recommendIds.size() < 2) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabSelector.setItems(ViewUtils.toArray(recommendNames), null, new V4_TabSelectorView_Second.OnTabSelectListener() {
                @Override
                public void onTabSelected(int selectorPos) {
                    // The position must fall inside the key list before it is used as an index.
                    if (selectorPos >= 0 && selectorPos < getTabTypes(CourseInfoActivity.this).size()) {
                        setTabSelected(CourseInfoActivity.this, true);
                        switch (getTabTypes(CourseInfoActivity.this).get(selectorPos)) {
                            case 1001:
                                switchTabContent(CourseInfoActivity.this, getFirstTabView(CourseInfoActivity.this));
                                break;
                            case 1002:
                                switchTabContent(CourseInfoActivity.this, getSecondTabView(CourseInfoActivity.this));
                                break;
                            case 1003:
                                switchTabContent(CourseInfoActivity.this, getThirdTabView(CourseInfoActivity.this));
                                break;
                            case 1004:
                                switchTabContent(CourseInfoActivity.this, getFourthTabView(CourseInfoActivity.this));
                                break;
                            default:
                                setTabSelected(CourseInfoActivity.this, false);
                        }
                    }
                }

                @Override
                public void onTabReselected(int position) {
                    onTabSelected(position);
                }
            });
        }
    }


    /** 课程学习入口 */
    public final void initStudyEntry() {
        // Wires the study link row (controlDivider is linkLayout). courseType 3 first asks the
        // server and uses the reply as the page URL; other types open resUrl. Both record
        // studyStartTime on the first entry and open WebActivity in course mode with progress flag
        // 0, course id and start time.
        controlDivider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCourseVo(CourseInfoActivity.this).getCourseType() == 3) {
                    showLoading();
                    // CourseVo's course id is a string and is parsed to a long for this request.
                    ApiRequests.reportParams(1, Long.parseLong(getCourseVo(CourseInfoActivity.this).getCourseId()), "", new PagedJsonCallback() {
                        @Override
                        public void onListResult(String result, int totalCount, String paramString) {
                            dismissLoading();
                            if (getStudyStartTime(CourseInfoActivity.this) < 0) {
                                setStudyStartTime(CourseInfoActivity.this, new DateTime().getMillis());
                            }
                            WebParams webParams = new WebParams(result, getCourseVo(CourseInfoActivity.this).getTitle());
                            webParams.setCourseMode(true);
                            webParams.setProgressFlag("0").setCourseId(getCourseVo(CourseInfoActivity.this).getCourseId()).setStartTime(getStudyStartTime(CourseInfoActivity.this));
                            WebActivity.start(getElecStudyContext(CourseInfoActivity.this), webParams);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            dismissLoading();
                            showStudyUrlError(CourseInfoActivity.this, errorMsg);
                        }
                    });
                } else {
                    if (getStudyStartTime(CourseInfoActivity.this) < 0) {
                        setStudyStartTime(CourseInfoActivity.this, new DateTime().getMillis());
                    }
                    WebParams webParams = new WebParams(getCourseVo(CourseInfoActivity.this).getResUrl(), getCourseVo(CourseInfoActivity.this).getTitle());
                    webParams.setCourseMode(true);
                    webParams.setProgressFlag("0").setCourseId(getCourseVo(CourseInfoActivity.this).getCourseId()).setStartTime(getStudyStartTime(CourseInfoActivity.this));
                    WebActivity.start(getStudyContext(CourseInfoActivity.this), webParams);
                }
            }
        });
        controlDivider.setVisibility(View.VISIBLE);

        ImageLoader.load(miniIcon, courseVo.getMiddleIcon());
        AccountManager.applyIconStyle(miniIcon);
    }


    /** 根据不同资源尺寸初始化播放器区域高度 */
    public final void initVideoPlayer() {
        // Prepares the video course (type 1) without playing: ratio 345:450 for sources taller
        // than wide, else 345:194, the player hidden behind cover and play button, dragging locked
        // unless allowed, and playback events tied to tracking, the recorder, the wake lock and
        // saved positions. Playback starts from the play button.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        // Example: 720 wide by 1280 high → 345:450; 1280 by 720 or equal sides → 345:194.
        if (courseVo.getResHeight() > courseVo.getResWidth()) {
            set.setDimensionRatio(R.id.mLayoutVideoContent, "345:450");
        } else {
            set.setDimensionRatio(R.id.mLayoutVideoContent, "345:194");
        }
        set.applyTo(constraintLayout);
        videoPlayer.markNotStarted();
        videoPlayer.setVisibility(View.GONE);
        videoPlayer.setGestureEnable(false);
        videoPlayer.setSpeedVisible(true);
        videoPlayer.setCanSwitchProgress(canSwitchProgress || courseVo.isHasReaded());/* 可拖拽，时间判定 */
        videoPlayer.setVideoCallback(new TXVideoPlayer.VideoCallback() {
            @Override
            public void onSeekBegin() {
                super.onSeekBegin();
                // Each seek start shows hint text 024.
                showVideoToast(CourseInfoActivity.this, getString(R.string.course_info_activity_024));
            }

            @Override
            public void onResumed() {
                //继续
                super.onResumed();
                CourseTimeTracker.resumeTracking(getCourseVo(CourseInfoActivity.this).getCourseId(), getStudyStartTime(CourseInfoActivity.this));
                getTimeRecorder(CourseInfoActivity.this).reset();
                getTimeRecorder(CourseInfoActivity.this).start();
                if (getWakeLock(CourseInfoActivity.this) != null) {
                    getWakeLock(CourseInfoActivity.this).acquire();
                }
                logVideoResume(CourseInfoActivity.this, "课程详情", "视频继续");
            }

            @Override
            public void onPaused() {
                //暂停
                super.onPaused();
                CourseTimeTracker.pauseTracking(getCourseVo(CourseInfoActivity.this).getCourseId(), getStudyStartTime(CourseInfoActivity.this));
                getTimeRecorder(CourseInfoActivity.this).reset();
                getTimeRecorder(CourseInfoActivity.this).pause();
                // The paused position is saved in ms (playback time × 1000), keyed by the video
                // URL, for showFullWatchJumpIfNeeded; example: paused at 95 → 95000.
                VideoUtils.saveProgress(getVideoPlayer(CourseInfoActivity.this).getVideoResourcesUrl(), getVideoPlayer(CourseInfoActivity.this).getCurrentPlaybackTime() * 1000);
                if (getWakeLock(CourseInfoActivity.this) != null) {
                    getWakeLock(CourseInfoActivity.this).release();
                }
                logVideoPause(CourseInfoActivity.this, "课程详情", "视频暂停");
            }

            @Override
            public void onEnded() {
                //完成
                super.onEnded();
                CourseTimeTracker.pauseTracking(getCourseVo(CourseInfoActivity.this).getCourseId(), getStudyStartTime(CourseInfoActivity.this));
                getTimeRecorder(CourseInfoActivity.this).reset();
                getTimeRecorder(CourseInfoActivity.this).pause();
                // An ended video saves 0, so reopening it offers no jump.
                VideoUtils.saveProgress(getVideoPlayer(CourseInfoActivity.this).getVideoResourcesUrl(), 0);
                if (getWakeLock(CourseInfoActivity.this) != null) {
                    getWakeLock(CourseInfoActivity.this).release();
                }
                logVideoEnd(CourseInfoActivity.this, "课程详情", "视频结束");
            }

            @Override
            public void onStarted() {
                //开始
                onVideoPlayStarted(CourseInfoActivity.this);
                // Starting playback restarts the recorder and stores the URL in playUrl.
                getTimeRecorder(CourseInfoActivity.this).reset();
                getTimeRecorder(CourseInfoActivity.this).start();
                recordVideoUrl(CourseInfoActivity.this, getVideoPlayer(CourseInfoActivity.this).getVideoResourcesUrl());
                logVideoPlay(CourseInfoActivity.this, "课程详情", "播放视频");
            }

            @Override
            public void onSpeedChanged(float oldSpeed, float newSpeed) {
                super.onSpeedChanged(oldSpeed, newSpeed);
                CourseTimeTracker.recordSpeedChange(getCourseVo(CourseInfoActivity.this).getCourseId(), getStudyStartTime(CourseInfoActivity.this), newSpeed);
                logSpeedChange(CourseInfoActivity.this, "视频播放", "切换倍速 " + newSpeed);
            }
        });
        videoPlayer.setTXVideoPlayerListener(new PlaybackListener() {
            @Override
            public boolean onFullScreenChanged(boolean fullScreen) {
                // Full-screen changes move the player view through enterFullScreen or
                // exitVideoFullScreen.
                if (fullScreen) enterFullScreen(CourseInfoActivity.this);
                else exitFullScreen(CourseInfoActivity.this);
                return true;
            }

            @Override
            public void onDragEnd(boolean dragEnd) {
            }
        });
        /* 首次点击先查询离线视频，之后直接播放 */
        navigationSpace.setOnClickListener(new View.OnClickListener() {
            // The flag belongs to this listener, so only the first tap waits for the offline
            // lookup; later taps play the online URL.
            public boolean isPlayVideo = false;

            @Override
            public void onClick(View v) {
                if (isPlayVideo) {
                    playVideo(CourseInfoActivity.this, AccountManager.getPlayUrl(getCourseVo(CourseInfoActivity.this)));
                    return;
                }
                isPlayVideo = true;
                AccountManager.checkOfflineVideo(getOfflineContext(CourseInfoActivity.this), getOfflineSource(CourseInfoActivity.this), new AccountManager.ResultCallback() {
                    @Override
                    public void onFailed() {
                        playOnlineVideo(CourseInfoActivity.this, AccountManager.getPlayUrl(getCourseVo(CourseInfoActivity.this)));
                    }

                    @Override
                    public void onResult(boolean isOnLine, String url) {
                        // When isOnLine is true the returned url replaces resUrl and plays, logged
                        // as the offline case; otherwise, as on failure, the online URL goes
                        // through playOnlineVideo.
                        if (isOnLine) {
                            getCourseVo(CourseInfoActivity.this).setResUrl(url);
                            playVideo(CourseInfoActivity.this, url);
                            logOfflineVideo(CourseInfoActivity.this, "课程详情", "离线视频");
                        } else {
                            playOnlineVideo(CourseInfoActivity.this, AccountManager.getPlayUrl(getCourseVo(CourseInfoActivity.this)));
                        }
                    }
                });
            }
        });
        ImageLoader.load(coverIcon, courseVo.getMiddleIcon());
        coverIcon.setVisibility(View.VISIBLE);
        // getMediaSecond is formatted by DateUtils.formatSeconds for the cover label; 0 or less
        // hides it.
        long surplusTime = courseVo.getMediaSecond();
        if (surplusTime > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(DateUtils.formatSeconds(surplusTime));
        } else {
            countView.setVisibility(View.GONE);
        }
        navigationSpace.setVisibility(View.VISIBLE);
        constraintLayout.setVisibility(View.VISIBLE);
    }


    /** WebView加载课程HTML内容 */
    public final void loadHtmlContent() {
        // For resource type 6: loads resUrl + "/" + resName + ".html" after copying the session
        // cookies for that URL; example: resUrl …/pkg and resName index → …/pkg/index.html. Zoom
        // is off, and http links open in WebActivity.
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pages may load http resources into an https page on API 21+.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error stops the load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    WebActivity.start(getHtmlLinkContext(CourseInfoActivity.this), new WebParams(url).setLinkMode(true));
                }
                return true;
            }
        });
        String html = courseVo.getResUrl() + "/" + courseVo.getResName() + ".html";
        // Cookies are set before loadUrl so the first request already carries them.
        handleHtmlUrl(html);
        webView.loadUrl(html);
        contentLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Entry path: loadStudyProgress with isExamTime true continues into loadCourseDetail.
     */
    public final void reloadCourseInfo() {
        showLoading();
        loadStudyProgress(true, "");
    }


    /** 金币购买课程 */
    public final void purchaseCourse(String payType) {
        // Buys the course with coins (type GMKC); payType is the price string handleCourseState
        // received. SUCCESS loads the course content, NO_ENOUGH_MONEY shows the tip dialog, and
        // any other result only dismisses the loading indicator.
        showLoading();
        ApiRequests.rewardCoins("GMKC", courseVo.getCourseId(), courseVo.getTitle(), payType, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int totalCount, String paramString) {
                dismissLoading();
                if (ViewUtils.isSame("SUCCESS", result)) {
                    onPurchaseSuccess(CourseInfoActivity.this);
                } else if (result.equals("NO_ENOUGH_MONEY")) {
                    onNotEnoughMoney(CourseInfoActivity.this);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showPurchaseError(CourseInfoActivity.this, errorMsg);
                // A failed purchase on a launch without a section closes the screen.
                if (getEntrySectionId(CourseInfoActivity.this) == 0L) {
                    finish();
                }
            }
        });
    }


    /**
     * Called after every list reply: ends refresh and load-more animations and sizes the empty
     * view.
     */
    public final void refreshBottomBar() {
        dismissLoading();
        // 下拉刷新完毕
        listView.finishRefresh();

        listView.finishLoadMore();

        // With comments off the empty view hides instead of filling the screen.
        if (commentDisabled) {
            listView.hideEmptyView();
        } else {
            listView.fitEmptyViewToScreen();
        }
    }


    /**
     * Called by the adapter with a row position. The selected tab decides the list: comment rows
     * go to deleteCourseComment, question rows to deleteCourseQuestion. Rows of another type are
     * ignored, and the row, count and labels change only after the server confirms.
     */
    @Override
    public void onDeleteAt(final int position) {

        if (numberView.isSelected()) {
            /* 评论数据删除 */
            if (commentList.get(position) instanceof NewRootCommentVo) {
                ApiRequests.deleteCourseComment(String.valueOf(((NewRootCommentVo) commentList.get(position)).getCommentId()), new PagedJsonCallback() {
                    @Override
                    public void onListResult(String result, int totalCount, String paramString) {
                        showCommentDeleteToast(CourseInfoActivity.this, getString(R.string.course_info_activity_034));
                        // position was captured when the request started, so the list must not
                        // change before the reply; the count never drops below 0.
                        getCommentList(CourseInfoActivity.this).remove(position);
                        decreaseCommentCount(CourseInfoActivity.this);
                        setCountText(CourseInfoActivity.this, getCommentCountView(CourseInfoActivity.this), getCommentCount(CourseInfoActivity.this));
                        setCountText(CourseInfoActivity.this, getFloatCommentCountView(CourseInfoActivity.this), getCommentCount(CourseInfoActivity.this));
                        getCommentAdapter(CourseInfoActivity.this).notifyDataSetChanged();
                        getListView(CourseInfoActivity.this).fitEmptyViewToScreen();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        showCommentDeleteError(CourseInfoActivity.this, errorMsg);
                    }
                });
            }
        } else {
            /* 提问数据删除 */
            if (noteList.get(position) instanceof CourseQuestionVo) {
                ApiRequests.deleteCourseQuestion(((CourseQuestionVo) noteList.get(position)).getQuestionId(), new PagedJsonCallback() {
                    @Override
                    public void onListResult(String result, int totalCount, String paramString) {
                        showQuestionDeleteToast(CourseInfoActivity.this, getString(R.string.course_info_activity_034));
                        getQuestionList(CourseInfoActivity.this).remove(position);
                        decreaseQuestionCount(CourseInfoActivity.this);
                        setCountText(CourseInfoActivity.this, getQuestionCountView(CourseInfoActivity.this), getQuestionCount(CourseInfoActivity.this));
                        getCommentAdapter(CourseInfoActivity.this).notifyDataSetChanged();
                        getListView(CourseInfoActivity.this).fitEmptyViewToScreen();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        showQuestionDeleteError(CourseInfoActivity.this, errorMsg);
                    }
                });
            }
        }
    }


    /**
     * 根据评论头部位置切换吸顶评论栏
     */
    public final void refreshCommentList() {
        // Keeps the comment tabs reachable while scrolling: when the in-list holder
        // (floatCommentParent) has moved above the fixed container, floatCommentLayout moves into
        // the container, and it moves back when the holder returns. Window coordinates make both
        // positions comparable, and each move happens only while the source still holds the tabs.
        if (commentHeadLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] tabLocation = new int[2];
        floatCommentParent.getLocationInWindow(tabLocation);
        int tabY = tabLocation[1];
        floatCommentContainer.getLocationInWindow(tabLocation);
        int listTop = tabLocation[1];
        // Example: holder at y 120, container at y 200 → the holder scrolled past, so the tabs are
        // pinned.
        if (tabY < listTop) {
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
        // Posts txt for courseId through submitCourseComment; refreshStudyRecord uses it for a new
        // post while the question tab is selected.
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
                // On success the draft, keyed by course id, is deleted before the dialog closes.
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
                // applyViewVisibility with true also reloads page 1 of the current tab.
                CourseInfoActivity.applyViewVisibility(activity, CourseInfoActivity.getPreviewView(activity), true);
            }
        });
    }


    /**
     * 检查相机权限
     */
    public final void requestCameraPermission(ActionCallback cb) {
        // Requests CAMERA with the loading indicator up. A grant sets isInit and runs cb, or only
        // dismisses loading when cb is null; a denial dismisses loading and pauses any playing
        // video or audio.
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
        // Chooses how to enter the course from a state code: NPCR and PBCR load the content, PNCR
        // asks whether to buy and closes the screen on cancel. The second argument is the price
        // string from the callers (invokeLoadNotes passes null); an empty one forces NPCR.
        // autoPlay is false only for the purchase prompt.
        autoPlay = true;
        if (TextUtils.isEmpty(courseId)) {
            catalogueCode = "NPCR";
        }
        switch (catalogueCode) {
            case "NPCR":
            case "PBCR":
                refreshCourseContent();
                break;
            case "PNCR":
                autoPlay = false;
                // 显示确认提示
                new ConfirmDialog(this, getString(R.string.course_info_activity_022, courseId, courseName), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onSure(boolean isLock) {
                        // Confirming buys with the price string through invokeSetTitle →
                        // purchaseCourse.
                        CourseInfoActivity.invokeSetTitle(CourseInfoActivity.this, courseId);
                    }

                    @Override
                    public void onCancel(boolean isLock) {
                        CourseInfoActivity.this.finish();
                    }
                }).nonCancelable(true).show();
                break;
            default:
                break;
        }
    }


    /**
     * 处理音频播放切换
     */
    public final void toggleMediaPlayback(String mediaUrl) {
        // If audio is already playing, it is stopped and then mediaUrl is played, which handles
        // switching tracks. A paused player resumes where it left off. Otherwise mediaUrl is
        // played from the start.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop();
            mediaPlayer.play(mediaUrl);
        } else if (mediaPlayer.isPaused()) {
            mediaPlayer.resume();
        } else {
            mediaPlayer.play(mediaUrl);
        }
    }


    /**
     * 加载活动信息（只执行一次）
     */
    public final void startCourseLoad() {
        // Returns at once after the first call because chapterLocked is only cleared in
        // initParams; after a section switch the raffle that resetCourseView hid is not set up
        // again.
        if (chapterLocked) {
            return;
        }
        chapterLocked = true;
        // A fromType of exactly 4 with an activity id (opened from an activity) picks the
        // lottery-info flow; every other course, a banner's or a task's too, goes to loadRaffle.
        if (fromType == 4 && activityId != null) {
            loadLotteryInfo();
        } else {
            loadRaffle();
        }
    }


    /**
     * 播放在线视频
     */
    public final void playOnlineVideo(String videoUrl) {
        // Without a connection it asks before playing, and plays only on confirm; connected, it
        // plays at once. Both log the online-video event.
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
     * Inflates the list header and finds each header widget once; bindHeaderAliases then copies
     * them into the other field names. It must run before bindCourseDetails and initCommentList,
     * which use these fields.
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
        // The submit-rating text takes the theme colour.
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
        // Full-width footer spacer, 50 dp high, white.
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
        // The aliases must exist before the selections below, which read numberView, actionText
        // and the filter fields; all three pass false, so they select hot sort, comment tab and
        // all filter without loading.
        bindHeaderAliases();
        setTabVisible(filterHotText, false);
        setTabActive(tabCommentLayout, false);
        selectTab(questionFilterAllText, false);
    }


    /**
     * 获取活动详情
     */
    public final void loadLotteryInfo() {
        // Activity raffle (type HD) for activityCode. When info arrives, the raffle button gets a
        // handler: an unread course only shows a toast, a read one joins the lottery and opens
        // LotteryDialog, which hides the button when the wheel starts. The button shows static for
        // unread courses and animated for read ones.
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
        // Hides the cover and play button and starts mp4Url in the embedded player.
        videoPlayLayout.setVisibility(View.GONE);
        coverIcon.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.playUrl(mp4Url, null);
    }


    /**
     * 加载课程抽奖信息
     */
    public final void loadRaffle() {
        // Course raffle (type KC) for courseId2, the same pattern as loadLotteryInfo: the course
        // must be read first, then startLottery opens RaffleDialog and the animation stops when it
        // closes.
        ApiRequests.fetchLotteryInfo("KC", "" + courseId2, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                CourseInfoActivity.showLotteryInfoError(CourseInfoActivity.this, message);
            }

            @Override
            public void onListResult(String result, int code, String message) {
                LotteryInfoVo vo = JsonUtils.fromJson(result, LotteryInfoVo.class);
                if (vo == null) {
                    return;
                }
                long lotteryId = vo.getLotteryId();
                CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 学完课程后才能抽奖
                        if (CourseInfoActivity.getCourseVo(CourseInfoActivity.this) != null
                                && CourseInfoActivity.getCourseVo(CourseInfoActivity.this).isHasReaded()) {
                            CourseInfoActivity.this.showLoading();
                            // getCurrentCourseId returns courseId2, the course on screen.
                            ApiRequests.startLottery(lotteryId, "KC", "" + CourseInfoActivity.getCurrentCourseId(CourseInfoActivity.this),
                                    new PagedJsonCallback() {
                                @Override
                                public void onError(int errorCode, String errorMessage) {
                                    CourseInfoActivity.this.dismissLoading();
                                    CourseInfoActivity.showLotteryStartError(CourseInfoActivity.this, errorMessage);
                                }

                                @Override
                                public void onListResult(String startJson, int startCode, String startMessage) {
                                    CourseInfoActivity.this.dismissLoading();
                                    LotteryStartResultVo startResult = JsonUtils.fromJson(startJson, LotteryStartResultVo.class);
                                    if (startResult == null) {
                                        return;
                                    }
                                    new RaffleDialog(CourseInfoActivity.getRaffleContext(CourseInfoActivity.this),
                                            startResult.getLotteryId(), startResult.getTicket(),
                                            "" + CourseInfoActivity.getCurrentCourseId(CourseInfoActivity.this), "KC")
                                            .setOnCloseListener(new RaffleDialog.OnCloseListener() {
                                        @Override
                                        public void onClose() {
                                            RaffleAnimator.stop(CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this));
                                        }
                                    }).show();
                                }
                            });
                            return;
                        }
                        CourseInfoActivity activity = CourseInfoActivity.this;
                        CourseInfoActivity.showNotReadToast(activity,
                                activity.getString(com.sylefen.manager_dp.R.string.course_info_activity_038));
                    }
                });
                if (CourseInfoActivity.getCourseVo(CourseInfoActivity.this) != null
                        && CourseInfoActivity.getCourseVo(CourseInfoActivity.this).isHasReaded()) {
                    RaffleAnimator.startAnimation(CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this));
                } else {
                    RaffleAnimator.showStatic(CourseInfoActivity.getRaffleLayout(CourseInfoActivity.this));
                }
            }
        });
    }


    /**
     * 完成任务环节中的当前项
     */
    public final void finishTaskItem() {
        // The task item is finished only when the launching intent allows it; a missing extra
        // counts as false. Only a smart class comes here: its class resource is finished, as the
        // class's video and document viewers finish theirs.
        if (getIntent().getBooleanExtra("canFinishItem", false)) {
            ProgressRequester.requestProgress(classId, eventResId, 0L, null);
        }
    }


    /**
     * 已登录时先请求课程详情，未登录时直接回调
     */
    public final void checkLoginThen(long courseId, ActionCallback callback) {
        // With an org session, loads detail for courseId through CourseDetailCallback, carrying
        // callback along. Without one there is nothing to fetch: a section switch continues with
        // callback and the launch with initData2.
        isRequesting = false;
        if (!OrgSession.isLoggedIn()) {
            if (callback != null) {
                callback.onReady();
            } else {
                initData2();
            }
            return;
        }
        showLoading();
        ApiRequests.fetchCourseDetail(courseId, new CourseDetailCallback(this, callback));
    }


    /**
     * 提交课程评分
     */
    public final void submitGrade(int score) {
        // Posts the picked score and updates the page without reloading: new average = (starTotal
        // + score) / (starUserTotal + 1), shown with one decimal. Afterwards the picker locks,
        // submit hides and the user's score shows.
        showLoading();
        ApiRequests.rateCourse(1, courseVo.getCourseId(), score, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                CourseInfoActivity.this.dismissLoading();
                CourseInfoActivity.showGradeError(CourseInfoActivity.this, message);
            }

            @Override
            public void onListResult(String result, int code, String message) {
                CourseInfoActivity.this.dismissLoading();
                CourseInfoActivity activity = CourseInfoActivity.this;
                CourseInfoActivity.showGradeSuccess(activity,
                        activity.getString(com.sylefen.manager_dp.R.string.course_info_activity_027));
                DecimalFormat format = new DecimalFormat("#0.0");
                // Example: 40 stars from 10 users and score 5 → 45 / 11 = 4.09 → 4.1.
                double starTotal = CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getStarTotal() + score;
                double userTotal = CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getStarUserTotal() + 1;
                double average = starTotal * 1.0 / userTotal;
                CourseInfoActivity.getScoreText(CourseInfoActivity.this)
                        .setTextColor(ContextCompat.getColor(CourseInfoActivity.getGradeContext(CourseInfoActivity.this),
                        com.sylefen.manager_dp.R.color.v4_sup_ffb300));
                CourseInfoActivity.getScoreText(CourseInfoActivity.this).setTextSize(20.0F);
                CourseInfoActivity.getScoreText(CourseInfoActivity.this).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                CourseInfoActivity.getScoreText(CourseInfoActivity.this).setText(format.format(average));
                CourseInfoActivity.getScoreGradeView(CourseInfoActivity.this).setNormalStars(average);
                CourseInfoActivity.getGradeSubmitView(CourseInfoActivity.this).setVisibility(View.GONE);
                CourseInfoActivity.getMyGradeText(CourseInfoActivity.this)
                        .setText(CourseInfoActivity.this.getString(com.sylefen.manager_dp.R.string.course_info_activity_110,
                        format.format(score)));
                CourseInfoActivity.getMyGradeText(CourseInfoActivity.this).setVisibility(View.VISIBLE);
                CourseInfoActivity.getSelectGradeView(CourseInfoActivity.this).setCanSelect(false);
                CourseInfoActivity.getGradeSubmitView(CourseInfoActivity.this).setEnabled(false);
            }
        });
    }


    /**
     * 申请存储权限后下载课程
     */
    public final void requiredPermission() {
        (permissionHelper = new PermissionHelper(this)).requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionHelper.PermissionCallback() {
            // Storage permission before downloading: a grant starts downloadCourse, a denial opens
            // requestPermission's settings dialog.
            @Override
            public void onGranted() {
                CourseInfoActivity activity = CourseInfoActivity.this;
                activity.downloadCourse(CourseInfoActivity.getCourseVo(activity));
            }

            @Override
            public void onDenied() {
                CourseInfoActivity.onDownloadPermissionDenied(CourseInfoActivity.this);
            }

            @Override
            public void onRequesting() {}
        });
    }


    /**
     * 点赞
     */
    public final void likeCourse() {
        // Likes once: no course, or an earlier like, only shows a toast.
        CourseVo course = courseVo;
        if (course == null) {
            showToast(getString(com.sylefen.manager_dp.R.string.course_info_activity_004));
            return;
        }
        if (course.isHasAppraised()) {
            showToast(getString(com.sylefen.manager_dp.R.string.course_info_activity_006));
            return;
        }
        ApiRequests.appraiseCourse(courseId2, new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                CourseInfoActivity.showLikeError(CourseInfoActivity.this, message);
            }

            @Override
            public void onListResult(String result, int code, String message) {
                CourseInfoActivity activity = CourseInfoActivity.this;
                CourseInfoActivity.showLikeSuccess(activity,
                        activity.getString(com.sylefen.manager_dp.R.string.course_info_activity_020));
                // 返回的是最新的点赞数
                if (!ViewUtils.isEmpty(result)) {
                    // The reply is the new like count as a string; an empty reply leaves icon and
                    // state unchanged.
                    CourseInfoActivity.setCountText(activity, CourseInfoActivity.getLikeCountText(activity), Integer.parseInt(result));
                    CourseInfoActivity.getLikeImage(CourseInfoActivity.this).setSelected(true);
                    CourseInfoActivity.getCourseVo(CourseInfoActivity.this).setHasAppraised(true);
                    CourseInfoActivity.getLikeCountText(CourseInfoActivity.this)
                            .setTextColor(ContextCompat.getColor(CourseInfoActivity.getLikeContext(CourseInfoActivity.this),
                            com.sylefen.manager_dp.R.color.v4_sup_ffb300));
                }
            }
        });
    }


    /**
     * 收藏或取消收藏
     */
    public final void toggleFavorite() {
        // Removes or adds the favourite (object type 3) depending on isHasFavrited, then flips
        // flag and icon only after the server confirms.
        CourseVo course = courseVo;
        if (course == null) {
            showToast(getString(com.sylefen.manager_dp.R.string.course_info_activity_004));
            return;
        }
        if (course.isHasFavrited()) {
            ApiRequests.removeCollection("" + courseId2, "3", new PagedJsonCallback() {
                @Override
                public void onError(int code, String message) {
                    CourseInfoActivity.showUnfavoriteError(CourseInfoActivity.this, message);
                }

                @Override
                public void onListResult(String result, int code, String message) {
                    CourseInfoActivity activity = CourseInfoActivity.this;
                    CourseInfoActivity.showUnfavoriteSuccess(activity,
                            activity.getString(com.sylefen.manager_dp.R.string.course_info_activity_076));
                    CourseInfoActivity.getCourseVo(CourseInfoActivity.this).setHasFavrited(false);
                    if (CourseInfoActivity.getCourseVo(CourseInfoActivity.this).isHasFavrited()) {
                        CourseInfoActivity.getCollectImage(CourseInfoActivity.this).setSelected(true);
                    } else {
                        CourseInfoActivity.getCollectImage(CourseInfoActivity.this).setSelected(false);
                    }
                }
            });
        } else {
            ApiRequests.submitObject("" + courseId2, "3", new PagedJsonCallback() {
                @Override
                public void onError(int code, String message) {
                    CourseInfoActivity.showFavoriteError(CourseInfoActivity.this, message);
                }

                @Override
                public void onListResult(String result, int code, String message) {
                    CourseInfoActivity activity = CourseInfoActivity.this;
                    CourseInfoActivity.showFavoriteSuccess(activity,
                            activity.getString(com.sylefen.manager_dp.R.string.course_info_activity_077));
                    CourseInfoActivity.getCourseVo(CourseInfoActivity.this).setHasFavrited(true);
                    if (CourseInfoActivity.getCourseVo(CourseInfoActivity.this).isHasFavrited()) {
                        CourseInfoActivity.getCollectImage(CourseInfoActivity.this).setSelected(true);
                    } else {
                        CourseInfoActivity.getCollectImage(CourseInfoActivity.this).setSelected(false);
                    }
                }
            });
        }
    }


    /**
     * 更新上一章、下一章按钮的状态和文字
     */
    public final void updateNavButtons(int index, int pageSize, boolean canLast, boolean canNext) {
        // Previous, when enabled, shows text 040 for index above 1 and 039 otherwise; disabled it
        // shows 039. Next, when enabled, shows 041 at or past pageSize and 042 before; disabled it
        // shows 041. Example: index 5 of 5 with next allowed → enabled with 041.
        int firstChapterText = com.sylefen.manager_dp.R.string.course_info_activity_039;
        if (canLast) {
            lastButton.setEnabled(true);
            lastButton.setText(getString(index > 1 ? com.sylefen.manager_dp.R.string.course_info_activity_040 : firstChapterText));
        } else {
            lastButton.setEnabled(false);
            lastButton.setText(getString(com.sylefen.manager_dp.R.string.course_info_activity_039));
        }
        if (canNext) {
            nextButton.setEnabled(true);
            nextButton.setText(index >= pageSize ? getString(com.sylefen.manager_dp.R.string.course_info_activity_041)
                    : getString(com.sylefen.manager_dp.R.string.course_info_activity_042));
        } else {
            nextButton.setEnabled(false);
            nextButton.setText(getString(com.sylefen.manager_dp.R.string.course_info_activity_041));
        }
    }


    /**
     * 课程学完后的处理，按来源分别上报
     */
    public final void onCourseRead() {
        // Runs when the course turns read during this visit and reports to the launch source, each
        // report needing the course still unread: classmanager marks the class item, fromTask
        // auto-starts the exercise (autoPlay on, exerciseMode not 2), fromactivity reports
        // activity progress, smartClass finishes the class resource. Then it animates the raffle
        // and unlocks video or audio seeking.
        int type = fromType;
        if (type != 1) {
            if (type != 2) {
                if (type != 4) {
                    if (type == 6 && !courseVo.isHasReaded()) {
                        finishTaskItem();
                    }
                } else if (!courseVo.isHasReaded()) {
                    ActivityProgressReporter.report(courseCode, activityCode, enterObjType, "", true, null);
                }
            } else if (!courseVo.isHasReaded() && autoPlay && exerciseMode != 2) {
                autoStartExercise();
            }
        } else if (!courseVo.isHasReaded()) {
            CourseUtils.markCourseRead("" + relatedObjId, 2, courseVo.getCourseId(), UserSession.getUserId(), courseVo);
        }
        if (layoutRaffle.getVisibility() == View.VISIBLE) {
            RaffleAnimator.startAnimation(layoutRaffle);
        }
        if (!TextUtils.isEmpty(courseVo.getResTypeId())) {
            int resType = Integer.parseInt(courseVo.getResTypeId());
            if (resType == 1) {
                videoPlayer.setCanSwitchProgress(true);
            } else if (resType == 9) {
                audioPlayer.setCanSeek(true, "");
            }
        }
        // The read flags are set last so the checks above still see the unread state;
        // studyingProgress must already be set by syncProgress.
        CourseReadCache.markRead(courseVo.getCourseId());
        courseVo.setHasReaded(true);
        studyingProgress.setDone(true);
    }


    /**
     * 切换章节时释放当前课程的资源并重置页面
     */
    public final void resetCourseView(boolean limitFirst, boolean limitLast, long sectionId, long courseId, int pageSize, int index, boolean switched) {
        // Releases the current course before another from the section loads: stops counters and
        // players, saves the exercise record, submits the old recorder, then switches ids and
        // buttons, creates a recorder for the new course, clears rows, hides list and raffle, and
        // starts loadCourseDetail. The old recorder must submit before timeRecorder is replaced.
        CourseTimeCounter counter = this.timeCounter;
        if (counter != null) {
            counter.stop();
        }
        AudioPlayer player = audioPlayer;
        if (player != null) {
            player.stop();
            audioPlayer.release();
        }
        CourseVo course = courseVo;
        if (course != null && examId > 0L) {
            CourseProgressStore.saveExamRecord(course.getCourseId(), examId);
        }
        CourseTimeRecorder recorder = timeRecorder;
        if (recorder != null) {
            recorder.stop();
            timeRecorder.submit();
        }
        sectionId2 = sectionId;
        courseId2 = courseId;
        switchedChapter = switched;
        // Same rule as initSectionControl: a limit flag disables a button only at index 1 or at
        // pageSize.
        updateNavButtons(index, pageSize, !limitFirst || index != 1, !limitLast || index != pageSize);
        timeRecorder = new CourseTimeRecorder("" + courseId2);
        if (sectionId2 > 0L) {
            collectLayout.setVisibility(View.VISIBLE);
        }
        // Shows any draft saved for the new course in the input.
        DraftUtils.showDraft(mCommentHint, String.valueOf(courseId));
        setActionSelected(firstActionTab, false);
        listView.setSelection(0);
        examId = -1L;
        lastExamId = -1L;
        // courseVo stays null until loadCourseDetail answers; callbacks that read it check for
        // null.
        courseVo = null;
        listItems.clear();
        listAdapter.notifyDataSetChanged();
        // The list stays hidden until refreshCourseContent shows it for the new course.
        listView.setVisibility(View.GONE);
        RaffleAnimator.stop(layoutRaffle);
        layoutRaffle.setVisibility(View.GONE);
        loadCourseDetail();
    }


    /**
     * An open comment dialog takes every result first; otherwise request 1001 with RESULT_OK
     * selects the question tab and reloads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Dialog dialog = commentDialog;
        if (dialog != null && dialog.isShowing()) {
            commentDialog.handleActivityResult(requestCode, resultCode, intent);
            return;
        }
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setHeaderSelected(secondHeaderTab, true);
        }
    }


    /**
     * Back runs the same checks as the header back button.
     */
    @Override
    public void onBackPressed() {
        exitPage();
    }


    /**
     * Dispatch order: comment/question tabs, sort tabs and question filters (each reloading), then
     * bottom-bar and header buttons by id; other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view != firstHeaderTab && view != secondHeaderTab) {
            if (view != firstActionTab && view != secondActionTab) {
                if (view != firstFilterTab && view != secondFilterTab && view != thirdFilterTab) {
                    switch (view.getId()) {
                        case com.sylefen.manager_dp.R.id.mCommentHint:
                            if (commentDisabled) {
                                showToast(getString(com.sylefen.manager_dp.R.string.course_info_activity_084));
                                return;
                            }
                            showCommentDialog(null);
                            break;
                        case com.sylefen.manager_dp.R.id.mHeaderIvLeft:
                            exitPage();
                            break;
                        case com.sylefen.manager_dp.R.id.mHeaderIvRight:
                            ShareUtils.share(this, courseVo);
                            break;
                        case com.sylefen.manager_dp.R.id.mIvReadProgress:
                            showReadProgress();
                            break;
                        case com.sylefen.manager_dp.R.id.mLayoutCollect:
                            toggleFavorite();
                            break;
                        case com.sylefen.manager_dp.R.id.mLayoutComment:
                            {
                                // The comment section is scrolled into place first; the tab strip
                                // update is posted to run after that and does not scroll again.
                                scrollToView(commentHeadLayout);
                                // 切换到评论tab
                                listView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CourseInfoActivity.getTabSelector(CourseInfoActivity.this)
                                                .selectTab(CourseInfoActivity.getTabTypes(CourseInfoActivity.this).indexOf(1004), false);
                                    }
                                });
                                break;
                            }
                        case com.sylefen.manager_dp.R.id.mLayoutDownload:
                            startDownload();
                            break;
                        case com.sylefen.manager_dp.R.id.mLayoutLike:
                            likeCourse();
                            break;
                        case com.sylefen.manager_dp.R.id.mTvDoExercises:
                            gotoDoExercise();
                            break;
                        case com.sylefen.manager_dp.R.id.mTvLast:
                            switchChapter(0);
                            break;
                        case com.sylefen.manager_dp.R.id.mTvNext:
                            switchChapter(1);
                            break;
                        case com.sylefen.manager_dp.R.id.mTvSubmitGrade:
                            // gradeView holds the score the user picked.
                            submitGrade(gradeView.getGradeScore());
                            break;
                        default:
                            break;
                    }
                    return;
                }
                setFilterSelected(view, true);
                return;
            }
            setActionSelected(view, true);
            return;
        }
        setHeaderSelected(view, true);
    }


    /**
     * Releases everything the screen holds: counters, bitmaps, the download binding, the video
     * player, the recorder (which submits its time), audio, the wake lock and adapter listeners;
     * it also saves the exercise record.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CourseTimeCounter counter = this.timeCounter;
        if (counter != null) {
            counter.stop();
        }
        CourseLongImageView view = longImageView;
        if (view != null) {
            view.recycleBitmaps();
        }
        ServiceConnection connection = mDownloadConnection;
        if (connection != null) {
            unbindService(connection);
        }
        TXVideoPlayer player = videoPlayer;
        if (player != null) {
            player.stopPlay(true);
            videoPlayer.release();
        }
        CourseTimeRecorder recorder = timeRecorder;
        if (recorder != null) {
            recorder.stop();
            timeRecorder.submit();
        }
        AudioPlayer audio = audioPlayer;
        if (audio != null && audio.isPlaying()) {
            audioPlayer.stop();
        }
        PowerManager.WakeLock lock = wakeLock;
        if (lock != null) {
            lock.release();
        }
        FileListAdapter adapter = fileListAdapter;
        if (adapter != null) {
            adapter.detachListeners();
        }
        CourseVo course = courseVo;
        if (course != null && examId > 0L) {
            CourseProgressStore.saveExamRecord(course.getCourseId(), examId);
        }
        ToastUtils.cancel();
        reportPageEvent("\u8bfe\u7a0b\u8be6\u60c5", "\u9875\u9762\u5173\u95ed");
    }


    /**
     * Only records that a login refresh happened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginRefreshEvent event) {
        needRefresh = true;
    }


    /**
     * Stops counting and pauses the video; for types other than 1, 9 and 6 with an exercise id
     * above 0, CourseTimeTracker is paused with examId.
     */
    @Override
    public void onPause() {
        super.onPause();
        ViewUtils.stopMarquee(titleText);
        if (coursePresenter != null) {
            coursePresenter.pauseCounting();
        }
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        if (courseVo != null && examId > 0
                && !courseVo.getResTypeId().equals(String.valueOf(1))
                && !courseVo.getResTypeId().equals(String.valueOf(9))
                && !courseVo.getResTypeId().equals(String.valueOf(6))) {
            CourseTimeTracker.pauseTracking(courseVo.getCourseId(), examId);
        }
    }


    /**
     * PermissionHelper needs the system result to run its callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Mirror of onPause; it also clears hasNewComment and re-applies the full-screen flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (coursePresenter != null) {
            coursePresenter.resumeCounting();
        }
        hasNewComment = false;
        if (courseVo != null && examId > 0
                && !courseVo.getResTypeId().equals(String.valueOf(1))
                && !courseVo.getResTypeId().equals(String.valueOf(9))
                && !courseVo.getResTypeId().equals(String.valueOf(6))) {
            CourseTimeTracker.resumeTracking(courseVo.getCourseId(), examId);
        }
        applyWindowFlags();
    }


    /**
     * Audio courses stop playing once the screen is no longer visible, unless hasNewComment is
     * set.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!hasNewComment && courseVo != null) {
            if (courseVo.getResTypeId().equals(String.valueOf(9))
                    && mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }


    /**
     * Re-applies the full-screen flag whenever focus returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyWindowFlags();
        }
    }


    /**
     * Loads the long image from resUrl, possibly the local copy from checkResourceImage, and opens
     * ShowImgActivity with the course, start time and watermark on tap. Nothing happens once the
     * screen is gone.
     */
    public final void setupCoverImage() {
        if (isActivityGone()) {
            return;
        }
        longImageView.loadImage(courseVo.getResUrl());
        longImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseInfoActivity.getContextSource(CourseInfoActivity.this),
                        ShowImgActivity.class);
                intent.putExtra("courseId", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId());
                intent.putExtra("title", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", CourseInfoActivity.getDuration(CourseInfoActivity.this));
                intent.putExtra("resUrl", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResUrl());
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        longImageView.setVisibility(View.VISIBLE);
    }


    /**
     * Runs on each scroll. With fewer than two tabs it only switches the title: the course title
     * once the header passed stickyTopOffset minus the header height, a fixed title otherwise.
     * With tabs it also fades the strip in or out and selects the tab of the section under the
     * sticky line unless skipTabSync is set.
     */
    public final void updateTitleAndTab() {
        if (tabIds.size() < 2) {
            if (contentView.getTop() < stickyTopOffset - headerLayout.getHeight()) {
                titleText.setText(courseVo.getTitle());
            } else {
                titleText.setText(getString(R.string.course_info_activity_002));
            }
            skipTabSync = false;
            return;
        }
        if (contentView.getTop() < stickyTopOffset - headerLayout.getHeight()) {
            if (tabLayout.getVisibility() == View.GONE) {
                AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
                alpha.setDuration(100);
                tabLayout.startAnimation(alpha);
                tabLayout.setVisibility(View.VISIBLE);
                titleText.setText(courseVo.getTitle());
            }
            if (skipTabSync) {
                skipTabSync = false;
                return;
            }

            // Select the last tab whose section has already scrolled above the sticky offset
            for (int i = tabIds.size() - 1; i > -1; --i) {
                int scrollToMiniTag;
                switch (tabIds.get(i)) {
                    case 1001:
                        // Each value is the section top relative to the sticky line; negative
                        // means it has passed. Example: contentView top -900, exercisesLayout top
                        // 700, offset 151 → -351, so the exercise tab is chosen when no later tab
                        // passed.
                        scrollToMiniTag = contentView.getTop() + courseContentLayout.getTop()
                                - stickyTopOffset;
                        break;
                    case 1002:
                        scrollToMiniTag = contentView.getTop() + exercisesLayout.getTop()
                                - stickyTopOffset;
                        break;
                    case 1003:
                        scrollToMiniTag = contentView.getTop() + footerLayout.getTop()
                                - stickyTopOffset;
                        break;
                    case 1004:
                        scrollToMiniTag = contentView.getTop() + commentBar.getTop()
                                - stickyTopOffset;
                        break;
                    default:
                        scrollToMiniTag = 0;
                        break;
                }
                if (scrollToMiniTag < 0) {
                    tabSelector.selectTab(i, false);
                    break;
                }
            }
        } else {
            if (tabLayout.getVisibility() == View.VISIBLE) {
                AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
                alpha.setDuration(100);
                tabLayout.startAnimation(alpha);
                tabLayout.setVisibility(View.GONE);
                titleText.setText(getString(R.string.course_info_activity_002));
            }
            skipTabSync = false;
        }
    }


    /**
     * Builds the paged viewer for resource type 3 from page images resUrl/1.jpg to resUrl/N.jpg,
     * with N from getPages. Each page change restarts the presenter timer, updates the label and
     * saves the page, and a saved page is restored on open.
     */
    public final void setupPdfViewer() {
        examTitles.clear();
        // getPages is a string and must parse as an integer; example: "3" → three URLs and label
        // 1/3.
        for (int i = 0; i < Integer.parseInt(courseVo.getPages()); i++) {
            examTitles.add(courseVo.getResUrl() + "/" + (i + 1) + ".jpg");
        }
        pdfNumText.setText(String.format("%d/%d", 1, examTitles.size()));
        PictureAdapter adapter = new PictureAdapter(context, examTitles);
        adapter.setOnPictureClickListener(new PictureAdapter.PictureClickListener() {
            @Override
            public void onPictureClick(int position) {
                Intent intent = new Intent(CourseInfoActivity.getContextSnapshot(CourseInfoActivity.this),
                        DisplayImageActivity.class);
                intent.putExtra("courseId", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId());
                intent.putExtra("title", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", CourseInfoActivity.getDuration(CourseInfoActivity.this));
                intent.putExtra("resUrl", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResUrl());
                intent.putExtra("resType", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResTypeId());
                intent.putExtra("pages", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getPages());
                intent.putExtra("currentItemNum", position);
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        pdfViewPager.setAdapter(adapter);
        pdfViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).recordPageView();
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).resetTimer();
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).startTimer();
                CourseInfoActivity.showTitleDialog(CourseInfoActivity.this, "查看PDF", "翻页");
                CourseInfoActivity.getProgressView(CourseInfoActivity.this).setText(String.format("%d/%d",
                        position + 1, CourseInfoActivity.getTagList(CourseInfoActivity.this).size()));
                if (CourseInfoActivity.getPptRecord(CourseInfoActivity.this) == null) {
                    CourseInfoActivity.setPptRecord(CourseInfoActivity.this, new PPTRecord(UserSession.getUserId(),
                            CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResUrl(), position));
                }
                CourseInfoActivity.getPptRecord(CourseInfoActivity.this).setPage(position);
                // The last page is saved as 0 so the next visit starts at the beginning.
                if (position == CourseInfoActivity.getTagList(CourseInfoActivity.this).size() - 1) {
                    CourseInfoActivity.getPptRecord(CourseInfoActivity.this).setPage(0);
                }
                OrmDbManager.getInstance().save(CourseInfoActivity.getPptRecord(CourseInfoActivity.this));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        lastPptRecord = OrmDbManager.findPptRecord(UserSession.getUserId(), courseVo.getResUrl());
        if (lastPptRecord != null) {
            int lastPage = lastPptRecord.getPage();
            // Page 0 needs no restore, and pages outside 1 to N-1 are ignored.
            if (lastPage > 0 && lastPage < examTitles.size()) {
                pdfViewPager.setCurrentItem(lastPage, false);
            }
        }
        // The guide banner shows until tapped, tracked by user flag V4U058.
        if (UserSession.getBoolean("V4U058", true)) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserSession.putBoolean("V4U058", false);
                    CourseInfoActivity.getTopLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            });
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        pdfLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Re-applies the full-screen window flag while fullScreen is true.
     */
    public final void applyWindowFlags() {
        if (fullScreen) {
            ViewUtils.setFullScreenFlag(getWindow(), true);
        }
    }


    /**
     * Same as setupPdfViewer for resource type 4, with the second pager, label and banner; both
     * viewers share examTitles and pptRecord.
     */
    public final void setupPptViewer() {
        examTitles.clear();
        for (int i = 0; i < Integer.parseInt(courseVo.getPages()); i++) {
            examTitles.add(courseVo.getResUrl() + "/" + (i + 1) + ".jpg");
        }
        pptNumText.setText(String.format("%d/%d", 1, examTitles.size()));
        PictureAdapter adapter = new PictureAdapter(context, examTitles);
        adapter.setOnPictureClickListener(new PictureAdapter.PictureClickListener() {
            @Override
            public void onPictureClick(int position) {
                Intent intent = new Intent(CourseInfoActivity.getViewerContext(CourseInfoActivity.this),
                        DisplayImageActivity.class);
                intent.putExtra("courseId", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId());
                intent.putExtra("title", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", CourseInfoActivity.getDuration(CourseInfoActivity.this));
                intent.putExtra("resUrl", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResUrl());
                intent.putExtra("resType", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResTypeId());
                intent.putExtra("pages", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getPages());
                intent.putExtra("currentItemNum", position);
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        pptViewPager.setAdapter(adapter);
        pptViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).recordPageView();
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).resetTimer();
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).startTimer();
                CourseInfoActivity.invokeShowPair(CourseInfoActivity.this, "查看PPT", "翻页");
                CourseInfoActivity.getCountView(CourseInfoActivity.this).setText(String.format("%d/%d",
                        position + 1, CourseInfoActivity.getTagList(CourseInfoActivity.this).size()));
                if (CourseInfoActivity.getPptRecord(CourseInfoActivity.this) == null) {
                    CourseInfoActivity.setPptRecord(CourseInfoActivity.this, new PPTRecord(UserSession.getUserId(),
                            CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResUrl(), position));
                }
                CourseInfoActivity.getPptRecord(CourseInfoActivity.this).setPage(position);
                if (position == CourseInfoActivity.getTagList(CourseInfoActivity.this).size() - 1) {
                    CourseInfoActivity.getPptRecord(CourseInfoActivity.this).setPage(0);
                }
                OrmDbManager.getInstance().save(CourseInfoActivity.getPptRecord(CourseInfoActivity.this));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        lastPptRecord = OrmDbManager.findPptRecord(UserSession.getUserId(), courseVo.getResUrl());
        if (lastPptRecord != null) {
            int lastPage = lastPptRecord.getPage();
            if (lastPage > 0 && lastPage < examTitles.size()) {
                pptViewPager.setCurrentItem(lastPage, false);
            }
        }
        if (UserSession.getBoolean("V4U058", true)) {
            pptBannerLayout.setVisibility(View.VISIBLE);
            pptBannerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserSession.putBoolean("V4U058", false);
                    CourseInfoActivity.getBottomLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            });
        } else {
            pptBannerLayout.setVisibility(View.GONE);
        }
        pptLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Stores a last-read record (id, icon, title, percent) as JSON in user setting V4U075 for
     * launches without their own reporting; fromType 1, 2, 4 and 6 are skipped.
     */
    public final void saveLastReadRecord() {
        if (courseVo != null && progressVo != null
                && fromType != 1
                && fromType != 2
                && fromType != 4
                && fromType != 6) {
            CourseLastReadRecordVo record = new CourseLastReadRecordVo();
            record.setCourseId(courseId2);
            record.setMiddleIcon(courseVo.getMiddleIcon());
            record.setTitle(courseVo.getTitle());
            record.setProgressPercent(progressVo.getProgressPercent());
            UserSession.putString("V4U075", JsonUtils.toJson(record));
        }
    }


    /**
     * Download entry: a selected icon means already downloaded; blank or unsupported types toast;
     * types 1, 2, 3, 4, 5 and 9 continue to the storage permission, with a confirmation first when
     * isNetworkConnected reports false.
     */
    public final void onDownloadClicked() {
        if (downloadIcon.isSelected()) {
            showToast(getString(R.string.course_info_activity_074));
        } else {
            if (ViewUtils.isBlank(courseVo.getResTypeId())) {
                showToast(getString(R.string.course_info_activity_007));
                return;
            }
            int resType = Integer.parseInt(courseVo.getResTypeId());
            if (!((resType == 1)
                    || (resType == 2)
                    || (resType == 3)
                    || (resType == 4)
                    || (resType == 5)
                    || (resType == 9))) {
                showToast(getString(R.string.course_info_activity_007));
            } else if (!NetworkUtil.isNetworkConnected()) {
                new ConfirmDialog(context, getString(R.string.course_info_activity_008),
                        new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onSure(boolean result) {
                                CourseInfoActivity.onDownloadConfirmed(CourseInfoActivity.this);
                            }

                            @Override
                            public void onCancel(boolean result) {
                            }
                        }).positiveText(getString(R.string.course_info_activity_009))
                        .show();
            } else {
                requestStoragePermission();
            }
        }
    }


    /**
     * Smooth-scrolls list position 2 to header height + tab strip height − 2 dp, plus the status
     * bar spacer height when it is visible, over 60 ms. It is posted so the heights are measured.
     */
    public final void scrollToTabSection() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                int scrollTo = CourseInfoActivity.getFloatContainer(CourseInfoActivity.this).getHeight()
                        + CourseInfoActivity.getTabSelector(CourseInfoActivity.this).getHeight()
                        - ViewUtils.dpToPx(CourseInfoActivity.getHostContext(CourseInfoActivity.this), 2f);
                if (CourseInfoActivity.getStatusView(CourseInfoActivity.this).getVisibility() == View.VISIBLE) {
                    scrollTo += CourseInfoActivity.getStatusView(CourseInfoActivity.this).getHeight();
                }
                CourseInfoActivity.getListView(CourseInfoActivity.this).smoothScrollToPositionFromTop(2, scrollTo, 60);
            }
        });
    }


    /**
     * Undoes enterFullScreen: clears the flag and window full-screen, moves the player back into
     * the header, hides the overlay, returns to portrait if landscape was requested and turns
     * gestures off.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void exitVideoFullScreen() {
        fullScreen = false;
        ViewUtils.setFullScreenFlag(getWindow(), false);
        // The view must leave its current parent before addView; a child that still has a parent
        // makes addView throw.
        videoFullContainer.removeView(videoPlayer);
        headerCenterLayout.addView(videoPlayer);
        fullContainer.setVisibility(View.GONE);
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        videoPlayer.setGestureEnable(false);
        trackBehavior("视频播放", "小屏");
    }


    /**
     * Scrolls so anchor lands at stickyTopOffset − 1 from the top: a positive top is reduced by
     * that amount and list position 1 is placed at the negative result. Example: top 800, offset
     * 151 → 650 → position 1 at −650, anchor at 150.
     */
    public final void scrollToView(View anchor) {
        int offset = anchor.getTop();
        if (offset > 0) {
            offset -= stickyTopOffset - 1;
        }
        listView.setSelectionFromTop(1, -offset);
    }


    /**
     * Back order: leave full screen first; a signed-in user on an unread course, unless fromType
     * is 7, gets checkRequireExercise(-1), which closes on confirm; otherwise the comment dialog
     * closes and the screen finishes.
     */
    public final void handleBackPress() {
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            exitVideoFullScreen();
            videoPlayer.setFullScreen(false);
        } else if (courseVo != null && UserSession.isLoggedIn() && !courseVo.isHasReaded()
                && fromType != 7) {
            checkRequireExercise(-1);
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.reset();
                dialog.cancel();
            }
            finish();
        }
    }


    /**
     * Submits the dialog's text and selected ids with columnType, course id and refId (0 for a new
     * post) through CommentUtils.validateAndSubmit. Success deletes the draft, closes the dialog,
     * clears the input hint and reloads page 1 through applyViewVisibility.
     */
    public final void sendComment(int columnType, String courseId, long refId) {
        ToastUtils.showLoading(context);
        CommentUtils.validateAndSubmit(this, dialog.getContent(), columnType,
                courseId, refId, dialog.getSelectedIds(), new CommentUtils.SendCallback() {
                    @Override
                    public void onSuccess() {
                        DraftUtils.deleteDraft(String.valueOf(CourseInfoActivity.getLastSyncTime(CourseInfoActivity.this)));
                        CourseInfoActivity.this.dismissLoading();
                        if (CourseInfoActivity.getCommentDialog(CourseInfoActivity.this) != null
                                && CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).isShowing()) {
                            CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).reset();
                            CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).cancel();
                        }
                        CourseInfoActivity activity = CourseInfoActivity.this;
                        CourseInfoActivity.applyViewFocus(activity, CourseInfoActivity.getSubtitleView(activity), false);
                        CourseInfoActivity.applyViewVisibility(activity, CourseInfoActivity.getDividerView(activity), true);
                    }
                });
    }


    /**
     * Marks item sectionId complete and, on success, posts the launch course id through
     * EventPoster (getStartOffset returns courseId).
     */
    public final void completeTask() {
        ApiRequests.completeTaskItem(String.valueOf(sectionId), new PagedJsonCallback() {

            @Override
            public void onError(int code, String message) {
                CourseInfoActivity.showFallbackText(CourseInfoActivity.this, message);
            }

            @Override
            public void onListResult(String jsonStr, int page, String tip) {
                EventPoster.postCourseId(CourseInfoActivity.getStartOffset(CourseInfoActivity.this));
            }
        });
    }


    //同步cookie
    public void syncCookies(final String url) {
        // Sets six cookies on url (user id, org id, auth token, access token, org code and
        // language), flushes them, and on API 21+ allows third-party cookies in webView.
        // handleHtmlUrl calls it just before loadHtmlContent loads the page.
        String s1 = "userId=" + UserSession.getUserId();
        String s2 = "orgId=" + OrgSession.getOrgId();
        String s3 = "authToken=" + UserSession.getAuthToken();
        String s4 = "accessToken=" + UserSession.getAccessToken();
        //经营体code
        String s5 = "orgCode=" + OrgSession.getOrgCode();

        String s6 = "lang=" + LanguageUtils.getLanguage();

        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, s1);
        cookieManager.setCookie(url, s2);
        cookieManager.setCookie(url, s3);
        cookieManager.setCookie(url, s4);
        cookieManager.setCookie(url, s5);
        cookieManager.setCookie(url, s6);

        CookieSyncManager.getInstance().sync();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
    }


    /**
     * Moves the player view into the full-screen container, shows the overlay, requests landscape
     * only for a non-portrait video while the screen is portrait, and turns gestures on.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void enterFullScreen() {
        isFullScreen = true;
        //切换大屏
        ViewUtils.setFullScreen(getWindow(), true);
        headerCenterLayout.removeView(videoPlayer);
        videoFullContainer.addView(videoPlayer);
        fullContainer.setVisibility(View.VISIBLE);
        //切换强制横屏
        if (!videoPlayer.isPortrait() && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        videoPlayer.setGestureEnable(true);

        trackBehavior("视频播放", "全屏");
    }


    /**
     * Count label rule: 1 to 9999 as is, above 9999 as 9999+, 0 or below empty; examples: 42 → 42,
     * 12345 → 9999+, 0 → empty.
     */
    public final void setTextStyle(TextView textView, int numText) {
        if (numText > 0) {
            if (numText > 9999) {
                numText = 9999;
                textView.setText(numText + "+");
            } else {
                textView.setText(numText + "");
            }
        } else {
            textView.setText("");
        }
    }


    /**
     * 刷新关联活动
     */
    public final void loadRelatedActivities() {
        // Lists activities linked to the course (type KC, objectId); an error or an empty list
        // hides the list.
        ApiRequests.enterObject("KC", String.valueOf(objectId),
                new PagedJsonCallback() {

                    @Override
                    public void onError(int code, String message) {
                        CourseInfoActivity.getNoScrollListView(CourseInfoActivity.this).setVisibility(View.GONE);
                        CourseInfoActivity.showRelatedActivityError(CourseInfoActivity.this, message);
                    }

                    @Override
                    public void onListResult(String jsonStr, int page, String tip) {
                        ObjectRelateActivityVo objectRelateActivityVo = JsonUtils.parseObject(jsonStr, ObjectRelateActivityVo.class);
                        if (null == objectRelateActivityVo || ViewUtils.isEmptyList(objectRelateActivityVo.getObjActVoLs())) {
                            CourseInfoActivity.getNoScrollListView(CourseInfoActivity.this).setVisibility(View.GONE);
                        } else {
                            BaseAdapter adapter = new CourseActivityAdapter(CourseInfoActivity.getActivityContext(CourseInfoActivity.this), objectRelateActivityVo);
                            CourseInfoActivity.getNoScrollListView(CourseInfoActivity.this).setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            CourseInfoActivity.getNoScrollListView(CourseInfoActivity.this).setVisibility(View.VISIBLE);
                        }

                    }
                });
    }


    /**
     * 发表评论
     */
    public final void showCommentDialog(final NewRootCommentVo rootComment) {
        // Opens a new CommentDialog for a new post (rootComment null) or a reply. A new post with
        // pictures goes to sendComment, one without to refreshStudyRecord, which posts a question
        // while the question tab is selected; a reply goes to sendComment with the parent id.
        // Cancelling saves or deletes the draft and shows it in the input.
        commentDialog = new CommentDialog(this, new CommentDialog.CommentSubmitListener() {

            @Override
            public void onSubmit(String content, List<String> pictures, List<CourseItemBean> mentionedUsers, List<Long> resIds, boolean anonymous) {
                if (rootComment == null) {
                    if (CourseInfoActivity.getCourseVo(CourseInfoActivity.this) != null) {
                        if (CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).hasPictures()) {
                            CourseInfoActivity.invokeSetNote(CourseInfoActivity.this, content);
                        } else {
                            CourseInfoActivity.refreshStudyRecord(CourseInfoActivity.this, 1, CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId(), 0L);
                        }
                    } else {
                        CourseInfoActivity.showToast(CourseInfoActivity.this, getString(R.string.course_info_activity_004));
                    }
                } else {
                    if (CourseInfoActivity.getCourseVo(CourseInfoActivity.this) != null) {
                        CourseInfoActivity.refreshStudyRecord(CourseInfoActivity.this, 1, CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId(), rootComment.getCommentId());
                    } else {
                        CourseInfoActivity.displayText(CourseInfoActivity.this, getString(R.string.course_info_activity_004));
                    }
                }
            }
        });
        // 设置对话框取消后执行的动作（保存草稿）
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                String draft = CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).getContent();
                if (TextUtils.isEmpty(draft)) {
                    DraftUtils.deleteDraft(String.valueOf(CourseInfoActivity.getLastSyncTime(CourseInfoActivity.this)));
                } else {
                    DraftUtils.saveDraft(String.valueOf(CourseInfoActivity.getLastSyncTime(CourseInfoActivity.this)), draft);
                }
                // 显示本地草稿
                DraftUtils.setDraftText(CourseInfoActivity.getCommentHintView(CourseInfoActivity.this), draft);
            }
        });

        // dialog and commentDialog now name the same dialog.
        dialog = commentDialog;
        commentDialog.setObjectId("-1");
        commentDialog.setupViews();
        // 新评论且允许匿名时显示匿名选项
        if (rootComment == null && allowAnonymous) {
            commentDialog.setAnonymousVisible(true);
            if (statusView.isSelected()) {
                commentDialog.setAnonymousChecked(true);
            }
        }
        commentDialog.show();
        if (rootComment != null) {
            // 设置回复提示
            commentDialog.setHint(getString(R.string.scho_reply) + rootComment.getUser().getUserName());
        }
        // objectId equals courseId after syncIds, so this reads the same draft key the cancel
        // handler writes.
        String draft = DraftUtils.loadDraftContent(String.valueOf(objectId));
        // 显示保存在本地的草稿
        if (!TextUtils.isEmpty(draft)) {
            commentDialog.setContent(draft);
        }
    }


    /**
     * 获取评论列表
     */
    public final void loadComments() {
        // Loads one comment page for objectId with commentType as the sort. With comments off it
        // only finishes the list. Page 1 clears both row lists, the total goes to commentCount and
        // both count labels, load-more stays on while full pages arrive, and a failed later page
        // steps pageIndex back.
        if (commentDisabled) {
            refreshBottomBar();
            return;
        }
        ApiRequests.requestObjComments(objectId, pageIndex, pageSize, commentType,
                new PagedJsonCallback() {

                    @Override
                    public void onError(int code, String message) {
                        if (CourseInfoActivity.getPageIndex(CourseInfoActivity.this) > 1) {
                            CourseInfoActivity.previousPageIndex(CourseInfoActivity.this);
                        }
                        // 提示错误信息
                        CourseInfoActivity.showCommentLoadError(CourseInfoActivity.this, message);
                        CourseInfoActivity.invokeRefreshList(CourseInfoActivity.this);
                    }

                    @Override
                    public void onListResult(String jsonStr, int count, String tip) {
                        if (CourseInfoActivity.getPageIndex(CourseInfoActivity.this) == 1) {
                            // 起始页要做如下操作
                            CourseInfoActivity.getCommentList(CourseInfoActivity.this).clear();
                            CourseInfoActivity.getNoteList(CourseInfoActivity.this).clear();
                        }
                        //设置当前评论数
                        CourseInfoActivity.setIndex(CourseInfoActivity.this, count);
                        List comments = JsonUtils.parseList(jsonStr, NewRootCommentVo[].class);
                        // 是否显示更多评论按钮
                        CourseInfoActivity.getListView(CourseInfoActivity.this).setLoadMoreAble(comments.size()
                                < CourseInfoActivity.getPageSize(CourseInfoActivity.this) ? false : true);
                        // 刷新评论数目
                        CourseInfoActivity.invokeSetTextStyle(CourseInfoActivity.this, CourseInfoActivity.getCommentNumberView(CourseInfoActivity.this), CourseInfoActivity.getIndex(CourseInfoActivity.this));
                        CourseInfoActivity.invokeSetTextStyle(CourseInfoActivity.this, CourseInfoActivity.getOverlayText(CourseInfoActivity.this), CourseInfoActivity.getIndex(CourseInfoActivity.this));
                        // 添加并显示评论列表
                        CourseInfoActivity.getCommentList(CourseInfoActivity.this).addAll(comments);
                        CourseInfoActivity.getCommentAdapter(CourseInfoActivity.this).notifyDataSetChanged();
                        CourseInfoActivity.invokeRefreshList(CourseInfoActivity.this);
                    }
                });

    }


    /**
     * 显示课程提示弹框
     */
    public final void showCourseTipDialog() {
        // Single-button notice for too few coins; confirming closes the screen only for launches
        // without a section.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.course_info_activity_023, courseId), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean check) {
                if (CourseInfoActivity.getLastSectionId(CourseInfoActivity.this) == 0L) {
                    CourseInfoActivity.this.finish();
                }
            }

            @Override
            public void onCancel(boolean check) {

            }
        });
        confirmDialog.nonCancelable(true);
        confirmDialog.singleButton();
        confirmDialog.show();
    }


    /**
     * 获取课程详情
     */
    public final void loadCourseDetail() {
        // Fetches detail for objectId and courseTagId, then routes by price: no price string goes
        // straight in, a priced course goes through handleSubmit with courseShowFlag.
        ApiRequests.getCourseInfo(objectId, courseTagId + "", new PagedJsonCallback() {
            @Override
            public void onError(int code, String message) {
                CourseInfoActivity.this.dismissLoading();
                CourseInfoActivity.showSummaryText(CourseInfoActivity.this, message);
            }

            @Override
            public void onListResult(String jsonStr, int page, String tip) {
                CourseInfoActivity.this.dismissLoading();
                CourseInfoActivity.setCourseVo(CourseInfoActivity.this, JsonUtils.parseObject(jsonStr, CourseVo.class));
                if (CourseInfoActivity.getCourseVo(CourseInfoActivity.this) == null) {
                    CourseInfoActivity.showCourseMissingTip(CourseInfoActivity.this, getString(R.string.course_info_activity_021));
                    return;
                }
                // The read flag merges both ways: read when either the course or the progress says
                // so, and the progress takes the result.
                if (CourseInfoActivity.getStudyProgress(CourseInfoActivity.this) != null) {
                    CourseInfoActivity.getCourseVo(CourseInfoActivity.this).setHasReaded(CourseInfoActivity.getCourseVo(CourseInfoActivity.this).isHasReaded()
                            || CourseInfoActivity.getStudyProgress(CourseInfoActivity.this).isDone());
                    CourseInfoActivity.getStudyProgress(CourseInfoActivity.this).setDone(CourseInfoActivity.getCourseVo(CourseInfoActivity.this).isHasReaded());
                }

                if (ViewUtils.isEmptyText(CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getPrice2Str())) {
                    CourseInfoActivity.invokeLoadNotes(CourseInfoActivity.this);
                } else {
                    CourseInfoActivity.handleSubmit(CourseInfoActivity.this, CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseShowFlag(), CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getPrice2Str());
                }
            }
        });
    }


    /**
     * 显示权限警告对话框
     */
    public final void showPermissionDialog() {
        // Both buttons close the screen; confirming also opens the application's settings page.
        String title = getString(R.string.scho_permission_001);
        String message = getString(R.string.scho_permission_010, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog confirmDialog = new ConfirmDialog(this, title,
                message, new ConfirmDialog.ConfirmListener() {

            @Override
            public void onCancel(boolean isPositive) {
                CourseInfoActivity.this.finish();
            }

            @Override
            public void onSure(boolean isPositive) {
                CourseInfoActivity.this.finish();
                ViewUtils.openAppSettings(CourseInfoActivity.getHostActivity(CourseInfoActivity.this));
            }
        });
        confirmDialog.nonCancelable(true);
        confirmDialog.positiveText(getString(R.string.scho_permission_004));
        confirmDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleFlagEvent event) {
        // Only this course's exercise reported finished marks it done and changes the course state.
        if (event.isFinished() && event.getExamId() == exerciseId) {
            isExamFinished = true;
            // The refresh passes scene JAFEXCPS with isExamTime false, so the course is marked
            // read if the server reports it done.
            if (courseVo != null) {
                courseVo.setFinishState(1);
                loadStudyProgress(false, "JAFEXCPS");
            }
        }
    }


    /**
     * The key is the course id string followed by resourceId, e.g. 123 and 45 → 12345. The event
     * toggles a CourseTimeTracker record: inserted when missing, deleted when present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangeEvent event) {
        if (courseVo != null && resourceId > 0L && event.getKey().equals(courseVo.getCourseId() + resourceId)) {
            if (CourseTimeTracker.findRecord(courseVo.getCourseId(), resourceId) == null) {
                CourseTimeTracker.insertRecord(courseVo.getCourseId(), courseVo.getUuid(), resourceId, parentResourceId);
            } else {
                CourseTimeTracker.deleteRecord(courseVo.getCourseId(), resourceId);
            }
        }
    }


    /**
     * Another screen reports this course as finished reading; onPageFinishedRead updates the read
     * state here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedLongEvent event) {
        if (courseVo != null && !ViewUtils.isEmptyText(courseVo.getCourseId()) && event.getCourseId().equals(courseVo.getCourseId())) {
            onPageFinishedRead();
        }
    }


    /**
     * Moves the matching pager to the page the event names: type 3 the first viewer, type 4 the
     * second; other types ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedIndexEvent event) {
        if (event != null && courseVo != null && event.getCourseId().equals(courseVo.getCourseId()) && !ViewUtils.isEmptyText(courseVo.getResTypeId())) {
            switch (Integer.parseInt(courseVo.getResTypeId())) {
                case 3:
                    pdfViewPager.setCurrentItem(event.getIndex(), false);
                    break;
                case 4:
                    pptViewPager.setCurrentItem(event.getIndex(), false);
                    break;
            }
        }
    }


    /**
     * Any non-null event reloads the related activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClearCacheEvent event) {
        if (event != null) {
            //刷新关联活动
            loadRelatedActivities();
        }
    }


    /**
     * Pause/resume handshake for an embedded page, for a matching objectId key and resourceId
     * above 0. Action 1001 pauses players and starts the recorder, adding a CourseTimeTracker
     * record only when neither player exists; action 1002 resumes players, deletes the record and
     * stops the recorder. Type 6 only pauses or resumes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(H5Event event) {
        if (event != null && event.getKey().equals(String.valueOf(objectId)) && courseVo != null && resourceId > 0L) {
            if (event.getAction() == 1001) {
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                }
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                if (courseVo.getResTypeId().equals(String.valueOf(6))) {
                    return;
                }
                if (videoPlayer == null && mediaPlayer == null) {
                    CourseTimeTracker.startRecord(courseVo.getCourseId(), resourceId);
                }
                timeRecorder.reset();
                timeRecorder.start();
            } else if (event.getAction() == 1002) {
                if (videoPlayer != null) {
                    videoPlayer.resume();
                }
                if (mediaPlayer != null) {
                    mediaPlayer.resume();
                }
                if (courseVo.getResTypeId().equals(String.valueOf(6))) {
                    return;
                }
                CourseTimeTracker.deleteRecord(courseVo.getCourseId(), resourceId);
                timeRecorder.reset();
                timeRecorder.stop();
            }
        }
    }


    /**
     * Network check: an older tip dialog closes, and while online nothing more happens. Offline,
     * the video pauses and a dialog lets the user leave (cancel finishes) or retry, which cancels
     * the dialog itself once a connection exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyDataItem event) {
        if (coursePresenter == null) {
            return;
        }
        if (tipsDialog != null) {
            tipsDialog.cancel();
        }
        if (ViewUtils.isNetworkConnected(CourseInfoActivity.this)) {
            return;
        }
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        String title = getString(R.string.scho_tips);
        String message = getString(R.string.course_info_activity_100);
        tipsDialog = new ConfirmDialog(context, title, message, new ConfirmDialog.ConfirmListener() {

            @Override
            public void onCancel(boolean isPositive) {
                CourseInfoActivity.this.finish();
            }

            @Override
            public void onSure(boolean isPositive) {
                if (ViewUtils.isNetworkConnected(CourseInfoActivity.getHostContext(CourseInfoActivity.this))
                        && CourseInfoActivity.getDialog(CourseInfoActivity.this) != null) {
                    CourseInfoActivity.getDialog(CourseInfoActivity.this).cancel();
                }
            }
        });
        tipsDialog.positiveText(getString(R.string.course_info_activity_101));
        tipsDialog.negativeText(getString(R.string.course_info_activity_102));
        tipsDialog.cancelable(false);
        tipsDialog.show();
    }


    /**
     * The key is objectId followed by resourceId. The event replaces progressVo, merges the read
     * flag both ways, refreshes the UI and stores the last-read record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CourseProgressEvent event) {
        if (event != null && event.getKey().equals("" + objectId + resourceId)) {
            progressVo = event.getProgress();
            courseVo.setHasReaded(courseVo.isHasReaded() || progressVo.isDone());
            progressVo.setDone(courseVo.isHasReaded());
            refreshCourseUi();
            reportLastReadRecord();
        }
    }

    /*
     * ---------------------------------------------------------------------------------------
     * The members below join the pieces of this class: the page set-up they start from, the
     * state they share under several field names, and the static accessors they call from their
     * callbacks (CourseInfoActivity.getXxx(CourseInfoActivity.this) and the like).
     * ---------------------------------------------------------------------------------------
     */

    /** 评论总数（评论标签和底部评论数） */
    public int commentCount = 0;
    /** 问答总数（问答标签） */
    public int questionCount = 0;

    /**
     * 窗口：视频区用 SurfaceView/TextureView，窗口取半透明格式，学习时屏幕常亮
     */
    public final void initWindow() {
        getWindow().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
        addKeepScreenOn();
    }

    /**
     * 读取页面参数，并让各处同一含义的字段（课程 id、列表、标签）指向同一份数据
     */
    public final void initContentViews() {
        // Must run before any request: reads the extras, spreads courseId and points several
        // fields at the same lists, so a write through one name is seen through all. Example:
        // bindCourseDetails clearing recommendIds also empties mTabKeys, tabIds and tabTypes.
        initParams();
        syncIds(courseId);
        // 各部分用不同名字读写同一份标签和列表数据
        mTabKeys = recommendIds;
        tabIds = recommendIds;
        tabTypes = recommendIds;
        mTabNames = recommendNames;
        commentTypes = recommendNames;
        listItems = commentList;
        opinionList = noteList;
        mSourceType = fromType;
        studyId = courseId;
        stickyTopOffset = scrollOffset;
        // Counter and presenter are keyed by the launch course id and are not recreated after a
        // section switch.
        studyTimeCounter = new StudyTimeCounter(String.valueOf(courseId));
        coursePresenter = new CoursePresenter(String.valueOf(courseId));
        mHeaderLayout = headerLayout = findView(R.id.mLayoutHeader);
        headerRightLayout = findView(R.id.mLayoutHeaderRight);
        bottomLayout = mLayoutBottom;
        // registered is checked so the event bus subscription is made once.
        if (!registered) {
            registerEventBus();
        }
    }

    /** 所有表示“当前课程”的 id 字段取同一个值 */
    public final void syncIds(long id) {
        // Called at launch and for each section switch, so every course-id field names the course
        // on screen.
        courseId = id;
        mCourseId = id;
        courseId2 = id;
        objectId = id;
        // relatedObjId prefers courseItemId when above 0; example: courseItemId 0 and id 123 →
        // 123.
        relatedObjId = courseItemId > 0 ? courseItemId : id;
        mMainCourseId = enterObjId;
        mSubCourseId = activityId;
        mResourceId = String.valueOf(id);
        mCourseItemId = courseItemId;
        // identityType 2 keeps refreshCourseContent from finishing the task item of a read course.
        mIdentityType = getIntent().getIntExtra("identityType", 0);
        courseCode = String.valueOf(id);
        activityCode = activityId;
    }

    /** 学习进度的几个别名指向同一个对象 */
    public final void syncProgress() {
        // Run after each progressVo change; the other two names are plain copies of the reference.
        mProgressVo = progressVo;
        studyingProgress = progressVo;
    }

    /** 章节参数：入口传入的小节 id、是否首/末小节、小节数和序号 */
    public final void initSectionArgs() {
        // courseIndex is read before initSectionControl sets the buttons; sectionId2 starts as the
        // launch section.
        courseIndex = getIntent().getIntExtra("courseIndex", 0);
        initSectionControl();
        sectionId2 = sectionId;
    }

    /** 是否允许评论、匿名 */
    public final void initCommentState() {
        // Comments are off when config key V4M138 is true; anonymous posts default to allowed
        // under V4M035.
        commentDisabled = ConfigManager.getBoolean("V4M138", false);
        mCommentDisabled = commentDisabled;
        allowAnonymous = ConfigManager.getBoolean("V4M035", true);
    }

    /**
     * 课程头部控件的其它名字：各部分按自己的名字使用 initView 找到的同一批控件
     */
    public final void bindHeaderAliases() {
        // Each assignment gives a widget found by initView another name, so writes through any
        // name reach the same view. In the comment area, numberView, commentFilterLayout and
        // allTab are the comment tab text, statusView and newTab the question tab text.
        headerView = contentView;
        contentHeaderView = contentView;
        mInfoHeaderView = contentView;
        // 标题、标签、时间、简介
        courseTitleView = courseTitleText;
        courseTitle = courseTitleText;
        mTvCourseTitle = courseTitleText;
        courseNameText = courseTitleText;
        labelView = tagText;
        subtitleView = subTitleText;
        mTvCourseSubTitle = subTitleText;
        subtitleText = subTitleText;
        authorView = timeText;
        // infoText is looked up here rather than in initView.
        infoText = findViewIn(contentView, R.id.mTvDescription);
        courseInfoView = infoText;
        mTvCourseIntro = infoText;
        introText = infoText;
        descText = infoText;
        mTvCourseDetail = contentText;
        courseInfoText = contentText;
        htmlText = contentText;
        // 网页、长图、PDF、PPT
        webLayout = webViewContainer;
        contentLayout = webViewContainer;
        mLongImageView = longImageView;
        mLayoutCourseWare = pdfLayout;
        mLayoutCourseMaterial = pptLayout;
        cLayPdfPlayer = pdfLayout;
        cLayPptPlayer = pptLayout;
        bannerLayout = pdfGuideLayout;
        pptBannerLayout = pptGuideLayout;
        viewPager = pptViewPager;
        // 视频
        constraintLayout = videoLayout;
        mediaLayout = videoLayout;
        playerLayout = videoLayout;
        videoContainer = videoPlayContainer;
        headerCenterLayout = videoPlayContainer;
        mLayoutPlayer = videoPlayContainer;
        mLayoutVideoRoot = videoContentLayout;
        mVideoPlayer = videoPlayer;
        coverView = coverIcon;
        coverImage = coverIcon;
        mIvCover = coverIcon;
        navigationSpace = videoPlayLayout;
        videoCoverLayout = (RelativeLayout) videoPlayLayout;
        mIvPlay = videoPlayIcon;
        playImage = videoPlayIcon;
        playIcon = videoPlayIcon;
        countView = videoDurationText;
        videoTimeText = videoDurationText;
        // 音频
        progressBar = audioSeekBar;
        seekBar = audioSeekBar;
        audioPlayIcon = audioPlayImage;
        currentTimeText = audioCurrentText;
        playTimeText = audioCurrentText;
        totalTimeText = audioDurationText;
        audioCoverView = findViewIn(contentView, R.id.mIvAudioCover);
        audioCoverImage = audioCoverView;
        audioView = audioCoverView;
        audioTitleView = findViewIn(contentView, R.id.mTvAudioTitle);
        // 学习入口（外链/网页课程）
        controlDivider = linkLayout;
        miniIcon = linkImage;
        // 关联活动、点评、练习、附件、评分、推荐
        noScrollListView = activityListView;
        relatedActivityListView = activityListView;
        footerLayout2 = reviewLayout;
        likeCountText = reviewContentText;
        mLayoutCourseComment = reviewLayout;
        actionText2 = doExercisesText;
        exerciseTitleView = doExercisesText;
        attachmentListView = enclosureListView;
        innerListView = enclosureListView;
        mLayoutScore = scoreLayout;
        gradeLayout = scoreLayout;
        mTvAvgStar = courseScoreText;
        mGradeViewAvg = avgGradeView;
        courseGradeView = avgGradeView;
        mGradeViewMine = gradeView;
        myGradeView = gradeView;
        mTvSubmitScore = submitGradeText;
        gradeActionView = submitGradeText;
        gradeTextView = submitGradeText;
        mTvMarkNum = gradingText;
        gradeText = gradingText;
        gradeHintView = gradingText;
        gradeScoreView = courseScoreText;
        mLayoutRecommend = recommendLayout;
        footerLayout = recommendLayout;
        relatedLayout = recommendLayout;
        mRecommendListView = recommendListView;
        relatedCourseListView = recommendListView;
        // 评论区：吸顶标签、评论/问答标签、排序和问答筛选
        commentBar = commentHeadLayout;
        commentHeaderLayout = commentHeadLayout;
        commentTabContainer = floatCommentParent;
        floatCommentTabContainer = floatCommentLayout;
        firstHeaderTab = tabCommentLayout;
        secondHeaderTab = tabQuestionLayout;
        commentFilterLayout = tabCommentText;
        numberView = tabCommentText;
        allTab = tabCommentText;
        infoView = tabCommentCountText;
        statusView = tabQuestionText;
        newTab = tabQuestionText;
        pointsView = tabQuestionCountText;
        commentCountView = tabCommentCountText;
        previewView = tabQuestionLayout;
        filterNewView2 = findViewIn(contentView, R.id.mLayoutQuestionFilter);
        actionText = filterHotText;
        sortHotView = filterHotText;
        bottomDivider = filterHotIndicator;
        filterNewView = filterNewIndicator;
        sortNewView = filterNewText;
        firstActionTab = filterHotText;
        secondActionTab = filterNewText;
        firstTabView = questionFilterAllText;
        secondTabView = questionFilterAnsweredText;
        thirdTabView = questionFilterUnansweredText;
        firstFilterTab = questionFilterAllText;
        secondFilterTab = questionFilterAnsweredText;
        thirdFilterTab = questionFilterUnansweredText;
        emptyView = footerView;
    }

    /**
     * 课程页面内容：评论列表先建好（课程内容是列表头），再按资源类型显示内容
     */
    public final void initCoursePage() {
        // The list is built once per screen; the player aliases are copied after bindCourseDetails
        // created the players.
        if (commentAdapter == null) {
            initCommentList();
        }
        listAdapter = commentAdapter;
        bindCourseDetails();
        audioPlayer = mediaPlayer;
        mVideoPlayer = videoPlayer;
        // A recorder set by resetCourseView stays; only the first load adopts mTimeRecorder.
        if (timeRecorder == null) {
            timeRecorder = mTimeRecorder;
        }
        playPresenter = timeRecorder;
    }

    /** 底部栏：评论数，默认选中评论标签并加载第一页评论 */
    public final void initBottomBar() {
        // Restores the hint, shows the current count, selects the comment tab unless comments are
        // off, then loads page 1 of comments.
        commentHint = mCommentHintText;
        setTextStyle(mTvCommentNumber, commentCount);
        if (!commentDisabled && tabCommentLayout != null) {
            setHeaderSelected(tabCommentLayout, false);
        }
        pageIndex = 1;
        loadComments();
    }

    /** 网页课程包（资源类型 6）：加载课程包里的 HTML 页面 */
    public final void initExternalContent() {
        loadHtmlContent();
    }

    /** 打开课程网页前同步登录信息到 cookie */
    public final void handleHtmlUrl(String url) {
        syncCookies(url);
    }

    /** 记录最近学习的课程（首页“继续学习”） */
    public final void reportLastReadRecord() {
        saveLastReadRecord();
    }

    /** 课程进度变化后刷新完成标记、进度弹窗和拖动限制 */
    public final void refreshCourseUi() {
        // Syncs the progress copies first and stops without course or progress; for a read course
        // seeking unlocks on whichever player exists.
        syncProgress();
        if (courseVo == null || progressVo == null) {
            return;
        }
        updateFinishedIcon();
        refreshReadProgress();
        if (courseVo.isHasReaded()) {
            if (videoPlayer != null) {
                videoPlayer.setCanSwitchProgress(true);
            }
            if (mediaPlayer != null) {
                mediaPlayer.setCanSeek(true, "");
            }
        }
    }

    /** 进度弹窗正在显示时用新的进度重新显示 */
    public final void refreshReadProgress() {
        // Only a popup already on screen is redrawn; dismissing first lets showReadProgressPopup
        // pass its isShowing check.
        if (mReadProgressPopup != null && mReadProgressPopup.isShowing()) {
            mReadProgressPopup.dismiss();
            showReadProgressPopup();
        }
    }

    /** 进度环：学完为绿色，未学完为橙色 */
    public final void updateProgressRing() {
        // Ring colour follows mProgressVo.isDone: course_progress_done when done, v4_sup_ffb300
        // otherwise.
        if (mReadProgressView != null && mProgressVo != null) {
            mReadProgressView.setRoundForegroundColor(ContextCompat.getColor(context,
                    mProgressVo.isDone() ? R.color.course_progress_done : R.color.v4_sup_ffb300));
        }
    }

    public final void showReadProgress() {
        showReadProgressPopup();
    }

    /** 另一个页面（网页、图片）里学完了本课程 */
    public final void onPageFinishedRead() {
        // onCourseRead runs only while the course is still unread, so the read reporting happens
        // once; the UI refresh then unlocks seeking.
        syncProgress();
        if (courseVo != null && studyingProgress != null && !courseVo.isHasReaded()) {
            onCourseRead();
        }
        refreshCourseUi();
    }

    /** 点赞、收藏状态 */
    public final void updateLikeState() {
        if (courseVo != null) {
            likeIcon.setSelected(courseVo.isHasAppraised());
            collectIcon.setSelected(courseVo.isHasFavrited());
        }
    }

    /** 正在播放时切换小节：先暂停视频，由用户再次点击切换 */
    public final void stopPlayingVideo() {
        // A switch while the video plays only pauses it and shows a toast; the next tap, with the
        // video paused, switches.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        showToast(getString(R.string.course_info_switch_paused));
    }

    /** 上一节（0）或下一节（1） */
    public final void switchChapter(int direction) {
        // direction 0 asks for courseIndex − 1, 1 for courseIndex + 1; example: courseIndex 3 → 2
        // or 4.
        releaseAndLoadSection(direction == 0 ? courseIndex - 1 : courseIndex + 1);
    }

    public final void exitPage() {
        handleBackPress();
    }

    public final void startDownload() {
        onDownloadClicked();
    }

    public final void requestStoragePermission() {
        requiredPermission();
    }

    /** 课后练习：已完成看结果，否则进入练习 */
    public final void gotoDoExercise() {
        // Uses the course's own exercise id when above 0, with joinFlag 1 also marking it taken;
        // otherwise the id kept in examScore. Then startExercise opens it or its result.
        if (courseVo != null && courseVo.getExamId() > 0) {
            exerciseId = courseVo.getExamId();
            isExamFinished = isExamFinished || courseVo.getJoinFlag() == 1;
        } else {
            exerciseId = examScore;
        }
        startExercise();
    }

    /** 从任务进入、学完后自动开始课后练习 */
    public final void autoStartExercise() {
        if (courseVo != null && courseVo.getHasExamFlag() == 1) {
            gotoDoExercise();
        }
    }

    /** 智能班级里学完：完成班级环节 */
    public final void finishItemIfNeeded() {
        finishTaskItem();
    }

    /** 从任务进入且已学完：完成任务环节 */
    public final void startReadRecord() {
        // Finishes the task item of a fromTask launch; a missing taskItemId (0) or
        // canFinishTaskItem false skips it.
        if (canFinishTaskItem && taskItemId > 0) {
            TaskItemUtils.finishItem(taskPlanId, taskItemId, courseId, null);
        }
    }

    /**
     * Turns load-more off and clears the paging flags before a reload from page 1.
     */
    public final void resetListState() {
        hasMore = true;
        isRequesting = false;
        listView.setLoadMoreAble(false);
    }

    public final void updateSectionControl(int index, int count, boolean canLast, boolean canNext) {
        updateNavButtons(index, count, canLast, canNext);
    }

    /** 评论/问答标签：第一个标签是评论，第二个是问答 */
    public final void setHeaderSelected(View view, boolean trigger) {
        // Translates the tab into the marker updateTabSelection expects: secondHeaderTab means
        // questions (footerView), anything else comments (headerLeftView).
        updateTabSelection(view == secondHeaderTab ? footerView : headerLeftView, trigger);
    }

    public final void setTabActive(View view, boolean trigger) {
        setHeaderSelected(view, trigger);
    }

    /** 排序：最热 / 最新 */
    public final void setActionSelected(View view, boolean trigger) {
        // secondActionTab picks the new sort (filterNewText); any other view picks hot
        // (actionText).
        updateSecondaryTabs(view == secondActionTab ? filterNewText : actionText, trigger);
    }

    public final void setActionSelected(TextView view, boolean trigger) {
        setActionSelected((View) view, trigger);
    }

    /**
     * Selects a sort tab, the same as setActionSelected; initView uses it to preselect hot without
     * loading.
     */
    public final void setTabVisible(TextView view, boolean trigger) {
        setActionSelected((View) view, trigger);
    }

    /** 问答筛选：全部 / 已回答 / 未回答 */
    public final void setFilterSelected(View view, boolean trigger) {
        // secondFilterTab and thirdFilterTab map to the answered and unanswered filters; anything
        // else maps to all.
        selectCommentTab(view == secondFilterTab ? secondTabView : view == thirdFilterTab ? thirdTabView : firstTabView, trigger);
    }

    public final void selectTab(TextView view, boolean trigger) {
        setFilterSelected(view, trigger);
    }

    public final void reportPageEvent(String first, String second) {
        trackBehavior(first, second);
    }

    // ---------------------------------------------------------------------------------------
    // 回调里使用的静态访问方法
    // ---------------------------------------------------------------------------------------

    public static CourseVo getCourseVo(CourseInfoActivity a) {
        return a.courseVo;
    }

    /**
     * Keeps courseVo and mCourseVo in step and stores the title.
     */
    public static void setCourseVo(CourseInfoActivity a, CourseVo vo) {
        a.courseVo = vo;
        a.mCourseVo = vo;
        if (vo != null) {
            a.courseName = vo.getTitle();
            // 切换小节后重新取这门课的学习进度
            if (a.switchedChapter) {
                // After a section switch each newly loaded course gets its progress fetched again.
                a.loadStudyProgress(false, "");
            }
        }
    }

    public static StudyingCourseProgressVo getStudyProgress(CourseInfoActivity a) {
        return a.progressVo;
    }

    public static long getCourseId(CourseInfoActivity a) {
        return a.courseId;
    }

    /** 当前正在学的课程（切换小节后会变） */
    public static long getCurrentCourseId(CourseInfoActivity a) {
        return a.courseId2;
    }

    /** 课程离线文件、草稿都以课程 id 为键 */
    public static long getLastSyncTime(CourseInfoActivity a) {
        return a.courseId;
    }

    public static long getOfflineSource(CourseInfoActivity a) {
        return a.courseId;
    }

    public static long getStartOffset(CourseInfoActivity a) {
        return a.courseId;
    }

    public static long getExerciseId(CourseInfoActivity a) {
        return a.exerciseId;
    }

    /** 开始学习的时间，第一次读取时记为当前时间 */
    public static long getDuration(CourseInfoActivity a) {
        if (a.studyStartTime < 0) {
            a.studyStartTime = System.currentTimeMillis();
        }
        return a.studyStartTime;
    }

    public static long getStudyStartTime(CourseInfoActivity a) {
        return a.studyStartTime;
    }

    public static void setStudyStartTime(CourseInfoActivity a, long time) {
        a.studyStartTime = time;
    }

    /** 入口小节 id：大于 0 表示从章节课程进入 */
    public static long getLastSectionId(CourseInfoActivity a) {
        return a.sectionId;
    }

    /**
     * Same value as getLastSectionId; purchaseCourse reads it to decide whether to close after a
     * failure.
     */
    public static long getEntrySectionId(CourseInfoActivity a) {
        return a.sectionId;
    }

    public static long getSectionId2(CourseInfoActivity a) {
        return a.sectionId2;
    }

    /** 活动抽奖的进入对象 id */
    public static String getTagName(CourseInfoActivity a) {
        return a.activityCode;
    }

    public static CourseInfoActivity getHostActivity(CourseInfoActivity a) {
        return a;
    }

    public static CourseInfoActivity getActivityRef(CourseInfoActivity a) {
        return a;
    }

    public static CourseInfoActivity getActivityContext(CourseInfoActivity a) {
        return a;
    }

    public static Context getAppContext(CourseInfoActivity a) {
        return a.getApplicationContext();
    }

    public static Context getHostContext(CourseInfoActivity a) {
        return a.context;
    }

    public static Context getContextRef(CourseInfoActivity a) {
        return a.context;
    }

    public static Context getContextCopy(CourseInfoActivity a) {
        return a.context;
    }

    public static Context getContextSnapshot(CourseInfoActivity a) {
        return a.context;
    }

    public static Context getContextSource(CourseInfoActivity a) {
        return a.context;
    }

    public static Context getViewerContext(CourseInfoActivity a) {
        return a.context;
    }

    public static Context getRaffleContext(CourseInfoActivity a) {
        return a.context;
    }

    public static Context getGradeContext(CourseInfoActivity a) {
        return a.context;
    }

    public static Context getLikeContext(CourseInfoActivity a) {
        return a.context;
    }

    public static Context getOfflineContext(CourseInfoActivity a) {
        return a.context;
    }

    public static Context getWebLinkContext(CourseInfoActivity a) {
        return a.context;
    }

    public static Context getHtmlLinkContext(CourseInfoActivity a) {
        return a.context;
    }

    public static Context getStudyContext(CourseInfoActivity a) {
        return a.context;
    }

    public static Context getElecStudyContext(CourseInfoActivity a) {
        return a.context;
    }

    public static TXVideoPlayer getVideoPlayer(CourseInfoActivity a) {
        return a.videoPlayer;
    }

    public static AudioPlayer getMediaPlayer(CourseInfoActivity a) {
        return a.mediaPlayer;
    }

    public static PowerManager.WakeLock getWakeLock(CourseInfoActivity a) {
        return a.wakeLock;
    }

    public static CoursePresenter getPresenter(CourseInfoActivity a) {
        return a.coursePresenter;
    }

    /** 评论输入框（提交后关闭） */
    public static CommentDialog getPresenter2(CourseInfoActivity a) {
        return a.commentDialog;
    }

    public static CommentDialog getCommentDialog(CourseInfoActivity a) {
        return a.commentDialog;
    }

    /** 断网提示框 */
    public static ConfirmDialog getDialog(CourseInfoActivity a) {
        return a.tipsDialog;
    }

    public static CourseTimeRecorder getProgressTracker(CourseInfoActivity a) {
        return a.timeRecorder;
    }

    /**
     * Lazily provides a recorder: timeRecorder, else mTimeRecorder, else a new one for courseId,
     * so the video callbacks never receive null.
     */
    public static CourseTimeRecorder getTimeRecorder(CourseInfoActivity a) {
        if (a.timeRecorder == null) {
            a.timeRecorder = a.mTimeRecorder != null ? a.mTimeRecorder : new CourseTimeRecorder(String.valueOf(a.courseId));
        }
        return a.timeRecorder;
    }

    public static PPTRecord getPptRecord(CourseInfoActivity a) {
        return a.pptRecord;
    }

    public static void setPptRecord(CourseInfoActivity a, PPTRecord record) {
        a.pptRecord = record;
    }

    /** PDF/PPT 每页图片地址 */
    public static List<String> getTagList(CourseInfoActivity a) {
        return a.examTitles;
    }

    public static TextView getProgressView(CourseInfoActivity a) {
        return a.pdfNumText;
    }

    public static TextView getCountView(CourseInfoActivity a) {
        return a.pptNumText;
    }

    public static View getTopLayout(CourseInfoActivity a) {
        return a.bannerLayout;
    }

    public static View getBottomLayout(CourseInfoActivity a) {
        return a.pptBannerLayout;
    }

    public static RelativeLayout getRaffleLayout(CourseInfoActivity a) {
        return a.layoutRaffle;
    }

    public static ImageView getCollectImage(CourseInfoActivity a) {
        return a.collectIcon;
    }

    public static ImageView getLikeImage(CourseInfoActivity a) {
        return a.likeIcon;
    }

    public static TextView getLikeCountText(CourseInfoActivity a) {
        return a.mTvLikeNumber;
    }

    public static ImageView getDownloadIcon(CourseInfoActivity a) {
        return a.downloadIcon;
    }

    public static ColorTextView getNextButton(CourseInfoActivity a) {
        return a.nextButton;
    }

    public static LinearLayout getFullWatchJumpLayout(CourseInfoActivity a) {
        return a.fullWatchJumpLayout;
    }

    /** 小屏时的“跳到上次观看位置”提示 */
    public static LinearLayout getCommentContainer(CourseInfoActivity a) {
        return a.watchJumpLayout;
    }

    /** 课后练习区 */
    public static LinearLayout getCommentLayout(CourseInfoActivity a) {
        return a.exercisesLayout;
    }

    public static View getContentView(CourseInfoActivity a) {
        return a.contentView;
    }

    public static RefreshListView getListView(CourseInfoActivity a) {
        return a.listView;
    }

    public static QuestionCommentAdapter getCommentAdapter(CourseInfoActivity a) {
        return a.commentAdapter;
    }

    public static List<Object> getCommentList(CourseInfoActivity a) {
        return a.commentList;
    }

    public static List<Object> getNoteList(CourseInfoActivity a) {
        return a.noteList;
    }

    public static List<Object> getQuestionList(CourseInfoActivity a) {
        return a.noteList;
    }

    public static int getPageIndex(CourseInfoActivity a) {
        return a.pageIndex;
    }

    public static void setPageIndex(CourseInfoActivity a, int index) {
        a.pageIndex = index;
    }

    public static void incrementPageIndex(CourseInfoActivity a) {
        a.pageIndex++;
    }

    public static void previousPageIndex(CourseInfoActivity a) {
        a.pageIndex--;
    }

    public static int getPageSize(CourseInfoActivity a) {
        return a.pageSize;
    }

    /** 评论总数 */
    public static int getIndex(CourseInfoActivity a) {
        return a.commentCount;
    }

    public static void setIndex(CourseInfoActivity a, int count) {
        a.commentCount = count;
    }

    public static int getCommentCount(CourseInfoActivity a) {
        return a.commentCount;
    }

    /**
     * The count never drops below 0.
     */
    public static void decreaseCommentCount(CourseInfoActivity a) {
        if (a.commentCount > 0) a.commentCount--;
    }

    public static void setQuestionTotal(CourseInfoActivity a, int total) {
        a.questionCount = total;
    }

    public static int getQuestionCount(CourseInfoActivity a) {
        return a.questionCount;
    }

    public static void decreaseQuestionCount(CourseInfoActivity a) {
        if (a.questionCount > 0) a.questionCount--;
    }

    /** 问答筛选不是“全部”时，问答标签上不显示筛选后的数量 */
    public static int getWatchCount(CourseInfoActivity a) {
        return a.commentTabIndex;
    }

    /** 评论标签（选中时列表显示评论，否则显示问答） */
    public static TextView getNumberView(CourseInfoActivity a) {
        return a.numberView;
    }

    /**
     * Also the comment tab text, under the name selectCommentTab uses.
     */
    public static TextView getFilterTabView(CourseInfoActivity a) {
        return a.numberView;
    }

    public static TextView getCommentNumberView(CourseInfoActivity a) {
        return a.tabCommentCountText;
    }

    public static TextView getCommentCountView(CourseInfoActivity a) {
        return a.tabCommentCountText;
    }

    /** 底部栏的评论数 */
    public static TextView getOverlayText(CourseInfoActivity a) {
        return a.mTvCommentNumber;
    }

    public static TextView getFloatCommentCountView(CourseInfoActivity a) {
        return a.mTvCommentNumber;
    }

    public static TextView getPointsView(CourseInfoActivity a) {
        return a.tabQuestionCountText;
    }

    public static TextView getQuestionCountView(CourseInfoActivity a) {
        return a.tabQuestionCountText;
    }

    /** 问答标签：课程开启问答后显示 */
    public static View getPreviewView(CourseInfoActivity a) {
        return a.tabQuestionLayout;
    }

    public static View getDividerView(CourseInfoActivity a) {
        return a.tabCommentLayout;
    }

    /** 底部评论输入提示（显示草稿） */
    public static TextView getSubtitleView(CourseInfoActivity a) {
        return a.mCommentHint;
    }

    public static TextView getTitleSubView(CourseInfoActivity a) {
        return a.mCommentHint;
    }

    public static TextView getCommentHintView(CourseInfoActivity a) {
        return a.mCommentHint;
    }

    public static V4_TabSelectorView_Second getTabSelector(CourseInfoActivity a) {
        return a.tabSelector;
    }

    public static List<Integer> getTabTypes(CourseInfoActivity a) {
        return a.recommendIds;
    }

    /**
     * The tab key list again; loadRecommendCourses appends 1004 through this name.
     */
    public static List<Integer> getSectionIds(CourseInfoActivity a) {
        return a.recommendIds;
    }

    public static List<String> getKeywordList(CourseInfoActivity a) {
        return a.recommendNames;
    }

    public static View getFirstTabView(CourseInfoActivity a) {
        return a.courseContentLayout;
    }

    public static View getSecondTabView(CourseInfoActivity a) {
        return a.exercisesLayout;
    }

    public static View getThirdTabView(CourseInfoActivity a) {
        return a.recommendLayout;
    }

    public static View getFourthTabView(CourseInfoActivity a) {
        return a.commentHeadLayout;
    }

    /** 用户点选的标签不被随后的滚动同步改掉 */
    public static void setTabSelected(CourseInfoActivity a, boolean selected) {
        a.skipTabSync = selected;
    }

    public static void switchTabContent(CourseInfoActivity a, View section) {
        a.scrollToView(section);
    }

    /** 标题栏（吸顶偏移的一部分） */
    public static View getFloatContainer(CourseInfoActivity a) {
        return a.headerLayout;
    }

    public static View getStatusView(CourseInfoActivity a) {
        return a.mViewStatusBarSpace;
    }

    public static LinearLayout getFooterLayout(CourseInfoActivity a) {
        return a.recommendLayout;
    }

    /** 评论关闭时不加评论标签 */
    public static boolean isLoading(CourseInfoActivity a) {
        return a.commentDisabled;
    }

    /**
     * Attachment block, hidden when no files are found.
     */
    public static LinearLayout getSecondaryLayout(CourseInfoActivity a) {
        return a.enclosureLayout;
    }

    /**
     * Returns the attachment list, which loadAttachments fills.
     */
    public static V4_NoScrollListView getRecommendListView(CourseInfoActivity a) {
        return a.enclosureListView;
    }

    public static FileListAdapter getTaskHandler(CourseInfoActivity a) {
        return a.fileListAdapter;
    }

    public static void setTaskHandler(CourseInfoActivity a, FileListAdapter adapter) {
        a.fileListAdapter = adapter;
    }

    public static V4_NoScrollListView getNoScrollListView(CourseInfoActivity a) {
        return a.activityListView;
    }

    public static TextView getScoreText(CourseInfoActivity a) {
        return a.courseScoreText;
    }

    public static GradeView getScoreGradeView(CourseInfoActivity a) {
        return a.avgGradeView;
    }

    public static GradeView getSelectGradeView(CourseInfoActivity a) {
        return a.gradeView;
    }

    public static ColorTextView getGradeSubmitView(CourseInfoActivity a) {
        return a.submitGradeText;
    }

    /**
     * The submit-rating button, under the name refreshScoreSection uses to enable it.
     */
    public static ColorTextView getLabelView(CourseInfoActivity a) {
        return a.submitGradeText;
    }

    public static TextView getMyGradeText(CourseInfoActivity a) {
        return a.gradingText;
    }

    public static PopupWindow getPopupWindow(CourseInfoActivity a) {
        return a.mReadProgressPopup;
    }

    public static void setHideRunnable(CourseInfoActivity a, Runnable runnable) {
        a.mHidePopupRunnable = runnable;
    }

    public static void setDownloadBinder(CourseInfoActivity a, DownloadService.DownloadBinder binder) {
        a.downloadBinder = binder;
    }

    public static void setInitFlag(CourseInfoActivity a, boolean init) {
        a.isInit = init;
    }

    /**
     * False when progress is missing.
     */
    public static boolean isDoneFlag(CourseInfoActivity a) {
        return a.progressVo != null && a.progressVo.isDone();
    }

    /** 音频播完是否自动进入下一小节 */
    public static boolean isPaused(CourseInfoActivity a) {
        return a.autoPlay;
    }

    // ---- 课后练习 ----

    public static void setCurrentPosition(CourseInfoActivity a, long examId) {
        // One exercise id fills examId, exerciseId and examScore.
        a.examId = examId;
        a.exerciseId = examId;
        a.examScore = examId;
    }

    public static void setPlaying(CourseInfoActivity a, boolean finished) {
        a.isExamFinished = finished;
    }

    /** 练习按钮：已完成时看结果，否则去练习 */
    public static void resetState(CourseInfoActivity a) {
        // Also makes the button a click source for onClick, which opens the exercise or its
        // result.
        if (a.doExercisesText != null) {
            a.doExercisesText.setText(a.getString(a.isExamFinished ? R.string.course_info_exercise_result : R.string.course_info_exercise_start));
            a.doExercisesText.setOnClickListener(a);
        }
    }

    // ---- 进度、课程加载 ----

    /** 进入课程时的学习进度已取到：再取课程详情 */
    public static void onPlayPrepared(CourseInfoActivity a) {
        a.syncProgress();
        a.loadCourseDetail();
    }

    /** 切换小节后取到新课程的进度 */
    public static void onLessonSwitched(CourseInfoActivity a) {
        a.syncProgress();
        a.refreshCourseUi();
    }

    /** 新课程的进度已学完 */
    public static void prepareLayout(CourseInfoActivity a) {
        a.syncProgress();
        a.onCourseRead();
    }

    /** 免费课程或已购买：直接进入课程 */
    public static void invokeLoadNotes(CourseInfoActivity a) {
        a.handleCourseState("NPCR", null);
    }

    /** 付费课程：已购买（显示标记 1）直接进入，否则询问是否用金币购买 */
    public static void handleSubmit(CourseInfoActivity a, int showFlag, String price) {
        // Example: showFlag 1 → PBCR and the content loads; any other value → PNCR and the
        // purchase prompt.
        a.handleCourseState(showFlag == 1 ? "PBCR" : "PNCR", price);
    }

    /** 确认购买 */
    public static void invokeSetTitle(CourseInfoActivity a, String price) {
        a.purchaseCourse(price);
    }

    public static void onPurchaseSuccess(CourseInfoActivity a) {
        a.showToast(a.getString(R.string.course_info_purchase_success));
        a.refreshCourseContent();
    }

    public static void onNotEnoughMoney(CourseInfoActivity a) {
        a.showCourseTipDialog();
    }

    public static void setRecommendCourses(CourseInfoActivity a, List<RecommendCourseVo> list) {
        a.showRecommendList(list);
    }

    public static void refreshHeader(CourseInfoActivity a) {
        a.initTabSelector();
    }

    /** 留在页面做练习：刷新学习进度 */
    public static void refreshAll(CourseInfoActivity a) {
        a.loadStudyProgress(false, "");
    }

    public static void refreshPageState(CourseInfoActivity a) {
        a.refreshCourseUi();
    }

    // ---- 小节切换 ----

    /** 打开小节里的另一门课：先确认能访问 */
    public static void openSection(CourseInfoActivity a, long objId, ActionCallback callback) {
        a.checkLoginThen(objId, callback);
    }

    /** 切到小节里的另一门课：所有课程 id 字段换成新课程，再重置页面 */
    public static void invokePlayback(CourseInfoActivity a, boolean isFirst, boolean isLast, long sectionId, long objId,
            int total, int index, boolean isPlay) {
        // Dismisses loading, stores the index, spreads the new id, then resets the page, which
        // starts an asynchronous detail load; isAutoPlay, set afterwards, is already in place when
        // initAudioPlayer runs from that reply.
        a.dismissLoading();
        a.courseIndex = index;
        a.syncIds(objId);
        a.sectionId2 = sectionId;
        a.resetCourseView(isFirst, isLast, sectionId, objId, total, index, true);
        a.isAutoPlay = isPlay;
    }

    /**
     * Releases audio before loading the section course at index.
     */
    public static void invokePlaySection(CourseInfoActivity a, int index, boolean isPlay) {
        if (a.mediaPlayer != null) {
            a.mediaPlayer.release();
        }
        a.loadSectionItem(index, isPlay);
    }

    /** 音频播完自动进入下一小节 */
    public static void refreshDisplay(CourseInfoActivity a) {
        a.switchChapter(1);
    }

    // ---- 资源 ----

    public static void onFinishedSync(CourseInfoActivity a) {
        a.setupCoverImage();
    }

    /**
     * Ends checkCourseMaterial's offline check by building the second paged viewer.
     */
    public static void onResumeRefresh(CourseInfoActivity a) {
        a.setupPptViewer();
    }

    /**
     * Ends checkCourseWare's offline check by building the first paged viewer.
     */
    public static void invokeLoadDescription(CourseInfoActivity a) {
        a.setupPdfViewer();
    }

    public static void playAudio(CourseInfoActivity a, String url) {
        a.toggleMediaPlayback(url);
    }

    public static void playVideo(CourseInfoActivity a, String url) {
        a.playVideo(url);
    }

    public static void playOnlineVideo(CourseInfoActivity a, String url) {
        a.playOnlineVideo(url);
    }

    public static void playVideoFromDialog(CourseInfoActivity a, String url) {
        a.playVideo(url);
    }

    public static void recordVideoUrl(CourseInfoActivity a, String url) {
        a.playUrl = url;
    }

    public static void enterFullScreen(CourseInfoActivity a) {
        a.enterFullScreen();
    }

    public static void exitFullScreen(CourseInfoActivity a) {
        a.exitVideoFullScreen();
    }

    /** 视频开始播放：计时、屏幕常亮，需要时提示跳到上次位置 */
    public static void onVideoPlayStarted(CourseInfoActivity a) {
        if (a.coursePresenter != null) {
            a.coursePresenter.resumeCounting();
        }
        if (a.wakeLock != null) {
            a.wakeLock.acquire();
        }
        if (a.enableFullWatchJump && a.videoPlayer != null) {
            a.showFullWatchJumpIfNeeded(a.videoPlayer.getVideoResourcesUrl());
        }
    }

    /** 音频继续播放 */
    public static void onPlayerResume(CourseInfoActivity a) {
        if (a.coursePresenter != null) {
            a.coursePresenter.onResume();
        }
    }

    /** 没有相机权限：停止播放 */
    public static void invokeStopPlayback(CourseInfoActivity a) {
        a.dismissLoading();
        if (a.videoPlayer != null && a.videoPlayer.isPlaying()) {
            a.videoPlayer.pause();
        }
        if (a.mediaPlayer != null && a.mediaPlayer.isPlaying()) {
            a.mediaPlayer.pause();
        }
    }

    public static void onLoadComplete(CourseInfoActivity a) {
        a.dismissLoading();
    }

    public static void onDownloadConfirmed(CourseInfoActivity a) {
        a.requestStoragePermission();
    }

    public static void onDownloadPermissionDenied(CourseInfoActivity a) {
        a.requestPermission();
    }

    // ---- 列表、评论、问答 ----

    public static void invokeRefreshControls(CourseInfoActivity a) {
        a.refreshCommentList();
    }

    public static void invokeLoadSections(CourseInfoActivity a) {
        a.updateTitleAndTab();
    }

    public static void invokeSetControlVisible(CourseInfoActivity a, boolean visible) {
        a.setControlVisible(visible);
    }

    public static void invokeRefreshList(CourseInfoActivity a) {
        a.refreshBottomBar();
    }

    public static void invokeUpdateState(CourseInfoActivity a) {
        a.resetListState();
    }

    public static void invokeSetTextStyle(CourseInfoActivity a, TextView view, int count) {
        a.setTextStyle(view, count);
    }

    public static void setCountText(CourseInfoActivity a, TextView view, int count) {
        a.setTextStyle(view, count);
    }

    /** 评论列表按所选排序重新加载 */
    public static void onReloadRequested(CourseInfoActivity a) {
        // pageLimit becomes the comment sort: 2 hot, 1 new.
        a.commentType = a.pageLimit;
        a.loadComments();
    }

    /** 问答列表按所选排序重新加载 */
    public static void applyFlag(CourseInfoActivity a, boolean justViewAble) {
        a.queryType = a.pageLimit;
        a.loadQuestions(justViewAble);
    }

    /**
     * Reloads comments; selectCommentTab calls it while the comment tab is selected.
     */
    public static void loadFilteredQuestions(CourseInfoActivity a) {
        a.loadComments();
    }

    public static void loadQuestionPage(CourseInfoActivity a, boolean justViewAble) {
        a.loadQuestions(justViewAble);
    }

    public static void openComment(CourseInfoActivity a, NewRootCommentVo vo) {
        a.showCommentDialog(vo);
    }

    /** 发表：问答标签下是提问，否则是评论/回复 */
    public static void refreshStudyRecord(CourseInfoActivity a, int columnType, String courseId, long refId) {
        // refId 0 with the question tab selected posts a question through requestCourseInfo;
        // replies and comment-tab posts go through sendComment.
        if (refId == 0L && a.numberView != null && !a.numberView.isSelected()) {
            a.requestCourseInfo(a.commentDialog.getContent());
        } else {
            a.sendComment(columnType, courseId, refId);
        }
    }

    /** 带图片的评论 */
    public static void invokeSetNote(CourseInfoActivity a, String content) {
        // sendComment reads the text from the dialog itself, as a new post (refId 0) of column
        // type 1.
        a.sendComment(1, a.courseVo.getCourseId(), 0L);
    }

    /** 评论提交后：清掉输入框里显示的草稿 */
    public static void applyViewFocus(CourseInfoActivity a, TextView view, boolean focused) {
        // With focused false the view's text is cleared, which removes a shown draft.
        if (!focused) {
            view.setText("");
        }
        view.setSelected(focused);
    }

    public static void applyViewHighlight(CourseInfoActivity a, View view, boolean highlighted) {
        view.setSelected(highlighted);
    }

    /** 显示标签并从第一页重新加载当前标签的列表 */
    public static void applyViewVisibility(CourseInfoActivity a, View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            a.pageIndex = 1;
            if (a.numberView != null && a.numberView.isSelected()) {
                a.loadComments();
            } else {
                a.loadQuestions(false);
            }
        }
    }

    // ---- 提示和统计 ----

    public static void showToast(CourseInfoActivity a, String message) {
        // Each show/display helper in this block forwards its message to the instance showToast;
        // showCourseMissingTip also closes the screen.
        a.showToast(message);
    }

    public static void displayText(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void displayMessage(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showBadge(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showCaption(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showTip(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showMessageText(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showNotice(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showNoticeText(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showHeaderText(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showHeadline(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showStatusNote(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showLoadingText(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showFooterNote(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showSectionError(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showSectionEmpty(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showSectionItemEmpty(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showVersionText(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showDescription(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showPlaceholder(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showNotReadToast(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showRaffleError(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showLotteryInfoError(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showLotteryStartError(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showGradeError(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showGradeSuccess(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showLikeError(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showLikeSuccess(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showFavoriteError(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showFavoriteSuccess(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showUnfavoriteError(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showUnfavoriteSuccess(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showCommentLoadError(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showCommentDeleteToast(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showCommentDeleteError(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showQuestionDeleteToast(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showQuestionDeleteError(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showRelatedActivityError(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showFallbackText(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showSummaryText(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    /** 课程不存在：提示后关闭页面 */
    public static void showCourseMissingTip(CourseInfoActivity a, String message) {
        // A missing course leaves nothing to show, so the screen closes after the toast.
        a.showToast(message);
        a.finish();
    }

    public static void showStudyUrlError(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showPurchaseError(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    public static void showVideoToast(CourseInfoActivity a, String message) {
        a.showToast(message);
    }

    /**
     * Each tracking helper from here to the end forwards its two labels to trackBehavior.
     */
    public static void recordBehavior(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void showTitleDialog(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void invokeShowPair(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void trackAudioPlayEvent(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void trackAudioPauseEvent(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void trackAudioResumeEvent(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void trackAudioEndEvent(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void trackSeekEvent(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void trackOnlineAudioEvent(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void trackOnlineAudioDirectEvent(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void trackOnlineAudioFallbackEvent(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void trackOfflineAudioEvent(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void logVideoPlay(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void logVideoPause(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void logVideoResume(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void logVideoEnd(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void logSpeedChange(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }

    public static void logOfflineVideo(CourseInfoActivity a, String first, String second) {
        a.trackBehavior(first, second);
    }
}

package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.ServiceConnection;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import app.ui.base.BaseActivity2;
import app.comment.adapter.ItemDeleteListener;
import app.common.kit.feature.comment.dialog.CommentDialog;
import app.common.kit.feature.course.adapter.CourseCommentAdapter;
import app.course.adapter.FileListAdapter;
import app.common.kit.feature.course.time.CoursePresenter;
import app.common.kit.feature.course.time.CourseTimeRecorder;
import app.permission.PermissionHelper;
import app.ui.dialog2.ConfirmDialog;
import app.exam.question.AudioPlayer;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;
import java.util.ArrayList;
import java.util.List;

public class CourseInfoActivity extends BaseActivity2 implements ItemDeleteListener {
    @BindView(id = com.sylefen.manager_dp.R.id.mIvCollect)
    public ColorImageView collectIcon;
    public V4_NoScrollListView enclosureListView;
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutDownload)
    public LinearLayout mLayoutDownload;
    public LinearLayout gradeLayout;
    public long classId;
    @BindView(id = com.sylefen.manager_dp.R.id.mIvDownload)
    public ColorImageView downloadIcon;
    public TextView gradeScoreView;
    public int maxRetryCount;
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutRaffle)
    public RelativeLayout layoutRaffle;
    public TextView gradeHintView;
    /**
     * Must be unbound with the same instance it was bound with. Keep the reference until
     * unbinding.
     */
    public ServiceConnection downloadConnection;
    @BindView(id = com.sylefen.manager_dp.R.id.mFullContainer)
    public RelativeLayout fullContainer;
    public GradeView courseGradeView;
    /**
     * Set only while downloadConnection is connected. Check it for null before use.
     */
    public DownloadService.DownloadBinder downloadBinder;
    /**视频全屏容器*/
    @BindView(id = com.sylefen.manager_dp.R.id.mVideoPlayFullContainer)
    public RelativeLayout videoFullContainer;
    public GradeView myGradeView;
    public CourseTimeRecorder playPresenter;
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutFullWatchJump)
    public LinearLayout mLayoutFullWatchJump;
    public ColorTextView gradeActionView;
    @BindView(id = com.sylefen.manager_dp.R.id.mWatermarkView)
    public WatermarkView mWatermarkView;
    public LinearLayout recommendLayout;
    public View headerView;
    public V4_NoScrollListView recommendListView;
    public AudioPlayer audioPlayer;
    public View contentHeaderView;
    public LinearLayout commentHeaderLayout;
    public LinearLayout contentLayout;
    public ViewGroup commentTabContainer;
    public LinearLayout courseLayout;
    public ViewGroup floatCommentTabContainer;
    public LinearLayout infoLayout;
    public View commentFilterLayout;
    public PermissionHelper permissionHelper;
    public TextView courseTitleView;
    public TextView allTab;
    public TextView lessonNumTitleView;
    public TextView newTab;
    public TextView labelView;
    public View filterNewView;
    public TextView authorView;
    public TextView commentCountView;
    public int exerciseMode;
    public TextView courseInfoView;
    public TextView sortHotView;
    public PPTRecord pptRecord;
    public LinearLayout webLayout;
    public TextView sortNewView;
    public FileListAdapter fileListAdapter;
    public WebView webView;
    public TextView nullTitleView;
    /**
     * If this lock is acquired, it must be released before the activity goes away, or the device
     * stays awake.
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
    public boolean canSwitchProgress;
    public ViewPager pdfViewPager;
    public CoursePresenter coursePresenter;
    public TextView pdfNumText;
    public boolean chapterLocked;
    public RelativeLayout videoLayout;
    public long studyStartTime;
    public ConfirmDialog confirmDialog;
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutRoot)
    public View mLayoutRoot;
    public ConstraintLayout mediaLayout;
    public String playUrl;
    @BindView(id = com.sylefen.manager_dp.R.id.mViewStatusBarSpace)
    public View mViewStatusBarSpace;
    public View videoCoverMask;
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
    @BindView(id = com.sylefen.manager_dp.R.id.mListView)
    public RefreshListView refreshListView;
    public TextView audioTitleView;
    public CourseCommentAdapter commentAdapter;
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
    public CourseVo courseVo;
    //上一节
    @BindView(id = com.sylefen.manager_dp.R.id.mTvLast)
    public ColorTextView lastButton;
    public TextView audioCurrentText;
    @BindView(id = com.sylefen.manager_dp.R.id.mTvNext)
    public ColorTextView nextButton;
    public TextView audioDurationText;
    public long studyId;
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutBottom)
    public LinearLayout mLayoutBottom;
    public View exerciseDivider;
    /**
     * Stored as a long, which matches millisecond timestamps from the system clock without
     * overflowing.
     */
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
    public String recommendIds;
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutLike)
    public LinearLayout likeLayout;
    public TextView exerciseTitleView;
    public String courseName;
    @BindView(id = com.sylefen.manager_dp.R.id.mIvLike)
    public ColorImageView likeIcon;
    public LinearLayout enclosureLayout;
    public String enterObjType;
    @BindView(id = com.sylefen.manager_dp.R.id.mTvLikeNumber)
    public TextView mTvLikeNumber;
    public ColorTextView enclosureTitleView;
    public long examId;
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutCollect)
    public LinearLayout mLayoutCollect;
    public LinearLayout enclosureListLayout;
    public long lastExamId;
    /**
     * True until the first load has completed, so one-time setup runs only once.
     */
    public boolean isFirstLoad = true;
    /**
     * Starts true so the first page can be requested. Once it goes false, further page loads
     * should stop.
     */
    public boolean hasMore = true;
    /**
     * Guards against overlapping page requests. A second load started while this is true could
     * fetch the same page twice and add duplicate comments.
     */
    public boolean isRequesting = false;
    public boolean imgFull = false;
    /**
     * Starts empty, not null, so it can be iterated or appended to before any data arrives.
     */
    public List<Integer> commentTypes = new ArrayList<>();
    /**
     * Starts empty, not null, for the same reason as commentTypes.
     */
    public List<String> examIdList = new ArrayList<>();
    /**
     * Comment paging starts at page 1, not 0. Reset to 1 whenever the list is reloaded from the
     * start.
     */
    public int pageIndex = 1;
    /**
     * Number of comments asked for per page. A page that returns fewer than this is the usual sign
     * that hasMore should become false.
     */
    public int pageSize = 20;
    /**
     * Holds Object rather than a single type, so comments and any other row kinds can share one
     * adapter list.
     */
    public List<Object> commentList = new ArrayList<>();
    /**
     * Initial comment sort key. The value 2 has meaning only where it is sent or compared, so keep
     * it in step with those places.
     */
    public int sortType = 2;
    /**
     * Index of the selected comment tab, starting at the first tab (0).
     */
    public int currentTab = 0;
    /**
     * Playback position kept so playback can resume. 0 means play from the start.
     */
    public int playPosition = 0;
    public boolean autoPlay = true;
    /**
     * True until the first visit has been handled. Kept separate from isFirstLoad, so the two can
     * change at different times.
     */
    public boolean isFirstVisit = true;
    /**
     * -1 means no course has been picked yet. Treat any negative value as unset rather than as a
     * real id.
     */
    public long courseId = -1L;
    /**
     * -1 means no section has been picked yet, following the same rule as courseId.
     */
    public long sectionId = -1L;
    public long lastRecordTime = 0L;
    public boolean hasNewComment = false;
    /**
     * Starts empty, not null, for the same reason as commentTypes.
     */
    public List<String> commentHintList = new ArrayList<>();
    public boolean isFullScreen = false;
    public boolean allowOutOnce = false;
    /**
     * A one-shot allowance. Clear it once it has been used, or later exits will also bypass the
     * check it gates.
     */
    public boolean isInit = false;
    /**
     * A Boolean wrapper, not a primitive, so there are three states: null means not yet known,
     * separate from true and false. Unboxing it while it is still null throws
     * NullPointerException, so check for null before a primitive comparison.
     */
    public Boolean isReported = null;
    public boolean isShowDialog = false;
    public int courseIndex = 0;
    public boolean toExam = false;
    /**
     * Also holds Object, so callers must check each entry's type before casting.
     */
    public List<Object> recommendList = new ArrayList<>();
    public boolean raffleShown = false;
}

package com.sylefen.saas_reconfiguration.modules.course.activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseExamResultVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.dialog2.ConfirmDialog;
import app.core.common.ui.dialog.CountdownDialog;
import app.permission.PermissionHelper;
import app.core.common.net.request.callback.ResponseCallback;
import app.core.common.module.base.BaseActivity;
import app.comment.adapter.ItemDeleteListener;
import app.core.common.module.comment.dialog.CommentDialog;
import app.course.adapter.QuestionCommentAdapter;
import java.util.ArrayList;
import java.util.List;

public class CourseInfoActivity extends BaseActivity implements ItemDeleteListener {
    @BindView(id = R.id.mIvCollect)
    public ColorImageView collectIcon;
    public long studyStartTime;
    @BindView(id = R.id.mLayoutRaffle)
    public RelativeLayout layoutRaffle;
    public TextView examScoreText;
    public DownloadService.DownloadBinder downloadBinder;
    @BindView(id = R.id.mVideoPlayFullContainer)
    public RelativeLayout videoFullContainer;
    @BindView(id = R.id.mWatermarkView)
    public WatermarkView watermarkView;
    public View contentView;
    public PermissionHelper permissionHelper;
    public TextView courseNameText;
    public TextView commentCountText;
    public TextView courseInfoText;
    public int currentPage;
    public TextView courseTimeText;
    public PPTRecord lastPptRecord;
    public LinearLayout contentLayout;
    public WebView webView;
    public PowerManager.WakeLock wakeLock;
    public TextView documentTitleText;
    public RelativeLayout documentLayout;
    public ViewPager pptViewPager;
    public TextView pptNumText;
    public boolean isInit;
    public RelativeLayout pdfLayout;
    public ConfirmDialog tipDialog;
    public ConstraintLayout constraintLayout;
    public String enterObjType;
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    public View dividerView;
    public StudyingCourseProgressVo progressVo;
    public RelativeLayout videoPlayContainer;
    public RelativeLayout videoContainer;
    public PopupWindow popupWindow;
    public TXVideoPlayer videoPlayer;
    public LinearLayout progressLayout;
    public ImageView coverImage;
    public V4_RoundProgressView roundProgressView;
    public ImageView playImage;
    public TextView progressText;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    public TextView videoTimeText;
    public QuestionCommentAdapter commentAdapter;
    public TextView progressTitleText;
    @BindView(id = R.id.mLayoutFloatCommentContainer)
    public ViewGroup floatCommentContainer;
    public LinearLayout audioLayout;
    public TextView progressTipText;
    public LinearLayout enclosureLayout;
    public Runnable hidePopupTask;
    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_Second tabSelector;
    public ImageView audioPlayImage;
    public CommentDialog commentDialog;
    @BindView(id = R.id.mLayoutControl)
    public RelativeLayout layoutControl;
    public SeekBar progressBar;
    public CourseVo courseVo;
    public TextView audioCurrentText;
    public TextView audioDurationText;
    public long courseId;
    public View audioDivider;
    public long sectionId;
    public ImageView audioCoverImage;
    public V4_NoScrollListView activityListView;
    public long classId;
    @BindView(id = R.id.mTvCommentNumber)
    public TextView commentNumberText;
    public LinearLayout activityLayout;
    public String courseCode;
    @BindView(id = R.id.mLayoutLike)
    public LinearLayout likeLayout;
    public TextView exercisesText;
    public String activityCode;
    @BindView(id = R.id.mIvLike)
    public ColorImageView likeIcon;
    public LinearLayout exercisesLayout;
    public String flag;
    @BindView(id = R.id.mTvLikeNumber)
    public TextView likeCountText;
    public ColorTextView examButtonText;
    public long studyId;
    public LinearLayout examLayout;
    public long chapterId;
    public boolean autoPlay = true;
    public boolean isSurfaceCreated = false;
    public boolean wasPlayingWhenPause = false;
    public List<Integer> idsTemp = new ArrayList<>();
    public List<String> typeTemp = new ArrayList<>();
    public int commentPageIndex = 1;
    public int pageSize = 20;
    public List<Object> opinionList = new ArrayList<>();
    public int oncePageSize = 2;
    public int commentPage = 0;
    public int courseIndex = 0;
    public boolean enableOrientation = true;
    public long examId = -1L;
    public long lastExamId = -1L;
    public long examScore = 0L;
    public boolean isExamFinished = false;
    public List<String> ids = new ArrayList<>();
    public boolean hasNewComment = false;
    public Boolean statusBarFlag = null;
    public boolean isChapterLocked = false;
    public List<Object> noteList = new ArrayList<>();
    public boolean isReported = false;

    public interface ActionCallback {
        void onReady();
    }

    /**
     * 打开指定章节的课程学习页
     */
    public static void start(Context context, boolean isFirstSection, boolean isLastSection, long sectionId,
            long courseId, int courseCount, int courseIndex) {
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

    /**
     * Loads the server's study progress for this course and scene into progressVo. When isExamTime
     * is true, failure is terminal: any error or a null result dismisses the loading state, shows
     * the message and finishes the activity. When it is false, failures and missing data are
     * ignored.
     */
    public final void loadStudyProgress(final boolean isExamTime, String scene) {
        ApiRequests.fetchCourseScene(String.valueOf(courseId), scene, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String message) {
                // Errors only end the page when the load was made for exam time. The other path
                // leaves the screen as it is.
                if (isExamTime) {
                    dismissLoading();
                    showHeaderText(CourseInfoActivity.this, message);
                    finish();
                }
            }

            @Override
            public void onListResult(String listJson, int size, String tips) {
                // progressVo is overwritten on every result, including with null, before either
                // branch looks at it.
                progressVo = JsonUtils.fromJson(listJson, StudyingCourseProgressVo.class);
                if (isExamTime) {
                    if (progressVo == null) {
                        dismissLoading();
                        showHeadline(CourseInfoActivity.this, getString(R.string.scho_null_data));
                        finish();
                        return;
                    }
                    onPlayPrepared(CourseInfoActivity.this);
                    updateLikeState();
                } else {
                    // Without exam time, the result only matters once both the progress and the
                    // course have loaded. A course already marked as read skips the lesson-switch
                    // handling entirely.
                    if (progressVo == null || courseVo == null) {
                        return;
                    }
                    if (courseVo.isHasReaded())
                        return;
                    onLessonSwitched(CourseInfoActivity.this);
                    // The layout is rebuilt only when the progress reports done, and only after
                    // onLessonSwitched has run.
                    if (progressVo.isDone()) {
                        prepareLayout(CourseInfoActivity.this);
                    }

                }
            }
        });
    }

    /**
     * Explains why the permission is needed and offers to open the app settings screen. Cancelling
     * does nothing. The dialog is non-cancelable, so it can only be left through one of its
     * buttons.
     */
    public final void requestPermission() {
        String message1 = getString(R.string.scho_permission_001);
        String cancelText = getString(R.string.scho_permission_002, getString(com.alivc.ffmpeg.R.string.app_name));
        ConfirmDialog confirmDialog = new ConfirmDialog(this, message1, cancelText, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel(boolean isButtonClick) {
            }

            @Override
            public void onSure(boolean isButtonClick) {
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
        // Assumes courseVo is already set; this is called with no null check.
        ApiRequests.fetchCourseDetail(courseVo.getCourseId(), new ResponseCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                dismissLoading();
                showToast(errorInfo);
            }

            @Override
            public void onSuccess(String json) {
                // The loading state is dismissed on both error and success. An empty body leaves
                // contentLayout hidden instead of showing a blank page.
                super.onSuccess(json);
                dismissLoading();
                if (!ViewUtils.isEmpty(json)) {
                    // A null base URL and history URL load the HTML as inline data, so relative
                    // links in it have no page to resolve against.
                    webView.loadDataWithBaseURL(null, json, "text/html", "utf-8", null);
                    contentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fades layoutControl in or out over 200 ms. Nothing happens when the requested state already
     * matches, so repeated calls do not restart the animation. A hidden control is set to GONE,
     * not INVISIBLE, so it gives up its layout space.
     */
    public final void setControlVisible(boolean isVisible) {
        if (isVisible != (layoutControl.getVisibility() == View.VISIBLE)) {
            // The animation runs from alpha 0 to 1 when showing and from 1 to 0 when hiding.
            AlphaAnimation animation = new AlphaAnimation(isVisible ? 0 : 1, isVisible ? 1 : 0);
            animation.setDuration(200);
            layoutControl.startAnimation(animation);
            // Visibility is set right after the animation starts. When hiding, the view becomes
            // GONE at the same moment the fade begins.
            layoutControl.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 检测考试
     */
    public final void checkExam() {
        // A finished exam goes straight to the result page with the stored score, with no request.
        // Otherwise the exam state is fetched.
        if (isExamFinished) {
            CourseExercisesResultActivity.start(CourseInfoActivity.this, examScore, courseId);
        } else {
            ApiRequests.loadCourseDetail(courseId, new PagedJsonCallback() {

                @Override
                public void onError(int errorCode, String message) {
                    showStatusNote(CourseInfoActivity.this, message);
                }

                @Override
                public void onListResult(String listJson, int size, String tips) {
                    CourseExamResultVo examResultVo = JsonUtils.fromJson(listJson, CourseExamResultVo.class);
                    if (examResultVo != null) {
                        // Only hasExamFlag == 1 changes the page. Any other value leaves
                        // everything as it was. joinFlag == 1 is what passes true to setPlaying.
                        if (examResultVo.getHasExamFlag() == 1) {
                            setCurrentPosition(CourseInfoActivity.this, examResultVo.getExamId());
                            getCommentLayout(CourseInfoActivity.this).setVisibility(View.VISIBLE);
                            setPlaying(CourseInfoActivity.this, examResultVo.getJoinFlag() == 1);
                            resetState(CourseInfoActivity.this);
                        }
                    } else {
                        showLoadingText(CourseInfoActivity.this, getString(R.string.course_info_activity_044));
                        setCurrentPosition(CourseInfoActivity.this, 0L);
                    }
                }
            });
        }
    }

    // 显示倒计时对话框
    public final void showStartDialog() {
        // With hasNewComment set, the section loads at once. Otherwise a 5-second countdown runs
        // first, and cancelling it loads nothing.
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

    @Override
    public void initViews() {
        super.initViews();
        initWindow();
        // The status bar spacer is sized only on API 21 and above. statusBarFlag stays null below
        // that level, which separates "not applicable" from false.
        if (Build.VERSION.SDK_INT >= 21) {
            ViewUtils.setViewHeight(statusBarSpace, ViewUtils.getStatusBarHeight(context));
            statusBarFlag = Boolean.TRUE;
        }
        // The loading indicator is shown before the content views are built and the login check
        // runs. The later request callbacks are what dismiss it.
        showLoading();
        initContentViews();
        checkLoginThen(courseId, null);
    }
}

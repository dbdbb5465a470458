package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseQuestionVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemExtendVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;
import app.common.core.data.prefs.ConfigManager;
import app.common.core.data.prefs.OrgSession;
import app.common.core.data.prefs.UserSession;
import app.ui.base.BaseActivity2;
import app.comment.adapter.ItemDeleteListener;
import app.common.core.feature.course.adapter.CourseSectionAdapter;
import app.common.core.feature.course.dialog.RequireExerciseDialog;
import app.common.core.feature.course.util.CourseProgressPresenter;
import app.common.core.feature.course.util.CourseTimeRecorder;
import app.common.core.feature.course.util.StudyTimeCounter;
import app.common.core.feature.course.util.VideoUtils;
import app.common.core.feature.download.task.DownloadTask;
import app.common.core.feature.player.SectionPlayer;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.dialog2.ConfirmDialog;
import java.util.ArrayList;
import java.util.List;
import org.joda.time.DateTime;

/**
 * 课程信息
 */
public class CourseInfoActivity extends BaseActivity2 implements ItemDeleteListener {

    public long taskItemId;
    @BindView(id = R.id.mIvDownload)
    public ColorImageView downloadIcon;
    public int taskState;
    public TextView titleView;
    public ServiceConnection downloadConnection;
    public DownloadService.DownloadBinder downloadBinder;
    public StudyTimeCounter studyTimeCounter;
    @BindView(id = R.id.mLayoutFullWatchJump)
    public LinearLayout fullWatchJumpLayout;
    public View previewView;
    public View footerView;
    public LinearLayout headerLayout;
    public ViewGroup contentLayout;
    public SectionPlayer sectionPlayer;
    public TextView courseTitle;
    public TextView authorView;
    public int scrollOffset;
    public TextView statusView;
    public LinearLayout recommendLayout;
    public TextView countView;
    public WebView webView;
    public PowerManager.WakeLock wakeLock;
    public CourseLongImageView longImageView;
    public View emptyView;
    public ConstraintLayout playerLayout;
    public ViewPager viewPager;
    public TextView firstTabView;
    public TextView secondTabView;
    public TextView thirdTabView;
    public String sessionId;
    public CourseProgressPresenter progressPresenter;
    public RelativeLayout headerRightLayout;
    public long courseTagId;
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    public StudyingCourseProgressVo progressVo;
    public RelativeLayout bottomRelativeLayout;
    public LinearLayout footerLayout2;
    public ImageView coverIcon;
    public ImageView collapseIcon;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    public TextView bannerTitleView;
    public CourseSectionAdapter sectionAdapter;
    @BindView(id = R.id.mLayoutFloatCommentContainer)
    public ViewGroup floatCommentContainer;
    public LinearLayout watchJumpLayout;
    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_Second tabSelectorView;
    public SeekBar seekBar;
    public CourseVo courseVo;
    @BindView(id = R.id.mTvNext)
    public ColorTextView nextView;
    /**
     * 课程id
     */
    public long courseId;
    public View dividerView;
    public long sectionId;
    public long courseItemId;
    @BindView(id = R.id.mTvCommentNumber)
    public TextView tvCommentNumber;
    public LinearLayout bottomLayout;
    public String enterObjType;
    @BindView(id = R.id.mLayoutLike)
    public LinearLayout likeLayout;
    public TextView durationLabelView;
    public String enterObjId;
    @BindView(id = R.id.mIvLike)
    public ColorImageView likeIcon;
    public String activityId;
    public ColorTextView studyButton;
    public long classId;
    public long eventResId;
    public boolean canAutoReport = true;
    public boolean isFirstVisit = false;
    public boolean chapterLocked = false;
    public List<String> tabTitles = new ArrayList<>();
    public int pageIndex = 1;
    public int pageSize = 20;
    public List<Object> noteList = new ArrayList<>();
    public int queryType = 2;
    public int currentIndex = 0;
    /**
     * 来源类型，由 flag 参数决定
     */
    public int fromType = 0;
    public boolean canFinishTaskItem = true;
    public long studyStartTime = -1L;
    public long requireDuration = -1L;
    public long exerciseId = 0L;
    public boolean isExamFinished = false;
    public boolean enableFullWatchJump = false;
    public boolean isLoadingMore = false;
    public boolean isReported = false;
    public int commentTabIndex = 0;
    public boolean hasNewComment = false;
    public List<Object> commentList = new ArrayList<>();
    public boolean isAutoPlay = false;

    public interface ActionCallback {
        void onReady();
    }

    /**
     * 练习
     */
    public final void startExercise() {
        // An exercise that is already finished opens its result page. Otherwise the activity and
        // then the user's record are fetched in sequence, and the exam screen opens only when both
        // parse. Every exit path dismisses the loading indicator.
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
                    if (examActivityBean == null) {
                        dismissLoading();
                        CourseInfoActivity.showTip(CourseInfoActivity.this, getString(R.string.course_info_activity_045));
                    } else {
                        // The record request is made only after the activity bean has parsed, so a
                        // null bean never reaches the exam screen. The bean is captured as final
                        // so the inner callback can read its total time.
                        ApiRequests.fetchRecordByType(CourseInfoActivity.getExerciseId(CourseInfoActivity.this), 1, new PagedJsonCallback() {
                            @Override
                            public void onError(int errCode, String errMsg) {
                                CourseInfoActivity.showCaption(CourseInfoActivity.this, errMsg);
                                dismissLoading();
                            }

                            @Override
                            public void onListResult(String result, int total, String message) {
                                // The loading indicator is dismissed before parsing, so both the
                                // null-ticket exit and the success path leave it closed.
                                dismissLoading();
                                ExamAuthVo examAuthVo = JsonUtils.parseObject(result, ExamAuthVo.class);
                                if (examAuthVo == null) {
                                    CourseInfoActivity.showMessageText(CourseInfoActivity.this, getString(R.string.course_info_activity_046));
                                    return;
                                }
                                // The exam screen needs the id, the type 21, the duration, the
                                // origin 7, the full bean, the course id and the ticket. The
                                // ticket comes from the second response and the rest from the
                                // first.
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
     * Chooses the dialog shown when leaving the current section. An index above -1 plays that
     * section afterwards, and -1 closes the activity.
     */
    public final void checkRequireExercise(final int index) {
        // All three flags stay false when progressVo is null, and that leads to the plain confirm
        // dialog.
        boolean finished = false, isExercisePassed = false, isRequireExercisePassed = false;
        if (progressVo != null) {
            // The section counts as finished once the cumulative duration reaches the required
            // duration. For example, 600000 against 600000 is finished.
            finished = progressVo.getVsCumulativeDuration() >= progressVo.getRequireDuration();
            isExercisePassed = progressVo.isExercisePassed();
            isRequireExercisePassed = progressVo.isRequireExercisePassed();
        }
        // The required-exercise dialog appears only when the section is finished, the required
        // exercise is passed and the exercise itself is not passed. Every other combination gets
        // the plain confirm dialog.
        if (!finished || !isRequireExercisePassed || isExercisePassed) {
            new ConfirmDialog(context, getString(R.string.course_utils_003), getString(R.string.course_utils_004), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSure(boolean userFlag) {
                    // A true user flag resets the session before navigation continues.
                    if (userFlag) UserSession.resetSession();
                    // An open comment dialog is closed and cancelled first, so it does not stay on
                    // top of the next section or outlive the activity.
                    if (CourseInfoActivity.getCommentDialog(CourseInfoActivity.this) != null
                            && CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).isShowing()) {
                        CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).close();
                        CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).cancel();
                    }
                    if (index > -1) { // index 为 -1 时直接退出
                        // The progress tracker is stopped before switching, so time is not counted
                        // against the section being left.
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
            }).setConfirmText(getString(R.string.game_result_activity_002)).hideCancelButton()
                    .setTipText(context.getString(R.string.course_utils_005)).show();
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
                    // Cancelling the required-exercise dialog stays on the page and refreshes it.
                    CourseInfoActivity.refreshAll(CourseInfoActivity.this);
                }
            }).show();
        }
    }

    /**
     * Loads the item at a position in the current section and plays it when isPlay is true.
     * Playback starts only after openSection reports ready.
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
                // A null response or a null item ends the request with an empty-section message,
                // and the loading indicator is closed on this path.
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
                        // The begin and end flags, total and index come from the extended
                        // response, and the section and object ids come from its item.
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
        // The saved position is in milliseconds.
        final int lastPosition = VideoUtils.getSavedPosition(videoKey);
        // The jump prompt appears only beyond 15 seconds. For example, a saved position of 42000
        // seeks to 42 because seekTo receives seconds.
        if (lastPosition > 15 * 1000) {
            watchJumpLayout.setVisibility(View.VISIBLE);
            fullWatchJumpLayout.setVisibility(View.VISIBLE);
            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player may be null here, and then the click only hides the prompt.
                    if (CourseInfoActivity.getVideoPlayer(CourseInfoActivity.this) != null)
                        CourseInfoActivity.getVideoPlayer(CourseInfoActivity.this).seekTo(lastPosition / 1000);
                    CourseInfoActivity.getFullWatchJumpLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                    CourseInfoActivity.getCommentContainer(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            };
            watchJumpLayout.setOnClickListener(l);
            fullWatchJumpLayout.setOnClickListener(l);
            // The prompt hides itself after 10 seconds whether or not it was clicked. The handler
            // is bound to the looper of the thread that calls this method.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CourseInfoActivity.getFullWatchJumpLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                    CourseInfoActivity.getCommentContainer(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            }, 1000 * 10);
        }
    }

    /**
     * Reads configuration and intent extras into fields. It must run before anything that uses
     * courseId, fromType or the wake lock.
     */
    @SuppressLint("InvalidWakeLockTag")
    public final void initParams() {
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "AUDIO");
        // With reference counting off, a single release frees the lock however many times it was
        // acquired.
        wakeLock.setReferenceCounted(false);
        sessionId = OrgSession.getId();
        isFirstVisit = ConfigManager.getBoolean("V4M138", false);
        // This is true only when the config value equals "M". The default "A" gives false.
        canAutoReport = ViewUtils.isEqual("M", ConfigManager.getString("V4M012", "A"));
        enableFullWatchJump = ConfigManager.getBoolean("V4M143", false);
        // The offset is 50dp converted to pixels plus one. At a density of 3 this gives 151.
        scrollOffset = ViewUtils.dpToPx(context, 50.0F) + 1;
        chapterLocked = false;

        // The missing-id default for courseTagId and courseId is 0.
        courseTagId = getIntent().getLongExtra("courseTagId", 0);
        String flag = getIntent().getStringExtra("flag");
        courseId = getIntent().getLongExtra("courseId", 0);
        // An empty or unknown flag gives fromType 0. Each known flag also reads only the extras
        // that belong to its source.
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
                    // canFinishTaskItem defaults to true when the extra is absent.
                    canFinishTaskItem = getIntent().getBooleanExtra("canFinishTaskItem", true);
                    taskItemId = getIntent().getLongExtra("taskItemId", 0);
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
        if (data == null || downloadBinder == null) {
            showToast(getString(R.string.course_info_activity_035));
            return;
        }
        // The listener can report after the activity begins finishing. Those results are dropped,
        // and the rest are posted to the UI thread before views are touched.
        DownloadItem item = downloadBinder.download(data, new DownloadTask.Listener() {
            @Override
            public void onSuccess(DownloadItem mission) {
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
        // A non-null item means the task was accepted, and the icon is marked selected before the
        // download completes. A later failure clears the mark.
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
        ApiRequests.fetchCourseAnswers(courseId, queryType, commentTabIndex, pageIndex, pageSize, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                // A failed load rolls the page index back so the same page is requested again, but
                // never below 1.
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
                    if (CourseInfoActivity.getWatchCount(CourseInfoActivity.this) != 0) return;
                    CourseInfoActivity.invokeSetTextStyle(CourseInfoActivity.this, CourseInfoActivity.getPointsView(CourseInfoActivity.this), total);
                    return;
                }
                // Page 1 replaces the contents of both lists, and later pages append.
                if (CourseInfoActivity.getPageIndex(CourseInfoActivity.this) == 1) {
                    CourseInfoActivity.getCommentList(CourseInfoActivity.this).clear();
                    CourseInfoActivity.getNoteList(CourseInfoActivity.this).clear();
                }
                List<CourseQuestionVo> data = JsonUtils.parseList(result, CourseQuestionVo[].class);
                // More can be loaded only when a full page came back. With a page size of 20, 20
                // items allow more and 7 stop paging.
                CourseInfoActivity.getListView(CourseInfoActivity.this)
                        .setLoadMoreAble(data.size() >= CourseInfoActivity.getPageSize(CourseInfoActivity.this));
                CourseInfoActivity.setQuestionTotal(CourseInfoActivity.this, total);
                // The count label shows the question total only while the watch count is 0.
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
     * Does nothing without a courseVo. It records the session start and required duration, then
     * stores and clears the local study timer.
     */
    public final void saveStudyProgress() {
        if (courseVo == null) return;
        // The start time is set only once, on the first save. Later saves reuse it.
        if (studyStartTime < 0)
            studyStartTime = new DateTime().getMillis();
        requireDuration = progressVo.getRequireDuration();
        CourseTimeRecorder.record(courseVo.getCourseId(), courseVo.getUuid(), studyStartTime, requireDuration);
        // The counter is saved before it is reset, so the accumulated time is written before it is
        // cleared.
        studyTimeCounter.save();
        studyTimeCounter.reset();
        if (progressPresenter != null) {
            // Durations are passed in seconds. For example, 90000 ms becomes 90.
            progressPresenter.updateProgress(studyStartTime,
                    progressVo.getVsCumulativeDuration() / 1000, requireDuration / 1000L);
        }
    }

    public final void loadRecommendCourses() {
        ApiRequests.loadCourseInfo(courseId, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                CourseInfoActivity.getFooterLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                // On error, the 1004 entry and its keyword are added only when not loading. The
                // header is refreshed in either case.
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
        // The second tab maps to 1, the third to 2, and any other view, including null, maps to 0.
        if (view == secondTabView) {
            commentTabIndex = 1;
        } else if (view == thirdTabView) {
            commentTabIndex = 2;
        } else {
            commentTabIndex = 0;
        }
        // Exactly one tab is marked selected after this call.
        firstTabView.setSelected(commentTabIndex == 0);
        secondTabView.setSelected(commentTabIndex == 1);
        thirdTabView.setSelected(commentTabIndex == 2);
        if (reload) {
            resetListState();
            // The reload runs 130 ms later, after resetListState. The page index is set back to 1
            // inside the runnable, so the request always starts from the first page.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CourseInfoActivity.setPageIndex(CourseInfoActivity.this, 1);
                    showLoading();
                    // When the filter tab is selected, the filtered query is used instead of the
                    // normal page query.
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
}

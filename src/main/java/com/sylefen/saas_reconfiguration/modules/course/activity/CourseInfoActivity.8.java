package com.sylefen.saas_reconfiguration.modules.course.activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryInfoVo;
import com.sylefen.saas_reconfiguration.modules.raffle.bean.LotteryStartResultVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.shared.common.data.account.OrgSession;
import app.shared.common.data.account.UserSession;
import app.ui.dialog2.ConfirmDialog;
import app.permission.PermissionHelper;
import app.shared.common.widget.share.ShareUtils;
import app.shared.common.module.activity.navigation.CourseNavigator;
import app.ui.base.BaseActivity2;
import app.shared.common.module.base.event.LoginRefreshEvent;
import app.shared.common.module.base.toast.ToastUtils;
import app.comment.adapter.ItemDeleteListener;
import app.shared.common.module.comment.dialog.CommentDialog;
import app.comment.util.DraftUtils;
import app.course.adapter.QuestionCommentAdapter;
import app.course.adapter.FileListAdapter;
import app.shared.common.module.course.record.CourseTimeRecorder;
import app.shared.common.module.course.record.CourseTimeCounter;
import app.shared.common.module.course.record.CourseProgressStore;
import app.shared.common.module.course.record.CourseReadCache;
import app.course.completion.CourseUtils;
import app.exam.question.AudioPlayer;
import app.shared.common.module.task.item.TaskItemUtils;
import app.shared.common.module.raffle.dialog.RaffleDialog;
import app.shared.common.module.raffle.anim.RaffleAnimator;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程详情页
 */
public class CourseInfoActivity extends BaseActivity2 implements ItemDeleteListener {
    public int exerciseMode;
    /** 抽奖入口 */
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutRaffle)
    public RelativeLayout layoutRaffle;
    public ServiceConnection serviceConnection;
    public GradeView gradeView;
    public CourseTimeRecorder timeRecorder;
    @BindView(id = com.sylefen.manager_dp.R.id.mWatermarkView)
    public WatermarkView watermarkView;
    public PermissionHelper permissionHelper;
    public LinearLayout commentLayout;
    public LinearLayout headerLayout;
    public View firstHeaderTab;
    public AudioPlayer audioPlayer;
    public TextView courseNameText;
    public View secondHeaderTab;
    public TextView teacherNameText;
    public TextView studyCountText;
    public TextView firstActionTab;
    public FileListAdapter fileListAdapter;
    public TextView secondActionTab;
    public PowerManager.WakeLock wakeLock;
    public CourseLongImageView longImageView;
    public TextView firstFilterTab;
    public TextView secondFilterTab;
    public TextView thirdFilterTab;
    /** 是否请求中 */
    public boolean isRequesting;
    public CourseTimeCounter timeCounter;
    public long enterTime;
    public ConfirmDialog confirmDialog;
    /** 顶部状态栏占位 */
    @BindView(id = com.sylefen.manager_dp.R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    public StudyingCourseProgressVo studyingProgress;
    public TXVideoPlayer videoPlayer;
    @BindView(id = com.sylefen.manager_dp.R.id.mIvReadProgress)
    public ImageView readProgressImage;
    @BindView(id = com.sylefen.manager_dp.R.id.mListView)
    public RefreshListView listView;
    public QuestionCommentAdapter listAdapter;
    /** 悬浮评论栏容器 */
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutFloatCommentContainer)
    public ViewGroup floatCommentContainer;
    /** tab选择器 */
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutTab)
    public LinearLayout tabLayout;
    @BindView(id = com.sylefen.manager_dp.R.id.mTabSelectorView)
    public V4_TabSelectorView_Second tabSelector;
    /** 评论弹框 */
    public CommentDialog commentDialog;
    /** 当前课程 */
    public CourseVo courseVo;
    /** 上一章按钮 */
    @BindView(id = com.sylefen.manager_dp.R.id.mTvLast)
    public ColorTextView lastButton;
    /** 下一章按钮 */
    @BindView(id = com.sylefen.manager_dp.R.id.mTvNext)
    public ColorTextView nextButton;
    public TextView scoreText;
    public long courseId2;
    public View dividerView;
    public long sectionId2;
    @BindView(id = com.sylefen.manager_dp.R.id.mCommentHint)
    public TextView commentHint;
    public long relatedObjId;
    @BindView(id = com.sylefen.manager_dp.R.id.mTvCommentNumber)
    public TextView commentNumberText;
    public String courseCode;
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutLike)
    public LinearLayout likeLayout;
    public String activityCode;
    public String enterObjType;
    public long taskPlanId;
    @BindView(id = com.sylefen.manager_dp.R.id.mLayoutCollect)
    public LinearLayout collectLayout;
    public long taskItemId;
    /** 是否禁止评论 */
    public boolean commentDisabled = false;
    public boolean courseLoaded = false;
    public List<Integer> tabTypes = new ArrayList<>();
    public List<Object> listItems = new ArrayList<>();
    public int currentPage = 0;
    public int fromType = 0;
    public boolean firstLoad = true;
    public boolean autoPlay = true;
    public long examId = -1L;
    public long lastExamId = -1L;
    public boolean switchedChapter = false;
    public boolean needRefresh = false;

    public interface ActionCallback {
        void onReady();
    }

    /**
     * 加载课程抽奖信息
     */
    public final void loadRaffle() {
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
                            // The start request uses the current course id read at click time, not
                            // the id used when the raffle info was loaded.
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
                                            // Closing the raffle dialog stops the entry animation.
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
                // A read course gets the animated entry, an unread one the static entry.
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
        // counts as false.
        if (getIntent().getBooleanExtra("canFinishItem", false)) {
            TaskItemUtils.finishItem(taskPlanId, taskItemId, 0L, null);
        }
    }

    /**
     * 已登录时先请求课程详情，未登录时直接回调
     */
    public final void checkLoginThen(long courseId, ActionCallback callback) {
        // Clearing the request flag first lets a new detail request start even if an earlier one
        // never finished.
        isRequesting = false;
        if (!OrgSession.isLoggedIn()) {
            // Without a login no detail is fetched: a given callback runs at once, and a null
            // callback falls back to initData2.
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
        showLoading();
        // courseVo must be non-null here; the success callback reads it again, and resetCourseView
        // sets it to null while a chapter is loading.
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
                // The new average assumes this user was not yet counted in the totals: with
                // starTotal 40 over 10 users and a score of 5, the average becomes 45 / 11, shown
                // as "4.1" by the "#0.0" pattern.
                double starTotal = CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getStarTotal() + score;
                // Adding one before dividing keeps the divisor at least 1 even when no one has
                // rated yet, so the first rating of 4 shows as "4.0".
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
        CourseVo course = courseVo;
        if (course == null) {
            showToast(getString(com.sylefen.manager_dp.R.string.course_info_activity_004));
            return;
        }
        if (course.isHasAppraised()) {
            showToast(getString(com.sylefen.manager_dp.R.string.course_info_activity_006));
            return;
        }
        ApiRequests.fetchObjDetail(courseId2, new PagedJsonCallback() {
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
                    CourseInfoActivity activity1 = CourseInfoActivity.this;
                    // The result is parsed as the new like count, so a non-empty body that is not
                    // a plain integer throws NumberFormatException; an empty body shows the
                    // success toast but leaves the icon and count unchanged.
                    CourseInfoActivity.setCountText(activity1, CourseInfoActivity.getLikeCountText(activity1), Integer.parseInt(result));
                    CourseInfoActivity.getLikeImage(CourseInfoActivity.this).setSelected(true);
                    // Setting the flag locally makes a second tap stop at the already-liked toast
                    // without another request.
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
        CourseVo course = courseVo;
        if (course == null) {
            showToast(getString(com.sylefen.manager_dp.R.string.course_info_activity_004));
            return;
        }
        if (course.isHasFavrited()) {
            // The "3" type code is shared by the favorite and unfavorite requests; the current
            // flag alone decides which one is sent.
            ApiRequests.fetchObject("" + courseId2, "3", new PagedJsonCallback() {
                @Override
                public void onError(int code, String message) {
                    CourseInfoActivity.showUnfavoriteError(CourseInfoActivity.this, message);
                }

                @Override
                public void onListResult(String result, int code, String message) {
                    CourseInfoActivity activity = CourseInfoActivity.this;
                    CourseInfoActivity.showUnfavoriteSuccess(activity,
                            activity.getString(com.sylefen.manager_dp.R.string.course_info_activity_076));
                    // The flag is set before the icon is updated, so the following check always
                    // takes the unselected branch here and the selected branch in the favorite
                    // path below.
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
        int firstChapterText = com.sylefen.manager_dp.R.string.course_info_activity_039;
        if (canLast) {
            lastButton.setEnabled(true);
            // With index 1 the enabled previous button keeps the first-chapter text, and index
            // above 1 switches it to the previous-chapter text.
            lastButton.setText(getString(index > 1 ? com.sylefen.manager_dp.R.string.course_info_activity_040 : firstChapterText));
        } else {
            lastButton.setEnabled(false);
            lastButton.setText(getString(com.sylefen.manager_dp.R.string.course_info_activity_039));
        }
        if (canNext) {
            nextButton.setEnabled(true);
            // Once index reaches pageSize the enabled next button shows the same text as the
            // disabled state, marking the last chapter.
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
        int type = fromType;
        // fromType picks the report: 1 marks the course read through CourseUtils, 2 may auto-start
        // exercises, 4 opens the navigator, 6 finishes the task item; other values report nothing.
        // Each branch runs only the first time the course is read.
        if (type != 1) {
            if (type != 2) {
                if (type != 4) {
                    if (type == 6 && !courseVo.isHasReaded()) {
                        finishTaskItem();
                    }
                } else if (!courseVo.isHasReaded()) {
                    CourseNavigator.open(courseCode, activityCode, enterObjType, "", true, null);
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
            // A non-empty resource type must be numeric, or parseInt throws; type 1 unlocks
            // seeking in the video player and type 9 in the audio player.
            int resType = Integer.parseInt(courseVo.getResTypeId());
            if (resType == 1) {
                videoPlayer.setCanSwitchProgress(true);
            } else if (resType == 9) {
                audioPlayer.setCanSeek(true, "");
            }
        }
        CourseReadCache.markRead(courseVo.getCourseId());
        // The read flag is set only after the source checks above, since each of them tests that
        // the course was not yet read.
        courseVo.setHasReaded(true);
        // studyingProgress must be set before this runs, or this line throws NullPointerException.
        studyingProgress.setDone(true);
    }

    /**
     * 切换章节时释放当前课程的资源并重置页面
     */
    public final void resetCourseView(boolean limitFirst, boolean limitLast, long sectionId, long courseId, int pageSize, int index, boolean switched) {
        // Timers, audio and the exam record are flushed for the outgoing course before courseId2
        // changes, so they are saved under the old course id.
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
        // An examId of -1 means no exam record, so only positive ids are saved.
        if (course != null && examId > 0L) {
            CourseProgressStore.saveExamRecord(course.getCourseId(), examId);
        }
        CourseTimeRecorder recorder = timeRecorder;
        if (recorder != null) {
            // Stopping before submit keeps the recorded time from still growing while it is
            // submitted; a fresh recorder for the new course is created further down.
            recorder.stop();
            timeRecorder.submit();
        }
        sectionId2 = sectionId;
        courseId2 = courseId;
        switchedChapter = switched;
        // A limit only takes effect at its edge: previous stays enabled unless limitFirst is set
        // and index is 1, and next stays enabled unless limitLast is set and index equals
        // pageSize.
        updateNavButtons(index, pageSize, !limitFirst || index != 1, !limitLast || index != pageSize);
        timeRecorder = new CourseTimeRecorder("" + courseId2);
        if (sectionId2 > 0L) {
            collectLayout.setVisibility(View.VISIBLE);
        }
        DraftUtils.loadDraft(commentHint, String.valueOf(courseId));
        setActionSelected(firstActionTab, false);
        listView.setSelection(0);
        // Both exam ids and courseVo are cleared so nothing from the old chapter is saved again or
        // read before loadCourseDetail fills them for the new one.
        examId = -1L;
        lastExamId = -1L;
        courseVo = null;
        listItems.clear();
        listAdapter.notifyDataSetChanged();
        listView.setVisibility(View.GONE);
        RaffleAnimator.stop(layoutRaffle);
        // The raffle entry is hidden and its animation stopped so a finished state from the
        // previous chapter does not carry over.
        layoutRaffle.setVisibility(View.GONE);
        loadCourseDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Dialog dialog = commentDialog;
        if (dialog != null && dialog.isShowing()) {
            commentDialog.handleActivityResult(requestCode, resultCode, intent);
            return;
        }
        // When the comment dialog is showing it takes every activity result and nothing else here
        // runs; resultCode -1 is Activity.RESULT_OK, so a cancelled 1001 result leaves the second
        // header tab untouched.
        if (requestCode == 1001 && resultCode == -1) {
            setHeaderSelected(secondHeaderTab, true);
        }
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Header, action and filter tabs are matched by reference before the id switch, so those
        // views never reach it.
        if (view != firstHeaderTab && view != secondHeaderTab) {
            if (view != firstActionTab && view != secondActionTab) {
                if (view != firstFilterTab && view != secondFilterTab && view != thirdFilterTab) {
                    switch (view.getId()) {
                        case com.sylefen.manager_dp.R.id.mCommentHint:
                            // While comments are disabled, a tap on the hint only shows a toast
                            // and the dialog never opens.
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
                                scrollToView(commentLayout);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        CourseTimeCounter counter = this.timeCounter;
        if (counter != null) {
            counter.stop();
        }
        CourseLongImageView view = longImageView;
        if (view != null) {
            view.recycle();
        }
        ServiceConnection connection = serviceConnection;
        if (connection != null) {
            // Any bound service is unbound here so the connection does not outlive the activity.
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
        // Audio is only stopped here if it is still playing; it is not released as in
        // resetCourseView.
        if (audio != null && audio.isPlaying()) {
            audioPlayer.stop();
        }
        PowerManager.WakeLock lock = wakeLock;
        if (lock != null) {
            // The wake lock is released on destroy so the device is not kept awake after the page
            // closes.
            lock.release();
        }
        FileListAdapter adapter = fileListAdapter;
        if (adapter != null) {
            adapter.release();
        }
        CourseVo course = courseVo;
        // The exam record is saved on destroy as on a chapter switch, so the last exam id is kept
        // either way.
        if (course != null && examId > 0L) {
            CourseProgressStore.saveExamRecord(course.getCourseId(), examId);
        }
        ToastUtils.cancel();
        reportPageEvent("\u8bfe\u7a0b\u8be6\u60c5", "\u9875\u9762\u5173\u95ed");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginRefreshEvent event) {
        // A login change only raises a flag here; the page is not reloaded from this handler.
        needRefresh = true;
    }
}

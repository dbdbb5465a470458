package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.FileVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.util2.JsonUtils;
import app.util2.DateUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.shared.core.store.prefs.ConfigManager;
import app.shared.core.store.prefs.UserSession;
import app.ui.base.BaseActivity2;
import app.comment.adapter.ItemDeleteListener;
import app.shared.core.ui.comment.dialog.CommentDialog;
import app.shared.core.ui.comment.adapter.BaseCommentAdapter;
import app.course.adapter.QuestionCommentAdapter;
import app.course.adapter.FileListAdapter;
import app.shared.core.ui.course.helper.AccountManager;
import app.shared.core.ui.course.helper.CourseTimeTracker;
import app.exam.question.AudioPlayer;
import java.util.ArrayList;
import java.util.List;

public class CourseInfoActivity extends BaseActivity2 implements ItemDeleteListener {
    public CommentDialog dialog;
    public QuestionCommentAdapter commentAdapter;
    public int pageLimit = 2;
    public List<Object> commentList = new ArrayList<Object>();
    public List<Object> noteList = new ArrayList<Object>();


    public AudioPlayer mediaPlayer;
    public boolean isAutoPlay = false;

    public CourseVo courseVo;
    public StudyingCourseProgressVo progressVo;

    @BindView(id = R.id.mViewStatusBarSpace) public View statusBarSpace;
    @BindView(id = R.id.mTvTitle) public TextView titleText;
    @BindView(id = R.id.mIvReadProgress) public ImageView readProgressIcon;
    @BindView(id = R.id.mListView) public RefreshListView listView;
    @BindView(id = R.id.mTabSelectorView) public V4_TabSelectorView_Second tabSelector;

    public ImageView upArrow;

    public TXVideoPlayer videoPlayer;
    public TextView courseTitle;
    public TextView subtitleView;
    public long courseId2;
    public View bottomDivider;
    public TextView actionText;
    public TextView filterNewText;
    public View filterNewView;
    public TextView commentFilterLayout;
    public TextView infoView;
    public TextView authorView;
    public TextView infoText;
    public View footerView;
    public TextView statusView;
    public TextView pointsView;
    public TextView contentText;
    public ConstraintLayout constraintLayout;
    public WebView webView;
    public CourseLongImageView longImageView;
    public View filterNewView2;
    public ConstraintLayout pdfLayout;
    public ConstraintLayout pptLayout;
    public View controlDivider;
    public LinearLayout contentLayout;
    public boolean canSwitchProgress = true;

    public long courseTagId;

    public ImageView audioPlayImage;
    public TextView audioCurrentText;
    public TextView audioDurationText;
    public SeekBar progressBar;
    public LinearLayout audioLayout;

    public TextView durationLabelView;
    public View headerLeftView;
    public View emptyView;
    public View contentView;
    public LinearLayout footerLayout2;

    public TextView likeCountText;
    @BindView(id = R.id.mCommentHint)   public TextView commentHint2;
    public LinearLayout exercisesLayout;
    public ColorTextView actionText2;
    public String commentHint;
    public boolean commentDisabled = false;

    @BindView(id = R.id.mTvNext) public ColorTextView nextButton;

    public long examScore = 0L;
    public boolean isExamFinished = false;
    public long sectionId2;
    public long studyStartTime;
    public boolean isReported;

    public List<Integer> recommendIds = new ArrayList<>();
    public List<String> commentTypes = new ArrayList<>();

    public boolean isAutoPlayFlag = false;

    @BindView(id = R.id.mWatermarkView)   public WatermarkView watermarkView;

    @BindView(id = R.id.mLayoutFullWatchJump) public LinearLayout fullWatchJumpLayout;
    @BindView(id = R.id.mTvCommentNumber)   public TextView tvCommentNumber;
    @BindView(id = R.id.mLayoutFloatCommentContainer) public ViewGroup floatCommentContainer;

    public boolean autoPlay = true;
    public LinearLayout bottomLayout2;
    public TextView countView;
    public LinearLayout bottomLayout;


    /**
     * Builds the audio player over the seek bar, time labels and play button, then shows the audio
     * area. Reads courseVo directly, so courseVo must be set before this runs, and the audio views
     * must already be bound.
     */
    public final void initAudioPlayer() {
        mediaPlayer = new AudioPlayer(progressBar, audioDurationText, audioCurrentText, audioPlayImage);
        // Every play state change is mirrored into the study time tracker, the presenter and the
        // wake lock. Start and resume acquire the lock, while pause and end release it, so the
        // acquire and release calls stay paired.
        mediaPlayer.setListener(new AudioPlayer.PlaybackListener() {
            @Override
            public void onPlayStart() {
                super.onPlayStart();
                // Tracking is keyed by course id, so the course must be loaded before playback can
                // start.
                CourseTimeTracker.startTracking(CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId(),
                        CourseInfoActivity.getDuration(CourseInfoActivity.this));
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).refresh();
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).onResume();
                // The wake lock may be absent, so every acquire and release is guarded against
                // null.
                if (CourseInfoActivity.getWakeLock(CourseInfoActivity.this) != null){
                    CourseInfoActivity.getWakeLock(CourseInfoActivity.this).acquire();
                }
                CourseInfoActivity.trackAudioResumeEvent(CourseInfoActivity.this, "课程详情", "音频继续");
            }

            @Override
            public void onPlayPause() {
                super.onPlayPause();
                CourseTimeTracker.stopTracking(CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId(),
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
                CourseTimeTracker.stopTracking(CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId(),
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
                    CourseInfoActivity.refreshDisplay(CourseInfoActivity.this);
                }
            }

            @Override
            public void onPlayResume() {
                // Unlike the other callbacks, this one does not call super and does not start time
                // tracking. It only delegates to onPlayerResume.
                CourseInfoActivity.onPlayerResume(CourseInfoActivity.this);
                if (CourseInfoActivity.getWakeLock(CourseInfoActivity.this) != null){
                    CourseInfoActivity.getWakeLock(CourseInfoActivity.this).acquire();
                }
                CourseInfoActivity.trackAudioPlayEvent(CourseInfoActivity.this, "课程详情", "播放音频");
            }

            @Override
            public void onPlayProgress(int currentPosition, int totalDuration) {
                super.onPlayProgress(currentPosition, totalDuration);
                // Each progress tick counts as user activity, so a long listen is not treated as
                // idle time.
                CourseTimeTracker.markActive();
            }
            @Override
            public void onPlayStop() {
                super.onPlayStop();
                CourseTimeTracker.stopTracking(CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId(),
                        CourseInfoActivity.getDuration(CourseInfoActivity.this));
            }
        });
        // When progress switching is allowed, or the course has already been read, the player gets
        // no hint. Otherwise it shows the course_info_activity_024 hint.
        if (canSwitchProgress || courseVo.isHasReaded()){
            mediaPlayer.setHint(true,"");
        }else {
            mediaPlayer.setHint(false,getString(R.string.course_info_activity_024));
        }
        // A duration of 0 or less leaves the duration label unchanged. The player can fill it in
        // later.
        if (courseVo.getAudioTime() > 0) {
            audioDurationText.setText(DateUtils.formatDuration(courseVo.getAudioTime()));
        }
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last reported position so that the seek happens once, on release of the
            // thumb, instead of on every drag step.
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
                CourseInfoActivity.getMediaPlayer(CourseInfoActivity.this).seekTo(lastProgress);
                CourseInfoActivity.trackSeekEvent(CourseInfoActivity.this, "课程详情", "调整视频进度");
            }
        });

        audioPlayImage.setOnClickListener(new View.OnClickListener() {
            // Only the first tap goes through AccountManager.fetchAudio to look for a local copy.
            // Every later tap plays getResUrl() directly, and that may already be the local path
            // written on line 255.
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
        // Auto-play goes through the same click path, so it also runs the first-tap local lookup.
        if (isAutoPlay){
            audioPlayImage.performClick();
        }
        audioLayout.setVisibility(View.VISIBLE);
    }

    public final void updateTabSelection(View newSelectedView, boolean isTrigger) {
        // Selecting a tab updates two selection groups: the info group (headerLeftView) and the
        // comment group (footerView). The selected label is drawn at 17 and the other at 14.
        final boolean isInfo = newSelectedView == headerLeftView;
        commentFilterLayout.setSelected(isInfo);
        infoView.setSelected(isInfo);
        commentFilterLayout.setTextSize(isInfo ? 17 : 14);
        final boolean isComment = newSelectedView == footerView;
        statusView.setSelected(isComment);
        pointsView.setSelected(isComment);
        statusView.setTextSize(isComment ? 17 : 14);
        ViewUtils.setVisible(filterNewView2, isComment);
        // When comments are disabled, the hint text is left as it is.
        if (!commentDisabled){
            if (isComment){
                commentHint2.setHint(getString(R.string.comment_dialog_006));
            }else {
                commentHint2.setHint(commentHint);
            }
        }
        if (isTrigger) {
            scrollToTabSection();
            // The reload waits 130 ms so that the scroll started by scrollToTabSection can settle
            // first. The page index is reset to 1, so a tab switch always starts from the first
            // page.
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
     * Must run before bindCourseDetails if the author flag is to reach the adapter, because that
     * method skips the call while commentAdapter is null.
     */
    public final void initCommentList() {
        commentAdapter = new QuestionCommentAdapter(activity, commentList, noteList);
        commentAdapter.setCourseInfo(String.valueOf(courseId2), 1);
        commentAdapter.setReplyListener(new BaseCommentAdapter.NewRootCommentCallback() {
            @Override
            public void onNewRootComment(NewRootCommentVo vo) {
                CourseInfoActivity.openComment(CourseInfoActivity.this, vo);
            }
        });
        commentAdapter.setDeleteListener(this);
        commentAdapter.setEditable(false);
        // The course content is a list header, so it scrolls together with the comments. A footer
        // is added only when the page belongs to a section (sectionId2 > 0).
        listView.addHeaderView(contentView);
        if (sectionId2 > 0L) {
            listView.addFooterView(emptyView);
        }
        listView.setAdapter(commentAdapter);
        listView.setEmptyView(2);
        listView.setEmptyViewBackgroundColor(R.color.v4_sup_ffffff);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                CourseInfoActivity.setPageIndex(CourseInfoActivity.this, 1);
                CourseInfoActivity.invokeUpdateState(CourseInfoActivity.this);
                if (CourseInfoActivity.getNumberView(CourseInfoActivity.this).isSelected()) {
                    CourseInfoActivity.onReloadRequested(CourseInfoActivity.this);
                } else {
                    CourseInfoActivity.applyFlag(CourseInfoActivity.this, false);
                }
            }

            @Override
            public void onRefresh() {
                CourseInfoActivity.incrementPageIndex(CourseInfoActivity.this);
                if (CourseInfoActivity.getNumberView(CourseInfoActivity.this).isSelected()) {
                    CourseInfoActivity.onReloadRequested(CourseInfoActivity.this);
                } else {
                    CourseInfoActivity.applyFlag(CourseInfoActivity.this, false);
                }
            }
        });
    }


    public final void updateSecondaryTabs(View newSelectedView, boolean isTrigger) {
        // pageLimit doubles as the sort selector. 2 means actionText is chosen and 1 means
        // filterNewText is chosen. Any view other than actionText counts as 1.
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

    @SuppressLint("ClickableViewAccessibility")
    public final void bindCourseDetails() {
        titleText.setText(getString(R.string.course_info_activity_002));

        // 设置基本信息
        courseTitle.setText(courseVo.getTitle());
        if (commentAdapter != null)
            commentAdapter.setCourseAuthor(
                    ViewUtils.isSameId("" + courseVo.getCourseAuthorId(), UserSession.getUserId()));
        subtitleView.setText("");

        // 处理组织信息和作者信息
        if (courseVo.getCurOrgFlag() == 1 && ConfigManager.isEnabled("V4M110", true)) {
            AccountManager.bindOrgInfo(context, courseVo, subtitleView, courseTagId >= 0);
        } else {
            AccountManager.bindColumnInfo(subtitleView, courseVo.getColumnName(), courseTagId == -1 ? null : courseVo.getCompyVoLs());
        }

        // 处理日期显示
        if (ConfigManager.isEnabled("V4M112", true)) {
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
                checkCourseWare();
                initStudyEntry();
                break;

            case 4:
                checkCourseMaterial();
                initStudyEntry();
                break;

            case 5:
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

        // recommendIds and commentTypes are parallel lists and must stay the same length. 1001 is
        // always first, and 1002 is added only when the course has an exam.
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
            // examScore takes the exam id here, and isExamFinished is true only when joinFlag
            // equals 1.
            examScore = courseVo.getExamId();
            actionText2.setOnClickListener(this);
            exercisesLayout.setVisibility(View.VISIBLE);
            isExamFinished = courseVo.getJoinFlag() == 1;
            recommendIds.add(1002);
            commentTypes.add(getString(R.string.course_info_activity_072));
        }

        loadAttachments();
        refreshScoreSection();

        loadRecommendCourses();

        // 设置列表监听
        setListScrollListener();
        watermarkView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //触摸了，更新最后操作时间
                CourseTimeTracker.markActive();
                // Returns false so the touch still passes to the views beneath the watermark.
                return false;
            }
        });
        bottomLayout.setVisibility(View.VISIBLE);
        updateFinishedIcon();
        readProgressIcon.setVisibility(View.VISIBLE);
        refreshReadProgress();
        // The read progress popup appears only for courses that have not been read yet.
        if (!courseVo.isHasReaded()) {
            showReadProgressPopup();
        }
    }

    /**
     * Whenever video is playing, this stops it and returns without loading the section. It also
     * returns early to checkRequireExercise when auto-play is on and a logged-in user has not
     * finished the course. Only after these checks are audio and the comment dialog released and
     * the section loaded.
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

        if (autoPlay && courseVo != null && UserSession.isLoggedIn() && !courseVo.isHasReaded()) {
            checkRequireExercise(sectionId);
            return;
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismissDialog();
            dialog.cancel();
        }

        loadSectionItem(sectionId, false);
    }

    public final void loadAttachments() {
        // An empty or missing attachment list hides the secondary layout, and so does an error.
        // The adapter is rebuilt on every successful load.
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

    public final void updateFinishedIcon() {
        // progressVo must be non-null here, because the done state picks between the finished and
        // unfinished icon.
        if (progressVo.isDone()) {
            readProgressIcon.setImageResource(R.drawable.course_details_btn_time_finished);
        } else {
            readProgressIcon.setImageResource(R.drawable.course_details_btn_time_unfinished);
        }
    }

}

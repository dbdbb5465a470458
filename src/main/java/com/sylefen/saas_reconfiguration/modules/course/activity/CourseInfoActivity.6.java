package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseQuestionVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.comment.adapter.ItemDeleteListener;
import app.course.util.AccountManager;
import app.course.util.CourseTimeTracker;
import app.course.util.VideoUtils;
import app.ui.base.BaseActivity2;
import app.ui.player.PlaybackListener;
import app.ui.web.WebParams;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.ViewUtils;
import java.util.ArrayList;
import java.util.List;
import org.joda.time.DateTime;

public class CourseInfoActivity extends BaseActivity2 implements ItemDeleteListener {
    @BindView(id = R.id.mIvDownload)
    public ColorImageView downloadIcon;
    @BindView(id = R.id.mLayoutRaffle)
    public RelativeLayout layoutRaffle;
    @BindView(id = R.id.mVideoPlayFullContainer)
    public RelativeLayout videoFullContainer;
    @BindView(id = R.id.mLayoutFullWatchJump)
    public LinearLayout fullWatchJumpLayout;
    public LinearLayout descLayout;
    public LinearLayout commentBar;
    public LinearLayout courseContentLayout;
    public TextView numberView;
    public View midLine;
    public TextView statusView;
    public TextView promptText;
    public TextView timeText;
    public LinearLayout contentLayout;
    public WebView webView;
    public TextView subtitleText;
    public View bottomDivider;
    public ConstraintLayout cLayPptPlayer;
    public View commentSep;
    public TextView htmlText;
    public RelativeLayout imageLayout;
    public ConstraintLayout cLayPdfPlayer;
    public ViewPager viewPager;
    public TextView filterNewText;
    public ConstraintLayout constraintLayout;
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    public View navigationSpace;
    public StudyingCourseProgressVo progressVo;
    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView headerBackIcon;
    public RelativeLayout bannerLayout;
    @BindView(id = R.id.mTvTitle)
    public TextView titleText;
    public TXVideoPlayer videoPlayer;
    public LinearLayout bottomLayout;
    public ImageView coverIcon;
    @BindView(id = R.id.mHeaderIvRight)
    public ImageView headerRightIcon;
    public ImageView collapseIcon;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    public TextView countView;
    @BindView(id = R.id.mLayoutFloatCommentContainer)
    public ViewGroup floatCommentContainer;
    public LinearLayout bottomLayout2;
    @BindView(id = R.id.mLayoutTab)
    public LinearLayout tabLayout;
    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_Second tabSelector;
    public ImageView audioView;
    @BindView(id = R.id.mLayoutControl)
    public RelativeLayout layoutControl;
    public CourseVo courseVo;
    /* 上一节 */
    @BindView(id = R.id.mTvLast)
    public ColorTextView lastButton;
    public TextView articleTitleText;
    /* 下一节 */
    @BindView(id = R.id.mTvNext)
    public ColorTextView nextButton;
    public TextView articleText;
    public View controlDivider;
    public long sectionId;
    public ImageView miniIcon;
    @BindView(id = R.id.mLayoutComment)
    public LinearLayout commentLayout;
    public V4_NoScrollListView noScrollListView;
    @BindView(id = R.id.mTvCommentNumber)
    public TextView tvCommentNumber;
    public LinearLayout footerLayout2;
    @BindView(id = R.id.mLayoutLike)
    public LinearLayout likeLayout;
    public String activityCode;
    public long studyStartTime;
    public boolean canSwitchProgress = true;
    public boolean commentDisabled = false;
    public List<Integer> recommendIds = new ArrayList<>();
    public List<String> recommendNames = new ArrayList<>();
    public List<Object> commentList = new ArrayList<>();
    public List<Object> noteList = new ArrayList<>();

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
                return true;
            }
        });
        showLoading();
        loadCourseDescription();
    }

    /** 读取章节参数，设置上一节、下一节按钮 */
    public final void initSectionControl() {
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle is replaced by an empty one, so every read below falls back to
        // its default (0 or false) and never throws.
        if (extras == null) {
            extras = new Bundle();
        }
        sectionId = extras.getLong("sectionId", 0L);
        boolean isFirstSection = extras.getBoolean("isFirstSection");
        boolean isLastSection = extras.getBoolean("isLastSection");
        int courseCount = extras.getInt("courseCount");
        int courseIndex = extras.getInt("courseIndex");
        // Previous stays enabled unless this is the first section and the course index is 1; next
        // stays enabled unless this is the last section and the index equals the count. With no
        // extras both flags are false, so both buttons are enabled.
        updateSectionControl(courseIndex, courseCount, !isFirstSection || courseIndex != 1, !isLastSection || courseIndex != courseCount);
        // The previous/next bar is shown only when a positive section id was passed; with 0 it
        // keeps its layout visibility.
        if (sectionId > 0L) {
            layoutControl.setVisibility(View.VISIBLE);
        }
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    public final void initTabSelector() {
        /* Tab滚动布局 */
        if (recommendIds.size() < 2) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabSelector.setItems(ViewUtils.toArray(recommendNames), null, new V4_TabSelectorView_Second.OnTabSelectListener() {
                @Override
                public void onTabSelected(int selectorPos) {
                    // Positions outside the tab type list are ignored, so a stale selector index
                    // never reaches the switch.
                    if (selectorPos >= 0 && selectorPos < getTabTypes(CourseInfoActivity.this).size()) {
                        setTabSelected(CourseInfoActivity.this, true);
                        switch ((Integer) getTabTypes(CourseInfoActivity.this).get(selectorPos)) {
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
                            // An unknown tab type clears the selected state set just above, and
                            // the content is left as it was.
                            default:
                                setTabSelected(CourseInfoActivity.this, false);
                        }
                    }
                }

                @Override
                public void onTabReselected(int position) {
                    // Selecting the current tab again runs the same switch, which reloads that
                    // tab's content.
                    onTabSelected(position);
                }
            });
        }
    }

    /** 课程学习入口 */
    public final void initStudyEntry() {
        controlDivider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Course type 3 asks the server for its study URL first; other types open their
                // resource URL directly.
                if (getCourseVo(CourseInfoActivity.this).getCourseType() == 3) {
                    showLoading();
                    ApiRequests.reportParams(1, Long.parseLong(getCourseVo(CourseInfoActivity.this).getCourseId()), "", new PagedJsonCallback() {
                        @Override
                        public void onListResult(String result, int totalCount, String paramString) {
                            dismissLoading();
                            // The study start time is set only while it is still negative, so
                            // reopening the entry keeps the first start time for this course.
                            if (getStudyStartTime(CourseInfoActivity.this) < 0) {
                                setStudyStartTime(CourseInfoActivity.this, new DateTime().getMillis());
                            }
                            WebParams webParams = new WebParams(result, getCourseVo(CourseInfoActivity.this).getTitle());
                            webParams.setCourseMode(true);
                            // The progress flag "0" and the start time go to the web page, which
                            // reports study time against this course id.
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
        // The ratio change goes through a ConstraintSet cloned from the live layout, so the other
        // constraints stay as they are and only the video box ratio changes once applyTo runs.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        // A portrait source (taller than wide) gets the 345:450 player box, anything else 345:194;
        // equal width and height counts as landscape.
        if (courseVo.getResHeight() > courseVo.getResWidth()) {
            set.setDimensionRatio(R.id.mLayoutVideoContent, "345:450");
        } else {
            set.setDimensionRatio(R.id.mLayoutVideoContent, "345:194");
        }
        set.applyTo(constraintLayout);
        videoPlayer.resetPlayer();
        videoPlayer.setVisibility(View.GONE);
        videoPlayer.setGestureEnable(false);
        videoPlayer.setSpeedVisible(true);
        // Seeking is allowed when the switch flag is set or the course has already been read, so a
        // finished course can always be dragged.
        videoPlayer.setCanSwitchProgress(canSwitchProgress || courseVo.isHasReaded());/* 可拖拽，时间判定 */
        videoPlayer.setVideoCallback(new TXVideoPlayer.VideoCallback() {
            @Override
            public void onPlayerError() {
                super.onPlayerError();
                showVideoToast(CourseInfoActivity.this, getString(R.string.course_info_activity_024));
            }

            @Override
            public void onResumePlay() {
                //继续
                super.onResumePlay();
                CourseTimeTracker.recordResume(getCourseVo(CourseInfoActivity.this).getCourseId(), getStudyStartTime(CourseInfoActivity.this));
                // The timer is reset before start and before pause, so each play span is timed
                // from zero and never adds to an earlier one.
                getTimeRecorder(CourseInfoActivity.this).reset();
                getTimeRecorder(CourseInfoActivity.this).start();
                logVideoResume(CourseInfoActivity.this, "课程详情", "视频继续");
            }

            @Override
            public void onPausePlay() {
                //暂停
                super.onPausePlay();
                CourseTimeTracker.recordPause(getCourseVo(CourseInfoActivity.this).getCourseId(), getStudyStartTime(CourseInfoActivity.this));
                getTimeRecorder(CourseInfoActivity.this).reset();
                getTimeRecorder(CourseInfoActivity.this).pause();
                // Progress is saved against the resource URL; the current playback time is
                // multiplied by 1000, so 12 is stored as 12000.
                VideoUtils.saveProgress(getVideoPlayer(CourseInfoActivity.this).getVideoResourcesUrl(), getVideoPlayer(CourseInfoActivity.this).getCurrentPlaybackTime() * 1000);
                logVideoPause(CourseInfoActivity.this, "课程详情", "视频暂停");
            }

            @Override
            public void onPlayComplete() {
                //完成
                super.onPlayComplete();
                CourseTimeTracker.recordPause(getCourseVo(CourseInfoActivity.this).getCourseId(), getStudyStartTime(CourseInfoActivity.this));
                getTimeRecorder(CourseInfoActivity.this).reset();
                getTimeRecorder(CourseInfoActivity.this).pause();
                // On completion the saved progress is reset to 0, so the next play starts from the
                // beginning and not at the end.
                VideoUtils.saveProgress(getVideoPlayer(CourseInfoActivity.this).getVideoResourcesUrl(), 0);
                logVideoEnd(CourseInfoActivity.this, "课程详情", "视频结束");
            }

            @Override
            public void onStartPlay() {
                //开始
                onVideoPlayStarted(CourseInfoActivity.this);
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
            // This flag lives in the listener, so only the first tap checks for an offline copy;
            // it is set before the check returns, so a second tap during the check goes straight
            // to the play URL.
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
                        if (isOnLine) {
                            // A local copy replaces the course resource URL, so later taps that
                            // read the play URL from the course can resolve to the offline file.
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
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // Mixed-content mode exists only from API 21, so older devices skip this setting.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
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
        // The page address is built from the resource URL and name, e.g. a base of ".../c1" and a
        // name of "intro" give ".../c1/intro.html".
        String html = courseVo.getResUrl() + "/" + courseVo.getResName() + ".html";
        handleHtmlUrl(html);
        webView.loadUrl(html);
        contentLayout.setVisibility(View.VISIBLE);
    }

    public final void reloadCourseInfo() {
        showLoading();
        loadStudyProgress(true, "");
    }

    /** 金币购买课程 */
    public final void purchaseCourse(String payType) {
        showLoading();
        ApiRequests.rewardCoins("GMKC", courseVo.getCourseId(), courseVo.getTitle(), payType, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int totalCount, String paramString) {
                dismissLoading();
                // Only "SUCCESS" and "NO_ENOUGH_MONEY" get a reaction; any other result only
                // closes the loading dialog.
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
                // After a failed purchase the screen closes only when it was opened without a
                // section id; inside a section the user stays on the page.
                if (getEntrySectionId(CourseInfoActivity.this) == 0L) {
                    finish();
                }
            }
        });
    }

    public final void refreshBottomBar() {
        dismissLoading();
        // 下拉刷新完毕
        listView.finishRefresh();

        listView.showLoadingProgress();

        // With comments disabled the empty view is hidden, so an empty list does not invite
        // comments.
        if (commentDisabled) {
            listView.hideEmptyView();
        } else {
            listView.fitEmptyViewToScreen();
        }
    }

    @Override
    public void onDeleteAt(final int position) {

        // The selected count tab decides which list the position refers to: comments when
        // selected, questions otherwise.
        if (numberView.isSelected()) {
            /* 评论数据删除 */
            if (commentList.get(position) instanceof NewRootCommentVo) {
                ApiRequests.queryCommentReply(String.valueOf(((NewRootCommentVo) commentList.get(position)).getCommentId()), new PagedJsonCallback() {
                    @Override
                    public void onListResult(String result, int totalCount, String paramString) {
                        showCommentDeleteToast(CourseInfoActivity.this, getString(R.string.course_info_activity_034));
                        // The row is removed only after the server answers, so a failed request
                        // leaves the list and counts unchanged; the position is taken from the
                        // time of the tap.
                        getCommentList(CourseInfoActivity.this).remove(position);
                        decreaseCommentCount(CourseInfoActivity.this);
                        setCountText(CourseInfoActivity.this, getCommentCountView(CourseInfoActivity.this), getCommentCount(CourseInfoActivity.this));
                        // The comment count is shown in two places, the list header and the
                        // floating bar, and both are updated.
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
                ApiRequests.getQuestionDetail(((CourseQuestionVo) noteList.get(position)).getQuestionId(), new PagedJsonCallback() {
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
}

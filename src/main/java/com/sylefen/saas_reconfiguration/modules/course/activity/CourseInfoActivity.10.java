package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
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
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ObjectRelateActivityVo;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.data.session.OrgSession;
import app.data.session.UserSession;
import app.ui.base.BaseActivity2;
import app.comment.adapter.ItemDeleteListener;
import app.module.comment.dialog.CommentDialog;
import app.comment.util.DraftUtils;
import app.course.adapter.FileListAdapter;
import app.module.course.event.CircleFlagEvent;
import app.module.course.event.ClearCacheEvent;
import app.module.course.event.CourseProgressEvent;
import app.module.course.event.H5Event;
import app.module.course.event.NamedIndexEvent;
import app.module.course.event.NamedLongEvent;
import app.module.course.event.RangeEvent;
import app.module.course.record.CoursePresenter;
import app.module.course.record.CourseTimeRecorder;
import app.module.course.record.CourseTimeTracker;
import app.exam.question.AudioPlayer;
import app.study.adapter.CourseActivityAdapter;
import app.dialog.data.EmptyDataItem;
import app.ui.dialog2.ConfirmDialog;
import app.util2.EventPoster;
import app.util2.JsonUtils;
import app.util.LocaleUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseInfoActivity extends BaseActivity2 implements ItemDeleteListener {
    public V4_NoScrollListView relatedCourseListView;
    public LinearLayout gradeLayout;
    public long sectionId;
    public TextView gradeText;
    @BindView(id = R.id.mFullContainer)
    public RelativeLayout fullContainer;
    public GradeView gradeView;
    @BindView(id = R.id.mVideoPlayFullContainer)
    public RelativeLayout videoFullContainer;
    public CourseTimeRecorder timeRecorder;
    @BindView(id = R.id.mWatermarkView)
    public WatermarkView watermarkView;
    public V4_NoScrollListView attachmentListView;
    public AudioPlayer mediaPlayer;
    public TextView likeCountText;
    public TextView titleText;
    public TextView statusView;
    public TextView subtitleText;
    //记录上一条未完成的课程数据实体
    public PPTRecord lastPptRecord;
    public FileListAdapter fileListAdapter;
    public WebView webView;
    public CourseLongImageView longImageView;
    public ViewPager pdfViewPager;
    public String courseId;
    public ViewPager pptViewPager;
    public CoursePresenter coursePresenter;
    public TextView introText;
    public RelativeLayout coverLayout;
    public long courseTagId;
    public ConfirmDialog tipsDialog;
    public ConstraintLayout contentLayout;
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    public View dividerView;
    //实时的课程学习信息
    public StudyingCourseProgressVo progressVo;
    public RelativeLayout audioLayout;
    public RelativeLayout headerCenterLayout;
    public PopupWindow popupWindow;
    public TXVideoPlayer videoPlayer;
    public LinearLayout bottomLayout;
    public ImageView coverImage;
    @BindView(id = R.id.mHeaderIvRight)
    public ImageView headerRightIcon;
    public ImageView playIcon;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    public TextView playTimeText;
    @BindView(id = R.id.mLayoutFloatCommentContainer)
    public ViewGroup floatCommentContainer;
    public LinearLayout tagLayout;
    public LinearLayout authorLayout;
    public Runnable pendingTask;
    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_Second tabSelectorView;
    public CommentDialog commentDialog;
    public SeekBar seekBar;
    //当前在线学习的课程
    public CourseVo courseVo;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public long objectId;
    public View headerView;
    public ImageView audioPlayIcon;
    public V4_NoScrollListView relatedActivityListView;
    @BindView(id = R.id.mTvCommentNumber)
    public TextView commentNumberText;
    public LinearLayout relatedLayout;
    @BindView(id = R.id.mLayoutLike)
    public LinearLayout likeLayout;
    public TextView descText;
    public String resourceUrl;
    public LinearLayout examLayout;
    public String courseName;
    public ColorTextView studyButton;
    public LinearLayout noteLayout;
    public long studyStartTime;
    public boolean commentDisabled = false;
    //当前评论分页页码
    public int pageIndex = 1;
    //每页加载评论数量
    public int pageSize = 20;
    //评论类型
    public int commentType = 2;
    public long resourceId = -1L;
    public long parentResourceId = -1L;
    public long examId = 0L;
    public boolean isExamFinished = false;
    public Boolean statusBarFlag = null;
    public boolean isFullScreen = false;
    public boolean allowAnonymous = false;

    public final void completeTask() {
        ApiRequests.completeTaskItem(String.valueOf(sectionId), new PagedJsonCallback() {

            @Override
            public void onError(int i, String str) {
                CourseInfoActivity.showFallbackText(CourseInfoActivity.this, str);
            }

            @Override
            public void onListResult(String jsonStr, int page, String tip) {
                EventPoster.postCourseId(CourseInfoActivity.getStartOffset(CourseInfoActivity.this));
            }
        });
    }

    //同步cookie
    public void syncCookies(final String url) {
        String s1 = "userId=" + UserSession.getUserId();
        String s2 = "orgId=" + OrgSession.getOrgId();
        String s3 = "authToken=" + UserSession.getAuthToken();
        String s4 = "accessToken=" + UserSession.getAccessToken();
        //经营体code
        String s5 = "orgCode=" + OrgSession.getOrgCode();

        String s6 = "lang=" + LocaleUtils.getLanguage();

        // CookieSyncManager has to exist before CookieManager is used on older platforms; sync()
        // then flushes the cookies before the WebView loads the URL.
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

        // Third-party cookies are a per-WebView setting that exists only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public final void enterFullScreen() {
        isFullScreen = true;
        //切换大屏
        ViewUtils.setFullScreen(getWindow(), true);
        // The player is moved, not copied: it must leave its header parent before being added to
        // the full-screen container, because a view can have only one parent.
        headerCenterLayout.removeView(videoPlayer);
        videoFullContainer.addView(videoPlayer);
        fullContainer.setVisibility(View.VISIBLE);
        //切换强制横屏
        if (!videoPlayer.isVerticalVideo() && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        videoPlayer.setGestureEnable(true);

        trackBehavior("视频播放", "全屏");
    }

    public final void setTextStyle(TextView textView, int numText) {
        if (numText > 0) {
            if (numText > 9999) {
                // Counts above 9999 are capped and shown as "9999+", so the label never grows past
                // five digits plus the sign.
                numText = 9999;
                textView.setText(numText + "+");
            } else {
                textView.setText(numText + "");
            }
        } else {
            // Zero or a negative count shows an empty label rather than "0".
            textView.setText("");
        }
    }

    /**
     * 刷新关联活动
     */
    public final void loadRelatedActivities() {
        ApiRequests.enterObject("KC", String.valueOf(objectId),
                new PagedJsonCallback() {

                    @Override
                    public void onError(int i, String str) {
                        CourseInfoActivity.getNoScrollListView(CourseInfoActivity.this).setVisibility(View.GONE);
                        CourseInfoActivity.showRelatedActivityError(CourseInfoActivity.this, str);
                    }

                    @Override
                    public void onListResult(String jsonStr, int page, String tip) {
                        ObjectRelateActivityVo objectRelateActivityVo = JsonUtils.parseObject(jsonStr, ObjectRelateActivityVo.class);
                        // A null result or an empty activity list hides the related-activity list
                        // rather than showing an empty one.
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
        commentDialog = new CommentDialog(this, new CommentDialog.CommentSubmitListener() {

            @Override
            public void onSubmit(String content, List<String> pictures, List<CourseItemBean> mentionedUsers, List<Long> resIds, boolean anonymous) {
                // A new comment goes to the note path when it has pictures and to the study record
                // with parent 0 otherwise; a reply passes its root comment id as the parent.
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
                // An empty draft removes any stored one, so a cleared box doesn't bring back old
                // text next time.
                if (TextUtils.isEmpty(draft)) {
                    // Drafts are saved under the last-sync-time key but read below under objectId,
                    // so the two keys must hold the same value for a draft to come back.
                    DraftUtils.removeDraft(String.valueOf(CourseInfoActivity.getLastSyncTime(CourseInfoActivity.this)));
                } else {
                    DraftUtils.saveDraft(String.valueOf(CourseInfoActivity.getLastSyncTime(CourseInfoActivity.this)), draft);
                }
                // 显示本地草稿
                DraftUtils.showDraft(CourseInfoActivity.getCommentHintView(CourseInfoActivity.this), draft);
            }
        });

        commentDialog.setObjectId("-1");
        commentDialog.setupViews();
        // 新评论且允许匿名时显示匿名选项
        if (rootComment == null && allowAnonymous) {
            commentDialog.setAnonymousVisible(true);
            if (statusView.isSelected()) {
                commentDialog.setAnonymousChecked(true);
            }
        }
        // The hint is set after show(), so it is applied once the dialog's views are on screen.
        commentDialog.show();
        if (rootComment != null) {
            // 设置回复提示
            commentDialog.setHint(getString(R.string.scho_reply) + rootComment.getUser().getUserName());
        }
        String draft = DraftUtils.getDraft(String.valueOf(objectId));
        // 显示保存在本地的草稿
        if (!TextUtils.isEmpty(draft)) {
            commentDialog.setContent(draft);
        }
    }

    /**
     * 获取评论列表
     */
    public final void loadComments() {
        // With comments disabled no request is made and only the bottom bar is refreshed.
        if (commentDisabled) {
            refreshBottomBar();
            return;
        }
        ApiRequests.requestObjComments(objectId, pageIndex, pageSize, commentType,
                new PagedJsonCallback() {

                    @Override
                    public void onError(int i, String str) {
                        // A failed load of a later page steps the page index back by one, so the
                        // next load-more asks for the same page again; page 1 is never decremented
                        // below 1.
                        if (CourseInfoActivity.getPageIndex(CourseInfoActivity.this) > 1) {
                            CourseInfoActivity.previousPageIndex(CourseInfoActivity.this);
                        }
                        // 提示错误信息
                        CourseInfoActivity.showCommentLoadError(CourseInfoActivity.this, str);
                        CourseInfoActivity.invokeRefreshList(CourseInfoActivity.this);
                    }

                    @Override
                    public void onListResult(String jsonStr, int count, String tip) {
                        // Only the first page clears the comment and note lists; later pages
                        // append, so pageIndex must be advanced before each load-more call.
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
        ConfirmDialog confirmDialog = new ConfirmDialog(this, getString(R.string.course_info_activity_023, courseId), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean check) {
                // A zero last-section id means there is nothing to continue on this page, so
                // confirming closes it; otherwise the page stays open.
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
        ApiRequests.fetchCompetency(objectId, courseTagId + "", new PagedJsonCallback() {
            @Override
            public void onError(int i, String str) {
                CourseInfoActivity.this.dismissLoading();
                CourseInfoActivity.showSummaryText(CourseInfoActivity.this, str);
            }

            @Override
            public void onListResult(String jsonStr, int page, String tip) {
                CourseInfoActivity.this.dismissLoading();
                CourseInfoActivity.setCourseVo(CourseInfoActivity.this, JsonUtils.parseObject(jsonStr, CourseVo.class));
                if (CourseInfoActivity.getCourseVo(CourseInfoActivity.this) == null) {
                    CourseInfoActivity.showCourseMissingTip(CourseInfoActivity.this, getString(R.string.course_info_activity_021));
                    return;
                }
                if (CourseInfoActivity.getStudyProgress(CourseInfoActivity.this) != null) {
                    // The read flag only moves from unread to read: the course and the live
                    // progress are merged with OR, then the progress copies the merged value, so
                    // both agree.
                    CourseInfoActivity.getCourseVo(CourseInfoActivity.this).setHasReaded(CourseInfoActivity.getCourseVo(CourseInfoActivity.this).isHasReaded()
                            || CourseInfoActivity.getStudyProgress(CourseInfoActivity.this).isDone());
                    CourseInfoActivity.getStudyProgress(CourseInfoActivity.this).setDone(CourseInfoActivity.getCourseVo(CourseInfoActivity.this).isHasReaded());
                }

                // An empty price string loads notes directly; a non-empty one goes through the
                // submit handling together with the show flag.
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
                // The page closes before settings open, so returning from settings does not land
                // on a screen that still lacks the permission.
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
        isExamFinished = true;
        // isExamFinished is set for every such event, but the course state changes only when this
        // course's exam is reported finished.
        if (event.isFinished() && event.getExamId() == examId) {
            if (courseVo != null) {
                courseVo.setFinishState(1);
                loadStudyProgress(false, "JAFEXCPS");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RangeEvent event) {
        // The key is the course id string followed by the resource id, e.g. course "c1" and
        // resource 7 give "c17". A matching event toggles the local time record: it is created
        // when absent and deleted when present.
        if (courseVo != null && resourceId > 0L && event.getKey().equals(courseVo.getCourseId() + resourceId)) {
            if (CourseTimeTracker.findRecord(courseVo.getCourseId(), resourceId) == null) {
                CourseTimeTracker.insertRecord(courseVo.getCourseId(), courseVo.getUuid(), resourceId, parentResourceId);
            } else {
                CourseTimeTracker.deleteRecord(courseVo.getCourseId(), resourceId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedLongEvent event) {
        if (courseVo != null && !ViewUtils.isEmptyText(courseVo.getCourseId()) && event.getCourseId().equals(courseVo.getCourseId())) {
            onPageFinishedRead();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedIndexEvent event) {
        if (event != null && courseVo != null && event.getCourseId().equals(courseVo.getCourseId()) && !ViewUtils.isEmptyText(courseVo.getResTypeId())) {
            // Resource type 3 pages the PDF pager and type 4 the PPT pager; other types ignore the
            // index. The type id must be numeric or parseInt throws.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClearCacheEvent event) {
        if (event != null) {
            //刷新关联活动
            loadRelatedActivities();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(H5Event event) {
        if (event != null && event.getKey().equals(String.valueOf(objectId)) && courseVo != null && resourceId > 0L) {
            // Action 1001 pauses any playing media and starts a fresh timer; action 1002 resumes
            // media, drops the pending time record and stops the timer. Resource type 6 only
            // pauses or resumes and keeps no time.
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
                // A time record is opened here only when neither player exists, since pages with a
                // video or audio player track time elsewhere.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyDataItem event) {
        if (coursePresenter == null) {
            return;
        }
        // Any earlier tips dialog is closed first, so at most one is shown and a reconnect clears
        // a stale one.
        if (tipsDialog != null) {
            tipsDialog.cancel();
        }
        // The dialog appears only when the network is down; video is paused so playback doesn't
        // run on behind it.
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
                // Confirming closes the dialog only once the network is back; otherwise it stays,
                // since it cannot be cancelled by back or outside taps.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CourseProgressEvent event) {
        // The key is the object id and resource id concatenated as decimal text, e.g. object 12
        // and resource 345 give "12345".
        if (event != null && event.getKey().equals("" + objectId + resourceId)) {
            progressVo = event.getProgress();
            // Same one-way merge as in the detail load: once either side reports done, both stay
            // done. courseVo is not null-checked here, so this event must only arrive after the
            // detail has loaded.
            courseVo.setHasReaded(courseVo.isHasReaded() || progressVo.isDone());
            progressVo.setDone(courseVo.isHasReaded());
            refreshCourseUi();
            reportLastReadRecord();
        }
    }

    public interface ActionCallback {
        void onReady();
    }
}

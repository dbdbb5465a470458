/*
 * Runs one live-broadcast screen through every phase: countdown, live playback, ended and replay.
 * It sits on top of a chat-room base activity. loadLiveDetail fetches the details, and
 * bindLiveDetail then branches on the state value. State 1 starts a countdown and polls every 10
 * seconds until a play URL appears; 2 plays the stream in livePlayer; 4 shows the end layout; 3
 * builds a TXVideoPlayer for the review URL; any other value closes the page. Shared flags decide
 * what taps, the back key and the comment input do: keepScreenOn (full screen), playerStarted,
 * allCommentBanned and the owner/manager flags. Lifecycle callbacks pause and resume the players
 * and the watch-time tracker under one sessionId, and a new intent for a different live leaves the
 * chat room and reloads the page from scratch.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pili.pldroid.player.PLMediaPlayer;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskAndClassDetailActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.NotExamResultActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveEntryResultVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveStateVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveTaskVo;
import com.sylefen.saas_reconfiguration.modules.live.view.LiveUserView;
import com.sylefen.saas_reconfiguration.modules.live.view.live.LivePlayer;

import app.ui.base.ViewHolderListAdapter;
import app.ui.base.anim.AnimationHelper;
import app.core.common.module.base.event.LoginRefreshEvent;
import app.live.chat.LiveChatActivity;
import app.core.base.module.live.dialog.ChatUserManageDialog;
import app.core.base.module.live.dialog.ChatUserInfoDialog;
import app.core.base.module.live.dialog.MoreDialog;
import live.player.FloatingPlayerWindow;
import live.player.LiveWatchTimeTracker;
import app.core.base.module.live.player.callback.LiveCallback;
import app.core.ui.style.color.text.TextStyler;
import app.session.UserSession;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewTintUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.permission.PermissionHelper;
import app.core.base.widget.player.TXVideoPlayerEvents;
import app.core.base.widget.share.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * 直播/回放页面
 */
public class LiveShowActivity extends LiveChatActivity implements LiveCallback,
        PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnBufferingUpdateListener {

    /* 在线人数 */
    @BindView(id = R.id.mTvOnlineNum)
    public TextView tvOnlineNum;
    /* 返回 */
    @BindView(id = R.id.mIvBack)
    public ImageView ivBack;
    /* 分享按钮 */
    @BindView(id = R.id.mIvShare)
    public ImageView ivShare;
    /* 隐藏弹幕按钮 */
    @BindView(id = R.id.mIvHideDanMu)
    public ImageView ivHideDanMu;
    /* 评论按钮 */
    @BindView(id = R.id.mIvMessage)
    public ImageView ivMessage;
    /* 在线用户列表按钮 */
    @BindView(id = R.id.mIvUserList)
    public ImageView ivUserList;
    /* 全屏播放 */
    @BindView(id = R.id.mIvFullScreen)
    public ImageView ivFullScreen;
    /* 等待加载动画 */
    @BindView(id = R.id.mPbLoading)
    public ProgressBar pbLoading;
    /* 播放错误点击重试 */
    @BindView(id = R.id.mLayoutError)
    public LinearLayout layoutError;
    /* 播放错误提示 */
    @BindView(id = R.id.mTvErrorMsg)
    public TextView tvErrorMsg;
    /* 直播结束 */
    @BindView(id = R.id.mLayoutEnd)
    public LinearLayout layoutEnd;
    /* 预约直播布局 */
    @BindView(id = R.id.mLayoutReserve)
    public LinearLayout layoutReserve;
    /* 预约直播按钮 */
    @BindView(id = R.id.mBtnReserve)
    public TextView btnReserve;
    /* 预约直播倒计时 */
    @BindView(id = R.id.mTvTimer)
    public TextView tvTimer;
    /* 全屏下的在线用户列表 */
    @BindView(id = R.id.mLayoutFullUserList)
    public View layoutFullUserList;
    /* 在线用户显示*/
    @BindView(id = R.id.mFullLiveUserView)
    public LiveUserView fullLiveUserView;
    /* 主播头像 */
    @BindView(id = R.id.mIvAvatar)
    public ImageView ivAvatar;
    /* 主播名称 */
    @BindView(id = R.id.mTvName)
    public TextView tvName;
    /* 关注布局点击 */
    @BindView(id = R.id.mLayoutFollow)
    public LinearLayout layoutFollow;
    /* 关注图标 */
    @BindView(id = R.id.mIvFollow)
    public ImageView ivFollow;
    /* 关注文案字 */
    @BindView(id = R.id.mTvFollow)
    public TextView tvFollow;
    /* 简介布局 */
    @BindView(id = R.id.mLayoutIntroduction)
    public LinearLayout layoutIntroduction;
    /* 简介图标 */
    @BindView(id = R.id.mIvIntroduction)
    public ImageView ivIntroduction;
    /* 直播详情简介布局 */
    @BindView(id = R.id.mLayoutDetail)
    public LinearLayout layoutDetail;
    /* 直播小标 */
    @BindView(id = R.id.mTvTag)
    public TextView tvTag;
    /**
     * Holds the live description text; fillLiveInfo fills it once the details are bound.
     */
    @BindView(id = R.id.mTvDetail)
    public TextView tvDetail;
    /* 评论输入布局 */
    @BindView(id = R.id.mLayoutCommentInput)
    public View layoutCommentInput;
    /**
     * Comment entry text. refreshCommentInput hides it for ordinary viewers while everyone is
     * banned, and initListeners rewords it when chatBanned is already set.
     */
    @BindView(id = R.id.mTvComment)
    public TextView tvComment;
    /* 全体禁言 */
    @BindView(id = R.id.mLayoutAllBannedComment)
    public View layoutAllBannedComment;
    /* 点击发送 */
    @BindView(id = R.id.mTvSend)
    public ColorTextView tvSend;
    /* 直播任务提示 */
    @BindView(id = R.id.mLayoutTaskTips)
    public View layoutTaskTips;
    /**
     * Shows the name of the first loaded task; loadTaskList sets it and shows or hides the whole
     * tips bar.
     */
    @BindView(id = R.id.mTvTaskTips)
    public TextView tvTaskTips;
    /* 直播任务 */
    @BindView(id = R.id.mLayoutTask)
    public View layoutTask;
    /**
     * Task panel title, formatted by loadTaskList with the number of loaded tasks.
     */
    @BindView(id = R.id.mTvTaskTitle)
    public TextView tvTaskTitle;
    /**
     * Closes layoutTask; the back key does the same while the panel is visible.
     */
    @BindView(id = R.id.mIvTaskClose)
    public View ivTaskClose;
    /**
     * Shows taskList through taskAdapter; a tap goes to onTaskClick with the row position.
     */
    @BindView(id = R.id.mTaskListView)
    public ListView taskListView;
    /* 在线用户列表 */
    @BindView(id = R.id.mLayoutUserList)
    public LinearLayout layoutUserList;
    /**
     * Content of the portrait online-user panel. fullLiveUserView is its full-screen counterpart,
     * and initUserViews binds both with the same data and role flags.
     */
    @BindView(id = R.id.mLiveUserView)
    public LiveUserView liveUserView;
    /* 直播顶部标题/作者 */
    @BindView(id = R.id.mLayoutTop)
    public LinearLayout layoutTop;
    /* 底部栏 */
    @BindView(id = R.id.mLayoutBottomBar)
    public LinearLayout layoutBottomBar;
    /* 直播顶上，直播标题 */
    @BindView(id = R.id.mTvTitle)
    public TextView tvTitle;
    /* 直播播放时间 */
    @BindView(id = R.id.mTvTime)
    public TextView tvTime;
    /* 总观看数 */
    @BindView(id = R.id.mTvCount)
    public TextView tvCount;

    /**
     * Player area. toggleFullScreen replaces its layout params with MATCH_PARENT and later
     * restores the saved inputLayoutParams.
     */
    @BindView(id = R.id.mLayoutPlayer)
    public RelativeLayout layoutPlayer;
    /**
     * Stream player for live playback; its info, error and buffering callbacks and the
     * LiveCallback all come back to this activity.
     */
    @BindView(id = R.id.mLivePlayer)
    public LivePlayer livePlayer;

    /**
     * Container for videoPlayer; it is made visible only when startReviewPlayer adds a player.
     */
    @BindView(id = R.id.mLayoutVideoPlayerContainer)
    public ViewGroup videoPlayerContainer;
    /**
     * Stays null unless the details report state 3. onChatBanChanged, onResume, onStop and
     * onDestroy test it to tell replay mode from live mode.
     */
    public TXVideoPlayer videoPlayer;

    /* 倒计时 */
    public CountDownTimer countDownTimer;
    /* 系统状态栏占位 */
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    /* 播放直播第几次尝试 */
    public int retryCount = 0;
    /* 播放错误信息是否显示 */
    public boolean errorShown = false;
    /* 是否开始了播放 */
    public boolean playerStarted = false;
    /* 隐藏弹幕 */
    public boolean chatHidden = false;
    /* 播放地址 */
    public String playUrl;
    /* 直播实际开始时间 */
    public long realBeginTime = 0L;
    /* 用户信息提示框 */
    public ChatUserInfoDialog userInfoDialog;
    /* 更多 */
    public MoreDialog moreDialog;
    /* 是否主播、是否管理员 */
    public boolean isLiveOwner = false, isManager = false;
    /**
     * Requests the overlay permission for the floating window. It also receives the permission and
     * activity results that this activity forwards to it.
     */
    public PermissionHelper shareManager;
    /**
     * 本次直播的会话ID，在页面初始化时根据liveId及当前时间生成
     */
    public String sessionId = "";

    /**
     * Wraps the same list instance as taskList, so the list is changed in place and then
     * notifyDataSetChanged is called instead of being replaced.
     */
    public LiveTaskAdapter taskAdapter;
    /**
     * Filled by loadTaskList and cleared on every onResume. onTaskClick indexes it by the tapped
     * row.
     */
    public List<LiveTaskVo> taskList;

    /**
     * Passed to LiveWatchTimeTracker.startTracking, and supplies the watch id for reportWatchEnd;
     * it is null when the intent carries no entry result.
     */
    public LiveEntryResultVo entryResult;
    /**
     * 全体禁言状态，true 全体禁言，false 全体解除禁言
     */
    public boolean allCommentBanned = false;
    /**
     * true表示界面是系统状态恢复后创建的，见{@link #onSaveInstanceState(Bundle)}
     */
    public boolean isRestored = false;
    /**
     * 收到事件后标记为true，此时页面停止时不暂停播放；页面恢复时重置为false
     */
    public boolean returningFromChild = false;

    /**
     * Starts this screen with three extras: the live id, the entry result and the attached flag.
     * The flag is stored under "isScho" and read back into isAttached, which hides follow,
     * reserve, the more dialog and the manager screen.
     */
    public static void launch(Context context, long liveId, LiveEntryResultVo entryResult, boolean isAttach) {
        Intent intent = new Intent(context, LiveShowActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("liveEntryResult", entryResult);
        intent.putExtra("isScho", isAttach);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // Registers with the event bus so that onEventMainThread receives LoginRefreshEvent while
        // the page exists.
        registerEventBus();
        isAttached = getIntent().getBooleanExtra("isScho", false);
        // A missing extra gives liveId 0, which is then used as is by every request below.
        liveId = getIntent().getLongExtra("liveId", 0);
        entryResult = (LiveEntryResultVo) getIntent().getSerializableExtra("liveEntryResult");
        // Builds a fresh tracker session key from the live id and the current time. For example,
        // liveId 42 at millis 5000 gives "42-5000", so each page opening gets its own session, and
        // so does each switch in onNewIntent.
        sessionId = String.format("%d-%d",
                liveId,
                new DateTime().getMillis());
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.live_show_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // A page recreated from saved state closes at once, and the return keeps listeners,
        // adapters and requests from being set up on a finishing activity.
        if (isRestored) {
            // 系统恢复创建时直接关闭页面
            finish();
            return;
        }
        // The spacer takes the status bar height only on API 21 and later; older versions keep the
        // height from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setViewHeight(statusBarSpace, ViewUtils.getStatusBarHeight(context));
        }
        shareManager = new PermissionHelper(this);
        // 更新样式
        ViewTintUtils.setThemeBackgroundGroup(layoutFollow);
        ViewTintUtils.setThemeStroke(tvTag);
        tvTag.setTextColor(ThemeUtils.getThemeColor());
        TextStyler.applyStyle(tvSend, ThemeUtils.getThemeColor(), false);
        // 初始化事件监听
        tvOnlineNum.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivHideDanMu.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        ivUserList.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        layoutError.setOnClickListener(this);
        btnReserve.setOnClickListener(this);
        layoutFollow.setOnClickListener(this);
        layoutIntroduction.setOnClickListener(this);
        layoutDetail.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        livePlayer.setOnInfoListener(this);
        livePlayer.setOnErrorListener(this);
        livePlayer.setOnBufferingUpdateListener(this);
        livePlayer.setLiveCallback(this);
        layoutTaskTips.setOnClickListener(this);
        ivTaskClose.setOnClickListener(this);
        layoutFullUserList.setOnClickListener(this);

        // chatListView overlays the player in full screen and messageListView is the portrait chat
        // list. A tap on either passes the row position to openChatUserInfo as an index into
        // messages.
        chatListView = (ListView) findViewById(R.id.mFullLvChat);
        messageListView = (ListView) findViewById(R.id.mLvChat);
        chatListView.setAdapter(fullShowAdapter);
        messageListView.setAdapter(messageListAdapter);
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChatUserInfo(position);
            }
        });
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChatUserInfo(position);
            }
        });

        // When a restored page finishes early above, taskList and taskAdapter stay null, which is
        // why onResume checks both before reloading.
        taskList = new ArrayList<>();
        taskAdapter = new LiveTaskAdapter(this, taskList);
        taskListView.setAdapter(taskAdapter);
        taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTaskClick(position);
            }
        });
        // If the base class already reports a chat ban, the comment entry shows the banned wording
        // from the start.
        if (chatBanned) {
            tvComment.setText(getString(R.string.live_basic_activity_010));
        }
        // The loading indicator stays up until loadLiveDetail's callback dismisses it, on success
        // or on error.
        showLoading();
        loadLiveDetail();
    }

    @Override
    public void onChatBanChanged(boolean ban) {
        // Besides the base behaviour, true shows the top bar and false hides it. The bottom bar
        // follows only while videoPlayer is null, so in replay mode the bottom bar is left as it
        // is.
        super.onChatBanChanged(ban);
        if (ban) {
            layoutTop.setVisibility(View.VISIBLE);
            if (null == videoPlayer) {
                layoutBottomBar.setVisibility(View.VISIBLE);
            }
        } else {
            layoutTop.setVisibility(View.GONE);
            if (null == videoPlayer) {
                layoutBottomBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPlayerAreaClick() {
        // Taps before playback starts are ignored. After that, the bottom bar's visibility picks
        // the direction: a visible bar hides both bars and cancels the scheduled check, and a
        // hidden bar shows them and schedules it.
        if (!playerStarted) {
            return;
        }
        if (layoutBottomBar.getVisibility() == View.VISIBLE) {
            onChatBanChanged(false);
            cancelBanStateCheck();
        } else {
            onChatBanChanged(true);
            scheduleBanStateCheck();
        }
    }

    public final void loadChatRoomPermission(long chatRoomId) {
        // Reads the room's all-banned state. The list result is parsed as an int: 1 means banned,
        // and any other value, including an unparseable one that falls back to 0, means not
        // banned. A request error is ignored and leaves allCommentBanned unchanged.
        ApiRequests.getChatRoom(chatRoomId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                int state = ViewUtils.parseIntOrDefault(json, 0);
                allCommentBanned = state == 1;
                if (allCommentBanned) {
                    // The local tip appears only when the ban is on; refreshCommentInput then
                    // applies either state to the input row.
                    showBanTipLocally();
                }
                refreshCommentInput();
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public void onAllBannedChanged(boolean ban) {
        // Copies the new all-banned state into each user panel that is currently visible, then
        // refreshes the comment input for the current role.
        super.onAllBannedChanged(ban);
        allCommentBanned = ban;
        if (liveUserView.getVisibility() == View.VISIBLE) {
            liveUserView.updateBanAllState(allCommentBanned);
        }
        if (fullLiveUserView.getVisibility() == View.VISIBLE) {
            fullLiveUserView.updateBanAllState(allCommentBanned);
        }
        refreshCommentInput();
    }

    @Override
    public void onChatRefresh() {
        super.onChatRefresh();
        // Elapsed time since the real start. For example, a realBeginTime 90 000 ms before now
        // gives a duration of 90 000, which is passed to formatDuration as 90 seconds.
        long duration = System.currentTimeMillis() - realBeginTime;
        tvTime.setText(getString(R.string.live_show_activity_016, DateUtils.formatDuration(context, duration / 1000)));
    }

    @Override
    public void onWatchCountUpdated(long totalWatchCount, long currentWatchCount) {
        super.onWatchCountUpdated(totalWatchCount, currentWatchCount);
        // The total count goes into the header label and the current count into the online-number
        // label.
        tvCount.setText(getString(R.string.live_show_activity_014, totalWatchCount));
        tvOnlineNum.setText(getString(R.string.live_show_activity_015, currentWatchCount));
    }

    @Override
    public boolean isFullScreenMode() {
        // keepScreenOn serves as the full-screen flag throughout this class; toggleFullScreen is
        // the only method here that flips it.
        return keepScreenOn;
    }

    @Override
    public boolean dispatchLoopMessage(Message msg) {
        // The base class gets each message first, and a true from it ends handling here. Messages
        // handled in the switch below still return false.
        if (super.dispatchLoopMessage(msg)) {
            return true;
        }
        switch (msg.what) {
            // Message 4 is posted by scheduleStateCheck, which forms the polling loop with
            // loadLiveState.
            case 4:
                // 定时检查直播状态
                loadLiveState();
                break;
            case 8:
                // 初始化主播/管理员权限
                if (liveDetail != null) {
                    // Role flags come first because initUserViews passes them to both panels and
                    // refreshCommentInput, reached through loadChatRoomPermission, reads them.
                    // Either role reveals the user-list button.
                    isLiveOwner = myUuid.equals(hostUuid);
                    isManager = isTaUser(hostUuid);
                    if (isLiveOwner | isManager) {
                        ivUserList.setVisibility(View.VISIBLE);
                    }
                    initUserViews();
                    loadChatRoomPermission(liveDetail.getChatRoomId());
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tvOnlineNum || v == ivUserList) {
            // In portrait mode, a tap while the list is already showing does nothing, so the show
            // animation is not replayed; in full screen the full-screen panel is always shown.
            if ((!keepScreenOn) && (layoutUserList.getVisibility() == View.VISIBLE)) {
                return;
            }
            setPanelShown(true);
        } else if (v == ivBack) {
            // In full screen the back icon only leaves full screen; in portrait it closes the
            // page.
            if (keepScreenOn) {
                toggleFullScreen();
            } else {
                finish();
            }
        } else if (v == ivFullScreen) {
            toggleFullScreen();
        } else if (v == layoutError) {
            retryPlayback();
        } else if (v == btnReserve) {
            toggleReservation();
        } else if (v == layoutFollow) {
            follow();
        } else if (v == ivAvatar) {
            openManageActivity();
        } else if (v == layoutIntroduction || v == layoutDetail) {
            toggleDetail();
        } else if (v == ivShare) {
            showShareDialog();
        } else if (v == tvComment || v == tvSend || v == ivMessage) {
            // 全体禁言时，主播和管理员之外的用户不能评论
            if ((allCommentBanned) && (!(isManager | isLiveOwner))) {
                showToast(getString(R.string.live_basic_activity_018));
                return;
            }
            showCommentDialog();
        } else if (v == layoutTaskTips) {
            layoutTask.setVisibility(View.VISIBLE);
        } else if (v == ivTaskClose) {
            layoutTask.setVisibility(View.GONE);
        } else if (v == ivHideDanMu) {
            toggleChatList();
        } else if (v == layoutFullUserList) {
            setPanelShown(false);
        }
    }

    /**
     * 收到事件后，页面停止时不暂停播放
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginRefreshEvent event) {
        // onStop reads this flag to keep the players running, and onResume clears it again.
        returningFromChild = true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Marks the bundle so that onCreate can tell a system recreation from a fresh launch;
        // initListeners then closes a recreated page.
        outState.putBoolean("isRestore", true);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is read before super.onCreate, so any setup that runs during that call already
        // sees it.
        if (null != savedInstanceState) {
            isRestored = savedInstanceState.getBoolean("isRestore", false);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so onTick stops writing to views. Both players are released, the
        // tracker session is stopped, and the end of watching is reported with the entry's watch
        // id.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (null != livePlayer) {
            livePlayer.release();
        }
        if (null != videoPlayer) {
            videoPlayer.release();
        }
        LiveWatchTimeTracker.stopTracking(sessionId);
        reportWatchEnd();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the flag set by LoginRefreshEvent, so the next onStop pauses playback again.
        returningFromChild = false;
        if (null != videoPlayer) {
            videoPlayer.resume();
        }
        // Live playback resumes only if it had started and is not playing now, and time tracking
        // resumes with it.
        if (playerStarted && !livePlayer.isPlaying()) {
            livePlayer.resume();
            LiveWatchTimeTracker.resumeTracking(sessionId);
        }
        // The task list is emptied and reloaded on each return to the page, so finish states
        // changed in a task screen show up here.
        if (taskList != null && taskAdapter != null) {
            taskList.clear();
            taskAdapter.notifyDataSetChanged();
            loadTaskList();
        }
        // Closes any floating player that onTaskClick opened, because playback continues on this
        // page.
        FloatingPlayerWindow.dismiss();
    }

    @Override
    public void onStop() {
        super.onStop();
        // While returningFromChild is set, both players keep running while the page is stopped.
        if (!returningFromChild) {
            if (null != videoPlayer) {
                videoPlayer.pause();
            }
            // Pausing the live player and pausing the tracker go together, so tracked time stops
            // when playback stops.
            if (null != livePlayer && playerStarted && livePlayer.isPlaying()) {
                livePlayer.pause();
                LiveWatchTimeTracker.pauseTracking(sessionId);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        long id = intent.getLongExtra("liveId", 0L);
        // An intent for the live already showing is ignored. Otherwise the id, entry result and
        // session key are replaced before resetLiveSession rebuilds the page.
        if (id == liveId) {
            return;
        }
        liveId = id;
        entryResult = (LiveEntryResultVo) intent.getSerializableExtra("liveEntryResult");
        sessionId = String.format("%d-%d",
                liveId,
                new DateTime().getMillis());
        resetLiveSession();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so that the overlay request started in onTaskClick can
        // finish.
        if (shareManager != null) {
            shareManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareManager != null) {
            shareManager.onActivityResult(requestCode, resultCode, data);
        }
        // Only RESULT_OK for request 3101 from openManageActivity is handled. Its isFollow extra
        // replaces the follow state, defaulting to the current value, and then the follow controls
        // are redrawn; a followed state disables the follow button.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 3101:
                        if (data != null) {
                            liveDetail.setHadFollow(data.getIntExtra("isFollow", liveDetail.getHadFollow()));
                            if (liveDetail.isHadFollow()) {
                                layoutFollow.setEnabled(false);
                                ivFollow.setImageResource(R.drawable.live_icon_follow2);
                                tvFollow.setText(getString(R.string.live_show_activity_001));
                            } else {
                                layoutFollow.setEnabled(true);
                                ivFollow.setImageResource(R.drawable.live_icon_not_follow2);
                                tvFollow.setText(getString(R.string.live_show_activity_002));
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes things in this order: the full-screen user panel, then the portrait panel,
        // then the task panel, then full screen. Only when none of these is open does it close the
        // activity.
        if (layoutFullUserList.getVisibility() == View.VISIBLE) {
            setPanelShown(false);
            return;
        }
        // 用户列表弹出
        if (layoutUserList.getVisibility() == View.VISIBLE) {
            setPanelShown(false);
            return;
        }
        // 直播任务对话框弹出
        if (layoutTask.getVisibility() == View.VISIBLE) {
            layoutTask.setVisibility(View.GONE);
            return;
        }
        if (keepScreenOn) {
            toggleFullScreen();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 播放开始后的处理
     */
    public final void onPlaybackStarted() {
        // Setting playerStarted enables onPlayerAreaClick and the pause and resume handling in
        // onStop and onResume.
        playerStarted = true;
        // 开启定时刷新聊天列表任务
        scheduleChatRefresh();
        // 隐藏"正在加载中"
        setLoadingVisible(false);
        scheduleBanStateCheck();
    }

    @Override
    public boolean onInfo(PLMediaPlayer player, int what, int extra) {
        // Code 701 shows the loading indicator, 702 hides it, and 3 marks playback as started and
        // begins watch-time tracking. Other codes change nothing, and every code returns true.
        switch (what) {
            case 701:
                setLoadingVisible(true);
                break;
            case 702:
                setLoadingVisible(false);
                break;
            case 3:
                onPlaybackStarted();
                LiveWatchTimeTracker.startTracking(liveId, entryResult, sessionId);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
    }

    @Override
    public boolean onError(PLMediaPlayer mp, int errorCode) {
        // Tracking pauses on every error. On the first error retryCount goes from 0 to 1 and the
        // stream URL is fetched again. An error after that resets the counter to 0 and shows a
        // message, so the next failure retries once more.
        LiveWatchTimeTracker.pauseTracking(sessionId);
        setLoadingVisible(true);
        if (retryCount < 1) {
            // 重试一次
            retryCount++;
            loadStreamUrl();
            return true;
        }
        // 重试一次过后依然播放错误
        retryCount = 0;
        // Each listed code shows its own string and any unlisted code shows the generic one. -2003
        // shows no error layout, so the loading indicator set above stays visible.
        switch (errorCode) {
            case -11:
                showErrorLayout(getString(R.string.live_show_activity_005));
                break;
            case -541478725:
                showErrorLayout(getString(R.string.live_show_activity_006));
                break;
            case -875574520:
                showErrorLayout(getString(R.string.live_show_activity_007));
                break;
            case -2:
                showErrorLayout(getString(R.string.live_show_activity_003));
                break;
            case -5:
                showErrorLayout(getString(R.string.live_show_activity_004));
                break;
            case -111:
                showErrorLayout(getString(R.string.live_show_activity_008));
                break;
            case -110:
                showErrorLayout(getString(R.string.live_show_activity_009));
                break;
            case -2003:
                break;
            case -825242872:
                showErrorLayout(getString(R.string.live_show_activity_010));
                break;
            case -2001:
                showErrorLayout(getString(R.string.live_show_activity_011));
                break;
            case -2002:
                showErrorLayout(getString(R.string.live_show_activity_012));
                break;
            default:
                showErrorLayout(getString(R.string.live_show_activity_013));
                break;
        }
        return true;
    }

    /**
     * 操作聊天用户前判断聊天用户权限
     *
     * @param index 在列表选中的聊天对象
     */
    public final void openChatUserInfo(final int index) {
        // Ignores an index past the end of messages, and rows whose type (which defaults to 1 when
        // unparseable) is not 1. It also ignores the user's own messages. For other rows it looks
        // the sender up in the chat room; an empty JSON reply shows a toast instead of a dialog.
        if (messages == null || index >= messages.size()) {
            return;
        }
        // 如果点击的消息不是聊天消息，则不弹出操作提示
        int type = ViewUtils.parseIntOrDefault(messages.get(index).get("type"), 1);
        if (1 != type) {
            return;
        }
        if (messages.get(index).get("uuid").equals(UserSession.getCurrentUuid())) {
            return;
        }
        showLoading();
        ApiRequests.notifyChatUser(liveDetail.getChatRoomId(), messages.get(index).get("uuid"),
                new JsonResponseCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        showToast(errorMessage);
                    }

                    @Override
                    public void onJsonSuccess(JSONObject json) {
                        super.onJsonSuccess(json);
                        if (json != null && json.length() > 0) {
                            ChatRoomUserVo user = JsonUtils.parseObject(json.toString(), ChatRoomUserVo.class);
                            showChatUserCard(user);
                        } else {
                            showToast(getString(R.string.live_show_activity_023));
                        }
                    }
                });
    }

    /**
     * 仅点击聊天列表操作时，弹出 用户对话框
     *
     * @param user 聊天对象
     */
    public final void showChatUserCard(ChatRoomUserVo user) {
        // Viewer role is 3 for the owner, 2 for a manager and 1 otherwise. Target role is 3 for
        // the viewer's own uuid, 2 when the uuid is in the TA list and 1 otherwise. For example, a
        // manager (2) tapping an ordinary viewer (1) gets the manage dialog, and tapping another
        // listed user (2) gets the info dialog.
        int userType = 1;
        if (isLiveOwner) {
            userType = 3;
        } else if (isManager) {
            userType = 2;
        }

        int listUserType = 1;
        if (ViewUtils.isSameString(user.getUserUuid(), myUuid)) {
            listUserType = 3;
        } else {
            if (liveDetail.getTaUserUuids() != null) {
                for (int i = 0; i < liveDetail.getTaUserUuids().size(); i++) {
                    if (ViewUtils.isSameString(user.getUserUuid(), liveDetail.getTaUserUuids().get(i))) {
                        listUserType = 2;
                        break;
                    }
                }
            }
        }
        // 如果当前账号为主播或管理员 且 被点击的用户账号属于普通用户，那么显示用户卡片弹框，否则显示用户信息弹框
        if (userType > 1 && listUserType == 1) {
            new ChatUserManageDialog(context, user).show();
        } else {
            userInfoDialog = new ChatUserInfoDialog(context, user);
            userInfoDialog.show();
        }
    }

    /**
     * 初始化在线用户列表
     */
    public final void initUserViews() {
        // Both panels get the same data and the same listener. A ban-all toggle from either panel
        // updates the local flag and the input row, then passes the change to
        // sendAllBannedMessage; closing either panel goes through setPanelShown.
        liveUserView.bindLiveInfo(liveDetail, isLiveOwner, isManager);
        liveUserView.setOperationListener(new LiveUserView.OperationListener() {
            @Override
            public void onBanAllChanged(boolean ban) {
                allCommentBanned = ban;
                refreshCommentInput();
                sendAllBannedMessage(ban);
            }

            @Override
            public void onClose() {
                setPanelShown(false);
            }
        });

        fullLiveUserView.bindLiveInfo(liveDetail, isLiveOwner, isManager);
        fullLiveUserView.setOperationListener(new LiveUserView.OperationListener() {
            @Override
            public void onBanAllChanged(boolean ban) {
                allCommentBanned = ban;
                refreshCommentInput();
                sendAllBannedMessage(ban);
            }

            @Override
            public void onClose() {
                setPanelShown(false);
            }
        });
    }

    /**
     * 显示直播中布局
     */
    public final void showLiveLayout() {
        // Layout for live playback: both bars are visible, and the error and reservation layouts
        // are hidden.
        layoutTop.setVisibility(View.VISIBLE);
        layoutBottomBar.setVisibility(View.VISIBLE);
        layoutError.setVisibility(View.GONE);
        layoutReserve.setVisibility(View.GONE);
    }

    /**
     * 显示直播结束界面，显示结束布局{@link #layoutEnd}
     */
    public final void showEndedState() {
        if (liveDetail != null) {
            // The state is set to 4 locally, and the adapter is refreshed so lock icons follow the
            // after-live flags. The end layout then shows, loading is hidden and chat refresh
            // stops.
            liveDetail.setState(4);
            taskAdapter.notifyDataSetChanged();
        }

        layoutEnd.setVisibility(View.VISIBLE);
        // 隐藏"正在加载中"
        setLoadingVisible(false);
        // 停止定时刷新聊天列表任务
        cancelChatRefresh();
    }

    /**
     * 10秒后重新检查直播状态
     */
    public final void scheduleStateCheck() {
        // The delay is 1000 * 10 = 10 000 ms. Message 4 comes back through dispatchLoopMessage
        // into loadLiveState.
        handler.sendMessageDelayed(handler.obtainMessage(4), 1000 * 10);
    }

    /**
     * 从服务端加载直播状态（播放器没启动时检查直播是否开始），未开始时见{@link #scheduleStateCheck() 延迟触发}
     */
    public final void loadLiveState() {
        // One polling step, run only while realBeginTime is 0. State 2 with a play URL records the
        // start time, drops pending checks and starts playback; another state or an unparseable
        // body schedules the next check, and so does a request error. A non-zero realBeginTime
        // from bindLiveDetail makes the step just clear pending checks.
        ApiRequests.getLiveInfo2(liveId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                scheduleStateCheck();
            }

            @Override
            public void onJsonSuccess(JSONObject json) {
                super.onJsonSuccess(json);
                if (realBeginTime == 0) {
                    LiveStateVo state = JsonUtils.parseObject(json.toString(), LiveStateVo.class);
                    if (state != null) {
                        if (liveDetail != null) {
                            liveDetail.setState(state.getState());
                            taskAdapter.notifyDataSetChanged();
                        }
                        if (state.getState() == 2) {
                            if (!TextUtils.isEmpty(state.getPlayUrl())) {
                                playUrl = state.getPlayUrl();
                                realBeginTime = System.currentTimeMillis();
                                handler.removeMessages(4);
                                startPlayback();
                            }
                        } else {
                            scheduleStateCheck();
                        }
                        return;
                    }
                    scheduleStateCheck();
                } else {
                    handler.removeMessages(4);
                }
            }
        });
    }

    /**
     * 重试播放直播
     */
    public final void retryPlayback() {
        // Works only after showErrorLayout has set errorShown. The player is stopped before the
        // URL is fetched again, and the error layout is hidden while loading shows.
        if (!errorShown) {
            return;
        }
        livePlayer.stop();
        setLoadingVisible(true);
        loadStreamUrl();
        layoutError.setVisibility(View.GONE);
    }

    /**
     * 展开/收起直播说明，修改ivIntroduction的上下图标及layoutDetail的显示隐藏
     */
    public final void toggleDetail() {
        // Only GONE counts as collapsed; any other visibility is treated as expanded and collapses
        // on the next tap.
        if (layoutDetail.getVisibility() == View.GONE) {
            layoutDetail.setVisibility(View.VISIBLE);
            ivIntroduction.setImageResource(R.drawable.live_icon_up);
        } else {
            layoutDetail.setVisibility(View.GONE);
            ivIntroduction.setImageResource(R.drawable.live_icon_down);
        }
    }

    public final void toggleReservation() {
        // Needs the details to be loaded; the current reservation flag picks between cancelling
        // and reserving.
        if (liveDetail == null) {
            showToast(getString(R.string.live_show_activity_032));
            return;
        }
        if (liveDetail.isHadReservation()) {
            cancelReservation();
        } else {
            reserve();
        }
    }

    public final void reserve() {
        showLoading();
        // Loading is dismissed in onFinish whether the request succeeds or fails. On success the
        // local flag becomes 1 and refreshReserveButton redraws the button and syncs the more
        // dialog.
        ApiRequests.reserveLive(liveId, new JsonResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                showToast(getString(R.string.live_show_activity_024));
                if (liveDetail != null) {
                    liveDetail.setHadReservation(1);
                    refreshReserveButton();
                }
            }
        });
    }

    public final void cancelReservation() {
        showLoading();
        // Mirrors reserve: on success the local flag becomes 0 and the button and more dialog are
        // refreshed.
        ApiRequests.cancelLiveReservation(liveId, new JsonResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                showToast(getString(R.string.live_show_activity_025));
                if (liveDetail != null) {
                    liveDetail.setHadReservation(0);
                    refreshReserveButton();
                }
            }
        });
    }

    public final void loadStreamUrl() {
        // Used by the automatic retry in onError and by retryPlayback. Unlike loadLiveState, a
        // state other than 2 or an unparseable body is treated as ended, and state 2 without a URL
        // only shows a toast. A request error sets errorShown, so a tap on the error layout can
        // retry.
        ApiRequests.getLiveInfo2(liveId, new JsonResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showToast(errorMessage);
                errorShown = true;
                showErrorLayout(errorMessage);
            }

            @Override
            public void onJsonSuccess(JSONObject json) {
                super.onJsonSuccess(json);
                LiveStateVo state = JsonUtils.parseObject(json.toString(), LiveStateVo.class);
                if (state != null) {
                    if (liveDetail != null) {
                        liveDetail.setState(state.getState());
                        taskAdapter.notifyDataSetChanged();
                    }
                    if (state.getState() == 2) {
                        if (!TextUtils.isEmpty(state.getPlayUrl())) {
                            playUrl = state.getPlayUrl();
                            startPlayback();
                        } else {
                            showToast(getString(R.string.live_show_activity_020));
                        }
                    } else {
                        showEndedState();
                    }
                } else {
                    showEndedState();
                }
            }
        });
    }

    /**
     * 点击关注按钮
     */
    public final void follow() {
        if (liveDetail == null) {
            showToast(getString(R.string.live_show_activity_021));
            return;
        }
        // Needs the details, and goes on only when deviceId equals the org id as text; for
        // example, org id 7 requires deviceId "7". On success the follow button is disabled and an
        // open more dialog is updated.
        if (!ViewUtils.isSameString(deviceId, "" + liveDetail.getOrgId())) {
            showToast(getString(R.string.live_show_activity_022));
            return;
        }
        showLoading();
        ApiRequests.sendLiveUser("" + liveDetail.getLiveUserId(), new JsonResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showToast(errorMessage);
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                layoutFollow.setEnabled(false);
                ivFollow.setImageResource(R.drawable.live_icon_follow2);
                tvFollow.setText(getString(R.string.live_show_activity_001));
                if (moreDialog != null && moreDialog.isShowing()) {
                    moreDialog.updateFollowState(true);
                }
            }
        });
    }

    /**
     * 加载直播基本信息
     */
    public final void loadLiveDetail() {
        // A request error or an unparseable body shows a toast and closes the page; parsed details
        // go to bindLiveDetail.
        ApiRequests.requestLiveDetail(liveId, new JsonResponseCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                dismissLoading();
                showToast(errorMessage);
                finish();
            }

            @Override
            public void onJsonSuccess(JSONObject json) {
                super.onJsonSuccess(json);
                liveDetail = JsonUtils.parseObject(json.toString(), LiveDetailVo.class);
                dismissLoading();
                if (liveDetail == null) {
                    showToast(getString(R.string.live_show_activity_017));
                    finish();
                    return;
                }
                bindLiveDetail();
            }
        });
    }

    /**
     * 根据直播状态初始化页面，回放时{@link #startReviewPlayer() 打开普通视频播放器}
     */
    public final void bindLiveDetail() {
        // The base-class chat fields are filled before the branches below, which call
        // connectChatRoom. realBeginTime is also set here, which decides whether loadLiveState
        // polls.
        playUrl = liveDetail.getPlayUrl();
        myUuid = liveDetail.getUserUuid();
        roomId = liveDetail.getChatRoomId();
        myNickname = liveDetail.getLiveUserName();
        chatRoomId = liveDetail.getChatRoomUuid();
        realBeginTime = liveDetail.getRealBeginTime();
        ivShare.setVisibility(View.VISIBLE);
        // For an upcoming live, the countdown layout is set up before polling begins, and polling
        // later switches to playback through startPlayback.
        if (liveDetail.getState() == 1) {
            fillLiveInfo();
            connectChatRoom();
            startCountdown();
            showMoreDialog();
            loadLiveState();
            fetchWatchCount();
            loadTaskList();
        } else if (liveDetail.getState() == 2) {
            fillLiveInfo();
            startPlayback();
            connectChatRoom();
            showLiveLayout();
            fetchWatchCount();
            loadTaskList();
        } else if (liveDetail.getState() == 4) {
            fillLiveInfo();
            layoutEnd.setVisibility(View.VISIBLE);
            layoutCommentInput.setVisibility(View.GONE);
            fetchWatchCount();
            loadTaskList();
        } else if (liveDetail.getState() == 3) {
            // Replay hides the comment input and share button and hands playback to the on-demand
            // video player.
            fillLiveInfo();
            layoutCommentInput.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
            loadTaskList();
            startReviewPlayer();
        } else {
            showToast(getString(R.string.live_show_activity_018));
            finish();
        }
    }

    /**
     * 填充主播基本信息、直播基本信息
     */
    public final void fillLiveInfo() {
        // Does nothing until details exist. Attached mode hides follow and reserve, and the online
        // count shows only when the flag is 1. The avatar click is registered here, so it works
        // only after details are bound; a not-followed state leaves the layout defaults in place.
        if (liveDetail == null) {
            return;
        }
        tvTitle.setText(liveDetail.getName());
        tvTag.setText(liveDetail.getTag());
        tvName.setText(liveDetail.getLiveUserName());
        tvDetail.setText(liveDetail.getDescription());
        ImageLoader.loadAvatar(ivAvatar, liveDetail.getAvatarUrl(), liveDetail.getGender());
        // 附加模式下不显示关注与预约按钮
        ViewUtils.setViewVisible(layoutFollow, !isAttached);
        ViewUtils.setViewVisible(btnReserve, !isAttached);
        ViewUtils.setViewVisible(tvOnlineNum, liveDetail.getShowOnlineFlag() == 1);
        ivAvatar.setOnClickListener(this);
        if (liveDetail.isHadFollow()) {
            layoutFollow.setEnabled(false);
            ivFollow.setImageResource(R.drawable.live_icon_follow2);
            tvFollow.setText(getString(R.string.live_show_activity_001));
        }
    }

    /**
     * 开始播放直播
     */
    public final void startPlayback() {
        // Hides the error and reservation layouts and shows loading, which info code 3 or 702
        // later hides.
        layoutError.setVisibility(View.GONE);
        layoutReserve.setVisibility(View.GONE);
        setLoadingVisible(true);
        livePlayer.play(playUrl);
    }

    public final void startReviewPlayer() {
        // Creates the replay player on demand and adds it filling its container. The full-screen
        // button toggles the page's full screen, and showing or hiding the controls shows or hides
        // the top bar.
        videoPlayer = new TXVideoPlayer(context);
        videoPlayerContainer.addView(videoPlayer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        ));
        videoPlayerContainer.setVisibility(View.VISIBLE);
        videoPlayer.setTXVideoPlayerListener(new TXVideoPlayerEvents.Listener() {
            @Override
            public boolean onFullScreenClick(boolean isLandscape) {
                toggleFullScreen();
                return true;
            }

            @Override
            public void onControlsVisibilityChanged(boolean showing) {
                if (showing) {
                    onChatBanChanged(true);
                } else {
                    onChatBanChanged(false);
                }
            }
        });
        videoPlayer.markNotStarted();
        videoPlayer.setVideoCallback(new TXVideoPlayer.VideoCallback() {
            // Start and resume send a heartbeat and schedule the next one; pause and end send a
            // heartbeat and cancel the schedule. The watch-time tracker mirrors each of these
            // transitions.
            @Override
            public void onResumed() {
                super.onResumed();
                if (null != heartbeat) {
                    heartbeat.sendHeartbeat();
                    heartbeat.schedule();
                }
                LiveWatchTimeTracker.resumeTracking(sessionId);
            }

            @Override
            public void onPaused() {
                super.onPaused();
                if (null != heartbeat) {
                    heartbeat.sendHeartbeat();
                    heartbeat.cancelScheduled();
                }
                LiveWatchTimeTracker.pauseTracking(sessionId);
            }

            @Override
            public void onEnded() {
                super.onEnded();
                if (null != heartbeat) {
                    heartbeat.sendHeartbeat();
                    heartbeat.cancelScheduled();
                }
                LiveWatchTimeTracker.pauseTracking(sessionId);
            }

            @Override
            public void onStarted() {
                if (null != heartbeat) {
                    heartbeat.sendHeartbeat();
                    heartbeat.schedule();
                }
                LiveWatchTimeTracker.startTracking(liveId, entryResult, sessionId);
            }
        });
        videoPlayer.setSpeedVisible(true);
        videoPlayer.play(liveDetail.getReviewUrl(), liveDetail.getImageUrl());
    }

    /**
     * 开始直播倒计时，只有{@link #bindLiveDetail()}中调用，此时state=1
     */
    public final void startCountdown() {
        // Milliseconds until the scheduled start; for example, a start 10 minutes away gives t =
        // 600 000. With Android's CountDownTimer, a t of zero or less calls onFinish at once.
        final long t = liveDetail.getBeginTime() - System.currentTimeMillis();
        layoutTop.setVisibility(View.VISIBLE);
        layoutBottomBar.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        setLoadingVisible(false);
        layoutReserve.setVisibility(View.VISIBLE);
        refreshReserveButton();
        tvTimer.setText(getString(R.string.live_show_activity_027, DateUtils.formatCountdown(activity, t)));
        countDownTimer = new CountDownTimer(t, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTimer.setText(getString(R.string.live_show_activity_027,
                        DateUtils.formatCountdown(activity, millisUntilFinished)));
                // 开始前5分钟内隐藏预约按钮
                if (btnReserve.getVisibility() == View.VISIBLE
                        && millisUntilFinished < 300000) {
                    btnReserve.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                tvTimer.setText(getString(R.string.live_show_activity_028));
                btnReserve.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }


    public final void reportWatchEnd() {
        // Reports the end of watching with watch id 0 when no entry result was passed; the
        // response is not used.
        long id = entryResult != null ? entryResult.getLiveWatchId() : 0;
        ApiRequests.reportLiveWatch(liveId, id, new JsonResponseCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }
        });
    }

    /**
     * 显示错误提示
     *
     * @param message 错误具体信息
     */
    public final void showErrorLayout(String message) {
        // Sets errorShown, which retryPlayback needs before it does anything, and hides loading
        // under the error layout.
        errorShown = true;
        layoutError.setVisibility(View.VISIBLE);
        tvErrorMsg.setText(getString(R.string.live_show_activity_031));
        setLoadingVisible(false);
    }

    /**
     * 显示/关闭正在加载中标识
     *
     * @param visible 是否显示
     */
    public final void setLoadingVisible(boolean visible) {
        if (visible) {
            pbLoading.setVisibility(View.VISIBLE);
        } else {
            pbLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 动态显示/隐藏禁言输入框
     */
    public final void refreshCommentInput() {
        // Owners and managers always get the input. Other users get the banned notice and a
        // disabled send button while everyone is banned, and the normal input otherwise.
        if (isManager | isLiveOwner) {
            // 主播和管理员不受全体禁言限制
            tvComment.setVisibility(View.VISIBLE);
            layoutAllBannedComment.setVisibility(View.GONE);
            tvSend.setEnabled(true);
        } else if (allCommentBanned) {
            tvComment.setVisibility(View.GONE);
            layoutAllBannedComment.setVisibility(View.VISIBLE);
            tvSend.setEnabled(false);
        } else {
            tvComment.setVisibility(View.VISIBLE);
            layoutAllBannedComment.setVisibility(View.GONE);
            tvSend.setEnabled(true);
        }
    }

    /**
     * 刷新预约文案
     */
    public final void refreshReserveButton() {
        // A reserved state shows grey text and the other state shows the theme colour. An open
        // more dialog is given the same state.
        if (liveDetail == null) return;
        if (liveDetail.isHadReservation()) {
            btnReserve.setText(getString(R.string.live_show_activity_029));
            btnReserve.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
        } else {
            btnReserve.setText(getString(R.string.live_show_activity_030));
            btnReserve.setTextColor(ThemeUtils.getThemeColor());
        }
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.updateReserveState(liveDetail.isHadReservation());
        }
    }

    public final void loadTaskList() {
        // Replaces the contents of taskList with the parsed array. The tips bar shows the first
        // task's name and the panel title shows the count, and an empty result hides the tips bar.
        ApiRequests.queryLiveDetail(liveId, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onListResult(String json, int count, String message) {
                taskList.clear();
                taskList.addAll(JsonUtils.parseArray(json, LiveTaskVo[].class));
                taskAdapter.notifyDataSetChanged();
                if (taskList.size() > 0) {
                    layoutTaskTips.setVisibility(View.VISIBLE);
                    tvTaskTips.setText(taskList.get(0).getObjName());
                    tvTaskTips.setSelected(true);
                    tvTaskTitle.setText(getString(R.string.live_show_activity_042, taskList.size()));
                } else {
                    layoutTaskTips.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * 任务列表
     */
    public class LiveTaskAdapter extends ViewHolderListAdapter<LiveTaskVo> {

        public LiveTaskAdapter(Context context, List<LiveTaskVo> itemList) {
            super(context, itemList, R.layout.live_show_activity_task_item);
        }

        @Override
        public void bindView(ViewHolder viewHolder, LiveTaskVo item, int position) {
            // The type label is first set to the name and then replaced for object types 1 to 4.
            // The done mark shows when the finish state is 1. The lock icon shows when the task's
            // flag for the current phase is not 1; for example, in state 2 a task with betweenFlag
            // 1 is unlocked.
            viewHolder.setText2(R.id.mTvTitle, item.getObjName());
            viewHolder.setText2(R.id.mTvType, item.getObjName());
            if (item.getObjType() == 1) {
                viewHolder.setTextRes(R.id.mTvType, R.string.live_show_activity_044);
            } else if (item.getObjType() == 2) {
                viewHolder.setTextRes(R.id.mTvType, R.string.live_show_activity_045);
            } else if (item.getObjType() == 3) {
                viewHolder.setTextRes(R.id.mTvType, R.string.live_show_activity_046);
            } else if (item.getObjType() == 4) {
                viewHolder.setTextRes(R.id.mTvType, R.string.live_show_activity_047);
            }
            viewHolder.setVisible(R.id.mTvDone, item.getFinishState() == 1);
            if (liveDetail.getState() == 1) {
                viewHolder.setVisible(R.id.mIvLock, item.getBeforeFlag() != 1);
            } else if (liveDetail.getState() == 2) {
                viewHolder.setVisible(R.id.mIvLock, item.getBetweenFlag() != 1);
            } else if (liveDetail.getState() == 3 || liveDetail.getState() == 4) {
                viewHolder.setVisible(R.id.mIvLock, item.getAfterFlag() != 1);
            } else {
                viewHolder.setVisible(R.id.mIvLock, true);
            }
        }
    }

    /**
     * 根据状态判断需要阻止直播任务动作
     *
     * @param position 当前列表下标
     */
    public final void onTaskClick(int position) {
        // A task runs only in the phase its flag allows: beforeFlag for state 1, betweenFlag for
        // state 2, afterFlag for states 3 and 4. For example, in state 2 a task with only
        // beforeFlag 1 shows toast 048 and stops. Any other state shows a toast and never opens
        // the task.
        LiveTaskVo task = taskList.get(position);
        if (liveDetail.getState() == 1) {
            // 开始前，只能进行直播开始前的任务，其余提示
            if (task.getBeforeFlag() != 1) {
                if (task.getBetweenFlag() == 1) {
                    showToast(getString(R.string.live_show_activity_049));
                } else if (task.getAfterFlag() == 1) {
                    showToast(getString(R.string.live_show_activity_050));
                }
                return;
            }
        } else if (liveDetail.getState() == 2) {
            // 直播中，只能进行直播中的任务，其余提示
            if (task.getBetweenFlag() != 1) {
                if (task.getAfterFlag() == 1) {
                    showToast(getString(R.string.live_show_activity_050));
                } else if (task.getBeforeFlag() == 1) {
                    showToast(getString(R.string.live_show_activity_048));
                }
                return;
            }
        } else if (liveDetail.getState() == 4 || liveDetail.getState() == 3) {
            // 直播结束或回放，只能进行直播结束后的任务，其余提示
            if (task.getAfterFlag() != 1) {
                if (task.getBeforeFlag() == 1) {
                    showToast(getString(R.string.live_show_activity_048));
                } else if (task.getBetweenFlag() == 1) {
                    showToast(getString(R.string.live_show_activity_049));
                }
                return;
            }
        } else {
            if (task.getBeforeFlag() == 1) {
                showToast(getString(R.string.live_show_activity_048));
            } else if (task.getBetweenFlag() == 1) {
                showToast(getString(R.string.live_show_activity_049));
            } else if (task.getAfterFlag() == 1) {
                showToast(getString(R.string.live_show_activity_050));
            }
            return;
        }
        // In live or replay mode, a floating player can keep playing while the task opens. It uses
        // the review URL for state 3 and playUrl otherwise, and the task opens whether the
        // permission is granted or denied.
        if (liveDetail.getState() == 2 || liveDetail.getState() == 3) {
            // 直播中或回放，可小窗继续播放
            shareManager.requestOverlayPermission(getString(R.string.live_show_activity_054), new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    String webUrl = liveDetail.getState() == 3 ? liveDetail.getReviewUrl() : playUrl;
                    FloatingPlayerWindow.show(activity, webUrl);
                    openTaskDetailFromList(task);
                }

                @Override
                public void onDenied() {
                    openTaskDetailFromList(task);
                }

                @Override
                public void onRequesting() {

                }
            });
        } else {
            openTaskDetailFromList(task);
        }
    }

    public final void showMoreDialog() {
        // 附加模式下无需显示更多
        if (isAttached) {
            return;
        }
        moreDialog = new MoreDialog(context, liveDetail, new MoreDialog.Listener() {
            @Override
            public void onReserveClick() {
                if (liveDetail.isHadReservation()) {
                    cancelReservation();
                } else {
                    reserve();
                }
            }

            @Override
            public void onFollowClick() {
                // 非关注状态
                if (!liveDetail.isHadFollow()) {
                    follow();
                }
            }

            @Override
            public void onMoreLiveClick() {
                // Opens the live list and closes this page.
                Intent intent = new Intent(LiveShowActivity.this, LiveListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        moreDialog.show();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public final void toggleFullScreen() {
        // The flag is flipped first. Entering full screen saves the current player params before
        // replacing them, turns to sensor landscape and shows the chat overlay unless it was
        // hidden. Leaving restores the saved params, turns to portrait and resets brightness.
        keepScreenOn = !keepScreenOn;
        if (keepScreenOn) {
            ViewUtils.hideSoftInput(messageListView);
            inputLayoutParams = (LinearLayout.LayoutParams) layoutPlayer.getLayoutParams();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ViewUtils.setFullScreen(getWindow(), true);
            layoutPlayer.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            ));
            ivFullScreen.setImageResource(R.drawable.live_icon_minimize);
            chatListView.setSelection(130);
            if (!chatHidden) {
                chatListView.setVisibility(View.VISIBLE);
            }
            ivHideDanMu.setVisibility(View.VISIBLE);
            ivMessage.setVisibility(View.VISIBLE);
            statusBarSpace.setVisibility(View.GONE);
            layoutUserList.setVisibility(View.GONE);
        } else {
            // The full-screen user panel is hidden directly, since keepScreenOn is already false
            // and setPanelShown would act on the portrait list instead.
            if (layoutFullUserList.getVisibility() == View.VISIBLE) {
                layoutFullUserList.setVisibility(View.GONE);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewUtils.setFullScreen(getWindow(), false);
            layoutPlayer.setLayoutParams(inputLayoutParams);
            ivFullScreen.setImageResource(R.drawable.live_icon_full);
            chatListView.setVisibility(View.GONE);
            ivHideDanMu.setVisibility(View.GONE);
            ivMessage.setVisibility(View.GONE);
            restoreBrightness();
            statusBarSpace.setVisibility(View.VISIBLE);
        }
    }

    public final void restoreBrightness() {
        // BRIGHTNESS_OVERRIDE_NONE hands brightness back to the system setting, undoing any value
        // set for this window.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        getWindow().setAttributes(attributes);
    }

    /**
     * 切换全屏后聊天列表的显示隐藏
     */
    public final void toggleChatList() {
        // chatHidden survives leaving full screen, so toggleFullScreen keeps the overlay hidden on
        // the next entry.
        if (chatHidden) {
            chatListView.setVisibility(View.VISIBLE);
            ivHideDanMu.setSelected(false);
            chatHidden = false;
        } else {
            chatListView.setVisibility(View.GONE);
            ivHideDanMu.setSelected(true);
            chatHidden = true;
        }
    }

    /**
     * 显示/隐藏用户列表面板
     *
     * @param show 是否显示
     */
    public final void setPanelShown(boolean show) {
        // Binds the user panels on first use. keepScreenOn then picks the full-screen or portrait
        // panel, both animated over 300 ms, and the tabs are reset on each show.
        if (!liveUserView.isInitialized()) {
            initUserViews();
        }
        if (show) {
            if (keepScreenOn) {
                fullLiveUserView.resetTabs();
                layoutFullUserList.setVisibility(View.VISIBLE);
                layoutFullUserList.startAnimation(AnimationHelper.showFullUser(300));
            } else {
                liveUserView.resetTabs();
                layoutUserList.setVisibility(View.VISIBLE);
                layoutUserList.startAnimation(AnimationHelper.showUserList(300));
            }
        } else {
            if (keepScreenOn) {
                layoutFullUserList.setVisibility(View.GONE);
                layoutFullUserList.startAnimation(AnimationHelper.hideFullUser(300));
            } else {
                layoutUserList.setVisibility(View.GONE);
                layoutUserList.startAnimation(AnimationHelper.hideUserList(300));
            }
        }
    }

    public final void openTaskDetailFromList(LiveTaskVo task) {
        // A finished task opens a result screen with type objType + 1, for example objType 2 gives
        // type 3. Types 1 and 2 use ExamResultActivity and types 3 and 4 use
        // NotExamResultActivity; a finished task of any other type opens nothing. An unfinished
        // task opens the detail screen with examType mapped the same way, plus the task id and
        // object id.
        if (task.getFinishState() == 1) {
            if (task.getObjType() == 1) {
                Intent intent = new Intent(activity, ExamResultActivity.class);
                intent.putExtra("fromWhere", 14);
                intent.putExtra("type", 2);
                intent.putExtra("id", task.getObjId());
                startActivity(intent);
            } else if (task.getObjType() == 2) {
                Intent intent = new Intent(activity, ExamResultActivity.class);
                intent.putExtra("fromWhere", 14);
                intent.putExtra("type", 3);
                intent.putExtra("id", task.getObjId());
                startActivity(intent);
            } else if (task.getObjType() == 3) {
                Intent intent = new Intent(activity, NotExamResultActivity.class);
                intent.putExtra("fromWhere", 14);
                intent.putExtra("type", 4);
                intent.putExtra("id", task.getObjId());
                startActivity(intent);
            } else if (task.getObjType() == 4) {
                Intent intent = new Intent(activity, NotExamResultActivity.class);
                intent.putExtra("fromWhere", 14);
                intent.putExtra("type", 5);
                intent.putExtra("id", task.getObjId());
                startActivity(intent);
            }
        } else {
            // 没有完成
            Intent i = new Intent(activity, TaskAndClassDetailActivity.class);
            if (task.getObjType() == 1) {
                i.putExtra("examType", 2);
            } else if (task.getObjType() == 2) {
                i.putExtra("examType", 3);
            } else if (task.getObjType() == 3) {
                i.putExtra("examType", 4);
            } else if (task.getObjType() == 4) {
                i.putExtra("examType", 5);
            } else {
                showToast(getString(R.string.live_show_activity_051));
            }
            // 设置id
            i.putExtra("liveTaskId", task.getLiveTaskId());
            i.putExtra("fromWhere", 14);
            i.putExtra("objId", task.getObjId());
            startActivity(i);
        }
    }

    public final void openManageActivity() {
        // 附加模式下不能进入主播管理
        if (isAttached) {
            // Attached mode blocks the manager screen. The result of request 3101 comes back in
            // onActivityResult with the follow state.
            return;
        }
        Intent intent = new Intent(LiveShowActivity.this, LiveManageActivity.class);
        intent.putExtra("fromWhere", "1");
        intent.putExtra("LiveUserId", liveDetail.getLiveUserId());
        startActivityForResult(intent, 3101);
    }

    public final void showShareDialog() {
        // Sharing needs the loaded details; before they arrive the tap does nothing.
        if (liveDetail != null) {
            ShareHelper.share(this, liveDetail);
        }
    }

    public final void resetLiveSession() {
        // Leaves the chat room first. Only on success are the timer, player and tracker stopped,
        // the fields reset and the details reloaded; a failure shows a toast and keeps the old
        // page state.
        leaveChatRoom(new JsonResponseCallback() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                // 关闭状态
                if (countDownTimer != null)
                    countDownTimer.cancel();
                if (livePlayer != null) {
                    livePlayer.release();
                    LiveWatchTimeTracker.stopTracking(sessionId);
                }
                // 重置变量
                liveDetail = null;
                realBeginTime = 0;
                playUrl = "";
                playerStarted = false;
                errorShown = false;
                countDownTimer = null;
                userInfoDialog = null;
                moreDialog = null;
                retryCount = 0;
                clearMessages();
                showLoading();
                loadLiveDetail();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showToast(getString(R.string.live_show_activity_019));
            }

            @Override
            public void onFailure(int statusCode, String reasonPhrase) {
                super.onFailure(statusCode, reasonPhrase);
                showToast(getString(R.string.live_show_activity_019));
            }
        });
        // Pending handler messages, including status checks, are removed right away, whether or
        // not leaving the room later succeeds.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}

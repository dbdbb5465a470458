/*
 * Runs the broadcaster's live screen. Camera and microphone are pushed through the Qiniu
 * MediaStreamingManager, with courseware pages, chat and toolbars drawn on top. Startup is a chain
 * of callbacks: initListeners calls loadRelate, applyRelate stores the push URL and token, and
 * startLive validates the session, retrying once after a token refresh. initStreaming then
 * prepares the camera, and the READY state shows a network-test panel. The start button queries
 * the live user and runs a countdown whose end starts pushing. The flags liveStarted,
 * mainViewIsCamera, cameraEnabled and filePanelShown drive both the layout and the reports sent to
 * the server.
 */
package com.sylefen.saas_reconfiguration.modules.live.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.AudioSourceCallback;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting;
import com.qiniu.pili.droid.streaming.PLAuthenticationResultCallback;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.qiniu.pili.droid.streaming.StreamingPreviewCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveDetailVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveFinishResultVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveRelateVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveResourceVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.PPTItem;
import com.sylefen.saas_reconfiguration.modules.live.view.GestureView;
import com.sylefen.saas_reconfiguration.modules.live.view.LiveUserView;

import app.util2.JsonUtils;
import app.util.NetworkUtil;
import app.util2.PopupFactory;
import app.util2.DateUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.api.request.PagedJsonCallback;
import app.core.common.module.base.event.LoginRefreshEvent;
import app.client.core.module.base.util.AnimUtils;
import app.ui.base.toast.ToastUtils;
import app.live.chat.LiveChatActivity;
import app.core.base.module.live.dialog.ChatUserInfoDialog;
import app.core.base.module.live.dialog.ChatUserManageDialog;
import live.player.NetworkSpeedUtil;
import app.client.core.module.system.event.NetworkChangeEvent;
import app.session.UserSession;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.ui.listener.PageChangeListener;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 直播(推流)
 */
public class LivePlayActivity extends LiveChatActivity implements StreamingStateChangedListener,
        StreamingPreviewCallback, AudioSourceCallback {
    /**
     * Request code used by showFilePopup when it opens the file picker. onActivityResult matches
     * it before reading the chosen course or resource.
     */
    private static final int SELECT_FILE = 1;

    /**
     * Both preview views are looked up only after playerViewStub is inflated in initStreaming.
     * They are then passed to the MediaStreamingManager constructor.
     */
    public AspectFrameLayout aspectFrameLayout;
    public GLSurfaceView glSurfaceView;
    /**
     * Created in initStreaming, so it stays null until relate data has loaded and startLive has
     * succeeded. toggleMic, switchCamera, toggleFullScreen, startStreaming and onDestroy check it
     * before use.
     */
    public MediaStreamingManager streamingManager;
    /**
     * Shared with the manager. toggleFullScreen changes its encoding orientation and hands it back
     * to the manager before restarting the stream.
     */
    public StreamingProfile streamingProfile;

    /**
     * Parsed from the loadRelate response. While it is null, measureUploadSpeed, showChatUser,
     * showDefaultResource, initStreaming and applyRelate fall back to a toast, an early return or
     * closing the screen.
     */
    public LiveRelateVo relateVo;
    public String publishUrl;// 推流地址
    /**
     * Copied from relateVo in applyRelate. It is sent with every sendLiveUser, reportLiveEvent and
     * reportLiveWatch request.
     */
    public String mixedUuid;// 多媒体文件uuid
    /**
     * Set only when loadPptResource receives a resource with at least one page. reportPageStay
     * prefixes it to the one-based page number.
     */
    public String resourceUuid;// 课件附件uuid
    public long liveUserId = 0L;
    /**
     * Seeded from relateVo in applyRelate. The countdown writes the current time only while it is
     * still 0, so a nonzero server value is kept. onChatRefresh measures elapsed live time from
     * it.
     */
    public long realBeginTime = 0L;// 直播开始时间(毫秒)
    /**
     * Start of the current page's stay. reportPageStay measures residence time from it and then
     * resets it to now.
     */
    public long pageStartTime = 0L;// 当前页起始时间(毫秒)

    @BindView(id = R.id.mLayoutCamera) public RelativeLayout cameraLayout;
    @BindView(id = R.id.mLayoutBigView_Container) public RelativeLayout bigViewContainer;
    @BindView(id = R.id.mLayoutSmallView_Container) public RelativeLayout smallViewContainer;
    /**
     * Inflated once in initStreaming to create the GLSurfaceView and AspectFrameLayout used for
     * the camera preview.
     */
    @BindView(id = R.id.mViewStubPlayer) public ViewStub playerViewStub;// 推流预览视图
    @BindView(id = R.id.mLayoutNetworkSituation) public LinearLayout networkSituationLayout;// 网络状况
    @BindView(id = R.id.mTvNetworkSituation) public TextView networkSituationView;// 网络提示
    @BindView(id = R.id.mTvTestNetwork) public TextView testNetworkView;// 测试网络
    @BindView(id = R.id.mTvStartLive) public TextView startLiveView;// 开始直播
    @BindView(id = R.id.mLayoutNetworkError) public LinearLayout networkErrorLayout;// 网络断开
    @BindView(id = R.id.mLayoutNoCamera) public LinearLayout noCameraLayout;// 摄像头关闭(黑屏)
    @BindView(id = R.id.mLayoutNoFile) public LinearLayout noFileLayout;// 无ppt
    @BindView(id = R.id.mLayoutTop) public LinearLayout topLayout;// 顶部栏
    @BindView(id = R.id.mTvTime) public TextView timeView;// 时间
    @BindView(id = R.id.mTvCount) public TextView countView;// 观看次数
    @BindView(id = R.id.mTvOnlineNum) public TextView onlineNumView;// 在线人数
    @BindView(id = R.id.mTvInternetSpeed) public TextView internetSpeedView;// 网速
    @BindView(id = R.id.mIvExit) public ImageView exitIcon;// 退出
    @BindView(id = R.id.mLayoutBottomBar) public RelativeLayout bottomBarLayout;// 底部栏
    @BindView(id = R.id.mIvPrevious) public ImageView previousIcon;// 上一页
    @BindView(id = R.id.mTvPage) public TextView pageView;// 页码
    @BindView(id = R.id.mIvNext) public ImageView nextIcon;// 下一页
    @BindView(id = R.id.mIvMic) public ImageView micIcon;// 麦克风
    @BindView(id = R.id.mIvCamera) public ImageView cameraIcon;// 摄像头
    @BindView(id = R.id.mIvSwitchCamera) public ImageView switchCameraIcon;// 切换摄像头
    @BindView(id = R.id.mIvSelectFile) public ImageView selectFileIcon;// 选择附件/课件
    @BindView(id = R.id.mIvMessage) public ImageView messageIcon;// 消息
    @BindView(id = R.id.mIvFullScreen) public ImageView fullScreenIcon;// 全屏
    @BindView(id = R.id.mLayoutBottomBar_FullScreen) public RelativeLayout fullScreenBottomBarLayout;// 底部栏-全屏
    @BindView(id = R.id.mIvPrevious_FullScreen) public ImageView fullScreenPreviousIcon;// 上一页-全屏
    @BindView(id = R.id.mTvPage_FullScreen) public TextView fullScreenPageView;// 页码-全屏
    @BindView(id = R.id.mIvNext_FullScreen) public ImageView fullScreenNextIcon;// 下一页-全屏
    @BindView(id = R.id.mIvMic_FullScreen) public ImageView fullScreenMicIcon;// 麦克风-全屏
    @BindView(id = R.id.mIvCamera_FullScreen) public ImageView fullScreenCameraIcon;// 摄像头-全屏
    @BindView(id = R.id.mIvSwitchCamera_FullScreen) public ImageView fullScreenSwitchCameraIcon;// 切换摄像头-全屏
    @BindView(id = R.id.mIvMirror_FullScreen) public ImageView fullScreenMirrorIcon;// 镜像-全屏
    @BindView(id = R.id.mIvSelectFile_FullScreen) public ImageView fullScreenSelectFileIcon;// 选择附件/课件-全屏
    @BindView(id = R.id.mIvMessage_FullScreen) public ImageView fullScreenMessageIcon;// 消息-全屏
    @BindView(id = R.id.mIvUser_FullScreen) public ImageView fullScreenUserIcon;// 用户-全屏
    @BindView(id = R.id.mIvHideDanMu_FullScreen) public ImageView fullScreenHideDanMuIcon;// 隐藏弹幕-全屏
    @BindView(id = R.id.mIvFullScreen_FullScreen) public ImageView fullScreenToggleIcon;// 全屏-全屏
    @BindView(id = R.id.mLayoutCountDown) public RelativeLayout countDownLayout;// 倒数
    @BindView(id = R.id.mTvCountDown) public TextView countDownView;// 倒计时
    @BindView(id = R.id.mLayoutUser) public LinearLayout userLayout;// 用户
    @BindView(id = R.id.mLiveUserView) public LiveUserView liveUserView;
    @BindView(id = R.id.mViewUserClose) public View userCloseView;
    /**
     * Receives taps and horizontal swipes over the main view; initListeners maps them to toolbar
     * toggling and page turning.
     */
    @BindView(id = R.id.mViewBigView_Cover) public GestureView bigViewCover;// 主视图遮罩
    @BindView(id = R.id.mLayoutSmallView_Cover) public View smallViewCover;// 从视图遮罩
    @BindView(id = R.id.mLayoutSmallView) public RelativeLayout smallViewLayout;// 从视图
    @BindView(id = R.id.mTvSwitchViewTip) public TextView switchViewTipView;// 切换直播视图/PPT视图提示
    @BindView(id = R.id.mTvSwitchCameraTip) public TextView switchCameraTipView;// 切换前后摄像头提示
    @BindView(id = R.id.mTvPageTurningTip) public TextView pageTurningTipView;// 翻页提示
    @BindView(id = R.id.mTvSelectFileTip) public TextView selectFileTipView;// 选择课件/文件提示
    @BindView(id = R.id.mLayoutPageControl) public LinearLayout pageControlLayout;// 翻页面板
    @BindView(id = R.id.mVpFile) public ViewPager filePager;// 文件列表

    /**
     * Toggled by toggleMic, which passes the inverse to the manager's mute.
     */
    public boolean micEnabled = true;// 是否打开麦克风
    public boolean frontCamera = true;// 是否打开前置摄像头
    /**
     * Reset to true whenever the front camera is selected again in switchCamera. toggleMirror
     * flips it and passes the inverse to the preview and encoding mirror settings.
     */
    public boolean mirrorEnabled = true;// 是否打开镜像
    /**
     * When false, onPreviewFrame overwrites every preview frame instead of stopping the camera.
     * The flag also decides which placeholders toggleViews and toggleCamera show.
     */
    public boolean cameraEnabled = true;// 是否打开摄像头
    /**
     * Set true by loadPptResource and flipped by togglePptPanel. Together with mainViewIsCamera
     * and cameraEnabled it picks the placeholders and the area code in reportLiveState.
     */
    public boolean filePanelShown = false;// ppt视图是否显示

    /**
     * Flipped by toggleViews when the two containers swap children. Page images are preloaded only
     * while this is false, that is, while the courseware fills the main view.
     */
    public boolean mainViewIsCamera = true;// 是否大屏显示摄像头视图
    /**
     * Holds one item per courseware page and is rebuilt by loadPptResource. The pager adapter,
     * page buttons, indicator and popup all read it.
     */
    public List<PPTItem> pptItems = new ArrayList<PPTItem>();// ppt项缓存
    public PopupWindow filePopupWindow;// ppt选择弹窗

    /**
     * Set at the very start of startCountDown, before the countdown finishes. It gates streaming
     * restarts, reporting, the exit prompt, toolbar toggling and resetBanCheck.
     */
    public boolean liveStarted = false;// 倒计时结束,直播是否开始
    public Animation.AnimationListener countDownListener;
    /**
     * Decremented once per finished countdown animation and not restored afterwards. The countdown
     * therefore shows 5 down to 1 only once per activity.
     */
    public int countDownSeconds = 5;

    /**
     * Kept so that a new DISCONNECTED event can cancel the previous dialog. A restored network
     * connection also cancels it.
     */
    public ConfirmDialog disconnectDialog;// 断网提示Dialog
    /**
     * Limits startLive to a single token refresh and retry. After that, the next error shows the
     * message and closes the screen.
     */
    public boolean retried = false;// 是否已经重试连接直播
    /**
     * Set when a network event finds no usable connection. The next event with an available
     * network clears it and cancels disconnectDialog.
     */
    public boolean networkUnavailable;// 网络是否断开
    public boolean chatHidden = false;// 是否隐藏弹幕
    /**
     * Starts at 2, so the first chat refresh only raises it to 3 and the second shows the speed.
     * After that, the speed is refreshed on every fourth refresh.
     */
    public int networkPollCounter = 2;// 网速刷新计数

    /**
     * Checks streaming SDK authentication first. A result of 0 only shows a toast and nothing
     * launches; any other value builds the intent. On a non-Wi-Fi connection the user must accept
     * a confirm dialog before the activity starts. The live detail travels as the "LiveDetailVo"
     * extra, which initListeners reads back and requires.
     */
    public static void launch(final Context context, final LiveDetailVo live) {
        StreamingEnv.checkAuthentication(new PLAuthenticationResultCallback() {
            @Override
            public void onAuthorizationResult(int result) {
                if (result == 0) {
                    ToastUtils.show(SaasApplication.instance.getString(R.string.live_play_activity_054));
                } else {
                    final Intent intent = new Intent(context, LivePlayActivity.class);
                    intent.putExtra("LiveDetailVo", live);
                    if (!NetworkUtil.isWifi()) {
                        new ConfirmDialog(context, context.getString(R.string.live_play_activity_001),
                                new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onSure(boolean checkBoxIsChecked) {
                                        context.startActivity(intent);
                                    }

                                    @Override
                                    public void onCancel(boolean checkBoxIsChecked) {
                                    }
                                }).positiveText(context.getString(R.string.live_play_activity_002)).show();
                    } else {
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Every registered control lands here, and the portrait and full-screen copy of a button share
     * one branch. Actions that touch the stream, the pages or the file popup call resetBanCheck
     * first. That override only reaches the parent after the live has started.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == onlineNumView || v == fullScreenUserIcon) {
            toggleUserPanel(true);
        } else if (v == userCloseView) {
            toggleUserPanel(false);
        } else if (v == exitIcon) {
            confirmExit();
        } else if (v == previousIcon || v == fullScreenPreviousIcon) {
            resetBanCheck();
            previousPage();
        } else if (v == nextIcon || v == fullScreenNextIcon) {
            resetBanCheck();
            nextPage();
        } else if (v == fullScreenIcon || v == fullScreenToggleIcon) {
            toggleFullScreen();
        } else if (v == micIcon || v == fullScreenMicIcon) {
            resetBanCheck();
            toggleMic();
        } else if (v == cameraIcon || v == fullScreenCameraIcon) {
            resetBanCheck();
            toggleCamera();
        } else if (v == switchCameraIcon || v == fullScreenSwitchCameraIcon) {
            resetBanCheck();
            switchCamera();
        } else if (v == fullScreenMirrorIcon) {
            resetBanCheck();
            toggleMirror();
        } else if (v == selectFileIcon || v == fullScreenSelectFileIcon) {
            resetBanCheck();
            showFilePopup(v);
        } else if (v == fullScreenHideDanMuIcon) {
            toggleChatVisibility();
        } else if (v == messageIcon || v == fullScreenMessageIcon) {
            showCommentDialog();
        } else if (v == smallViewCover) {
            toggleViews();
        } else if (v == networkErrorLayout) {
            openSettings();
        } else if (v == testNetworkView) {
            // The button stays disabled until measureUploadSpeed reports a result, or until it
            // fails for missing relate data. This keeps one test running at a time.
            testNetworkView.setEnabled(false);
            measureUploadSpeed();
        } else if (v == startLiveView) {
            // Ends any running speed test and hides the network panel before requesting the live
            // user. exitLive then starts the countdown on success.
            NetworkSpeedUtil.stop();
            networkSituationLayout.setVisibility(View.GONE);
            exitLive();
        }
    }

    /**
     * 请求直播用户信息,成功后开始倒计时
     */
    public final void exitLive() {
        showLoading();

        // A failed query closes the screen. A successful one starts the countdown through
        // runOnUiThread because the countdown changes views and starts animations.
        ApiRequests.queryLiveUser(liveId, liveUserId, new JsonResponseCallback() {
            @Override
            public void onError(int errCode, String info) {
                super.onError(errCode, info);
                dismissLoading();
                showToast(info);
                finish();
            }

            @Override
            public void onString(String json) {
                super.onString(json);
                dismissLoading();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startCountDown();
                    }
                });
            }
        });
    }

    /**
     * 屏幕方向改变时,关闭再开启推流,同时设置Profile
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void toggleFullScreen() {
        // keepScreenOn acts as the landscape flag here: true means landscape full screen.
        // initListeners starts it as true, so the first toggle goes to portrait.
        keepScreenOn = !keepScreenOn;

        if (!keepScreenOn) {// portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            ViewUtils.setFullScreen(getWindow(), false);

            // The activity opens in landscape, so no portrait params have been captured on the
            // first switch. They are built instead from MATCH_PARENT width and the
            // video_player_height dimension.
            if (null == inputLayoutParams) {
                Resources res = getResources();
                int normalHeight = res.getDimensionPixelSize(R.dimen.video_player_height);
                inputLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, normalHeight);
            }

            cameraLayout.setLayoutParams(inputLayoutParams);
            fullScreenIcon.setImageResource(R.drawable.live_icon_full);
            fullScreenToggleIcon.setImageResource(R.drawable.live_icon_full);

            // The small overlay is sized 95x53 dp in portrait and 160x90 dp in landscape.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) smallViewLayout.getLayoutParams();
            lp.width = ViewUtils.dp2px(context, 95.0F);
            lp.height = ViewUtils.dp2px(context, 53.0F);
            smallViewLayout.setLayoutParams(lp);

            // Swaps only a bar that is currently visible, so toolbars hidden by a tap stay hidden
            // after rotation.
            if (fullScreenBottomBarLayout.getVisibility() == View.VISIBLE) {
                fullScreenBottomBarLayout.setVisibility(View.GONE);
                bottomBarLayout.setVisibility(View.VISIBLE);
            }

            // The full-screen chat list is hidden in portrait. The landscape branch shows it again
            // unless chatHidden is set.
            chatListView.setVisibility(View.GONE);

            if (null != streamingProfile) {
                streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
            }
        } else {// landscape
            // Saves the current portrait params before replacing them with MATCH_PARENT, so the
            // next portrait switch restores the same size.
            inputLayoutParams = (LinearLayout.LayoutParams) cameraLayout.getLayoutParams();

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            ViewUtils.setFullScreen(getWindow(), true);

            cameraLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            fullScreenIcon.setImageResource(R.drawable.live_icon_minimize);
            fullScreenToggleIcon.setImageResource(R.drawable.live_icon_minimize);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) smallViewLayout.getLayoutParams();
            lp.width = ViewUtils.dp2px(context, 160.0F);
            lp.height = ViewUtils.dp2px(context, 90.0F);
            smallViewLayout.setLayoutParams(lp);

            if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                bottomBarLayout.setVisibility(View.GONE);
                fullScreenBottomBarLayout.setVisibility(View.VISIBLE);
            }

            // Moves the chat list to a fixed position before it is shown in landscape.
            chatListView.setSelection(130);
            if (!chatHidden) {
                chatListView.setVisibility(View.VISIBLE);
            }

            if (null != streamingProfile) {
                streamingProfile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND);
            }
        }

        // Pushes the updated profile, stops the encoder and tells it about the orientation change.
        // Streaming restarts only if the countdown has already begun, so a rotation before going
        // live does not start pushing.
        if (null != streamingManager) {
            streamingManager.setStreamingProfile(streamingProfile);
            streamingManager.stopStreaming();
            streamingManager.notifyActivityOrientationChanged();
            if (liveStarted) {
                streamingManager.startStreaming();
            }
        }

        // Page images for the pager are reloaded after the layout change. This only happens when
        // the courseware is on the main view.
        preloadPages();
    }

    /**
     * 开始倒计时
     */
    public final void startCountDown() {
        // Runs the welcome message and ban check first, then sets liveStarted. Because the flag
        // flips before the countdown ends, controls and reporting are active while the numbers are
        // still shown.
        sendWelcomeMessage();// 发送欢迎消息
        scheduleBanStateCheck();
        liveStarted = true;// 开启直播
        countDownLayout.setVisibility(View.VISIBLE);
        countDownListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each animation end lowers the count and replays while it is still positive.
                // Trace: the text shows 5, then 4, 3, 2 and 1. The end of the fifth animation
                // reaches 0 and takes the else branch.
                countDownSeconds--;
                if (countDownSeconds > 0) {
                    startCountDownAnimation();
                } else {
                    // The countdown overlay is hidden before pushing starts.
                    showToast(getString(R.string.live_play_activity_028));

                    countDownLayout.setVisibility(View.GONE);

                    // startStreaming runs on a separate thread. The begin and page times below are
                    // stamped immediately without waiting for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            startStreaming();
                        }
                    }).start();

                    // realBeginTime may already hold the server value from applyRelate. In that
                    // case the elapsed time in onChatRefresh keeps counting from it.
                    if (realBeginTime == 0) {
                        realBeginTime = System.currentTimeMillis();
                    }

                    if (pageStartTime == 0) {
                        pageStartTime = System.currentTimeMillis();
                    }

                    // Both reports are sent after the timestamps are set, so their residence
                    // values are measured from this moment.
                    reportPageStay();
                    reportLiveState();
                }
            }
        };

        startCountDownAnimation();
    }

    /**
     * 开始倒计时动画
     */
    public final void startCountDownAnimation() {
        // Each step shows the current number, fades it from 1 to 0.3 and scales it from 1 to 1.2
        // around its centre over 800 ms. It then fires countDownListener, which decides whether to
        // run again.
        countDownView.setText("" + countDownSeconds);// 倒计时数字

        AnimationSet animationSet = new AnimationSet(true);

        AlphaAnimation alpha = new AlphaAnimation(1f, 0.3f);
        alpha.setDuration(800);
        alpha.setRepeatCount(0);

        ScaleAnimation scale = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(800);
        scale.setRepeatCount(0);

        animationSet.addAnimation(alpha);
        animationSet.addAnimation(scale);
        animationSet.setAnimationListener(countDownListener);

        animationSet.setDuration(800);
        countDownView.startAnimation(animationSet);
    }

    public final void startLive() {
        // On success the encoder and the chat room are set up. Error and failure follow the same
        // rule: the first one refreshes the token through fetchLiveToken, which calls back into
        // this method, and any later one shows the message and closes the screen.
        ApiRequests.fetchByUuid(new JsonResponseCallback() {
            @Override
            public void onSuccessMessage(String info) {
                super.onSuccessMessage(info);
                initStreaming();
                connectChatRoom();
            }

            @Override
            public void onError(int errCode, String info) {
                super.onError(errCode, info);
                dismissLoading();

                if (!retried) {// 保证只重试一次
                    retried = true;
                    fetchLiveToken();
                } else {
                    showToast(info);
                    finish();
                }
            }

            @Override
            public void onFailure(int errCode, String serverMessage) {
                dismissLoading();

                if (!retried) {// 保证只重试一次
                    retried = true;
                    fetchLiveToken();
                } else {
                    showToast(serverMessage);
                    finish();
                }
            }
        });
    }

    /**
     * 重新获取Token后再次开启直播
     */
    public final void fetchLiveToken() {
        // Stores the returned string as the session token and retries startLive. If the refresh
        // itself fails, only a toast is shown and the screen stays open.
        ApiRequests.registerUuid(new JsonResponseCallback() {
            @Override
            public void onString(String result) {
                super.onString(result);
                UserSession.setToken(result);
                startLive();
            }

            @Override
            public void onError(int errCode, String info) {
                super.onError(errCode, info);
                showToast(info);
            }
        });
    }

    /**
     * 获取直播相关信息(如:推流地址)
     */
    public final void loadRelate() {
        // Parses the response into relateVo and continues the startup chain in applyRelate. Errors
        // dismiss loading and close the screen.
        ApiRequests.requestLiveUserAction(liveId, liveUserId, new JsonResponseCallback() {
            @Override
            public void onObject(JSONObject json) {
                super.onObject(json);
                relateVo = JsonUtils.parse(json.toString(), LiveRelateVo.class);
                applyRelate();
            }

            @Override
            public void onError(int errCode, String info) {
                super.onError(errCode, info);
                dismissLoading();
                showToast(info);
                finish();
            }
        });
    }

    public final void joinChatRoom(long id) {
        // Parses serverVerify as an integer with 0 as the default. Only the value 1 shows the ban
        // tip; any other or unparsable value does nothing, and errors are ignored.
        ApiRequests.getChatRoomState(id, new PagedJsonCallback() {
            @Override
            public void onListResult(String serverVerify, int pageNo, String serverMsg) {
                if (ViewUtils.parseInt(serverVerify, 0) == 1) {
                    showBanTipLocally();
                }
            }

            @Override
            public void onError(int errCode, String info) {
            }
        });
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_live_play);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void initListeners() {
        super.initListeners();
        registerEventBus();

        // Starts in landscape full screen, and keepScreenOn is set to match so that
        // toggleFullScreen's first call switches to portrait.
        keepScreenOn = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewUtils.setFullScreen(getWindow(), true);
        shouldRejoin = true;

        // Reads the extra put by launch. liveId from here is used until applyRelate replaces it
        // with the server value.
        liveDetail = (LiveDetailVo) getIntent().getSerializableExtra("LiveDetailVo");
        liveId = liveDetail.getLiveId();
        liveUserId = liveDetail.getLiveUserId();
        myNickname = liveDetail.getLiveUserName();
        myUuid = UserSession.getUuid();

        networkErrorLayout.setOnClickListener(this);
        smallViewCover.setOnClickListener(this);
        onlineNumView.setOnClickListener(this);
        exitIcon.setOnClickListener(this);
        previousIcon.setOnClickListener(this);
        fullScreenPreviousIcon.setOnClickListener(this);
        nextIcon.setOnClickListener(this);
        fullScreenNextIcon.setOnClickListener(this);
        micIcon.setOnClickListener(this);
        fullScreenMicIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        fullScreenCameraIcon.setOnClickListener(this);
        switchCameraIcon.setOnClickListener(this);
        fullScreenSwitchCameraIcon.setOnClickListener(this);
        fullScreenMirrorIcon.setOnClickListener(this);
        fullScreenUserIcon.setOnClickListener(this);
        selectFileIcon.setOnClickListener(this);
        fullScreenHideDanMuIcon.setOnClickListener(this);
        fullScreenSelectFileIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        fullScreenMessageIcon.setOnClickListener(this);
        fullScreenIcon.setOnClickListener(this);
        fullScreenToggleIcon.setOnClickListener(this);
        testNetworkView.setOnClickListener(this);
        startLiveView.setOnClickListener(this);
        userCloseView.setOnClickListener(this);

        // 聊天列表
        chatListView = (ListView) findViewById(R.id.mFullLvChat);
        messageListView = (ListView) findViewById(R.id.mLvChat);
        // The full-screen list and the portrait message list each get their own adapter. Item
        // clicks on both resolve the user through the same messages list by position.
        chatListView.setAdapter(fullShowAdapter);
        messageListView.setAdapter(messageListAdapter);
        chatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showChatUser(position);
            }
        });
        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showChatUser(position);
            }
        });

        // 主视图触控监听
        bigViewCover.setGestureListener(new GestureView.GestureListener() {
            @Override
            public void onSingleTap() {
                toggleControls();
            }

            @Override
            public void onSwipeRight() {
                previousPage();
            }

            @Override
            public void onSwipeLeft() {
                nextPage();
            }
        });

        // ppt页面切换监听
        filePager.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageChanged(int page, boolean idle) {
                // Acts only once the pager settles. reportPageStay closes the previous page's stay
                // first. Neighbours are loaded only when the courseware is on the main view;
                // loadPageImage ignores out-of-range positions such as -1.
                if (idle) {
                    reportPageStay();

                    if (!mainViewIsCamera) {
                        loadPageImage(page - 1);
                        loadPageImage(page + 1);
                    }
                }
            }
        });

        // 用户列表
        liveUserView.bindLiveInfo(liveDetail, true, false);
        liveUserView.setOperationListener(new LiveUserView.OperationListener() {
            @Override
            public void onBanAllChanged(boolean newValue) {
                sendAllBannedMessage(newValue);
            }

            @Override
            public void onClose() {
                toggleUserPanel(false);
            }
        });

        // Loading stays visible from here through loadRelate, applyRelate and startLive until
        // initStreaming reaches READY or fails. The chat room state is queried alongside.
        showLoading();
        loadRelate();
        joinChatRoom(liveDetail.getChatRoomId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes pushing when returning to the screen, but only after the countdown has started.
        if (liveStarted) {
            startStreaming();
        }
        cancelWelcomeMessage();
    }

    /**
     * 开始推流
     */
    public final void startStreaming() {
        // Notifies the server with mixedUuid and ignores the response. Pushing and the chat
        // refresh schedule, which drives onChatRefresh, start only when the manager exists.
        ApiRequests.sendLiveUser(mixedUuid, new JsonResponseCallback() {
        });
        if (null != streamingManager) {
            streamingManager.startStreaming();

            scheduleChatRefresh();
        }
    }

    @Override
    public void onStateChanged(StreamingState streamingState, Object extra) {
        // Camera, URL and recording failures only show a toast. IOERROR and DISCONNECTED open a
        // single-button dialog that ends the live. READY before the countdown reveals the network
        // panel; any other state is ignored.
        switch (streamingState) {
            case OPEN_CAMERA_FAIL:
                showToast(getString(R.string.live_play_activity_003));
                break;
            case INVALID_STREAMING_URL:
                showToast(getString(R.string.live_play_activity_004));
                break;
            case UNAUTHORIZED_STREAMING_URL:
                showToast(getString(R.string.live_play_activity_005));
                break;
            case AUDIO_RECORDING_FAIL:
                showToast(getString(R.string.live_play_activity_006));
                break;
            case IOERROR:
                // The dialog is built on the UI thread. Its button fires fetchLiveInfo without
                // waiting for the reply, sends the end message and closes the screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String cancelButton = getString(R.string.live_play_activity_007);
                        new ConfirmDialog(context, getString(R.string.live_play_activity_008), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onSure(boolean checkBoxIsChecked) {
                                ApiRequests.fetchLiveInfo(liveId, new PagedJsonCallback() {
                                    @Override
                                    public void onError(int errCode, String info) {
                                        showToast(info);
                                    }

                                    @Override
                                    public void onListResult(String serverVerify, int pageNo, String serverMsg) {

                                    }
                                });
                                sendLiveEndMessage();
                                finish();
                            }

                            @Override
                            public void onCancel(boolean checkBoxIsChecked) {
                            }
                        }).positiveText(cancelButton).canceledOnTouchOutside(true).singleButton().show();
                    }
                });
                break;
            case DISCONNECTED:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps at most one disconnect dialog: the previous one is cancelled
                        // before a new one is stored. onEventMainThread can then close the current
                        // one when the network returns.
                        if (disconnectDialog != null) {
                            disconnectDialog.cancel();
                        }
                        String buttonText = getString(R.string.live_play_activity_007);
                        disconnectDialog = new ConfirmDialog(context, getString(R.string.live_play_activity_008), null).positiveText(buttonText);
                        disconnectDialog.listener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onSure(boolean checkBoxIsChecked) {
                                ApiRequests.fetchLiveInfo(liveId, new PagedJsonCallback() {
                                    @Override
                                    public void onError(int errCode, String info) {
                                        showToast(info);
                                    }

                                    @Override
                                    public void onListResult(String serverVerify, int pageNo, String serverMsg) {

                                    }
                                });
                                sendLiveEndMessage();
                                finish();
                            }

                            @Override
                            public void onCancel(boolean checkBoxIsChecked) {
                            }
                        });
                        disconnectDialog.canceledOnTouchOutside(true);
                        disconnectDialog.singleButton();
                        disconnectDialog.show();
                    }
                });
                break;
            case READY:
                // READY can arrive again later. Only the first READY before the countdown shows
                // the panel and default courseware.
                if (!liveStarted) {
                    hideTipsAfterDelay();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 推流就绪后显示网络检测面板并加载默认课件
     */
    public final void hideTipsAfterDelay() {
        // The panel and the default courseware are shown inside a post on the panel view. Five
        // seconds later the camera, page-turning and file tips are hidden.
        dismissLoading();
        networkSituationLayout.post(new Runnable() {
            @Override
            public void run() {
                networkSituationLayout.setVisibility(View.VISIBLE);
                showDefaultResource();

                // 5秒后隐藏提示
                networkSituationLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchCameraTipView.setVisibility(View.GONE);
                        pageTurningTipView.setVisibility(View.GONE);
                        selectFileTipView.setVisibility(View.GONE);
                    }
                }, 5000);
            }
        });
    }

    @Override
    public boolean onPreviewFrame(byte[] data, int width, int height, int rotation, int fmt, long tsInNanoTime) {
        // With the camera off, the frame is rewritten in place: the first width*height bytes
        // become 0 and the rest 0x80. Trace for a 4x2 frame in a 12-byte buffer: bytes 0-7 become
        // 0 and bytes 8-11 become 0x80. A buffer shorter than width*height is zeroed entirely.
        // Only this branch returns true.
        if (!cameraEnabled && null != data) {// 关闭摄像头,发送黑屏
            int len = width * height;
            if (data.length >= len) {
                for (int i = 0; i < len; i++) {
                    data[i] = 0x00;
                }
                for (int i = len; i < data.length; i++) {
                    data[i] = (byte) 0x80;
                }
            } else {
                for (int i = 0; i < data.length; i++) {
                    data[i] = 0x00;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Registered as the audio callback in initStreaming but leaves the audio untouched.
     */
    @Override
    public void onAudioSourceAvailable(ByteBuffer srcBuffer, int size, long tsInNanoTime, boolean isEof) {
    }

    //--------------------------------- network ---------------------------------

    /**
     * 测试上传网速
     */
    public final void measureUploadSpeed() {
        // The upload URL and token come from relateVo, so without it the test cannot run. It shows
        // the data error and re-enables the button.
        if (null != relateVo) {
            networkSituationView.setText(getString(R.string.live_play_activity_046, 0));
            networkSituationView.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));

            NetworkSpeedUtil.measureUpload(getApplicationInfo().uid, relateVo.getUnloadUrl(), relateVo.getUnloadToken(), new NetworkSpeedUtil.SpeedListener() {
                @Override
                public void onProgress(long speedKb) {
                    // Progress and result updates are dropped once the activity is gone, so views
                    // are not written after the screen closes.
                    if (!isActivityGone()) {
                        networkSituationView.setText(getString(R.string.live_play_activity_046, speedKb));
                    }
                }

                @Override
                public void onResult(NetworkSpeedUtil.SpeedResult result) {
                    if (!isActivityGone()) {
                        if (result != null) {
                            // The result value is divided by 1024 and compared with three bands.
                            // Example: 768 gives 0.75, the middle band; 2048 gives 2.0, the top
                            // band; anything under 512 falls in the lowest band. A null result
                            // shows the fallback text in the default color.
                            float kb = result.getValue() * 1.0f / 1024;

                            // 根据网速大小展示提示
                            if (kb < 0.5f) {
                                networkSituationView.setText(getString(R.string.live_play_activity_042, kb));
                                networkSituationView.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
                            } else if (kb < 1.0f) {
                                networkSituationView.setText(getString(R.string.live_play_activity_043, kb));
                                networkSituationView.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffbe4e));
                            } else {
                                networkSituationView.setText(getString(R.string.live_play_activity_044, kb));
                                networkSituationView.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
                            }
                        } else {
                            networkSituationView.setText(getString(R.string.live_play_activity_047));
                            networkSituationView.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));
                        }

                        testNetworkView.setEnabled(true);
                    }
                }
            });
        } else {
            showToast(getString(R.string.scho_data_error));
            testNetworkView.setEnabled(true);
        }
    }

    /**
     * 移动网络下确认后继续推流
     */
    public final void confirmMobileNetwork() {
        // Pushing resumes only if the user confirms. Cancelling leaves the stream stopped until
        // the next network event or a resume.
        new ConfirmDialog(context, getString(R.string.live_play_activity_001), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean checkBoxIsChecked) {
                startStreaming();
            }

            @Override
            public void onCancel(boolean checkBoxIsChecked) {
            }
        }).positiveText(getString(R.string.live_play_activity_002)).show();
    }

    @Override
    public void onBackPressed() {
        // Back closes the user panel if it is open. Otherwise it behaves exactly like the exit
        // icon.
        if (userLayout.getVisibility() == View.VISIBLE) {
            toggleUserPanel(false);
        } else {
            confirmExit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the speed test. The manager is then paused, stopped and destroyed in that order,
        // and only if initStreaming created it.
        NetworkSpeedUtil.stop();
        if (null != streamingManager) {
            streamingManager.pause();
            streamingManager.stopStreaming();
            streamingManager.destroy();
        }
    }

    @Override
    public void onWatchCountUpdated(long viewCount, long onlineCount) {
        super.onWatchCountUpdated(viewCount, onlineCount);

        // The view count is always shown. The online count is shown only when the live's
        // showOnlineFlag is 1, because that view also opens the user panel.
        countView.setText(getString(R.string.live_play_activity_009, viewCount));
        onlineNumView.setText(getString(R.string.live_play_activity_010, onlineCount));
        countView.setVisibility(View.VISIBLE);
        // 在线人数充当按钮
        if (null != liveDetail && liveDetail.getShowOnlineFlag() == 1) {
            onlineNumView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChatRefresh() {
        super.onChatRefresh();
        // Elapsed time is shown in whole seconds. Example: realBeginTime 90 500 ms ago gives 90
        // seconds passed to formatDuration.
        long duration = System.currentTimeMillis() - realBeginTime;
        timeView.setText(getString(R.string.live_play_activity_011, DateUtils.formatDuration(context, duration / 1000)));
        timeView.setVisibility(View.VISIBLE);

        // 计数满3后刷新网速
        if (networkPollCounter >= 3) {
            int speed = (int) NetworkSpeedUtil.getCurrentSpeed(getApplicationInfo().uid).getValue();
            if (speed <= 0) {
                internetSpeedView.setTextColor(Color.parseColor("#FF4C4C"));
                internetSpeedView.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.drawable.icon_internet_red), null, null, null);
            } else if (speed < 150) {
                internetSpeedView.setTextColor(Color.parseColor("#FFD659"));
                internetSpeedView.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.drawable.icon_internet_yellow), null, null, null);
            } else {
                internetSpeedView.setTextColor(Color.parseColor("#2CD000"));
                internetSpeedView.setCompoundDrawablesWithIntrinsicBounds(getResources()
                        .getDrawable(R.drawable.icon_internet_green), null, null, null);
            }
            internetSpeedView.setText(getString(R.string.live_play_activity_050, speed));
            internetSpeedView.setVisibility(View.VISIBLE);
            networkPollCounter = 0;
        } else {
            networkPollCounter++;
        }
    }

    @Override
    public void onAllBannedChanged(boolean banned) {
        super.onAllBannedChanged(banned);
        // The ban-all state is pushed into the user list only while that list is visible.
        if (liveUserView.getVisibility() == View.VISIBLE) {
            liveUserView.updateBanAllState(banned);
        }
    }

    /**
     * 确认退出
     */
    public final void confirmExit() {
        // Before the countdown starts, exit leaves without a prompt. In the menu, item 0 ends the
        // live immediately without waiting for fetchLiveInfo's reply; the other item asks for
        // confirmation and then calls finishAfterBack.
        if (!liveStarted) {// 直播没有开始,不提示
            finish();
            return;
        }
        new BottomMenuDialog(context, new String[]{getString(R.string.live_play_activity_014),
                getString(R.string.live_play_activity_015)}, new BottomMenuDialog.MenuItemListener() {
            @Override
            public void onItemSelected(int which) {
                if (which == 0) {
                    ApiRequests.fetchLiveInfo(liveId, new PagedJsonCallback() {
                        @Override
                        public void onError(int errCode, String info) {
                            showToast(info);
                        }

                        @Override
                        public void onListResult(String serverVerify, int pageNo, String serverMsg) {

                        }
                    });
                    sendLiveEndMessage();
                    finish();
                } else {
                    String warnMsg = getString(R.string.live_play_activity_016);
                    new ConfirmDialog(context, warnMsg, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onSure(boolean checkBoxIsChecked) {
                            finishAfterBack();
                        }

                        @Override
                        public void onCancel(boolean checkBoxIsChecked) {
                        }
                    }).show();
                }
            }
        }).withTitle(getString(R.string.live_play_activity_017)).show();
    }

    public final void finishAfterBack() {
        // Sends the live id. On success it shows a toast and, if the response object has any
        // fields, opens LiveEndActivity with the parsed result. Every outcome closes this screen.
        showLoading();

        ApiRequests.sendLiveId(liveId, new JsonResponseCallback() {
            @Override
            public void onObject(JSONObject json) {
                super.onObject(json);
                showToast(getString(R.string.live_play_activity_018));
                dismissLoading();
                if (null != json && json.length() > 0) {
                    LiveFinishResultVo result = JsonUtils.parse(json.toString(), LiveFinishResultVo.class);
                    LiveEndActivity.startLiveEnd(context, result);
                }

                finish();
            }

            @Override
            public void onError(int errCode, String info) {
                super.onError(errCode, info);
                dismissLoading();
                showToast(info);
                finish();
            }
        });
    }

    /**
     * 上一页
     */
    public final void previousPage() {
        // Toasts when no pages exist. Trace: from index 1 the pager moves to 0 and the first-page
        // toast also appears. From index 0 the target is -1, so nothing moves but the toast still
        // shows.
        if (pptItems.isEmpty()) {
            showToast(getString(R.string.live_play_activity_019));
        } else {
            int currentItem = filePager.getCurrentItem();
            int previousItem = currentItem - 1;
            if (previousItem >= 0) {
                filePager.setCurrentItem(previousItem, true);

                updatePageIndicator();
            }

            if (previousItem < 1) {
                showToast(getString(R.string.live_play_activity_020));
            }
        }
    }

    /**
     * 更新ppt页面页码
     */
    public final void updatePageIndicator() {
        // Shows a one-based page on both bars. Example: index 2 of 10 pages gives "3 / 10".
        String pageText = (filePager.getCurrentItem() + 1) + " / " + pptItems.size();
        pageView.setText(pageText);
        fullScreenPageView.setText(pageText);
    }

    /**
     * 下一页
     */
    public final void nextPage() {
        // Trace with 5 pages: from index 3 the pager moves to 4 and the last-page toast appears
        // because 4 >= 4. From index 4 the target 5 is out of range, so nothing moves but the
        // toast still shows.
        if (pptItems.isEmpty()) {
            showToast(getString(R.string.live_play_activity_019));
        } else {
            int count = pptItems.size();
            int currentItem = filePager.getCurrentItem();
            int nextItem = currentItem + 1;
            if (nextItem < count) {
                filePager.setCurrentItem(nextItem, true);

                updatePageIndicator();
            }

            if (nextItem >= count - 1) {
                showToast(getString(R.string.live_play_activity_021));
            }
        }
    }

    /**
     * 显示麦克风打开/关闭
     */
    public final void toggleMic() {
        // Does nothing until the manager exists, so the flag and icons stay in sync with the
        // actual mute state. mute receives the inverse of micEnabled.
        if (null != streamingManager) {
            micEnabled = !micEnabled;
            streamingManager.mute(!micEnabled);
            if (micEnabled) {
                showToast(getString(R.string.live_play_activity_022));

                micIcon.setImageResource(R.drawable.live_icon_vioce_on1);
                fullScreenMicIcon.setImageResource(R.drawable.live_icon_vioce_on2);
            } else {
                showToast(getString(R.string.live_play_activity_023));

                micIcon.setImageResource(R.drawable.live_icon_vioce_off1);
                fullScreenMicIcon.setImageResource(R.drawable.live_icon_vioce_off2);
            }
        }
    }

    /**
     * 显示摄像头关闭/打开
     */
    public final void toggleCamera() {
        // The manager is not touched here; onPreviewFrame blanks frames while the flag is false.
        // The small view is hidden or shown only when it holds the camera, that is, when the
        // courseware is on the main view. The new area state is reported.
        cameraEnabled = !cameraEnabled;
        if (cameraEnabled) {
            showToast(getString(R.string.live_play_activity_024));

            cameraIcon.setImageResource(R.drawable.live_icon_vioce_camera_on1);
            fullScreenCameraIcon.setImageResource(R.drawable.live_icon_vioce_camera_on2);

            noCameraLayout.setVisibility(View.GONE);
            if (!mainViewIsCamera) {
                smallViewLayout.setVisibility(View.VISIBLE);
            }
        } else {
            showToast(getString(R.string.live_play_activity_025));

            cameraIcon.setImageResource(R.drawable.live_icon_vioce_camera_off1);
            fullScreenCameraIcon.setImageResource(R.drawable.live_icon_vioce_camera_off2);

            noCameraLayout.setVisibility(View.VISIBLE);
            if (!mainViewIsCamera) {
                smallViewLayout.setVisibility(View.GONE);
            }
        }

        reportLiveState();
    }

    /**
     * 切换前后置摄像头
     */
    public final void switchCamera() {
        // Switching to the front camera turns mirroring back on and shows the mirror button. The
        // back camera hides the button and turns off encoding mirror, so toggleMirror is reachable
        // only with the front camera.
        if (null != streamingManager) {
            frontCamera = !frontCamera;
            streamingManager.switchCamera();

            if (frontCamera) {
                mirrorEnabled = true;

                fullScreenMirrorIcon.setImageResource(R.drawable.icon_image_open);
                fullScreenMirrorIcon.setVisibility(View.VISIBLE);
            } else {
                fullScreenMirrorIcon.setVisibility(View.GONE);

                streamingManager.setEncodingMirror(false);
            }
        }
    }

    /**
     * 切换镜像
     */
    public final void toggleMirror() {
        // The manager is not null-checked here. The mirror button only exists in the full-screen
        // bar and is shown once switchCamera has run.
        mirrorEnabled = !mirrorEnabled;
        streamingManager.setPreviewMirror(!mirrorEnabled);
        streamingManager.setEncodingMirror(!mirrorEnabled);
        fullScreenMirrorIcon.setImageResource(mirrorEnabled ? R.drawable.icon_image_open
                : R.drawable.icon_image_close);
        showToast(getString(mirrorEnabled ? R.string.live_play_activity_048
                : R.string.live_play_activity_049));
    }

    /**
     * 打开系统设置
     */
    public final void openSettings() {
        // A failure to open system settings is only logged.
        try {
            Intent defaultIntent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(defaultIntent);
        } catch (Exception ae) {
            ae.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns either "selectCourse" or "selectResource", and a course wins when
        // both are present. A course is attached with its id and resource id 0; a resource with an
        // empty course id and its own id.
        if (requestCode == SELECT_FILE && resultCode == RESULT_OK) {
            CourseVo course = (CourseVo) data.getSerializableExtra("selectCourse");
            if (course != null) {
                attachResource(course.getCourseId(), 0);
            } else {
                LiveResourceVo resource = (LiveResourceVo) data.getSerializableExtra("selectResource");
                if (resource != null) {
                    attachResource("", resource.getId());
                }
            }
        }
    }

    /**
     * 切换主副屏视图
     */
    public final void toggleViews() {
        // Expects each container to hold exactly one child at index 0. Both are detached before
        // re-adding because a view can belong to only one parent.
        View bigView = bigViewContainer.getChildAt(0);
        bigViewContainer.removeAllViews();
        View smallView = smallViewContainer.getChildAt(0);
        smallViewContainer.removeAllViews();

        bigViewContainer.addView(smallView);
        smallViewContainer.addView(bigView);

        mainViewIsCamera = !mainViewIsCamera;// 切换视图

        // After the swap, the matching placeholders are shown for an off camera or a missing file.
        // The small view is hidden when it would show the missing part. This method never hides
        // noCameraLayout or noFileLayout.
        if (mainViewIsCamera) {
            if (!cameraEnabled) {
                noCameraLayout.setVisibility(View.VISIBLE);
            }

            if (!filePanelShown) {
                noFileLayout.setVisibility(View.VISIBLE);
                smallViewLayout.setVisibility(View.GONE);
            }
        } else {
            if (!cameraEnabled) {
                noCameraLayout.setVisibility(View.VISIBLE);
                smallViewLayout.setVisibility(View.GONE);
            }

            if (!filePanelShown) {
                noFileLayout.setVisibility(View.VISIBLE);
            }
        }

        preloadPages();
        reportLiveState();
    }

    /**
     * 上报直播视图状态(主副屏画面): MEDIA 视频, IMAGE 课件图片, X 空页面
     */
    public final void reportLiveState() {
        long offsetTime = SystemClock.uptimeMillis();
        long residenceTime = System.currentTimeMillis() - pageStartTime;

        // The code reads main view first, then small view, using MEDIA, IMAGE and X as the comment
        // above defines. Example: courseware on the main view, camera on, file shown gives
        // "IMAGE_MEDIA". Camera off with the file shown on the main view gives "IMAGE". Both
        // missing gives "X_X".
        String areaFlag = "X_X";
        if (mainViewIsCamera) {
            if (cameraEnabled) {
                areaFlag = filePanelShown ? "MEDIA_IMAGE" : "MEDIA";
            } else {
                areaFlag = filePanelShown ? "X_IMAGE" : "X_X";
            }
        } else {
            if (cameraEnabled) {
                areaFlag = filePanelShown ? "IMAGE_MEDIA" : "X_MEDIA";
            } else {
                areaFlag = filePanelShown ? "IMAGE" : "X_X";
            }
        }

        // Sent as event kind 2 with the uptime offset, only after the live has started. The
        // response is ignored.
        if (liveStarted) {
            ApiRequests.reportLiveEvent(2, mixedUuid, offsetTime, residenceTime, "", areaFlag,
                    new JsonResponseCallback() {
                        @Override
                        public void onString(String result) {
                            super.onString(result);
                        }
                    });
        }
    }

    /**
     * 显示/关闭工具栏
     */
    public final void toggleControls() {
        // Before the countdown, taps do nothing. The top bar's visibility stands for the current
        // toolbar state: hiding cancels the ban check and showing reschedules it.
        if (!liveStarted) {
            return;
        }

        if (topLayout.getVisibility() == View.VISIBLE) {
            onChatBanChanged(false);
            cancelBanStateCheck();
        } else {
            onChatBanChanged(true);
            scheduleBanStateCheck();
        }
    }

    /**
     * 显示选择课件视图
     *
     * @param anchorView 锚点VIEW
     */
    public final void showFilePopup(View anchorView) {
        // The show/hide option is absent when no pages exist, and its label follows
        // filePanelShown. Both options dismiss the popup first. Choosing a file opens
        // SelectLiveFileActivity with liveId and liveUserId for the SELECT_FILE result.
        View contentView = getLayoutInflater().inflate(R.layout.act_live_play_file_popup, null);

        TextView selectFileView = (TextView) contentView.findViewById(R.id.mTvChooseFile);
        final TextView showOrHideFileView = (TextView) contentView.findViewById(R.id.mTvShowOrHideFile);
        if (pptItems.isEmpty()) {
            showOrHideFileView.setVisibility(View.GONE);
        } else {
            showOrHideFileView.setText(getString(filePanelShown ? R.string.live_play_activity_026 : R.string.live_play_activity_027));
        }

        selectFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filePopupWindow.dismiss();

                Intent intent = new Intent(context, SelectLiveFileActivity.class);
                intent.putExtra("liveId", liveId);
                intent.putExtra("liveUserId", liveUserId);
                startActivityForResult(intent, SELECT_FILE);
            }
        });

        showOrHideFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filePopupWindow.dismiss();

                togglePptPanel();
            }
        });

        filePopupWindow = PopupFactory.create(context, contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        PopupFactory.showPopup(context, filePopupWindow, anchorView);
    }

    /**
     * 显示/关闭ppt面板
     */
    public final void togglePptPanel() {
        // Flips the panel state. The small view follows it only while the camera is on the main
        // view, because then the small view is the courseware. The new area state is reported.
        filePanelShown = !filePanelShown;// 切换状态

        if (filePanelShown) {// 开启
            noFileLayout.setVisibility(View.GONE);
            if (mainViewIsCamera) {
                smallViewLayout.setVisibility(View.VISIBLE);
            }
        } else {// 关闭
            noFileLayout.setVisibility(View.VISIBLE);
            if (mainViewIsCamera) {
                smallViewLayout.setVisibility(View.GONE);
            }
        }

        reportLiveState();
    }

    /**
     * 显示/关闭用户列表
     *
     * @param shown 是否显示用户列表
     */
    public final void toggleUserPanel(boolean shown) {
        // The visibility checks keep the slide animation from replaying when the panel is already
        // in the requested state. Tabs are reset each time it opens.
        if (shown) {
            if (userLayout.getVisibility() != View.VISIBLE) {
                liveUserView.resetTabs();

                userLayout.setVisibility(View.VISIBLE);
                userLayout.startAnimation(AnimUtils.getSlideInAnimation(300));
            }
        } else {
            if (userLayout.getVisibility() != View.GONE) {
                userLayout.setVisibility(View.GONE);
                userLayout.startAnimation(AnimUtils.getSlideOutAnimation(300));
            }
        }
    }

    @Override
    public void onChatBanChanged(boolean visible) {
        super.onChatBanChanged(visible);

        // Showing picks the full-screen or portrait bottom bar from keepScreenOn. Hiding clears
        // both bars and the three tips.
        if (visible) {
            topLayout.setVisibility(View.VISIBLE);
            if (keepScreenOn) {
                fullScreenBottomBarLayout.setVisibility(View.VISIBLE);
            } else {
                bottomBarLayout.setVisibility(View.VISIBLE);
            }
        } else {
            topLayout.setVisibility(View.GONE);
            bottomBarLayout.setVisibility(View.GONE);
            fullScreenBottomBarLayout.setVisibility(View.GONE);
            switchCameraTipView.setVisibility(View.GONE);
            pageTurningTipView.setVisibility(View.GONE);
            selectFileTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示/隐藏弹幕
     */
    public final void toggleChatVisibility() {
        // chatHidden is also read by toggleFullScreen, so a hidden chat list stays hidden when
        // rotating to landscape.
        if (chatHidden) {
            chatListView.setVisibility(View.VISIBLE);
            fullScreenHideDanMuIcon.setSelected(false);

            chatHidden = false;
        } else {
            chatListView.setVisibility(View.GONE);
            fullScreenHideDanMuIcon.setSelected(true);

            chatHidden = true;
        }
    }

    /**
     * 显示用户信息
     *
     * @param position
     */
    public final void showChatUser(int position) {
        // Needs relateVo for the chat room id. Only messages whose type parses to 1 (the default
        // when missing) are looked up, and the user's own messages are skipped.
        if (null == relateVo) {
            return;
        }
        if (null != messages && position < messages.size()) {
            int type = ViewUtils.parseInt(messages.get(position).get("type"), 1);
            if (1 != type) {
                return;
            }
            if (messages.get(position).get("uuid").equals(UserSession.getUuid())) {
                return;
            }
            showLoading();

            // onFinish dismisses loading for both outcomes. An empty or null object shows the
            // not-found toast instead of a dialog.
            ApiRequests.notifyChatUser(relateVo.getChatRoomId(), messages.get(position).get("uuid"),
                    new JsonResponseCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissLoading();
                        }

                        @Override
                        public void onError(int errCode, String info) {
                            super.onError(errCode, info);
                            showToast(info);
                        }

                        @Override
                        public void onObject(JSONObject json) {
                            super.onObject(json);
                            if (null != json && json.length() > 0) {
                                ChatRoomUserVo user = JsonUtils.parse(json.toString(), ChatRoomUserVo.class);
                                showUserDialog(user);
                            } else {
                                showToast(getString(R.string.live_play_activity_030));
                            }
                        }
                    });
        }
    }

    /**
     * 根据用户身份显示用户信息
     *
     * @param chatRoomUser
     */
    public final void showUserDialog(ChatRoomUserVo chatRoomUser) {
        // Role 3 is the current user, 2 is a uuid found in the live's TA list, and 1 is everyone
        // else. Only role 1 gets the plain info dialog; roles 2 and 3 both open the manage dialog.
        int role = 1;// 用户角色
        if (ViewUtils.isSame(chatRoomUser.getUserUuid(), myUuid)) {// 自己
            role = 3;
        } else {
            List<String> taUserUuids = liveDetail.getTaUserUuids();
            if (taUserUuids != null) {
                for (int i = 0; i < taUserUuids.size(); i++) {
                    if (ViewUtils.isSame(chatRoomUser.getUserUuid(), taUserUuids.get(i))) {// ta
                        role = 2;
                        break;
                    }
                }
            }
        }

        if (role == 1) {// 普通用户只显示用户信息
            new ChatUserInfoDialog(context, chatRoomUser).show();
        } else {// 允许部分管理
            new ChatUserManageDialog(context, chatRoomUser).show();
        }
    }

    /**
     * 绑定请求到的直播相关信息
     */
    public final void applyRelate() {
        // A null relateVo, for example from a failed parse, shows error code E1 and closes the
        // screen.
        if (null == relateVo) {
            showToast(getString(R.string.live_play_activity_012, "E1"));
            dismissLoading();
            finish();
            return;
        }

        // Replaces liveId with the server value and sets the chat room fields the chat code uses.
        // The access token is replaced before startLive, which validates the session with it.
        liveId = relateVo.getLiveId();
        mixedUuid = relateVo.getMixedUuid();
        publishUrl = relateVo.getPublishUrl();
        roomId = relateVo.getChatRoomId();
        chatRoomId = relateVo.getChatRoomUuid();
        realBeginTime = relateVo.getRealBeginTime();
        UserSession.setToken(relateVo.getSchoSPAccessToken());
        startLive();
    }

    /**
     * 选择课件/附件后请求资源并展示
     */
    public final void attachResource(String courseUuid, long resUuid) {
        // Attaches the chosen course or resource to this live and loads the returned resource's
        // pages. Both reports are sent afterwards so they reflect the new file.
        showLoading();

        ApiRequests.reportLiveWatch(mixedUuid, liveUserId, liveId, courseUuid, resUuid, new JsonResponseCallback() {
            @Override
            public void onObject(JSONObject json) {
                super.onObject(json);
                dismissLoading();

                LiveResourceVo liveResource = JsonUtils.parse(json.toString(), LiveResourceVo.class);
                loadPptResource(liveResource);
                reportPageStay();
                reportLiveState();
            }

            @Override
            public void onError(int errCode, String info) {
                super.onError(errCode, info);
                dismissLoading();
                showToast(info);
            }
        });
    }

    /**
     * 显示默认课件(资源列表中第一个格式为3或4的资源)
     */
    public final void showDefaultResource() {
        // Without relateVo or with an empty list, the file controls are hidden. Otherwise they are
        // shown and the first resource with format 3 or 4 is loaded. If none matches, the controls
        // are visible with no pages.
        if (null == relateVo) {
            setFileControlsVisibility(View.GONE);
            return;
        }
        List<LiveResourceVo> resourceList = relateVo.getResourceList();
        if (resourceList != null && resourceList.size() > 0) {
            setFileControlsVisibility(View.VISIBLE);
            for (int i = 0; i < resourceList.size(); i++) {
                LiveResourceVo resource = resourceList.get(i);
                if (resource.getFileFormat() == 3 || resource.getFileFormat() == 4) {
                    loadPptResource(resource);
                    break;
                }
            }
        } else {
            setFileControlsVisibility(View.GONE);
        }
    }

    /**
     * 根据资源生成ppt页并显示
     */
    public final void loadPptResource(LiveResourceVo resource) {
        // Page images follow a fixed naming pattern. Example: url "u" with 3 pages gives
        // "u/1.jpg", "u/2.jpg" and "u/3.jpg". A resource with 0 pages leaves the previous items
        // and resourceUuid unchanged.
        int pages = resource.getPages();
        if (pages > 0) {
            String url = resource.getUrl();
            resourceUuid = resource.getUuid();
            pptItems.clear();
            for (int i = 1; i <= pages; i++) {
                pptItems.add(new PPTItem(url + "/" + i + ".jpg"));
            }
        }

        if (pptItems.isEmpty()) {
            return;
        }

        // A new adapter each time restarts the pager at the first page. The offscreen limit keeps
        // up to three pages on each side attached.
        filePager.setAdapter(new PptPagerAdapter());
        filePager.setOffscreenPageLimit(3);
        filePager.setCurrentItem(0, false);

        filePanelShown = true;
        noFileLayout.setVisibility(View.GONE);
        if (mainViewIsCamera) {
            smallViewLayout.setVisibility(View.VISIBLE);
            // The switch-view tip is hidden five seconds after a file appears, but only if it is
            // still visible.
            if (switchViewTipView.getVisibility() == View.VISIBLE) {
                switchViewTipView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchViewTipView.setVisibility(View.GONE);
                    }
                }, 5000);
            }
        }

        updatePageIndicator();
    }

    /**
     * 课件相关控件显示/隐藏
     */
    public final void setFileControlsVisibility(int visibility) {
        // Hides or shows the page-turning tip, the file tip, the full-screen file button and the
        // page controls together.
        pageTurningTipView.setVisibility(visibility);
        selectFileTipView.setVisibility(visibility);
        fullScreenSelectFileIcon.setVisibility(visibility);
        pageControlLayout.setVisibility(visibility);
    }

    /**
     * 加载指定ppt页图片
     */
    public final void loadPageImage(int position) {
        // Out-of-range positions, such as -1 or the page count, are ignored, so callers can pass
        // current±1 freely.
        if (position >= 0 && position < pptItems.size()) {
            pptItems.get(position).loadImage();
        }
    }

    /**
     * 缓存当前附件课件页
     */
    public final void preloadPages() {
        // Only runs when the courseware is the main view. It is posted so the pager's current item
        // is read after pending layout work.
        if (!pptItems.isEmpty() && !mainViewIsCamera) {
            filePager.post(new Runnable() {
                @Override
                public void run() {
                    int currentItem = filePager.getCurrentItem();
                    loadPageImage(currentItem);
                    loadPageImage(currentItem + 1);
                    loadPageImage(currentItem - 1);
                }
            });
        }
    }

    /**
     * ppt页面数据适配器
     */
    public class PptPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pptItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed only if its soft reference still holds it. A view already
            // reclaimed has nothing left to detach.
            int itemSize = pptItems.size();
            if (position < itemSize) {
                SoftReference<View> viewSoftReference = pptItems.get(position).getViewSoftReference();
                if (null != viewSoftReference) {
                    View view = viewSoftReference.get();
                    if (null != view) {
                        container.removeView(view);
                    }
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page views are held through soft references, so an item gets a fresh inflated view
            // and a new image load both when it has none and when the old one was reclaimed. The
            // view itself is returned as the key, which isViewFromObject compares by identity.
            PPTItem item = pptItems.get(position);
            SoftReference<View> viewSoftReference = item.getViewSoftReference();

            if (null == viewSoftReference) {
                View view = getLayoutInflater().inflate(R.layout.act_live_play_ppt_item, null);
                viewSoftReference = new SoftReference<View>(view);
                item.setViewSoftReference(viewSoftReference);

                item.loadImage();
            }

            View view = viewSoftReference.get();

            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.act_live_play_ppt_item, null);
                viewSoftReference = new SoftReference<View>(view);
                item.setViewSoftReference(viewSoftReference);

                item.loadImage();
            }

            container.addView(view);
            return view;
        }
    }

    //--------------------------------- state ---------------------------------

    /**
     * 上报当前课件页停留时间
     */
    public final void reportPageStay() {
        // The page id is resourceUuid plus the one-based page. Example: uuid "r1" on index 2 gives
        // "r1_3". It is sent as event kind 2's counterpart, kind 1, only after the live starts,
        // and then pageStartTime restarts for the next page.
        long offsetTime = SystemClock.uptimeMillis();
        long residenceTime = System.currentTimeMillis() - pageStartTime;
        int currentItem = filePager.getCurrentItem();
        String pagePosition = "" + (resourceUuid + "_" + (currentItem + 1));

        if (liveStarted) {
            ApiRequests.reportLiveEvent(1, mixedUuid, offsetTime, residenceTime, pagePosition, "",
                    new JsonResponseCallback() {
                        @Override
                        public void onString(String result) {
                            super.onString(result);
                        }
                    });
            pageStartTime = System.currentTimeMillis();
        }
    }

    /**
     * 仅在直播开始后生效
     */
    @Override
    public void resetBanCheck() {
        // Ban-check resets from button presses are ignored until the countdown has started.
        if (liveStarted) {
            super.resetBanCheck();
        }
    }

    /**
     * 初始化推流配置信息
     */
    public final void initStreaming() {
        // Without relateVo, shows error code E2 and stops. The profile uses quality-priority rate
        // control and the push URL stored by applyRelate. The camera starts as the front camera
        // with continuous focus, a medium 16:9 preview and built-in beauty.
        if (null == relateVo) {
            showToast(getString(R.string.live_play_activity_031, "E2"));
            dismissLoading();
            return;
        }
        try {
            streamingProfile = new StreamingProfile();

            streamingProfile.setEncoderRCMode(StreamingProfile.EncoderRCModes.QUALITY_PRIORITY);
            streamingProfile.setPublishUrl(publishUrl);

            CameraStreamingSetting cameraStreamingSetting = new CameraStreamingSetting();

            cameraStreamingSetting.setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
            cameraStreamingSetting.setContinuousFocusModeEnabled(true);
            cameraStreamingSetting.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            cameraStreamingSetting.setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM);
            cameraStreamingSetting.setCameraPrvSizeRatio(CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9);
            // 内置美颜
            cameraStreamingSetting.setBuiltInFaceBeautyEnabled(true);
            cameraStreamingSetting.setFaceBeautySetting(new CameraStreamingSetting.FaceBeautySetting(0.7f, 0.7f, 0.8f));

            cameraStreamingSetting.setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);

            MicrophoneStreamingSetting microphoneStreamingSetting = new MicrophoneStreamingSetting();
            microphoneStreamingSetting.setBluetoothSCOEnabled(true);

            // Inflates the stub and looks up the two preview views that the manager renders into.
            if (null != playerViewStub) {
                playerViewStub.inflate();
                glSurfaceView = (GLSurfaceView) findViewById(R.id.mGLSurfaceView);
                aspectFrameLayout = (AspectFrameLayout) findViewById(R.id.mAspectFrameLayout);
            }

            // Uses software video and audio codecs. This activity receives the preview, state and
            // audio callbacks.
            streamingManager = new MediaStreamingManager(this, aspectFrameLayout, glSurfaceView, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
            streamingManager.setStreamingPreviewCallback(this);
            streamingManager.setStreamingStateListener(this);
            streamingManager.setAudioSourceCallback(this);
            streamingManager.setNativeLoggingEnabled(false);

            // The level string picks one of three quality presets. Anything other than
            // "LEVEL_HIGH" or "LEVEL_MIDDLE", including null, gets the lowest values.
            if (ViewUtils.isSame("LEVEL_HIGH", relateVo.getLevel())) {
                streamingProfile.setVideoQuality(22);
                streamingProfile.setAudioQuality(21);
                streamingProfile.setEncodingSizeLevel(3);
            } else if (ViewUtils.isSame("LEVEL_MIDDLE", relateVo.getLevel())) {
                streamingProfile.setVideoQuality(20);
                streamingProfile.setAudioQuality(20);
                streamingProfile.setEncodingSizeLevel(1);
            } else {
                streamingProfile.setVideoQuality(11);
                streamingProfile.setAudioQuality(11);
                streamingProfile.setEncodingSizeLevel(0);
            }

            // prepare takes the three settings objects, and resume follows it. A READY state in
            // onStateChanged then reveals the network panel.
            streamingManager.prepare(cameraStreamingSetting, microphoneStreamingSetting, streamingProfile);
            streamingManager.resume();
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
            showToast(getString(R.string.live_play_activity_031, "E3"));
        }
    }

    //--------------------------------- broadcast ---------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent networkChangeEvent) {
        // With a usable connection, the error banner and any disconnect dialog are cleared.
        // Streaming restarts only after the live has started: mobile data asks first, other types
        // restart directly. Without a connection, the banner is shown; tapping it opens settings.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null != cm) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                networkErrorLayout.setVisibility(View.GONE);

                if (networkUnavailable) {
                    networkUnavailable = false;
                    if (null != disconnectDialog) {
                        disconnectDialog.cancel();
                    }
                }

                if (!liveStarted) {
                    return;
                }

                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (liveStarted) {
                        confirmMobileNetwork();
                    }
                } else {
                    startStreaming();
                }
            } else {
                networkUnavailable = true;
                networkErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginRefreshEvent loginRefreshEvent) {
        // Schedules the welcome message and stops pushing. onResume restarts it later if the live
        // has started.
        scheduleWelcomeMessage();
        if (null != streamingManager) {
            streamingManager.stopStreaming();
        }
    }

}

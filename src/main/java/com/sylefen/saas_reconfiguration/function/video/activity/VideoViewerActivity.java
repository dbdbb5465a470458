/*
 * Full-screen-capable video viewer that plays a path passed in the launching intent. When an ID
 * photo URL is also passed, it shows a collapsible photo thumbnail over the player. The static
 * start methods fill the "path" and optional "IDPhotoUrl" extras that onCreate reads. onCreate
 * wires a player listener so the player's full-screen and toolbar changes drive this activity's
 * orientation, window flags and top bar. The fullScreen field records the last state set by
 * setFullScreen and is reapplied on resume and on regaining focus. Playback follows the lifecycle:
 * resumed in onResume, paused in onStop, released in onDestroy.
 */
package com.sylefen.saas_reconfiguration.function.video.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.util2.ImageLoader;
import app.util2.ViewUtils;
import app.ui.base.SaasBaseActivity;
import app.ui.base.anim.AnimationHelper;
import app.widget.player.PlayerController;

/**
 * 视频查看器
 */
public class VideoViewerActivity extends SaasBaseActivity {

    /** 播放视频 控件 */
    @BindView(id = R.id.mVideoPlayer)
    public TXVideoPlayer videoPlayer;

    /** 上方布局 */
    @BindView(id = R.id.mLayoutTop)
    public View layoutTop;

    /** 返回按钮 */
    @BindView(id = R.id.mIvBack)
    public View ivBack;

    /** 状态栏占位视图1 */
    @BindView(id = R.id.mViewStatusBarSpace1)
    public View viewStatusBarSpace1;

    /** 状态栏占位视图2 */
    @BindView(id = R.id.mViewStatusBarSpace2)
    public View viewStatusBarSpace2;

    /** 显示证件照布局 */
    @BindView(id = R.id.mLayoutIDPhoto)
    public LinearLayout layoutIDPhoto;

    /** 证件照图片 */
    @BindView(id = R.id.mIvIDPhoto)
    public ImageView ivIDPhoto;

    /** 显示证件照按钮 */
    @BindView(id = R.id.mIvShowIDPhoto)
    public ImageView ivShowIDPhoto;

    /** 全屏标识 */
    public boolean fullScreen = false;

    /** 用视频路径打开 */
    public static void startWithPath(Context context, String path) {
        // Only the "path" extra is set, so onCreate takes the plain playback branch, which rejects
        // an empty path.
        Intent intent = new Intent(context, VideoViewerActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    /** 用证件照和视频路径打开 */
    public static void startWithIdPhoto(Context context, String path, String idPhotoUrl) {
        // Adding "IDPhotoUrl" sends onCreate into the ID photo branch even when idPhotoUrl is
        // null, because that branch checks only that the key exists.
        Intent intent = new Intent(context, VideoViewerActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("IDPhotoUrl", idPhotoUrl);
        context.startActivity(intent);
    }

    @Override
    public boolean isClickThrottleEnabled() {
        return false;
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.video_viewer_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 状态栏高度占位
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Both spacers are set to the status bar height so the top controls sit below the bar;
            // below API 21 they keep their layout height.
            int statusBarHeight = ViewUtils.getStatusBarHeight(context);
            ViewUtils.setViewHeight(viewStatusBarSpace1, statusBarHeight);
            ViewUtils.setViewHeight(viewStatusBarSpace2, statusBarHeight);
        }

        ivBack.setOnClickListener(this);
        // The player's full-screen toggle rotates and reflags this window. Hiding the player's
        // toolbar also hides the top bar with the back button.
        videoPlayer.setTXVideoPlayerListener(new PlayerController.OnPlayerListener() {
            @Override
            public boolean onFullScreenChanged(boolean isFullScreen) {
                setFullScreen(isFullScreen);
                return true;
            }

            @Override
            public void onToolBarChanged(boolean toolBarStatus) {
                layoutTop.setVisibility(toolBarStatus ? View.VISIBLE : View.GONE);
            }
        });

        // 获取视频路径
        Bundle bundle = getIntent().getExtras();
        // With no extras there is no path to play, so the page shows an error toast and closes.
        if (bundle == null) {
            showToast(getString(R.string.video_viewer_activity_001));
            finish();
            return;
        }

        String path = bundle.getString("path");
        // This branch returns before the empty-path check, so any path, even empty, is passed
        // straight to play. It also turns on the speed control, which the plain branch leaves
        // untouched.
        if (bundle.containsKey("IDPhotoUrl")) {
            videoPlayer.setSpeedVisible(true);
            videoPlayer.play(path, null);
            showIDPhoto(bundle.getString("IDPhotoUrl"));
            return;
        }

        if (TextUtils.isEmpty(path)) {
            showToast(getString(R.string.video_viewer_activity_001));
            finish();
            return;
        }

        videoPlayer.play(path, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window flags can be reset while the activity is away, so full screen is reapplied here
        // and again whenever focus returns.
        videoPlayer.resume();
        refreshFullScreenWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only gaining focus reapplies full screen; losing focus leaves the window as it is.
        if (hasFocus) {
            refreshFullScreenWindow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback pauses only once the page is no longer visible and is resumed in onResume.
        videoPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        exitOrFinish();
    }

    /** 退出全屏或结束页面 */
    public final void exitOrFinish() {
        // Back first leaves full screen, resetting both the activity's window state and the
        // player's own flag. A second back press then stops playback and finishes.
        if (videoPlayer.isFullScreen()) {
            setFullScreen(false);
            videoPlayer.setFullScreen(false);
        } else {
            videoPlayer.stop(true);
            finish();
        }
    }

    /** 刷新全屏窗口 */
    public final void refreshFullScreenWindow() {
        // This only reasserts full screen. When fullScreen is false nothing changes, because
        // setFullScreen(false) already restored the window.
        if (fullScreen) {
            ViewUtils.setFullScreen(getWindow(), true);
        }
    }

    /**
     * 显示证件照
     */
    public final void showIDPhoto(String idPhotoUrl) {
        // A null or empty URL leaves the photo layout in its layout-defined state and sets no
        // listeners.
        if (!TextUtils.isEmpty(idPhotoUrl)) {
            // Slides the toggle button from 3.5 times its own width to the right back to its place
            // over 200 ms. The same animation object is reused on every expand.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 3.5f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(200);
            layoutIDPhoto.setVisibility(View.VISIBLE);
            ivShowIDPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing hides the photo and shows the open icon. Expanding shows it with
                    // a 200 ms show animation, switches to the shrink icon and slides the button
                    // in.
                    if (ivIDPhoto.getVisibility() == View.VISIBLE) {
                        ivIDPhoto.setVisibility(View.GONE);
                        ivShowIDPhoto.setImageResource(R.drawable.v4_pic_photo_icon_open);
                    } else {
                        ivIDPhoto.setVisibility(View.VISIBLE);
                        ivIDPhoto.startAnimation(AnimationHelper.createShowAnimation(200));
                        ivShowIDPhoto.setImageResource(R.drawable.v4_pic_photo_icon_shrink);
                        ivShowIDPhoto.startAnimation(animation);
                    }
                }
            });

            // 加载证件照
            ImageLoader.loadImage(ivIDPhoto, idPhotoUrl);
            // 点击查看详情
            ivIDPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The full-size viewer opens the same URL with downloading turned off.
                    PictureViewerActivity.start(context, new PictureViewerActivity.PictureViewerConfig()
                            .setImagePath(idPhotoUrl).setDownloadEnabled(false));
                }
            });
        }
    }

    /** 设置全屏或非全屏 */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void setFullScreen(boolean isFullScreen) {
        // 是否全屏状态
        if (isFullScreen) {
            this.fullScreen = true;
            // Full screen forces sensor-driven landscape and hides the status bar spacers, since
            // the bar is hidden. Leaving full screen forces portrait and restores the spacers.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ViewUtils.setFullScreen(getWindow(), true);
            viewStatusBarSpace1.setVisibility(View.GONE);
            viewStatusBarSpace2.setVisibility(View.GONE);
        } else {
            this.fullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewUtils.setFullScreen(getWindow(), false);
            viewStatusBarSpace1.setVisibility(View.VISIBLE);
            viewStatusBarSpace2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // In the shown code only the back button registers this listener, so any click reaching
        // here exits full screen or closes the page.
        super.onClick(v);
        exitOrFinish();
    }

}

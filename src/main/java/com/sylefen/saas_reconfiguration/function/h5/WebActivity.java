/*
 * Shows a web page or an inline HTML string passed in a WebParams extra, and counts how long the
 * user stays on it. initData copies the extra into fields. initListeners relies on that config: it
 * closes the screen when config is missing, and otherwise picks the light or dark header, builds
 * the WebViewHelper, wires the history buttons and the JsBridge, and starts loading. A one-second
 * RxJava timer increments stayedSeconds while the activity is resumed; onPause disposes it and
 * onResume restarts it. On leaving, submitAndFinish may request progress first, and onDestroy
 * reports the stay and tears down the web view.
 */
package com.sylefen.saas_reconfiguration.function.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.pingan.xueyuan.res.WatermarkView;

import app.ui.base.SaasBaseActivity;
import app.ui.base.JsBridge;
import app.module.course.event.H5Event;
import app.shared.core.ui.study.helper.CourseTimeTracker;
import app.shared.core.ui.study.helper.H5Utils;
import app.course.resource.ProgressRequester;
import app.util2.EventPoster;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.web.WebParams;
import app.web.WebViewHelper;
import app.main.core.widget.TitleBar2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加载本地或WEB内容
 */
public class WebActivity extends SaasBaseActivity {
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace; // 状态栏占位

    @BindView(id = R.id.mHeaderLight)
    public TitleBar2 headerLight;
    @BindView(id = R.id.mHeaderDark)
    public TitleBar2 headerDark; // 浅色标题、深色标题
    /**
     * Set in initListeners to whichever of the two headers matches isLightHeader; setFullscreen
     * hides and shows only this one.
     */
    public TitleBar2 currentHeader; // 当前展示的标题

    @BindView(id = R.id.mWebViewContainer)
    public LinearLayout webContainer;

    @BindView(id = R.id.mWatermarkView)
    public WatermarkView watermarkView; // 水印

    @BindView(id = R.id.mLayoutNavigation)
    public View navigationLayout; // 上一页、下一页

    @BindView(id = R.id.mIvBack)
    public ImageView backButton; // 上一页

    @BindView(id = R.id.mIvForward)
    public ImageView forwardButton; // 下一页

    /**
     * Stays null when initListeners returns early on a missing config, which is why onClick,
     * onDestroy and onActivityResult test it.
     */
    public WebViewHelper webViewHelper;
    /**
     * Only compared with "2" in onDestroy, where it decides whether stayedSeconds is posted for
     * pageId.
     */
    public String webMode;
    /**
     * Course time tracking and the range update run only when pageId is non-empty and resourceId
     * is positive.
     */
    public String pageId;
    public long resourceId;
    public WebParams config;
    public long taskId;
    public long studyId;
    public boolean needVerify; // 是否到点提交进度
    /**
     * Counts only resumed time, because the timer is disposed in onPause; submitAndFinish compares
     * it with 15.
     */
    public long stayedSeconds = 0; // 停留秒数
    /**
     * Non-null exactly while a timer subscription is live; startTimer relies on this to avoid a
     * second timer, so both dispose sites reset it to null.
     */
    public Disposable timerDisposable; // 计时器订阅者
    /**
     * Null means leaving fullscreen leaves the status bar text alone; true reapplies dark text and
     * false reapplies light text. Only initListeners sets it, to true, for a shown light header.
     */
    public Boolean pendingFullscreen = null;
    /**
     * Mirrors the last setFullscreen call so restoreFullscreenFlags can reapply the window flags
     * after resume or regaining focus.
     */
    public boolean fullscreen = false; // 当前是否是全屏状态

    /**
     * 打开本地或网络url
     */
    public static void start(Context context, WebParams config) {
        // The key must match the one initData reads back.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("H5WebConfig", config);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // When the extra is missing, the fields keep their defaults (null, 0, false).
        config = (WebParams) getIntent().getSerializableExtra("H5WebConfig");
        if (config != null) {
            webMode = config.getWebMode();
            pageId = config.getPageId();
            resourceId = config.getResourceId();
            taskId = config.getTaskId();
            studyId = config.getStudyId();
            needVerify = config.isNeedVerify();
        }
    }

    @Override
    public void initLayout() {
        setContentLayout(R.layout.h5_web_activity);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListeners() {
        super.initListeners();
        // Registration happens before the null check, so it also runs for a screen that finishes
        // at once.
        registerEventBus();

        if (config == null) {
            showToast(getString(R.string.scho_null_data));
            finish();
            return;
        }

        trackBehavior("HTML5", ""); // 进入H5详情

        // ---------------------------------- 标题栏
        WebParams webParams = config;
        // webParams is the same object as config, so the parsed share code is stored on config
        // itself.
        webParams.setShareCode(H5Utils.parseShareCode(webParams.getUrl()));

        // 判断标题是深色还是浅色
        boolean isHeaderLight = webParams.isLightHeader();
        // The light header is paired with the dark close icon and the dark header with the plain
        // one.
        int closeIconResId;
        if (isHeaderLight) {
            currentHeader = headerLight;
            currentHeader.setVisibility(View.VISIBLE);
            headerDark.setVisibility(View.GONE);
            closeIconResId = R.drawable.v4_pic_study_icon_close_dark;
        } else {
            currentHeader = headerDark;
            headerLight.setVisibility(View.GONE);
            currentHeader.setVisibility(View.VISIBLE);
            closeIconResId = R.drawable.v4_pic_study_icon_close;
        }

        if (webParams.isShowHeader()) {
            currentHeader.initTitleBar(webParams.getTitle(), new TitleBar2.HeaderBackListener() {
                @Override
                public void onBack() {
                    submitAndFinish();
                }
            });
            currentHeader.setLeftImage(closeIconResId);
            // 浅色顶图模式也重设下状态栏文字颜色
            if (isHeaderLight) {
                // Marking true makes setFullscreen(false) restore dark status bar text after
                // leaving fullscreen.
                pendingFullscreen = true;
                setDarkStatusBarText();
            }
        } else {
            currentHeader.setVisibility(View.GONE);
            // Without a header, the spacer takes the status bar height and the theme color on
            // Lollipop and later; on older versions it keeps its layout size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewUtils.setHeight(statusBarSpace, ViewUtils.getStatusBarHeight(context));
                ThemeUtils.applyThemeColor(statusBarSpace);
            }
        }

        // WebViewHelper
        if (webParams.isBindHeader()) {
            webViewHelper = new WebViewHelper(context, currentHeader);
        } else {
            webViewHelper = new WebViewHelper(context);
        }

        // 水印
        watermarkView.setVisibility(webParams.isShowWatermark() ? View.VISIBLE : View.INVISIBLE);
        // Returning false leaves the touch unconsumed, so it still reaches other views; each touch
        // event only resets the course timer.
        watermarkView.setOnTouchListener(new View.OnTouchListener() { // 屏幕点击时重置计时器
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CourseTimeTracker.resetTimer();
                return false;
            }
        });

        // 前进后退按钮
        ViewUtils.setVisible(navigationLayout, webParams.isShowNavigation());
        backButton.setOnClickListener(WebActivity.this);
        forwardButton.setOnClickListener(WebActivity.this);
        // Both start disabled and are enabled from canGoBack and canGoForward after a page change
        // or a button click.
        backButton.setEnabled(false);
        forwardButton.setEnabled(false);

        if (!TextUtils.isEmpty(pageId) && resourceId > 0) {
            EventPoster.postRangeUpdate(pageId, resourceId, -1);
        }

        // 开始计时
        startTimer();

        webViewHelper.setOnChangeListener(new WebViewHelper.OnChangeListener() {
            @Override
            public void onPageChanged() {
                if (config.isShowNavigation()) {
                    updateNavButtons();
                }
            }

            @Override
            public void onFullscreenChanged(boolean full) {
                setFullscreen(full);
            }
        });
        // Page scripts can call into the activity through the JsBridge registered under the name
        // SchoObj.
        webViewHelper.addJavascriptInterface(new JsBridge(WebActivity.this), "SchoObj");
        webContainer.addView(webViewHelper.getLayout());

        final String url = webParams.getUrl();
        // A URL takes priority: the HTML string is used only when the URL is empty, and when both
        // are empty nothing is loaded.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(webParams.getHtml())) { // 加载html文档
            webViewHelper.loadDataWithBaseURL(null, webParams.getHtml(), "text/html", "UTF-8", null);
        } else if (!TextUtils.isEmpty(url)) { // 加载普通地址
            webViewHelper.setCookies(url);
            webViewHelper.loadUrl(url); // 加载url
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each button refreshes the enabled state right after moving through history, besides the
        // onPageChanged update.
        if (view == backButton) {
            if (webViewHelper != null) {
                webViewHelper.goBack(); // 返回上一页面
                updateNavButtons();
            }
        } else if (view == forwardButton) {
            if (webViewHelper != null) {
                webViewHelper.goForward(); // 下一页面
                updateNavButtons();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reportStayDuration();

        // 存储已浏览的时长
        if ("2".equals(webMode)) {
            EventPoster.postNamedId(pageId, stayedSeconds);
        }

        // The helper's layout is detached from the container before the helper is destroyed.
        if (webViewHelper != null) {
            webContainer.removeView(webViewHelper.getLayout());
            webViewHelper.removeAllViews();
            webViewHelper.destroy();
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        if (!TextUtils.isEmpty(pageId) && resourceId > 0) {
            CourseTimeTracker.pauseTracking(pageId, resourceId);
        }
        trackBehavior("HTML5", "页面关闭"); // 退出H5详情
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(H5Event event) {
        // Ignores events for other pages and screens without a positive resourceId; state 1001
        // pauses and 1002 resumes tracking, and other states do nothing.
        if (event == null || !event.getPageId().equals(pageId) || resourceId <= 0) {
            return;
        }
        if (event.getState() == 1001) {
            CourseTimeTracker.pauseTracking(pageId, resourceId);
        } else if (event.getState() == 1002) {
            CourseTimeTracker.resumeTracking(pageId, resourceId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(pageId) && resourceId > 0) {
            CourseTimeTracker.resumeTracking(pageId, resourceId);
        }
        startTimer();

        // Reapplies the window flags only if the page was fullscreen when it was paused.
        restoreFullscreenFlags();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing on pause stops the count while the page is not shown. onResume calls
        // startTimer again, so the count continues when the page returns.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        if (!TextUtils.isEmpty(pageId) && resourceId > 0) {
            CourseTimeTracker.pauseTracking(pageId, resourceId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the helper first; only when it returns false does the screen submit and
        // close.
        if (webViewHelper.handleBackPressed()) {
            // NOOP
        } else {
            submitAndFinish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Fullscreen window flags are reapplied whenever focus returns.
        if (hasFocus) {
            restoreFullscreenFlags();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewHelper != null) {
            webViewHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 提交并关闭
     */
    public final void submitAndFinish() {
        // For example, 14 counted seconds closes at once, while 15 with needVerify and positive
        // ids sends a request. Both callbacks dismiss loading and finish, so a failed request
        // still closes the screen.
        if (needVerify && taskId > 0 && studyId > 0 && stayedSeconds >= 15) { // 停留超过15秒就上报进度
            showLoading();
            ProgressRequester.requestProgress(taskId, studyId, 0, new ProgressRequester.ProgressCallback() {
                @Override
                public void onError(String msg) {
                    dismissLoading();
                    finish();
                }

                @Override
                public void onSuccess() {
                    dismissLoading();
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * 恢复全屏
     */
    public final void restoreFullscreenFlags() {
        if (fullscreen) {
            ViewUtils.setFullscreen(getWindow(), true);
        }
    }

    /**
     * 上报停留时长
     */
    public final void reportStayDuration() {
        if (config == null) {
            return;
        }
        // Only a positive liveId sends a watch report, and the callback ignores both result and
        // error.
        long liveId = config.getLiveId();
        if (liveId > 0) {
            ApiRequests.reportLiveWatch(liveId, 0, new PagedJsonCallback() {
                @Override
                public void onListResult(String json, int total, String msg) {
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        }
    }

    /**
     * 开始计时
     */
    public final void startTimer() {
        if (timerDisposable != null) {
            return;
        }
        // 计时器
        timerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long number) throws Exception {
                stayedSeconds++;
            }
        });
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public final void setFullscreen(boolean isFullscreen) {
        // Entering hides the shown header, locks landscape and sets the window flags; leaving
        // reverses each step in portrait, then reapplies the status bar text according to
        // pendingFullscreen.
        if (isFullscreen) {
            if (config.isShowHeader()) { // 有标题时需要隐藏
                currentHeader.setVisibility(View.GONE);
            }
            fullscreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ViewUtils.setFullscreen(getWindow(), true);
        } else {
            if (config.isShowHeader()) { // 有标题时需要显示
                currentHeader.setVisibility(View.VISIBLE);
            }
            fullscreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ViewUtils.setFullscreen(getWindow(), false);

            if (pendingFullscreen != null) {
                if (pendingFullscreen) {
                    setDarkStatusBarText();
                } else {
                    setLightStatusBarText();
                }
            }
        }
    }

    /**
     * Reads the helper's history state; called after button clicks and, when navigation is shown,
     * on page changes.
     */
    public final void updateNavButtons() {
        backButton.setEnabled(webViewHelper.canGoBack());
        forwardButton.setEnabled(webViewHelper.canGoForward());
    }
}

package app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.main.core.widget.TitleBar2;
import app.session.UserSession;

/**
 * The app's web page host: a WebView with a thin progress bar over it, inside one layout the
 * screen adds to its own views. Reports page changes and the page's own full screen (video) to an
 * OnChangeListener, puts the page title into a bound title bar, and passes picked files back to
 * pages that asked for them.
 */
public class WebViewHelper {

    public static final int REQUEST_FILE_CHOOSER = 0x5103;

    public final Context context;
    public final TitleBar2 header;
    public final FrameLayout layout;
    public final WebView webView;
    public final ProgressBar progressBar;
    public OnChangeListener changeListener;
    public View customView;
    public WebChromeClient.CustomViewCallback customViewCallback;
    public ValueCallback<Uri[]> filePathCallback;

    public WebViewHelper(Context context) {
        this(context, null);
    }

    public WebViewHelper(Context context, TitleBar2 header) {
        this.context = context;
        this.header = header;
        layout = new FrameLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView = new WebView(context);
        layout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        int height = (int) (2 * context.getResources().getDisplayMetrics().density);
        layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));

        applySettings(webView.getSettings());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                if (changeListener != null) {
                    changeListener.onPageChanged();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A bound title bar shows the page's own title.
                if (WebViewHelper.this.header != null && !TextUtils.isEmpty(title)) {
                    WebViewHelper.this.header.setTitle(title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                customView = view;
                customViewCallback = callback;
                webView.setVisibility(View.GONE);
                layout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                if (changeListener != null) {
                    changeListener.onFullscreenChanged(true);
                }
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (!(WebViewHelper.this.context instanceof Activity)) {
                    return false;
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                try {
                    ((Activity) WebViewHelper.this.context).startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
                } catch (Exception e) {
                    filePathCallback = null;
                    return false;
                }
                return true;
            }
        });
    }

    public static void applySettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public static void configure(WebSettings settings) {
        applySettings(settings);
    }

    /** The same setup for an X5 web view's settings. */
    public static void configure(com.tencent.smtt.sdk.WebSettings settings) {
        applySettings(settings.getSystemSettings());
    }

    /**
     * Forgets the signed-in user's cookies, as on sign-out.
     */
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public View getLayout() {
        return layout;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }

    public void addJavascriptInterface(Object bridge, String name) {
        webView.addJavascriptInterface(bridge, name);
    }

    /**
     * Gives the page the signed-in user's token and ids as cookies of the page's host.
     */
    public void setCookies(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "token=" + UserSession.getAccessToken());
        cookieManager.setCookie(url, "userId=" + UserSession.getUserId());
        cookieManager.flush();
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public boolean goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * Back leaves the page's full screen first, then goes back in the page history.
     *
     * @return whether back was used up here
     */
    public boolean handleBackPressed() {
        if (customView != null) {
            hideCustomView();
            return true;
        }
        return goBack();
    }

    public final void hideCustomView() {
        if (customView == null) {
            return;
        }
        layout.removeView(customView);
        customView = null;
        webView.setVisibility(View.VISIBLE);
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        if (changeListener != null) {
            changeListener.onFullscreenChanged(false);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }

    public void removeAllViews() {
        webView.removeAllViews();
    }

    public void destroy() {
        webView.stopLoading();
        webView.destroy();
    }

    public interface OnChangeListener {
        void onPageChanged();

        void onFullscreenChanged(boolean fullscreen);
    }
}

/*
 * Shows a web page in a fragment. onCreate reads a WebViewParam from the arguments, and
 * onCreateView builds a WebView in code inside the layout's container, applies its settings and
 * loads the param's URL. PageClient records main-frame load errors in hasError and shows a reload
 * layout, and onPageFinished shows or hides the page by that flag. param must be set before
 * onCreateView reads its title, match-parent flag and URL.
 */
package app.webview;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.fragment.TitleBarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.course.module.practicepartner.R;

@Route(group = "知鸟", path = "/zhiniao/ZNFragment", name = "云雀开放平台Fragment")
public class WebFragment extends TitleBarFragment {
    public View rootView;
    public Button backButton;
    public TextView titleView;
    public LinearLayout reloadLayout;
    public WebView webView;
    public WebViewParam param;
    public LinearLayout webContainer;
    /**
     * Set by a main-frame error and cleared by the reload click; onPageFinished hides the web
     * container while it is true.
     */
    public boolean hasError;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fragment finishes and param stays null.
        if (getArguments() == null) {
            finish();
            return;
        }

        // getSerializable gives null when there is no "param" entry.
        param = (WebViewParam) getArguments().getSerializable("param");
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zn_webview, container, false);

        // 初始化各个组件
        webContainer = rootView.findViewById(R.id.webview_ll);
        reloadLayout = rootView.findViewById(R.id.reload_ll);

        // 初始化标题栏
        backButton = rootView.findViewById(R.id.title_left_button);
        Button closeButton = rootView.findViewById(R.id.title_right_button);
        titleView = rootView.findViewById(R.id.title_text1);

        titleView.setText(param.getTitle());

        backButton.setOnClickListener(new BackClickListener(this));

        // 动态创建WebView，放入webContainer父容器，承载页面
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT
        );

        // 非全屏时高度自适应内容
        if (!param.getMatchParent()) {
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT
            );
        }

        // 居中
        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        // Built from the application context and added to webContainer, from which onDestroy
        // removes it again.
        webView = new WebView(getContext().getApplicationContext());
        webView.setLayoutParams(layoutParams);
        webContainer.addView(webView);

        // 设置WebView属性，能够执行Javascript脚本
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);

            // 使用默认缓存策略
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setAppCacheEnabled(true);

            webView.getSettings().setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setMixedContentMode exists only from Lollipop on; compatibility mode lets some
                // HTTP content load inside HTTPS pages.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true); // 网页适合屏幕，自动缩放
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);     //滚动条在WebView内侧显示

            webView.setWebViewClient(new PageClient());

            // 加载页面
            if (webView != null) {
                // addWaiting is paired with cancelWaiting in onPageFinished and onDestroy.
                addWaiting();
                webView.loadUrl(param.getUrl());
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelWaiting();
        if (webView != null) {
            // The WebView is stopped and removed from its parent before destroy, as
            // WebView.destroy expects. It is then nulled so the reload click's null check skips a
            // destroyed view.
            webView.stopLoading();
            if (webContainer != null) {
                webContainer.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    /**
     * 针对{@link #webView}实现页面加载的WebViewClient
     */
    public class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // cancelWaiting runs for failed loads too; the container then becomes INVISIBLE, which
            // keeps its layout space.
            cancelWaiting();

            // 根据加载结果切换页面与重加载按钮
            webContainer.setVisibility(hasError ? View.INVISIBLE : View.VISIBLE);
            // On success the reload layout is hidden and its click listener dropped; after an
            // error, both stay as onReceivedError set them.
            if (!hasError) {
                reloadLayout.setVisibility(View.GONE);
                reloadLayout.setOnClickListener(null);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors for subresources such as images or scripts are ignored; only a failed main
            // document shows the reload layout and sets hasError.
            if (!request.isForMainFrame()) {
                return;
            }
            // 设置页面加载失败后的重加载按钮及回调
            reloadLayout.setVisibility(View.VISIBLE);
            // Each main-frame error installs a fresh listener. A click restarts the waiting state,
            // loads the same URL, shows the container and clears hasError, so the next
            // onPageFinished shows the page unless another error arrives first.
            reloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重新加载
                    if (webView != null) {
                        addWaiting();
                        webView.loadUrl(param.getUrl());
                    }
                    webContainer.setVisibility(View.VISIBLE);
                    hasError = false;
                }
            });

            // 提示网络错误
            showToastMsg($(R.string.network_error_page));
            hasError = true;
        }
    }
}

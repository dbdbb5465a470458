/*
 * Shows a web page inside the fragment. When the fragment becomes visible, it builds a URL from a
 * configurable path, adds a WebViewHelper's layout to mLayoutRoot and loads the URL with cookies
 * set. Activity results are passed to the helper, and onDestroy removes and destroys it.
 */
package app.home.celebrity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.config.ConfigManager;
import app.ui.base.BaseFragment;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiUrls;
import app.web.WebViewHelper;

/**
 * 服务Fragment
 */
public class HomeServiceFragment extends BaseFragment {

    @BindView(id = R.id.mViewStatusBarSpace)
    private View        mViewStatusBarSpace;
    @BindView(id = R.id.mLayoutRoot)
    private LinearLayout mLayoutRoot;
    WebViewHelper       webHelper;

    public HomeServiceFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_service_fragment;
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 自适应高度
            ViewUtils.setViewHeight(mViewStatusBarSpace, ViewUtils.getStatusBarHeight(context));
        }
        ThemeUtils.applyTheme(mViewStatusBarSpace);
    }

    @Override
    public void onVisible() {
        stopStatistics();
        showLoading();

        // With the default path, the URL is the front server host plus "/wx/userIndex.html";
        // ThemeUtils then adds auth parameters and ViewUtils adds the "schoPlatform" value 1.
        String url = ConfigManager.getString("V4M087", "wx/userIndex.html");
        url = ApiUrls.frontServerHost + "/" + url;
        url = ThemeUtils.appendAuthParams(url);
        url = ViewUtils.buildCookies(url, "schoPlatform", "1");

        webHelper = new WebViewHelper(getContext());
        mLayoutRoot.addView(webHelper.getLayout());
        // Cookies are set before loadUrl so the first request can carry them.
        webHelper.setCookies(url);
        webHelper.loadUrl(url);
        dismissLoading();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            stopStatistics();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // webHelper is null until the page first becomes visible, so earlier results are not
        // passed on.
        if (webHelper != null) {
            webHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the page never became visible, webHelper is null; the resulting exception, like any
        // failure while tearing down the web view, is caught and printed.
        try {
            mLayoutRoot.removeView(webHelper.getLayout());
            webHelper.removeAllViews();
            webHelper.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

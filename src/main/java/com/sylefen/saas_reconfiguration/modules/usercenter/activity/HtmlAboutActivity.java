/*
 * Shows an about page whose HTML is fetched from the server and rendered in a web view helper
 * added to the layout. Back navigation goes through the web history before closing the screen.
 * Four views share one click listener that drives a tap-sequence state machine; completing the
 * sequence switches the API server environment.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.net.callback.ResponseCallback;
import app.api.request.ApiRequests;
import app.api.request.ApiUrls;
import app.ui.base.SaasBaseActivity;
import app.util.log2.Logger;
import app.util2.ViewUtils;
import app.web.WebViewHelper;
import app.main.core.widget.TitleBar2;

/**
 * 关于
 */
public class HtmlAboutActivity extends SaasBaseActivity {

    @BindView(id = R.id.mWebViewContainer)
    public LinearLayout webViewContainer;
    @BindView(id = R.id.mV4_HeaderView_Dark)
    public V4_HeaderViewDark headerView;
    @BindView(id=R.id.mView1)
    public View view1;
    @BindView(id=R.id.mView2)
    public View view2;
    @BindView(id=R.id.mView3)
    public View view3;
    @BindView(id=R.id.mView4)
    public View view4;

    public WebViewHelper webHelper;

    @Override
    public void initListeners() {
        super.initListeners();

        this.headerView.initTitle(getString(R.string.html_about_activity_001), new TitleBar2.HeaderBackListener() {

            @Override
            public void onBack() {
                finish();
            }
        });

        // The helper's layout is inserted into the container here, so webHelper is already set
        // when onBackPressed uses it.
        webHelper = new WebViewHelper(context);
        webViewContainer.addView(webHelper.getLayout());

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(view);
            }
        };
        view1.setOnClickListener(onClickListener);
        view2.setOnClickListener(onClickListener);
        view3.setOnClickListener(onClickListener);
        view4.setOnClickListener(onClickListener);

        showLoading();
        ApiRequests.loadAboutHtml(new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // An empty response leaves the web view blank; otherwise the HTML is loaded with
                // no base URL.
                if(!ViewUtils.isEmptyText(result)) {
                    webHelper.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    /**
     * Time of the last view1 tap; the sequence must finish within two seconds of it.
     */
    public long lastClickTime2 = 0;
    /**
     * Sequence progress: 0 means none, and 1 to 3 mean view1 to view3 were tapped in order.
     */
    public int clickState;
    // tapping view1..view4 in order within two seconds triggers the hidden action
    private void handleClick(View view) {
        // A view1 tap always restarts the sequence, and out-of-order taps reset it to 0. Example:
        // view1 at 0 ms, then view2, view3 and view4 at 1500 ms fires the action; view4 at 2500 ms
        // does not, and the state resets in both cases.
        if (view == view1) {
            clickState = 1;
            lastClickTime2 = System.currentTimeMillis();
        } else if (view == view2) {
            if (clickState == 1) {
                clickState = 2;
            } else {
                clickState = 0;
            }
        } else if(view == view3){
            if (clickState == 2) {
                clickState = 3;
            } else {
                clickState = 0;
            }
        } else if(view == view4){
            if (clickState == 3) {
                if (System.currentTimeMillis() - lastClickTime2 < 2 * 1000) {
                    showEasterEgg();
                }
            }
            clickState = 0;
        }
    }

    private void showEasterEgg() {
        // After the switch, logging is turned on only when the front server host does not start
        // with https.
        ApiUrls.switchServerEnvironment();
        Logger.enabled = !ViewUtils.startsWith(ApiUrls.frontServerHost, "https");
        showToast(" (ง •_•)ง ");
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_about);
    }

    @Override
    public void onBackPressed() {
        // Back first steps back through the web view's history; the activity closes only when
        // there is nothing left to go back to.
        if (webHelper.goBack()) {
            return;
        }
        super.onBackPressed();
    }
}

/*
 * Hosts a web page in a fragment and hands loading, back navigation, lifecycle calls and activity
 * results to a web view proxy that is created on first use from the WebViewParam stored under the
 * "param" argument. onCreate reads that parameter and creates the proxy. onCreateView inflates the
 * layout, puts the web view into its container and registers the title bar views with the proxy.
 * onActivityCreated attaches helpers and loads the first URL. A load error shows a tap-to-reload
 * layout, and a flag read by onPageLoadComplete decides whether the page or the reload layout
 * stays visible. Full-screen custom views from the web chrome client replace the web container
 * with a video container until they are hidden.
 */
package com.pingan.course.module.openplatform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.log.Logger;
import webview.bridge.WebViewFragment;

import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pingan.course.module.openplatform.iweb.AbsZNWebViewProxy;
import com.pingan.course.module.openplatform.iweb.ZNWebViewProxy;
import com.pingan.course.module.openplatform.iweb.base.BaseWebViewFragment;
import com.pingan.course.module.openplatform.iweb.helper.CommonWebHelper;
import com.pingan.course.module.openplatform.iweb.helper.WebEventReportHelper;
import com.pingan.course.module.practicepartner.R;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public class ZNFragment extends BaseWebViewFragment
{
    private LinearLayout mReloadLayout;

    private LinearLayout mWebViewContainer;

    /**
     * Set when a load error is reported and cleared when the reload layout is tapped.
     * onPageLoadComplete reads it to keep the page hidden after a failed load.
     */
    private boolean isErrorReceived;

    /**
     * Holds a full-screen custom view while one is shown. It is assigned in registerView, so it is
     * null until the fragment's view has been created.
     */
    private LinearLayout mWebVideoContainer;

    public FrameLayout mRootView;

    /**
     * Callback from the latest onShowCustomView. It is non-null only while a custom view is shown,
     * and onBackPressed uses it to leave that mode.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Created on first use by getZNWebViewProxy and set back to null in onDestroy.
     */
    private AbsZNWebViewProxy mZNWebViewProxy;

    private WebViewParam mWebViewParam;

    private void initWebView()
    {
        getZNWebViewProxy();
    }

    static public ZNFragment newInstance(WebViewParam webViewParam)
    {
        return WebViewFragment.newZNFragment(webViewParam);
    }

    public int getLayoutId()
    {
        return R.layout.fragment_zn_webview;
    }


    public FrameLayout getRootView()
    {
        return mRootView;
    }

    /**
     * The proxy is built with whatever mWebViewParam holds at the first call, and this fragment is
     * registered as its page listener. The first call should therefore come after onCreate has
     * read the arguments, as initWebView does.
     */
    public AbsZNWebViewProxy getZNWebViewProxy()
    {
        if (mZNWebViewProxy == null)
        {
            mZNWebViewProxy = new ZNWebViewProxy(this, mWebViewParam, this);
            mZNWebViewProxy.setPageListener(this);
        }
        return mZNWebViewProxy;
    }

    @Override
    public void handleBackPressed(int model)
    {
        getZNWebViewProxy().realHandleBackPressed();
    }

    @Override
    public void handleError()
    {
        // Shows the reload layout. A tap reloads through the proxy and clears the error flag, so
        // the next completed load shows the page again.
        mReloadLayout.setVisibility(View.VISIBLE);
        mReloadLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getZNWebViewProxy().reload();
                isErrorReceived = false;
            }
        });
        showToastMsg($(R.string.network_error_page));
        // Setting the flag here makes the following onPageLoadComplete hide the web container
        // instead of showing it.
        isErrorReceived = true;
    }

    /**
     * Must run after onCreate, because the proxy and mWebViewParam are needed to insert the web
     * view and to set up the title bar.
     */
    public void initView(View root)
    {
        mRootView = (FrameLayout)root;
        mWebViewContainer = (LinearLayout) root.findViewById(R.id.webview_ll);

        mReloadLayout = (LinearLayout)root.findViewById(R.id.reload_ll);
        getZNWebViewProxy().addWebView(mWebViewContainer);

        registerView(root);
        CommonWebHelper.setTitleBar(getZNWebViewProxy(), mWebViewParam);
    }

    public void loadInitUrl()
    {
        getZNWebViewProxy().loadUrl(mWebViewParam.getUrl());
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getZNWebViewProxy().onActivityCreated(savedInstanceState);
        CommonWebHelper.registerSaveImageLongClick(getActivity(),getZNWebViewProxy().getWebView(), mWebViewParam);
        CommonWebHelper.showPanoramaWelcome(getActivity(),getZNWebViewProxy().getWebView(), mWebViewParam);
        // The first URL is loaded only after the proxy has received onActivityCreated and the
        // long-press image saving and panorama welcome helpers are attached to its web view.
        loadInitUrl();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        getZNWebViewProxy().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onBackPressed()
    {
        Logger.error(TAG, "onBackPressed ");
        // While a full-screen custom view is showing, back only tells the web chrome client to
        // hide it. Otherwise back navigation goes to the proxy. Either way the press is reported
        // as handled.
        if (mWebVideoContainer != null && mWebVideoContainer.getVisibility() == View.VISIBLE && customViewCallback != null)
        {
            Logger.error(TAG, "onBackPressed call onHideCustomView");
            customViewCallback.onCustomViewHidden();
        }
        else
        {
            Logger.error(TAG, "onBackPressed call handleBackPressed");
            handleBackPressed(1);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments there is no WebViewParam, so the fragment finishes instead of building
        // a proxy.
        if (getArguments() == null)
        {
            finish();
            return;
        }
        mWebViewParam = (WebViewParam) getArguments().getSerializable("param");

        // Special URL handling receives the parameter before initWebView passes it to the proxy.
        CommonWebHelper.specialUrlHandle(mWebViewParam,this.getBaseActivity());

        initWebView();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(getLayoutId(), container, false);
        initView(root);
        return root;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getZNWebViewProxy().onDestroy();
        // The field is cleared after the proxy is destroyed so that it no longer refers to the
        // destroyed instance.
        mZNWebViewProxy = null;
        cancelWaiting();
        WebEventReportHelper.reportInfoExit(mWebViewParam);
    }

    @Override
    public void onHideCustomView()
    {
        Logger.error(TAG, "onHideCustomView ");
        if (mWebViewContainer != null && mWebVideoContainer != null)
        {
            mWebViewContainer.setVisibility(View.VISIBLE);
            mWebVideoContainer.setVisibility(View.GONE);
            mWebVideoContainer.removeAllViews();
            customViewCallback = null;
        }
    }


    @Override
    public void onPageLoadComplete()
    {
        super.onPageLoadComplete();
        // After a failed load the container becomes INVISIBLE, which keeps its layout space, and
        // the reload layout stays up. After a successful load the reload layout and its click
        // listener are removed.
        mWebViewContainer.setVisibility(isErrorReceived ? View.INVISIBLE : View.VISIBLE);
        if (!isErrorReceived)
        {
            mReloadLayout.setVisibility(View.GONE);
            mReloadLayout.setOnClickListener(null);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getZNWebViewProxy().onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The proxy writes its state into outState before the superclass saves its own.
        getZNWebViewProxy().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback)
    {
        Logger.error(TAG, "onShowCustomView view=" + view);
        // Both containers exist only once the view has been created. Before that the custom view
        // is ignored and its callback is not stored.
        if (mWebViewContainer != null && mWebVideoContainer != null)
        {
            mWebViewContainer.setVisibility(View.GONE);
            mWebVideoContainer.setVisibility(View.VISIBLE);
            mWebVideoContainer.addView(view);
            customViewCallback = callback;
        }
    }

    /**
     * Looks up the title bar views and registers them with the proxy under string keys. It also
     * stores the video container that onShowCustomView and onHideCustomView use.
     */
    public void registerView(View root)
    {
        RelativeLayout titleLayout = (RelativeLayout)root.findViewById(R.id.title_layout);
        View titleTextLayout = root.findViewById(R.id.title_text_layout);
        Button titleLeftButton = (Button)root.findViewById(R.id.title_left_button);
        ImageView titleLeftCloseButton = (ImageView) root.findViewById(R.id.title_left_close_button);
        TextView titleTextView_1 = (TextView)root.findViewById(R.id.title_text1);
        TextView titleTextView_2 = (TextView)root.findViewById(R.id.title_text2);
        TextView titleTextView_3 = (TextView)root.findViewById(R.id.title_text3);
        ImageView imageView_1 = (ImageView) root.findViewById(R.id.title_image1);
        RoundedImageView roundImageView_1 = (RoundedImageView) root.findViewById(R.id.title_rounded_image1);
        Button titleRightButton = (Button)root.findViewById(R.id.title_right_button);
        ImageView leftBackButton = (ImageView) root.findViewById(R.id.left_back_button);

        mWebVideoContainer = (LinearLayout) root.findViewById(R.id.video__container_ll);
        AbsZNWebViewProxy proxy = getZNWebViewProxy();

        proxy.registerView("titleLayout", titleLayout);
        proxy.registerView("titleTextLayout", titleTextLayout);
        proxy.registerView("titleLeftButton", titleLeftButton);
        proxy.registerView("titleLeftCloseButton", titleLeftCloseButton);
        proxy.registerView("titleTextView_1", titleTextView_1);
        proxy.registerView("titleTextView_2", titleTextView_2);
        proxy.registerView("titleTextView_3", titleTextView_3);
        proxy.registerView("imageView_1", imageView_1);
        proxy.registerView("roundImageView_1", roundImageView_1);
    }
    public void reload()
    {
        // Skips the reload when the fragment is detached or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }
        getZNWebViewProxy().reload();
    }

    @Override
    public void startShare(View v)
    {
        WebViewType type = mWebViewParam.getType();
        String title = mWebViewParam.getTitle();
        String desc = mWebViewParam.getDesc();
        String id = mWebViewParam.getId();
        String url = mWebViewParam.getUrl();
        String thumUrl = mWebViewParam.getThumbUrl();
    }

}

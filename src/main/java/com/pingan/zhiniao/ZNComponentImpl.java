/*
 * Implements the shared component interface for this module. gotoWebview wraps a WebViewParam in a
 * WebFragment's arguments, hands the fragment over through the ButtonBackgroundHelper singleton
 * and starts DetailActivity. The two feature checks return what AuthController's singleton
 * reports. handleEvent does nothing with the events it receives.
 */
package com.pingan.zhiniao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.util.ButtonBackgroundHelper;
import app.webview.WebFragment;

import com.pingan.base.activity.DetailActivity;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.component.ZNComponent;
import com.pingan.component.event.ComponentEvent;
import com.pingan.course.module.auth.AuthController;

/**
 * Component公共模块实现类
 */
public class ZNComponentImpl implements ZNComponent {
    private static final String TAG = ZNComponentImpl.class.getName();

    @Override
    public void gotoWebview(Activity activity, WebViewParam param) {
        //通过DetailActivity打开WebFragment
        Bundle bundle = new Bundle();
        WebFragment webFragment = new WebFragment();
        // The fragment reads its WebViewParam back from this "param" key, so the key must match on
        // both sides.
        bundle.putSerializable("param",param);
        webFragment.setArguments(bundle);
        Intent intent = new Intent();
        intent.setClass(activity, DetailActivity.class);
        // DetailActivity gets only the fragment's hash code. The fragment itself is passed through
        // ButtonBackgroundHelper.INSTANCE, so it must be stored before startActivity.
        intent.putExtra("hash", webFragment.hashCode());
        ButtonBackgroundHelper helper;
        // Only reading INSTANCE happens under the class lock; the assignment to config after it is
        // not covered.
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = webFragment;
        activity.startActivity(intent);
    }

    @Override
    public boolean isRealNameVerifyEnable() {
        // Answers come straight from AuthController on every call, so nothing is cached here.
        return AuthController.getInstance().isRealNameVerifyEnable();
    }

    @Override
    public boolean isPracticeSuperviseEnable() {
        return AuthController.getInstance().isPracticeSuperviseEnable();
    }


    @Override
    public void handleEvent(ComponentEvent event) {


    }
}

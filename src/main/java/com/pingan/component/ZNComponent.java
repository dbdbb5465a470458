package com.pingan.component;

import android.app.Activity;

import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.component.event.ComponentEvent;

/**
 * 知鸟公共组件: 宿主 App 为练习等模块提供的能力(打开网页、功能开关、事件处理)。
 */
public interface ZNComponent {

    void gotoWebview(Activity activity, WebViewParam param);

    boolean isRealNameVerifyEnable();

    boolean isPracticeSuperviseEnable();

    void handleEvent(ComponentEvent event);
}

/*
 * Routes a scanned QR code string to a handler chosen by its prefix. contains reports whether the
 * code starts with one of the prefixes in sQRCodeList, which only holds CRCC-SCM. handle either
 * opens the text after a debug prefix as a page in a new fragment, or passes the whole code to
 * ZNBusinessProxy.handleQRCode, which it finds through ZNUtil by reflection. The context passed to
 * handle must be a BaseActivity for the two page-opening branches.
 */
package com.pingan.course.module.openplatform.common;

import android.content.Context;

import webview.bridge.WebViewFragment;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.bean.webview.WebViewBackType;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.course.module.openplatform.view.activity.ZNFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ZNQRCodeDispatch {
    private static final String QRCODE_ZHINIAO_DEBUG = "zhiniaoDebug:";// 调试用：临时打开页面
    private static final String QRCODE_TIEJIAN = "CRCC-SCM";
    private static final String QRCODE_ZHINIAO_EXAM_DEBUG = "zhiniaoDebugExam:";// 调试用：临时打开考试页面

    private static final String CLASS_ZNQRCODE_HANDLER = "com.pingan.course.module.openplatform.common.ZNBusinessProxy";
    private static final String METHOD_NAME = "handleQRCode";

    private static final ArrayList<String> sQRCodeList = new ArrayList<>();

    static {
        sQRCodeList.add(QRCODE_TIEJIAN);
    }

    /**
     * Only prefixes in sQRCodeList count, so debug codes give false here even though handle
     * accepts them. A null qrCode throws on startsWith.
     */
    public static boolean contains(String qrCode) {
        for (String code : sQRCodeList) {
            if (qrCode.startsWith(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefixes are checked in order and the first match wins; codes matching none are ignored.
     * zhiniaoDebugExam: does not start with zhiniaoDebug: because E, not a colon, follows
     * zhiniaoDebug, so exam debug codes fall through to the third branch.
     */
    public static void handle(String qrCode, Context context) {
        if (qrCode.startsWith(QRCODE_ZHINIAO_DEBUG)) {
            String[] arr = qrCode.split(QRCODE_ZHINIAO_DEBUG);
            String url = arr[1];
            WebViewParam webViewParam = new WebViewParam();
            webViewParam.setUrl(url);
            webViewParam.setBackType(WebViewBackType.BACKSPACE);
            webViewParam.setType(WebViewType.INFO);
            ZNFragment webViewFragment = ZNFragment.newInstance(webViewParam);
            // This cast throws ClassCastException if the context is not a BaseActivity.
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.PushFragmentToHW(webViewFragment, null, 0, false);

        } else if (qrCode.startsWith(QRCODE_TIEJIAN)) {
            // 通过反射加载业务处理类
            Class<?> clz = ZNUtil.getClass(CLASS_ZNQRCODE_HANDLER);
            // Either lookup can yield null. In that case nothing happens and no error is raised,
            // so the scan simply goes unhandled.
            if (clz != null) {
                // The method is matched by name and by the exact parameter types String then
                // Context, so handleQRCode must declare that signature.
                Method method = ZNUtil.getMethod(clz, METHOD_NAME, String.class, Context.class);
                if (method != null) {
                    Object[] args = new Object[]{qrCode, context};
                    // The whole code is passed on with its CRCC-SCM prefix still attached.
                    ZNUtil.invoke(clz, method, args);
                }
            }
        } else if (qrCode.startsWith(QRCODE_ZHINIAO_EXAM_DEBUG)) {

            String[] arr = qrCode.split(QRCODE_ZHINIAO_EXAM_DEBUG);
            String url = arr[1];
            WebViewParam webViewParam = new WebViewParam();
            // Unlike the plain debug branch, which uses INFO, ZNFragment and PushFragmentToHW,
            // exam debug pages use the EXAM type, a null title, WebViewFragment and
            // PushFragmentToDetails.
            webViewParam.setType(WebViewType.EXAM);
            webViewParam.setTitle(null);
            webViewParam.setUrl(url);
            webViewParam.setBackType(WebViewBackType.BACKSPACE);

            WebViewFragment webView = WebViewFragment.newInstance2(webViewParam);
            BaseActivity baseActivity = (BaseActivity) context;
            baseActivity.PushFragmentToDetails(webView);

        }
    }
}

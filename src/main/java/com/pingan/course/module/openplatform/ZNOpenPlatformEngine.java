/*
 * Keeps one process-wide engine that loads a bridge script from assets, creates web views and
 * stores business adapters for each view. createZNWebView runs initialize lazily, which turns the
 * asset into a javascript: URL in sLocalJS and may call a proxy class found by reflection; it then
 * builds a ZNWebViewImpl and records it in a shared group. Adapters live in a static map from each
 * web view to its own BusinessType-to-object map: the typed register methods fill it and the typed
 * getters read and cast from it. destroyZNWebView and removeAllZNWebView drop both adapters and
 * group entries.
 */
package com.pingan.course.module.openplatform;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.util.log.Logger;

import com.pingan.course.module.openplatform.business.BusinessType;
import com.pingan.course.module.openplatform.business.IAudio;
import com.pingan.course.module.openplatform.business.IComponent;
import com.pingan.course.module.openplatform.business.IHostHandler;
import com.pingan.course.module.openplatform.business.IImage;
import com.pingan.course.module.openplatform.business.INavigation;
import com.pingan.course.module.openplatform.business.INotification;
import com.pingan.course.module.openplatform.business.IPageRouter;
import com.pingan.course.module.openplatform.business.IQRCode;
import com.pingan.course.module.openplatform.business.IShare;
import com.pingan.course.module.openplatform.common.ZNUtil;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;
import com.pingan.course.module.openplatform.view.webview.ZNWebViewGroup;
import com.pingan.course.module.openplatform.view.webview.ZNWebViewImpl;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 开放平台引擎类
 * 1. 初始化开放平台
 * 2. 注册、移除各种业务的适配器
 * 3. 创建开放平台 WebView 对象
 * 4. 获取开放平台本地 JavaScript 代码
 */
public final class ZNOpenPlatformEngine {

    private static final String TAG = ZNOpenPlatformEngine.class.getSimpleName();
    private static final String LOCAL_JS_FILE = "WebViewJavascriptBridge.js";

    /*
     * 业务代理类，通过反射获取，可选
     */
    private static final String CLASS_ZNQRCODE_HANDLER = "com.pingan.course.module.openplatform.common.ZNBusinessProxy";
    private static final String METHOD_NAME = "initialize";

    /**
     * Created eagerly when the class loads; getInstance returns this same object every time.
     */
    public static final ZNOpenPlatformEngine sInstance = new ZNOpenPlatformEngine();

    /**
     * The outer map is concurrent; each inner HashMap holds at most one adapter per BusinessType
     * for its web view.
     */
    private static final ConcurrentHashMap<IZNWebView, HashMap<BusinessType, Object>> sBusinessReference = new ConcurrentHashMap<>();
    private static final ZNWebViewGroup sZNWebViewGroup = new ZNWebViewGroup();
    /**
     * Only initialize assigns this, so it is null until initialize has run and afterwards holds
     * the asset text prefixed with javascript:.
     */
    private static String sLocalJS;

    /**
     * Set at the start of initialize, so its body runs at most once, even if a later step of that
     * first run fails.
     */
    private boolean isInitialized;

    /**
     * 不提供对外的构造函数；
     *
     * 应通过 {@link ZNOpenPlatformEngine#getInstance()} 获得 ZNOpenPlatformEngine
     * 的单例实例。
     */
    private ZNOpenPlatformEngine() {
    }

    /**
     * Returns null for a null web view, a web view with no registrations, or a type never
     * registered for it; otherwise it returns the stored object uncast.
     */
    private Object getAdapter(IZNWebView webView, BusinessType businessType) {
        if (webView == null) {
            return null;
        }

        Object adapter = null;

        // Both containsKey checks come before get, so a missing web view or type yields null
        // instead of a NullPointerException on the inner map.
        if (sBusinessReference.containsKey(webView)) {
            HashMap<BusinessType, Object> reference = sBusinessReference.get(webView);
            if (reference.containsKey(businessType)) {
                adapter = reference.get(businessType);
            }
        }

        return adapter;
    }

    /**
     * 获取开放平台的单例实例
     *
     * @return 开放平台实例
     */
    public static ZNOpenPlatformEngine getInstance() {
        return sInstance;
    }

    /**
     * The first registration for a web view creates its inner map, and registering the same type
     * again replaces the earlier adapter. The web view must not be null, because ConcurrentHashMap
     * throws NullPointerException for a null key.
     */
    private void registerAdapter(IZNWebView webView, Object adapter, BusinessType businessType) {
        if (!sBusinessReference.containsKey(webView)) {
            HashMap<BusinessType, Object> reference = new HashMap<>();
            reference.put(businessType, adapter);
            sBusinessReference.put(webView, reference);
        } else {
            HashMap<BusinessType, Object> reference = sBusinessReference.get(webView);
            reference.put(businessType, adapter);
        }
    }

    /**
     * 创建开放平台 WebView
     *
     * @param context Android 上下文信息
     * @return 开放平台 WebView，本地 JS 为空时返回 null
     */
    public IZNWebView createZNWebView(Context context) {
        // The whole method holds the engine's lock, the same lock initialize takes, so concurrent
        // calls cannot interleave script loading with web view creation.
        synchronized (this) {
            if (TextUtils.isEmpty(sLocalJS)) {
                initialize(context);
            }

            // The script is checked again because initialize returns early once it has run, so it
            // may leave sLocalJS empty; in that case the method logs and returns null.
            if (!TextUtils.isEmpty(sLocalJS)) {
                ZNWebViewImpl webView;
                // This takes the lock the method already holds, so creating the view and adding it
                // to the group happen as one step.
                synchronized (this) {
                    // 创建界面
                    webView = new ZNWebViewImpl(context);
                    // 加入列表
                    sZNWebViewGroup.add(webView);
                }
                return webView;
            } else {
                Logger.error(TAG, "create ZNWebView failed : local js is null");
            }
        }

        return null;
    }

    /**
     * 移除 WebView 及其注册的适配器
     *
     * @param webView 开放平台 WebView
     */
    public void destroyZNWebView(IZNWebView webView) {
        // Removing a web view also forgets every adapter registered for it, so its getters return
        // null afterwards. A null argument makes ConcurrentHashMap.remove throw.
        sBusinessReference.remove(webView);
        sZNWebViewGroup.remove(webView);
    }

    /**
     * 获取音频业务的适配器
     *
     * @param webView 开放平台 WebView
     * @return 音频适配器
     */
    @Nullable
    public IAudio getAudioAdapter(IZNWebView webView) {
        IAudio adapter = null;
        Object object = getAdapter(webView, BusinessType.AUDIO);
        if (object != null) {
            adapter = (IAudio) object;
        }
        return adapter;
    }

    /**
     * 获取 IComponent 组件的适配器
     *
     * @param webView 开放平台 WebView
     * @return 相应适配器
     */
    @Nullable
    public IComponent getComponentAdapter(IZNWebView webView) {
        IComponent adapter = null;
        Object object = getAdapter(webView, BusinessType.COMPONENT);
        if (object != null) {
            // The cast matches because registerComponentAdapter, which accepts only IComponent, is
            // the only way this class stores an object under COMPONENT.
            adapter = (IComponent) object;
        }
        return adapter;
    }

    /**
     * 获取来自开放平台业务的回调适配器
     *
     * @param webView 开放平台 WebView
     * @return 回调适配器
     */
    @Nullable
    public IHostHandler getHostHandlerAdapter(IZNWebView webView) {
        IHostHandler adapter = null;
        Object object = getAdapter(webView, BusinessType.HOST_HANDLER);
        if (object != null) {
            adapter = (IHostHandler) object;
        }
        return adapter;
    }

    /**
     * 获取开放平台图片业务的适配器
     *
     * @param webView 开放平台 WebView
     * @return 图片适配器
     */
    @Nullable
    public IImage getImageAdapter(IZNWebView webView) {
        IImage adapter = null;
        Object object = getAdapter(webView, BusinessType.IMG);
        if (object != null) {
            adapter = (IImage) object;
        }
        return adapter;
    }

    /**
     * 获取本地 JavaScript 脚本内容
     *
     * @return JavaScript 脚本内容
     */
    public String getLocalJS() {
        // Null before initialize has run, since that is the only place sLocalJS is assigned.
        return sLocalJS;
    }

    /**
     * 获取导航相关操作的适配器
     *
     * @param webView 开放平台 WebView
     * @return 导航适配器
     */
    @Nullable
    public INavigation getNavigationAdapter(IZNWebView webView) {
        INavigation adapter = null;
        Object object = getAdapter(webView, BusinessType.NAVIGATION);
        if (object != null) {
            adapter = (INavigation) object;
        }
        return adapter;
    }

    /**
     * 获取通知相关操作的适配器
     *
     * @param webView 开放平台 WebView
     * @return 通知适配器
     */
    @Nullable
    public INotification getNotificationAdapter(IZNWebView webView) {
        INotification adapter = null;
        Object object = getAdapter(webView, BusinessType.NOTIFICATION);
        if (object != null) {
            adapter = (INotification) object;
        }
        return adapter;
    }

    /**
     * 获取页面路由相关操作的适配器
     *
     * @param webView 开放平台 WebView
     * @return 页面路由适配器
     */
    @Nullable
    public IPageRouter getPageRouterAdapter(IZNWebView webView) {
        IPageRouter adapter = null;
        Object object = getAdapter(webView, BusinessType.PAGE_ROUTER);
        if (object != null) {
            adapter = (IPageRouter) object;
        }
        return adapter;
    }

    /**
     * 获取二维码相关操作的适配器
     *
     * @param webView 开放平台 WebView
     * @return 二维码适配器
     */
    @Nullable
    public IQRCode getQRCodeAdapter(IZNWebView webView) {
        IQRCode adapter = null;
        Object object = getAdapter(webView, BusinessType.QRCODE);
        if (object != null) {
            adapter = (IQRCode) object;
        }
        return adapter;
    }

    /**
     * 获取分享业务的适配器
     *
     * @param webView 开放平台 WebView
     * @return 分享适配器
     */
    @Nullable
    public IShare getShareAdapter(IZNWebView webView) {
        IShare adapter = null;
        Object object = getAdapter(webView, BusinessType.SHARE);
        if (object != null) {
            adapter = (IShare) object;
        }
        return adapter;
    }

    /**
     * 初始化开放平台
     * <p>
     * 完成本地JavaScript脚本加载，初始化业务代理类
     *
     * @param context Android 上下文信息
     */
    public synchronized void initialize(Context context) {
        if (isInitialized) {
            return;
        }

        isInitialized = true;

        // 加载本地JavaScript脚本
        if (TextUtils.isEmpty(sLocalJS)) {
            // String.format always yields at least the javascript: prefix, so sLocalJS is
            // non-empty after this line whatever the asset read returns. For example, a script
            // body of f() becomes javascript:f().
            sLocalJS = String.format("javascript:%s", ZNUtil.assetFile2Str(context, LOCAL_JS_FILE));
        }

        // 通过反射初始化业务代理类（若存在）
        Class<?> aClass = ZNUtil.getClass(CLASS_ZNQRCODE_HANDLER);
        if (aClass != null) {
            Method method = ZNUtil.getMethod(aClass, METHOD_NAME, Context.class);
            if (method != null) {
                ZNUtil.invoke(aClass, method, context);
            }
        }
    }

    /**
     * 注册 IComponent 组件的具体业务实现，即适配器
     *
     * @param webView           开放平台 WebView
     * @param IComponentAdapter 适配器
     */
    public void registerComponentAdapter(IZNWebView webView, IComponent IComponentAdapter) {
        // Each register method passes a fixed BusinessType, so the matching getter finds the
        // adapter under the same key.
        registerAdapter(webView, IComponentAdapter, BusinessType.COMPONENT);
    }

    /**
     * 注册来自开放平台业务的回调实现，即适配器
     *
     * @param webView             开放平台 WebView
     * @param iHostHandlerAdapter 适配器
     */
    public void registerHostHandlerAdapter(IZNWebView webView, IHostHandler iHostHandlerAdapter) {
        registerAdapter(webView, iHostHandlerAdapter, BusinessType.HOST_HANDLER);
    }

    /**
     * 注册开放平台图片业务的具体业务实现，即适配器
     *
     * @param webView      开放平台 WebView
     * @param imageAdapter 适配器
     */
    public void registerImageAdapter(IZNWebView webView, IImage imageAdapter) {
        registerAdapter(webView, imageAdapter, BusinessType.IMG);
    }

    /**
     * 注册导航相关操作的具体业务实现，即适配器
     *
     * @param webView           开放平台 WebView
     * @param navigationAdapter 适配器
     */
    public void registerNavigationAdapter(IZNWebView webView, INavigation navigationAdapter) {
        registerAdapter(webView, navigationAdapter, BusinessType.NAVIGATION);
    }

    /**
     * 注册通知相关操作的具体业务实现，即适配器
     *
     * @param webView             开放平台 WebView
     * @param notificationAdapter 适配器
     */
    public void registerNotificationAdapter(IZNWebView webView, INotification notificationAdapter) {
        registerAdapter(webView, notificationAdapter, BusinessType.NOTIFICATION);
    }

    /**
     * 注册页面路由相关操作的具体业务实现，即适配器
     *
     * @param webView             开放平台 WebView
     * @param IPageRouterAdapter 适配器
     */
    public void registerPageRouterAdapter(IZNWebView webView, IPageRouter IPageRouterAdapter) {
        registerAdapter(webView, IPageRouterAdapter, BusinessType.PAGE_ROUTER);
    }

    /**
     * 注册二维码相关操作的具体业务实现，即适配器
     *
     * @param webView         开放平台 WebView
     * @param IQRCodeAdapter 二维码适配器
     */
    public void registerQRCodeAdapter(IZNWebView webView, IQRCode IQRCodeAdapter) {
        registerAdapter(webView, IQRCodeAdapter, BusinessType.QRCODE);
    }

    /**
     * 注册分享业务的具体业务实现，即适配器
     *
     * @param webView        开放平台 WebView
     * @param IShareAdapter 分享适配器
     */
    public void registerShareAdapter(IZNWebView webView, IShare IShareAdapter) {
        registerAdapter(webView, IShareAdapter, BusinessType.SHARE);
    }

    /**
     * 移除所有 WebView
     */
    public void removeAllZNWebView() {
        // Both stores are static, so this clears adapters and web views for the whole process, not
        // just for one caller.
        sBusinessReference.clear();
        sZNWebViewGroup.removeAll();
    }
}

/*
 * Resolves service interfaces to implementations by reflection. createService looks the interface
 * up in serviceClasses, then loads and instantiates the named class. If that yields nothing and
 * fallback is requested, it wraps the interface in a dynamic proxy driven by
 * UnsupportedInvocationHandler. Each typed getter requests the fallback, so it returns an object
 * even when nothing is registered.
 */
package app.login;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.log.Logger;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ServiceManager {
    public static final ServiceManager INSTANCE = new ServiceManager();
    public static final Bundle unsupportedResult = new Bundle();

    static {
        unsupportedResult.putInt("return_code", 1);
        unsupportedResult.putString("return_msg", "该功能暂不支持");
    }

    /**
     * Maps each service interface to a fully qualified class name; createService can return a real
     * implementation only for interfaces with an entry here.
     */
    public static final Map<Class<? extends BaseService>, String> serviceClasses = new HashMap();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public VerifyService getVerifyService() {
        return createService(null, VerifyService.class, true);
    }


    // Falls back to a proxy that reports the feature as unsupported when no implementation is registered
    public <T extends BaseService> T createService(ClassLoader classLoader, @NonNull Class<T> clazz, boolean useProxyFallback) {
        Class serviceClass = null;
        String className = serviceClasses.get(clazz);
        try {
            // An absent or empty name skips loading, and a Class.forName failure is logged and
            // treated the same way.
            if (!TextUtils.isEmpty(className)) {
                serviceClass = Class.forName(className);
            }
        } catch (Throwable e) {
            Logger.logThrowable(e);
        }
        T service;
        if (serviceClass != null) {
            Object instance;
            try {
                instance = serviceClass.newInstance();
            } catch (Throwable e) {
                Logger.logThrowable(e);
                instance = null;
            }
            // A registered class that does not implement BaseService makes this cast throw
            // ClassCastException to the caller; only lookup and construction failures are caught.
            service = (T) (BaseService) instance;
        } else {
            service = null;
        }
        // With useProxyFallback false, a missing or failing implementation yields null.
        if (service == null && useProxyFallback) {
            Object proxy = null;
            try {
                proxy = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{clazz}, new UnsupportedInvocationHandler(this));
            } catch (Throwable e) {
                Logger.logThrowable(e);
            }
            service = (T) (BaseService) proxy;
        }
        return service;
    }


    public LoginService getLoginService() {
        return createService(null, LoginService.class, true);
    }

    public ShareService getShareService() {
        return createService(null, ShareService.class, true);
    }
}

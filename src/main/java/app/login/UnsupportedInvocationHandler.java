package app.login;

import app.util.ViewUtils;

import com.pingan.base.ZNApplication;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Backs proxy services: every call shows an unsupported-feature toast and returns null.
 */
public class UnsupportedInvocationHandler implements InvocationHandler {

    public UnsupportedInvocationHandler(ServiceManager serviceManager) {
    }

    @Override
    public Object invoke(Object object, Method method, Object[] objects) throws Throwable {
        ViewUtils.showToastWithGravity(ZNApplication.appContext, "该功能暂不支持", 80, 0);
        // Null is returned for every method, so a proxied method with a primitive return type
        // throws when unboxed.
        return null;
    }

}

/*
 * Backs ServiceManager's fallback proxies: each interface call shows a short toast at the bottom
 * of the screen and returns a default value. Object methods act on identity and show no toast.
 */
package app.login;

import android.view.Gravity;
import android.widget.Toast;

import app.util.ViewUtils;

import com.pingan.base.ZNApplication;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class UnsupportedInvocationHandler implements InvocationHandler {

    public UnsupportedInvocationHandler(ServiceManager serviceManager) {
    }

    @Override
    public Object invoke(Object object, Method method, Object[] objects) throws Throwable {
        // Handled first so that comparing, hashing or printing the proxy, for example as a map key
        // or in a log, never raises the toast.
        if (method.getDeclaringClass() == Object.class) {
            String name = method.getName();
            if ("equals".equals(name)) {
                return object == objects[0];
            }
            if ("hashCode".equals(name)) {
                return System.identityHashCode(object);
            }
            return getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(object));
        }
        ViewUtils.showToastWithGravity(ZNApplication.appContext, "该功能暂不支持", Gravity.BOTTOM, Toast.LENGTH_SHORT);
        // Primitive return types get their default value; every other method returns null.
        Class<?> returnType = method.getReturnType();
        if (returnType.isPrimitive() && returnType != void.class) {
            // A one-element array of the primitive type holds its zero value, so int gives 0 and
            // boolean gives false.
            return Array.get(Array.newInstance(returnType, 1), 0);
        }
        return null;
    }

}

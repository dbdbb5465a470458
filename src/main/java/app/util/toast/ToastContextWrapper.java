package app.util.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Context put under a toast's view: the window manager it hands out adds the toast window but
 * swallows WindowManager.BadTokenException, thrown when the toast's window token has already gone
 * (the toast came too late after its host was closed); such a toast is just not shown.
 */
public class ToastContextWrapper extends ContextWrapper {
    public final Toast toast;

    public ToastContextWrapper(Context base, Toast toast) {
        super(base);
        this.toast = toast;
    }

    @Override
    public Context getApplicationContext() {
        return new SafeWindowContext(getBaseContext().getApplicationContext());
    }

    public static class SafeWindowContext extends ContextWrapper {

        public SafeWindowContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            final Object service = super.getSystemService(name);
            if (!Context.WINDOW_SERVICE.equals(name) || !(service instanceof WindowManager)) {
                return service;
            }
            return Proxy.newProxyInstance(WindowManager.class.getClassLoader(),
                    new Class<?>[]{WindowManager.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            try {
                                return method.invoke(service, args);
                            } catch (InvocationTargetException e) {
                                if ("addView".equals(method.getName())
                                        && e.getCause() instanceof WindowManager.BadTokenException) {
                                    // The toast's window token is gone: nothing to show it in.
                                    return null;
                                }
                                throw e.getCause();
                            }
                        }
                    });
        }
    }
}

package h.i.a.a;

import android.app.Application;

/**
 * Stand-in for an outside SDK that the app starts first in SaasApplication.initSdks() and that the
 * survey could not identify (its name is minified and nothing else calls it). It keeps the application
 * it was started with; it does no other work.
 */
public final class a_2 {
    private static Application application;

    private a_2() {
    }

    public static void a(Application app) {
        application = app;
    }
}

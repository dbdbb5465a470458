package app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.api.request.ApiUrls;
import app.api.request.ServerConfig;
import app.click.ClickGuard;
import app.session.UserSession;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/** Tests' access to stubs/server: starts it on the sample data, points the app's hosts at it, signs in. */
public final class TestBackend {
    private TestBackend() {
    }

    public static BackendServer start() throws Exception {
        return use(BackendServer.start("stubs/server/sample-data.json", 0));
    }

    /** Points the app's hosts at the given (started) server and clears what an earlier test left. */
    public static BackendServer use(BackendServer server) {
        System.setProperty(ServerConfig.LOCAL_SERVER_PROPERTY, server.getUrl());
        ApiUrls.switchServerEnvironment();
        ToastUtils.loadingDialog = null; // an earlier test's loading dialog (statics outlive a test)
        Utils.init(RuntimeEnvironment.getApplication()); // not an earlier test's app (and its prefs)
        // Robolectric's clock restarts each test: an earlier test's last click would make the next one "too fast"
        ClickGuard.lastClickTime = 0;
        app.util.ViewUtils.lastToastTime = 0; // and its last toast would drop the next one's
        try {
            Field lastClick = app.util2.ViewUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
            Field paths = FileProvider.class.getDeclaredField("sCache"); // an earlier test's app folders
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /** Saves the sample user's sign-in answer the way a sign-in does. */
    public static void signIn(BackendServer server) {
        UserSession.saveLoginInfo(server.get("/front/login/unp").toString());
    }

    /** Runs the main looper until done holds (requests answer on other threads), for at most 5 s. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** A test whose cases start signed in on the sample data, with a plain activity (home) to open screens from. */
    public abstract static class SignedInTest {
        protected BackendServer server; // a case may replace it; the one there at the end is stopped
        protected Activity home;

        @Before
        public void startSignedIn() throws Exception {
            server = TestBackend.start();
            signIn(server);
            home = Robolectric.buildActivity(Activity.class).setup().get();
        }

        @After
        public void stopServer() {
            server.stop();
        }
    }

    /** Whether a screen's view is on screen with a height above 0 in the default window (not hidden or squeezed out). */
    public static boolean shown(android.view.View view) {
        return view != null && view.isShown() && view.getHeight() > 0;
    }

    /** A screen's non-public field, for tests that read what it holds. */
    public static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

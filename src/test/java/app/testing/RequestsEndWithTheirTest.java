package app.testing;

import android.os.Looper;

import com.lidroid.xutils.HttpUtils;
import com.pingan.common.core.http.core.HttpCore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import app.api.request.ApiRequests;
import app.ui.base.download.DownloadHelper;
import app.upload.task.UploadHttpClient;

/**
 * A test's requests end with it, whatever its class: before the next test's set-up resets the main looper (and then
 * idles it), the calls still on their way are cancelled and waited for, so that what they post (an answer, or an
 * error once their server stopped) goes with that reset instead of running in the next test. Named for every run in
 * META-INF/services.
 */
public class RequestsEndWithTheirTest implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        if (Looper.getMainLooper() == null) {
            return; // the first test of its sandbox: no earlier requests
        }
        // the clients the app's requests go through (UploadHttpClient's keeps the dispatcher of the HttpCore client it
        // was built from, which HttpCore.initialize replaces); one built per call (ApiRequests.executeSync's download,
        // NetworkSpeedUtil's) is waited for through its OkHttp thread
        List<Dispatcher> clients = new ArrayList<>();
        add(clients, ApiRequests.api == null ? null : TestBackend.field(ApiRequests.api, "client"));
        add(clients, TestBackend.field(HttpCore.getInstance(), "okHttpClient"));
        add(clients, UploadHttpClient.Holder.INSTANCE.client);
        add(clients, staticField(HttpUtils.class, "CLIENT"));
        Object downloads = staticField(DownloadHelper.class, "manager");
        add(clients, downloads == null ? null : TestBackend.field(downloads, "client"));
        boolean ended = false; // whether calls of an earlier test were still on their way
        for (Dispatcher dispatcher : clients) {
            ended |= dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
            dispatcher.cancelAll();
        }
        for (int i = 0; i < 250 && busy(clients); i++) {
            ended = true;
            sleep(20);
        }
        if (busy(clients)) {
            throw new IllegalStateException("an earlier test's requests did not end in 5 s");
        }
        if (ended) {
            sleep(50); // a synchronous call's thread (RxJava's, a download's) hands its error on just after the call ends
        }
    }

    /** A call is on its way, or an OkHttp thread runs one (any client's: OkHttp names the thread after the url). */
    private static boolean busy(List<Dispatcher> clients) {
        for (Dispatcher dispatcher : clients) {
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
                return true;
            }
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    private static void add(List<Dispatcher> clients, Object client) {
        if (client != null && !clients.contains(((OkHttpClient) client).dispatcher())) {
            clients.add(((OkHttpClient) client).dispatcher());
        }
    }

    private static Object staticField(Class<?> owner, String name) {
        try {
            Field f = owner.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

package com.sylefen.saas_reconfiguration.modules.usercenter_download.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.common.core.download.DownloadParam;
import com.sun.net.httpserver.HttpServer;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import app.testing.TestBackend;
import app.ui.base.download.DownloadTask;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import app.ui.dialog2.ConfirmDialog;
import app.util2.DbManager;
import server.BackendServer;

/** Courses download for offline study; the offline list shows them and opens a finished one. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCoursesTest {
    private BackendServer server;
    private HttpServer files;
    private String filesUrl;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        DbManager.db = null; // the xUtils db of an earlier test's application is gone
        // The courses' files: 3000 bytes under /res/, anything else is missing.
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", exchange -> {
            byte[] body = new byte[3000];
            boolean found = exchange.getRequestURI().getPath().startsWith("/res/");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) exchange.getResponseBody().write(body);
            exchange.close();
        });
        files.start();
        filesUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + files.getAddress().getPort();
    }

    @After
    public void stop() {
        files.stop(0);
        server.stop();
    }

    private static CourseVo course(String id, String title, String url) {
        JsonObject course = new JsonObject();
        course.addProperty("courseId", id);
        course.addProperty("title", title);
        course.addProperty("resUrl", url);
        return new Gson().fromJson(course, CourseVo.class);
    }

    @Test
    public void downloadCoursesThenOpenOffline() throws Exception {
        DownloadService.DownloadBinder binder = Robolectric.buildService(DownloadService.class).create().get().binder;
        final AtomicInteger done = new AtomicInteger();
        DownloadTask.Listener listener = new DownloadTask.Listener() {
            public void onSuccess(DownloadItem item) { done.incrementAndGet(); }
            public void onFailure(DownloadItem item) { done.incrementAndGet(); }
            public void onProgress(DownloadItem item, long current, long total) { }
            public void onCancel(DownloadItem item) { }
        };
        DownloadItem first = binder.download(course("5001", "高效沟通技巧", filesUrl + "/res/5001.pdf"), listener);
        assertTrue(binder.download(course("5002", "时间管理实战", filesUrl + "/res/5002.mp4"), listener) != null);
        // Mistakes the service checks: no file address, an id that is no number, the same course again.
        assertNull(binder.download(course("5003", "无资源课程", ""), listener));
        assertNull(binder.download(course("第五课", "编号错误", filesUrl + "/res/x.pdf"), listener));
        assertNull(binder.download(course("5001", "高效沟通技巧", filesUrl + "/res/5001.pdf"), listener));
        // A file the server does not have fails.
        binder.download(course("5004", "已下架课程", filesUrl + "/gone/5004.pdf"), listener);
        assertTrue(TestBackend.idleUntil(() -> done.get() == 3));
        assertEquals(3000, new File(first.getFilePath()).length());

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadActivity.launch(home);
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(3, list.rows.size());
        assertTrue(TestBackend.shown(list.listView));
        View done5001 = null, failed = null;
        for (int i = 0; i < 3; i++) {
            View row = list.adapter.getView(i, null, list.listView);
            String title = ((TextView) row.findViewById(R.id.mTvTitle)).getText().toString();
            String state = ((TextView) row.findViewById(R.id.mTvState)).getText().toString();
            if (title.equals("高效沟通技巧")) { done5001 = row; assertEquals(list.getString(R.string.download_activity_003), state); }
            if (title.equals("已下架课程")) { failed = row; assertEquals(list.getString(R.string.download_activity_005), state); }
        }
        failed.performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        done5001.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(5001L, open.getLongExtra("courseId", 0));
        // A long press deletes a download after confirming.
        failed.performLongClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).listener.onSure(false);
        assertEquals(2, list.rows.size());
        assertEquals(2, DownloadActivity.queryDownloads().size());
    }

    @Test
    public void cancelledDownloadIsListedAsCancelled() throws Exception {
        DownloadService.DownloadBinder binder = Robolectric.buildService(DownloadService.class).create().get().binder;
        final AtomicInteger cancelled = new AtomicInteger();
        binder.download(course("5001", "高效沟通技巧", filesUrl + "/res/5001.pdf"), new DownloadTask.Listener() {
            public void onSuccess(DownloadItem item) { }
            public void onFailure(DownloadItem item) { }
            public void onProgress(DownloadItem item, long current, long total) { }
            public void onCancel(DownloadItem item) { cancelled.incrementAndGet(); }
        });
        binder.cancel(5001L);
        assertTrue(TestBackend.idleUntil(() -> cancelled.get() == 1));
        assertEquals(DownloadService.STATE_CANCELLED, DownloadActivity.queryDownloads().get(0).getState());
    }

    @Test
    public void pausingTheEarlierOfTwoPracticeDownloadsStopsThatOne() throws Exception {
        CountDownLatch release = new CountDownLatch(1); // both files are held back until the pause
        files.createContext("/slow/", exchange -> {
            try { release.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            exchange.sendResponseHeaders(200, 3000);
            exchange.getResponseBody().write(new byte[3000]);
            exchange.close();
        });
        List<String> done = new ArrayList<>();
        Function<String, DownloadNotifier> told = name -> new DownloadNotifier() {
            public void onStart() { }
            public void onLoading(long total, long current, int kbps) { }
            public void onSuccess(File file) { done.add(name); }
            public void onPause() { }
            public void onFail() { }
        };
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        app.media.DownloadTask downloader = new app.media.DownloadTask();
        downloader.start(new DownloadParam(filesUrl + "/slow/robot.zip", dir + "/robot.zip", told.apply("robot")));
        downloader.start(new DownloadParam(filesUrl + "/slow/model.bin", dir + "/model.bin", told.apply("model")));
        downloader.pause(filesUrl + "/slow/robot.zip", dir + "/robot.zip");
        release.countDown();
        assertTrue(TestBackend.idleUntil(() -> !done.isEmpty()));
        assertEquals(Arrays.asList("model"), done);
    }
}

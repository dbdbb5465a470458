package com.pingan.course.module.openplatform.task.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ConsoleMessage;

import com.pingan.base.activity.DetailActivity;
import com.pingan.course.module.openplatform.common.ZNQRCodeDispatch;
import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;

import app.core.common.ui.share.ShareDialog;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import app.util2.FileUtils;
import server.BackendServer;
import webview.bridge.WebViewFragment;

/** A web page shares a link, a poster and a picture through the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 7, 7};
    private BackendServer server;
    private HttpServer pictures; // the cards' picture host
    private DetailActivity host;
    private android.webkit.WebView view;

    @Before
    public void openPage() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        DetailActivity caller = Robolectric.buildActivity(DetailActivity.class).setup().get();
        ZNQRCodeDispatch.handle("zhiniaoDebugExam:" + server.getUrl() + "/h5/rank.html", caller);
        host = Robolectric.buildActivity(DetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        view = (android.webkit.WebView) ((WebViewFragment) host.fragment).getZNWebViewProxy().getWebView().getView();
        pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/card.png", exchange -> {
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(PNG);
            }
        });
        pictures.start();
    }

    private String cardUrl() {
        return "http://127.0.0.1:" + pictures.getAddress().getPort() + "/card.png";
    }

    /** The picture the system share sheet was handed, read back through the app's file provider. */
    private byte[] sharedPicture() throws Exception {
        assertTrue(TestBackend.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent sent = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        return host.getContentResolver().openInputStream(uri).readAllBytes();
    }

    private boolean savedToGallery() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())
                        && i.getData().getPath().startsWith(FileUtils.getCameraDir(host)));
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading(); // the page's loading dialog is static; it must not outlive this test's window
        server.stop();
        pictures.stop(0);
    }

    private void pageCalls(String handler, String data, String callbackId) throws Exception {
        String queue = "[{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"successCallbackId\":\""
                + callbackId + "\",\"failCallbackId\":\"fail_" + callbackId + "\"}]";
        shadowOf(view).getWebChromeClient().onConsoleMessage(new ConsoleMessage(
                "zhiniao://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"), "rank.html", 1, ConsoleMessage.MessageLevel.LOG));
        TestBackend.idleUntil(() -> true);
    }

    @Test
    public void linkAndPosterSharesOpenTheSheetAndAnswerThePage() throws Exception {
        String link = server.getUrl() + "/h5/rank.html?id=3";
        pageCalls("znShare", "{\"type\":0,\"url\":\"" + link + "\",\"title\":\"我的学习排行\",\"content\":\"本月学习时长第3名\"}", "cb_share");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        sheet.findViewById(R.id.mLayoutShareLink).performClick();
        TestBackend.idleUntil(() -> !sheet.isShowing());
        Intent chooser = shadowOf(host).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("我的学习排行\n本月学习时长第3名\n" + link, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("cb_share"));

        pageCalls("znShowSharePoster", "{\"url\":\"" + link + "\",\"title\":\"年度学习报告\",\"introduction\":\"累计学习120小时\"}", "cb_poster");
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster != sheet && poster.isShowing());
        poster.cancel();
        TestBackend.idleUntil(() -> !poster.isShowing());
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("fail_cb_poster"));
    }

    @Test
    public void pictureShareFetchesThePictureSharesItAsAnImageAndSavesItWhenAsked() throws Exception {
        pageCalls("znSharePic", "{\"shareWay\":9,\"type\":3,\"needSave\":0,\"cardUrl\":\"" + cardUrl() + "\"}", "cb_bad");
        TestBackend.idleUntil(() -> true);
        assertTrue(shadowOf(host).peekNextStartedActivity() == null);

        pageCalls("znSharePic", "{\"shareWay\":0,\"type\":3,\"needSave\":0,\"cardUrl\":\"" + cardUrl() + "\"}", "cb_pic");
        assertArrayEquals(PNG, sharedPicture());
        assertFalse(savedToGallery());
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("cb_pic"));
        assertFalse(shadowOf(view).getLastLoadedUrl().contains("cb_bad"));

        pageCalls("znSharePic", "{\"shareWay\":2,\"type\":3,\"needSave\":1,\"cardUrl\":\"" + cardUrl() + "\"}", "cb_save");
        assertArrayEquals(PNG, sharedPicture());
        assertTrue(savedToGallery());
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("cb_save"));

        // a picture that can't be had: the page hears of the failure
        pageCalls("znSharePic", "{\"shareWay\":0,\"type\":3,\"needSave\":0,\"cardUrl\":\"" + cardUrl().replace("card", "none") + "\"}", "cb_gone");
        assertTrue(TestBackend.idleUntil(() -> shadowOf(view).getLastLoadedUrl().contains("fail_cb_gone")));
    }

    @Test
    public void generatedCardPictureIsSharedAndAnswersThePage() throws Exception {
        pageCalls("znSharePic", "{\"shareWay\":100,\"type\":5,\"needSave\":0,\"cardUrl\":\"" + cardUrl() + "\",\"params\":{\"title\":\"成长记录\","
                + "\"content\":\"连续学习30天\",\"name\":\"张三\",\"date\":\"2026-12-14\"}}", "cb_card");
        assertArrayEquals(PNG, sharedPicture());
        assertTrue(TestBackend.idleUntil(() -> shadowOf(view).getLastLoadedUrl().contains("cb_card")));
    }
}

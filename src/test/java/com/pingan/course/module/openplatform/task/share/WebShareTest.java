package com.pingan.course.module.openplatform.task.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import app.core.common.ui.share.ShareDialog;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;
import webview.bridge.WebViewFragment;

/** J74: a web page shares a link, a poster and a picture through the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest {
    private BackendServer server;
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
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading(); // the page's loading dialog is static; it must not outlive this test's window
        server.stop();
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
    public void pictureShareOnAChannelButNotOnAnUnknownWay() throws Exception {
        pageCalls("znSharePic", "{\"shareWay\":9,\"type\":3,\"needSave\":0,\"cardUrl\":\"" + server.getUrl() + "/img/card.png\"}", "cb_bad");
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        pageCalls("znSharePic", "{\"shareWay\":0,\"type\":3,\"needSave\":1,\"cardUrl\":\"" + server.getUrl() + "/img/card.png\"}", "cb_pic");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        assertFalse(shadowOf(view).getLastLoadedUrl() != null && shadowOf(view).getLastLoadedUrl().contains("cb_bad"));
    }
}

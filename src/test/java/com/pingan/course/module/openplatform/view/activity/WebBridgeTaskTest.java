package com.pingan.course.module.openplatform.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.ConsoleMessage;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.base.activity.DetailActivity;
import com.pingan.course.module.openplatform.common.ZNQRCodeDispatch;
import com.pingan.course.module.practicepartner.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;

import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import app.ui.base.JsBridge;
import app.web.WebParams;
import server.BackendServer;
import webview.bridge.WebViewFragment;

/** J73: an H5 page calls native tasks by name through the JS bridges and gets the answers back. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTaskTest {
    private BackendServer server;
    private DetailActivity caller;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        caller = Robolectric.buildActivity(DetailActivity.class).setup().get();
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading(); // the page's loading dialog is static; it must not outlive this test's window
        server.stop();
    }

    /** Opens the exam page the way a scanned debug code does and returns its web view's system view. */
    private android.webkit.WebView openPage(WebViewFragment[] out) {
        ZNQRCodeDispatch.handle("zhiniaoDebugExam:" + server.getUrl() + "/h5/exam.html", caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        DetailActivity host = Robolectric.buildActivity(DetailActivity.class, next).setup().get();
        out[0] = (WebViewFragment) host.fragment;
        return (android.webkit.WebView) out[0].getZNWebViewProxy().getWebView().getView();
    }

    /** What the page's bridge script logs when its queue holds calls. */
    private static void pageSends(android.webkit.WebView view, String queue) throws Exception {
        String message = "zhiniao://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8");
        shadowOf(view).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage(message, "exam.html", 1, ConsoleMessage.MessageLevel.LOG));
        TestBackend.idleUntil(() -> true);
    }

    @Test
    public void pageCallsTasksByNameAndGetsAnswers() throws Exception {
        WebViewFragment[] fragment = new WebViewFragment[1];
        android.webkit.WebView view = openPage(fragment);

        pageSends(view, "[{\"handlerName\":\"znSetNaviTitle\",\"data\":{\"title\":\"安全生产知识考试\"},\"successCallbackId\":\"cb_title\"}]");
        TextView title = fragment[0].getView().findViewById(R.id.title_text1);
        assertEquals("安全生产知识考试", title.getText().toString());
        String answer = shadowOf(view).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative(") && answer.contains("cb_title"));

        pageSends(view, "[{\"handlerName\":\"znShowPrompt\",\"data\":{\"title\":\"填写所属机构\",\"hint\":\"机构名称\","
                + "\"confirmBtnName\":\"确定\",\"cancelBtnName\":\"取消\"},\"successCallbackId\":\"cb_prompt\"}]");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ReflectionHelpers.getField(prompt, "mEditText")).setText("华南分公司");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> true);
        answer = shadowOf(view).getLastLoadedUrl();
        assertTrue(answer, answer.contains("cb_prompt") && answer.contains("华南分公司"));

        pageSends(view, "[{\"handlerName\":\"znLearnBeforeAuth\",\"data\":{\"isRealNameVerify\":\"1\"},"
                + "\"successCallbackId\":\"cb_auth\"}]");
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("cb_auth"));
    }

    @Test
    public void unknownTaskNameOrBadQueueGetsNoAnswer() throws Exception {
        android.webkit.WebView view = openPage(new WebViewFragment[1]);
        String before = shadowOf(view).getLastLoadedUrl();

        pageSends(view, "[{\"handlerName\":\"znNoSuchTask\",\"data\":{},\"successCallbackId\":\"cb_x\"}]");
        pageSends(view, "[{\"handlerName\":");
        assertEquals(before, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void schoObjShowsPageImagesInTheViewer() throws Exception {
        WebParams params = new WebParams(server.getUrl() + "/h5/report.html");
        WebActivity.start(caller, params);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        JsBridge schoObj = (JsBridge) shadowOf(web.webViewHelper.webView).getJavascriptInterface("SchoObj");

        schoObj.showImage("", true);
        assertNull(shadowOf(web).getNextStartedActivity());

        schoObj.showImageList(new String[]{server.getUrl() + "/img/a.jpg", server.getUrl() + "/img/b.jpg"}, 1, true);
        TestBackend.idleUntil(() -> true);
        Intent viewer = shadowOf(web).getNextStartedActivity();
        assertNotNull(viewer);
        PictureViewerActivity.PictureViewerConfig config =
                (PictureViewerActivity.PictureViewerConfig) viewer.getSerializableExtra("config");
        assertEquals(2, config.imagePaths.size());
        assertEquals(1, config.startIndex);
    }
}

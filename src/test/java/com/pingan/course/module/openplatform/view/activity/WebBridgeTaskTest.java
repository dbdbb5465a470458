package com.pingan.course.module.openplatform.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.base.activity.DetailActivity;
import com.pingan.course.module.openplatform.common.ZNQRCodeDispatch;
import com.pingan.course.module.openplatform.iweb.helper.CommonWebHelper;
import com.pingan.course.module.practicepartner.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.ScanQRCodeActivity;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;

import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import app.ui.base.JsBridge;
import app.ui.dialog2.ConfirmDialog;
import app.web.WebParams;
import server.BackendServer;
import webview.bridge.WebViewFragment;

/** An H5 page calls native tasks by name through the JS bridges and gets the answers back. */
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
        // the page's X5 view fills the room below the title bar (the system view in it stays 0x0 here:
        // Robolectric's WebView shadow never sets a WebView's frame, whatever the layout)
        assertTrue(TestBackend.shown((View) view.getParent()));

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
    public void alertConfirmAndAwardShowTheAppsDialogAndAnswerThroughItsButtons() throws Exception {
        android.webkit.WebView view = openPage(new WebViewFragment[1]);

        pageSends(view, "[{\"handlerName\":\"znShowAlert\",\"data\":{\"title\":\"提示\",\"message\":\"考试时间已到，试卷已自动提交\","
                + "\"buttonName\":\"知道了\"},\"successCallbackId\":\"cb_alert\"}]");
        ConfirmDialog alert = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("考试时间已到，试卷已自动提交", alert.content);
        assertFalse(String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("cb_alert"));
        alert.findViewById(R.id.mTvSureBig).performClick();
        TestBackend.idleUntil(() -> true);
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("cb_alert"));

        pageSends(view, "[{\"handlerName\":\"znShowConfirm\",\"data\":{\"title\":\"交卷\",\"message\":\"还有3题未作答，确定交卷吗？\","
                + "\"confirmBtnName\":\"交卷\",\"cancelBtnName\":\"继续答题\"},\"successCallbackId\":\"cb_confirm\"}]");
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("继续答题", ((TextView) confirm.findViewById(R.id.mTvCancel)).getText().toString());
        confirm.findViewById(R.id.mTvCancel).performClick();
        TestBackend.idleUntil(() -> true);
        String answer = shadowOf(view).getLastLoadedUrl();
        assertTrue(answer, answer.contains("cb_confirm") && answer.contains("\\\"state\\\":0"));

        pageSends(view, "[{\"handlerName\":\"znFictitiousAward\",\"data\":{\"score\":20,\"from\":\"1\",\"prizeId\":\"P-88\",\"holidayType\":0},"
                + "\"successCallbackId\":\"cb_award\"}]");
        ConfirmDialog award = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(award != confirm && award.isShowing());
        assertEquals("恭喜获得20积分奖励", award.content);
    }

    @Test
    public void fictitiousAwardAnswersThePage() throws Exception {
        android.webkit.WebView view = openPage(new WebViewFragment[1]);
        pageSends(view, "[{\"handlerName\":\"znFictitiousAward\",\"data\":{\"score\":20,\"from\":\"1\",\"prizeId\":\"P-88\",\"holidayType\":0},"
                + "\"successCallbackId\":\"cb_award\"}]");
        assertTrue(String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("cb_award"));
    }

    @Test
    public void tappingTheDraggableCloseButtonClosesThePage() throws Exception {
        WebViewFragment[] fragment = new WebViewFragment[1];
        openPage(fragment);
        View close = fragment[0].getView().findViewById(R.id.webView_iv_bosum_close);
        close.setVisibility(View.VISIBLE); // as a page that shows the button registers it
        fragment[0].getZNWebViewProxy().registerView("ivBoSumClose", close);
        CommonWebHelper.setTitleBar(fragment[0].getZNWebViewProxy(), ReflectionHelpers.getField(fragment[0], "mWebViewParam"));
        close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        close.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(fragment[0].getActivity().isFinishing());
    }

    @Test
    public void beginExamTellsWhetherTheExamMayStart() throws Exception {
        android.webkit.WebView view = openPage(new WebViewFragment[1]);
        pageSends(view, "[{\"handlerName\":\"znBeginExam\",\"data\":{},\"successCallbackId\":\"cb_begin\"}]");
        String answer = shadowOf(view).getLastLoadedUrl();
        assertTrue(answer, answer.contains("cb_begin") && answer.contains("isCanEnter"));
    }

    @Test
    public void scanCapturesThroughTheScannerAndAnswersTextCancelOrNoPermission() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebViewFragment[] fragment = new WebViewFragment[1];
        android.webkit.WebView view = openPage(fragment);
        ShadowActivity host = shadowOf(fragment[0].getActivity());
        String scan = "[{\"handlerName\":\"znScan\",\"data\":{},\"successCallbackId\":\"cb_scan\",\"failCallbackId\":\"fail_scan\"}]";

        pageSends(view, scan);
        Intent capture = host.getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), capture.getComponent().getClassName());
        ScanQRCodeActivity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class, capture).setup().get();
        assertEquals("扫一扫", scanner.header.titleView.getText().toString()); // the general scanner, not 扫码签到
        scanner.onScanQRCodeSuccess("会员卡号 6222 0001");
        assertTrue(scanner.isFinishing());
        assertNull(shadowOf(scanner).getNextStartedActivity()); // the text goes back to the page, not to the scanner's own routes
        host.receiveResult(capture, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        TestBackend.idleUntil(() -> true);
        String answer = shadowOf(view).getLastLoadedUrl();
        assertTrue(answer, answer.contains("cb_scan") && answer.contains("会员卡号 6222 0001"));

        pageSends(view, scan.replace("_scan", "_scan2"));
        host.receiveResult(host.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        TestBackend.idleUntil(() -> true);
        answer = shadowOf(view).getLastLoadedUrl();
        assertTrue(answer, answer.contains("fail_scan2") && answer.contains("1062"));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        pageSends(view, scan.replace("_scan", "_scan3"));
        host.receiveResult(host.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        TestBackend.idleUntil(() -> true);
        answer = shadowOf(view).getLastLoadedUrl();
        assertTrue(answer, answer.contains("fail_scan3") && answer.contains("1061"));
    }

    @Test
    public void uploadWithoutALocalPictureAnswersAFailure() throws Exception {
        android.webkit.WebView view = openPage(new WebViewFragment[1]);
        pageSends(view, "[{\"handlerName\":\"uploadImage\",\"data\":{},\"successCallbackId\":\"cb_up\",\"failCallbackId\":\"fail_up\"}]");
        assertTrue(TestBackend.idleUntil(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("fail_up")));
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

package com.pingan.course.module.openplatform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ConsoleMessage;

import com.pingan.base.activity.DetailActivity;
import com.pingan.course.module.openplatform.common.ZNQRCodeDispatch;
import com.pingan.course.module.openplatform.iweb.helper.WebCameraPreviewCropHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;

import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;
import webview.bridge.WebViewFragment;

/** A page asks for a picture (chooseImage); the picked picture comes back to it as a local path. */
@RunWith(RobolectricTestRunner.class)
public class WebChoosePicTest {
    private BackendServer server;
    private DetailActivity host;
    private WebViewFragment fragment;
    private android.webkit.WebView view;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        DetailActivity caller = Robolectric.buildActivity(DetailActivity.class).setup().get();
        ZNQRCodeDispatch.handle("zhiniaoDebugExam:" + server.getUrl() + "/h5/exam.html", caller);
        host = Robolectric.buildActivity(DetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        fragment = (WebViewFragment) host.fragment;
        view = (android.webkit.WebView) fragment.getZNWebViewProxy().getWebView().getView();
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    private void pageAsksForPicture(String sourceType, String more) throws Exception {
        String queue = "[{\"handlerName\":\"chooseImage\",\"data\":{\"count\":\"1\",\"sourceType\":\"" + sourceType
                + "\"" + more + "},\"successCallbackId\":\"cb_pic\"}]";
        shadowOf(view).getWebChromeClient().onConsoleMessage(new ConsoleMessage(
                "zhiniao://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"), "exam.html", 1, ConsoleMessage.MessageLevel.LOG));
        TestBackend.idleUntil(() -> true);
    }

    private static String answer(android.webkit.WebView view) {
        String url = shadowOf(view).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    @Test
    public void albumPictureComesBackToThePageAsLocalPath() throws Exception {
        pageAsksForPicture("album", "");
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertNotNull(pick);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 1, 2, 3, 4};
        Uri content = Uri.parse("content://media/external/images/media/7");
        shadowOf(host.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(png));
        fragment.getZNWebViewProxy().onActivityResult(WebCameraPreviewCropHelper.REQUEST_CODE_OPEN_ALBUM,
                Activity.RESULT_OK, new Intent().setData(content));
        TestBackend.idleUntil(() -> answer(view).contains("cb_pic"));

        String answer = answer(view);
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative(") && answer.contains("cb_pic"));
        File[] local = host.getFilesDir().listFiles((dir, name) -> name.startsWith("web_album_"));
        assertEquals(Arrays.toString(local), 1, local.length);
        assertTrue(answer, answer.contains(local[0].getName()));
        assertArrayEquals(png, Files.readAllBytes(local[0].toPath()));
    }

    @Test
    public void cropOnSendsThePictureToTheCropAndAnswersTheCroppedPath() throws Exception {
        pageAsksForPicture("album", ",\"crop\":\"1\",\"cropAspect\":\"1:1\"");
        assertNotNull(shadowOf(host).getNextStartedActivity());
        Uri content = Uri.parse("content://media/external/images/media/8");
        shadowOf(host.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        fragment.getZNWebViewProxy().onActivityResult(WebCameraPreviewCropHelper.REQUEST_CODE_OPEN_ALBUM,
                Activity.RESULT_OK, new Intent().setData(content));
        Intent crop = shadowOf(host).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        assertEquals(1, crop.getIntExtra("aspectY", 0));
        assertFalse(answer(view).contains("cb_pic"));

        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        fragment.getZNWebViewProxy().onActivityResult(WebCameraPreviewCropHelper.REQUEST_CODE_IMAGE_CROP, Activity.RESULT_OK, null);
        TestBackend.idleUntil(() -> answer(view).contains("cb_pic"));
        assertTrue(answer(view), out.getLastPathSegment().startsWith("web_crop_") && answer(view).contains(out.getLastPathSegment()));
    }

    @Test
    public void cancelledPickOrCameraWithoutPermissionGivesNoAnswer() throws Exception {
        pageAsksForPicture("album", "");
        assertNotNull(shadowOf(host).getNextStartedActivity());
        fragment.getZNWebViewProxy().onActivityResult(WebCameraPreviewCropHelper.REQUEST_CODE_OPEN_ALBUM,
                Activity.RESULT_CANCELED, null);
        TestBackend.idleUntil(() -> true);
        assertFalse(answer(view).contains("cb_pic"));

        pageAsksForPicture("camera", "");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, next == null ? null : next.getAction());
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        assertFalse(answer(view).contains("cb_pic"));
    }
}

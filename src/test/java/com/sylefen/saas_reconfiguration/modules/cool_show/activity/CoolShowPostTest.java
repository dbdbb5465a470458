package com.sylefen.saas_reconfiguration.modules.cool_show.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.file.activity.FileSelectActivity;
import com.sylefen.saas_reconfiguration.function.file.bean.FileObject;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureSelectActivity;
import com.sylefen.saas_reconfiguration.function.video.bean.Video;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

import app.config.AppConfigStore;
import app.cool.show.dialog.ElviRixSubmitDialog;
import app.cool.show.dialog.TagPickerDialog;
import app.elvirix.datalist.ElviRixDataFragment;
import app.home.shortcut.ShortcutAdapter;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import app.util.bus.event.EventBase;
import app.util.direct.event.EventDirect;
import app.util2.EventPoster;
import server.BackendServer;

/**
 * Post a picture (from the cool show's post button: type dialog, camera, title, tags), a document or a video;
 * the files go to OSS (the real SDK, here answered by stubs/server) and the post to createLibrary.
 */
@RunWith(RobolectricTestRunner.class)
public class CoolShowPostTest {
    private static final String CREATE = "/front/elviRix/createLibrary";
    private static final String UPLOADED = "http://media.example.com/elvirix/2026/12/post-7101-1.jpg"; // the token's url
    private BackendServer server;
    private Activity caller;

    /** The sample data: its OSS token's endpoint is this server, its createLibrary a store that answers the new id. */
    private void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfigStore.saveAppConfig(caller, server.get("/front/newSvcconf/moduleConfig").toString(), null);
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    /** Uploads run on several threads (compress, token, OSS, post): up to 10 s on a slow machine. */
    private static boolean uploaded(java.util.function.BooleanSupplier done) throws InterruptedException {
        return TestBackend.idleUntil(done) || TestBackend.idleUntil(done);
    }

    private JsonArray items() {
        return server.get(CREATE).getAsJsonObject().getAsJsonArray("$items");
    }

    private <T> T latestDialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    /** A picture taken with the camera, returned the way the camera app returns it. */
    private void takePicture(PostCoolPictureActivity post) throws Exception {
        post.openPicturePicker();
        ListView menu = latestDialog(Dialog.class).findViewById(R.id.mLvItem);
        menu.performItemClick(null, 0, 0); // 拍照
        PictureSelectActivity picker = Robolectric.buildActivity(PictureSelectActivity.class,
                shadowOf(post).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picker.cameraFile);
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the taken picture is decoded for real, as in the app's own run
    public void picturePostIsUploadedAndStored() throws Exception {
        start();
        AppModulePageItemConfigVo shortcut = new AppModulePageItemConfigVo(); // the home shortcut 酷秀
        shortcut.setItemCode("FUN_STUDY_COURSE_PAGE_SHOTCUT_ELVIRIX");
        new ShortcutAdapter(caller, Collections.singletonList(shortcut)).getView(0, null, new FrameLayout(caller)).performClick();
        ElviRixActivity shell = Robolectric.buildActivity(ElviRixActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Fragment home = shell.getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
        ElviRixDataFragment all = (ElviRixDataFragment) home.getChildFragmentManager().getFragments().get(0);
        all.postDataLayout.performClick();
        Dialog types = latestDialog(Dialog.class);
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(types.findViewById(R.id.mLayoutPostPic))
                && TestBackend.shown(types.findViewById(R.id.mLayoutPostDocument)))); // the picture, video and document choices can be tapped
        types.findViewById(R.id.mLayoutPostPic).performClick(); // PostTypeDialog: 图片
        PostCoolPictureActivity post = Robolectric.buildActivity(PostCoolPictureActivity.class,
                shadowOf(shell).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> post.serverClassifyList != null && post.serverClassifyList.size() == 3));
        assertEquals("销售技巧", post.serverClassifyList.get(0).getName()); // the cool show's own tags
        assertTrue(TestBackend.shown(post.publicTypeLayout) && TestBackend.shown(post.privateTypeLayout)); // 公开 / 私密 can be tapped
        assertEquals("私密", post.privateTypeText.getText().toString()); // 审核中 before
        int[] option = new int[2], bar = new int[2];
        post.privateTypeLayout.getLocationInWindow(option);
        post.submitView.getLocationInWindow(bar);
        assertTrue(option[1] + post.privateTypeLayout.getHeight() <= bar[1]); // above the 发布 bar unscrolled (under it before)

        assertTrue(TestBackend.shown(post.findViewById(R.id.mLayoutAdd))); // the add tile can be tapped
        takePicture(post);
        assertEquals("1/9", post.picCountText.getText().toString());
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(post.findViewById(R.id.mLayoutPicture)))); // the taken picture's tile
        post.titleEdit.setText("门店晨会的三个小妙招");
        ImageView addTag = post.tagLayout.getChildAt(0).findViewById(R.id.mIvAdd);
        assertNotNull(addTag.getDrawable()); // the add-tag button shows its art
        addTag.performClick();
        TagPickerDialog tags = latestDialog(TagPickerDialog.class);
        tags.tagsLayout.getChildAt(0).performClick();
        tags.tagsLayout.getChildAt(2).performClick();
        tags.closeView.performClick();
        assertTrue(TestBackend.idleUntil(() -> post.tagLayout.getChildCount() == 3)); // two tags and the add button
        assertEquals("发布", post.submitView.getText().toString()); // a blank strip before
        post.submitView.performClick();
        ElviRixSubmitDialog submit = latestDialog(ElviRixSubmitDialog.class);

        // stored, the new library's id comes back and the new post opens (it ended at 提交失败)
        assertTrue(uploaded(() -> items().size() == 1 && post.isFinishing()));
        assertFalse(submit.failed);
        Intent opened = shadowOf(post).getNextStartedActivity();
        assertEquals(CSDataInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1L, opened.getLongExtra("libraryId", 0));
        JsonObject stored = items().get(0).getAsJsonObject();
        assertEquals("门店晨会的三个小妙招", stored.get("title").getAsString());
        assertEquals("[601,603]", stored.get("classifyIds").toString());
        assertEquals(2, stored.get("state").getAsInt()); // public
        JsonArray files = stored.getAsJsonArray("resUrls");
        assertEquals(UPLOADED, files.get(0).getAsJsonObject().get("resUrl").getAsString());
        assertEquals(64, files.get(0).getAsJsonObject().get("width").getAsInt());
    }

    @Test
    public void documentPostUploadsThePickedFile() throws Exception {
        start();
        File pdf = new File(Environment.getExternalStorageDirectory(), "门店晨会流程.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 晨会流程".getBytes(StandardCharsets.UTF_8));
        shadowOf(caller.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PostCoolDocumentActivity.start(caller);
        PostCoolDocumentActivity post = Robolectric.buildActivity(PostCoolDocumentActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertFalse(post.tvFileName.isShown()); // no document yet: no file row
        assertTrue(TestBackend.shown(post.typePublicLayout) && TestBackend.shown(post.typePrivateLayout)); // 公开 / 私密 can be tapped
        assertEquals("私密", post.tvTypePrivate.getText().toString()); // 审核中 before
        assertNotNull(post.ivAddDocument.getDrawable()); // the add-document and cover boxes show their art (empty before)
        assertNotNull(post.ivPicture.getDrawable());
        post.ivAddDocument.performClick();
        ((ListView) latestDialog(Dialog.class).findViewById(R.id.mLvItem)).performItemClick(null, 0, 0); // 手机文件
        FileSelectActivity picker = Robolectric.buildActivity(FileSelectActivity.class,
                shadowOf(post).getNextStartedActivity()).setup().get();
        for (FileObject file : picker.fileList) {
            if (file.getPath().equals(pdf.getPath())) {
                picker.onFileSelected(file);
            }
        }
        picker.returnSelectedFiles();
        assertEquals("1/1", post.tvDocumentCount.getText().toString());
        assertTrue(post.tvFileName.isShown());
        post.edtTitle.setText("门店晨会流程");
        assertEquals("发布", post.tvSubmit.getText().toString()); // a blank strip before
        post.tvSubmit.performClick();

        assertTrue(uploaded(() -> items().size() == 1 && post.isFinishing())); // stored and taken as done
        JsonObject file = items().get(0).getAsJsonObject().getAsJsonArray("resUrls").get(0).getAsJsonObject();
        assertEquals("门店晨会流程.pdf", file.get("resName").getAsString());
        assertEquals(pdf.length(), file.get("fileSize").getAsLong());
        assertEquals(UPLOADED, file.get("resUrl").getAsString());
    }

    @Test
    public void videoPostUploadsCoverAndVideo() throws Exception {
        start();
        File mp4 = new File(caller.getCacheDir(), "晨会演练.mp4");
        Files.write(mp4.toPath(), new byte[4096]);
        File cover = new File(caller.getCacheDir(), "晨会演练.jpg");
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "jpg", cover);
        // 480x270 at 2 Mbps: small enough to be sent without the crop SDK
        ShadowMediaMetadataRetriever.addFrame(mp4.getPath(), 1, Bitmap.createBitmap(480, 270, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_BITRATE, "2000000");
        PostCoolVideoActivity.start(caller);
        PostCoolVideoActivity post = Robolectric.buildActivity(PostCoolVideoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Video video = new Video(mp4.getPath(), cover.getPath(), 65400);
        video.setWidth(480);
        video.setHeight(270);
        EventPoster.postEvent(new EventBase("PostCoolVideoActivity", Collections.singletonList(video))); // as VideoSelectActivity returns it
        assertEquals("1/1", post.tvVideoCount.getText().toString());
        assertTrue(TestBackend.shown(post.layoutTypePublic) && TestBackend.shown(post.layoutTypePrivate)); // 公开 / 私密 can be tapped
        assertEquals("私密", post.tvPrivate.getText().toString()); // 审核中 before
        post.edtTitle.setText("晨会演练实录");
        post.tvSubmit.performClick();

        assertTrue(uploaded(() -> items().size() == 1));
        JsonObject stored = items().get(0).getAsJsonObject();
        assertEquals(UPLOADED, stored.get("smallIcon").getAsString());
        JsonObject file = stored.getAsJsonArray("resUrls").get(0).getAsJsonObject();
        assertEquals(UPLOADED, file.get("resUrl").getAsString());
        assertEquals(65, file.get("mediaSecond").getAsInt());
    }

    @Test
    public void noPictureOrNoTitleSendsNothing() throws Exception {
        start();
        PostCoolPictureActivity.start(caller);
        PostCoolPictureActivity post = Robolectric.buildActivity(PostCoolPictureActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        post.titleEdit.setText("没有图片的分享");
        post.submitView.performClick(); // no picture
        EventPoster.postEventDirect(new EventDirect("PostCoolPictureActivity.PHOTO", Collections.singletonList("/sdcard/DCIM/a.jpg")));
        post.titleEdit.setText("  ");
        post.submitView.performClick(); // a picture, a blank title
        TestBackend.idleUntil(() -> false);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ElviRixSubmitDialog);
        assertEquals(0, items().size());
        assertEquals("1/9", post.picCountText.getText().toString());
    }
}

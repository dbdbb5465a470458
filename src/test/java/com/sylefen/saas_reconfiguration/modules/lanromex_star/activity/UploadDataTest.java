package com.sylefen.saas_reconfiguration.modules.lanromex_star.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.config.ConfigManager;
import app.home.celebrity.CelebrityFragment;
import app.lanromex.fragment.MyLibraryFragment;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/** Upload or edit my own grassroots material. */
@RunWith(RobolectricTestRunner.class)
public class UploadDataTest {
    private BackendServer server;
    private Activity caller;

    @Before
    public void signIn() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigManager.saveString("V4M091", "ABCD");
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    @Test
    public void editingMyVoiceEntryPostsTheChanges() throws Exception {
        Intent intent = new Intent(caller, UploadDataActivity.class) // as "my data"'s re-upload opens it
                .putExtra("dataType", 3).putExtra("libraryId", 9902L);
        UploadDataActivity upload = Robolectric.buildActivity(UploadDataActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> upload.labelTextViews.size() == 3));
        assertTrue(TestBackend.shown(upload.titleEdit));
        assertEquals("客户拜访的三个小技巧", upload.titleEdit.getText().toString());
        assertTrue(upload.labelTextViews.get(0).isSelected()); // the entry's label is preselected

        upload.titleEdit.setText("拜访客户三技巧");
        upload.postView.performClick(); // 发布
        assertTrue(TestBackend.idleUntil(() -> server.get("/front/celebrity/updateLibrary") != null
                && upload.progressDialog != null && !upload.progressDialog.isShowing()));
        JsonObject sent = server.get("/front/celebrity/updateLibrary").getAsJsonObject();
        assertEquals("拜访客户三技巧", sent.get("title").getAsString());
        assertEquals("http://media.example.com/voice/9902.mp3", sent.get("resUrl").getAsString());
        assertEquals("9951", sent.getAsJsonArray("classifyIds").get(0).getAsString());
    }

    @Test
    public void editingMyVoiceEntryWhoseDetailFailedAsksForARecording() throws Exception {
        server.stop(); // the network is down: the entry's detail does not load
        Intent intent = new Intent(caller, UploadDataActivity.class).putExtra("dataType", 3).putExtra("libraryId", 9902L);
        UploadDataActivity upload = Robolectric.buildActivity(UploadDataActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> false);
        assertNull(upload.libraryDetail);
        upload.titleEdit.setText("拜访客户三技巧");
        upload.postView.performClick(); // 发布 with no new recording (a crash before)
        assertNull(upload.progressDialog);
    }

    @Test
    public void aRejectedEntryOfMineOpensItsEditForm() throws Exception {
        LanromexStarActivity shell = Robolectric.buildActivity(LanromexStarActivity.class,
                new Intent(caller, LanromexStarActivity.class)).setup().get();
        Fragment home = shell.getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
        MyLibraryFragment mine = null; // 我的
        for (Fragment f : ((CelebrityFragment) home).getChildFragmentManager().getFragments()) {
            if (f instanceof MyLibraryFragment) mine = (MyLibraryFragment) f;
        }
        MyLibraryFragment page = mine;
        ((ViewPager) shell.findViewById(R.id.mViewPager)).setCurrentItem(1); // the tab loads when shown
        assertTrue(TestBackend.idleUntil(() -> page.dataList.size() == 3));
        page.adapter.getView(1, null, new FrameLayout(shell)).findViewById(R.id.mTvLeftState).performClick(); // 9906 审核未通过
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mLvItem)).performItemClick(null, 0, 0); // 重新上传
        Intent next = shadowOf(shell).getNextStartedActivity(); // the edit form, not 暂不支持 (its row said type 1)
        assertEquals(UploadDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9906L, next.getLongExtra("libraryId", 0));
        assertEquals(1, next.getIntExtra("dataType", 0));
    }

    @Test
    public void aNewImageTextPostNeedsACover() throws Exception {
        LanromexStarActivity shell = Robolectric.buildActivity(LanromexStarActivity.class,
                new Intent(caller, LanromexStarActivity.class)).setup().get();
        shell.findViewById(R.id.mLayoutPostData).performClick(); // 发布 -> choose 图文
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(types.findViewById(R.id.mLayoutImageText))
                && TestBackend.shown(types.findViewById(R.id.mLayoutVoice)))); // the entries hold their labels
        assertEquals("取消", ((TextView) types.findViewById(R.id.mTvCancel)).getText().toString()); // a blank strip before
        types.findViewById(R.id.mLayoutImageText).performClick();
        Intent next = shadowOf(shell).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("dataType", 0));
        UploadDataActivity upload = Robolectric.buildActivity(UploadDataActivity.class, next).setup().get();
        assertTrue(TestBackend.idleUntil(() -> upload.labelTextViews.size() == 3));

        ImageView coverTile = upload.coverSelector.findViewById(R.id.mIvPhotoSelectorAdd);
        assertTrue(TestBackend.shown(coverTile) && coverTile.getDrawable() != null); // the cover tile can be seen (an empty box before)
        assertEquals("封面", ((TextView) upload.coverSelector.findViewById(R.id.mTvPhotoSelectorName)).getText().toString()); // tiles unnamed before
        assertEquals("预览图", ((TextView) upload.previewSelector.findViewById(R.id.mTvPhotoSelectorName)).getText().toString());
        assertTrue(TestBackend.shown(upload.labelTextViews.get(2))); // the tags can be seen and chosen (their grid 0 high before)
        assertEquals("发布", upload.postView.getText().toString()); // a blank strip before
        upload.titleEdit.setText("我的展业心得");
        upload.postView.performClick(); // no cover picked
        TestBackend.idleUntil(() -> false);
        assertNull(upload.progressDialog);
        assertNull(server.get("/front/celebrity/createLibrary"));
    }
}

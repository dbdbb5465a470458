package com.sylefen.saas_reconfiguration.modules.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.main.core.module.course.ui.ClassGroupFragment;
import app.main.core.ui.project.fragment.GroupGiftListFragment;
import app.main.core.ui.project.fragment.GroupGiftRecordFragment;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.ConfirmDialog;
import server.BackendServer;

/** A group class's gift shop, its exchange records, and exchanging a gift as group leader. */
@RunWith(RobolectricTestRunner.class)
public class GroupGiftTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** Signs in against a server where class 4002 is a group class and the user's headman flag is given. */
    private GroupGiftDetailActivity openFirstGift(int headmanFlag) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("/front/classDefine/classDetail", JsonParser.parseString("{\"classId\":4002,\"className\":\"零售门店督导提升班\",\"classLevel\":1,\"joinUserCount\":18,\"joinState\":1,\"state\":1}"));
        data.add("/front/classDefine/checkRole", JsonParser.parseString("{\"headmanFlag\":" + headmanFlag + "}"));
        server = new BackendServer(data, 0).start();
        TestBackend.use(server); // also this test's app for Utils (an earlier test's prefs otherwise) and the click throttles
        ToastUtils.loadingDialog = null;
        TestBackend.signIn(server);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectClassActivity.start(caller, 4002L);
        ProjectClassActivity home = Robolectric.buildActivity(ProjectClassActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> home.fragments != null && home.fragments.size() == 5));
        home.findViewById(R.id.mLayoutGroup).performClick();
        ClassGroupFragment group = (ClassGroupFragment) home.fragments.get(1);
        assertTrue(TestBackend.idleUntil(() -> group.shopView != null));
        group.shopView.performClick();
        GroupGiftActivity shop = Robolectric.buildActivity(GroupGiftActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> shop.groupId == 61 && shop.mViewPager.getAdapter() != null));
        assertEquals("120", shop.mTvCoin.getText().toString());
        GroupGiftListFragment gifts = (GroupGiftListFragment) shop.getSupportFragmentManager().getFragments().get(0);
        GroupGiftRecordFragment records = (GroupGiftRecordFragment) shop.getSupportFragmentManager().getFragments().get(1);
        assertTrue(TestBackend.idleUntil(() -> gifts.adapter != null && gifts.adapter.getCount() == 3));
        assertTrue(TestBackend.shown(shop.mViewPager));
        shop.mViewPager.setCurrentItem(1); // the records tab loads when shown
        assertTrue(TestBackend.idleUntil(() -> records.adapter != null && records.adapter.getCount() == 2));
        shop.mViewPager.setCurrentItem(0);
        gifts.adapter.getView(0, null, gifts.listView).performClick();
        GroupGiftDetailActivity detail = Robolectric.buildActivity(GroupGiftDetailActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        assertEquals(61L, detail.groupId);
        assertTrue(TestBackend.idleUntil(() -> detail.material != null));
        assertEquals("定制保温杯", detail.mTvName.getText().toString());
        return detail;
    }

    @Test
    public void leaderExchangesTwoOfAGift() throws Exception {
        GroupGiftDetailActivity detail = openFirstGift(1);
        for (int i = 0; i < 3; i++) {
            detail.mTvNumberIncrease.performClick(); // capped at the 2 still usable
        }
        assertEquals("2", detail.mTvNumber.getText().toString());
        detail.mTvDoExchange.performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.listener.onSure(false);
        assertTrue(TestBackend.idleUntil(() -> ((JsonArray) server.get("/front/classMaterial/convertCoinMaterial")).size() == 1
                && detail.isFinishing()));
        JsonObject sent = ((JsonArray) server.get("/front/classMaterial/convertCoinMaterial")).get(0).getAsJsonObject();
        assertEquals(5601L, sent.get("materialId").getAsLong());
        assertEquals(2, sent.get("convertNum").getAsInt());
    }

    @Test
    public void memberWhoIsNotLeaderCannotExchange() throws Exception {
        // Mistake: an ordinary group member taps exchange; only the leader may, so nothing is sent.
        GroupGiftDetailActivity detail = openFirstGift(0);
        detail.mTvDoExchange.performClick();
        // (its toast is throttled by wall-clock time, so it is not asserted)
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals(0, ((JsonArray) server.get("/front/classMaterial/convertCoinMaterial")).size());
    }
}

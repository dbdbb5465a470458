package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.testing.TestBackend;
import app.workstation.detail.ReceiveHistoryFragment;
import server.BackendServer;

/** The form history opened from the workstation: received records and drafts, a draft read back. */
@RunWith(RobolectricTestRunner.class)
public class WorkstationHistoryTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void receivedRecordsAndDraftReadBack() throws Exception {
        server = TestBackend.start();
        WorkstationHistoryActivity history = openHistory();
        ListView received = list(history, 0);
        assertTrue(TestBackend.idleUntil(() -> rows(received).getCount() == 2));
        assertTrue(TestBackend.shown(received));
        View row = rows(received).getView(0, null, received);
        assertEquals("门店巡检日报", ((TextView) row.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("李娜", ((TextView) row.findViewById(R.id.mTvUserName)).getText().toString());
        ((ReceiveHistoryFragment) history.getSupportFragmentManager().getFragments().get(0)).typeViews.get(1).performClick();
        assertTrue(TestBackend.idleUntil(() -> rows(received).getCount() == 0)); // 已处理 holds none, as its count says

        View tab = history.findViewById(R.id.mTvTab1), line = history.findViewById(R.id.mViewTab1);
        assertTrue(Math.abs(tab.getLeft() + tab.getWidth() / 2 - line.getLeft() - line.getWidth() / 2) <= 1); // the underline sits under its tab's label

        history.findViewById(R.id.mLayoutTab2).performClick();
        ListView drafts = list(history, 1);
        assertTrue(TestBackend.idleUntil(() -> rows(drafts).getCount() == 2));
        rows(drafts).getView(0, null, drafts).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WorkstationAppEditorActivity editor = Robolectric.buildActivity(WorkstationAppEditorActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> editor.initialized));
        assertEquals("draft-5001-01", editor.serialUuid);
        EditText text = editor.elements.get(1).getView().findViewById(R.id.mEdtContent);
        assertEquals("货架陈列整齐，冷柜温度正常；收银台旁价签缺失两处。", text.getText().toString());
        TextView choice = editor.elements.get(2).getView().findViewById(R.id.mTvContent);
        assertEquals("良好", choice.getText().toString());
        assertEquals("128", editor.elements.get(5).toSubmitField().getValue());
    }

    @Test
    public void deletingADraftReachesTheDraftDelete() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WorkstationAppEditorActivity.startFromSerial(home, "draft-5001-01");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WorkstationAppEditorActivity editor = Robolectric.buildActivity(WorkstationAppEditorActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> editor.initialized));
        editor.deleteDraft();
        assertTrue(TestBackend.idleUntil(editor::isFinishing)); // /workbench/serialDetail has no answer: the draft stayed
        assertEquals(editor.getString(R.string.workstation_app_editor_activity_024), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void draftListFailureLeavesItEmpty() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add("/front/workbench/draft/list",
                JsonParser.parseString("{\"flag\":false,\"msg\":\"草稿箱加载失败\",\"code\":1}"));
        server = new BackendServer(data, 0).start();
        TestBackend.use(server); // also this test's app for Utils (an earlier test's prefs otherwise) and the click throttles
        WorkstationHistoryActivity history = openHistory();
        history.findViewById(R.id.mLayoutTab2).performClick();
        ListView received = list(history, 0);
        assertTrue(TestBackend.idleUntil(() -> rows(received).getCount() == 2));
        assertEquals(0, rows(list(history, 1)).getCount());
    }

    @Test
    public void aCategoryWithFewerTypesShowsItsOwnTypes() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject byCategory = JsonParser.parseString("{\"$byId\":\"classifyId\",\"$records\":{}}").getAsJsonObject();
        byCategory.getAsJsonObject("$records").add("1", data.get("/front/workbench/getMyReceiveTypeData"));
        byCategory.getAsJsonObject("$records").add("2", JsonParser.parseString("[{\"name\":\"待处理\",\"value\":1}]"));
        data.add("/front/workbench/getMyReceiveTypeData", byCategory); // 门店运营 has one type, 全部 two
        server = new BackendServer(data, 0).start();
        TestBackend.use(server);
        WorkstationHistoryActivity history = openHistory();
        ReceiveHistoryFragment received = (ReceiveHistoryFragment) history.getSupportFragmentManager().getFragments().get(0);
        assertTrue(TestBackend.idleUntil(() -> rows(list(history, 0)).getCount() == 2));
        received.categoryPicker.itemViews.get(1).performClick();
        assertTrue(TestBackend.idleUntil(() -> received.typeViews.size() == 1));
        assertEquals("待处理", received.typeViews.get(0).getText().toString());
    }

    private WorkstationHistoryActivity openHistory() {
        TestBackend.signIn(server);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WorkstationActivity.start(home, "工作台");
        WorkstationActivity apps = Robolectric.buildActivity(WorkstationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        apps.findViewById(R.id.mHeaderIvRight).performClick();
        return Robolectric.buildActivity(WorkstationHistoryActivity.class,
                shadowOf(apps).getNextStartedActivity()).setup().get();
    }

    private static ListView list(WorkstationHistoryActivity history, int tab) {
        Fragment fragment = history.getSupportFragmentManager().getFragments().get(tab);
        return fragment.getView().findViewById(R.id.mXListView);
    }

    private static ListAdapter rows(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}

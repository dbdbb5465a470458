package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.testing.TestBackend;
import app.ui.dialog2.ConfirmDialog;
import app.workstation.element.FileElementHolder;
import server.BackendServer;

/** Pick an app from the workstation list, fill its form (text, choice, date; other kinds left empty) and submit it. */
@RunWith(RobolectricTestRunner.class)
public class WorkstationFormSubmitTest {
    private static final String SUBMIT = "/front/workbench/submitAppsInfo";
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The backend keeps the record and answers with its id: the form closes and the record opens. */
    @Test
    public void fillAndSubmitAForm() throws Exception {
        WorkstationAppEditorActivity editor = openFirstApp();
        assertEquals("支持 doc、xls、ppt、pdf、图片，单个文件不超过20M", // the attachment's limit, in MB
                ((FileElementHolder) editor.elements.get(9)).tipsView.getText().toString());
        fillAndSubmit(editor, "陈列整齐，冷柜温度正常");

        assertTrue(TestBackend.idleUntil(editor::isFinishing));
        JsonObject sent = records().get(0).getAsJsonObject();
        assertEquals(5001, sent.get("mainId").getAsLong());
        assertEquals("[20002,20003]", sent.get("toList").toString());
        JsonArray fields = sent.getAsJsonArray("fieldList");
        assertEquals("陈列整齐，冷柜温度正常", fields.get(1).getAsJsonObject().get("value").getAsString());
        JsonArray choice = fields.get(2).getAsJsonObject().getAsJsonArray("valueList");
        assertEquals(71, choice.get(0).getAsJsonObject().get("id").getAsLong());
        assertTrue(fields.get(4).getAsJsonObject().has("value"));
        Intent detail = shadowOf(editor).getNextStartedActivity();
        assertEquals(WorkstationAppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(sent.get("submitId").getAsLong(), detail.getLongExtra("submitId", 0));
    }

    @Test
    public void requiredTextLeftEmptyIsNotSent() throws Exception {
        WorkstationAppEditorActivity editor = openFirstApp();
        chooseFirstOption(editor, 2);
        pickDate(editor, 4);
        Dialog before = ShadowDialog.getLatestDialog();
        editor.submitButton.performClick();

        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals(0, records().size());
    }

    /** A next page that fails to load is asked for again by the next load-more. */
    @Test
    public void failedNextPageLoadsOnRetry() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray apps = data.getAsJsonArray("/front/workbench/getAppsList");
        for (int i = 4; i <= 25; i++) { // 25 apps: a full page of 20, then 5
            JsonObject app = apps.get(0).getAsJsonObject().deepCopy();
            app.addProperty("id", 500 + i);
            app.addProperty("appsName", "应用" + i);
            apps.add(app);
        }
        server.stop();
        server = TestBackend.use(new BackendServer(data, 0).start());
        WorkstationActivity list = openList();
        RefreshListView listView = list.findViewById(R.id.mListView);
        assertTrue(TestBackend.idleUntil(() -> rows(listView).getCount() == 20));
        server.stop(); // page 2 fails
        listView.startLoading();
        assertTrue(TestBackend.idleUntil(() -> listView.progressLayout.getVisibility() == View.GONE));
        server = TestBackend.use(new BackendServer(data, 0).start());
        listView.startLoading();
        assertTrue(TestBackend.idleUntil(() -> rows(listView).getCount() == 25));
    }

    private static WorkstationActivity openList() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WorkstationActivity.start(home, "工作台");
        return Robolectric.buildActivity(WorkstationActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private WorkstationAppEditorActivity openFirstApp() throws Exception {
        WorkstationActivity list = openList();
        ListView listView = list.findViewById(R.id.mListView);
        assertTrue(TestBackend.idleUntil(() -> rows(listView).getCount() == 3));
        assertTrue(TestBackend.shown(listView));
        rows(listView).getView(0, null, listView).performClick();
        WorkstationAppEditorActivity editor = Robolectric.buildActivity(WorkstationAppEditorActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> editor.initialized));
        assertEquals(14, editor.elements.size());
        return editor;
    }

    private static void fillAndSubmit(WorkstationAppEditorActivity editor, String text) throws Exception {
        ((EditText) editor.elements.get(1).getView().findViewById(R.id.mEdtContent)).setText(text);
        chooseFirstOption(editor, 2);
        pickDate(editor, 4);
        editor.submitButton.performClick();
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvSureSmall).performClick();
    }

    private static void chooseFirstOption(WorkstationAppEditorActivity editor, int index) {
        editor.elements.get(index).getView().findViewById(R.id.mTvContent).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.mListView);
        options.getAdapter().getView(0, null, options).performClick();
        dialog.findViewById(R.id.mTvSure).performClick();
    }

    private static void pickDate(WorkstationAppEditorActivity editor, int index) {
        editor.elements.get(index).getView().findViewById(R.id.mTvTime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvSure).performClick();
    }

    private JsonArray records() {
        return server.get(SUBMIT).getAsJsonObject().getAsJsonArray("$items");
    }

    private static ListAdapter rows(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }
}

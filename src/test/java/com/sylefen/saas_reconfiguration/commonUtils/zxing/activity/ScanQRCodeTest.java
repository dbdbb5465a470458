package com.sylefen.saas_reconfiguration.commonUtils.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.TaskDetailActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.AttenHistoryActivity;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfigStore;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.ConfirmDialog;
import server.BackendServer;

/** Home's scan icon opens the scanner; each decoded text goes where its kind says. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeTest {
    private BackendServer server;
    private ActivityController<HomeActivity> home;
    private Intent scanIntent;
    private ScanQRCodeActivity scan;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        // the org's module config (its study page shows the scan icon), saved as sign-in saves it
        AppConfigStore.saveAppConfig(RuntimeEnvironment.getApplication(), server.get("/front/newSvcconf/moduleConfig").toString(), null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.mIvScanner).performClick();
        scanIntent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ScanQRCodeActivity.class.getName(), scanIntent.getComponent().getClassName());
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        home.destroy();
        server.stop();
    }

    /** Opens the scanner and hands it a decoded text, as QRCodeView's decode task does on the main thread. */
    private Intent scanned(String text) throws Exception {
        scan = Robolectric.buildActivity(ScanQRCodeActivity.class, scanIntent).setup().get();
        scan.onScanQRCodeSuccess(text);
        TestBackend.idleUntil(() -> scan.isFinishing() || confirmDialog() != null);
        return shadowOf(scan).getNextStartedActivity();
    }

    /** the scanner's question (home may show dialogs of its own after it) */
    private ConfirmDialog confirmDialog() {
        String title = scan.getString(R.string.scan_qrcode_activity_009);
        return (ConfirmDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ConfirmDialog && title.equals(((ConfirmDialog) d).title)).findFirst().orElse(null);
    }

    @Test
    public void classSignInCodeJoinsSignsInAndShowsHistory() throws Exception {
        assertNull(scanned(server.getUrl() + "/front/qrcode/classSignIn?scho=1&v=1"));
        ConfirmDialog ask = confirmDialog();
        assertEquals("是否加入“新店长训练营（第4期）”并完成第二天上午签到？", ask.content);
        ask.findViewById(R.id.mTvSureSmall).performClick();
        // joined, then signed in: the class's sign-in history opens
        assertTrue(TestBackend.idleUntil(() -> scan.isFinishing()));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(AttenHistoryActivity.class.getName(), next.getComponent().getClassName());
        AttenHistoryActivity history = Robolectric.buildActivity(AttenHistoryActivity.class, next).setup().get();
        assertTrue(TestBackend.idleUntil(() -> history.records.size() == 2));
        assertEquals("3302", history.classId);
        // the afternoon sign-in came 10 minutes after its end
        TextView late = history.adapter.getView(1, null, null).findViewById(R.id.attend_type_late_minite);
        assertEquals("迟到10分0秒", late.getText().toString());
    }

    @Test
    public void courseAndTaskCodesOpenTheirScreens() throws Exception {
        Intent course = scanned(server.getUrl() + "/front/qrcode/course?scho=1");
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(5101L, course.getLongExtra("courseId", 0));
        assertEquals("qrCode", course.getStringExtra("flag"));

        Intent task = scanned(server.getUrl() + "/front/qrcode/task?scho=1");
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("新员工入职培训任务", ((ToDoTaskVo) task.getSerializableExtra("taskVo")).getTitle());
    }

    @Test
    public void plainTextIsShownAndAnUnknownAppCodeIsRefused() throws Exception {
        Intent result = scanned("会员卡号 6222 0001");
        assertEquals(QRCodeResultActivity.class.getName(), result.getComponent().getClassName());
        QRCodeResultActivity page = Robolectric.buildActivity(QRCodeResultActivity.class, result).setup().get();
        assertEquals("会员卡号 6222 0001", ((TextView) page.findViewById(R.id.mTvResult)).getText().toString());
        assertEquals(View.GONE, page.tvOpen.getVisibility()); // not a link: nothing to open
        assertEquals(page.getString(R.string.qrcode_result_activity_004), page.tvCopy.getText().toString());

        // an app code of a kind this version doesn't know: the scanner closes, nothing opens
        assertNull(scanned(server.getUrl() + "/front/qrcode/course?scho=9"));
        assertTrue(scan.isFinishing());
    }
}

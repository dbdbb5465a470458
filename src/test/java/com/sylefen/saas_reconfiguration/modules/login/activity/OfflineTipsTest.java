package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.session.UserSession;
import app.testing.TestBackend;
import server.BackendServer;

/** Told of being signed out on another device, back to the login screen, sign in again. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTipsTest {
    private static final String MSG = "您的账号已于10:32在另一台设备登录，如非本人操作请及时修改密码";
    private BackendServer server;
    private OfflineTipsActivity tips;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfflineTipsActivity.class).putExtra("msg", MSG);
        tips = Robolectric.buildActivity(OfflineTipsActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void confirmingLeadsToLoginWithTheSessionClearedAndSignsInAgain() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(MSG, ((TextView) dialog.findViewById(R.id.mTvContent)).getText().toString());
        dialog.findViewById(R.id.mTvSureBig).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(UserSession.isLoggedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        login.ivChecked.setSelected(true);
        login.edtAccount.setText("zhangsan");
        login.edtPassword.setText("secret1");
        login.tvLoginByAccount.performClick();
        assertTrue(TestBackend.idleUntil(() -> "token-20001".equals(UserSession.getAccessToken())));
    }

    @Test
    public void aRequestOfAuthStateAAnswered801SignsOutAndOpensTheTips() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")), "UTF-8")).getAsJsonObject();
        data.add("/front/activityManage/getAdvPage", JsonParser.parseString("{'flag': false, 'code': 801, 'msg': 'x', 'httpStatus': 801}"));
        server.stop();
        server = TestBackend.use(new BackendServer(data, 0).start());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        int[] error = new int[1];
        PagedJsonCallback callback = new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
            }

            @Override
            public void onError(int code, String message) {
                error[0] = code;
            }
        };
        callback.setState(ApiRequests.STATE_AUTH_A);
        ApiRequests.getAdvertisement(callback);
        assertTrue(TestBackend.idleUntil(() -> error[0] == 801));
        assertFalse(UserSession.isLoggedIn());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OfflineTipsActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(OfflineTipsActivity.class, next).setup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.offline_tips_activity_002),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mTvContent)).getText().toString());
    }

    @Test
    public void backDoesNotLeaveThePrompt() {
        tips.onBackPressed();
        assertFalse(tips.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(UserSession.isLoggedIn());
    }
}

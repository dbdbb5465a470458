package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.ChangePasswordActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MoreActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.api.request.ServerConfig;
import app.testing.TestBackend;
import server.BackendServer;

/** Forgot password (SMS code, then a new password), change password, forced change at sign-in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {
    private static final String RESET = "/front/resPwd/resetPassword";
    private static final String CHANGE = "/front/resPwd/resetPwdonn";
    private BackendServer server;
    private ActivityController<HomeActivity> home;

    @After
    public void stop() {
        if (home != null) {
            home.destroy(); // a live home screen is remembered in a static (SaasApplication.isHomeActivityAlive)
        }
        server.stop();
    }

    /** Sent as the app's RSA cipher text (different each time), never as typed. */
    private static void assertEncrypted(JsonElement value) {
        String prefix = ServerConfig.getEncryptPrefix();
        assertTrue(value.getAsString().startsWith(prefix) && value.getAsString().length() > prefix.length() + 100);
    }

    private ResetPasswordActivity openResetFromLogin() throws Exception {
        server = TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.tvForgotPassword.performClick();
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        forget.edtMobile.setText("13800000000");
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(forget.edtMobile)));
        forget.tvGetVerifyCode.performClick();
        assertTrue(TestBackend.idleUntil(() -> forget.token.equals("rp-token-13800000000")));
        forget.edtVerifyCode.setText("135790");
        forget.tvNext.performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(forget).peekNextStartedActivity() != null));
        return Robolectric.buildActivity(ResetPasswordActivity.class,
                shadowOf(forget).getNextStartedActivity()).setup().get();
    }

    @Test
    public void forgottenPasswordIsResetWithTheCheckedToken() throws Exception {
        ResetPasswordActivity reset = openResetFromLogin();
        reset.edtPwd1.setText("newpass8");
        reset.edtPwd2.setText("newpass8");
        reset.tvDone.performClick();
        assertTrue(TestBackend.idleUntil(reset::isFinishing));
        JsonObject sent = server.get(RESET).getAsJsonObject();
        assertEquals("rp-token-13800000000-checked", sent.get("token").getAsString());
        assertEncrypted(sent.get("newPassword"));
    }

    @Test
    public void differentRepeatedPasswordSendsNothing() throws Exception {
        ResetPasswordActivity reset = openResetFromLogin();
        reset.edtPwd1.setText("newpass8");
        reset.edtPwd2.setText("newpass9");
        reset.tvDone.performClick();
        TestBackend.idleUntil(() -> false);
        assertNull(server.get(RESET));
        assertFalse(reset.isFinishing());
    }

    @Test
    public void signedInUserChangesPasswordFromMoreSettings() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        SaasApplication.instance.initSdks(); // as the start does after the privacy terms
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.rl_more_change).performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        change.edtOldPassword.setText("secret1");
        change.edtPassword1.setText("secret2");
        change.edtPassword2.setText("secret2");
        change.tvDone.performClick();
        assertTrue(TestBackend.idleUntil(change::isFinishing));
        JsonObject sent = server.get(CHANGE).getAsJsonObject();
        // account and both passwords go encrypted (RSA, so each time different)
        for (String key : new String[]{"username", "oldPassword", "newPassword"}) {
            assertEncrypted(sent.get(key));
        }
    }

    @Test
    public void signInAnsweredWithCode12AsksForANewPassword() throws Exception {
        server = TestBackend.use(new BackendServer(JsonParser.parseString(
                "{\"/front/login/unp\":{\"flag\":false,\"code\":12,\"msg\":\"首次登录请修改密码\"}}").getAsJsonObject(), 0).start());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.ivChecked.setSelected(true);
        login.edtAccount.setText("zhaoliu");
        login.edtPassword.setText("123456");
        login.tvLoginByAccount.performClick();
        assertTrue(TestBackend.idleUntil(() -> login.inputDialog != null && login.inputDialog.isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mEdtInput1)).setText("newpass8");
        ((EditText) dialog.findViewById(R.id.mEdtInput2)).setText("newpass8");
        dialog.findViewById(R.id.mTvSure).performClick();
        assertTrue(TestBackend.idleUntil(() -> server.get(CHANGE) != null && !login.inputDialog.isShowing()));
        JsonObject sent = server.get(CHANGE).getAsJsonObject();
        assertEncrypted(sent.get("oldPassword"));
        assertEncrypted(sent.get("newPassword"));
    }

    @Test
    public void homeAsksForAPasswordChangeWhenTheServerSaysSo() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.addProperty("/front/user/pwdto", "2");
        data.remove("/front/personalCenter/updateMyInfo");
        server = TestBackend.use(new BackendServer(data, 0).start());
        TestBackend.signIn(server);
        this.home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = this.home.get();
        // the start-up checks (bind phone ... lottery) end by asking /front/user/pwdto
        assertTrue(TestBackend.idleUntil(() -> home.passwordDialog != null && home.passwordDialog.isShowing()));
        EditText pwd1 = home.passwordDialog.findViewById(R.id.mEdtInput1);
        EditText pwd2 = home.passwordDialog.findViewById(R.id.mEdtInput2);
        pwd1.setText("newpass8");
        home.passwordDialog.findViewById(R.id.mTvSure).performClick();
        TestBackend.idleUntil(() -> false);
        assertNull(server.get("/front/personalCenter/updateMyInfo")); // repeated password missing
        pwd2.setText("newpass8");
        home.passwordDialog.findViewById(R.id.mTvSure).performClick();
        assertTrue(TestBackend.idleUntil(() -> !home.passwordDialog.isShowing()));
        JsonObject sent = server.get("/front/personalCenter/updateMyInfo").getAsJsonObject();
        assertEquals("20001", sent.get("userId").getAsString());
        assertEncrypted(sent.get("password"));
    }
}

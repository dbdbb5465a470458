package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.login.verifycode.VerifyCodePopup;
import app.session.UserSession;
import app.testing.TestBackend;
import server.BackendServer;

/** Sign in with mobile number and SMS code, the code sent after an image captcha. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    private BackendServer server;
    private LoginActivity login;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        UserSession.logout();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.ivChecked.setSelected(true);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void smsCodeSignInOpensHome() throws Exception {
        login.edtMobile.setText("13800000000");
        login.tvGetVerifyCode.performClick();
        // the image captcha comes first; its four letters send the code
        VerifyCodePopup popup = (VerifyCodePopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        SaasApplication.instance.initSdks(); // as the launcher does once the terms are accepted (the image loader among them)
        popup.refreshCaptcha();
        assertTrue(TestBackend.idleUntil(() -> popup.captchaImage.getDrawable() != null)); // the picture the login host sent
        popup.codeInput1.setText("a");
        popup.codeInput2.setText("b");
        popup.codeInput3.setText("c");
        popup.codeInput4.setText("d");
        assertTrue(TestBackend.idleUntil(() -> popup.sendSucceeded && !popup.isShowing()));
        // the code was sent: the button counts down and is off meanwhile
        assertTrue(TestBackend.idleUntil(() -> !login.tvGetVerifyCode.isEnabled()));
        login.edtVerifyCode.setText("246810");
        login.tvLoginByPhone.performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        assertEquals("token-20001", UserSession.getAccessToken()); // the sample data's one user, as by password
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongMobileNumberSendsNothing() throws Exception {
        login.edtMobile.setText("1390000");
        login.edtVerifyCode.setText("246810");
        login.tvGetVerifyCode.performClick();
        login.tvLoginByPhone.performClick();
        TestBackend.idleUntil(() -> false);
        assertTrue(login.tvGetVerifyCode.isEnabled());
        assertFalse(UserSession.isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void fourCaptchaLettersSendTheCode() throws Exception {
        VerifyCodePopup popup = new VerifyCodePopup(login, "13900000002", "LOGIN");
        // the number is shown masked
        assertTrue(popup.tipsText.getText().toString().contains("139*****002"));
        popup.codeInput1.setText("a");
        popup.codeInput2.setText("b");
        popup.codeInput3.setText("c");
        assertFalse(popup.sendSucceeded);
        assertFalse(popup.loadingDialog.isShowing());
        popup.codeInput4.setText("d");
        assertEquals("ABCD", popup.code);
        assertTrue(TestBackend.idleUntil(() -> popup.sendSucceeded));
    }
}

package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.config.AppConfigManager;
import app.session.UserSession;
import app.testing.TestBackend;
import server.BackendServer;

/** Register an account in the company, or open an experience account; both sign in at once. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private BackendServer server;
    private LoginActivity login;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        UserSession.logout();
        // the company's config (allowRegister = 1), as the start applies it before the login screen
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).get();
        AppConfigManager.applyAppConfig(host, server.get("/front/newSvcconf/firstPage/v2").toString(), false,
                new AppConfigManager.AppConfigCallback() {
                    @Override
                    public void onPathsReady(List<String> paths) {
                    }
                });
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private RegisterActivity openRegister() {
        assertEquals(View.VISIBLE, login.layoutRegister.getVisibility());
        login.tvRegister.performClick();
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private void assertSignedInAndRestarted() throws Exception {
        assertTrue(TestBackend.idleUntil(() -> "token-20003".equals(UserSession.getAccessToken())));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !WelcomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registeringSignsTheNewUserIn() throws Exception {
        RegisterActivity register = openRegister();
        register.edtName.setText("王五");
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(register.edtName)));
        register.edtMobile.setText("13700000003");
        register.tvGetVerifyCode.performClick();
        assertTrue(TestBackend.idleUntil(() -> !register.tvGetVerifyCode.isEnabled()));
        register.edtVerifyCode.setText("864200");
        register.edtEmail.setText("wangwu@example.com");
        register.tvRegister.performClick();
        assertSignedInAndRestarted();
        assertTrue(register.isFinishing());
    }

    @Test
    public void emptyNameRegistersNothing() throws Exception {
        RegisterActivity register = openRegister();
        register.edtMobile.setText("13700000003");
        register.edtVerifyCode.setText("864200");
        register.tvRegister.performClick();
        TestBackend.idleUntil(() -> false);
        assertFalse(UserSession.isLoggedIn());
        assertFalse(register.isFinishing());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void experienceAccountFromLoginSignsIn() throws Exception {
        // the "try without registering" entry is offered by the standard packages only, not this one
        assertEquals(View.GONE, login.tvTry.getVisibility());
        login.onClick(login.tvTry);
        ExperienceActivity experience = Robolectric.buildActivity(ExperienceActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        assertTrue(experience.fromLogin);
        experience.edtName.setText("王五");
        experience.edtCompany.setText("上海远航科技有限公司");
        experience.edtMobile.setText("13700000003");
        experience.edtVerifyCode.setText("864200");
        experience.tvSubmit.performClick();
        assertSignedInAndRestarted();
    }
}

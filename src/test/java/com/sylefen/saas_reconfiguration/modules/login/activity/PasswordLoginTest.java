package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.UserSession;
import app.testing.TestBackend;
import server.BackendServer;

/** Sign in with account and password against the backend. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private BackendServer server;
    private LoginActivity login;

    @Before
    public void start() throws Exception {
        // use(): this test's app (Utils.getApp() otherwise keeps an earlier test's, whose session may hold the token)
        server = TestBackend.use(BackendServer.start("stubs/server/sample-data.json", 0));
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.mIvChecked).setSelected(true);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void accountAndPasswordSignIn() throws Exception {
        ((EditText) login.findViewById(R.id.mEdtAccount)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.mEdtPassword)).setText("secret1");
        login.loginWithPassword();
        TestBackend.idleUntil(() -> "token-20001".equals(UserSession.getAccessToken())); // 3 s could be short on a slow machine
        assertEquals("token-20001", UserSession.getAccessToken());
    }
}

package com.sylefen.saas_reconfiguration.modules.login.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.sylefen.manager_dp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.request.ApiUrls;
import app.api.request.ServerConfig;
import app.session.UserSession;
import server.BackendServer;

/** J02: sign in with account and password against the backend. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private BackendServer server;
    private LoginActivity login;

    @Before
    public void start() throws Exception {
        server = BackendServer.start("stubs/server/sample-data.json", 0);
        System.setProperty(ServerConfig.LOCAL_SERVER_PROPERTY, server.getUrl());
        ApiUrls.switchServerEnvironment();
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
        for (int i = 0; i < 60 && !"token-20001".equals(UserSession.getAccessToken()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("token-20001", UserSession.getAccessToken());
    }
}

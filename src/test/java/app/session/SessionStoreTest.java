package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.Utils;

import app.config.ConfigManager;

/** Sessions and company config live in SharedPreferences, so a fresh read after a restart sees them. */
@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    @Before
    public void useThisTestsApplication() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private static SharedPreferences reread(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void loginInfoIsKeptUntilLogout() {
        UserSession.saveLoginInfo("{\"userId\":\"u1\",\"accessToken\":\"t1\",\"personGrpId\":\"g1\",\"mobile\":\"13800000000\"}");
        SharedPreferences prefs = reread(UserSession.PREF_NAME);
        assertEquals("u1", prefs.getString(UserSession.KEY_USER_ID, null));
        assertEquals("t1", prefs.getString(UserSession.KEY_ACCESS_TOKEN, null));
        assertTrue(UserSession.isLoggedIn());
        assertEquals("g1", UserSession.getPersonGroupId());

        UserSession.logout();
        assertFalse(UserSession.isLoggedIn());
        assertEquals("", UserSession.getUserId());
        // the last mobile used to log in survives the logout
        assertEquals("13800000000", reread(UserSession.PREF_NAME).getString(UserSession.KEY_LAST_MOBILE, null));
    }

    @Test
    public void companyValuesAreReadBackFromPrefs() {
        reread(OrgSession.PREF_NAME).edit().putString("V4C001", "42").putString("V4C002", "acme").commit();
        ConfigManager.saveString("V4M087", "wx/home.html");
        assertEquals("42", OrgSession.getOrgId());
        assertEquals("acme", OrgSession.getOrgCode());
        assertEquals("wx/home.html", reread(ConfigManager.PREF_NAME).getString("V4M087", null));
        assertTrue(ConfigManager.getBoolean("V4M110", true));
    }
}

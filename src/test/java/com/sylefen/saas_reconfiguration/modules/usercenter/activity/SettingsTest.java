package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfigStore;
import app.dialog2.UpdateDialog;
import app.home.celebrity.HomeMineFragment;
import app.session.UserSession;
import app.testing.TestBackend;
import app.util2.FileUtils;
import server.BackendServer;

/** Settings reached from home's "me" tab: font size, cache and language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private BackendServer server;
    private ActivityController<HomeActivity> homeController;
    private ActivityController<MoreActivity> more;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        SaasApplication.instance.initSdks(); // as the launcher does once the privacy terms are accepted
        TestBackend.signIn(server);
        UserSession.setLanguage(1);
        AppConfigStore.saveAppConfig(RuntimeEnvironment.getApplication(), server.get("/front/newSvcconf/moduleConfig").toString(), null);
        homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        // the "me" tab, then its settings tile (named by the org's config)
        home.tabView.tabItems.get(4).performClick();
        TestBackend.idleUntil(() -> false);
        HomeMineFragment mine = (HomeMineFragment) home.fragments.get(4);
        GridView tiles = mine.gridViewAction;
        assertEquals("设置", mine.actionAdapter.getItem(0).getName());
        tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.mLayoutActionItem).performClick();
        more = Robolectric.buildActivity(MoreActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @After
    public void stop() {
        homeController.destroy(); // a live home screen is remembered in a static
        UserSession.setLanguage(1);
        server.stop();
    }

    @Test
    public void biggestFontIsSavedAndShown() throws Exception {
        MoreActivity screen = more.get();
        assertEquals(View.VISIBLE, screen.fontLayout.getVisibility());
        assertEquals("字体大小", screen.fontSizeText.getText().toString());
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(screen.fontLayout))); // the row can be tapped
        screen.fontLayout.performClick();
        Intent fontIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        TypeFontActivity font = Robolectric.buildActivity(TypeFontActivity.class, fontIntent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(font.biggestRow) && TestBackend.shown(font.bigRow)
                && TestBackend.shown(font.middleRow) && TestBackend.shown(font.smallRow))); // each size can be tapped
        font.biggestRow.performClick();
        assertTrue(font.isFinishing());
        assertEquals(R.id.font_rl_biggest, UserSession.getInt("V4U033", 0));
        more.pause().resume();
        assertEquals(screen.getString(R.string.font_size_001),
                ((TextView) screen.findViewById(R.id.more_font_type)).getText().toString());
    }

    @Test
    public void clearingTheCacheDeletesItsFiles() throws Exception {
        File cached = new File(FileUtils.getImageCacheDir(), "cover.jpg");
        Files.write(cached.toPath(), new byte[2048]);
        MoreActivity screen = more.get();
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(screen.cleanLayout) && TestBackend.shown(screen.clearEnclosureLayout))); // both clear rows can be tapped
        assertEquals("清除附件", ((TextView) screen.clearEnclosureLayout.getChildAt(0)).getText().toString()); // the attachments row says what it clears
        assertFalse(screen.helpLayout.isShown() || screen.introduceLayout.isShown()); // the sample org gives no help or introduction
        screen.cleanLayout.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(TestBackend.idleUntil(() -> ask.getWindow().getDecorView().getWidth() > screen.getWindow().getDecorView().getWidth() / 2));
        ask.findViewById(R.id.mTvSureSmall).performClick();
        assertFalse(cached.exists());
        assertEquals("0M", screen.sizeText.getText().toString());
    }

    @Test
    public void updateCheckAndLogUploadSayWhatTheyDo() throws Exception {
        MoreActivity screen = more.get();
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(screen.updateLayout) && TestBackend.shown(screen.reportLayout))); // both rows can be tapped
        assertTrue(TestBackend.idleUntil(() -> "检查更新".equals(screen.updateText.getText().toString()))); // the org's label
        screen.updateLayout.performClick(); // the sample server has no newer version
        assertTrue(TestBackend.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        screen.reportLayout.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("上传", ((TextView) ask.findViewById(R.id.mTvSureSmall)).getText().toString());
    }

    @Test
    public void decliningAnOptionalUpdateKeepsTheUserSignedIn() throws Exception {
        MoreActivity screen = more.get();
        server.stop(); // a backend with a newer version that is not important
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("/front/version/queryVersionV2").addProperty("hasNewVersion", true);
        server = TestBackend.use(new BackendServer(data, 0).start());
        screen.updateLayout.performClick();
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvCancel).performClick();
        assertTrue(UserSession.isLoggedIn()); // signed out before
    }

    @Test
    public void choosingEnglishRestartsTheApp() throws Exception {
        MoreActivity screen = more.get();
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(screen.languageLayout))); // the row can be tapped
        screen.languageLayout.performClick();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> TestBackend.shown(language.systemLayout) && TestBackend.shown(language.simplifiedLayout)
                && TestBackend.shown(language.traditionalLayout) && TestBackend.shown(language.englishLayout))); // each language can be tapped
        language.englishLayout.performClick();
        assertTrue(language.englishIcon.isShown() && ((ImageView) language.englishIcon).getDrawable() != null); // the chosen language shows its check
        language.findViewById(R.id.mHeaderTvRight).performClick();
        assertEquals(4, UserSession.getLanguage());
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void languageUnchangedSavesNothingAndDoesNotRestart() {
        MoreActivity screen = more.get();
        screen.languageLayout.performClick();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        language.findViewById(R.id.mHeaderTvRight).performClick();
        assertEquals(1, UserSession.getLanguage());
        assertNull(shadowOf(language).getNextStartedActivity());
        assertTrue(language.isFinishing());
    }
}

package com.sylefen.saas_reconfiguration.modules.enterprise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.client.core.module.company.news.CompanyNewsFragment;
import app.config.AppConfigStore;
import app.home.NewsHeader;
import app.home.celebrity.HomeCompanyFragment;
import app.information.ui.InformationFragment;
import app.testing.TestBackend;
import server.BackendServer;

/** The home company tab's news and information; from the study tab's news block, open the information list, pick a category, read one in the web page. */
@RunWith(RobolectricTestRunner.class)
public class CompanyNewsTest {
    private BackendServer server;

    private ActivityController<HomeActivity> home;

    @After
    public void stop() {
        if (home != null) {
            home.destroy(); // a live home screen is remembered in a static
        }
        server.stop();
    }

    @Test
    public void companyTabShowsNewsAndInformation() throws Exception {
        server = TestBackend.start();
        SaasApplication.instance.initSdks();
        TestBackend.signIn(server);
        // the org's module config with a company module (news "A" and information "C" pages) in place of "me"
        JsonArray modules = server.get("/front/newSvcconf/moduleConfig").getAsJsonArray().deepCopy();
        modules.set(modules.size() - 1, JsonParser.parseString("{\"moduleCode\":\"MODEL_CONFIG_COMPANY\",\"moduleName\":\"企业\","
                + "\"modulePageConfgs\":[{\"pageCode\":\"MODEL_CONFIG_COMPANY_JOB_PAGE\",\"pageName\":\"企业新闻\"},"
                + "{\"pageCode\":\"MODEL_CONFIG_COMPANY_MESSAGE_PAGE\",\"pageName\":\"资讯\"}]}"));
        AppConfigStore.saveAppConfig(RuntimeEnvironment.getApplication(), modules.toString(), null);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        int tab = home.get().fragments.size() - 1;
        assertTrue(home.get().fragments.get(tab) instanceof HomeCompanyFragment);
        home.get().tabView.tabItems.get(tab).performClick();
        HomeCompanyFragment company = (HomeCompanyFragment) home.get().fragments.get(tab);
        assertTrue(TestBackend.idleUntil(() -> company.isAdded() && company.getChildFragmentManager().getFragments().size() == 2));
        CompanyNewsFragment news = (CompanyNewsFragment) company.getChildFragmentManager().getFragments().get(0);
        InformationFragment info = (InformationFragment) company.getChildFragmentManager().getFragments().get(1);
        assertTrue(TestBackend.idleUntil(() -> news.adapter.getCount() == 3));
        assertEquals("公司2026年度销售表彰大会圆满举行", news.newsList.get(0).getTitle());
        // swipe to the information page
        ((ViewPager) company.getView().findViewById(com.sylefen.manager_dp.R.id.mViewPager)).setCurrentItem(1);
        assertTrue(TestBackend.idleUntil(() -> info.adapter != null && info.adapter.getCount() == 3));
    }

    /** Opens the information screen the way the study tab's news block does ("more"). */
    private InformationFragment openInformation() throws Exception {
        InformationActivity caller = Robolectric.buildActivity(InformationActivity.class).setup().get();
        FrameLayout container = new FrameLayout(caller);
        NewsHeader header = new NewsHeader(caller, container);
        header.attachTo(container);
        header.bind("[]");
        header.headerViews.moreView.performClick();
        Intent next = shadowOf(caller).getNextStartedActivity();
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class, next).setup().get();
        TestBackend.idleUntil(() -> false);
        return (InformationFragment) info.getSupportFragmentManager().findFragmentById(com.sylefen.manager_dp.R.id.mLayoutContent);
    }

    @Test
    public void informationListsCategoriesAndOpensOne() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        InformationFragment list = openInformation();
        assertTrue(TestBackend.idleUntil(() -> list.adapter.getCount() == 3));
        assertTrue(TestBackend.shown(list.listView));
        assertEquals(3, list.classifyList.size());
        assertEquals("公司动态", list.classifyList.get(1).getName());
        // each row type (no picture, one, three) is drawn
        android.view.View first = list.adapter.getView(0, null, list.listView);
        list.adapter.getView(1, null, list.listView);
        android.view.View three = list.adapter.getView(2, null, list.listView);
        three.measure(android.view.View.MeasureSpec.makeMeasureSpec(list.listView.getWidth(), android.view.View.MeasureSpec.EXACTLY), 0);
        three.layout(0, 0, three.getMeasuredWidth(), three.getMeasuredHeight());
        assertEquals(three.findViewById(com.sylefen.manager_dp.R.id.mIvCover01).getTop(), three.findViewById(com.sylefen.manager_dp.R.id.mIvCover03).getTop()); // the three pictures side by side
        assertTrue(three.getHeight() < list.listView.getHeight() / 2);
        first.performClick();
        Intent web = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("https://news.example.com/info/5101.html",
                shadowOf(page.webViewHelper.webView).getLastLoadedUrl());
    }

    @Test
    public void failedNewsAnswerLeavesListEmpty() throws Exception {
        JsonObject data = JsonParser.parseString("{\"/front/information/getNewsClassLs\":[{\"classifyId\":31,\"name\":\"公司动态\"}],"
                + "\"/front/information/getNews\":{\"flag\":false,\"msg\":\"资讯加载失败\",\"code\":1}}").getAsJsonObject();
        server = TestBackend.use(new BackendServer(data, 0).start());
        InformationFragment list = openInformation();
        assertTrue(TestBackend.idleUntil(() -> list.classifyList != null));
        TestBackend.idleUntil(() -> false);
        assertEquals(0, list.adapter.getCount());
    }
}

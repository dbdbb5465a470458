package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleUserListActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.MyCertificateListActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCertificateVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/** A tap on a circle member opens the colleague's profile card, with its certificates. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoCardTest {
    private static final String SUMMARY = "/front/personalCenter/user3rdStudyStatistics";
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens a circle's member list (as its profile's "more members" does) and taps a member (the third, 王强). */
    private PersonInfoActivity openFromCircleMember() throws Exception {
        return openFromCircleMember(2, "20003");
    }

    private PersonInfoActivity openFromCircleMember(int member, String userId) throws Exception {
        TestBackend.signIn(server);
        Activity circle = Robolectric.buildActivity(Activity.class).setup().get();
        CircleUserListActivity.start(circle, "圈子成员", "101");
        CircleUserListActivity users = next(circle, CircleUserListActivity.class);
        assertTrue(TestBackend.idleUntil(() -> users.adapter.getCount() == 3));
        assertTrue(TestBackend.shown(users.listView));
        users.adapter.getView(member, null, users.listView).performClick();
        PersonInfoActivity person = next(users, PersonInfoActivity.class);
        assertEquals(userId, person.userId);
        return person;
    }

    /** The label shown just before a value. */
    private static String label(View value) {
        ViewGroup row = (ViewGroup) value.getParent();
        return ((TextView) row.getChildAt(row.indexOfChild(value) - 1)).getText().toString();
    }

    @Test
    public void memberTapShowsProfileAndCertificates() throws Exception {
        server = TestBackend.start();
        PersonInfoActivity person = openFromCircleMember();
        assertTrue(TestBackend.idleUntil(() -> "3".equals(person.certificateText.getText().toString())));
        assertEquals("王强", person.nameText.getText().toString());
        assertEquals("Lv.4", person.levelText.getText().toString());
        assertEquals(3, person.tagLayout.getChildCount());
        assertEquals("1001", person.orgId);
        assertEquals("学习课程", label(person.courseCountText)); // each count says what it counts
        assertEquals("闯关", label(person.passCountText));
        assertEquals("话题", label(person.topicCountText));
        assertEquals("积分", label(person.myScoreText));
        assertEquals("班级", label(person.myClassText));
        assertEquals("累计学分", person.creditsCountLabelText.getText().toString()); // the prefix before the org's score name

        person.myCertificateLayout.performClick();
        MyCertificateListActivity certificates = next(person, MyCertificateListActivity.class);
        assertEquals("20003", certificates.userId);
        assertEquals("证书", certificates.mTitleBar.titleView.getText().toString()); // a colleague's, titled 我的证书 before
        assertTrue(TestBackend.idleUntil(() -> certificates.mGvCertificate.getAdapter() != null));
        assertEquals(3, certificates.mGvCertificate.getAdapter().getCount());
    }

    @Test
    public void anotherColleagueShowsHerOwnCertificates() throws Exception {
        server = TestBackend.start();
        PersonInfoActivity person = openFromCircleMember(1, "20002"); // 李娜 (张三's three before)
        assertTrue(TestBackend.idleUntil(() -> "2".equals(person.certificateText.getText().toString())));
        person.myCertificateLayout.performClick();
        MyCertificateListActivity certificates = next(person, MyCertificateListActivity.class);
        assertTrue(TestBackend.idleUntil(() -> certificates.mGvCertificate.getAdapter() != null));
        assertEquals("产品总监能力认证", ((UserCertificateVo) certificates.mGvCertificate.getAdapter().getItem(0)).getCertificateName());
    }

    @Test
    public void failedSummaryLoadsNoCertificates() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.add(SUMMARY, JsonParser.parseString("{\"flag\":false,\"msg\":\"用户不存在\",\"code\":1}"));
        server = TestBackend.use(new BackendServer(data, 0).start());
        PersonInfoActivity person = openFromCircleMember();
        assertTrue(TestBackend.idleUntil(() -> ToastUtils.loadingDialog == null));
        TestBackend.idleUntil(() -> false); // time for a certificate request that must not come
        assertEquals("", person.certificateText.getText().toString());
        assertFalse(person.myCertificateLayout.hasOnClickListeners());
        assertEquals("", person.nameText.getText().toString());
    }
}

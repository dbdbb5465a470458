package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.MorePersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.UserSession;
import app.testing.TestBackend;
import server.BackendServer;

/** Bind a phone from the settings page, see my profile, see a colleague's info and department. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    private BindPhoneActivity openBindPhone() {
        SaasApplication.instance.initSdks(); // as the launcher does once the privacy terms are accepted
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.bindPhoneLayout.performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        return Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
    }

    /** The label shown just before a value. */
    static String label(View value) {
        ViewGroup row = (ViewGroup) value.getParent();
        return ((TextView) row.getChildAt(row.indexOfChild(value) - 1)).getText().toString();
    }

    @Test
    public void bindPhoneSendsCodeAndBinds() throws Exception {
        BindPhoneActivity bind = openBindPhone();
        assertEquals("获取验证码", bind.tvGetCode.getText().toString());
        assertEquals("绑定", bind.tvDone.getText().toString());
        bind.edtPhone.setText("13711112222");
        bind.tvGetCode.performClick();
        assertTrue(TestBackend.idleUntil(() -> bind.countDownTimer != null));
        assertFalse(bind.tvGetCode.isEnabled());
        bind.edtCode.setText("135790");
        bind.tvDone.performClick();
        assertTrue(TestBackend.idleUntil(() -> bind.isFinishing()));
        JsonElement sent = server.get("/front/register/verifyCheckNum");
        assertEquals("13711112222", sent.getAsJsonObject().get("mobile").getAsString());
        assertEquals("135790", sent.getAsJsonObject().get("checkNum").getAsString());
        assertEquals("13711112222", UserSession.getBindPhone());
    }

    @Test
    public void bindPhoneWithoutCodeSendsNothing() throws Exception {
        BindPhoneActivity bind = openBindPhone();
        bind.edtPhone.setText("13711112222");
        bind.tvDone.performClick();
        TestBackend.idleUntil(() -> false);
        assertNull(server.get("/front/register/verifyCheckNum"));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void profileLoadsWhenOpenedWithoutUser() throws Exception {
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertTrue(TestBackend.idleUntil(() -> "张三".contentEquals(info.tvRealName.getText()))); // the signed-in user
        assertTrue(TestBackend.shown(info.tvRealName));
        assertTrue(TestBackend.shown(info.layoutCertify)); // the certificate photo row can be tapped
        assertEquals("免冠照片", label(info.ivCertifyPhoto));
        assertTrue(info.ivCertifyPhoto.getDrawable() != null); // a placeholder until a photo is uploaded
        assertEquals("姓名", label(info.tvRealName));
        assertEquals("部门", label(info.tvDept));
        assertEquals("示例科技有限公司/人力资源中心/培训部", info.tvDept.getText().toString());
        assertEquals("培训专员", info.tvPosition.getText().toString());
    }

    @Test
    public void colleagueInfoOpensDepartment() throws Exception {
        // a colleague's card, then its 更多资料
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PersonInfoActivity.startWithUserId(from, "20017");
        PersonInfoActivity card = Robolectric.buildActivity(PersonInfoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        card.header.rightText.performClick();
        MorePersonInfoActivity person = Robolectric.buildActivity(MorePersonInfoActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> "华东一区".contentEquals(person.departmentText.getText())));
        assertEquals("销售经理", person.jobText.getText().toString());
        assertEquals("职位", label(person.jobText));
        assertEquals("部门", label(person.departmentText));
        person.findViewById(R.id.mLayoutDepartment).performClick();
        Intent next = shadowOf(person).getNextStartedActivity();
        DepartmentActivity dept = Robolectric.buildActivity(DepartmentActivity.class, next).setup().get();
        assertEquals("示例科技有限公司/销售中心/华东一区", dept.departmentText.getText().toString());
    }
}

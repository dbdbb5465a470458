package com.pingan.course.module.ai.mobile;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.ai.face.activity.FaceCaptureVerifyActivity;
import com.pingan.course.module.practicepartner.R;

/**
 * 手机端身份验证: 先用登录密码验证(PasswordVerifyFragment), 可改为刷脸实名验证。
 * extras: "id"、"name"、"id_card_path" 为刷脸比对用的身份信息, KEY_VERIFY_FROM 为验证来源
 * (0 一般, 1 课程, 2 考试, 3 练习), KEY_NEXT 为验证通过后打开的页面类名(可无)。验证通过时结果为 RESULT_OK,
 * 密码验证时带 "password"。
 */
public class AIMobileVerifyActivity extends BaseActivity implements MobileVerifyContract.IActivity {

    public static final String KEY_VERIFY_FROM = "verify_from";
    public static final String KEY_NEXT = "next";
    private static final int REQUEST_FACE_VERIFY = 0x21;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_activity_mobile_verify);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, PasswordVerifyFragment.newInstance());
        transaction.commit();
    }

    @Override
    public void changeVerifyMethod() {
        FaceCaptureVerifyActivity.start(this, getIntent().getStringExtra("id"), getIntent().getStringExtra("name"),
                REQUEST_FACE_VERIFY, getIntent().getIntExtra(KEY_VERIFY_FROM, 0), getIntent().getStringExtra("id_card_path"));
    }

    @Override
    public void onVerifySuccess(String faceImage, String password) {
        Intent data = new Intent();
        data.putExtra("password", password);
        setResult(RESULT_OK, data);
        openNext();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FACE_VERIFY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            openNext();
            finish();
        }
    }

    private void openNext() {
        String next = getIntent().getStringExtra(KEY_NEXT);
        if (next != null) {
            startActivity(new Intent().setClassName(this, next));
        }
    }
}

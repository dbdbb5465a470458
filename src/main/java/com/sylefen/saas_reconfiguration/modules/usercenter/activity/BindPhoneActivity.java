package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.login.activity.LoadingCallback;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;

/**
 * 绑定手机号: 输入手机号, 获取短信验证码, 校验通过即绑定。首页检测到未绑定时以 force 打开, 这时不能返回。
 */
public class BindPhoneActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mEdtPhone)
    public EditText edtPhone;
    @BindView(id = R.id.mEdtCode)
    public EditText edtCode;
    @BindView(id = R.id.mTvGetCode, click = true)
    public TextView tvGetCode;
    @BindView(id = R.id.mTvDone, click = true)
    public ColorTextView tvDone;

    public boolean force;
    public CountDownTimer countDownTimer;

    public static void start(Context context, boolean force) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("force", force);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.bind_phone_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        force = getIntent().getBooleanExtra("force", false);
        headerView.init(getString(R.string.bind_phone_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (force) {
            showToast(getString(R.string.bind_phone_activity_002));
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == tvGetCode) {
            sendCode();
        } else if (view == tvDone) {
            submit();
        }
    }

    public final void sendCode() {
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.bind_phone_activity_003));
            return;
        }
        tvGetCode.setEnabled(false);
        ApiRequests.sendSmsCode(phone, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                tvGetCode.setEnabled(true);
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String jsonList, int lastId, String exData) {
                showToast(getString(R.string.bind_phone_activity_004));
                startCountDown();
            }
        });
    }

    public final void startCountDown() {
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(getString(R.string.bind_phone_activity_005, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(getString(R.string.bind_phone_activity_006));
            }
        }.start();
    }

    public final void submit() {
        final String phone = edtPhone.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.bind_phone_activity_003));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.bind_phone_activity_007));
            return;
        }
        showLoading();
        ApiRequests.verifySmsCode(phone, code, new LoadingCallback(this) {
            @Override
            public void onDone(String jsonList) {
                UserSession.putString(UserSession.KEY_MOBILE, phone);
                showToast(getString(R.string.bind_phone_activity_008));
                force = false;
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

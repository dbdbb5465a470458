package app.client.core.feature.account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.ui.dialog2.BaseDialog;

import lib.app.common.module.login.dialog.InputDialog;

import com.sylefen.manager_dp.R;

/**
 * 登录后要求设置密码: TYPE_SET(1) 账号还没有密码, 请设置; TYPE_CHANGE(2) 密码需要修改。
 * 不能取消; 确定时把两次输入交给 OnConfirmListener, 由调用方校验、提交并在成功后关闭。
 */
public class PasswordDialog extends BaseDialog<PasswordDialog> {

    public static final int TYPE_SET = 1;
    public static final int TYPE_CHANGE = 2;

    public final int type;
    public final OnConfirmListener listener;

    public PasswordDialog(Context context, int type, OnConfirmListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
        forceNonCancelable = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InputDialog.initInputs(this, listener);
        InputDialog.setPasswordTexts(this, type == TYPE_CHANGE ? R.string.password_dialog_002 : R.string.password_dialog_001);
        findTypedView(R.id.mTvCancel).setVisibility(View.GONE);
    }

    /** onConfirm(pwd1, pwd2): 两次输入的密码 */
    public interface OnConfirmListener extends InputDialog.InputListener {
    }
}

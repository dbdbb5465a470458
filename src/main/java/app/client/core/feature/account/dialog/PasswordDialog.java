package app.client.core.feature.account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.dialog2.BaseDialog;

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
        setContentView(R.layout.input_dialog);

        TextView tvTitle = findTypedView(R.id.mTvTitle);
        final EditText edtInput1 = findTypedView(R.id.mEdtInput1);
        final EditText edtInput2 = findTypedView(R.id.mEdtInput2);
        tvTitle.setText(type == TYPE_CHANGE ? R.string.password_dialog_002 : R.string.password_dialog_001);
        edtInput1.setHint(R.string.input_dialog_002);
        edtInput2.setHint(R.string.input_dialog_003);
        findTypedView(R.id.mTvCancel).setVisibility(View.GONE);
        findTypedView(R.id.mTvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(edtInput1.getText().toString(), edtInput2.getText().toString());
                }
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm(String pwd1, String pwd2);
    }
}

package lib.app.common.module.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.dialog2.BaseDialog;

import com.sylefen.manager_dp.R;

/**
 * 登录时的输入框: TYPE_SET_PASSWORD(1) 为首次登录设置新密码(新密码 + 确认密码)。
 * 确定时把两次输入交给 InputListener, 由调用方校验并在提交成功后关闭。
 */
public class InputDialog extends BaseDialog<InputDialog> {

    public static final int TYPE_SET_PASSWORD = 1;

    public final int type;
    public final InputListener listener;

    public InputDialog(Context context, int type, InputListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
        // 点对话框外不关闭, 免得输入丢失
        canceledOnTouchOutside = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInputs(this, listener);
        if (type == TYPE_SET_PASSWORD) {
            setPasswordTexts(this, R.string.input_dialog_001);
        }
        findTypedView(R.id.mTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /** 对话框用布局 input_dialog, 点确定时把两个输入框的内容交给 listener */
    public static void initInputs(BaseDialog<?> dialog, final InputListener listener) {
        dialog.setContentView(R.layout.input_dialog);
        final EditText edtInput1 = dialog.findTypedView(R.id.mEdtInput1);
        final EditText edtInput2 = dialog.findTypedView(R.id.mEdtInput2);
        dialog.findTypedView(R.id.mTvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(edtInput1.getText().toString(), edtInput2.getText().toString());
                }
            }
        });
    }

    /** 布局 input_dialog 用作设置密码: 标题 titleId, 两个输入框提示新密码和确认密码 */
    public static void setPasswordTexts(BaseDialog<?> dialog, int titleId) {
        ((TextView) dialog.findTypedView(R.id.mTvTitle)).setText(titleId);
        ((EditText) dialog.findTypedView(R.id.mEdtInput1)).setHint(R.string.input_dialog_002);
        ((EditText) dialog.findTypedView(R.id.mEdtInput2)).setHint(R.string.input_dialog_003);
    }

    public interface InputListener {
        void onConfirm(String input1, String input2);
    }
}

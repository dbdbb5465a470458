package com.pingan.course.module.ai.face.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pingan.course.module.practicepartner.R;

/**
 * 刷脸认证成功(开始练习前): 显示认证成功的说明和继续按钮; 不能取消, 点按钮关闭并回调 CallBack.comfirm。
 */
public class OpenFaceDectSuccessDialog extends Dialog {

    public final CallBack callBack;
    public final String mark;
    public final String buttonText;

    public OpenFaceDectSuccessDialog(Context context, CallBack callBack, String mark, String buttonText) {
        super(context, R.style.DialogCommonStyle);
        this.callBack = callBack;
        this.mark = mark;
        this.buttonText = buttonText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_dialog_open_face_success);
        setCancelable(false);
        ((TextView) findViewById(R.id.face_success_mark)).setText(mark);
        Button button = (Button) findViewById(R.id.face_success_button);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.comfirm();
                }
            }
        });
    }

    public interface CallBack {
        void comfirm();
    }
}

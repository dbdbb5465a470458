package com.pingan.course.module.ai.face.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.course.module.practicepartner.R;

/**
 * 验证通过的提示: 居中显示带对勾图标的文字。
 */
public final class VerifySuccessToast {

    private VerifySuccessToast() {
    }

    public static void show(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.ai_toast_verify_success, null);
        ((TextView) view.findViewById(R.id.verify_success_text)).setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}

/*
 * Full-width, heavily dimmed notice that an outside touch cannot cancel. It shows a formatted tip
 * with the count highlighted and a confirm button. Confirming hands the stored content to the
 * listener and then dismisses the dialog.
 */
package practice.draw.guide;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.course.module.practicepartner.R;

import app.util.ViewUtils;

/** 练习平台督导dialog */
 public  class  SuperviseDialog extends Dialog {

    public Context context;
    public int count;
    public String content;
    public ConfirmListener listener;

    public SuperviseDialog(@NonNull Context context, int count, String content, ConfirmListener listener) {
        super(context, R.style.dialog_dim_style);
        this.context = context;
        this.count = count;
        this.content = content;
        // The listener passed in is stored for the confirm callback below.
        this.listener = listener;
        setContentView(R.layout.zn_practice_supervise_dialog);
        // getWindow may be null, so the 0.88 dim and the full screen width are set only when a
        // window exists.
        if (getWindow() != null) {
            getWindow().setDimAmount(0.88f);
            getWindow().getAttributes().width = ViewUtils.getScreenWidth(context);
        }
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, confirming still dismisses the dialog.
                if (listener != null) {
                    listener.onConfirm(content);
                }
                dismiss();
            }
        });

        TextView contentTv = findViewById(R.id.content_tv);
        // The count is formatted into the tip, and the spans then cover its first occurrence in
        // the text: count 12 gives a two-character span starting where "12" first appears,
        // coloured #FF8839 and sized 20.
        String start = context.getString(R.string.practice_supervise_dialog_tip, count);
        SpannableString spannableString = new SpannableString(start);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF8839"));
        // Passing true makes 20 a dip value, scaled by screen density.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        int countIndex = start.indexOf(String.valueOf(count));
        spannableString.setSpan(foregroundColorSpan, countIndex, countIndex + String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan, countIndex, countIndex + String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannableString);
    }


    /**
     * Receives the content string given to the constructor when the user confirms.
     */
    public interface ConfirmListener {
        void onConfirm(String content);
    }
}

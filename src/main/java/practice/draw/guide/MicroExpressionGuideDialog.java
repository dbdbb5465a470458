/*
 * Dialog that shows a guide text with one substring coloured, plus a confirm button that dismisses
 * it. All views are set up in onCreate, so they exist only once the dialog has been created.
 */
package practice.draw.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pingan.course.module.practicepartner.R;

public class MicroExpressionGuideDialog extends Dialog {

    public TextView contentText;
    /**
     * Kept for the string, resource and colour lookups in onCreate.
     */
    public Context context;
    public TextView confirmText;

    public MicroExpressionGuideDialog(@NonNull Context context) {
        super(context, R.style.micro_expression_guide_dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_dialog_micro_expression_guide);
        // Outside touches do not cancel it; confirmText dismisses it through DismissClickListener.
        setCanceledOnTouchOutside(false);

        contentText = (TextView)findViewById(R.id.content);
        String content = context.getString(R.string.robot_micro_expression_guide);
        String highlightText = context.getString(R.string.robot_micro_expression_guide_highlight);

        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        ForegroundColorSpan highlightText1 = new ForegroundColorSpan(context.getResources().getColor(R.color.record_pass));
        // The highlight must occur in the content, and its first occurrence is coloured. For
        // example, content "abcdef" with highlight "cd" colours indexes 2 to 4. A missing
        // highlight makes indexOf return -1, which gives an invalid span range.
        ssb.setSpan(highlightText1, content.indexOf(highlightText), content.indexOf(highlightText) + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText.setText(ssb);

        confirmText = (TextView)findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(new DismissClickListener(MicroExpressionGuideDialog.this));
    }
}

package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示带链接/表情的评论内容：文字里的可点击片段可以点击，点在其它位置时事件交给外层（整条评论）。
 */
public class SpannableTextView extends AppCompatTextView {

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSpannable(CharSequence text) {
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }

    /** A touch is kept only on a link (LinkMovementMethod selects the link it presses); elsewhere it goes to the outer view. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event) && getSelectionStart() >= 0;
    }
}

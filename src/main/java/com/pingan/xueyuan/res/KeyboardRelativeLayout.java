/*
 * Detects the soft keyboard opening or closing by watching the height the parent offers this
 * layout on each measure pass, and reports it through OnSoftKeyboardListener. onLayout records the
 * first nonzero laid-out height, which enables detection. onMeasure then compares the previous
 * measured height with the newly offered one. On a change of at least 100 dp it notifies the
 * listener and moves the bottom margin of the listener's fragment editLayout. The listener must be
 * a KeyboardListener, because onMeasure casts it to reach that layout.
 */
package com.pingan.xueyuan.res;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import app.base.fragment.TitleBarFragment;
import app.practice.listener.KeyboardListener;
import app.activity.ActivityUtils;
import app.util.log.Logger;

/**
 * @ClassName: KeyboardRelativeLayout
 * @Description: 监听键盘的弹出和收起的RelativeLayout
 */
public class KeyboardRelativeLayout extends RelativeLayout {
    public OnSoftKeyboardListener mListener;
    public int mKeyboardHeight;
    public int keyboardMinHeight;

    public KeyboardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initKeyboardThreshold();
    }

    public KeyboardRelativeLayout(Context context) {
        super(context);
        initKeyboardThreshold();
    }

    public void initKeyboardThreshold() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // One third of the screen height, e.g. 2400 px gives 800; a shown keyboard is reported to the
        // listener as at least this high.
        keyboardMinHeight = displayMetrics.heightPixels / 3;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first nonzero height is kept and later layouts leave it alone, so onMeasure
        // uses it as a has-been-laid-out flag.
        if (mKeyboardHeight == 0) {
            mKeyboardHeight = getHeight();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mListener != null && mKeyboardHeight != 0) {
            //获取软键盘的高度，这里计算得到的是开启或者关闭键盘后高度的差值
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            // The previous measured height, compared against the new height offered by the parent.
            int previousHeight = getMeasuredHeight();
            // Example: a height of 2000 px offered as 1200 px gives 800 here; a positive value
            // means the layout shrank.
            int keyboardHeight = previousHeight - heightSize;
            Logger.verbose("keyboard", "keyboard height ? = " + keyboardHeight);

            // previousHeight is 0 before the first measure, and changes under 100 dp are ignored
            // as not being a keyboard.
            if (previousHeight != 0 && previousHeight != heightSize && Math.abs(heightSize - previousHeight) >= ActivityUtils.dip2px(getContext(), 100.0F)) { //键盘有变化
                if (previousHeight > heightSize) {//弹出键盘
                    // The reported height is raised to at least a third of the screen; e.g. a 600
                    // px shrink on a 2400 px screen is reported as 800.
                    mListener.onSoftKeyBoardChange(Math.max(keyboardHeight, keyboardMinHeight), true);

                    // The cast throws ClassCastException if the listener is any other
                    // OnSoftKeyboardListener. A -80 dp bottom margin pulls the edit area down
                    // while the keyboard is shown.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((KeyboardListener) mListener).fragment.editLayout.getLayoutParams();
                    int marginBottom = TitleBarFragment.dip2px(-80.0F);
                    params.setMargins(params.leftMargin, 0, params.rightMargin, marginBottom);

                } else {//收起键盘
                    // Closing restores a zero bottom margin on the same edit layout.
                    mListener.onSoftKeyBoardChange(0, false);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((KeyboardListener) mListener).fragment.editLayout.getLayoutParams();
                    int marginBottom = TitleBarFragment.dip2px(0.0F);
                    params.setMargins(params.leftMargin, 0, params.rightMargin, marginBottom);
                }
            }
        }
        // This runs after the comparison, so getMeasuredHeight above still holds the height from
        // the previous pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 监听软键盘的开启和收起
     *
     * @param listener 键盘监听接口
     */
    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.mListener = listener;
    }


    public interface OnSoftKeyboardListener {
        void onSoftKeyBoardChange(int softKeyboardHeight, boolean visible);
    }
}

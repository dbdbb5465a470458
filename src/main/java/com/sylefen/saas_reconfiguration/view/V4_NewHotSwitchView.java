/*
 * Two-option toggle between a "new" choice and a "hot" choice, stored in selection as 1 or 2. The
 * starting value comes from the first styled attribute, and updateSwitchState then marks the
 * chosen text selected and shows only its indicator. A click on the side that is not selected
 * changes selection, refreshes the views and reports through SwitchCallback, while setChecked
 * changes the state from code without calling back.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylefen.manager_dp.R;

/**
 * 最新/最热切换
 */

public class V4_NewHotSwitchView extends FrameLayout implements View.OnClickListener {

    /**
     * 1：最新 2：最热 默认：最新
     */
    public int selection = 1;

    public SwitchCallback callback;

    public View newLayout;
    public View newText;
    public View newIndicator;

    public View hotLayout;
    public View hotText;
    public View hotIndicator;

    public V4_NewHotSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public final void initView(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, com.sylefen.saas_reconfiguration.R.styleable.V4_NewHotSwitchView);
        // 第一个属性为初始选择
        selection = ta.getInt(0, 1);
        // The TypedArray is recycled right after its one value is read. When the attribute is
        // absent, getInt falls back to 1, so the view starts on new.
        ta.recycle();

        LayoutInflater.from(getContext()).inflate(R.layout.v4_new_hot_switch_view, this);

        newLayout = findViewById(R.id.zLayoutNew);
        newText = findViewById(R.id.zTvNew);
        newIndicator = findViewById(R.id.zIndicatorNew);

        hotLayout = findViewById(R.id.zLayoutHot);
        hotText = findViewById(R.id.zTvHot);
        hotIndicator = findViewById(R.id.zIndicatorHot);

        newLayout.setOnClickListener(this);
        hotLayout.setOnClickListener(this);

        // This must come after the findViewById calls, because updateSwitchState uses all four
        // views.
        updateSwitchState();
    }

    public boolean isNewChecked() {
        return selection == 1;
    }

    /**
     * 更新选择状态
     */
    public final void updateSwitchState() {
        // Any value other than 1 shows the hot state, so a styled value of 3 looks like hot and
        // makes isNewChecked return false.
        if (selection == 1) {
            newText.setSelected(true);
            newIndicator.setVisibility(View.VISIBLE);
            hotText.setSelected(false);
            // INVISIBLE keeps the hidden indicator's space, so the layout does not shift when the
            // toggle changes.
            hotIndicator.setVisibility(View.INVISIBLE);
        } else {
            newText.setSelected(false);
            newIndicator.setVisibility(View.INVISIBLE);
            hotText.setSelected(true);
            hotIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == newLayout) {
            // Clicking the side that is already selected does nothing and sends no callback.
            if (selection != 1) {
                selection = 1;
                updateSwitchState();
                if (callback != null) {
                    callback.onSwitch(true);
                }
            }
        } else if (v == hotLayout) {
            // If selection started at a styled value such as 3, a click on hot still switches it
            // to 2 and calls back, because 3 is not 2.
            if (selection != 2) {
                selection = 2;
                updateSwitchState();
                if (callback != null) {
                    callback.onSwitch(false);
                }
            }
        }
    }

    public void setCallback(SwitchCallback callback) {
        this.callback = callback;
    }

    /**
     * This updates the views without notifying callback, unlike a click; true selects new (1) and
     * false selects hot (2).
     */
    public void setChecked(boolean checked) {
        selection = checked ? 1 : 2;
        updateSwitchState();
    }

    public interface SwitchCallback {
        /**
         * 切换回调
         *
         * @param isNewChecked 最新
         */
        void onSwitch(boolean isNewChecked);
    }
}

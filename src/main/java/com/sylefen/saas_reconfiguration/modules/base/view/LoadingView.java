/*
 * Inflates the book-loading layout into itself and forwards animation start, stop, height queries
 * and level changes to the DynamicWave found inside it.
 */
package com.sylefen.saas_reconfiguration.modules.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sylefen.manager_dp.R;

import app.util2.ThemeUtils;

/**
 * 图书加载等待动画
 */
public class LoadingView extends LinearLayout {

    public Context context;

    public View loadingView;

    public DynamicWave waveView;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout and returns the root, so
        // loadingView is this LoadingView.
        loadingView = inflater.inflate(R.layout.rl_book_loading, this);
        waveView = (DynamicWave) loadingView.findViewById(R.id.dynamicWave);
        // setWaveColor writes the static DynamicWave.waveColor, so the theme color reaches every
        // wave view, not just this one.
        waveView.setWaveColor(ThemeUtils.getThemeColor());
    }

    public void startAnimation() {
        if (waveView != null) {
            waveView.start();
        }
    }

    public void stopAnimation() {
        if (waveView != null) {
            waveView.stop();
        }
    }

    public int getTotalHeight() {
        if (waveView != null) {
            return waveView.getTotalHeight();
        }
        // Returns 0 only when waveView is null, as when the layout has no dynamicWave view.
        return 0;
    }

    public void setAnimationHeight(float hei) {
        if (waveView != null) {
            waveView.setAnimationHeight(hei);
        }
    }
}

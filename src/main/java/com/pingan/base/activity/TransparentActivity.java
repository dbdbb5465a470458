/*
 * Hosts the fragment left in ButtonBackgroundHelper.INSTANCE.config, fullscreen when the
 * "full_screen" extra is true. onCreate checks the fragment's hashCode against the "hash" extra,
 * adds it over android.R.id.content and empties the shared slot. A restored instance finishes at
 * once. Back presses go to the fragment first, and onDestroy may turn system auto-rotate on.
 */
package com.pingan.base.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.WindowManager;

import lib.base.device.screen.rotation.AppConfig;
import app.util.log.Logger;
import app.base.fragment.BaseTitleBarFragment;
import app.util.ButtonBackgroundHelper;

public class TransparentActivity extends BaseActivity {

    /**
     * Assigned only on a first creation. It is null after a restore, so back presses then use the
     * default handling.
     */
    public BaseTitleBarFragment fragment;

    @Override
    public void onBackPressed() {
        // A true return from the fragment consumes the press and keeps the activity open.
        if (fragment != null && fragment.onBackPressed()) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The flag is set before super.onCreate, so it already applies while the base class sets
        // up the activity.
        if (getIntent().getBooleanExtra("full_screen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            ButtonBackgroundHelper helper;
            synchronized (ButtonBackgroundHelper.class) {
                helper = ButtonBackgroundHelper.INSTANCE;
            }
            fragment = helper.config;
            if (fragment != null) {
                // A missing "hash" extra reads as 0. The mismatch return also leaves
                // helper.config uncleared.
                if (fragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
                    Logger.error(TransparentActivity.this.getClass().toString(), "fragment wrong " + fragment);
                    finish();
                    return;
                }
                getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commitAllowingStateLoss();

            }
        } else {
            // 被系统重建时直接关闭
            finish();
        }
        // Also reached after a restore or an empty slot, so the slot is emptied on every path
        // except the hash-mismatch return.
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only while AppConfig.enabled is set; writes the device-wide auto-rotate setting to on.
        if (AppConfig.enabled) {
            android.provider.Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);// 启动自动旋转
        }

    }
}

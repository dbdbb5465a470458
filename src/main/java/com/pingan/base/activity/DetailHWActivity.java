/*
 * Hosts the fragment left in ButtonBackgroundHelper.INSTANCE.config like the other detail
 * activities, but sets no window flags and logs each lifecycle step at error level. onCreate
 * accepts the fragment only when its hashCode equals the intent's "hash" extra, adds it over
 * android.R.id.content and then empties the shared slot. A restored instance finishes instead of
 * showing anything.
 */
package com.pingan.base.activity;

import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;

import lib.base.device.screen.rotation.AppConfig;
import app.util.log.Logger;
import app.base.fragment.BaseTitleBarFragment;
import app.util.ButtonBackgroundHelper;

public class DetailHWActivity extends BaseActivity {

    public BaseTitleBarFragment fragment;

    @Override
    public void onBackPressed() {
        // A true return from the fragment consumes the press; otherwise the default back handling
        // runs.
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
        super.onCreate(savedInstanceState);
        Logger.error("DetailHWActivity", "onCreate");

        if (savedInstanceState == null) {
            ButtonBackgroundHelper helper;
            synchronized (ButtonBackgroundHelper.class) {
                helper = ButtonBackgroundHelper.INSTANCE;
            }
            fragment = helper.config;
            if (fragment != null) {
                // A missing "hash" extra reads as 0, so it matches only a fragment whose hashCode
                // is 0. On a mismatch the return skips the slot clearing below.
                if (fragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
                    Logger.error(DetailHWActivity.this.getClass().toString(), "fragment wrong " + fragment);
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
        // Runs after a successful add, an empty slot or a restore, so the slot is empty for the
        // next caller.
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error("DetailHWActivity", "onDestroy");
        // Only while AppConfig.enabled is set is the system auto-rotate setting switched on as the
        // screen closes.
        if (AppConfig.enabled) {
            android.provider.Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);// 启动自动旋转
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.error("DetailHWActivity", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.error("DetailHWActivity", "onResume");
    }


}

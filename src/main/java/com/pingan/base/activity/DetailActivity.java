/*
 * Shows a fragment that other code leaves in ButtonBackgroundHelper.INSTANCE.config, first making
 * the window fullscreen or drawing it under a transparent status bar when the intent extras ask
 * for it. onCreate takes the fragment, checks it against the "hash" extra and adds it over
 * android.R.id.content. It then empties the shared slot, so a later launch cannot pick up the same
 * fragment. A restored instance closes itself, back presses go to the fragment first, and
 * onDestroy may turn auto-rotation back on.
 */
package com.pingan.base.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import lib.base.device.screen.rotation.AppConfig;
import app.util.log.Logger;
import app.base.fragment.BaseTitleBarFragment;
import app.util.ButtonBackgroundHelper;

/**
 * Hosts a fragment handed over through ButtonBackgroundHelper.INSTANCE. The intent's "hash" extra
 * must equal that fragment's hashCode, or the activity closes without showing it.
 */
public class DetailActivity extends BaseActivity {

    /**
     * Set only on a first creation. It stays null after a restore, so back presses then fall
     * through to the default handling.
     */
    public BaseTitleBarFragment fragment;

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance: when its onBackPressed returns true, the press is
        // consumed and the activity stays open.
        if (fragment != null && fragment.onBackPressed()) {

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning false reports every touch that reaches the activity as unhandled.
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Window flags are applied before super.onCreate, so they are already set while the base
        // class builds the activity.
        if (getIntent().getBooleanExtra("full_screen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (getIntent().getBooleanExtra("immersive_bar", false)) {
            // Below API 19 the extra has no effect. API 19 and 20 only get a translucent status
            // bar, and API 21 and up lay the content out under a fully transparent one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21
                    Window window = getWindow();
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    Window window = getWindow();
                    WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                    localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                    window.setAttributes(localLayoutParams);
                }
            }
        }
        super.onCreate(savedInstanceState);

        getIntent();
        // A non-null bundle means the system recreated the activity. The slot was emptied on the
        // first creation, so there is no fragment to show.
        if (savedInstanceState == null) {
            ButtonBackgroundHelper helper;
            synchronized (ButtonBackgroundHelper.class) {
                helper = ButtonBackgroundHelper.INSTANCE;
            }
            fragment = helper.config;
            if (fragment != null) {
                // A missing "hash" extra reads as 0. On mismatch the early return also skips
                // clearing helper.config below.
                if (fragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
                    Logger.error(DetailActivity.this.getClass().toString(), "fragment wrong " + fragment);
                    finish();
                    return;
                }
                // commitAllowingStateLoss does not throw if the activity's state was already
                // saved.
                getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commitAllowingStateLoss();

            }
        } else {
            // 被系统重建时直接关闭
            finish();
        }
        // Reached after a successful add, after an empty slot and after a restore. In each case
        // the handed-over fragment is dropped from the shared slot.
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writes the device-wide auto-rotate setting to on. Settings.System writes need the
        // WRITE_SETTINGS permission.
        if (AppConfig.enabled) {
            android.provider.Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);// 启动自动旋转
        }

    }
}

/*
 * Shows the fragment stored in ButtonBackgroundHelper.INSTANCE.config in a fullscreen window. It
 * adds the fragment over android.R.id.content once its hashCode matches the intent's "hash" extra.
 * It has no back-press or rotation handling. A recreated instance shows a long toast at the bottom
 * and finishes.
 */
package com.pingan.base.activity;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util.log.Logger;
import app.util.ButtonBackgroundHelper;
import app.util.ViewUtils;

/**
 * Landscape fullscreen host for a handed-over fragment. This class never clears helper.config.
 */
public class DetailHWLandActivity extends BaseActivity {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only forwards to the base class; nothing is rebuilt here.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return false;
    }

    @Override
    public void onCreate(final android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is always set, after super.onCreate, and is not read from an intent extra.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final String name = getIntent().getStringExtra("name");
        if (savedInstanceState == null) {
            ButtonBackgroundHelper helper;
            synchronized (ButtonBackgroundHelper.class) {
                helper = ButtonBackgroundHelper.INSTANCE;
            }
            Fragment fragment = helper.config;

            if (fragment != null) {
                // With no "hash" extra the comparison is against 0. A mismatch logs, finishes and
                // adds nothing.
                if (fragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
                    Logger.error(DetailHWLandActivity.this.getClass().toString(), "fragment wrong " + fragment);
                    finish();
                    return;
                }
                getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, fragment)
                    .commitAllowingStateLoss();
            }
        } else {
            ViewUtils.showToastWithGravity(this, "DetailActivity no branch ", Gravity.BOTTOM, Toast.LENGTH_LONG);
            // 被系统重建时直接关闭
            finish();
        }
    }
}

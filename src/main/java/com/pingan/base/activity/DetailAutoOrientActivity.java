package com.pingan.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import app.base.fragment.BaseTitleBarFragment;
import app.util.ButtonBackgroundHelper;
import app.util.log.Logger;

/**
 * Hosts a fragment handed over through ButtonBackgroundHelper.INSTANCE (see
 * BaseActivity.PushFragmentToAutoOrient) and turns with the device. The intent's "hash" extra must
 * equal that fragment's hashCode, or the activity closes without showing it.
 */
public class DetailAutoOrientActivity extends BaseActivity {

    public BaseTitleBarFragment fragment;

    @Override
    public void onBackPressed() {
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        if (savedInstanceState != null) {
            // 被系统重建时直接关闭
            finish();
            return;
        }
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        fragment = helper.config;
        helper.config = null;
        if (fragment == null || fragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
            Logger.error(getClass().toString(), "fragment wrong " + fragment);
            finish();
            return;
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(android.R.id.content, fragment)
                .commitAllowingStateLoss();
    }
}

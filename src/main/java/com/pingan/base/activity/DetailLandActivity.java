/*
 * Fullscreen landscape host for the fragment in ButtonBackgroundHelper.INSTANCE.config that first
 * decides whether the screen has a notch. For one manufacturer it reads a system property through
 * reflection, and for every device it may also ask ViewUtils. A notch switches the requested
 * orientation to reverse landscape. The fragment is then checked against the intent's "hash" extra
 * and added over android.R.id.content. The shared slot is not cleared here, and a recreated
 * instance toasts and finishes.
 */
package com.pingan.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util.log.Logger;
import app.util.ButtonBackgroundHelper;
import app.util.ViewUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DetailLandActivity extends BaseActivity {
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return false;
    }

    @Override
    public void onCreate(final android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Stays 0 unless the property read succeeds; only the value 1 counts as a notch.
        int notchFlag = 0;
        // 小米机型读取刘海参数
        if ("Xiaomi".equals(Build.MANUFACTURER)) {
            ClassLoader cl = getClassLoader();
            try {
                //取得SystemProperties这个隐藏类
                Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                //获取SystemProperties的getInt方法
                Method get = SystemProperties.getMethod("getInt", String.class, int.class);
                //提取getInt类方法获取手机是否有刘海
                notchFlag = (int) get.invoke(SystemProperties, new String("ro.miui.notch"), new Integer(0));


            } catch (ClassNotFoundException e) {
                // Each reflection failure is only logged, leaving notchFlag at 0 so the decision
                // rests on the ViewUtils checks alone.
                Logger.logThrowable(e);
            } catch (NoSuchMethodException e) {
                Logger.logThrowable(e);
            } catch (IllegalAccessException e) {
                Logger.logThrowable(e);
            } catch (IllegalArgumentException e) {
                Logger.logThrowable(e);
            } catch (InvocationTargetException e) {
                Logger.logThrowable(e);
            }
        }
        // A flag of 1 is logged and also feeds the combined notch check below. That || chain stops
        // at the first true result, so the ViewUtils probes run only when the property did not
        // report 1.
        if (notchFlag == 1) {
            Logger.debug("NotchScreenUtils", "小米刘海屏");
        }
        // 获取是否有刘海
        boolean hasNotch = notchFlag == 1 || ViewUtils.hasNotchHuawei(this) || ViewUtils.hasNotchOppo(this) || ViewUtils.hasNotchVivo(this);
        // 有刘海时使用反向横屏
        if (hasNotch) {
            // Reverse landscape turns the picture 180 degrees from normal landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }

        final String name = getIntent().getStringExtra("name");
        if (savedInstanceState == null) {
            ButtonBackgroundHelper helper;
            synchronized (ButtonBackgroundHelper.class) {
                helper = ButtonBackgroundHelper.INSTANCE;
            }
            Fragment fragment = helper.config;

            if (fragment != null) {
                // A missing "hash" extra compares as 0. On a mismatch nothing is added and the
                // activity closes.
                if (fragment.hashCode() != getIntent().getIntExtra("hash", 0)) {
                    Logger.error(DetailLandActivity.this.getClass().toString(), "fragment wrong " + fragment);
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

/*
 * Base activity that opens BaseTitleBarFragment screens in separate host activities, manages a
 * simple title bar and a loading dialog, and tracks when the app goes to the background. Each
 * Push/start method builds an intent for one host activity class and puts the fragment's hashCode
 * in the "hash" extra. It then places the fragment object itself in the shared
 * ButtonBackgroundHelper.INSTANCE.config field and starts the activity. For-result launches store
 * one FragmentResultListener, which onActivityResult and onBackStackChanged later call. onStop and
 * onRestart use isActive to detect a return from the background, getResources pins the font scale
 * to 1, and changeLanguage reapplies a stored locale.
 */
package com.pingan.base.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.fragment.BaseTitleBarFragment;
import app.model.Placeholder;
import app.lib.base.state.RestartEvent;
import app.util.ButtonBackgroundHelper;
import app.util.ContextRegistry;
import app.util.ViewUtils;
import app.params.Defaults;
import app.util.log.Logger;
import app.activity.ActivityUtils;
import app.ui.dialog.LoadingDialog;

import com.pingan.base.ZNApplication;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.base.PinganBaseApplication;
import com.pingan.jar.utils.Service.ErrorLogManager;

import framework.support.app.activity.base.SupportBaseActivity;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint({"Registered", "NewApi"})
public class BaseActivity extends SupportBaseActivity implements FragmentManager.OnBackStackChangedListener {
    private static final String TAG = "BaseActivity";

    // The title and left/right buttons are looked up by id on first use and cached. The nav-button
    // setters don't null-check that lookup, so the current layout must contain leftbutton and
    // rightbutton before they run.
    private TextView mTitleView = null;
    private Button mLeftNav = null;
    public Button mRightNav = null;
    // Built in onCreate, so addWaiting and cancelWaiting may only be called after onCreate.
    private LoadingDialog mWaitingDialog = null;
    // Starts true. onStop clears it when the app process is no longer foreground, and onRestart
    // sets it back while handling the return.
    private boolean isActive = true;
    private String from = null;
    // True between onResume and onPause.
    private boolean isForeground = false;

    // One listener shared by every for-result launch. Each launch that takes a listener replaces
    // the previous one, and it is not cleared after a result is delivered.
    public FragmentResultListener mFragListener = null;
    // onBackStackChanged delivers these as they are. Nothing in this class assigns them, so they
    // keep 0, 0 and null unless they are set from outside.
    public int mFragResult = 0;
    public int mRequestCode = 0;
    public Intent mData = null;


    // Reads the entry count once and queues one popBackStack per entry. popBackStack is
    // asynchronous, so the count doesn't shrink during the loop: with 3 entries, three pops are
    // queued and the stack empties when the fragment manager runs them.
    public void PopFragments() {
        FragmentManager fm = getSupportFragmentManager();
        int backCount = fm.getBackStackEntryCount();
        while (backCount-- > 0) {
            fm.popBackStack();
        }
    }

    // Queues a single pop only when the stack is non-empty, so an empty stack is left alone.
    public void PopOneFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    // Reads INSTANCE under the helper's class lock. The fragment reaches DetailActivity only
    // through helper.config, and every push overwrites that field, so it holds just the most
    // recent fragment.
    public synchronized void PushFragmentTo(BaseTitleBarFragment fragment, String name, int flag) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, DetailActivity.class);
        intent.putExtra("hash", fragment.hashCode());
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        // Assigned before startActivity, so the field already holds this fragment when the launch
        // is requested.
        helper.config = fragment;
        startActivity(intent);
    }

    // Same hand-off through helper.config, but the host is DetailAutoOrientActivity.
    public synchronized void PushFragmentToAutoOrient(BaseTitleBarFragment fragment) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, DetailAutoOrientActivity.class);
        intent.putExtra("hash", fragment.hashCode());
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = fragment;
        startActivity(intent);
    }

    // isLandScape picks DetailLandActivity instead of DetailActivity; the hand-off through
    // helper.config is unchanged.
    @SuppressLint("NewApi")
    public synchronized void PushFragmentTo(BaseTitleBarFragment fragment, String name, int flag, boolean isLandScape) {
        Intent intent = new Intent();
        if (isLandScape) {
            intent.setClass(BaseActivity.this, DetailLandActivity.class);
        } else {
            intent.setClass(BaseActivity.this, DetailActivity.class);
        }
        intent.putExtra("hash", fragment.hashCode());
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = fragment;
        startActivity(intent);
    }


    // Ends in PushFragmentTo with a null name and flag 0, which starts a DetailActivity.
    public void PushFragmentToDetails(BaseTitleBarFragment fragment) {
        PushFragmentToDetails(fragment, null);
    }

    public void PushFragmentToDetails(BaseTitleBarFragment fragment, String name) {
        PushFragmentTo(fragment, name, 0);
    }

    // PopFragments only queues the pops, so the local back stack empties asynchronously while the
    // new detail activity is starting.
    public void PushFragmentToDetailsWithPopAll(BaseTitleBarFragment fragment) {
        PopFragments();
        PushFragmentToDetails(fragment);
    }

    // Stores the listener before starting, so onActivityResult can pass the request code, result
    // code and data back to it. The host here is always DetailActivity.
    public void PushFragmentToDetailsForResult(BaseTitleBarFragment fragment, int requestCode, FragmentResultListener listener) {
        mFragListener = listener;
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, DetailActivity.class);
        intent.putExtra("hash", fragment.hashCode());
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = fragment;
        startActivityForResult(intent, requestCode);
    }

    // Like PushFragmentTo, but adds the boolean extra "full_screen" set to true for the host
    // activity.
    public synchronized void PushFullScreenFragmentTo(BaseTitleBarFragment fragment) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, DetailActivity.class);
        intent.putExtra("hash", fragment.hashCode());
        intent.putExtra("full_screen", true);
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = fragment;
        startActivity(intent);
    }

    // Adds "immersive_bar" set to true instead of "full_screen".
    public synchronized void PushImmersiveFragmentTo(BaseTitleBarFragment fragment) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, DetailActivity.class);
        intent.putExtra("hash", fragment.hashCode());
        intent.putExtra("immersive_bar", true);
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = fragment;
        startActivity(intent);
    }

    // Like the landscape-aware PushFragmentTo, but chooses between DetailHWLandActivity and
    // DetailHWActivity.
    @SuppressLint("NewApi")
    public synchronized void PushFragmentToHW(BaseTitleBarFragment fragment, String name, int flag, boolean isLandScape) {
        Intent intent = new Intent();
        if (isLandScape) {
            intent.setClass(BaseActivity.this, DetailHWLandActivity.class);
        } else {
            intent.setClass(BaseActivity.this, DetailHWActivity.class);
        }
        intent.putExtra("hash", fragment.hashCode());
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = fragment;
        startActivity(intent);
    }

    // Hosts the fragment in TransparentActivity. Unlike most of the push methods, this one isn't
    // synchronized.
    public void PushFragmentToTransparent(BaseTitleBarFragment fragment) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, TransparentActivity.class);
        intent.putExtra("hash", fragment.hashCode());
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = fragment;
        startActivity(intent);
    }

    // Starts a plain DetailActivity, with no result, the same way PushFragmentTo does.
    public void ShowDialogFragment(BaseTitleBarFragment fragment) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, DetailActivity.class);
        intent.putExtra("hash", fragment.hashCode());
        Logger.debug("qqqqq", "");
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = fragment;
        startActivity(intent);
    }

    // Replaces mFragListener, then starts DetailLandActivity or DetailActivity for a result with
    // requestCode.
    @SuppressLint("NewApi")
    public void startDialogFragmentForResult(BaseTitleBarFragment fragment, int requestCode, FragmentResultListener listener, boolean isLandScape) {
        mFragListener = listener;

        Intent intent = new Intent();
        if (isLandScape) {
            intent.setClass(BaseActivity.this, DetailLandActivity.class);
        } else {
            Logger.debug("BaseActivity", "startDialogFragmentForResult ...");
            intent.setClass(BaseActivity.this, DetailActivity.class);
        }
        intent.putExtra("hash", fragment.hashCode());
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = fragment;
        startActivityForResult(intent, requestCode);
    }

    // Same launch as startDialogFragmentForResult. Afterwards it overrides the transition, using
    // push_up_in for the new screen and hold_ani for this one.
    public void startForResultWithAni(BaseTitleBarFragment fragment, int requestCode, FragmentResultListener listener, boolean isLandScape, int anim) {
        mFragListener = listener;

        Intent intent = new Intent();
        if (isLandScape) {
            intent.setClass(BaseActivity.this, DetailLandActivity.class);
        } else {
            Logger.debug("BaseActivity", "startDialogFragmentForResult ...");
            intent.setClass(BaseActivity.this, DetailActivity.class);
        }
        intent.putExtra("hash", fragment.hashCode());
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = fragment;
        startActivityForResult(intent, requestCode);
        try {
            // overridePendingTransition has to follow the start call to affect that launch. A
            // failure here is only logged, because the activity has already been started.
            overridePendingTransition(R.anim.push_up_in, R.anim.hold_ani);
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    // Variant of startDialogFragmentForResult that chooses DetailHWLandActivity or
    // DetailHWActivity.
    @SuppressLint("NewApi")
    public void startHWDialogFragmentForResult(BaseTitleBarFragment fragment, int requestCode, FragmentResultListener listener, boolean isLandScape) {
        mFragListener = listener;

        Intent intent = new Intent();
        if (isLandScape) {
            intent.setClass(BaseActivity.this, DetailHWLandActivity.class);
        } else {
            Logger.error("BaseActivity", "startDialogFragmentForResult ...");
            intent.setClass(BaseActivity.this, DetailHWActivity.class);
        }
        intent.putExtra("hash", fragment.hashCode());
        ButtonBackgroundHelper helper;
        synchronized (ButtonBackgroundHelper.class) {
            helper = ButtonBackgroundHelper.INSTANCE;
        }
        helper.config = fragment;
        startActivityForResult(intent, requestCode);
    }

    // For callers that build their own intent; the listener still gets the result through
    // onActivityResult.
    public void startFragmentForResult(Intent intent, int requestCode, FragmentResultListener listener) {
        mFragListener = listener;
        startActivityForResult(intent, requestCode);
    }

    public void setFragmentResult(int result, Intent data) {
        setResult(result, data);
    }

    // Never returns null: a null or empty from becomes "".
    public String getFrom() {
        if (!TextUtils.isEmpty(from)) {
            return from;
        } else {
            return "";
        }
    }

    public void setFrom(String mFrom) {
        this.from = mFrom;
    }

    // Shows common_left_button_black on the left button and makes a click on it finish this
    // activity.
    public void setLeftBack() {
        setLeftNaviImg(R.drawable.common_left_button_black);
        setLeftOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // Does nothing if the layout has no titletext view, unlike the nav-button setters.
    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView == null) {
            mTitleView = (TextView) findViewById(R.id.titletext);
        }
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setLeftNaviImg(int id) {
        if (mLeftNav == null) {
            mLeftNav = (Button) findViewById(R.id.leftbutton);
        }
        mLeftNav.setBackgroundResource(id);
        mLeftNav.setVisibility(View.VISIBLE);
    }

    public void setLeftNavNone() {
        if (mLeftNav == null) {
            mLeftNav = (Button) findViewById(R.id.leftbutton);
        }
        mLeftNav.setVisibility(View.INVISIBLE);
    }

    public void setLeftOnClick(View.OnClickListener listener) {
        if (mLeftNav == null) {
            mLeftNav = (Button) findViewById(R.id.leftbutton);
        }
        mLeftNav.setOnClickListener(listener);
    }

    // Clears any text first so only the drawable shows, then sets the drawable as the background.
    public void setRightNaviImg(int id) {
        if (mRightNav == null) {
            mRightNav = (Button) findViewById(R.id.rightbutton);
        }
        mRightNav.setText(null);
        mRightNav.setBackgroundDrawable(getResources().getDrawable(id));
        mRightNav.setVisibility(View.VISIBLE);
    }

    public void setRightNaviNone() {
        if (mRightNav == null) {
            mRightNav = (Button) findViewById(R.id.rightbutton);
        }
        mRightNav.setVisibility(View.INVISIBLE);
    }

    public void setRightOnClick(View.OnClickListener listener) {
        if (mRightNav == null) {
            mRightNav = (Button) findViewById(R.id.rightbutton);
        }
        mRightNav.setOnClickListener(listener);
    }

    // mWaitingDialog exists only once onCreate has run.
    public void addWaiting() {
        mWaitingDialog.show();
    }

    public void cancelWaiting() {
        mWaitingDialog.dismiss();
    }

    // Goes through the overridden getResources, so the Resources with the font scale fixed at 1
    // are used.
    public int getResColor(int id) {
        return getResources().getColor(id);
    }

    // Adds the activity to PinganBaseApplication.activityList, which onDestroy removes it from,
    // and builds the loading dialog used by addWaiting and cancelWaiting.
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature throws if content has already been added to the window, so the
        // failure is logged rather than ending onCreate.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Throwable ignore) {
            Logger.logThrowable(ignore);
        }
        PinganBaseApplication.activityList.add(this);

        mWaitingDialog = new LoadingDialog(this);
        // Drop the tip view and show only a 40dp progress icon centred in the dialog
        mWaitingDialog.layout.removeView(mWaitingDialog.tipView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ActivityUtils.dip2px(mWaitingDialog.context, 40.0F),
                ActivityUtils.dip2px(mWaitingDialog.context, 40.0F));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mWaitingDialog.progressView.setLayoutParams(params);
        Logger.debug("---name.activity=", getClass().getSimpleName() + "");
    }

    // Empty hooks for subclasses; only onEventMainThread carries a @Subscribe annotation.
    public void onEvent() {
    }

    public void onEventBackground() {
    }

    public void onEventAsync() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread() {
    }

    // Removes this activity from ContextRegistry.contexts, which onResume adds it to. As a result,
    // this class keeps an activity in the registry only while it is resumed.
    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
        try {
            int currentOnDestroyActivityId = Defaults.DEFAULT_VALUE;
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        ContextRegistry.contexts.remove(this);
    }

    // The return-from-background work runs only if onStop found the app process no longer
    // foreground and cleared isActive. super.onRestart is called only after that work.
    @Override
    public void onRestart() {
        Logger.debug(TAG, "activity onRestart 启动了");
        if (isActive == false) {
            Context context = getApplicationContext();
            String title_text = getResources().getString(R.string.common_start_activation);
            String content_text = getResources().getString(R.string.common_show_activation);
            int time = Defaults.DEFAULT_VALUE;
            isActive = true;
            Logger.debug(TAG, "activity onRestart 从后台点击进来了");
            Context mContext = getApplicationContext();// 得到上下文对象
            Class serviceClass = ErrorLogManager.serviceClass;
            // A failure to start the error log service is only logged, so the RestartEvent post
            // and the timestamp update still happen.
            try {
                if (ViewUtils.isErrorLogEnabled()) {
                    Intent intent = new Intent(mContext, serviceClass);
                    intent.setAction("com.pingan.zhiniao.action.PERFORM");
                    mContext.startService(intent);
                }
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
            EventBus.getDefault().post(new RestartEvent());
            HttpCore.getInstance().updateTimeStamp();
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        int currentOnCreateActivityId = Defaults.DEFAULT_VALUE;
        ContextRegistry.contexts.add(this);
        isForeground = true;
    }

    // Checks whether the whole app, not just this activity, left the foreground. It scans the
    // running processes for one named after the package with IMPORTANCE_FOREGROUND. If none
    // matches, including when the list is null, the activity marks itself inactive, stores false
    // under "tips_times" and posts a Placeholder event.
    @Override
    public void onStop() {
        super.onStop();
        boolean isNeedTip = false;
        // Relies on ZNApplication.appContext, which ZNApplication.onCreate sets.
        ActivityManager activityManager = (ActivityManager) (ZNApplication.appContext).getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = ZNApplication.appContext.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo pp : appProcesses) {
                if (pp.processName.equals(packageName)) {
                    if (pp.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        Logger.debug("TAG", "LIP onStop isAppOnForeground pp.importance==RunningAppProcessInfo.IMPORTANCE_FOREGROUND  进入UI线程了");
                        isNeedTip = true;
                        break;
                    }
                }
            }

        }

        // isActive belongs to each instance, so only an activity stopped while the app left the
        // foreground runs the restart handling in onRestart.
        if (isNeedTip == false) {
            Logger.debug(TAG, "activity onStop 进入后台 了");
            isActive = false;
            ViewUtils.saveBooleanPref("tips_times", false);
            EventBus.getDefault().post(new Placeholder());
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    // Reapplies the stored language first, so the listener and the rest of the result handling see
    // the chosen locale. The listener gets every result while it is set, whatever request code it
    // was registered with.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        changeLanguage();
        if (mFragListener != null) {
            mFragListener.onFragmentResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Fires once no fragment tagged "dialog" remains in the manager. It reports mRequestCode,
    // mFragResult and mData to the listener, then removes this activity as a back-stack listener,
    // so it reports once per registration.
    @Override
    public void onBackStackChanged() {
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("dialog");
        if (fragment == null) {
            if (mFragListener != null) {
                mFragListener.onFragmentResult(mRequestCode, mFragResult, mData);
            }
            fm.removeOnBackStackChangedListener(this);
        }

    }

    // Applies the language stored under KEY_APP_LANGUAGE when it differs from the current locale's
    // toString form. Only the US, Taiwan and China locales are recognised: for example, current
    // zh_CN with stored "en_US" switches to Locale.US. Any other value is logged and ignored, a
    // null preference or locale changes nothing, and exceptions are logged.
    public void changeLanguage() {
        try {
            Resources resources = getResources();
            Configuration configuration = resources.getConfiguration();
            String language = ViewUtils.getPrefs().getString("KEY_APP_LANGUAGE", null);
            if (configuration != null && configuration.locale != null && language != null) {
                if (configuration.locale.toString() != null && !configuration.locale.toString().equals(language)) {
                    if (language.equals(Locale.US.toString())) {
                        configuration.locale = Locale.US;
                    } else if (language.equals(Locale.TAIWAN.toString())) {
                        configuration.locale = Locale.TAIWAN;
                    } else if (language.equals(Locale.CHINA.toString())) {
                        configuration.locale = Locale.CHINA;
                    } else {
                        Logger.error(TAG, "unknown language");
                        return;
                    }
                    DisplayMetrics metrics = resources.getDisplayMetrics();
                    resources.updateConfiguration(configuration, metrics);
                    // Updating the application's resources as well keeps strings read through
                    // getApplicationContext, as onRestart does, in the same language.
                    getApplicationContext().getResources().updateConfiguration(configuration, metrics);

                }

                return;
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    // Callback for the for-result launches in this class; it receives the raw request code, result
    // code and result intent.
    public interface FragmentResultListener {
        void onFragmentResult(int requestCode, int resultCode, Intent data);
    }

    // Clears the nav buttons' bitmap backgrounds and removes the activity from activityList,
    // matching the add in onCreate, before the framework tears the activity down.
    @Override
    public void onDestroy() {
        ButtonBackgroundHelper.clearBitmapBackground(mLeftNav);
        ButtonBackgroundHelper.clearBitmapBackground(mRightNav);
        PinganBaseApplication.activityList.remove(this);
        Logger.debug(TAG, "activity onDestroy " + this);
        super.onDestroy();
    }


    public boolean isActive() {
        return isActive;
    }

    // Every resource lookup in this activity goes through here, so text sizes ignore the user's
    // system font size.
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Keep the font scale at 1 regardless of the system font size setting
        if (config.fontScale != 1) {
            config.fontScale = 1;
            // From API 17 a configuration context supplies new Resources, and scaledDensity is
            // reset to density × 1. For example, density 3.0 with a system font scale of 1.3 gives
            // scaledDensity 3.0 instead of 3.9. Older versions update the existing Resources in
            // place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Context configurationContext = createConfigurationContext(config);
                res = configurationContext.getResources();
                dm.scaledDensity = dm.density * config.fontScale;
            } else {
                res.updateConfiguration(config, dm);
            }
        }
        return res;
    }

    public boolean isForeground() {
        return isForeground;
    }
}

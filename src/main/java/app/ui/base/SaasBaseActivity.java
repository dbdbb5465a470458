/*
 * Base activity that runs a fixed setup order in onCreate: layout, reflective view binding, views,
 * data, then listeners, so subclasses fill in those hooks. It drops touches that come too soon
 * after the last accepted one, tracks EventBus registration for onDestroy, and reports page start
 * and end to TCAgent from onResume and onStop. It also wraps content in a shared frame layout.
 * Loading helpers skip their work once the activity is finishing or destroyed.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.statistics.Behavior;
import com.tendcloud.tenddata.TCAgent;

import app.ui.base.toast.ToastUtils;
import ui.statusbar.StatusBarUtils;
import app.util2.ContextUtils;
import app.util2.OrmDbManager;
import app.util2.ViewUtils;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public abstract class SaasBaseActivity extends AppCompatActivity implements View.OnClickListener{
	/**
	 * Time in milliseconds of the last accepted ACTION_DOWN, read and updated by
	 * dispatchTouchEvent.
	 */
	public long lastClickTime;
	public boolean registered = false;
	public Activity activity;
	public Context context;

	 @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextUtils.wrap(newBase));
    }

	/**
	 * 点击节流是否可用，默认true
	 * */
	public boolean isClickThrottleEnabled(){
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(isClickThrottleEnabled()){
			if(ev.getAction() == MotionEvent.ACTION_DOWN){
				long time = new DateTime().getMillis();
				// A down event less than 200 ms after the last accepted one is consumed. Taps at
				// 1000 and 1150 ms keep only the first; a tap at 1250 passes and becomes the new
				// reference.
				if(time - lastClickTime < 200){
					return true;
				}
				lastClickTime = time;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public ViewGroup getFloatLayout(){
		// Returns null when the current layout has no view with this id.
		return (ViewGroup) findViewById(R.id.mSchoLayoutFloatForFaceRecognition);
	}
	
	@SuppressWarnings("unchecked")
	public <E extends View> E findView(int id) {
		return (E) findViewById(id);
	}
	
	@SuppressWarnings("unchecked")
	public <E extends View> E findView(View container, int id) {
		return (E) container.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public <E extends View> E findViewIn(View container, int id) {
		return (E) container.findViewById(id);
	}
	
	public boolean isActivityGone(){
		return isDestroyed() || isFinishing();
	}

	public void registerEventBus(){
		EventBus.getDefault().register(this);
		registered = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = (Activity)this;
		context = this;
		// Removing the saved fragment state before super.onCreate stops the fragment manager from
		// restoring fragments of a previous instance.
		if(savedInstanceState!=null){
			savedInstanceState.remove("android:support:fragments");
		}
		super.onCreate(savedInstanceState);

		ViewUtils.initWindow(getWindow());
		
		// initLayout must set the content view before injectViews, because binding looks views up
		// in the current layout.
		initLayout();
		
		injectViews();

		initViews();
		
		initData();

		initListeners();
	}

	/**
	 * 绑定带有 BindView 注解的字段，并按需设置点击监听
	 * */
	public final void injectViews() {
		// Only fields declared on the concrete subclass are scanned, not fields of intermediate
		// base classes.
		Field[] fields = getClass().getDeclaredFields();
		if (fields != null && fields.length > 0) {
			for (Field field : fields) {
				BindView bindView = field.getAnnotation(BindView.class);
				if (bindView != null) {
					int id = bindView.id();
					boolean click = bindView.click();
					try {
						field.setAccessible(true);

						if(click) {
							// If the id is not in the layout, findViewById returns null and this
							// throws; the exception is printed and the field stays unset.
							findViewById(id).setOnClickListener(this);
						}
						field.set(this, findViewById(id));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public abstract void initLayout();

	/** Runs right after the views are bound, before initData. */
	public void initViews(){}

	public void initListeners(){}

	public void initData(){}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(registered){
			EventBus.getDefault().unregister(this);
		}
		ToastUtils.dismissLoading();
	}

    @Override
    public void onResume() {
        super.onResume();
        // The simple class name is the page name, so the onResume and onStop reports are kept
        // apart for each subclass.
        TCAgent.onPageStart(this, getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        TCAgent.onPageEnd(this, getClass().getSimpleName());
    }

	public void clearKeepScreenOn(){
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void addKeepScreenOn(){
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * 触发用户行为统计
	 * 
	 * @param first 一级标签
	 * @param second 二级标签
	 * */
	public void trackBehavior(String first,String second){
		OrmDbManager.addBehavior(new Behavior(first, second));
	}
	
	/**
	 * The given layout is inflated and attached into the frame's content container, and the frame
	 * becomes the content view.
	 */
	public void inflateContent(int contentId){
		View root = getLayoutInflater().inflate(R.layout.scho_activity, null);
		getLayoutInflater().inflate(contentId, (ViewGroup) root.findViewById(R.id.mSchoLayoutContent),true);
		super.setContentView(root);
	}
	
	public void setContentLayout(int layoutId){
		inflateContent(layoutId);
	}

	public void showLoading(){
		if(!isActivityGone()){
			ToastUtils.showLoading(this);
		}
	}

	public void showLoadingMessage(String message){
		if(!isActivityGone()){
			ToastUtils.showLoadingMessage(this,message);
		}
	}
	
	public void dismissLoading(){
		ToastUtils.dismissLoading();
	}
	
	public void setLoadingCancelable(boolean cancelable) {
		if(!isActivityGone()){
			ToastUtils.setLoadingCancelable(this,cancelable);
		}
	}
	
	
	public void showToast(String message) {
		ToastUtils.showToast(message);
	}
	
	public void showLoadingProgress(){
		showLoading();
	}

	/**
	 * 沉浸式状态栏：内容延伸到透明的状态栏下面
	 */
	public void initStatusBar(){
		// Lets content draw under the status bar with stable insets; the bar background is then
		// made transparent.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().setStatusBarColor(Color.TRANSPARENT);
	}

	/** 状态栏文字、图标为深色 */
	public void setDarkStatusBarText(){
		StatusBarUtils.setLightStatusBar(this);
	}

	/** 状态栏文字、图标为白色 */
	public void setLightStatusBarText(){
		StatusBarUtils.clearLightStatusBar(this);
	}

	public void startStatistics(){
		StatusBarUtils.startActivityStatistics(this);
	}
	
	public void stopStatistics(){
		StatusBarUtils.stopActivityStatistics(this);
	}

	public String getClassName(){
		return this.getClass().getName();
	}

	/**
	 * Calling it directly skips the shared frame that setContentLayout adds.
	 */
	@Override
	@Deprecated
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	@Deprecated
	public void setContentView(View view) {
		super.setContentView(view);
	}

	@Override
	@Deprecated
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
	}

	/**
	 * Receives clicks from fields bound with click enabled; the base does nothing, so subclasses
	 * override it.
	 */
	@Override
	public void onClick(View view) {

	}

}

/*
 * Base fragment that adds title-bar colouring, a loading dialog, toasts and activity-state checks
 * on top of BaseTitleBarFragment. onCreate caches the loading text, and onActivityCreated colours
 * the titlebar view from ColorConfig. onDestroyView clears the nav button backgrounds and drops
 * the inherited view references before the superclass tears the view down. addWaiting replaces any
 * showing dialog with a new one, and cancelWaiting and isWaiting act on the latest one. The many
 * empty methods are hooks for subclasses to override.
 */
package app.base.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.callback.EmptyHolder;
import app.util.ButtonBackgroundHelper;
import app.util.ViewUtils;
import app.util.log.Logger;
import app.ui.dialog.LoadingDialog;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.base.PinganBaseApplication;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitleBarFragment extends BaseTitleBarFragment {

	public LinearLayout linearLayout_titlebar;
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
	 * 27.5 + 0.5 = 28. It reads the application context, so it works without an attached fragment.
	 */
	public static int dip2px(float dpValue) {
		final float scale = PinganBaseApplication.appContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}


	/**
	 * Read from resources in onCreate and used by the no-argument addWaiting.
	 */
	private String mStrLoading;



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getView() != null) {
			// Layouts without a titlebar view are left uncoloured.
			linearLayout_titlebar = getView().findViewById(R.id.titlebar);
			if (linearLayout_titlebar != null) {
				// 颜色为空或长度不是7/9位时恢复默认颜色
				String titleColor = ColorConfig.defaultTitleColor;
				if (TextUtils.isEmpty(titleColor) || (titleColor.length() != 7 && titleColor.length() != 9)) {
					ColorConfig.defaultTitleColor = "#f55848";
				}
				// An invalid value is overwritten in the shared static, so fragments created later
				// see the reset default too.
				linearLayout_titlebar.setBackgroundColor(Color.parseColor(ColorConfig.defaultTitleColor));
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getString needs the fragment attached, which holds by the time onCreate runs.
		mStrLoading = getString(R.string.tv_loading);
        Logger.debug("---name.fragment=",""+this.getClass().getSimpleName());
	}

	@Override
	public void onDestroyView() {
		// Bitmap backgrounds are cleared while the references are still set; they are nulled
		// before super.onDestroyView runs.
		ButtonBackgroundHelper.clearBitmapBackground(mLeftNav);
		ButtonBackgroundHelper.clearBitmapBackground(mRightNav);
		ButtonBackgroundHelper.clearBitmapBackground(mRightNav2);

		mTitleView = null;
		mLeftNav = null;
		mRightNav = null;
		mRightNav2 = null;
		mSearchEdit=null;
		wmButton=null;
		super.onDestroyView();
	}
	public void onEvent() {

	}

	public void onEventAsync() {

	}

	public void onEventBackground() {
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread() {

	}


	@Override
	public void hideTitleBar() {
		if (linearLayout_titlebar != null) {
			linearLayout_titlebar.setVisibility(View.GONE);
		}
	}


	/**
	 * True when detached or finishing; isActivityAlive returns the opposite.
	 */
	public boolean checkActivityIsDestroy() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return true;
		}
		return false;
	}


	/**
	 * 添加监听器
	 * 
	 * @param v
	 *            根布局View
	 * @param resId
	 *            控件Id 数组
	 */
	public void addClickListener2thisObj(View v, int... resId) {
		// Only ids that exist under v get the listener, and only when this fragment implements
		// View.OnClickListener; otherwise the call does nothing.
		if (resId != null) {
			for (int i : resId) {
				View view = v.findViewById(i);

				if (view != null && this instanceof View.OnClickListener) {
					view.setOnClickListener((View.OnClickListener) this);
				}
			}
		}
	}

	/******************** 等待 ************************/

	/**
	 * 关闭等待效果时的扩展操作
	 */
	private OnWaitingCloseListener myCloseChrysanthemum;
	public void registerCloseShowingWaite(OnWaitingCloseListener myCloseChrysanthemum) {
		this.myCloseChrysanthemum = myCloseChrysanthemum;
	}

	public void addWaiting() {
		// Only this overload checks the activity state; addWaiting(String) shows the dialog
		// without that check.
		if (checkActivityIsDestroy()) {
			return;
		}
		addWaiting(mStrLoading);
	}

	public void addWaiting(String msg) {
		// Dismissing the old dialog keeps at most one loading dialog showing from this fragment.
		if (null != showChrysanthemum && showChrysanthemum.isShowing()) {
			showChrysanthemum.dismiss();
		}
		showChrysanthemum = new LoadingDialog(getActivity());
		final OnWaitingCloseListener closeListener = new OnWaitingCloseListener() {

		};
		showChrysanthemum.show();
		// The text is set after show(); a dialog without a message view keeps its default text.
		if (showChrysanthemum.messageView != null) {
			showChrysanthemum.messageView.setText(msg);
		}
		// 初始化对象，关闭转菊花的扩展操作
		registerCloseShowingWaite(closeListener);
	}

	public void cancelWaiting() {
		// Dismisses only the most recent dialog, and only once a close listener has been
		// registered, which addWaiting always does.
		if (null != myCloseChrysanthemum && showChrysanthemum.isShowing()) {
			showChrysanthemum.dismiss();
		}
	}

	public interface OnWaitingCloseListener {

	}


	public void showToastMsg(String paramString) {
		// Short toast anchored to the bottom of the screen.
		ViewUtils.showToastWithGravity(getActivity(), paramString, Gravity.BOTTOM, Toast.LENGTH_SHORT);
	}

	public void showToastMsg(int paramInt) {
		ViewUtils.showToastRes(getActivity(), paramInt, Toast.LENGTH_SHORT);
	}

	public boolean isActivityAlive() {
		return getActivity() != null && !getActivity().isFinishing();
	}

	public boolean isWaiting() {
		return showChrysanthemum != null && showChrysanthemum.isShowing();
	}

	public BaseActivity getBaseActivity() {
		// Returns null when the host activity is not a BaseActivity or the fragment is detached.
		if (getActivity() instanceof BaseActivity) {
			return (BaseActivity) getActivity();
		}
		return null;
	}

    public void onSuccess(BaseReceivePacket baseReceivePacket) {
    }
    public void onFail(int statusCode,EmptyHolder holder) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void updateSkin() {
    }
    public void refreshData(){

    }
}

/*
 * Toggles the light-status-bar system UI flag (dark icons) on an activity's or fragment's window,
 * and sizes views to the status bar height. Every toggle goes through setLightStatusBarFlag, which
 * changes only that one flag. The height helpers read the platform status_bar_height dimension and
 * treat releases before Android M as having no inset, so they return 0 or do nothing there.
 */
package ui.statusbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;

import app.util2.ViewUtils;

/**
 * statusbar操作工具类
 */
public class StatusBarUtils {
	/**
	 * The flags are read, changed and written back, so every other system UI flag is kept: a
	 * window with fullscreen layout flags keeps them while only the light-status-bar bit is added
	 * or cleared. Does nothing before API 23, where this flag does not exist, or for a null
	 * window.
	 */
	public static void setLightStatusBarFlag(Window window, boolean flag) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}

		if (window != null) {
			int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
			int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			if (flag) {
				systemUiVisibility |= flags;
				window.getDecorView().setSystemUiVisibility(systemUiVisibility);
			} else {
				systemUiVisibility &= ~flags;
				window.getDecorView().setSystemUiVisibility(systemUiVisibility);
			}
		}
	}

	/**
	 * 设置状态栏为浅色模式（深色图标）
	 */
	public static void setLightStatusBar(Activity activity) {
		if (activity != null) {
			setLightStatusBarFlag(activity.getWindow(), true);
		}
	}

	public static void setLightStatusBar(Fragment fragment) {
		if (fragment != null) {
			// getActivity() is null while the fragment is not attached, and then nothing is
			// changed.
			Activity activity = fragment.getActivity();
			if (activity != null) {
				setLightStatusBarFlag(activity.getWindow(), true);
			}
		}
	}

	/**
	 * 取消状态栏浅色模式
	 */
	public static void clearLightStatusBar(Activity activity) {
		if (activity != null) {
			setLightStatusBarFlag(activity.getWindow(), false);
		}
	}

	public static void clearLightStatusBar(Fragment fragment) {
		if (fragment != null) {
			Activity activity = fragment.getActivity();
			if (activity != null) {
				setLightStatusBarFlag(activity.getWindow(), false);
			}
		}
	}

	/**
	 * Screens under a dark (theme coloured) bar start it: white status bar icons. Screens under a
	 * white bar stop it: dark icons (light status bar mode).
	 */
	public static void startActivityStatistics(Activity activity) {
		clearLightStatusBar(activity);
	}

	public static void stopActivityStatistics(Activity activity) {
		setLightStatusBar(activity);
	}

	public static void startFragmentStatistics(Fragment fragment) {
		clearLightStatusBar(fragment);
	}

	public static void stopFragmentStatistics(Fragment fragment) {
		setLightStatusBar(fragment);
	}

	/**
	 * 获取状态栏的高度
	 */
	public static int getStatusBarHeight(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return 0;
		}

		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("status_bar_height",
				"dimen", "android");
		return resources.getDimensionPixelSize(resourceId);
	}

	/**
	 * 把占位View的高度设为状态栏高度
	 */
	public static void fitStatusBar(View view) {
		// Needs the view to already have layout params, either from inflation inside a parent or
		// set explicitly. Below Android M the height becomes 0, so the placeholder takes no space.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.height = getStatusBarHeight(view.getContext());
		view.setLayoutParams(params);
	}

	/**
	 * 状态栏占位View：高度设为状态栏高度
	 */
	public static void setStatusBarSpace(View view) {
		fitStatusBar(view);
	}

	/**
	 * View增加一个状态栏高度的paddingTop
	 */
	public static void addStatusBarPadding(View view) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}

		ViewUtils.addTopPadding(view, getStatusBarHeight(view.getContext()));
	}
}

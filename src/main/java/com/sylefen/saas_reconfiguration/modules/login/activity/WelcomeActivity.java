/*
 * Runs app startup: it picks a splash image for the screen size, then either returns to a live
 * home screen or works through a chain of callbacks before opening the next page. The chain is
 * privacy consent (asked until it has been accepted once), storage permission, SDK and push setup,
 * an update check, and then a login check. The login check loads company config and, for a
 * logged-in user, login info and possibly an advertisement. Each branch ends in launchAfterDelay,
 * which opens the chosen activity, finishes this one and uses startTime to keep the splash up
 * about 1.2 seconds.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.AdvertisementInfoBean;
import com.sylefen.saas_reconfiguration.modules.login.bean.AppUsingProtocolVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.config.AppConfigManager;
import app.config.AppConfigStore;
import app.config.AppVariantConfig;
import app.config.UpdateHelper;
import app.permission.PermissionHelper;
import app.push.register.NoticeRouter;
import app.push.register.PushRegistrar;
import app.ui.base.SaasBaseActivity;
import app.ui.dialog2.ConfirmDialog;
import app.util2.EventPoster;
import app.util2.FileUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.session.OrgSession;
import app.session.UserSession;
import app.web.WebParams;
import app.account.AccountManager;
import live.player.FloatingPlayerWindow;
import ui.span.LinkSpan;

import java.io.Serializable;
import java.util.List;

/**
 * WelcomeActivity描述：启动欢迎页
 */
public class WelcomeActivity extends SaasBaseActivity {

	@BindView(id = R.id.mIvSplash)
	public ImageView		splashImageView;

	/** 开始时间 */
	public long			startTime;
	/** 权限辅助类 */
	public PermissionHelper	permissionHelper;
	/** 启动图 */
	public int				splashImgResId;

	/** 允许返回 */
	public boolean			allowBack	= false;

	@Override
	public void initLayout() {
		inflateContent(R.layout.welcome_activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The screen size key is compared as exact text; any value not listed gets splash_x2, the
		// same image as "1920*1080".
		String screenSize = AppVariantConfig.getScreenSizeKey(this);
		if (ViewUtils.isSame(screenSize, "960*640")) {
			// 适合iPhone4显示的启动图
			splashImgResId = R.drawable.splash_x1;
		} else if (ViewUtils.isSame(screenSize, "1920*1080")) {
			splashImgResId = R.drawable.splash_x2;
		} else if (ViewUtils.isSame(screenSize, "2160*1080")) {
			// 适合1080*2160分辨率长屏手机
			splashImgResId = R.drawable.splash_x3;
		} else if (ViewUtils.isSame(screenSize, "2436*1125")) {
			// 适合iPhoneX显示的启动图
			splashImgResId = R.drawable.splash_x4;
		} else {
			// 默认
			splashImgResId = R.drawable.splash_x2;
		}

		// 关闭全局浮窗
		FloatingPlayerWindow.dismiss();

		// 如果HomeActivity仍然在内存，直接跳转回去
		if (SaasApplication.isHomeActivityAlive && !ViewUtils.isRestartRequired()) {
			startActivity(ViewUtils.getResumeIntent(this));
			finish();
		} else {
			// 加载隐私政策
			loadAppProtocol();
		}
	}

	public final void requestStoragePermission() {
		// SDKs are initialised here, and this method is reached only after consent: either from
		// the stored flag or from accepting the privacy dialog.
		SaasApplication.instance.initSdks();
		// 申请存储卡权限
		permissionHelper = new PermissionHelper(this);
		permissionHelper.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionHelper.PermissionCallback() {

			@Override
			public void onGranted() {
				showSplashImage();
			}

			@Override
			public void onDenied() {
				showSplashImage();
			}

			@Override
			public void onRequesting() {
				// 启动图
				splashImageView.setImageResource(splashImgResId);
			}
		});
	}

	/** 协议地址 */
	public String	privacyUrl	= "";
	/**
	 * Both URLs stay empty if the protocol request fails or returns nothing parsable, and the
	 * dialog's links then use an empty base URL.
	 */
	public String	serviceUrl	= "";

	/** 加载隐私政策 */
	public final void loadAppProtocol() {
		// The "V4U065" flag is set to true only when the privacy dialog is accepted, so the dialog
		// appears on each start until then.
		if (UserSession.getBoolean("V4U065", false)) {
			requestStoragePermission();
		} else {
			// 启动图
			splashImageView.setImageResource(splashImgResId);

			showLoading();
			String orgCode = OrgSession.getOrgCode();
			if (TextUtils.isEmpty(orgCode)) {
				orgCode = "dp";
			}
			ApiRequests.getAppProtocol(orgCode, new PagedJsonCallback() {

				@Override
				public void onError(int statusCode, String errorMessage) {
					dismissLoading();
					showToast(errorMessage);
					// The dialog is shown even when the request fails, so the user can still
					// accept and continue.
					showPrivacyDialog();
				}

				@Override
				public void onListResult(String jsonObject, int statusCode, String errorMessage) {
					dismissLoading();
					final AppUsingProtocolVo baseBean = JsonUtils.fromJson(jsonObject, AppUsingProtocolVo.class);
					if (baseBean != null) {
						privacyUrl = baseBean.getPrivacyProtocolUrl();
						serviceUrl = baseBean.getServiceUsageProtocolUrl();
					}
					showPrivacyDialog();
				}
			});
		}
	}

	public final void showSplashImage() {
		NoticeRouter.initVendorPush(this);
		// 开始时间
		startTime = System.currentTimeMillis();

		// 显示启动图
		String imgPath = OrgSession.getSplashImagePath("");
		String imgUrl = OrgSession.getSplashImageUrl("");
		// The downloaded splash is used only when a URL is saved and the file exists at the saved
		// path; otherwise the built-in image for this screen size is shown.
		if (TextUtils.isEmpty(imgUrl) || !FileUtils.fileExists(imgPath)) {
			splashImageView.setImageResource(splashImgResId);
		} else {
			ImageLoader.load(splashImageView, imgPath, R.drawable.none, splashImgResId, 0.0F);
		}

		// 检查更新
		UpdateHelper.requestUpdateInfo(this, false, new UpdateHelper.UpdateCallback() {

			@Override
			public void onDismissed() {
				checkLoginState();
			}

			@Override
			public void onNoUpdate() {
				checkLoginState();
			}

			@Override
			public void onUpdateAccepted() {
				showLoadingMessage(getString(R.string.welcome_activity_001));
			}

			@Override
			public void onError(String errorMessage) {
				showToast(errorMessage);
				checkLoginState();
			}
		});
	}

	/** 检查登录状态 */
	public final void checkLoginState() {
		if (TextUtils.isEmpty(UserSession.getToken())) {
			// Without a token, standard and custom packages use the saved org code, while other
			// packages always load config for the fixed code "dp".
			if (AppVariantConfig.isStandardPackage(this) || AppVariantConfig.isCustomPackage(this)) {
				checkCompanyAndLogin();
			} else {
				checkCompanyBeforeLogin();
			}
		} else { // 已登录
			final String orgCode = OrgSession.getOrgCode();
			if (TextUtils.isEmpty(orgCode)) { // orgCode为空
				// The recursive call ends in the not-logged-in branch only if clearLogin leaves
				// the token empty.
				UserSession.clearLogin();
				checkLoginState();
			} else { // 走通行证
				AccountManager.prepare();
				PushRegistrar.registerAllPush(this); // 注册推送
				ApiRequests.getCompanyConfig(orgCode, true, new PagedJsonCallback() {

					@Override
					public void onError(int statusCode, String errorMessage) {
						// allowBack becomes true only when loading company config fails, so Back
						// can leave the screen behind the error dialog; at all other times Back is
						// ignored.
						allowBack = true;
						new ConfirmDialog(context, errorMessage, new ConfirmDialog.ConfirmListener() {

							@Override
							public void onSure(boolean isChecked) {
								// Only standard and custom packages reopen company selection;
								// other packages just close.
								if (AppVariantConfig.isStandardPackage(context) || AppVariantConfig.isCustomPackage(context)) {
									startActivity(new Intent(context, CheckCompanyActivity.class));
								}
								finish();
							}

							@Override
							public void onCancel(boolean isChecked) {}

						}).singleButton().show();
					}

					@Override
					public void onListResult(String jsonObject, int statusCode, String errorMessage) {
						// The theme colour cache is cleared before the new config is applied.
						// Login info is fetched only after applyAppConfig reports its resource
						// paths, which this branch does not otherwise use.
						ThemeUtils.clearCache();
						AppConfigManager.applyAppConfig(context, jsonObject, true, new AppConfigManager.AppConfigCallback() {

							@Override
							public void onPathsReady(List<String> resPaths) {
								fetchLoginInfo();
							}
						});
					}

				});
			}
		}
	}

	/** 获取登录信息 */
	public final void fetchLoginInfo() {
		ApiRequests.getLoginInfo(OrgSession.getLoginId(), new PagedJsonCallback() {

			@Override
			public void onError(int statusCode, String errorMessage) {
				showToast(errorMessage);
				launchAfterDelay(new Intent(context, LoginActivity.class), false);
			}

			@Override
			public void onListResult(String jsonObject, int statusCode, String errorMessage) {
				AppConfigStore.saveLoginInfo(context, jsonObject, new AppConfigStore.CompleteCallback() {

					@Override
					public void onComplete() {
						openHomeOrAdPage();
					}
				});
			}
		});
	}


	/** 10分钟 */
	public final boolean isSplashExpired() {
		// Returns true once at least 600000 ms (10 × 60 × 1000) have passed since the time stored
		// under "V4U039"; with nothing stored, the default 0 makes it true. Example: a time stored
		// 5 minutes ago gives 300000 < 600000, so the result is false and the ad is skipped.
		return (System.currentTimeMillis() - UserSession.getLong("V4U039", 0L)) >= (10 * 60 * 1000);
	}

	/** 打开首页或广告页 */
	public final void openHomeOrAdPage() {
		if (!isSplashExpired()) {
			launchAfterDelay(new Intent(context, HomeActivity.class), false);
		} else {
			ApiRequests.getAdvertisement(new PagedJsonCallback() {

				@Override
				public void onError(int statusCode, String errorMessage) {
					// The stored ad JSON is replaced by an empty string on error and by the full
					// response on success.
					UserSession.putString("V4U040", "");
					showToast(errorMessage);
					launchAfterDelay(new Intent(context, HomeActivity.class), false);
				}

				@Override
				public void onListResult(String jsonObject, int statusCode, String errorMessage) {
					dismissLoading();
					UserSession.putString("V4U040", jsonObject);
					final AdvertisementInfoBean aib = JsonUtils.fromJson(jsonObject, AdvertisementInfoBean.class);
					// The ad page opens only when the response parses and has a non-empty activity
					// image; only this path asks for a message count refresh.
					if (aib != null && !TextUtils.isEmpty(aib.getActivityImg())) {
						launchAfterDelay(new Intent(context, AdvertisingActivity.class), true);
					} else {
						launchAfterDelay(new Intent(context, HomeActivity.class), false);
					}
				}
			});
		}
	}

	/** 检查登录之前先检查公司信息（普通工装版有效） */
	public final void checkCompanyBeforeLogin() {
		// For these packages, config is always requested for the fixed code "dp". On failure
		// allowBack stays false, so the dialog's button is the only way out.
		ApiRequests.getCompanyConfig("dp", true, new PagedJsonCallback() {

			@Override
			public void onError(int statusCode, String errorMessage) {
				showToast(errorMessage);
				new ConfirmDialog(context, errorMessage, new ConfirmDialog.ConfirmListener() {

					@Override
					public void onSure(boolean isChecked) {
						finish();
					}

					@Override
					public void onCancel(boolean isChecked) {}
				}).singleButton().show();
			}

			@Override
			public void onListResult(String jsonObject, int statusCode, String errorMessage) {
				AppConfigManager.applyAppConfig(context, jsonObject, true, new AppConfigManager.AppConfigCallback() {

					@Override
					public void onPathsReady(List<String> resPaths) {
						showGuidePages(resPaths);
					}
				});
			}

		});
	}

	/** 检查登录之前先检查公司信息（标准版） */
	public final void checkCompanyAndLogin() {
		final String orgCode = OrgSession.getOrgCode();
		// With no saved org code, the user picks a company first and the config request is
		// skipped.
		if (TextUtils.isEmpty(orgCode)) {
			launchAfterDelay(new Intent(context, CheckCompanyActivity.class), false);
		} else {
			ApiRequests.getCompanyConfig(orgCode, true, new PagedJsonCallback() {

				@Override
				public void onError(int statusCode, String errorMessage) {
					allowBack = true;
					new ConfirmDialog(context, errorMessage, new ConfirmDialog.ConfirmListener() {

						@Override
						public void onSure(boolean isChecked) {
							if (AppVariantConfig.isStandardPackage(context) || AppVariantConfig.isCustomPackage(context)) {
								startActivity(new Intent(context, CheckCompanyActivity.class));
							}
							finish();
						}

						@Override
						public void onCancel(boolean isChecked) {}
					}).singleButton().show();
				}

				@Override
				public void onListResult(String jsonObject, int statusCode, String errorMessage) {
					AppConfigManager.applyAppConfig(context, jsonObject, true, new AppConfigManager.AppConfigCallback() {

						@Override
						public void onPathsReady(List<String> resPaths) {
							showGuidePages(resPaths);
						}
					});
				}
			});
		}
	}

	/** 显示引导页 */
	public final void showGuidePages(List<String> list) {
		// The paths from applyAppConfig decide the next page: an empty list opens LoginActivity,
		// otherwise GuidePageActivity receives the paths as the "list" extra. The cast needs the
		// list's runtime type to be Serializable.
		if (ViewUtils.isEmpty(list)) { // 没有配置或无效，直接进入登录页面
			launchAfterDelay(new Intent(context, LoginActivity.class), false);
		} else { // 先进入引导页
			Intent intent = new Intent(this, GuidePageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", (Serializable) list);
			intent.putExtras(bundle);
			launchAfterDelay(intent, false);
		}
	}

	/** 协议提示 */
	public final void showPrivacyDialog() {
		String title = getString(R.string.welcome_activity_004);
		String content1 = getString(R.string.welcome_activity_005);
		final String CONTENT2 = getString(R.string.welcome_activity_006);
		final String CONTENT3 = getString(R.string.welcome_activity_007);
		final String CONTENT4 = getString(R.string.welcome_activity_008);
		String content5 = getString(R.string.welcome_activity_009);
		String negativeBtnText = getString(R.string.welcome_activity_010);
		String positiveBtnText = getString(R.string.welcome_activity_011);
		// Span ranges come from the running lengths of the joined parts. For example, lengths 10,
		// 4, 3 and 4 make CONTENT2 a link over [10,14) and CONTENT4 a link over [17,21), while
		// content1, CONTENT3 and content5 stay plain text.
		Spannable spannable = new SpannableString(content1 + CONTENT2 + CONTENT3 + CONTENT4 + content5);
		spannable.setSpan(new LinkSpan(getResources().getColor(R.color.v4_sup_4385f5)) {

			@Override
			public void onClick(@NonNull View widget) {
				String url = ViewUtils.appendParam(serviceUrl, "schoPlatform", "1");
				// The link text itself is passed as the web page title.
				WebActivity.start(context, new WebParams(url, CONTENT2));
			}
		}, content1.length(), content1.length() + CONTENT2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannable.setSpan(new LinkSpan(getResources().getColor(R.color.v4_sup_4385f5)) {

			@Override
			public void onClick(@NonNull View widget) {
				String url = ViewUtils.appendParam(privacyUrl, "schoPlatform", "1");
				WebActivity.start(context, new WebParams(url, CONTENT4));
			}
		}, content1.length() + CONTENT2.length() + CONTENT3.length(), content1.length() + CONTENT2.length() + CONTENT3.length() + CONTENT4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The message is passed as "" and then replaced by the spannable; declining finishes this
		// activity, which ends startup.
		ConfirmDialog confirmDialog = new ConfirmDialog(context, title, "", new ConfirmDialog.ConfirmListener() {

			@Override
			public void onSure(boolean isChecked) {
				UserSession.putBoolean("V4U065", true);
				requestStoragePermission();
			}

			@Override
			public void onCancel(boolean isChecked) {
				finish();
			}

		}).nonCancelable(true).message(spannable).negativeText(negativeBtnText).positiveText(positiveBtnText);
		confirmDialog.show();

	}

	/** 停留1.2s再打开下一页面 */
	public final void launchAfterDelay(final Intent intent, final boolean refreshMessageNum) {
		// The delay is whatever remains of 1200 ms since startTime. Example: 500 ms elapsed gives
		// 700 ms; 1500 ms elapsed gives -300, which is reset to 0; a negative elapsed time (clock
		// moved back) gives more than 1200, which is also reset to 0.
		long delay = 1200 - (System.currentTimeMillis() - startTime);
		if (delay <= 0 || delay >= 1200) {
			delay = 0;
		}
		// The posted Runnable runs on the main thread after the delay; finish follows
		// startActivity so this splash screen leaves the back stack.
		getWindow().getDecorView().postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(intent);
				finish();
				if (refreshMessageNum) {
					EventPoster.postMessageRefresh();
				}
			}
		}, delay);
	}

	@Override
	public void onBackPressed() {
		if (allowBack) {
			super.onBackPressed();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// permissionHelper stays null until requestStoragePermission runs, so results that arrive
		// before then are not forwarded.
		if (permissionHelper != null) {
			permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

}

package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.login.bean.AdvertisementInfoBean;

import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.web.WebParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * AdvertisingActivity描述：启动广告页。广告取自启动时缓存的 UserSession "V4U040"; 倒计时结束或点
 * "跳过"进入首页, 点广告图先进首页再打开活动页。展示时间记在 "V4U039", 10 分钟内不再展示。
 */
public class AdvertisingActivity extends SaasBaseActivity {

	/** 缺省停留秒数 */
	public static final int DEFAULT_SECONDS = 3;

	@BindView(id = R.id.mIvAdvertising, click = true)
	public ImageView ivAdvertising;
	@BindView(id = R.id.mTvSkip, click = true)
	public TextView tvSkip;

	public AdvertisementInfoBean advertisement;
	public Disposable disposable;
	public boolean opened;

	@Override
	public void initLayout() {
		inflateContent(R.layout.advertising_activity);
	}

	@Override
	public void initData() {
		super.initData();
		advertisement = JsonUtils.fromJson(UserSession.getString("V4U040", ""), AdvertisementInfoBean.class);
		UserSession.putLong("V4U039", System.currentTimeMillis());
	}

	@Override
	public void initListeners() {
		super.initListeners();
		if (advertisement == null || TextUtils.isEmpty(advertisement.getActivityImg())) {
			openHome(null);
			return;
		}
		ImageLoader.load(ivAdvertising, advertisement.getActivityImg());
		final int seconds = advertisement.getShowSeconds() > 0 ? advertisement.getShowSeconds() : DEFAULT_SECONDS;
		tvSkip.setText(getString(R.string.advertising_activity_001, seconds));
		disposable = Observable.interval(1L, 1L, TimeUnit.SECONDS)
				.take(seconds)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long time) throws Exception {
						tvSkip.setText(getString(R.string.advertising_activity_001, seconds - time - 1));
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						openHome(null);
					}
				}, new Action() {
					@Override
					public void run() throws Exception {
						openHome(null);
					}
				});
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == tvSkip) {
			openHome(null);
		} else if (view == ivAdvertising && advertisement != null && !TextUtils.isEmpty(advertisement.getActivityUrl())) {
			openHome(new WebParams(advertisement.getActivityUrl(), advertisement.getActivityName()));
		}
	}

	/** 进入首页(只进一次); 有活动页时接着打开它 */
	public final void openHome(WebParams activityPage) {
		if (opened) {
			return;
		}
		opened = true;
		if (disposable != null) {
			disposable.dispose();
		}
		startActivity(new Intent(context, HomeActivity.class));
		if (activityPage != null) {
			WebActivity.start(context, activityPage);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// 广告期间不能返回, 只能跳过
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (disposable != null) {
			disposable.dispose();
		}
	}
}

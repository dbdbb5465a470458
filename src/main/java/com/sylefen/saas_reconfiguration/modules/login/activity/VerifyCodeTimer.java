package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.widget.TextView;

import com.sylefen.manager_dp.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 获取验证码按钮的 60 秒倒计时: 期间按钮不可点并显示剩余秒数, 结束后恢复为"获取验证码"。
 * 返回的 Disposable 由页面在销毁时释放。
 */
public final class VerifyCodeTimer {

	private VerifyCodeTimer() {
	}

	public static Disposable start(final TextView button) {
		button.setEnabled(false);
		return Observable.interval(0L, 1L, TimeUnit.SECONDS)
				.take(60L)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long time) throws Exception {
						button.setText(button.getContext().getString(R.string.register_activity_009, 60 - time));
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
					}
				}, new Action() {
					@Override
					public void run() throws Exception {
						button.setEnabled(true);
						button.setText(button.getContext().getString(R.string.register_activity_010));
					}
				});
	}
}

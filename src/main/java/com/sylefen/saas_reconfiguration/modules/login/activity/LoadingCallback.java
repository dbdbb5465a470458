package com.sylefen.saas_reconfiguration.modules.login.activity;

import app.api.request.PagedJsonCallback;
import app.ui.base.SaasBaseActivity;

/**
 * 发请求前已 showLoading 的页面用: 请求返回即关掉加载框, 出错时提示服务端的消息, 成功时把结果交给
 * onDone。
 */
public abstract class LoadingCallback extends PagedJsonCallback {

	public final SaasBaseActivity activity;

	public LoadingCallback(SaasBaseActivity activity) {
		this.activity = activity;
	}

	/** 请求成功(加载框已关闭), result 为服务端的返回 */
	public abstract void onDone(String result);

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.dismissLoading();
		activity.showToast(errorMsg);
	}

	@Override
	public void onListResult(String result, int size, String message) {
		activity.dismissLoading();
		onDone(result);
	}
}

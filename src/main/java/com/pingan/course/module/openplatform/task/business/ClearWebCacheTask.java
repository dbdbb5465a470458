/*
 * Clears the web view's cache, including disk files, then reloads the page and reports success.
 */
package com.pingan.course.module.openplatform.task.business;

import app.util.log.Logger;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.data.FailureResponse;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class ClearWebCacheTask extends ZNTask {

	public ClearWebCacheTask(String uuid, IZNWebView nativeWebView, ArrayList<String> requestParams) {
		super(uuid, nativeWebView, requestParams);
	}

	@Override
	@TaskMethod
	public TaskResult call() throws Exception {
		IZNWebView nativeWebView = getWebView();
		// A missing wrapper and a wrapper with no underlying WebView both end in the same failure
		// with code -1.
		if (null == nativeWebView) {
			return createFailureResult(new FailureResponse(-1, "清除缓存失败"));
		}

		try {
			if (null != nativeWebView.getWebView()) {
				// 清除网页访问留下的缓存，由于内核缓存是全局的因此此方法 不仅仅针对webview，而是针对整个应用程序。
				nativeWebView.getWebView().clearCache(true);
				// Reload comes after clearing so the page is requested again rather than served
				// from the removed cache.
				nativeWebView.reload();
				return createSuccessResult();
			}
		} catch (Exception e) {
			// Any exception from clearing or reloading is logged and falls through to the -1
			// failure result.
			Logger.logThrowable(e);
		}

		return createFailureResult(new FailureResponse(-1, "清除缓存失败"));
	}
}

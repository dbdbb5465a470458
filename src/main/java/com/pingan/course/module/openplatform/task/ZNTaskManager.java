/*
 * Dispatches named function calls from a web view to task objects and coordinates tasks that pause
 * mid-run. It keeps two maps: the function names currently allowed, each mapped to the factory
 * that builds its task, and paused tasks waiting for a back press, keyed by page URL. executeTask
 * builds a task, registers this manager as its pause callback and runs it through
 * CallableExecutor. A paused task comes back through onPaused, which may narrow the allowed names,
 * park the task until onBackPressed, or start another named task and resume the caller with the
 * outcome.
 */
package com.pingan.course.module.openplatform.task;

import android.os.Bundle;
import android.text.TextUtils;

import app.util.log.Logger;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.common.ZNCommonTaskReference;
import com.pingan.course.module.openplatform.common.ZNConstants;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.concurrent.ConcurrentHashMap;

public class ZNTaskManager implements OnTaskPausedCallBack {

	private static final String TAG = "ZNTaskManager";

	private IZNWebView mIZNWebView;

	/**
	 * Starts as a copy of the global factory table; updateAPIList narrows it and reloadAPIList
	 * restores it.
	 */
	private ConcurrentHashMap<String, TaskParseFactory> mTaskReference = new ConcurrentHashMap<String, TaskParseFactory>();

	private ConcurrentHashMap<String, ZNTask> mBackPressedReference = new ConcurrentHashMap<String, ZNTask>();

	public ZNTaskManager(IZNWebView iZNWebView) {
		mIZNWebView = iZNWebView;
		initialize();
	}

	private void initialize() {
		mTaskReference.putAll(ZNCommonTaskReference.sGlobalTaskReference);
	}

	/**
	 * 更新api列表
	 * 
	 * @param api
	 */
	private void updateAPIList(String[] api) {
		// A null or empty array keeps the current set instead of clearing it; for ["a", "x"] with
		// only "a" known globally, the set becomes just "a".
		if (null == api || api.length == 0) {
			return;
		}

		// Clears the current set first, so only listed names found globally are kept; others are
		// logged and skipped.
		mTaskReference.clear();

		for (int i = 0; i < api.length; i++) {
			TaskParseFactory taskParseFactory = ZNCommonTaskReference.getFactory(api[i]);
			if (null != taskParseFactory) {
				mTaskReference.put(api[i], taskParseFactory);
			} else {
				Logger.error(TAG, String.format("cannot find \"%s\" in all task reference!", api[i]));
			}
		}

	}

	public boolean executeTask(String function, String json) {
		// Fails for any name outside the current set, including global names dropped by
		// updateAPIList.
		if (!mTaskReference.containsKey(function)) {
			Logger.warn(TAG, String.format("execute task failed:cannot find '%s' function in task reference", function));
			return false;
		}

		TaskParseFactory taskParseFactory = mTaskReference.get(function);
		final ZNTask task = taskParseFactory.createTask(json, mIZNWebView);
		if (null == task) {
			Logger.error(TAG, String.format("cannot create task! : %s", function));
			return false;
		}

		task.setOnTaskPausedCallBack(this);

		// Runs off the UI thread unless the factory asks for it, with the factory's timeout; the
		// task itself receives the result, cancel and timeout callbacks.
		new CallableExecutor.Builder<TaskResult>().setAsync(!taskParseFactory.isRunOnUIThread())
				.setTimeout(taskParseFactory.getTimeout(), taskParseFactory.getTimeUnit()).
				setOnResultCallBack(task).setOnCancelCallBack(task).setOnTimeoutCallBack(task).build(task).execute();

		return true;
	}

	public boolean onBackPressed() {
		if (null == mIZNWebView || TextUtils.isEmpty(mIZNWebView.getPageUrl())) {
			return false;
		}

		if (null == mBackPressedReference || !mBackPressedReference.containsKey(mIZNWebView.getPageUrl())) {
			return false;
		}

		ZNTask task = mBackPressedReference.get(mIZNWebView.getPageUrl());
		task.resume(null);
		// Removed after resuming so each intercept handles one back press; the next press passes
		// through unless the task pauses again.
		mBackPressedReference.remove(mIZNWebView.getPageUrl());

		return true;
	}

	@Override
	public void onPaused(ZNTask task, TaskResult result) {
		switch (result.getType()) {
			case UPDATE_API_LIST:
				String[] api = result.getExtraData().getStringArray(ZNConstants.ZNTaskKey.API_ARRAY);
				updateAPIList(api);
				task.resume(null);
				break;

			case INTERCEPT_BACK_PRESSED:
				// A missing URL becomes "", which onBackPressed never matches because it rejects
				// empty URLs. The task is not resumed here, and if the URL already has a parked
				// task, the first one is kept.
				String pageUrl = result.getExtraData().getString(ZNConstants.ZNTaskKey.PAGE_URL, "");
				if (null != mBackPressedReference && !mBackPressedReference.containsKey(pageUrl)) {
					mBackPressedReference.put(pageUrl, task);
				}
				break;

			case EXECUTE_TASK:
				Bundle bundle = new Bundle();
				String functionName = result.getExtraData().getString(ZNConstants.ZNTaskKey.FUNCTION_NAME);
				String rawData = result.getExtraData().getString(ZNConstants.ZNTaskKey.JSON_RAW_DATA);
				// The flag only says the task was started, not that it finished; ToNativeTask
				// reads it in onResume.
				boolean taskStarted = executeTask(functionName, rawData);
				bundle.putBoolean(ZNConstants.ZNTaskKey.TASK_EXECUTE_RESULT, taskStarted);
				task.resume(bundle);
				break;

			default:
				Logger.warn(TAG, String.format("should not be here! task:%s | result:%s", task, result));
				break;

		}
	}

	public void quit() {
		if (null != mBackPressedReference) {
			mBackPressedReference.clear();
		}

		if (null != mTaskReference) {
			mTaskReference.clear();
		}

		mTaskReference = null;
		mBackPressedReference = null;
	}

	public void reloadAPIList() {
		if (null != mTaskReference) {
			mTaskReference.clear();
			mTaskReference.putAll(ZNCommonTaskReference.sGlobalTaskReference);
		}
	}

}

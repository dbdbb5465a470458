/*
 * Base for native tasks called by a web page through the JS bridge. Each task holds the request
 * JSON, the calling web view and the names of its own fields to return, and subclasses supply
 * call(). onResult loads a NORMAL result's JS command into the web view and ends the task, and it
 * records HANGUP as is. For any other type it pauses the task and passes it to the paused
 * callback, after which resume can feed data to onResume. Replies are built by reflection, tagged
 * with the request's callback id and escaped.
 */
package com.pingan.course.module.openplatform;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.MainThread;

import app.util.MapDeserializer;
import app.util.MapTypeToken;
import app.util.log.Logger;
import app.params.Defaults;
import app.activity.ActivityUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pingan.course.module.openplatform.business.IAudio;
import com.pingan.course.module.openplatform.business.IComponent;
import com.pingan.course.module.openplatform.business.IHostHandler;
import com.pingan.course.module.openplatform.business.IImage;
import com.pingan.course.module.openplatform.business.INavigation;
import com.pingan.course.module.openplatform.business.INotification;
import com.pingan.course.module.openplatform.business.IPageRouter;
import com.pingan.course.module.openplatform.business.IQRCode;
import com.pingan.course.module.openplatform.business.IShare;
import com.pingan.course.module.openplatform.common.ZNConstants;
import com.pingan.course.module.openplatform.data.BaseRequest;
import com.pingan.course.module.openplatform.data.BaseResponse;
import com.pingan.course.module.openplatform.data.FailureResponse;
import com.pingan.course.module.openplatform.task.DoLastActionType;
import com.pingan.course.module.openplatform.task.OnCancelCallBack;
import com.pingan.course.module.openplatform.task.OnResultCallBack;
import com.pingan.course.module.openplatform.task.OnTaskPausedCallBack;
import com.pingan.course.module.openplatform.task.OnTimeoutCallBack;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Base Task Class
 *
 */
public abstract class ZNTask implements Callable<TaskResult>, OnResultCallBack<TaskResult>, OnCancelCallBack, OnTimeoutCallBack {

	public final String TAG = getClass().getSimpleName();

	/**
	 * Parsed from mRawJsonData on first use by getBaseRequest and reused afterwards.
	 */
	private BaseRequest mRequest;
	private IZNWebView mIZNWebView;
	private String mRawJsonData;
	/**
	 * Must be set before onResult gets a result whose type is neither NORMAL nor HANGUP, because
	 * that branch calls it without a null check.
	 */
	private OnTaskPausedCallBack mOnTaskPausedCallBack;

	/**
	 * 当前Task状态
	 */
	private TaskState mTaskState = TaskState.NEW;


	/**
	 * Each name must be a field declared on the concrete subclass itself, since lookup uses
	 * getDeclaredField, which does not see inherited fields.
	 */
	public ArrayList<String> mResponseField;

	public ZNTask(String rawJsonData, IZNWebView iZNWebView, ArrayList<String> responseField)
	{
		mRawJsonData = rawJsonData;
		mIZNWebView = iZNWebView;
		mResponseField = responseField;
	}

	public Context getApplicationContext()
	{
        return ActivityUtils.getContext();
	}

	public static ZNOpenPlatformEngine getEngine()
	{
		return ZNOpenPlatformEngine.getInstance();
	}

	/**
	 * Every adapter getter asks the engine anew on each call, keyed by this task's web view, so
	 * the adapter matches the page that issued the request.
	 */
	public IAudio getAudioAdapter()
	{
		return getEngine().getAudioAdapter(mIZNWebView);
	}
	public IComponent getComponentAdapter()
	{
		return getEngine().getComponentAdapter(mIZNWebView);
	}
	public INotification getNotificationAdapter()
	{
		return getEngine().getNotificationAdapter(mIZNWebView);
	}
	public INavigation getNavigationAdapter()
	{
		return getEngine().getNavigationAdapter(mIZNWebView);
	}
	public IHostHandler getHostHandlerAdapter()
	{
		return getEngine().getHostHandlerAdapter(mIZNWebView);
	}
	public IShare getShareAdapter(){
		return getEngine().getShareAdapter(mIZNWebView);
	}
	public IQRCode getQRCodeAdapter(){
		return getEngine().getQRCodeAdapter(mIZNWebView);
	}
	public IPageRouter getPageRouterAdapter(){
		return getEngine().getPageRouterAdapter(mIZNWebView);
	}
	public IImage getImageAdapter(){
		return getEngine().getImageAdapter(mIZNWebView);
	}

	public OnTaskPausedCallBack getOnTaskPausedCallBack()
	{
		return mOnTaskPausedCallBack;
	}

	public void setOnTaskPausedCallBack(OnTaskPausedCallBack onTaskPausedCallBack)
	{
		mOnTaskPausedCallBack = onTaskPausedCallBack;
	}

	/**
	 * Cancel, timeout and exception only mark the task terminated; nothing here stops work already
	 * running.
	 */
	@Override
	public void onCancel() {
		mTaskState = TaskState.TERMINATED;
	}

	@Override
	public void onTimeout() {
		mTaskState = TaskState.TERMINATED;
	}

	@Override
	@MainThread
	public void onResult(TaskResult taskResult)
	{
		if(taskResult != null)
		{
			switch (taskResult.getType())
			{
				case NORMAL:
				{
					// The bundle must hold the JS command under the RESPONSE key, as
					// createSuccessResult and createFailureResult put it; with no web view the
					// command is dropped and the state stays unchanged.
					if(taskResult.getExtraData() != null)
					{
						if(getWebView()!=null){
							getWebView().loadUrl(taskResult.getExtraData().getString(ZNConstants.ZNTaskKey.RESPONSE));
							mTaskState = TaskState.TERMINATED;
						}
					}
					else
					{
						Logger.error(TAG, "normal task result must contains extraBundle!");
					}
					return;
				}
				case HANGUP:
				{
					mTaskState = TaskState.HANGUP;
					return;
				}
				// Any other type, such as one made by createResult, pauses the task until resume
				// is called.
				default:
				{
					mTaskState = TaskState.PAUSED;
					getOnTaskPausedCallBack().onPaused(this, taskResult);
				}
			}
		}
		else
		{
			Logger.error(TAG, "handle onResult failed! taskResult is invalid!!");
		}
	}

	@Override
	public void onException(Throwable e) {
		mTaskState = TaskState.TERMINATED;
	}

	/**
	 * 暂停的任务被resume时调用。
	 */
	@MainThread
	public void onResume(Bundle extraData){}

	/**
	 * Forwards only while PAUSED, and resume itself does not change the state; a call in any other
	 * state is logged and ignored.
	 */
	@MainThread
	public void resume(Bundle extraData)
	{
		if(mTaskState == TaskState.PAUSED)
		{
			onResume(extraData);
		}
		else
		{
			Logger.warn(TAG, "cannot resume task while task is not paused!");
		}
	}

	public TaskResult createHangUpResult()
	{
		TaskResult result = new TaskResult();
		result.setType(DoLastActionType.HANGUP);
		return result;
	}

	/**
	 * Builds a JSON object from the listed fields and skips null ones, e.g. code=0 and msg=null
	 * give {"code":0}. Any exception, such as a name that is not a declared field or a null field
	 * list, is logged and the result goes out without extra data, which onResult then logs as an
	 * error.
	 */
	public TaskResult createSuccessResult()
	{
		TaskResult taskResult = new TaskResult();
		taskResult.setType(DoLastActionType.NORMAL);
		taskResult.setSuccess(true);
		try {
			JsonObject responseObj = new JsonObject();
			for (String field : mResponseField) {
				Field f = getClass().getDeclaredField(field);
				f.setAccessible(true);
				Object value = f.get(this);
				if (value != null) {
					JsonElement jsonSubObj = getGson().toJsonTree(value);
					responseObj.add(field, jsonSubObj);
				}
			}
			Logger.info(TAG, "createSuccessResult() responseObj = " + responseObj.toString());
			Bundle extraBundle = new Bundle();
			// The field object goes to createResponse as JSON text, and the escaped result fills
			// the bridge's format string.
			String jsCmd = String.format(ZNConstants.JSBridge.HANDLE_MESSAGE_FROM_NATIVE, createResponse(true, getGson().toJson(responseObj)));
			extraBundle.putString(ZNConstants.ZNTaskKey.RESPONSE, jsCmd);
			taskResult.setExtraData(extraBundle);
		}catch (Throwable t)
		{
			Logger.error(TAG, t.getMessage());
		}
		return taskResult;
	}

	/**
	 * Chooses the success or fail callback id from the request, which is parsed on first use.
	 */
	public String createResponse(boolean isSuccess, String responseRawData)
	{
		BaseResponse response = new BaseResponse();
		response.setState(isSuccess);
		response.setResponseId(isSuccess ? getBaseRequest().getSuccessCallbackId() : getBaseRequest().getFailCallbackId());
		response.setResponseData(responseRawData);
		// Backslashes are doubled before quotes and control characters get their own backslash, so
		// the added escapes are not doubled again; e.g. {"k":"a\"b"} becomes {\"k\":\"a\\\"b\"}.
		String jsonStr = getGson().toJson(response);
		// 转义后可嵌入JS字符串
		return jsonStr.replaceAll("\\\\","\\\\\\\\").replaceAll("\\\"","\\\\\\\"").replaceAll("\\\'","\\\\\\'").replaceAll("\\n","\\\\n").replaceAll("\\r","\\\\r").replaceAll("\\f","\\\\f").replaceAll("\\u2028","\\\\u2028").replaceAll("\\u2029","\\\\u2029");

	}

	/**
	 * Same shape as createSuccessResult, but the payload is the serialized FailureResponse and any
	 * exception is dropped silently, which leaves the result without extra data.
	 */
	public TaskResult createFailureResult(FailureResponse failureResponse)
	{
		TaskResult taskResult = new TaskResult();
		taskResult.setType(DoLastActionType.NORMAL);
		taskResult.setSuccess(false);
		try {
			Bundle extraBundle = new Bundle();
			String jsCmd = String.format(ZNConstants.JSBridge.HANDLE_MESSAGE_FROM_NATIVE, createResponse(false, getGson().toJson(failureResponse, FailureResponse.class)));
			extraBundle.putString(ZNConstants.ZNTaskKey.RESPONSE, jsCmd);
			taskResult.setExtraData(extraBundle);
		}catch (Throwable t)
		{

		}
		return taskResult;
	}

	public TaskResult createResult(DoLastActionType lastActionType)
	{
		TaskResult taskResult = new TaskResult();
		taskResult.setType(lastActionType);
		Bundle extraBundle = new Bundle();
		taskResult.setExtraData(extraBundle);
		return taskResult;
	}

	/**
	 * Unlike createSuccessResult, null fields are kept as JSON null, the text is not escaped and
	 * the command is returned directly; any exception yields an empty string.
	 */
	public String createJsCbResult(String GET_LOCATION_CALLBACK_ID)
	{
		String jsCmd = "";
		try {
			JsonObject responseObj = new JsonObject();
			for (String field : mResponseField) {
				Field f = getClass().getDeclaredField(field);
				f.setAccessible(true);
				JsonElement jsonSubObj = getGson().toJsonTree(f.get(this));

				responseObj.add(field, jsonSubObj);
			}
			jsCmd = String.format(ZNConstants.JSBridge.LOCATION_JS_CALLBACK, GET_LOCATION_CALLBACK_ID,responseObj.toString());
		}
		catch (Throwable t)
		{

		}
		return jsCmd;
	}

	public BaseRequest getBaseRequest()
	{
		if(mRequest == null)
			mRequest = getGson().fromJson(mRawJsonData, BaseRequest.class);
		return mRequest;
	}

	public String getRawJsonData()
	{
		return mRawJsonData;
	}

	public IZNWebView getWebView()
	{
		return mIZNWebView;
	}

	/**
	 * Makes a new instance on each call; HTML escaping is off so characters such as < and = stay
	 * literal in the JS command, and map types go through MapDeserializer.
	 */
	public Gson getGson()
	{
		return new GsonBuilder().disableHtmlEscaping().registerTypeAdapter(new MapTypeToken().getType(), new MapDeserializer()).create();
	}

	public void report(int featureCode, int actionCode, Map<String,String> requestField)
	{
		ActivityUtils.getContext();
		ActivityUtils.getContext().getString(featureCode);
		ActivityUtils.getContext().getString(actionCode);
		int responseCode = Defaults.DEFAULT_VALUE;
	}

	/**
	 * A task starts as NEW; onResult moves it to TERMINATED, HANGUP or PAUSED, and cancel, timeout
	 * and exception move it to TERMINATED.
	 */
	public enum TaskState{
		NEW, //新建状态
		RUNNABLE,
		HANGUP, //挂起状态
		PAUSED, //暂停状态
		TERMINATED //终态
	}

}

/*
 * Starts audio recording through the task's audio adapter and reports success as soon as
 * startRecord returns, without waiting for any recorded data.
 */
package com.pingan.course.module.openplatform.task.audio;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class StartRecordTask extends ZNTask {

	public StartRecordTask(String uuid, IZNWebView nativeWebView, ArrayList<String> requestParams) {
		super(uuid, nativeWebView, requestParams);
	}

	@Override
	@TaskMethod
	public TaskResult call() throws Exception {

		getAudioAdapter().startRecord();
		
		return createSuccessResult();
	}
}

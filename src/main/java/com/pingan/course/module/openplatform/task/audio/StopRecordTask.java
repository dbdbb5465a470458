/*
 * Stops audio recording and answers asynchronously: call returns a hang-up result, and the stop
 * callback later stores the recorded file path in localFile and delivers a success result through
 * onResult.
 */
package com.pingan.course.module.openplatform.task.audio;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.ResponseField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.business.IAudio;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class StopRecordTask extends ZNTask{

	@ResponseField
	public String localFile;
	
	public StopRecordTask(String uuid, IZNWebView nativeWebView, ArrayList<String> requestParams) {
		super(uuid, nativeWebView, requestParams);
	}
	
	@Override
	@TaskMethod
	public TaskResult call() throws Exception {
		
		getAudioAdapter().stopRecord(new IAudio.CallBack() {
			
			@Override
			public void onFinish(String file) {
				// Assigned before createSuccessResult is called, so the path is set when the
				// result is built.
				localFile = file;
				onResult(createSuccessResult());
			}
		});
		
		return createHangUpResult();
	}

}

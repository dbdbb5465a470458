/*
 * Routes supervision callbacks to the draw-explain fragment. A status change goes straight to
 * updateSuperviseState, and a captured face URL is uploaded against the fragment's study record,
 * with the response handled by SuperviseLogSubscriber.
 */
package app.practice.listener;

import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.activity.supervise.SuperviseManager;
import com.pingan.course.module.practicepartner.api.UploadFaceInfoApi;

public class DrawExplainSuperviseCallbackAdapter implements SuperviseManager.OnCallBack {

	public final DrawExplainFragment owner;

	public DrawExplainSuperviseCallbackAdapter(DrawExplainFragment fragment) {
		owner = fragment;
	}

	@Override
	public void status(boolean stopStudy) {
		owner.updateSuperviseState(stopStudy);
	}

	@Override
	public void uploadFace(String url) {
		// The fragment is passed both to the subscriber and as the executor's third argument. The
		// study record id is read when the upload starts, not when this adapter is built.
		ZNApiExecutor.execute(new UploadFaceInfoApi("", owner.studyRecordId, url)
				.build(), new SuperviseLogSubscriber(owner), owner);
	}

}

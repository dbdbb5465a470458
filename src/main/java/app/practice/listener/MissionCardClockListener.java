/*
 * Handles a debounced click on the mission card screen by giving the activity's share service a
 * new upload stub and the poster share dialog layout.
 */
package app.practice.listener;

import android.view.View;

import app.click.OnDebounceClickListener;
import app.login.ServiceManager;
import app.login.ShareService;
import app.upload.model.UploadStub;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.MissionCardActivity;

public class MissionCardClockListener extends OnDebounceClickListener {
    public final MissionCardActivity activity;

    public MissionCardClockListener(MissionCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClockClick(View v) {
        MissionCardActivity self = activity;
        UploadStub upload = new UploadStub();
        ShareService helper = self.shareHelper;
        // The share service is fetched and created only on the first click and is then cached on
        // the activity. Later clicks reuse it and only replace its callback.
        if (helper == null) {
            self.shareHelper = helper = ServiceManager.INSTANCE.getShareService();
            helper.create(self, self, self.getFrom());
        }
        helper.setCallback(upload, R.layout.zn_poster_share_dialog);

    }
}

/*
 * Runs a background loop that, for each signal on signalQueue, fetches red-point records past a
 * saved per-user cursor and lets each record prepare its extra data. It then passes the list to
 * RedPointManager and posts the result on the default EventBus as a NoticeReadEvent.
 */
package app.notify.push.worker;

import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.redpoint.RedPointManager;
import app.event.NoticeReadEvent;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.session.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class RedPointSyncThread extends Thread {

    // Each element taken from the queue triggers one sync request
    public static LinkedBlockingQueue<Integer> signalQueue;

    public long messageCursor;

    @Override
    public void run() {
        // As in the notification thread, signals can only be offered once run has created this
        // queue.
        signalQueue = new LinkedBlockingQueue<>();

        messageCursor = UserSession.getLong("V4U044" + UserSession.getUserId(), -1L);

        while (true) {
            try {
                signalQueue.take();

                if (TextUtils.isEmpty(UserSession.getToken())) {
                    continue;
                }

                ApiRequests.loadResourceData(messageCursor, new PagedJsonCallback() {
                    @Override
                    public void onListResult(String jsonString, int jsonId, String requestId) {
                        List<RedPointVo> redPointVoList = JsonUtils.parseList(jsonString, RedPointVo[].class);
                        if (ViewUtils.isEmpty(redPointVoList)) {
                            return;
                        }

                        for (RedPointVo redPointVo : redPointVoList) {
                            redPointVo.initExtrasData();
                        }

                        // When ViewUtils.isEmpty reports the list empty, the method has already
                        // returned, so no event is posted.
                        EventBus.getDefault().post(new NoticeReadEvent(RedPointManager.updateRedPoints(redPointVoList)));
                    }

                    @Override
                    public void onError(int jsonId, String requestId) {
                    }
                });

                // Advanced once per request issued, whether onListResult or onError follows.
                UserSession.putLong("V4U044" + UserSession.getUserId(), ++messageCursor);
            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop keeps waiting for the next signal.
                e.printStackTrace();
            }
        }
    }
}

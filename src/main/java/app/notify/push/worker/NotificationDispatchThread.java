/*
 * Runs a background loop that, for each signal, asks the server for messages past a saved per-user
 * cursor and posts one system notification per returned item, each opening
 * NotificationHandleActivity. Results arrive in the request callback, which wakes the screen and
 * passes the list and badge count to showNotices. Ids come from NotificationHelper, so cancelAll
 * can later remove these notifications.
 */
package app.notify.push.worker;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.notice.push.NotificationHandleActivity;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.NotificationBadgeVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.NotificationVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.push.register.PushRegistrar;
import app.notify.push.channel.NotificationHelper;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.session.UserSession;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class NotificationDispatchThread extends Thread {

    // Each element taken from the queue triggers one sync request
    public static LinkedBlockingQueue<Integer> signalQueue;

    /**
     * Stored per user in UserSession under a key that includes the user id; it is -1 when nothing
     * has been stored yet.
     */
    public long messageCursor;

    @Override
    public void run() {
        // The queue is created only when run starts, so the thread must be running before anything
        // offers a signal.
        signalQueue = new LinkedBlockingQueue<>();

        messageCursor = UserSession.getLong("V4U043" + UserSession.getUserId(), -1L);

        while (true) {
            try {
                signalQueue.take();

                // Without a token the signal is consumed, no request is sent and the cursor stays
                // unchanged.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    continue;
                }

                ApiRequests.loadResourceInfo(messageCursor, new PagedJsonCallback() {
                    @Override
                    public void onListResult(String jsonString, int jsonId, String requestId) {
                        NotificationBadgeVo notificationBadgeVo = JsonUtils.parseObject(jsonString, NotificationBadgeVo.class);

                        if (notificationBadgeVo == null) {
                            return;
                        }

                        List<NotificationVo> notifyVoList = notificationBadgeVo.getList();
                        if (ViewUtils.isEmpty(notifyVoList)) {
                            return;
                        }

                        PushRegistrar.wakeScreen();
                        showNotices(notifyVoList, notificationBadgeVo.getBadge());
                    }

                    @Override
                    public void onError(int jsonId, String requestId) {
                    }
                });

                // The cursor advances as soon as the request is issued, not inside its callback:
                // starting from -1, the first signal sends -1 and stores 0.
                UserSession.putLong("V4U043" + UserSession.getUserId(), ++messageCursor);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void showNotices(List<NotificationVo> notifyVoList, int badge) {
        SaasApplication app = SaasApplication.instance;
        boolean showBadge;
        for (int i = 0; i < notifyVoList.size(); i++) {
            int notifyId = NotificationHelper.nextNotifyId();

            Intent notifyIntent = new Intent(app, NotificationHandleActivity.class);
            notifyIntent.putExtra("id", notifyId);
            notifyIntent.putExtra("data", notifyVoList.get(i));

            NotificationCompat.Builder builder = new NotificationCompat.Builder(app, "dp")
                    .setContentTitle(notifyVoList.get(i).getTitle())
                    .setContentText(notifyVoList.get(i).getContent())
                    .setSmallIcon(R.drawable.icon)
                    .setAutoCancel(true);
            // Using notifyId as the request code keeps each PendingIntent distinct, so
            // FLAG_UPDATE_CURRENT does not overwrite the extras of another notification's intent.
            builder.setContentIntent(PendingIntent.getActivity(app, notifyId, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            // Only the last notification carries the badge count
            showBadge = (i >= notifyVoList.size() - 1);

            // With three items, indexes 0 and 1 pass 0, which skips the badge step in
            // postNotification, and index 2 passes the server's badge.
            NotificationHelper.postNotification(builder.build(), notifyId, showBadge ? badge : 0);
        }
    }
}

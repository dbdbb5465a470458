/*
 * Reports this device's push registration IDs to the server and withdraws them. It also turns
 * incoming push headers into refresh signals for two background workers. Registration always
 * covers JPush, plus one vendor channel: Xiaomi on MIUI, or Huawei on EMUI above the HMS and EMUI
 * version thresholds. Vendor IDs are read from the UserSession keys V4U053 and V4U054, and an
 * empty ID is recorded as a Behavior event instead of being sent. registerAllPush registers
 * immediately when a user ID is known, otherwise only after syncUserInfo succeeds. Every server
 * call only logs its outcome.
 */
package app.push.register;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.PushRegisterParams;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.util2.OrmDbManager;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.api.request.PagedJsonCallback;
import app.session.UserSession;
import app.util.log2.Logger;
import app.main.core.helper.rom.RomUtils;
import app.notify.push.worker.NotificationDispatchThread;
import app.notify.push.worker.RedPointSyncThread;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class PushRegistrar {

    public static void registerSystemPush(Context context) {
        registerSystemPushToken(context);
    }

    public static void registerJPush(Context context) {
        registerJPushToken(context);
    }

    /**
     * Checks are substring tests in a fixed order, so only the first match acts. For example,
     * "NTF_RPM" signals only the notification queue, and "NWR" signals both queues only when the
     * value contains neither "NTF" nor "RPM". A missing or empty header does nothing.
     */
    public static void handlePushHeaders(Map<String, String> headers) {
        if (headers == null || !headers.containsKey("X-Scho-Notification-Type")) {
            return;
        }

        String type = headers.get("X-Scho-Notification-Type");
        if(TextUtils.isEmpty(type)) {
            return;
        }
        if(type.contains("NTF")) {
            PushRegistrar.notifyNtfQueue();
        }
        else if(type.contains("RPM")) {
            PushRegistrar.notifyRpmQueue();
        }
        else if(type.contains("NWR")) {
            PushRegistrar.notifyNtfQueue();
            PushRegistrar.notifyRpmQueue();
        }
    }

    /**
     * Returns silently when SaasApplication.instance is not yet set.
     */
    public static void wakeScreen() {
        Application app = SaasApplication.instance;
        if (app == null) {
            return;
        }
        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time, and ON_AFTER_RELEASE
            // keeps it on briefly after release. The lock is acquired with a 5000 ms timeout and
            // then released right away.
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, "");
            wakeLock.acquire(5000);
            wakeLock.release();
        }
    }

    // Signals the notification worker to refresh
    public static void notifyNtfQueue() {
        // No signal is sent while the worker's static queue is null. offer does not block, and it
        // returns false without adding when a bounded queue is full.
        LinkedBlockingQueue<Integer> notificationSignalQueue = NotificationDispatchThread.signalQueue;
        if (notificationSignalQueue != null) {
            notificationSignalQueue.offer(100086);
        }
    }

    // Signals the red point worker to refresh
    public static void notifyRpmQueue() {
        // Same signal value as the notification queue; only the target worker differs.
        LinkedBlockingQueue<Integer> rpmSignalQueue = RedPointSyncThread.signalQueue;
        if (rpmSignalQueue != null) {
            rpmSignalQueue.offer(100086);
        }
    }

    /**
     * Exits without a request on any ROM other than MIUI or EMUI. It also exits on EMUI below the
     * same version thresholds that NoticeRouter.initVendorPush uses. For either vendor, an empty
     * stored ID is written as a Behavior record and nothing is sent.
     */
    public static void registerSystemPushToken(Context context) {
        PushRegisterParams params = new PushRegisterParams();

        if(RomUtils.isRom("MIUI")) {
            String regId = UserSession.getString("V4U053", "");
            if(TextUtils.isEmpty(regId)) {
                OrmDbManager.recordBehavior(new Behavior("小米系统推送_报到", "token为空 手机信息：" + ViewUtils.getPhoneInfo()));
                return;
            }
            params.setRegId(regId);
            params.setSpiVendorCode("XIAOMI");
            params.setSpiAppKey(ViewUtils.getMetaData(context, "XIAOMI_APPKEY"));
            params.setSpiSDKVersion("3.6.9");
        }
        else if(RomUtils.isRom("EMUI")) {
            if(ViewUtils.getHmsVersionCode(context) < 20401300 || ViewUtils.getEmuiVersion() < 9) {
                return;
            }
            String regId = UserSession.getString("V4U054", "");
            if(TextUtils.isEmpty(regId)) {
                OrmDbManager.recordBehavior(new Behavior("华为系统推送_报到", "token为空 手机信息：" + ViewUtils.getPhoneInfo()));
                return;
            }
            params.setRegId(regId);
            params.setSpiVendorCode("HUAWEI");
            params.setSpiAppKey(ViewUtils.getMetaData(context, "HUAWEI_APP_ID"));
            params.setSpiSDKVersion("2.6.1.301");
        }
        else {
            return;
        }
        // These fields are shared by both vendors and filled only after a vendor branch succeeded.
        // The OS string joins SDK level and model, e.g. SDK_INT 29 with model "X" gives "29;X".
        params.setSpiAppId(context.getPackageName());
        params.setDeviceOSVersion(Build.VERSION.SDK_INT + ";" + Build.MODEL);

        params.setAppVersion("4.3.1");
        params.setAppBuildNo("600");
        params.setPlatform(RomUtils.getPlatform());

        // The response body is not parsed; success and failure are only logged, and a failure is
        // not retried.
        ApiRequests.registerPush(params, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int currentPage, String totalCount) {
                Logger.log("_SystemPush", "报到成功");
            }

            @Override
            public void onError(int code, String msg) {
                Logger.log("_SystemPush", "报到失败：" + code + ":" + msg);
            }
        });
    }

    public static void registerJPushToken(Context context) {
        // The ID is taken fresh from the JPush SDK and saved under V4U061 before the request. It
        // is not checked for emptiness here, unlike the vendor path.
        String regId = JPushInterface.getRegistrationID(context);
        UserSession.putString("V4U061", regId);
        PushRegisterParams params = new PushRegisterParams();
        params.setRegId(regId);
        params.setSpiVendorCode("JPUSH");
        params.setSpiAppId(context.getPackageName());
        params.setSpiAppKey(ViewUtils.getMetaData(context, "JPUSH_APPKEY"));
        params.setSpiSDKVersion("3.0.0");
        params.setDeviceOSVersion(Build.VERSION.SDK_INT + ";" + Build.MODEL);

        params.setAppVersion("4.3.1");
        params.setAppBuildNo("600");
        params.setPlatform(RomUtils.getPlatform());
        ApiRequests.registerPush(params, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int currentPage, String totalCount) {
                Logger.log("_jpush", "报到成功");
            }

            @Override
            public void onError(int code, String msg) {
                Logger.log("_jpush", "报到失败：" + code + ":" + msg);
            }
        });
    }

    public static void registerAllPush(Context context) {
        // With a known user ID, both registrations run immediately.
        if(!TextUtils.isEmpty(UserSession.getUserId())) {
            registerSystemPushToken(context);
            registerJPushToken(context);
            return;
        }
        // Without a user ID, registration waits for the user-info sync. Only onSuccess is
        // overridden, so if the sync does not succeed, neither channel is registered.
        ApiRequests.syncUserInfo(new JsonResponseCallback() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                registerSystemPush(context);
                registerJPush(context);
            }
        });

    }

    public static void unbindAllPush(Context context) {
        // The two unbind requests are independent; a JPush failure does not stop the vendor
        // unbind.
        unbindJPush(context);
        unbindSystemPush(context);
    }

    public static void unbindJPush(Context context) {
        PushRegisterParams params = new PushRegisterParams();
        // Reads the current ID from the JPush SDK, not the copy stored under V4U061 at
        // registration.
        params.setRegId(JPushInterface.getRegistrationID(context));
        params.setSpiVendorCode("JPUSH");
        params.setSpiAppId(context.getPackageName());
        params.setSpiAppKey(ViewUtils.getMetaData(context, "JPUSH_APPKEY"));
        params.setSpiSDKVersion("3.0.0");
        params.setDeviceOSVersion(Build.VERSION.SDK_INT + ";" + Build.MODEL);

        params.setAppVersion("4.3.1");
        params.setAppBuildNo("600");
        params.setPlatform(RomUtils.getPlatform());
        // Unbinding uses unbindDevicePush, not registerPush. The fields are the same as for
        // registration.
        ApiRequests.unbindDevicePush(params, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int currentPage, String totalCount) {
                Logger.log("_jpush", "解绑成功");
            }

            @Override
            public void onError(int code, String msg) {
                Logger.log("_jpush", "解绑失败：" + code + ":" + msg);
            }
        });
    }

    /**
     * Mirrors registerSystemPushToken with the same ROM checks, thresholds, session keys and
     * fields, but sends to unbindDevicePush. An empty ID is recorded under the unbind event
     * labels.
     */
    public static void unbindSystemPush(Context context) {
        PushRegisterParams params = new PushRegisterParams();

        if(RomUtils.isRom("MIUI")) {
            String regId = UserSession.getString("V4U053", "");
            if(TextUtils.isEmpty(regId)) {
                OrmDbManager.recordBehavior(new Behavior("小米系统推送_解绑", "token为空 手机信息：" + ViewUtils.getPhoneInfo()));
                return;
            }
            params.setRegId(regId);
            params.setSpiVendorCode("XIAOMI");
            params.setSpiAppKey(ViewUtils.getMetaData(context, "XIAOMI_APPKEY"));
            params.setSpiSDKVersion("3.6.9");
        }
        else if(RomUtils.isRom("EMUI")) {
            if(ViewUtils.getHmsVersionCode(context) < 20401300 || ViewUtils.getEmuiVersion() < 9) {
                return;
            }
            String regId = UserSession.getString("V4U054", "");
            if(TextUtils.isEmpty(regId)) {
                OrmDbManager.recordBehavior(new Behavior("华为系统推送_解绑", "token为空 手机信息：" + ViewUtils.getPhoneInfo()));
                return;
            }
            params.setRegId(regId);
            params.setSpiVendorCode("HUAWEI");
            params.setSpiAppKey(ViewUtils.getMetaData(context, "HUAWEI_APP_ID"));
            params.setSpiSDKVersion("2.6.1.301");
        }
        else {
            return;
        }
        params.setSpiAppId(context.getPackageName());
        params.setDeviceOSVersion(Build.VERSION.SDK_INT + ";" + Build.MODEL);

        params.setAppVersion("4.3.1");
        params.setAppBuildNo("600");
        params.setPlatform(RomUtils.getPlatform());

        ApiRequests.unbindDevicePush(params, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int currentPage, String totalCount) {
                Logger.log("_SystemPush", "解绑成功");
            }

            @Override
            public void onError(int code, String msg) {
                Logger.log("_SystemPush", "解绑失败：" + code + ":" + msg);
            }
        });
    }

}

/*
 * Routes a tapped push notice to its notice screen, and sets up the vendor push SDK on MIUI and
 * EMUI devices. openNotice stores the notice type in the shared static pendingNoticeType. If the
 * home activity is alive, the screen opens at once. Otherwise the app's launch intent starts, and
 * the home screen later calls register, which runs jumpToPendingNotice. jumpToPendingNotice clears
 * the pending type after routing, so a stored notice opens at most once. initVendorPush chooses
 * Xiaomi or HMS setup from the ROM check.
 */
package app.push.register;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.notice.activity.ClassNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.LiveNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.MoreNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.TaskNoticeActivity;
import com.sylefen.saas_reconfiguration.modules.notice.activity.WorkNoticeActivity;

import app.util2.ViewUtils;
import app.util.log2.Logger;
import app.main.core.helper.rom.RomUtils;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class NoticeRouter {

    /**
     * Handoff between openNotice and the home screen's later register call. An empty string means
     * nothing is waiting, and jumpToPendingNotice returns early in that case.
     */
    public static String pendingNoticeType = "";

    public static void openNotice(Context mContext, String type) {
        // The type is stored before either branch so the cold-start path still has it. For
        // example, "TASK_NOTICE" tapped while the home activity is not alive goes through the
        // launch intent and opens TaskNoticeActivity when register runs.
        NoticeRouter.setPendingNoticeType(type);
        if(SaasApplication.isHomeActivityAlive) {
            jumpToPendingNotice(mContext);
        } else {
            // No notice screen opens here; the pending type stays set until the home screen calls
            // register.
            mContext.startActivity(ViewUtils.getLaunchIntent(mContext));
        }
    }

    /**
     * The home screen calls this once it is up: a notice tapped while the app was not running
     * waits in pendingNoticeType and opens now, over the home screen.
     */
    public static void register(Activity activity) {
        jumpToPendingNotice(activity);
    }

    public static String getPendingNoticeType() {
        return pendingNoticeType;
    }

    /**
     * Registration with MiPushClient runs only in the main process, so extra processes don't register a
     * second time. The logger hook below is installed in every process.
     */
    public static void initXiaomiPush(Context c) {
        // The logger hook below is installed in every process.
        if(isMainProcess(c)) {
            MiPushClient.registerPush(c, ViewUtils.getMetaData(c, "XIAOMI_APP_ID"), ViewUtils.getMetaData(c, "XIAOMI_APPKEY"));
        }
        com.xiaomi.mipush.sdk.Logger.setLogger(c, new LoggerInterface() {
            @Override
            public void log(String content) {
                Logger.log("SCHO_MI_PUSH", content);
            }

            @Override
            public void log(String content, Throwable t) {
                Logger.log("SCHO_MI_PUSH", content + t.getMessage());
            }
        });
    }

    /**
     * Only MIUI and EMUI get vendor setup; on any other ROM this method does nothing.
     */
    public static void initVendorPush(Context c) {
        if(RomUtils.isRom("MIUI")) {
            initXiaomiPush(c);
        }
        else if(RomUtils.isRom("EMUI")) {
            // HMS push needs a recent enough HMS core and EMUI level
            if(ViewUtils.getHmsVersionCode(c) < 20401300 || ViewUtils.getEmuiVersion() < 9) {
                return;
            }
            // The context is cast to Activity here and in connect, so on EMUI the caller must pass
            // an Activity or the cast throws ClassCastException.
            HMSAgent.init((Activity)c);

            HMSAgent.connect((Activity)c, new ConnectHandler() {
                @Override
                public void onConnect(int result) {
                    Logger.log("SCHO_HMS_PUSH","HMS connect end:" + result);
                    // The token is requested inside the connect callback whatever the result code
                    // is. Only the handler's result code is logged; the token itself is not read
                    // here.
                    HMSAgent.Push.getToken(new GetTokenHandler() {
                        @Override
                        public void onResult(int rst) {
                            Logger.log("SCHO_HMS_PUSH","HMS token:" + rst);
                        }
                    });
                }
            });
        }
    }

    public static void jumpToPendingNotice(Context mContext) {
        // Calling this with nothing pending is harmless, which is why both openNotice and register
        // can call it.
        if(TextUtils.isEmpty(getPendingNoticeType())) {
            return;
        }
        switch (getPendingNoticeType()) {
            // Twelve notice types share the general MoreNoticeActivity; the other four each have
            // their own screen. A type matching no case opens nothing.
            case "TEACHER_NOTICE":
            case "AI_TRAIN_NOTICE":
            case "ASSESS_NOTICE":
            case "GAME_NOTICE":
            case "COURSE_NOTICE":       //课程通知
            case "ACTIVITY_NOTICE":     //活动
            case "CIRCLE_NOTICE":       //圈子
            case "PLATFORM_NOTICE":     //平台
            case "PK_NOTICE":           //PK
            case "ORG_NOTICE":
            case "INTERNAL_TRAINING_NOTICE":
            case "INSPECTORS_NOTICE":   //督察通知
                MoreNoticeActivity.start(mContext);
                break;
            case "TASK_NOTICE":
                TaskNoticeActivity.start(mContext);
                break;
            case "WORK_NOTICE":
                WorkNoticeActivity.start(mContext);
                break;
            case "LIVE_NOTICE":
                LiveNoticeActivity.start(mContext);
                break;
            case "CLASS_NOTICE":
                ClassNoticeActivity.start(mContext);
                break;
        }
        // Cleared even when no case matched, so an unknown type cannot linger and fire on a later
        // register call.
        NoticeRouter.setPendingNoticeType("");
    }


    public static void setPendingNoticeType(String noticeType) {
        NoticeRouter.pendingNoticeType = noticeType;
    }

    // True when the current process is the app's main process (named after the package)
    public static boolean isMainProcess(Context context) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningAppProcesses();
        String packageName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        // Matches on both pid and process name. A secondary process has the same pid check but a
        // different name, so the result is false there. The result is also false when no entry
        // matches.
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            if (info.pid == myPid && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}

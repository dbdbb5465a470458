/*
 * Asks the server whether a newer app version exists, shows an update dialog chosen by importance
 * level, then downloads the APK with a progress notification and opens the installer.
 * requestUpdateInfo sends device and version details, and the reply goes through checkUpdate to
 * handleUpdateResponse, which either reports no update or shows one of two dialogs. Confirming a
 * dialog calls downloadApk and so startDownload. The notification manager, builder, title and APK
 * path are static fields set by startDownload and read by its download callbacks, so a second
 * download replaces them for the first.
 */
package app.config;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.config.bean.UpdateVo;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.api.request.RequestParams;
import app.dialog2.UpdateDialog;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.BaseDialog;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.session.UserSession;
import app.net.callback.ResponseCallback;

import java.io.File;
import java.util.Map;

/**
 * 自动更新帮助类：请求升级信息，按需弹出升级框，并下载、安装新版本安装包
 */
public class UpdateHelper {

    /**
     * Notification id used to post, update and cancel the download progress notification.
     */
    private static final int GET_VERSION_ID = 1001;
    public static NotificationManager notificationManager;
    public static NotificationCompat.Builder notificationBuilder;
    public static String apkFilePath;
    public static String notificationTitle;

    public static NotificationCompat.Builder getNotificationBuilder() {
        return notificationBuilder;
    }

    public static NotificationManager getNotificationManager() {
        return notificationManager;
    }

    public static String getNotificationTitle() {
        return notificationTitle;
    }

    public static String getApkFilePath() {
        return apkFilePath;
    }

    /**
     * 更新处理回调接口，UI层处理UI变化。
     */
    public interface UpdateCallback {

        /**
         * 用户在升级框中点击了确定键
         */
        void onUpdateAccepted();

        /**
         * 无需弹出升级框
         */
        void onNoUpdate();

        /**
         * 更新信息获取失败
         */
        void onError(String message);

        /**
         * 用户在升级框中点击了取消键
         */
        void onDismissed();
    }

    /**
     * 请求服务器的升级信息并处理
     *
     * @param context        context
     * @param force          是否直接提示升级
     * @param updateCallback 处理UI事务回调对象
     */
    public static void requestUpdateInfo(final Context context, final boolean force, final UpdateCallback updateCallback) {
        PackageInfo packageInfo = null;
        try {
            // A failed lookup leaves packageInfo null; the version fields are then sent as empty
            // strings and the request still goes out.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addParam("osCode", "android");
        params.addParam("osVersioin", Build.VERSION.SDK_INT + "");
        params.addParam("equipmentDetail", Build.MODEL);
        params.addParam("appBuildVersion", packageInfo == null ? "" : packageInfo.versionName);
        params.addParam("appBuildId", packageInfo == null ? "" : packageInfo.versionCode + "");//版本Code
        params.addParam("appBundleId", "");
        params.addParam("discriminationStr", "dp");

        ApiRequests.sendRaw(
                params, new PagedJsonCallback() {

                    @Override
                    public void onListResult(String json, int allPage, String total) {
                        // The reply body goes to the decision logic unchanged; request errors skip
                        // it and go straight to the callback's onError.
                        checkUpdate(context, json, force, updateCallback);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        updateCallback.onError(msg);
                    }
                }
        );
    }

    /**
     * 开始下载最新安装包
     *
     * @param context     上下文
     * @param downloadUrl 下载地址
     * @param versionName 版本号
     */
    public static void startDownload(final Context context, final String downloadUrl, final String versionName) {
        // On Android 8.0 and later the channel is created because notifications there must name
        // one; the builder below uses the same "dp" id. Lights, vibration and sound are off so
        // progress updates stay silent.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //更新新渠道通知(8.0及以上才添加)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelName = SaasApplication.instance.getString(R.string.scho_notify);
            NotificationChannel channel = new NotificationChannel("dp", channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }

        notificationTitle = context.getResources().getString(com.alivc.ffmpeg.R.string.app_name) + "_" + versionName;
        // A timestamped file name in the temp directory keeps each download separate; the install
        // step reads this path back through getApkFilePath.
        apkFilePath = FileUtils.getTempDir() + "/" + System.currentTimeMillis() + ".apk";

        notificationBuilder = new NotificationCompat.Builder(context, "dp")
                .setSmallIcon(R.drawable.icon)
                .setAutoCancel(true);

        ApiRequests.executeSync(apkFilePath, downloadUrl, new ResponseCallback() {

            // This field lives in the callback object, so each download tracks its own last shown
            // percentage.
            public int lastProgress = 0;

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                // Failure removes the progress notification and shows a toast; nothing is retried.
                getNotificationManager().cancel(GET_VERSION_ID);
                ToastUtils.show(context.getString(R.string.check_update_utils_004));
            }

            @Override
            public void onProgress(long total, long current) {
                super.onProgress(total, current);
                // Percentage done, e.g. 500000 of 2000000 bytes gives 25. The notification is
                // refreshed only when the percentage rises, so repeated callbacks within one
                // percent do not post it again.
                int rate = (int) ((current * 100) / total);
                if (rate <= 100 && rate > lastProgress) {
                    //设置通知栏显示内容
                    getNotificationBuilder().setProgress(100, rate, false);
                    getNotificationBuilder().setContentText(context.getString(R.string.check_update_utils_001) + rate + "%");
                    getNotificationManager().notify(GET_VERSION_ID, getNotificationBuilder().build());
                }
                lastProgress = rate;
            }

            @Override
            public void onStart() {
                super.onStart();
                ToastUtils.show(context.getString(R.string.check_update_utils_002));
                // Sets up an ongoing, silent progress notification at 0% before any progress
                // arrives; setOnlyAlertOnce keeps later updates from alerting again.
                getNotificationBuilder().setSound(null);
                getNotificationBuilder().setVibrate(new long[]{0});
                getNotificationBuilder().setOnlyAlertOnce(true);
                getNotificationBuilder().setContentTitle(getNotificationTitle());
                getNotificationBuilder().setSmallIcon(R.drawable.icon);
                getNotificationBuilder().setOngoing(true);
                getNotificationBuilder().setPriority(NotificationCompat.PRIORITY_MAX);
                getNotificationBuilder().setProgress(100, 0, false);
                getNotificationManager().notify(GET_VERSION_ID, getNotificationBuilder().build());
            }

            @Override
            public void onSuccess(Map<String, String> headers, byte[] data) {
                super.onSuccess(headers, data);
                //下载成功,弹出安装提示
                getNotificationBuilder().setProgress(0, 0, false);
                getNotificationBuilder().setContentText(context.getString(R.string.check_update_utils_003));
                Intent intentOpenFile = new Intent();
                intentOpenFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentOpenFile.setAction(Intent.ACTION_VIEW);

                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, "com.sylefen.manager_dp.fileProvider",
                            new File(getApkFilePath()));
                    intentOpenFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(new File(getApkFilePath()));
                }
                intentOpenFile.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intentOpenFile);
                // The progress notification is removed once the installer has been launched.
                getNotificationManager().cancel(GET_VERSION_ID);
            }
        });
    }

    /**
     * 直接下载apk
     *
     * @param context     上下文
     * @param downloadUrl 下载地址
     * @param versionName 版本号
     */
    public static void downloadApk(final Context context, final String downloadUrl, final String versionName) {
        // Both dialogs reach startDownload only through this method.
        startDownload(context, downloadUrl, versionName);
    }

    /**
     * 根据服务器返回的JSON字符串处理升级信息
     *
     * @param context        context
     * @param json           升级信息JSON字符串
     * @param force          是否直接提示升级
     * @param updateCallback 业务处理回调
     */
    public static void checkUpdate(final Context context, final String json, final boolean force, final UpdateCallback updateCallback) {
        handleUpdateResponse(context, json, force, updateCallback);
    }

    /**
     * 显示只有确定按钮的升级框
     *
     * @param context        context
     * @param updateVo       升级对象
     * @param updateCallback 业务处理回调
     */
    public static void showUpdateDialog(final Context context, final UpdateVo updateVo, final UpdateCallback updateCallback) {
        // Single-button dialog marked non-cancelable; its onCancel is empty, so nothing in this
        // method ever reports onDismissed or onNoUpdate, and confirming starts the download.
        UpdateDialog dialog = new UpdateDialog(context, updateVo.getVersionName(), updateVo.getDescription(), new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm() {
                updateCallback.onUpdateAccepted();
                downloadApk(context, updateVo.getDownloadURL(), updateVo.getVersionName());
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.nonCancelable(true);
        dialog.setSingleButtonMode();
        dialog.show();
    }

    /**
     * 显示升级对话框，并处理升级过程
     *
     * @param context        context
     * @param updateVo       升级信息
     * @param updateCallback 业务处理回调
     */
    public static void showForcedUpdateDialog(final Context context, final UpdateVo updateVo, final UpdateCallback updateCallback) {
        BaseDialog<UpdateDialog> dialog = new UpdateDialog(context, updateVo.getVersionName(), updateVo.getDescription(), new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onCancel() {
                // Cancelling an update with importance 1 logs the user out before reporting
                // onDismissed; other levels only report onDismissed.
                if (updateVo.getImportant() == 1) {
                    UserSession.logout();
                }
                updateCallback.onDismissed();
            }

            @Override
            public void onConfirm() {
                updateCallback.onUpdateAccepted();
                downloadApk(context, updateVo.getDownloadURL(), updateVo.getVersionName());
            }
        });
        dialog.nonCancelable(true);
        dialog.show();
    }

    /**
     * 根据升级信息决定更新过程
     *
     * @param context        context
     * @param jsonInfo       升级信息
     * @param forceUpdate    是否直接提示升级；为 false 时仅在重要更新且已登录时提示
     * @param updateCallback 业务处理回调
     */
    public static void handleUpdateResponse(final Context context, final String jsonInfo, final boolean forceUpdate, final UpdateCallback updateCallback) {
        // Unparsable JSON or no new version gives onNoUpdate. Importance 999 always shows the
        // single-button dialog. Importance 1 shows the two-button dialog when forced or when a
        // user is logged in. Any other level shows it only when forced, so importance 2 with
        // forceUpdate false reports onNoUpdate.
        UpdateVo updateVo = JsonUtils.parse(jsonInfo, UpdateVo.class);
        if (updateVo == null) {
            updateCallback.onNoUpdate();
            return;
        }

        if (!updateVo.isHasNewVersion()) {
            updateCallback.onNoUpdate();//不需要升级
            return;
        }
        if (updateVo.getImportant() == 999) {
            showUpdateDialog(context, updateVo, updateCallback);
            return;
        }
        if (updateVo.getImportant() == 1) {
            if (forceUpdate) {
                showForcedUpdateDialog(context, updateVo, updateCallback);
            } else {
                if (UserSession.isLoggedIn()) {
                    showForcedUpdateDialog(context, updateVo, updateCallback);
                } else {
                    updateCallback.onNoUpdate();
                }
            }
        } else {
            if (forceUpdate) {
                showForcedUpdateDialog(context, updateVo, updateCallback);
            } else {
                updateCallback.onNoUpdate();
            }
        }
    }
}

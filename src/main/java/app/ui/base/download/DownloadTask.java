package app.ui.base.download;

import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;

/**
 * One file download: its record (url, store path, sizes, status) and the holder of the screen
 * callback. DownloadHelper.DownloadManager runs it.
 */
public class DownloadTask {

    private final DownloadInfoVo info;
    private DownloadCallbackHolder holder;
    volatile boolean stopped;

    public DownloadTask(DownloadInfoVo info) {
        this.info = info;
    }

    public DownloadInfoVo getInfo() {
        return info;
    }

    public DownloadCallbackHolder getHolder() {
        return holder;
    }

    public void setHolder(DownloadCallbackHolder holder) {
        this.holder = holder;
    }

    public DownloadCallbackHolder getCallbackHolder() {
        return holder;
    }

    public void setCallbackHolder(DownloadCallbackHolder holder) {
        this.holder = holder;
    }

    DownloadCallbackHolder.DownloadCallback callback() {
        return holder == null ? null : holder.getCallback();
    }

    /**
     * Told how an offline course download goes (DownloadService), possibly off the main thread.
     */
    public interface Listener {
        void onSuccess(DownloadItem item);

        void onFailure(DownloadItem item);

        void onProgress(DownloadItem item, long current, long total);

        void onCancel(DownloadItem item);
    }
}

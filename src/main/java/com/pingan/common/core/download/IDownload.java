package com.pingan.common.core.download;

import android.app.Application;

/**
 * The file download engine the host app hands to the practice module (ZnPracticeManager.setDownloader).
 */
public interface IDownload {

    void init(Application application, boolean isDebug);

    /** Starts fetching param's remote url into its local path; progress goes to its notifier. */
    int start(DownloadParam param);

    void pause(String remoteUrl, String localPath);

    void pauseAll();
}

package com.pingan.common.core.download;

/**
 * One download: where from, where to, and who is told how it goes.
 */
public class DownloadParam {

    private final String remoteUrl;
    private final String localPath;
    private final DownloadNotifier notifier;

    public DownloadParam(String remoteUrl, String localPath, DownloadNotifier notifier) {
        this.remoteUrl = remoteUrl;
        this.localPath = localPath;
        this.notifier = notifier;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public DownloadNotifier getNotifier() {
        return notifier;
    }
}

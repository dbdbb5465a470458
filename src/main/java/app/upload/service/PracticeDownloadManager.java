/*
 * Forwards pause requests for a URL and local path to an injected IDownload and does nothing until
 * downloader is set; Holder gives one shared, lazily created instance.
 */
package app.upload.service;

import com.pingan.common.core.download.IDownload;

public class PracticeDownloadManager {
    public IDownload downloader;

    public void pauseDownload(String url, String path) {
        IDownload iDownload = downloader;
        // The field is read once into a local, so the null check and the call use the same
        // downloader.
        if (iDownload != null) {
            iDownload.pause(url, path);
        }
    }

    public static class Holder {
        public static PracticeDownloadManager INSTANCE = new PracticeDownloadManager();
    }
}

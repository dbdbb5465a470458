package com.pingan.common.core.download;

import java.io.File;

/**
 * Told how one download goes, on the main thread.
 */
public interface DownloadNotifier {

    void onStart();

    /** kbps: kilobytes received since the previous call. */
    void onLoading(long total, long current, int kbps);

    void onSuccess(File file);

    void onPause();

    void onFail();
}

package app.ui.base.download;

/**
 * Holds the screen callback of one download task; a screen sets it while it shows the task and
 * clears it (null) when it goes away, so a running download never calls into a closed screen.
 */
public class DownloadCallbackHolder {

    public final DownloadTask task;
    private DownloadCallback callback;

    public DownloadCallbackHolder(DownloadTask task) {
        this.task = task;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Told how the task goes, on the main thread. Screens name the events differently; each
     * event is told under both of its names, and a screen overrides the ones it uses.
     */
    public interface DownloadCallback {
        default void onDownloadStart(DownloadTask task) {
        }

        default void onDownloadProgress(DownloadTask task, long currentSize, long totalSize) {
        }

        default void onDownloadSuccess(DownloadTask task) {
        }

        default void onDownloadFinished(DownloadTask task) {
        }

        default void onDownloadFailed(DownloadTask task) {
        }

        default void onDownloadError(DownloadTask task) {
        }

        default void onDownloadCancelled(DownloadTask task) {
        }
    }
}

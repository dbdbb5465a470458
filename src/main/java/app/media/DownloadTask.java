/*
 * Adapts the IDownload contract to an xUtils HTTP download. start hands the remote url, the local
 * path and a DownloadCallback to ApiRequests.downloadFile, and stores the returned handler by
 * remote url; pause looks that handler up and cancels it. DownloadCallback receives the xUtils
 * events and reposts each one to the main looper as a small Runnable, so the param's notifier is
 * called on the main thread, in the order the events were posted. The notifier field is shared by
 * all downloads, but the callbacks report to their own param's notifier, not to that field.
 */
package app.media;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.common.core.download.DownloadParam;
import com.pingan.common.core.download.IDownload;

import app.api.request.ApiRequests;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IDownload adapter backed by an xUtils HTTP download; each download's handler is kept by its
 * remote url, and only the most recent notifier is kept.
 */
public class DownloadTask implements IDownload {
    /**
     * Keyed by remote url, so a second start with the same url replaces the earlier handler, and
     * pause can no longer reach that earlier handler. As a ConcurrentHashMap, it throws
     * NullPointerException on a null url in both put and get.
     */
    public final Map<String, HttpHandler<File>> handlers = new ConcurrentHashMap<>();
    public DownloadNotifier notifier;

    @Override
    public void init(Application application, boolean isDebug) {

    }

    @Override
    public int start(DownloadParam downloadParam) {
        // Any later start overwrites notifier; the handler is kept under the remote url pause names.
        notifier = downloadParam.getNotifier();
        handlers.put(downloadParam.getRemoteUrl(), ApiRequests.downloadFile(downloadParam.getRemoteUrl(), downloadParam.getLocalPath(), new DownloadCallback(this, downloadParam)));
        // Returns 0 on every call, whatever later happens to the download.
        return 0;
    }

    @Override
    public void pause(String remoteUrl, String localPath) {
        // Only a download started with this exact url is found. localPath plays no part in the
        // lookup, and an unknown url is ignored.
        HttpHandler<File> handler = handlers.get(remoteUrl);
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public void pauseAll() {

    }

    public static DownloadNotifier getNotifier(DownloadTask task) {
        return task.notifier;
    }

    /**
     * There is one instance per start call, and lastLoaded lives here, so each download tracks its
     * own progress deltas.
     */
    private static class DownloadCallback extends RequestCallBack<File> {
        private DownloadTask task;
        private DownloadParam param;
        private long lastLoaded = 0;

        public DownloadCallback(DownloadTask task, DownloadParam param) {
            this.task = task;
            this.param = param;
        }

        @Override
        public void onStart() {
            super.onStart();
            new Handler(Looper.getMainLooper()).post(new DownloadStartTask(this));
        }

        @Override
        public void onCancelled() {
            // Posts nothing, so a cancel made through pause produces no notifier call from this
            // override.
            super.onCancelled();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            super.onLoading(total, current, isUploading);
            new Handler(Looper.getMainLooper()).post(new DownloadProgressTask(this, total, current));
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            // The ResponseInfo is ignored; the success runnable builds the File again from the
            // param's local path.
            new Handler(Looper.getMainLooper()).post(new DownloadSuccessTask(this));
        }

        @Override
        public void onFailure(HttpException e, String s) {
            new Handler(Looper.getMainLooper()).post(new DownloadFailTask(this));
        }

        private static class DownloadStartTask implements Runnable {
            private DownloadCallback callback;

            public DownloadStartTask(DownloadCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                callback.param.getNotifier().onStart();
            }
        }

        private static class DownloadProgressTask implements Runnable {
            private DownloadCallback callback;
            private long total;
            private long current;

            public DownloadProgressTask(DownloadCallback callback, long total, long current) {
                this.callback = callback;
                this.total = total;
                this.current = current;
            }

            @Override
            public void run() {
                // last argument: kilobytes received since the previous progress update
                callback.param.getNotifier().onLoading(total, current, (int) ((double) (current - callback.lastLoaded) / 1024.0));
                // lastLoaded is updated inside run, on the main thread, so each delta is measured
                // from the last value delivered. For example, with lastLoaded 102400 and current
                // 307200 the notifier gets (307200 − 102400) / 1024 = 200. The first update starts
                // from 0 and reports all of current, and the int cast truncates, so 1500 bytes
                // gives 1.
                callback.lastLoaded = current;
            }
        }

        private static class DownloadSuccessTask implements Runnable {
            private DownloadCallback callback;

            public DownloadSuccessTask(DownloadCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                callback.param.getNotifier().onSuccess(new File(callback.param.getLocalPath()));
            }
        }

        private static class DownloadFailTask implements Runnable {
            private DownloadCallback callback;

            public DownloadFailTask(DownloadCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                callback.param.getNotifier().onFail();
            }
        }
    }
}

package app.ui.base.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.session.OrgSession;
import app.session.UserSession;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * File downloads of the app (attachments, resource packages): one shared DownloadManager that
 * keeps the tasks of this run and fetches each file over HTTP on its own thread, resuming a
 * partly fetched file with a Range request.
 */
public class DownloadHelper {

    private static DownloadManager manager;

    public static synchronized DownloadManager getDownloadManager() {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }

    public static DownloadManager getManager() {
        return getDownloadManager();
    }

    public static DownloadManager getInstance() {
        return getDownloadManager();
    }

    /** Stops every running download (the app is closing). */
    public static synchronized void release() {
        if (manager != null) {
            manager.stopAll();
        }
    }

    /**
     * A new record for url, to be stored as folder/fileName, of the given type
     * (DownloadInfoVo.COURSE_ENCLOSURE ...); null when url or fileName is empty.
     */
    public static DownloadInfoVo buildDownloadInfo(String url, int downloadType, String folder, String fileName) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        DownloadInfoVo info = new DownloadInfoVo();
        info.setUrl(url);
        info.setDownloadType(downloadType);
        info.setFolder(folder);
        info.setFileName(fileName);
        info.setStorePath(new File(folder, fileName).getPath());
        int dot = fileName.lastIndexOf('.');
        info.setSuffix(dot < 0 ? "" : fileName.substring(dot + 1));
        info.setOrgId(OrgSession.getOrgId());
        info.setUserId(UserSession.getUserId());
        info.setStatus(DownloadInfoVo.WAITING);
        info.setCreateTime(new Date());
        return info;
    }

    public static DownloadInfoVo createDownloadInfo(String url, int downloadType, String folder, String fileName) {
        return buildDownloadInfo(url, downloadType, folder, fileName);
    }

    public static class DownloadManager {

        private final List<DownloadTask> tasks = new ArrayList<>();
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Map<DownloadTask, Thread> threads = new ConcurrentHashMap<>();
        private OkHttpClient client;

        /** The task this run already has for url; null when the url was never downloaded. */
        public synchronized DownloadTask createTask(String url) {
            return findTask(url);
        }

        public synchronized DownloadTask findTask(String url) {
            for (DownloadTask task : tasks) {
                if (task.getInfo() != null && TextUtils.equals(url, task.getInfo().getUrl())) {
                    return task;
                }
            }
            return null;
        }

        public synchronized DownloadTask findTaskByPath(String path) {
            for (DownloadTask task : tasks) {
                if (task.getInfo() != null && TextUtils.equals(path, task.getInfo().getStorePath())) {
                    return task;
                }
            }
            return null;
        }

        public synchronized List<DownloadTask> getAllTasks() {
            return new ArrayList<>(tasks);
        }

        /** The manager's own list: removing a task from it forgets the task. */
        public List<DownloadTask> getTasks() {
            return tasks;
        }

        public synchronized void clearTasks() {
            stopAll();
            tasks.clear();
        }

        /** Starts fetching info's url; the callback is told how it goes. */
        public synchronized DownloadTask startDownload(DownloadInfoVo info, DownloadCallbackHolder.DownloadCallback callback) {
            DownloadTask task = findTask(info.getUrl());
            if (task == null) {
                task = new DownloadTask(info);
                tasks.add(task);
            }
            if (task.getHolder() == null) {
                task.setHolder(new DownloadCallbackHolder(task));
            }
            task.getHolder().setCallback(callback);
            run(task);
            return task;
        }

        public void resume(DownloadTask task) {
            if (task != null) {
                run(task);
            }
        }

        /** Stops the task; what was fetched stays for a later resume. */
        public void stopTask(DownloadTask task) {
            if (task != null) {
                task.stopped = true;
            }
        }

        synchronized void stopAll() {
            for (DownloadTask task : tasks) {
                task.stopped = true;
            }
        }

        private synchronized OkHttpClient client() {
            if (client == null) {
                client = new OkHttpClient();
            }
            return client;
        }

        private synchronized void run(final DownloadTask task) {
            final Thread previous = threads.get(task);
            if (previous != null && previous.isAlive() && !task.stopped) {
                return;
            }
            task.stopped = false;
            task.getInfo().setStatus(DownloadInfoVo.DOWNLOADING);
            post(task, Event.START, 0, 0);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (previous != null) {
                        try {
                            previous.join();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    fetch(task);
                }
            }, "download");
            threads.put(task, thread);
            thread.start();
        }

        private void fetch(DownloadTask task) {
            DownloadInfoVo info = task.getInfo();
            File file = new File(info.getStorePath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long done = file.exists() ? file.length() : 0;
            Request.Builder request = new Request.Builder().url(info.getUrl());
            if (done > 0) {
                request.header("Range", "bytes=" + done + "-");
            }
            try (Response response = client().newCall(request.build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    fail(task);
                    return;
                }
                boolean append = response.code() == 206;
                if (!append) {
                    done = 0;
                }
                long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
                info.setFileSize(total);
                InputStream in = body.byteStream();
                FileOutputStream out = new FileOutputStream(file, append);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        if (threads.get(task) != Thread.currentThread()) {
                            return;
                        }
                        if (task.stopped) {
                            info.setStatus(DownloadInfoVo.PAUSE);
                            post(task, Event.CANCELLED, done, total);
                            return;
                        }
                        out.write(buffer, 0, len);
                        done += len;
                        info.setCurrSize(done);
                        if (total > 0) {
                            info.setProgress(done * 100f / total);
                        }
                        post(task, Event.PROGRESS, done, total);
                    }
                } finally {
                    out.close();
                }
                info.setFileSize(done);
                info.setCurrSize(done);
                info.setProgress(100f);
                info.setStatus(DownloadInfoVo.DOWNLOADED);
                post(task, Event.SUCCESS, done, done);
            } catch (Exception e) {
                fail(task);
            }
        }

        private void fail(DownloadTask task) {
            task.getInfo().setStatus(DownloadInfoVo.FAILED);
            post(task, Event.FAILED, 0, 0);
        }

        private enum Event { START, PROGRESS, SUCCESS, FAILED, CANCELLED }

        private void post(final DownloadTask task, final Event event, final long current, final long total) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadCallbackHolder.DownloadCallback callback = task.callback();
                    if (callback == null) {
                        return;
                    }
                    switch (event) {
                        case START:
                            callback.onDownloadStart(task);
                            break;
                        case PROGRESS:
                            callback.onDownloadProgress(task, current, total);
                            break;
                        case SUCCESS:
                            callback.onDownloadSuccess(task);
                            callback.onDownloadFinished(task);
                            break;
                        case FAILED:
                            callback.onDownloadFailed(task);
                            callback.onDownloadError(task);
                            break;
                        case CANCELLED:
                            callback.onDownloadCancelled(task);
                            break;
                    }
                }
            });
        }
    }
}

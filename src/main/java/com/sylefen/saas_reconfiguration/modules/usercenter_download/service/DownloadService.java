package com.sylefen.saas_reconfiguration.modules.usercenter_download.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.bean.DownloadItem;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.download.DownloadTask;
import app.util2.DbManager;
import app.util2.OrmDbManager;
import app.util2.FileUtils;

/**
 * 课程离线下载服务：页面绑定后用 DownloadBinder.download 下载课程资源到应用目录
 * （缓存目录/offline/课程 id/文件名），下载记录存在 DbManager 的 DownloadInfo 表，同一门课只下载一次。
 */
public class DownloadService extends Service {

    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_CANCELLED = 2;
    public static final int STATE_FAILED = 3;

    public final DownloadBinder binder = new DownloadBinder();
    public final Map<Long, HttpHandler<File>> running = new HashMap<>();

    public static void start(Context context, Intent intent) {
        intent.setClass(context, DownloadService.class);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        for (HttpHandler<File> handler : running.values()) {
            handler.cancel();
        }
        running.clear();
        super.onDestroy();
    }

    /** 与课程页读取离线课件的目录一致：缓存目录/offline/课程 id */
    public File offlineDir(String courseId) {
        String cache = FileUtils.getInternalCacheDir() != null ? FileUtils.getInternalCacheDir() : getCacheDir().getPath();
        File dir = new File(cache + File.separator + "offline" + File.separator + courseId);
        dir.mkdirs();
        return dir;
    }

    public class DownloadBinder extends Binder {

        public DownloadService getService() {
            return DownloadService.this;
        }

        /**
         * 开始下载课程资源；已在下载、没有资源地址或课程 id 不是数字时返回 null
         */
        public DownloadItem download(CourseVo course, final DownloadTask.Listener listener) {
            if (course == null || TextUtils.isEmpty(course.getResUrl())) return null;
            final long courseId;
            try {
                courseId = Long.parseLong(course.getCourseId());
            } catch (NumberFormatException e) {
                return null;
            }
            if (running.containsKey(courseId)) return null;
            String url = course.getResUrl();
            String name = url.substring(url.lastIndexOf('/') + 1);
            if (TextUtils.isEmpty(name) || name.contains("?")) name = courseId + ".dat";
            final File target = new File(offlineDir(String.valueOf(courseId)), name);

            final DownloadItem item = new DownloadItem();
            item.setCourseId(courseId);
            item.setTitle(course.getTitle());
            item.setUrl(url);
            item.setFilePath(target.getAbsolutePath());
            item.setState(STATE_DOWNLOADING);

            final DownloadInfo info = OrmDbManager.queryDownload(courseId) != null ? OrmDbManager.queryDownload(courseId) : new DownloadInfo();
            info.setCourseId(courseId);
            info.setUserId(UserSession.getUserId());
            info.setOrgId(OrgSession.getOrgId());
            info.setTitle(course.getTitle());
            info.setUrl(url);
            info.setFilePath(target.getAbsolutePath());
            info.setState(STATE_DOWNLOADING);
            saveInfo(info);

            HttpHandler<File> handler = new HttpUtils().download(url, target.getAbsolutePath(), new RequestCallBack<File>() {
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    item.setTotal(total);
                    item.setCurrent(current);
                    if (listener != null) listener.onProgress(item, current, total);
                }

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    running.remove(courseId);
                    item.setState(STATE_DONE);
                    info.setState(STATE_DONE);
                    info.setFileSize(target.length());
                    info.setProgress(target.length());
                    saveInfo(info);
                    if (listener != null) listener.onSuccess(item);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    running.remove(courseId);
                    item.setState(STATE_FAILED);
                    info.setState(STATE_FAILED);
                    saveInfo(info);
                    if (listener != null) listener.onFailure(item);
                }

                @Override
                public void onCancelled() {
                    running.remove(courseId);
                    item.setState(STATE_CANCELLED);
                    info.setState(STATE_CANCELLED);
                    saveInfo(info);
                    if (listener != null) listener.onCancel(item);
                }
            });
            running.put(courseId, handler);
            return item;
        }

        public void cancel(long courseId) {
            HttpHandler<File> handler = running.remove(courseId);
            if (handler != null) handler.cancel();
        }

        public boolean isDownloading(long courseId) {
            return running.containsKey(courseId);
        }
    }

    public static void saveInfo(DownloadInfo info) {
        try {
            DbManager.getDb().saveOrUpdate(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

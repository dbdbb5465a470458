package app.client.core.common.screenshot;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * 监听本地截屏: 观察系统图库, 新加入的图片路径含 "screenshot" 且是刚拍下的(10 秒内), 就交给监听者。
 */
public class ScreenshotHelper {

    public static ScreenshotHelper instance;

    public final Context context;
    public OnShotListener listener;
    public ContentObserver observer;
    public String lastPath;
    public long startTime;

    public static ScreenshotHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenshotHelper(context.getApplicationContext());
        }
        return instance;
    }

    public ScreenshotHelper(Context context) {
        this.context = context;
    }

    public void setListener(OnShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        if (observer != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                checkLatest();
            }
        };
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    public void checkLatest() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long addedMillis = cursor.getLong(1) * 1000L;
            if (TextUtils.isEmpty(path) || path.equals(lastPath)) {
                return;
            }
            // Only pictures taken after listening started and within the last 10 seconds count.
            if (addedMillis < startTime || System.currentTimeMillis() - addedMillis > 10 * 1000L) {
                return;
            }
            if (!path.toLowerCase().contains("screenshot")) {
                return;
            }
            lastPath = path;
            if (listener != null) {
                listener.onShot(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public interface OnShotListener {
        void onShot(String path);
    }
}

package app.course.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

/**
 * 视频工具：读取本地视频时长，按视频地址保存/读取上次播放到的位置（毫秒）。
 */
public class VideoUtils {

    public static final String PREF_NAME = "video_progress";

    public static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** 视频时长（毫秒），读不出来时为 0 */
    public static long getDuration(String path) {
        if (TextUtils.isEmpty(path)) return 0L;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0L : Long.parseLong(duration);
        } catch (Exception e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static void saveProgress(String url, int positionMs) {
        if (TextUtils.isEmpty(url)) return;
        prefs().edit().putInt(url, positionMs).apply();
    }

    public static int getSavedPosition(String url) {
        if (TextUtils.isEmpty(url)) return 0;
        return prefs().getInt(url, 0);
    }
}

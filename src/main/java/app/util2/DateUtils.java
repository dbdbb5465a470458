package app.util2;

import android.content.Context;

import com.sylefen.manager_dp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期和时长的显示格式。时间戳都是毫秒；formatDuration / formatSeconds 的时长是秒。
 */
public class DateUtils {

    public static final long MINUTE = 60 * 1000L;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;

    /** 按天的键，如 2024-05-01 */
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** 2024-05-01 */
    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /** 2024-05-01 08:30 */
    public static String formatDateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatDateTime(Context context, long time) {
        return formatDateTime(time);
    }

    public static String format(long time) {
        return formatDateTime(time);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameYear(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    /** 昨天 / 05-01（今年）/ 2023-05-01 */
    public static String formatDate(Context context, long time) {
        long now = System.currentTimeMillis();
        if (isSameDay(time, now - DAY)) {
            return context.getString(R.string.date_utils_yesterday);
        }
        return format(time, isSameYear(time, now) ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * 相对现在的时间：1 分钟内“刚刚”，1 小时内“N分钟前”，当天“N小时前”，昨天“昨天 HH:mm”，
     * 今年“MM-dd HH:mm”，更早或将来的时间“yyyy-MM-dd HH:mm”。
     */
    public static String formatTime(Context context, long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 0) {
            return formatDateTime(time);
        }
        if (diff < MINUTE) {
            return context.getString(R.string.date_utils_just_now);
        }
        if (diff < HOUR) {
            return context.getString(R.string.date_utils_minutes_ago, (int) (diff / MINUTE));
        }
        if (isSameDay(time, now)) {
            return context.getString(R.string.date_utils_hours_ago, (int) (diff / HOUR));
        }
        if (isSameDay(time, now - DAY)) {
            return context.getString(R.string.date_utils_yesterday) + " " + format(time, "HH:mm");
        }
        return format(time, isSameYear(time, now) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm");
    }

    public static String formatSendTime(Context context, long time) {
        return formatTime(context, time);
    }

    public static String formatFriendlyTime(Context context, long time) {
        return formatTime(context, time);
    }

    public static String formatRelativeTime(Context context, long time) {
        return formatTime(context, time);
    }

    /** 时长（秒）：mm:ss，满 1 小时为 HH:mm:ss */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.getDefault(), "%02d:%02d", m, s);
    }

    public static String formatDuration(int seconds) {
        return formatDuration((long) seconds);
    }

    public static String formatSeconds(long seconds) {
        return formatDuration(seconds);
    }

    /** 时长（毫秒）：mm:ss，满 1 小时为 HH:mm:ss */
    public static String formatTime(long millis) {
        return formatDuration(millis / 1000);
    }

    /** 时长（秒）的文字：1小时2分5秒，为 0 的前置单位不显示 */
    public static String formatDuration(Context context, long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        StringBuilder sb = new StringBuilder();
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            sb.append(context.getString(R.string.date_utils_hours, (int) h));
        }
        if (h > 0 || m > 0) {
            sb.append(context.getString(R.string.date_utils_minutes, (int) m));
        }
        sb.append(context.getString(R.string.date_utils_seconds, (int) s));
        return sb.toString();
    }

    /** 倒计时（毫秒）的文字：2天3小时4分5秒，为 0 的前置单位不显示 */
    public static String formatCountdown(Context context, long millis) {
        long seconds = Math.max(0, millis / 1000);
        long d = seconds / 86400;
        String rest = formatDuration(context, seconds % 86400);
        return d > 0 ? context.getString(R.string.date_utils_days, (int) d) + rest : rest;
    }

    /** 时间差（毫秒）的文字，精确到分：2天3小时4分，不足 1 分为 0分 */
    public static String formatTimeDiff(Context context, long millis) {
        long minutes = Math.max(0, millis / MINUTE);
        long d = minutes / 1440;
        long h = minutes % 1440 / 60;
        long m = minutes % 60;
        StringBuilder sb = new StringBuilder();
        if (d > 0) {
            sb.append(context.getString(R.string.date_utils_days, (int) d));
        }
        if (d > 0 || h > 0) {
            sb.append(context.getString(R.string.date_utils_hours, (int) h));
        }
        sb.append(context.getString(R.string.date_utils_minutes, (int) m));
        return sb.toString();
    }
}

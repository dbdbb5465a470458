package app.shared.core.module.course.time;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sylefen.manager_dp.R;

import app.ui.dialog2.ConfirmDialog;

/**
 * 防挂机计时：学习中每隔一段时间（默认 10 分钟）暂停播放并询问是否还在学习；
 * 选择继续则重新计时，选择退出则回调 onExit。
 */
public class CourseTimer {

    public interface Callback {
        void onExit();

        void onTick();
    }

    public static final long DEFAULT_INTERVAL = 10 * 60 * 1000L;

    public final Context context;
    public final long courseId;
    public final Callback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public long interval = DEFAULT_INTERVAL;
    public boolean running = false;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            callback.onTick();
            new ConfirmDialog(context, context.getString(R.string.course_timer_001), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel(boolean checked) {
                    stop();
                    callback.onExit();
                }

                @Override
                public void onSure(boolean checked) {
                    handler.postDelayed(tick, interval);
                }
            }).positiveText(context.getString(R.string.course_timer_002))
                    .negativeText(context.getString(R.string.course_timer_003))
                    .nonCancelable(true).show();
        }
    };

    public CourseTimer(Context context, long courseId, Callback callback) {
        this.context = context;
        this.courseId = courseId;
        this.callback = callback;
        start();
    }

    public void start() {
        running = true;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}

package live.player;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 主播端网速：当前上行速度（按应用 uid 的发送流量计算），以及向测速地址上传一段数据测出的上传速度。
 * 速度单位都是 KB/s；回调在主线程。
 */
public class NetworkSpeedUtil {

    /** 测速上传的数据量：分 8 块，每块 64KB */
    private static final int CHUNK_SIZE = 64 * 1024;
    private static final int CHUNK_COUNT = 8;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static long lastTxBytes = -1;
    private static long lastTime;
    private static volatile Thread measureThread;

    public interface SpeedListener {
        void onProgress(long speedKb);

        void onResult(SpeedResult result);
    }

    public static class SpeedResult {
        private final long value;

        public SpeedResult(long value) {
            this.value = value;
        }

        /** KB/s */
        public long getValue() {
            return value;
        }
    }

    /**
     * 距上次调用以来该 uid 的平均上行速度，第一次调用为 0
     */
    public static synchronized SpeedResult getCurrentSpeed(int uid) {
        long txBytes = TrafficStats.getUidTxBytes(uid);
        long now = SystemClock.elapsedRealtime();
        long speed = 0;
        if (txBytes >= 0 && lastTxBytes >= 0 && now > lastTime) {
            speed = (txBytes - lastTxBytes) * 1000 / 1024 / (now - lastTime);
        }
        lastTxBytes = txBytes;
        lastTime = now;
        return new SpeedResult(Math.max(speed, 0));
    }

    /**
     * 分块上传测速数据到 url（带上传凭证 token），每块后回报当前速度，结束后回报平均速度；失败回报 null
     */
    public static void measureUpload(int uid, final String url, final String token, final SpeedListener listener) {
        stop();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SpeedResult result = null;
                try {
                    OkHttpClient client = new OkHttpClient();
                    byte[] chunk = new byte[CHUNK_SIZE];
                    new Random().nextBytes(chunk);
                    long start = SystemClock.elapsedRealtime();
                    long sent = 0;
                    for (int i = 0; i < CHUNK_COUNT && measureThread == Thread.currentThread(); i++) {
                        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("token", token == null ? "" : token)
                                .addFormDataPart("file", "speed_test_" + i,
                                        RequestBody.create(MediaType.parse("application/octet-stream"), chunk))
                                .build();
                        Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute();
                        response.close();
                        sent += CHUNK_SIZE;
                        final long speed = kbPerSecond(sent, SystemClock.elapsedRealtime() - start);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(speed);
                            }
                        });
                    }
                    if (measureThread != Thread.currentThread()) {
                        return;
                    }
                    result = new SpeedResult(kbPerSecond(sent, SystemClock.elapsedRealtime() - start));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (measureThread == Thread.currentThread()) {
                    measureThread = null;
                    final SpeedResult finalResult = result;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(finalResult);
                        }
                    });
                }
            }
        });
        measureThread = thread;
        thread.start();
    }

    /**
     * 停止正在进行的测速，其结果不再回报
     */
    public static void stop() {
        measureThread = null;
    }

    private static long kbPerSecond(long bytes, long millis) {
        return millis <= 0 ? 0 : bytes * 1000 / 1024 / millis;
    }

    private static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}

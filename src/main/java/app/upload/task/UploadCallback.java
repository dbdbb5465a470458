package app.upload.task;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import app.util.log.Logger;

/**
 * @describe 上传图片回调
 */
public abstract class UploadCallback {

    /**
     * Log tag used by the default progress handler.
     */
    private static final String TAG = "UploadCallback";

    /**
     * 上传失败回调方法
     *
     * @param call 当前回调
     * @param e    异常
     */
    public abstract void onFailure(Call call, IOException e);

    /**
     * 上传成功回调方法
     *
     * @param call response call
     * @param response response
     * @param body body
     */
    public abstract void onSuccess(Call call, Response response, JSONObject body);

    /**
     * 上传进度回调
     *
     * @param total   总长度，未知时为 -1
     * @param current 已写入长度，未知时为 -1
     */
    public void onUpLoading(long total, long current) {
        // By default progress is only logged, together with the calling thread's name.
        Logger.debug(TAG,
                "onUpLoading------>total:" + total + "_cur:" + current + "   Thread：   " + Thread.currentThread()
                        .getName());
    }
}

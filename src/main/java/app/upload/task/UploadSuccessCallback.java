package app.upload.task;

/**
 * Receives the parsed message, code and image URL; every method defaults to a no-op.
 */
public abstract class UploadSuccessCallback extends UploadCallback {

    private static final String TAG = "UploadSuccessCallback";

    /**
     * 上传成功回调方法
     *
     * @param message  返回message
     * @param code     返回code
     * @param imageUrl 服务器返回的图片URL
     */
    public void onSuccess(String message, int code, String imageUrl){

    }

}

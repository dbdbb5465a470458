package app.net.callback;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Callback of one HTTP request, called on the main thread. The client reports a response through
 * onResponseHeaders; each step hands on to the next one, so a subclass may hook in at any level:
 * onResponseHeaders -> onSuccess(headers, bytes) -> onResponseWithCookies -> onResponseBytes ->
 * onRawResponseBytes -> onSuccess(String) -> onResponse. A failed request (no answer, or an HTTP
 * status other than 2xx) arrives at onFailure(status, message), which hands on to onRequestError.
 * State and mode are set by the request builders (ApiRequests.STATE_*) and read back when the
 * headers and the error handling are chosen.
 */
public class ResponseCallback {

    private int state;
    private int mode;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onResponseHeaders(Map<String, String> headers, byte[] content) {
        onSuccess(headers, content);
    }

    public void onSuccess(Map<String, String> headers, byte[] content) {
        onResponseWithCookies(headers, content);
    }

    public void onResponseWithCookies(Map<String, String> cookies, byte[] content) {
        onResponseBytes(content);
    }

    public void onResponseBytes(byte[] content) {
        onRawResponseBytes(content);
    }

    /**
     * A download hands null here (its bytes went to the file), so onSuccess(String) is not called.
     */
    public void onRawResponseBytes(byte[] content) {
        if (content != null) {
            onSuccess(new String(content, StandardCharsets.UTF_8));
        }
    }

    /**
     * Raw bytes of a response as they are read; not part of the success chain.
     */
    public void onResponseData(byte[] content) {
    }

    public void onSuccess(String content) {
        onResponse(content);
    }

    public void onResponse(String content) {
    }

    public void onFailure(int code, String message) {
        onRequestError(code, message);
    }

    public void onRequestError(int code, String message) {
    }

    /**
     * Error of the request as ApiRequests' error handling reports it (auth and server codes).
     */
    public void onError(int code, String message) {
    }

    /**
     * Download progress: bytes so far and the total (-1 when unknown).
     */
    public void onDownloadProgress(long current, long total) {
        onProgress(total, current);
    }

    public void onUploadProgress(long total, long current) {
    }

    public void onProgress(long total, long current) {
    }
}

package app.net.http.core;

import okhttp3.Call;

/**
 * Handle of a file download in flight; cancel stops it and leaves no result.
 */
public class HttpResponse {

    private final Call call;

    public HttpResponse(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}

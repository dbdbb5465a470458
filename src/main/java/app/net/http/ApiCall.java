package app.net.http;

import okhttp3.Call;

/**
 * Handle of one request in flight. Cancelling it stops the HTTP call; the callback then gets
 * neither a result nor an error.
 */
public class ApiCall {

    private final Call call;
    private volatile boolean cancelled;

    public ApiCall(Call call) {
        this.call = call;
    }

    public void cancel() {
        cancelled = true;
        call.cancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

package app.util2.net;

import app.api.request.PagedJsonCallback;

/**
 * Callback of a request answered in the {flag, result, size, msg, code} envelope: a successful
 * answer arrives at onResult(result, size, msg), everything else at onError(code, msg).
 */
public abstract class JsonCallback extends PagedJsonCallback {

    public abstract void onResult(String result, int size, String message);

    @Override
    public void onListResult(String result, int size, String message) {
        onResult(result, size, message);
    }
}

/*
 * Turns a paged-list response into either onListResult or onError. onSuccess first lets the base
 * ResponseCallback see the body, then parses it in handleBody. onFailure maps a transport failure
 * to onError with the HTTP status and a localized network-error text. The other overrides only
 * pass their calls on to the base class.
 */
package app.api.request;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.net.callback.ResponseCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for requests that return paged list data.
 *
 */
public abstract class PagedJsonCallback extends ResponseCallback {

    /** Paged list data with its size and the response message */
    public abstract void onListResult(String result, int size, String message);

    /** Common error callback */
    public abstract void onError(int errorCode, String errorString);


    @Deprecated
    @Override
    public void onFailure(int statusCode, String reasonPhrase) {
        super.onFailure(statusCode, reasonPhrase);
        // The HTTP status code is used as the error code, so subclasses get it in the same
        // argument as a server "code" from handleBody.
        onError(statusCode, SaasApplication.getCurrentContext().getString(R.string.scho_network_error));
    }

    @Deprecated
    @Override
    public void onStart() {
        super.onStart();

    }

    @Deprecated
    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        super.onProgress(bytesWritten, totalSize);

    }

    @Deprecated
    @Override
    public void onFinish() {
        super.onFinish();

    }

    @Deprecated
    @Override
    public void onSuccess(String responseBody) {
        super.onSuccess(responseBody);

        handleBody(responseBody);
    }

    @Deprecated
    @Override
    public void onResponseWithCookies(Map<String, String> cookies, byte[] responseBody) {
        super.onResponseWithCookies(cookies, responseBody);

    }

    @Deprecated
    @Override
    public void onResponseBytes(byte[] responseBody) {
        super.onResponseBytes(responseBody);

    }

    @Deprecated
    @Override
    public void onRawResponseBytes(byte[] responseBody) {
        super.onRawResponseBytes(responseBody);

    }

    /**
     * Only the outer parse can throw, because the opt reads fall back to false, 0 and "". So a
     * body like {"msg":"x"} with no "flag" reaches onError(0, "x"). "result" is passed on as its
     * JSON text whatever its type, so an array arrives as its bracketed text.
     */
    public final void handleBody(String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            boolean isSuccess = json.optBoolean("flag");
            if (isSuccess) {
                onListResult(json.optString("result"), json.optInt("size"), json.optString("msg"));
            } else {
                onError(json.optInt("code"), json.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onError(1, SaasApplication.getCurrentContext().getString(R.string.scho_callback_001));
        }
    }

}

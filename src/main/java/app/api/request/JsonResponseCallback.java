package app.api.request;

import android.text.TextUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.util2.ViewUtils;

import app.net.callback.ResponseCallback;

import app.ui.base.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the response's "result" field by its JSON type and passes it on with the "msg" field.
 */
@Deprecated
public abstract class JsonResponseCallback extends ResponseCallback {

    /**
     * String result
     *
     * @param data result
     */
    public void onString(String data) {
    }

    /**
     * String result with the message
     *
     * @param data    result
     * @param message message
     */
    public void onStringMessage(String data, String message) {
    }

    /**
     * JSONArray result
     *
     * @param result result
     */
    public void onArray(JSONArray result) {
    }

    /**
     * JSONArray result with the message
     *
     * @param result  result
     * @param message message
     */
    public void onArrayMessage(JSONArray result, String message) {
    }

    /**
     * JSONObject result
     *
     * @param result result
     */
    public void onObject(JSONObject result) {
    }

    /**
     * JSONObject result with the message
     *
     * @param result  result
     * @param message message
     */
    public void onObjectMessage(JSONObject result, String message) {
    }

    /**
     * JSONObject result (called with every onObject)
     */
    public void onJsonSuccess(JSONObject result) {
    }

    /**
     * JSONObject result (called with every onObject)
     */
    public void onJsonResult(JSONObject result) {
    }

    /**
     * The response's "msg" of a successful answer, after its result has been passed on
     */
    public void onSuccessMessage(String message) {
    }

    /**
     * The request has ended, after its result or error
     */
    public void onLoadComplete() {
    }

    /**
     * The request has ended, after onLoadComplete
     */
    public void onComplete() {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        onLoadComplete();
        onComplete();
    }

    /**
     * Error
     *
     * @param code    1: parse error, 2: empty result, otherwise the server's code
     * @param message error message
     */
    public void onError(int code, String message) {
    }

    @Override
    public void onFailure(int statusCode, String reasonPhrase) {
        showNetworkError(statusCode, reasonPhrase);
    }

    public void showNetworkError(int statusCode, String reasonPhrase) {
        ToastUtils.show(SaasApplication.getCurrentContext().getString(R.string.scho_network_error));
    }

    /**
     * Missing "flag", "result" or "msg" throws JSONException here and ends in onError(1, ...),
     * because get* methods are used rather than opt*.
     */
    @Override
    public void onSuccess(String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            boolean isSuccess = json.getBoolean("flag");
            if (isSuccess) {
                String data = json.getString("result");
                // An empty result fires every success callback with an empty value, so a subclass
                // overriding any one of them still gets called.
                if (ViewUtils.isStringEmpty(data)) {
                    onString("");
                    onStringMessage("", json.getString("msg"));

                    onArray(new JSONArray());
                    onObject(new JSONObject());

                    onArrayMessage(new JSONArray(), json.getString("msg"));
                    onObjectMessage(new JSONObject(), json.getString("msg"));
                    onJsonSuccess(new JSONObject());
                    onJsonResult(new JSONObject());
                } else if (data.indexOf("[") == 0) {
                    onArray(json.getJSONArray("result"));
                    onArrayMessage(json.getJSONArray("result"), json.getString("msg"));
                } else if (data.indexOf("{") == 0) {
                    onObject(json.getJSONObject("result"));
                    onObjectMessage(json.getJSONObject("result"), json.getString("msg"));
                    onJsonSuccess(json.getJSONObject("result"));
                    onJsonResult(json.getJSONObject("result"));
                } else {
                    onString(json.getString("result"));
                    onStringMessage(json.getString("result"), json.getString("msg"));
                }
                onSuccessMessage(json.getString("msg"));
            } else {
                // A failed response with an empty result reports code 2 and never reads "code", so
                // a missing "code" field matters only when result is not empty.
                if (TextUtils.isEmpty(json.getString("result"))) {
                    onError(2, json.getString("msg"));
                } else {
                    // A server code of 1 or 2 cannot be told apart from the local parse-error and
                    // empty-result codes.
                    onError(json.getInt("code"), json.getString("msg"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onError(1, "unknown error");
        }
    }

}

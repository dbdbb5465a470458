/*
 * Adapts the raw upload callback to an UploadSuccessCallback. Failures pass through unchanged, and
 * a successful JSON reply is turned into a message, a code and an image URL.
 */
package app.upload.task;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import app.util.log.Logger;

public class ForwardingCallback extends UploadCallback{

    public final UploadSuccessCallback delegate;

    public ForwardingCallback(UploadLogger uploadLogger, UploadSuccessCallback callback) {
        delegate = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if(null != delegate){
            delegate.onFailure(call,e);
        }
    }

    @Override
    public void onSuccess(Call call, Response response, JSONObject body) {
        // With no delegate, the reply is dropped without reading its body.
        if(null == delegate){
            return;
        }
        // Missing fields fall back to the optInt and optString defaults, 0 and an empty string.
        int code = body.optInt("code");
        String message = body.optString("message");
        Logger.debug(UploadLogger.tag,"uploadLog code "+code);
        JSONObject data = body.optJSONObject("body");
        // imageUrl stays empty when the reply has no body object.
        String imageUrl="";
        if(data!=null){
            imageUrl = data.optString("imageUrl");
        }
        delegate.onSuccess(message,code,imageUrl);
    }
}

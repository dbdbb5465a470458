/*
 * Declares the share service: a factory taking context, options and access token, and an
 * upload-callback setter.
 */
package app.login;

import android.content.Context;

import app.upload.model.UploadStub;

public interface ShareService extends BaseService {
    void setCallback(UploadStub uploadStub, int type);

    interface ServiceOptions { }

    ShareService create(Context context, ServiceOptions serviceOptions, String accessToken);
}

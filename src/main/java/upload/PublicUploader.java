/*
 * Uploader whose credentials come from the temporary assume-role URL; all upload logic is
 * inherited.
 */
package upload;

import android.content.Context;

import java.io.File;

import app.api.request.ApiUrls;

public class PublicUploader extends FileUploader {

	public PublicUploader(Context context, File file, String type) {
		super(context, file, type);
	}

	@Override
	public String getUploadPath() {
		return ApiUrls.getTempAssumeRoleUrl();
	}
}

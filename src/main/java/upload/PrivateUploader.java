/*
 * Uploader whose credentials come from the assume-role auth URL; all upload logic is inherited.
 */
package upload;

import android.content.Context;

import java.io.File;

import app.api.request.ApiUrls;

public class PrivateUploader extends FileUploader {

	public PrivateUploader(Context context, File file, String type) {
		super(context, file, type);
	}

	@Override
	public String getUploadPath() {
		return ApiUrls.getAssumeRoleAuthUrl();
	}
}

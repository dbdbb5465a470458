/*
 * Receives the result of compressing the reply's images. It either ends the flow with a toast or
 * gives the compressed paths to the activity for upload and submission. The activity and the
 * target comment come from the ReplyDialogCallback it was built with.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import com.sylefen.manager_dp.R;

import app.shared.core.component.image.compress.ImageCompressor;

import java.util.List;

public class ImageUploadCallback implements ImageCompressor.CompressCallback {

    public final ReplyDialogCallback replyDialogCallback;

    public ImageUploadCallback(ReplyDialogCallback replyDialogCallback) {

        this.replyDialogCallback = replyDialogCallback;
    }

    @Override
    public void onCompressFinished(List<String> compressedPaths, int compressCount) {
        replyDialogCallback.activity.dismissLoading();
        // Only a compressCount of zero with at least one path goes on to upload; a positive count,
        // a null list or an empty list stops here with a toast.
        if (compressCount > 0 || compressedPaths == null || compressedPaths.isEmpty()) {
            replyDialogCallback.activity.showCallbackToast(replyDialogCallback.activity.getString(R.string.teacher_message_fragment_002));
        } else {
            // Stored before uploading because uploadImage compares the number of returned URLs
            // against this list's size to know when every image is done.
            replyDialogCallback.activity.localImagePaths = compressedPaths;
            replyDialogCallback.activity.uploadImagesThenSubmit(replyDialogCallback.commentVo, replyDialogCallback.activity.localImagePaths.toArray(new String[replyDialogCallback.activity.localImagePaths.size()]));
        }
    }
}

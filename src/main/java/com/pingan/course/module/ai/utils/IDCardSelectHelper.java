/*
 * Extends ImagePicker to crop a chosen identity-card image and hand the cropped file path back to
 * the caller. cropPhoto picks a fresh output file, checks the image type reported for it, and
 * starts the system crop activity writing to that file. imageUpload1 later passes that same stored
 * path to the ImageCropListener. The two calls share outPutPath, so imageUpload1 reports whatever
 * path the latest cropPhoto set.
 */
package com.pingan.course.module.ai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import app.util.ImagePicker;
import app.util.ViewUtils;

import com.pingan.course.module.practicepartner.R;

import lib.media.image.util.ImageUtils;

import java.io.File;

public class IDCardSelectHelper extends ImagePicker {

    /**
     * Cast to Activity when starting the crop, so it has to be the Activity given to the
     * constructor.
     */
    private Context context;
    private String outPutPath;
    private ImageCropListener imageCropListener;

    public IDCardSelectHelper(Activity activity, ImageCropListener imageCropListener, ImagePicker.ResultCallback indexKey) {
        super(activity, indexKey);

        this.imageCropListener = imageCropListener;
        this.context = activity;
    }

    @Override
    public boolean hasDefaultHeadItem() {
        return false;
    }

    @Override
    public void initHandler() {

    }

    @Override
    public void setDefaultHeadImg(Button button) {

    }

    @Override
    public void cropPhoto(Uri data) {
        // A new timestamped name is made on each call, so an earlier crop file is not reused.
        outPutPath = getOutPutPath();

        Uri outUri = Uri.fromFile(new File(outPutPath));
        String imageType = ImageUtils.getImageType(outPutPath);
        // An empty type and an unsupported type both end with the same toast and no crop.
        if (TextUtils.isEmpty(imageType)) {
            ViewUtils.showToastRes(context, R.string.ai_image_type_error, Toast.LENGTH_SHORT);
            return;
        }

        // Case-insensitive match against JPEG, PNG, JPG and BMP.
        if (!"JPEG".equalsIgnoreCase(imageType)
                && !"PNG".equalsIgnoreCase(imageType)
                && !"JPG".equalsIgnoreCase(imageType)
                && !"BMP".equalsIgnoreCase(imageType)) {
            ViewUtils.showToastRes(context, R.string.ai_image_type_error, Toast.LENGTH_SHORT);
            return;
        }

        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.setDataAndType(data, "image/*");
        cropIntent.putExtra("crop", "circle");
        cropIntent.putExtra("scale", true);
        // The cropped image is written to outUri instead of being returned in the result intent,
        // which is why imageUpload1 ignores its data.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("output", outUri);
        cropIntent.putExtra("noFaceDetection", true);
        ((Activity) context).startActivityForResult(cropIntent, 8);
    }

    public String getOutPutPath() {
        return ViewUtils.getImageCacheDir(context) + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public void imageUpload1(Intent data) {
        if (imageCropListener != null) {
            // Uses the path saved by cropPhoto rather than anything in data; it is null if
            // cropPhoto never set it.
            imageCropListener.onCropFinish(outPutPath);
        }
    }

    public interface ImageCropListener {
        void onCropFinish(String imagePath);
    }
}

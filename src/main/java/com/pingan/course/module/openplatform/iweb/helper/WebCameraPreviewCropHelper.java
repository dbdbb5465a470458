/*
 * Lets a web page get a picture from the camera or the gallery, optionally cropped by the system
 * crop action, and hands back a local file path through IImage.CallBack. gotoTakePic and
 * gotoSelectPic start an activity for result. The host must route results into onFragmentResult,
 * which dispatches on the request code. Camera, album and crop files are written under
 * getFilesDir(). mImagePath, imageFileUri and cropFile carry state from a launch to its result,
 * and setCallBack must be called before results arrive or they are dropped.
 */
package com.pingan.course.module.openplatform.iweb.helper;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.openplatform.business.IImage;
import com.pingan.course.module.practicepartner.R;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ImageUtils;

import app.util.ViewUtils;
import app.util.log.Logger;
import lib.file.FileProviderUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 处理图片返回
 *
 */

public class WebCameraPreviewCropHelper implements BaseActivity.FragmentResultListener {

    private static final String TAG = WebCameraPreviewCropHelper.class.getSimpleName();
    /**
     * Request code passed to requestPermissions when camera or storage access is missing.
     */
    private static final int SUCCESS = 100;
    /** 重要的请求码  **/
    public final static int REQUEST_CODE_OPEN_CAMERA = 102;
    /**
     * Each code selects one branch in onFragmentResult, so the three must stay distinct.
     */
    public final static int REQUEST_CODE_OPEN_ALBUM = 103;
    public final static int REQUEST_CODE_IMAGE_CROP = 104;
    // 表示需要压缩图片
    private static final int PHOTO_LIMIT_SIZE = 2048;

    public final static String COM_SEC_ANDROID_APP_CAMERA = "com.sec.android.app.camera";
    /**
     * Context for permissions, files, toasts and strings; destroy() sets it to null.
     */
    private Activity mActivity;
    /**
     * May be null; startForResult then launches from mActivity instead.
     */
    private Fragment mFragment;
    public WebCameraPreviewCropHelper(final Activity activity, final Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    /**
     * Writes the smaller bitmap back over the camera file, so mImagePath stays the answer.
     */
    private void compressMemoryInsufficient(final Bitmap cameraBitmap) {
        // JPEG at quality 80, with the bitmap recycled after saving. A null decode or failed save
        // only logs, leaving the original file in place, and that file is still answered.
        if (cameraBitmap == null || !ImageUtils.save(cameraBitmap, mImagePath, Bitmap.CompressFormat.JPEG, 80, true)) {
            Logger.warn(TAG, "camera picture not compressed: " + mImagePath);
        }
    }
    private IImage.CallBack mCallBack;
    private Uri imageFileUri;
    private File cropFile;
    private Uri cropFileUri;
    /**
     * Off by default; when on, camera and album pictures go through cutImageByuCrop before any
     * answer.
     */
    private boolean mCropEnable = false;
    /**
     * Default 16:9; cast to int when written into the crop intent.
     */
    private float aspectRatioX = 16, aspectRatioY = 9;
    /**
     * Set by openCamera before launching and by saveAlbumImage after copying, and read back when
     * the result arrives.
     */
    private String mImagePath;

    /**
     * On API 23 and up, collects each of the three permissions not yet granted. If any are missing
     * it requests them all at once and returns false, so the caller has to try again after the
     * user answers. Below API 23 it always returns true.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final List<String> permissions = new ArrayList<>();
            final int permissionCamera = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);
            final int permissionWriteExternalStorage = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            final int permissionReadExternalStorage = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissionWriteExternalStorage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionReadExternalStorage != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(mActivity,
                        permissions.toArray(new String[0]),
                        SUCCESS);
                return false;
            }
        }
        return true;
    }

    /**
     * status is the request code of the step that failed; the callback is not called.
     */
    private void picExceptionManage(final int status) {
        Logger.warn(TAG, "picture failed for request " + status);
        showToast(getActivityString(R.string.pic_error));
    }

    public void destroy() {
        mActivity = null;
    }

    /**
     * The camera opens only when all three permissions are already held; otherwise this call just
     * asks for them.
     */
    public void gotoTakePic() {
        if (hasPermission()) {
            openCamera();
        }
    }

    public void gotoSelectPic() {
        // No permission check here, unlike gotoTakePic.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startForResult(intent, REQUEST_CODE_OPEN_ALBUM);
    }

    /**
     * Starts from the fragment when there is one, so the result comes back through its onActivityResult.
     */
    private void startForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }


    /**
     *
     * @param v 是否开启截图
     * @param x x轴
     * @param y y轴
     *
     */
    public void setCropAspect(boolean v, int x, int y) {
        // v turns cropping on or off for later picks; x and y only matter when it is on.
        mCropEnable = v;
        aspectRatioX = x;
        aspectRatioY = y;
    }

    public void setCallBack(IImage.CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Photos over PHOTO_LIMIT_SIZE KB are decoded at half size and written back before the path is answered.
     */
    private void saveCameraImage(final String path) {
        File file = new File(path);
        // A missing or empty file means the camera wrote nothing, so the step shows the error
        // toast and stops.
        if (!file.exists() || file.length() == 0) {
            picExceptionManage(REQUEST_CODE_OPEN_CAMERA);
            return;
        }
        // Example: a 3 MB photo exceeds 2048 * 1024 = 2,097,152 bytes. It is decoded with
        // inSampleSize 2, which halves width and height, and saved back over the same path.
        if (file.length() > PHOTO_LIMIT_SIZE * 1024L) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            compressMemoryInsufficient(BitmapFactory.decodeFile(path, options));
        }
        if (mCropEnable) {
            // imageFileUri points at the same file, so the crop sees the recompressed picture if
            // one was written.
            cutImageByuCrop(imageFileUri);
        } else {
            mCallBack.onFinish(path);
        }
    }

    /**
     * The picked picture is copied into the app's files, so the page gets a local path it can read.
     */
    private void saveAlbumImage(final Intent data) {
        // The timestamp keeps each copy's name distinct.
        File file = new File(mActivity.getFilesDir(), "web_album_" + System.currentTimeMillis() + ".jpg");
        try {
            // A missing data URI, a failed copy, or an openInputStream that cannot open the URI
            // (caught below) all end in the error toast with no callback.
            if (data == null || data.getData() == null
                    || !FileIOUtils.writeFileFromIS(file, mActivity.getContentResolver().openInputStream(data.getData()))) {
                picExceptionManage(REQUEST_CODE_OPEN_ALBUM);
                return;
            }
        } catch (FileNotFoundException e) {
            picExceptionManage(REQUEST_CODE_OPEN_ALBUM);
            return;
        }
        mImagePath = file.getAbsolutePath();
        if (mCropEnable) {
            // The crop reads the local copy through the FileProvider, not the gallery URI.
            cutImageByuCrop(FileProviderUtil.getUriForFile(file));
        } else {
            mCallBack.onFinish(mImagePath);
        }
    }

    /**
     * Crops with the system crop action (as IDCardSelectHelper does) into cropFile at the set aspect;
     * the output goes in the ClipData too, so the crop app is granted write access to it.
     */
    private void cutImageByuCrop(final Uri sourceFileUri) {
        // A fresh output file per crop; onFragmentResult reads cropFile when the crop returns.
        cropFile = new File(mActivity.getFilesDir(), "web_crop_" + System.currentTimeMillis() + ".jpg");
        cropFileUri = FileProviderUtil.getUriForFile(cropFile);
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        // The crop app needs read access to the source URI and write access to cropFileUri.
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cropIntent.setDataAndType(sourceFileUri, "image/*");
        cropIntent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, cropFileUri));
        cropIntent.putExtra("crop", "true");
        // The int cast truncates fractional ratios, e.g. 1.5 becomes 1.
        cropIntent.putExtra("aspectX", (int) aspectRatioX);
        cropIntent.putExtra("aspectY", (int) aspectRatioY);
        cropIntent.putExtra("scale", true);
        // With return-data false the picture comes back in cropFile, not in the result intent.
        cropIntent.putExtra("return-data", false);
        // The output URI is also set as an extra, alongside the ClipData above, for crop apps that
        // read it from there.
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropFileUri);
        cropIntent.putExtra("noFaceDetection", true);
        startForResult(cropIntent, REQUEST_CODE_IMAGE_CROP);
    }

    /**
     * The camera writes into a file in the app's files, handed out through the app's FileProvider.
     */
    private void openCamera() {
        File file = new File(mActivity.getFilesDir(), "web_camera_" + System.currentTimeMillis() + ".jpg");
        // Stored before launch, because the camera result intent is not read; saveCameraImage uses
        // this path instead.
        mImagePath = file.getAbsolutePath();
        imageFileUri = FileProviderUtil.getUriForFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        // Lets the camera app write into the app-private file behind imageFileUri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startForResult(intent, REQUEST_CODE_OPEN_CAMERA);
    }

    /**
     * A cancelled or failed pick answers nothing. With crop on, the picture goes to the crop first
     * and the page gets cropFile's path.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results with no callback set end here with no toast.
        if (resultCode != Activity.RESULT_OK || mCallBack == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            saveCameraImage(mImagePath);
        } else if (requestCode == REQUEST_CODE_OPEN_ALBUM) {
            saveAlbumImage(data);
        } else if (requestCode == REQUEST_CODE_IMAGE_CROP) {
            // Answers the crop output path; the result intent is not read.
            mCallBack.onFinish(cropFile.getAbsolutePath());
        }
    }

    private void showToast(String msg) {
        ViewUtils.showToast(mActivity, msg, Gravity.BOTTOM, 0);
    }

    private String getActivityString(int resId) {
        return mActivity.getString(resId);
    }
}

package com.pingan.course.module.openplatform.iweb.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pingan.base.activity.BaseActivity;
import com.pingan.course.module.openplatform.business.IImage;

import app.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 处理图片返回
 *
 */

public class WebCameraPreviewCropHelper implements BaseActivity.FragmentResultListener {

    private static final String TAG = WebCameraPreviewCropHelper.class.getSimpleName();
    private static final int SUCCESS = 100;
    /** 重要的请求码  **/
    public final static int REQUEST_CODE_OPEN_CAMERA = 102;
    public final static int REQUEST_CODE_OPEN_ALBUM = 103;
    public final static int REQUEST_CODE_IMAGE_CROP = 104;
    // 表示需要压缩图片
    private static final int PHOTO_LIMIT_SIZE = 2048;

    public final static String COM_SEC_ANDROID_APP_CAMERA = "com.sec.android.app.camera";
    private Activity mActivity;
    private Fragment mFragment;
    public WebCameraPreviewCropHelper(final Activity activity, final Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    private void compressMemoryInsufficient(final Bitmap cameraBitmap) {
    }
    private IImage.CallBack mCallBack;
    private Uri imageFileUri;
    private File cropFile;
    private Uri cropFileUri;
    private boolean mCropEnable = false;
    /**
     * Crop ratio defaults to 16:9 until setCropAspect changes it.
     */
    private float aspectRatioX = 16, aspectRatioY = 9;
    private String mImagePath;

    /**
     * Returns true only when camera, write-storage and read-storage permissions are all held;
     * below M they count as granted at install, so it is always true there.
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
            // A request goes out only for the permissions still missing, with SUCCESS as the
            // request code, and false is returned at once; the caller must retry after the user
            // answers.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(mActivity,
                        permissions.toArray(new String[0]),
                        SUCCESS);
                return false;
            }
        }
        return true;
    }

    private void picExceptionManage(final int status) {
    }

    /**
     * Only the activity is released; any later showToast or getActivityString call then fails on
     * the null activity.
     */
    public void destroy() {
        mActivity = null;
    }

    /**
     * Opens the camera only if every permission is already held; otherwise it just triggers the
     * permission prompt and does nothing more.
     */
    public void gotoTakePic() {
        if (hasPermission()) {
            openCamera();
        }
    }

    public void gotoSelectPic() {
    }


    /**
     *
     * @param v 是否开启截图
     * @param x x轴
     * @param y y轴
     *
     */
    public void setCropAspect(boolean v, int x, int y) {
        mCropEnable = v;
        aspectRatioX = x;
        aspectRatioY = y;
    }

    public void setCallBack(IImage.CallBack callBack) {
        mCallBack = callBack;
    }

    private void saveCameraImage(final String path) {}

    private void saveAlbumImage(final Intent data) {}

    private void cutImageByuCrop(final Uri sourceFileUri) {}

    private void openCamera() {}

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {}

    private void showToast(String msg) {
        ViewUtils.showToast(mActivity, msg, Gravity.BOTTOM, 0);
    }

    private String getActivityString(int resId) {
        return mActivity.getString(resId);
    }
}

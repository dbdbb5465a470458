/*
 * Connects a web page's image requests to a camera-and-album helper built for the given activity
 * and fragment. A selection call first gives the caller's callback to the helper. It may then set
 * a crop aspect parsed from a string such as "4:3", and finally starts either the camera flow or
 * the album flow. The picked image comes back through onActivityResult, which the host must
 * forward so the helper can finish and call back.
 */
package com.pingan.course.module.openplatform.iweb.apdater;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.pingan.course.module.openplatform.business.IImage;
import com.pingan.course.module.openplatform.iweb.helper.WebCameraPreviewCropHelper;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.StringUtils;

public class WebImageAdapter implements IImage {

    private static final String TAG = "WebImageAdapter";
    private Activity mActivity;
    private Fragment mFragment;

    private CallBack mImageCallBack;

    private WebCameraPreviewCropHelper mCameraPreviewCropHelper;

    public WebImageAdapter(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
        mCameraPreviewCropHelper = new WebCameraPreviewCropHelper(activity, fragment);
    }

    @Override
    public void destroy() {
        mActivity = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCameraPreviewCropHelper.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void resume() {

    }

    /**
     * crop, aspect
     * 剪切，比例
     *
     * @param pictureMode   camera拍照  album本地相册
     * @param needCrop      true/false
     * @param aspect        16：9
     * @param imageCallBack 选择图片后的回调
     */
    @Override
    public void gotoSelectPic(int width, String pictureMode, boolean needCrop, String aspect, IImage.CallBack imageCallBack) {
        mCameraPreviewCropHelper.setCallBack(imageCallBack);
        if (needCrop && !StringUtils.isEmpty(aspect)) {
            // Only an ASCII colon splits the string; a value without one gives a single part, and
            // no aspect is set.
            String[] aspectStr = aspect.split(":");
            if (!ArrayUtils.isEmpty(aspectStr) && aspectStr.length == 2) {
                // Parsing example: "4:3" gives 4 and 3. A non-number in either part, such as
                // "4:x", ends with 16 and 9, because height1 keeps its default and width1 is
                // reset.
                int width1 = 16;
                int height1 = 9;
                try {
                    width1 = Integer.parseInt(aspectStr[0].trim());
                    height1 = Integer.parseInt(aspectStr[1].trim());
                } catch (NumberFormatException e) {
                    width1 = 16;
                }
                mCameraPreviewCropHelper.setCropAspect(true, width1, height1);
            }
        }

        // A mode other than "camera" or "album", including null, starts nothing, although the
        // callback has already been set.
        if (TextUtils.equals("camera", pictureMode)) {
            mCameraPreviewCropHelper.gotoTakePic();
        } else if (TextUtils.equals("album", pictureMode)) {
            mCameraPreviewCropHelper.gotoSelectPic();
        }
    }

    @Override
    public void uploadImg(IImage.CallBack imageCallBack) {
        mImageCallBack = imageCallBack;
    }


}

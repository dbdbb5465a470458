package com.pingan.course.module.openplatform.iweb.apdater;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pingan.course.module.openplatform.business.IQRCode;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.ScanQRCodeActivity;

/**
 * The web view's scan business (znScan): opens the app's scanner for a result and answers the
 * capture with the decoded text; a scanner closed without a text answers no permission when the
 * camera is not allowed, otherwise cancel.
 */
public class WebQRCodeAdapter implements IQRCode {

    /** Request code of the scanner; the other adapters use 102-104 and the file chooser 33331. */
    public static final int REQUEST_CODE_SCAN = 105;

    private Activity mActivity;
    private Fragment mFragment;
    private onCaptureCallBack mCallBack;

    public WebQRCodeAdapter(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    @Override
    public void goToCapture(onCaptureCallBack callBack) {
        if (mActivity == null) {
            return;
        }
        mCallBack = callBack;
        // fromType 1: the general scanner (扫一扫, as home's scan icon opens it); forResult hands the text back
        Intent intent = new Intent(mActivity, ScanQRCodeActivity.class).putExtra("fromType", 1).putExtra("forResult", true);
        // Started from the fragment when there is one, so the result comes back through its onActivityResult.
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else {
            mActivity.startActivityForResult(intent, REQUEST_CODE_SCAN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SCAN || mCallBack == null || mActivity == null) {
            return;
        }
        onCaptureCallBack callBack = mCallBack;
        mCallBack = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            callBack.onCaptureSuccess(data.getStringExtra("result"));
        } else if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            callBack.onCaptureNoPermission();
        } else {
            callBack.onCaptureCancel();
        }
    }

    @Override
    public void destroy() {
        mActivity = null;
        mFragment = null;
        mCallBack = null;
    }

    @Override
    public void resume() {
    }
}

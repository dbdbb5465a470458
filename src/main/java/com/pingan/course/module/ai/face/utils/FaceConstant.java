package com.pingan.course.module.ai.face.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pingan.course.module.auth.AuthController;

/**
 * 人脸识别开关。
 */
public final class FaceConstant {

    private FaceConstant() {
    }

    /**
     * 机构开启了人脸识别功能(face_function 为 1), 且设备有前置摄像头时, 才可以刷脸(登录、考前验证)。
     */
    public static boolean isFaceEnabled(Context context) {
        if (context == null || AuthController.getInstance().getAuthBean().getFaceFunction() != 1) {
            return false;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }
}

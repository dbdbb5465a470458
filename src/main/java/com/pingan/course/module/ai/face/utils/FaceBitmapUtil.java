package com.pingan.course.module.ai.face.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Base64;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

/**
 * 人脸帧转为上传用的图片: NV21 帧按摄像头角度转正后压成 JPEG, 质量逐步降低直到不超过给定字节数,
 * 再做 Base64。
 */
public final class FaceBitmapUtil {

    private FaceBitmapUtil() {
    }

    /** JPEG 的 Base64(不换行) */
    public static String frameToBase64(PaFaceDetectFrame frame, long maxBytes) {
        return Base64.encodeToString(frameToJpeg(frame, maxBytes), Base64.NO_WRAP);
    }

    /** 同 frameToBase64, 再按 UTF-8 做 URL 编码, 用于表单字段原样提交 */
    public static String frameToBase64UTF(PaFaceDetectFrame frame, long maxBytes) throws Exception {
        return URLEncoder.encode(frameToBase64(frame, maxBytes), "UTF-8");
    }

    private static byte[] frameToJpeg(PaFaceDetectFrame frame, long maxBytes) {
        YuvImage yuvImage = new YuvImage(frame.frame, ImageFormat.NV21, frame.width, frame.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, frame.width, frame.height), 100, out);
        Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        if (bitmap == null) {
            return out.toByteArray();
        }
        if (frame.rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(frame.rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int quality = 90;
        byte[] jpeg;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            jpeg = out.toByteArray();
            quality -= 10;
        } while (jpeg.length > maxBytes && quality > 0);
        bitmap.recycle();
        return jpeg;
    }
}

package com.pingan.module.microexpression;

/**
 * NV21 帧的旋转。
 */
public final class YuvImageUtil {

    private YuvImageUtil() {
    }

    /**
     * 逆时针旋转 90 度(即顺时针 270 度); 结果宽为 imageHeight, 高为 imageWidth。
     */
    public static byte[] rotateYUV420Degree270(byte[] data, int imageWidth, int imageHeight) {
        byte[] yuv = new byte[imageWidth * imageHeight * 3 / 2];
        int i = 0;
        // Y
        for (int x = imageWidth - 1; x >= 0; x--) {
            for (int y = 0; y < imageHeight; y++) {
                yuv[i++] = data[y * imageWidth + x];
            }
        }
        // 交错的 VU, 每两个字节一组
        int uvStart = imageWidth * imageHeight;
        for (int x = imageWidth - 1; x > 0; x -= 2) {
            for (int y = 0; y < imageHeight / 2; y++) {
                yuv[i++] = data[uvStart + y * imageWidth + (x - 1)];
                yuv[i++] = data[uvStart + y * imageWidth + x];
            }
        }
        return yuv;
    }
}

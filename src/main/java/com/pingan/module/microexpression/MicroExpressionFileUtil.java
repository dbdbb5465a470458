package com.pingan.module.microexpression;

import android.content.Context;

import java.io.File;

/**
 * 表情识别模型文件放在应用私有目录 files/microexpression/ 下。
 */
public final class MicroExpressionFileUtil {

    private static final String DIR = "microexpression";

    private MicroExpressionFileUtil() {
    }

    public static String getFilePath(Context context, String fileName) {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    public static boolean deleteFile(Context context, String fileName) {
        File file = new File(getFilePath(context, fileName));
        return !file.exists() || file.delete();
    }
}

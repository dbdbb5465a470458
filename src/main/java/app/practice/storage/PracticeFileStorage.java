/*
 * Builds per-user storage paths for practice files under a fixed practice folder, on the SD card
 * path when one is available and otherwise in app-private files. getPracticeDir also makes sure
 * the folder exists and holds a .nomedia file. The exercise and file lookups build on it and
 * return an empty string whenever a path cannot be formed or the file is missing.
 */
package app.practice.storage;

import android.content.Context;
import android.text.TextUtils;

import app.file.FileUtil;
import app.user.UserInfoHolder;
import app.util.ViewUtils;
import app.util.log.Logger;

import java.io.File;
import java.io.IOException;

public class PracticeFileStorage {
    public static final String logTag = "PracticeFileStorage";
    public static String getPracticeDir(Context context) {
        String sdCardPath = ViewUtils.getSdCardPath(true);
        // Falls back to internal storage when ViewUtils reports an empty SD card path.
        if (TextUtils.isEmpty(sdCardPath)) {
            sdCardPath = context.getFilesDir().getAbsolutePath();
        }
        if (TextUtils.isEmpty(sdCardPath)) {
            return "";
        }

        // Either way exactly one slash joins base and folder, so /sdcard/ and /sdcard give the
        // same result.
        if (sdCardPath.endsWith("/")) {
            sdCardPath += "pingan/zhiniao/practice";
        } else {
            sdCardPath += "/pingan/zhiniao/practice";
        }

        sdCardPath += "/" + UserInfoHolder.instance.getUserId();
        // a .nomedia marker keeps media scanners out of this folder
        String path = sdCardPath + "/.nomedia";
        int defaultValue = FileUtil.DEFAULT;
        File file = new File(path);
        // An IOException is printed and swallowed, and the directory path is returned either way.
        if (!file.exists()) {
            try {
                File parentFile = new File(file.getParent());
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sdCardPath;
    }

    public static String getExerciseFilePath(Context context, String exerciseId) {
        String dir = getPracticeDir(context);
        if (TextUtils.isEmpty(dir)) {
            return "";
        }

        String path = dir + "/" + exerciseId;
        Logger.debug(logTag, "getNewFileName() called : exerciseId = [" + exerciseId
                + "], path = [" + path + "]");
        return path;
    }

    public static String findExistingFile(Context context, String exerciseId, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        String practiceDir = getExerciseFilePath(context, exerciseId);
        if (TextUtils.isEmpty(practiceDir)) {
            return "";
        }

        File file = new File(practiceDir + "/" + fileName);
        // A directory with that name does not count; only a regular file's absolute path is
        // returned.
        if (file.exists() && file.isFile()) {
            return file.getAbsolutePath();
        }

        return "";
    }
}

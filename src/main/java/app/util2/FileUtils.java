/*
 * Builds and creates the app's directory paths under two roots. getAppRootDir gives a "Scho"
 * folder on external storage when it is mounted, and otherwise one under the internal cache path
 * stored by the constructor. The no-argument getters create their folder with mkdirs before
 * returning the path. The Context-taking getters only join names under the private files folder
 * "SchoApp", and their ensure partners create the last level with ensureDir. The remaining methods
 * copy streams and delete files or whole trees.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;

import com.alivc.ffmpeg.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.util.log2.Logger;

public class FileUtils {

    public static String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
    /**
     * Stays null until a FileUtils instance is constructed. If storage is unmounted before that,
     * getAppRootDir returns "null/Scho", because Java string joining prints null as "null".
     */
    public static String cacheDir = null;

    /**
     * Its only effect is storing the context's cache path into the static cacheDir, which every
     * caller shares.
     */
    public FileUtils(Context context) {
        cacheDir = context.getCacheDir().getPath();
    }

    public static String getSplashImageDir(Context context) {
        return getAppFilesDir(context) + "/SplashImage";
    }

    public static String ensureSplashImageDir(Context context) {
        return ensureDir(getSplashImageDir(context));
    }

    public static String getTitleBarBackgroundDir(Context context) {
        return getAppFilesDir(context) + "/TitleBarBackground";
    }

    public static String ensureTitleBarBackgroundDir(Context context) {
        return ensureDir(getTitleBarBackgroundDir(context));
    }

    public static String getAppRootDir() {
        // Checked on each call, so results can switch between the two roots if media mounts or
        // unmounts between calls.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return externalStorageDir + "/Scho";
        } else {
            return cacheDir + "/Scho";
        }
    }

    public static String getCacheDir() {
        File cache = new File(getAppRootDir() + "/cache");

        // mkdirs builds missing parents, so the Scho root appears here too. A failed create is
        // ignored and the path is still returned.
        if (!cache.exists()) {
            cache.mkdirs();
        }

        return getAppRootDir() + "/cache";
    }

    public static String getInternalCacheDir() {
        return cacheDir;
    }

    public static String getDownloadDir() {
        File root = new File(getAppRootDir() + "/Download");
        if (!root.exists()) {
            root.mkdirs();
        }
        return getAppRootDir() + "/Download";
    }

    public static String getFileDir() {
        File root = new File(getAppRootDir() + "/File");
        if (!root.exists()) {
            root.mkdirs();
        }
        return getAppRootDir() + "/File";
    }

    public static String getImageCacheDir() {
        File file = new File(getAppRootDir() + "/ImageCache");

        if (!file.exists()) {
            file.mkdirs();
        } else {
            // A plain file at this path is deleted first, so the folder can take its name.
            if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        }

        return getAppRootDir() + "/ImageCache";
    }

    public static String getKjCacheDir() {
        File root = new File(getAppRootDir() + "/KJCache");
        if (!root.exists()) {
            root.mkdirs();
        }
        return getAppRootDir() + "/KJCache";
    }

    public static String getTempDir() {
        File file = new File(getAppRootDir() + "/temp");

        if (!file.exists()) {
            file.mkdirs();
        }

        return getAppRootDir() + "/temp";
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * Does nothing for null or missing files. The boolean from delete is dropped, so callers
     * cannot tell whether removal worked.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            try {
                file.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void deleteFileByPath(String filePath) {
        deleteFile(new File(filePath));
    }

    public static boolean copyFile(File src, File dest) {
        if (!src.exists()) {
            Logger.log("copyFile", "file not exist:" + src.getAbsolutePath());
            return false;
        }

        // Creates any missing parent folders of dest; the copy stops with false if they cannot be
        // made.
        if (!dest.getParentFile().isDirectory()) {
            if (!dest.getParentFile().mkdirs()) {
                Logger.log("copyFile", "mkdir failed:" + dest.getParent());
                return false;
            }
        }

        try {
            // copyStream takes ownership of both streams and closes them when it ends.
            return copyStream(new FileInputStream(src), new FileOutputStream(dest));
        } catch (Exception ex) {
            Logger.logWithThrowable("copyFile", "", ex);
            return false;
        }
    }

    /**
     * Reads in 4096-byte chunks until read reports -1, writes only chunks with data, and flushes
     * before closing. It returns false for a null stream or any exception. Both buffered wrappers
     * are closed in finally, which also closes the streams passed in.
     */
    public static boolean copyStream(InputStream in, FileOutputStream fos) {
        if (in == null || fos == null) {
            return false;
        }

        boolean result = true;
        BufferedInputStream bufSrc = null;
        BufferedOutputStream bufDest = null;
        try {
            bufSrc = new BufferedInputStream(in);
            bufDest = new BufferedOutputStream(fos);
            byte[] buf = new byte[4096];
            int bytesRead;
            while (true) {
                bytesRead = bufSrc.read(buf, 0, buf.length);
                if (bytesRead == -1) {
                    break;
                }

                if (bytesRead > 0) {
                    bufDest.write(buf, 0, bytesRead);
                }
            }
            bufDest.flush();
        } catch (Exception ex) {
            result = false;
            Logger.logWithThrowable("copyFile", "", ex);
        } finally {
            if (bufSrc != null) {
                try {
                    bufSrc.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }

            if (bufDest != null) {
                try {
                    bufDest.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Uses mkdir, which creates only the last folder, so the parent must already exist. The path
     * comes back whether or not creation worked.
     */
    public static String ensureDir(String path) {
        File root = new File(path);
        if (!root.exists()) {
            root.mkdir();
        }
        return path;
    }

    /**
     * Deletes depth-first: children go before the folder itself, which is removed only if it ends
     * up empty. Any file that refuses deletion keeps its ancestors in place.
     */
    public static void deleteRecursively(File dir) {
        if (!dir.exists()) {
            return;
        }

        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                deleteRecursively(files[i]);
            } else {
                files[i].delete();
            }
        }

        if (dir.listFiles().length == 0) {
            dir.delete();
        }
    }

    public static void deleteRecursivelyByPath(String path) {
        deleteRecursively(new File(path));
    }

    public static String getAsrDir() {
        // The leading slash in "/ASR/" is still read as a child name, giving temp/ASR. getTempDir
        // has already made temp, so the single-level mkdir is enough.
        File file = new File(getTempDir(), "/ASR/");
        if (!file.exists()) {
            file.mkdir();
        }

        return file.getPath();
    }

    public static String getPractiseCacheDir(Context context) {
        return getAppFilesDir(context) + "/PractiseCache";
    }

    public static String ensurePractiseCacheDir(Context context) {
        return ensureDir(getPractiseCacheDir(context));
    }

    /**
     * Nested under the Download folder, which getDownloadDir creates first; mkdirs here then adds
     * Practise.
     */
    public static String getPractiseDir() {
        File root = new File(getDownloadDir() + "/Practise");
        if (!root.exists()) {
            root.mkdirs();
        }
        return getDownloadDir() + "/Practise";
    }

    /**
     * Two levels below SchoApp. ensurePractiseDownloadDir makes only the last level, so the
     * PractiseCache folder must exist first.
     */
    public static String getPractiseDownloadDir(Context context) {
        return getPractiseCacheDir(context) + "/download";
    }

    public static String ensurePractiseDownloadDir(Context context) {
        return ensureDir(getPractiseDownloadDir(context));
    }

    public static String getCompanyLogoDir(Context context) {
        return getAppFilesDir(context) + "/CompanyLogo";
    }

    public static String ensureCompanyLogoDir(Context context) {
        return ensureDir(getCompanyLogoDir(context));
    }

    public static String getCameraDir(Context context) {
        // Lives under the external storage DCIM folder, named after the app_name string resource,
        // and skips the mount check used by getAppRootDir.
        File root = new File(Environment.getExternalStorageDirectory(), "/DCIM/" + context.getString(R.string.app_name));
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getPath();
    }

    public static String getIntroPictureDir(Context context) {
        return getAppFilesDir(context) + "/IntroductionPicture";
    }

    public static String ensureIntroPictureDir(Context context) {
        return ensureDir(getIntroPictureDir(context));
    }

    public static String getLeaningIconDir(Context context) {
        return getAppFilesDir(context) + "/LeaningIcon";
    }

    public static String ensureLeaningIconDir(Context context) {
        return ensureDir(getLeaningIconDir(context));
    }

    public static String getLoginBackgroundDir(Context context) {
        return getAppFilesDir(context) + "/LoginBackground";
    }

    public static String ensureLoginBackgroundDir(Context context) {
        return ensureDir(getLoginBackgroundDir(context));
    }

    public static String getMessageIconDir(Context context) {
        return getAppFilesDir(context) + "/MessageIcon";
    }

    public static String ensureMessageIconDir(Context context) {
        return ensureDir(getMessageIconDir(context));
    }

    /**
     * Root of every Context-based path here. No method in this class creates it, so the ensure
     * calls beneath it depend on it already existing.
     */
    public static String getAppFilesDir(Context context) {
        return context.getFilesDir().getPath() + "/SchoApp";
    }

    public static String getPictureCompressDir(Context context) {
        return getAppFilesDir(context) + "/PictureCompress";
    }

    public static String ensurePictureCompressDir(Context context) {
        return ensureDir(getPictureCompressDir(context));
    }

}

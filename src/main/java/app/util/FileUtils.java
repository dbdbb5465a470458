/*
 * Static file-system helpers: finding the external storage root, closing streams quietly, deleting
 * a directory tree, and creating, deleting or testing paths given as strings. The string methods
 * all go through toFileOrNull, so a null or blank path gives false instead of an exception.
 */
package app.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileUtils {
    public static final int SUCCESS_CODE = 0;

    static {
        System.getProperty("line.separator");
    }

    public static String getExternalStoragePath() {

        // When external storage is not mounted, the result is null rather than the fallback path
        // below.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return null;
        String dir = null;
        {
            String line;
            BufferedReader bufferedReader = null;
            try {
                // Reads the mount table through a cat process; the second space-separated field of
                // each line is its mount point.
                Process process = Runtime.getRuntime().exec("cat /proc/mounts");
                bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(process.getInputStream())));
                while ((line = bufferedReader.readLine()) != null) {
                    if (line.contains("sdcard") && line.contains(".android_secure")) {
                        String[] strArray = line.split(" ");
                        if (strArray.length >= 5) {
                            // For example, a second field of /mnt/sdcard/.android_secure yields
                            // /mnt/sdcard/.
                            dir = strArray[1].replace("/.android_secure", "") + File.separator;
                            break;
                        }
                    }
                    if (process.waitFor() == 0 || process.exitValue() != 1) continue;
                    break;
                }
            }catch (Exception e)
            { e.printStackTrace();}
            finally {
                // closeQuietly skips the null reader left when exec itself fails.
                closeQuietly(bufferedReader);
            }
        }
        // Both results end with File.separator, so callers can append a file name directly.
        return dir == null ? Environment.getExternalStorageDirectory().getPath() + File.separator : dir;
    }

    /**
     * Null entries are skipped, and an IOException from one close is printed so the remaining ones
     * still close; other exceptions propagate.
     */
    public static void closeQuietly(Closeable... closeableArr) {
        for (Closeable closeable : closeableArr) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A missing path counts as already deleted, while null and a plain file return false. Deletion
     * stops at the first failure, and children removed before it stay gone.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir == null) {
            return false;
        } else if (!dir.exists()) {
            return true;
        } else {
            if (dir.isDirectory()) {
                File[] listFiles = dir.listFiles();
                if (!(listFiles == null || listFiles.length == 0)) {
                    for (File file : listFiles) {
                        if (file.isFile()) {
                            if (!file.delete()) {
                                return false;
                            }
                        } else if (file.isDirectory() && !deleteRecursively(file)) {
                            return false;
                        }
                    }
                }
                return dir.delete();
            }else {
                return false;
            }
        }
    }

    public static boolean createDirectory(String path) {
        File file = toFileOrNull(path);
        // An existing path succeeds only if it is a directory; otherwise mkdirs creates it along
        // with any missing parents.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    public static boolean deleteFile(String path) {
        File file = toFileOrNull(path);
        if (file == null) {
            return false;
        }
        // A missing path counts as deleted, and an existing directory returns false untouched.
        return !file.exists() || file.isFile() && file.delete();
    }

    // Returns null for a null or blank path
    public static File toFileOrNull(String path) {
        boolean isBlank;
        if (path == null) {
            isBlank = true;
        } else {
            isBlank = true;
            int length = path.length();
            int i = 0;
            while (i < length) {
                // Character.isWhitespace decides blankness: spaces and tabs alone are blank, while
                // " a" is not and keeps its leading space in the File.
                if (!Character.isWhitespace(path.charAt(i))) {
                    isBlank = false;
                    break;
                }
                i++;
            }
        }
        if (isBlank) {
            return null;
        }
        return new File(path);
    }

    public static boolean isDirectory(String path) {
        File file = toFileOrNull(path);
        return file != null && file.exists() && file.isDirectory();
    }

    public static boolean exists(String path) {
        File file = toFileOrNull(path);
        return file != null && file.exists();
    }
}

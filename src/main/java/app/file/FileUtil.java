/*
 * Finds a path's parent directory by cutting at the last '/', and creates that directory on disk
 * when it is missing.
 */
package app.file;

import android.util.Log;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    public static final int DEFAULT = 0;

    static {
        new DecimalFormat("####.0");
    }

    /**
     * 创建一个路径的上级目录，例如传递path/test/hello/abc.jpg，则创建的文件目录是path/test/hello目录
     */
    public static boolean createParentDir(String path) {
        String preDirStr = getParentPath(path);
        if (preDirStr == null) {
            return false;
        }
        File fullDir = new File(preDirStr);
        if (fullDir.exists()) {
            return true;
        }
        // mkdirs also creates missing ancestors. false means creation failed.
        boolean res = fullDir.mkdirs();
        Log.v("FileUtil", "createPreDir: " + res + " - preDirStr:" + preDirStr);
        return res;
    }

    /**
     * 返回文件路径的上级目录
     */
    public static String getParentPath(String path) {
        if (path == null) {
            return null;
        }
        // Only '/' separates path parts. For example, path/test/hello/abc.jpg cuts at index 15,
        // giving path/test/hello. A path with no '/' has no parent and returns null.
        int index = path.lastIndexOf("/");
        if (index < 0) {
            return null;
        }
        // For a file in the root such as /abc.jpg, the index is 0. Moving it to 1 keeps "/"
        // instead of returning an empty string.
        if (index == 0) {
            index = index + 1;
        }
        return path.substring(0, index);
    }
}

package app.util;

import java.io.File;

/**
 * Checks on file-system paths given as strings.
 */
public class PathUtils {

    /**
     * A usable path: not blank and without characters a file name cannot hold (NUL).
     */
    public static boolean isValidPath(String path) {
        return FileUtils.toFileOrNull(path) != null && path.indexOf('\0') < 0
                && !new File(path).getPath().isEmpty();
    }
}

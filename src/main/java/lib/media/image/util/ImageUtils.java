package lib.media.image.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 图片文件类型: 文件存在时按文件头判断(JPEG / PNG / BMP / GIF), 否则按扩展名(大写)。
 * 判断不出时返回空串。
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    public static String getImageType(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        if (file.isFile()) {
            byte[] head = new byte[8];
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                int read = in.read(head);
                if (read >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
                    return "JPEG";
                }
                if (read >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
                    return "PNG";
                }
                if (read >= 2 && head[0] == 'B' && head[1] == 'M') {
                    return "BMP";
                }
                if (read >= 3 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
                    return "GIF";
                }
            } catch (Exception ignored) {
                // 读不了时按扩展名判断
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1 || path.indexOf(File.separatorChar, dot) >= 0) {
            return "";
        }
        return path.substring(dot + 1).toUpperCase();
    }
}

package app.shared.core.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压离线课件/皮肤包。
 */
public class ZipUtils {

    public static List<File> unzip(File zipFile, String destDir) throws IOException {
        return unzip(zipFile, destDir, "");
    }

    /**
     * 把 zipFile 解压到 destDir/prefix 下，返回解出的文件；条目路径跳出目标目录的不解压。
     */
    public static List<File> unzip(File zipFile, String destDir, String prefix) throws IOException {
        List<File> files = new ArrayList<>();
        File root = new File(destDir, prefix == null ? "" : prefix);
        String rootPath = root.getCanonicalPath();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null) parent.mkdirs();
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    copy(in, os, buffer);
                }
                files.add(out);
            }
        }
        return files;
    }

    static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}

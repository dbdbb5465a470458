package app.file;

import java.io.File;

/**
 * A local file handed to FileOpener: its path, name and extension.
 */
public class FileInfo {

    public final File file;

    public FileInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public String getPath() {
        return file.getPath();
    }
}

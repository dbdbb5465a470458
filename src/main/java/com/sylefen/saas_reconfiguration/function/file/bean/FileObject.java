package com.sylefen.saas_reconfiguration.function.file.bean;

/**
 * One entry of a directory listing in the file picker.
 */
public class FileObject {

    public String name;
    public String path;
    public boolean directory;

    public FileObject(String name, String path, boolean directory) {
        this.name = name;
        this.path = path;
        this.directory = directory;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isDirectory() {
        return directory;
    }
}

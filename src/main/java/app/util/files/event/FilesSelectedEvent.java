package app.util.files.event;

import java.util.List;

/**
 * 选择的文件：标签和路径列表
 */
public class FilesSelectedEvent {
    private final String tag;
    private final List<String> paths;

    public FilesSelectedEvent(String tag, List<String> paths) {
        this.tag = tag;
        this.paths = paths;
    }

    public String getTag() {
        return tag;
    }

    public List<String> getPaths() {
        return paths;
    }

    public List<String> getFiles() {
        return paths;
    }
}

package app.util.direct.event;

import java.util.List;

/**
 * 选择结果（图片）：标签和所选路径列表
 */
public class EventDirect {
    private final String tag;
    private final List data;

    public EventDirect(String tag, List data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public List getData() {
        return data;
    }

    public List getPathList() {
        return data;
    }

    public List getPaths() {
        return data;
    }
}

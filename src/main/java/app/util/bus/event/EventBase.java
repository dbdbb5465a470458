package app.util.bus.event;

import java.util.List;

/**
 * 选择结果（视频）：标签和所选列表
 */
public class EventBase {
    private final String tag;
    private final List data;

    public EventBase(String tag, List data) {
        this.tag = tag;
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public List getData() {
        return data;
    }

    public List getVideos() {
        return data;
    }
}

package app.module.course.event;

/**
 * H5 页面事件：键（页面/目标 id）和动作
 */
public class H5Event {
    private final String key;
    private final int action;

    public H5Event(String key, int action) {
        this.key = key;
        this.action = action;
    }

    public String getKey() {
        return key;
    }

    public String getPageId() {
        return key;
    }

    public String getTargetId() {
        return key;
    }

    public int getAction() {
        return action;
    }

    public int getEventType() {
        return action;
    }

    public int getState() {
        return action;
    }
}

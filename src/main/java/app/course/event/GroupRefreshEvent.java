package app.course.event;

/**
 * 带分组 id 的刷新通知
 */
public class GroupRefreshEvent {
    private final long groupId;

    public GroupRefreshEvent(long groupId) {
        this.groupId = groupId;
    }
}

package app.project.event;

/**
 * 带一个 id 的刷新通知
 */
public class LongRefreshEvent {
    private final long id;

    public LongRefreshEvent(long id) {
        this.id = id;
    }
}

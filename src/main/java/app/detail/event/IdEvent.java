package app.detail.event;

/**
 * 带一个 id 的通知
 */
public class IdEvent {
    private final long id;

    public IdEvent(long id) {
        this.id = id;
    }
}

package app.client.core.event;

/**
 * 工作台埋点事件：事件 id 和附带数据。
 */
public class AppEvent {
    private final String eventId;
    private final String data;

    public AppEvent(String eventId, String data) {
        this.eventId = eventId;
        this.data = data;
    }

    public String getEventId() {
        return eventId;
    }

    public String getData() {
        return data;
    }
}

package app.learning.event;

/**
 * 时间段：键、开始和结束时间
 */
public class RangeEvent {
    private final String key;
    private final long startTime;
    private final long endTime;

    public RangeEvent(String key, long startTime, long endTime) {
        this.key = key;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getKey() {
        return key;
    }
}

package app.learning.event;

/**
 * 名称、长整数和整数
 */
public class NamedLongIntEvent {
    private final String name;
    private final long longValue;
    private final int intValue;

    public NamedLongIntEvent(String name, long longValue, int intValue) {
        this.name = name;
        this.longValue = longValue;
        this.intValue = intValue;
    }
}

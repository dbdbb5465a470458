package app.util.direct.event;

/**
 * 目标和位置
 */
public class NamedIndexDirectEvent {
    private final String target;
    private final int index;

    public NamedIndexDirectEvent(String target, int index) {
        this.target = target;
        this.index = index;
    }

    public String getTarget() {
        return target;
    }

    public int getIndex() {
        return index;
    }
}

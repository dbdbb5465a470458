/*
 * Immutable pair of long start and end values, stored as given without any checks.
 */
package app.workstation.event;

public class TimeRange {

    private long start;

    private long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

}

/*
 * Holds one long count, set at construction and returned by getCount.
 */
package app.circle.model;

/** 数量 */
public class CountHolder {
    public long count;

    public CountHolder(long count) {
        this.count = count;
    }

    public long getCount() {
        return count;
    }
}

/*
 * Holds one long circle id, set at construction and returned by getId.
 */
package app.circle.model;

/** circleId 对象 */
public class CircleIdHolder {
    public long id;

    public CircleIdHolder(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}

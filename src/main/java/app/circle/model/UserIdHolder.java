/*
 * Holds one long user id, set at construction and returned by getUserId.
 */
package app.circle.model;

/** 用户ID */
public class UserIdHolder {

    public long userId;

    public UserIdHolder(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}

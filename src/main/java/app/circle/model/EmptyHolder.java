/*
 * Carries no fields; an instance holds nothing beyond its type.
 */
package app.circle.model;

/** 空实体 */
public class EmptyHolder {

    public EmptyHolder() {
    }
}

/*
 * Carries no fields; an instance holds nothing beyond its type.
 */
package app.circle.model;

/** 占位实体 */
public class PlaceholderHolder {

    public PlaceholderHolder() {
    }
}

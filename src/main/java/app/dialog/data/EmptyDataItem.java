/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package app.dialog.data;

public class EmptyDataItem {
}

/*
 * Wraps one value string in a public field set by the constructor, with no getter.
 */
package app.dialog.data;

public class ValueItem {
    public String value;

    public ValueItem(String value) {
        this.value = value;
    }
}

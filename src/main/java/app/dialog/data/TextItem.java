/*
 * Wraps one text string, set by the constructor and read through getText.
 */
package app.dialog.data;

public class TextItem {
    public String text;

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

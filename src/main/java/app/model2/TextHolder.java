/*
 * Holds one mutable text string, set through the constructor.
 */
package app.model2;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}

/*
 * Plain holder pairing a drawable resource id with the text it stands for; its setters return this
 * so calls can be chained.
 */
package app.emoji.panel;

public class EmojiItem {

    public int icon;
    public String text;

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public EmojiItem setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public EmojiItem setText(String text) {
        this.text = text;
        return this;
    }
}

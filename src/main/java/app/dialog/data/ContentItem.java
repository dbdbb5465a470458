/*
 * Holds one content string for a dialog list row, read through getContent.
 */
package app.dialog.data;

public class ContentItem {
    public String content;

    public ContentItem(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

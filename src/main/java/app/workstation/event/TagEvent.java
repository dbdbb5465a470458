/*
 * Immutable event holding only a string tag set at construction.
 */
package app.workstation.event;

public class TagEvent {

    private String tag;

    public TagEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

}

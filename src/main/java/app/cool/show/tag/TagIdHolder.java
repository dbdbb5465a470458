/*
 * Holds one long tag id, set by the constructor and read back.
 */
package app.cool.show.tag;

public class TagIdHolder {

    public long tagId;

    public TagIdHolder(long userLibraryId) {
        this.tagId = userLibraryId;
    }

    public long getTagId() {
        return tagId;
    }
}

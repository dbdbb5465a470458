package app.common.core.feature.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the items of a course section one after another: keeps the ids of the items and the index
 * of the one being played.
 */
public class SectionPlayer {

    public List<Long> itemIds = new ArrayList<>();
    public int index = -1;

    public void setItems(List<Long> ids) {
        itemIds.clear();
        if (ids != null) itemIds.addAll(ids);
        index = itemIds.isEmpty() ? -1 : 0;
    }

    public boolean hasNext() {
        return index + 1 < itemIds.size();
    }

    public long next() {
        return hasNext() ? itemIds.get(++index) : -1L;
    }

    public long current() {
        return index >= 0 && index < itemIds.size() ? itemIds.get(index) : -1L;
    }
}

/*
 * Pairs a game item with a selected flag and a display title. The fields are public and mutable,
 * and each getter returns its field directly, so a direct write is seen by the getters.
 */
package supervise.situation.model;

import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

public class GameItemHolder {

    public GameItemVo item;

    public boolean selected;

    public String title;

    public GameItemHolder(GameItemVo item, boolean selected, String title) {
        this.item = item;
        this.selected = selected;
        this.title = title;
    }

    public GameItemVo getItem() {
        return item;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }
}

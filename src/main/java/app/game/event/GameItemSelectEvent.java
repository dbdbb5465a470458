package app.game.event;

import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

/**
 * 选中的游戏题目
 */
public class GameItemSelectEvent {
    private final GameItemVo item;

    public GameItemSelectEvent(GameItemVo item) {
        this.item = item;
    }

    public GameItemVo getItem() {
        return item;
    }
}

package app.game.event;

import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

/**
 * 游戏题目
 */
public class GameItemEvent {
    private final GameItemVo item;

    public GameItemEvent(GameItemVo item) {
        this.item = item;
    }
}

package app.game.event;

import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameInfoVo;

/**
 * 游戏信息
 */
public class GameInfoEvent {
    private final GameInfoVo game;

    public GameInfoEvent(GameInfoVo game) {
        this.game = game;
    }
}

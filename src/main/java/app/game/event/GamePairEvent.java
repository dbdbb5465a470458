package app.game.event;

/**
 * 游戏标题和等级
 */
public class GamePairEvent {
    private final String title;
    private final String level;

    public GamePairEvent(String title, String level) {
        this.title = title;
        this.level = level;
    }
}

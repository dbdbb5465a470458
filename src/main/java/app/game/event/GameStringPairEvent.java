package app.game.event;

/**
 * 游戏的一对文字
 */
public class GameStringPairEvent {
    private final String item;
    private final String value;

    public GameStringPairEvent(String item, String value) {
        this.item = item;
        this.value = value;
    }
}

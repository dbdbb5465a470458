package app.swipe.mode;

/**
 * 滑动项的选择模式：单选 / 多选
 */
public enum ChoiceMode {
    /**
     * Single tracks one open position; Multiple tracks a set of positions.
     */
    Single, Multiple
}

package practice.draw.step;

/**
 *
 * 步骤管理器的回调
 */

public interface StepCallback {

    /** Enables or disables the primary action (redo) after a step was recorded. */
    void setPrimaryEnabled(boolean enabled);

    /** Called after a step was recorded; hasStrokes tells whether the canvas now holds any. */
    void updateGuide(boolean hasStrokes);
}

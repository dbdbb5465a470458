package practice.draw.step;

/**
 *
 * 步骤管理器的回调
 */

public interface StepCallback {
}

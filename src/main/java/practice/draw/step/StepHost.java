/*
 * Gives access to the StepManager and to the layout's width and height.
 */
package practice.draw.step;

/**
 * 步骤管理器宿主
 */

public interface StepHost {

    StepManager getStepManager();

    int getLayoutWidth();

    int getLayoutHeight();
}

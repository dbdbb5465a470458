/*
 * Pairs a MyCircleVo with a selected flag; both are set by the constructor and exposed through
 * public fields and getters.
 */
package app.circle.model;

import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

/** 圈子及其选中状态 */
public class CircleSelection {

    public MyCircleVo circle;
    public boolean selected;

    public CircleSelection(MyCircleVo circle, boolean selected) {
        this.circle = circle;
        this.selected = selected;
    }

    public MyCircleVo getCircle() {
        return circle;
    }

    public boolean isSelected() {
        return selected;
    }
}

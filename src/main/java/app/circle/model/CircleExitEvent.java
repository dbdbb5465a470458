/*
 * Event carrying one MyCircleVo; CircleManagerFragment reloads both its lists on any non-null one.
 */
package app.circle.model;

import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

public class CircleExitEvent {
    public MyCircleVo circle;

    public CircleExitEvent(MyCircleVo circle) {
        this.circle = circle;
    }

    public MyCircleVo getCircle() {
        return circle;
    }
}

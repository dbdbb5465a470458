/*
 * Event carrying one MyCircleVo; CircleManagerFragment reloads both its lists on any non-null one.
 */
package app.circle.model;

import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

public class CircleJoinEvent {
    public MyCircleVo circle;

    public CircleJoinEvent(MyCircleVo circle) {
        this.circle = circle;
    }

    public MyCircleVo getCircle() {
        return circle;
    }
}

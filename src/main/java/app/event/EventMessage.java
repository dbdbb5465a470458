package app.event;

import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted on the EventBus when red point marks were cleared (type 1 = notice marks read), with the
 * marks concerned when the poster knows them (null otherwise). Screens then refresh their marks.
 */
public class EventMessage {
    public final int type;
    public final List<RedPointVo> data;

    public EventMessage(int type, List<RedPointVo> data) {
        this.type = type;
        this.data = data != null ? data : new ArrayList<RedPointVo>();
    }

    public int getType() {
        return type;
    }

    public List<RedPointVo> getData() {
        return data;
    }

    /** The cleared marks; class screens filter them by their own notice types. */
    public List<RedPointVo> getClassId() {
        return data;
    }
}

package app.event;

import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Posted on the EventBus when red point marks have changed, with the marks concerned (those that
 * RedPointManager.updateRedPoints newly added). Screens re-read their red points from it.
 */
public class NoticeReadEvent {
    public final List<RedPointVo> list;

    public NoticeReadEvent(List<RedPointVo> list) {
        this.list = list != null ? list : new ArrayList<RedPointVo>();
    }

    public List<RedPointVo> getList() {
        return list;
    }

    public List<RedPointVo> getData() {
        return list;
    }

    /** The marks, filtered by the class screens with their own notice types. */
    public List<RedPointVo> getClassId() {
        return list;
    }

    /** Message uuids of the marks, comma separated; empty when there are none. */
    public String getId() {
        StringBuilder builder = new StringBuilder();
        for (RedPointVo point : list) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(point.getMsgUuid());
        }
        return builder.toString();
    }

    /** Notice types of the marks, comma separated; empty when there are none. */
    public String getNoticeKey() {
        StringBuilder builder = new StringBuilder();
        for (RedPointVo point : list) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(point.getNoticeType());
        }
        return builder.toString();
    }
}

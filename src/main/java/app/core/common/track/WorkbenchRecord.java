package app.core.common.track;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import org.joda.time.DateTime;

import app.session.OrgSession;
import app.session.UserSession;

/**
 * 工作台埋点记录，同 statistics.Behavior 的课程日志一起上传。
 */
@Table("t_workbench_log")
public class WorkbenchRecord {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    private long id;
    @Column("_event")
    private String event;
    @Column("_extra")
    private String extra;
    @Column("_time")
    private long time;
    @Column("_orgId")
    private String orgId;
    @Column("_userId")
    private String userId;

    @Ignore
    private String strTime;

    public WorkbenchRecord(String event, String extra) {
        this.event = event;
        this.extra = extra;
        this.time = System.currentTimeMillis();
        this.orgId = OrgSession.getOrgId();
        this.userId = UserSession.getUserId();
    }

    public void formatTimeToString() {
        this.strTime = new DateTime(time).toString("yyyy-MM-dd HH:mm:ss");
    }

    public String getEvent() {
        return event;
    }

    public String getExtra() {
        return extra;
    }

    public long getTime() {
        return time;
    }

    public String getStrTime() {
        return strTime;
    }
}

/*
 * Records one user action as a row of the t_log table, mapped through LiteOrm annotations: an
 * event name, extra text, a creation time and the org and user ids read from the session. The
 * database assigns the id on insert. strTime is marked @Ignore, so it is never stored; it stays
 * null until formatTimeToString fills it in from time.
 */
package com.sylefen.saas_reconfiguration.statistics;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import app.session.OrgSession;
import app.session.UserSession;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * 用户行为
 */

@Table("t_log")
public class Behavior implements Serializable {

    /**
     * This is an auto-increment key, so it stays 0 on a new record and is given its value by the
     * database on insert.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    @Column("_id")
    private long id;
    @Column("_event")
    private String event;
    @Column("_extra")
    private String extra;
    /**
     * Holds epoch milliseconds taken from System.currentTimeMillis when the object is built.
     */
    @Column("_time")
    private long time;
    @Column("_orgId")
    private String orgId;
    @Column("_userId")
    private String userId;

    @Ignore
    private String strTime;

    /**
     * The time and both ids are read once, at construction. A later change to the session does not
     * update a record that already exists, and the setters are the only way to change them.
     */
    public Behavior(String event, String extra) {
        this.event = event;
        this.extra = extra;
        this.time = System.currentTimeMillis();
        this.orgId = OrgSession.getOrgId();
        this.userId = UserSession.getUserId();
    }

    /**
     * Formats time in Joda's default time zone. For example, a time of 0 gives 1970-01-01 00:00:00
     * only when that zone is UTC. Call this before getStrTime, which returns null until then.
     */
    public void formatTimeToString() {
        this.strTime = new DateTime(time).toString("yyyy-MM-dd HH:mm:ss");
    }

    public String getEvent() {
        return event;
    }

    public String getExtra() {
        return extra;
    }

    public long getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getStrTime() {
        return strTime;
    }

    public long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

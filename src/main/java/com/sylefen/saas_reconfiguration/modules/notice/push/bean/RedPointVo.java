package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

import org.json.JSONObject;

/**
 * One unread mark. module is the bit mask of the module path it shows in (the home tab, the
 * module under it, ...), noticeType the kind of notice (e.g. "COMMENT_NOTICE"), and extras a JSON
 * object whose "objId" names the item (course, class, live, task) it belongs to.
 */
public class RedPointVo {

    private String msgUuid;
    private long module;
    private String noticeType;
    private String extras;
    private long objId;

    /** Reads objId out of extras; a missing or broken extras leaves it as it is. */
    public void initExtrasData() {
        if (extras == null || extras.length() == 0) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(extras);
            objId = jo.optLong("objId", objId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public long getModule() {
        return module;
    }

    public void setModule(long module) {
        this.module = module;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public long getObjId() {
        return objId;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    /** Two marks are the same when they carry the same message uuid. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RedPointVo) || msgUuid == null) {
            return false;
        }
        return msgUuid.equals(((RedPointVo) o).msgUuid);
    }

    @Override
    public int hashCode() {
        return msgUuid == null ? System.identityHashCode(this) : msgUuid.hashCode();
    }
}

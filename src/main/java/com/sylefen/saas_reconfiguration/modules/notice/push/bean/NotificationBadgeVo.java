package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

import java.util.List;

/**
 * A page of pushed notices and the unread count for the launcher badge.
 */
public class NotificationBadgeVo {

    private int badge;
    private List<NotificationVo> list;

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public List<NotificationVo> getList() {
        return list;
    }

    public void setList(List<NotificationVo> list) {
        this.list = list;
    }
}

/*
 * Holds one call-room notice: an action code saying what the sender wants, the sender's avatar,
 * name and sex, and the target user. The class has only getters and setters, and none of them
 * checks that action is one of the listed codes.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

/**
 * Rtc房间通知Vo
 */

public class QNRoomMessage {

    /**
     * These are the values meant for action. Nothing in this class reads them, so an action that
     * is never set stays 0, which matches none of these codes.
     */
    public static final int ACTION_ACCEPT_CALL = 1;// 接受呼叫
    public static final int ACTION_REFUSE_CALL = 2;// 拒绝呼叫
    public static final int ACTION_CANCEL_CALL = 3;// 取消呼叫
    public static final int ACTION_REQUEST_CALL = 4;// 请求呼叫
    public static final int ACTION_HEARTBEAT = 5;// 心跳

    private int action;
    private String fromUserAvatar;
    private String fromUserName;
    private int fromUserSex;
    private String toUser;

    /**
     * Each new instance starts at 1 and keeps that value until setVersion replaces it.
     */
    private int version = 1;

    public int getAction() {
        return action;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public int getFromUserSex() {
        return fromUserSex;
    }

    public String getToUser() {
        return toUser;
    }

    public int getVersion() {
        return version;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setFromUserSex(int fromUserSex) {
        this.fromUserSex = fromUserSex;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

/*
 * Carries the details needed to join or publish to a room: a load level, a publish URL, the room
 * id and a room token. It has only string fields and plain accessors, so any field that is never
 * set stays null.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

public class RtcRoomVo {

    private String publishLevel;
    private String publishURL;
    private String roomId;
    private String roomToken;

    public String getPublishLevel() {
        return publishLevel;
    }

    public String getPublishURL() {
        return publishURL;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setPublishLevel(String publishLevel) {
        this.publishLevel = publishLevel;
    }

    public void setPublishURL(String publishURL) {
        this.publishURL = publishURL;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }
}

/*
 * Pairs a room id with the token issued for that room, with plain accessors.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

public class RtcTokenVo {

    private String roomId;
    private String roomToken;

    public String getRoomId() {
        return roomId;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }
}

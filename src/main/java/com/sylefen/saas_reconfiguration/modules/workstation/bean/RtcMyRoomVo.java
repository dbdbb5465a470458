/*
 * Carries a call room tied to a user: the starter's id, a load level, the room id and the room
 * token, which is kept in ticket. All four fields are strings with plain accessors and no checks.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

public class RtcMyRoomVo {

    private String fromUserId;//	发起者id
    private String publishLevel;//	负载等级
    private String roomId;//	房间id
    private String ticket;// 房间token

    public String getFromUserId() {
        return fromUserId;
    }

    public String getPublishLevel() {
        return publishLevel;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getTicket() {
        return ticket;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setPublishLevel(String publishLevel) {
        this.publishLevel = publishLevel;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}

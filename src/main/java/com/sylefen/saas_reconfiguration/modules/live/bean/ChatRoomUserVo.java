package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * 聊天室用户
 */
public class ChatRoomUserVo implements Serializable {

    private long userId;
    private String userUuid;
    private String nickName;
    private String avatarUrl;
    private int sex;
    private long chatRoomId;

    public long getUserId() {
        return userId;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }
}

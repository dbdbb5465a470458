package com.sylefen.saas_reconfiguration.modules.notice.bean;

/**
 * The content of a message record: who sent it (from, userId, nickname, avatar, gender) and the
 * message itself, which for comment notices is the JSON of the comment.
 */
public class MessageContentVo {

    private String from;
    private String message;
    private String userId;
    private String nickname;
    private String avatarURL;
    private int gender;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}

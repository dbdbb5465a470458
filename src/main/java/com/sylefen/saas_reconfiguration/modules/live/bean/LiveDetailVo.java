package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播详情（观看端与主播端共用）
 */
public class LiveDetailVo implements Serializable {

    private long liveId;
    private String name;
    private String tag;
    private String description;
    private int state;
    private long beginTime;
    private long realBeginTime;
    private String imageUrl;
    private String playUrl;
    private String reviewUrl;
    private long liveUserId;
    private String liveUserName;
    private String avatarUrl;
    private int gender;
    private long orgId;
    private String userUuid;
    private long chatRoomId;
    private String chatRoomUuid;
    private List<String> taUserUuids;
    private int showOnlineFlag;
    private int hadFollow;
    private int hadReservation;

    public long getLiveId() {
        return liveId;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getRealBeginTime() {
        return realBeginTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public long getLiveUserId() {
        return liveUserId;
    }

    public String getLiveUserName() {
        return liveUserName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }

    public String getChatRoomUuid() {
        return chatRoomUuid;
    }

    public List<String> getTaUserUuids() {
        return taUserUuids;
    }

    public int getShowOnlineFlag() {
        return showOnlineFlag;
    }

    public int getHadFollow() {
        return hadFollow;
    }

    public boolean isHadFollow() {
        return hadFollow == 1;
    }

    public void setHadFollow(int hadFollow) {
        this.hadFollow = hadFollow;
    }

    public boolean isHadReservation() {
        return hadReservation == 1;
    }

    public void setHadReservation(int hadReservation) {
        this.hadReservation = hadReservation;
    }
}

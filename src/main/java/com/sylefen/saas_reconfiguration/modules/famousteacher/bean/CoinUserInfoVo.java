package com.sylefen.saas_reconfiguration.modules.famousteacher.bean;

import java.io.Serializable;

/**
 * 打赏过积分的用户
 */
public class CoinUserInfoVo implements Serializable {
    /**
     * 用户id
     */
    private long userId;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 头像
     */
    private String avatarUrl;
    /**
     * 性别
     */
    private int gender;
    /**
     * 打赏的积分数
     */
    private int coinNums;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getCoinNums() {
        return coinNums;
    }

    public void setCoinNums(int coinNums) {
        this.coinNums = coinNums;
    }
}

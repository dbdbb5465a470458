package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已选好友：用户列表与用户id列表
 */
public class FriendListBean implements Serializable {
    /**
     * 已选好友
     */
    private List<UserInfo3rdVo> chosenList;
    /**
     * 已选好友的用户id
     */
    private List<Long> chosenUserIdList;

    public List<UserInfo3rdVo> getChosenList() {
        return chosenList;
    }

    public List<Long> getChosenUserIdList() {
        return chosenUserIdList;
    }

    public void setChosenList(List<UserInfo3rdVo> chosenList) {
        this.chosenList = chosenList;
    }

    public void setChosenUserIdList(List<Long> chosenUserIdList) {
        this.chosenUserIdList = chosenUserIdList;
    }
}

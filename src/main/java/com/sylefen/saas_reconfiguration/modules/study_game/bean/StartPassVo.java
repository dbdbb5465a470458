package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 开始闯关的结果: 本次的游戏实例和关卡实例编号, 以及这一关要完成的内容。
 */
public class StartPassVo implements Serializable {
    private String gameInstId;
    private String questInstId;
    private List<StartPassInfoVo> roundMinContentLs;

    public String getGameInstId() {
        return gameInstId;
    }

    public void setGameInstId(String gameInstId) {
        this.gameInstId = gameInstId;
    }

    public String getQuestInstId() {
        return questInstId;
    }

    public void setQuestInstId(String questInstId) {
        this.questInstId = questInstId;
    }

    public List<StartPassInfoVo> getRoundMinContentLs() {
        return roundMinContentLs;
    }

    public void setRoundMinContentLs(List<StartPassInfoVo> roundMinContentLs) {
        this.roundMinContentLs = roundMinContentLs;
    }
}

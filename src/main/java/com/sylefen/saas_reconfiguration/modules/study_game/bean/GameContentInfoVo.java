package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * 游戏关卡内容：填写表单的关卡所属的游戏、关卡和实例
 */
public class GameContentInfoVo implements Serializable {
    private String gameId;
    private String questId;
    private String gameInstId;
    private String questInstId;
    private String taskItemId;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getQuestId() {
        return questId;
    }

    public void setQuestId(String questId) {
        this.questId = questId;
    }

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

    public String getTaskItemId() {
        return taskItemId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }
}

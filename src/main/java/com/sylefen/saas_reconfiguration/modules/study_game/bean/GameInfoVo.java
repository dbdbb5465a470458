package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * 游戏信息
 */
public class GameInfoVo implements Serializable {
}

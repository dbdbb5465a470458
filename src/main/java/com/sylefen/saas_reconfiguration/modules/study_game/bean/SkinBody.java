package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 闯关地图皮肤配置(gameSkinConfig.json): 背景、大节点、小节点和各节点连线的位置。
 */
public class SkinBody implements Serializable {
    private NodeBackground background;
    private List<NodeBig> bigNodeList;
    private List<NodeSmall> smallNodeList;
    private List<NodeXyPath> nodesXyPathList;

    public NodeBackground getBackground() {
        return background;
    }

    public void setBackground(NodeBackground background) {
        this.background = background;
    }

    public List<NodeBig> getBigNodeList() {
        return bigNodeList;
    }

    public void setBigNodeList(List<NodeBig> bigNodeList) {
        this.bigNodeList = bigNodeList;
    }

    public List<NodeSmall> getSmallNodeList() {
        return smallNodeList;
    }

    public void setSmallNodeList(List<NodeSmall> smallNodeList) {
        this.smallNodeList = smallNodeList;
    }

    public List<NodeXyPath> getNodesXyPathList() {
        return nodesXyPathList;
    }

    public void setNodesXyPathList(List<NodeXyPath> nodesXyPathList) {
        this.nodesXyPathList = nodesXyPathList;
    }
}

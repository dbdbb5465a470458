/*
 * Names the object a submission targets, by primary key and a type code. The TYPE_ constants give
 * the five codes 1 to 5.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class AppsSubmitInfoObjVo implements Serializable {
    /**
     * 目标类型 1->工作 2->课程 3->任务 4->比赛 5->培训
     */
    public static final int TYPE_WORK = 1;
    public static final int TYPE_CLASS = 2;
    public static final int TYPE_TASK = 3;
    public static final int TYPE_GAME = 4;
    public static final int TYPE_TRAINING = 5;

    /**
     * 目标主键ID
     */
    private long objId;

    /**
     * 目标类型 1->工作 2->课程 3->任务 4->比赛 5->培训
     */
    private int type;

    public long getObjId() {
        return objId;
    }

    public int getType() {
        return type;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    /**
     * Accepts any int. An unset instance reads 0, which matches none of the five TYPE_ constants.
     */
    public void setType(int type) {
        this.type = type;
    }
}

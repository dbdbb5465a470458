package com.sylefen.saas_reconfiguration.modules.study.bean;

import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.MaterialColumnVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;
import java.io.Serializable;
import java.util.List;

/**
 * 首页的一个内容版块: 类型(1、2 专题, 3 栏目, 4 课程)、样式(1 宫格, 2 列表, 3 横排)、总条数和本次带回的内容。
 */
public class ContentPlateVo implements Serializable {
    private long plateId;
    private String name;
    private int type;
    private int style;
    private int itemCount;
    private List<NewTopicalVo> topicalLs;
    private List<MaterialColumnVo> materialColumnLs;
    private List<CourseItemBean> courseLs;

    public long getPlateId() {
        return plateId;
    }

    public void setPlateId(long plateId) {
        this.plateId = plateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public List<NewTopicalVo> getTopicalLs() {
        return topicalLs;
    }

    public void setTopicalLs(List<NewTopicalVo> topicalLs) {
        this.topicalLs = topicalLs;
    }

    public List<MaterialColumnVo> getMaterialColumnLs() {
        return materialColumnLs;
    }

    public void setMaterialColumnLs(List<MaterialColumnVo> materialColumnLs) {
        this.materialColumnLs = materialColumnLs;
    }

    public List<CourseItemBean> getCourseLs() {
        return courseLs;
    }

    public void setCourseLs(List<CourseItemBean> courseLs) {
        this.courseLs = courseLs;
    }
}

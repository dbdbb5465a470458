package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Courses picked in the course picker (to attach to a post or comment), handed between the picker
 * screens in an Intent.
 */
public class CoursePickUtilsVo implements Serializable {

    private List<CourseItemBean> checkedCourseList;

    public CoursePickUtilsVo(List<CourseItemBean> checkedCourseList) {
        this.checkedCourseList = checkedCourseList == null ? new ArrayList<CourseItemBean>() : new ArrayList<>(checkedCourseList);
    }

    public List<CourseItemBean> getCheckedCourseList() {
        return checkedCourseList;
    }

    public void setCheckedCourseList(List<CourseItemBean> checkedCourseList) {
        this.checkedCourseList = checkedCourseList;
    }
}

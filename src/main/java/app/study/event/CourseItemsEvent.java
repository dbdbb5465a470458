package app.study.event;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import java.util.List;

/**
 * 选好的课程列表：标识、课程、是否提交
 */
public class CourseItemsEvent {
    private final String uuid;
    private final List<CourseItemBean> courses;
    private final boolean submit;

    public CourseItemsEvent(String uuid, List<CourseItemBean> courses, boolean submit) {
        this.uuid = uuid;
        this.courses = courses;
        this.submit = submit;
    }

    public String getUuid() {
        return uuid;
    }

    public List<CourseItemBean> getCourses() {
        return courses;
    }

    public boolean isSubmit() {
        return submit;
    }
}

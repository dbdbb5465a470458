package app.core.main.ui.enterprise.newclass.fragment;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

/**
 * 班级数据：班级每个阶段的完成人数和完成率。
 * 参数：classId 班级 id（字符串）。
 */
public class ClassFragment extends StageStatisticsFragment {

    @Override
    public void requestStages(String classId, PagedJsonCallback callback) {
        ApiRequests.queryClassWork(classId, callback);
    }
}

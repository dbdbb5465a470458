package app.core.main.ui.enterprise.newclass.fragment;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

/**
 * 个人数据：当前用户在班级每个阶段的完成项数和完成率。
 * 参数：classId 班级 id（字符串）。
 */
public class PersonalFragment extends StageStatisticsFragment {

    @Override
    public void requestStages(String classId, PagedJsonCallback callback) {
        ApiRequests.queryClassOrg(classId, callback);
    }
}

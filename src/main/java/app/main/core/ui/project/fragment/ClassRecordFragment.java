package app.main.core.ui.project.fragment;

/**
 * 班级记录：一个活动里已经完成的资源，点开查看。
 * 参数：classId，eventObjId，eventType，canFinishItem，isStudent。ClassTaskListActivity 切换标签时
 * 再次调用 initListeners 来重新加载。
 */
public class ClassRecordFragment extends ClassTaskFragment {

    /** stateType sent with the event resource list: 2 done. */
    public static final int STATE_TYPE = 2;

    @Override
    protected int getStateType() {
        return STATE_TYPE;
    }
}

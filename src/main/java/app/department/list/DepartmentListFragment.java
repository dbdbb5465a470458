/*
 * Shows a paged, pull-to-refresh list of departments from ApiRequests.fetchDeptList, filtered by
 * values taken from the fragment arguments. initView reads those values and wires the adapter and
 * refresh callbacks, and loadData starts the first request. Every request shares the pageNo
 * counter and the departments list. The callback replaces the rows on page 1 and appends them
 * otherwise, and both result paths end in finishLoading.
 */
package app.department.list;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.DeptInfoVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.training.adapter.DeptPlanListAdapter;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 部门列表
 */
public class DepartmentListFragment extends BaseFragment {
    /**
     * These three default to 0, are overwritten in initView only when arguments exist, and are
     * sent unchanged with every page request.
     */
    public long internalId = 0L;
    public long deptId = 0L; // 部门ID
    public int state = 0; // 状态

    public int pageNo = 1;
    public int pageSize = 20;

    /**
     * The same list object handed to the adapter; it is cleared and filled in place, never
     * reassigned.
     */
    public List<DeptInfoVo> departments = new ArrayList<>();
    public DeptPlanListAdapter adapter;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.sub_department_list_fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            internalId = getArguments().getLong("internalId", 0);
            deptId = getArguments().getLong("deptId", 0);
            state = getArguments().getInt("state", 0);
        }

        adapter = new DeptPlanListAdapter(context, internalId, departments);
        listView.setEmptyView(3);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener(){
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the callback clear the old rows before adding new
                // ones.
                pageNo = 1;
                showLoading();
                fetchDepartments();
            }

            @Override
            public void onLoadMore() {
                // pageNo advances before the request, and onError steps it back if the request
                // fails.
                pageNo++;
                fetchDepartments();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        fetchDepartments();
    }

    public final void fetchDepartments() {
        ApiRequests.fetchDeptList(pageNo, pageSize, internalId, deptId, state, "", new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int page, String message) {
                // Tests the pageNo field, not the page argument, to choose between replacing and
                // appending.
                if (pageNo == 1) {
                    departments.clear();
                }

                List<DeptInfoVo> infoList = JsonUtils.parseArray(json, DeptInfoVo[].class);
                // A full page keeps load-more on: with pageSize 20, 20 rows allow another page and
                // 13 rows end paging.
                listView.setLoadMoreAble(infoList.size() >= pageSize);
                departments.addAll(infoList);
                adapter.notifyDataSetChanged();

                finishLoading();
            }

            @Override
            public void onError(int code, String message) {
                // Undoes the load-more increment so a retry asks for the same page. A failed page
                // 3 returns pageNo to 2, and the next load-more requests 3 again; page 1 is never
                // decremented.
                if (pageNo > 1) {
                    pageNo--;
                }

                finishLoading();
                showToast(message);
            }
        });
    }

    /*
     * 停止全部刷新动画
     */
    public final void finishLoading() {
        // Stops the loading dialog, the refresh indicator and the load-more indicator together,
        // whichever one started the request.
        dismissLoading();
        listView.finishRefresh(); // RefreshListView
        listView.finishLoadMore(); // RefreshListView
        listView.fitEmptyViewToScreen(); // RefreshListView
    }
}

/*
 * Lists a teacher's topical series with pull-to-refresh and paging. initView reads the teacher
 * from the "teacher" argument, wires the list and adapter, and starts the first load. A refresh
 * resets to page 1, while load-more requests the current pageNo. Each response replaces or extends
 * topicalList, which backs the adapter, updates the host activity's tab count, and ends in
 * stopRefreshing.
 */
package teacher.series;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.study.adapter.SeriesTopicalAdapter;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherSeriesFragment extends BaseFragment {

    private TeacherVo teacher;

    private RefreshListView refreshListView;
    private SeriesTopicalAdapter adapter;


    private List<NewTopicalVo> topicalList = new ArrayList<>();

    /**
     * The next page to request. It starts at 1 and advances only after a full page arrives.
     */
    private int pageNo = 1;
    private final int pageSize = 20;



    /**
     * 加载列表
     */
    private void loadTopicalList() {
        // Without a teacher argument there is nothing to request. The refresh indicators are still
        // stopped so the list doesn't stay in a loading state.
        if (teacher == null) {
            showToast(getString(R.string.teacher_series_fragment_001));
            stopRefreshing();
            return;
        }

        ApiRequests.listTeacherPage(teacher.getId()+"", pageNo, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String data, int count, String message) {
                // Casts the host to TeacherDetailInfoActivity; count is the total reported in the
                // response and is used for the tab count.
                TeacherDetailInfoActivity ac = (TeacherDetailInfoActivity) getActivity();
                if (ac != null) {
                    ac.setColumnTabCount(count);
                }
                List<NewTopicalVo> list = JsonUtils.parseList(data, NewTopicalVo[].class);
                // Page 1 replaces the list contents, so a refresh doesn't append duplicates.
                if (pageNo == 1) {
                    topicalList.clear();
                }
                // A full page of 20 or more enables load-more and moves pageNo to the next page. A
                // page of 7 results disables load-more and leaves pageNo unchanged.
                if (list.size() >= pageSize) {
                    refreshListView.setLoadMoreAble(true);
                    pageNo++;
                }else {
                    refreshListView.setLoadMoreAble(false);
                }
                topicalList.addAll(list);
                adapter.notifyDataSetChanged();

                stopRefreshing();
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);

                stopRefreshing();
            }
        });
    }


    /**
     * Ends both the refresh and load-more states, since either one may have triggered the load.
     */
    private void stopRefreshing() {
        dismissLoading();
        refreshListView.finishRefresh();
        refreshListView.finishLoadMore();
        refreshListView.fitEmptyViewToScreen();
    }


    @Override
    public int getLayoutId() {
        return R.layout.frg_teacher_series_standard;
    }


    @Override
    public void initView() {
        teacher = (TeacherVo) getArguments().getSerializable("teacher");


        refreshListView = (RefreshListView) findView(R.id.mListView);
        adapter = new SeriesTopicalAdapter(getContext(), topicalList);
        refreshListView.setAdapter(adapter);
        refreshListView.setEmptyView(3);
        refreshListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadTopicalList();
            }
            @Override
            public void onLoadMore() {
                loadTopicalList();
            }
        });


        loadTopicalList();
    }


    /**
     * Left empty because the first load already runs from initView.
     */
    @Override
    public void onLazyLoad() {

    }


    @Override
    public void initListeners() {
        super.initListeners();
        ViewUtils.setupListView(refreshListView);
    }
}

package app.main.core.ui.project.fragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassConvertRecordVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.project.event.ClassGroupEvent;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小组礼品兑换记录（分页 20）。兑换成功后（ClassGroupEvent）重新加载。
 * 参数：classId，groupId。
 */
public class GroupGiftRecordFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public long classId;
    public long groupId;
    public int page = 1;
    public final int pageSize = 20;
    public List<ClassConvertRecordVo> records = new ArrayList<>();
    public RecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.group_gift_record_fragment;
    }

    @Override
    public void initView() {
        registerEventBus();
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0L);
            groupId = getArguments().getLong("groupId", 0L);
        }
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadRecords();
            }

            @Override
            public void onLoadMore() {
                loadRecords();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        page = 1;
        loadRecords();
    }

    public final void loadRecords() {
        addTask(ApiRequests.fetchGroupPage(classId, groupId, page, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                List<ClassConvertRecordVo> list = JsonUtils.parseArray(json, ClassConvertRecordVo[].class);
                if (page == 1) {
                    records.clear();
                }
                if (list.size() >= pageSize) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                records.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoading();
            }

            @Override
            public void onError(int code, String message) {
                finishLoading();
                showToast(message);
            }
        }));
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassGroupEvent event) {
        if (event.getGroupInfo() != null && event.getGroupInfo().getGroupId() == groupId && rootView != null) {
            page = 1;
            loadRecords();
        }
    }

    public class RecordAdapter extends ViewHolderListAdapter<ClassConvertRecordVo> {

        public RecordAdapter() {
            super(GroupGiftRecordFragment.this.context, records, R.layout.group_gift_record_item);
        }

        @Override
        public void bindView(ViewHolder holder, ClassConvertRecordVo item, int position) {
            holder.setText2(R.id.mTvName, item.getMaterialName());
            holder.setText2(R.id.mTvNumber, "x" + item.getConvertNum());
            holder.setText2(R.id.mTvMoney, item.getCoinNumStr());
            holder.setText2(R.id.mTvUser, item.getUserName());
            holder.setText2(R.id.mTvTime, DateUtils.formatDateTime(item.getCreateTime()));
        }
    }
}

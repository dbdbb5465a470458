package app.main.core.ui.project.fragment;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassConvertRecordVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.home.page.PagedListFragment;
import app.list.refresh.ViewHolder;
import app.project.event.ClassGroupEvent;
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
public class GroupGiftRecordFragment extends PagedListFragment<ClassConvertRecordVo, GroupGiftRecordFragment.RecordAdapter> {

    public long classId;
    public long groupId;
    public List<ClassConvertRecordVo> records = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.group_gift_record_fragment;
    }

    @Override
    public List<ClassConvertRecordVo> getRows() {
        return records;
    }

    @Override
    public RecordAdapter createAdapter() {
        return new RecordAdapter();
    }

    @Override
    public boolean fitsEmptyViewToScreen() {
        return true;
    }

    @Override
    public void initView() {
        registerEventBus();
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0L);
            groupId = getArguments().getLong("groupId", 0L);
        }
        super.initView();
    }

    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        addTask(ApiRequests.fetchGroupPage(classId, groupId, page, pageSize, callback));
    }

    @Override
    public List<ClassConvertRecordVo> parseRows(String json) {
        return JsonUtils.parseArray(json, ClassConvertRecordVo[].class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassGroupEvent event) {
        if (event.getGroupInfo() != null && event.getGroupInfo().getGroupId() == groupId && rootView != null) {
            page = 1;
            loadList();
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

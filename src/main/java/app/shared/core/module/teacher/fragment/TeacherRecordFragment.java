package app.shared.core.module.teacher.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeachingRecordVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师详情的“授课记录”页：最早的一次授课和授课记录列表（分页 20）。参数：teacher（TeacherVo）。
 */
public class TeacherRecordFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public TextView earliestText;
    public TeacherVo teacher;
    public int page = 1;
    public final int pageSize = 20;
    public List<TeachingRecordVo> records = new ArrayList<>();
    public RecordAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.circle_subject_list_fragment;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        teacher = (TeacherVo) getArguments().getSerializable("teacher");
        View headerView = View.inflate(context, R.layout.teacher_record_header, null);
        earliestText = headerView.findViewById(R.id.mTvEarliestRecord);
        earliestText.setVisibility(View.GONE);
        listView.addHeaderView(headerView, null, false);
        adapter = new RecordAdapter(context, records);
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
        if (teacher == null) {
            return;
        }
        loadEarliest();
        loadRecords();
    }

    public final void loadEarliest() {
        ApiRequests.getTeacherInfo(teacher.getId(), new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                TeachingRecordVo record = JsonUtils.parseObject(json, TeachingRecordVo.class);
                if (record != null && record.getTeachDate() > 0) {
                    earliestText.setText(getString(R.string.teacher_record_fragment_001,
                            DateUtils.formatDate(context, record.getTeachDate()), TextUtils.isEmpty(record.getTitle()) ? "" : record.getTitle()));
                    earliestText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errorCode, String errorString) {
                earliestText.setVisibility(View.GONE);
            }
        });
    }

    public final void loadRecords() {
        ApiRequests.listTeacherCourses(teacher.getId(), page, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                List<TeachingRecordVo> list = JsonUtils.parseList(json, TeachingRecordVo[].class);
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
            public void onError(int errorCode, String errorString) {
                finishLoading();
                showToast(errorString);
            }
        });
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    public class RecordAdapter extends ViewHolderListAdapter<TeachingRecordVo> {

        public RecordAdapter(Context context, List<TeachingRecordVo> list) {
            super(context, list, R.layout.teacher_record_item);
        }

        @Override
        public void bindView(ViewHolder holder, TeachingRecordVo item, int position) {
            holder.setText2(R.id.mTvTitle, item.getTitle());
            holder.setText2(R.id.mTvTime, DateUtils.formatDate(context, item.getTeachDate()));
            holder.setText2(R.id.mTvAddress, item.getAddress());
            holder.setVisible(R.id.mTvAddress, !TextUtils.isEmpty(item.getAddress()));
        }
    }
}

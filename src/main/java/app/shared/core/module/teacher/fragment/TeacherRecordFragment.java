package app.shared.core.module.teacher.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeachingRecordVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.home.page.PagedListFragment;
import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师详情的“授课记录”页：最早的一次授课和授课记录列表（分页 20）。参数：teacher（TeacherVo）。
 */
public class TeacherRecordFragment extends PagedListFragment<TeachingRecordVo, TeacherRecordFragment.RecordAdapter> {

    public TextView earliestText;
    public TeacherVo teacher;
    public List<TeachingRecordVo> records = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.circle_subject_list_fragment;
    }

    @Override
    public List<TeachingRecordVo> getRows() {
        return records;
    }

    @Override
    public RecordAdapter createAdapter() {
        return new RecordAdapter(context, records);
    }

    @Override
    public boolean fitsEmptyViewToScreen() {
        return true;
    }

    /** Loads from initListeners, which TeacherDetailInfoActivity calls again to reload. */
    @Override
    public boolean loadsWhenShown() {
        return false;
    }

    @Override
    public void initView() {
        teacher = (TeacherVo) getArguments().getSerializable("teacher");
        View headerView = View.inflate(context, R.layout.teacher_record_header, null);
        earliestText = headerView.findViewById(R.id.mTvEarliestRecord);
        earliestText.setVisibility(View.GONE);
        listView.addHeaderView(headerView, null, false);
        super.initView();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (teacher == null) {
            return;
        }
        loadEarliest();
        page = 1;
        loadList();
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

    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        ApiRequests.getTeachingRecordList(teacher.getId(), page, pageSize, callback);
    }

    @Override
    public List<TeachingRecordVo> parseRows(String json) {
        return JsonUtils.parseList(json, TeachingRecordVo[].class);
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

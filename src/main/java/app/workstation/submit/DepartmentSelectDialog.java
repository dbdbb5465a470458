package app.workstation.submit;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldDeptVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.ui.dialog2.BaseDialog;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one department of the organisation, searched by name. A tap hands the department to the
 * listener and closes the dialog.
 */
public class DepartmentSelectDialog extends BaseDialog<DepartmentSelectDialog> {
    private static final int PAGE_SIZE = 50;

    private final String title;
    private final OnDepartmentSelectedListener listener;
    private final List<AppsFieldDeptVo> depts = new ArrayList<>();
    private DeptAdapter adapter;
    private TextView emptyView;
    private String keyword = "";

    public DepartmentSelectDialog(Context context, String title, OnDepartmentSelectedListener listener) {
        super(context);
        this.title = title;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workstation_department_select_dialog);
        ViewUtils.applyWindowStyle(this, getWindow());

        TextView titleView = findTypedView(R.id.mTvTitle);
        EditText searchEdit = findTypedView(R.id.mEdtSearch);
        ListView listView = findTypedView(R.id.mListView);
        emptyView = findTypedView(R.id.mTvNotData);
        TextView cancelView = findTypedView(R.id.mTvCancel);

        titleView.setText(title);
        adapter = new DeptAdapter(context, depts);
        listView.setAdapter(adapter);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString().trim();
                loadDepts();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        loadDepts();
    }

    private void loadDepts() {
        final String requested = keyword;
        ApiRequests.searchDepartmentPage(keyword, 1, PAGE_SIZE, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int total, String msg) {
                // A reply for an older search text is dropped.
                if (!requested.equals(keyword)) {
                    return;
                }
                List<AppsFieldDeptVo> list = JsonUtils.parseList(result, AppsFieldDeptVo[].class);
                depts.clear();
                if (list != null) {
                    depts.addAll(list);
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(depts.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private class DeptAdapter extends ViewHolderListAdapter<AppsFieldDeptVo> {
        DeptAdapter(Context context, List<AppsFieldDeptVo> items) {
            super(context, items, R.layout.workstation_department_item);
        }

        @Override
        public void bindView(ViewHolder holder, final AppsFieldDeptVo item, int position) {
            TextView nameView = holder.findView(R.id.mTvName);
            nameView.setText(item.getName());
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDepartmentSelected(item);
                    }
                    dismiss();
                }
            });
        }
    }

    public interface OnDepartmentSelectedListener {
        void onDepartmentSelected(AppsFieldDeptVo dept);
    }
}

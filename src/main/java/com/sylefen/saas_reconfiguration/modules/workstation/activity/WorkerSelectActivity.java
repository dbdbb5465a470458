package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员：搜索组织内的人员并勾选，最多 limit 人；“已选择”打开已选人员列表可移除，确定后以
 * "result" 返回所选人员。
 */
public class WorkerSelectActivity extends SaasBaseActivity {
    private static final int PAGE_SIZE = 20;
    private static final int REQUEST_SELECTED_LIST = 100;

    @BindView(id = R.id.mHeader)
    private TitleBar2 header;
    @BindView(id = R.id.mEdtSearch)
    private EditText searchEdit;
    @BindView(id = R.id.mXListView)
    private RefreshListView listView;
    @BindView(id = R.id.mTvSelected)
    private TextView selectedView;
    @BindView(id = R.id.mTvSubmit)
    private TextView submitView;

    private int limit;
    private String keyword = "";
    private int page = 1;
    private ArrayList<UserInfoVo> selected;
    private final List<UserInfoVo> users = new ArrayList<>();
    private UserAdapter adapter;

    public static Intent createIntent(Context context, String title, int limit, List<UserInfoVo> selected) {
        Intent intent = new Intent(context, WorkerSelectActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("limit", limit);
        intent.putExtra("selected", selected == null ? new ArrayList<UserInfoVo>() : new ArrayList<>(selected));
        return intent;
    }

    public static Intent newIntent(Context context, String title, int limit, List<UserInfoVo> selected) {
        return createIntent(context, title, limit, selected);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.worker_select_activity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        super.initData();
        limit = getIntent().getIntExtra("limit", 1);
        List<UserInfoVo> list = (List<UserInfoVo>) getIntent().getSerializableExtra("selected");
        selected = list == null ? new ArrayList<UserInfoVo>() : new ArrayList<>(list);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        String title = getIntent().getStringExtra("title");
        header.initTitle(title == null ? getString(R.string.ws_worker_select_title) : title, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new UserAdapter(context, users);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadUsers();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadUsers();
            }
        });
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
                page = 1;
                loadUsers();
            }
        });
        selectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkerSelectUserListActivity.startForResult(WorkerSelectActivity.this, selected, REQUEST_SELECTED_LIST);
            }
        });
        submitView.setBackgroundColor(ThemeUtils.getThemeColor());
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("result", (Serializable) selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        refreshSelected();
        showLoading();
        loadUsers();
    }

    private void loadUsers() {
        final String requested = keyword;
        ApiRequests.searchList(keyword, page, PAGE_SIZE, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int total, String msg) {
                // A reply for an older keyword is dropped; the newer search is on its way.
                if (!requested.equals(keyword)) {
                    return;
                }
                List<UserInfoVo> list = JsonUtils.parseList(result, UserInfoVo[].class);
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (page == 1) {
                    users.clear();
                }
                listView.setLoadMoreAble(list.size() >= PAGE_SIZE);
                users.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    private void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    private int indexOfSelected(UserInfoVo user) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getId() == user.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A tap adds or removes the user. With a limit of one the new user replaces the old one; with
     * a larger limit a full list takes no more. Locked users cannot be removed.
     */
    private void toggle(UserInfoVo user) {
        int index = indexOfSelected(user);
        if (index >= 0) {
            if (!selected.get(index).isLocked()) {
                selected.remove(index);
            }
        } else if (limit == 1) {
            selected.clear();
            selected.add(user);
        } else if (limit > 0 && selected.size() >= limit) {
            showToast(getString(R.string.ws_worker_select_limit, limit));
        } else {
            selected.add(user);
        }
        adapter.notifyDataSetChanged();
        refreshSelected();
    }

    private void refreshSelected() {
        selectedView.setText(getString(R.string.ws_worker_select_selected, selected.size()));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECTED_LIST && resultCode == RESULT_OK && data != null) {
            List<UserInfoVo> list = (List<UserInfoVo>) data.getSerializableExtra("userInfoVoList");
            selected.clear();
            if (list != null) {
                selected.addAll(list);
            }
            adapter.notifyDataSetChanged();
            refreshSelected();
        }
    }

    private class UserAdapter extends ViewHolderListAdapter<UserInfoVo> {
        UserAdapter(Context context, List<UserInfoVo> items) {
            super(context, items, R.layout.worker_select_item);
        }

        @Override
        public void bindView(ViewHolder holder, final UserInfoVo item, int position) {
            ImageView avatarView = holder.findView(R.id.mIvAvatar);
            TextView nameView = holder.findView(R.id.mTvName);
            TextView deptView = holder.findView(R.id.mTvDesc);
            ImageView checkView = holder.findView(R.id.mIvCheck);
            ImageLoader.loadAvatar(avatarView, item.getAvatar(), item.getSex());
            nameView.setText(item.getRealName());
            deptView.setText(item.getDeptName());
            checkView.setSelected(indexOfSelected(item) >= 0);
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(item);
                }
            });
        }
    }
}

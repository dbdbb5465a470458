package app.main.core.module.course.ui;

import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSignUserVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到统计详情里的一页：某个签到状态（0 全部，1 已签到，2 迟到，3 未签到）的学员列表。
 * 参数：classId，signId，signState。
 */
public class SignStateFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public long classId;
    public long signId;
    public int signState;
    public int page = 1;
    public final int pageSize = 20;
    public List<ClassSignUserVo> users = new ArrayList<>();
    public UserAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.sign_state_fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0L);
            signId = getArguments().getLong("signId", 0L);
            signState = getArguments().getInt("signState", 0);
        }
        adapter = new UserAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadUsers();
            }

            @Override
            public void onLoadMore() {
                loadUsers();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        page = 1;
        loadUsers();
    }

    public final void loadUsers() {
        addTask(ApiRequests.getSignRecordPage(classId, signId, signState, page, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                List<ClassSignUserVo> list = JsonUtils.parseArray(json, ClassSignUserVo[].class);
                if (page == 1) {
                    users.clear();
                }
                if (list.size() >= pageSize) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                users.addAll(list);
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

    public class UserAdapter extends ViewHolderListAdapter<ClassSignUserVo> {

        public UserAdapter() {
            super(SignStateFragment.this.context, users, R.layout.sign_state_user_item);
        }

        @Override
        public void bindView(ViewHolder holder, ClassSignUserVo item, int position) {
            ImageLoader.loadAvatar((ImageView) holder.findView(R.id.mIvAvatar), item.getAvatarUrl(), item.getGender());
            holder.setText2(R.id.mTvName, item.getRealName());
            holder.setText2(R.id.mTvDept, item.getDeptName());
            // Users who have not signed in have no sign time to show.
            if (item.getSignTime() > 0) {
                holder.setText2(R.id.mTvTime, DateUtils.formatDateTime(item.getSignTime()));
                holder.findView(R.id.mTvTime).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.mTvTime).setVisibility(View.GONE);
            }
        }
    }
}

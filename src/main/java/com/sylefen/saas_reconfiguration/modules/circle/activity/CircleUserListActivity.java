/*
 * Shows a paged list of users, either passed in at launch or fetched from the server by group id.
 * start passes a groupId, so the list is loaded through loadUsers. startWithUsers passes a
 * serialized list and no groupId, so load-more is turned off and refresh only closes the spinner.
 * loadUsers replaces the list on page 1 and appends on later pages, and both of its outcomes end
 * in stopRefreshing. Each row shows an avatar and nickname and opens PersonInfoActivity for that
 * user when tapped.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子用户列表页
 */
public class CircleUserListActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mViewDivider)
    public View divider;

    public String title = "";
    /**
     * Replaced in initData; it becomes null when the screen was started through startWithUsers,
     * because that path puts no "groupId" extra.
     */
    public String groupId = "";
    public int page = 1;
    public int pageSize = 20;
    /**
     * initData replaces this with the launch list or a new empty list, and the adapter built in
     * initListeners holds whichever list is stored here at that point.
     */
    public List<UserInfo3rdVo> userList = new ArrayList<>();
    public UserAdapter adapter;

    /**
     * 启动页面
     */
    public static void start(Context context, String title, String groupId) {
        Intent intent = new Intent(context, CircleUserListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    /**
     * 启动页面
     */
    public static void startWithUsers(Context context, String title, List<UserInfo3rdVo> userList) {
        Intent intent = new Intent(context, CircleUserListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // The cast throws ClassCastException if the list implementation is not Serializable, so
        // callers must pass a serializable list such as an ArrayList.
        bundle.putSerializable("userList", (Serializable) userList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();

        // 头部
        header.setup(title, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // 列表
        adapter = new UserAdapter(context, userList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 reloads from the start and clears the list when the response arrives.
                // A list that was passed in at launch has no group to reload from and is kept.
                if (groupId == null) {
                    stopRefreshing();
                    return;
                }
                page = 1;
                showLoading();
                loadUsers();
            }

            @Override
            public void onLoadMore() {
                // Advances before the request, and loadUsers' onError undoes this on failure.
                page++;
                loadUsers();
            }
        });
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                ViewUtils.setViewVisible(divider, firstVisibleItem > 0);
            }
        });

        // 未传入用户列表时从服务端加载
        if (ViewUtils.isEmpty(userList)) {
            showLoading();
            loadUsers();
        } else {
            // A passed-in list is shown as it is, with no further pages.
            listView.setLoadMoreAble(false);
        }
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.circle_user_list_activity);
    }

    /**
     * 加载用户
     */
    public final void loadUsers() {
        // The argument order here is page, pageSize, groupId, which differs from the other
        // ApiRequests calls.
        ApiRequests.fetchGroupPage(page, pageSize, groupId, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                // A failed later page rolls back, for example from 3 to 2, so the next load-more
                // asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                stopRefreshing();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int resultSize, String extra) {
                if (page == 1) {
                    userList.clear();
                }
                // 更新
                List<UserInfo3rdVo> items = JsonUtils.parseArray(result, UserInfo3rdVo[].class);
                // Load-more stays on only after a full page: 20 items keep it on, and 12 turn it
                // off.
                listView.setLoadMoreAble(items.size() >= pageSize);
                userList.addAll(items);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }

    /**
     * 停止刷新
     */
    public final void stopRefreshing() {
        // Used after both success and error, so indicators close whichever request type was
        // running.
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void initData() {
        super.initData();
        title = getIntent().getStringExtra("title");
        groupId = getIntent().getStringExtra("groupId");
        // getSerializableExtra returns null when no list was passed, which the next check replaces
        // with an empty list.
        userList = (List<UserInfo3rdVo>) getIntent().getSerializableExtra("userList");
        if (userList == null) {
            userList = new ArrayList<>();
        }
    }

    //圈子用户适配器
    public class UserAdapter extends ViewHolderListAdapter<UserInfo3rdVo> {

        public UserAdapter(Context context, List<UserInfo3rdVo> userList) {
            // Every row uses the circle_user_list_item layout.
            super(context, userList, R.layout.circle_user_list_item);
        }

        @Override
        public void bindView(ViewHolder holder, final UserInfo3rdVo item, int position) {
            ImageView ivHead = (ImageView) holder.findView(R.id.mIvUserHead);
            TextView tvName = (TextView) holder.findView(R.id.mTvUserName);
            ImageLoader.loadAvatar(ivHead, item.getAvasterURL(), item.getSex());
            tvName.setText(item.getNickName());
            // 查看用户资料
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    // Concatenating with an empty string stores the id extra as a String.
                    intent.putExtra("userId", "" + item.getUserId());
                    intent.putExtra("name", item.getNickName());
                    context.startActivity(intent);
                }
            });
        }
    }

}

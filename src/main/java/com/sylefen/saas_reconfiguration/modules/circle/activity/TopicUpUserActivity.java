package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.AwesomeUserVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.base.BaseActivity2;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 给话题点赞的用户列表（分页 20），点用户看个人资料。参数：topicId（话题的 subjectId）、type（1001：圈子话题）。
 */
public class TopicUpUserActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public String topicId;
    public int page = 1;
    public final int pageSize = 20;
    public List<AwesomeUserVo> users = new ArrayList<>();
    public UserAdapter adapter;

    @Override
    public void initLayout() {
        inflateContent(R.layout.topic_up_user_activity);
    }

    @Override
    public void initData() {
        super.initData();
        topicId = getIntent().getStringExtra("topicId");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(R.string.topic_up_user_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new UserAdapter(context, users);
        listView.setAdapter(adapter);
        listView.setEmptyView(7);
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
        showLoading();
        loadUsers();
    }

    public final void loadUsers() {
        ApiRequests.getSubjectPage(topicId, page, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int size, String message) {
                List<AwesomeUserVo> list = JsonUtils.parseList(json, AwesomeUserVo[].class);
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

    public class UserAdapter extends ViewHolderListAdapter<AwesomeUserVo> {

        public UserAdapter(Context context, List<AwesomeUserVo> list) {
            super(context, list, R.layout.circle_user_list_item);
        }

        @Override
        public void bindView(ViewHolder holder, final AwesomeUserVo item, int position) {
            ImageView headView = holder.findView(R.id.mIvUserHead);
            TextView nameView = holder.findView(R.id.mTvUserName);
            ImageLoader.loadAvatar(headView, item.getAvatarUrl(), item.getGender());
            nameView.setText(item.getNickName());
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonInfoActivity.startWithUserId(context, String.valueOf(item.getUserId()));
                }
            });
        }
    }
}

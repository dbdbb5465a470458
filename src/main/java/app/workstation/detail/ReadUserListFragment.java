/*
 * Shows a paged list of users for one submission, with an anonymous mode that masks each user's
 * avatar and name. initView reads the submission id, the type and the anonymous flag from the
 * arguments, then wires pull-to-refresh and load-more to fetchUsers. loadData starts the first
 * request. Every response or error goes through stopLoading, and the shared page counter decides
 * whether a result replaces or extends the users list that the adapter displays.
 */
package app.workstation.detail;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.anonymous.AnonymousAvatarPool;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ReadUserInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已读用户列表片段
 */
public class ReadUserListFragment extends BaseFragment {
    /**
     * Passed unchanged as the fourth argument of each list request, and stays 0 when no arguments
     * are set.
     */
    public int type = 0;
    public long submitId;
    public int page = 1;
    public int pageSize = 20;
    public List<ReadUserInfoVo> users = new ArrayList<>();
    @BindView(id = R.id.mXListView)
    public RefreshListView listView;
    public ReadUserAdapter adapter;
    public boolean anonymous = false;
    
    @Override
    public void initView() {
        if (getArguments() != null) {
            submitId = getArguments().getLong("submitId", 0L);
            type = getArguments().getInt("type", 0);
            anonymous = getArguments().getBoolean("isAnonymous", false);
        }
        adapter = new ReadUserAdapter(context, users);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                // A refresh always restarts at page 1, so the response clears the old rows instead
                // of appending to them.
                page = 1;
                fetchUsers();
            }
            
            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent, and onError lowers it again if
                // the request fails.
                page++;
                fetchUsers();
            }
        });
    }
    
    @Override
    public void loadData() {
        showLoading();
        fetchUsers();
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.read_user_list_fragment;
    }
    
    /** 获取已读用户列表 */
    public final void fetchUsers() {
        ApiRequests.fetchSubmitPage2(page, pageSize, submitId, type, new PagedJsonCallback() {
            @Override
            public void onListResult(String listString, int total, String message) {
                List<ReadUserInfoVo> pe = JsonUtils.parseList(listString, ReadUserInfoVo[].class);
                // 判断是否为第一页，是删除以前的记录
                if (page == 1) {
                    users.clear();
                }
                // Load-more stays enabled only after a full page: with pageSize 20, a page of 20
                // rows allows another request, while a page of 19 ends paging.
                listView.setLoadMoreAble(pe.size() >= pageSize);
                users.addAll(pe);
                stopLoading();
            }
            
            @Override
            public void onError(int errcode, String message) {
                // Rolling back keeps the counter on the last page that loaded, so after page 3
                // fails the next load-more asks for page 3 again; page 1 is never lowered.
                if (page > 1) {
                    // 如果加载失败，返回上一页
                    page--;
                }
                stopLoading();
                showToast(message);
            }
        });
    }
    
    /**
     * Ends both the refresh and load-more indicators whichever gesture started the request,
     * because success and error both end here.
     */
    public final void stopLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }
    
    /** 加载适配器 */
    public class ReadUserAdapter extends ViewHolderListAdapter<ReadUserInfoVo> {
        public ReadUserAdapter(Context ct, List<ReadUserInfoVo> list) {
            super(ct, list, R.layout.workstation_read_user_item2);
        }
        
        @Override
        public void bindView(ViewHolder holder, ReadUserInfoVo user, int position) {
            ImageView headPortrait = (ImageView) holder.findView(R.id.mIvUserHeadPortrait);
            TextView name = (TextView) holder.findView(R.id.mTvUserName);
            // In anonymous mode the avatar comes from AnonymousAvatarPool by the user's id as a
            // string, and the name is masked; otherwise the real avatar is loaded with the user's
            // sex, and the real name is shown.
            if (ReadUserListFragment.this.anonymous) {
                headPortrait.setImageResource(AnonymousAvatarPool.getProfile(context, "" + user.getId()).getAvatarResId());
                name.setText("***");
            } else {
                ImageLoader.load(headPortrait, user.getAvatar(), user.getSex());
                name.setText(user.getRealName());
            }
        }
    }
}

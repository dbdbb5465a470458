/*
 * Lists the users tied to one submission, fetched 20 per page through ApiRequests.fetchSubmitPage
 * with a type taken from the fragment arguments. Loading starts inside initView; onFirstLoad is
 * left empty. When page 1 reports a positive total, that count is written into a tab badge on the
 * host activity, and type decides which tab and text are used. Refresh reloads page 1 and replaces
 * the users list, load-more appends, and every callback ends in finishRefresh.
 */
package app.workstation.detail;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.CopyUserListActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ReadUserInfoVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.anonymous.AnonymousAvatarPool;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ReadUserFragment extends BaseFragment {
    @BindView(id = R.id.mXListView)
    private RefreshListView listView;

    private ReadUserAdapter adapter;
    private long submitId;
    private int type = 0;
    private boolean isAnonymous = false;

    private int pageIndex = 1;
    private int pageSize = 20;
    private List<ReadUserInfoVo> users = new ArrayList<>();

    @Override
    public void initView() {
        // Missing arguments leave submitId 0, type 0 and anonymous mode off; type also decides
        // which badge the result writes.
        if (getArguments() != null) {
            this.submitId = getArguments().getLong("submitId", 0);
            this.type = getArguments().getInt("type", 0);
            this.isAnonymous = getArguments().getBoolean("isAnonymous", false);
        }

        adapter = new ReadUserAdapter(context, users);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                showLoading();
                fetchReadUsers();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                fetchReadUsers();
            }
        });

        // The first page is requested as soon as the views are bound, which is why onFirstLoad
        // below does nothing.
        showLoading();
        fetchReadUsers();
    }

    private void fetchReadUsers() {
        ApiRequests.fetchSubmitPage(pageIndex, pageSize, submitId, type, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                // A failed load-more rolls pageIndex back so the same page is requested next time;
                // page 1 stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }

                finishRefresh();
                showToast(errMsg);
            }

            @Override
            public void onListResult(String body, int totalCount, String msg) {
                List<ReadUserInfoVo> tempList = JsonUtils.fromJson(body, ReadUserInfoVo[].class);

                if (pageIndex == 1) {
                    users.clear();
                }

                // A full page keeps load-more on; a shorter page is taken as the last and turns it
                // off.
                listView.setLoadMoreAble(tempList.size() >= pageSize ? true : false);
                users.addAll(tempList);
                // getActivity can return null when the fragment is not attached, and in that case
                // the badge is skipped.
                FragmentActivity activity = getActivity();
                // The badge is written only from page 1 with a positive total, so a total of 0
                // leaves any earlier badge text as it was. The host must be a
                // CopyUserListActivity, because it is cast without a check.
                if (pageIndex == 1 && totalCount > 0 && activity != null) {
                    // Type 0 writes tab 1 with string 001 and type 1 writes tab 0 with string 002.
                    // For example, type 0 with totalCount 12 formats 12 into tab 1's badge. Any
                    // other type writes nothing.
                    if (type == 0) {
                        ((CopyUserListActivity) activity).setTabBadge(1, getString(R.string.copy_read_user_list_fragment_001, totalCount));
                    } else if (type == 1) {
                        ((CopyUserListActivity) activity).setTabBadge(0, getString(R.string.copy_read_user_list_fragment_002, totalCount));
                    }
                }

                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public int getLayoutId() {
        return R.layout.copy_read_user_list_fragment;
    }

    /**
     * Left empty because initView already issues the first request.
     */
    @Override
    public void onFirstLoad() {

    }

    private class ReadUserAdapter extends ViewHolderListAdapter<ReadUserInfoVo> {

        public ReadUserAdapter(Context context, List<ReadUserInfoVo> list) {
            super(context, list, R.layout.workstation_read_user_item2);
        }

        @Override
        public void bindView(ViewHolder holder, ReadUserInfoVo info, int position) {
            final ImageView mIvUserHeadPortrait = (ImageView) holder.findView(R.id.mIvUserHeadPortrait);
            final TextView mTvUserName = (TextView) holder.findView(R.id.mTvUserName);

            // In anonymous mode the avatar comes from AnonymousAvatarPool, looked up by the user
            // id as a string, and the name shows as three asterisks, so no real identity is
            // displayed.
            if (isAnonymous) { //匿名
                AnonymousAvatarPool.AnonymousProfile profile = AnonymousAvatarPool.getProfile(context, "" + info.getId());
                mIvUserHeadPortrait.setImageResource(profile.getAvatarResId());
                mTvUserName.setText("***");
            } else {
                //设置头像
                ImageLoader.loadAvatar(mIvUserHeadPortrait, info.getAvatar(), info.getSex());

                //设置文字
                mTvUserName.setText(info.getRealName());
            }
        }
    }

}

/*
 * Lists the users tied to one submission, fetched 20 per page through ApiRequests.queryBySubmit
 * with a fixed fourth argument of 0. initView reads the submission id and an anonymous flag from
 * the fragment arguments, and the adapter checks that flag on every bind. Refresh and the first
 * load request page 1, which replaces the users list when the result arrives; load-more appends
 * the next page. Each callback path ends in finishRefresh, so no loading state is left showing.
 */
package app.workstation.detail;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ScoreUserInfoVo;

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

public class NoScoreFragment extends BaseFragment {
    @BindView(id = R.id.mXListView)
    private RefreshListView listView;
    private NoScoreAdapter adapter;
    private long submitId;

    private int pageIndex = 1;
    private int pageSize = 20;
    private List<ScoreUserInfoVo> users = new ArrayList<>();
    private boolean isAnonymous = false;

    @Override
    public void initView() {
        // Without arguments, submitId stays 0 and anonymous mode stays off, and requests still go
        // out with id 0.
        if (getArguments() != null) {
            this.submitId = getArguments().getLong("submitId", 0);
            this.isAnonymous = getArguments().getBoolean("isAnonymous", false);
        }

        adapter = new NoScoreAdapter(context, users);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                showLoading();
                fetchScoreUsers();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                fetchScoreUsers();
            }
        });
    }

    @Override
    public void onFirstLoad() {
        showLoading();
        fetchScoreUsers();
    }

    private void fetchScoreUsers() {
        ApiRequests.queryBySubmit(pageIndex, pageSize, submitId, 0, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                // On failure only a load-more is undone, so the same page is retried next time;
                // page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                finishRefresh();
                showToast(errMsg);
            }

            @Override
            public void onListResult(String body, int totalCount, String msg) {
                List<ScoreUserInfoVo> tempList = JsonUtils.fromJson(body, ScoreUserInfoVo[].class);

                // Page 1 replaces the list; later pages append to it.
                if (pageIndex == 1) {
                    users.clear();
                }

                // Load-more stays enabled only when the page came back full: 20 rows keep it on,
                // 13 rows turn it off.
                listView.setLoadMoreAble(tempList.size() >= pageSize ? true : false);
                users.addAll(tempList);

                adapter.notifyDataSetChanged();

                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        dismissLoading();
        listView.finishLoadMore();
        listView.finishRefresh();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public int getLayoutId() {
        return R.layout.no_score_fragment;
    }

    /**
     * Binds each row from the users list it shares with the fragment, so notifyDataSetChanged
     * after each fetch is enough to redraw.
     */
    private class NoScoreAdapter extends ViewHolderListAdapter<ScoreUserInfoVo> {
        public NoScoreAdapter(Context context, List<ScoreUserInfoVo> list) {
            super(context, list, R.layout.lv_no_score_item);
        }

        @Override
        public void bindView(ViewHolder holder, ScoreUserInfoVo userInfoVo, int position) {
            ImageView mIvUserHeadPortrait = (ImageView) holder.findView(R.id.mIvUserHeadPortrait);
            TextView mTvUserName = (TextView) holder.findView(R.id.mTvUserName);

            // In anonymous mode the real avatar and name are never shown. The avatar comes from
            // AnonymousAvatarPool, looked up by the user id as a string, and the name is masked as
            // three asterisks.
            if (isAnonymous) {
                AnonymousAvatarPool.AnonymousProfile profile = AnonymousAvatarPool.getProfile(context, "" + userInfoVo.getId());
                mIvUserHeadPortrait.setImageResource(profile.getAvatarResId());
                mTvUserName.setText("***");
            } else {
                //设置头像
                ImageLoader.loadAvatar(mIvUserHeadPortrait, userInfoVo.getAvatar(), userInfoVo.getSex());

                //设置用户文字
                mTvUserName.setText(userInfoVo.getRealName());
            }
        }
    }

}

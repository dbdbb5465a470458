package app.common.core.modules.game.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameMapActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 闯关列表: 我参与的闯关游戏, 分页; 点一个游戏进入它的闯关地图。refresh 从第一页重新加载。
 */
public class GameListFragment extends BaseFragment {

    public static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public final List<GameItemVo> games = new ArrayList<>();
    public GameAdapter adapter;
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.game_list_fragment;
    }

    @Override
    public void initView() {
        adapter = new GameAdapter(context, games);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadGames();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadGames();
            }
        });
    }

    @Override
    public void onCreateData() {
        page = 1;
        showLoading();
        loadGames();
    }

    public final void loadGames() {
        ApiRequests.listPersonGroup(page, PAGE_SIZE, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int total, String msg) {
                List<GameItemVo> list = JsonUtils.parseList(result, GameItemVo[].class);
                if (page == 1) {
                    games.clear();
                }
                games.addAll(list);
                listView.setLoadMoreAble(list.size() >= PAGE_SIZE);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
    }

    public static class GameAdapter extends ViewHolderListAdapter<GameItemVo> {

        public GameAdapter(Context context, List<GameItemVo> list) {
            super(context, list, R.layout.game_list_fragment_item);
        }

        @Override
        public void bindView(ViewHolder holder, final GameItemVo game, int position) {
            holder.setText2(R.id.mTvName, game.getName());
            ImageLoader.load((ImageView) holder.findView(R.id.mIvIcon), game.getImage());
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameMapActivity.start(context, game.getGameId());
                }
            });
        }
    }
}

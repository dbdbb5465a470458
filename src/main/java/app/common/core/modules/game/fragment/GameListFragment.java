package app.common.core.modules.game.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameMapActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.home.page.PagedListFragment;
import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 闯关列表: 我参与的闯关游戏, 分页; 点一个游戏进入它的闯关地图。refresh 从第一页重新加载。
 */
public class GameListFragment extends PagedListFragment<GameItemVo, GameListFragment.GameAdapter> {

    public final List<GameItemVo> games = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.game_list_fragment;
    }

    @Override
    public List<GameItemVo> getRows() {
        return games;
    }

    @Override
    public GameAdapter createAdapter() {
        return new GameAdapter(context, games);
    }

    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        ApiRequests.listPersonGroup(page, pageSize, callback);
    }

    @Override
    public List<GameItemVo> parseRows(String json) {
        return JsonUtils.parseList(json, GameItemVo[].class);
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

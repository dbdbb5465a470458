package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.game.event.GameRefreshEvent;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 闯关地图: 游戏的封面和各个关卡(名称、最好星级、是否锁住); 点未锁的关卡打开关卡详情, 从那里开始闯关。
 * 闯关完成后重新加载。
 */
public class GameMapActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mIvCover)
    public ImageView ivCover;
    @BindView(id = R.id.mListView)
    public ListView listView;

    public String gameId;
    public final List<GameItemVo> quests = new ArrayList<>();
    public QuestAdapter adapter;

    public static void start(Context context, String gameId) {
        Intent intent = new Intent(context, GameMapActivity.class);
        intent.putExtra("gameId", gameId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.game_map_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        gameId = getIntent().getStringExtra("gameId");
        header.setTitle(getString(R.string.game_map_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new QuestAdapter(context, quests);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GameItemVo quest = quests.get(position);
                if ("Y".equalsIgnoreCase(quest.getLockFlag())) {
                    showToast(getString(R.string.game_map_activity_002));
                    return;
                }
                new study.game.dialog.GameDetailDialog(context, quest, "").show();
            }
        });
        registerEventBus();
        loadGame();
    }

    public final void loadGame() {
        showLoading();
        ApiRequests.fetchGameInfo(gameId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String data, int total, String msg) {
                dismissLoading();
                GameItemVo game = JsonUtils.fromJson(data, GameItemVo.class);
                if (game == null) {
                    return;
                }
                header.setTitle(game.getName());
                ImageLoader.load(ivCover, game.getImage());
                quests.clear();
                if (game.getSubRoundLs() != null) {
                    quests.addAll(game.getSubRoundLs());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameRefreshEvent event) {
        loadGame();
    }

    public static class QuestAdapter extends ViewHolderListAdapter<GameItemVo> {

        public QuestAdapter(Context context, List<GameItemVo> list) {
            super(context, list, R.layout.game_map_activity_item);
        }

        @Override
        public void bindView(ViewHolder holder, GameItemVo quest, int position) {
            holder.setText2(R.id.mTvName, quest.getQuestName());
            holder.setSelected2(R.id.mIvStar1, quest.getBestQuestStarNum() >= 1);
            holder.setSelected2(R.id.mIvStar2, quest.getBestQuestStarNum() >= 2);
            holder.setSelected2(R.id.mIvStar3, quest.getBestQuestStarNum() >= 3);
            holder.setVisible(R.id.mIvLock, "Y".equalsIgnoreCase(quest.getLockFlag()));
        }
    }
}

/*
 * Shows one target user's quest completion records for a game instance as a paged, pull-to-refresh
 * list, with a floating bar that tracks the scroll position. initView reads the ids and type from
 * the arguments and builds the adapter, so it must run before loadData or any refresh. Every
 * request sends the current pageIndex. Its callback clears questList on page 1, then appends the
 * new items and refreshes the shared adapter. onScroll fills the floating bar from the record one
 * position above the first visible row.
 */
package ui.supervise.situation;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.supervise.bean.InspectorsGameUserQuestFinishVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.BaseFragment;
import app.util2.JsonUtils;
import supervise.situation.adapter.QuestSituationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏任务情况
 *
 */
public class GameUserSituationFragment extends BaseFragment
{
    // ================================================== 数据定义区 ==================================================
    
    @BindView(id = R.id.mListView)
    private RefreshListView listView;
    /**
     * Floating bar over the list: hidden while the list is at its top, otherwise filled and shown
     * by showFloatInfo.
     */
    @BindView(id = R.id.mLayoutFloat)
    private View                  floatLayout;
    @BindView(id = R.id.mTvFloatBigLevelsName)
    private TextView              floatBigLevelsName;
    @BindView(id = R.id.mTvFloatProgress)
    private TextView              floatProgress;
    
    private QuestSituationAdapter adapter;
    /**
     * 1-based page number: refresh resets it to 1, load more raises it before the request, and a
     * failed load more lowers it again.
     */
    private int                   pageIndex = 1;
    /**
     * Also the "more pages" test: a reply with fewer than 20 items turns load more off.
     */
    private int                   pageSize  = 20;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned; otherwise
     * the adapter would keep showing a stale list.
     */
    private List<InspectorsGameUserQuestFinishVo> questList = new ArrayList<InspectorsGameUserQuestFinishVo>();
    
    private long                  instanceId;
    private long                  gameId;
    private long                  targetUserId;
    private int 				  type;
    
    // ================================================== 逻辑控制区 ==================================================
    
    @Override
    public int getLayoutId()
    {
        return R.layout.game_user_situation_fragment;
    }
    
    @Override
    public void initView()
    {
        // With no arguments the ids and type stay 0, and those zeros are still sent with every
        // request.
        if (getArguments() != null)
        {
            instanceId = getArguments().getLong("instanceId");
            gameId = getArguments().getLong("gameId");
            targetUserId = getArguments().getLong("targetUserId");
            type = getArguments().getInt("type");
        }
        
        adapter = new QuestSituationAdapter(context, instanceId, gameId, targetUserId, questList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                showLoading();
                // Resetting to 1 before the request makes the callback clear questList instead of
                // appending to it.
                pageIndex = 1;
                requestQuestList();
            }
            
            @Override
            public void onLoadMore()
            {
                pageIndex++;
                requestQuestList();
            }
        });
        
        listView.addOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                if (firstVisibleItem > 0)
                {
                    // The position is offset by one: firstVisibleItem 3 shows questList element 2,
                    // and position 0 hides the bar.
                    InspectorsGameUserQuestFinishVo vo = questList.get(firstVisibleItem - 1);
                    showFloatInfo(vo);
                }
                else
                {
                    floatLayout.setVisibility(View.GONE);
                }
            }
        });
    }
    
    @Override
    public void loadData()
    {
        showLoading();
        requestQuestList();
    }
    
    /**
     *  请求任务列表
     */
    private void requestQuestList()
    {
        ApiRequests.fetchInstanceGameTarget(pageIndex, pageSize, instanceId, gameId, targetUserId, type, new PagedJsonCallback()
        {
            @Override
            public void onListResult(String jsonData, int count, String message)
            {
                // A page-1 reply replaces the contents; any later page is appended.
                if (pageIndex == 1) questList.clear();
                List<InspectorsGameUserQuestFinishVo> list = JsonUtils.parseList(jsonData, InspectorsGameUserQuestFinishVo[].class);
                // Example: 20 items keep load more on and 7 turn it off. A last page of exactly 20
                // costs one extra request, which returns empty and then turns it off.
                listView.setLoadMoreAble(list.size() >= pageSize);
                questList.addAll(list);
                adapter.notifyDataSetChanged();
                finishRefresh();
            }
            
            @Override
            public void onError(int status, String message)
            {
                // Rolls back the increment from onLoadMore so the next load more asks for the same
                // page again; page 1 is never lowered.
                if (pageIndex > 1) pageIndex--;
                finishRefresh();
                showToast(message);
            }
        });
    }
    
    /**
     * 	刷新完成
     */
    private void finishRefresh()
    {
        // Runs after both success and error, so the loading dialog and whichever of the refresh or
        // load-more indicators was started always end.
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }
    
    /**
     *  显示固定区域信息
     */
    private void showFloatInfo(InspectorsGameUserQuestFinishVo vo)
    {
        floatBigLevelsName.setText(vo.getParentName());
        // Example: 3 of 5 quests done shows "3/5" and is not selected; 5 of 5 shows "5/5" and is
        // selected.
        floatProgress.setText(String.format("%d/%d", vo.getQuestFinishCount(), vo.getQuestCount()));
        floatProgress.setSelected(vo.getQuestFinishCount() == vo.getQuestCount());
        floatLayout.setVisibility(View.VISIBLE);
    }
    
}

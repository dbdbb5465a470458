/*
 * Shows a ranking screen, with the current user's own rank in a header above a list of ranked
 * entries. Both the first load and a pull-to-refresh call showLoading and then requestMyRank.
 * requestMyRank goes on to requestRankList whether it succeeds or fails, so the list request
 * starts only after the personal request has finished. requestRankList refills the shared dataList
 * that RankAdapter reads, and stopRefresh ends the loading state on both of its outcomes. The
 * personal result in myRank also decides whether the adapter shows the unit label on the first
 * row.
 */
package app.elvirix.datalist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryCelebrityVo;

import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 酷秀的“排行”
 */
public class ElviRixRankFragment extends BaseFragment {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    @BindView(id = R.id.mViewShadow)
    public View shadowView;

    public TextView rankIndexText;
    public ImageView avatarView;
    public TextView beyondNumText;
    public TextView heatText;
    public View personalLayout;

    public RankAdapter adapter;
    public List<UserLibraryCelebrityVo> dataList = new ArrayList<>();
    /**
     * The last parsed personal rank. Null hides the header block and turns on the first row's unit
     * label. A failed personal request leaves the value from an earlier refresh in place.
     */
    public UserLibraryCelebrityVo myRank;

    @Override
    public int getLayoutId() {
        return R.layout.cs_rank_fragment;
    }

    @Override
    public void initView() {
        View headView = LayoutInflater.from(context).inflate(R.layout.cs_rank_fragment_head, null);
        personalLayout = findView(headView, R.id.mLayoutMyPersonal);
        rankIndexText = (TextView) findView(headView, R.id.mTvMyIndex);
        avatarView = (ImageView) findView(headView, R.id.mIvMyAvatar);
        beyondNumText = (TextView) findView(headView, R.id.mTvBeyondNum);
        heatText = (TextView) findView(headView, R.id.mTvMyHeat);
        listView.addHeaderView(headView);

        // The adapter holds the same list instance as dataList, so the clear and addAll in
        // requestRankList, followed by notifyDataSetChanged, is how new rows reach the screen.
        adapter = new RankAdapter(context, dataList);
        listView.setEmptyView(6);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				showLoading();
				requestMyRank();
			}
			
			@Override
			public void onLoadMore() {
			}
		});
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The shadow shows only once the top row has scrolled fully out of view, and hides
				// again when it returns.
				ViewUtils.setViewVisible(shadowView, firstVisibleItem > 0);
			}
		});
        // Paging is off, so every refresh replaces the whole list in one request.
        listView.setLoadMoreAble(false);
    }

    @Override
    public void loadData() {
    	showLoading();
        requestMyRank();
    }
    
    private void requestMyRank() {
    	ApiRequests.fetchUserOrgSummary(new PagedJsonCallback() {
			@Override
			public void onListResult(String json, int count, String errorMessage) {
				// The result is stored before binding because requestRankList later reads myRank
				// to set the adapter flag. bindMyRank hides the personal block when parsing gives
				// null.
				myRank = JsonUtils.parseObject(json, UserLibraryCelebrityVo.class);
				// 绑定个人排名
				bindMyRank();
				// 获取排行列表
				requestRankList();
			}
			
			@Override
			public void onError(int errorCode, String message) {
				// On failure the header is not rebound and myRank is unchanged. The list is still
				// requested, so the loading state still ends in stopRefresh.
				showToast(message);
				requestRankList();
			}
		});
    }
    
    private void requestRankList() {
    	ApiRequests.fetchOrgOnly(new PagedJsonCallback() {
			@Override
			public void onListResult(String json, int count, String errorMessage) {
				dataList.clear();
				dataList.addAll(JsonUtils.parseList(json, UserLibraryCelebrityVo[].class));
				// The unit label on the first row is shown only when there is no personal rank.
				adapter.setChampionUnitVisible(myRank == null);
				adapter.notifyDataSetChanged();
				stopRefresh();
			}
			
			@Override
			public void onError(int errorCode, String message) {
				stopRefresh();
				showToast(message);
			}
		});
    }
    
    /**
     * 绑定个人排名
     */
    private void bindMyRank() {
    	// Without a personal rank the whole block is hidden and none of its child views are
    	// touched.
    	if (myRank == null) {
    		personalLayout.setVisibility(View.GONE);
    		return;
    	}
    	if (myRank.getUser() != null) {
    		ImageLoader.loadAvatar(avatarView, myRank.getUser().getAvasterURL(), myRank.getUser().getSex());
    	} else {
    		avatarView.setImageResource(R.drawable.head_person);
    	}
    	// A positive rank is shown as digits. Zero or a negative value shows the rank_fragment_004
    	// text instead.
    	rankIndexText.setText(getString(R.string.cs_rank_fragment_001, myRank.getRankNo() > 0 ? "" + myRank.getRankNo() : getString(R.string.rank_fragment_004)));
    	if (myRank.getRankNo() > 0) {
    		// The number of entries beaten is the ranking count minus the rank, floored at zero. A
    		// count of 50 and a rank of 8 give 42, while a rank of 60 in a count of 50 gives 0
    		// rather than -10.
    		beyondNumText.setText(getString(R.string.cs_rank_fragment_002, Math.max((myRank.getRankingCount() - myRank.getRankNo()), 0)));
    	} else {
    		beyondNumText.setText(getString(R.string.cs_rank_fragment_002, 0));
    	}
    	heatText.setText(myRank.getScoreStr());
    	personalLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the loading dialog and both the refresh and load-more states, then resizes the empty
     * view. It runs on both outcomes of requestRankList, which closes every refresh chain.
     */
    private void stopRefresh() {
    	dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }
    

    /**
     * 适配器
     */
    public class RankAdapter extends ViewHolderListAdapter<UserLibraryCelebrityVo> {

    	public boolean championUnitVisible = false;
    	
        public RankAdapter(Context context, List<UserLibraryCelebrityVo> dataList) {
            super(context, dataList, R.layout.cs_rank_fragment_item);
        }

        @Override
        public void bindView(ViewHolder holder, final UserLibraryCelebrityVo item, int position) {
        	View layoutView = holder.findView(R.id.mLayoutItem);
            TextView indexText = (TextView) holder.findView(R.id.mTvIndex);
            ImageView avatarView = (ImageView) holder.findView(R.id.mIvAvatar);
            TextView userNameText = (TextView) holder.findView(R.id.mTvUserName);
            TextView heatText = (TextView) holder.findView(R.id.mTvHeat);
            TextView unitText = (TextView) holder.findView(R.id.mTvUnit);
            
            // Rank numbers start at 1, so the item at position 0 shows 1.
            indexText.setText(String.valueOf(position+1));
            if (item.getUser() != null) {
                ImageLoader.loadAvatar(avatarView, item.getUser().getAvasterURL(), item.getUser().getSex());
                userNameText.setText(item.getUser().getNickName());
            } else {
                avatarView.setImageResource(R.drawable.head_person);
                userNameText.setText("");
            }
            heatText.setText(item.getScoreStr());
            
            // Positions 0, 1 and 2 get their own background and text colours. Every branch sets
            // the background and both colours, so styling from an earlier binding at another
            // position is fully overwritten.
            if (position == 0) {
            	layoutView.setBackgroundResource(R.drawable.rank_point_bg_champion);
            	indexText.setTextColor(Color.parseColor("#EFB20E"));
            	heatText.setTextColor(Color.parseColor("#EFB20E"));
            } else if (position == 1) {
            	layoutView.setBackgroundResource(R.drawable.rank_point_bg_second);
            	indexText.setTextColor(Color.parseColor("#99ADBD"));
            	heatText.setTextColor(Color.parseColor("#99ADBD"));
            } else if (position == 2) {
            	layoutView.setBackgroundResource(R.drawable.rank_point_bg_third);
            	indexText.setTextColor(Color.parseColor("#D4905E"));
            	heatText.setTextColor(Color.parseColor("#D4905E"));
            } else {
            	layoutView.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));
            	indexText.setTextColor(Color.parseColor("#333333"));
            	heatText.setTextColor(Color.parseColor("#999999"));
            }
            
            // The unit label appears only on the first row and only while championUnitVisible is
            // true. Every other row hides it each time it is bound.
            ViewUtils.setViewVisible(unitText, (position == 0 && championUnitVisible));

            holder.getView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
        }
        
        public void setChampionUnitVisible(boolean championUnitVisible) {
        	this.championUnitVisible = championUnitVisible;
        }
    }

}

/*
 * Shows the user's collected items in a two-column staggered grid, with a bar for removing items
 * counted as invalid. loadCollections fetches one page at a time and feeds the shared items list,
 * which is also the adapter's list. loadCollectionIdsAndCount fetches a list of ids, shows their
 * count, and wires the clear button. That button asks for confirmation, then sends those ids to
 * batchCleanMyCollection. The hasMore flag gates the scroll listener so that only one next-page
 * request runs at a time. Swipe refresh and initData both reload the ids and the first page
 * together.
 */
package app.study.rank.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.cool.show.adapter.ElviRixDataAdapter;
import app.ui.base.BaseFragment;
import app.ui.dialog2.ConfirmDialog;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ElviRixCollectionFragment extends BaseFragment {
    @BindView(id = R.id.mLayoutClear)
    private View clearLayout;
    @BindView(id = R.id.mTvInvalidCount)
    private TextView invalidCountView;
    @BindView(id = R.id.mTvClear)
    private View clearView;
    @BindView(id = R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout refreshLayout;
    @BindView(id = R.id.mListView)
    private RecyclerView listView;
    @BindView(id = R.id.mEmptyView)
    private EmptyView emptyView;
    @BindView(id = R.id.mViewDivider)
    private View dividerView;

    private StaggeredGridLayoutManager layoutManager;
    private ElviRixDataAdapter adapter;

    private int page = 1;
    private int pageSize = 20;
    /**
     * The scroll listener sets this to false when it starts a request; a full page sets it back to
     * true, and so does an error on a later page.
     */
    private boolean hasMore = false;
    private List<UserLibraryVo> items = new ArrayList<>();

    /**
     * Stays null until the first id response arrives; the clear button is wired only after a
     * non-empty response, so clearInvalidCollections never sees null.
     */
    private List<Long> collectionIds;

    /**
     * 清空无效的收藏
     */
    private void clearInvalidCollections() {
        // Both outcomes dismiss this loading state.
        showLoading();
        ApiRequests.batchCleanMyCollection(collectionIds, new PagedJsonCallback() {
            @Override
            public void onListResult(String response, int total, String extra) {
                dismissLoading();
                // The response body is ignored; success alone empties the ids and hides the bar.
                collectionIds.clear();
                clearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(int httpStatus, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadCollections() {
        ApiRequests.searchItems(page, pageSize, "", new PagedJsonCallback() {
            @Override
            public void onListResult(String response, int total, String extra) {
                if (page == 1) {
                    items.clear();
                }
                List<UserLibraryVo> itemsTemp = JsonUtils.parseArray(response, UserLibraryVo[].class);
                // A full page, for example 20 of 20, means another may exist; 12 of 20 ends
                // paging.
                hasMore = itemsTemp.size() >= pageSize;
                items.addAll(itemsTemp);
                // A first-page clear changes the whole data set, so everything is redrawn. For
                // later pages, 20 items already held plus 20 new gives size 40, so the inserted
                // range starts at 40 - 20 = 20.
                if (page == 1) {
                    adapter.notifyDataSetChanged();
                } else {
                    // The appended batch is reported as a range of inserted items.
                    adapter.notifyItemRangeInserted(items.size() - itemsTemp.size(), itemsTemp.size());
                }
                onRefreshFinished();
            }

            @Override
            public void onError(int httpStatus, String message) {
                // A failed later page steps page back and reopens hasMore, so scrolling retries
                // it. On page 1 both stay as they were.
                if (page > 1) {
                    page--;
                    hasMore = true;
                }
                onRefreshFinished();
                showToast(message);
            }
        });
    }

    /**
     * 加载无效ID和数量
     */
    private void loadCollectionIdsAndCount() {
        ApiRequests.fetchUserOrgList(new PagedJsonCallback() {
            @Override
            public void onListResult(String response, int total, String extra) {
                // The response is parsed as a list of Long ids and replaces any earlier list.
                collectionIds = JsonUtils.parseArray(response, Long[].class);
                if (!ViewUtils.isEmpty(collectionIds)) {
                    // The count is formatted into the string resource.
                    invalidCountView.setText(getString(R.string.cool_show_collection_fragment_001, collectionIds.size()));
                    clearView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new ConfirmDialog(context, getString(R.string.cool_show_collection_fragment_003),
                                    new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onSure(boolean isSelect) {
                                            // The checkbox state passed to onSure is ignored;
                                            // confirming always runs the clean request.
                                            clearInvalidCollections();
                                        }

                                        @Override
                                        public void onCancel(boolean isSelect) {

                                        }
                                    }).show();
                        }
                    });
                    clearLayout.setVisibility(View.VISIBLE);
                } else {
                    clearLayout.setVisibility(View.GONE);
                }
            }

            // Errors are ignored here, so the bar keeps whatever state it had before.
            @Override
            public void onError(int httpStatus, String message) {

            }
        });
    }

    private void onRefreshFinished() {
        dismissLoading();
        refreshLayout.setRefreshing(false);
        // The empty view shows only when items has no entries, after either success or error.
        emptyView.setVisibility(!ViewUtils.isEmpty(items) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cool_show_collection_fragment;
    }

    @Override
    public void initView() {
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        adapter = new ElviRixDataAdapter(context, items);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // One position comes back per column; max takes the furthest. With positions 33
                // and 34 and 40 items, 34 >= 40 - 7 = 33, so the next page is requested.
                int lastVisibleItemPosition = ViewUtils.max(layoutManager.findLastVisibleItemPositions(new int[2]));
                // Loads the next page once the user is within 7 items of the end, and only when
                // the last page was full and no next page is still pending.
                if (hasMore && lastVisibleItemPosition >= layoutManager.getItemCount() - 7) {
                    // Clearing hasMore before the request stops later scroll events from starting
                    // a second load for the same page.
                    hasMore = false;
                    page++;
                    loadCollections();
                }
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The divider shows only when the grid can still scroll up, that is, when it is
                // not at the top.
                ViewUtils.setVisible(dividerView, recyclerView.canScrollVertically(-1));
            }
        });
        refreshLayout.setColorSchemeColors(ThemeUtils.getThemeColor());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only page is reset here; hasMore is set again by the first-page response.
                page = 1;
                showLoading();
                loadCollectionIdsAndCount();
                loadCollections();
            }
        });
    }

    @Override
    public void initData() {
        // The loading state shown here is dismissed in onRefreshFinished once the page request
        // ends.
        showLoading();
        loadCollectionIdsAndCount();
        loadCollections();
    }
}

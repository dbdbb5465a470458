/*
 * Shows the current user's uploaded items in a two-column staggered grid with paging,
 * pull-to-refresh and a filter popup holding a label panel and a state panel. loadInitialData
 * registers for events and calls loadLabels, which builds the label rows and state tab listeners
 * and then calls loadPosts. Every filter change, refresh, near-end scroll and ElviRixTagMarker
 * event sets or advances page and calls loadPosts, which works from the shared labelId, stateType,
 * page and pageSize fields. Each request carries a sequence number so only the newest response
 * changes dataList, the adapter and the empty view. The label and state panels share
 * layoutScreenPop, and whichever panel is visible decides which header gets deselected when it
 * closes.
 */
package app.elvirix.datalist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorRelativeLayout;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.cool_show.activity.PostCoolDocumentActivity;
import com.sylefen.saas_reconfiguration.modules.cool_show.activity.PostCoolPictureActivity;
import com.sylefen.saas_reconfiguration.modules.cool_show.activity.PostCoolVideoActivity;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryClassifyVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryVo;

import app.config.ConfigManager;
import app.session.UserSession;
import app.ui.base.BaseFragment;
import app.cool.show.adapter.ElviRixMyDataAdapter;
import app.cool.show.dialog.PostTypeDialog;
import app.cool.show.tag.ElviRixTagMarker;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.core.ui.style.color.text.TextStyler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 我的资料fragment
 */
public class MyDataFragment extends BaseFragment implements View.OnClickListener {

    @BindView(id = R.id.mLayoutLabel)
    public View layoutLabel;
    @BindView(id = R.id.mTvLabel)
    public TextView tvLabel;
    @BindView(id = R.id.mIvLabel)
    public ImageView ivLabel;

    @BindView(id = R.id.mLayoutState)
    public View layoutState;
    @BindView(id = R.id.mTvState)
    public TextView tvState;
    @BindView(id = R.id.mIvState)
    public ImageView ivState;

    @BindView(id = R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout swipeRefresh;
    @BindView(id = R.id.mListView)
    public RecyclerView listView;
    @BindView(id = R.id.mEmptyView)
    public EmptyView emptyView;
    @BindView(id = R.id.mViewDivider)
    public View viewDivider;

    @BindView(id = R.id.mLayoutPostData)
    public ColorRelativeLayout layoutPostData;

    @BindView(id = R.id.mLayoutScreenPop)
    public View layoutScreenPop;
    @BindView(id = R.id.mLayoutScreenContent)
    public View layoutScreenContent;

    @BindView(id = R.id.mLayoutLabelContent)
    public LinearLayout layoutLabelContent;      //标签
    @BindView(id = R.id.mLayoutStateContent)
    public LinearLayout layoutStateContent;      //状态
    @BindView(id = R.id.mTvStateAll)
    public TextView tvStateAll;
    @BindView(id = R.id.mTvStatePrivate)
    public TextView tvStatePrivate;
    @BindView(id = R.id.mTvStateUnderReview)
    public TextView tvStateUnderReview;
    @BindView(id = R.id.mTvStatePublic)
    public TextView tvStatePublic;

    //data
    public RotateAnimation rotateUpAnimation, rotateDownAnimation;
    /**
     * The label row currently shown as selected; the "All" row at first, then swapped to the
     * clicked row so exactly one row stays selected.
     */
    public TextView selectedLabelView;

    public StaggeredGridLayoutManager layoutManager;
    public ElviRixMyDataAdapter adapter;

    public List<UserLibraryClassifyVo> classifyList;
    /**
     * Label filter sent to searchFilteredList; 0 is the "All" row, other values are the id of a
     * loaded classify.
     */
    public long labelId = 0;
    /**
     * Sent as the state filter; only these four values are set, by the tabs in bindStateTabs.
     */
    public int stateType = 0;//0全部 1私有 2审核中 5公开
    /**
     * One-based page index: reset to 1 by refresh, filter changes and tag events, raised by
     * scrolling, and lowered again when a later page fails.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * True when the last page came back full, e.g. 20 items with pageSize 20 gives true and 13
     * gives false; after a full final page one more request returns empty and clears it.
     */
    public boolean hasMore = false;
    public List<UserLibraryVo> dataList = new ArrayList<>();
    /**
     * Blocks the scroll trigger while a page request is in flight; only the callback of the newest
     * request clears it.
     */
    private boolean isLoadingPosts = false;
    /**
     * Raised by every loadPosts call; callbacks whose captured value no longer matches are
     * ignored.
     */
    private int loadSeq = 0;

    @Override
    public int getLayoutId() {
        return R.layout.cs_my_data_fragment;
    }

    @Override
    public void initView() {
        //rotate动画
        rotateUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Each animation turns the arrow through 180 degrees about its centre in 250 ms and keeps
        // the end angle.
        rotateUpAnimation.setDuration(250);
        rotateUpAnimation.setRepeatCount(0);
        rotateUpAnimation.setFillAfter(true);
        rotateUpAnimation.setStartOffset(0);

        rotateDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(250);
        rotateDownAnimation.setRepeatCount(0);
        rotateDownAnimation.setFillAfter(true);
        rotateDownAnimation.setStartOffset(0);

        //事件
        layoutLabel.setOnClickListener(this);
        layoutState.setOnClickListener(this);

        //加载
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(layoutManager);
        adapter = new ElviRixMyDataAdapter(context, dataList);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //接近底部时加载下一页
                int[] endPositions = layoutManager.findLastVisibleItemPositions(new int[2]);
                int lastVisibleItem = ViewUtils.findMax(endPositions);
                // Loads the next page once the furthest visible item is within 7 of the end; with
                // 40 items that is from index 33. Only one page request runs at a time.
                if (hasMore && !isLoadingPosts && lastVisibleItem >= layoutManager.getItemCount() - 7) {
                    page++;
                    loadPosts();
                }
            }

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The divider shows only when the list can still scroll up, that is, once it has
                // left the top.
                ViewUtils.setVisible(viewDivider, recyclerView.canScrollVertically(-1));
            }
        });

        swipeRefresh.setColorSchemeColors(ThemeUtils.getThemeColor());
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both the loading indicator and the swipe spinner are cleared in onLoadFinished,
                // on success or error.
                page = 1;
                showLoading();
                loadPosts();
            }
        });

        //发布
        TextStyler.applyColor(layoutPostData, ThemeUtils.getAccentColor(), true);
        layoutPostData.setOnClickListener(this);
        //整体开关
        ViewUtils.setVisible(layoutPostData, ConfigManager.getBoolean("V4M180", true));

        layoutScreenPop.setOnClickListener(this);
        layoutScreenContent.setOnClickListener(this);
    }

    @Override
    public void loadInitialData() {
        // Registration comes first so onEventMainThread receives tag events from the start.
        registerEventBus();
        showLoading();

        // Posts are requested only after the label request returns, whichever callback runs.
        loadLabels();
    }

    public final void loadLabels() {
        ApiRequests.getClassifyList(new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);

                // On failure no label rows or state tab listeners are built; posts still load with
                // the default filters, all labels and state 0.
                classifyList = new ArrayList<>();
                loadPosts();
            }

            @Override
            public void onListResult(String data, int total, String message) {
                // Rows and state tabs are built only after the list is parsed, because
                // addLabelItems iterates classifyList.
                classifyList = JsonUtils.parseList(data, UserLibraryClassifyVo[].class);

                addLabelItems();
                bindStateTabs();

                //数据
                loadPosts();
            }
        });
    }

    public final void loadPosts() {
        // The number is captured before the request so a later filter change or refresh can make
        // this response stale.
        final int seq = ++loadSeq;
        isLoadingPosts = true;
        ApiRequests.searchFilteredList(page, pageSize, "", UserSession.getUserId(), stateType, "new", labelId, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // A stale error is dropped whole, so it neither lowers page nor clears the newer
                // request's loading flag.
                if (seq != loadSeq) return;
                isLoadingPosts = false;
                // Rolling back lets the next near-end scroll ask for the same page again; page 1
                // is never taken below 1.
                if (page > 1) page--;

                onLoadFinished();
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String data, int total, String message) {
                if (seq != loadSeq) return;
                isLoadingPosts = false;
                // A first page replaces the list, which covers refreshes and filter changes after
                // the list has grown.
                if (page == 1) dataList.clear();

                List<UserLibraryVo> newList = JsonUtils.parseList(data, UserLibraryVo[].class);
                hasMore = newList.size() >= pageSize;
                dataList.addAll(newList);

                if (page == 1) {
                    adapter.notifyDataSetChanged();
                } else {
                    // Only the new tail is announced, e.g. 40 items plus 20 new gives dataList
                    // size 60 and inserts 20 at position 40.
                    adapter.notifyItemRangeInserted(dataList.size() - newList.size(), newList.size());
                }

                onLoadFinished();
            }
        });
    }

    public final void addLabelItems() {
        // The "All" row comes first, stands for labelId 0 and starts selected to match the default
        // filter.
        View itemAll = LayoutInflater.from(context).inflate(R.layout.popup_cool_show_data_label_item, null);
        TextView tvLabelAll = findViewIn(itemAll, R.id.mTvLabel);
        tvLabelAll.setText(getString(R.string.cs_all_data_fragment_002));
        tvLabelAll.setSelected(true);
        tvLabelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the option already in force skips the reload but still resets the header
                // and closes the popup.
                if (labelId != 0) {
                    labelId = 0;

                    selectedLabelView.setSelected(false);
                    selectedLabelView = (TextView) v;
                    selectedLabelView.setSelected(true);

                    page = 1;
                    loadPosts();

                    tvLabel.setText(getString(R.string.cs_all_data_fragment_002));
                }

                ivLabel.setSelected(false);
                tvLabel.setSelected(false);
                toggleScreenPop(false);
            }
        });
        selectedLabelView = tvLabelAll;
        layoutLabelContent.addView(itemAll);
        // One row per loaded classify, added after "All" in list order; each click handler holds
        // its own classify.
        for (UserLibraryClassifyVo classify : classifyList) {
            View item = LayoutInflater.from(context).inflate(R.layout.popup_cool_show_data_label_item, null);
            TextView tvItem = findViewIn(item, R.id.mTvLabel);
            tvItem.setText(classify.getName());
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reload happens only when the id differs, so tapping the selected row
                    // just closes the popup.
                    if (labelId != classify.getId()) {
                        labelId = classify.getId();

                        selectedLabelView.setSelected(false);
                        selectedLabelView = (TextView) v;
                        selectedLabelView.setSelected(true);

                        page = 1;
                        loadPosts();

                        tvLabel.setText(classify.getName());
                    }

                    ivLabel.setSelected(false);
                    tvLabel.setSelected(false);
                    toggleScreenPop(false);
                }
            });
            layoutLabelContent.addView(item);
        }
    }

    public final void bindStateTabs() {
        // All four tabs use the same pattern: switch stateType, mark only that tab selected,
        // reload page 1 and set the header text.
        tvStateAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateType != 0) {
                    stateType = 0;

                    tvStateAll.setSelected(true);
                    tvStatePrivate.setSelected(false);
                    tvStateUnderReview.setSelected(false);
                    tvStatePublic.setSelected(false);

                    page = 1;
                    loadPosts();

                    tvState.setText(getString(R.string.cs_my_data_fragment_001));
                }

                ivState.setSelected(false);
                tvState.setSelected(false);
                toggleScreenPop(false);
            }
        });
        // Marks "All" at the start so the tabs match the starting stateType of 0.
        tvStateAll.setSelected(true);
        tvStatePrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateType != 1) {
                    stateType = 1;

                    tvStateAll.setSelected(false);
                    tvStatePrivate.setSelected(true);
                    tvStateUnderReview.setSelected(false);
                    tvStatePublic.setSelected(false);

                    page = 1;
                    loadPosts();

                    tvState.setText(getString(R.string.cs_my_data_fragment_003));
                }

                ivState.setSelected(false);
                tvState.setSelected(false);
                toggleScreenPop(false);
            }
        });
        tvStateUnderReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateType != 2) {
                    stateType = 2;

                    tvStateAll.setSelected(false);
                    tvStatePrivate.setSelected(false);
                    tvStateUnderReview.setSelected(true);
                    tvStatePublic.setSelected(false);

                    page = 1;
                    loadPosts();

                    tvState.setText(getString(R.string.cs_my_data_fragment_004));
                }

                ivState.setSelected(false);
                tvState.setSelected(false);
                toggleScreenPop(false);
            }
        });
        tvStatePublic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateType != 5) {
                    stateType = 5;

                    tvStateAll.setSelected(false);
                    tvStatePrivate.setSelected(false);
                    tvStateUnderReview.setSelected(false);
                    tvStatePublic.setSelected(true);

                    page = 1;
                    loadPosts();

                    tvState.setText(getString(R.string.cs_my_data_fragment_005));
                }

                ivState.setSelected(false);
                tvState.setSelected(false);
                toggleScreenPop(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the two headers, the publish button and taps on the popup backdrop or content,
        // which close it.
        if (v == layoutLabel) {
            toggleLabelPop();
        } else if (v == layoutState) {
            toggleStatePop();
        } else if (v == layoutPostData) {
            showPostDialog();
        } else if (v == layoutScreenPop || v == layoutScreenContent) {
            // A tap that ViewUtils.isFastClick reports as fast is ignored, so a quick double tap
            // does not repeat the close.
            if (ViewUtils.isFastClick()) return;

            toggleScreenPop(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ElviRixTagMarker event) {
        page = 1;
        loadPosts();
    }

    public final void onLoadFinished() {
        dismissLoading();
        swipeRefresh.setRefreshing(false);
        // The empty view reflects dataList after every finish, including errors, so a failed first
        // page leaves it visible.
        emptyView.setVisibility(ViewUtils.isEmpty(dataList) ? View.VISIBLE : View.GONE);
    }

    public final void toggleScreenPop(boolean isShow) {
        if (isShow) {
            layoutScreenPop.setVisibility(View.VISIBLE);
            layoutScreenPop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.address_pop_in));
        } else {
            // The panel still visible tells which header was opened, so only that header's arrow
            // and text are deselected.
            if (layoutLabelContent.getVisibility() == View.VISIBLE) {
                ivLabel.setSelected(false);
                tvLabel.setSelected(false);
            } else {
                ivState.setSelected(false);
                tvState.setSelected(false);
            }

            layoutScreenPop.setVisibility(View.GONE);
            layoutScreenPop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.address_pop_out));
        }
    }

    //发布
    public final void showPostDialog() {
        // The dialog offers three post types, each opening its own posting screen.
        new PostTypeDialog(context, new PostTypeDialog.PostTypeListener() {
            @Override
            public void onPickPicture() {
                PostCoolPictureActivity.start(context);
            }

            @Override
            public void onPickVideo() {
                PostCoolVideoActivity.start(context);
            }

            @Override
            public void onPickDocument() {
                PostCoolDocumentActivity.start(context);
            }
        }).show();
    }

    //标签
    public final void toggleLabelPop() {
        // A tap while the popup is open, with either panel, only closes it; otherwise the label
        // panel opens and the state panel is hidden.
        if (layoutScreenPop.getVisibility() == View.VISIBLE) {
            toggleScreenPop(false);
        } else {
            ivLabel.setSelected(true);
            tvLabel.setSelected(true);
            layoutLabelContent.setVisibility(View.VISIBLE);
            layoutStateContent.setVisibility(View.GONE);

            toggleScreenPop(true);
        }
    }

    //状态
    public final void toggleStatePop() {
        // Mirrors toggleLabelPop: closes an open popup, otherwise shows only the state panel and
        // highlights the state header.
        if (layoutScreenPop.getVisibility() == View.VISIBLE) {
            toggleScreenPop(false);
        } else {
            ivState.setSelected(true);
            tvState.setSelected(true);
            layoutLabelContent.setVisibility(View.GONE);
            layoutStateContent.setVisibility(View.VISIBLE);

            toggleScreenPop(true);
        }
    }
}

/*
 * Shows a two-column staggered list of library posts that can be filtered by one label and sorted
 * by time, browse count or likes, with pull-to-refresh and paging as the user scrolls. initData
 * fetches the label list first, and its callback builds the label popup and the order options
 * before the first post request, so the popup is filled only after that call returns. Every filter
 * change, refresh or ElviRixTagMarker event sets page back to 1 before calling loadPosts. The
 * fields page, orderType and selectedLabelId are the shared request state, and loadSeq lets only
 * the newest request's response change the list.
 */
package app.elvirix.datalist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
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

import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.config.ConfigManager;
import app.core.ui.style.color.text.TextStyler;
import app.ui.base.BaseFragment;
import app.cool.show.adapter.ElviRixDataAdapter;
import app.cool.show.dialog.PostTypeDialog;
import app.cool.show.tag.ElviRixTagMarker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 酷学秀数据列表Fragment
 */
public class ElviRixDataFragment extends BaseFragment implements OnClickListener {

    /**
     * Each of these fields is bound from the layout returned by getLayoutId and is used unchecked
     * in initView, so every id must exist in that layout.
     */
    @BindView(id = R.id.mLayoutLabel) public View labelLayout;
    @BindView(id = R.id.mTvLabel) public TextView labelText;
    @BindView(id = R.id.mIvLabel) public ImageView labelIcon;
    @BindView(id = R.id.mLayoutOrder) public View orderLayout;
    @BindView(id = R.id.mTvOrder) public TextView orderText;
    @BindView(id = R.id.mIvOrder) public ImageView orderIcon;
    @BindView(id = R.id.mSwipeRefreshLayout) public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(id = R.id.mListView) public RecyclerView recyclerView;
    @BindView(id = R.id.mEmptyView) public EmptyView emptyView;
    @BindView(id = R.id.mViewDivider) public View dividerView;
    @BindView(id = R.id.mLayoutPostData) public ColorRelativeLayout postDataLayout;
    @BindView(id = R.id.mLayoutScreenPop) public View screenPopLayout;
    @BindView(id = R.id.mLayoutScreenContent) public View screenContentLayout;
    @BindView(id = R.id.mLayoutLabelContent) public LinearLayout labelContentLayout;
    @BindView(id = R.id.mLayoutOrderContent) public LinearLayout orderContentLayout;
    @BindView(id = R.id.mTvOrderByTime) public TextView orderByTimeView;
    @BindView(id = R.id.mTvOrderByBrowse) public TextView orderByBrowseView;
    @BindView(id = R.id.mTvOrderByUp) public TextView orderByUpView;

    public RotateAnimation arrowExpandAnim;
    public RotateAnimation arrowCollapseAnim;
    public StaggeredGridLayoutManager layoutManager;
    /**
     * The label TextView now marked selected; buildLabelPopup sets it to the "all" label, and each
     * label click swaps it so that only one label stays selected.
     */
    public TextView selectedLabelView;
    /**
     * Null until the label request returns; an empty list on failure, which then adds no label
     * rows.
     */
    public List<UserLibraryClassifyVo> classifyList;

    public ElviRixDataAdapter adapter;
    /**
     * Id sent as the label filter; 0 is the value the "all" label sets, and it is the starting
     * value.
     */
    public long selectedLabelId = 0;
    /**
     * Sort key sent to the server; the order options set it only to "new", "read" or "appraise".
     */
    public String orderType = "new";
    /**
     * One-based page index: scrolling raises it before loading, a failed page load lowers it
     * again, and any reset sets it to 1.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * Set after each successful load when the page came back full, and read by the scroll listener
     * to decide whether to request the next page.
     */
    public boolean hasMoreData = false;
    public List<UserLibraryVo> dataList = new ArrayList<>();
    /**
     * Raised by each loadPosts call; callbacks compare it with their own captured value and drop
     * superseded responses.
     */
    private int loadSeq = 0;
    /**
     * True from a request's start until its current response arrives, which stops the scroll
     * listener from stacking page requests.
     */
    private boolean loadingPosts = false;

    @Override
    public int getLayoutId() {
        return R.layout.cs_all_data_fragment;
    }

    @Override
    public void initView() {

        // 箭头旋转动画
        arrowExpandAnim = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowExpandAnim.setDuration(250);
        arrowExpandAnim.setRepeatCount(0);
        arrowExpandAnim.setFillAfter(true);
        arrowExpandAnim.setStartOffset(0);

        // 箭头旋转动画
        arrowCollapseAnim = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        arrowCollapseAnim.setDuration(250);
        arrowCollapseAnim.setRepeatCount(0);
        arrowCollapseAnim.setFillAfter(true);
        arrowCollapseAnim.setStartOffset(0);

        labelLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);

        // 内容列表
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the manager does not move items between the two columns to close
        // gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ElviRixDataAdapter(context, dataList);
        recyclerView.setAdapter(adapter);

        // 内容滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The divider shows only when the list can still scroll up, that is, when it is
                // not at the top.
                ViewUtils.setVisible(dividerView, recyclerView.canScrollVertically(-1));
            }

            @Override
            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The array has one slot per column, matching the span count of 2, and the largest
                // value is the lowest visible position.
                int lastPosition = ViewUtils.max(layoutManager.findLastVisibleItemPositions(new int[2]));
                // No further page is requested while a load is still in flight.
                if (!loadingPosts && hasMoreData && lastPosition >= layoutManager.getItemCount() - 7) {
                    page++;
                    loadPosts();
                }
            }
        });

        // 下拉刷新
        swipeRefreshLayout.setColorSchemeColors(ThemeUtils.getSchemeColors());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the page is reset here; the old items stay until the new first page arrives
                // and clears them.
                page = 1;
                showLoading();
                loadPosts();
            }
        });

        // 发布素材
        TextStyler.applyColor(postDataLayout, ThemeUtils.getThemeColor(), true);
        postDataLayout.setOnClickListener(this);
        // The post button is hidden when this config flag is false and shown when the flag is
        // absent.
        ViewUtils.setVisible(postDataLayout, ConfigManager.getBoolean("V4M180", true));
        screenPopLayout.setOnClickListener(this);
        screenContentLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Registering before the first load lets a tag event that arrives during loading trigger a
        // reload.
        registerEventBus();
        showLoading();
        loadClassifyData();
    }

    /**
     * 加载标签数据
     */
    public final void loadClassifyData() {
        ApiRequests.getClassifyList(new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                // On failure posts still load, but the popup is not built and the order options
                // get no listeners, so the defaults of label 0 and "new" apply.
                classifyList = new ArrayList<>();
                loadPosts();
            }

            @Override
            public void onListResult(String data, int allItemCount, String extra) {
                // The popup and order options are set up once here, before the first post request.
                classifyList = JsonUtils.parseList(data, UserLibraryClassifyVo[].class);
                buildLabelPopup();
                bindOrderItems();
                loadPosts();
            }
        });
    }

    /**
     * 获取内容数据
     */
    public final void loadPosts() {
        // Captured per call; a refresh or filter change made while this request is in flight makes
        // its response stale.
        final int requestSeq = ++loadSeq;
        loadingPosts = true;
        ApiRequests.searchFilteredList(page, pageSize, "", "", 0, orderType, selectedLabelId, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // A stale response returns before touching loadingPosts, leaving the flag to the
                // newest request.
                if (requestSeq != loadSeq) {
                    return;
                }
                loadingPosts = false;
                // Undoes the scroll listener's increment so the same page is asked for again; page
                // 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                onDataLoaded();
                showToast(errorMessage);
            }

            @Override
            public void onListResult(String data, int allItemCount, String extra) {
                if (requestSeq != loadSeq) {
                    return;
                }
                loadingPosts = false;

                // 清除数据
                if (page == 1) {
                    dataList.clear();
                }

                // 添加数据
                List<UserLibraryVo> pageList = JsonUtils.parseList(data, UserLibraryVo[].class);
                // A full page, say 20 of 20, assumes more may follow; a short page of 13 ends
                // paging.
                hasMoreData = pageList.size() >= pageSize;
                dataList.addAll(pageList);

                // 刷新数据
                if (page == 1) {
                    adapter.notifyDataSetChanged();
                } else {
                    // The appended page is notified as an inserted range. For example, 40 items
                    // after adding a page of 20 gives start index 20.
                    adapter.notifyItemRangeInserted(dataList.size() - pageList.size(), pageList.size());
                }
                onDataLoaded();
            }
        });
    }

    /**
     * 生成标签弹窗中的“全部”及各分类标签
     */
    public final void buildLabelPopup() {
        // Each row is inflated without a parent and then added to labelContentLayout, which holds
        // the "all" row first and then one row per label.
        View allLabelView = LayoutInflater.from(context).inflate(R.layout.popup_cool_show_data_label_item, null);
        TextView allLabelText = (TextView) findViewIn(allLabelView, R.id.mTvLabel);
        allLabelText.setText(getString(R.string.cs_all_data_fragment_002));
        // The "all" row starts selected because selectedLabelId starts at 0.
        allLabelText.setSelected(true);
        allLabelText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the label already chosen only closes the popup, with no new request.
                if (selectedLabelId != 0) {
                    selectedLabelId = 0;
                    selectedLabelView.setSelected(false);
                    selectedLabelView = (TextView) v;
                    selectedLabelView.setSelected(true);
                    page = 1;
                    loadPosts();
                    labelText.setText(getString(R.string.cs_all_data_fragment_002));
                }
                labelIcon.setSelected(false);
                labelText.setSelected(false);
                setScreenPopVisible(false);
            }
        });
        selectedLabelView = allLabelText;
        labelContentLayout.addView(allLabelView);

        for (UserLibraryClassifyVo classifyVo : classifyList) {
            View labelView = LayoutInflater.from(context).inflate(R.layout.popup_cool_show_data_label_item, null);
            // This local shadows the header field, so the listener below must reach the header
            // through ElviRixDataFragment.this.
            TextView labelText = (TextView) findViewIn(labelView, R.id.mTvLabel);
            labelText.setText(classifyVo.getName());
            labelText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the "all" row: a new request happens only when the label id
                    // actually changes.
                    if (selectedLabelId != classifyVo.getId()) {
                        selectedLabelId = classifyVo.getId();
                        selectedLabelView.setSelected(false);
                        selectedLabelView = (TextView) v;
                        selectedLabelView.setSelected(true);
                        page = 1;
                        loadPosts();
                        ElviRixDataFragment.this.labelText.setText(classifyVo.getName());
                    }
                    labelIcon.setSelected(false);
                    ElviRixDataFragment.this.labelText.setSelected(false);
                    setScreenPopVisible(false);
                }
            });
            labelContentLayout.addView(labelView);
        }
    }

    /**
     * 绑定排序选项（时间、浏览、点赞）
     */
    public final void bindOrderItems() {
        // Time order is marked selected at first because orderType starts as "new".
        orderByTimeView.setSelected(true);
        orderByTimeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option deselects the other two so exactly one stays marked, and it reloads
                // only when the sort key changes.
                if (!orderType.equals("new")) {
                    orderType = "new";
                    orderByTimeView.setSelected(true);
                    orderByBrowseView.setSelected(false);
                    orderByUpView.setSelected(false);
                    page = 1;
                    loadPosts();
                    orderText.setText(getString(R.string.cs_all_data_fragment_003));
                }
                orderIcon.setSelected(false);
                orderText.setSelected(false);
                setScreenPopVisible(false);
            }
        });
        orderByBrowseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!orderType.equals("read")) {
                    orderType = "read";
                    orderByTimeView.setSelected(false);
                    orderByBrowseView.setSelected(true);
                    orderByUpView.setSelected(false);
                    page = 1;
                    loadPosts();
                    orderText.setText(getString(R.string.cs_all_data_fragment_004));
                }
                orderIcon.setSelected(false);
                orderText.setSelected(false);
                setScreenPopVisible(false);
            }
        });
        orderByUpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!orderType.equals("appraise")) {
                    orderType = "appraise";
                    orderByTimeView.setSelected(false);
                    orderByBrowseView.setSelected(false);
                    orderByUpView.setSelected(true);
                    page = 1;
                    loadPosts();
                    orderText.setText(getString(R.string.cs_all_data_fragment_005));
                }
                orderIcon.setSelected(false);
                orderText.setSelected(false);
                setScreenPopVisible(false);
            }
        });
    }

    /**
     * 结束加载，并按数据显示空状态
     */
    public final void onDataLoaded() {
        dismissLoading();
        swipeRefreshLayout.setRefreshing(false);
        // The empty view follows the list after both success and failure, so a failed first load
        // with no items shows it.
        emptyView.setVisibility(ViewUtils.isEmpty(dataList) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Headers toggle their panels, the post button opens the type dialog, and a tap on the
        // dimmed backdrop or on the popup content closes the popup.
        if (view == labelLayout) {
            toggleLabelPanel();
        } else if (view == orderLayout) {
            toggleOrderPanel();
        } else if (view == postDataLayout) {
            showPostTypeDialog();
        } else if (view == screenPopLayout || view == screenContentLayout) {
            // Rapid repeated taps on the popup area are ignored by this check.
            if (ViewUtils.isFastClick()) {
                return;
            }
            setScreenPopVisible(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ElviRixTagMarker tagMarker) {
        // Any ElviRixTagMarker event reloads from the first page, whatever its content.
        page = 1;
        // The current label and sort order are kept; only the page is reset.
        loadPosts();
    }

    public final void setScreenPopVisible(boolean visible) {
        if (visible) {
            screenPopLayout.setVisibility(View.VISIBLE);
            // Showing only plays the entrance; the caller has already chosen which panel is
            // visible and marked its header.
            Animation bottomInAnim = AnimationUtils.loadAnimation(context, R.anim.address_pop_in);
            screenPopLayout.startAnimation(bottomInAnim);
        } else {
            // Whichever panel is showing decides which header is unmarked, so closing always
            // clears the header that opened it.
            if (labelContentLayout.getVisibility() == View.VISIBLE) {
                labelIcon.setSelected(false);
                labelText.setSelected(false);
            } else {
                orderIcon.setSelected(false);
                orderText.setSelected(false);
            }
            screenPopLayout.setVisibility(View.GONE);
            Animation bottomOutAnim = AnimationUtils.loadAnimation(context, R.anim.address_pop_out);
            screenPopLayout.startAnimation(bottomOutAnim);
        }
    }

    /**
     * 显示新增类型选择对话框
     */
    public final void showPostTypeDialog() {
        // Each choice starts a separate posting screen for pictures, videos or documents.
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

    /**
     * 切换标签选择弹窗
     */
    public final void toggleLabelPanel() {
        // When the popup is already open, a tap on either header closes it instead of switching
        // panels.
        if (screenPopLayout.getVisibility() == View.VISIBLE) {
            setScreenPopVisible(false);
        } else {
            labelIcon.setSelected(true);
            labelText.setSelected(true);
            labelContentLayout.setVisibility(View.VISIBLE);
            orderContentLayout.setVisibility(View.GONE);
            setScreenPopVisible(true);
        }
    }

    /**
     * 切换排序选择弹窗
     */
    public final void toggleOrderPanel() {
        if (screenPopLayout.getVisibility() == View.VISIBLE) {
            setScreenPopVisible(false);
        } else {
            // The order header is marked and only the order panel is shown before the popup opens,
            // so setScreenPopVisible(false) later knows which header to clear.
            orderIcon.setSelected(true);
            orderText.setSelected(true);
            labelContentLayout.setVisibility(View.GONE);
            orderContentLayout.setVisibility(View.VISIBLE);
            setScreenPopVisible(true);
        }
    }
}

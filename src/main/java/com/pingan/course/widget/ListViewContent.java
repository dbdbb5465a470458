/*
 * Wraps an XListView in a FrameLayout and sets it up from XML attributes in initAttributes. That
 * method creates the list once, moves the vertical padding onto the list, and installs scroll and
 * refresh listener objects built with this container. It can also add a floating scroll-to-top
 * image button. Callers then set the adapter and listeners, and call onLoadFinished after each
 * refresh or load to stop the indicators and update the load-more state. The state is kept in
 * public fields, and the helper listener objects receive this whole instance.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;

import app.course.widget.ListViewRefreshListener;
import app.course.widget.ListViewScrollListener;
import app.course.widget.ListViewScrollToTopListener;
import app.util.ViewUtils;

import com.pingan.course.module.practicepartner.R;
import com.pingan.zhiniao.ui.XListView;
import com.pingan.zhiniao.ui.XListViewFooter;

/**
 * 封装了XListView控件，提供下拉刷新和加载更多的开关设置
 */
public class ListViewContent extends FrameLayout {

    public XListView listView;
    public OnListViewLoadingListener loadingListener;
    public boolean canLoadMore;
    public AbsListView.OnScrollListener scrollListener;
    public Context context;
    public boolean scrollTopBtnVisible;
    public boolean showFooterWhenNoMoreData;

    public View scrollTopBtn;
    public EmptyLayout emptyLayout;

    public ListViewContent(Context context) {
        this(context, null);
    }

    public ListViewContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so attribute parsing runs during construction; initAttributes
     * is final, so a subclass cannot override it while the object is still being built.
     */
    public ListViewContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Static entry point to the private setScrollTopBtnVisible for code outside this class; it
     * does nothing when the button was never created.
     */
    public static void applyScrollTopBtnVisible(ListViewContent content, boolean visible) {
        content.setScrollTopBtnVisible(visible);
    }

    // 直接返回传入的状态值
    public static boolean returnRefreshFlag(ListViewContent content, boolean flag) {
        return flag;
    }

    // 直接返回传入的状态值
    public static boolean returnLoadFlag(ListViewContent content, boolean flag) {
        return flag;
    }

    /**
     * 初始化参数
     *
     * @param attrs attribute will be used
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ListViewContent, 0,
                                                                    0);
        boolean pullRefreshWithLogo = typedArray.getBoolean(R.styleable.ListViewContent_pullRefreshWithLogo,
                                                            false);
        // The null check creates and attaches the list only once, even if initAttributes is called
        // again.
        if (listView == null) {
            // The pullRefreshWithLogo attribute chooses the second constructor argument: "slogan"
            // when true, null otherwise.
            listView = new XListView(this.context, pullRefreshWithLogo ? "slogan" : null);
            listView.setOverScrollMode(OVER_SCROLL_NEVER);
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            // Vertical padding moves from the container to the list, and clipping to padding is
            // turned off. For example, a top padding of 20 becomes 0 on the container and 20 on
            // the list, so rows scroll through that band instead of being cut off at it.
            // Horizontal padding stays on the container.
            if (paddingTop > 0 || paddingBottom > 0){
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
                listView.setPadding(0, paddingTop, 0, paddingBottom);
                listView.setClipToPadding(false);
            }
            addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listView.setOnScrollListener(new ListViewScrollListener(this));
            listView.setXListViewListener(new ListViewRefreshListener(this));
        }
        if (typedArray.hasValue(R.styleable.ListViewContent_dividerzn)) {
            typedArray.getDrawable(R.styleable.ListViewContent_dividerzn);
        }

        // With no listSelector attribute, setSelector(null) installs the transparent drawable.
        if (typedArray.hasValue(R.styleable.ListViewContent_listSelector)) {
            setSelector(typedArray.getDrawable(R.styleable.ListViewContent_listSelector));
        } else {
            setSelector(null);
        }

        boolean pullRefresh = typedArray.getBoolean(R.styleable.ListViewContent_enableRefresh, true);
        setCanPullRefresh(pullRefresh);

        // Only records the flag; the list's own pull-to-load switch is changed by setCanLoaderMore
        // and onLoadFinished.
        canLoadMore = typedArray.getBoolean(R.styleable.ListViewContent_enableLoadMore, true);

        boolean onCreateScrollTop = typedArray.getBoolean(R.styleable.ListViewContent_enableShowScrollTop,
                                                          false);
        // The button is a 45dp square in the bottom-right corner, 16dp from the right and 32dp
        // from the bottom. It starts GONE, which matches scrollTopBtnVisible's default of false,
        // so the first call with true shows it.
        if (onCreateScrollTop && scrollTopBtn == null) {
            scrollTopBtn = new ImageView(this.context);
            ((ImageView) scrollTopBtn).setImageResource(R.drawable.go_top_seletor);
            int sizePixels = ViewUtils.floatDpToPx(this.context, 45.0F);
            LayoutParams params = new LayoutParams(
                sizePixels, sizePixels);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            int marginPixels = ViewUtils.floatDpToPx(this.context, 16.0F);
            params.setMargins(0, 0, marginPixels, marginPixels * 2);
            addView(scrollTopBtn, params);
            scrollTopBtn.setOnClickListener(new ListViewScrollToTopListener(this));
            scrollTopBtn.setVisibility(GONE);
        }
        showFooterWhenNoMoreData = typedArray.getBoolean(R.styleable.ListViewContent_showFooterWhenNoMoreData,
                                                         false);

        // Recycled only after every attribute has been read; the TypedArray must not be used after
        // this.
        typedArray.recycle();
    }

    /**
     * 获取List adapter里面的Item数量
     *
     * @return Item的总数
     */
    public int getListCount() {
        // Requires an adapter set through setAdapter; getAdapter() gives null before that.
        return listView.getAdapter().getCount();
    }

    /**
     * 获取列子View
     *
     * @return the list view in ListViewContent
     */
    public XListView getListView() {
        return listView;
    }

    /**
     * 设置列表的Adapter
     *
     * @param adapter 可以为null
     */
    public void setAdapter(ListAdapter adapter) {
        if (listView == null) {
            return;
        }
        listView.setAdapter(adapter);
    }

    /**
     * 设置是否可以加载更多
     *
     * @param loaderMore 是否可以加载更多
     */
    public void setCanLoaderMore(boolean loaderMore) {
        canLoadMore = loaderMore;
        listView.setPullLoadEnable(loaderMore);
    }

    /**
     * 设置是否可以下拉刷新
     *
     * @param refresh -
     */
    public void setCanPullRefresh(boolean refresh) {
        listView.setPullRefreshEnable(refresh);
    }

    /**
     * A null divider is ignored. Otherwise the divider is drawn 1 pixel high, whatever the
     * drawable's own height.
     */
    public void setDivider(Drawable divider) {
        if (listView != null && divider != null) {
            listView.setDivider(divider);
            listView.setDividerHeight(1);
        }
    }

    /**
     * 设置Item项点击事件
     *
     * @param l -
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        if (listView == null) {
            return;
        }
        listView.setOnItemClickListener(l);
    }

    /**
     * 设置加载回调
     *
     * @param loadingListener -
     */
    public void setOnListViewLoadingListener(OnListViewLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * 设置滚动的监听器
     *
     * @param l -
     */
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Only stores the listener. The list keeps the ListViewScrollListener installed in
        // initAttributes as its own scroll listener.
        this.scrollListener = l;
    }

    /**
     * 设置当前ListView中选中的某一项.
     *
     * @param index 要选中的位置，超出范围时选中最后一项
     */
    public void setSelectItem(int index) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Clamps to the last row: with 5 items, index 9 selects position 4. An index inside the
        // range, or a negative one, is passed through unchanged.
        int position = Math.min(index, adapter.getCount() - 1);
        listView.setSelection(position);
    }

    /**
     * 设置选择列子项时候着色.
     *
     * @param selector -
     */
    public void setSelector(Drawable selector) {
        if (listView == null) {
            return;
        }
        if (selector == null) {
            // A null selector is replaced by a transparent drawable, so touched rows show no
            // highlight.
            listView.setSelector(getResources().getDrawable(R.drawable.transparent));
        } else {
            listView.setSelector(selector);
        }
    }

    public void setShowFooterWhenNoMoreData(boolean showFooterWhenNoMoreData) {
        this.showFooterWhenNoMoreData = showFooterWhenNoMoreData;
    }

    private void setScrollTopBtnVisible(boolean visible) {
        if (scrollTopBtn == null) {
            return;
        }
        // Returns early when the state is unchanged, skipping a redundant setVisibility call.
        if (scrollTopBtnVisible == visible) {
            return;
        }
        scrollTopBtnVisible = visible;
        scrollTopBtn.setVisibility(scrollTopBtnVisible ? VISIBLE : GONE);
    }

    /**
     * 加载或者刷新完成时需要传递参数
     *
     * @param more 是否可以加载更多
     */
    public void onLoadFinished(boolean more) {
        // Stops both the header refresh and the footer load, whichever one is running. It then
        // stores the new load-more state and applies it to the list. When no more data exists and
        // showFooterWhenNoMoreData is set, the footer content is made visible with the "no more"
        // string instead of being hidden.
        listView.stopRefresh();// 停止刷新
        listView.stopLoadMore();// 停止加载
        this.canLoadMore = more;
        listView.setPullLoadEnable(more);
        if (!more && showFooterWhenNoMoreData) {
            XListViewFooter footer = listView.footerView;
            String noMoreText = listView.getContext().getString(R.string.listview_footer_no_more);
            footer.contentView.setVisibility(VISIBLE);
            footer.hintView.setText(noMoreText);
        }
    }

    /**
     * 列表加载回调
     */
    public interface OnListViewLoadingListener {

    }

}

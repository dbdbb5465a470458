/*
 * Wraps the pull-to-refresh list in a FrameLayout. The constructor inflates a layout that holds
 * the list and a separate header view with a tip label, then hands both to the list so it can move
 * them during a pull. Every public method forwards to that list, so listViewImpl must have been
 * set by initView before any of them is used. Callers receive refresh, load-more, second-floor and
 * position events through SimpleRefreshListener.
 */
package com.sylefen.saas_reconfiguration.function.list.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylefen.manager_dp.R;

public class SchoListView extends FrameLayout {

    /**
     * Set by initView from the inflated layout, and null until then.
     */
    public SchoListViewImpl1 listViewImpl;

    public SchoListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Always 1, matching the one non-selectable footer the list adds in initFooter.
     */
    public int getFooterViewsCount() {
        return 1;
    }

    /**
     * Always 1, matching the header container the list adds in initHeader; views passed to
     * addHeaderContent go inside that container rather than becoming extra headers.
     */
    public int getHeaderViewsCount() {
        return 1;
    }

    public void addHeaderContent(View view) {
        listViewImpl.addHeaderContent(view);
    }

    public void addScrollListener(AbsListView.OnScrollListener listener) {
        listViewImpl.addOnScrollListener(listener);
    }

    public View getListViewChildAt(int index) {
        return listViewImpl.getChildAt(index);
    }

    public final void initView() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.scho_list_view, this);
        listViewImpl = findViewById(R.id.mSchoListViewImpl_);
        View headerView = findViewById(R.id.mViewHeader_);
        TextView tvHeaderTips = findViewById(R.id.mTvHeaderLoading_);

        listViewImpl.bindHeader(headerView, tvHeaderTips);
    }

    /**
     * Snaps list and header back without animation and clears the refreshing flag; call it after
     * onRefresh, or the list keeps ignoring new pulls.
     */
    public void finishRefresh() {
        listViewImpl.resetPull();
    }

    /**
     * Plays the pull-down and retract animation only; it never invokes onRefresh.
     */
    public void startRefreshAnimation(int distance) {
        listViewImpl.animateRefresh(distance);
    }

    public void finishLoadMore() {
        listViewImpl.finishLoadMore();
    }

    public int getListViewChildCount() {
        return listViewImpl.getChildCount();
    }

    public void hideHeader() {
        listViewImpl.hideHeader();
    }

    public void setAdapter(ListAdapter adapter) {
        listViewImpl.applyAdapter(adapter);
    }

    public void setEmptyView(int contentType) {
        listViewImpl.setEmptyContentType(contentType);
    }

    public void setEmptyViewDesc(String message) {
        listViewImpl.setEmptyDesc(message);
    }

    public void setEmptyViewTips(String tips) {
        listViewImpl.setEmptyTips(tips);
    }

    public void setLoadMoreAble(boolean able) {
        listViewImpl.setLoadMoreEnabled(able);
    }

    public void setRefreshAble(boolean able) {
        listViewImpl.setRefreshEnabled(able);
    }

    public void setRefreshListener(SimpleRefreshListener listener) {
        listViewImpl.setRefreshListener(listener);
    }

    public void setSecondFloor(boolean floor) {
        listViewImpl.setSecondFloorEnabled(floor);
    }

    public void setSelection(int position) {
        listViewImpl.selectPosition(position);
    }

    /**
     * onRefresh fires once the released header has settled at its full height; onLoadMore fires
     * from tryLoadMore, and finishLoadMore must be called before another load can fire.
     */
    public interface RefreshListener {
        void onRefresh();

        /**
         * 提前通知上拉加载拉到更多加载区域了
         */
        void onLoadMore();
    }

    /**
     * 刷新回调，包含header位置发送变化
     */
    public static abstract class SimpleRefreshListener implements RefreshListener {
        /**
         * 二楼界面
         */
        public void onEnterSecondFloor() {

        }

        /**
         * Called on every scroll callback and on each change of pull offset, with headerTop being
         * the header container's top plus the list's current translation.
         */
        public void onPositionChanged(int firstVisiblePosition, int headerTop) {

        }
    }
}

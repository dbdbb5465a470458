/*
 * Shows the user's circles in two lists: a horizontal, paged list of circles not yet joined and a
 * vertical list of joined circles that can be reordered by drag and left one by one. initData
 * loads both lists, and join or exit events reset paging and reload both. Tapping the adjust label
 * enters edit mode, which snapshots joinedData into joinedCopy, turns on dragging through
 * DragCallback and its ItemTouchHelper, and turns off pull-to-refresh. Tapping it again submits
 * the new group id order, unless the order still matches the snapshot. joinedData is handed to the
 * joined adapter, so it is changed in place and followed by a notify call, never replaced.
 */
package app.circle.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.MoreCircleActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.circle.model.CircleExitEvent;
import app.circle.model.CircleJoinEvent;
import app.ui.base.BaseFragment;
import app.ui.base.recycler.ViewHolderRecyclerAdapter;
import app.list.refresh.ViewHolder;
import app.ui.dialog2.ConfirmDialog;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 圈子管理 */
public class CircleManagerFragment extends BaseFragment {

    @BindView(id = R.id.mTvMoreCircle)
    public TextView moreCircleText;
    @BindView(id = R.id.mLayoutNotJoin)
    public View notJoinLayout;
    @BindView(id = R.id.mListViewNotJoin)
    public RecyclerView notJoinRecycler;
    @BindView(id = R.id.mTvJoinCount)
    public TextView joinCountText;
    @BindView(id = R.id.mTvAdjust)
    public TextView adjustText;
    @BindView(id = R.id.mSwipeRefreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(id = R.id.mListView)
    public RecyclerView joinedRecycler;
    @BindView(id = R.id.mEmptyView)
    public EmptyView emptyView;

    public NotJoinedAdapter notJoinAdapter;
    public JoinedAdapter joinedAdapter;
    /**
     * One-based page number of the not-joined list; it is incremented before each next-page
     * request, rolled back if that request fails, and reset to 1 by join and exit events.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * Acts as a "more pages may exist" flag: set when a page comes back with a full pageSize of
     * items, cleared while a next-page request is in flight, and set again if that request fails.
     */
    public boolean loading = false;
    public List<MyCircleVo> notJoinedData = new ArrayList<>();
    public List<MyCircleVo> joinedData = new ArrayList<>();
    /**
     * Besides the edit-mode snapshot, every successful joined-list load also resets this copy, so
     * onStop and exitCircles always compare or restore against the latest loaded or pre-edit
     * order.
     */
    public List<MyCircleVo> joinedCopy = new ArrayList<>(); // 调整顺序前的数据副本
    /**
     * Holds the edit-mode flag that the adjust label and onStop check; setEditMode keeps it in
     * step with joinedAdapter's own flag.
     */
    public DragCallback dragCallback;
    public ItemTouchHelper itemTouchHelper;

    @Override
    public int getLayoutId() {
        return R.layout.circle_manager_fragment;
    }

    @Override
    public void initView() {
        moreCircleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreCircleActivity.start(context);
            }
        });

        notJoinAdapter = new NotJoinedAdapter(context, notJoinedData);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        notJoinRecycler.setLayoutManager(layoutManager);
        notJoinRecycler.setAdapter(notJoinAdapter);
        notJoinRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on scroll state changes only, not on every scrolled pixel. Example: with 20
                // items loaded the threshold is 15, so once position 15 or later is visible and
                // loading is true, the next page is requested.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                if (loading && lastPosition >= layoutManager.getItemCount() - 5) {
                    //NOTED 新增一页数据
                    loading = false;
                    page++;
                    loadNotJoinedCircles();
                }
            }
        });

        //NOTED 已加入圈子
        joinedAdapter = new JoinedAdapter(context, joinedData);
        final LinearLayoutManager layoutManager1 = new LinearLayoutManager(context);
        joinedRecycler.setLayoutManager(layoutManager1);
        //NOTED 拖动设置
        dragCallback = new DragCallback(joinedAdapter);
        itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(joinedRecycler);
        joinedRecycler.setAdapter(joinedAdapter);
        adjustText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit state is read from dragCallback; setEditMode switches both it and the
                // adapter's copy together.
                if (dragCallback.isEditMode()) {
                    //NOTED 完成 --> 提交顺序
                    exitCircles();
                } else {
                    //NOTED 调整 --> 完成
                    setEditMode(true);
                }
            }
        });

        refreshLayout.setColorSchemeColors(ThemeUtils.getThemeColors());
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only the joined list; onJoinedRefreshDone stops the
                // spinner and hides the loading indicator.
                showLoading();
                loadJoinedCircles();
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initData() {
        registerEventBus();
        // This indicator is dismissed by onJoinedRefreshDone; the not-joined request never
        // dismisses it.
        showLoading();
        loadNotJoinedCircles();
        loadJoinedCircles();
    }

    /**
     * 收到加入圈子事件，刷新两个列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleJoinEvent event) {
        if (event != null) {
            // Resetting to page 1 makes the not-joined load clear its old items and start again
            // from the first page.
            page = 1;
            loadNotJoinedCircles();
            loadJoinedCircles();
        }
    }

    /**
     * 收到退出圈子事件，刷新两个列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleExitEvent event) {
        if (event != null) {
            page = 1;
            loadNotJoinedCircles();
            loadJoinedCircles();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        //NOTED 调整模式下强制回退
        if (dragCallback.isEditMode()) {
            dragCallback.setEditMode(false);
            joinedAdapter.setEditMode(false);
            refreshLayout.setEnabled(true);
            adjustText.setText(getString(R.string.joined_circle_fragment_002));
            //NOTED 恢复成调整前的原数据，保持同一个List对象
            joinedData.clear();
            joinedData.addAll(joinedCopy);
            joinedAdapter.notifyDataSetChanged();
        }
    }

    /** 加载已加入的圈子列表 */
    public final void loadJoinedCircles() {
        // Replaces both joinedData and joinedCopy with each successful result; the request has no
        // paging state of its own in this fragment.
        addTask(ApiRequests.fetchUserPage3(1, 0, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String desc) {
                // The error path still stops refreshing and updates the empty view before showing
                // the message.
                onJoinedRefreshDone();
                showToast(desc);
            }

            @Override
            public void onListResult(String jsonStr, int dataCount, String desc) {
                joinedData.clear();
                joinedCopy.clear();
                List<MyCircleVo> list = JsonUtils.parseArray(jsonStr, MyCircleVo[].class);
                joinedData.addAll(list);
                joinedCopy.addAll(list);
                // The count shown comes from dataCount reported with the result, not from the size
                // of the parsed list.
                joinCountText.setText(getString(R.string.joined_circle_fragment_001, dataCount));
                joinedAdapter.notifyDataSetChanged();

                onJoinedRefreshDone();
            }
        }));
    }

    /** 分页加载未加入的圈子列表 */
    public final void loadNotJoinedCircles() {
        // Requests page number page with pageSize items; the callbacks rely on page still holding
        // the requested number when they run.
        addTask(ApiRequests.fetchPage2(page, pageSize, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String desc) {
                // A failed later page is rolled back so the next scroll near the end retries it.
                // Example: page 3 fails, page becomes 2 and loading true, and the next trigger
                // increments back to 3. A failed first page leaves page and loading unchanged.
                if (page > 1) {
                    page--;
                    loading = true;
                }
                showToast(desc);
            }

            @Override
            public void onListResult(String jsonStr, int dataCount, String desc) {
                if (page == 1) {
                    notJoinedData.clear();
                }
                List<MyCircleVo> list = JsonUtils.parseArray(jsonStr, MyCircleVo[].class);
                // An empty first page hides the whole not-joined section and returns before
                // loading or the adapter is touched.
                if (page == 1 && ViewUtils.isListEmpty(list)) {
                    notJoinLayout.setVisibility(View.GONE);
                    return;
                }
                // Example: 20 items with pageSize 20 keeps paging on; 7 items marks the last page
                // and stops further requests.
                loading = list.size() >= pageSize;
                notJoinedData.addAll(list);
                notJoinAdapter.notifyDataSetChanged();
                notJoinLayout.setVisibility(View.VISIBLE);
            }
        }));
    }

    /** 加载完成 */
    public final void onJoinedRefreshDone() {
        dismissLoading();
        refreshLayout.setRefreshing(false);
        // Called from both success and error paths, so the empty view follows whatever joinedData
        // holds at that moment.
        emptyView.setVisibility(ViewUtils.isListEmpty(joinedData) ? View.VISIBLE : View.GONE);
    }

    public final void setEditMode(boolean editMode) {
        if (editMode) {
            dragCallback.setEditMode(true);
            joinedAdapter.setEditMode(true);
            refreshLayout.setEnabled(false);
            adjustText.setText(getString(R.string.joined_circle_fragment_003));
            //NOTED 保存手动调整前的数据序列
            joinedCopy.clear();
            joinedCopy.addAll(joinedData);
            // Rebinding all rows makes convert show drag handles, hide exit buttons and drop click
            // handlers for edit mode.
            joinedAdapter.notifyDataSetChanged();
        } else {
            dragCallback.setEditMode(false);
            joinedAdapter.setEditMode(false);
            refreshLayout.setEnabled(true);
            adjustText.setText(getString(R.string.joined_circle_fragment_002));
            // Leaving edit mode here keeps the current, possibly reordered, data; only onStop
            // restores the snapshot.
            joinedAdapter.notifyDataSetChanged();
        }
    }

    /** 完成调整，提交已加入圈子的新顺序 */
    public final void exitCircles() {
        // If nothing moved, edit mode ends without any request.
        if (isSameList(joinedData, joinedCopy)) {
            //NOTE 未作位置调整
            setEditMode(false);
            return;
        }
        showLoading();
        // Group ids are collected in the order currently shown, which is the order submitted.
        List<String> groupIds = new ArrayList<>();
        for (MyCircleVo circle : joinedData) {
            groupIds.add(circle.getGroupId());
        }
        addTask(ApiRequests.submitBatch(groupIds, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String desc) {
                // On failure the list stays in edit mode with its new order and the snapshot
                // intact, so the user can tap again to resubmit.
                dismissLoading();
                showToast(desc);
            }

            @Override
            public void onListResult(String jsonStr, int dataCount, String desc) {
                dismissLoading();
                // joinedCopy is not updated here; the next setEditMode(true) or joined-list load
                // takes a fresh copy.
                setEditMode(false);
                EventPoster.postLoadMore(); //NOTED 通知已加入圈子顺序已更改
            }
        }));
    }

    /** 比较两个列表的元素是否按顺序一致 */
    public final boolean isSameList(List<MyCircleVo> list1, List<MyCircleVo> list2) {
        // Compares element by element with equals and returns false at the first size or element
        // mismatch; two empty lists compare equal. Example: [A, B] against [B, A] fails at index
        // 0.
        if (list1.size() != list2.size()) {
            return false;
        }
        for (int index = 0; index < list1.size(); index++) {
            if (!list1.get(index).equals(list2.get(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 未加入圈子列表适配器（横向）
     */
    public class NotJoinedAdapter extends ViewHolderRecyclerAdapter<MyCircleVo> {

        public NotJoinedAdapter(Context context, List<MyCircleVo> data) {
            super(context, data);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.circle_manager_not_joined_item;
        }

        @Override
        public void convert(ViewHolder holder, final MyCircleVo circle, int position) {
            // Each item opens CircleInfoActivity for its group id when tapped.
            View contentLayout = holder.getView(R.id.mLayoutContent);
            ImageView iconImage = (ImageView) holder.getView(R.id.mIvIcon);
            TextView nameText = (TextView) holder.getView(R.id.mTvName);

            ImageLoader.display(iconImage, circle.getIconURL());  //NOTED 圈子头像
            nameText.setText(circle.getName()); //NOTED 圈子名字

            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CircleInfoActivity.launch(context, circle.getGroupId());
                }
            });
        }
    }

    /**
     * 已加入圈子列表适配器
     */
    public class JoinedAdapter extends ViewHolderRecyclerAdapter<MyCircleVo> implements ItemMoveListener {

        /**
         * Read by convert on every bind to choose between edit layout and normal layout; set
         * through setEditMode.
         */
        public boolean editMode = false;

        public JoinedAdapter(Context context, List<MyCircleVo> data) {
            super(context, data);
        }

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.lv_joined_circle_item;
        }

        /**
         * Rows are recycled, so each branch below sets visibility, alpha and listeners explicitly;
         * a value left unset would carry over from the row's previous mode.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void convert(final ViewHolder holder, final MyCircleVo circle, final int position) {
            //NOTED bindView
            View contentLayout = holder.getView(R.id.mLayoutContent);
            ImageView iconImage = (ImageView) holder.getView(R.id.mIvIcon);
            TextView titleText = (TextView) holder.getView(R.id.mTvTitle);
            TextView descText = (TextView) holder.getView(R.id.mTvDesc);
            TextView exitText = (TextView) holder.getView(R.id.mTvExit);
            ImageView adjustImage = (ImageView) holder.getView(R.id.mIvAdjust);

            ImageLoader.displayWithPlaceholder(iconImage, circle.getIconURL(), R.drawable.pic_load_ing, R.drawable.circle_defaultpic);
            titleText.setText(circle.getName()); //NOTED 圈子名称
            // Description line: subject count and question count, then either a fixed label for
            // groups of type AT00 or the member count.
            StringBuilder builder = new StringBuilder();
            builder.append(context.getString(R.string.circle_list_adapter_001)).append(circle.getSubjectsCount()).append("　") //话题数
                    .append(context.getString(R.string.circle_list_adapter_009)).append(circle.getQuestionCount()).append("　");//提问数
            if ("AT00".equals(circle.getGroupType())) { //NOTED 圈子类型为 AT00
                builder.append(context.getString(R.string.circle_list_adapter_002));
            } else {
                builder.append(context.getString(R.string.circle_list_adapter_003))
                        .append(circle.getMembersCount()); //圈成员
            }
            descText.setText(builder.toString());

            if (editMode) {
                //NOTED 调整列表
                exitText.setVisibility(View.GONE);
                // Removing the click handler keeps rows from opening a circle while they are being
                // reordered.
                contentLayout.setOnClickListener(null);
                // Rows with topFlag 1 get no drag handle and are dimmed; DragCallback.onMove also
                // refuses moves onto or from them.
                if (circle.getTopFlag() == 1) {
                    // 置顶圈子禁止拖动
                    adjustImage.setVisibility(View.GONE);
                    contentLayout.setAlpha(0.55f);
                } else {
                    contentLayout.setAlpha(1f);
                    adjustImage.setVisibility(View.VISIBLE);
                    // Touching the handle starts a drag at once, without a long press; returning
                    // false leaves the event unconsumed.
                    adjustImage.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                if (itemTouchHelper != null) {
                                    itemTouchHelper.startDrag(holder);
                                }
                            }
                            return false;
                        }
                    });
                }
            } else {
                // Alpha is reset because a recycled row may have been dimmed in edit mode.
                contentLayout.setAlpha(1f);
                if ("AT00".equals(circle.getGroupType())) {
                    exitText.setVisibility(View.GONE);// AT00 类型的圈子不显示退出
                } else {
                    exitText.setVisibility(View.VISIBLE);
                    exitText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position captured at bind time is what the dialog and later
                            // removal use.
                            showDeleteDialog(position);
                        }
                    });
                }
                adjustImage.setVisibility(View.GONE);
                //NOTED 进入圈子
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CircleInfoActivity.launch(context, circle.getGroupId());
                    }
                });
            }
        }

        /** 显示退出圈子确认对话框 */
        public final void showDeleteDialog(final int position) {
            // Confirming the dialog sends a quit request for the item at position; cancelling does
            // nothing.
            ConfirmDialog d = new ConfirmDialog(context, getString(R.string.joined_circle_fragment_004), new DeleteConfirmListener(this, position));
            d.show();
        }

        private class DeleteConfirmListener implements ConfirmDialog.ConfirmListener {

            private final JoinedAdapter adapter;
            private final int position;

            public DeleteConfirmListener(JoinedAdapter adapter, final int position) {
                this.adapter = adapter;
                this.position = position;
            }

            @Override
            public void onSure(boolean neverNotify) {
                // If no item is found at the position, a data error toast is shown and no request
                // is sent.
                final MyCircleVo circle = adapter.getItem(position);
                if (circle == null) {
                    showToast(getString(R.string.scho_data_error));
                    return;
                }

                showLoading();
                String groupId = circle.getGroupId();

                addTask(ApiRequests.quitDiscussGroup(groupId, new DeleteResultCallback(this, circle)));
            }

            @Override
            public void onCancel(boolean neverNotify) {
            }

            private class DeleteResultCallback extends PagedJsonCallback {

                private final DeleteConfirmListener listener;
                private final MyCircleVo circle;

                public DeleteResultCallback(DeleteConfirmListener listener, MyCircleVo circle) {
                    this.listener = listener;
                    this.circle = circle;
                }

                @Override
                public void onError(int errorCode, String desc) {
                    dismissLoading();
                    showToast(desc);
                }

                @Override
                public void onListResult(String jsonStr, int dataCount, String desc) {
                    dismissLoading();

                    showToast(getString(R.string.joined_circle_fragment_005));
                    //NOTED 通知圈子已退出
                    EventPoster.postCircleVo(circle);

                    // Removes the row by its captured position, then rebinds the rows after it so
                    // their captured positions are refreshed. Example: removing position 2 of 6
                    // leaves 5 items and rebinds positions 2 to 4.
                    List<MyCircleVo> dataList = adapter.data;
                    dataList.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, dataList.size() - position);
                }
            }
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        //NOTED 拖动
        @Override
        public boolean onItemMove(int startPosition, int endPosition) {
            // Moves one item by adjacent swaps, which has the effect of remove and insert.
            // Example: start 1, end 4 swaps (1,2), (2,3), (3,4); the item ends at 4 and items 2 to
            // 4 shift up one.
            if (startPosition < endPosition) {
                for (int i = startPosition; i < endPosition; i++) {
                    Collections.swap(data, i, i + 1);
                }
            } else {
                for (int i = startPosition; i > endPosition; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
            // The return value is not read by DragCallback.onMove.
            notifyItemMoved(startPosition, endPosition);
            return false;
        }
    }

    /**
     * ItemTouchHelper.Callback 拖动实现
     */
    public class DragCallback extends ItemTouchHelper.Callback {

        public ItemMoveListener moveListener;
        /**
         * Only this flag decides whether long press starts a drag; the adjust label and onStop
         * also read it.
         */
        public boolean editMode = false;

        public DragCallback(ItemMoveListener moveListener) {
            super();
            this.moveListener = moveListener;
        }

        public boolean isEditMode() {
            return editMode;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        //NOTED 设置拖动的方向
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //NOTED 支持上下拖动
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            //NOTED 滑动方向：左右
            final int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Swipe flags are declared, but isItemViewSwipeEnabled returns false, so swipe
            // gestures never start.
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        //NOTED 支持长按拖动
        @Override
        public boolean isLongPressDragEnabled() {
            // Long press drags only in edit mode; the handle's touch listener can also start a
            // drag directly.
            return editMode;
        }

        //NOTED 不支持左滑右滑
        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        //NOTED item被拖动时会回调这个方法
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
            // Moves between rows of different view types are refused.
            if (srcViewHolder.getItemViewType() != targetViewHolder.getItemViewType()) {
                return false;
            }
            //NOTED 置顶圈子不允许拖动
            MyCircleVo srcItem = joinedData.get(srcViewHolder.getAdapterPosition());
            MyCircleVo targetItem = joinedData.get(targetViewHolder.getAdapterPosition());
            // A move from or onto a row with topFlag 1 is refused before any data changes.
            if (srcItem.getTopFlag() == 1 || targetItem.getTopFlag() == 1) {
                return false;
            }
            if (moveListener != null) {
                // The source item moves to the target position in the adapter's data, and the
                // adapter is notified.
                moveListener.onItemMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
            }
            // Returning true tells ItemTouchHelper the move was applied, so the drag continues
            // from the new position.
            return true;
        }

        //NOTED 响应左滑右滑
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Highlights the row while it is being dragged; clearView restores the normal
            // background when the drag ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_sup_f2f4f7));
            }

            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.v4_sup_ffffff));

            super.clearView(recyclerView, viewHolder);
        }
    }

    /**
     * ItemTouchHelper.Callback 中交换列表数据的接口
     */
    public interface ItemMoveListener {
        /**
         * 交换数据
         *
         * @param source 源位置
         * @param target 目标位置
         */
        boolean onItemMove(int source, int target);
    }
}

/*
 * Tracks which list items are swiped open and keeps their SwipeLayouts in step with that record.
 * In Single mode one position is held in openPosition, and in Multiple mode a set of positions is
 * held in selectedPositions. bindSwipeLayout gives each SwipeLayout, once, an ItemSwipeListener
 * that writes opens and closes into that record, and a PositionRestoreListener that opens or
 * closes the layout on layout to match isSelected. Reused views only get their positions updated.
 * selectPosition and removePosition change the record and then ask the adapter to refresh.
 */
package app.swipe.manager;

import android.view.View;

import com.pingan.common.ui.swipelayout.SwipeLayout;

import app.swipe.adapter.SwipeAdapterCallback;
import app.swipe.listener.SimpleSwipeListener;
import app.swipe.mode.ChoiceMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ListView item 滑动管理器
 */
public class SwipeItemManager {
    public ChoiceMode mode = ChoiceMode.Single;
    /**
     * -1 means no item is open; only read and written in Single mode.
     */
    public int openPosition = -1;
    public Set<Integer> selectedPositions = new HashSet<>();
    /**
     * Holds every SwipeLayout ever bound, open or closed; closeAll and closeOthers walk it.
     */
    public Set<SwipeLayout> openLayouts = new HashSet<>();
    public SwipeAdapterCallback adapter;

    /**
     * 清除选中状态并关闭所有SwipeLayout
     */
    public void closeAll() {
        if (mode == ChoiceMode.Multiple) {
            selectedPositions.clear();
        } else {
            openPosition = -1;
        }
        for (SwipeLayout openLayout : openLayouts) {
            openLayout.close();
        }
    }

    public void removePosition(int position) {
        if (mode == ChoiceMode.Multiple) {
            selectedPositions.remove(position);
        } else {
            if (openPosition == position) {
                openPosition = -1;
            }
        }
        // Refreshing lets rebound items lay out again, so PositionRestoreListener can apply the
        // changed state to them.
        adapter.notifyDatasetChanged();
    }

    public SwipeItemManager(SwipeAdapterCallback adapter) {
        this.adapter = adapter;
    }

    public void setMode(ChoiceMode mode) {
        this.mode = mode;
        selectedPositions.clear();

        // Switching mode drops both selection records and the set of bound layouts.
        openLayouts.clear();
        openPosition = -1;
    }

    /**
     * 绑定ListView的Item项
     */
    public void bindSwipeLayout(View target, int position) {
        // The same resource ID both finds the SwipeLayout inside the item view and keys the tag
        // that stores its listeners.
        int layoutId = adapter.getSwipeLayoutResourceId(position);
        /*
          绑定自定义事件，监听器保存在以布局ID为key的tag中，复用时只更新位置
         */
        SwipeLayout swipeLayout = (SwipeLayout) target.findViewById(layoutId);
        if (swipeLayout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }

        Object tag = swipeLayout.getTag(layoutId);
        // A null tag means this SwipeLayout instance has never been bound, so listeners are
        // attached only once per layout instance.
        if (tag == null) {
            PositionRestoreListener positionRestoreListener = new PositionRestoreListener(position);
            ItemSwipeListener itemSwipeListener = new ItemSwipeListener(position);
            swipeLayout.swipeListeners.add(itemSwipeListener);
            // The layout's listener list may start as null, so it is created here before use.
            if (swipeLayout.onLayoutListeners == null) {
                swipeLayout.onLayoutListeners = new ArrayList<>();
            }
            swipeLayout.onLayoutListeners.add(positionRestoreListener);

            swipeLayout.setTag(layoutId, new ListenerHolder(position, itemSwipeListener, positionRestoreListener));
            openLayouts.add(swipeLayout);
        } else {
            ListenerHolder listenerHolder = (ListenerHolder) tag;
            // A recycled view keeps its listeners; updating their position makes later callbacks
            // refer to the new row without stacking duplicate listeners.
            listenerHolder.swipeListener.position = position;
            listenerHolder.positionListener.position = position;
        }
    }

    /**
     * 关闭除指定Layout以外的其他Layout
     */
    public void closeOthers(SwipeLayout openedLayout) {
        for (SwipeLayout layout : openLayouts) {
            if (layout != openedLayout) {
                layout.close();
            }
        }
    }

    public List<Integer> getSelectedPositions() {
        if (mode == ChoiceMode.Multiple) {
            return new ArrayList<>(selectedPositions);
        } else {
            // Single mode always returns a one-element list, which is [-1] when nothing is open.
            return Collections.singletonList(openPosition);
        }
    }

    public boolean isSelected(int position) {
        if (mode == ChoiceMode.Multiple) {
           return selectedPositions.contains(position);
        } else {
            return openPosition == position;
        }
    }

    /**
     * 获取所有已绑定的SwipeLayout
     */
    public List<SwipeLayout> getOpenLayouts() {
        return new ArrayList<>(openLayouts);
    }

    /**
     * 选择当前位置
     */
    public void selectPosition(int position) {
        if (mode == ChoiceMode.Multiple) {
            if (!selectedPositions.contains(position)) {
                selectedPositions.add(position);
            }
        } else {
            openPosition = position;
        }
        adapter.notifyDatasetChanged();
    }

    public class ListenerHolder {
        public ItemSwipeListener swipeListener;
        public PositionRestoreListener positionListener;

        public ListenerHolder(int position, ItemSwipeListener swipeListener, PositionRestoreListener positionListener) {
            this.swipeListener = swipeListener;
            this.positionListener = positionListener;
        }
    }

    public class PositionRestoreListener implements SwipeLayout.OnLayoutListener {
        public int position;

        public PositionRestoreListener(int position) {
            this.position = position;
        }

        @Override
        public void onLayout(SwipeLayout swipeLayout) {
            // Example: if position 3 is selected, a rebound row at position 3 is opened by
            // open(false, false), and any other row is closed, with both flags false.
            if (isSelected(position)) {
                swipeLayout.open(false, false);
            } else {
                swipeLayout.close(false, false);
            }
        }
    }

    /**
     * 根据打开/关闭事件记录当前选中的位置
     */
    public class ItemSwipeListener extends SimpleSwipeListener {
        public int position;

        public ItemSwipeListener(int position) {
            this.position = position;
        }

        @Override
        public void onStartOpen(SwipeLayout swipeLayout) {
            // In Single mode the other rows start closing as soon as this one starts to open.
            if (mode == ChoiceMode.Single) {
                closeOthers(swipeLayout);
            }
        }

        @Override
        public void onOpen(SwipeLayout swipeLayout) {
            if (mode == ChoiceMode.Multiple) {
                selectedPositions.add(position);
            } else {
                // openPosition is set after closeOthers, so an onClose raised by those closes
                // during the call, which resets it to -1, cannot wipe the new value.
                closeOthers(swipeLayout);
                openPosition = position;
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (mode == ChoiceMode.Multiple) {
                selectedPositions.remove(position);
            } else {
                // Any close in Single mode clears the record, whichever row was recorded.
                openPosition = -1;
            }
        }
    }
}

/*
 * Presents a horizontal tab strip by wrapping a RecyclerView in a FrameLayout and forwarding item
 * clicks to an OnTabSelectListener. During construction, initView creates the recycler, its
 * horizontal layout manager and a TabsAdapter, and keeps the manager and adapter in fields. Each
 * TabViewHolder receives the adapter as its click callback. The adapter's onItemClick then hands
 * the adapter and the clicked position to whichever listener was registered last.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.base.display.basic.recycler.TabViewHolder;
import core.base.display.basic.recycler.RecyclerItemClick;

public class HorizontalTabs extends FrameLayout {
    public LinearLayoutManager layoutManager;
    public TabsAdapter adapter;
    /**
     * Layout resource inflated for every item in onCreateViewHolder.
     */
    public static final int itemLayoutId = 0;

    public OnTabSelectListener listener;

    public HorizontalTabs(@NonNull Context context) {
        this(context, null);
    }


    public HorizontalTabs(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so initView runs exactly once per instance.
     */
    public HorizontalTabs(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Auto-measure lets the recycler's WRAP_CONTENT height follow the measured height of its
        // items.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TabsAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces any earlier listener; null stops forwarding because onItemClick checks for it.
     */
    public void setOnHorizontalTabsListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public class TabsAdapter extends RecyclerView.Adapter implements RecyclerItemClick.OnItemClickListener {

        public TabsAdapter() {
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TabViewHolder viewHolder = (TabViewHolder) holder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            View view = LayoutInflater.from(getContext()).inflate(itemLayoutId, parent, false);
            // The adapter, which implements RecyclerItemClick.OnItemClickListener, is passed to
            // each holder so that clicks reach onItemClick.
            return new TabViewHolder(view, this);
        }

        @Override
        public int getItemCount() {
            return 0;
        }

        @Override
        public void onItemClick(View v, int position) {
            if (listener != null) {
                // The outer adapter field refers to this same instance, which initView assigned.
                listener.onHorizontalTabsSelected(adapter, position);
            }
        }
    }

    public interface OnTabSelectListener<T> {
        void onHorizontalTabsSelected(RecyclerView.Adapter adapter, int position);
    }
}

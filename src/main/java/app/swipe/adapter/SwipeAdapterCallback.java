package app.swipe.adapter;

/**
 * RecyclerView Adapter的Callback
 */
public interface SwipeAdapterCallback {
    /**
     * 调用Adapter.notifyDatasetChanged();
     */
    void notifyDatasetChanged();

    /**
     * 获取SwipeLayout的资源ID
     */
    int getSwipeLayoutResourceId(int position);
}

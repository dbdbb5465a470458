/*
 * Drives an Android list whose rows can use different layouts, picking for each row an
 * ItemDelegate that accepts it. Delegates are registered in order into the registry's delegates
 * map, keyed by their registration index, and that key is the row's view type. getViewTypeCount
 * and getItemViewType report these types to the list. getView finds the newest delegate that
 * accepts the row, inflates its layout or reuses the recycled view through ViewHolder, and then
 * convert binds the row. Row data lives in mDatas, which setGroupList replaces or extends.
 */
package com.pingan.college.adapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.common.widget.list.callback.ItemDelegate;
import app.upload.callback.registry.CallbackRegistry;
import app.ui.ViewHolder;
import app.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * listview adapter进行ViewHolder最高层次封装，方便于使用多个不同类型的listview。
 * 使用自定义的ViewHolder进行返回。
 */
public class MultiItemTypeAdapter<T> extends BaseAdapter
{
    private final static String TAG = MultiItemTypeAdapter.class.getSimpleName();
    public ItemViewClickListener mItemViewClickListener;
    /**
     * The delegates map is keyed by view type, and registration gives keys 0, 1, 2 and so on.
     */
    private CallbackRegistry<T> mItemViewManager;
    public Context mContext;
    /**
     * 外部传入的数据列表。
     */
    public List<T> mDatas;

    public MultiItemTypeAdapter(Context context)
    {
        mContext = context;
        mDatas = new ArrayList<>();
        mItemViewManager = new CallbackRegistry<T>();
    }

    /**
     * With no delegates, the BaseAdapter defaults for view type and type count are used.
     */
    private boolean useItemViewDelegateManager()
    {
        return mItemViewManager.delegates.size() > 0;
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemDelegate<T> viewDelegate)
    {
        // 以当前数量作为新条目的类型值
        int viewType = mItemViewManager.delegates.size();
        // A null delegate is skipped and takes no type number, so the next non-null delegate gets
        // the same number.
        if (viewDelegate != null) {
            mItemViewManager.delegates.put(viewType, viewDelegate);
        }
        return this;
    }

    /**
     * 交给最后添加的匹配该条目的ItemViewDelegate绑定数据。
     */
    public void convert(ViewHolder holder, T item, int position)
    {
        // This scans from the last delegate added, and the first one that accepts wins.
        int count = mItemViewManager.delegates.size();
        // If no delegate accepts the item, the row is left unbound.
        for (int i = count - 1; i >= 0; i--) {
            ItemDelegate<T> delegate = mItemViewManager.delegates.valueAt(i);
            if (delegate.accept(item, position)) {
                delegate.dispatch(holder, item, position);
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * 获取分组列表
     */
    public List<T> getGroupList()
    {
        return this.mDatas;
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if(position < 0 || position >= mDatas.size())
        {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        if (useItemViewDelegateManager()) {
            T item = mDatas.get(position);
            int count = mItemViewManager.delegates.size();
            // A single delegate was registered at count 0, so its key is 0 and the scan can be
            // skipped.
            if (count != 1) {
                for (int i = count - 1; i >= 0; i--) {
                    if (mItemViewManager.delegates.valueAt(i).accept(item, position)) {
                        // The returned key is the registration index of the newest delegate that
                        // accepts the item. For example, with three delegates where only the
                        // second accepts, the scan tries index 2 and then 1, and returns 1.
                        return mItemViewManager.delegates.keyAt(i);
                    }
                }
            }
            // Also reached when no delegate accepts the item, so such rows report type 0.
            return 0;
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        T item = mDatas.get(position);
        ItemDelegate<T> itemViewModel = null;
        // This also scans from the last delegate added. The match picks the layout, and convert
        // binds with the same delegate.
        for (int i = mItemViewManager.delegates.size() - 1; i >= 0; i--) {
            ItemDelegate<T> delegate = mItemViewManager.delegates.valueAt(i);
            if (delegate.accept(item, position)) {
                itemViewModel = delegate;
                break;
            }
        }

        // With no matching delegate the error is logged and convertView is returned as given,
        // which is null when the list has no recycled view.
        if (null == itemViewModel)
        {
            Logger.error(TAG, "getView() itemViewModel==null " + "called with: " + "position = [" + position + "], convertView = [" + convertView + "], parent = [" + parent + "]");
            return convertView;
        }

        // The delegate's size() supplies the layout resource id that is inflated.
        int layoutId = itemViewModel.size();

        ViewHolder holder = null;
        // New views are inflated against parent without attaching to it, and onViewHolderCreate
        // runs only for them. Recycled views go straight to ViewHolder.obtain.
        if (convertView == null) {

            View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = ViewHolder.obtain(mContext, itemView, parent, layoutId, position);
            onViewHolderCreate(itemViewModel, holder);
        } else {
            holder = ViewHolder.obtain(mContext, convertView, parent, layoutId, position);
        }
        convert(holder, getItem(position), position);


        // The holder's view is returned so the list can hand it back later as convertView.
        return holder.convertView;

    }

    /**
     * Subclass hook, run once for each newly inflated row before its first bind; empty by default.
     */
    public void onViewHolderCreate(ItemDelegate<T> itemViewModel, ViewHolder holder){
    }

    @Override
    public int getViewTypeCount() {

        if (useItemViewDelegateManager()) {
            // Matches the keys getItemViewType can return, 0 up to the delegate count minus one.
            return mItemViewManager.delegates.size();
        }
        return super.getViewTypeCount();
    }

    /**
     * 设置数据分组
     */
    public void setGroupList(List<T> list,boolean clean)
    {
        // With clean false the new rows are appended. A null list adds nothing but still
        // refreshes, after clearing if clean is true.
        if (clean)
        {
            this.mDatas.clear();
        }

        if (list != null) {
            this.mDatas.addAll(list);
        }

        // Notifies on every call, even when the data did not change.
        this.notifyDataSetChanged();
    }

    public void setIteViewClickListener(ItemViewClickListener listener)
    {
        this.mItemViewClickListener = listener;
    }

    public interface ItemViewClickListener
    {
    }
}

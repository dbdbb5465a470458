/*
 * Narrows MultiItemTypeAdapter to one row layout. A single delegate accepts every item and
 * supplies the given layout id, and binding goes to the subclass's convert.
 */
package com.pingan.college.adapter.abslistview;

import android.content.Context;

import app.common.widget.list.callback.ItemDelegate;
import app.ui.ViewHolder;

/**
 * 只有一种条目布局的listview adapter，子类继承并实现convert。
 */
public abstract class SingleTypeAdapter<T> extends MultiItemTypeAdapter<T>{

    private ItemDelegate<T> itemViewModel;

    /**
     * With layoutId 0 no delegate exists until addSingleItemType is called. Until then getView
     * logs an error and returns convertView for each row.
     */
    public SingleTypeAdapter(Context context, int layoutId)
    {
        super(context);
        if(layoutId != 0){
            addSingleItemType(layoutId);
        }
    }

    /**
     * Only the first call registers a delegate, and later calls return early, so the layout is
     * fixed after that. The argument is a layout resource id, handed back through size().
     */
    public void addSingleItemType(final int itemViewType){
        if(null != itemViewModel){
            return;
        }
        itemViewModel = new ItemDelegate<T>() {
            @Override
            public int size() {
                return itemViewType;
            }

            @Override
            public void dispatch(ViewHolder viewHolder, T item, int position) {
                SingleTypeAdapter.this.convert(viewHolder,item,position);
            }

            @Override
            public boolean accept(T item, int position) {
                // Accepting every item makes this delegate match in every scan, so all rows get
                // view type 0.
                return true;
            }
        };

        addItemViewDelegate(itemViewModel);

    }

    /**
     * 子类为每一行绑定数据
     */
    @Override
    public abstract void convert(ViewHolder holder, T item, int position);

    /**
     * 移除数据源中的一行
     */
    public boolean removeItem(int position) {
        // Out-of-range positions leave the list untouched and return false. A valid removal shifts
        // later rows up by one and refreshes the list.
        if (position < 0 || position >= mDatas
                .size()) {
            return false;
        }
        mDatas.remove(position);
        notifyDataSetChanged();
        return true;
    }
}

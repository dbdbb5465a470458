// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base, not served): a row
// that tells the adapter its item type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}

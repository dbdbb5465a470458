/*
 * A linear layout manager that reports it can scroll in neither direction, so a RecyclerView using
 * it never scrolls its own content.
 */
package com.pingan.course.widget.recycleview;

import androidx.recyclerview.widget.LinearLayoutManager;

public class BaseLinearLayoutManager extends LinearLayoutManager {

    protected BaseLinearLayoutManager() {
        super(null);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

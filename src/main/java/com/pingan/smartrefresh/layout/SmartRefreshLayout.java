package com.pingan.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * The ZN screens' SmartRefreshLayout: the served one, plus the few inner parts the ZN list
 * (SmartRefreshListView) drives directly for its quiet refresh.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {
    /** Set when a refresh was asked for from the empty view. */
    public boolean refreshRequested;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Current offset of header/footer in px; 0 when both are closed. */
    public int getSpinner() {
        return mSpinner;
    }

    public RefreshKernel getRefreshKernel() {
        return mKernel;
    }

    public OnRefreshListener getRefreshListener() {
        return mRefreshListener;
    }

    /** Moves to the state and tells header, footer and listeners. */
    public void setRefreshState(RefreshState state) {
        notifyStateChanged(state);
    }

    /** Marks the state without telling anyone (the quiet refresh runs its callback itself). */
    public void setStateQuietly(RefreshState state) {
        mState = state;
    }
}

package app.ui.base.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.refresh.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, one row layout per view type. A subclass names its layout
 * through one of getItemLayout / getLayoutId / getLayoutRes and binds its rows through one of
 * bindItem / bindView / convert; the unused ones fall through to the next.
 */
public class ViewHolderRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public Context context;
    /** the rows; data and dataList are the same list */
    public List<T> data;
    public List<T> dataList;

    public ViewHolderRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.data = list != null ? list : new ArrayList<T>();
        this.dataList = this.data;
    }

    public int getItemLayout(int viewType) {
        return getLayoutId(viewType);
    }

    public int getLayoutId(int viewType) {
        return getLayoutRes(viewType);
    }

    public int getLayoutRes(int viewType) {
        throw new IllegalStateException(getClass().getName() + " names no row layout");
    }

    public void bindItem(ViewHolder holder, T item, int position) {
        bindView(holder, item, position);
    }

    public void bindView(ViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    public void convert(ViewHolder holder, T item, int position) {
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, data.get(position), position);
    }
}

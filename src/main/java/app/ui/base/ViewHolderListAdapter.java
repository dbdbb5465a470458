/*
 * List adapter that inflates one layout resource per row, reusing convertView when given. It
 * passes a ViewHolder wrapping the row, the item and the position to the abstract bindView. A null
 * items list counts as empty.
 */
package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.list.refresh.ViewHolder;

import java.util.List;

public abstract class ViewHolderListAdapter<T> extends BaseAdapter {

	public Context context;
	public List<T> items;
	public LayoutInflater inflater;
	public int layoutRes;

	public ViewHolderListAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
		inflater = LayoutInflater.from(this.context);
    }
	
	public List<T> getItems(){
		return items;
	}

	public boolean isLastItem(int position){
		// True for the final row, for example position 4 with 5 items; with no items every
		// position counts, since getCount() - 1 is -1.
		return position >= getCount() - 1;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		if (itemView == null){
			// Inflated without a parent, so the layout params on the root of layoutRes are not
			// applied.
			itemView = inflater.inflate(layoutRes, null);
		}
		ViewHolder holder = new ViewHolder(itemView);
		bindView(holder, getItem(position), position);
	    return itemView;
	}
	
	public abstract void bindView(ViewHolder holder, T item, int position);
	
}

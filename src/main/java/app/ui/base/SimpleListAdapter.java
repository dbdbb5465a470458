/*
 * Abstract list adapter over a List of items that supplies the count, each item and the position
 * as id, leaving getView to subclasses. The one-argument constructor starts with an empty list;
 * the other keeps the given list by reference.
 */
package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class SimpleListAdapter<T> extends BaseAdapter {
	
	public Context context;
	public List<T> items;
	public T item;
	public LayoutInflater inflater;
	
	public SimpleListAdapter(Context context){
		this.context=context;
		this.items=new ArrayList<T>();
		inflater=LayoutInflater.from(this.context);
	}
	
	public SimpleListAdapter(Context context, List<T> items) {
		super();
		this.context=context;
		this.items = items;
		inflater=LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}

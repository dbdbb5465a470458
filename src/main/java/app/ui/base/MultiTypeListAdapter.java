/*
 * Adapter that shows several lists back to back in one ListView, with one view type per list. A
 * flat position is mapped to its list, and to an index inside that list, by walking the lists in
 * order and subtracting the sizes already passed. getView hands both to bindGroupItem, which
 * subclasses implement. The lists are held by reference, so changes to them show up in the count
 * on the next call.
 */
package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 多种布局列表适配器，一个ListView多种列表项类型
 * 
 * */
public abstract class MultiTypeListAdapter extends BaseAdapter {
    
	public List<Object>[] groups;
	public Context context;
	public LayoutInflater inflater;
	
	@SuppressWarnings("unchecked")
	public MultiTypeListAdapter(Context context,List<Object>... groups){
		super();
		this.groups = groups;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public final int getCount() {
		int count = 0;
		for(int i = 0; i<groups.length ; i++){
			count += groups[i].size();
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		int count = 0;
		for(int i = 0; i<groups.length ; i++){
			// With list sizes 3, 0 and 2, position 4 passes the first list (count 3) and the empty
			// one, then returns item 1 of the third list.
			if(position < count + groups[i].size())
				return groups[i].get(position - count);
			count += groups[i].size();
		}
		// Positions at or past the total size yield null.
		return null;
	}
	
	public final List<Object> getGroup(int position) {
		int count = 0;
		for(int i = 0; i<groups.length ; i++){
			if(position < count + groups[i].size())
				return groups[i];
			count += groups[i].size();
		}
		return null;
	}
	
	public final int getChildPosition(int position){
		int count = 0;
		for(int i = 0; i<groups.length ; i++){
			if(position < count + groups[i].size())
				return position - count;
			count += groups[i].size();
		}
		return -1;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final int getItemViewType(int position) {
		int count = 0;
		for(int i = 0; i<groups.length;i++){
			int tmp = groups[i].size();
			if(tmp==0){
				continue;
			}
			count+=tmp;
			if(position<count){
				return i;
			}
		}
		return super.getItemViewType(position);
	}
	
	@Override
	public final int getViewTypeCount() {
		return groups==null?0:groups.length;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		List<Object> items = getGroup(position);
		int child = getChildPosition(position);
		View view = convertView;
		view = bindGroupItem(view, items, child,position);
		return view;
	}
	
	/**
	 * view is the recycled convertView and may be null, items is the list holding the row,
	 * position is the index within it, and count is the flat position.
	 */
	public abstract View bindGroupItem(View view,List<Object> items,int position,int count);

}

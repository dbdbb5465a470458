/*
 * Serves a fixed list of ready-made views: each position returns its own View as both item and
 * row. convertView is ignored, so no view is recycled. The list must be non-null.
 */
package app.study.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

@Deprecated
public class ViewListAdapter extends BaseAdapter {

	public List<View> views;

	public ViewListAdapter(List<View> views) {
		super();
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public View getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position);
	}
}

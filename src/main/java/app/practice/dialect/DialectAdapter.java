/*
 * RecyclerView adapter that lists DialectInfo entries and highlights the one whose type matches
 * the selected entry. Each bound row gets a DialectItemClickListener, which updates selected,
 * refreshes the list and notifies the Listener.
 */
package app.practice.dialect;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speech.recognizer.DialectInfo;
import com.pingan.course.module.practicepartner.R;

import java.util.ArrayList;

public class DialectAdapter extends RecyclerView.Adapter {
	public Context context;
	public ArrayList<DialectInfo> items;
	public Listener listener;
	public DialectInfo selected;
	public DialectAdapter(Context context, ArrayList<DialectInfo> dialects, Listener listener) {
		this.context = context;
		this.items = dialects;
		this.listener = listener;
		// The first dialect is selected by default, so the list must not be empty or get(0)
		// throws.
		this.selected = dialects.get(0);
	}
	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		DialectInfo item = items.get(position);
		viewHolder.title.setText(item.name);
		// Rows match by type, not identity; the else branch clears the background because a
		// recycled holder may still carry the highlight.
		if (item.type.equals(selected.type))
			viewHolder.itemView.setBackgroundColor(Color.parseColor("#FF8839"));
		else
			viewHolder.itemView.setBackgroundDrawable(null);
		// A fresh listener on each bind captures this row's item, so a recycled view never reports
		// a stale entry.
		viewHolder.itemView.setOnClickListener(new DialectItemClickListener(this, item));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.zn_item_dialect_dialog, parent, false);
		return new ViewHolder(view);
	}

	public interface Listener {
		void onItemSelected(DialectInfo item);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public ViewHolder(View itemView) {
			super(itemView);
			title = itemView.findViewById(R.id.title_tv);
		}
	}
}

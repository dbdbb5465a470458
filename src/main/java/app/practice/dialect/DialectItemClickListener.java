/*
 * Click handler for one dialect row that marks its item selected, redraws all rows and reports it.
 */
package app.practice.dialect;

import android.view.View;

import app.speech.recognizer.DialectInfo;

public class DialectItemClickListener implements View.OnClickListener {
	public final DialectAdapter adapter;
	public final DialectInfo item;
	public DialectItemClickListener(DialectAdapter adapter, DialectInfo item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		// Without a listener the click does nothing, not even the highlight.
		if (adapter.listener == null) return;
		adapter.selected = item;
		adapter.notifyDataSetChanged();
		adapter.listener.onItemSelected(item);
	}
}

/*
 * Shows a bottom-anchored single-choice list with a title and a cancel row, marking the row at
 * selectedIndex as chosen. onCreate sets up the full-width bottom window, binds a SelectAdapter
 * over the items field, and on a row tap calls the listener with the position before cancelling.
 * The dialog does not track the selection itself: the caller passes the current choice through
 * withSelectedIndex before show.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.base.ViewHolderListAdapter;
import app.list.refresh.ViewHolder;

import com.sylefen.manager_dp.R;

import java.util.List;

public class BottomSelectDialog extends BaseDialog<BottomSelectDialog> {

    public String title;
    public List<String> items;
    /**
     * -1 matches no row because positions start at 0, so by default nothing is marked.
     */
    public int selectedIndex = -1;
    public SelectItemListener listener;

    public BottomSelectDialog(Context context, String title, List<String> items, SelectItemListener listener) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    public BottomSelectDialog withSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        if (win != null) {
            //去除dialog边框
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; //底部
            win.setAttributes(lp);
        }
        setContentView(R.layout.bottom_select_dialog);


        ((TextView) findViewById(R.id.mTvTitle)).setText(title);
        ListView listView = findViewById(R.id.mListView);
        listView.setAdapter(new SelectAdapter(getContext()));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listener is called without a null check. The tap does not change selectedIndex,
                // and the dialog closes right after.
                listener.onItemSelected(position);
                cancel();
            }
        });

        findViewById(R.id.mTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public interface SelectItemListener {
        void onItemSelected(int index);
    }

    public class SelectAdapter extends ViewHolderListAdapter<String> {

        public SelectAdapter(Context context) {
            super(context, BottomSelectDialog.this.items, R.layout.bottom_select_dialog_item);
        }

        @Override
        public void bindView(ViewHolder viewHolder, String item, int position) {
            viewHolder.setText2(R.id.mTvItem, item);
            // Only the row whose position equals selectedIndex gets mIvItem selected; every other
            // row is explicitly set unselected, which matters when row views are reused.
            viewHolder.setSelected2(R.id.mIvItem, position == selectedIndex);
        }
    }
}

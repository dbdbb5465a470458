/*
 * Shows a bottom-anchored, full-width list of text choices with an optional title and a cancel
 * row. Callers supply items, optional per-row color resources and a listener, may chain withTitle,
 * and then call show. onCreate then sets up the window, inflates the layout and fills a
 * MenuAdapter that reads the dialog's items and iconColors fields. Tapping a row reports its index
 * to the listener and then cancels the dialog; the cancel row only cancels.
 */
package app.ui.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.base.ViewHolderListAdapter;
import app.core.ui.style.color.text.TextStyler;
import app.list.refresh.ViewHolder;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;

import java.util.Arrays;
import java.util.List;

public class BottomMenuDialog extends BaseDialog<BottomMenuDialog> {

    public String title;
    public List<String> items;
    public List<Integer> iconColors;
    public MenuItemListener listener;

    public BottomMenuDialog(Context context, String[] items, MenuItemListener listener) {
        // Arrays.asList gives a fixed-size list backed by the array rather than a separate copy.
        this(context, Arrays.asList(items), listener);
    }

    public BottomMenuDialog(Context context, String[] items, Integer[] iconColors, MenuItemListener listener) {
        this(context, Arrays.asList(items), Arrays.asList(iconColors), listener);
    }

    public BottomMenuDialog(Context context, List<String> items, MenuItemListener listener) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.items = items;
        this.listener = listener;
    }

    public BottomMenuDialog(Context context, List<String> items, List<Integer> iconColors, MenuItemListener listener) {
        super(context, R.style.Scho_Dialog_Bottom);
        this.items = items;
        this.iconColors = iconColors;
        this.listener = listener;
    }

    public BottomMenuDialog withTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        if (win != null) {
            //去除dialog边框
            win.getDecorView().setPadding(0, 0, 0, 0);
            // Zero decor padding and a MATCH_PARENT width let the window take the full screen
            // width, while the gravity keeps it at the bottom.
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; //底部
            win.setAttributes(lp);
        }
        setContentView(R.layout.bottom_menu_dialog);

        // The title row is made visible only for a non-empty title; otherwise it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            findViewById(R.id.mLayoutTitle).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.mTvTitle)).setText(title);
        }

        ListView listView = findViewById(R.id.mLvItem);
        listView.setAdapter(new MenuAdapter(getContext()));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // listener is called without a null check, so the dialog must be built with one.
                // It receives the 0-based row position before the dialog closes.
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

    public interface MenuItemListener {
        void onItemSelected(int index);
    }

    public class MenuAdapter extends ViewHolderListAdapter<String> {

        public MenuAdapter(Context context) {
            // Reads the dialog's items list when the adapter is created in onCreate, so assigning
            // a new list to the items field afterwards does not reach the adapter.
            super(context, BottomMenuDialog.this.items, R.layout.bottom_menu_dialog_item);
        }

        @Override
        public void bindView(ViewHolder viewHolder, String item, int position) {
            ColorTextView tvItem = (ColorTextView) viewHolder.findView(R.id.mTvItem);
            tvItem.setText(item);
            // iconColors holds color resource ids, which are resolved through
            // ContextCompat.getColor. Rows past its end, or every row when it is null, keep the
            // layout's text color; for example, three items with two colors leave the third row
            // unstyled.
            if (iconColors != null && iconColors.size() > position) {
                int color = ContextCompat.getColor(context, iconColors.get(position));
                TextStyler.setTextColor(tvItem, color, true);
            }
        }
    }
}

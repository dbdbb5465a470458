/*
 * Shows a list of strings in a PopupWindow placed next to an anchor view and reports the tapped
 * row's index to a listener. Callers chain the setters, which only store values, and then call
 * showPopup or showBelow. Items accumulate across addItems calls and are never cleared. The inner
 * adapter marks the row at selectedIndex as selected, and a tap dismisses the window created by
 * the latest showPopup.
 */
package app.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sylefen.manager_dp.R;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.PopupFactory;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickerPopup {
    public final Context context;
    public final List<String> items;
    /**
     * Defaults to 0, so the first row shows as selected unless this is set. An index outside the
     * list marks no row.
     */
    public int selectedIndex;
    public int xOffset;
    public int yOffset;
    /**
     * Left null unless set, and null is treated like LEFT when placing the popup.
     */
    public Side side;
    public ItemSelectListener listener;
    public PopupWindow popupWindow;

    public PickerPopup(Context context) {
        this.context = context;
        this.items = new ArrayList();
    }

    public static PickerPopup create(Context context) {
        return new PickerPopup(context);
    }

    public PickerPopup setSelectedIndex(int index) {
        this.selectedIndex = index;
        return this;
    }

    public PickerPopup addItems(List<String> items) {
        this.items.addAll(items);
        return this;
    }

    public PickerPopup addItems(String[] items) {
        this.items.addAll(Arrays.asList(items));
        return this;
    }

    public PickerPopup setSide(Side side) {
        this.side = side;
        return this;
    }

    public PickerPopup setXOffset(int xOffset) {
        this.xOffset = xOffset;
        return this;
    }

    public PickerPopup setYOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public PickerPopup setListener(ItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Does nothing when no items were added.
     */
    public final void showPopup(View view, boolean atTop) {
        if (!this.items.isEmpty()) {
            android.view.ViewGroup.LayoutParams layoutParams;
            // The list is 16 dp plus 40 dp per row, capped at five rows. For example, 3 items give
            // 136 dp, while 8 items give 216 dp and the list scrolls.
            int popupHeight = ViewUtils.dpToPx(this.context, 16 + Math.min(this.items.size(), 5) * 40);
            View popupView = LayoutInflater.from(this.context).inflate(R.layout.picker, null);
            ListView listView = (ListView) popupView.findViewById(R.id.mListView);
            layoutParams = listView.getLayoutParams();
            layoutParams.height = popupHeight;
            listView.setLayoutParams(layoutParams);
            listView.setAdapter(new PickerAdapter(this.context, this.items));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                    if (listener != null) {
                        listener.onItemSelected(index);
                    }

                    // popupWindow is assigned before the window is shown, so it is set by the time
                    // any row can be tapped.
                    popupWindow.dismiss();
                }
            });
            int gravity = Gravity.LEFT | Gravity.TOP;
            // With RIGHT gravity, xOffset is measured from the window's right edge instead of its
            // left.
            if (this.side == Side.RIGHT) {
                gravity = Gravity.RIGHT | Gravity.TOP;
            }

            int[] locations = new int[2];
            view.getLocationOnScreen(locations);
            // Below the anchor, y is the anchor's bottom plus yOffset. Above it, the list's top
            // sits popupHeight plus yOffset above the anchor's top. For example, top 800 px,
            // height 300 px and offset 10 give 490.
            int y = locations[1] + view.getHeight() + this.yOffset;
            if (atTop) {
                y = locations[1] - popupHeight - this.yOffset;
            }

            this.popupWindow = PopupFactory.create(this.context, popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Turning clipping off lets the window sit at coordinates that reach past the screen
            // edge instead of being moved back inside.
            this.popupWindow.setClippingEnabled(false);
            this.popupWindow.showAtLocation(view, gravity, this.xOffset, y);
        }
    }

    /**
     * Shortcut for placing the list under the anchor.
     */
    public void showBelow(View view) {
        this.showPopup(view, false);
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    public static enum Side {
        LEFT,
        RIGHT;

        private Side() {
        }
    }

    /**
     * Kept as a non-static inner class so bindView can read selectedIndex each time a row is
     * bound.
     */
    public class PickerAdapter extends ViewHolderListAdapter<String> {
        public PickerAdapter(Context context, List<String> list) {
            super(context, list, R.layout.picker_item);
        }

        @Override
        public void bindView(ViewHolder holder, String item, int position) {
            holder.setText2(R.id.mTvItem, item);
            // Only the row at selectedIndex is marked selected.
            holder.setSelected2(R.id.mTvItem, position == selectedIndex);
        }
    }
}

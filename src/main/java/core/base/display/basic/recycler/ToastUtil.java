package core.base.display.basic.recycler;

import android.view.View;

/**
 * Holds the item-click callback of the recycler rows.
 */
public class ToastUtil {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}

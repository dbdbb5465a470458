package core.base.display.basic.recycler;

import android.view.View;

/**
 * Holds the item-click callback of the recycler rows.
 */
public class RecyclerItemClick {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}

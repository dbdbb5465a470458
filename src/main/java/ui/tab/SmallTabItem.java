/*
 * A small tab with a fixed resource icon. The constructor inflates its layout and fills TabItem's
 * view fields, and selection is passed to both the title and the icon view.
 */
package ui.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

public class SmallTabItem extends TabItem {
    public final ImageView iconView;

    public SmallTabItem(Context context, String name, String tag) {
        super(context, name, tag);

        rootView = LayoutInflater.from(context).inflate(R.layout.tab_item_small, null);
        iconView = (ImageView) rootView.findViewById(R.id.mIvIcon);
        redPointView = rootView.findViewById(R.id.mViewRedPoint);
        titleView = (TextView) rootView.findViewById(R.id.mTvName);
        titleView.setText(name);
    }

    @Override
    public void setSelected(boolean flag) {
        super.setSelected(flag);

        iconView.setSelected(flag);
    }

    /**
     * Returns this so that construction and icon setup can be chained.
     */
    public SmallTabItem setIconResource(int resId) {
        iconView.setImageResource(resId);

        return this;
    }
}

/*
 * A large tab that can show a company logo loaded from a URL in place of its normal icon while it
 * is unselected. The constructor inflates the layout and fills the view fields that TabItem
 * declares. setSelected picks which of the three image views is visible from the selection flag
 * and from imageLoaded, which loadCompanyIcon sets.
 */
package ui.tab;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;

import app.core.ui.style.color.text.TextStyler;
import app.util2.ImageLoader;
import app.util2.ThemeUtils;

public class BigTabItem extends TabItem {
    public final ImageView companyIconView;
    public final ImageView normalIconView;
    public final ColorView backgroundView;
    /**
     * This class only ever sets it to true, once a non-empty URL is given; it means a load was
     * started, not that it finished.
     */
    public boolean imageLoaded = false;

    public BigTabItem(Context context, String name, String tag) {
        super(context, name, tag);

        rootView = LayoutInflater.from(context).inflate(R.layout.tab_item_big_message, null);
        companyIconView = (ImageView) rootView.findViewById(R.id.mIvCompanyIcon);
        backgroundView = (ColorView) rootView.findViewById(R.id.mViewColorBackground);
        normalIconView = (ImageView) rootView.findViewById(R.id.mIvNormalIcon);
        redPointView = rootView.findViewById(R.id.mViewRedPoint);
        titleView = (TextView) rootView.findViewById(R.id.mTvName);

        TextStyler.applyColor(backgroundView, ThemeUtils.getThemeColor(), true);
        titleView.setText(name);
    }

    @Override
    public void setSelected(boolean flag) {
        super.setSelected(flag);

        // Selected: the theme-coloured background and the normal icon in its selected state, with
        // the logo hidden. Unselected: the logo alone if one was requested, otherwise the normal
        // icon in its unselected state.
        if (flag) {
            companyIconView.setVisibility(View.GONE);
            backgroundView.setVisibility(View.VISIBLE);
            normalIconView.setVisibility(View.VISIBLE);

            normalIconView.setSelected(true);
        } else {
            if (imageLoaded) {
                companyIconView.setVisibility(View.VISIBLE);
                backgroundView.setVisibility(View.GONE);
                normalIconView.setVisibility(View.GONE);
            } else {
                companyIconView.setVisibility(View.GONE);
                backgroundView.setVisibility(View.GONE);
                normalIconView.setVisibility(View.VISIBLE);
                normalIconView.setSelected(false);
            }
        }
    }

    /**
     * Visibility is not updated here, so the logo only appears at the next setSelected(false). A
     * null or empty URL is ignored.
     */
    public void loadCompanyIcon(String url) {
        if (!TextUtils.isEmpty(url)) {
            imageLoaded = true;
            ImageLoader.loadImage(companyIconView, url, R.drawable.none, R.drawable.none);
        }
    }
}

/*
 * Binds column entries to rows that show only a cover image and the column name, inside the base
 * class's view-holder flow. The constructor sets the normal row layout, useCardLayout can switch
 * to the card layout, and bindView fills each row and makes a tap open the column detail screen
 * for that column id.
 */
package app.lanromex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.activity.DataColumnInfoActivity;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.MaterialColumnVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;

import java.util.List;

/**
 * 资料栏目adapter
 */

public class MaterialColumnAdapter extends ViewHolderListAdapter<MaterialColumnVo> {


    public MaterialColumnAdapter(Context context, List<MaterialColumnVo> items) {
        super(context, items, R.layout.series_activity_item_normal);
    }

    /**
     * Replaces the layout resource that the constructor handed to the superclass; bindView looks
     * up the same view ids whichever layout is chosen.
     */
    public void useCardLayout() {
        layoutRes = R.layout.series_activity_item_card;
    }

    @Override
    public void bindView(ViewHolder holder, final MaterialColumnVo item, int position) {
        ImageView mIvCover = (ImageView) holder.findView(R.id.mIvCover);
        TextView mTvTitle = (TextView) holder.findView(R.id.mTvTitle);
        ImageView mIvAvatar = (ImageView) holder.findView(R.id.mIvAvatar);
        TextView mTvName = (TextView) holder.findView(R.id.mTvName);
        View mViewDivider = holder.findView(R.id.mViewDivider);
        TextView mTvCount = (TextView) holder.findView(R.id.mTvCount);

        ImageLoader.displayImage(mIvCover, item.getSmallIcon());
        mTvTitle.setText(item.getColumnName());

        // The avatar, name, divider and count views are hidden on every bind, so a row never shows
        // them.
        mIvAvatar.setVisibility(View.GONE);
        mTvName.setVisibility(View.GONE);
        mViewDivider.setVisibility(View.GONE);
        mTvCount.setVisibility(View.GONE);

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataColumnInfoActivity.launch(context, item.getColumnId());
            }
        });


    }
}

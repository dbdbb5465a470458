/*
 * Binds material columns one per cell in a RecyclerView, loading each column's icon and name and
 * opening DataColumnInfoActivity with the column id on tap. Three spacer views are toggled by
 * position so the first cell gets a wide leading gap and the last cell a wide trailing gap.
 */
package app.lanromex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.activity.DataColumnInfoActivity;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.MaterialColumnVo;

import app.ui.base.recycler.ViewHolderRecyclerAdapter;
import app.list.refresh.ViewHolder;
import app.util2.ImageLoader;

import java.util.List;

public class ColumnRecyclerAdapter extends ViewHolderRecyclerAdapter<MaterialColumnVo> {

    public ColumnRecyclerAdapter(Context context, List<MaterialColumnVo> items) {
        super(context, items);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.frg_recommend_type_1_item;
    }

    @Override
    public void bindItem(ViewHolder holder, final MaterialColumnVo item, int position) {
        View mViewSpaceLeftBig = holder.findView(R.id.mViewSpaceLeftBig);
        View mViewSpaceRightSmall = holder.findView(R.id.mViewSpaceRightSmall);
        View mViewSpaceRightBig = holder.findView(R.id.mViewSpaceRightBig);

        final MaterialColumnVo column = item;

        ImageLoader.loadImage((ImageView) holder.findView(R.id.mIvItem), column.getSmallIcon());
        holder.setText(R.id.mTvTitle, column.getColumnName());

        // The first cell gets the wide left gap plus the normal small right gap. With a single
        // item this branch wins, so that cell never gets the wide right gap.
        if (position == 0) {
            mViewSpaceLeftBig.setVisibility(View.VISIBLE);
            mViewSpaceRightSmall.setVisibility(View.VISIBLE);
            mViewSpaceRightBig.setVisibility(View.GONE);
        } else if (position >= getItemCount() - 1) {
            mViewSpaceLeftBig.setVisibility(View.GONE);
            mViewSpaceRightSmall.setVisibility(View.GONE);
            mViewSpaceRightBig.setVisibility(View.VISIBLE);
        } else {
            mViewSpaceLeftBig.setVisibility(View.GONE);
            mViewSpaceRightSmall.setVisibility(View.VISIBLE);
            mViewSpaceRightBig.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataColumnInfoActivity.launch(context, column.getColumnId());
            }
        });
    }
}

/*
 * Binds one material column per list row, showing its icon and name, and opens
 * DataColumnInfoActivity with that column's id when the row is tapped. The click listener is
 * reattached on each bind, so a recycled row always opens the column it currently shows.
 */
package app.lanromex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.activity.DataColumnInfoActivity;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.MaterialColumnVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;

import java.util.List;

public class RecommendColumnAdapter extends ViewHolderListAdapter<MaterialColumnVo> {

    public RecommendColumnAdapter(Context context, List<MaterialColumnVo> items) {
        super(context, items, R.layout.frg_recommend_type_2_item);
    }

    @Override
    public void bindView(ViewHolder viewHolder, MaterialColumnVo item, int position) {
        final MaterialColumnVo column = item;
        
        ImageLoader.loadImage((ImageView) viewHolder.findView(R.id.mIvItem), column.getSmallIcon());
        viewHolder.setText2(R.id.mTvTitle, column.getColumnName());
        viewHolder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataColumnInfoActivity.launch(context, column.getColumnId());
            }
        });
    }
}

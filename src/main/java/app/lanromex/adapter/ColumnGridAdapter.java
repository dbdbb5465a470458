/*
 * Shows material columns two per row in a list. getCount folds the item list into rows, and
 * bindView maps row position p to items 2p and 2p+1, always filling the left cell and filling the
 * right cell only when a second item exists. Tapping either cell opens DataColumnInfoActivity for
 * that column's id. The text style set through setCoverSuffix is applied to both cell captions on
 * each bind.
 */
package app.lanromex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.activity.DataColumnInfoActivity;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.MaterialColumnVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.util.List;

public class ColumnGridAdapter extends
        ViewHolderListAdapter<MaterialColumnVo> {

    /**
     * Style key passed to ViewUtils.applyTextStyle for both captions. It is null until
     * setCoverSuffix is called and is read only during binding, so rows already on screen keep
     * their old style until they are rebound.
     */
    private String coverSuffix;

    public ColumnGridAdapter(Context context, List<MaterialColumnVo> items) {
        super(context, items, R.layout.lv_data_column_item);
    }

    @Override
    public int getCount() {
        // Rows are the item count divided by two, rounded up: 5 items give 5/2 + 1 = 3 rows, and 4
        // items give 2.
        return items == null || items.isEmpty() ? 0 : items.size()/2+(items.size()%2>0?1:0);
    }

    @Override
    public void bindView(ViewHolder viewHolder, MaterialColumnVo item,
                         final int position) {
        // Row 2, for example, binds items 4 and 5.
        final int index = position*2;
        final LinearLayout mLayoutLeft = (LinearLayout) viewHolder.findView(R.id.mLayoutLeft);
        ImageView mIvCoverLeft = (ImageView) viewHolder.findView(R.id.mIvCoverLeft);
        final TextView mTvDescLeft = (TextView) viewHolder.findView(R.id.mTvDescLeft);

        final LinearLayout mLayoutRight = (LinearLayout) viewHolder.findView(R.id.mLayoutRight);
        ImageView mIvCoverRight = (ImageView) viewHolder.findView(R.id.mIvCoverRight);
        final TextView mTvDescRight = (TextView) viewHolder.findView(R.id.mTvDescRight);

        // The trailing spacer shows only on the last row, such as row 2 when getCount() is 3.
        viewHolder.setVisible(R.id.mViewSpaceAtEnd, position >= getCount() - 1);
        //左侧布局
        final MaterialColumnVo columnLeft = getItem(index);
        mLayoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataColumnInfoActivity.launch(context, columnLeft.getColumnId());
            }
        });

        // Setting a blank drawable first keeps a recycled row from showing the previous cover
        // while the new one loads.
        mIvCoverLeft.setImageResource(R.drawable.none);
        ImageLoader.loadImage(mIvCoverLeft, columnLeft.getSmallIcon());
        mTvDescLeft.setText(columnLeft.getColumnName());
        ViewUtils.applyTextStyle(mTvDescLeft, coverSuffix);
        //右侧布局
        if (index + 1 >= items.size()) {
            // With an odd count the last row has no right item. INVISIBLE rather than GONE keeps
            // the cell's space in the row, and the return skips reading an index past the end.
            mLayoutRight.setVisibility(View.INVISIBLE);
            return;
        }
        final MaterialColumnVo columnRight = getItem(index + 1);
        mLayoutRight.setVisibility(View.VISIBLE);
        mLayoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataColumnInfoActivity.launch(context, columnRight.getColumnId());
            }
        });
        mIvCoverRight.setImageResource(R.drawable.none);
        ImageLoader.loadImage(mIvCoverRight, columnRight.getSmallIcon());
        mTvDescRight.setText(columnRight.getColumnName());
        ViewUtils.applyTextStyle(mTvDescRight, coverSuffix);
    }

    public void setCoverSuffix(String coverSuffix) {
        this.coverSuffix = coverSuffix;
    }
}

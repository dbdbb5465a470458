/*
 * Lays out topics two per row, where row n shows items 2n and 2n+1 of the underlying list. A
 * series header with its name and an optional "more" link shows on the first row, and on any row
 * whose left item's series id differs from the previous row's. An end spacer marks where a series
 * stops. Tapping an item opens its topic, and tapping "more" opens the series list for that
 * series.
 */
package app.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.ThemeListActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.list.refresh.ViewHolder;
import app.util2.ImageLoader;

import java.util.List;

public class ThemeRowAdapter extends PairedTopicalAdapter {
    public ThemeRowAdapter(Context context, List<NewTopicalVo> objects) {
        super(context, objects, R.layout.lv_theme_item_in_type);
    }

    /**
     * Shared by both halves of a row, so left and right taps open a topic in the same way.
     */
    private void openTopical(NewTopicalVo vo) {
        CourseThemeActivity.start(context, vo.getTopicalId());
    }

    @Override
    public void bindView(ViewHolder holder, NewTopicalVo item, int position) {
        // Row 3 reads items 6 and 7 and compares item 6 with item 4, the row above. Unless row 3
        // is the last row, item 6 is also compared with item 8, the row below.
        int i = position * 2;
        final NewTopicalVo leftTheme = getItem(i);
        final NewTopicalVo rightTheme = getItem(i + 1);

        View mViewDivider = holder.findView(R.id.mViewDividerAtFirst);
        View ll_type = holder.findView(R.id.ll_type);
        View more_view = holder.findView(R.id.more_view);
        TextView tv_type = holder.findView(R.id.tv_type);

        // The first row always starts a series, so its header shows with no divider above it.
        if (position == 0) {
            mViewDivider.setVisibility(View.GONE);
            ll_type.setVisibility(View.VISIBLE);
            tv_type.setText(leftTheme.get_parentSeriesName());
            more_view.setVisibility(leftTheme.is_showMore() ? View.VISIBLE : View.GONE);

        } else {
            NewTopicalVo itemPre = getItem(i - 2);
            // Same series as the row above, so the header and its divider stay hidden.
            if (leftTheme.get_parentSeriesId() == itemPre.get_parentSeriesId()) {
                mViewDivider.setVisibility(View.GONE);
                ll_type.setVisibility(View.GONE);
            } else {
                mViewDivider.setVisibility(View.VISIBLE);
                ll_type.setVisibility(View.VISIBLE);
                tv_type.setText(leftTheme.get_parentSeriesName());
                more_view.setVisibility(leftTheme.is_showMore() ? View.VISIBLE : View.GONE);
            }
        }

        // The last row always gets the end spacer and end divider; any other row gets the spacer
        // only when the next row starts a new series.
        if (position == getCount() - 1) {
            holder.setVisible(R.id.mViewSpaceAtEnd, true);
            holder.setVisible(R.id.mViewDividerAtEnd, true);
        } else {
            NewTopicalVo itemNext = getItem(i + 2);
            holder.setVisible(R.id.mViewSpaceAtEnd, (leftTheme.get_parentSeriesId() != itemNext.get_parentSeriesId()));
            holder.setVisible(R.id.mViewDividerAtEnd, false);
        }
        more_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThemeListActivity.class);
                // The series list screen receives the left item's series id and name under the
                // keys "id" and "name".
                intent.putExtra("id", leftTheme.get_parentSeriesId());
                intent.putExtra("name", leftTheme.get_parentSeriesName());
                context.startActivity(intent);
            }
        });


        /* ========== 左侧Item ========== */
        View ll_left = holder.findView(R.id.ll_left);
        ImageView iv_icon_left = holder.findView(R.id.iv_icon_left);
        TextView tv_desc_left = holder.findView(R.id.tv_desc_left);

        /* ========== 右侧Item ========== */
        View ll_right = holder.findView(R.id.ll_right);
        ImageView iv_icon_right = holder.findView(R.id.iv_icon_right);
        TextView tv_desc_right = holder.findView(R.id.tv_desc_right);

        // 左侧-内容
        tv_desc_left.setText(leftTheme.getTopicalName());
        // The placeholder is set before loading, so a reused view does not keep the previous row's
        // icon while the new one loads.
        iv_icon_left.setImageResource(R.drawable.none);
        ImageLoader.displayImage(iv_icon_left, leftTheme.getSmallIconUrl());

        // 左侧-点击事件
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopical(leftTheme);
            }
        });

        // 右侧-内容
        if (rightTheme == null) {
            ll_right.setVisibility(View.INVISIBLE);
        } else {
            ll_right.setVisibility(View.VISIBLE);
            tv_desc_right.setText(rightTheme.getTopicalName());
            iv_icon_right.setImageResource(R.drawable.none);
            ImageLoader.displayImage(iv_icon_right, rightTheme.getSmallIconUrl());

            ll_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopical(rightTheme);
                }
            });
        }
    }
}

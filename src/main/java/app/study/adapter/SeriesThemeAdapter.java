/*
 * Shows the topicals of a series two to a row, using the row count from PairedTopicalAdapter.
 * bindView takes the left item at position * 2 and the right item at position * 2 + 1, and ignores
 * the topical argument it is passed. The right card is made invisible when the list runs out. Both
 * names get highlightKeyword highlighted, and a tap on either card opens CourseThemeActivity for
 * that topical's id.
 */
package app.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.list.refresh.ViewHolder;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.util.List;

public class SeriesThemeAdapter extends PairedTopicalAdapter {

    public String highlightKeyword;

    public SeriesThemeAdapter(Context context, List<NewTopicalVo> items) {
        super(context, items, R.layout.lv_theme_item_in_series);
    }

    public final void openTopical(NewTopicalVo topical) {
        CourseThemeActivity.start(context, topical.getTopicalId());
    }

    @Override
    public void bindView(ViewHolder holder, NewTopicalVo topical, int position) {
        // Each row shows two topicals, so the left one sits at position * 2.
        final NewTopicalVo leftTopical = getItem(position * 2);

        View llLeft = holder.findView(R.id.ll_left);//左侧主题
        ImageView ivIconLeft = holder.findView(R.id.iv_icon_left);//左侧主题图标
        TextView tvDescLeft = holder.findView(R.id.tv_desc_left);//左侧主题描述

        View llRight = holder.findView(R.id.ll_right);//右侧主题
        ImageView ivIconRignt = holder.findView(R.id.iv_icon_right);//右侧主题图标
        TextView tvDescRight = holder.findView(R.id.tv_desc_right);//右侧主题描述

        // The end divider shows only on the last row, e.g. with 3 rows, position 2 satisfies 2 >=
        // 2.
        holder.setVisible(R.id.mViewDividerAtEnd, position >= getCount() - 1);

        tvDescLeft.setText(leftTopical.getTopicalName());
        ViewUtils.highlight(tvDescLeft, highlightKeyword);
        // Resetting to the none drawable before loading stops a recycled row from briefly showing
        // the previous icon.
        ivIconLeft.setImageResource(R.drawable.none);
        ImageLoader.load(ivIconLeft, leftTopical.getSmallIconUrl());

        llLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTopical(leftTopical);
            }
        });
        final NewTopicalVo rightTopical;

        // Check if right topical exists.
        final int rightTopicalPosition = position * 2 + 1;
        // With an odd count the last row has no right item, e.g. with 5 items row 2 gives index 5
        // >= 5. INVISIBLE keeps the card's space so the left card keeps its width.
        if (rightTopicalPosition >= items.size()) {
            llRight.setVisibility(View.INVISIBLE);
            return;
        } else {
            rightTopical = getItem(rightTopicalPosition);
        }
        // The card is made visible again because a recycled row may have been the short last row.
        llRight.setVisibility(View.VISIBLE);

        tvDescRight.setText(rightTopical.getTopicalName());
        ViewUtils.highlight(tvDescRight, highlightKeyword);
        ivIconRignt.setImageResource(R.drawable.none);
        ImageLoader.load(ivIconRignt, rightTopical.getSmallIconUrl());

        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTopical(rightTopical);
            }
        });
    }

    /**
     * The new keyword is only applied when rows are bound again.
     */
    public void setHighlightKeyword(String highlightKeyword) {
        this.highlightKeyword = highlightKeyword;
    }
}

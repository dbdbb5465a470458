/*
 * Shows one topical per row. Each row has a cover, a title with highlightKeyword highlighted, and
 * an optional teacher block. A localised course count is shown, and a tap opens
 * CourseThemeActivity for the topical id. useCardLayout swaps the row layout for a card variant
 * that bindView fills in the same way.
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
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.util.List;

public class SeriesTopicalAdapter extends ViewHolderListAdapter<NewTopicalVo> {

    public String highlightKeyword;

    public SeriesTopicalAdapter(Context context, List<NewTopicalVo> items) {
        super(context, items, R.layout.series_activity_item_normal);
    }

    @Override
    public void bindView(ViewHolder holder, final NewTopicalVo topical, int position) {
        ImageView ivCover = holder.findView(R.id.mIvCover);
        TextView tvTitle = holder.findView(R.id.mTvTitle);
        ImageView ivAvatar = holder.findView(R.id.mIvAvatar);
        TextView tvName = holder.findView(R.id.mTvName);
        View dividerView = holder.findView(R.id.mViewDivider);
        TextView tvCount = holder.findView(R.id.mTvCount);

        ImageLoader.load(ivCover, topical.getSmallIconUrl());

        tvTitle.setText(topical.getTopicalName());
        ViewUtils.highlight(tvTitle, highlightKeyword);

        // The avatar, name and divider are shown or hidden together, and only a positive teacher
        // id counts as having a teacher.
        if (topical.getTeacherId() > 0) {
            ivAvatar.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);

            ImageLoader.loadAvatar(ivAvatar, topical.getTeacherHead(), topical.getTeacherSex());
            tvName.setText(topical.getTeacherName());
        } else {
            ivAvatar.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }

        // The course count is formatted into the more_recommend_activity_002 string resource.
        tvCount.setText(context.getString(R.string.more_recommend_activity_002, topical.getCourseCount()));

        holder.getView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CourseThemeActivity.start(context, topical.getTopicalId());
            }
        });
    }

    /**
     * The new keyword is only applied when rows are bound again.
     */
    public void setHighlightKeyword(String highlightKeyword) {
        this.highlightKeyword = highlightKeyword;
    }

    public void useCardLayout() {
        // bindView looks up the same view ids, so the card layout must contain all of them.
        this.layoutRes = R.layout.series_activity_item_card;
    }
}

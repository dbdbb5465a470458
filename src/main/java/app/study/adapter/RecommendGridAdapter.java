/*
 * Binds each grid topic item into one fixed item layout: its icon, its title, its read and course
 * counts, and a tap that opens the topic's course-theme screen by its id. Each count shows only
 * when it is positive, and their shared background shows only when at least one count is.
 */
package app.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.ui.base.ViewHolderListAdapter;
import app.list.refresh.ViewHolder;
import app.util2.ImageLoader;

import java.util.List;

public class RecommendGridAdapter extends ViewHolderListAdapter<NewTopicalVo> {
    public RecommendGridAdapter(Context context, List<NewTopicalVo> objects) {
        super(context, objects, R.layout.frg_recommend_type_2_item);
    }

    @Override
    public void bindView(ViewHolder holder, final NewTopicalVo vo, int position) {
        ImageLoader.displayImage(holder.<ImageView>findView(R.id.mIvItem), vo.getSmallIconUrl());
        holder.setText2(R.id.mTvTitle, vo.getTopicalName());
        // A zero or negative count clears the text rather than leaving what the reused view showed
        // before, so every bind sets both count views and the background.
        if (vo.getReadNum() > 0) {
            holder.setText2(R.id.mTvReadCount, context.getString(R.string.recommend_fragment_022, vo.getReadNum()));
        } else {
            holder.setText2(R.id.mTvReadCount, "");
        }
        if (vo.getCourseCount() > 0) {
            holder.setText2(R.id.mTvCourseCount, context.getString(R.string.recommend_fragment_023, vo.getCourseCount()));
        } else {
            holder.setText2(R.id.mTvCourseCount, "");
        }
        if (vo.getReadNum() > 0 || vo.getCourseCount() > 0) {
            holder.setVisible(R.id.mLayoutBackground, true);
        } else {
            holder.setVisible(R.id.mLayoutBackground, false);
        }

        // The listener captures this bind's vo, so it is set again on every bind and a reused view
        // opens the topic now shown in it.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseThemeActivity.start(context, vo.getTopicalId());
            }
        });
    }
}

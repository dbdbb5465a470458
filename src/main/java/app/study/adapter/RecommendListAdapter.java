/*
 * Binds recommended topics into a recycler list with the same icon, title, counts and tap handling
 * as the grid version. It also adds spacer views that change with the item's position, so the
 * first and last items get different outer spacing. The same layout is returned for every view
 * type.
 */
package app.study.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.ui.base.recycler.ViewHolderRecyclerAdapter;
import app.list.refresh.ViewHolder;
import app.util2.ImageLoader;

import java.util.List;

public class RecommendListAdapter extends ViewHolderRecyclerAdapter<NewTopicalVo> {
    public RecommendListAdapter(Context context, List<NewTopicalVo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.frg_recommend_type_1_item;
    }

    @Override
    public void bindItem(ViewHolder holder, final NewTopicalVo vo, int position) {
        View mViewSpaceLeftBig = holder.findView(R.id.mViewSpaceLeftBig);
        View mViewSpaceRightSmall = holder.findView(R.id.mViewSpaceRightSmall);
        View mViewSpaceRightBig = holder.findView(R.id.mViewSpaceRightBig);

        ImageLoader.displayImage(holder.<ImageView>findView(R.id.mIvItem), vo.getSmallIconUrl());
        holder.setText2(R.id.mTvTitle, vo.getTopicalName());

        // First item shows the big left and small right spacers, the last item only the big right
        // one, and any other item only the small right one. With five items, position 4 meets 4 >=
        // 5 - 1 and counts as last; a single item sits at position 0 and takes the first branch.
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
        // The background stays visible while either count is positive, so read 0 with 3 courses
        // still shows it.
        if (vo.getReadNum() > 0 || vo.getCourseCount() > 0) {
            holder.setVisible(R.id.mLayoutBackground, true);
        } else {
            holder.setVisible(R.id.mLayoutBackground, false);
        }

        // Set on every bind so that a reused holder opens the topic bound to it now, not an
        // earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseThemeActivity.start(context, vo.getTopicalId());
            }
        });
    }
}

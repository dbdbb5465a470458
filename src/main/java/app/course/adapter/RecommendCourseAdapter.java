/*
 * Binds a horizontal recycler list of recommended courses: image, title, duration or column name,
 * and a learned badge. Spacer views give the first and last items different edges from the rest. A
 * tap puts the same courseId, state and flag extras into an Intent as the course list does and
 * passes true for the provider flag to CourseItemNavigator. Learned status is looked up on each
 * bind, so a redraw picks up courses learned since the last one.
 */
package app.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.session.OrgSession;
import app.session.UserSession;
import app.account.AccountManager;
import app.course.util.CourseItemNavigator;
import app.ui.base.recycler.ViewHolderRecyclerAdapter;
import app.list.refresh.ViewHolder;
import app.util2.DateUtils;
import app.util2.ImageLoader;

import java.util.List;

/**
 * 推荐课程水平列表适配器
 */
public class RecommendCourseAdapter extends ViewHolderRecyclerAdapter<CourseItemBean> {

    /** 用户 id */
    public String userId = UserSession.getUserId();
    /** 租户 id */
    public String tenantId = OrgSession.getTenantId();

    public RecommendCourseAdapter(Context context, List<CourseItemBean> items) {
        super(context, items);
    }

    @Override
    public void convert(ViewHolder viewHolder, final CourseItemBean item, final int position) {
        View viewSpaceLeftBig = viewHolder.findView(R.id.mViewSpaceLeftBig);
        View viewSpaceRightSmall = viewHolder.findView(R.id.mViewSpaceRightSmall);
        View viewSpaceRightBig = viewHolder.findView(R.id.mViewSpaceRightBig);
        View llTypeOrDuration = viewHolder.findView(R.id.mLayoutTypeOrDuration); //课程资源类型或时长布局
        View ivVideoIcon = viewHolder.findView(R.id.mIvVideoIcon); // 视频播放图标
        TextView tvTypeOrDuration = (TextView) viewHolder.findView(R.id.mTvTypeOrDuration); // 课程资源类型或者视频播放时长
        ImageLoader.loadImage((ImageView) viewHolder.findView(R.id.mIvItem),
                item.getSmallIcon());
        viewHolder.setText(R.id.mTvTitle, item.getTitle());  // 课程标题
        // Position 0 shows the big left and small right spacers, the last position shows only the
        // big right spacer, and middle items show only the small right one. Example: with a single
        // item, position 0 comes first, so that item gets first-item spacing.
        if (position == 0) {
            viewSpaceLeftBig.setVisibility(View.VISIBLE);
            viewSpaceRightSmall.setVisibility(View.VISIBLE);
            viewSpaceRightBig.setVisibility(View.GONE);
        } else if (position >= getItemCount() - 1) {
            viewSpaceLeftBig.setVisibility(View.GONE);
            viewSpaceRightSmall.setVisibility(View.GONE);
            viewSpaceRightBig.setVisibility(View.VISIBLE);
        } else {
            viewSpaceLeftBig.setVisibility(View.GONE);
            viewSpaceRightSmall.setVisibility(View.VISIBLE);
            viewSpaceRightBig.setVisibility(View.GONE);
        }
        long mediaSecond = item.getMediaSecond();
        // Same rule as the course list: resource type 1 with a positive duration shows the play
        // icon and the duration; otherwise the column name is shown, or the block is hidden when
        // the name is empty.
        if (1 == item.getResTypeId() && mediaSecond > 0) {
            // 显示课程播放时长
            llTypeOrDuration.setVisibility(View.VISIBLE);
            ivVideoIcon.setVisibility(View.VISIBLE);
            tvTypeOrDuration.setText(DateUtils.formatDuration(mediaSecond));
        } else {
            String columnName = item.getColumnName(); //栏目名称
            if (TextUtils.isEmpty(columnName)) {
                llTypeOrDuration.setVisibility(View.GONE);
            } else {
                llTypeOrDuration.setVisibility(View.VISIBLE);
                ivVideoIcon.setVisibility(View.GONE);
                tvTypeOrDuration.setText(columnName);
            }
        }
        TextView tvHadLearned = (TextView) viewHolder.findView(R.id.mTvHadLearned);  // 已学完标签
        // 如果某课程已被用户学完，则显示“已学完”标识
        int state = -1;
        // Looked up by user id, tenant id and the course id turned into a string; state is 1 when
        // learned and -1 otherwise.
        if (!AccountManager.isCourseLearned(userId, tenantId, item.getCourseId() + "")) {
            tvHadLearned.setVisibility(View.GONE);
        } else {
            tvHadLearned.setVisibility(View.VISIBLE);
            state = 1;
        }

        // Final copy captured by the click listener created on each bind.
        final int clickState = state;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("courseId", item.getCourseId()); // 课程 id
                intent.putExtra("state", clickState);
                intent.putExtra("flag", "study");
                CourseItemNavigator.openCourse(context, intent, item, true);
            }
        });
    }

    @Override
    public int getItemLayout(int position) {
        // Every position returns the same layout resource.
        return R.layout.frg_recommend_type_4_item;
    }

}

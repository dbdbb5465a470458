/*
 * Binds a ranked list of courses, one row per course. Each row has a rank number that is styled
 * differently for the first three places. It also shows the icon, title, a learned badge, a chip
 * with either video duration or column name, competencies, and a price with a coin icon. Tapping a
 * row builds an Intent with the course id, a "courserank" flag and an optional tag id, and hands
 * it to CourseItemNavigator. The user id, tenant id and coin icon URL are read once when the
 * adapter is created and shared by all rows.
 */
package app.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.account.AccountManager;
import app.course.util.CourseItemNavigator;
import app.list.refresh.ViewHolder;
import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.util.List;

public abstract class CourseRankAdapter extends
        ViewHolderListAdapter<CourseItemBean> {

    /**
     * Field initialisers run at construction, so session changes after that are not seen by this
     * adapter.
     */
    public String userId = UserSession.getUserId();
    public String tenantId = OrgSession.getTenantId();
    public String imageBaseUrl = AccountManager.getCoinIcon();

    public CourseRankAdapter(Context context,
                             List<CourseItemBean> items) {
        super(context, items, R.layout.lv_course_rank_item);
    }

    @Override
    public void bindView(ViewHolder holder, final CourseItemBean item, int position) {
        TextView tvPosition = holder.findView(R.id.mTvPosition);
        ImageView ivIcon = holder.findView(R.id.mIvIcon);
        TextView tvTitle = holder.findView(R.id.mTvTitle);
        TextView tvDesc = holder.findView(R.id.mTvDesc);
        View layoutType = holder.findView(R.id.mLayoutTypeOrDuration);
        View ivVideoIcon = holder.findView(R.id.mIvVideoIcon);
        TextView tvType = holder.findView(R.id.mTvTypeOrDuration);
        ImageView ivMoneyIcon = holder.findView(R.id.mIvMoney);
        TextView tvMoney = holder.findView(R.id.mTvMoney);
        TextView tvLearned = holder.findView(R.id.mTvHadLearned);

        // Rank is 1-based, e.g. position 0 shows "1".
        tvPosition.setText((position + 1) + "");
        // Every branch sets both size and colour, so a recycled row never keeps a top-three style.
        // Positions 0 to 2 use 19sp with their own colours; all others use 15sp.
        if (position == 0) {
            tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            tvPosition.setTextColor(Color.parseColor("#EFB20E"));
        }else if (position == 1) {
            tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            tvPosition.setTextColor(Color.parseColor("#99ADBD"));
        } else if (position == 2) {
            tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
            tvPosition.setTextColor(Color.parseColor("#D4905E"));
        } else {
            tvPosition.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvPosition.setTextColor(Color.parseColor("#333333"));
        }

        ImageLoader.load(ivIcon, item.getSmallIcon());
        tvTitle.setText(item.getTitle());

       // The learned lookup is keyed by the course id turned into a string.
       if(AccountManager.isCourseLearned(userId, tenantId, "" + item.getCourseId())) {
           tvLearned.setVisibility(View.VISIBLE);
       }else {
           tvLearned.setVisibility(View.GONE);
       }

        long duration = item.getMediaSecond();//时长

        // Only resource type 1 with a positive duration counts as video and shows a formatted
        // duration, e.g. 0 seconds falls through to the column-name branch.
        if (item.getResTypeId() == 1 && duration > 0) {//视频
            layoutType.setVisibility(View.VISIBLE);
            ivVideoIcon.setVisibility(View.VISIBLE);
            tvType.setText(DateUtils.formatDuration(duration));
        } else {
            String columnName = item.getColumnName();
            // With no column name the whole chip is hidden, so the video icon's own visibility
            // does not matter.
            if (TextUtils.isEmpty(columnName)) {
                layoutType.setVisibility(View.GONE);
            } else {
                layoutType.setVisibility(View.VISIBLE);
                ivVideoIcon.setVisibility(View.GONE);
                tvType.setText(columnName);
            }
        }

        AccountManager.showCompetencies(tvDesc, null, item.getCompyVoLs());

        String price2Str = item.getPrice2Str();
        // The price is hidden when it is empty or exactly the string "0.0". The check is plain
        // string equality, so other spellings of zero are shown.
        if (TextUtils.isEmpty(price2Str) || "0.0".equals(price2Str)) {
            ivMoneyIcon.setVisibility(View.GONE);
            tvMoney.setVisibility(View.GONE);
        } else {
            ivMoneyIcon.setVisibility(View.VISIBLE);
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText(item.getPrice2Str());
            // The coin image comes from the URL read at construction, with the bundled coin
            // drawable used as both placeholder and error image.
            ImageLoader.loadWithPlaceholder(ivMoneyIcon, this.imageBaseUrl,
                    R.drawable.homepage_icon_coin,
                    R.drawable.homepage_icon_coin);
        }

        holder.getView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("courseId", item.getCourseId());
                intent.putExtra("flag", "courserank");
                // Only the first competency sets courseTagId. Its id is converted with
                // ViewUtils.toLong, falling back to 0.
                if (item.getCompyVoLs() != null && item.getCompyVoLs().size() > 0) {
                    long courseTagId = ViewUtils.toLong(item.getCompyVoLs().get(0).getCompetencyId(), 0L);
                    intent.putExtra("courseTagId", courseTagId);
                }
                CourseItemNavigator.open(context, intent, item, true);
            }
        });

    }

}

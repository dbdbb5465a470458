/*
 * Lists recommended courses, inflating a row only when no convertView is given. It finds views
 * through ViewHolderUtil's cache and fills the thumbnail, title, abstract, a type chip and a
 * learned badge. Tapping a row calls openCourse. That method shows a loading indicator and asks
 * ApiRequests for the course info. On success it dismisses the indicator and opens
 * CourseInfoActivity with the id parsed from the response and the "study" flag. On error it
 * dismisses the indicator and toasts the returned message. The user and tenant ids are read once
 * when the adapter is built.
 */
package app.study.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.account.AccountManager;
import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.ViewHolderUtil;
import app.ui.base.SimpleListAdapter;
import app.ui.base.toast.ToastUtils;
import app.util2.DateUtils;
import app.util2.ImageLoader;

import java.util.List;

public class RecommendCourseAdapter extends SimpleListAdapter<RecommendCourseVo> {
    public String userId = UserSession.getUserId();
    public String tenantId = OrgSession.getTenantId();

    public RecommendCourseAdapter(Context context, List<RecommendCourseVo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_recommend_course_item, null);
        }

        // Cached lookups avoid a fresh findViewById on every bind of a recycled row.
        ImageView ivPreview = ViewHolderUtil.findCachedView(convertView, R.id.iv_preview);
        TextView tvTitle = ViewHolderUtil.findCachedView(convertView, R.id.tv_title);
        ColorTextView mTvType = ViewHolderUtil.findCachedView(convertView, R.id.mTvType);
        TextView tvAbstract = ViewHolderUtil.findCachedView(convertView, R.id.tv_abstract);
        TextView mTvHadLearned = ViewHolderUtil.findCachedView(convertView, R.id.mTvHadLearned);

        final RecommendCourseVo course = getItem(position);

        ImageLoader.load(ivPreview, course.getSmallIcon());
        tvTitle.setText(course.getTitle());

        tvAbstract.setText(course.getMinDescription());

        long duration = course.getMediaSecond();//时长

        // A video needs resource type 1 and a positive duration; it gets the video icon and the
        // formatted duration.
        if (course.getResTypeId() == 1 && duration > 0) {//视频
            mTvType.getColorHelper().setIconDrawable(context.getResources().getDrawable(R.drawable.homepage_course_icon_video));
            mTvType.setText(DateUtils.formatDuration(duration));
            mTvType.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(course.getColumnName())) {
                mTvType.setVisibility(View.GONE);
            } else {
                // The icon is cleared so a recycled row that last showed a video does not keep the
                // video icon next to a column name.
                mTvType.getColorHelper().setIconDrawable(null);
                mTvType.setText(course.getColumnName());
                mTvType.setVisibility(View.VISIBLE);
            }
        }

        // Both branches set visibility, so a recycled row drops a badge that belonged to another
        // course.
        if (AccountManager.isCourseLearned(userId, tenantId, "" + course.getCourseId())) {
            mTvHadLearned.setVisibility(View.VISIBLE);
        } else {
            mTvHadLearned.setVisibility(View.GONE);
        }

        // The listener is rebound each time and captures this row's course.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openCourse(course.getCourseId());
            }
        });

        return convertView;
    }

    /**
     * The loading indicator is dismissed in both callbacks, so every path through the request
     * closes it.
     */
    public final void openCourse(long courseId) {
        ToastUtils.showLoading(context);
        ApiRequests.getCourseInfo(courseId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onListResult(String data, int pageCount, String msg) {
                ToastUtils.dismissLoading();

                Intent intent = new Intent(context, CourseInfoActivity.class);
                // The response data must be a decimal long, because Long.parseLong throws
                // otherwise. The activity receives the id from the response, not the courseId
                // argument.
                intent.putExtra("courseId", Long.parseLong(data));
                intent.putExtra("flag", "study");
                // The outer adapter's context is used because this code runs inside the anonymous
                // callback.
                RecommendCourseAdapter.this.context.startActivity(intent);
            }
        });
    }
}

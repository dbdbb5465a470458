/*
 * Binds teacher records to list rows and opens the teacher detail screen on tap. Each row shows
 * the avatar, name, a type label, the description and one tag view per comma-separated label.
 */
package app.newclass.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.util.List;

public class TeacherAdapter extends ViewHolderListAdapter<TeacherVo> {

    public TeacherAdapter(Context context, List<TeacherVo> data) {
        super(context, data, R.layout.lv_class_introductions_item);
    }

    @Override
    public void bindView(ViewHolder holder, final TeacherVo teacher, int position) {
        // UI
        View line1 = holder.findView(R.id.mViewLine1);
        View line2 = holder.findView(R.id.mViewLine2);
        ImageView headView = (ImageView) holder.findView(R.id.mIvTeacherHead);
        TextView nameView = (TextView) holder.findView(R.id.mTvTeacherName);
        TextView typeView = (TextView) holder.findView(R.id.mTvTeacherType);
        TextView introView = (TextView) holder.findView(R.id.mTvIntroduce);
        FlexboxLayout tagLayout = (FlexboxLayout) holder.findView(R.id.mLayoutTag);

        // The first row shows line2 and hides line1, and every other row does the reverse. Both
        // cases are set explicitly so recycled views are corrected.
        if (position == 0) {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        } else {
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.GONE);
        }
        // 头像
        ImageLoader.loadAvatar(headView, teacher.getUserhead(), teacher.getSex());

        // 姓名
        nameView.setText(teacher.getName());

        // 老师类型
        if (teacher.getType() == 1) {
            // Only type 2 gets label text; type 1 and any other value clear it, which also wipes
            // text left on a recycled row.
            typeView.setText("");
        } else if (teacher.getType() == 2) {
            typeView.setText(context.getString(R.string.class_introduction_adapter_002));
        } else {
            typeView.setText("");
        }

        // 介绍
        introView.setText(teacher.getDescription());

        // 标签
        tagLayout.removeAllViews();
        // Tags are rebuilt on every bind, and clearing them just above stops a recycled row
        // keeping the previous teacher's tags. An empty label hides the layout instead.
        if (!ViewUtils.isStringEmpty(teacher.getLabel())) {
            // A limit of -1 keeps trailing empty strings, so "a,b," produces three tags, the last
            // one empty.
            String labels[] = teacher.getLabel().split(",", -1);
            for (String topicName : labels) {
                // 构建话题tag
                View topicItemView = LayoutInflater.from(context).inflate(R.layout.teacher_list_tag_item, null);
                ((TextView) topicItemView.findViewById(R.id.mTvItem)).setText(topicName);
                tagLayout.addView(topicItemView);
            }
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        // The listener is reset on each bind, so a tap opens the teacher currently bound to this
        // row, by id.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到讲师详情
                TeacherDetailInfoActivity.launch(context, teacher.getId());
            }
        });

    }

}

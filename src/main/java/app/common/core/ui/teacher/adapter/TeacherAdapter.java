package app.common.core.ui.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.ui.teacher.ImageTextBinder;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.util.List;

/**
 * 名师列表：头像、姓名（搜索时高亮关键字）、等级、课时/课程数/专题数，点击进入名师详情
 */
public class TeacherAdapter extends ViewHolderListAdapter<TeacherVo> {

    // 搜索关键字，为空时不高亮
    private String keyword;

    public TeacherAdapter(Context context, List<TeacherVo> teachers) {
        super(context, teachers, R.layout.teacher_list_item);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void bindView(ViewHolder holder, final TeacherVo teacher, int position) {
        ImageView headView = holder.findView(R.id.mIvHead);
        TextView nameView = holder.findView(R.id.mTvName);
        ImageView badgeView = holder.findView(R.id.mIvTeacherBadge);
        TextView levelView = holder.findView(R.id.mTvLevelName);
        TextView contentView = holder.findView(R.id.mTvContent);

        ImageLoader.loadAvatar(headView, teacher.getUserhead(), teacher.getSex());
        nameView.setText(teacher.getName());
        if (!ViewUtils.isStringEmpty(keyword)) {
            ViewUtils.highlightKeyword(nameView, keyword);
        }
        ImageTextBinder.bindCover(context, badgeView, levelView, teacher.getLevelName(), teacher.getLevelBadge(), teacher.getId());
        contentView.setText(context.getString(R.string.teacher_activity_001, teacher.getCoursePeriod(),
                Integer.valueOf(teacher.getCourseCount()), Integer.valueOf(teacher.getTopicalCount())));

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isFastClick()) {
                    return;
                }
                TeacherDetailInfoActivity.launch(context, teacher.getId());
            }
        });
    }
}

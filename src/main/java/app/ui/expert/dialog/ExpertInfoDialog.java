package app.ui.expert.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostQuestionActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleExpertVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;

import app.ui.dialog2.BaseDialog;
import app.util2.ImageLoader;

/**
 * 圈子专家名片：头像、姓名、标签、简介；可向专家提问，或查看专家资料（讲师进入名师详情）。
 */
public class ExpertInfoDialog extends BaseDialog<ExpertInfoDialog> implements View.OnClickListener {

    public MyCircleVo circle;
    public CircleExpertVo expert;

    public ExpertInfoDialog(Context context, MyCircleVo circle, CircleExpertVo expert) {
        super(context);
        this.circle = circle;
        this.expert = expert;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_expert_detail_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ImageView headView = findTypedView(R.id.mIvHead);
        TextView nameView = findTypedView(R.id.mTvName);
        TextView descView = findTypedView(R.id.mTvDesc);
        FlexboxLayout tagLayout = findTypedView(R.id.mTagList);

        ImageLoader.loadAvatar(headView, expert.getUserhead(), expert.getSex());
        nameView.setText(expert.getName());
        descView.setText(expert.getDescription());
        descView.setVisibility(TextUtils.isEmpty(expert.getDescription()) ? View.GONE : View.VISIBLE);
        tagLayout.removeAllViews();
        if (!TextUtils.isEmpty(expert.getLabel())) {
            for (String label : expert.getLabel().split(",", -1)) {
                View tagView = LayoutInflater.from(context).inflate(R.layout.circle_expert_detail_dialog_tag_item, null);
                ((TextView) tagView.findViewById(R.id.mTvItem)).setText(label);
                tagLayout.addView(tagView);
            }
            tagLayout.setVisibility(View.VISIBLE);
        } else {
            tagLayout.setVisibility(View.GONE);
        }

        headView.setOnClickListener(this);
        findViewById(R.id.mTvAskQuestion).setOnClickListener(this);
        findViewById(R.id.mIvClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mTvAskQuestion) {
            PostQuestionActivity.startForExpert(context, circle, expert);
            dismiss();
        } else if (id == R.id.mIvHead) {
            // 讲师看名师详情，其他专家看个人资料
            if (expert.getTeacherId() > 0) {
                TeacherDetailInfoActivity.launch(context, expert.getTeacherId());
            } else {
                PersonInfoActivity.startWithUserId(context, String.valueOf(expert.getUserId()));
            }
        } else if (id == R.id.mIvClose) {
            dismiss();
        }
    }
}

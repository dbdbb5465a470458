package app.shared.core.module.teacher.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import app.ui.base.BaseFragment;

/**
 * 名师详情的“简介”页：职位、擅长领域、标签和个人介绍。参数：teacher（TeacherVo）。
 */
public class TeacherBlurbFragment extends BaseFragment {

    @BindView(id = R.id.mTvPosition)
    public TextView positionText;
    @BindView(id = R.id.mTvSpecialSkill)
    public TextView skillText;
    @BindView(id = R.id.mTvLabel)
    public TextView labelText;
    @BindView(id = R.id.mTvDescription)
    public TextView descriptionText;

    @Override
    public int getLayoutId() {
        return R.layout.teacher_blurb_fragment;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        TeacherVo teacher = (TeacherVo) getArguments().getSerializable("teacher");
        if (teacher == null) {
            return;
        }
        bindText(positionText, teacher.getPosition());
        bindText(skillText, teacher.getSpecialSkill());
        bindText(labelText, teacher.getLabel() == null ? null : teacher.getLabel().replace(",", "  "));
        descriptionText.setText(TextUtils.isEmpty(teacher.getDescription())
                ? getString(R.string.teacher_blurb_fragment_001) : teacher.getDescription());
    }

    public final void bindText(TextView view, String text) {
        // 没有内容的一行不显示
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}

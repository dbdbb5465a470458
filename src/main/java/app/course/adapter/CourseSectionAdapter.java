/*
 * Renders a numbered list of course sections, inflating a row only when no recycled view is given.
 * Titles of courses the current user has learned in the current tenant are greyed out.
 */
package app.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionItemVo;

import app.session.OrgSession;
import app.session.UserSession;
import app.account.AccountManager;
import app.ui.base.SimpleListAdapter;
import app.ui.base.ViewHolderUtil;

import java.util.List;

public class CourseSectionAdapter extends SimpleListAdapter<CourseSectionItemVo> {

    /** 用户 id */
    public String userId = UserSession.getUserId();
    /** 租户 id */
    public String tenantId = OrgSession.getTenantId();

    public CourseSectionAdapter(Context context, List<CourseSectionItemVo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so layout params set on the XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_course_section_course_item, null);
        }
        TextView tvNum = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mCourseNum); // 序号
        TextView tvTitle = (TextView) ViewHolderUtil.findCachedView(convertView, R.id.mCourse1Title); // 课程名称
        CourseSectionItemVo vo = getItem(position);
        // Positions 0 to 8 get a leading zero: position 0 shows "01." and position 9 shows "10.".
        if (position < 9) {
            tvNum.setText("0" + (position + 1) + ".");
        } else {
            tvNum.setText(position + 1 + ".");
        }
        tvTitle.setText(vo.getObjName());
        // Both colors are set on every call so a recycled row never keeps the grey of a learned
        // course.
        if (AccountManager.isCourseLearned(userId, tenantId, vo.getObjId() + "")) {
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.v4_text_111111));
        }
        return convertView;
    }

}

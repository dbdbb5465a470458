/*
 * Single-selection list of courses: each row shows an icon, a title and organization text, and
 * tapping a row toggles it as the one selected course. The selection is held as a course id, plus
 * the checkmark view and position last bound for that id. The confirm button passed in is enabled
 * only while a course is selected. getView works out each checkmark from the id on every bind, so
 * recycled rows show the right state, and getSelectedPosition tells the caller which row to
 * confirm.
 */
package app.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;

import app.account.AccountManager;
import app.ui.base.SimpleListAdapter;
import app.ui.base.ViewHolderUtil;
import app.util2.ImageLoader;

import java.util.List;

/**
 * 直播相关课程 选择列表
 */
public class CourseSelectAdapter extends SimpleListAdapter<CourseVo> {
    /**
     * The empty string stands for no selection; it is compared with each course id by equals.
     */
    private String selectedCourseId = "";
    /**
     * Checkmark of the selected row, hidden when another course is picked; getView refreshes it
     * whenever the selected course is bound.
     */
    private ImageView selectedIcon;
    /**
     * -1 while nothing is selected.
     */
    private int selectedPosition = -1;

    private TextView confirmButton;

    public CourseSelectAdapter(Context context, List<CourseVo> data, TextView confirmButton) {
        super(context, data);
        this.confirmButton = confirmButton;
    }

    /**
     * Resets the three selection fields together and disables confirm. It does not hide a
     * checkmark already on screen, so that mark stays until the rows are bound again.
     */
    public void clearSelection() {
        selectedCourseId = "";
        selectedIcon = null;
        selectedPosition = -1;
        confirmButton.setEnabled(false);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_live_course_item, null);
        }
        CourseVo course = getItem(position);
        ImageView mIvIcon = ViewHolderUtil.findCachedView(convertView, R.id.mIvIcon);
        ImageLoader.loadImage(mIvIcon, course.getMiddleIcon());
        TextView mTvTitle = ViewHolderUtil.findCachedView(convertView, R.id.mTvTitle);
        mTvTitle.setText(course.getTitle());
        final ImageView mSelectTrue = ViewHolderUtil.findCachedView(convertView, R.id.mSelectTrue);
        // Matching by id, not position, keeps selectedIcon and selectedPosition in step with
        // whichever recycled view now shows the selected course. For example, if the selected
        // course is bound at position 7 in a reused view, both fields now point there.
        if (selectedCourseId.equals(course.getCourseId())) {
            mSelectTrue.setVisibility(View.VISIBLE);
            selectedIcon = mSelectTrue;
            selectedPosition = position;
        } else {
            mSelectTrue.setVisibility(View.INVISIBLE);
        }
        //更新课程机构名称
        TextView mTvDesc = ViewHolderUtil.findCachedView(convertView, R.id.mTvDesc);
        AccountManager.setCompanyInfo(mTvDesc, course.getColumnName(), course.getCompyVoLs());
        //点击选中
        convertView.setOnClickListener(new CourseClickListener(position, mSelectTrue));
        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private class CourseClickListener implements View.OnClickListener {
        private int position;
        private ImageView icon;

        public CourseClickListener(int position, ImageView icon) {
            this.position = position;
            this.icon = icon;
        }

        @Override
        public void onClick(View v) {
            // Tapping the selected course clears the selection. Tapping any other course hides the
            // old checkmark, shows this one, records the id and position, and enables confirm.
            CourseVo courseVo = getItem(position);
            if (selectedCourseId.equals(courseVo.getCourseId())) {
                //2 取消选中
                icon.setVisibility(View.INVISIBLE);
                selectedCourseId = "";
                selectedIcon = null;
                selectedPosition = -1;
                confirmButton.setEnabled(false);
            } else {
                //1 选中
                if (null != selectedIcon) {
                    selectedIcon.setVisibility(View.INVISIBLE);
                }
                icon.setVisibility(View.VISIBLE);
                selectedCourseId = courseVo.getCourseId();
                selectedIcon = icon;
                selectedPosition = position;
                confirmButton.setEnabled(true);
            }
        }
    }

}

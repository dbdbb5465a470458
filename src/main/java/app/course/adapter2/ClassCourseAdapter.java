/*
 * Binds each class course into a list row: the teacher badge, title, credits, address and
 * description, a teacher section, and a row tap that opens the course detail page. The teacher
 * section has two modes. A single teacher fills a detailed card with tags, while several teachers
 * fill a GridView through the nested TeacherAdapter. Every branch sets the visibility of the views
 * it controls both ways, so a row bound for one course shows nothing left over from another.
 */
package app.course.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassCourseDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassCourseVo;

import app.list.refresh.ViewHolder;
import app.session.OrgSession;
import app.ui.base.ViewHolderListAdapter;
import app.ui.teacher.ImageTextBinder;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import java.util.List;

public class ClassCourseAdapter extends ViewHolderListAdapter<ClassCourseVo> {
	
	public ClassCourseAdapter(Context context, List<ClassCourseVo> list) {
		super(context, list, R.layout.lv_class_course_item);
	}
	
	
	@Override
	public void bindView(ViewHolder holder, final ClassCourseVo vo, int position) {
		
		//讲师等级
		ImageView mIvTeacherBadge = holder.findView(R.id.mIvTeacherBadge);
		TextView mTvLevelName = holder.findView(R.id.mTvLevelName);
		// When the course has a teacher, ImageTextBinder fills the badge and level name from that
		// teacher. Otherwise both views are hidden.
		if (vo.getTeacher() != null) {			
			ImageTextBinder.bindCover(context, mIvTeacherBadge, mTvLevelName, vo.getTeacher().getLevelName(), vo.getTeacher().getLevelBadge(), vo.getTeacher().getId());
		} else {
			mIvTeacherBadge.setVisibility(View.GONE);
			mTvLevelName.setVisibility(View.GONE);
		}
		
		TextView mTvTitle = holder.findView(R.id.mTvTitle);
		LinearLayout mLayoutCredits = holder.findView(R.id.mLayoutCredits);
		TextView mTvCreditsLabel = holder.findView(R.id.mTvCreditsLabel);
		TextView mTvCredits = holder.findView(R.id.mTvCredits);
		LinearLayout mLayoutAddress = holder.findView(R.id.mLayoutAddress);
		TextView mTvAddress = holder.findView(R.id.mTvAddress);
		LinearLayout mLayoutIntroduction = holder.findView(R.id.mLayoutIntroduction);
		TextView mTvIntroduction = holder.findView(R.id.mTvIntroduction);
		
		//讲师信息
		LinearLayout mLayoutTeacherInfo = holder.findView(R.id.mLayoutTeacherInfo);
		LinearLayout mLayoutOneTeacher = holder.findView(R.id.mLayoutOneTeacher);
		ImageView mIvTeacherHead = holder.findView(R.id.mIvTeacherHead);
		TextView mTvTeacherName = holder.findView(R.id.mTvTeacherName);
		TextView mTvTeacherType = holder.findView(R.id.mTvTeacherType);
		TextView mTvIntroduce = holder.findView(R.id.mTvIntroduce);
		FlexboxLayout mLayoutTag = holder.findView(R.id.mLayoutTag);
		GridView mGvTeacherList = holder.findView(R.id.mGvTeacherList);
		
		mTvTitle.setText(vo.getName());
		
		// The credits row appears only for a non-empty score comment. Its label is the
		// organisation's score label plus a full-width colon and a space, so a label "Credits"
		// becomes "Credits： ".
		if (!TextUtils.isEmpty(vo.getScoreComment())) {
			mTvCreditsLabel.setText(String.format("%s： ", OrgSession.getScoreLabel()));
			mTvCredits.setText(vo.getScoreComment());
			mLayoutCredits.setVisibility(View.VISIBLE);
		} else {
			mLayoutCredits.setVisibility(View.GONE);
		}
		// A null or empty address falls back to the same string resource that the description uses
		// below.
		mTvAddress.setText(TextUtils.isEmpty(vo.getAddress()) ? context.getString(R.string.class_course_list_activity_003) : vo.getAddress());
		mTvIntroduction.setText(TextUtils.isEmpty(vo.getDescription()) ? context.getString(R.string.class_course_list_activity_003) : vo.getDescription());
		
		// When ViewUtils.isListEmpty reports no teachers, the whole teacher block is hidden.
		if (ViewUtils.isListEmpty(vo.getTeachers())) {
			mLayoutTeacherInfo.setVisibility(View.GONE);
		} else {
			// Exactly one teacher gets the detailed card. Two or more go to the grid.
			if (vo.getTeachers().size() == 1) {
				final TeacherVo teacher = vo.getTeachers().get(0);
				ImageLoader.displayAvatar(mIvTeacherHead, teacher.getUserhead(), teacher.getSex());
				mTvTeacherName.setText(teacher.getName());
				// Only type 2 shows the type label, with a fixed string resource. Type 1 and any
				// other value hide it.
				if (teacher.getType() == 1) {
					mTvTeacherType.setVisibility(View.GONE);
				} else if (teacher.getType() == 2) {
					mTvTeacherType.setText(context.getString(R.string.class_course_list_activity_005));
					mTvTeacherType.setVisibility(View.VISIBLE);
				} else {
					mTvTeacherType.setVisibility(View.GONE);
				}
				mTvIntroduce.setText(teacher.getDescription());
				
				// Old tag views are cleared first, so rebinding the row does not pile new tags
				// onto earlier ones.
				mLayoutTag.removeAllViews();
				if (!ViewUtils.isStringEmpty(teacher.getLabel())) {
					// A limit of -1 keeps trailing empty strings, so "a,b," yields three tags, the
					// last one empty.
					for (String s : teacher.getLabel().split(",", -1)) {
						View item = LayoutInflater.from(context).inflate(R.layout.teacher_list_tag_item, null);
						((TextView) item.findViewById(R.id.mTvItem)).setText(s);
						mLayoutTag.addView(item);
					}
					mLayoutTag.setVisibility(View.VISIBLE);
				} else {
					mLayoutTag.setVisibility(View.GONE);
				}
				
				// Tapping the teacher block opens the detail page of this one teacher.
				mLayoutTeacherInfo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						TeacherDetailInfoActivity.launch(context, teacher.getId());
					}
				});
				
				mLayoutOneTeacher.setVisibility(View.VISIBLE);
				// Clearing the grid adapter drops any teacher cells from an earlier multi-teacher
				// bind.
				mGvTeacherList.setAdapter(null);
				mGvTeacherList.setVerticalSpacing(8);
			} else {
				// A new TeacherAdapter is built on every bind over this course's teacher list.
				mGvTeacherList.setAdapter(new TeacherAdapter(context, vo.getTeachers()));
				
				mLayoutOneTeacher.setVisibility(View.GONE);
				mGvTeacherList.setVerticalSpacing(0);
			}
			
			// The block is shown for both the single-teacher and the multi-teacher case.
			mLayoutTeacherInfo.setVisibility(View.VISIBLE);
		}
		
		holder.getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A row tap does nothing when the adapter's context is already a
				// ClassCourseDetailActivity. Otherwise it launches that activity with the course
				// id.
				if (context instanceof ClassCourseDetailActivity) {
					return;
				} else {
					ClassCourseDetailActivity.launch(context, vo.getCourseId());
				}
			}
		});
	}
	
	
	/**************************************************************************************
	 * Inner class
	 **************************************************************************************/
	public static class TeacherAdapter extends ViewHolderListAdapter<TeacherVo> {
		
		/**
		 * Each grid cell inflates class_course_teacher_item.
		 */
		public TeacherAdapter(Context context, List<TeacherVo> list) {
			super(context, list, R.layout.class_course_teacher_item);
		}
		
		
		@Override
		public void bindView(ViewHolder holder, final TeacherVo teacher, int position) {
			
			ImageView mIvTeacherHead = holder.findView(R.id.mIvTeacherHead);
			TextView mTvTeacherName = holder.findView(R.id.mTvTeacherName);
			TextView mTvTeacherType = holder.findView(R.id.mTvTeacherType);
			
			ImageLoader.displayAvatar(mIvTeacherHead, teacher.getUserhead(), teacher.getSex());
			mTvTeacherName.setText(teacher.getName());
			
			// An empty level name makes the label INVISIBLE rather than GONE, so it still takes up
			// its space in the cell.
			if (TextUtils.isEmpty(teacher.getLevelName())) {
				mTvTeacherType.setVisibility(View.INVISIBLE);
			} else {
				mTvTeacherType.setText(teacher.getLevelName());
				mTvTeacherType.setVisibility(View.VISIBLE);
			}
			
			// Tapping a grid cell opens that teacher's detail page.
			holder.getView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TeacherDetailInfoActivity.launch(context, teacher.getId());
				}
			});
			
		}
	}
}

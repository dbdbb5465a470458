/*
 * Lists the activities held by one ObjectRelateActivityVo, one row per activity. getView inflates
 * a row once and caches its views in an ActivityViewHolder stored as the view's tag. bindItem then
 * fills every row, fresh or recycled. A row shows a label picked from the activity's type code and
 * the activity name. Both text views are disabled once the activity has a nonzero attend time.
 * Tapping the row opens the activity through ActivityEntryHelper, together with the enter object
 * type and id taken from the shared activityVo.
 */
package app.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ActivityInfoOfObjectVo;
import com.sylefen.saas_reconfiguration.modules.activitys.bean.ObjectRelateActivityVo;

import app.activity.helper.ActivityEntryHelper;
import app.util2.ViewUtils;

public class CourseActivityAdapter extends BaseAdapter {

	public Context context;

	public ObjectRelateActivityVo activityVo;

	public CourseActivityAdapter(Context context,
			ObjectRelateActivityVo activityVo) {
		super();
		this.context = context;
		this.activityVo = activityVo;
	}

	@Override
	public int getCount() {
		// Returns 0 when ViewUtils.isEmpty reports the list empty; otherwise returns the list
		// size.
		return ViewUtils.isEmpty(activityVo.getObjActVoLs()) ? 0 : activityVo
				.getObjActVoLs().size();
	}

	@Override
	public ActivityInfoOfObjectVo getItem(int position) {
		// Position must lie within the list; no bounds check is made here.
		return activityVo.getObjActVoLs().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final void bindItem(int position, ActivityViewHolder holder) {
		final ActivityInfoOfObjectVo activity = getItem(position);

		// Switching on a String requires the activity type to be non-null.
		switch (activity.getActivityType()) {
		case "CP":
			holder.labelView.setText(context
					.getString(R.string.course_activity_adapter_006));
			break;
		case "CJ":
			holder.labelView.setText(context
					.getString(R.string.course_activity_adapter_007));
			break;
		case "DY":
			holder.labelView.setText(context
					.getString(R.string.course_activity_adapter_004));
			break;
		case "KS":
			holder.labelView.setText(context
					.getString(R.string.course_activity_adapter_002));
			break;
		case "LX":
			holder.labelView.setText(context
					.getString(R.string.course_activity_adapter_003));
			break;
		case "TP":
			holder.labelView.setText(context
					.getString(R.string.course_activity_adapter_005));
			break;
		case "GG":
			holder.labelView.setText(context
					.getString(R.string.course_activity_adapter_008));
			break;
		case "KC":
			holder.labelView.setText(context
					.getString(R.string.course_activity_adapter_001));
			break;

		case "LINK":
			holder.labelView.setText(context
					.getString(R.string.course_activity_adapter_009));
			break;
		// Any type code not listed above, including lowercase variants, gets the
		// course_activity_adapter_010 label.
		default:
			holder.labelView.setText(context
					.getString(R.string.course_activity_adapter_010));
			break;
		}

		// Both branches set the enabled state, so a recycled row never keeps the state of the
		// activity it showed before.
		if (activity.getAttendTime() != 0) {
			holder.labelView.setEnabled(false);
			holder.contentView.setEnabled(false);
		} else {
			holder.labelView.setEnabled(true);
			holder.contentView.setEnabled(true);
		}

		holder.contentView.setText(activity.getActivityName());

		// The listener is replaced on every bind and captures this row's activity. A recycled
		// container therefore opens the activity it now shows.
		holder.containerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityEntryHelper.open(context, activity.getActivityId(),
						activityVo.getEnterObjType(), activityVo.getEnterObjId());
			}
		});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActivityViewHolder holder;
		if (convertView == null) {
			holder = new ActivityViewHolder();
			// Inflated without a parent, so the row is not attached here; the ListView attaches
			// the returned view.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lv_course_activity_item, null);

			holder.containerView = (LinearLayout) convertView
					.findViewById(R.id.rl_activity);
			holder.labelView = (TextView) convertView
					.findViewById(R.id.tv_label);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_content);
			// The holder rides on the view's tag so the else branch can skip findViewById on
			// reuse.
			convertView.setTag(holder);
		} else {
			holder = (ActivityViewHolder) convertView.getTag();
		}

		bindItem(position, holder);
		return convertView;
	}

	/**
	 * Holds the three looked-up views of one row.
	 */
	public class ActivityViewHolder {
		public LinearLayout containerView;
		public TextView labelView;
		public TextView contentView;
	}
}

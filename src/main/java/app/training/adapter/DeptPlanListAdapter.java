/*
 * Binds each department row of a training plan list: the department name with the current keyword
 * highlighted, an optional block with counts and a state text, a divider on every row but the
 * last, and a tap that opens DepartmentPlanListActivity for that department under the adapter's
 * planId. The keyword and showFinishState fields are read during binding, so a setter only affects
 * rows bound after the call.
 */
package app.training.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.trainers.activity.DepartmentPlanListActivity;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.DeptInfoVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ViewUtils;

import java.util.List;

public class DeptPlanListAdapter extends ViewHolderListAdapter<DeptInfoVo> {

	public boolean	showFinishState	= false;
	public long		planId;
	public String 	keyword;

	public DeptPlanListAdapter(Context context, long planId, List<DeptInfoVo> data) {
		super(context, data, R.layout.training_department_list_item);
		this.planId = planId;
	}

	@Override
	public void bindView(ViewHolder h, final DeptInfoVo item, int pos) {
		TextView mTvName = (TextView) h.findView(R.id.mTvName);
		View mLayoutFinishSituation = h.findView(R.id.mLayoutFinishSituation);
		TextView mTvFinishNum = (TextView) h.findView(R.id.mTvFinishNum);
		TextView mTvFinishState = (TextView) h.findView(R.id.mTvFinishState);
		View mViewLine = h.findView(R.id.mViewLine);

		mTvName.setText(item.getDeptName());
		// Both branches set the block's visibility, so each row's block depends only on
		// showFinishState at the time of this bind.
		if (showFinishState) {
			mTvFinishNum.setText(context.getString(R.string.training_department_list_item_001, item.getTrainingCount()));

			// The state text comes from comparing the two counts. For example, trainingCount 5
			// with finishCount 3 shows string 002, and equal counts also show 002. trainingCount 2
			// with finishCount 3 shows string 003.
			if (item.getTrainingCount() >= item.getFinishCount()) {
				mTvFinishState.setText(context.getString(R.string.training_department_list_item_002));
			} else {
				mTvFinishState.setText(context.getString(R.string.training_department_list_item_003));
			}
			mLayoutFinishSituation.setVisibility(View.VISIBLE);
		} else {
			mLayoutFinishSituation.setVisibility(View.GONE);
		}
		
		// The highlight is applied after setText, so it works on the name just set; the keyword
		// may be null if setKeyword was never called.
		ViewUtils.highlightKeyword(mTvName, keyword);

		// With 4 rows, positions 0 to 2 show the divider and position 3 hides it, because 3 + 1 is
		// not less than 4.
		ViewUtils.setVisibleIf(mViewLine, pos + 1 < getCount());

		h.getView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// planId is read from the field when the row is clicked, not when it is bound.
				DepartmentPlanListActivity.start(context, planId, item.getId(), item.getDeptName());
			}
		});
	}

	public void setKeyword(String mKeyword) {
		this.keyword = mKeyword;
	}

	public void setShowFinishState(boolean showFinishState) {
		this.showFinishState = showFinishState;
	}
}

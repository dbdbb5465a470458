/*
 * Renders rows of internal training plans and, on tap, fetches the plan's detail from the server
 * and offers a bottom menu of plan and feedback actions. bindView chooses which labels and state
 * views are visible from the item's plan and feedback sub-states and from scoreMode. A tap sends
 * the item's ids to fetchPlanDetail; its callback parses an AppsPlanVo and passes it to
 * showActionDialog. That dialog builds its items and colours from the app and time states, and a
 * selection opens an editor or the detail screen, or shows a toast. objId, deptId and seq are only
 * read in non-score mode, so set them before rows can be tapped.
 */
package app.training.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.AppsPlanVo;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.InternalTrainingPlanVo;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.PlanAndFbFormDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppEditorActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitScoreObjVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.BottomMenuDialog;
import app.training.status.TrainingStatusBinder;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.List;

public class TrainingPlanListAdapter extends ViewHolderListAdapter<InternalTrainingPlanVo> {

	/**
	 * Read during binding and again when a row or a menu item is tapped, so changing it alters tap
	 * behaviour even on rows that have not been rebound.
	 */
	public boolean	scoreMode		= false;
	/**
	 * When true the row title is the department name, a space and the plan name, for example "HR"
	 * and "Q3 plan" give "HR Q3 plan".
	 */
	public boolean	showDeptName	= false;

	/**
	 * These three values are copied into the SubmitScoreObjVo built for a non-score selection;
	 * fields left unset are passed as 0.
	 */
	public int		seq				= 0;
	public long		objId;
	public long		deptId;

	public TrainingPlanListAdapter(Context context, List<InternalTrainingPlanVo> data) {
		super(context, data, R.layout.training_plan_list_item);
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setScoreMode(boolean scoreMode) {
		this.scoreMode = scoreMode;
	}

	@Override
	public void bindView(ViewHolder h, final InternalTrainingPlanVo item, int position) {
		TextView mTvName = (TextView) h.findView(R.id.mTvName);
		View mLayoutState = h.findView(R.id.mLayoutState);
		TextView mTvSubmitDesc = (TextView) h.findView(R.id.mTvSubmitDesc);
		ColorTextView mTvPlanFbState = (ColorTextView) h.findView(R.id.mTvPlanFbState);
		final TextView mTvCheckPlan = (TextView) h.findView(R.id.mTvCheckPlan);
		final TextView mTvCheckFeedback = (TextView) h.findView(R.id.mTvCheckFeedback);
		View mViewLine = h.findView(R.id.mViewLine);

		mTvName.setText(showDeptName ? String.format("%s %s", item.getDeptName(), item.getName()) : item.getName());

		// A plan sub-state of 1 shows the state block and the plan label. The feedback sub-state
		// then decides whether TrainingStatusBinder fills the status view or the status view is
		// hidden.
		if (item.getPlanSubState() == 1) {
			mTvCheckPlan.setText(context.getString(R.string.training_plan_list_item_005));
			mTvCheckPlan.setVisibility(View.VISIBLE);

			if (item.getFbSubState() == 1) {
				mTvSubmitDesc.setText(context.getString(R.string.training_plan_list_item_001));
				TrainingStatusBinder.bindPlanStatus(context, mTvPlanFbState, item.getFbOptState(), scoreMode);
				mTvCheckFeedback.setText(context.getString(R.string.training_plan_list_item_007));
				mTvCheckFeedback.setVisibility(View.VISIBLE);
			} else {
				mTvSubmitDesc.setText(context.getString(R.string.training_plan_list_item_013));

				// The unbraced else covers only the next statement, so the status view is hidden
				// in both score and non-score mode.
				if (scoreMode) {
					mTvCheckFeedback.setText(context.getString(R.string.training_plan_list_item_006));
					mTvCheckFeedback.setVisibility(View.VISIBLE);
				} else
					mTvCheckFeedback.setVisibility(View.GONE);

				mTvPlanFbState.setVisibility(View.GONE);
			}
			mLayoutState.setVisibility(View.VISIBLE);
		} else {
			// With no plan sub-state of 1, score mode shows both labels (strings 010 and 006) and
			// other modes hide both, leaving the row with no action labels.
			mLayoutState.setVisibility(View.GONE);

			if (scoreMode) {
				mTvCheckPlan.setText(context.getString(R.string.training_plan_list_item_010));
				mTvCheckFeedback.setText(context.getString(R.string.training_plan_list_item_006));
				mTvCheckPlan.setVisibility(View.VISIBLE);
				mTvCheckFeedback.setVisibility(View.VISIBLE);
			} else {
				mTvCheckPlan.setVisibility(View.GONE);
				mTvCheckFeedback.setVisibility(View.GONE);
			}
		}

		ViewUtils.setVisibleIf(mViewLine, position + 1 < getCount());

		h.getView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored exactly where bindView hid both action labels: non-score mode
				// with a plan sub-state other than 1.
				if (!scoreMode && item.getPlanSubState() != 1)
					return;

				// The item's id becomes the planId that the dialog later passes to every screen it
				// opens.
				fetchPlanDetail(item.getInternalId(), item.getId());
			}
		});
	}

	/**
	 * A null plan shows no dialog.
	 */
	public final void showActionDialog(final AppsPlanVo appsPlan, final long planId) {
		if (appsPlan == null) {
			return;
		}

		// txtColor is only used for the first item in the else branch, where a plan time state of
		// 0 or 2 greys it out.
		int txtColor = R.color.v4_text_333333;
		String[] title = null;
		Integer[] titleColor = null;

		// With plan app state 2 the first item is always string 005. A feedback app state of 2
		// adds 007, and 3 adds 012. Otherwise score mode adds an item chosen by fbTimeState: 0
		// gives 008 in grey, 2 gives 009 in grey, and any other value gives 006. Non-score mode
		// shows only the one item.
		if (appsPlan.getPlanAppsState() == 2) {
			if (appsPlan.getFbAppsState() == 2) {
				title = new String[]{context.getString(R.string.training_plan_list_item_005), context.getString(R.string.training_plan_list_item_007)};
				titleColor = new Integer[]{R.color.v4_text_333333, R.color.v4_text_333333};
			} else if (appsPlan.getFbAppsState() == 3) {
				title = new String[]{context.getString(R.string.training_plan_list_item_005), context.getString(R.string.training_plan_list_item_012)};
				titleColor = new Integer[]{R.color.v4_text_333333, R.color.v4_text_333333};
			} else {
				if (scoreMode) {
					if (appsPlan.getFbTimeState() == 0) {
						title = new String[]{context.getString(R.string.training_plan_list_item_005), context.getString(R.string.training_plan_list_item_008)};
						titleColor = new Integer[]{R.color.v4_text_333333, R.color.v4_text_999999};
					} else if (appsPlan.getFbTimeState() == 2) {
						title = new String[]{context.getString(R.string.training_plan_list_item_005), context.getString(R.string.training_plan_list_item_009)};
						titleColor = new Integer[]{R.color.v4_text_333333, R.color.v4_text_999999};
					} else {
						title = new String[]{context.getString(R.string.training_plan_list_item_005), context.getString(R.string.training_plan_list_item_006)};
						titleColor = new Integer[]{R.color.v4_text_333333, R.color.v4_text_333333};
					}
				} else {
					title = new String[]{context.getString(R.string.training_plan_list_item_005)};
					titleColor = new Integer[]{R.color.v4_text_333333};
				}
			}
		} else {
			// This branch always builds two items, and the feedback item is always grey whatever
			// its text.
			String planBtn = "";
			String fbBtn = "";

			if (appsPlan.getPlanTimeState() == 0) {
				planBtn = context.getString(R.string.training_plan_list_item_016);
				txtColor = R.color.v4_text_999999;
			} else if (appsPlan.getPlanTimeState() == 2) {
				planBtn = context.getString(R.string.training_plan_list_item_011);
				txtColor = R.color.v4_text_999999;
			} else {
				planBtn = context.getString(R.string.training_plan_list_item_010);
			}

			if (appsPlan.getFbTimeState() == 0) {
				fbBtn = context.getString(R.string.training_plan_list_item_008);
			} else if (appsPlan.getFbTimeState() == 2) {
				fbBtn = context.getString(R.string.training_plan_list_item_009);
			} else {
				fbBtn = context.getString(R.string.training_plan_list_item_006);
			}

			title = new String[]{planBtn, fbBtn};
			titleColor = new Integer[]{txtColor, R.color.v4_text_999999};
		}

		// The selected index matches the title position: 0 is the plan item and 1 is the feedback
		// item. In the one-item case only index 0 can arrive.
		new BottomMenuDialog(context, title, titleColor, new BottomMenuDialog.MenuItemListener() {

			@Override
			public void onItemSelected(int index) {
				if (scoreMode) {
					// When the plan app state is not 2, the time states 0 and 2 only toast.
					// Otherwise a plan app state of 1 with a draft uuid reopens that draft, and
					// any other case starts the editor from the main id. The return stops the
					// detail screen from opening in these cases.
					if (index == 0) {
						if (appsPlan.getPlanAppsState() != 2) {
							if (appsPlan.getPlanTimeState() == 0) {
								ToastUtils.showToast(context.getString(R.string.training_plan_list_item_017));
							} else if (appsPlan.getPlanTimeState() == 2) {
								ToastUtils.showToast(context.getString(R.string.training_plan_list_item_018));
							} else if (appsPlan.getPlanAppsState() == 1 && !TextUtils.isEmpty(appsPlan.getPlanDraftUuid())) {
								WorkstationAppEditorActivity.startFromSerialPlan(context, appsPlan.getPlanDraftUuid(), planId);
							} else {
								WorkstationAppEditorActivity.startFromPlan(context, appsPlan.getPlanMainId(), planId);
							}
							return;
						}
						PlanAndFbFormDetailActivity.start(context, appsPlan.getPlanSubmitId(), appsPlan.getFbSubmitId(), planId, index, null);
					}
					// The feedback item first requires plan app state 2. Feedback states 2, 3 and
					// 4 open the detail screen, and other states run the same time and draft
					// checks as the plan item, using the feedback fields.
					if (index == 1) {
						if (appsPlan.getPlanAppsState() != 2) {
							ToastUtils.showToast(context.getString(R.string.training_plan_list_item_015));
							return;
						}

						if (appsPlan.getFbAppsState() == 2 || appsPlan.getFbAppsState() == 3 || appsPlan.getFbAppsState() == 4) {
							PlanAndFbFormDetailActivity.start(context, appsPlan.getPlanSubmitId(), appsPlan.getFbSubmitId(), planId, index, null);
						} else {
							if (appsPlan.getFbTimeState() == 0) {
								ToastUtils.showToast(context.getString(R.string.training_plan_list_item_019));
							} else if (appsPlan.getFbTimeState() == 2) {
								ToastUtils.showToast(context.getString(R.string.training_plan_list_item_020));
							} else if (appsPlan.getFbAppsState() == 1 && !TextUtils.isEmpty(appsPlan.getFbDraftUuid())) {
								WorkstationAppEditorActivity.startFromSerialPlan(context, appsPlan.getFbDraftUuid(), planId);
							} else {
								WorkstationAppEditorActivity.startFromPlan(context, appsPlan.getFbMainId(), planId);
							}
						}
					}
				} else {
					// feedback state 4 opens the detail without a feedback submission
					long fbSubmitId = appsPlan.getFbAppsState() == 4 ? 0L : appsPlan.getFbSubmitId();

					// In non-score mode every selection opens the detail screen at the chosen
					// index, with object type 1 and the adapter's objId, deptId and seq.
					SubmitScoreObjVo objVo = new SubmitScoreObjVo();
					objVo.setObjId(objId);
					objVo.setDeptId(deptId);
					objVo.setObjType(1);
					objVo.setSeq(seq);
					PlanAndFbFormDetailActivity.start(context, appsPlan.getPlanSubmitId(), fbSubmitId, planId, index, objVo);
				}
			}
		}).show();
	}

	/**
	 * The loading indicator is hidden on both the error path and the success path. On an error the
	 * server message is shown. On success the count and info arguments are ignored, and only data
	 * is parsed.
	 */
	public final void fetchPlanDetail(final long internalId, final long planId) {
		ToastUtils.showLoading(this.context);
		ApiRequests.getObjDetail(internalId, planId, new PagedJsonCallback() {

			@Override
			public void onError(int errCode, String errMessage) {
				ToastUtils.hideLoading();
				ToastUtils.showToast(errMessage);
			}

			@Override
			public void onListResult(String data, int count, String info) {
				ToastUtils.hideLoading();
				AppsPlanVo appsPlan = JsonUtils.fromJson(data, AppsPlanVo.class);
				// The planId captured here is the item id from the tap, so the dialog refers to
				// the row that was tapped.
				showActionDialog(appsPlan, planId);
			}
		});
	}

	public void setDeptId(long deptId) {
		this.deptId = deptId;
	}

	public void setObjId(long objId) {
		this.objId = objId;
	}

	public void setShowDeptName(boolean showDeptName) {
		this.showDeptName = showDeptName;
	}

}

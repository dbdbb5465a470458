/*
 * Shows the details of one internal training theme, fetched by the internalId passed in the
 * Intent. A list header holds the title, the requirement text, the plan and feedback states with
 * their time ranges, and any attachments; the theme's plans are shown as list rows beneath it.
 * loadTheme fetches the theme and renderDetailView fills the header and planList from it. A failed
 * or unparseable load closes the page. Pull-to-refresh and a TrainingInfoRefreshEvent both call
 * loadTheme again. The create-plan button goes through requestCreatePlan, which refreshes
 * planState and restyles the button before openPlanEditor decides whether to open the editor or
 * show a message.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.InternalTrainingPlanVo;
import com.sylefen.saas_reconfiguration.modules.trainers.bean.InternalTrainingThemeVo;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppEditorActivity;

import app.core.ui.style.color.text.TextStyler;
import app.ui.base.SaasBaseActivity;
import app.course.adapter.FileListAdapter;
import app.training.adapter.TrainingPlanListAdapter;
import app.training.event.TrainingInfoRefreshEvent;
import app.training.status.TrainingStatusBinder;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 内训信息页
 */
public class TrainingInfoActivity extends SaasBaseActivity {
	@BindView(id = R.id.mHeader)
	public TitleBar2 header;
	@BindView(id = R.id.mTvTips)
	public TextView tipsView;

	@BindView(id = R.id.mListView)
	public RefreshListView listView;

	@BindView(id = R.id.mLayoutCreatePlan)
	public View createPlanLayout;
	@BindView(id = R.id.mTvCreatePlan)
	public ColorTextView createPlanButton;

	public View headView;
	public TextView titleView;
	public LinearLayout requirementLayout;
	public TextView requirementView, requirementMoreView;
	public LinearLayout stateLayout;
	public ColorTextView planStateView;
	public TextView planTimeView;
	public ColorTextView feedbackStateView;
	public TextView feedbackTimeView;
	public LinearLayout enclosureLayout;
	public ListView enclosureList;
	public LinearLayout planLayout;

	public long internalId;
	/**
	 * Stays null until the first successful loadTheme; every later method reads the state it needs
	 * from this object.
	 */
	public InternalTrainingThemeVo theme;

	public FileListAdapter enclosureAdapter;
	public TrainingPlanListAdapter planAdapter;
	public List<InternalTrainingPlanVo> planList;

	{
		planList = new ArrayList<>();
	}

	public static void start(Context c, long internalId) {
		Intent i = new Intent(c, TrainingInfoActivity.class);
		i.putExtra("internalId", internalId);
		c.startActivity(i);
	}

	@Override
	public void initLayout() {
		inflateContent(R.layout.training_info_activity);
	}

	@Override
	public void initListeners() {
		super.initListeners();
		stopStatistics();
		registerEventBus();

		header.setup(getString(R.string.training_info_activity_012), new TitleBar2.HeaderBackListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onRightClick() {
				super.onRightClick();
				TrainingStatisticsActivity.launch(context, internalId);
			}

			@Override
			public void onTitleClick() {
				super.onTitleClick();
				ViewUtils.scrollToTop(listView);
			}
		});

		headView = LayoutInflater.from(context).inflate(R.layout.training_info_activity_head, null);
		titleView = (TextView) findViewIn(headView, R.id.mTvTitle);
		requirementLayout = (LinearLayout) findViewIn(headView, R.id.mLayoutRequirement);
		requirementView = (TextView) findViewIn(headView, R.id.mTvRequirement);
		requirementMoreView = (TextView) findViewIn(headView, R.id.TvRequirementMore);
		stateLayout = (LinearLayout) findViewIn(headView, R.id.mLayoutState);
		planStateView = (ColorTextView) findViewIn(headView, R.id.mTvPlanState);
		planTimeView = (TextView) findViewIn(headView, R.id.mTvPlanTime);
		feedbackStateView = (ColorTextView) findViewIn(headView, R.id.mTvFeedbackState);
		feedbackTimeView = (TextView) findViewIn(headView, R.id.mTvFeedbackTime);

		enclosureLayout = (LinearLayout) findViewIn(headView, R.id.mLayoutEnclosure);
		enclosureList = (ListView) findViewIn(headView, R.id.mEnclosureList);

		planLayout = (LinearLayout) findViewIn(headView, R.id.mLayoutPlan);

		listView.setEmptyView(3);
		listView.setEmptyViewTips(getString(R.string.training_info_activity_006));
		listView.addHeaderView(headView);
		planAdapter = new TrainingPlanListAdapter(context, planList);
		planAdapter.setScoreMode(true);
		listView.setAdapter(planAdapter);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				// The plan rows arrive inside the theme itself, so a refresh reloads the whole
				// theme and no paging exists; load-more stays off.
				showLoading();
				loadTheme();
			}

			@Override
			public void onLoadMore() {

			}
		});
		listView.setLoadMoreAble(false);

		TextStyler.applyColor(createPlanButton, ThemeUtils.getThemeColor(), false);

		requirementMoreView.setOnClickListener(this);
		createPlanButton.setOnClickListener(this);

		showLoading();
		loadTheme();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == tipsView) {
			// The header is list position 0, so position 1 is the first plan row; the offset is
			// planLayout's top position negated.
			listView.setSelectionFromTop(1, -planLayout.getTop());
		} else if (v == requirementMoreView) {
			TrainingRequirementActivity.start(context, theme.getDescription());
		} else if (v == createPlanButton) {
			requestCreatePlan();
		}
	}

	/**
	 * 打开评估教案写教案
	 */
	public final void openPlanEditor() {
		// Plan states 0 and 2 each refuse editing with their own message. Otherwise only
		// adminIsTeacher == 1 opens the editor, tagged "TRAINERS", and every other user gets a
		// third message.
		if (theme.getPlanState() == 0) {
			showToast(getString(R.string.training_info_activity_010));
		} else if (theme.getPlanState() == 2) {
			showToast(getString(R.string.training_info_activity_011));
		} else if (theme.getAdminIsTeacher() == 1) {
			WorkstationAppEditorActivity.startFromTag(context, theme.getPlanMainId(), "TRAINERS");
		} else {
			showToast(getString(R.string.training_info_activity_009));
		}
	}

	/**
	 * 申请写教案
	 */
	public final void requestCreatePlan() {
		showLoading();

		ApiRequests.fetchByInternalId(internalId, new PagedJsonCallback() {
			@Override
			public void onError(int status, String message) {
				dismissLoading();
				showToast(message);
			}

			@Override
			public void onListResult(String result, int status, String message) {
				dismissLoading();
				// An empty result keeps the previous planState. A non-numeric result becomes 0,
				// which greys the button and makes openPlanEditor show the state-0 message.
				// openPlanEditor runs in every success case.
				if (!TextUtils.isEmpty(result)) {
					theme.setPlanState(ViewUtils.parseIntOrDefault(result, 0));
					updateCreatePlanStyle();
				}
				openPlanEditor();
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		internalId = getIntent().getLongExtra("internalId", 0);
	}

	public final void loadTheme() {
		ApiRequests.getDeptDetail(internalId, new PagedJsonCallback() {
			@Override
			public void onError(int status, String message) {
				dismissLoading();
				showToast(message);
				// Any failed load closes the page, including a failed pull-to-refresh or an
				// event-triggered reload.
				finish();
			}

			@Override
			public void onListResult(String result, int status, String message) {
				dismissLoading();
				theme = JsonUtils.parseObject(result, InternalTrainingThemeVo.class);
				if (theme == null) {
					showToast(getString(R.string.scho_null_data));
					finish();
				} else {
					renderDetailView();
				}
			}

		});
	}

	/**
	 * 详情加载成功
	 */
	public final void renderDetailView() {
		// Only admins get the right-hand header text; onRightClick opens the statistics page.
		if (theme.getIsAdmin() == 1) {
			header.setRightText(getString(R.string.training_info_activity_007));
		}

		// 有被退回的反馈时显示提示
		if (theme.getRefuseFbAppsAccount() > 0) {
			tipsView.setText(getString(R.string.training_info_activity_008));
			tipsView.setVisibility(View.VISIBLE);
			// tipsView gets its click listener here, not in initListeners, so it only responds
			// once there are returned feedbacks to point at.
			tipsView.setOnClickListener(this);
		} else {
			tipsView.setVisibility(View.GONE);
		}

		titleView.setText(theme.getName());

		if (TextUtils.isEmpty(theme.getDescription())) {
			requirementLayout.setVisibility(View.GONE);
		} else {
			// The limit is set to 7 first so the later check can tell text longer than 6 lines
			// from text of exactly 6. Example: 10 lines lay out as 7, and 7 > 6 trims the text to
			// 6 with an ellipsis and shows the "more" link. Text of exactly 6 lines leaves the
			// link hidden. Resetting to 7 on every render lets refreshed text be measured again.
			requirementView.setMaxLines(7);
			requirementView.setText(theme.getDescription());
			requirementLayout.setVisibility(View.VISIBLE);
		}

		TrainingStatusBinder.bindManagementStatusCompact(context, planStateView, theme.getPlanState());
		planTimeView.setText(String.format("%s ~ %s", DateUtils.formatDate(theme.getPlanBeginTime()),
				DateUtils.formatDate(theme.getPlanEndTime())));
		TrainingStatusBinder.bindManagementStatus(context, feedbackStateView, theme.getFbState());
		feedbackTimeView.setText(String.format("%s ~ %s", DateUtils.formatDate(theme.getFbBeginTime()),
				DateUtils.formatDate(theme.getFbEndTime())));

		if (ViewUtils.isListEmpty(theme.getExtraList())) {
			enclosureLayout.setVisibility(View.GONE);
		} else {
			enclosureAdapter = new FileListAdapter(context, theme.getExtraList());
			enclosureAdapter.setCourseId(4);
			enclosureList.setAdapter(enclosureAdapter);
			enclosureLayout.setVisibility(View.VISIBLE);
		}

		// planList is the list planAdapter holds, so it is refilled in place. A null or empty plan
		// list leaves it empty, and the list's empty view then shows.
		planList.clear();
		if (!ViewUtils.isListEmpty(theme.getPlanList())) {
			planList.addAll(theme.getPlanList());
		}

		planAdapter.notifyDataSetChanged();
		listView.fitEmptyViewToScreen();
		listView.finishRefresh();
		listView.finishLoadMore();

		listView.setVisibility(View.VISIBLE);

		updateCreatePlanStyle();
		createPlanLayout.setVisibility(View.VISIBLE);

		if (!TextUtils.isEmpty(theme.getDescription())) {
			// 测试TextView所有的内容是否可以展示完毕
			requirementView.post(new Runnable() {
				@Override
				public void run() {
					if ((requirementView.getLayout() != null) && (requirementView.getLayout().getLineCount() > 6)) {
						requirementView.setMaxLines(6);
						requirementView.setEllipsize(TextUtils.TruncateAt.END);
						requirementMoreView.setVisibility(View.VISIBLE);
					} else {
						requirementMoreView.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	/**
	 * 设置写教案按钮
	 */
	public final void updateCreatePlanStyle() {
		// States 0 and 2 are the ones openPlanEditor refuses, so the button is greyed for exactly
		// those states and gets the theme colour otherwise.
		if ((theme.getPlanState() == 0) || (theme.getPlanState() == 2)) {
			TextStyler.applyColor(createPlanButton, ContextCompat.getColor(context, R.color.v4_sup_bdc3d3), false);
		} else {
			TextStyler.applyColor(createPlanButton, ThemeUtils.getThemeColor(), false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// enclosureAdapter exists only if a loaded theme had attachments.
		if (enclosureAdapter != null) {
			enclosureAdapter.detachListeners();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TrainingInfoRefreshEvent event) {
		loadTheme();
	}
}

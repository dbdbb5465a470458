/*
 * Pages the supervisor's practice exercises 15 at a time from PracticeSupervisorListApi and binds
 * each exercise into a card. Refresh and load-more share onDataLoaded, and pageIndex tracks the
 * last page that returned items. The body of the latest response is kept in missionItem, and
 * toDetail reads its orgIds and supervisor id when it opens the statistics web page for an item.
 */
package app.practice.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import lib.adapter.recycler.quick.base.ItemHolder;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.DetailActivity;
import com.pingan.base.bean.PracticeMissionItem;
import com.pingan.base.module.http.api.practicepartner.PracticeSupervisorListApi;
import com.pingan.common.core.bean.webview.WebViewBackType;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;

import app.base.fragment.ListFragment;
import app.util.ButtonBackgroundHelper;
import app.util.ViewUtils;
import app.util.log.Logger;
import webview.bridge.WebViewFragment;

public class SupervisorListFragment extends ListFragment {

	/**
	 * Number of the last page that returned items. A refresh resets it to 1, and each non-empty
	 * load-more page increments it.
	 */
	public int pageIndex = 1;

	@Override
	public int getLayoutResId() {
		return R.layout.zn_practice_supervisor_item;
	}

	@Override
	public void bindItem(ItemHolder holder, Object item, int position) {
		bindItem(holder, (PracticeMissionItem.Exercise) item);
	}

	@Override
	public void showLoading(boolean show) {
		// The padding and white background are set on every call. The divider is added only when
		// show is true.
		listView.setListPadding(0, 0, 0, 6);
		listView.setListBackgroundColor(0xffffffff);
		if (show) {
			listView.addDivider(0xfff1f1f1, 0, 0);
		}
	}

	@Override
	public void onDataLoaded(final boolean refresh) {
		Logger.debug(TAG, "onListViewLoading refresh : " + refresh);
		addWaiting();
		// A refresh always asks for page 1; a load-more asks for pageIndex + 1, and pageIndex
		// is advanced once a non-empty page arrives.
		ZNApiExecutor.execute(new PracticeSupervisorListApi(!refresh ? 1 + pageIndex : 1, 15).build(),
				new ZNApiSubscriber() {

					@Override
					public void onError(Throwable e) {
						Logger.debug(TAG, "onListViewLoading onError : " + e.getMessage());
						cancelWaiting();
						// Only a refresh clears the existing rows on error. A failed load-more
						// keeps the rows already shown.
						if (refresh) {
							listView.clearItems(true);
						}
						finishLoading();
						showEmptyView(true);
						cancelWaiting();
					}

					@Override
					public void onNext(Object t) {
						GenericResp<PracticeMissionItem> response = (GenericResp<PracticeMissionItem>) t;
						Logger.debug(TAG, "onListViewLoading onNext : " + response.getBody());
						cancelWaiting();
						if (response.isSuccess()) {
							missionItem = response.getBody();
							if (missionItem != null &&
									missionItem.list != null &&
									missionItem.list.size() > 0) {
								// pendingInit, which is declared outside this class, is reset and
								// advanced here in step with pageIndex.
								if (refresh) {
									pendingInit = 1;
									pageIndex = 1;
								} else {
									pendingInit++;
									pageIndex++;
								}
								// The items are handed to addData with the refresh flag. After a
								// refresh the list scrolls back to the top.
								addData(missionItem.list, refresh);
								if (refresh) {
									listView.getRecyclerView().scrollToPosition(0);
								}
								// Only a full page of 15 tells the list there may be more. For
								// example, 15 items passes true and 9 items passes false.
								finishRefreshing(missionItem.list.size() < 15 ? false : true);
								showEmptyView(false);
							} else {
								// A successful but empty page ends paging. On a refresh it also
								// clears the old rows, and the empty view is not shown.
								if (refresh) {
									listView.clearItems(true);
								}
								finishRefreshing(false);
								showEmptyView(false);
							}
						} else {
							// A response that is not a success is handled like an error, except
							// that rows are not cleared.
							finishLoading();
							showEmptyView(true);
						}
					}

				}, this);
	}

	/**
	 * Holds the body of the most recent successful response. After a load-more it holds the last
	 * page's body, not the first page's.
	 */
	public PracticeMissionItem missionItem;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts the first refresh as soon as the activity exists, which leads to
		// onDataLoaded(true).
		listView.startRefresh2();
	}


	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = super.onCreateView(inflater);
		hideBaseTitleBar();
		return view;
	}

	public void bindItem(ItemHolder holder, final PracticeMissionItem.Exercise item) {
		ImageView coverImage = holder.getView(R.id.supervisor_item_image);
		ZnSDKImageLoader.getInstance().load(coverImage, new LoaderOptions.Builder(item.coverPath)
				.addDefResId(R.drawable.ic_practice_card_bg)
				.build());
		View customerRobotViewInfo = holder.getView(R.id.supervisor_robot_customer_info);
		// The customer panel is shown only for itrainType 2 when robot info is present. Each
		// missing field is shown as an empty string.
		if (item.itrainType == 2 && item.itrainRobotBasicInfo != null) {
			customerRobotViewInfo.setVisibility(View.VISIBLE);
			holder.setText(R.id.supervisor_item_customer_name,
					item.itrainRobotBasicInfo.customerName == null ? "" : item.itrainRobotBasicInfo.customerName);
			holder.setText(R.id.supervisor_item_customer_age,
					item.itrainRobotBasicInfo.ageRange == null ? "" : item.itrainRobotBasicInfo.ageRange);
			holder.setText(R.id.supervisor_item_customer_job,
					item.itrainRobotBasicInfo.job == null ? "" : item.itrainRobotBasicInfo.job);
		} else {
			customerRobotViewInfo.setVisibility(View.GONE);
		}
		holder.setText(R.id.supervisor_title, item.exerciseName);
		final String fsText = "参与人数/总人数：" + item.finishCount + "/" + item.totalCount;
		holder.setText(R.id.supervisor_join_count, fsText);
		// A null or empty joinRate is shown as "0%".
		String ratio = "参与率："
				+ ((item.joinRate != null &&
				item.joinRate.length() > 0) ? item.joinRate : "0%");
		holder.setText(R.id.supervisor_join_rate, ratio);
		// The detail button and the whole card get separate listeners, each built with this
		// fragment and the item.
		holder.getView(R.id.supervisor_to_detail).setOnClickListener(new ExerciseToDetailClickListener(this, item));
		holder.getView(R.id.practice_supervisor_item).setOnClickListener(new ExerciseClickListener(this, item));
	}

	/**
	 * Needs missionItem to be non-null, so it can only be used after a successful load. Null ids
	 * are sent as empty strings. For example, orgIds "a", a null trainingId and itrainType 2 give
	 * "...trainerStatic?orgIds=a&trainingId=&idItrainSupervisiorInfo=&itrainType=2" after the H5
	 * host.
	 */
	public static void toDetail(SupervisorListFragment fragment,
								 PracticeMissionItem.Exercise item) {
		String orgIds = fragment.missionItem.orgIds;
		if (orgIds == null) orgIds = "";
		String trainingId = item.idMlnItrainExercises;
		if (trainingId == null) trainingId = "";
		int itrainType = item.itrainType;
		String url = EnvConfig.getConfig("H5_HTTPS_HOST") + "app/pages/#/trainerStatic" +
				"?orgIds=" + orgIds +
				"&trainingId=" + trainingId +
				"&idItrainSupervisiorInfo=" + (fragment.missionItem.idItrainSupervisiorInfo == null ? "" : fragment.missionItem.idItrainSupervisiorInfo) +
				"&itrainType=" + itrainType;

		Logger.info(fragment.TAG, "toDetail : url : " + url);
		Logger.info(fragment.TAG, "toDetail : missionItem : " + ViewUtils.toJson2(fragment.missionItem));
		Logger.info(fragment.TAG, "toDetail : item : " + ViewUtils.toJson2(item));

		WebViewParam param = new WebViewParam();
		param.setType(WebViewType.NORMAL);
		param.setTitle(null);
		param.setTitleStyle(-1);
		param.setNeedReload(true);
		param.setUrl(url);
		param.setBackType(WebViewBackType.BACKSPACE);
		WebViewFragment webViewFragment = WebViewFragment.newInstance2(param);
		Context context = fragment.getActivity();
		// When the fragment is detached there is no context, so nothing is opened.
		if (context != null) {
			// A BaseActivity hosts the web fragment directly. Any other context launches
			// DetailActivity with the fragment's hash code and puts the fragment in
			// ButtonBackgroundHelper.INSTANCE.config for the new activity to pick up.
			if (context instanceof BaseActivity) {
				((BaseActivity) context).PushFragmentToDetails(webViewFragment);
			} else {
				Intent intent = new Intent();
				intent.setClass(context, DetailActivity.class);
				intent.putExtra("hash", webViewFragment.hashCode());
				ButtonBackgroundHelper.INSTANCE.config = webViewFragment;
				context.startActivity(intent);
			}
		}
	}

}

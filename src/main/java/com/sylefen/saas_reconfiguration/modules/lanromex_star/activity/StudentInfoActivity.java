/*
 * Shows one user's profile header, with avatar, name and three highlighted counts, above a paged
 * list of that user's resources, and opens SearchDataActivity to search within them. initData
 * unpacks the user from the intent. initListeners then builds the views through initView and
 * fetches the first page with loadPage, so both depend on user having been set first.
 * Pull-to-refresh and load-more adjust page and call loadPage again, whose callback replaces or
 * appends to dataList. When no user arrives, a toast is shown and neither the list nor a request
 * is set up.
 */
package com.sylefen.saas_reconfiguration.modules.lanromex_star.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryCelebrityVo;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UserLibraryVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.ui.base.SaasBaseActivity;
import app.ui.base.toast.ToastUtils;
import app.lanromex.adapter.PersonalDataAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class StudentInfoActivity extends SaasBaseActivity {
	@BindView(id = R.id.ll_header)
	private V4_HeaderViewDark titleBar;

	@BindView(id = R.id.lv_data)
	private RefreshListView listView;

	/**
	 * Backs the adapter; loadPage's callback changes it in place and then notifies the adapter.
	 */
	private List<UserLibraryVo> dataList = new ArrayList<UserLibraryVo>();;
	private PersonalDataAdapter adapter;

	private View headerView;

	private UserLibraryCelebrityVo celebrity;
	private UserInfo3rdVo user;

	private int page = 1;
	private int pageSize = 20;

	private LinearLayout userHeaderLayout;
	private ImageView avatarView;
	private TextView nameView;
	private TextView dataNumView;
	private TextView dataUpView;
	private TextView dataAwardView;

	@Override
	public void initLayout() {
		inflateContent(R.layout.student_info_activity);
	}

	@Override
	public void initListeners() {
		super.initListeners();

		initView(); // 初始化页面
		// Must follow initView, which creates the adapter that the load callback notifies.
		loadPage();
	}

	private void loadPage() {
		// Without a user there is no id to query, and initView has already shown a toast, so
		// nothing loads.
		if (user == null) {
			return;
		}

		ToastUtils.showLoading(this.context);

		JsonResponseCallback callback = new JsonResponseCallback() {
			@Override
			public void onArray(JSONArray dataArray) {
				super.onArray(dataArray);
				// page is read when the reply arrives rather than captured at request time, so
				// page 1 replaces the list and later pages append to it.
				if (page == 1) dataList.clear();

				List<UserLibraryVo> userDatas = JsonUtils.parseList(dataArray.toString(), UserLibraryVo[].class);

				int dataSize = userDatas.size();
				// With pageSize 20, 12 items stop load-more and exactly 20 allow it; more than 20
				// leaves the previous setting unchanged.
				if (dataSize < pageSize) {
					listView.setLoadMoreAble(false);
				} else if (dataSize == pageSize) {
					listView.setLoadMoreAble(true);
				}

				dataList.addAll(userDatas);
				adapter.notifyDataSetChanged();

				stopRefreshing();
			}

			@Override
			public void onError(int errorId, String errorType) {
				super.onError(errorId, errorType);
				// Undoes the load-more increment so the same page is asked for again; onFailure
				// does the same.
				page--;
				stopRefreshing();
			}

			@Override
			public void onFailure(int statusCode, String responseString) {
				super.onFailure(statusCode, responseString);
				page--;
				stopRefreshing();
			}

			@Override
			public void onFinish() {
				// Hides the loading dialog shown at the start of loadPage and clears the list's
				// refresh state.
				super.onFinish();
				ToastUtils.hideLoading();
				stopRefreshing();
			}
		};

		// Sends fromType 1 and this user's id, the same values SearchDataActivity sends when
		// opened with fromWhere 2, but with an empty keyword.
		ApiRequests.searchResources(page, pageSize, 1, -1, "", String.valueOf(user.getUserId()), "new", "", callback);
	}

	/**
	 * Ends both refresh and load-more, since nothing records which gesture started the load, then
	 * resizes the empty view.
	 */
	private void stopRefreshing() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.fitEmptyViewToScreen();
	}

	@Override
	public void initData() {
		super.initData();

		// The extra holds a UserLibraryCelebrityVo rather than the user; user is read from inside
		// it and stays null when the extra is missing.
		celebrity = (UserLibraryCelebrityVo) getIntent().getSerializableExtra("user");

		if (celebrity != null) user = celebrity.getUser();
	}

	private void initView() {
		if (user == null) {
			showToast(getString(R.string.student_info_activity_001));
			return;
		}

		// The right icon calls onSearch, which passes this user's id and fromWhere 2 to
		// SearchDataActivity so that its searches send fromType 1.
		titleBar.initWithRightIcon(getString(R.string.student_info_activity_002, user.getNickName()),
			R.drawable.v4_pic_theme_icon_search, new TitleBar2.HeaderBackListener() {
				@Override
				public void onBack() {
					finish();
				}

				@Override
				public void onSearch() {
					super.onSearch();
					Intent intent = new Intent(context, SearchDataActivity.class);
					intent.putExtra("fromWhere", 2);
					intent.putExtra("userId", String.valueOf(user.getUserId()));
					startActivity(intent);
				}
			});

		headerView = getLayoutInflater().inflate(R.layout.header_students_info, null);
		userHeaderLayout = (LinearLayout) headerView.findViewById(R.id.ll_user_header);
		avatarView = (ImageView) headerView.findViewById(R.id.iv_user_icon);
		nameView = (TextView) headerView.findViewById(R.id.tv_username);
		dataNumView = (TextView) headerView.findViewById(R.id.tv_data_num);
		dataUpView = (TextView) headerView.findViewById(R.id.tv_data_up);
		dataAwardView = (TextView) headerView.findViewById(R.id.tv_data_award);

		// Each count is formatted and wrapped in a font tag inside the localized string, so
		// Html.fromHtml colours only the number.
		userHeaderLayout.setBackgroundColor(ThemeUtils.getThemeColor());
		dataNumView.setText(Html.fromHtml(getString(R.string.student_info_activity_003,
			"<font color=#168be1>" + ViewUtils.formatCount(
				context, celebrity.getShareCount(), 1) + "</font>")));
		dataUpView.setText(Html.fromHtml(getString(R.string.student_info_activity_004,
			"<font color=#168be1>" + ViewUtils.formatCount(
				context, celebrity.getAppraiseCount(), 1) + "</font>")));
		// coinCount is a String; a missing or not whole one counts as 0.
		dataAwardView.setText(Html.fromHtml(getString(R.string.student_info_activity_005,
			"<font color=#168be1>" + ViewUtils.formatCount(
				context, ViewUtils.parseLong(celebrity.getCoinCount(), 0L), 1) + "</font>")));

		ImageLoader.loadAvatar(avatarView, user.getAvasterURL(), user.getSex());
		nameView.setText(user.getNickName());

		adapter = new PersonalDataAdapter(context, dataList);
		listView.setAdapter(adapter);
		listView.setEmptyView(3);
		listView.addHeaderView(headerView);

		// page is changed before loadPage, which reads it both for the request and in its
		// callback.
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				loadPage();
			}

			@Override
			public void onLoadMore() {
				page++;
				loadPage();
			}
		});
	}
}

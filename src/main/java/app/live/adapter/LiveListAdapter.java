package app.live.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;
import com.sylefen.saas_reconfiguration.modules.live.view.ColumnarUpAndDownView;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.live.promotion.PromotionJumper;
import app.list.refresh.ViewHolder;
import app.redpoint.RedPointManager;
import app.ui.base.ViewHolderListAdapter;
import app.ui.base.toast.ToastUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import live.player.LiveEnterHelper;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Live list rows with state, time and red-point marks; the red-point list is shared and mutated on
 * click.
 */
public class LiveListAdapter extends ViewHolderListAdapter<LiveSimpleVo> {

	private final List<RedPointVo> redPoints;

	public LiveListAdapter(Context context, List<LiveSimpleVo> data, List<RedPointVo> redPoints) {
		super(context, data, R.layout.lv_live_item_normal);
		this.redPoints = redPoints;
	}

	/**
	 * Call before the list is shown, as rows already inflated keep the old layout.
	 */
	public void useCardLayout() {
		layoutRes = R.layout.lv_live_item_card;
	}

	@Override
	public void bindView(ViewHolder holder, LiveSimpleVo t, final int position) {
		ImageView liveCover = holder.findView(R.id.mLiveCover);
		final LinearLayout liveStateLayout = holder.findView(R.id.mLiveStateLayout);
		final ColumnarUpAndDownView mLivingView = holder.findView(R.id.mLivingView);
		TextView liveStateText = holder.findView(R.id.mLiveStateText);
		TextView livePerson = holder.findView(R.id.mLivePerson);
		TextView liveLabel = holder.findView(R.id.mLiveLabel);
		ImageView dateIcon = holder.findView(R.id.mDateIcon);
		TextView lookNumber = holder.findView(R.id.mLookNumber);
		TextView liveIntroduction = holder.findView(R.id.mLiveIntroduction);
		final ColorView viewRedPoint = holder.findView(R.id.mViewRedPoint);

		final LiveSimpleVo live = getItem(position);
		// State -1 rows (and null items) are not filled in at all and only show a toast on tap, so
		// recycled views may keep an earlier row's content.
		if (live == null || live.getState() == -1) {
			holder.getView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToastUtils.showToast(context.getString(R.string.live_adapter_006));
				}
			});
		} else {
			if (!ViewUtils.isStringEmpty(live.getImageUrl())) {
				ImageLoader.loadImage(liveCover, live.getImageUrl());
			} else {
				ImageLoader.loadImage(liveCover, live.getLiveUserImageUrl());
			}


			viewRedPoint.setVisibility(hasRedPoint(live.getLiveId()) ? View.VISIBLE : View.GONE);
			if (ViewUtils.isStringEmpty(live.getLiveName())) {
				liveIntroduction.setVisibility(View.GONE);
			} else {
				liveIntroduction.setVisibility(View.VISIBLE);
				liveIntroduction.setText(live.getLiveName());
			}

			livePerson.setText(context.getString(R.string.live_adapter_001, live.getLiveUserName()));
			liveLabel.setText(live.getLiveTag());

			// The begin time is shown as "MM-dd HH:mm" in the current year and with the year
			// otherwise, e.g. "05-03 19:30" versus "2023-05-03 19:30".
			DateTime joda = new DateTime(live.getBeginTime());
			switch (live.getState()) {
				case 1:
						mLivingView.setVisibility(View.GONE);
						liveStateText.setText(context.getString(R.string.live_adapter_002));
						liveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_2);
						dateIcon.setVisibility(View.VISIBLE);
					if (joda.getYear() == new DateTime().getYear()) {
						lookNumber.setText(new DateTime(live.getBeginTime()).toString("MM-dd HH:mm"));
					}else{
						lookNumber.setText(new DateTime(live.getBeginTime()).toString("yyyy-MM-dd HH:mm"));
					}
					lookNumber.setVisibility(View.VISIBLE);
					break;
				// Only the live state hides the time and shows the animated bars.
				case 2:// 在线
						mLivingView.setVisibility(View.VISIBLE);
						liveStateText.setText(context.getString(R.string.live_adapter_003));
						liveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_1);
						dateIcon.setVisibility(View.GONE);
					lookNumber.setVisibility(View.GONE);
					break;
				case 3:
						mLivingView.setVisibility(View.GONE);
						liveStateText.setText(context.getString(R.string.live_adapter_004));
						liveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_4);
						dateIcon.setVisibility(View.VISIBLE);
				if (joda.getYear() == new DateTime().getYear()) {
					lookNumber.setText(new DateTime(live.getBeginTime()).toString("MM-dd HH:mm"));
				}else{
					lookNumber.setText(new DateTime(live.getBeginTime()).toString("yyyy-MM-dd HH:mm"));
				}
					lookNumber.setVisibility(View.VISIBLE);
					break;
				case 4:
					mLivingView.setVisibility(View.GONE);
					liveStateText.setText(context.getString(R.string.recommend_fragment_019));
					liveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_3);
					dateIcon.setVisibility(View.VISIBLE);
					if (joda.getYear() == new DateTime().getYear()) {
						lookNumber.setText(new DateTime(live.getBeginTime()).toString("MM-dd HH:mm"));
					}else{
						lookNumber.setText(new DateTime(live.getBeginTime()).toString("yyyy-MM-dd HH:mm"));
					}
					lookNumber.setVisibility(View.VISIBLE);
					break;
				default:
					mLivingView.setVisibility(View.GONE);
					liveStateText.setText(context.getString(R.string.live_adapter_005));
					liveStateLayout.setBackgroundResource(R.drawable.dra_v2_act_live_list_live_state_3);
					dateIcon.setVisibility(View.VISIBLE);
					if (joda.getYear() == new DateTime().getYear()) {
						lookNumber.setText(new DateTime(live.getBeginTime()).toString("MM-dd HH:mm"));
					}else{
						lookNumber.setText(new DateTime(live.getBeginTime()).toString("yyyy-MM-dd HH:mm"));
					}
					lookNumber.setVisibility(View.VISIBLE);
					break;
			}

			holder.getView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// 点击了即为已读
					RedPointVo redPoint = findRedPoint(live.getLiveId());
					// Removing the matched entry before refreshing makes hasRedPoint false on
					// rebind, so the dot stays hidden.
					if (redPoint != null) {
						redPoints.remove(redPoint);
						notifyDataSetChanged();
						RedPointManager.markRead(redPoint);
					}
					viewRedPoint.setVisibility(View.GONE);

					// A positive content id routes through the promotion record so a promotion
					// ticket is used; otherwise the plain live id is entered.
					if (live.getContentId()>0){
						enterLiveByContentId(live.getContentId());
					}else{
						enterLiveByLiveId(live.getLiveId());
					}

				}
			});
		}
	}

	private void enterLiveByContentId(long contentId) {
//		联网刷新PlaceRecord 然后直接取PromotionTicket 进入直播
		ToastUtils.showLoading(context);

		// -1 is passed as the first id so the record is looked up by content id alone.
		ApiRequests.fetchPlaceRecord(-1L,contentId, new PagedJsonCallback() {
			@Override
			public void onError(int hCode, String errorMessage) {
				ToastUtils.hideLoading();
				ToastUtils.showToast(errorMessage);
			}

			@Override
			public void onListResult(String response, int statusCode, String content) {

				// Both outcomes hide the loading indicator shown above, which stays up until the
				// promotion flow reports back.
				PromotionJumper.handlePromotion(context, response, new PromotionJumper.PromotionCallback() {
					@Override
					public void onEntered() {
						ToastUtils.hideLoading();
					}

					@Override
					public void onFailed() {
						ToastUtils.hideLoading();
					}
				});
			}
		});
	}

	/**
	 * 进入直播
	 * @param liveId
	 */
	public void enterLiveByLiveId(long liveId) {
		ToastUtils.showLoading(context);
		ApiRequests.sendLiveEnter(String.valueOf(liveId), new PagedJsonCallback() {
			@Override
			public void onListResult(String response, int statusCode, String content) {
				ToastUtils.hideLoading();
				LiveEnterHelper.enterLiveDefault(context, JsonUtils.parseObject(response, LiveSimpleVo.class));
			}

			@Override
			public void onError(int hCode, String errorMessage) {
				ToastUtils.hideLoading();
				ToastUtils.showToast(errorMessage);
			}
		});
	}

	/**
	 * Returns the first red point whose object id equals the live id, or null when there is none
	 * or the list is empty.
	 */
	private RedPointVo findRedPoint(long liveId) {
		if (!ViewUtils.isListEmpty(redPoints)) {
			for (RedPointVo redPoint : redPoints) {
				if (liveId == redPoint.getObjId()) {
					return redPoint;
				}
			}
		}
		return null;
	}

	private boolean hasRedPoint(long liveId) {
		if (!ViewUtils.isListEmpty(redPoints)) {
			for (RedPointVo redPoint : redPoints) {
				if (liveId == redPoint.getObjId()) {
					return true;
				}
			}
		}
		return false;
	}

}

/*
 * Fills the mission card screen from the card list response. It closes the activity on a request
 * error, a failed reply, or a successful reply with an empty list. Otherwise it sets the title,
 * appends the cards and rebuilds one page indicator per card, widening the current one. It then
 * installs the adapter and moves the pager to the card matching nextBankId or back to the saved
 * page. Every path dismisses the waiting indicator.
 */
package app.practice.listener;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pingan.base.module.http.api.practicepartner.MissionCardList;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.MissionCardActivity;
import com.pingan.course.module.practicepartner.activity.widget.ViewPagerTransform;

import app.util.ViewUtils;

public class MissionCardSubscriber extends ZNApiSubscriber {

    public final MissionCardActivity activity;

    public MissionCardSubscriber(MissionCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        ViewUtils.showToastWithGravity(activity, e.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
        activity.cancelWaiting();
        activity.finish();
    }

    @Override
    public void onNext(Object body) {
        GenericResp resp = (GenericResp) body;
        if (resp.isSuccess()) {
            MissionCardList.Entity entity = (MissionCardList.Entity) resp.getBody();
            // Verify status is stored before the list is checked, so it is set even when the
            // screen then closes.
            MissionCardActivity.setVerifyStatus(activity, entity.needVerifyVP());
            if (entity.list == null || entity.list.isEmpty()) {
                activity.finish();
                activity.cancelWaiting();
            } else {
                activity.title = entity.exerciseName;
                if (activity.title != null) {
                    activity.titleView.setText(activity.title);
                }
                // Cards are appended, not replaced, so any cards the activity already held come
                // first, and the indicator and adapter counts below include them.
                activity.cards.addAll(entity.list);
                // 重建页码指示器
                activity.indicatorLayout.removeAllViews();
                // Each indicator is a 16 by 16 pixel view that starts disabled, with a 10-pixel
                // left margin on every one but the first.
                for (int i = 0; i < activity.cards.size(); i++) {
                    View indicator = new View(activity);
                    indicator.setBackgroundResource(R.drawable.ai_indicate);
                    indicator.setEnabled(false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
                    if (i != 0) {
                        params.leftMargin = 10;
                    }
                    activity.indicatorLayout.addView(indicator, params);
                }
                // A saved page past the end is moved to the last card; the list is non-empty here,
                // so the index is at least 0. Example: currentPage 5 with 3 cards becomes 2.
                if (activity.currentPage >= activity.cards.size()) {
                    activity.currentPage = activity.cards.size() - 1;
                }
                activity.indicatorLayout.getChildAt(activity.currentPage).setEnabled(true);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.indicatorLayout
                        .getChildAt(activity.currentPage).getLayoutParams();
                // The current indicator is enabled and drawn 32 wide by 16 high, twice the width
                // of the others.
                layoutParams.width = 32;
                layoutParams.height = 16;
                activity.indicatorLayout.getChildAt(activity.currentPage).setLayoutParams(layoutParams);
                activity.viewPager.setVisibility(View.VISIBLE);
                activity.viewPager.setPageTransformer(false, new ViewPagerTransform.CardPageTransformer());
                MissionCardActivity.CardAdapter adapter = activity.cardAdapter;
                adapter.rankingListOpen = entity.isRankingListOpen();
                // The adapter's data is replaced with the full card list and refreshed before the
                // adapter is set on the pager.
                adapter.data.clear();
                adapter.data.addAll(activity.cards);
                adapter.notifyDataSetChanged();
                activity.viewPager.setAdapter(activity.cardAdapter);
                // 把当前滑动的页码置为该item所在的页码
                if (!TextUtils.isEmpty(activity.nextBankId) && activity.cards.size() > 1) {
                    // When there is more than one card, a pending nextBankId takes priority: the
                    // first card whose quesBankId matches becomes the current page. With no match,
                    // the pager keeps the position the adapter gave it. nextBankId is cleared
                    // either way, so it applies only once.
                    int quesNum = -1;
                    for (int i = 0; i < activity.cards.size(); i++) {
                        MissionCardList.Entity.CardBean cardBean = activity.cards.get(i);
                        if (activity.nextBankId.equals(cardBean.quesBankId)) {
                            quesNum = i;
                            break;
                        }
                    }
                    if (quesNum >= 0) {
                        activity.viewPager.setCurrentItem(quesNum, true);
                    }
                    activity.nextBankId = null;
                } else {
                    // 否则就滑到之前的位置
                    if (activity.currentPage >= activity.cards.size()) {
                        activity.currentPage = 0;
                    }
                    // Otherwise the pager scrolls smoothly back to the saved page.
                    activity.viewPager.setCurrentItem(activity.currentPage, true);
                }
                activity.cancelWaiting();
            }
        } else {
            ViewUtils.showToastWithGravity(activity, resp.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
            activity.finish();
            activity.cancelWaiting();
        }
    }
}

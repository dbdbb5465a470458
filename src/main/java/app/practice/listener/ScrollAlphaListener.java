/*
 * Fades in the user detail screen's title bar as the list scrolls its header up. The header's top
 * offset maps to alpha over the first 54dp. Below 0.1 the light back icon and white title fade
 * out, above it the dark icon and grey title fade in, and beyond 54dp everything is fully opaque.
 */
package app.practice.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeUserDetailActivity;

import app.activity.ActivityUtils;

public class ScrollAlphaListener extends RecyclerView.OnScrollListener {

    public final PracticeUserDetailActivity activity;
    public final View headerView;
    public final View titleBarView;
    public final ImageView backIcon;
    public final TextView titleText;

    public ScrollAlphaListener(PracticeUserDetailActivity activity, View headerView, View titleBarView, ImageView backIcon, TextView titleText) {
        this.activity = activity;
        this.headerView = headerView;
        this.titleBarView = titleBarView;
        this.backIcon = backIcon;
        this.titleText = titleText;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int headerViewTop = headerView.getTop();
        int scrollMax = ActivityUtils.dip2px(activity, 54.0f);

        // Example at density 3: scrollMax is 162px, and a header top of -81 gives alpha 0.5, so
        // the dark icon and title get (0.5-0.1)/0.9 ≈ 0.44.
        if (Math.abs(headerViewTop) <= scrollMax) {
            float alpha = Math.abs(headerViewTop) * 1.0f / scrollMax;

            titleBarView.setAlpha(alpha);

            // The 0.1 split makes the two icon styles cross-fade through zero: the light style
            // drops from 1 to 0 as alpha rises to 0.1, then the dark style rises from 0 to 1.
            if (alpha < 0.1) {
                backIcon.setBackgroundResource(R.drawable.img_mission_card_back);
                backIcon.setAlpha((0.1f - alpha) / 0.1f);
                titleText.setTextColor(0xffffffff);
                titleText.setAlpha((0.1f - alpha) / 0.1f);
            } else {
                backIcon.setBackgroundResource(R.drawable.ic_left_black_arrow);
                backIcon.setAlpha((alpha - 0.1f) / 0.9f);
                titleText.setTextColor(0xff333333);
                titleText.setAlpha((alpha - 0.1f) / 0.9f);
            }

        } else {
            titleBarView.setAlpha(1f);
            titleText.setTextColor(0xff333333);
            titleText.setAlpha(1f);
            backIcon.setBackgroundResource(R.drawable.ic_left_black_arrow);
            backIcon.setAlpha(1f);
        }
    }
}

/*
 * Click handler that sets the practice activity's guide view pager to GONE, so it no longer takes
 * layout space.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeActivity;

public class HideBannerClickListener implements View.OnClickListener {
  public final PracticeActivity activity;

  public HideBannerClickListener(PracticeActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    activity.guideViewPager.setVisibility(View.GONE);
  }
}

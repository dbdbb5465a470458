/*
 * Retry handler for PracticeMineActivity's error view: it shows only the loading view, hides the
 * error and content views, then reloads through initData.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.PracticeMineActivity;

/**
 * 错误重试
 **/
public class PracticeMineRetryListener implements View.OnClickListener {
    public final PracticeMineActivity activity;

    public PracticeMineRetryListener(PracticeMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.errorView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.GONE);
        // Visibility is switched before the reload so the loading state is visible while initData
        // runs.
        activity.initData();
    }
}

package app.practice.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pingan.course.module.practicepartner.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import practice.draw.guide.GuideController;
import practice.draw.guide.TranslateStarter;

/**
 * Re-attaches the drawing guide overlay to the fragment's controller and resets it to the first
 * step.
 */
public class GuideShowTask implements Runnable {

    public final DrawExplainFragment fragment;

    public GuideShowTask(DrawExplainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 重新挂载绘制引导层，100ms后启动引导动画
        GuideController controller = fragment.drawController;
        View guideView = controller.guideView;
        if (guideView != null) {
            // Removes any attached guide view first, so the addView below does not fail because
            // the view already has a parent.
            controller.parentLayout.removeView(guideView);
        }
        // The layout is inflated and its child views looked up only the first time. Later runs
        // reuse the same view.
        if (controller.guideView == null) {
            controller.guideView = LayoutInflater.from(controller.parentLayout.getContext())
                    .inflate(controller.guideLayoutId, controller.parentLayout, false);
            controller.guideLineContainer = (LinearLayout) controller.guideView.findViewById(R.id.container_to_guide_line);
            controller.guideFinishContainer = (LinearLayout) controller.guideView.findViewById(R.id.container_to_guide_line_finish);
            controller.guideDrawLine = controller.guideView.findViewById(R.id.guide_draw_line);
            controller.guideDrawHand = controller.guideView.findViewById(R.id.guide_draw_hand);
            controller.guideView.setOnClickListener(controller);
        }
        controller.guideStep = 0;
        controller.guideLineContainer.setVisibility(View.VISIBLE);
        controller.guideFinishContainer.setVisibility(View.GONE);
        controller.parentLayout.addView(controller.guideView);
        // Starts the guide animation 100ms after the view is added, on the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(new TranslateStarter(controller), 100L, TimeUnit.MILLISECONDS);
    }
}

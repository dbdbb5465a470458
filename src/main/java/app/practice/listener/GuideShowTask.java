/*
 * Re-attaches the drawing guide overlay of a DrawExplainFragment and starts its animation shortly
 * afterwards. Any existing overlay is detached, the overlay is inflated and wired only if it does
 * not exist yet, and the GuideController is reset to step 0 with the line-drawing part shown.
 * TranslateStarter is then scheduled on the main thread.
 */
package app.practice.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pingan.course.module.practicepartner.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import practice.draw.guide.GuideController;
import practice.draw.guide.TranslateStarter;

public class GuideShowTask implements Runnable {

    public final DrawExplainFragment fragment;

    public GuideShowTask(DrawExplainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 重新挂载绘制引导层，100ms后启动引导动画
        GuideController controller = fragment.drawController;
        View guideView = controller.drawGuideView;
        // Detaching first allows the same overlay to be added again below, since addView throws if
        // the view still has a parent.
        if (guideView != null) {
            controller.container.removeView(guideView);
        }
        // The overlay is inflated once and reused on later runs; it is not attached during
        // inflation because it is added explicitly below, and taps on it go to the controller.
        if (controller.drawGuideView == null) {
            controller.drawGuideView = LayoutInflater.from(controller.container.getContext())
                    .inflate(controller.drawLineLayout, controller.container, false);
            controller.drawLineContainer = (LinearLayout) controller.drawGuideView.findViewById(R.id.container_to_guide_line);
            controller.addTextContainer = (LinearLayout) controller.drawGuideView.findViewById(R.id.container_to_guide_line_finish);
            controller.dragTarget = controller.drawGuideView.findViewById(R.id.guide_draw_line);
            controller.shakeTarget = controller.drawGuideView.findViewById(R.id.guide_draw_hand);
            controller.drawGuideView.setOnClickListener(controller);
        }
        controller.step = 0;
        controller.drawLineContainer.setVisibility(View.VISIBLE);
        controller.addTextContainer.setVisibility(View.GONE);
        controller.container.addView(controller.drawGuideView);
        // The 100 ms delay on the main thread makes the animation start only after the overlay has
        // been added in this run.
        AndroidSchedulers.mainThread().scheduleDirect(new TranslateStarter(controller), 100L, TimeUnit.MILLISECONDS);
    }
}

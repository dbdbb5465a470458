/*
 * Step callback for the draw-explain fragment that keeps its buttons in line with the drawing and
 * drives the first guide stage. setPrimaryEnabled toggles the redo text. updateGuide enables undo
 * when strokes exist and, while guidance is on, moves the guide from step 0 to step 1 on the first
 * stroke. It also enables the explain text only once the guide reaches step 6, and always ends by
 * refreshing the submit button.
 */
package app.practice.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pingan.course.module.practicepartner.R;

import java.util.concurrent.TimeUnit;

import practice.draw.guide.GuideController;
import practice.draw.guide.StepOneObserver;
import practice.draw.step.StepCallback;

public class GuideStateController implements StepCallback {
  public final DrawExplainFragment fragment;

  public GuideStateController(DrawExplainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void setPrimaryEnabled(boolean enabled) {
    fragment.redoText.setEnabled(enabled);
  }

  @Override
  public void updateGuide(boolean hasStrokes) {
    fragment.undoText.setEnabled(hasStrokes);
    if (fragment.isGuidance && hasStrokes) {
      GuideController guideController = fragment.drawController;
      if (guideController.step == 0) {
        // An existing guide view is detached first, so the addView below never receives a view
        // that already has a parent.
        if (guideController.drawGuideView != null) {
          guideController.container.removeView(guideController.drawGuideView);
        }

        // The guide view is inflated once and reused; its click listener is the guide controller
        // itself.
        if (guideController.drawGuideView == null) {
          guideController.drawGuideView =
              LayoutInflater.from(guideController.container.getContext())
                  .inflate(guideController.drawLineLayout, guideController.container, false);
          guideController.drawLineContainer =
              (LinearLayout) guideController.drawGuideView.findViewById(R.id.container_to_guide_line);
          guideController.addTextContainer =
              (LinearLayout) guideController.drawGuideView.findViewById(R.id.container_to_guide_line_finish);
          guideController.drawGuideView.setOnClickListener(guideController);
        }

        guideController.step = 1;
        guideController.drawLineContainer.setVisibility(View.GONE);
        guideController.addTextContainer.setVisibility(View.VISIBLE);
        guideController.container.addView(guideController.drawGuideView);
        // After three seconds, StepOneObserver receives the tick on the main thread. The
        // subscription is bound to the host's DESTROY event, so it does not fire after the
        // fragment is destroyed.
        io.reactivex.Observable.timer(3L, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(guideController.activityHost.bindUntilEvent(com.trello.rxlifecycle2.android.FragmentEvent.DESTROY))
            .subscribe(new StepOneObserver(guideController));
      }
    }
    if (fragment.isGuidance) {
      fragment.explainText.setEnabled(fragment.drawController.step >= 6);
    }

    DrawExplainFragment.refreshSubmitButton(fragment);
  }
}

/*
 * Adds a text box to the drawing sketchpad once the user submits text in an input dialog. The box
 * is sized to the text, capped at 100 dp narrower than the sketchpad, and centred. It starts with
 * one history block holding its bounds and text, and is recorded as a step with the step manager.
 * The dialog uses the fragment's draw controller and shows its guide only during guidance while
 * speakFlag is unset.
 */
package app.practice.listener;

import android.view.View;
import android.widget.RelativeLayout;

import com.pingan.course.module.practicepartner.activity.draw.DragStretchTextView;
import com.pingan.course.module.practicepartner.activity.draw.SketchpadLayout;

import java.util.ArrayList;

import practice.draw.step.StepManager;
import app.util.ViewUtils;

public class TextAddClickListener implements View.OnClickListener {

    public final DrawExplainFragment page;

    public TextAddClickListener(DrawExplainFragment page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        DrawTextInputDialog
                inputDialog = new DrawTextInputDialog(page.getContext(), new DrawTextInputDialog.TextSubmitListener() {
            @Override
            public void onSubmit(final String text) {
                SketchpadLayout sketchpad = page.sketchpad;
                final DragStretchTextView textView = new DragStretchTextView(sketchpad.getContext());
                textView.setClickable(true);
                textView.setLayoutController(sketchpad);
                // Example: a 1080 px wide sketchpad at density 3 gives maxWidth 1080 - 300 = 780.
                // Text needing 900 px including both handle offsets is cut to 780, and its height
                // is then measured at that width.
                final int maxWidth = sketchpad.getWidth() - ViewUtils.dpToPx(sketchpad.getContext(), 100);
                int neededWidth = (int) (textView.measureTextWidth(text) + 2 * textView.handleOffset);
                int realWidth = neededWidth > maxWidth ? maxWidth : neededWidth;
                int neededHeight = textView.measureTextHeight(text, realWidth);
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(realWidth, neededHeight);
                // Each margin is half the spare space on its axis. For example, a sketchpad height
                // of 1200 and a text height of 200 give a topMargin of 500.
                rllp.topMargin = (sketchpad.getHeight() - neededHeight) / 2;
                rllp.leftMargin = (sketchpad.getWidth() - realWidth) / 2;
                sketchpad.dragStretchTextViewTopMargin = rllp.topMargin;
                sketchpad.addView(textView, rllp);
                int startLeft = rllp.leftMargin;
                int startTop = rllp.topMargin;
                // A new entry discards any redo steps, and history holds at most 100 blocks. At
                // 100, the oldest block is dropped before the new one is added.
                if (textView.redoHistory != null && !textView.redoHistory.isEmpty()) {
                    textView.redoHistory.clear();
                }
                if (textView.history == null) {
                    textView.history = new ArrayList<>(100);
                } else if (textView.history.size() == 100) {
                    textView.history.remove(0);
                }
                // The block stores the box's edges as margin plus size, together with the text,
                // and becomes the view's current item.
                DragStretchTextView.TextBlock block = textView.new TextBlock();
                block.left = startLeft;
                block.right = startLeft + realWidth;
                block.top = startTop;
                block.bottom = startTop + neededHeight;
                block.content = text;
                textView.currentItem = block;
                textView.history.add(block);

                // A step is recorded only when a layout controller is present; without one, the
                // text is still added but no step is recorded.
                if (textView.layoutController != null) {
                    textView.layoutController.getStepManager().recordStep(StepManager.StepType.TYPE_DRAGSCALE, textView);
                }

                textView.invalidate();

                // The first text added during guidance sets speakFlag through the fragment.
                // Because showGuide below uses the same condition, later dialogs no longer show
                // the guide.
                if (page.isGuidance && !page.speakFlag) {
                    DrawExplainFragment.setSpeakFlag(page, true);
                }
            }
        }, "");
        inputDialog.setCallback(page.drawController);
        inputDialog.showGuide = page.isGuidance && !page.speakFlag;
        inputDialog.show();
    }

}

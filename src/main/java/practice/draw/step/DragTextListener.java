/*
 * Applies a confirmed text edit to a DragStretchTextView. It copies the last history block,
 * resizes the copy for the new text, appends it as the new current item and records a
 * TYPE_DRAGSCALE step with the view's StepManager.
 */
package practice.draw.step;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import app.practice.listener.DrawTextInputDialog;

import com.pingan.course.module.practicepartner.activity.draw.DragStretchTextView;

import java.util.List;

/**
 * 文字栏文字确认监听器
 */
public class DragTextListener implements DrawTextInputDialog.TextSubmitListener {
    public final DragStretchTextView view;

    public DragTextListener(DragStretchTextView view) {
        this.view = view;
    }

    @Override
    public void onSubmit(String string) {
        // Assumes history is non-empty; an empty history throws here. The last block is copied and
        // the copy is edited and appended, so undo brings back the earlier text and size.
        DragStretchTextView.TextBlock previous = view.history.get(view.history.size() - 1);
        // view.new is needed because TextBlock is an inner class bound to the enclosing view
        // instance.
        DragStretchTextView.TextBlock last = view.new TextBlock();
        last.left = previous.left;
        last.top = previous.top;
        last.right = previous.right;
        last.bottom = previous.bottom;
        last.content = previous.content;
        // A history entry is added only when both the old and the new text are non-empty;
        // otherwise the copy is dropped.
        if (!TextUtils.isEmpty(last.content) && !TextUtils.isEmpty(string)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Longer text keeps the width and grows the height. Equal or shorter text keeps the
            // height and sets the width to the measured text width plus handleOffset on each side;
            // for example, 200 and 10 give 220, so right becomes left + 220.
            if (string.length() > last.content.length()) {
                // 文字变长时按当前宽度重新计算高度
                int height = layoutParams.height = view.measureTextHeight(string, last.right - last.left);
                // Bottom follows the new height so the block matches the laid-out size.
                last.bottom = last.top + height;
            } else {
                int width = layoutParams.width = (int) (view.measureTextWidth(string) + view.handleOffset * 2.0F);
                view.setLayoutParams(layoutParams);
                last.right = last.left + width;
            }
            last.content = string;
            view.history.add(last);
            // A new edit makes any redo entries stale, so they are cleared.
            List<DragStretchTextView.TextBlock> redoHistory = view.redoHistory;
            if (redoHistory != null && !redoHistory.isEmpty()) {
                view.redoHistory.clear();
            }
            view.currentItem = last;
            // Applies the height set in the longer-text branch; the other branch has already
            // applied its width.
            view.setLayoutParams(layoutParams);
        }
        // The step is recorded whether or not a block was added.
        if (view.layoutController != null) {
            view.layoutController.getStepManager().recordStep(StepManager.StepType.TYPE_DRAGSCALE, view);
        }

    }
}

/*
 * Undo for the sketchpad on DrawExplainFragment. It pops the newest step type from
 * StepManager.undoSteps onto redoSteps, then moves the matching item. For a palette step the
 * newest stroke goes to the palette's redoStrokes. For a drag-scale step the newest text view goes
 * to redoViews and its newest text block to the view's redoHistory. RedoClickListener reverses
 * each move, and a toast is shown on every click, even when nothing was undone.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.draw.DragStretchTextView;
import com.pingan.course.module.practicepartner.activity.draw.PaletteView;

import java.util.ArrayList;

import practice.draw.step.StepCallback;
import practice.draw.step.StepManager;
import app.util.toast.CustomToast;
import app.util.ViewUtils;

public class UndoClickListener implements View.OnClickListener {
    public final DrawExplainFragment container;

    public UndoClickListener(DrawExplainFragment container) {
        this.container = container;
    }

    @Override 
    public void onClick(View v) {
        StepManager stepManager = container.sketchpad.getStepManager();
        // A null undoSteps counts as empty.
        int undoSize = stepManager.undoSteps == null ? 0 : stepManager.undoSteps.size();
        if (undoSize > 0) {
            StepManager.StepType type = stepManager.undoSteps.remove(undoSize - 1);
            if (stepManager.redoSteps == null) {
                // Redo lists are created lazily, here and below, with an initial capacity of 100;
                // that capacity is not a limit on size.
                stepManager.redoSteps = new ArrayList(100);
            }
            stepManager.redoSteps.add(type);
            // The callback must be a GuideStateController for the cast. updateGuide gets whether
            // any undo is left, and the primary control is enabled because a redo now exists.
            // Example: undoSteps [PALETTE] becomes empty, so updateGuide(false) is called.
            if (stepManager.callback != null) {
                StepCallback stepCallback = stepManager.callback;
                boolean hasUndoLeft = true;
                if (stepManager.undoSteps == null || stepManager.undoSteps.size() <= 0) {
                    hasUndoLeft = false;
                }
                GuideStateController guideStateController = (GuideStateController) stepCallback;
                guideStateController.updateGuide(hasUndoLeft);
                guideStateController.setPrimaryEnabled(true);
            }
            if (type == StepManager.StepType.TYPE_PALETTE) {
                PaletteView paletteView = stepManager.palette;
                // drawingSize counts strokes before removal. Example: 3 strokes become 2, and the
                // dirty flag stays as it was.
                int drawingSize = paletteView.strokes == null ? 0 : paletteView.strokes.size();
                if (drawingSize > 0) {
                    PaletteView.Stroke step = paletteView.strokes.remove(drawingSize - 1);
                    if (paletteView.redoStrokes == null) {
                        paletteView.redoStrokes = new ArrayList(100);
                    }
                    // removing the last stroke leaves the palette empty
                    if (drawingSize == 1) {
                        paletteView.dirty = false;
                    }
                    paletteView.redoStrokes.add(step);
                    paletteView.redrawBitmap();
                    if (paletteView.callback != null) {
                        paletteView.callback.onStrokesChanged();
                    }
                }
            } else if (type == StepManager.StepType.TYPE_DRAGSCALE) {
                // The view moves from undoViews to redoViews whether or not it has history. Only
                // when its history is non-empty is the newest block moved and restoreLastItem
                // called.
                DragStretchTextView dragStretchTextView = stepManager.undoViews.remove(stepManager.undoViews.size() - 1);
                stepManager.redoViews.add(dragStretchTextView);
                int undoSize2 = dragStretchTextView.history == null ? 0 : dragStretchTextView.history.size();
                if (undoSize2 > 0) {
                    DragStretchTextView.TextBlock remove = dragStretchTextView.history.remove(undoSize2 - 1);
                    if (dragStretchTextView.redoHistory == null) {
                        dragStretchTextView.redoHistory = new ArrayList(100);
                    }
                    dragStretchTextView.redoHistory.add(remove);
                    dragStretchTextView.restoreLastItem();
                }
            }
        }
        ((CustomToast) ViewUtils.showRedoUndoToast(container.getActivity(), "撤销", 1)).toast.show();
    }
}

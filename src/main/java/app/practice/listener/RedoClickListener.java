/*
 * Redo for the sketchpad on DrawExplainFragment, the mirror of UndoClickListener. StepManager
 * keeps a stack of step types, and per type the palette's strokes or the text views with their
 * block histories. Redo pops the newest step type and moves the matching item back the same way.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.course.module.practicepartner.activity.draw.DragStretchTextView;
import com.pingan.course.module.practicepartner.activity.draw.PaletteView;

import java.util.List;

import app.util.ViewUtils;
import app.util.toast.CustomToast;
import practice.draw.step.StepManager;

/**
 * Performs a redo: it moves the newest redo step back onto the undo stack.
 */
public class RedoClickListener implements View.OnClickListener {
    public final DrawExplainFragment presenter;

    public RedoClickListener(DrawExplainFragment presenter) {
        this.presenter = presenter;
    }

    /**
     * 重做
     */
    @Override
    public void onClick(View v) {
        StepManager stepManager = presenter.sketchpad.getStepManager();
        int count = 0;
        // A null redoSteps counts as empty; either way the toast at the end is still shown.
        int size = stepManager.redoSteps == null ? 0 : stepManager.redoSteps.size();
        if (size > 0) {
            StepManager.StepType stepType = stepManager.redoSteps.remove(size - 1);
            stepManager.undoSteps.add(stepType);
            // The callback must be a GuideStateController for these casts. Primary enablement
            // follows whether a redo is left, and updateGuide gets true because an undo now
            // exists, matching how UndoClickListener sets them.
            if (stepManager.callback != null) {
                List<StepManager.StepType> list = stepManager.redoSteps;
                ((GuideStateController) stepManager.callback).setPrimaryEnabled(list != null && list.size() > 0);
                ((GuideStateController) stepManager.callback).updateGuide(true);
            }
            // Example: with redoSteps [PALETTE, DRAGSCALE], the first click redoes the DRAGSCALE
            // step and the second redoes the PALETTE one. The palette path marks the view dirty
            // since it now holds a stroke, redraws it and notifies its stroke listener.
            if (stepType == StepManager.StepType.TYPE_PALETTE) {
                PaletteView palette = stepManager.palette;
                List<PaletteView.Stroke> redoList = palette.redoStrokes;
                if (redoList != null) {
                    count = redoList.size();
                }
                if (count > 0) {
                    PaletteView.Stroke info = palette.redoStrokes.remove(count - 1);
                    palette.strokes.add(info);
                    palette.dirty = true;
                    palette.redrawBitmap();
                    PaletteView.StrokeListener paletteCallback = palette.callback;
                    if (paletteCallback != null) {
                        paletteCallback.onStrokesChanged();
                    }
                }
            } else if (stepType == StepManager.StepType.TYPE_DRAGSCALE) {
                // size is reused here for redoViews. The newest view moves back to undoViews, and
                // its newest redo text block returns to history before restoreLastItem is called.
                size = stepManager.redoViews.size();
                DragStretchTextView view = stepManager.redoViews.remove(size - 1);
                stepManager.undoViews.add(view);
                List<DragStretchTextView.TextBlock> redoList = view.redoHistory;
                if (redoList != null) {
                    count = redoList.size();
                }
                if (count > 0) {
                    DragStretchTextView.TextBlock state = view.redoHistory.remove(count - 1);
                    view.history.add(state);
                    view.restoreLastItem();
                }
            }
        }
        ((CustomToast) ViewUtils.showRedoUndoToast(presenter.getActivity(), "重做", 2)).toast.show();
    }
}

/*
 * Keeps the undo history of a drawing session: a list of step types and, next to it, the text
 * views passed in with each step. recordStep caps each list at 100 entries, clears the redo steps
 * and notifies the callback that a step happened.
 */
package practice.draw.step;

import app.practice.listener.GuideStateController;

import com.pingan.course.module.practicepartner.activity.draw.DragStretchTextView;
import com.pingan.course.module.practicepartner.activity.draw.PaletteView;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿书写练习的步骤管理器
 */
public class StepManager {
    public StepHost host;
    public StepCallback callback;
    /**
     * Created on the first recordStep with room for 100 entries.
     */
    public List<StepType> undoSteps;
    public List<StepType> redoSteps;
    public List<DragStretchTextView> undoViews = new ArrayList<>();
    public List<DragStretchTextView> redoViews = new ArrayList<>();
    public PaletteView palette;

    public enum StepType {
        TYPE_PALETTE,
        TYPE_DRAGSCALE;

        StepType() {
        }
    }

    public StepManager(StepHost host) {
        this.host = host;
    }

    /**
     * Example of the cap: with 100 steps stored, a new step removes the oldest at index 0, so the
     * size stays at 100.
     */
    public void recordStep(StepType type, DragStretchTextView view) {
        if (undoSteps == null) {
            undoSteps = new ArrayList<>(100);
        } else if (undoSteps.size() == 100) {
            undoSteps.remove(0);
        }
        undoSteps.add(type);
        if (redoSteps != null && !redoSteps.isEmpty()) {
            redoSteps.clear();
        }
        // Disables the primary action and reports that the canvas now holds content.
        if (callback != null) {
            ((GuideStateController) callback).setPrimaryEnabled(false);
            ((GuideStateController) callback).updateGuide(true);
        }
        if (undoViews == null) {
            undoViews = new ArrayList<>(100);
        } else if (undoViews.size() == 100) {
            undoViews.remove(0);
        }
        // A step recorded with a null view adds no entry, so undoViews can be shorter than
        // undoSteps.
        if (view != null) {
            undoViews.add(view);
        }
    }
}

/*
 * Receives the stroke list built by PaletteLoader, adds it to the PaletteView and redraws. It then
 * marks the owning SketchpadLayout as no longer loading and calls its onSketchReady callback if
 * one is set.
 */
package practice.draw.step;

import com.pingan.course.module.practicepartner.activity.draw.PaletteView;
import com.pingan.course.module.practicepartner.activity.draw.SketchpadLayout;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * PaletteView加载草稿纸路径数据回调
 */

public class PaletteLoadConsumer implements Consumer {
    public final PaletteView palette;

    public PaletteLoadConsumer(PaletteView palette) {
        this.palette = palette;
    }

    @Override
    public void accept(Object o) throws Exception {
        List<PaletteView.Stroke> paths = (List<PaletteView.Stroke>) o;
        // Strokes are appended, so any strokes already present are kept rather than replaced.
        palette.strokes.addAll(paths);
        palette.redrawBitmap();
        // The layoutController is treated as a SketchpadLayout; without one, the loading flag and
        // the ready callback are left untouched.
        if (palette.layoutController != null) {
            ((SketchpadLayout) palette.layoutController).loading = false;
            if (((SketchpadLayout) palette.layoutController).callback != null) {
                ((SketchpadLayout) palette.layoutController).callback.onSketchReady();
            }
        }
    }
}

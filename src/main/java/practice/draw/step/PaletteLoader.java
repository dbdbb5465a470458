/*
 * Parses a JSON array of strokes, each an array of [x, y] points, into paths scaled by scaleX and
 * scaleY. It emits them as one list of PathStroke, each with its own copy of the palette paint.
 * PaletteLoadConsumer takes that list and adds it to the palette.
 */
package practice.draw.step;

import android.graphics.Paint;
import android.graphics.Path;

import com.pingan.course.module.practicepartner.activity.draw.PaletteView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * PaletteView数据源 加载路径数据
 */

public class PaletteLoader implements ObservableOnSubscribe<List<PaletteView.Stroke>> {
    public final float scaleX;
    public final float scaleY;
    public final String pathJson;
    public final PaletteView palette;

    public PaletteLoader(PaletteView palette, String pathJson, float scaleX, float scaleY) {
        this.palette = palette;
        this.pathJson = pathJson;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public void subscribe(ObservableEmitter<List<PaletteView.Stroke>> emitter) throws Exception {
        ArrayList<PaletteView.Stroke> paths = new ArrayList<>();
        // Malformed JSON throws here, and the exception thrown from subscribe reaches the
        // subscriber's error path.
        JSONArray loads = new JSONArray(pathJson);
        Path temp = new Path();
        for (int i = 0; i < loads.length(); i++) {
            JSONArray drawArray = loads.getJSONArray(i);
            for (int j = 0; j < drawArray.length(); j++) {
                JSONArray xy = drawArray.getJSONArray(j);
                // Going through String and BigDecimal accepts both integer and decimal JSON
                // numbers before they are turned into float.
                BigDecimal big = new BigDecimal(String.valueOf(xy.get(0)));
                BigDecimal big1 = new BigDecimal(String.valueOf(xy.get(1)));
                float x;
                // Example: the point [10, 20] with scaleX 2 and scaleY 0.5 becomes (20, 10).
                x = big.floatValue() * scaleX;
                float y = big1.floatValue() * scaleY;
                // The first point starts the path and each later point adds a straight segment. A
                // stroke with no points still yields an empty path.
                if (j == 0) {
                    temp.moveTo(x, y);
                } else {
                    temp.lineTo(x, y);
                }
            }
            // Copying the paint and the path gives each stroke its own objects while temp is reset
            // and reused for the next stroke.
            Paint paint = new Paint(palette.paint);
            Path finalPath = new Path(temp);
            PaletteView.PathStroke stroke = new PaletteView.PathStroke();
            stroke.path = finalPath;
            stroke.paint = paint;
            paths.add(stroke);
            temp.reset();
        }
        // All strokes are delivered together in a single onNext.
        emitter.onNext(paths);
    }
}

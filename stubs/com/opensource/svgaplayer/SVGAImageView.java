// Stand-in for SVGAPlayer's SVGAImageView (com.opensource.svgaplayer, not served): an ImageView that
// plays an SVGADrawable. The stand-in renders no frames: startAnimation() runs the drawable's length
// (frames / fps, times the loop count, one pass when loops is 0) and then reports the last step and
// the end to the callback, so the screens that wait for the animation go on as they do with the
// library.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int loops;
    private SVGACallback callback;
    private boolean animating;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            animating = false;
            if (callback != null) {
                Drawable d = getDrawable();
                int frames = d instanceof SVGADrawable ? ((SVGADrawable) d).getVideoItem().frames : 0;
                callback.onScoreResult(Math.max(frames - 1, 0), 1.0);
                callback.a();
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        removeCallbacks(finish);
        Drawable d = getDrawable();
        long duration = 0;
        if (d instanceof SVGADrawable) {
            SVGAVideoEntity entity = ((SVGADrawable) d).getVideoItem();
            duration = entity.fps > 0 ? entity.frames * 1000L / entity.fps : 0;
        }
        animating = true;
        postDelayed(finish, duration * Math.max(loops, 1));
    }

    /** Leaving the window stops the animation; the callback hears c(). */
    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(finish);
        if (animating) {
            animating = false;
            if (callback != null) {
                callback.c();
            }
        }
        super.onDetachedFromWindow();
    }
}

/*
 * Shows one draggable overlay window that plays a video URL, with all of its state kept in static
 * fields so at most one window exists at a time. show() first tears down any existing window. It
 * then inflates and measures the layout, adds it to the WindowManager at the top-left corner at
 * its measured size, starts playback and attaches a touch listener that drags the window. The
 * listener saves the window position and the raw finger position on ACTION_DOWN, then clamps each
 * move to the real screen size. dismiss() removes the view and releases the player.
 * setPlayerVisible hides the window and stops playback, and brings it back only after such a hide.
 */
package live.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;

public class FloatingPlayerWindow {

    public static View                            floatView;
    public static WindowManager.LayoutParams      layoutParams;
    public static WindowManager                   windowManager;
    /**
     * The window position (layoutParams x/y) and the raw screen position of the finger, both saved
     * on ACTION_DOWN; each ACTION_MOVE offsets the window by the finger's movement measured from
     * these.
     */
    public static float                           windowStartX, windowStartY;
    public static float                           touchStartRawX, touchStartRawY;
    /**
     * Real display size in pixels, filled in by show() after the view is added; the drag clamp
     * reads it.
     */
    public static Point screenSize;
    public static String playUrl;
    public static TXVideoPlayer floatPlayer;
    /**
     * Set only by setPlayerVisible(false); while it is true, setPlayerVisible(true) shows the
     * window again and restarts playback. dismiss() resets it.
     */
    public static boolean paused;

    public static float getWindowStartX() {
        return windowStartX;
    }

    /**
     * Each setter returns the value it stored.
     */
    public static float setWindowStartX(float windowStartX) {
        FloatingPlayerWindow.windowStartX = windowStartX;
        return windowStartX;
    }

    public static WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public static float getWindowStartY() {
        return windowStartY;
    }

    public static float setWindowStartY(float windowStartY) {
        FloatingPlayerWindow.windowStartY = windowStartY;
        return windowStartY;
    }

    public static float getTouchStartRawX() {
        return touchStartRawX;
    }

    public static float setTouchStartRawX(float touchStartRawX) {
        FloatingPlayerWindow.touchStartRawX = touchStartRawX;
        return touchStartRawX;
    }

    public static float getTouchStartRawY() {
        return touchStartRawY;
    }

    public static float setTouchStartRawY(float touchStartRawY) {
        FloatingPlayerWindow.touchStartRawY = touchStartRawY;
        return touchStartRawY;
    }

    public static Point getScreenSize() {
        return screenSize;
    }

    public static View getFloatView() {
        return floatView;
    }

    public static WindowManager getWindowManager() {
        return windowManager;
    }

    public static void show(Context ctx, String url) {

        // A second show() replaces the current overlay instead of adding another, and paused
        // starts out false.
        if (floatView != null) {
            dismiss();
        }
        playUrl = url;
        windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        // With no window service the method returns after storing playUrl, leaving floatView null,
        // so dismiss() and setPlayerVisible do nothing.
        if (windowManager == null) {
            return;
        }
        floatView = LayoutInflater.from(ctx).inflate(R.layout.float_live_player, null);

        // A size of 0 with UNSPECIFIED lets the layout measure at its own preferred size, which
        // becomes the window width and height below.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        floatView.measure(spec, spec);
        layoutParams = new WindowManager.LayoutParams();
        // FLAG_NOT_FOCUSABLE keeps key input going to the windows underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // On API 26 and later, overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY; // 8.0+
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // START|TOP gravity makes x and y offsets from the top-left corner, which the drag clamp
        // relies on.
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        layoutParams.x = 0;
        layoutParams.y = 0;

        layoutParams.width = floatView.getMeasuredWidth();
        layoutParams.height = floatView.getMeasuredHeight();

        windowManager.addView(floatView, layoutParams);

        screenSize = new Point();
        // getRealSize includes system bar areas, so the window can be dragged over them.
        windowManager.getDefaultDisplay().getRealSize(screenSize);

        floatPlayer = (TXVideoPlayer) floatView.findViewById(R.id.mTXVideoPlayer);
        floatPlayer.setShowControllerView(false);
        floatPlayer.startPlay(playUrl, null);
        // 给播放器添加触摸事件，拖动视频
        floatPlayer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true on ACTION_DOWN claims the gesture, so the following MOVE events
                // reach this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setWindowStartX(FloatingPlayerWindow.getLayoutParams().x);
                    setWindowStartY(FloatingPlayerWindow.getLayoutParams().y);
                    setTouchStartRawX(event.getRawX());
                    setTouchStartRawY(event.getRawY());
                    return true;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // New position is the start position plus the finger's movement. For example,
                    // a window at x=100 with the finger down at rawX=300 and now at 350 gives
                    // _x=150.
                    int _x = (int) (FloatingPlayerWindow.getWindowStartX() + event.getRawX() - (FloatingPlayerWindow.getTouchStartRawX()));
                    int _y = (int) (FloatingPlayerWindow.getWindowStartY() + event.getRawY() - (FloatingPlayerWindow.getTouchStartRawY()));

                    if (_x < 0) _x = 0;
                    if (_y < 0) _y = 0;

                    // Keeps the window's right edge on screen. With a width of 1080, a window 400
                    // wide and _x=800, _x becomes 680.
                    if (FloatingPlayerWindow.getLayoutParams().width + _x > FloatingPlayerWindow.getScreenSize().x) {
                        _x = FloatingPlayerWindow.getScreenSize().x - FloatingPlayerWindow.getLayoutParams().width;
                    }
                    if (FloatingPlayerWindow.getLayoutParams().height + _y > FloatingPlayerWindow.getScreenSize().y) {
                        _y = FloatingPlayerWindow.getScreenSize().y - FloatingPlayerWindow.getLayoutParams().height;
                    }

                    FloatingPlayerWindow.getLayoutParams().x = _x;
                    FloatingPlayerWindow.getLayoutParams().y = _y;

                    FloatingPlayerWindow.getWindowManager().updateViewLayout(FloatingPlayerWindow.getFloatView(), FloatingPlayerWindow.getLayoutParams());

                }

                // Every event is consumed, so the player view's own touch handling never runs
                // while this listener is set.
                return true;
            }
        });

    }

    public static void dismiss() {
        // The view is removed and the player released only when both are present; the fields are
        // cleared either way, so calling dismiss() again is harmless.
        if (windowManager != null && floatView != null) {
            windowManager.removeView(floatView);
            if (floatPlayer != null) {
                // Playback is stopped before the player is released.
                floatPlayer.stopPlay(true);
                floatPlayer.release();
            }
        }
        floatView = null;
        floatPlayer = null;
        windowManager = null;
        paused = false;
    }

    public static void setPlayerVisible(boolean visible) {

        if (floatView != null) {
            if (visible) {
                // Without an earlier setPlayerVisible(false), a call with true does nothing.
                if (paused) {
                    floatView.setVisibility(View.VISIBLE);
                    if (floatPlayer != null) {
                        // Playback starts again from playUrl rather than resuming.
                        floatPlayer.startPlay(playUrl, null);
                    }
                }
            } else {
                paused = true;
                floatView.setVisibility(View.GONE);
                if (floatPlayer != null) {
                    floatPlayer.stopPlay(true);
                }
            }
        }
    }
}

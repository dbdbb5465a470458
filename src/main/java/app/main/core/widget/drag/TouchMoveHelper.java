package app.main.core.widget.drag;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user drag a view with a finger. The view moves by its translation, stays inside its
 * parent, and a touch that hardly moves still counts as a click.
 */
public class TouchMoveHelper implements View.OnTouchListener {
    private static final int CLICK_SLOP = 10;

    private final View view;
    private float downRawX;
    private float downRawY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean moved;

    public TouchMoveHelper(View view) {
        this.view = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void enable() {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startTranslationX = v.getTranslationX();
                startTranslationY = v.getTranslationY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (Math.abs(dx) > CLICK_SLOP || Math.abs(dy) > CLICK_SLOP) {
                    moved = true;
                }
                if (moved) {
                    v.setTranslationX(clamp(startTranslationX + dx, -v.getLeft(), parentWidth(v) - v.getRight()));
                    v.setTranslationY(clamp(startTranslationY + dy, -v.getTop(), parentHeight(v) - v.getBottom()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    v.performClick();
                }
                return true;
            default:
                return false;
        }
    }

    private static float clamp(float value, float min, float max) {
        if (max < min) return value;
        return Math.max(min, Math.min(max, value));
    }

    private static int parentWidth(View v) {
        return v.getParent() instanceof View ? ((View) v.getParent()).getWidth() : v.getRight();
    }

    private static int parentHeight(View v) {
        return v.getParent() instanceof View ? ((View) v.getParent()).getHeight() : v.getBottom();
    }
}

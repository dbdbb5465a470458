/*
 * Slides a floating header mostly off to the side while the list is scrolled toward later rows and
 * brings it back when scrolled the other way or tapped. bindEvents registers both listeners and
 * must be called once. visible is the target state and animating blocks new requests until the
 * current 180-long animation ends, so rapid scroll events trigger at most one slide at a time. A
 * tap on the hidden header shows it; a tap on the shown one goes to the callback.
 */
package app.home;

import android.view.View;
import android.widget.AbsListView;

import ui.animation.ViewAnimations;
import com.sylefen.saas_reconfiguration.function.list.v2.SchoListView;

public class ScrollHideHeader {

    private final View header;
    private final SchoListView listView;
    private final ClickCallback clickCallback;

    /**
     * Baseline of first visible row and its top offset from the last handled scroll event.
     */
    private int lastFirstVisible;
    private int lastTop;
    private boolean animating = false;
    private boolean visible = true;

    public interface ClickCallback {

        void onClick();
    }

    public ScrollHideHeader(View header, SchoListView listView, ClickCallback clickCallback) {
        this.header = header;
        this.listView = listView;
        this.clickCallback = clickCallback;
    }

    public void bindEvents() {
        listView.addScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Events are ignored while the header is not VISIBLE or is sliding, and the
                // baseline is not updated then either.
                if (header.getVisibility() == View.VISIBLE && !animating) {
                    if (listView.getListViewChildCount() < 1) {
                        return;
                    }
                    int top = listView.getListViewChildAt(0).getTop();
                    // Tops are compared only while the same row stays first; when the first row
                    // changes the event just resets the baseline. Same row with top going from -40
                    // to -60 means content moved up, so the header hides.
                    if (lastFirstVisible == firstVisibleItem) {
                        if (top > lastTop) {
                            requestShow();
                        } else if (top < lastTop) {
                            requestHide();
                        }
                    }
                    lastFirstVisible = firstVisibleItem;
                    lastTop = top;
                }
            }
        });
        header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!visible) {
                    requestShow();
                } else {
                    if (clickCallback != null) {
                        clickCallback.onClick();
                    }
                }
            }
        });
    }

    /**
     * Slides from the current translation back to 0; alpha rises from 0.3 to 1.0, e.g. 0.65
     * halfway.
     */
    private void requestShow() {
        if (animating || visible) {
            return;
        }
        // Both flags are set before the animation starts so scroll events during it return early.
        visible = true;
        animating = true;
        ViewAnimations.animateFloat(header.getTranslationX(), 0, 180, new ViewAnimations.FloatAnimationListener() {

            @Override
            public void onAnimationUpdate2(float start, float end, float current, float fraction) {
                header.setTranslationX(current);
                header.setAlpha(0.7f * fraction + 0.3f);
            }

            @Override
            public void onAnimationEnd2(float start, float end) {
                animating = false;
            }
        });
    }

    /**
     * Slides from 0 to 80% of the width; starting at 0 holds because hiding is only allowed once a
     * show has finished. Alpha falls from 1.0 to 0.3.
     */
    private void requestHide() {
        if (animating || !visible) {
            return;
        }
        visible = false;
        animating = true;
        ViewAnimations.animateFloat(0, header.getWidth() * 0.8f, 180, new ViewAnimations.FloatAnimationListener() {

            @Override
            public void onAnimationUpdate2(float start, float end, float current, float fraction) {
                header.setTranslationX(current);
                header.setAlpha(0.7f * (1 - fraction) + 0.3f);
            }

            @Override
            public void onAnimationEnd2(float start, float end) {
                animating = false;
            }
        });
    }
}

/*
 * Draws dividers between RecyclerView items: below each item when orientation is 1, otherwise to
 * its right. getItemOffsets reserves dividerSize pixels for each divider. onDraw paints into that
 * gap with the theme drawable read in the constructor and, if set, with paint. Only the vertical
 * branch honours showFirstDivider and showLastDivider, and only with a LinearLayoutManager, which
 * it caches on first draw.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int[] ATTRS = {16843284};
    public Drawable divider;
    public LinearLayoutManager layoutManager;
    /**
     * Thickness defaults to SizeUtils.dp2px(1.0F); it is both the reserved offset and the drawn size.
     */
    public int dividerSize = SizeUtils.dp2px(1.0F);
    /**
     * In the vertical branch inset trims both ends of a divider. In the horizontal branch it
     * shifts the left edge and shortens the width by twice its value.
     */
    public int inset;
    public int orientation;
    public Paint paint;
    public boolean showFirstDivider = true;
    public boolean showLastDivider = true;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        // The drawable can be null if the theme leaves the attribute unset; onDraw then draws only
        // with paint.
        this.divider = typedArray.getDrawable(0);
        typedArray.recycle();
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (this.orientation == 1) {
            // Every item gets the gap, the last one included, even though the vertical draw skips
            // the last visible child.
            outRect.set(0, 0, 0, this.dividerSize);
        } else {
            outRect.set(0, 0, this.dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (this.orientation == 1) {
            // Without a LinearLayoutManager this stays null, and the first and last checks below
            // then never suppress a divider.
            if (this.layoutManager == null && parent.getLayoutManager() instanceof LinearLayoutManager) {
                this.layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            }
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            int count = parent.getChildCount();
            try {
                // The last visible child gets no divider
                for (int i = 0; i < count && count != 1 && i != count - 1; i++) {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int top = child.getBottom() + params.bottomMargin;
                    int bottom = dividerSize + top;
                    // Drops the divider under child 0 only when showFirstDivider is false and
                    // adapter position 0 is the first visible item, so a scrolled list still draws
                    // it.
                    if (this.showFirstDivider || i != 0 || layoutManager == null || this.layoutManager.findFirstVisibleItemPosition() != 0) {
                        // Child count-2 carries the final drawn divider. For example, with 10
                        // items all visible and showLastDivider false, dividers appear under
                        // positions 0 to 7 only.
                        if (this.showLastDivider || i != count - 2 || layoutManager == null || this.layoutManager.findLastVisibleItemPosition() != this.layoutManager.getItemCount() - 1) {
                            if (divider != null) {
                                divider.setBounds(inset + left, top, right - inset, bottom);
                                divider.draw(c);
                            }
                            if (paint != null)
                                c.drawRect(inset + left, top, right - inset, bottom, paint);
                        }
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int count = parent.getChildCount();
        // Here every child gets a divider, the last one included, and neither show flag is
        // consulted.
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getRight() + params.rightMargin + inset;
            // For example, child right 100, margin 0, inset 2 and dividerSize 6 give left 102 and
            // right 104.
            int right = left + dividerSize - inset * 2;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null)
                c.drawRect(left, top, right, bottom, paint);
        }
    }
}

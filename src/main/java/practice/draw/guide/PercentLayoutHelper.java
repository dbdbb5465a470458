/*
 * Reads per-child percentage layout attributes and rewrites a child's layout params from them.
 * parseAttributes turns a view's XML attributes into a PercentLayoutInfo. applyPercentSize saves
 * the current width and height into that info's params and replaces them with sizes relative to
 * the parent or derived from the aspect ratio. restoreOriginalSize puts the saved values back and
 * clears the resolved flags. resolveFakeSize turns pixel sizes from the fake attributes into
 * percentages, and applyWrapContent reverts percentage sizes to wrap_content for children that
 * were measured too small.
 */
package practice.draw.guide;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.pingan.course.module.practicepartner.R;

/**
 百分比布局（组件内）重要支持类
 */
 public class  PercentLayoutHelper {

    /**
     * The layout whose direct children applyWrapContent walks.
     */
    public final ViewGroup container;

    public PercentLayoutHelper(@NonNull ViewGroup container) {
        this.container = container;
    }

    
    /**
     * Never returns null, because the pxToPercent step below creates an info if no percentage
     * attribute was found. Each fraction is read with base and parent base 1, so "50%" and "50%p"
     * both yield 0.5, and -1 marks an absent attribute.
     */
    public static PercentLayoutInfo parseAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Zn_PercentLayout);
        float widthPct = typedArray.getFraction(R.styleable.Zn_PercentLayout_zn_widthPercent, 1, 1, -1f);
        PercentLayoutInfo info = null;
        if (widthPct != -1f) {
            info = new PercentLayoutInfo();
            info.widthPercent = widthPct;
        }
        float heightPct = typedArray.getFraction(R.styleable.Zn_PercentLayout_zn_heightPercent, 1, 1, -1f);
        if (heightPct != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }
            info.heightPercent = heightPct;
        }


        // The shared margin sets all four sides first, and the per-side reads below run later and
        // override it: marginPercent 10% with marginLeftPercent 5% leaves left at 0.05 and the
        // other three at 0.1.
        float marginPct = typedArray.getFraction(R.styleable.Zn_PercentLayout_zn_marginPercent, 1, 1, -1f);
        if (marginPct != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }
            info.leftMarginPercent = info.topMarginPercent = info.rightMarginPercent = info.bottomMarginPercent = marginPct;
        }

        marginPct = typedArray.getFraction(R.styleable.Zn_PercentLayout_zn_marginLeftPercent, 1, 1, -1f);
        if (marginPct != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }
            info.leftMarginPercent = marginPct;
        }

        marginPct = typedArray.getFraction(R.styleable.Zn_PercentLayout_zn_marginTopPercent, 1, 1, -1f);
        if (marginPct != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }
            info.topMarginPercent = marginPct;
        }

        marginPct = typedArray.getFraction(R.styleable.Zn_PercentLayout_zn_marginRightPercent, 1, 1, -1f);
        if (marginPct != -1f) {
            if (info == null)
                info = new PercentLayoutInfo();
            info.rightMarginPercent = marginPct;
        }

        marginPct = typedArray.getFraction(R.styleable.Zn_PercentLayout_zn_marginBottomPercent, 1, 1, -1f);
        if (marginPct != -1f) {
            if (info == null)
                info = new PercentLayoutInfo();
            info.bottomMarginPercent = marginPct;
        }
        // Start and end margins are kept in their own fields and do not replace left or right.
        marginPct = typedArray.getFraction(R.styleable.Zn_PercentLayout_zn_marginStartPercent, 1, 1, -1f);
        if (marginPct != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }
            info.startMarginPercent = marginPct;
        }

        marginPct = typedArray.getFraction(R.styleable.Zn_PercentLayout_zn_marginEndPercent, 1, 1, -1f);
        if (marginPct != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }
            info.endMarginPercent = marginPct;
        }
        // The aspect ratio is also read as a fraction; when the attribute is absent the field
        // keeps its default of 0, not -1.
        marginPct = typedArray.getFraction(R.styleable.Zn_PercentLayout_zn_aspectRatio, 1, 1, -1f);
        if (marginPct != -1f) {
            if (info == null) {
                info = new PercentLayoutInfo();
            }
            info.aspectRatio = marginPct;
        }
        /**
         以下只做透传
         */

        boolean pxToPercentValue = typedArray.getBoolean(R.styleable.Zn_PercentLayout_zn_pxToPercent, false);
        // From here on info is non-null, so the fake-size reads below need no null check.
        if (info == null) {
            info = new PercentLayoutInfo();
        }
        info.pxToPercent = pxToPercentValue;
        /*
        读取以px给出的尺寸，之后可换算为百分比参数
         */
        float value = typedArray.getDimension(R.styleable.Zn_PercentLayout_zn_fakeWidth, -1);
        // getDimension converts dp or sp to pixels; -1 again means absent, so an explicit -1px
        // value counts as unset.
        if (value != -1) {
            info.fakeWidth = value;
        }
        value = typedArray.getDimension(R.styleable.Zn_PercentLayout_zn_fakeHeight, -1);
        if (value != -1) {
            info.fakeHeight = value;
        }
        // As with the percentage margins, the shared fake margin fills all four sides and the
        // per-side values read after it override single sides.
        value = typedArray.getDimension(R.styleable.Zn_PercentLayout_zn_fakeMargin, -1);
        if (value != -1) {
            info.fakeMarginLeft = info.fakeMarginTop = info.fakeMarginRight = info.fakeMarginBottom = value;
        }

        value = typedArray.getDimension(R.styleable.Zn_PercentLayout_zn_fakeMarginLeft, -1);
        if (value != -1) {
            info.fakeMarginLeft = value;
        }
        value = typedArray.getDimension(R.styleable.Zn_PercentLayout_zn_fakeMarginTop, -1);
        if (value != -1) {
            info.fakeMarginTop = value;
        }
        value = typedArray.getDimension(R.styleable.Zn_PercentLayout_zn_fakeMarginRight, -1);
        if (value != -1) {
            info.fakeMarginRight = value;
        }
        value = typedArray.getDimension(R.styleable.Zn_PercentLayout_zn_fakeMarginBottom, -1);
        if (value != -1) {
            info.fakeMarginBottom = value;
        }
        value = typedArray.getDimension(R.styleable.Zn_PercentLayout_zn_fakeTextSize, -1);
        if (value != -1) {
            info.fakeTextSize = value;
        }

        // Recycling returns the array to the framework, so no read may follow this line.
        typedArray.recycle();
        return info;
    }

    /**
     * Returns true when at least one child's width or height was set back to wrap_content. A side
     * qualifies only when its measured state has the too-small bit, a percentage was set for it,
     * and the size saved in info.params by applyPercentSize was wrap_content (-2).
     */
    public boolean applyWrapContent() {
        int childCount = container.getChildCount();
        boolean changed = false;
        for(int i = 0; i < childCount; ++i) {
            View child = container.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof  PercentLayoutInfoProvider) {
                PercentLayoutInfo info = ((PercentLayoutInfoProvider)layoutParams).getPercentLayoutInfo();
                if (info != null) {
                    // -16777216 is View.MEASURED_STATE_MASK and 16777216 is
                    // View.MEASURED_STATE_TOO_SMALL, so the first test checks the too-small bit of
                    // the measured width.
                    boolean canWrapWidth = (ViewCompat.getMeasuredWidthAndState(child) & -16777216) == 16777216 && info.widthPercent >= 0.0F && info.params.width == -2;
                    if (canWrapWidth) {
                        layoutParams.width = -2;
                        changed = true;
                    }

                    boolean canWrapHeight = (ViewCompat.getMeasuredHeightAndState(child) & -16777216) == 16777216 && info.heightPercent >= 0.0F && info.params.height == -2;
                    if (canWrapHeight) {
                        layoutParams.height = -2;
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }

    /**
     * 单个View的百分比布局参数
     */
    public static class PercentLayoutInfo {

        /**
         * -1 marks an unset percentage; width and height percentages are used only when they are
         * >= 0.
         */
        public float widthPercent = -1f;
        public float heightPercent = -1f;

        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;
        public float startMarginPercent = -1f;
        public float endMarginPercent = -1f;
        /**
         * Unlike the other fields this defaults to 0. applyPercentSize uses it whenever it is >=
         * 0, and resolveFakeSize sets it to -1 to switch that step off.
         */
        public float aspectRatio;
        public boolean pxToPercent = false;
        /**
         * Pixel sizes from the fake attributes, with -1 meaning absent; resolveFakeSize converts
         * the width and the height to percentages of the parent.
         */
        public float fakeWidth = -1f;
        public float fakeHeight = -1f;

        public float fakeMarginLeft = -1f;
        public float fakeMarginTop = -1f;
        public float fakeMarginRight = -1f;
        public float fakeMarginBottom = -1f;

        public float fakeTextSize = -1f;


        /**
         * The original width and height, used to restore the values
         * modified by the percentage calculations.
         */
        public final PercentMarginLayoutParams params = new PercentMarginLayoutParams(0, 0);

        /**
         * 恢复原状，清除布局过程中改动的宽高。
         *
         * @param layoutParams the params that need to be fixed.
         */
        public void restoreOriginalSize(ViewGroup.LayoutParams layoutParams) {
            // A side derived from the aspect ratio in applyPercentSize keeps its derived value,
            // and any other side gets back the value saved there. Clearing both flags afterwards
            // means the next applyPercentSize treats a side as ratio-derived only if its size is
            // 0.
            if (!this.params.widthResolved)
                layoutParams.width = this.params.width;
            if (!this.params.heightResolved)
                layoutParams.height = this.params.height;
            PercentMarginLayoutParams.setWidthResolved(this.params, false);
            PercentMarginLayoutParams.setHeightResolved(this.params, false);
        }

        /**
         * 根据百分比布局参数，修正Width、Height布局参数
         *
         * @param layoutParams 传入参数Layout
         * @param widthPct     父View的宽度布局
         * @param heightPct    父View的高度布局
         */
        public void applyPercentSize(ViewGroup.LayoutParams layoutParams, int widthPct, int heightPct) {
            // 保存原始参数
            this.params.width = layoutParams.width;
            this.params.height = layoutParams.height;
            // A side counts as wrap-content for the ratio step when it has no percentage and is
            // either 0 or was already derived by the ratio on an earlier call with no
            // restoreOriginalSize in between.
            boolean widthWrapContent = (this.params.widthResolved || this.params.width == 0) && (this.widthPercent < 0.0f);
            boolean heightWrapContent = (this.params.heightResolved || this.params.height == 0) && (this.heightPercent < 0.0f);
            // The int arguments are the parent's sizes: a parent 1080 wide with widthPercent 0.5
            // gives Math.round(540.0f) = 540.
            if (this.widthPercent >= 0){
                // 根据父布局宽度+百分比特性，重算宽度
                layoutParams.width = Math.round(widthPct * this.widthPercent);
            }
            if (this.heightPercent >= 0){
                // 根据父布局高度+百分比特性，重算高度
                layoutParams.height = Math.round(heightPct * this.heightPercent);
            }
            // Width is derived before height. With aspectRatio 1.5 and a height of 300 the width
            // becomes 450, and with a width of 600 the height becomes 400. The resolved flags
            // record which side was derived, so restoreOriginalSize keeps it.
            if (this.aspectRatio >= 0){
                if (widthWrapContent) {
                    // 宽度使用默认计算，Width = layoutParams.height * aspectRatio
                    layoutParams.width = Math.round(this.aspectRatio * (float)layoutParams.height);
                     PercentMarginLayoutParams.setWidthResolved(this.params, true);
                }

                if (heightWrapContent) {
                    // 高度由宽度保持比例计算，Height = layoutParams.width / aspectRatio
                    layoutParams.height = Math.round((float)layoutParams.width / this.aspectRatio);
                     PercentMarginLayoutParams.setHeightResolved(this.params, true);
                }
            }
        }


        /**
         * Converts the fake sizes of the given info into percentages stored on this object:
         * fakeWidth 540 in a parent 1080 wide gives widthPercent 0.5. A size or parent size that
         * is not positive leaves that percentage unchanged, and the aspect ratio is always set to
         * -1 so applyPercentSize skips its ratio step.
         */
        public void resolveFakeSize(PercentLayoutInfo info, float parentWidth, float parentHeight) {
            float curWidthPercent = info.fakeWidth;
            if ((curWidthPercent > 0) && (parentWidth > 0)){
                this.widthPercent = curWidthPercent / parentWidth;
            }

            float curHeightPercent = info.fakeHeight;
            if ((curHeightPercent > 0) && (parentHeight > 0)){
                this.heightPercent = curHeightPercent / parentHeight;
            }

            this.aspectRatio = -1;
        }

        @Override
        public String toString() {
            return String.format(
                    "PercentLayoutInformation width: %f height %f, margins (%f, %f,  %f, %f, %f, %f)",
                    this.widthPercent, this.heightPercent,
                    this.leftMarginPercent, this.topMarginPercent,
                    this.rightMarginPercent, this.bottomMarginPercent,
                    this.startMarginPercent, this.endMarginPercent
            );
        }
    }


    /**
     * 保存原始宽高的布局参数，并标记宽高是否已由宽高比计算得出。
     * 标记在restoreOriginalSize中被清除。
     */
    public static class PercentMarginLayoutParams extends ViewGroup.MarginLayoutParams {

        /**
         * Set by applyPercentSize when a side came from the aspect ratio, and read by
         * restoreOriginalSize and by the next applyPercentSize.
         */
        public boolean widthResolved;
        public boolean heightResolved;

        public PercentMarginLayoutParams(int w, int h) {
            super(w, h);
        }

        /**
         * Each static setter returns the value it stores.
         */
        public static boolean setWidthResolved(PercentMarginLayoutParams params, boolean wResolved) {
            params.widthResolved = wResolved;
            return wResolved;
        }

        public static boolean setHeightResolved(PercentMarginLayoutParams params, boolean hResolved) {
            params.heightResolved = hResolved;
            return hResolved;
        }
    }

    /*
    用于描述对百分比布局信息参数提供的接口
     */
    public interface PercentLayoutInfoProvider {

        /**
         * applyWrapContent reaches a child's PercentLayoutInfo only through layout params
         * implementing this interface, and a null return skips the child.
         */
        PercentLayoutInfo getPercentLayoutInfo();
    }
}

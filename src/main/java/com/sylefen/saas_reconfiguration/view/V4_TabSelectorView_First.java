/*
 * Shows a horizontally scrolling row of text tabs, widened to fill the view when they would leave
 * a gap, and optionally kept in step with a ViewPager. setup inflates the frame, creates the
 * shared per-tab lists and registers page-change handling, then uses post to build the tabs once
 * the view has a width. selectTab is the only method that changes checkIndex: it dims the
 * unselected labels, notifies the listener and centres the chosen tab. Clicks and page changes
 * reach it directly or through the pager, and calls made before the deferred build find no tabs
 * and do nothing.
 */
package com.sylefen.saas_reconfiguration.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Views found in the inflated layout, plus parallel lists where one index addresses a tab, its
 * label and its red dot.
 */
public class V4_TabSelectorView_First extends FrameLayout implements View.OnClickListener {

    public LayoutInflater inflater;

    public HorizontalScrollView scrollView;
    public View rightTabView;
    public View leftTabView;

    public OnTabSelectListener listener;
    public ViewPager viewPager;

    public List<View> tabViews;
    public List<View> redPointViews;
    public List<TextView> tabNameViews;
    public LinearLayout tabContainer;

    /**
     * Index of the selected tab, or -1 before any selection; selectTab ignores a request equal to
     * it.
     */
    public int checkIndex = -1;

    /**
     * Read when the posted runnable builds the tabs, so setTabNameColorRes takes effect only if
     * called before that runnable runs.
     */
    public int tabNameColorRes = R.color.v4_sup_ffffff;


    public V4_TabSelectorView_First(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        setHorizontalScrollBarEnabled(false);
        inflater = LayoutInflater.from(getContext());
        if (isInEditMode()) {
            List<String> items = new ArrayList<>();
            items.add("TAB1");
            items.add("TAB2");
            items.add("TAB3");

            setup(items, null, null);
        }
    }

    public void setup(final List<String> items,
                      final ViewPager viewPager,
                      final OnTabSelectListener listener) {
        // Null or empty input returns before anything is inflated, leaving the lists null.
        if (items == null || items.isEmpty())
            return;

        View view = inflater.inflate(R.layout.v4_tabselectorview_first, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(view);

        scrollView = view.findViewById(R.id.mHsvRoot);
        tabContainer = view.findViewById(R.id.mTabLayoutContainer);
        leftTabView = view.findViewById(R.id.mTabViewLeft);
        rightTabView = view.findViewById(R.id.mTabViewRight);

        this.viewPager = viewPager;
        this.listener = listener;
        tabViews = new ArrayList<>();
        redPointViews = new ArrayList<>();
        tabNameViews = new ArrayList<>();

        // A page change, whether from a swipe or setCurrentItem, selects the matching tab and
        // notifies the listener.
        if (this.viewPager != null) {
            this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    selectTab(position, true);
                }
            });
        }

        // Deferred so getWidth returns the laid-out width rather than zero.
        post(new Runnable() {
            @Override
            public void run() {
                final int viewWidth = getWidth();
                int tabViewWidth = 0;

                View tabView;
                TextView tvName;
                for (int i = 0; i < items.size(); i++) {
                    tabView = inflater.inflate(R.layout.v4_tabselectorview_first_item, null, false);
                    tabView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    tabView.setOnClickListener(V4_TabSelectorView_First.this);

                    tvName = tabView.findViewById(R.id.mTvName);
                    tvName.setTextColor(ContextCompat.getColor(getContext(), tabNameColorRes));
                    tvName.setText(items.get(i));
                    tabNameViews.add(tvName);
                    redPointViews.add(tabView.findViewById(R.id.mViewRedPoint));

                    tabViews.add(tabView);

                    // Measuring without limits gives each tab its natural width; the sum shows how
                    // much free width remains.
                    tabView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                    tabViewWidth += tabView.getMeasuredWidth();
                }

                // Free width is split into (tabs + 1) gaps and halved; for a 1000 px view and
                // three tabs totalling 400 px, 600 / 4 / 2 = 75, so each end spacer is 75 px, each
                // tab grows by 150 px and the row fills 1000 px. When the tabs already overflow,
                // it stays 0 and the strip scrolls instead.
                int sideWidth = 0;
                if (viewWidth > tabViewWidth) {
                    sideWidth = (viewWidth - tabViewWidth) / (items.size() + 1) / 2;
                }

                if (sideWidth > 0) {
                    findViewById(R.id.mTabViewSpaceLeft).setLayoutParams(new LinearLayout.LayoutParams(sideWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                    findViewById(R.id.mTabViewSpaceRight).setLayoutParams(new LinearLayout.LayoutParams(sideWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                }

                int width;
                for (int i = 0; i < tabViews.size(); i++) {
                    width = tabViews.get(i).getMeasuredWidth() + sideWidth * 2;
                    tabViews.get(i).setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
                    tabContainer.addView(tabViews.get(i));
                }

                // Marks the first tab without calling the listener.
                selectTab(0, false);
            }
        });
    }

    /**
     * Out-of-range positions are ignored, and a hidden dot still keeps its space.
     */
    public void setRedPointVisible(int position, boolean visible) {
        if (redPointViews != null && position >= 0 && position <= redPointViews.size() - 1) {
            redPointViews.get(position).setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public int getCurrentCheckIndex() {
        return checkIndex;
    }

    public void selectTab(final int position, boolean isShouldTriggerEvent) {
        int size = tabNameViews.size();
        if (position < 0 || position >= size || position == checkIndex)
            return;

        for (int i = 0; i < size; i++) {
            tabNameViews.get(i).setAlpha(i == position ? 1f : 0.5f);
        }

        checkIndex = position;

        if (isShouldTriggerEvent && listener != null)
            listener.onTabSelected(position);
        if (scrollView != null && tabContainer != null) {
            // Posted so child positions are settled; checkIndex is read when the runnable runs, so
            // the latest selection wins. A tab at left 900 and width 200 in a 1000 px view scrolls
            // to 900 + 100 - 500 = 500, putting its centre mid-view.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    View checkView = tabContainer.getChildAt(checkIndex);
                    int scrollX = (checkView.getLeft() + checkView.getWidth() / 2) - getWidth() / 2;
                    scrollView.smoothScrollTo(scrollX, 0);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        final int position = tabViews.indexOf(v);
        // Clicking the selected tab reports onTabReselected; the selection that follows returns
        // early because the index is unchanged.
        if (position == checkIndex && listener != null)
            listener.onTabReselected(position);

        // With a pager, its page-change callback performs the selection.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        } else {
            selectTab(position, true);
        }
    }

    /**
     * Both gradients use the same colour at each end, so each side view gets a uniform fill;
     * nothing happens until setup has found the side views.
     */
    public void setLeftAndRightShadow(int colorRes) {
        if (leftTabView != null && rightTabView != null) {
            int color = ContextCompat.getColor(getContext(), colorRes);
            GradientDrawable leftShadow = new GradientDrawable();
            leftShadow.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            leftShadow.setColors(new int[]{color, color});
            leftTabView.setBackground(leftShadow);

            GradientDrawable rightShadow = new GradientDrawable();
            rightShadow.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
            rightShadow.setColors(new int[]{color, color});
            rightTabView.setBackground(rightShadow);
        }
    }

    public void setTabNameColorRes(@ColorRes int colorRes) {
        tabNameColorRes = colorRes;
    }

    public interface OnTabSelectListener {

        void onTabSelected(int position);

        void onTabReselected(int position);
    }
}

/*
 * Reduces ViewPager events to one onPageChanged call carrying the current page and whether
 * scrolling is idle.
 */
package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

public abstract class PageChangeListener implements ViewPager.OnPageChangeListener {
    public int currentPage = 0;
    public boolean isIdle = false;

    public abstract void onPageChanged(int position, boolean idle);

    @Override
    public void onPageScrollStateChanged(int state) {
        this.isIdle = state == ViewPager.SCROLL_STATE_IDLE;
        onPageChanged(this.currentPage, this.isIdle);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // onPageSelected can arrive mid-scroll while isIdle still holds the last state. The idle
        // state change that follows repeats the call with true.
        this.currentPage = position;
        onPageChanged(this.currentPage, this.isIdle);
    }
}

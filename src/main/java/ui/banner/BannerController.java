/*
 * Drives a ViewPager banner with indicator dots and timed auto-scroll. setPages installs the page
 * views, an adapter and a page listener, turns looping on for six or more pages, and rebuilds the
 * dots. In looping mode the list should carry two copied pages at each end, as addLoopPages
 * produces, and the listener jumps silently from a copy to its real page once scrolling stops.
 * BannerHandler moves one page every 7000 ms after startAutoScroll posts the first message.
 */
package ui.banner;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;

import java.util.ArrayList;
import java.util.List;

public class BannerController {

    public ViewPager viewPager;
    public BannerHandler handler;
    public boolean infinite; // 是否无限循环
    public List<View> pageViews; // 循环之后的page
    public ViewGroup indicatorContainer; // 指示灯容器
    public int selectedIndicator; // 选中的指示灯
    public int unselectedIndicator; // 未选中的指示灯
    private BannerPageListener pageListener;

    public BannerController(ViewPager viewPager, ViewGroup indicatorContainer) {
        this.viewPager = viewPager;
        this.indicatorContainer = indicatorContainer;
        handler = new BannerHandler();
        pageViews = new ArrayList<>();
        selectedIndicator = R.drawable.v4_pic_home_banner_point_checked;
        unselectedIndicator = R.drawable.v4_pic_home_banner_point_unchecked;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * For n >= 2 the list gains its last two items in front and its first two at the end, n + 4 in
     * all: [A,B,C,D] becomes [C,D,A,B,C,D,A,B]. Lists with fewer than two items stay unchanged.
     */
    public static <T> void addLoopPages(List<T> original) {
        if (original != null && original.size() >= 2) {
            original.add(0, original.get(original.size() - 1));
            original.add(0, original.get(original.size() - 2));
            original.add(original.get(2));
            original.add(original.get(3));
        }
    }

    public final void buildIndicators() {
        indicatorContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(3), 0, dpToPx(3), 0);

        // In looping mode the four copies get no dot, so the dots match the real pages, and
        // currentItem - 2 turns a pager position into a dot index.
        int count = pageViews.size() - (infinite ? 4 : 0);
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(viewPager.getContext());
            indicator.setLayoutParams(params);
            indicator.setImageResource(unselectedIndicator);
            indicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            indicatorContainer.addView(indicator);
        }

        updateIndicators(viewPager.getCurrentItem() - 2);
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 3 dp at density
        // 2.625 is 7.875 and becomes 8.
        return (int) (dp * viewPager.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setPages(List<View> pages) {
        pageViews.clear();
        pageViews.addAll(pages);

        BannerPagerAdapter adapter = new BannerPagerAdapter();
        viewPager.setAdapter(adapter);
        if (pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        pageListener = new BannerPageListener();
        viewPager.addOnPageChangeListener(pageListener);
        // The previous listener is removed first, so each page change is handled once.
        viewPager.setOffscreenPageLimit(10); // 当前页以及左右各10个页面都保存内存中

        // 不少于6个页面时才循环
        infinite = pages.size() >= 6;
        // Looping starts at index 2, the first real page after the two front copies. Six looped
        // pages, which is two real ones, already enable looping.
        viewPager.setCurrentItem(infinite ? 2 : 0, false);
        buildIndicators();
    }

    public final void updateIndicators(int position) {
        // Negative positions are clamped to 0, which covers currentItem - 2 when the pager is not
        // looping and sits at 0.
        if (position < 0) {
            position = 0;
        }

        for (int i = 0, count = indicatorContainer.getChildCount(); i < count; i++) {
            ImageView indicator = (ImageView) indicatorContainer.getChildAt(i);
            indicator.setImageResource(position == i ? selectedIndicator : unselectedIndicator);
        }
    }

    public void startAutoScroll() {
        if (handler != null) {
            // handleMessage re-posts after every step, so the cycle keeps running until
            // stopAutoScroll removes message 0.
            handler.sendEmptyMessageDelayed(0, 7000);
        }
    }

    public void stopAutoScroll() {
        if (handler != null) {
            handler.removeMessages(0);
        }
    }
    
    public class BannerPageListener implements ViewPager.OnPageChangeListener {

        public int lastPosition;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (!infinite) {
                return;
            }

            // 滚动结束
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // With 10 looped pages, stopping on 0 or 1 jumps to 7 and stopping on 8 or 9 jumps
                // to 2, without animation, so swiping can go on in either direction.
                if (lastPosition <= 1) { // 滚到了前面的被截的版本
                    viewPager.setCurrentItem(pageViews.size() - 3, false);
                } else if (lastPosition >= pageViews.size() - 2) { // 滚动到了后面的被截的版本
                    viewPager.setCurrentItem(2, false);
                }
                startAutoScroll();
            }
            // 开始滚动或者正在滚动中
            else {
                // Dragging or settling removes the pending step, and it is posted again once the
                // pager is idle.
                stopAutoScroll();
            }
        }

        @Override
        public void onPageSelected(int position) {
            lastPosition = position;
            if (!infinite) {
                updateIndicators(position);
                return;
            }

            // Uses the same copy-to-real mapping as on idle, so the dot is correct as soon as a
            // copy is selected; for example, with 10 pages position 8 gives pos 2 and dot 0.
            int pos = lastPosition;
            if (lastPosition <= 1) { // 滚到了前面的被截的版本
                pos = pageViews.size() - 3;
            } else if (lastPosition >= pageViews.size() - 2) { // 滚动到了后面的被截的版本
                pos = 2;
            }

            updateIndicators(pos - 2);
        }
    }

    public class BannerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Without looping the timer keeps running but the page never moves.
                if (infinite) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                }
                handler.sendEmptyMessageDelayed(0, 7000);
            }
        }
    }

    public class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Positions outside the current list, such as those left from a longer list that
            // setPages replaced, are ignored.
            if (position < 0 || position >= pageViews.size()) return;
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        /**
         * Rebuilding the dots here keeps their count in step with pageViews whenever the adapter
         * is notified.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            BannerController.this.buildIndicators();
        }
    }
}

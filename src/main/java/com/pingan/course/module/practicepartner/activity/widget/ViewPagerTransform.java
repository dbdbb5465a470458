package com.pingan.course.module.practicepartner.activity.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformers of the practice card pagers.
 */
public class ViewPagerTransform {

    /**
     * The card in the middle is shown full size; its neighbours shrink to 90% as they move one
     * page width away.
     */
    public static class CardPageTransformer implements ViewPager.PageTransformer {
        public static final float MIN_SCALE = 0.9f;

        @Override
        public void transformPage(View page, float position) {
            float offset = Math.min(1f, Math.abs(position));
            float scale = 1f - (1f - MIN_SCALE) * offset;
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}

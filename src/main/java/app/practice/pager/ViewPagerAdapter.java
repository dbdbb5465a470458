/*
 * PagerAdapter over a fixed list of prebuilt Views: each page is the View itself, added to the
 * container when shown and removed when destroyed.
 */
package app.practice.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class ViewPagerAdapter extends PagerAdapter {
    // 界面列表
    public List<View> views = null;

    public ViewPagerAdapter(List<View> views) {
        // A null list becomes an empty one, so getCount returns zero instead of throwing.
        if (views == null) {
            views = new ArrayList<>();
        }
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = views.get(position);
        //Transferring focus
        if (view == container.findFocus()) {
            container.clearChildFocus(view);
        }
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View o, Object arg1) {
        // Pages are the views themselves, so an identity comparison is enough.
        return o == arg1;
    }
}

/*
 * Pager adapter over ImageViews built up front, one per URL. instantiateItem only attaches the
 * prebuilt view for a page, and destroyItem detaches it, so no view is ever created during paging.
 * Each image click reports its page index to the optional PictureClickListener. buildImageViews
 * can be called again to replace all pages.
 */
package app.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.util2.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播适配器
 */
public class PictureAdapter extends PagerAdapter {

    public List<ImageView> imageViews = new ArrayList<>();

    public Context context;

    public PictureClickListener clickListener;

    public PictureAdapter(Context context, List<String> urlList) {
        this.context = context;
        buildImageViews(urlList);
    }

    /**
     * A null list keeps the current views. Otherwise the old views are dropped, one view is built
     * per URL (duplicates included) and the pager is notified.
     */
    public final void buildImageViews(List<String> urlList) {
        if (urlList != null) {
            // 清掉上次初始化的数据
            imageViews.clear();
            for (int i = 0; i < urlList.size(); i++) {
                String url = urlList.get(i);
                // Final copy so each click listener reports its own page index.
                final int index = i;
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.loadImage(imageView, url);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked at click time, so a listener set after construction still
                        // receives clicks.
                        if (clickListener != null) {
                            clickListener.onPictureClick(index);
                        }
                    }
                });
                imageViews.add(imageView);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return imageViews != null ? imageViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The ImageView itself is the page key returned by instantiateItem.
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A view that buildImageViews replaced is taken off the pager.
        int index = imageViews.indexOf(object);
        // Example: after a rebuild an old view is not in the new list, so indexOf gives -1 and
        // POSITION_NONE makes the pager remove it. A view still present keeps its index.
        return index >= 0 ? index : POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = imageViews.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setOnPictureClickListener(PictureClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public static abstract class PictureClickListener {

        public abstract void onPictureClick(int position);

    }

}

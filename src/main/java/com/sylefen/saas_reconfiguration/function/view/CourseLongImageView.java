/*
 * Shows one remote image, possibly very tall, by splitting it across the ImageView children of an
 * inflated layout. initViews collects those children in order. loadImage puts a loading
 * placeholder in the first child, fetches the bitmap with Glide and hands it to splitBitmap. On
 * the UI thread, splitBitmap either shows the image whole or cuts it into horizontal strips, one
 * per child, scaled down when wider than 1000 px. Every strip created is kept in bitmaps so
 * recycleBitmaps can free it later.
 */
package com.sylefen.saas_reconfiguration.function.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sylefen.manager_dp.R;

import java.util.ArrayList;
import java.util.List;

public class CourseLongImageView extends LinearLayout {

    public List<ImageView> imageViews;
    public List<Bitmap> bitmaps;

    public CourseLongImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 初始化布局
     */
    public final void initViews() {
        // Every direct child of the inflated root must be an ImageView, in top-to-bottom order.
        // Each is cast here and later receives the strip with its index.
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.course_long_image_view, null);
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view, params);

        bitmaps = new ArrayList<>();
        imageViews = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            imageViews.add((ImageView) view.getChildAt(i));
        }
    }

    /**
     * 加载长图
     */
    public void loadImage(String url) {
        // Resets to the placeholder with only the first child visible, so an earlier split is not
        // shown while the new image loads.
        imageViews.get(0).setImageResource(R.drawable.pic_load_ing);
        imageViews.get(0).setVisibility(View.VISIBLE);
        for (int i = 1; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(View.GONE);
        }

        RequestListener<Bitmap> requestListener = new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Returning true tells Glide the result is handled here, so Glide does not pass
                // the bitmap on to the target itself.
                return splitBitmap(resource);
            }
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // post runs the failure image swap on the UI thread, as splitBitmap does for the
                // strips.
                post(new Runnable() {
                    @Override
                    public void run() {
                        imageViews.get(0).setImageResource(R.drawable.pic_load_failed);
                    }
                });
                return true;
            }
        };

        Glide.with(getContext()).asBitmap().listener(requestListener).load(url).submit();
    }

    public final boolean splitBitmap(Bitmap bitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // 不分割直接显示
                if (height < 3000) {
                    imageViews.get(0).setImageBitmap(bitmap);
                    return;
                }
                // Worked example with 3 children and height 3001: empty = 1 and newHeight = 1000.
                // The first two strips start at rows 0 and 1000. The last strip starts at 2000 and
                // takes the remaining 1001 rows, so no row is lost.
                int empty = height % imageViews.size();
                int newHeight = (int)((height - empty) / (imageViews.size() * 1.0f));

                // 压缩宽度
                Matrix matrix = null;
                // Scaling is uniform; for example, width 2000 gives scale 0.5, so a 2000x1000
                // strip becomes 1000x500.
                if (width > 1000) {
                    matrix = new Matrix();
                    float scale = 1000f / width;
                    matrix.setScale(scale, scale);
                }
                for (int i = 0; i < imageViews.size() - 1; i++) {
                    Bitmap newBitmap = cropSegment(bitmap, newHeight, newHeight, i, matrix);
                    bitmaps.add(newBitmap);
                    imageViews.get(i).setImageBitmap(newBitmap);
                    imageViews.get(i).setVisibility(View.VISIBLE);
                }

                int index = imageViews.size() - 1;
                int indexHeight = bitmap.getHeight() - (newHeight * index);
                Bitmap newBitmap = cropSegment(bitmap, newHeight, indexHeight, index, matrix);
                bitmaps.add(newBitmap);
                imageViews.get(index).setImageBitmap(newBitmap);
                imageViews.get(index).setVisibility(View.VISIBLE);
            }
        });
        return true;
    }

    /**
     * Cuts rows from segmentHeight*index for clipHeight rows at full source width. The start
     * always uses the regular strip height, even for the last strip, whose clipHeight may be
     * larger. With a matrix, the crop is also scaled with filtering.
     */
    public final Bitmap cropSegment(Bitmap source, int segmentHeight, int clipHeight, int index, Matrix matrix) {
        if (matrix == null) {
            return Bitmap.createBitmap(source, 0, segmentHeight * index, source.getWidth(), clipHeight);
        } else {
            return Bitmap.createBitmap(source, 0, segmentHeight * index, source.getWidth(), clipHeight, matrix, true);
        }
    }

    public void recycleBitmaps() {
        // Bitmaps already recycled are skipped, so calling this twice never recycles a bitmap
        // twice.
        for (int i = 0; i < bitmaps.size(); i++) {
            if (!bitmaps.get(i).isRecycled()) {
                bitmaps.get(i).recycle();
            }
        }
        System.gc();
    }

}

package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.SaasBaseActivity;
import app.util.direct.event.EventDirect;
import app.util2.EventPoster;
import app.util2.ImageLoader;

/**
 * 预览已选的图片，可删除当前这张；有删除时关闭页面后以 EventDirect(tag, 剩下的路径) 发出。
 */
public class ShowImageActivity extends SaasBaseActivity {

    @BindView(id = R.id.mVpShowImage)
    public ViewPager viewPager;
    @BindView(id = R.id.mTvShowImageIndex)
    public TextView indexView;
    @BindView(id = R.id.mIvShowImageBack, click = true)
    public View backView;
    @BindView(id = R.id.mIvShowImageDelete, click = true)
    public View deleteView;

    public ArrayList<String> paths = new ArrayList<>();
    public String tag;
    public boolean changed;
    public ImagePagerAdapter adapter;

    public static void start(Context context, int index, List<String> paths, String tag) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("index", index);
        intent.putStringArrayListExtra("paths", paths == null ? new ArrayList<String>() : new ArrayList<>(paths));
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    public static void startPreview(Context context, int index, List<String> paths, String tag) {
        start(context, index, paths, tag);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_show_image);
    }

    @Override
    public void initData() {
        super.initData();
        List<String> list = getIntent().getStringArrayListExtra("paths");
        if (list != null) {
            paths.addAll(list);
        }
        tag = getIntent().getStringExtra("tag");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshIndex();
            }
        });
        int index = getIntent().getIntExtra("index", 0);
        if (index >= 0 && index < paths.size()) {
            viewPager.setCurrentItem(index, false);
        }
        refreshIndex();
    }

    public final void refreshIndex() {
        indexView.setText(paths.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + paths.size());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == backView) {
            finish();
        } else if (view == deleteView && !paths.isEmpty()) {
            int position = viewPager.getCurrentItem();
            paths.remove(position);
            changed = true;
            if (paths.isEmpty()) {
                finish();
                return;
            }
            viewPager.setAdapter(adapter = new ImagePagerAdapter());
            viewPager.setCurrentItem(Math.min(position, paths.size() - 1), false);
            refreshIndex();
        }
    }

    @Override
    public void finish() {
        if (changed) {
            changed = false;
            EventPoster.postEventDirect(new EventDirect(tag, new ArrayList<>(paths)));
        }
        super.finish();
    }

    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.loadImage(imageView, paths.get(position));
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Shows a swipeable list of images from a PictureViewerConfig passed in the launching Intent, with
 * a page counter, an optional watermark and an optional download button. start packs the config
 * under the "config" extra, and initListeners reads it back under the same key. If the list is
 * empty it finishes at once; otherwise it builds a PicturePagerAdapter that creates one
 * BigImageView per path up front. The pager's current item decides the counter text, whether the
 * download button shows and which path saveCurrentImage fetches. onPause reports the current index
 * under pageKey, and an IdRefreshEvent or a tap on any image closes the page.
 */
package com.sylefen.saas_reconfiguration.function.picture.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.piasy.biv.view.BigImageView;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.net.http.core.HttpResponse;
import app.net.callback.ResponseCallback;
import app.ui.base.SaasBaseActivity;
import app.core.common.ui.base.image.PictureImageViewFactory;
import app.detail.event.IdRefreshEvent;
import app.util2.EventPoster;
import app.util2.FileUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片查看页
 */
public class PictureViewerActivity extends SaasBaseActivity {

    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;

    @BindView(id = R.id.mTvPage)
    public TextView pageText;

    @BindView(id = R.id.mIvDownload)
    public ImageView downloadButton;

    @BindView(id = R.id.mWatermarkView)
    public View watermarkView;

    /**
     * Copied from the config; on its own it never shows the button, because updateDownloadButton
     * also checks the current path.
     */
    public boolean downloadEnabled;

    /**
     * Null until initListeners copies it from the config; every later use indexes it by the
     * pager's current item.
     */
    public List<String> imagePaths;

    /**
     * When non-empty, onPause posts the visible index under this key.
     */
    public String pageKey;

    /**
     * Handle of the latest download, kept so onDestroy can cancel it; each new save overwrites it,
     * so only the newest is cancelled.
     */
    public HttpResponse downloadCall;

    /**
     * The config travels as a Serializable extra, so every field it carries must be serializable,
     * and the "config" key must match the read in initListeners.
     */
    public static void start(Context context, PictureViewerConfig config) {
        Intent intent = new Intent(context, PictureViewerActivity.class);
        intent.putExtra("config", config);

        context.startActivity(intent);
    }

    @Override
    public boolean isClickThrottleEnabled() {
        return false;
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.picture_viewer_activity);
    }

    @Override
    public void initListeners() {
        // Registering here lets onEventMainThread receive IdRefreshEvent and close the page.
        registerEventBus();

        // A missing config leaves every setting at its default: index 0, no watermark, no download
        // and imagePaths null, which then takes the empty-list exit below.
        PictureViewerConfig config = (PictureViewerConfig) getIntent().getSerializableExtra("config");

        int startIndex = 0;

        boolean watermarkVisible = false;

        if (config != null) {
            imagePaths = config.imagePaths;

            downloadEnabled = config.downloadEnabled;

            startIndex = config.startIndex;

            watermarkVisible = config.watermarkVisible;

            pageKey = config.pageKey;
        }

        // A null or empty list shows a toast and finishes before any view is wired, so later code
        // never indexes an empty list.
        if (imagePaths == null || imagePaths.isEmpty()) {
            showToast(getString(R.string.picture_viewer_activity_001));
            finish();
            return;
        }

        downloadButton.setOnClickListener(this);
        ViewUtils.setViewVisible(watermarkView, watermarkVisible);

        // The adapter must be set before setCurrentItem so the start index has a page to land on.
        viewPager.setAdapter(new PicturePagerAdapter(imagePaths));
        viewPager.setCurrentItem(startIndex);

        // The counter is 1-based: startIndex 2 with 5 paths reads "3/5". It is set by hand because
        // the page-change listener is only added below, and it is hidden when there is just one
        // image.
        pageText.setText((startIndex + 1) + "/" + imagePaths.size());
        pageText.setVisibility(imagePaths.size() > 1 ? View.VISIBLE : View.GONE);

        updateDownloadButton();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the counter and download button in step with each page the user lands on.
                pageText.setText((position + 1) + "/" + imagePaths.size());
                updateDownloadButton();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    /**
     * 保存当前图片
     */
    public final void saveCurrentImage() {
        if (imagePaths == null) {
            return;
        }

        // Path of the page on screen; this method does not check its scheme, since the button that
        // calls it only shows for http paths.
        String imagePath = imagePaths.get(viewPager.getCurrentItem());

        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        // The file name is the current time in milliseconds plus ".jpg", so saving the same image
        // twice gives two separate files in the camera directory.
        File destinationFile = new File(FileUtils.getCameraDir(PictureViewerActivity.this), System.currentTimeMillis() + ".jpg");

        // The destination path goes first and the image path second; results come back through the
        // callback, and the returned handle is stored for cancelling.
        downloadCall = ApiRequests.executeSync(destinationFile.getPath(), imagePath, new ResponseCallback() {

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);

                showToast(getString(R.string.picture_viewer_activity_004, message));
            }

            @Override
            public void onSuccess(Map<String, String> headers, byte[] data) {
                super.onSuccess(headers, data);

                // On success a toast shows the saved path, then the file is passed to
                // ViewUtils.saveToGallery.
                showToast(getString(R.string.picture_viewer_activity_002, destinationFile.getPath()));

                ViewUtils.saveToGallery(activity, destinationFile);
            }
        });

        // This toast is shown once the request call has returned, independent of the callback's
        // toasts.
        showToast(getString(R.string.picture_viewer_activity_003));
    }

    /**
     * 更新下载按钮显示
     */
    public final void updateDownloadButton() {
        // Relies on imagePaths being non-null; it is only called after initListeners has passed
        // its empty-list check.
        String imagePath = imagePaths.get(viewPager.getCurrentItem());

        // Shown only when downloads are enabled and the path starts with "http"; an empty entry or
        // a local path such as /sdcard/a.jpg hides it.
        downloadButton.setVisibility(downloadEnabled && !TextUtils.isEmpty(imagePath) && imagePath.startsWith("http") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The download button has this activity as its click listener, so its taps arrive here and
        // save the current image.
        saveCurrentImage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (downloadCall != null) {
            downloadCall.cancel();
        }
    }

    /**
     * 收到事件后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdRefreshEvent event) {
        // Any IdRefreshEvent closes the viewer whatever its contents; EventBus delivers it on the
        // main thread.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs on every pause, including the one before finishing, so the receiver gets the last
        // index viewed.
        if (!TextUtils.isEmpty(pageKey)) {
            EventPoster.postNamedIndex(pageKey, viewPager.getCurrentItem());
        }
    }

    /**
     * 配置类
     */
    public static class PictureViewerConfig implements Serializable {

        /**
         * Each entry becomes one page, in list order.
         */
        public List<String> imagePaths;

        public boolean downloadEnabled;

        /**
         * Zero-based; passed to setCurrentItem and shown plus one in the counter.
         */
        public int startIndex;

        public boolean watermarkVisible;

        public String pageKey;

        /**
         * Wraps one path in a new list and delegates, so it replaces any list set earlier; like
         * every setter here it returns this for chaining.
         */
        public PictureViewerConfig setImagePath(String imagePath) {
            List<String> imagePaths = new ArrayList<>();
            imagePaths.add(imagePath);

            return setImagePaths(imagePaths);
        }

        /**
         * Stores the caller's list reference itself; it is serialized only when start puts the
         * config into the Intent.
         */
        public PictureViewerConfig setImagePaths(List<String> imagePaths) {
            this.imagePaths = imagePaths;

            return this;
        }

        public PictureViewerConfig setDownloadEnabled(boolean downloadEnabled) {
            this.downloadEnabled = downloadEnabled;

            return this;
        }

        public PictureViewerConfig setStartIndex(int startIndex) {
            this.startIndex = startIndex;

            return this;
        }

        public PictureViewerConfig setWatermarkVisible(boolean watermarkVisible) {
            this.watermarkVisible = watermarkVisible;

            return this;
        }

        public PictureViewerConfig setPageKey(String pageKey) {
            this.pageKey = pageKey;

            return this;
        }
    }

    /**
     * ViewPager适配器
     */
    public class PicturePagerAdapter extends PagerAdapter {

        /**
         * Every page view, created eagerly in the constructor; getCount and instantiateItem read
         * from it, so a given position always reuses the same view.
         */
        public List<BigImageView> views = new ArrayList<>();

        public PicturePagerAdapter(List<String> imagePaths) {
            loadViews(imagePaths);
        }

        /**
         * 创建图片视图
         */
        public final void loadViews(List<String> imagePaths) {
            if (imagePaths == null) {
                return;
            }

            for (String imagePath : imagePaths) {
                BigImageView imageView = new BigImageView(context);
                imageView.setTapToRetry(false);
                imageView.setFailureImage(getResources().getDrawable(R.drawable.pic_load_failed));
                imageView.setInitScaleType(0);
                imageView.setOptimizeDisplay(true);
                imageView.setImageViewFactory(new PictureImageViewFactory());
                // Loading starts here for every image when the adapter is built, not when a page
                // is first shown.
                imageView.showImage(ViewUtils.resolveImage(imagePath));

                views.add(imageView);
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; it stays in views and is added back by instantiateItem when
            // the user returns to that page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Returns the pre-built view instead of creating one; a tap on the image closes the
            // viewer.
            BigImageView imageView = views.get(position);
            imageView.setTapToRetry(false);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE tells the pager to drop and re-create every page on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself, so an identity check matches page to view.
            return view == object;
        }
    }
}

/*
 * Shows a numbered set of page images in a swipeable pager with a horizontal thumbnail strip below
 * it. The pager and the strip both read the shared pageUrls list, which buildPageUrls fills from
 * the intent's base URL and page count. Selecting a page updates the page counter, highlights and
 * centres the matching thumbnail, saves the page to a PPTRecord in the local database, and flushes
 * the course timer. A one-second Rx interval adds to readSeconds while the screen is resumed.
 * Every exit path goes through finishCourseItem, which sends a progress request first only when
 * the read-time and intent conditions hold. initListeners creates both adapters, so refreshViews
 * must not run before it.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.piasy.biv.view.BigImageView;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.pingan.xueyuan.res.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.view.V4_SafeViewPager;

import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.ui.base.recycler.ViewHolderRecyclerAdapter;
import app.list.refresh.ViewHolder;
import app.module.base.image.AppImageViewFactory;
import app.ui.base.toast.ToastUtils;
import app.module.course.event.H5Event;
import app.module.course.record.CourseTimeRecorder;
import app.shared.core.ui.study.helper.CourseTimeTracker;
import app.course.resource.ProgressRequester;
import app.main.core.widget.TitleBar2;
import app.util2.OrmDbManager;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import app.util2.ViewUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示图片Activity
 */
public class DisplayImageActivity extends SaasBaseActivity {
    @BindView(id = R.id.vp_main)
    public V4_SafeViewPager pager;

    @BindView(id = R.id.tv_page_num)
    public TextView pageNumView;

    @BindView(id = R.id.ll_header)
    public TitleBar2 headerView;
    @BindView(id = R.id.mRecyclerView)
    public RecyclerView thumbRecyclerView;

    @BindView(id = R.id.mWatermarkView)
    public WatermarkView watermarkView;

    /**
     * Created in initListeners on the same pageUrls instance. onPageSelected and refreshViews call
     * it, so neither may run earlier.
     */
    public ThumbnailAdapter thumbAdapter;
    public PagerAdapter pagerAdapter;
    public String title;// PPT标题
    /**
     * Shared by both adapters. buildPageUrls clears and refills this same instance instead of
     * replacing it, because the thumbnail adapter was constructed with this reference.
     */
    public List<String> pageUrls = new ArrayList<String>();
    public int pageCount = 0; // 页数
    public String courseId;
    public String resUrl;
    /**
     * Created only when courseId is non-empty. Every later use is guarded by the same isEmpty
     * check, so it is never touched while null.
     */
    public CourseTimeRecorder courseTimer;
    /**
     * Created lazily on the first page selection, then reused and saved again on each later
     * selection.
     */
    public PPTRecord record;
    /**
     * Starting page index from the intent. refreshViews applies it only when it is greater than 0
     * and below the page count.
     */
    public int currentItemNum = 0; // 当前第几个Item，可以定位到该item
    /**
     * Null whenever the counter is stopped. startReadTimer returns early if this is non-null, so
     * it is reset to null after every dispose to allow a restart.
     */
    public Disposable readTimer;
    /**
     * Never reset, so it keeps adding across pause and resume cycles. finishCourseItem compares it
     * against 15 seconds.
     */
    public long readSeconds = 0; // 已经阅读的时间（秒）
    public long classId;
    public long eventResId;
    /**
     * -1 means the intent gave no start time. Every tracking call requires a value greater than 0.
     */
    public long startReadTime = -1; // 开始阅读课程的时间
    /**
     * Zero-based index of the selected page. bindView reads it to highlight a thumbnail, and
     * onPause posts it as the count.
     */
    public int selectedIndex;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListeners() {
        super.initListeners();

        // Needed so onEventMainThread receives H5Event messages.
        registerEventBus();

        stopStatistics();

        title = getIntent().getStringExtra("title");
        courseId = getIntent().getStringExtra("courseId");
        resUrl = getIntent().getStringExtra("resUrl");
        String s = getIntent().getStringExtra("pages");
        // The page count arrives as a string extra and decides how many URLs buildPageUrls
        // generates. It defaults to 0, which leaves the pager empty.
        pageCount = ViewUtils.toIntOrDefault(s, 0);
        classId = getIntent().getLongExtra("classId", 0L);
        eventResId = getIntent().getLongExtra("eventResId", 0L);
        currentItemNum = this.getIntent().getIntExtra("currentItemNum", 0);

        // A start time is read only when a courseId exists, so without a course startReadTime
        // stays -1 and all tracking calls are skipped.
        if (!TextUtils.isEmpty(courseId)) {
            startReadTime = getIntent().getLongExtra("startReadCourseTime", -1L);
            courseTimer = new CourseTimeRecorder(courseId);
            courseTimer.start();
        }

        //统计
        trackBehavior("查看组图", null);

        //水印view
        final boolean watermark = getIntent().getBooleanExtra("watermark", false);
        watermarkView.setVisibility(watermark ? View.VISIBLE : View.GONE);
        // Returns false so the touch still reaches the content under the watermark, while each
        // touch also resets the tracker's timer.
        watermarkView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CourseTimeTracker.resetTimer();
                return false;
            }
        });

        // The title bar's back action goes through the same exit path as the hardware back key.
        headerView.setTitleWithBack(title, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finishCourseItem();
            }
        });
        // With no base URL no page URL can be built, so the screen closes before any adapter is
        // created. The return matters: refreshViews would otherwise hit a null adapter.
        if (TextUtils.isEmpty(resUrl)) {
            ToastUtils.showShort(getString(R.string.scho_null_data));
            this.finish();
            return;
        }
        /** 大图显示 */
        pagerAdapter = new ImagePagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // Shows the page 1-based, e.g. index 2 of 5 pages reads "3 / 5".
                pageNumView.setText((arg0 + 1) + " / " + pageUrls.size());

                // Pausing, flushing and resuming writes out the time spent on the previous page
                // without stopping the recorder.
                if (!TextUtils.isEmpty(courseId)) {
                    courseTimer.pause();
                    courseTimer.flush();
                    courseTimer.resume();
                }
                trackBehavior("查看组图", "翻页");

                // The record starts at the first page that was selected, and later selections only
                // change its page.
                if (record == null) {
                    record = new PPTRecord(UserSession.getUserId(), resUrl, arg0);
                }
                // PPT记录
                record.setPage(arg0);
                // Selecting the last page stores 0, so the next reading starts from the beginning.
                // With 10 pages, index 9 is saved as 0.
                if (arg0 == (pageUrls.size() - 1)) {// 最后一页，再次记录时，直接表示从0开始；
                    record.setPage(0);
                }

                OrmDbManager.getDb().save(record);

                // selectedIndex must change before notifyDataSetChanged so that bindView
                // highlights the new thumbnail.
                selectedIndex = arg0;
                thumbAdapter.notifyDataSetChanged();
                // Posted so the smooth scroll runs after the adapter's relayout has been
                // scheduled.
                thumbRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        thumbRecyclerView.smoothScrollToPosition(selectedIndex);
                    }
                });
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // This layout manager centres the target thumbnail instead of only bringing it into view.
        LinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        thumbRecyclerView.setLayoutManager(layoutManager);
        thumbAdapter = new ThumbnailAdapter(context, pageUrls);
        thumbRecyclerView.setAdapter(thumbAdapter);

        // onResume calls this as well. The null check inside startReadTimer keeps a second
        // interval from starting.
        startReadTimer();

        // 开始阅读学习 返回
        if (!TextUtils.isEmpty(courseId) && startReadTime > 0) {
            EventPoster.postRangeUpdate(courseId, startReadTime, 0L);
        }

        // Builds the URLs and jumps to currentItemNum. A jump there fires onPageSelected, which
        // saves the record.
        refreshViews();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_display_image);
    }

    /**
     * Inflates a fresh page view for every position. The root view is the page key, so
     * isViewFromObject compares by identity and destroyItem removes that same view.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 导入界面
            View rootView = getLayoutInflater().inflate(R.layout.frg_display_image, null);
            BigImageView imageView = rootView.findViewById(R.id.iv_main);
            // Retry-on-tap is turned off because a tap on a page is used to toggle the header and
            // the thumbnail strip.
            imageView.setTapToRetry(false);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleThumbnailPanel();
                }
            });
            imageView.setImageViewFactory(new AppImageViewFactory());
            imageView.showImage(ViewUtils.toImageUrl(pageUrls.get(position)));
            container.addView(rootView);
            return rootView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Call only after initListeners has created both adapters. An index of 0 stays on the first
     * page. An out-of-range index is ignored: with 5 pages, currentItemNum 5 does nothing.
     */
    public final void refreshViews() {
        buildPageUrls();
        pagerAdapter.notifyDataSetChanged();
        thumbRecyclerView.getAdapter().notifyDataSetChanged();
        if (currentItemNum > 0 && currentItemNum < pageUrls.size()) {
            pager.setCurrentItem(currentItemNum, false);
        }
    }

    public final void finishCourseItem() {
        boolean canFinishItem = getIntent().getBooleanExtra("canFinishItem", false);
        // Closes at once unless all three hold: eventResId is greater than 0, at least 15 seconds
        // were read, and the intent allowed finishing. Example: 14 read seconds closes without a
        // request.
        if (this.eventResId <= 0L || this.readSeconds < 15L || !canFinishItem) {
            this.finish();
            return;
        }

        showLoading();
        // The screen closes on both success and error, so a failed request never keeps the user on
        // this screen.
        ProgressRequester.requestProgress(this.classId, this.eventResId, 0L, new ProgressRequester.ProgressCallback() {
            @Override
            public void onError(String msg) {
                dismissLoading();
                finish();
            }

            @Override
            public void onSuccess() {
                dismissLoading();
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Only when the launching extra "fromwhere" is "2" does closing post the courseId and
        // readSeconds.
        if ("2".equals(getIntent().getStringExtra("fromwhere"))) {
            EventPoster.postNamedId(this.courseId, this.readSeconds);
        }
        super.finish();
    }

    /**
     * 图片网址
     */
    public final void buildPageUrls() {
        pageUrls.clear();
        // Pages are numbered from 1. With resUrl ".../ppt" and pageCount 3, this builds
        // ".../ppt/1.jpg" through ".../ppt/3.jpg".
        for (int i = 0; i < pageCount; i++) {
            pageUrls.add(resUrl + "/" + (i + 1) + ".jpg");
        }
        // The counter is reset to page 1 and shows "1 / 0" when the count is 0.
        pageNumView.setText("1" + " / " + pageUrls.size());
    }

    /**
     * 缩略图适配
     */
    public class ThumbnailAdapter extends ViewHolderRecyclerAdapter<String> {

        public ThumbnailAdapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        public int getLayoutRes(int position) {
            return R.layout.act_display_image_item;
        }

        @Override
        public void bindView(ViewHolder holder, String item, final int position) {
            // The check mark and the selected label both follow selectedIndex. The label shows the
            // 1-based page number.
            holder.setChecked(R.id.mViewChecked, position == selectedIndex);
            holder.setText(R.id.mTvIndex, "" + (position + 1));

            holder.setSelected2(R.id.mTvIndex, position == selectedIndex);
            ImageView mIvItem = (ImageView) holder.getView(R.id.mIvItem);
            ImageLoader.display(mIvItem, item);
            mIvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps without animation. The pager then fires onPageSelected, which moves
                    // the highlight and saves the record.
                    scrollToPageIndex(position);
                }
            });
        }
    }

    public final void scrollToPageIndex(int position) {
        pager.setCurrentItem(position, false);
    }

    public final void startReadTimer() {
        if (readTimer != null) {
            return;
        }
        // The first tick comes after one second and then one every second, so readSeconds counts
        // whole elapsed seconds.
        readTimer = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        readSeconds++;
                    }
                });

    }

    public final void toggleThumbnailPanel() {
        // The header's visibility decides which way to toggle. The thumbnail strip is assumed to
        // be in the same state.
        int visibility = headerView.getVisibility();
        if (visibility == View.GONE) {
            // Slides the header down from one full height above its position to its place, while
            // the strip fades in.
            TranslateAnimation an1 = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
            );
            an1.setDuration(200);
            AlphaAnimation an2 = new AlphaAnimation(0, 1);
            an2.setDuration(300);
            headerView.setVisibility(View.VISIBLE);
            headerView.clearAnimation();
            headerView.startAnimation(an1);
            thumbRecyclerView.setVisibility(View.VISIBLE);
            thumbRecyclerView.clearAnimation();
            thumbRecyclerView.startAnimation(an2);
        } else {
            TranslateAnimation an1 = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f
            );
            an1.setDuration(200);
            AlphaAnimation an2 = new AlphaAnimation(1, 0);
            an2.setDuration(300);
            headerView.clearAnimation();
            headerView.startAnimation(an1);
            // Visibility becomes GONE right after the animations start. Views on screen stay GONE
            // while the exit animation plays.
            headerView.setVisibility(View.GONE);
            thumbRecyclerView.clearAnimation();
            thumbRecyclerView.startAnimation(an2);
            thumbRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        finishCourseItem();
    }

    @Override
    public boolean isClickThrottleEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 系统开启自动旋转时，跟随传感器方向
        boolean autoOrientation = (Settings.System.getInt(
                getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
        if (autoOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // Restarts the counter that onPause disposed.
        startReadTimer();
        // 恢复开始阅读时间
        if (!TextUtils.isEmpty(courseId) && startReadTime > 0) {
            CourseTimeTracker.resumeTracking(courseId, startReadTime);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (null != readTimer) {
            // Disposing stops the counting while the screen is paused. Setting it to null lets
            // onResume start a new interval.
            readTimer.dispose();
            readTimer = null;
        }
        // 暂停阅读时间
        if (!TextUtils.isEmpty(courseId) && startReadTime > 0) {
            CourseTimeTracker.pauseTracking(courseId, startReadTime);
        }
        if (!TextUtils.isEmpty(courseId)) {
            // Posts the zero-based index of the selected page.
            int count = selectedIndex;
            EventPoster.postCountUpdate(courseId, count);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        trackBehavior("查看组图", "页面关闭");
        if (!TextUtils.isEmpty(courseId)) {
            // Final flush with no resume, since the screen is going away.
            courseTimer.pause();
            courseTimer.flush();
        }
        if (null != readTimer) {
            readTimer.dispose();
            readTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key is handled. Returning true consumes it, so the
        // default handling does not close the screen without finishCourseItem.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishCourseItem();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(H5Event event) {
        // Handles only events for this course when a start time exists. Type 1001 pauses the
        // tracker, 1002 resumes it, and any other type is ignored.
        if (event != null && event.getTargetId().equals(this.courseId) && startReadTime > 0) {
            if (event.getEventType() == 1001) {
                CourseTimeTracker.pauseTracking(this.courseId, startReadTime);
            } else if (event.getEventType() == 1002) {
                CourseTimeTracker.resumeTracking(this.courseId, startReadTime);
            }
        }
    }

    /**
     * 平滑滚动时将目标项居中显示的LayoutManager
     */
    public static class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

        public SmoothScrollLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // Every smooth scroll on this list uses a new centring scroller aimed at the requested
            // position.
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        public static class CenterSmoothScroller extends LinearSmoothScroller {
            public CenterSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Returns the shift that aligns the two centres. For a box of 0 to 1000 (centre
                // 500) and a view at 1200 to 1300 (centre 1250), it returns -750, which moves the
                // view left until its centre is at 500.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            public int calculateTimeForScrolling(int dx) {
                // Every scroll step takes a fixed 80 ms, whatever the distance dx.
                return 80;
            }
        }
    }
}

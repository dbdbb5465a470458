/*
 * Shows the practice exercise home screen: a paged, pull-to-refresh list of exercise cards, plus a
 * three-page guide pager. onCreate wires the list to listener classes for item clicks, paging and
 * scrolling. It then calls addWaiting and sends the first list request for pageIndex, handing the
 * reply to ExerciseListSubscriber. The activity's fields are public, so the listener classes,
 * which are given this activity, can reach them. PracticeCardAdapter turns each exercise into a
 * card row, and PracticeGuideAdapter builds the guide pages; the last page carries the button that
 * runs the banner-hiding listener.
 */
package com.pingan.course.module.practicepartner.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.practice.listener.BackClickListener;
import app.practice.listener.ExerciseItemClickListener;
import app.practice.listener.ExerciseListPagingListener;
import app.practice.listener.ExerciseListSubscriber;
import app.practice.listener.HideBannerClickListener;
import app.practice.listener.ListScrollListener;
import app.practice.listener.MoreMenuDialog;
import app.practice.listener.PracticeMoreClickListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.MyExerciseList;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.zhiniao.ui.CustomButton;
import com.pingan.zhiniao.ui.XPageListView;

import app.activity.ActivityUtils;

import app.params.Defaults;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能陪练主界面
 */
@Route(group = "智能陪练", path = "/practice_partner/Practice", name = "智能陪练主页")
public class PracticeActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Pull-to-refresh list; gotoTopButton is also handed this list in onCreate.
     */
    public XPageListView listView;
    public boolean loaded;

    // 陪练题库列表HTTP请求指针，从1开始
    public int pageIndex = 1;

    // 陪练题库列表数据
    public List<MyExerciseList.Entity.Exercise> exercises = new ArrayList<MyExerciseList.Entity.Exercise>();

    public TextView noDataText;
    public CustomButton gotoTopButton;
    public ViewPager guideViewPager;
    /**
     * Card adapter for listView. It keeps its own exercises list, separate from the activity's
     * exercises field, and getCount reads only its own list.
     */
    public PracticeCardAdapter adapter;
    public MoreMenuDialog moreMenuDialog;

    // 设置加载标志并返回该值
    public static boolean setLoaded(PracticeActivity activity, boolean loaded) {
        // Returning the value lets a caller set the flag and test it in the same expression.
        activity.loaded = loaded;
        return loaded;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zn_activity_practice);

        // Assigned to the field. The guide code later in onCreate uses a local variable of the
        // same name, which leaves this field unchanged.
        adapter = new PracticeCardAdapter(this);

        listView = findViewById(R.id.listview);
        listView.setAdapter(adapter);
        // Enables both pull-up loading and pull-down refresh; the XListView listener set below is
        // what receives those gestures.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(new ExerciseItemClickListener(this));
        listView.setXListViewListener(new ExerciseListPagingListener(this));
        listView.setOnScrollListener(new ListScrollListener(this));

        noDataText   = findViewById(R.id.nodata_textview);
        gotoTopButton = findViewById(R.id.gototop);
        gotoTopButton.setmListView(listView);

        guideViewPager = (ViewPager)findViewById(R.id.guide_viewpager);
        PracticeGuideAdapter adapter = new PracticeGuideAdapter(this);
        // The listener must be set before setAdapter. instantiateItem reads clickListener when it
        // builds the third page, so a page built earlier would keep a null listener.
        adapter.setOnClickListener(new HideBannerClickListener(this));
        guideViewPager.setAdapter(adapter);
        findViewById(R.id.title_left).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.title_right).setOnClickListener(new PracticeMoreClickListener(this));

        // The title extra is optional; when it is absent or empty, the layout's own title text
        // stays.
        String title = getIntent().getStringExtra("key_practice_title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.title_content)).setText(title);
        }

        // Captures pageIndex (1 on a fresh activity) so the subscriber is told which page this
        // reply belongs to, even if pageIndex changes before the reply arrives.
        final int loadIndex = pageIndex;
        addWaiting();
        // Requests page loadIndex, passing 15 as the second argument, and ties the request to this
        // activity; ExerciseListSubscriber gets the reply together with the page index.
        ZNApiExecutor.execute(new MyExerciseList(loadIndex, 15).build(), new ExerciseListSubscriber(this, loadIndex), this);

        String string = getString(R.string.practice_point);
        String string2 = getString(R.string.practice_task_list);
        int value = Defaults.DEFAULT_VALUE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Three fixed guide pages. Each instantiateItem call inflates a new view, adds it to the
     * container and returns that view as the page key. That is why isViewFromObject compares by
     * identity and destroyItem removes the same object.
     */
    public class PracticeGuideAdapter extends PagerAdapter {

        public Context context;
        public LayoutInflater inflater;
        public View.OnClickListener clickListener;

        public PracticeGuideAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Fixed at three; addIndicators also uses this count to decide how many dots each page
            // shows.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (RelativeLayout)object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflating with no parent leaves the view unattached, so container.addView below is
            // the only place it is attached.
            View view = inflater.inflate(R.layout.zn_view_practice_guide_item, null);

            TextView  gotoButton = (TextView ) view.findViewById(R.id.goto_next_button);
            TextView  tipsText   = (TextView ) view.findViewById(R.id.tips_text);
            ImageView imageView  = (ImageView) view.findViewById(R.id.icon_image);
            LinearLayout dotsLayout = (LinearLayout) view.findViewById(R.id.dots_layout);

            // Positions outside 0 to 2 match no case and would keep the layout's default content;
            // getCount keeps position inside that range.
            switch (position) {
                case 0:
                    tipsText.setText(getString(R.string.practice_guide_tip_first));
                    imageView.setBackgroundResource(R.drawable.ic_practice_guide_first);
                    addIndicators(dotsLayout, position);
                    break;
                case 1:
                    tipsText.setText(getString(R.string.practice_guide_tip_second));
                    imageView.setBackgroundResource(R.drawable.ic_practice_guide_second);
                    addIndicators(dotsLayout, position);
                    break;
                case 2:
                    tipsText.setText(getString(R.string.practice_guide_tip_third));
                    imageView.setBackgroundResource(R.drawable.ic_practice_guide_third);
                    addIndicators(dotsLayout, position);
                    // Only the last page makes the next button visible and wires clickListener to
                    // it; on the first two pages the button keeps the visibility the layout gives
                    // it.
                    gotoButton.setVisibility(View.VISIBLE);
                    gotoButton.setOnClickListener(clickListener);
                    break;
            }
            container.addView(view);

            return view;
        }

        public void setOnClickListener(final View.OnClickListener listener) {
            clickListener = listener;
        }

        /**
         * Rebuilds the dot row for one page with one dot per page. The dot at position is enabled
         * and 32 wide; the others are disabled and 16 wide; all are 16 high, and every dot but the
         * first gets a left margin of 10. For position 1 the widths are 16, 32, 16 and the margins
         * 0, 10, 10.
         */
        public final void addIndicators(LinearLayout layout, int position) {

            // Clears any children the dots layout already has, so the row holds exactly getCount
            // dots.
            layout.removeAllViews();
            for (int i=0; i < getCount(); i++) {
                View view = new View(context);
                view.setBackgroundResource(R.drawable.view_practice_guide_indicate);
                view.setEnabled(position == i);
                int lengthDp = position == i ? 32 : 16;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lengthDp, 16);
                if (i != 0) {
                    params.leftMargin = 10;
                }
                layout.addView(view, params);
            }
        }
    }


    /**
     * List adapter that renders each exercise as a card, recycling row views through a ViewHolder
     * stored as the view's tag.
     */
    public class PracticeCardAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        /**
         * Rows come only from this list. It starts empty, so the list shows nothing until entries
         * are added here.
         */
        public List<MyExerciseList.Entity.Exercise> exercises = new ArrayList<MyExerciseList.Entity.Exercise>();

        public class ViewHolder {
            public ImageView coverImage;
            public TextView  numberText;
            public TextView  titleText;
            public TextView  stateText;
            public TextView  robotNameText;
            public TextView  robotAgeText;
            public TextView  robotJobText;
        }

        public PracticeCardAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return exercises.size();
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so an item's id changes when items before it are
            // added or removed.
            return position;
        }

        @Override
        public Object getItem(int position) {
            return exercises.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            View view = convertView;
            // A new row is inflated and its child views looked up once. A recycled convertView
            // reuses the holder stored in its tag, which avoids repeated findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.zn_item_practice_card, null);
                holder.coverImage     = view.findViewById(R.id.cover_image);
                holder.numberText     = view.findViewById(R.id.number_text);
                holder.titleText      = view.findViewById(R.id.title_text);
                holder.stateText      = view.findViewById(R.id.state_text);
                holder.robotNameText  = view.findViewById(R.id.robot_name);
                holder.robotAgeText   = view.findViewById(R.id.robot_age_range);
                holder.robotJobText   = view.findViewById(R.id.robot_job);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MyExerciseList.Entity.Exercise exercise = exercises.get(position);
            holder.titleText.setText(exercise.exerciseName);
            // A null or empty count shows "0". Otherwise the text is parsed with Long.valueOf,
            // which throws NumberFormatException for non-numeric text, and is then passed to
            // formatCount.
            String playCount = TextUtils.isEmpty(exercise.count) ? "0" : app.util2.ViewUtils.formatCount(Long.valueOf(exercise.count));
            holder.numberText.setText(playCount);

            // Builds rounded-image options for the cover, with ic_practice_card_bg as the default
            // image.
            LoaderOptions options = new LoaderOptions.Builder(exercise.coverPath)
                    .addRoundDp(6)
                    .addDefResId(R.drawable.ic_practice_card_bg)
                    .addConers(3).build();
            ZnSDKImageLoader.getInstance().loadRoundImg(holder.coverImage, options);

            // The status checks run in this order, so an exercise that reports both mission and
            // practice complete shows the mission-complete label; when none applies, the label is
            // hidden. Every branch sets visibility, so a recycled row never keeps the previous
            // exercise's label.
            if (exercise.isMissionComplete()) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(getString(R.string.practice_card_status_mission_complete));
                holder.stateText.setBackgroundResource(R.drawable.ic_practice_card_status_complete);
            } else if (exercise.isPracticeComplete()) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(getString(R.string.practice_card_status_practice_complete));
                holder.stateText.setBackgroundResource(R.drawable.ic_practice_card_status_complete);
            } else if (exercise.isProcessing()) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText(getString(R.string.practice_card_status_progress));
                holder.stateText.setBackgroundResource(R.drawable.ic_practice_card_status_process);
            } else {
                holder.stateText.setVisibility(View.GONE);
            }

            // Robot details show only when itrainType is 2 and robot info is present; otherwise
            // all three robot views are hidden, so recycled rows start clean. Within the shown
            // case, only the age view is hidden on its own when ageRange is empty; name and job
            // are shown even if empty.
            if (exercise.itrainType == 2 && exercise.itrainRobotBasicInfo != null) {
                holder.robotNameText.setVisibility(View.VISIBLE);
                holder.robotNameText.setText(exercise.itrainRobotBasicInfo.customerName);

                if (!TextUtils.isEmpty(exercise.itrainRobotBasicInfo.ageRange)) {
                    holder.robotAgeText.setVisibility(View.VISIBLE);
                    holder.robotAgeText.setText(exercise.itrainRobotBasicInfo.ageRange);
                } else {
                    holder.robotAgeText.setVisibility(View.GONE);
                }
                holder.robotJobText.setVisibility(View.VISIBLE);
                holder.robotJobText.setText(exercise.itrainRobotBasicInfo.job);
            } else {
                holder.robotNameText.setVisibility(View.GONE);
                holder.robotAgeText.setVisibility(View.GONE);
                holder.robotJobText.setVisibility(View.GONE);
            }
            return view;
        }
    }

}

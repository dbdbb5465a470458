/*
 * Presents a paged home screen of discussion circles: when shown, it fetches the user's circles,
 * puts a fixed entry with group id "0" in front, and builds one CircleHomeFragment page and one
 * picker tab per entry. The picker callback keeps mCircleId, mCircle and mCurIndex in step with
 * the chosen tab. The publish dialog opened from the post button hands mCircle (null for the "0"
 * entry) to the posting screens. Exit, join and EmptyHolder events refetch the list and rebuild
 * every page. Hiding or stopping the screen asks the current page to refresh its adapter unless a
 * login refresh is pending.
 */
package app.home.celebrity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleManagerActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleSearchContentActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostQuestionActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostTopicActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.PostVoteActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.analytics.AnalyticsUtils;
import app.config.ConfigManager;
import app.ui.base.BaseFragment;
import app.core.common.module.base.event.LoginRefreshEvent;
import app.client.core.module.circle.dialog.PublishDialog;
import app.circle.model.CircleExitEvent;
import app.circle.model.CircleJoinEvent;
import app.circle.model.EmptyHolder;
import app.circle.fragment.CircleHomeFragment;
import app.core.ui.style.color.text.TextStyler;
import app.common.base.widget.OptionPicker;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeCircleFragment extends BaseFragment implements View.OnClickListener {

    @BindView(id = R.id.mViewStatusBarSpace)
    private View mViewStatusBarSpace;
    @BindView(id = R.id.mIvSearch)
    private View mIvSearch;
    @BindView(id = R.id.mIvMenu)
    private View mIvMenu;
    @BindView(id = R.id.mHorizontalPickerViewFirst)
    private V4_HorizontalPickerView_First mHorizontalPickerView;
    @BindView(id = R.id.mViewPager)
    private ViewPager mViewPager;
    @BindView(id = R.id.mIvPost)
    private ColorImageView mIvPost;

    /**
     * The circle that the publish screens receive; it is null while the "0" entry is selected.
     */
    private MyCircleVo  mCircle;
    /**
     * Group id of the selected tab, starting at "0" so the first load selects the leading entry;
     * it survives reloads and is used to reselect the same circle afterwards.
     */
    private String      mCircleId = "0";
    /**
     * Position of the selected page in mFragments, -1 until the first list is built; every read of
     * it is bounds-checked.
     */
    private int         mCurIndex = -1;

    private final List<MyCircleVo>       mCircles   = new ArrayList<>();
    private final List<CircleHomeFragment> mFragments = new ArrayList<>();
    /**
     * Set by a login refresh event and cleared in onResume; while it is set, notifyCurrentFragment
     * does nothing.
     */
    private boolean mRefresh = false;

    /**
     * Pages are rebuilt on every reload, so each adapter takes a new block of item ids from the
     * static counter. FragmentPagerAdapter tags its fragments by item id, so unique ids keep it
     * from reattaching fragments left from an earlier list. For example, a first list of 3 takes
     * ids 0 to 2 and the next adapter starts at 3.
     */
    private static class CirclePagerAdapter extends FragmentPagerAdapter {
        private List<CircleHomeFragment> mFragments;
        private static long sNextId = 0;
        private final long mBaseId;

        public CirclePagerAdapter(FragmentManager fm, List<CircleHomeFragment> fragments) {
            super(fm);
            this.mFragments = fragments;
            this.mBaseId = sNextId;
            sNextId += fragments.size();
        }
        @Override
        public long getItemId(int position) {
            return mBaseId + position;
        }
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    public HomeCircleFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_circle_fragment;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // isHideHeader is true when there are no arguments or "hideHeader" is false, and only then
        // is the status-bar spacer stretched to the status bar height on API 21 and above.
        boolean isHideHeader = bundle == null || !bundle.getBoolean("hideHeader",
                false);
        if (isHideHeader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setViewHeight(mViewStatusBarSpace,
                    ViewUtils.getStatusBarHeight(context));
        }

        mIvSearch.setOnClickListener(this);
        mIvMenu.setOnClickListener(this);

        mIvPost.setOnClickListener(this);
        TextStyler.applyStyle(mIvPost, ThemeUtils.isDarkTheme(), true);
        // The post button is made visible only when this config flag is true, which is also its
        // default; otherwise its layout visibility is left unchanged.
        if (ConfigManager.getBoolean("V4M162", true)) {
            mIvPost.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onVisible() {
        // Each time the page becomes visible it registers for events, shows the loading indicator
        // and refetches the circle list; both callbacks dismiss the indicator.
        startStatistics();
        registerEventBus();
        showLoading();
        loadCircles();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            startStatistics();
        }
    }

    private void loadCircles() {
        // Requests page 1; the error callback only shows a toast, so the pages built by any
        // earlier load stay in place.
        ApiRequests.fetchUserPage3(1, 0, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String rsp, int totalPage, String message) {
                dismissLoading();
                // The response is parsed as an array of MyCircleVo; updateCircleList accepts a
                // null result and still shows the leading entry.
                List<MyCircleVo> circles = JsonUtils.fromJson(rsp, MyCircleVo[].class);
                updateCircleList(circles);
            }
        });
    }

    /**
     * Rebuilds everything from scratch: for a response of two circles with ids "12" and "34",
     * mCircles becomes [leading "0" entry, 12, 34], tabs holds the three names and mFragments
     * holds three new pages.
     */
    private void updateCircleList(List<MyCircleVo> circles) {
        mCircles.clear();
        MyCircleVo circle = new MyCircleVo();
        circle.setGroupId("0");
        circle.setName(getString(R.string.home_circle_fragment_003));
        mCircles.add(circle);
        if (circles != null) {
            mCircles.addAll(circles);
        }
        List<String> tabs = new ArrayList<>();
        mFragments.clear();
        for (MyCircleVo item : mCircles) {
            tabs.add(item.getName());
            CircleHomeFragment fragment = new CircleHomeFragment();
            // The leading "0" entry gets a page with no arguments; every other page receives its
            // circle under the "circle" key.
            if (!item.getGroupId().equals("0")) {
                Bundle args = new Bundle();
                args.putSerializable("circle", item);
                fragment.setArguments(args);
            }
            mFragments.add(fragment);
        }
        CirclePagerAdapter adapter = new CirclePagerAdapter(getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);

        mHorizontalPickerView.setTabs(tabs, mViewPager,
                new OptionPicker.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Tapping the tab that is already selected returns early, so
                        // switchFragment runs only on a real change; choosing "0" clears mCircle.
                        MyCircleVo circle = mCircles.get(position);
                        if (mCircleId.equals(circle.getGroupId()))
                            return;
                        mCircleId = circle.getGroupId();
                        if (mCircleId.equals("0")) {
                            mCircle = null;
                        } else {
                            mCircle = circle;
                        }
                        switchFragment(position, mCurIndex);
                    }
                });

        // select index
        int selectIndex = 0;
        // Looks up the stored mCircleId in the new list so a reload keeps the previous circle
        // selected; for mCircleId "34" in the example above the loop stops at 2. When no entry
        // matches, the picker falls back to index 0 and mCurIndex keeps its old value.
        for (int i = 0; i < mCircles.size(); i++) {
            circle = mCircles.get(i);
            if (mCircleId.equals(circle.getGroupId())) {
                mCurIndex = i;
                selectIndex = i;
                break;
            }
        }
        mHorizontalPickerView.selectItem(selectIndex, true);
    }

    private void reloadCircles() {
        loadCircles();
    }

    private void notifyCurrentFragment() {
        // Asks the current page to refresh its adapter, but only while no login refresh is pending
        // and mCurIndex points into mFragments.
        if (!mRefresh) {
            if (mFragments != null &&
                    mCurIndex > -1 && mCurIndex < mFragments.size()) {
                mFragments.get(mCurIndex).notifyAdapterChanged();
            }
        }
    }

    /**
     * Calls notifyAdapterChanged on the page being left and onFragmentHidden on the page being
     * entered, each only if its index is in range, then records newPos as the current index.
     */
    private void switchFragment(int newPos, int oldPos) {
        if (mFragments != null) {
            if (oldPos > -1 && oldPos < mFragments.size()) {
                mFragments.get(oldPos).notifyAdapterChanged();
            }
            if (newPos > -1 && newPos < mFragments.size()) {
                mFragments.get(newPos).onFragmentHidden();
            }
        }
        mCurIndex = newPos;
    }

    /**
     * 展示发布栏目
     */
    public void showPublishMenu() {
        // Each choice in the dialog opens its posting screen with mCircle, so posts made from the
        // leading tab carry a null circle; the vote and topic choices also log an analytics event
        // first.
        new PublishDialog(context, new PublishDialog.PublishDialogListener() {

            @Override
            public void onVote() {
                AnalyticsUtils.trackEvent(getContext(), "圈子_发投票");
                PostVoteActivity.start(context, mCircle);
            }

            @Override
            public void onQuestion() {
                PostQuestionActivity.start(context, mCircle);
            }

            @Override
            public void onTopic() {
                AnalyticsUtils.trackEvent(getContext(), "圈子_发话题");
                PostTopicActivity.start(context, mCircle);
            }
        }).show();

    }

    @Override
    public void onClick(View view) {
        if (view == mIvSearch) {
            // Opens circle content search with an empty keyword and request code 1001.
            CircleSearchContentActivity.start(context, "",
                    1001);
        } else if (view == mIvMenu) {
            CircleManagerActivity.start(context);
        } else if (view == mIvPost) {
            showPublishMenu();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards onDestroy to every page built by the last load.
        if (mFragments != null) {
            for (CircleHomeFragment fragment : mFragments) {
                fragment.onDestroy();
            }
        }
    }

    /**
     * A login refresh only raises mRefresh; the flag holds until the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginRefreshEvent event) { mRefresh = true; }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding the screen gives the current page the same adapter refresh that onStop does.
            notifyCurrentFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mRefresh = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        notifyCurrentFragment();
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    /**
     * Exit, join and EmptyHolder events each trigger a full refetch, which replaces every page and
     * tries to reselect mCircleId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleExitEvent event) {
        if (event != null) reloadCircles();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleJoinEvent event) {
        if (event != null) reloadCircles();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyHolder event) {
        if (event != null) reloadCircles();
    }
}

/*
 * Builds a tabbed home page whose tabs come from a configuration string, with search and post
 * actions that depend on the selected tab. initView binds the views and reads the showBack
 * argument. initData then uses those views: it styles the post button, builds one child fragment
 * per recognised letter, wires the pager and tab bar, and sets the action buttons for the first
 * page. The stored indices of the image-text, library and column tabs are shared by
 * updateActionButtons and onClick to decide what the selected page shows and where search leads.
 * Reselecting a tab forwards initListeners to the child fragment on that tab.
 */
package app.home.celebrity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorRelativeLayout;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.activity.DataColumnSearchActivity;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.activity.SearchDataActivity;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.activity.UploadDataActivity;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_First;

import app.config.ConfigManager;
import app.session.UserSession;
import app.core.ui.style.color.text.TextStyler;
import app.main.core.modules.grassroots.dialog.UploadTypeDialog;
import app.main.core.modules.grassroots.fragment.ColumnFragment;
import app.main.core.modules.grassroots.fragment.ImageTextFragment;
import app.main.core.modules.grassroots.fragment.StarStudentsFragment;
import app.lanromex.fragment.MyLibraryFragment;
import app.analytics.AnalyticsUtils;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CelebrityFragment extends BaseFragment implements View.OnClickListener {
    @BindView(id = R.id.mViewStatusBarSpace) public View mViewStatusBarSpace;

    public View mLayoutRoot;
    public V4_TabSelectorView_First mTab;
    public ViewPager mViewPager;

    public ImageView mIvBack, mIvSearch;
    public ColorRelativeLayout mLayoutPostData;

    public List<BaseFragment> fragments;
    /**
     * Each stays -1 when the configuration has no such tab; no pager position is -1, so that tab's
     * search and button rules never match.
     */
    public int imageTextIndex = -1, myLibraryIndex = -1, columnIndex = -1;

    /**
     * Set from the showBack argument in initView and read in initData to show or hide the back
     * arrow; without arguments it stays false.
     */
    public boolean showBack = false;


    @Override
    public int getLayoutId() {
        return R.layout.home_celebrity_fragment;
    }

    @Override
    public void initView() {
        // The spacer is sized to the status bar height only on API 21 and above; on older versions
        // it keeps the height from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setHeight(mViewStatusBarSpace, ViewUtils.getStatusBarHeight(context));
        }

        if (getArguments() != null) {
            showBack = getArguments().getBoolean("showBack", false);
        }

        mLayoutRoot = findView(R.id.mLayoutRoot);
        mTab = findView(R.id.mTab);
        mViewPager = findView(R.id.mViewPager);

        mIvBack = findView(R.id.mIvBack);
        mIvSearch = findView(R.id.mIvSearch);
        mLayoutPostData = findView(R.id.mLayoutPostData);
    }

    @Override
    public void initData() {
        // Statistics start here and again each time the fragment becomes visible, through
        // onVisibilityChanged.
        startStatistics();
        showLoading();

        TextStyler.applyColor(mLayoutPostData, ThemeUtils.getThemeColor(), true);

        mIvBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
        mIvBack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mLayoutPostData.setOnClickListener(this);

        // Each letter of the configured value adds one tab
        String configValue = ConfigManager.getString("V4M091", "");
        fragments = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Letters A to D each add one tab in string order, and other characters are skipped. For
        // example "CA" gives star students at 0 and image-text at 1. An empty string gives no tabs. A
        // repeated letter adds another tab and moves the stored index to the last one.
        for (int i = 0; i < configValue.length(); i++) {
            if ('A' == configValue.charAt(i)) {
                imageTextIndex = fragments.size();
                fragments.add(new ImageTextFragment());
                // Each tab title comes from its own configuration key, with a bundled string
                // resource as the default.
                names.add(ConfigManager.getString("V4M092", getString(R.string.home_celebrity_fragment_001)));
            } else if ('B' == configValue.charAt(i)) {
                myLibraryIndex = fragments.size();
                fragments.add(new MyLibraryFragment());
                names.add(ConfigManager.getString("V4M093", getString(R.string.home_celebrity_fragment_002)));
            } else if ('C' == configValue.charAt(i)) {
                // The star students tab records no index, so on that page search stays hidden and
                // post stays shown.
                fragments.add(new StarStudentsFragment());
                names.add(ConfigManager.getString("V4M094", getString(R.string.home_celebrity_fragment_003)));
            } else if ('D' == configValue.charAt(i)) {
                columnIndex = fragments.size();
                fragments.add(new ColumnFragment());
                names.add(ConfigManager.getString("V4M111", getString(R.string.home_celebrity_fragment_004)));
            }
        }

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        // A limit equal to the page count keeps every child page alive off screen; with no tabs
        // the value is zero, which ViewPager raises to its default of one.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(adapter);

        mTab.setTabNameColorRes(R.color.v4_text_333333);
        mTab.setup(names, mViewPager, new V4_TabSelectorView_First.OnTabSelectListener() {
            @Override
            public void onTabReselected(int position) {
                // Reselecting the current tab re-runs listener setup for the child on that tab and
                // leaves the buttons unchanged.
                initListeners();
            }

            @Override
            public void onTabSelected(int position) {
                updateActionButtons(position);
            }
        });

        // The pager starts on page 0, so its buttons are set directly; with config "DA" the column
        // tab at 0 gives search shown and post hidden.
        updateActionButtons(0);

        dismissLoading();
        mLayoutRoot.setVisibility(View.VISIBLE);
    }

    public final void updateActionButtons(int position) {
        // Search shows on the image-text, mine and column tabs, so it stays hidden on the star
        // students tab.
        mIvSearch.setVisibility(position == imageTextIndex || position == myLibraryIndex||position == columnIndex ? View.VISIBLE : View.GONE);
        // Post is hidden only on the column tab; for "CA", position 0 shows post and hides search,
        // and position 1 shows both.
        mLayoutPostData.setVisibility(position == columnIndex ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            startStatistics();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvBack:
                // Finishes the whole host activity, not only this fragment; the button is visible
                // only when showBack was true.
                getActivity().finish();
                break;
            case R.id.mIvSearch:
                // 跳转到搜索
                if (mViewPager.getCurrentItem() == imageTextIndex) {
                    AnalyticsUtils.onEvent(context, "草根_搜索_所有");
                    Intent intent = new Intent(context, SearchDataActivity.class);
                    intent.putExtra("fromWhere", 0);
                    startActivity(intent);
                } else if (mViewPager.getCurrentItem() == myLibraryIndex) {
                    AnalyticsUtils.onEvent(context, "草根_搜索_我的");
                    Intent intent = new Intent(context, SearchDataActivity.class);
                    intent.putExtra("fromWhere", 1);
                    intent.putExtra("userId", UserSession.getUserId());
                    startActivity(intent);
                } else if (mViewPager.getCurrentItem() == columnIndex) {
                    // 专栏
                    DataColumnSearchActivity.launch(context);
                }
                break;
            case R.id.mLayoutPostData:
                showPostDialog();
                break;
        }
    }

    public final void showPostDialog() {
        // Each choice logs its own analytics event and opens the upload screen with a different
        // dataType extra: 1 for image-text, 3 for voice.
        UploadTypeDialog dialog = new UploadTypeDialog(getContext(), new UploadTypeDialog.UploadTypeListener() {
            @Override
            public void onPostImageText() {
                AnalyticsUtils.onEvent(getContext(), "草根_发布图文");
                Intent intent = new Intent(getContext(), UploadDataActivity.class);
                intent.putExtra("dataType", 1);
                startActivity(intent);
            }

            @Override
            public void onPostVoice() {
                AnalyticsUtils.onEvent(getContext(), "草根_发布语音");
                Intent intent = new Intent(getContext(), UploadDataActivity.class);
                intent.putExtra("dataType", 3);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Guards against a call before initView or initData has run, and against a tab index of -1
        // or one past the list end.
        if (fragments != null && mTab != null) {
            int currentItem = mTab.getCurrentCheckIndex();
            if (currentItem >= 0 && currentItem < fragments.size()) {
                fragments.get(currentItem).initListeners();
            }
        }
    }
}

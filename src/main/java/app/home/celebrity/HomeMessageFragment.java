/*
 * Hosts a pager of message pages built from a configuration string, where each 'A' character adds
 * one MessageListFragment; an empty string leaves the pager without an adapter. Becoming visible
 * calls stopStatistics rather than startStatistics.
 */
package app.home.celebrity;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;

import app.config.ConfigManager;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;
import app.notice.comment.MessageListFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeMessageFragment extends BaseFragment {

    private ViewPager mViewPager;
    private List<BaseFragment> mFragments;

    public HomeMessageFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_message_fragment;
    }

    @Override
    public void initView() {
        mViewPager = (ViewPager) findView(R.id.mViewPager);
    }

    @Override
    public void onVisible() {
        stopStatistics();
        this.loadFragments();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            stopStatistics();
        }
    }

    private void loadFragments() {
        String code = ConfigManager.getString("V4M103", "");
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // loadFragments runs each time the page becomes visible, and each run builds new pages and
        // a new adapter.
        mFragments = new ArrayList<>();
        for (int i = 0; i < code.length(); i++) {
            if ('A' == code.charAt(i)) {
                mFragments.add(new MessageListFragment());
            }
        }
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(
                getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so all pages stay alive.
        mViewPager.setOffscreenPageLimit(mFragments.size());
    }
}

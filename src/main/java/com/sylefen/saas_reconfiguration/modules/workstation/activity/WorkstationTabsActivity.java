package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;

import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.FragmentListPagerAdapter;

import java.util.List;

/**
 * Two-tab list screen of the workstation: a title bar, two tab labels with an underline on the
 * selected one, and a pager holding one list fragment per tab.
 */
public abstract class WorkstationTabsActivity extends SaasBaseActivity {
    protected TitleBar2 header;
    protected ViewPager viewPager;
    protected TextView[] tabViews;
    protected View[] tabLines;

    public abstract String getScreenTitle();

    public abstract String[] getTabTitles();

    public abstract List<Fragment> createFragments();

    @Override
    public void initLayout() {
        inflateContent(R.layout.workstation_tabs_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header = findView(R.id.mHeader);
        viewPager = findView(R.id.mViewPager);
        tabViews = new TextView[]{findView(R.id.mTvTab1), findView(R.id.mTvTab2)};
        tabLines = new View[]{findView(R.id.mViewTab1), findView(R.id.mViewTab2)};

        header.initTitle(getScreenTitle(), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        String[] titles = getTabTitles();
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setText(titles[i]);
            findView(i == 0 ? R.id.mLayoutTab1 : R.id.mLayoutTab2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }

        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), createFragments()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
    }

    public void setTabTitle(int index, String title) {
        if (index >= 0 && index < tabViews.length) {
            tabViews[index].setText(title);
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            boolean selected = i == position;
            tabViews[i].setTextColor(ContextCompat.getColor(context, selected ? R.color.v4_sup_373d49 : R.color.v4_text_aaaaaa));
            tabLines[i].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}

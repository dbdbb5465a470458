/*
 * Hosts two statistics views for one class, class data and personal data, and switches between
 * them from a drop-down menu under the title. onCreate puts both fragments into one container
 * under fixed tags and hides the personal one. After a restore it reuses the tagged fragments
 * instead. Switching is therefore only a hide/show transaction, and no fragment is ever recreated.
 * classTabSelected records which fragment is visible; each show method returns early when that tab
 * is already shown, and otherwise swaps the fragments, arrows and title. hideMenu reports whether
 * the menu was open, and toggleMenu uses that to decide between closing and opening.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsUtils;
import app.ui.base.SaasBaseActivity;
import app.core.main.ui.enterprise.newclass.fragment.ClassFragment;
import app.core.main.ui.enterprise.newclass.fragment.PersonalFragment;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;

/**
 * 班级统计（班级数据、个人数据）
 */
public class ClassStatisticsActivity extends SaasBaseActivity implements View.OnClickListener {
    // ====================控件变量定义======================
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace; // 状态栏占位
    @BindView(id = R.id.mTvTitle)
    public TextView titleView; // 标题
    @BindView(id = R.id.mIvArrow)
    public ImageView arrowView; // 箭头
    @BindView(id = R.id.mLayoutMenuPage)
    public LinearLayout menuPage; // 标题菜单页
    @BindView(id = R.id.mIvArrowClass)
    public ImageView classArrow; // 班级箭头
    @BindView(id = R.id.mIvArrowPersonal)
    public ImageView personalArrow; // 个人箭头

    // ====================数据变量定义======================
    public ClassFragment classFragment; // 班级数据控件
    public PersonalFragment personalFragment; // 班级个人数据控件
    /**
     * True while the class fragment is visible; it starts true to match what onCreate shows and
     * keeps the show methods from committing a needless transaction.
     */
    public boolean classTabSelected = true; // 是否班级数据
    /**
     * Set in onCreate; the show methods use it together with both fragment fields, so they depend
     * on onCreate having run.
     */
    public FragmentManager fragmentManager; // 碎片管理器

    /**
     * 跳入班级数据分析页面
     */
    public static void launch(Context context, String classId) {
        Intent intent = new Intent(context, ClassStatisticsActivity.class);
        // onCreate reads this extra back and hands it to both fragments.
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_statistics_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar placeholder is sized only on Lollipop and later; on older versions it
            // keeps its layout height.
            ViewUtils.setHeight(statusBarSpace, ViewUtils.getStatusBarHeight(context));
        }

        // 设置header样式
        ThemeUtils.setupHeaderPadding(findViewById(R.id.mLayoutHeader));

        // 设置监听
        findViewById(R.id.mIvBack).setOnClickListener(this);
        findViewById(R.id.mLayoutTitle).setOnClickListener(this);
        findViewById(R.id.mLayoutClass).setOnClickListener(this);
        findViewById(R.id.mLayoutPersonal).setOnClickListener(this);
        // Returning true takes every touch on the menu backdrop, so nothing beneath it reacts;
        // lifting the finger closes the menu.
        menuPage.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideMenu();
                }
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String classId = getIntent().getStringExtra("classId");

        fragmentManager = getSupportFragmentManager(); // 创建碎片管理器
        FragmentTransaction transaction = fragmentManager.beginTransaction(); // 获得碎片事务
        if (savedInstanceState != null) {
            // Fragments restored with the activity are reused and reset to the class tab.
            classFragment = (ClassFragment) fragmentManager.findFragmentByTag("classFragment");
            personalFragment = (PersonalFragment) fragmentManager.findFragmentByTag("personalFragment");
        }
        // Reuse needs both tagged fragments; if either is missing, a fresh pair is built and
        // added.
        if (classFragment != null && personalFragment != null) {
            transaction.show(classFragment);
            transaction.hide(personalFragment);
        } else {
            Bundle bundle = new Bundle();
            // One bundle is shared by both fragments, so both see the same classId argument.
            bundle.putString("classId", classId);
            classFragment = new ClassFragment(); // 创建班级碎片
            classFragment.setArguments(bundle);
            personalFragment = new PersonalFragment();
            personalFragment.setArguments(bundle);

            transaction.add(R.id.mLayoutContainer, classFragment, "classFragment");
            transaction.add(R.id.mLayoutContainer, personalFragment, "personalFragment");
            // The personal fragment is added and hidden in the same transaction, so only class
            // data shows at first, matching classTabSelected.
            transaction.hide(personalFragment);
        }
        transaction.commit();

        AnalyticsUtils.trackEvent(context, "\u73ed\u7ea7_\u7edf\u8ba1_\u73ed\u7ea7");
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, then the view id picks the action.
        super.onClick(v);
        if (v.getId() == R.id.mIvBack) {
            finish();
        } else if (v.getId() == R.id.mLayoutTitle) { // 显示或隐藏菜单
            toggleMenu();
        } else if (v.getId() == R.id.mLayoutClass) { // 班级数据
            AnalyticsUtils.trackEvent(context, "\u73ed\u7ea7_\u7edf\u8ba1_\u73ed\u7ea7");
            showClassStatistics();
        } else if (v.getId() == R.id.mLayoutPersonal) { // 个人数据
            AnalyticsUtils.trackEvent(context, "\u73ed\u7ea7_\u7edf\u8ba1_\u4e2a\u4eba");
            showPersonalStatistics();
        }
    }

    /**
     * 隐藏或展示菜单
     */
    public final void toggleMenu() {
        // If the menu was open, hideMenu has already closed it; otherwise it is opened. Example:
        // the first tap on the title opens it with the up arrow, and the second closes it with the
        // down arrow.
        if (hideMenu()) {
            return;
        }

        menuPage.setVisibility(View.VISIBLE);
        arrowView.setImageResource(R.drawable.class_tab_up);
    }

    /**
     * 隐藏菜单
     */
    public final boolean hideMenu() {
        // The return value matters only to toggleMenu; the touch and tab handlers ignore it.
        boolean shown = menuPage.getVisibility() == View.VISIBLE;
        if (shown) {
            menuPage.setVisibility(View.GONE);
            arrowView.setImageResource(R.drawable.class_tab_down);
        }
        return shown;
    }

    /**
     * 展示班级数据分析
     */
    public final void showClassStatistics() {
        // The menu closes even when the chosen tab is already shown.
        hideMenu();
        if (classTabSelected) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction(); // 获得碎片事务
        transaction.hide(personalFragment);
        transaction.show(classFragment);
        transaction.commit();
        // The flag, arrows and title are updated only after the swap, so they always describe the
        // visible fragment.
        classTabSelected = true;

        classArrow.setVisibility(View.VISIBLE);
        personalArrow.setVisibility(View.GONE);
        titleView.setText(getString(R.string.class_statistics_activity_001));
    }

    /**
     * 展示个人数据分析
     */
    public final void showPersonalStatistics() {
        hideMenu();
        if (!classTabSelected) {
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction(); // 获得碎片事务
        transaction.hide(classFragment);
        transaction.show(personalFragment);
        transaction.commit();
        classTabSelected = false;

        classArrow.setVisibility(View.GONE);
        personalArrow.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.class_statistics_activity_002));
    }
}

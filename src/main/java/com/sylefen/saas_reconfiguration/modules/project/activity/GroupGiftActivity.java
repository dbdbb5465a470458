/*
 * Shows a class group's coin balance and two pages, a gift list and a gift record, switched by a
 * horizontal picker. initListeners reads the class id and requests the class's group info. Only
 * when that answer arrives does setupPages build the pages, because both fragments need the group
 * id it supplies. A group update event later refreshes the coin text if it is for the same group.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.project.event.ClassGroupEvent;
import app.main.core.ui.project.fragment.GroupGiftListFragment;
import app.main.core.ui.project.fragment.GroupGiftRecordFragment;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupGiftActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    public TitleBar2 mHeader;

    @BindView(id = R.id.mTvCoin)
    public TextView mTvCoin;

    @BindView(id = R.id.mPickerView)
    public V4_HorizontalPickerView_First mPickerView;

    @BindView(id = R.id.mViewPager)
    public ViewPager mViewPager;

    public long classId;
    /**
     * Set from the group info response; it stays 0 if that response parses to null, and the pages
     * are then built with group id 0.
     */
    public long groupId;

    public static void start(Context ctx, long classId) {
        Intent intent = new Intent(ctx, GroupGiftActivity.class)
                .putExtra("classId", classId);
        ctx.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.group_gift_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        registerEventBus();

        stopStatistics();
        classId = getIntent().getLongExtra("classId", 0L);

        String title = getString(R.string.class_group_fragment_005) + "";
        mHeader.setup(title, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        showLoading();
        // The loading indicator shown here is dismissed by either callback of loadGroupInfo.
        loadGroupInfo();
    }

    // 加载班级的小组信息
    public final void loadGroupInfo() {
        ApiRequests.getClassInfo(classId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int statusCode, String message) {
                dismissLoading();
                ClassGroupInfoVo classInfoVo = JsonUtils.parseObject(json, ClassGroupInfoVo.class);

                if (classInfoVo != null) {
                    groupId = classInfoVo.getGroupId();

                    mTvCoin.setText(classInfoVo.getGroupCoinNum());
                }

                // Runs even when parsing yields null, so the pages still appear; on error no pages
                // are built.
                setupPages();
            }

            @Override
            public void onError(int statusCode, String message) {
                showToast(message);
                dismissLoading();
            }
        });
    }

    public final void setupPages() {
        List<BaseFragment> fList = new ArrayList<>();
        List<String> tabList = new ArrayList<String>();
        tabList.add(getString(R.string.group_gift_activity_005) + "");
        tabList.add(getString(R.string.group_gift_activity_006) + "");

        Bundle bundle = new Bundle();
        bundle.putLong("classId", classId);
        // The pages get the class and group ids only through their arguments, so this must run
        // after groupId is set.
        bundle.putLong("groupId", groupId);

        GroupGiftListFragment listFragment = new GroupGiftListFragment();
        listFragment.setArguments(bundle);

        GroupGiftRecordFragment recordFragment = new GroupGiftRecordFragment();
        recordFragment.setArguments(bundle);

        fList.add(listFragment);
        fList.add(recordFragment);

        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fList);
        // With two pages, neither is destroyed when it moves off screen.
        mViewPager.setOffscreenPageLimit(fList.size());// 设置缓存的页面数量
        mViewPager.setAdapter(adapter);

        mPickerView.setTabs(tabList, mViewPager, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassGroupEvent event) {
        ClassGroupInfoVo vo = event.getGroupInfo();

        // Updates for other groups are ignored. The match uses the groupId set by loadGroupInfo,
        // so before that answer only events for group 0 would match.
        if (vo.getGroupId() == groupId) {
            mTvCoin.setText(vo.getGroupCoinNum());
        }
    }
}

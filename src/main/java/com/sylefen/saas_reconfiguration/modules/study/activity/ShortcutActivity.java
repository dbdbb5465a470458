/*
 * Shows a grid of all shortcuts, built from a configured code, and a "most used" grid of up to
 * five of those shortcuts whose item codes match entries in the saved history, kept in history
 * order. Both lists are built once in initListeners. The EventBus subscriptions registered there
 * only redraw the existing adapters, on a NoticeReadEvent with a non-empty id or on an
 * EventMessage of type 1.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.config.SearchHistory;
import app.config.ConfigManager;
import app.event.EventMessage;
import app.event.NoticeReadEvent;
import app.home.shortcut.ShortcutAdapter;
import app.home.shortcut.ShortcutConfigs;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快捷菜单页面
 *
 */
public class ShortcutActivity extends SaasBaseActivity {

    // header
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark header;
    // 最常用
    @BindView(id = R.id.mLayoutRecently)
    public View recentLayout;
    /**
     * recentLayout is made visible only when at least one history code matches a shortcut.
     */
    @BindView(id = R.id.mGvRecently)
    public GridView recentGrid;
    // 全部
    @BindView(id = R.id.mGvAll)
    public GridView allGrid;

    // 适配器
    public ShortcutAdapter allAdapter;
    /**
     * Holds at most five items, drawn from allList.
     */
    public ShortcutAdapter recentAdapter;

    /**
     * 跳转到当前页
     */
    public static void launch(Context context) {
        // Opens this screen from the given context with a plain intent.
        Intent intent = new Intent(context, ShortcutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        //注册事件
        registerEventBus();

        // header
        String title =
                ConfigManager.getConfig("V4M109", getString(R.string.shortcut_activity_001));
        // The title comes from config key "V4M109", falling back to a string resource.
        header.setTitle(title, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });


        // 全部列表
        String configcode = ConfigManager.getConfig("V4M021", "");
        // The configured code defaults to an empty string when the key is not set.
        List<AppModulePageItemConfigVo> allList = ShortcutConfigs.buildShortcuts(context, configcode, 666666);

        // 最常用列表，取交集
        List<AppModulePageItemConfigVo> recentList = new ArrayList<>();
        // 按历史记录顺序依次比对
        LinkedList<String> list = SearchHistory.getHistory();
        // A null history leaves the most-used list empty, so its section is not shown.
        if (null != list) {// 以history为循环的主体，可用列表为内循环
            for (String historyCode : list) {
                // The loop stops at five matches: for example, a history of 8 codes with 6 matches
                // keeps the first 5 matches in history order.
                if (recentList.size() >= 5) {
                    break;
                }

                // 判断是否在可用列表中
                for (AppModulePageItemConfigVo vo : allList) {
                    // The inner loop stops at the first match, so each history entry adds at most
                    // one shortcut; a code listed twice in history adds its shortcut twice.
                    if (ViewUtils.textEquals(historyCode, vo.getItemCode())) {
                        recentList.add(vo);
                        break;
                    }
                }
            }
        }

        // 适配器
        allAdapter = new ShortcutAdapter(activity, allList);
        recentAdapter = new ShortcutAdapter(activity, recentList);
        allGrid.setAdapter(allAdapter);
        recentGrid.setAdapter(recentAdapter);
        // 初始化之后设定是否显示
        if (!recentAdapter.isEmpty()) {
            // The section is shown only after its adapter has been set and contains items.
            recentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.shortcut_activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeReadEvent event) {
        // Only events with a non-empty id trigger a redraw of both grids.
        if (null != event) {
            if (!ViewUtils.isEmptyText(event.getId())) {
                if (allAdapter != null) {
                    allAdapter.notifyDataSetChanged();
                }

                if (recentAdapter != null) {
                    recentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 收到类型为1的事件时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Only type 1 messages redraw the grids; the lists themselves are not rebuilt.
        if (event != null && event.getType() == 1) {
            if (null != allAdapter) {
                allAdapter.notifyDataSetChanged();
            }

            if (null != recentAdapter) {
                recentAdapter.notifyDataSetChanged();
            }
        }
    }
}

/*
 * Inflates a grid of shortcut entries into the given container and fills it from JSON. bind picks
 * a maximum entry count from configuration and builds the entries with ShortcutConfigs. When there
 * are no entries, it hides the container at once. Otherwise, in a Runnable passed to postToView,
 * it sets the column count, replaces the adapter's list and shows the container. refresh only
 * re-notifies the adapter so the grid redraws its current entries.
 */
package app.home;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.bean.AppModulePageItemConfigVo;

import app.config.ConfigManager;
import app.home.shortcut.ShortcutAdapter;
import app.home.shortcut.ShortcutConfigs;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ShortcutHeader extends BaseHeader {

    public final Activity activity;
    public final ViewGroup container;

    public final ShortcutHeaderViews headerViews;
    public final List<AppModulePageItemConfigVo> shortcutList;
    public final ShortcutAdapter adapter;

    public ShortcutHeader(Activity activity, ViewGroup container) {

        this.activity = activity;
        this.container = container;

        headerViews = new ShortcutHeaderViews();
        ViewUtils.bindViews(headerViews, LayoutInflater.from(activity).inflate(R.layout.home_study_fragment_header_shortcut, container));

        shortcutList = new ArrayList<>();
        adapter = new ShortcutAdapter(activity, shortcutList);

        headerViews.gridView.setAdapter(adapter);
    }

    public void bind(String json) {

        // 配置项 V4M174 为 "1" 时最多 5 个入口，否则 10 个
        int maxCount = ViewUtils.isEqual("1", ConfigManager.getValue("V4M174", "2")) ? 5 : 10;

        final List<AppModulePageItemConfigVo> shortcuts = ShortcutConfigs.buildShortcuts(activity, json, maxCount);
        // The hide happens immediately rather than through postToView, so an empty result never
        // touches the grid or its list.
        if (shortcuts.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }

        postToView(new Runnable() {
            @Override
            public void run() {
                // The column count is set before the data change, so the grid lays out the new
                // entries with the new column count.
                headerViews.gridView.setNumColumns(ShortcutConfigs.scaleCount(shortcuts.size()));

                shortcutList.clear();
                shortcutList.addAll(shortcuts);
                adapter.notifyDataSetChanged();

                container.setVisibility(View.VISIBLE);
            }
        });
    }

    public void refresh() {
        BaseAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static class ShortcutHeaderViews {

        @BindView(id = R.id.mGridView)
        public GridView gridView;
    }
}

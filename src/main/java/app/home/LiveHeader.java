/*
 * Inflates the live-stream header layout into the given container, binds its views, and shows one
 * live item parsed from JSON in a list. The constructor connects the adapter to a list kept as a
 * field. bind sets the title and the "more" button, parses the JSON, and then runs a Runnable
 * passed to postToView. That Runnable puts the single item into the list and notifies the adapter,
 * or hides the container when there is nothing to show.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.live.activity.LiveListActivity;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveSimpleVo;

import app.analytics.AnalyticsUtils;
import app.config.ConfigManager;
import app.live.adapter.LiveListAdapter;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveHeader extends BaseHeader {

    public final Context context;
    public final ViewGroup container;

    public final LiveHeaderViews headerViews;
    public final List<LiveSimpleVo> liveList;
    public final LiveListAdapter adapter;

    public LiveHeader(Context context, ViewGroup container) {

        this.context = context;
        this.container = container;

        headerViews = new LiveHeaderViews();
        // Passing container as the root attaches the inflated layout to the container and returns
        // the container, so the bound views are looked up inside it.
        ViewUtils.bindViews(headerViews, LayoutInflater.from(context).inflate(R.layout.home_study_fragment_header_live, container));

        liveList = new ArrayList<>();
        adapter = new LiveListAdapter(context, liveList, new ArrayList<>());
        adapter.useCardLayout();

        headerViews.listView.setAdapter(adapter);
    }

    public void bind(final String json) {

        headerViews.titleView.setText(ConfigManager.getValue("V4M029", context.getString(R.string.recommend_fragment_004)));
        // Each bind call replaces the earlier listener; a tap logs an analytics event and opens
        // the live list screen.
        headerViews.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEvent(context, "首页_热门直播_更多");
                Intent intent = new Intent(context, LiveListActivity.class);
                context.startActivity(intent);
            }
        });

        final LiveSimpleVo live = JsonUtils.parseObject(json, LiveSimpleVo.class);

        postToView(new Runnable() {
            @Override
            public void run() {

                // A null parse result or a state of -1 hides the whole header, and the list keeps
                // whatever item it held before.
                if (live == null || live.getState() == -1) {
                    container.setVisibility(View.GONE);
                    return;
                }

                // Clearing before adding keeps the list at exactly one entry across repeated
                // binds.
                liveList.clear();
                liveList.add(live);
                adapter.notifyDataSetChanged();

                container.setVisibility(View.VISIBLE);
            }
        });
    }

    public static class LiveHeaderViews {

        @BindView(id = R.id.mListViewLive)
        public ListView listView;
        @BindView(id = R.id.mRecommendLiveTitle)
        public TextView titleView;
        @BindView(id = R.id.mRecommendLiveMore)
        public TextView moreView;
    }
}

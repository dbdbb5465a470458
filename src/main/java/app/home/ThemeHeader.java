/*
 * Inflates the featured-topic header into the given container and fills a grid with topics parsed
 * from JSON. bind sets the configured title and wires the "more" button to open the recommendation
 * list with that title. It then runs a Runnable passed to postToView, which replaces the grid's
 * list and sets whether the container and the "more" button are visible. ThemeAdapter draws each
 * topic cell with an icon, a name and optional read and course counts, and opens the topic screen
 * when the cell is tapped.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseThemeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.MoreRecommendActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.analytics.AnalyticsUtils;
import app.config.ConfigManager;
import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeHeader extends BaseHeader {

    public final Context context;
    public final ViewGroup container;

    public final ThemeHeaderViews headerViews;
    public final List<NewTopicalVo> themeList;
    public final ThemeAdapter adapter;

    public ThemeHeader(Context context, ViewGroup container) {

        this.context = context;
        this.container = container;

        headerViews = new ThemeHeaderViews();
        ViewUtils.bindViews(headerViews, LayoutInflater.from(context).inflate(R.layout.home_study_fragment_header_theme, container));

        themeList = new ArrayList<>();
        adapter = new ThemeAdapter(context, themeList);

        headerViews.gridView.setAdapter(adapter);
    }

    public void bind(String json) {

        // The title is read once, so the label and the intent extra "title" carry the same text.
        final String title = ConfigManager.getValue("V4M025", context.getString(R.string.recommend_fragment_003));

        headerViews.titleView.setText(title);
        headerViews.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.onEvent(context, "首页_精华推荐_更多");
                Intent intent = new Intent(context, MoreRecommendActivity.class);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }
        });

        final List<NewTopicalVo> list = JsonUtils.parseList(json, NewTopicalVo[].class);

        postToView(new Runnable() {
            @Override
            public void run() {
                // themeList is the list the adapter was built with, so it is refilled in place
                // before notifying.
                themeList.clear();
                themeList.addAll(list);
                adapter.notifyDataSetChanged();

                ViewUtils.setVisible(container, list.size() > 0);
                // The "more" button appears only with 4 or more topics. With 3 topics the header
                // shows but the button is hidden; with 0 topics the whole header is hidden.
                ViewUtils.setVisible(headerViews.moreView, themeList.size() >= 4);
            }
        });
    }

    public static class ThemeHeaderViews {

        @BindView(id = R.id.mGridView)
        public GridView gridView;
        @BindView(id = R.id.mTvThemeTitle)
        public TextView titleView;
        @BindView(id = R.id.mTvThemeMore)
        public TextView moreView;
    }

    public static class ThemeAdapter extends ViewHolderListAdapter<NewTopicalVo> {

        public ThemeAdapter(Context context, List<NewTopicalVo> list) {
            super(context, list, R.layout.home_study_fragment_header_theme_item);
        }

        @Override
        public void bindView(ViewHolder holder, final NewTopicalVo topical, int position) {

            ImageLoader.load((ImageView) holder.findView(R.id.mIvItem), topical.getSmallIconUrl());

            holder.setText2(R.id.mTvItem, topical.getTopicalName());
            // A tap opens CourseThemeActivity with the id of the topic bound to this cell.
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseThemeActivity.start(context, topical.getTopicalId());
                }
            });

            // A zero or negative read count writes an empty string instead of a count, so the cell
            // shows no read label.
            if (topical.getReadNum() > 0) {
                holder.setText2(R.id.mTvReadCount, context.getString(R.string.recommend_fragment_022, topical.getReadNum()));
            } else {
                holder.setText2(R.id.mTvReadCount, "");
            }

            if (topical.getCourseCount() > 0) {
                holder.setText2(R.id.mTvCourseCount, context.getString(R.string.recommend_fragment_023, topical.getCourseCount()));
            } else {
                holder.setText2(R.id.mTvCourseCount, "");
            }

            // The background shows when either count is positive. For example, readNum 0 and
            // courseCount 3 leaves the read text empty, fills the course text and shows the
            // background.
            holder.setVisible(R.id.mLayoutBackground, topical.getReadNum() > 0 || topical.getCourseCount() > 0);
        }
    }
}

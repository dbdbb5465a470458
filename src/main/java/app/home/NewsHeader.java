/*
 * Inflates the news header into the given container and fills a list view with articles parsed
 * from a JSON array. bind sets the title and the "more" action and parses the list. It then runs a
 * Runnable passed to postToView, which replaces the adapter's backing list and shows the container
 * only when at least one article remains. NewsAdapter draws each article row with its title,
 * category, formatted time and a divider, and opens the article link in a web screen when the row
 * is tapped.
 */
package app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.InformationActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.bean.InformationVo;

import app.config.ConfigManager;
import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.web.WebParams;

import java.util.ArrayList;
import java.util.List;

public class NewsHeader extends BaseHeader {

    public final Context context;
    public final ViewGroup container;

    public final NewsHeaderViews headerViews;
    public final List<InformationVo> newsList;
    public final NewsAdapter newsAdapter;

    public NewsHeader(Context context, ViewGroup container) {

        this.context = context;
        this.container = container;

        headerViews = new NewsHeaderViews();
        // Passing container as the root attaches the inflated layout to it; the container itself
        // is returned and searched for the bound views.
        ViewUtils.bindViews(headerViews, LayoutInflater.from(context).inflate(R.layout.home_study_fragment_header_news, container));

        newsList = new ArrayList<>();
        newsAdapter = new NewsAdapter(context, newsList);

        headerViews.listView.setAdapter(newsAdapter);
    }

    public void bind(String json) {

        headerViews.titleView.setText(ConfigManager.getValue("V4M117", context.getString(R.string.recommend_fragment_005)));
        headerViews.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InformationActivity.start(context, null);
            }
        });

        final List<InformationVo> news = JsonUtils.parseList(json, InformationVo[].class);

        postToView(new Runnable() {
            @Override
            public void run() {
                // newsList is the same list object the adapter was built with, so it is changed in
                // place before notifyDataSetChanged rather than replaced.
                newsList.clear();
                newsList.addAll(news);
                newsAdapter.notifyDataSetChanged();

                // An empty JSON array leaves the list empty, which hides the header.
                ViewUtils.setVisible(container, newsList.size() > 0);
            }
        });
    }

    public static class NewsHeaderViews {

        @BindView(id = R.id.mTvNewsTitle)
        public TextView titleView;
        @BindView(id = R.id.mTvMoreNews)
        public TextView moreView;

        @BindView(id = R.id.mListView)
        public ListView listView;
    }

    /**
     * Draws rows from the list handed in by NewsHeader, using the row layout passed to the
     * superclass.
     */
    public static class NewsAdapter extends ViewHolderListAdapter<InformationVo> {

        public NewsAdapter(Context context, List<InformationVo> list) {
            super(context, list, R.layout.home_study_fragment_header_news_item);
        }

        @Override
        public void bindView(ViewHolder holder, final InformationVo news, int position) {

            holder.setText2(R.id.mTvNewsTitle, news.getTitle());
            holder.setText2(R.id.mTvNewsType, news.getClassifyName());
            holder.setText2(R.id.mTvNewsTime, DateUtils.formatTime(context, news.getPublishTime()));

            // Only the last row hides its divider: with getCount() of 3, positions 0 and 1 show it
            // and position 2 does not.
            holder.setVisible(R.id.mViewDivider, position < (getCount() - 1));

            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web screen gets the article's content link and a fixed title string,
                    // with article mode switched on.
                    WebParams webParams = new WebParams(news.getContentLink(), context.getString(R.string.recommend_fragment_014));
                    webParams.setArticleMode(true);

                    WebActivity.start(context, webParams);
                }
            });
        }
    }
}

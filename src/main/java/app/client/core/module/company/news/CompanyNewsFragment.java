package app.client.core.module.company.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.bean.InformationVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.home.page.PagedListFragment;
import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.web.WebParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业页的新闻: 分页列出企业发布的新闻(不分类), 点一条在网页里打开。
 */
public class CompanyNewsFragment extends PagedListFragment<InformationVo, CompanyNewsFragment.NewsAdapter> {

    public final List<InformationVo> newsList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.company_news_fragment;
    }

    @Override
    public List<InformationVo> getRows() {
        return newsList;
    }

    @Override
    public NewsAdapter createAdapter() {
        return new NewsAdapter(context, newsList);
    }

    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        ApiRequests.fetchClassifiedPage(0L, pageSize, page, callback);
    }

    @Override
    public List<InformationVo> parseRows(String json) {
        return JsonUtils.parseArray(json, InformationVo[].class);
    }

    public static class NewsAdapter extends ViewHolderListAdapter<InformationVo> {

        public NewsAdapter(Context context, List<InformationVo> list) {
            super(context, list, R.layout.company_news_fragment_item);
        }

        @Override
        public void bindView(ViewHolder holder, final InformationVo news, int position) {
            holder.setText2(R.id.mTvTitle, news.getTitle());
            holder.setText2(R.id.mTvTime, DateUtils.formatTime(context, news.getPublishTime()));
            ImageView cover = holder.findView(R.id.mIvCover);
            boolean hasCover = !ViewUtils.isEmpty(news.getUrlList());
            cover.setVisibility(hasCover ? View.VISIBLE : View.GONE);
            if (hasCover) {
                ImageLoader.load(cover, news.getUrlList().get(0));
            }
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.start(context, new WebParams(news.getContentLink(), news.getTitle()));
                }
            });
        }
    }
}

package app.client.core.module.company.news;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.bean.InformationVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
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
public class CompanyNewsFragment extends BaseFragment {

    public static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public int pageNo = 1;
    public final List<InformationVo> newsList = new ArrayList<>();
    public NewsAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.company_news_fragment;
    }

    @Override
    public void initView() {
        adapter = new NewsAdapter(context, newsList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadNews();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadNews();
            }
        });
    }

    @Override
    public void onCreateData() {
        pageNo = 1;
        showLoading();
        loadNews();
    }

    public final void loadNews() {
        ApiRequests.fetchClassifiedPage(0L, PAGE_SIZE, pageNo, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                if (pageNo > 1) {
                    pageNo--;
                }
                finishLoading();
                showToast(errorDesc);
            }

            @Override
            public void onListResult(String resultData, int total, String itemKey) {
                List<InformationVo> list = JsonUtils.parseArray(resultData, InformationVo[].class);
                if (pageNo == 1) {
                    newsList.clear();
                }
                newsList.addAll(list);
                listView.setLoadMoreAble(list.size() >= PAGE_SIZE);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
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

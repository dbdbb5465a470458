package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.text.TextUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import app.api.request.ApiRequests;
import app.home.page.PagedListActivity;
import app.net.callback.ResponseCallback;
import app.study.adapter.SeriesTopicalAdapter;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;

import java.util.List;

/**
 * 首页"精华推荐"的更多: 全部推荐主题, 一次取完; 点主题进入主题详情(适配器里)。标题同首页栏目标题。
 */
public class MoreRecommendActivity extends PagedListActivity<NewTopicalVo> {

    @Override
    public String getListTitle() {
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? getString(R.string.recommend_fragment_003) : title;
    }

    @Override
    public ViewHolderListAdapter<NewTopicalVo> createAdapter() {
        return new SeriesTopicalAdapter(this, rows);
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        ApiRequests.loadPersonGroup(callback);
    }

    @Override
    public List<NewTopicalVo> parseRows(String json) {
        // The recommendations come as one list, so there is never a next page.
        List<NewTopicalVo> list = JsonUtils.parseList(json, NewTopicalVo[].class);
        pageSize = Math.max(pageSize, list.size() + 1);
        return list;
    }
}

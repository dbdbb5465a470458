package com.sylefen.saas_reconfiguration.modules.practise.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.practise.bean.AiTrainVo;

import app.api.request.ApiRequests;
import app.home.page.PagedListActivity;
import app.list.refresh.ViewHolder;
import app.net.callback.ResponseCallback;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.List;

/**
 * AI 训练: 我可以参加的 AI 训练, 分页; 点一个进入训练说明。标题由快捷方式给出。
 */
public class PractiseListActivity extends PagedListActivity<AiTrainVo> {

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, PractiseListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public String getListTitle() {
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? getString(R.string.practise_list_activity_001) : title;
    }

    @Override
    public int getItemLayout() {
        return R.layout.practise_list_activity_item;
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        ApiRequests.loadPagedTasks(page, pageSize, callback);
    }

    @Override
    public List<AiTrainVo> parseRows(String json) {
        return JsonUtils.parseList(json, AiTrainVo[].class);
    }

    @Override
    public void bindRow(ViewHolder holder, final AiTrainVo train, int position) {
        holder.setText2(R.id.mTvTitle, train.getName());
        holder.setText2(R.id.mTvDesc, train.getDescription());
        ImageLoader.load((ImageView) holder.findView(R.id.mIvIcon), train.getIcon());
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PractiseReadyActivity.start(PractiseListActivity.this, train.getId());
            }
        });
    }
}

package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqVo;

import app.api.request.ApiRequests;
import app.home.page.PagedListActivity;
import app.list.refresh.ViewHolder;
import app.net.callback.ResponseCallback;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.List;

/**
 * 测评: 我所在人群可做的测评, 分页; 点一个测评进入测评详情。标题由快捷方式给出。
 */
public class EvaluationActivity extends PagedListActivity<CpCpqVo> {

    public static void launch(Context context, String title) {
        Intent intent = new Intent(context, EvaluationActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public String getListTitle() {
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? getString(R.string.evaluation_activity_001) : title;
    }

    @Override
    public int getItemLayout() {
        return R.layout.evaluation_activity_item;
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        // Class 0 lists the evaluations of every class.
        ApiRequests.listCpqClassItems(0L, page, pageSize, callback);
    }

    @Override
    public List<CpCpqVo> parseRows(String json) {
        return JsonUtils.parseList(json, CpCpqVo[].class);
    }

    @Override
    public void bindRow(ViewHolder holder, final CpCpqVo cpq, int position) {
        holder.setText2(R.id.mTvTitle, cpq.getName());
        holder.setText2(R.id.mTvDesc, cpq.getIntro());
        ImageLoader.load((ImageView) holder.findView(R.id.mIvIcon), cpq.getIcon());
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EvaluationActivity.this, EvaluationDetailActivity.class);
                intent.putExtra("cpId", cpq.getId());
                startActivity(intent);
            }
        });
    }
}

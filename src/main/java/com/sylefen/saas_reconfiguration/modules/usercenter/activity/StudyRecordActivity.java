package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.ReadingHistoryVo;

import app.api.request.ApiRequests;
import app.home.page.PagedListActivity;
import app.list.refresh.ViewHolder;
import app.net.callback.ResponseCallback;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.List;

/**
 * 学习记录: 我学过的课程, 最近的在前, 每条带学习时间; 点一条回到课程。标题由入口给出(可配置)。
 */
public class StudyRecordActivity extends PagedListActivity<ReadingHistoryVo> {

    public static void launch(Context context, String title) {
        Intent intent = new Intent(context, StudyRecordActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public String getListTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public int getItemLayout() {
        return R.layout.study_record_activity_item;
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        ApiRequests.listUserPage(page, pageSize, callback);
    }

    @Override
    public List<ReadingHistoryVo> parseRows(String json) {
        return JsonUtils.parseList(json, ReadingHistoryVo[].class);
    }

    @Override
    public void bindRow(ViewHolder holder, final ReadingHistoryVo record, int position) {
        holder.setText2(R.id.mTvTime, DateUtils.formatTime(this, record.getReadTime()));
        if (record.getCourseVo() != null) {
            holder.setText2(R.id.mTvTitle, record.getCourseVo().getTitle());
            ImageLoader.load((ImageView) holder.findView(R.id.mIvIcon), record.getCourseVo().getSmallIcon());
        }
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StudyRecordActivity.this, CourseInfoActivity.class);
                intent.putExtra("courseId", record.getCourseId());
                intent.putExtra("flag", "study");
                startActivity(intent);
            }
        });
    }
}

package app.newclass.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseNoticeInfoVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;

import java.util.List;

/**
 * 班级公告行：标题、内容、发布人和发布时间。
 */
public class NoticeAdapter extends ViewHolderListAdapter<CourseNoticeInfoVo> {

    public NoticeAdapter(Context context, List<CourseNoticeInfoVo> data) {
        super(context, data, R.layout.lv_notice_item);
    }

    @Override
    public void bindView(ViewHolder holder, CourseNoticeInfoVo item, int position) {
        holder.setText2(R.id.mTvTitle, item.getTitle());
        holder.setText2(R.id.mTvContent, item.getContent());
        holder.setText2(R.id.mTvTime, DateUtils.formatDateTime(context, item.getCreateTime()));
        // The publisher line is hidden when the notice has no publisher name.
        if (TextUtils.isEmpty(item.getPublisher())) {
            holder.findView(R.id.mTvPublisher).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.mTvPublisher).setVisibility(View.VISIBLE);
            holder.setText2(R.id.mTvPublisher, item.getPublisher());
        }
    }
}

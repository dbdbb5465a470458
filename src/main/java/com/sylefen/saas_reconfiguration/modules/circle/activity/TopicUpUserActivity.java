package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.AwesomeUserVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import app.api.request.ApiRequests;
import app.home.page.PagedListActivity;
import app.list.refresh.ViewHolder;
import app.net.callback.ResponseCallback;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.List;

/**
 * 给话题点赞的用户列表（分页 20），点用户看个人资料。参数：topicId（话题的 subjectId）、type（1001：圈子话题）。
 */
public class TopicUpUserActivity extends PagedListActivity<AwesomeUserVo> {

    public String topicId;
    /** The rows of the list, under this screen's name for them. */
    public final List<AwesomeUserVo> users = rows;

    @Override
    public void initLayout() {
        inflateContent(R.layout.topic_up_user_activity);
    }

    @Override
    public void initData() {
        topicId = getIntent().getStringExtra("topicId");
        super.initData();
    }

    @Override
    public String getListTitle() {
        return getString(R.string.topic_up_user_activity_001);
    }

    @Override
    public ViewHolderListAdapter<AwesomeUserVo> createAdapter() {
        return new UserAdapter(context, users);
    }

    @Override
    public int getEmptyType() {
        return 7;
    }

    @Override
    public boolean fitsEmptyViewToScreen() {
        return true;
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
        ApiRequests.getSubjectPage(topicId, page, pageSize, callback);
    }

    @Override
    public List<AwesomeUserVo> parseRows(String json) {
        return JsonUtils.parseList(json, AwesomeUserVo[].class);
    }

    public class UserAdapter extends ViewHolderListAdapter<AwesomeUserVo> {

        public UserAdapter(Context context, List<AwesomeUserVo> list) {
            super(context, list, R.layout.circle_user_list_item);
        }

        @Override
        public void bindView(ViewHolder holder, final AwesomeUserVo item, int position) {
            ImageView headView = holder.findView(R.id.mIvUserHead);
            TextView nameView = holder.findView(R.id.mTvUserName);
            ImageLoader.loadAvatar(headView, item.getAvatarUrl(), item.getGender());
            nameView.setText(item.getNickName());
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonInfoActivity.startWithUserId(context, String.valueOf(item.getUserId()));
                }
            });
        }
    }
}

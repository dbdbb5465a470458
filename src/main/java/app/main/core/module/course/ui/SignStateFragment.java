package app.main.core.module.course.ui;

import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassSignUserVo;

import app.api.request.ApiRequests;
import app.list.refresh.ViewHolder;
import app.net.callback.ResponseCallback;
import app.net.http.ApiCall;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.List;

/**
 * 签到统计详情里的一页：某个签到状态（0 全部，1 已签到，2 迟到，3 未签到）的学员列表。
 * 参数：classId，signId，signState。
 */
public class SignStateFragment extends ClassUserListFragment<ClassSignUserVo, SignStateFragment.UserAdapter> {

    public long classId;
    public long signId;
    public int signState;

    @Override
    public int getLayoutId() {
        return R.layout.sign_state_fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0L);
            signId = getArguments().getLong("signId", 0L);
            signState = getArguments().getInt("signState", 0);
        }
        super.initView();
    }

    @Override
    public UserAdapter createAdapter() {
        return new UserAdapter();
    }

    @Override
    public List<ClassSignUserVo> parseRows(String json) {
        return JsonUtils.parseArray(json, ClassSignUserVo[].class);
    }

    @Override
    public ApiCall loadPage(int page, int pageSize, ResponseCallback callback) {
        return ApiRequests.getSignRecordPage(classId, signId, signState, page, pageSize, callback);
    }

    public class UserAdapter extends ViewHolderListAdapter<ClassSignUserVo> {

        public UserAdapter() {
            super(SignStateFragment.this.context, users, R.layout.sign_state_user_item);
        }

        @Override
        public void bindView(ViewHolder holder, ClassSignUserVo item, int position) {
            ImageLoader.loadAvatar((ImageView) holder.findView(R.id.mIvAvatar), item.getAvatarUrl(), item.getGender());
            holder.setText2(R.id.mTvName, item.getRealName());
            holder.setText2(R.id.mTvDept, item.getDeptName());
            // Users who have not signed in have no sign time to show.
            if (item.getSignTime() > 0) {
                holder.setText2(R.id.mTvTime, DateUtils.formatDateTime(item.getSignTime()));
                holder.findView(R.id.mTvTime).setVisibility(View.VISIBLE);
            } else {
                holder.findView(R.id.mTvTime).setVisibility(View.GONE);
            }
        }
    }
}

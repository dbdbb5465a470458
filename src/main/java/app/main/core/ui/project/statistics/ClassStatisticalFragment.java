package app.main.core.ui.project.statistics;

import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventFinishUserVo;

import app.api.request.ApiRequests;
import app.api.request.ApiUrls;
import app.api.request.RequestParams;
import app.list.refresh.ViewHolder;
import app.main.core.module.course.ui.ClassUserListFragment;
import app.net.callback.ResponseCallback;
import app.net.http.ApiCall;
import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.List;

/**
 * 班级统计的一页：一个活动（eventRefId）或一个资源（eventResId）下某类（type，如已完成/未完成、及格/不及格）
 * 学员的列表，按需显示分数或满意度。
 * 参数：classId，eventRefId，eventResId，type，showScore，showSatisfaction。
 */
public class ClassStatisticalFragment extends ClassUserListFragment<ClassEventFinishUserVo, ClassStatisticalFragment.UserAdapter> {

    public long classId;
    public long eventRefId;
    public long eventResId;
    public int type;
    public boolean showScore;
    public boolean showSatisfaction;

    @Override
    public int getLayoutId() {
        return R.layout.class_statistical_fragment;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            classId = getArguments().getLong("classId", 0L);
            eventRefId = getArguments().getLong("eventRefId", 0L);
            eventResId = getArguments().getLong("eventResId", 0L);
            type = getArguments().getInt("type", 1);
            showScore = getArguments().getBoolean("showScore", false);
            showSatisfaction = getArguments().getBoolean("showSatisfaction", false);
        }
        super.initView();
    }

    @Override
    public UserAdapter createAdapter() {
        return new UserAdapter();
    }

    @Override
    public List<ClassEventFinishUserVo> parseRows(String json) {
        return JsonUtils.parseArray(json, ClassEventFinishUserVo[].class);
    }

    @Override
    public ApiCall loadPage(int page, int pageSize, ResponseCallback callback) {
        if (eventResId > 0) {
            return ApiRequests.getClassEventResPage(classId, eventResId, type, page, pageSize, callback);
        } else {
            // The event-level user list has an address in ApiUrls but no request in ApiRequests.
            RequestParams params = new RequestParams();
            params.putString("userId", UserSession.getUserId());
            params.putString("orgId", OrgSession.getOrgId());
            params.putLong("classId", classId);
            params.putLong("eventRefId", eventRefId);
            params.putInt("type", type);
            params.putInt("page", page);
            params.putInt("pageSize", pageSize);
            return ApiRequests.sendGet(ApiUrls.getEventFinishUserListUrl(), params, callback);
        }
    }

    public class UserAdapter extends ViewHolderListAdapter<ClassEventFinishUserVo> {

        public UserAdapter() {
            super(ClassStatisticalFragment.this.context, users, R.layout.class_statistical_user_item);
        }

        @Override
        public void bindView(ViewHolder holder, ClassEventFinishUserVo item, int position) {
            ImageLoader.loadAvatar((ImageView) holder.findView(R.id.mIvAvatar), item.getAvatarUrl(), item.getGender());
            holder.setText2(R.id.mTvName, item.getRealName());
            if (showScore) {
                holder.setText2(R.id.mTvScore, getString(R.string.class_statistical_fragment_001, item.getScore()));
            } else if (showSatisfaction) {
                holder.setText2(R.id.mTvScore, item.getSatisfaction());
            }
            holder.setVisible(R.id.mTvScore, showScore || showSatisfaction);
        }
    }
}

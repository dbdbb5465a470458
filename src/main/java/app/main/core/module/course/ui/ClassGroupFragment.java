package app.main.core.module.course.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.project.activity.GroupGiftActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupInfoVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupUserVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.net.callback.ResponseCallback;
import app.net.http.ApiCall;
import app.project.event.ClassGroupEvent;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目班级“小组”页（分组班级才有）：我所在小组的币数、小组商城入口和组员列表。
 * 参数：classId。
 */
public class ClassGroupFragment extends ClassUserListFragment<ClassGroupUserVo, ClassGroupFragment.UserAdapter> implements View.OnClickListener {

    public long classId;
    public long groupId;
    public TextView coinView;
    public View shopView;

    @Override
    public int getLayoutId() {
        return R.layout.class_group_fragment;
    }

    @Override
    public void initView() {
        registerEventBus();
        classId = getArguments() != null ? getArguments().getLong("classId", 0L) : 0L;

        View headerView = View.inflate(context, R.layout.class_group_header, null);
        coinView = (TextView) headerView.findViewById(R.id.mTvCoin);
        shopView = headerView.findViewById(R.id.mLayoutShop);
        shopView.setOnClickListener(this);
        listView.addHeaderView(headerView, null, false);

        super.initView();
    }

    @Override
    public UserAdapter createAdapter() {
        return new UserAdapter();
    }

    @Override
    public List<ClassGroupUserVo> parseRows(String json) {
        return JsonUtils.parseArray(json, ClassGroupUserVo[].class);
    }

    @Override
    public void loadFirstPage() {
        loadGroup();
    }

    /**
     * The members can be asked for only with the group id, so the group comes first.
     */
    public final void loadGroup() {
        addTask(ApiRequests.getClassInfo(classId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                ClassGroupInfoVo vo = JsonUtils.parseObject(json, ClassGroupInfoVo.class);
                if (vo != null) {
                    groupId = vo.getGroupId();
                    coinView.setText(vo.getGroupCoinNum());
                }
                loadUsers();
            }

            @Override
            public void onError(int code, String message) {
                finishLoading();
                showToast(message);
            }
        }));
    }

    @Override
    public ApiCall loadPage(int page, int pageSize, ResponseCallback callback) {
        return ApiRequests.getClassTaskList(classId, groupId, page, pageSize, callback);
    }

    @Override
    public void onClick(View v) {
        if (v == shopView) {
            GroupGiftActivity.start(context, classId);
        }
    }

    /** A gift exchange changes the group's coins; the balance shown follows it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassGroupEvent event) {
        ClassGroupInfoVo vo = event.getGroupInfo();
        if (vo != null && vo.getGroupId() == groupId) {
            coinView.setText(vo.getGroupCoinNum());
        }
    }

    public class UserAdapter extends ViewHolderListAdapter<ClassGroupUserVo> {

        public UserAdapter() {
            super(ClassGroupFragment.this.context, users, R.layout.class_group_user_item);
        }

        @Override
        public void bindView(ViewHolder holder, ClassGroupUserVo item, int position) {
            ImageLoader.loadAvatar((ImageView) holder.findView(R.id.mIvAvatar), item.getAvatarUrl(), item.getGender());
            holder.setText2(R.id.mTvName, item.getRealName());
            holder.setVisible(R.id.mTvHeadman, item.getHeadmanFlag() == 1);
            holder.setText2(R.id.mTvIntegral, String.valueOf(item.getIntegral()));
        }
    }
}

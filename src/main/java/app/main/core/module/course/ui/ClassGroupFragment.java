package app.main.core.module.course.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.activity.GroupGiftActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupInfoVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassGroupUserVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.project.event.ClassGroupEvent;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目班级“小组”页（分组班级才有）：我所在小组的币数、小组商城入口和组员列表。
 * 参数：classId。
 */
public class ClassGroupFragment extends BaseFragment implements View.OnClickListener {

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public long classId;
    public long groupId;
    public int page = 1;
    public final int pageSize = 20;
    public List<ClassGroupUserVo> users = new ArrayList<>();
    public UserAdapter adapter;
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

        adapter = new UserAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadGroup();
            }

            @Override
            public void onLoadMore() {
                loadUsers();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        page = 1;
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

    public final void loadUsers() {
        addTask(ApiRequests.getClassTaskList(classId, groupId, page, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                List<ClassGroupUserVo> list = JsonUtils.parseArray(json, ClassGroupUserVo[].class);
                if (page == 1) {
                    users.clear();
                }
                if (list.size() >= pageSize) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                users.addAll(list);
                adapter.notifyDataSetChanged();
                finishLoading();
            }

            @Override
            public void onError(int code, String message) {
                finishLoading();
                showToast(message);
            }
        }));
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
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

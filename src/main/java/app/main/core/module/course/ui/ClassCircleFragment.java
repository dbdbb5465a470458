package app.main.core.module.course.ui;

import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目班级“班级圈”页：班级里的问答、话题和投票（分页 20），点开进入对应详情。
 * 参数：classId。
 */
public class ClassCircleFragment extends BaseFragment {

    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_VOTE = 3;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public long classId;
    public int page = 1;
    public final int pageSize = 20;
    public List<ClassInteractVo> interacts = new ArrayList<>();
    public InteractAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.class_circle_fragment;
    }

    @Override
    public void initView() {
        classId = getArguments() != null ? getArguments().getLong("classId", 0L) : 0L;
        adapter = new InteractAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadInteracts();
            }

            @Override
            public void onLoadMore() {
                loadInteracts();
            }
        });
    }

    @Override
    public void loadData() {
        showLoading();
        page = 1;
        loadInteracts();
    }

    public final void loadInteracts() {
        addTask(ApiRequests.getClassMembers(classId, page, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                List<ClassInteractVo> list = JsonUtils.parseArray(json, ClassInteractVo[].class);
                if (page == 1) {
                    interacts.clear();
                }
                if (list.size() >= pageSize) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                interacts.addAll(list);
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

    public final void openInteract(ClassInteractVo item) {
        if (item.getType() == TYPE_TOPIC) {
            ClassTopicInfoActivity.start(context, classId, item.getInteractId());
        } else if (item.getType() == TYPE_VOTE) {
            ClassVoteInfoActivity.start(context, classId, item.getInteractId());
        } else {
            ClassQuestionInfoActivity.launch(context, item.getInteractId(), classId);
        }
    }

    public class InteractAdapter extends ViewHolderListAdapter<ClassInteractVo> {

        public InteractAdapter() {
            super(ClassCircleFragment.this.context, interacts, R.layout.class_circle_item);
        }

        @Override
        public void bindView(ViewHolder holder, final ClassInteractVo item, int position) {
            int typeText;
            if (item.getType() == TYPE_TOPIC) {
                typeText = R.string.class_circle_fragment_002;
            } else if (item.getType() == TYPE_VOTE) {
                typeText = R.string.class_circle_fragment_003;
            } else {
                typeText = R.string.class_circle_fragment_001;
            }
            holder.setText2(R.id.mTvType, getString(typeText));
            holder.setText2(R.id.mTvTitle, item.getTitle());
            holder.setText2(R.id.mTvContent, item.getContent());
            holder.setText2(R.id.mTvAnswerNum, getString(R.string.class_circle_fragment_004, item.getAnswerCount()));
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openInteract(item);
                }
            });
        }
    }
}

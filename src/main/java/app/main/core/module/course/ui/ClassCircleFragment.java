package app.main.core.module.course.ui;

import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.home.page.PagedListFragment;
import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目班级“班级圈”页：班级里的问答、话题和投票（分页 20），点开进入对应详情。
 * 参数：classId。
 */
public class ClassCircleFragment extends PagedListFragment<ClassInteractVo, ClassCircleFragment.InteractAdapter> {

    public static final int TYPE_QUESTION = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_VOTE = 3;

    public long classId;
    public List<ClassInteractVo> interacts = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.class_circle_fragment;
    }

    @Override
    public List<ClassInteractVo> getRows() {
        return interacts;
    }

    @Override
    public InteractAdapter createAdapter() {
        return new InteractAdapter();
    }

    @Override
    public boolean fitsEmptyViewToScreen() {
        return true;
    }

    @Override
    public void initView() {
        classId = getArguments() != null ? getArguments().getLong("classId", 0L) : 0L;
        super.initView();
    }

    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        addTask(ApiRequests.getInteractList(classId, page, pageSize, callback));
    }

    @Override
    public List<ClassInteractVo> parseRows(String json) {
        return JsonUtils.parseArray(json, ClassInteractVo[].class);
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

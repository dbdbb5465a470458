package com.sylefen.saas_reconfiguration.modules.examination.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.view.EmptyView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.NotExamOptionStatVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.NotExamQuestionStatVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷/投票（没有分数的活动）的作答分析：每道题的作答人数和各选项的选择情况。
 * 参数：type 4 问卷 5 投票，id 活动 id，isAdmin 管理员查看。
 */
public class NotExamAnalysisActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public ListView listView;
    @BindView(id = R.id.mEmptyView)
    public EmptyView emptyView;

    public int type;
    public long activityId;
    public boolean isAdmin;
    public List<NotExamQuestionStatVo> questions = new ArrayList<>();
    public QuestionAdapter adapter;

    @Override
    public void initLayout() {
        inflateContent(R.layout.not_exam_analysis_activity);
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 4);
        activityId = getIntent().getLongExtra("id", 0L);
        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(type == 5 ? R.string.not_exam_analysis_activity_002 : R.string.not_exam_analysis_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new QuestionAdapter();
        listView.setAdapter(adapter);
        showLoading();
        ApiRequests.findExamStatResult(activityId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                dismissLoading();
                questions.clear();
                questions.addAll(JsonUtils.parseArray(json, NotExamQuestionStatVo[].class));
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    public class QuestionAdapter extends ViewHolderListAdapter<NotExamQuestionStatVo> {

        public QuestionAdapter() {
            super(NotExamAnalysisActivity.this, questions, R.layout.not_exam_analysis_item);
        }

        @Override
        public void bindView(ViewHolder holder, NotExamQuestionStatVo item, int position) {
            holder.setText2(R.id.mTvTitle, (position + 1) + ". " + item.getQuestionTitle());
            holder.setText2(R.id.mTvAnswerCount, getString(R.string.not_exam_analysis_activity_003, item.getAnswerCount()));
            LinearLayout optionLayout = (LinearLayout) holder.findView(R.id.mLayoutOptions);
            optionLayout.removeAllViews();
            if (item.getOptionList() != null) {
                for (NotExamOptionStatVo option : item.getOptionList()) {
                    View row = getLayoutInflater().inflate(R.layout.class_vote_option_item, optionLayout, false);
                    ((TextView) row.findViewById(R.id.mTvOption)).setText(option.getContent());
                    ((TextView) row.findViewById(R.id.mTvVoteCount)).setText(getString(R.string.class_vote_info_activity_002, option.getSelectCount()));
                    ((TextView) row.findViewById(R.id.mTvVoteRate)).setText(option.getRate());
                    optionLayout.addView(row);
                }
            }
        }
    }
}

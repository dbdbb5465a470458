package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractAnswerVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.home.page.PagedRowsCallback;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.anonymous.UserHeaderBinder;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级问答的问题详情：问题、采纳奖励和回答列表（分页 20）；可写回答，点回答看回答详情。
 */
public class ClassQuestionInfoActivity extends SaasBaseActivity implements PagedRowsCallback.Host {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mTvPostAnswer)
    public TextView postAnswerView;

    public TextView titleView;
    public TextView contentView;
    public TextView awardView;
    public TextView answerNumView;

    public long interactId;
    public long classId;
    public ClassInteractVo question;
    public int page = 1;
    public final int pageSize = 20;
    public List<ClassInteractAnswerVo> answers = new ArrayList<>();
    public AnswerAdapter adapter;

    public static void launch(Context context, long interactId, long classId) {
        Intent intent = new Intent(context, ClassQuestionInfoActivity.class);
        intent.putExtra("interactId", interactId);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_question_info_activity);
    }

    @Override
    public void initData() {
        interactId = getIntent().getLongExtra("interactId", 0L);
        classId = getIntent().getLongExtra("classId", 0L);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(R.string.class_question_info_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        View headerView = getLayoutInflater().inflate(R.layout.class_question_info_header, null);
        titleView = (TextView) headerView.findViewById(R.id.mTvQuestionTitle);
        contentView = (TextView) headerView.findViewById(R.id.mTvQuestionContent);
        awardView = (TextView) headerView.findViewById(R.id.mTvAward);
        answerNumView = (TextView) headerView.findViewById(R.id.mTvAnswerNum);
        listView.addHeaderView(headerView, null, false);

        adapter = new AnswerAdapter(context, answers);
        listView.setAdapter(adapter);
        listView.setEmptyView(2);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadQuestion();
            }

            @Override
            public void onLoadMore() {
                loadAnswers();
            }
        });
        postAnswerView.setOnClickListener(this);

        showLoading();
        loadQuestion();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back from writing an answer shows it in the list.
        page = 1;
        loadQuestion();
    }

    public final void loadQuestion() {
        ApiRequests.getInteractDetail(interactId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                question = JsonUtils.parseObject(json, ClassInteractVo.class);
                if (question != null) {
                    titleView.setText(question.getTitle());
                    contentView.setText(question.getContent());
                    if (question.getAdoptAward() > 0) {
                        awardView.setText(getString(R.string.class_answer_detail_activity_001, question.getAdoptAward()));
                        awardView.setVisibility(View.VISIBLE);
                    } else {
                        awardView.setVisibility(View.GONE);
                    }
                    answerNumView.setText(getString(R.string.class_circle_fragment_004, question.getAnswerCount()));
                }
                loadAnswers();
            }

            @Override
            public void onError(int code, String message) {
                finishLoading();
                showToast(message);
            }
        });
    }

    public final void loadAnswers() {
        ApiRequests.getInteractAnswers(interactId, page, pageSize, new PagedRowsCallback<ClassInteractAnswerVo>(this, listView, answers, adapter, pageSize, ClassInteractAnswerVo[].class) {
            @Override
            public int getPage() {
                return page;
            }

            @Override
            public void onFullPage() {
                page++;
            }
        });
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == postAnswerView && question != null) {
            // Questions with an adoption award carry the class id, as in the answer detail page.
            ClassPostAnswerActivity.launchWithQuestion(context, question.getAdoptAward() > 0 ? classId : 0L, interactId, question.getTitle());
        }
    }

    public class AnswerAdapter extends ViewHolderListAdapter<ClassInteractAnswerVo> {

        public AnswerAdapter(Context context, List<ClassInteractAnswerVo> list) {
            super(context, list, R.layout.class_question_answer_item);
        }

        @Override
        public void bindView(ViewHolder holder, final ClassInteractAnswerVo item, int position) {
            UserHeaderBinder.bindUserHeader(context, item.getUser(), item.getAnonymousFlag(), item.getInteractId(),
                    (ImageView) holder.findView(R.id.mIvUserHead), (TextView) holder.findView(R.id.mTvUserName), null, null);
            holder.setText2(R.id.mTvContent, item.getContent());
            holder.setText2(R.id.mTvTime, DateUtils.formatDate(context, item.getCreateDate()));
            holder.setVisible(R.id.mIvAdoptIcon, item.isAdopted());
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassAnswerDetailActivity.launch(context, item.getInteractId(), classId);
                }
            });
        }
    }
}

package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventFinishStatisticsVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassEventRefVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.api.request.ApiRequests;
import app.api.request.ApiUrls;
import app.api.request.RequestParams;
import app.home.page.PagedRowsCallback;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级统计：班级每个活动的完成情况（分页 20）。签到活动进入签到统计详情，其它活动进入活动完成情况。
 */
public class ClassStatisticalActivity extends SaasBaseActivity implements PagedRowsCallback.Host {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public long classId;
    public int page = 1;
    public final int pageSize = 20;
    public List<ClassEventFinishStatisticsVo> events = new ArrayList<>();
    public EventAdapter adapter;

    public static void launch(Context context, long classId) {
        Intent intent = new Intent(context, ClassStatisticalActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_statistical_activity);
    }

    @Override
    public void initData() {
        classId = getIntent().getLongExtra("classId", 0L);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(R.string.class_statistical_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new EventAdapter(context, events);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadEvents();
            }

            @Override
            public void onLoadMore() {
                loadEvents();
            }
        });
        showLoading();
        loadEvents();
    }

    /**
     * ApiUrls holds the class event statistics address; ApiRequests has no request for it.
     */
    public final void loadEvents() {
        RequestParams params = new RequestParams();
        params.putString("userId", UserSession.getUserId());
        params.putString("orgId", OrgSession.getOrgId());
        params.putLong("classId", classId);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
        ApiRequests.sendGet(ApiUrls.getEventFinishStatisticsUrl(), params, new PagedRowsCallback<ClassEventFinishStatisticsVo>(this, listView, events, adapter, pageSize, ClassEventFinishStatisticsVo[].class) {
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

    public class EventAdapter extends ViewHolderListAdapter<ClassEventFinishStatisticsVo> {

        public EventAdapter(Context context, List<ClassEventFinishStatisticsVo> list) {
            super(context, list, R.layout.class_statistical_event_item);
        }

        @Override
        public void bindView(ViewHolder holder, final ClassEventFinishStatisticsVo item, int position) {
            holder.setText2(R.id.mTvTitle, item.getEventObjName());
            holder.setText2(R.id.mTvType, item.getEventName());
            V4_LineProgressView progressView = (V4_LineProgressView) holder.findView(R.id.mProgressBar);
            progressView.setLineMaxProgress(item.getTotalUserCount());
            progressView.setLineProgress(item.getFinishUserCount());
            holder.setText2(R.id.mTvDoneCount, getString(R.string.class_statistical_detail_activity_003) + "：" + item.getFinishUserCount());
            holder.setText2(R.id.mTvNotDoneCount, getString(R.string.class_statistical_detail_activity_004) + "：" + item.getUnFinishUserCount());
            holder.setText2(R.id.mTvFinishRate, getString(R.string.class_statistical_detail_activity_007) + " " + item.getFinishRate());
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A sign-in event's object is the sign definition, so its id is the signId.
                    if (ViewUtils.textEquals(ClassEventRefVo.CODE_SIGN, item.getEventCode())) {
                        SignInClassStatisticalInfoActivity.start(context, classId, item.getEventObjId());
                    } else {
                        ClassStatisticalDetailActivity.launch(context, classId, item.getEventRefId(), item.getEventObjName(), item.getEventCode());
                    }
                }
            });
        }
    }
}

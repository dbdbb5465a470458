/*
 * Shows a circle's experts in a paged pull-to-refresh list. Each row shows an avatar, a name and
 * label tags, plus links to ask the expert a question or open their teacher detail. initData takes
 * the circle and its groupId from the intent. initListeners sets up the title, the adapter, the
 * refresh and scroll listeners, and then loads page 1. requestExperts and the refresh listener
 * share the page field. Results are written into the experts list, which the adapter holds by
 * reference, so the list must be changed in place and never reassigned.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleExpertVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;

import app.list.refresh.ViewHolder;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子-专家页面
 */
public class ExpertListActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2	header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    @BindView(id = R.id.mViewDivider)
    public View dividerView;

    /**
     * Stays "0" when no circle was passed in the intent.
     */
    public String groupId = "0";
    public int page  = 1;
    public int pageSize = 20;
    public ExpertAdapter expertAdapter;
    public MyCircleVo circle;
    public List<CircleExpertVo> experts = new ArrayList<>();

    public static void launch(Context context, MyCircleVo circle) {
        Intent intent = new Intent(context, ExpertListActivity.class);
        intent.putExtra("circle", circle);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.expert_list_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();

        header.initTitle(getString(R.string.expert_list_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        expertAdapter = new ExpertAdapter(context, experts);
        listView.setAdapter(expertAdapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the response replace the whole list.
                showLoading();
                page = 1;
                requestExperts();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. onError steps it back if the load
                // fails.
                page++;
                requestExperts();
            }
        });
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // The divider shows only once the list has scrolled past its first item. For
                // example, firstVisibleItem 0 hides it and 1 shows it.
                ViewUtils.toggleVisibility(dividerView, firstVisibleItem > 0);
            }
        });

        // Initial load. It runs after initData has supplied groupId.
        showLoading();
        requestExperts();
    }

    @Override
    public void initData() {
        super.initData();

        circle = (MyCircleVo) getIntent().getSerializableExtra("circle");
        if (circle != null) {
            groupId = circle.getGroupId();
        }
    }

    /**
     * 获取专家列表
     */
    public final void requestExperts() {
        // The argument order here is page, pageSize, groupId.
        ApiRequests.listGroupItems(page, pageSize, groupId,
                new PagedJsonCallback() {

                    @Override
                    public void onError(int code, String message) {
                        // On error the list keeps its old contents. A failed load-more steps the
                        // page back, and the loading and refresh state is ended.
                        if (page > 1) {
                            page--;
                        }
                        finishRefreshing();
                        showToast(message);
                    }

                    @Override
                    public void onListResult(String data, int totalPage, String message) {
                        // Page 1 replaces the current experts. Later pages append. A failed
                        // load-more rolls the page back in onError, so the next load-more
                        // requests that page again.
                        if (page == 1) {
                            experts.clear();
                        }
                        List<CircleExpertVo> circleExpertVos = JsonUtils.parseList(data, CircleExpertVo[].class);

                        // A short page means this was the last one. For example, 7 items against a
                        // pageSize of 20 turns load-more off.
                        listView.setLoadMoreAble(circleExpertVos.size() < pageSize ? false : true);
                        experts.addAll(circleExpertVos);
                        expertAdapter.notifyDataSetChanged();

                        finishRefreshing();
                    }
                });
    }

    /**
     * 结束刷新
     */
    public final void finishRefreshing() {
        // Ends both refresh and load-more, because either one may have started the request.
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    /**
     * An inner class, so it can use the activity's circle, context and getLayoutInflater.
     */
    public class ExpertAdapter extends ViewHolderListAdapter<CircleExpertVo> {

        public ExpertAdapter(Context context, List<CircleExpertVo> list) {
            super(context, list, R.layout.circle_expert_list_item);
        }

        @Override
        public void bindView(ViewHolder holder, CircleExpertVo expert, int position) {
            ImageView headImgView = (ImageView) holder.findView(R.id.mIvHead);
            TextView tvName = (TextView) holder.findView(R.id.mTvName);
            FlexboxLayout mTag = (FlexboxLayout) holder.findView(R.id.mTagList);
            TextView askQuestion = (TextView) holder.findView(R.id.mTvAskQuestion);

            // The bottom line is shown only on the last row, where position equals getCount() - 1.
            ViewUtils.toggleVisibility(holder.findView(R.id.mViewBottomLine), (position == getCount() - 1));
            ImageLoader.loadHead(headImgView, expert.getUserhead(), expert.getSex());
            tvName.setText(expert.getName());
            // Recycled rows keep old tags. They are cleared only when new tags are drawn, and in
            // the empty case the whole container is hidden instead.
            if (!ViewUtils.isEmptyText(expert.getLabel())) {
                mTag.removeAllViews();
                // A limit of -1 keeps trailing empty strings. For example, "a,b," splits into
                // ["a", "b", ""], which gives three tag views, the last one blank.
                String[] split = expert.getLabel().split(",", -1);
                for (String s : split) {
                    View labelLayout = getLayoutInflater().inflate(R.layout.circle_expert_detail_dialog_tag_item, null);
                    TextView tvLabel = labelLayout.findViewById(R.id.mTvItem);
                    tvLabel.setText(s);
                    mTag.addView(labelLayout);
                }
                mTag.setVisibility(View.VISIBLE);
            } else {
                mTag.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so that a recycled row acts on the expert it
            // now shows.
            askQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostQuestionActivity.startForExpert(ExpertListActivity.this.context, circle, expert);
                }
            });
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the teacher detail page using the expert's teacherId, not the expert
                    // row itself.
                    TeacherDetailInfoActivity.launch(context, expert.getTeacherId());
                }
            });
        }
    }
}

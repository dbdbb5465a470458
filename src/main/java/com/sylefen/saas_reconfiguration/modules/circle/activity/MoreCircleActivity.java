/*
 * Shows a paged list of circles fetched with fetchPage2 and lets the user join them from each row.
 * Paging state lives in pageNo and the circles list, which the adapter renders. The initial load,
 * pull-to-refresh, load-more and the circle exit and join events all go through loadCircles. Its
 * callback either replaces or appends to circles depending on pageNo, then calls finishRefresh to
 * end every loading state. Each row's join button calls requestJoin, which updates that row in
 * place from the server's numeric reply.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;

import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.circle.model.CircleExitEvent;
import app.circle.model.CircleJoinEvent;
import app.core.ui.style.color.text.TextStyler;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.list.refresh.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreCircleActivity extends SaasBaseActivity {
    /**
     * No extras are passed, so every launch starts from page 1 with the default page size.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MoreCircleActivity.class));
    }

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;

    @BindView(id = R.id.mViewDivider)
    public View divider;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public CircleListAdapter adapter;
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * Backing list handed to the adapter; loadCircles clears it only when page 1 arrives, so later
     * pages are appended after it.
     */
    public List<MyCircleVo> circles = new ArrayList<>();

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();
        // Registration lets the two onEventMainThread subscribers below receive circle exit and
        // join events.
        registerEventBus();

        header.setTitle(getString(R.string.circle_manager_fragment_002), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // A tap on the title bar's right side scrolls the list back to its first row.
                ViewUtils.scrollToTop(listView);
            }
        });

        adapter = new CircleListAdapter(context, circles);
        listView.setEmptyView(3);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh shows the loading indicator and restarts at page 1, so the
                // result callback clears circles before adding the new page.
                showLoading();
                pageNo = 1;
                loadCircles();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page first; if the request fails, onError steps pageNo
                // back so the same page is asked for again next time.
                pageNo++;
                loadCircles();
            }
        });
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The divider under the header appears only once the first row has scrolled out of
                // view, that is when firstVisibleItem is 1 or more.
                ViewUtils.setViewVisible(divider, firstVisibleItem > 0);
            }
        });

        showLoading();
        loadCircles();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.more_circle_activity);
    }

    public final void loadCircles() {
        ApiRequests.fetchPage2(pageNo, pageSize, new PagedJsonCallback() {

            @Override
            public void onError(int errCode, String errMsg) {
                // Undoes the increment from onLoadMore: a failed request for page 3 leaves pageNo
                // at 2, and the next load-more asks for page 3 again. Page 1 is never reduced.
                if (pageNo > 1) {
                    pageNo--;
                }

                finishRefresh();

                showToast(errMsg);
            }

            @Override
            public void onListResult(String json, int results, String errMsg) {
                if (pageNo == 1) {
                    circles.clear();
                }

                List<MyCircleVo> list = JsonUtils.parseArray(json, MyCircleVo[].class);
                // A full page means more may exist: with pageSize 20, receiving 20 items keeps
                // load-more enabled, while receiving 13 disables it.
                listView.setLoadMoreAble(list.size() >= pageSize);
                circles.addAll(list);
                adapter.notifyDataSetChanged();

                finishRefresh();
            }
        });
    }

    /**
     * Ends whichever state started the load (loading dialog, pull-to-refresh or load-more), so one
     * method serves both the success and error paths of loadCircles.
     */
    public final void finishRefresh() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleExitEvent event) {
        // An exit or join elsewhere changes which circles are offered, so the list is reloaded
        // from page 1 rather than patched.
        if (event != null) {
            pageNo = 1;
            loadCircles();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleJoinEvent event) {
        if (event != null) {
            pageNo = 1;
            loadCircles();
        }
    }

    public class CircleListAdapter extends ViewHolderListAdapter<MyCircleVo> {

        public CircleListAdapter(Context context, List<MyCircleVo> items) {
            super(context, items, R.layout.lv_not_joined_circle_item);
        }

        /**
         * Asks the server to join the circle's group and reads the reply body as an integer. A
         * reply of 2 removes the row and posts a circle update event. A reply of 1 sets the join
         * status to 1, so the next bind shows the disabled label. Any other reply shows an error
         * toast.
         */
        public final void requestJoin(final MyCircleVo circle) {
            showLoading();

            ApiRequests.joinDiscussGroup(circle.getGroupId(), new PagedJsonCallback() {

                @Override
                public void onError(int errCode, String errMsg) {
                    dismissLoading();
                    showToast(errMsg);
                }

                @Override
                public void onListResult(String json, int results, String errMsg) {
                    dismissLoading();

                    int result = Integer.parseInt(json);
                    if (result == 2) {
                        items.remove(circle);
                        notifyDataSetChanged();
                        EventPoster.postCircleUpdate(circle);
                    } else if (result == 1) {
                        circle.setJoinStatus(1);
                        notifyDataSetChanged();
                    } else {
                        showToast(getString(R.string.circle_list_adapter_007));
                    }
                }
            });
        }

        @Override
        public void bindView(ViewHolder holder, final MyCircleVo circle, int position) {
            // Null entries get a hidden row instead of content.
            if (circle == null) {
                holder.getView().setVisibility(View.GONE);
                return;
            }

            ImageView ivIcon = (ImageView) holder.findView(R.id.mIvIcon);
            TextView tvTitle = (TextView) holder.findView(R.id.mTvTitle);
            TextView tvDesc = (TextView) holder.findView(R.id.mTvDesc);
            ColorTextView tvJoin = (ColorTextView) holder.findView(R.id.mTvJoin);

            ImageLoader.load(ivIcon, circle.getIconURL(), R.drawable.pic_load_ing, R.drawable.circle_defaultpic);
            tvTitle.setText(circle.getName());

            // The description line holds the subject count and the question count. It then ends
            // with either a fixed label when the group type is "AT00", or a label followed by the
            // member count. Full-width spaces separate the segments.
            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.circle_list_adapter_001));
            sb.append(circle.getSubjectsCount());
            sb.append("　");

            sb.append(context.getString(R.string.circle_list_adapter_009));
            sb.append(circle.getQuestionCount());
            sb.append("　");

            if ("AT00".equals(circle.getGroupType())) {
                sb.append(context.getString(R.string.circle_list_adapter_002));
            } else {
                sb.append(context.getString(R.string.circle_list_adapter_003));
                sb.append(circle.getMembersCount());
            }

            tvDesc.setText(sb.toString());

            boolean isDarkTheme = ThemeUtils.isDarkTheme();
            TextStyler.applyStyle(tvJoin, isDarkTheme, false);

            // Statuses 0 and 3 share one branch through fall-through and show an enabled join
            // button, and status 1 shows a disabled label. Status 2 and any unknown status hide
            // the row and return before the click listener is attached.
            switch (circle.getJoinStatus()) {
                case 0:

                case 3:
                    tvJoin.setText(context.getString(R.string.circle_list_adapter_008));
                    // Re-enabling matters because a reused row may have been disabled by an
                    // earlier status-1 binding.
                    tvJoin.setEnabled(true);
                    tvJoin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestJoin(circle);
                        }
                    });
                    break;

                case 1:
                    tvJoin.setText(context.getString(R.string.circle_list_adapter_004));
                    tvJoin.setEnabled(false);
                    break;

                case 2:

                default:
                    holder.getView().setVisibility(View.GONE);
                    return;
            }

            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleInfoActivity.launch(context, circle.getGroupId());
                }
            });

            // Holders can be reused, so a row hidden by an earlier binding is made visible again
            // whenever it is bound with a displayable status.
            holder.getView().setVisibility(View.VISIBLE);
        }
    }
}

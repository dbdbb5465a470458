/*
 * Lists the classes the user joined in one year, taken from the "year" intent extra, with
 * pull-to-refresh and load-more. loadClasses asks fetchYearPage for 20 rows of the current page.
 * The first page replaces classList and later pages are added after it. A full page of exactly 20
 * moves page on and turns load-more on. Success and error both end in finishRefresh. The inner
 * adapter shows each class's name and its date range.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.MyJoinClassVo;

import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个学年度参加过得班级
 */
public class JoinedClassListActivity extends SaasBaseActivity {
    // ====================控件变量定义======================
    @BindView(id = R.id.mHeader)
    public TitleBar2 header; // 标题栏
    @BindView(id = R.id.mViewShadow)
    public View shadowView; // 阴影
    @BindView(id = R.id.mListView)
    public RefreshListView listView; // 列表容器

    // ====================数据变量定义======================
    public int page = 1; // 当前页
    /**
     * Built on classList itself, so adding to that list and calling notifyDataSetChanged is enough
     * to redraw.
     */
    public JoinedClassAdapter adapter; // 列表数据适配器
    public List<MyJoinClassVo> classList; // 班级数据结构
    /**
     * Read from the launch extra and sent unchanged with every request.
     */
    public String year;

    /**
     * 打开界面
     */
    public static void launch(Context context, String year) {
        Intent intent = new Intent(context, JoinedClassListActivity.class);
        intent.putExtra("year", year);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.joined_class_list_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();

        // Must be read before the first loadClasses at the end of this method, since the request
        // uses it.
        year = getIntent().getStringExtra("year");
        header.setTitle(getString(R.string.joined_class_list_activity_001), new TitleBar2.HeaderBackListener() {

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                // Tapping the title scrolls the list back to the top.
                ViewUtils.scrollToTop(listView);
            }
        });

        // 设置列表dapter
        classList = new ArrayList<>();
        adapter = new JoinedClassAdapter(this, classList);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The shadow shows once the first row has scrolled out of view.
                if (firstVisibleItem > 0) {
                    shadowView.setVisibility(View.VISIBLE);
                } else {
                    shadowView.setVisibility(View.GONE);
                }
            }
        });

        // 设置列表加载监听事件
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                loadClasses();
            }

            @Override
            public void onLoadMore() {
                loadClasses();
            }
        });

        // Only the first load shows the loading dialog; later loads rely on the list's own
        // indicators.
        showLoading();
        loadClasses();
    }

    /**
     * 加载班级数据
     */
    public final void loadClasses() {
        ApiRequests.fetchYearPage(year,
                page,
                20,
                new PagedJsonCallback() {

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                        // An error keeps the current rows and page and only stops the indicators.
                        finishRefresh();
                    }

                    @Override
                    public void onListResult(String json, int count, String msg) {
                        List<MyJoinClassVo> list = JsonUtils.parseArray(json, MyJoinClassVo[].class);
                        // Example: page 1 returns 20 rows, so the list is cleared, page becomes 2
                        // and load-more is on; page 2 returns 5 rows, which are added after them
                        // for 25 in all, and load-more turns off.
                        if (page == 1) {
                            classList.clear();
                        }
                        // Only a page of exactly 20 rows keeps paging on.
                        if (list.size() == 20) {
                            page++;
                            listView.setLoadMoreAble(true);
                        } else {
                            listView.setLoadMoreAble(false);
                        }
                        classList.addAll(list);
                        adapter.notifyDataSetChanged();
                        finishRefresh();
                    }
                });
    }

    /**
     * 显示加载结果
     */
    public final void finishRefresh() {
        // The shared end step for success and error.
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    /**
     * 适配器
     */
    public class JoinedClassAdapter extends ViewHolderListAdapter<MyJoinClassVo> {

        /**
         * 构造器
         */
        public JoinedClassAdapter(Context context, List<MyJoinClassVo> datas) {
            super(context, datas, R.layout.joined_class_list_activity_item);
        }

        @Override
        public void bindView(ViewHolder holder, MyJoinClassVo item, int position) {
            holder.setText2(R.id.mTvTitle, item.getClassName());
            // Shows both dates formatted by DateUtils, joined with a hyphen.
            holder.setText2(R.id.mTvTime, DateUtils.formatDate(item.getBeginTime()) + "-" + DateUtils.formatDate(item.getEndTime()));
        }
    }
}

/*
 * Lists all teachers in a paged pull-to-refresh list, above which a panel shows the current user's
 * own teacher info. initData takes the sort order from config key "V4M175", defaulting to "1".
 * initListeners wires the title bar, the list and a scroll listener, then starts requestMyInfo and
 * requestTeachers under one loading indicator. Paging matches the search screen with an empty
 * keyword: page 1 clears the list, and a full page of 20 moves page forward and enables load more.
 * The search icon opens SearchTeacherActivity with the same sort order.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.config.ConfigManager;
import app.common.core.ui.teacher.adapter.TeacherAdapter;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.anim.AnimationHelper;
import app.ui.teacher.ImageTextBinder;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TEACHER ACTIVITY
 */
public class TeacherActivity extends SaasBaseActivity {
    // HEADER
    @BindView(id = R.id.mHeader)
    private TitleBar2 header;
    // 老师名称列表(带下拉刷新)
    @BindView(id = R.id.mListView)
    private RefreshListView listView;
    // 分隔线
    @BindView(id = R.id.mViewDivider)
    private View divider;
    // 底部分隔线
    @BindView(id = R.id.mViewBottomDivider)
    private View bottomDivider;
    // 自己老师信息
    @BindView(id = R.id.mLayoutMyInfo)
    private View myInfoLayout;
    // 自己老师信息头像
    @BindView(id = R.id.mIvMyAvatar)
    private ImageView myAvatar;
    // 自己老师信息名字
    @BindView(id = R.id.mTvMyName)
    private TextView myNameView;
    // 自己老师信息level badge
    @BindView(id = R.id.mIvMyTeacherBadge)
    private ImageView myBadge;
    // 自己老师信息level value
    @BindView(id = R.id.mTvMyLevelName)
    private TextView myLevelView;
    // 自己老师信息分类课程
    @BindView(id = R.id.mTvMyContent)
    private TextView myContentView;

    // 当前搜索页码
    private int page = 1;
    // 老师排列顺序
    private String sortOrder = "1";

    // 老师列表
    private List<TeacherVo> teachers = new ArrayList<TeacherVo>();
    // 老师列表ADAPTER
    private TeacherAdapter teacherAdapter;

    /**
     * 初始化控件布局
     */
    @Override
    public void initLayout() {
        inflateContent(R.layout.teacher_activity);
    }

    /**
     * 初始化控件属性以及事件监听
     */
    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();

        // HEADER
        header.init(getIntent().getStringExtra("title"), R.drawable.v4_pic_column_icon_search, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onSearchClick() {
                super.onSearchClick();
                // 前往老师搜索界面
                SearchTeacherActivity.launch(context, sortOrder);
            }

            @Override
            public void onActionClick() {
                super.onActionClick();
                // The title action scrolls the list back to the top.
                ViewUtils.scrollToTop(listView);
            }
        });

        // 老师列表初始化
        teacherAdapter = new TeacherAdapter(this, teachers);
        listView.setAdapter(teacherAdapter);
        // 设置空VIEW
        listView.setEmptyView(3);
        // 设置下拉刷新LISTENER
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts at page 1, which the callback treats as a replace.
                page = 1;
                requestTeachers();
            }

            @Override
            public void onLoadMore() {
                // Uses the page already advanced by the last full result.
                requestTeachers();
            }
        });

        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 第一个位置>0 显示divider
                ViewUtils.setVisible(divider, firstVisibleItem > 0);
            }
        });

        // data
        showLoading();

        // The two requests run independently, so the own-info panel may appear before or after the
        // list fills.
        requestMyInfo();
        requestTeachers();
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();

        sortOrder = ConfigManager.getString("V4M175", "1");
    }

    /**
     * 请求当前老师数据
     */
    private void requestMyInfo() {
        ApiRequests.getUserOrgInfo(new PagedJsonCallback() {

            @Override
            public void onError(int code, String msg) {
                // On error the panel keeps its layout state and only a toast is shown.
                showToast(msg);
            }

            @Override
            public void onListResult(String json, int totalNum, String tag) {
                TeacherVo teacher = JsonUtils.parseObject(json, TeacherVo.class);
                // A null parse result hides the panel through bindTeacher.
                bindTeacher(teacher);
            }
        });
    }

    /**
     * 请求老师数据
     */
    private void requestTeachers() {
        // An empty keyword gives the unfiltered list in the configured order.
        ApiRequests.searchSortedPage(page, 20, sortOrder, "", new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // On error, page and the list stay unchanged, so the next pull or load more
                // retries the same page.
                stopRefresh();
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String result, int totalNum, String tag) {
                List<TeacherVo> list = JsonUtils.parseList(result, TeacherVo[].class);

                // 如果是第一页 清空老师列表
                if (page == 1)
                    teachers.clear();

                // For example, 20 items on page 1 set page to 2 and enable load more, while 12
                // items keep page at 1 and disable it.
                if (list.size() >= 20) {
                    page++;

                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }

                // 列表add
                teachers.addAll(list);
                // 刷新老师列表
                teacherAdapter.notifyDataSetChanged();

                stopRefresh();
            }
        });
    }

    private void bindTeacher(final TeacherVo teacher) {
        // With no teacher, both the panel and its bottom divider are hidden.
        if (teacher == null) {
            bottomDivider.setVisibility(View.GONE);
            myInfoLayout.setVisibility(View.GONE);
            return;
        }

        // 设置老师头像
        ImageLoader.loadAvatar(myAvatar, teacher.getUserhead(), teacher.getSex());
        // 设置老师名字
        myNameView.setText(teacher.getName());
        // 设置老师等级图标
        ImageTextBinder.bindCover(context, myBadge, myLevelView, teacher.getLevelName(), teacher.getLevelBadge(), teacher.getId());

        // 设置老师备注
        myContentView.setText(getString(R.string.teacher_activity_001, teacher.getCoursePeriod(), Integer.valueOf(teacher.getCourseCount()), Integer.valueOf(teacher.getTopicalCount())));

        myInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fast-click guard stops a double tap from opening the detail screen twice.
                if (ViewUtils.isFastClick()) {
                    return;
                }

                // 前往 老师明细
                TeacherDetailInfoActivity.launch(context, teacher.getId());
            }
        });

        // The panel becomes visible only after it is fully bound, and slides in with a 300 ms show
        // animation.
        myInfoLayout.setVisibility(View.VISIBLE);
        myInfoLayout.startAnimation(AnimationHelper.createShowAnimation(300));
        bottomDivider.setVisibility(View.VISIBLE);
    }

    /**
     * 下拉刷新结束
     */
    private void stopRefresh() {
        // Ends the loading indicator shared by the first load and by both list indicators, since
        // any of them may have started the request.
        dismissLoading();

        // 停止刷新
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }
}

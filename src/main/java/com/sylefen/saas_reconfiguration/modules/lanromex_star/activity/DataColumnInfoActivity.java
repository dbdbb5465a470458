/*
 * Shows one material column as a header (cover, name and description) above an expandable list.
 * The list's groups are the column's stages and its children are each stage's courses. Loading
 * runs as a chain: loadDetail fetches the column and binds the header, then loadStages fetches
 * pages of stages, and loadCourses fetches one stage's courses when its group opens or its
 * load-more is tapped. The fields page, refreshing, firstLoad and groupIndex are shared between
 * these calls and their network callbacks. The static helpers at the end only read, set or forward
 * to the activity's own members, so the anonymous callbacks can reach them.
 */
package com.sylefen.saas_reconfiguration.modules.lanromex_star.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.PullToRefreshView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.MaterialColumnCourseVo;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.MaterialColumnDetailVo;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.MaterialColumnStageVo;

import app.main.core.widget.TitleBar2;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.SaasBaseActivity;
import app.lanromex.adapter.MaterialColumnExpandAdapter;

import java.util.ArrayList;
import java.util.List;

public class DataColumnInfoActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader) public TitleBar2 header;
    @BindView(id = R.id.mPullToRefreshView) public PullToRefreshView pullToRefreshView;
    @BindView(id = R.id.mListView) public ExpandableListView listView;

    public LinearLayout headerLayout;
    public ImageView coverImage;
    public TextView nameText;
    public TextView descText;

    /**
     * Read in initData from the "columnId" extra, and 0 when the extra is absent. Both the detail
     * request and the stage requests send this value.
     */
    public long columnId;
    /**
     * Stays null until the detail request succeeds, and bindHeader runs only after it has been
     * parsed.
     */
    public MaterialColumnDetailVo detail;
    public MaterialColumnExpandAdapter adapter;
    /**
     * The stage that appendCourses writes a course response into; each response sets it back to
     * the stage it was requested for.
     */
    public int groupIndex = 0;
    /**
     * The next stage page to request. It starts at 1, a pull-down refresh resets it to 1, and
     * onStagesLoaded advances it after every successful stage response.
     */
    public int page = 1;
    /**
     * Used for both stage pages and course pages. A page returning fewer items than this is
     * treated as the last one.
     */
    public int pageSize = 20;
    /**
     * The adapter receives this same list, so it is changed in place and then shown through
     * notifyDataSetChanged, not replaced.
     */
    public List<MaterialColumnStageVo> stages = new ArrayList<>();
    /**
     * Only the first stage load whose result is non-empty may auto-expand a lone stage; after that
     * the flag stays false.
     */
    public boolean firstLoad = true;
    /**
     * Set by a pull-down refresh, so that onStagesLoaded collapses every group when the reloaded
     * page arrives, and then cleared there.
     */
    public boolean refreshing = false;

    /**
     * The column id travels as a long extra named "columnId", the same key initData reads.
     */
    public static void launch(Context context, long columnId) {
        Intent intent = new Intent(context, DataColumnInfoActivity.class);
        intent.putExtra("columnId", columnId);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        header.initTitle(getString(R.string.data_column_info_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        View view = LayoutInflater.from(this).inflate(R.layout.lv_data_column_info_header, null);
        headerLayout = (LinearLayout) view.findViewById(R.id.mLayoutHeader);

        coverImage = (ImageView) view.findViewById(R.id.mIvCover);
        nameText = (TextView) view.findViewById(R.id.mTvName);
        descText = (TextView) view.findViewById(R.id.mTvDesc);
        // The header is added as non-selectable, so taps on the cover area are not treated as list
        // item clicks.
        listView.addHeaderView(view, null, false);
        adapter = new MaterialColumnExpandAdapter(this, stages, new MaterialColumnExpandAdapter.OnStageItemClickListener() {
            @Override
            public void onLoadMore(int groupPosition) {
                showLoading();
                requestCourses(DataColumnInfoActivity.this, groupPosition);
            }

            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                MaterialColumnCourseVo courseVo = (MaterialColumnCourseVo) adapter.getChild(groupPosition, childPosition);
                // objType 1 opens CourseInfoActivity with the course id and a courseTagId of -1.
                // objType 2 opens DataInfoActivity with the same id passed as a String
                // "libraryId". Any other objType does nothing.
                if (courseVo.getObjType() == 1) {
                    Intent intent = new Intent(getContext(DataColumnInfoActivity.this), CourseInfoActivity.class);
                    intent.putExtra("courseId", courseVo.getCourseId());
                    intent.putExtra("flag", "dataColumnCourse");
                    intent.putExtra("courseTagId", -1L);
                    startActivity(intent);
                } else if (courseVo.getObjType() == 2) {
                    Intent intent = new Intent(getHostContext(DataColumnInfoActivity.this), DataInfoActivity.class);
                    intent.putExtra("libraryId", courseVo.getCourseId() + "");
                    intent.putExtra("fromWhere", 0);
                    startActivity(intent);
                }
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The listener returns true so the list's own toggle does not also run. Courses
                // are requested only when the stage holds none, so reopening a group reuses what
                // was already loaded.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition, false);
                    requestCoursesIfEmpty(DataColumnInfoActivity.this, groupPosition);
                }
                return true;
            }

        });
        listView.setAdapter(adapter);
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Restarts at page 1 so onStagesLoaded clears the old stages, and raises
                // refreshing so every group is collapsed afterwards.
                page = 1;
                refreshing = true;
                showLoading();
                requestStages(DataColumnInfoActivity.this);
            }

        });

        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Asks for the current page, which the last successful response has already
                // advanced. The footer is enabled only after a full page has arrived.
                requestStages(DataColumnInfoActivity.this);
            }
        });
        pullToRefreshView.setEnableFoot(false);

        // The spinner shown here is dismissed later by the stage or course chain, or by an error.
        showLoading();
        loadDetail();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.data_column_info_activity);
    }

    @Override
    public void initData() {
        super.initData();

        columnId = getIntent().getLongExtra("columnId", 0);
    }

    /**
     * Relies on onStagesLoaded having given every stage a non-null course list; isEmpty is called
     * on it directly.
     */
    public final void loadCoursesIfEmpty(int groupPosition) {
        MaterialColumnStageVo stageVo = stages.get(groupPosition);
        if (stageVo == null) {
            return;
        }
        if (stageVo.getCourseLs().isEmpty()) {
            showLoading();
            loadCourses(groupPosition);
        }
    }

    public final void loadDetail() {
        ApiRequests.getColumnDetail(columnId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                // When the detail fails, the header is hidden and no stages are requested, so the
                // list stays empty.
                dismissLoading();
                showDetailError(DataColumnInfoActivity.this, msg);

                getHeaderLayout(DataColumnInfoActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onListResult(String response, int totaCount, String stamp) {
                detail = JsonUtils.parseObject(response, MaterialColumnDetailVo.class);

                // The header is bound before stages are requested; bindHeader needs detail to be
                // non-null.
                requestBindHeader(DataColumnInfoActivity.this);
                requestStages(DataColumnInfoActivity.this);
            }

        });
    }

    /**
     * groupIndex is written now and also captured in requestedIndex. That way the response
     * restores the right stage even if another group's request changed the field while this one
     * was in flight.
     */
    public final void loadCourses(int groupIndex) {
        this.groupIndex = groupIndex;
        final int requestedIndex = groupIndex;
        MaterialColumnStageVo stageVo = stages.get(groupIndex);
        // A null stage is reported with a toast and the spinner is closed, because no request
        // would follow to close it.
        if (stageVo == null) {
            showToast(getString(R.string.data_column_info_activity_002));
            dismissLoading();
            return;
        }

        List<MaterialColumnCourseVo> courseVoList = stageVo.getCourseLs();
        // Works out the page after the courses already held. Traced examples: with 0 held,
        // (0+20)/20 = 1 with no remainder, so page 1; with 20 held, 40/20 = 2, so page 2; with 25
        // held, 45/20 = 2 with remainder 5, so page 3.
        int nextPage = (courseVoList.size() + pageSize) / pageSize;
        if ((courseVoList.size() + pageSize) % pageSize != 0) {
            nextPage = nextPage + 1;
        }
        ApiRequests.getStagePage(stageVo.getStageId(), nextPage, pageSize, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();

                showCoursesError(DataColumnInfoActivity.this, msg);
            }

            @Override
            public void onListResult(String response, int totaCount, String stamp) {
                dismissLoading();

                // Restores the stage this response belongs to just before appendCourses reads
                // groupIndex.
                DataColumnInfoActivity.this.groupIndex = requestedIndex;
                appendCourses(response);
            }

        });
    }

    public final void loadStages() {
        ApiRequests.getColumnPage(columnId, page, pageSize, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showStagesError(DataColumnInfoActivity.this, msg);

                getRefreshView(DataColumnInfoActivity.this).finishRefresh();
                getRefreshView(DataColumnInfoActivity.this).showLoadingProgress();
            }

            @Override
            public void onListResult(String response, int totaCount, String stamp) {
                onStagesLoaded(response);
                // Collapses every group, counting down from the last one, so a new stage page
                // starts with all groups closed.
                for (int i = getStages(DataColumnInfoActivity.this).size(); i > 0; i = i - 1) {
                    getListView(DataColumnInfoActivity.this).collapseGroup(i - 1);
                }

                if (!getStages(DataColumnInfoActivity.this).isEmpty()) {
                    // Only on the first non-empty load with exactly one stage is that stage opened
                    // and its courses fetched automatically. In that case the spinner stays up
                    // until the course response dismisses it; every other path dismisses it here.
                    if (isFirstLoad(DataColumnInfoActivity.this)) {
                        setFirstLoad(DataColumnInfoActivity.this, false);
                        if (getStages(DataColumnInfoActivity.this).size() == 1) {
                            getListView(DataColumnInfoActivity.this).expandGroup(0, false);
                            requestCourses(DataColumnInfoActivity.this, 0);
                        } else {
                            dismissLoading();
                        }
                    } else {
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }

                // Both success and error end the pull state in the same two steps.
                getRefreshView(DataColumnInfoActivity.this).finishRefresh();
                getRefreshView(DataColumnInfoActivity.this).showLoadingProgress();
            }

        });
    }

    /**
     * Assumes detail has been set, which loadDetail guarantees by calling this only after parsing.
     */
    public final void bindHeader() {
        ImageLoader.displayImage(coverImage, detail.getSmallIcon());
        nameText.setText(detail.getColumnName());
        descText.setText(detail.getDescription());
        headerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A response is dropped if its group was collapsed after the request. Otherwise the courses
     * are appended, and a short page marks the stage as fully loaded. Traced: 20 items leaves more
     * to load, while 7 items with pageSize 20 sets the flag to true.
     */
    public final void appendCourses(String response) {
        if (!listView.isGroupExpanded(groupIndex)) {
            return;
        }

        MaterialColumnStageVo stageVo = stages.get(groupIndex);
        List<MaterialColumnCourseVo> array = JsonUtils.parseList(response, MaterialColumnCourseVo[].class);
        stageVo.getCourseLs().addAll(array);
        stageVo.set_isAllDataLoaded(array.size() < pageSize);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // adapter is null until initListeners builds it, so the check avoids a call before setup.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Page 1 replaces the stage list and later pages append to it. The page counter advances on
     * every successful response, even a short one.
     */
    public final void onStagesLoaded(String response) {
        List<MaterialColumnStageVo> array = JsonUtils.parseList(response, MaterialColumnStageVo[].class);

        if (page == 1) {
            stages.clear();
        }

        for (MaterialColumnStageVo stageVo : array) {
            // Stages that arrive without a course list get an empty one, so the later size() and
            // isEmpty() calls never see null.
            if (stageVo.getCourseLs() == null) {
                stageVo.setCourseLs(new ArrayList<MaterialColumnCourseVo>());
            }
        }

        page = page + 1;
        stages.addAll(array);
        adapter.notifyDataSetChanged();

        // The footer is enabled only for a full page. Traced: 20 stages enables it, 13 disables
        // it.
        pullToRefreshView.setEnableFoot(array.size() >= pageSize ? true : false);

        if (refreshing) {
            refreshing = false;
            for (int i = 0; i < stages.size(); i++) {
                listView.collapseGroup(i);
            }
        }
    }

    public static MaterialColumnExpandAdapter getAdapter(DataColumnInfoActivity context) {
        return context.adapter;
    }

    public static Context getContext(DataColumnInfoActivity context) {
        return context.context;
    }

    public static void showDetailError(DataColumnInfoActivity context, String msg) {
        context.showToast(msg);
    }

    public static LinearLayout getHeaderLayout(DataColumnInfoActivity context) {
        return context.headerLayout;
    }

    public static void handleStagesResult(DataColumnInfoActivity context, String response) {
        context.onStagesLoaded(response);
    }

    public static List getStages(DataColumnInfoActivity context) {
        return context.stages;
    }

    public static ExpandableListView getListView(DataColumnInfoActivity context) {
        return context.listView;
    }

    public static boolean isFirstLoad(DataColumnInfoActivity context) {
        return context.firstLoad;
    }

    /**
     * Returns the value just stored; setPage, setRefreshing and setDetail below follow the same
     * pattern.
     */
    public static boolean setFirstLoad(DataColumnInfoActivity context, boolean isFirst) {
        context.firstLoad = isFirst;
        return context.firstLoad;
    }

    public static PullToRefreshView getRefreshView(DataColumnInfoActivity context) {
        return context.pullToRefreshView;
    }

    public static void showStagesError(DataColumnInfoActivity context, String msg) {
        context.showToast(msg);
    }

    public static void onCoursesLoaded(DataColumnInfoActivity context, String response) {
        context.appendCourses(response);
    }

    public static void showCoursesError(DataColumnInfoActivity context, String msg) {
        context.showToast(msg);
    }

    public static Context getHostContext(DataColumnInfoActivity context) {
        return context.context;
    }

    public static void requestCourses(DataColumnInfoActivity context, int groupPosition) {
        context.loadCourses(groupPosition);
    }

    public static void requestCoursesIfEmpty(DataColumnInfoActivity context, int groupPosition) {
        context.loadCoursesIfEmpty(groupPosition);
    }

    public static int setPage(DataColumnInfoActivity context, int page) {
        context.page = page;
        return context.page;
    }

    public static boolean setRefreshing(DataColumnInfoActivity context, boolean refreshing) {
        context.refreshing = refreshing;
        return context.refreshing;
    }

    public static void requestStages(DataColumnInfoActivity context) {
        context.loadStages();
    }

    public static MaterialColumnDetailVo setDetail(DataColumnInfoActivity context, MaterialColumnDetailVo detailVo) {
        context.detail = detailVo;
        return context.detail;
    }

    public static void requestBindHeader(DataColumnInfoActivity context) {
        context.bindHeader();
    }

}

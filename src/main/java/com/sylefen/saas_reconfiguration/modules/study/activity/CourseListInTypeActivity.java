/*
 * Shows a paged, filterable list of courses and, in pick mode, lets the user check courses and
 * return them to the caller. Courses can be filtered by competency class (typeId), tag, sub-tag
 * and column (courseTypeId), and ordered by a sort choice. Startup runs as a chain of callbacks:
 * initListeners calls loadCompetencyClasses, whose success calls loadColumns, whose success calls
 * restoreTagSelection, which finally calls loadCourses. If any step fails, the chain stops and no
 * course page is requested. The filter id fields and page are shared state: the filter adapters
 * read them to highlight rows, and loadCourses reads them to build each request. In pick mode,
 * checkedCourses is shared with the course adapter and is updated from the adapter, from the
 * launch intent, and from CourseItemsEvent posts whose uuid matches pickTagUuid.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.Competency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseSortItem;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewColumnVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.SubCompetency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.course.adapter.CourseListAdapter;
import app.list.refresh.ViewHolder;
import app.list.refresh.footer.FooterScrollHelper;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.config.ConfigManager;
import app.core.ui.style.color.text.TextStyler;
import app.study.event.CourseItemsEvent;
import app.main.core.widget.TitleBar2;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 课程分类列表界面
public class CourseListInTypeActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 titleBar;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mViewDivider)
    public View divider;
    @BindView(id = R.id.mIvScrollTop)
    public View scrollTopView;
    @BindView(id = R.id.mLayoutFilterOrder)
    public View orderFilterLayout;
    @BindView(id = R.id.mTvFilterOrder)
    public ColorTextView orderFilterText;
    @BindView(id = R.id.mIvFilterOrder)
    public ColorImageView orderFilterIcon;
    @BindView(id = R.id.mLayoutFilterTag)
    public View tagFilterLayout;
    @BindView(id = R.id.mTvFilterTag)
    public ColorTextView tagFilterText;
    @BindView(id = R.id.mIvFilterTag)
    public ColorImageView tagFilterIcon;
    @BindView(id = R.id.mLayoutFilterCourseType)
    public View courseTypeFilterLayout;
    @BindView(id = R.id.mTvFilterCourseType)
    public ColorTextView courseTypeFilterText;
    @BindView(id = R.id.mIvFilterCourseType)
    public ColorImageView courseTypeFilterIcon;
    /**
     * Overlay that holds the three filter panels (sort list, tag lists, column grid); a click on
     * it closes the open panel through onClick.
     */
    @BindView(id = R.id.mLayoutFilterContent)
    public View filterContentLayout;
    @BindView(id = R.id.mLvFilterContentOrder)
    public ListView orderListView;
    /**
     * Tag panel container with three side-by-side lists: competency class, tag and sub-tag.
     */
    @BindView(id = R.id.mLayoutFilterContentTag)
    public View tagFilterContentLayout;
    @BindView(id = R.id.mLvFilterContentTagType)
    public ListView tagTypeListView;
    @BindView(id = R.id.mLvFilterContentTag1)
    public ListView tagListView;
    @BindView(id = R.id.mLvFilterContentTag2)
    public ListView subTagListView;
    @BindView(id = R.id.mGvFilterContentCourseType)
    public GridView courseTypeGridView;
    /**
     * Bottom bar with the checked count and the done button, shown only when pickMode is true.
     */
    @BindView(id = R.id.mLayoutPicker)
    public View pickerLayout;
    @BindView(id = R.id.mTvCheckedCount)
    public TextView checkedCountView;
    @BindView(id = R.id.mTvDone)
    public ColorTextView doneView;

    /**
     * Header row views inflated in initListeners rather than bound; they show the course count
     * above the list.
     */
    public View headerCountLayout;
    public TextView headerCountText;

    /**
     * Read from the "pick_mode" intent extra; it turns on row selection, the picker bar, and the
     * picker flavour of search.
     */
    public boolean pickMode = false;
    /**
     * Regenerated for each search launch in pick mode; onEventMainThread only applies events that
     * carry this exact value.
     */
    public String pickTagUuid;
    public CourseListAdapter courseAdapter;

    /**
     * Backing list handed to courseAdapter; page 1 results replace it and later pages append to
     * it.
     */
    public List<CourseItemBean> courses;
    /**
     * Created only when the intent carries extras. In pick mode the same instance is passed to the
     * adapter, so it is always cleared and refilled rather than reassigned.
     */
    public List<CourseItemBean> checkedCourses;

    /**
     * Holds the sortType of one of the entries in sortItems; it starts at the first item's type,
     * and loadCourses may remap it before sending.
     */
    public int sortType;
    public List<CourseSortItem> sortItems;
    public SortFilterAdapter sortAdapter;

    /**
     * Competency class filter; 0 or below means no class filter, matching the placeholder "all"
     * entry whose id is 0.
     */
    public long typeId;
    public List<CompetencyClassVo> competencyClasses;
    public TypeFilterAdapter typeAdapter;

    /**
     * Tag filter; 0 means no tag, matching the placeholder entry at position 0 of competencyTags.
     */
    public long tagId;
    public List<Competency4SearchLsVo> competencyTags;
    public TagFilterAdapter tagAdapter;

    /**
     * Sub-tag filter; 0 means none. It is reset whenever the tag or class changes.
     */
    public long subTagId;
    public List<SubCompetency4SearchLsVo> subCompetencyTags;
    public SubTagFilterAdapter subTagAdapter;

    /**
     * Column id sent as the course type filter; 0 or below means no column filter.
     */
    public long courseTypeId;
    public List<NewColumnVo> columns;
    public ColumnFilterAdapter columnAdapter;

    /**
     * One-based page number for the next request. It is reset to 1 on refresh or any filter
     * change, and advanced only after a full page arrives.
     */
    public int page = 1;
    /**
     * Set to true only when restoreTagSelection runs with a class id; while true, each course load
     * shows the header count row.
     */
    public boolean restoringSelection = false;

    /**
     * Builds the launch intent. The extra keys "tagId1", "tagId2" and "courseTypeId" are the same
     * ones initListeners reads back into tagId, subTagId and courseTypeId.
     */
    public static Intent createIntent(Context context, long typeId, long tagId, long subTagId, long columnId, String title) {
        Intent intent = new Intent(context, CourseListInTypeActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("tagId1", tagId);
        intent.putExtra("tagId2", subTagId);
        intent.putExtra("courseTypeId", columnId);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.course_list_in_type_activity);
    }

    @Override
    public void initListeners() {

        // Registers for the event bus before anything else so that CourseItemsEvent posts from a
        // launched picker reach onEventMainThread.
        super.initListeners();
        registerEventBus();
        stopStatistics();

        Bundle bundle = getIntent().getExtras();
        if(null != bundle) {
            // Starts with an empty list so that pick mode always has a list to share, even when no
            // courses were preselected.
            checkedCourses = new ArrayList<>();
            pickMode = bundle.getBoolean("pick_mode", false);
            // Preselected courses come from a CoursePickUtilsVo under "pick_course_vo", the same
            // key confirmPick uses for its result.
            if(bundle.containsKey("pick_course_vo")) {
                CoursePickUtilsVo utilsVo = (CoursePickUtilsVo)bundle.getSerializable("pick_course_vo");
                if(null != utilsVo && null != utilsVo.getCheckedCourseList()) {
                    checkedCourses.addAll(utilsVo.getCheckedCourseList());
                    updateCheckedCount();
                }
            }

            // Missing extras default to 0, which every filter treats as no filter.
            typeId = bundle.getLong("typeId", 0);
            tagId = bundle.getLong("tagId1", 0);
            subTagId = bundle.getLong("tagId2", 0);
            courseTypeId =  bundle.getLong("courseTypeId", 0);
        }

        String title = getIntent().getStringExtra("title");
        // An empty or missing title falls back to a string resource.
        title = TextUtils.isEmpty(title) ? getString(R.string.course_list_in_type_activity_005) : title;
        titleBar.setTitle(title, R.drawable.v4_pic_column_icon_search, new TitleBar2.HeaderBackListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSearchClick() {
                super.onSearchClick();
                if(pickMode) {
                    // A fresh uuid per launch means selections posted by an earlier picker session
                    // are ignored here.
                    pickTagUuid = UUID.randomUUID().toString();
                    // The picker receives the current checked courses so the user can continue the
                    // same selection there.
                    CoursePickUtilsVo pickUtilsVo = new CoursePickUtilsVo(checkedCourses);
                    AllCourseActivity.launchPicker(context, pickUtilsVo, pickTagUuid);
                }
                else {
                    AllCourseActivity.launch(context, true, false, null);
                }
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                // Tapping the title scrolls the course list back to the top.
                ViewUtils.scrollToTop(listView);
            }
        });

        ViewUtils.setVisible(pickerLayout, pickMode);
        // Links the scroll-to-top button to the list's scrolling.
        FooterScrollHelper footerScrollHelper = new FooterScrollHelper(scrollTopView, listView);
        footerScrollHelper.attachListeners();

        // course count
        View headerView = getLayoutInflater().inflate(R.layout.course_list_in_type_activity_header, null);
        headerCountLayout = headerView.findViewById(R.id.mLayoutCourseCount);
        headerCountText = (TextView)headerView.findViewById(R.id.mTvCourseCount);
        // The header is added as not selectable, so taps on it do not act as course clicks.
        listView.addHeaderView(headerView, null, false);
        courses = new ArrayList<>();
        courseAdapter = new CourseListAdapter(this, courses);
        if(pickMode) {
            // The adapter gets the checkedCourses instance itself, so its selection state and this
            // field stay in step.
            courseAdapter.enableSelection(checkedCourses);
            courseAdapter.setSelectionListener(new CourseListAdapter.SelectionListener() {
                @Override
                public void onSelectionChanged(List<CourseItemBean> courseItemBeanList) {
                    // Clears and refills rather than reassigning, which keeps the adapter and this
                    // activity on the same list object.
                    checkedCourses.clear();
                    checkedCourses.addAll(courseItemBeanList);
                    updateCheckedCount();
                }
            });
        }
        listView.setAdapter(courseAdapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-to-refresh starts over from page 1; loadCourses then clears the old rows
                // when the result comes in.
                page = 1;
                loadCourses();
            }

            @Override
            public void onLoadMore() {
                // Load more reuses page, which the previous full result already advanced.
                loadCourses();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The divider appears once the first visible position is past 0, which is the
                // header row.
                ViewUtils.setVisible(divider, firstVisibleItem > 0);
            }
        });

        // filter
        orderFilterLayout.setOnClickListener(this);
        tagFilterLayout.setOnClickListener(this);
        courseTypeFilterLayout.setOnClickListener(this);
        filterContentLayout.setOnClickListener(this);

        // The filter tabs, the overlay and the done button all use this activity as their click
        // listener, and onClick dispatches on the view.
        doneView.setOnClickListener(this);

        sortItems = new ArrayList<>();
        // Three sort choices with types 1, 2 and 3; type 3 may be sent to the server as 4 (see
        // loadCourses).
        sortItems.add(new CourseSortItem(1, getString(R.string.course_list_in_type_activity_006)));
        sortItems.add(new CourseSortItem(2, getString(R.string.course_list_in_type_activity_007)));
        sortItems.add(new CourseSortItem(3, getString(R.string.course_list_in_type_activity_008)));
        sortType = sortItems.get(0).getSortType();
        sortAdapter = new SortFilterAdapter(context, sortItems);
        orderListView.setAdapter(sortAdapter);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the clicked row's sortType rather than its position.
                onSortSelected(sortItems.get(position).getSortType());
            }
        });

        competencyClasses = new ArrayList<>();
        typeAdapter = new TypeFilterAdapter(context, competencyClasses);
        tagTypeListView.setAdapter(typeAdapter);
        tagTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes competencyClasses, whose entry 0 is the "all" placeholder
                // when the list is not empty.
                onTypeSelected(position);
            }
        });

        competencyTags = new ArrayList<>();
        tagAdapter = new TagFilterAdapter(context, competencyTags);
        tagListView.setAdapter(tagAdapter);
        tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes competencyTags; the list shows no rows while typeId is 0 or
                // below, so clicks only happen once a class is chosen.
                onTagSelected(position);
            }
        });

        subCompetencyTags = new ArrayList<>();
        subTagAdapter = new SubTagFilterAdapter(context, subCompetencyTags);
        subTagListView.setAdapter(subTagAdapter);
        subTagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes subCompetencyTags; the list shows no rows until tagId is
                // above 0.
                onSubTagSelected(position);
            }
        });

        columns = new ArrayList<>();
        columnAdapter = new ColumnFilterAdapter(context, columns);
        courseTypeGridView.setAdapter(columnAdapter);
        courseTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes columns; onColumnSelected decides whether the choice
                // changes anything.
                onColumnSelected(position);
            }
        });

        // The loading indicator stays up through the whole startup chain and is dismissed by the
        // course result or by the first error.
        showLoading();
        loadCompetencyClasses();
    }

    public final void loadColumns() {

        // Second step of the startup chain. It fills the column grid, labels the column tab, and
        // then hands off to restoreTagSelection.
        ApiRequests.loadColumns("", new PagedJsonCallback() {

            @Override
            public void onError(int errorCode, String msg) {
                // On error the chain ends here: restoreTagSelection and loadCourses are not
                // reached.
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String ret, int resultCode, String msg) {
                columns.clear();
                // Replaces the whole column list with the server result and keeps the same list
                // instance that columnAdapter holds.
                columns.addAll(JsonUtils.fromJson(ret, NewColumnVo[].class));
                columnAdapter.notifyDataSetChanged();
                updateCourseTypeText();
                // Runs only after both the classes and the columns are loaded, so
                // restoreTagSelection and updateCourseTypeText can look up names.
                restoreTagSelection();
            }
        });
    }

    public final void loadCompetencyClasses() {

        // First step of the startup chain: loads the competency classes for the class column of
        // the tag panel.
        ApiRequests.syncPersonGroup(new PagedJsonCallback() {

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onListResult(String ret, int resultCode, String msg) {
                competencyClasses.clear();
                // The "all" placeholder (id 0, empty code) is inserted only when the server
                // returns at least one class. An empty response leaves the list empty, so the
                // class column then has no rows.
                if(!JsonUtils.parseList(ret, CompetencyClassVo[].class).isEmpty()) {
                    CompetencyClassVo classVo = new CompetencyClassVo();
                    classVo.setName(getString(R.string.course_list_in_type_activity_003));
                    classVo.setCode("");
                    classVo.setId(0L);
                    competencyClasses.add(classVo);
                    competencyClasses.addAll(JsonUtils.fromJson(ret, CompetencyClassVo[].class));
                }
                typeAdapter.notifyDataSetChanged();
                // The next step starts only on success, after the class list is in place.
                loadColumns();
            }
        });
    }

    /**
     * Closes the filter overlay and clears all tab highlights. It returns true only if the overlay
     * was open, which lets onBackPressed consume the back press.
     */
    public final boolean hideFilterPanel() {

        if (filterContentLayout.getVisibility() == View.VISIBLE) {
            filterContentLayout.setVisibility(View.GONE);
            selectFilterTab(0);
            return true;
        }
        return false;
    }

    public final void loadCourses() {

        // Sort type 3 is sent as 4 unless the config value for "V4M012" (default "A") equals "M".
        // For example, with sortType 3 and the default "A", the request uses 4; sortType 1 or 2 is
        // always sent unchanged.
        int targetSortType = sortType;
        if (3 == targetSortType && !ViewUtils
                .isEqual("M", ConfigManager.getValue("V4M012", "A"))) {
            targetSortType = 4;
        }
        // Requests one page of 20 with every current filter. Each filter's 0 value is sent as is.
        ApiRequests.listCompulsoryClasses(typeId, tagId, subTagId, courseTypeId, targetSortType, page,
                20, new PagedJsonCallback() {

                    @Override
                    public void onError(int errorCode, String msg) {
                        showToast(msg);
                        dismissLoading();
                        // Errors also end the refresh and load-more states, so the list does not
                        // stay stuck in its loading state.
                        resetListState();
                    }

                    @Override
                    public void onListResult(String ret, int resultCode, String msg) {
                        dismissLoading();

                        List<CourseItemBean> courseList = JsonUtils.fromJson(ret, CourseItemBean[].class);
                        // Page 1 replaces the rows, covering refresh and filter changes; other
                        // pages append.
                        if(page == 1) {
                            courses.clear();
                        }
                        // A full page of 20 suggests more may exist, so page is advanced and load
                        // more is enabled. For example, from page 1, 20 results leave page at 2
                        // with load more on, while 7 results keep page at 1 with load more off.
                        if(courseList.size() >= 20) {
                            page++;
                            listView.setLoadMoreAble(true);
                        }
                        else {
                            listView.setLoadMoreAble(false);
                        }
                        courses.addAll(courseList);
                        courseAdapter.notifyDataSetChanged();

                        if(restoringSelection) {
                            // The count shown is the resultCode passed to this callback, with a
                            // space on each side; it is shown only while restoringSelection is
                            // true.
                            headerCountText.setText(" "+resultCode+" ");
                            headerCountLayout.setVisibility(View.VISIBLE);
                        }
                        else {
                            headerCountLayout.setVisibility(View.GONE);
                        }

                        resetListState();
                    }
                });
    }

    /**
     * Third step of the startup chain. It applies the class, tag and sub-tag from the intent to
     * the tag panel, then loads courses.
     */
    public final void restoreTagSelection() {
        // Without a class there are no tags to fetch, so it loads courses and sets the tag label
        // right away.
        if(typeId <= 0) {
            loadCourses();
            updateTagText();
            return;
        }
        restoringSelection = true;
        for(int i=0; i<competencyClasses.size(); i++) {
            if(typeId == competencyClasses.get(i).getId()) {
                final int selectPos = i;
                // The scroll is posted so that it runs after the list has handled the data change;
                // highlighting comes from TypeFilterAdapter comparing ids.
                tagTypeListView.post(new Runnable() {
                    @Override
                    public void run() {
                        tagTypeListView.setSelection(selectPos);
                    }
                });
                break;
            }
        }
        // Fetches the tags of the requested class, the same call that onTypeSelected makes for a
        // class picked by the user.
        ApiRequests.getCompetencyListByClassId("" + typeId, 0L, new PagedJsonCallback() {

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
                // On error the chain stops here without calling loadCourses.
                dismissLoading();
            }

            @Override
            public void onListResult(String ret, int resultCode, String msg) {
                competencyTags.clear();
                // Entry 0 is always an "all" placeholder with id 0, so tagId 0 selects it and tag
                // positions start at 1.
                Competency4SearchLsVo tagVo = new Competency4SearchLsVo();
                tagVo.setCompetencyId(0L);
                tagVo.setCompetencyName(getString(R.string.course_list_in_type_activity_003));
                competencyTags.add(tagVo);
                competencyTags.addAll(JsonUtils.fromJson(ret, Competency4SearchLsVo[].class));
                tagAdapter.notifyDataSetChanged();
                for(int i=0; i<competencyTags.size(); i++) {
                    if(tagId == competencyTags.get(i).getCompetencyId()) {
                        final int selectPos = i;
                        tagListView.post(new Runnable() {
                            @Override
                            public void run() {
                                tagListView.setSelection(selectPos);
                            }
                        });
                        break;
                    }
                }
                // The sub-tag list is rebuilt from the sub-tags of the entry whose id equals
                // tagId, after its own placeholder at position 0; a null sub-tag list adds
                // nothing.
                subCompetencyTags.clear();
                SubCompetency4SearchLsVo subTagVo = new SubCompetency4SearchLsVo();
                subTagVo.setCompetencyId(0L);
                subTagVo.setCompetencyName(getString(R.string.course_list_in_type_activity_003));
                subCompetencyTags.add(subTagVo);
                for(int i=0; i<competencyTags.size(); i++) {
                    if(competencyTags.get(i).getCompetencyId() == tagId) {
                        List<SubCompetency4SearchLsVo> objLs = competencyTags.get(i).
                                getSubCompetency4SearchLs();
                        if(null != objLs) {
                            subCompetencyTags.addAll(objLs);
                        }
                        break;
                    }
                }
                subTagAdapter.notifyDataSetChanged();
                for(int i=0; i<subCompetencyTags.size(); i++) {
                    // getCompetencyId here is unboxed with longValue() before the comparison with
                    // the long subTagId.
                    if(subTagId == subCompetencyTags.get(i).getCompetencyId().longValue()) {
                        final int selectPos = i;
                        subTagListView.post(new Runnable() {
                            @Override
                            public void run() {
                                subTagListView.setSelection(selectPos);
                            }
                        });
                        break;
                    }
                }

                // Courses load only after all three lists are filled, so updateTagText can find
                // the most specific name.
                loadCourses();
                updateTagText();
            }
        });
    }

    /**
     * Ends both the pull-to-refresh and the load-more states and resizes the empty view; it is
     * called after every course response.
     */
    public final void resetListState() {

        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    public final void confirmPick() {
        // Finishing needs at least one checked course; otherwise a toast is shown and the screen
        // stays open.
        if(checkedCourses.isEmpty()) {
            showToast(getString(R.string.course_list_in_type_activity_013));
            return;
        }
        CoursePickUtilsVo utilsVo = new CoursePickUtilsVo(checkedCourses);
        // Returns the checked courses under "pick_course_vo", the key that initListeners also
        // reads for preselection.
        setResult(RESULT_OK, new Intent().putExtra("pick_course_vo", utilsVo));
        finish();
    }

    public final void updateCourseTypeText() {

        // With no column filter, the tab shows its default label; with a column filter but no
        // matching column, the label is left as it was.
        if(courseTypeId <= 0) {
            courseTypeFilterText.setText(R.string.course_list_in_type_activity_010);
            return;
        }
        for(int i=0; i<columns.size(); i++) {
            if(columns.get(i).getColumnId() == courseTypeId) {
                courseTypeFilterText.setText(columns.get(i).getColumnName());
                break;
            }
        }
    }

    public final void updateSortText() {

        for (int i=0; i<sortItems.size(); i++) {
            // Shows the name of the sort item whose type equals sortType; this uses the unmapped
            // value, not the 4 that loadCourses may send.
            if(sortItems.get(i).getSortType() == sortType) {
                orderFilterText.setText(sortItems.get(i).getSortName());
                break;
            }
        }
    }

    public final void updateTagText() {

        // The most specific active filter names the tab: sub-tag, then tag, then class, else a
        // default label. For example, typeId 5 with tagId 0 shows class 5's name.
        if(subTagId > 0) {
            for(int i=0; i<subCompetencyTags.size(); i++) {
                if(subCompetencyTags.get(i).getCompetencyId().longValue() == subTagId) {
                    tagFilterText.setText(subCompetencyTags.get(i).getCompetencyName());
                    break;
                }
            }
        }
        else if(tagId > 0) {
            for(int i=0; i<competencyTags.size(); i++) {
                if(competencyTags.get(i).getCompetencyId() == tagId) {
                    tagFilterText.setText(competencyTags.get(i).getCompetencyName());
                    break;
                }
            }
        }
        else if(typeId > 0) {
            for(int i=0; i<competencyClasses.size(); i++) {
                if(competencyClasses.get(i).getId() == typeId) {
                    tagFilterText.setText(competencyClasses.get(i).getName());
                    break;
                }
            }
        }
        else {
            tagFilterText.setText(getString(R.string.course_list_in_type_activity_009));
        }
    }

    public final void updateCheckedCount() {
        // Formats a string resource with the checked count and the constant 3.
        checkedCountView.setText(getString(R.string.course_list_in_type_activity_012,
                checkedCourses.size(), 3));
        if(!checkedCourses.isEmpty()) {
            // The done button uses the theme color when something is checked and a fixed grey
            // color resource otherwise.
            TextStyler.setTextColor(doneView, ThemeUtils.getThemeColor(), true);
        }
        else {
            TextStyler.setTextColor(doneView,
                    ContextCompat.getColor(context,R.color.v4_sup_bdc3d3), true);
        }
    }

    /**
     * Index 1 is sort, 2 is tags, 3 is columns, and 0 highlights nothing; the tab text, its icon
     * and the matching panel are switched together.
     */
    public final void selectFilterTab(int index) {

        this.orderFilterText.setSelected(index == 1);
        this.orderFilterIcon.setSelected(index == 1);
        this.tagFilterText.setSelected(index == 2);
        this.tagFilterIcon.setSelected(index == 2);
        this.courseTypeFilterText.setSelected(index == 3);
        this.courseTypeFilterIcon.setSelected(index == 3);

        ViewUtils.setVisible(orderListView, index == 1);
        ViewUtils.setVisible(tagFilterContentLayout, index == 2);
        ViewUtils.setVisible(courseTypeGridView, index == 3);
    }

    public final void toggleCourseTypeFilter() {
        // Tapping the tab whose panel is already open closes the overlay; otherwise it switches to
        // this panel and opens the overlay.
        if(ViewUtils.isVisible(filterContentLayout) && ViewUtils.isVisible(courseTypeGridView)) {
            hideFilterPanel();
        }
        else {
            selectFilterTab(3);
            filterContentLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void toggleOrderFilter() {
        // Same toggle rule as the column tab, applied to the sort panel.
        if(ViewUtils.isVisible(filterContentLayout) && ViewUtils.isVisible(orderListView)) {
            hideFilterPanel();
        }
        else {
            selectFilterTab(1);
            filterContentLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void toggleTagFilter() {
        // Same toggle rule, applied to the three-list tag panel.
        if(ViewUtils.isVisible(filterContentLayout) && ViewUtils.isVisible(tagFilterContentLayout)) {
            hideFilterPanel();
        }
        else {
            selectFilterTab(2);
            filterContentLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void onColumnSelected(int position) {
        NewColumnVo currColumn = columns.get(position);
        // Nothing happens if the user taps the first column while no column filter is set, or taps
        // the column already active. For example, with courseTypeId 0, tapping position 0 returns
        // at once.
        if((position == 0 && courseTypeId <= 0) || currColumn.getColumnId() == courseTypeId) {
            return;
        }
        // The new column id replaces the filter, the grid highlight and tab label are refreshed,
        // and page 1 is reloaded.
        courseTypeId = currColumn.getColumnId();
        columnAdapter.notifyDataSetChanged();
        updateCourseTypeText();
        hideFilterPanel();
        showLoading();
        page = 1;
        loadCourses();
    }

    public final void onSortSelected(int sortType) {
        // Unlike the column choice, picking the current sort again still reloads page 1.
        this.sortType = sortType;
        sortAdapter.notifyDataSetChanged();
        updateSortText();
        hideFilterPanel();
        showLoading();
        page = 1;
        loadCourses();
    }

    public final void onTagSelected(int position) {
        // Choosing a tag always clears the sub-tag; both adapters refresh their highlights and
        // SubTagFilterAdapter's row count, which depends on tagId.
        tagId = competencyTags.get(position).getCompetencyId();
        subTagId = 0;
        tagAdapter.notifyDataSetChanged();
        subTagAdapter.notifyDataSetChanged();
        // Position 0 is the "all" placeholder, so it filters by class only and reloads at once.
        if(position == 0) {
            updateTagText();
            hideFilterPanel();
            showLoading();
            page = 1;
            loadCourses();
            return;
        }
        // For a real tag, only the sub-tag column is rebuilt and the panel stays open; courses
        // reload when a sub-tag is picked.
        subCompetencyTags.clear();
        SubCompetency4SearchLsVo subTagVo = new SubCompetency4SearchLsVo();
        subTagVo.setCompetencyId(0L);
        subTagVo.setCompetencyName(getString(R.string.course_list_in_type_activity_003));
        subCompetencyTags.add(subTagVo);
        for(int i=0; i<competencyTags.size(); i++) {
            if(competencyTags.get(i).getCompetencyId() == tagId) {
                List<SubCompetency4SearchLsVo> objLs = competencyTags.get(i).
                        getSubCompetency4SearchLs();
                if(null != objLs) {
                    subCompetencyTags.addAll(objLs);
                }
                break;
            }
        }
        subTagAdapter.notifyDataSetChanged();
    }

    public final void onSubTagSelected(int position) {
        // Position 0 is the sub-tag placeholder with id 0, which filters by the tag alone.
        subTagId = subCompetencyTags.get(position).getCompetencyId();
        subTagAdapter.notifyDataSetChanged();
        updateTagText();
        hideFilterPanel();
        showLoading();
        page = 1;
        loadCourses();
    }


    public final void onTypeSelected(final int position) {
        // Choosing a class clears the tag and sub-tag, which also empties both tag columns through
        // their getCount rules.
        typeId = competencyClasses.get(position).getId();
        tagId = 0;
        subTagId = 0;
        typeAdapter.notifyDataSetChanged();
        tagAdapter.notifyDataSetChanged();
        subTagAdapter.notifyDataSetChanged();
        // Position 0 is the "all" class placeholder, so the list reloads right away without a
        // class filter.
        if(position == 0) {
            updateTagText();
            hideFilterPanel();
            showLoading();
            page = 1;
            loadCourses();
            return;
        }
        showLoading();
        // For a real class, its tags are fetched and the panel stays open; courses are not
        // reloaded until a tag or sub-tag choice triggers it.
        ApiRequests.getCompetencyListByClassId("" + typeId, 0L, new PagedJsonCallback() {

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onListResult(String ret, int resultCode, String msg) {
                competencyTags.clear();
                Competency4SearchLsVo tagVo = new Competency4SearchLsVo();
                tagVo.setCompetencyId(0L);
                tagVo.setCompetencyName(getString(R.string.course_list_in_type_activity_003));
                competencyTags.add(tagVo);
                competencyTags.addAll(JsonUtils.fromJson(ret, Competency4SearchLsVo[].class));
                tagAdapter.notifyDataSetChanged();
                dismissLoading();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open filter panel and only leaves the screen when no panel
        // is open.
        if(hideFilterPanel()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        // Runs the base click handling first, then dispatches to the handler for the clicked view.
        super.onClick(v);
        if(v == orderFilterLayout) {
            toggleOrderFilter();
        }
        else if(v == tagFilterLayout) {
            toggleTagFilter();
        }
        else if(v == courseTypeFilterLayout) {
            toggleCourseTypeFilter();
        }
        else if(v == filterContentLayout) {
            hideFilterPanel();
        }
        else if(v == doneView) {
            confirmPick();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CourseItemsEvent event) {

        // Only events tagged with the uuid from this screen's latest search launch are handled.
        if(ViewUtils.isEqual(event.getUuid(), pickTagUuid)) {
            List<CourseItemBean> list = event.getCourses();
            if(null != list) {
                checkedCourses.clear();
                checkedCourses.addAll(list);
                // Selection is re-enabled with the refilled list so the adapter shows the picker's
                // selection.
                courseAdapter.enableSelection(checkedCourses);
                courseAdapter.notifyDataSetChanged();
                updateCheckedCount();
            }
            // A submitting event finishes this screen too, through the same rule that requires at
            // least one checked course.
            if(event.isSubmit()) {
                confirmPick();
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Guarded because courseAdapter is only created in initListeners. Refreshing here shows
        // row changes made while another screen was on top.
        if(null != courseAdapter) {
            courseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tag column of the tag panel; a row is highlighted when its id equals tagId.
     */
    public class TagFilterAdapter extends ViewHolderListAdapter<Competency4SearchLsVo> {

        public TagFilterAdapter(Context context, List<Competency4SearchLsVo> dataList) {
            super(context, dataList, R.layout.course_list_in_type_activity_filter_tag_item_1);
        }

        @Override
        public void bindView(ViewHolder holder, Competency4SearchLsVo item, int position) {
            TextView itemView = (ColorTextView) holder.findView(R.id.mTvItem);
            itemView.setText(item.getCompetencyName());
            itemView.setSelected(tagId == item.getCompetencyId());
        }

        @Override
        public int getCount() {
            // Shows no rows while no class is chosen, even if competencyTags still holds entries.
            return typeId > 0 ? super.getCount() : 0;
        }
    }

    /**
     * Sub-tag column; a row is highlighted when its id equals subTagId.
     */
    public class SubTagFilterAdapter extends ViewHolderListAdapter<SubCompetency4SearchLsVo> {

        public SubTagFilterAdapter(Context context, List<SubCompetency4SearchLsVo> dataList) {
            super(context, dataList, R.layout.course_list_in_type_activity_filter_tag_item_2);
        }

        @Override
        public void bindView(ViewHolder holder, SubCompetency4SearchLsVo item, int position) {
            TextView itemView = (ColorTextView) holder.findView(R.id.mTvItem);
            itemView.setText(item.getCompetencyName());
            itemView.setSelected(subTagId == item.getCompetencyId().longValue());
        }

        @Override
        public int getCount() {
            // Shows no rows until a tag above 0 is chosen.
            return tagId > 0 ? super.getCount() : 0;
        }
    }

    /**
     * Class column; a row is highlighted when its id equals typeId, so the placeholder with id 0
     * is highlighted while no class is set.
     */
    public class TypeFilterAdapter extends ViewHolderListAdapter<CompetencyClassVo> {

        public TypeFilterAdapter(Context context, List<CompetencyClassVo> dataList) {
            super(context, dataList, R.layout.course_list_in_type_activity_filter_type_item);
        }

        @Override
        public void bindView(ViewHolder holder, CompetencyClassVo item, int position) {
            TextView itemView = (ColorTextView) holder.findView(R.id.mTvItem);
            itemView.setText(item.getName());
            itemView.setSelected(typeId == item.getId());
        }
    }

    /**
     * Sort panel rows; the active sort gets a fixed highlight color and a visible check mark, and
     * the others get a fixed plain color with no check mark.
     */
    public class SortFilterAdapter extends ViewHolderListAdapter<CourseSortItem> {

        public SortFilterAdapter(Context context, List<CourseSortItem> dataList) {
            super(context, dataList, R.layout.course_list_in_type_activity_filter_sort_item);
        }

        @Override
        public void bindView(ViewHolder holder, CourseSortItem item, int position) {
            TextView itemView = (TextView)holder.findView(R.id.mTvItem);
            View checkedView = holder.findView(R.id.mIvChecked);
            itemView.setText(item.getSortName());
            if(sortType == item.getSortType()) {
                itemView.setTextColor(Color.parseColor("#25C97C"));
                ViewUtils.setVisible(checkedView, true);
            }
            else {
                itemView.setTextColor(Color.parseColor("#333333"));
                ViewUtils.setVisible(checkedView, false);
            }
        }
    }

    /**
     * Column grid cells; a cell is highlighted when its id equals courseTypeId.
     */
    public class ColumnFilterAdapter extends ViewHolderListAdapter<NewColumnVo> {

        public ColumnFilterAdapter(Context context, List<NewColumnVo> dataList) {
            super(context, dataList, R.layout.course_list_in_type_activity_filter_course_type_item);
        }

        @Override
        public void bindView(ViewHolder holder, NewColumnVo item, int position) {
            TextView itemView = (ColorTextView) holder.findView(R.id.mTvItem);
            itemView.setText(item.getColumnName());
            // The first cell is also highlighted when no column filter is set and that cell's own
            // id is 0 or below, so it acts as the "all" choice.
            if((position == 0 && courseTypeId <= 0 && item.getColumnId() <= 0)
                    || courseTypeId == item.getColumnId()) {
                itemView.setSelected(true);
            }
            else {
                itemView.setSelected(false);
            }
        }
    }
}

/*
 * Runs a course search screen with an optional browse panel and an optional course-picking mode.
 * The launch extras choose the mode. initListeners wires the views and either loads competency
 * classes for the tag panel or goes straight to the search entry. A search stores the keyword and
 * resets page to 1. loadCourses then fetches the column tabs once, pages results into
 * searchResults, and swaps the tag panel for the result list. In picker mode, checkedCourses
 * follows the adapter's selection and is posted back with pickTagUUID by finishWithResult when the
 * screen closes.
 */
package com.sylefen.saas_reconfiguration.modules.study.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorLinearLayout;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CoursePickUtilsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.Competency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseTag;
import com.sylefen.saas_reconfiguration.modules.study.bean.NewColumnVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.SubCompetency4SearchLsVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.publicclass.CompetencyClassVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;
import com.sylefen.saas_reconfiguration.view.V4_SearchHeader;
import com.sylefen.saas_reconfiguration.view.V4_SearchHistoryView;
import com.sylefen.saas_reconfiguration.view.V4_SearchHistoryViewHorizontal;

import app.session.OrgSession;
import app.list.refresh.ViewHolder;
import app.core.ui.style.color.text.TextStyler;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.course.adapter.CourseListAdapter;
import app.util2.EventPoster;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.common.base.widget.OptionPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is shown in one of two states. In the browse state, courseTagLayout is visible and
 * searchResultLayout is hidden. In the result state, set by onLoadFinished, it is the other way
 * round. Back handling and the header listeners decide what to do based on which state is showing.
 */
public class AllCourseActivity extends SaasBaseActivity {

    // view
    @BindView(id = R.id.mSearchHeader)
    public V4_SearchHeader searchHeader;
    @BindView(id = R.id.mLayoutPartCourseTag)
    public View courseTagLayout;
    @BindView(id = R.id.mSearchHistoryViewHorizontal)
    public V4_SearchHistoryViewHorizontal searchHistoryHorizontal;
    @BindView(id = R.id.mSearchHistoryView)
    public V4_SearchHistoryView searchHistoryView;
    @BindView(id = R.id.mViewDividerForHistory)
    public View historyDivider;
    @BindView(id = R.id.mLayoutCourseTagList)
    public View courseTagListLayout;
    @BindView(id = R.id.mLvType)
    public ListView typeListView;
    @BindView(id = R.id.mLvTag)
    public RefreshListView tagListView;
    @BindView(id = R.id.mLayoutPartSearchResult)
    public View searchResultLayout;
    @BindView(id = R.id.mPickerView)
    public V4_HorizontalPickerView_First pickerView;
    @BindView(id = R.id.mLvSearchCourseList)
    public RefreshListView searchCourseListView;
    @BindView(id = R.id.mViewDividerForSearchCourseList)
    public View searchCourseListDivider;
    @BindView(id = R.id.mLayoutPicker)
    public View pickerLayout;
    @BindView(id = R.id.mTvCheckedCount)
    public TextView checkedCountView;
    @BindView(id = R.id.mTvDone)
    public ColorTextView doneView;

    // flag
    public boolean showKeyboard;
    /**
     * When set, the picker bar is shown and result rows become selectable. A tap on doneView ends
     * the screen with addCourse set to true.
     */
    public boolean isPickerMode;
    public boolean showCourseTag;
    // data
    public List<CompetencyClassVo> competencyClasses;
    /**
     * The left-hand list of competency classes. It is filled by loadCompetencyClasses and
     * highlights the row whose id matches selectedCompetencyId.
     */
    public CompetencyClassAdapter competencyAdapter;
    public List<CourseTag> tags;
    public CourseTagAdapter tagAdapter;
    /**
     * Courses already chosen, copied from the launch extras, then replaced wholesale on every
     * selection change. It stays null outside picker mode unless the extras carried a checked
     * list.
     */
    public List<CourseItemBean> checkedCourses;
    public View searchResultInfoLayout;
    public TextView tipsView;
    public TextView resultSizeView;
    /**
     * The backing list of searchResultAdapter. Page 1 replaces its contents and later pages are
     * appended.
     */
    public ArrayList<CourseItemBean> searchResults;
    public CourseListAdapter searchResultAdapter;
    /**
     * The next page number to request. It only grows when a page comes back full, with 20 or more
     * items.
     */
    public int page = 1;
    /**
     * The column filter sent with every course request. It is 0 until loadColumns selects the
     * first tab or the user picks a tab.
     */
    public long columnId;
    /**
     * null means the column tabs have not been fetched yet. loadCourses uses this to request them
     * first. After either callback of loadColumns it is non-null, even if empty, so the retried
     * loadCourses goes through.
     */
    public List<NewColumnVo> columns;
    /**
     * The last keyword accepted by performSearch. Pull-to-refresh does nothing while it is empty.
     */
    public String searchKeyword;
    /**
     * Comes from the searchHotKey extra. It is shown as the input hint and searched when the user
     * submits an empty box.
     */
    public String searchHint;
    /**
     * The competency class currently shown in the tag panel. It keys both the tag request and the
     * left list's highlight, and is passed on to CourseListInTypeActivity.
     */
    public long selectedCompetencyId;
    /**
     * Whether each competency's sub-tag group is expanded past its first six entries, keyed by
     * competency id. Missing keys read as collapsed, and the map is cleared whenever the tags are
     * rebuilt.
     */
    public LongSparseArray<Boolean> expandedStates;
    public int tagColor;
    /**
     * Passed back unchanged in the course-items event, so the receiver can tell which pick request
     * the result belongs to.
     */
    public String pickTagUUID;

    /**
     * Opens the screen for plain searching. Picker mode is forced off, and searchHotKey becomes
     * the hint and the fallback keyword.
     */
    public static void launch(Context context, boolean showKeyboard, boolean showCourseTag, String searchHotKey) {
        Intent intent = new Intent(context, AllCourseActivity.class);
        intent.putExtra("showKeyboard", showKeyboard);
        intent.putExtra("isPickerMode", false);
        intent.putExtra("showCourseTag", showCourseTag);
        intent.putExtra("searchHotKey", searchHotKey);
        context.startActivity(intent);
    }

    // 选择课程模式
    public static void launchPicker(Context context, CoursePickUtilsVo coursePickVo, String pickTagUUID) {
        // Picker launch: the keyboard pops up, the tag panel is never shown, and the caller's
        // already-checked courses plus its tag UUID travel in the extras.
        Intent intent = new Intent(context, AllCourseActivity.class);
        intent.putExtra("showKeyboard", true);
        intent.putExtra("isPickerMode", true);
        intent.putExtra("showCourseTag", false);
        intent.putExtra("coursePickUtilsVo", coursePickVo);
        intent.putExtra("pickTagUUID", pickTagUUID);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();
        // All flags default to false when no extras are present, so the screen then opens as a
        // plain search with no tag panel.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // 是否需要自动弹出键盘
            showKeyboard = extras.getBoolean("showKeyboard", false);
            // 是否是选择课程模式
            isPickerMode = extras.getBoolean("isPickerMode", false);
            showCourseTag = extras.getBoolean("showCourseTag", false);
            searchHint = extras.getString("searchHotKey");

            if (extras.containsKey("coursePickUtilsVo")) {
                // 获取已经被选中的课程
                CoursePickUtilsVo coursePickVo = (CoursePickUtilsVo) extras.getSerializable("coursePickUtilsVo");
                if (coursePickVo != null && coursePickVo.getCheckedCourseList() != null) {
                    checkedCourses = new ArrayList<CourseItemBean>();
                    checkedCourses.addAll(coursePickVo.getCheckedCourseList());
                    // The count label is written here before picker mode is even checked, so
                    // checkedCourses must be non-null at this point. The surrounding null checks
                    // guarantee that.
                    updateCheckedCountText();
                }
            }
            // 课程选择的标签的UUID
            pickTagUUID = extras.getString("pickTagUUID");
        }
        // 头部
        searchHeader.setListener(new V4_SearchHeader.SearchListener() {
            @Override
            public void onTextCleared() {
                // Clearing the text returns to the browse state without touching the loaded
                // results.
                showCourseTagPanel();
            }

            @Override
            public void onSearch(String text) {
                // An empty submit falls back to the hot keyword, which is written into the box
                // first so the search matches what the user sees. If there is no hint either,
                // performSearch shows the input toast and stops.
                if (TextUtils.isEmpty(text)) {
                    searchHeader.contentEdit.setText(searchHint);
                    ViewUtils.moveCursorToEnd(searchHeader.contentEdit);
                    performSearch(searchHint, true);
                } else {
                    performSearch(text, true);
                }
            }

            @Override
            public void onBack() {
                // Back from the header behaves like the system back. It leaves the results by
                // clearing the text, and only finishes the screen from the browse state.
                if (searchResultLayout.getVisibility() == View.VISIBLE) {
                    searchHeader.clearText();
                } else {
                    finishWithResult(false);
                }
            }
        });
        if (!TextUtils.isEmpty(searchHint)) {
            searchHeader.contentEdit.setHint(searchHint);
        }
        // 搜索历史
        searchHistoryHorizontal.setup("V4U069", new V4_SearchHistoryViewHorizontal.OnHistoryClickListener() {
            @Override
            public void onHistoryClick(String keyword) {
                applyHistoryKeyword(keyword);
            }
        });
        searchHistoryView.setup("V4U069", new V4_SearchHistoryView.OnHistoryClickListener() {
            @Override
            public void onHistoryClick(String keyword) {
                applyHistoryKeyword(keyword);
            }
        });
        // 标签
        expandedStates = new LongSparseArray<Boolean>();
        tagColor = ThemeUtils.getThemeColor();
        competencyClasses = new ArrayList<CompetencyClassVo>();
        competencyAdapter = new CompetencyClassAdapter(context, competencyClasses);
        typeListView.setAdapter(competencyAdapter);
        tags = new ArrayList<CourseTag>();
        tagAdapter = new CourseTagAdapter(context, tags);
        tagListView.setAdapter(tagAdapter);
        // 搜索结果列表
        searchResults = new ArrayList<CourseItemBean>();
        searchResultAdapter = new CourseListAdapter(this, searchResults);
        // The header row holds the result count and the top-N tip. It is added as a non-selectable
        // header before setAdapter, so it takes list position 0 above the course rows.
        View headerView = getLayoutInflater().inflate(R.layout.search_result_head_big, null);
        searchResultInfoLayout = headerView.findViewById(R.id.mLayoutSearchResult);
        tipsView = (TextView) headerView.findViewById(R.id.mTvSearchTextTips);
        resultSizeView = (TextView) headerView.findViewById(R.id.mTvSearchResultSize);
        searchCourseListView.addHeaderView(headerView, null, false);
        searchCourseListView.setAdapter(searchResultAdapter);
        searchCourseListView.setEmptyView(7);
        // Load-more starts disabled. loadCourses turns it on only after a full page comes back.
        searchCourseListView.setLoadMoreAble(false);
        searchCourseListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Without a keyword there is nothing to re-query, so the refresh indicator is just
                // stopped. Otherwise paging restarts from page 1.
                if (TextUtils.isEmpty(searchKeyword)) {
                    searchCourseListView.finishRefresh();
                } else {
                    page = 1;
                    loadCourses();
                }
            }

            @Override
            public void onLoadMore() {
                loadCourses();
            }
        });
        searchCourseListView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts the header as position 0. The divider therefore appears
                // only once the result header has scrolled off the top.
                ViewUtils.setVisible(searchCourseListDivider, firstVisibleItem > 0);
            }
        });
        // 课程选择模式
        if (isPickerMode) {
            pickerLayout.setVisibility(View.VISIBLE);
            doneView.setOnClickListener(this);
            TextStyler.applyTextViewColor(doneView, tagColor, false);
            // This guarantees a non-null list for the adapter's selection, so the listener below
            // can clear and refill it in place.
            if (checkedCourses == null) {
                checkedCourses = new ArrayList<CourseItemBean>();
            }
            searchResultAdapter.enableSelection(checkedCourses);
            searchResultAdapter.setSelectionListener(new CourseListAdapter.SelectionListener() {
                @Override
                public void onSelectionChanged(List<CourseItemBean> checkedCourseItemList) {
                    // The adapter's list is copied into the shared checkedCourses instead of being
                    // kept as a reference. The same list object is later posted by
                    // finishWithResult.
                    checkedCourses.clear();
                    checkedCourses.addAll(checkedCourseItemList);
                    updateCheckedCountText();
                }
            });
        }
        // load
        if (showCourseTag) {
            showLoading();
            loadCompetencyClasses();
        } else {
            showSearchEntry();
        }
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.all_course_activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The history lists are reloaded every time the screen resumes, and the result rows are
        // redrawn. The null checks cover a resume before initListeners has assigned these fields.
        if (searchHistoryHorizontal != null) {
            searchHistoryHorizontal.reload();
        }
        if (searchHistoryView != null) {
            searchHistoryView.reload();
        }
        if (searchResultAdapter != null) {
            searchResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
    }

    @Override
    public void onBackPressed() {
        // Same two-stage back as the header's back button. From the results it returns to
        // browsing, and only from browsing does it close with addCourse set to false.
        if (searchResultLayout.getVisibility() == View.VISIBLE) {
            searchHeader.clearText();
        } else {
            finishWithResult(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // doneView only gets this activity as its click listener in picker mode, so this path
        // confirms a pick.
        if (v == doneView) {
            finishWithResult(true);
        }
    }

    // 点击历史关键词
    public final void applyHistoryKeyword(String keyword) {
        // 隐藏键盘
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
        // The tapped keyword is not saved again (saveToHistory is false), so picking an old entry
        // does not add a duplicate.
        searchHeader.contentEdit.setText(keyword);
        // 光标移到文字最后
        ViewUtils.moveCursorToEnd(searchHeader.contentEdit);
        // 搜索
        performSearch(keyword, false);
    }

    // 搜索
    public final void performSearch(final String searchWord, final boolean saveToHistory) {
        // Rejects empty keywords with a toast before any state changes, so the previous keyword
        // and results stay in place.
        if (TextUtils.isEmpty(searchWord)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }
        // 保存历史记录
        if (saveToHistory) {
            // History is written only into whichever history view is currently visible.
            // showSearchEntry decides which one that is.
            if (searchHistoryHorizontal.getVisibility() == View.VISIBLE) {
                searchHistoryHorizontal.saveHistory(searchWord);
            }
            if (searchHistoryView.getVisibility() == View.VISIBLE) {
                searchHistoryView.saveHistory(searchWord);
            }
        }
        this.searchKeyword = searchWord;
        // 设置高亮显示
        searchResultAdapter.setHighlight(searchWord, true);
        // 关闭键盘
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
        // 加载数据
        showLoading();
        // Every new search restarts at page 1, so the first response replaces the old results
        // instead of being appended.
        page = 1;
        loadCourses();
    }

    public final void finishWithResult(boolean addCourse) {
        // Posts the current checked list, which may be null outside picker mode, together with the
        // flag telling the receiver whether to apply it, then closes.
        EventPoster.postCourseItems(pickTagUUID, checkedCourses, addCourse);
        this.finish();
    }

    // 获取栏目列表
    public final void loadColumns() {
        // Fetches the column tabs. On error, columns becomes an empty list so loadCourses can
        // continue with columnId unchanged instead of looping back here.
        ApiRequests.loadColumns("", new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String message) {
                showToast(message);
                columns = new ArrayList<NewColumnVo>();
                loadCourses();
            }

            @Override
            public void onListResult(String json, int totalCount, String message) {
                columns = JsonUtils.parseList(json, NewColumnVo[].class);
                // Choosing a tab switches the column filter and reloads from page 1 with the
                // current keyword.
                pickerView.setOnItemClickListener(new OptionPicker.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        showLoading();
                        page = 1;
                        columnId = columns.get(position).getColumnId();
                        loadCourses();
                    }
                });
                int columnCount = columns.size();
                for (int i = 0; i < columnCount; i++) {
                    pickerView.addTab(columns.get(i).getColumnName());
                }
                // The first tab is selected programmatically (the false argument) and its id is
                // set directly. The picker stays hidden if there are no columns.
                if (columnCount > 0) {
                    pickerView.setVisibility(View.VISIBLE);
                    pickerView.selectItem(0, false);
                    columnId = columns.get(0).getColumnId();
                }
                loadCourses();
            }
        });
    }

    // 根据一级能力获取课程标签列表
    public final void loadCompetencyTags(final boolean firstLoad) {
        // Loads the competencies and sub-tags of selectedCompetencyId. On the first load a failure
        // still leads to the search entry; later failures only drop the spinner.
        ApiRequests.getCompetencyListByClassId("" + selectedCompetencyId, 0L, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String message) {
                showToast(message);
                if (firstLoad) {
                    showSearchEntry();
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onListResult(String json, int totalCount, String message) {
                List<Competency4SearchLsVo> competencyVoList = JsonUtils.parseList(json, Competency4SearchLsVo[].class);
                bindCompetencyTags(competencyVoList, firstLoad);
            }
        });
    }

    // 加载大分类，如果为空，则进入课程搜索界面
    public final void loadCompetencyClasses() {
        // The request result is the class list for the left column. An empty list or an error
        // hides the tag panel entirely: showSearchEntry then shows only the vertical history.
        ApiRequests.syncPersonGroup(new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String message) {
                showToast(message);
                showSearchEntry();
            }

            @Override
            public void onListResult(String json, int totalCount, String message) {
                competencyClasses.clear();
                competencyClasses.addAll(JsonUtils.parseList(json, CompetencyClassVo[].class));
                competencyAdapter.notifyDataSetChanged();
                if (competencyClasses.isEmpty()) {
                    showSearchEntry();
                } else {
                    // The first class becomes selected by default, and its tags are loaded as the
                    // first load, which ends in showSearchEntry.
                    selectedCompetencyId = competencyClasses.get(0).getId();
                    loadCompetencyTags(true);
                }
            }
        });
    }

    public final void openTagCourseList(final CourseTag tag) {
        // The header row opens the list for the top-level competency. It passes the selected class
        // id and the competency id, with no sub-competency.
        Intent intent = CourseListInTypeActivity.createIntent(context, selectedCompetencyId, tag.getTag().getCompetencyId(), 0L, 0L, null);
        openCourseList(tag.getTag().getCompetencyId(), intent);
    }

    public final void openSubTagCourseList(final CourseTag tag) {
        // A sub-tag opens its parent competency plus its own id.
        Intent intent = CourseListInTypeActivity.createIntent(
                context, selectedCompetencyId,
                tag.getSubTag().getParentModelId(),
                tag.getSubTag().getCompetencyId(),
                0L, null);
        openCourseList(tag.getSubTag().getCompetencyId(), intent);
    }

    // 请求该能力后再打开课程列表
    public final void openCourseList(long competencyId, final Intent intent) {
        // Requests the competency before navigating, and starts the prepared intent only if that
        // request succeeds. On error the user stays here with a toast.
        showLoading();
        ApiRequests.fetchCompetency("" + competencyId, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String message) {
                dismissLoading();
                showToast(message);
            }

            @Override
            public void onListResult(String json, int totalCount, String message) {
                dismissLoading();
                startActivity(intent);
            }
        });
    }

    public final void showCourseTagPanel() {
        courseTagLayout.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
    }

    // 绑定能力
    public final void bindCompetencyTags(List<Competency4SearchLsVo> competencyVoList, boolean firstLoad) {
        // Flattens the competencies into one list that the tag adapter reads two entries at a
        // time, one row each. Every competency contributes its sub-tags in order, each carrying
        // its index and the group size. A group with more than six sub-tags gets one extra null
        // entry whose index equals the count, which the adapter renders as collapse. An empty
        // group gets a single null placeholder with count 0.
        List<CourseTag> tagList = new ArrayList<CourseTag>();
        for (int i = 0; i < competencyVoList.size(); i++) {
            Competency4SearchLsVo competency = competencyVoList.get(i);
            if (competency == null) {
                continue;
            }
            List<SubCompetency4SearchLsVo> subTagList = competency.getSubCompetency4SearchLs();
            if (subTagList == null) {
                subTagList = new ArrayList<SubCompetency4SearchLsVo>();
            }
            // A fresh copy carrying only id, name and parent id is shared by all of this group's
            // entries. It leaves the original sub-competency list out of the tag.
            Competency4SearchLsVo tag = new Competency4SearchLsVo();
            tag.setCompetencyId(competency.getCompetencyId());
            tag.setCompetencyName(competency.getCompetencyName());
            tag.setParentModelId(competency.getParentModelId());
            // 子标签对应 CourseTag
            int index = 0;
            for (int j = 0; j < subTagList.size(); j++) {
                CourseTag courseTag = new CourseTag();
                courseTag.setTag(tag);
                courseTag.setSubTag(subTagList.get(j));
                courseTag.setIndexInSubTagList(index++);
                courseTag.setSubTagCount(subTagList.size());
                tagList.add(courseTag);
            }
            // 子标签超过6个时追加一个收起项
            if (subTagList.size() > 6) {
                CourseTag courseTag = new CourseTag();
                courseTag.setTag(tag);
                courseTag.setSubTag(null);
                courseTag.setIndexInSubTagList(index++);
                courseTag.setSubTagCount(subTagList.size());
                tagList.add(courseTag);
            }
            // 填充一个空的、占位
            if (subTagList.isEmpty()) {
                CourseTag courseTag = new CourseTag();
                courseTag.setTag(tag);
                courseTag.setSubTag(null);
                courseTag.setIndexInSubTagList(index++);
                courseTag.setSubTagCount(0);
                tagList.add(courseTag);
            }
            // 补齐为偶数个，每行显示两个
            if ((tagList.size() + 2) % 2 == 1) {
                CourseTag courseTag = new CourseTag();
                courseTag.setTag(tag);
                courseTag.setSubTag(null);
                courseTag.setIndexInSubTagList(index++);
                courseTag.setSubTagCount(subTagList.size());
                tagList.add(courseTag);
            }
        }
        // Expansion is reset because the new list may hold different competencies under the same
        // row positions.
        expandedStates.clear();
        tags.clear();
        tags.addAll(tagList);
        tagAdapter.notifyDataSetChanged();
        if (firstLoad) {
            showSearchEntry();
        } else {
            dismissLoading();
        }
    }

    // 获取搜索结果
    public final void loadCourses() {
        // Asks for one page of 20 courses for searchKeyword and columnId. The first call in a
        // session takes a detour through loadColumns, which calls back here once columns is set.
        if (columns == null) {
            loadColumns();
            return;
        }
        ApiRequests.fetchCoursePage(searchKeyword, columnId, page, 20, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String message) {
                showToast(message);
                onLoadFinished();
            }

            @Override
            public void onListResult(String json, int totalCount, String message) {
                List<CourseItemBean> courseList = JsonUtils.parseList(json, CourseItemBean[].class);
                searchResultInfoLayout.setVisibility(View.VISIBLE);
                // totalCount is the server total, not the number of rows loaded so far.
                resultSizeView.setText(" " + totalCount + " ");
                // 显示检索条数
                int myTop = OrgSession.getSearchTopCount();
                // When the keyword splits into more terms than the organisation's top count, the
                // tip shows that limit; otherwise it shows the all-results text.
                if (ViewUtils.splitKeywords(searchKeyword).size() > myTop) {// 显示TOP
                    tipsView.setText(getString(R.string.scho_search_top_x, myTop));
                } else {
                    tipsView.setText(getString(R.string.scho_search_all));
                }
                // 内容控制
                if (page == 1) {
                    searchResults.clear();
                }
                // A full page means more may follow. Example: page 1 returns 20, so page becomes 2
                // and load-more is enabled. Page 2 returns 7, so they are appended, load-more is
                // disabled and page stays at 2.
                if (courseList.size() >= 20) {
                    page++;
                    searchCourseListView.setLoadMoreAble(true);
                } else {
                    searchCourseListView.setLoadMoreAble(false);
                }
                searchResults.addAll(courseList);
                searchResultAdapter.notifyDataSetChanged();
                onLoadFinished();
            }
        });
    }

    /**
     * Ends the initial loading. With the tag panel and at least one class, it shows the tag list
     * plus the horizontal history, with historyDivider attached to that history view. Otherwise it
     * shows only the vertical history.
     */
    public final void showSearchEntry() {
        dismissLoading();
        courseTagLayout.setVisibility(View.VISIBLE);
        if (showCourseTag) {
            if (competencyClasses.isEmpty()) {
                searchHistoryView.setVisibility(View.VISIBLE);
            } else {
                courseTagListLayout.setVisibility(View.VISIBLE);
                searchHistoryHorizontal.setVisibility(View.VISIBLE);
                searchHistoryHorizontal.addExtraView(historyDivider);
            }
        } else {
            searchHistoryView.setVisibility(View.VISIBLE);
        }
        // 自动弹出输入框和键盘
        if (showKeyboard) {
            // The focus and keyboard request is delayed by 300 ms after the panel becomes visible
            // instead of running immediately.
            searchHeader.postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchHeader.contentEdit.requestFocus();
                    ViewUtils.showKeyboard(searchHeader.contentEdit);
                }
            }, 300);
        }
    }

    /**
     * Shared by the success and error paths of loadCourses. It stops every list indicator and
     * always switches to the result state, even after a failed request.
     */
    public final void onLoadFinished() {
        dismissLoading();
        searchCourseListView.finishRefresh();
        searchCourseListView.finishLoadMore();
        searchCourseListView.fitEmptyViewToScreen();
        courseTagLayout.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.VISIBLE);
    }

    public final void updateCheckedCountText() {
        // The current selection size and the constant 3 are formatted into the
        // course_list_in_type_activity_012 string.
        checkedCountView.setText(getString(R.string.course_list_in_type_activity_012, checkedCourses.size(), 3));
    }

    public final void onCompetencyClassSelected(CompetencyClassVo competencyClass) {
        // Tapping the already selected class does nothing. Otherwise the highlight moves at once,
        // and the tags reload as a non-first load, which only dismisses the spinner when done.
        if (ViewUtils.isSame(selectedCompetencyId, competencyClass.getId())) {
            return;
        }
        selectedCompetencyId = competencyClass.getId();
        competencyAdapter.notifyDataSetChanged();
        showLoading();
        loadCompetencyTags(false);
    }

    /**
     * Left column rows. The selected class gets the themed marker and the selected state, and any
     * tap goes through onCompetencyClassSelected.
     */
    public class CompetencyClassAdapter extends ViewHolderListAdapter<CompetencyClassVo> {

        public CompetencyClassAdapter(Context context, List<CompetencyClassVo> models) {
            super(context, models, R.layout.all_course_activity_item_1);
        }

        @Override
        public void bindView(ViewHolder holder, final CompetencyClassVo item, int position) {
            View itemLayout = holder.findView(R.id.mLayoutItem);
            ColorView colorTag = (ColorView) holder.findView(R.id.mViewColorTag);
            ColorTextView itemText = (ColorTextView) holder.findView(R.id.mTvItem);
            itemText.setText(item.getName());
            if (ViewUtils.isSame(selectedCompetencyId, item.getId())) {
                itemLayout.setSelected(true);
                colorTag.setVisibility(View.VISIBLE);
                TextStyler.applyViewColor(colorTag, tagColor, true);
                itemText.setSelected(true);
                itemText.getColorHelper().W(0.5F);
            } else {
                itemLayout.setSelected(false);
                colorTag.setVisibility(View.GONE);
                itemText.setSelected(false);
                itemText.getColorHelper().W(0.0F);
            }
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCompetencyClassSelected(item);
                }
            });
        }
    }

    /**
     * Renders the flattened tag list as rows of two cells. A row shows the competency title when
     * it starts a new competency, then the left and right entries. The whole cell line is hidden
     * when the left entry should not be shown.
     */
    public class CourseTagAdapter extends ViewHolderListAdapter<CourseTag> {

        public CourseTagAdapter(Context context, List<CourseTag> models) {
            super(context, models, R.layout.all_course_activity_tag_item_1);
        }

        @Override
        public void bindView(ViewHolder holder, final CourseTag courseTag, int position) {
            // The marker is tinted with the theme color read at bind time instead of the cached
            // tagColor.
            ColorView colorTag = (ColorView) holder.findView(R.id.mViewColorTag);
            View tagView = holder.findView(R.id.mLayoutTitle);
            TextView nameView = (TextView) holder.findView(R.id.mTvTitle);

            View subTagView = holder.findView(R.id.mLayoutTwoItem);
            ColorLinearLayout subTagLeftView = (ColorLinearLayout) holder.findView(R.id.mLayoutItemLeft);
            TextView subTagLeftTextView = (TextView) holder.findView(R.id.mTvItemLeft);
            ImageView expendLeftView = (ImageView) holder.findView(R.id.mIvExpendLeft);
            ColorLinearLayout subTagRightView = (ColorLinearLayout) holder.findView(R.id.mLayoutItemRight);
            TextView subTagRightTextView = (TextView) holder.findView(R.id.mTvItemRight);
            ImageView expendRightView = (ImageView) holder.findView(R.id.mIvExpendRight);

            // color
            TextStyler.applyViewColor(colorTag, ThemeUtils.getThemeColor(), true);

            // Row position p shows entries 2p and 2p+1. The even padding from bindCompetencyTags
            // guarantees that entry 2p+1 exists.
            int itemIndex = position * 2;
            final CourseTag courseTagLeft = getItem(itemIndex);
            final CourseTag courseTagRight = getItem(itemIndex + 1);

            // tagView
            if (position > 0 && courseTagLeft.getTag().getCompetencyId() == getItem(itemIndex - 1).getTag().getCompetencyId()) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                nameView.setText(courseTagLeft.getTag().getCompetencyName());
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTagCourseList(courseTagLeft);
                    }
                });
            }
            // subtagView
            if (courseTagLeft.getSubTag() == null) {// 显示全部or收起
                // A null left entry is visible only as the collapse cell of an expanded group with
                // more than six sub-tags, which is the entry at index == count. Placeholders, pads
                // and the collapse cell of a collapsed group hide the row.
                if (expandedStates.get(courseTagLeft.getTag().getCompetencyId(), false) && courseTagLeft.getSubTagCount() > 6 && courseTagLeft.getIndexInSubTagList() == courseTagLeft.getSubTagCount()) {
                    subTagLeftTextView.setText(getString(R.string.all_course_activity_003));
                    expendLeftView.setSelected(true);
                    expendLeftView.setVisibility(View.VISIBLE);
                    subTagView.setVisibility(View.VISIBLE);
                    TextStyler.applyLayoutColor(subTagLeftView, Color.TRANSPARENT, true);
                    subTagLeftView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setTagExpanded(courseTagLeft, false);
                        }
                    });
                } else {
                    subTagView.setVisibility(View.GONE);
                }
            } else {// 正常显示
                // Sub-tags with index 6 and up are hidden while their group is collapsed. Left
                // cells always sit on even indices, so index 6 is the first hidden row. Example: 8
                // sub-tags collapsed show rows (0,1), (2,3) and (4,5) only.
                if (expandedStates.get(courseTagLeft.getTag().getCompetencyId(), false) || courseTagLeft.getSubTagCount() <= 6 || courseTagLeft.getIndexInSubTagList() < 6) {
                    subTagLeftTextView.setText(courseTagLeft.getSubTag().getCompetencyName());
                    expendLeftView.setVisibility(View.GONE);
                    subTagView.setVisibility(View.VISIBLE);
                    TextStyler.applyLayoutColor(subTagLeftView, Color.parseColor("#F6F6F6"), true);
                    subTagLeftView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openSubTagCourseList(courseTagLeft);
                        }
                    });
                } else {
                    subTagView.setVisibility(View.GONE);
                }
            }
            if (subTagView.getVisibility() == View.VISIBLE) {
                // The right cell is only evaluated when the row is visible. A null right entry at
                // index == count is the collapse cell, for example index 7 of a 7-sub-tag group
                // next to sub-tag 6 when expanded. Pads become INVISIBLE so the left cell keeps
                // its width.
                if (courseTagRight.getSubTag() == null) {// 显示全部or收起
                    if (courseTagRight.getSubTagCount() > 6 && courseTagRight.getIndexInSubTagList() == courseTagRight.getSubTagCount()) {
                        subTagRightTextView.setText(getString(R.string.all_course_activity_003));
                        expendRightView.setSelected(true);
                        expendRightView.setVisibility(View.VISIBLE);
                        subTagRightView.setVisibility(View.VISIBLE);
                        TextStyler.applyLayoutColor(subTagRightView, Color.TRANSPARENT, true);
                        subTagRightView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTagExpanded(courseTagRight, false);
                            }
                        });
                    } else {
                        subTagRightView.setVisibility(View.INVISIBLE);
                    }
                } else {// 正常显示
                    // In a collapsed group with more than six sub-tags, the right cell at index 5
                    // is replaced by the expand cell, so the last visible row shows sub-tag 4 and
                    // expand. Any other right entry shows its sub-tag name.
                    if (expandedStates.get(courseTagRight.getTag().getCompetencyId(), false) || courseTagRight.getSubTagCount() <= 6 || courseTagRight.getIndexInSubTagList() != 5) {
                        subTagRightTextView.setText(courseTagRight.getSubTag().getCompetencyName());
                        expendRightView.setVisibility(View.GONE);
                        subTagRightView.setVisibility(View.VISIBLE);
                        TextStyler.applyLayoutColor(subTagRightView, Color.parseColor("#F6F6F6"), true);
                        subTagRightView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openSubTagCourseList(courseTagRight);
                            }
                        });
                    } else {
                        subTagRightTextView.setText(getString(R.string.all_course_activity_004));
                        expendRightView.setSelected(false);
                        expendRightView.setVisibility(View.VISIBLE);
                        subTagRightView.setVisibility(View.VISIBLE);
                        TextStyler.applyLayoutColor(subTagRightView, Color.TRANSPARENT, true);
                        subTagRightView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setTagExpanded(courseTagRight, true);
                            }
                        });
                    }
                }
            }
        }

        /**
         * Stores the state for the whole competency and redraws every row, since the expand and
         * collapse cells change which rows are visible.
         */
        public final void setTagExpanded(CourseTag courseTag, final boolean isExpanded) {
            long competencyId = courseTag.getTag().getCompetencyId();
            expandedStates.put(competencyId, isExpanded);
            tagAdapter.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Integer division counts rows of two. It relies on bindCompetencyTags keeping the
            // list length even.
            return items.size() / 2;
        }
    }
}

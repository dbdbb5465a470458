/*
 * Searches one of four collections, picked by the "pageKey" intent extra ("A" to "D"), and shows
 * paged results in a RefreshListView with a result-count header. initListeners must run first: it
 * reads pageKey and creates the one matching list and adapter, or finishes the screen for any
 * other key. search() stores the keyword and resets to page 1, then reloadCurrentList() sends the
 * request to the loader for pageKey. Each loader's callback replaces or appends items, moves
 * pageNumber forward only after a full page of 20, and ends every indicator through
 * stopRefreshing().
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UserLibraryVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_SearchHeader;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.circle.adapter.DiscussListAdapter;
import app.course.adapter.CourseListAdapter;
import app.lanromex.adapter.UserLibraryAdapter;
import app.ui.base.SaasBaseActivity;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 收藏 搜索
 */
public class CollectionSearchActivity extends SaasBaseActivity {

    /**
     * Chooses the list, adapter and loader; it is read once in initListeners and checked again on
     * each reload.
     */
    public String pageKey;
    /**
     * Set only by search() after its empty check, so refresh treats an empty value as "nothing
     * searched yet".
     */
    public String keyword;

    @BindView(id = R.id.mSearchHeader)
    public V4_SearchHeader searchHeader;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    public View resultLayout;
    public TextView resultSizeText;

    /**
     * Wraps whichever typed list matches pageKey; the other three list fields stay null, so each
     * loader works only under its own key.
     */
    public BaseAdapter adapter;
    public ArrayList<CourseItemBean> courseList;
    public List<UserLibraryVo> libraryList;
    public List<DiscussSubject2MiniVo> subjectList;
    public List<DiscussSubject2MiniVo> discussionList;

    /**
     * Next page to request, not the last one received: search and refresh reset it to 1, and the
     * callbacks raise it only after a full page. For example, a first reply of 20 items sets it to
     * 2, so load-more asks for page 2; a reply of 12 leaves it alone and turns load-more off.
     */
    public int pageNumber = 1;

    @Override
    public void initLayout() {
        inflateContent(R.layout.collection_search_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();
        searchHeader.setListener(new V4_SearchHeader.SearchListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onTextCleared() {
            }

            @Override
            public void onSearch(String keyword) {
                search(keyword);
            }
        });

        // An unknown key returns before the header and listeners are set up, because the screen is
        // already finishing.
        pageKey = getIntent().getStringExtra("pageKey");
        if ("A".equals(pageKey)) {
            courseList = new ArrayList<CourseItemBean>();
            adapter = new CourseListAdapter(context, courseList);
        } else if ("B".equals(pageKey)) {
            libraryList = new ArrayList<UserLibraryVo>();
            adapter = new UserLibraryAdapter(context, libraryList);
        } else if ("C".equals(pageKey)) {
            subjectList = new ArrayList<DiscussSubject2MiniVo>();
            adapter = new DiscussListAdapter(context, subjectList);
        } else if ("D".equals(pageKey)) {
            discussionList = new ArrayList<DiscussSubject2MiniVo>();
            adapter = new DiscussListAdapter(context, discussionList);
        } else {
            showToast(getString(R.string.collection_search_activity_001));
            finish();
            return;
        }

        //search result header
        View headerView = getLayoutInflater().inflate(R.layout.search_result_head, null);
        // Every successful loader callback makes this result layout visible and writes the total
        // into resultSizeText.
        resultLayout = headerView.findViewById(R.id.mLayoutSearchResult);
        resultSizeText = (TextView) headerView.findViewById(R.id.mTvSearchResultSize);
        listView.addHeaderView(headerView, null, false);

        listView.setAdapter(adapter);
        listView.setEmptyView(7);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Applies to keys "C" and "D". The adapter is told to destroy before the list
                // reloads.
                if (adapter != null && adapter instanceof DiscussListAdapter) {
                    ((DiscussListAdapter) adapter).destroy();
                }
                // With no search yet, the only thing to do is end the pull-down spinner.
                if (TextUtils.isEmpty(keyword)) {
                    listView.finishRefresh();
                } else {
                    pageNumber = 1;
                    reloadCurrentList();
                }
            }

            // Does not reset pageNumber: it relies on the last full-page callback having already
            // advanced it.
            @Override
            public void onLoadMore() {
                reloadCurrentList();
            }
        });
        // Load-more stays off until a callback receives a full page.
        listView.setLoadMoreAble(false);

        // 延时弹出键盘
        searchHeader.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchHeader.contentEdit.requestFocus();
                ViewUtils.showKeyboard(searchHeader.contentEdit);
            }
        }, 300L);
    }

    /**
     * Rejects a null or empty keyword with a hint toast. Otherwise it saves the keyword and hides
     * the keyboard. Only the course adapter gets the keyword for highlighting. It then shows
     * loading and reloads from page 1.
     */
    public final void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.scho_search_input_hint));
            return;
        }

        this.keyword = keyword;
        ViewUtils.hideKeyboard(searchHeader.contentEdit);

        if (adapter instanceof CourseListAdapter) {
            ((CourseListAdapter) adapter).setHighlight(this.keyword, false);
        }

        showLoading();
        pageNumber = 1;
        reloadCurrentList();
    }

    /**
     * Loader for key "A". It requests 20 items of pageNumber for the current keyword. The same
     * callback pattern repeats in the three loaders below.
     */
    public final void loadCourses() {
        ApiRequests.searchPagedItems(pageNumber, 20, keyword, new PagedJsonCallback() {
            @Override
            public void onListResult(String response, int total, String nextScrollId) {
                List<CourseItemBean> list = JsonUtils.parseArray(response, CourseItemBean[].class);
                resultLayout.setVisibility(View.VISIBLE);
                resultSizeText.setText("" + total);

                // Page 1 replaces earlier results, including a previous keyword's results; later
                // pages append.
                if (pageNumber == 1) {
                    courseList.clear();
                }
                // A full page means more may follow. With a total of 45, replies of 20, 20 and 5
                // move pageNumber 1→2→3, and the third reply turns load-more off.
                if (list.size() >= 20) {
                    pageNumber++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                courseList.addAll(list);
                adapter.notifyDataSetChanged();

                stopRefreshing();
            }

            // pageNumber is untouched on failure, so the next load-more or refresh asks for the
            // same page again.
            @Override
            public void onError(int errCode, String errReason) {
                stopRefreshing();
                showToast(errReason);
            }
        });
    }

    /**
     * Loader for key "B". It fills libraryList from searchList, with the same paging rules as
     * loadCourses.
     */
    public final void loadLibraries() {
        ApiRequests.searchList(pageNumber, 20, keyword, new PagedJsonCallback() {
            @Override
            public void onListResult(String response, int total, String nextScrollId) {
                List<UserLibraryVo> list = JsonUtils.parseArray(response, UserLibraryVo[].class);
                resultLayout.setVisibility(View.VISIBLE);
                resultSizeText.setText("" + total);

                if (pageNumber == 1) {
                    libraryList.clear();
                }
                if (list.size() >= 20) {
                    pageNumber++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                libraryList.addAll(list);
                adapter.notifyDataSetChanged();

                stopRefreshing();
            }

            @Override
            public void onError(int errCode, String errReason) {
                stopRefreshing();
                showToast(errReason);
            }
        });
    }

    /**
     * Loader for key "C". It fills subjectList from searchPageList, with the same paging rules.
     */
    public final void loadSubjects() {
        ApiRequests.searchPageList(pageNumber, 20, keyword, new PagedJsonCallback() {
            @Override
            public void onListResult(String response, int total, String nextScrollId) {
                List<DiscussSubject2MiniVo> list = JsonUtils.parseArray(response, DiscussSubject2MiniVo[].class);
                resultLayout.setVisibility(View.VISIBLE);
                resultSizeText.setText("" + total);

                if (pageNumber == 1) {
                    subjectList.clear();
                }
                if (list.size() >= 20) {
                    pageNumber++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                subjectList.addAll(list);
                adapter.notifyDataSetChanged();

                stopRefreshing();
            }

            @Override
            public void onError(int errCode, String errReason) {
                stopRefreshing();
                showToast(errReason);
            }
        });
    }

    /**
     * Loader for key "D". It fills discussionList from searchCourses, with the same paging rules.
     */
    public final void loadDiscussions() {
        ApiRequests.searchCourses(pageNumber, 20, keyword, new PagedJsonCallback() {
            @Override
            public void onListResult(String response, int total, String nextScrollId) {
                List<DiscussSubject2MiniVo> list = JsonUtils.parseArray(response, DiscussSubject2MiniVo[].class);
                resultLayout.setVisibility(View.VISIBLE);
                resultSizeText.setText("" + total);

                if (pageNumber == 1) {
                    discussionList.clear();
                }
                if (list.size() >= 20) {
                    pageNumber++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                discussionList.addAll(list);
                adapter.notifyDataSetChanged();

                stopRefreshing();
            }

            @Override
            public void onError(int errCode, String errReason) {
                stopRefreshing();
                showToast(errReason);
            }
        });
    }

    /**
     * Does nothing for any other key, but initListeners has already closed the screen in that
     * case.
     */
    public void reloadCurrentList() {
        if ("A".equals(pageKey)) {
            loadCourses();
        } else if ("B".equals(pageKey)) {
            loadLibraries();
        } else if ("C".equals(pageKey)) {
            loadSubjects();
        } else if ("D".equals(pageKey)) {
            loadDiscussions();
        }
    }

    /**
     * Called after both success and error, so the loading dialog, the refresh spinner and the
     * load-more footer all end together.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Discussion adapters are destroyed here, as before each refresh.
        if (adapter != null && adapter instanceof DiscussListAdapter) {
            ((DiscussListAdapter) adapter).destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewUtils.hideKeyboard(searchHeader.contentEdit);
        // Discussion adapters release audio whenever the screen leaves the foreground.
        if (adapter != null && adapter instanceof DiscussListAdapter) {
            ((DiscussListAdapter) adapter).releaseAudio();
        }
    }
}

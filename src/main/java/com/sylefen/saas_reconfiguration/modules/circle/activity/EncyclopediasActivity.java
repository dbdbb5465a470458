/*
 * Shows a circle's encyclopedia content as a paged list, filtered by a class chosen in a
 * horizontal tab picker. initData reads the circle, its groupId and a requested class id from the
 * intent. initListeners wires the title bar, the post button and the list, then requests the class
 * list. When that list arrives, setupClassPicker builds the tabs and selects the starting one. The
 * fields page and typeId are shared by the refresh listener, the picker listener and the callbacks
 * of requestSubjects, which replace or append to the subjects list in place.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussClassMiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.ui.base.SaasBaseActivity;
import app.circle.adapter.DiscussListAdapter;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子-百科
 */
public class EncyclopediasActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mHorizontalPickerViewFirst)
    public V4_HorizontalPickerView_First horizontalPicker;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mTvPostQA)
    public ImageView postQuestionView;

    public DiscussListAdapter subjectAdapter;

    /**
     * "0" is kept when no circle is passed, and the title text is chosen by comparing against "0",
     * so the title depends on initData having already run.
     */
    public String groupId = "0";
    /**
     * Holds the requested class id from the intent until setupClassPicker has used it to pick the
     * starting tab. After that it holds the selected class's id, and it is the class sent with
     * every content request.
     */
    public long typeId   = -1;
    /**
     * Pages are 1-based. Page 1 means the response replaces the list instead of appending to it.
     */
    public int page    = 1;
    public int pageSize  = 20;

    public MyCircleVo circle;
    public List<DiscussClassMiniVo>     classList;
    /**
     * The adapter is built on this same list instance and it is filled in place, so reassigning
     * the field would detach it from the adapter.
     */
    public List<DiscussSubject2MiniVo>  subjects         = new ArrayList<>();

    /**
     * @param typeId 初始选中的分类，未匹配到时选中列表第一个
     */
    public static void launch(Context context, MyCircleVo circle, long typeId) {
        // The extra keys must match the ones read in initData.
        Intent intent = new Intent(context, EncyclopediasActivity.class);
        intent.putExtra("circle", circle);
        intent.putExtra("typeId", typeId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.encyclopedias_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        header.initTitleWithRightIcon(groupId.equals("0") ? getString(R.string.home_circle_fragment_007) : getString(R.string.home_circle_fragment_010), R.drawable.v4_pic_theme_icon_search, new TitleBar2.HeaderBackListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                CircleSearchContentActivity.start(context, groupId, 1010);
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                hideListView();
            }
        });

        postQuestionView.setOnClickListener(v -> PostQuestionActivity.startForCircle(context, circle));

        subjectAdapter = new DiscussListAdapter(context, subjects);
        listView.setEmptyView(3);
        listView.setAdapter(subjectAdapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the callback clear the old subjects before adding the
                // new ones.
                page = 1;
                showLoading();
                requestSubjects();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. onError steps it back on failure, so
                // the next load-more asks for the same page again.
                page++;
                requestSubjects();
            }
        });

        // requestClasses dismisses this loading indicator on both success and error.
        showLoading();
        requestClasses();
    }

    @Override
    public void initData() {
        super.initData();

        circle = (MyCircleVo) getIntent().getSerializableExtra("circle");
        if (circle != null) {
            groupId = circle.getGroupId();
        }

        // A missing extra gives -1, which matches no tab unless a class really has id -1, so the
        // first tab is selected.
        typeId = getIntent().getLongExtra("typeId", -1);
    }

    /**
     * 查询当前分类的内容列表
     */
    public final void requestSubjects() {
        ApiRequests.getGroupClassPage(groupId, typeId, page, pageSize,
                new PagedJsonCallback() {

                    @Override
                    public void onError(int errno, String msg) {
                        if (page > 1) {
                            page--;
                        }

                        finishRefreshing();
                        showToast(msg);
                    }

                    @Override
                    public void onListResult(String result, int totalPages, String message) {
                        if (page == 1) {
                            subjects.clear();
                        }
                        List<DiscussSubject2MiniVo> vos = JsonUtils.parseList(result, DiscussSubject2MiniVo[].class);

                        // Load-more stays enabled only after a full page. With pageSize 20, a page
                        // of 20 items keeps it on and a page of 13 turns it off. An exact final
                        // page of 20 needs one more empty request before it turns off.
                        listView.setLoadMoreAble(vos.size() < pageSize ? false : true);
                        subjects.addAll(vos);
                        subjectAdapter.notifyDataSetChanged();

                        finishRefreshing();
                    }
                });
    }

    /**
     * 查询分类列表
     */
    public final void requestClasses() {
        ApiRequests.getGroupVersion(groupId,
                new PagedJsonCallback() {

                    @Override
                    public void onError(int errno, String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onListResult(String result, int totalPages, String message) {
                        dismissLoading();

                        // The parsed list may be empty, and setupClassPicker closes the activity
                        // in that case.
                        classList = JsonUtils.parseList(result, DiscussClassMiniVo[].class);

                        setupClassPicker();
                    }
                });
    }

    /**
     * 只会调用一次
     */
    public final void setupClassPicker() {
        // With no classes there is nothing to filter by, so the activity shows an error and
        // finishes instead of showing an empty picker.
        if (ViewUtils.isEmptyList(classList)) {
            dismissLoading();
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        }

        // Tapping the tab that is already current does nothing. Any other tab restarts paging at
        // page 1 for the new class.
        horizontalPicker.setOnItemClickListener((index)-> {
            if (classList.get(index).getClassId() == typeId) {
                return;
            }

            typeId = classList.get(index).getClassId();
            page = 1;
            showLoading();
            requestSubjects();
        });

        // Example: with class ids [5, 8, 9] and typeId 8, the start position is 1. With typeId 7
        // it falls back to 0. If ids are duplicated, the last match wins.
        int initialPosition = 0;
        for (int i = 0; i < classList.size(); i++) {
            horizontalPicker.addTab(classList.get(i).getName());
            if (classList.get(i).getClassId() == typeId) {
                initialPosition = i;
            }
        }
        // Clearing the id here means the picker's equality check cannot skip the request if the
        // initial selection reaches the click listener.
        typeId = -1;

        horizontalPicker.selectItem(initialPosition, true);
    }

    /**
     * Both refresh and load-more are ended because either one may have started the request.
     */
    public final void finishRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    /**
     * Called from a title tap to scroll the list back to the top. The null check covers a tap that
     * arrives before the view is bound.
     */
    public final void hideListView() {
        if (listView != null) {
            ViewUtils.scrollToTop(listView);
        }
    }
}

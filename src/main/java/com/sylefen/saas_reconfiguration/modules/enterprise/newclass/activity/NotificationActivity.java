/*
 * Lists course notices for one class in a pull-to-refresh list that loads more pages on demand.
 * initData reads classId and totalNum from the intent and stores the count in preferences.
 * initListeners builds the header, starts the first load and connects refresh and load-more to
 * loadNotices. Each load requests the current page with 20 items. The callback either replaces or
 * extends noticeList, turns load-more on or off, and calls finishLoading to stop both indicators.
 */
package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.CourseNoticeInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.course.completion.CourseUtils;
import app.net.callback.ResponseCallback;
import app.newclass.ui.NoticeAdapter;
import app.ui.base.SaasBaseActivity;
import app.ui.base.toast.ToastUtils;
import app.util2.JsonUtils;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends SaasBaseActivity {

    public RefreshListView listView;
    public NoticeAdapter adapter;
    public List<CourseNoticeInfoVo> noticeList = new ArrayList<>();

    public String classId;
    public int totalNum;

    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark headerView;
    /**
     * One-based page index sent with each request; refresh resets it to 1 and load-more increments
     * it before loading.
     */
    public int page = 1;

    @Override
    public void initListeners() {
        super.initListeners();

        headerView.initTitle(getString(R.string.notification_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        listView = (RefreshListView) findViewById(R.id.lv_announcement);
        loadNotices();
        adapter = new NoticeAdapter(this, noticeList);
        listView.setAdapter(adapter);
        listView.setEmptyView(4);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                loadNotices();
                ToastUtils.dismissLoading();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadNotices();
            }
        });

        setupItemClick();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_notification);
    }

    public final void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int headerCount = listView.getHeaderViewsCount();
                if (position > noticeList.size()) return;
                int index = position - headerCount;
                if (index < 0) return;
            }
        });
    }

    public final void loadNotices() {
        ToastUtils.showLoading(this);

        // The page size is fixed at 20, which is the same threshold the success callback uses to
        // decide whether more pages may exist.
        ApiRequests.queryClassList(page, 20, classId, new ResponseCallback() {

            @Override
            public void onFailure(int errorCode, String desc) {
                super.onFailure(errorCode, desc);
                finishLoading();
                ToastUtils.dismissLoading();
                showToast(desc);
                // After a failure, load-more stays disabled until a later successful load returns
                // a full page.
                listView.setLoadMoreAble(false);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject jo = JsonUtils.toJsonObject(result);
                ToastUtils.dismissLoading();

                JSONArray jsonArray = jo.optJSONArray("result");
                // Page 1 means a first load or a refresh, so old items are dropped and the
                // response replaces them instead of being appended.
                if (page == 1) {
                    noticeList.clear();
                }

                if (jsonArray != null && jsonArray.length() > 0) {
                    List<CourseNoticeInfoVo> items = JsonUtils.toList(jsonArray.toString(), CourseNoticeInfoVo[].class);
                    // A full page suggests more may follow: 20 items enables load-more and 7 items
                    // disables it. If exactly 20 items remain, load-more stays on, the next page
                    // comes back empty, and that response switches it off.
                    listView.setLoadMoreAble(items.size() >= 20);
                    noticeList.addAll(items);
                    adapter.notifyDataSetChanged();
                } else {
                    // When the result array is missing or empty, load-more goes off. The adapter
                    // is still notified, so a page-1 clear shows as an empty list.
                    listView.setLoadMoreAble(false);
                    adapter.notifyDataSetChanged();
                }
                finishLoading();
            }
        });
    }

    /**
     * Runs after both success and failure, and stops both the refresh and the load-more indicator
     * without checking which one started the load.
     */
    public final void finishLoading() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void initData() {
        super.initData();

        try {
            classId = getIntent().getStringExtra("classId");
            // totalNum defaults to 0 when the extra is absent. Whatever values end up here,
            // including a null classId, are written to preferences after the try block under
            // classId plus "_1".
            totalNum = getIntent().getIntExtra("totalNum", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 缓存课程公告的数量
        CourseUtils.savePrefInt(NotificationActivity.this, "1", classId + "_1", totalNum);
    }
}

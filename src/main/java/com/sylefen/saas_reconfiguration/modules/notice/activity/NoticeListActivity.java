package com.sylefen.saas_reconfiguration.modules.notice.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageContentVo;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageNoticeRecordVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.net.callback.ResponseCallback;
import app.redpoint.RedPointManager;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of the message records of one kind of notice. Subclasses give the title, the
 * notice types whose unread marks the list reads, and the request of one page. Page numbers start
 * at 1; a refresh goes back to page 1 (replacing the rows) and load-more appends the next page.
 */
public abstract class NoticeListActivity extends SaasBaseActivity {

    public TitleBar2 header;
    public RefreshListView listView;
    public NoticeListAdapter adapter;
    public List<MessageNoticeRecordVo> records = new ArrayList<>();
    /** The unread marks found on opening; their rows keep a dot although the marks are read. */
    public List<RedPointVo> redPoints = new ArrayList<>();

    public int page = 1;
    public int pageSize = 20;

    public abstract String getNoticeTitle();

    public abstract String[] getNoticeTypes();

    public abstract void loadPage(int page, int pageSize, ResponseCallback callback);

    @Override
    public void initLayout() {
        inflateContent(R.layout.notice_list_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // The fields live in this base class, which injectViews does not scan, so they are looked
        // up here.
        header = findView(R.id.mHeader);
        listView = findView(R.id.mListView);
        header.setTitle(getNoticeTitle(), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        redPoints = RedPointManager.getRedPoints(getNoticeTypes());
        // Opening the list reads every unread mark of its types.
        RedPointManager.markAllRead(redPoints);

        adapter = new NoticeListAdapter(this, records);
        listView.setAdapter(adapter);
        listView.setEmptyView(4);
        // Load-more stays off until a full page arrives.
        listView.setLoadMoreAble(false);
        loadNotices();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadNotices();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadNotices();
            }
        });
    }

    public final void loadNotices() {
        showLoading();
        loadPage(page, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                dismissLoading();
                if (page == 1) {
                    records.clear();
                }
                List<MessageNoticeRecordVo> items = JsonUtils.parseList(result, MessageNoticeRecordVo[].class);
                if (items == null) {
                    items = new ArrayList<>();
                }
                // A page shorter than pageSize is the last one.
                listView.setLoadMoreAble(items.size() >= pageSize);
                records.addAll(items);
                adapter.notifyDataSetChanged();
                finishLoading();
            }

            @Override
            public void onError(int errorCode, String errorString) {
                dismissLoading();
                // The failed page is asked for again by the next load-more.
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(errorString);
            }
        });
    }

    public final void finishLoading() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    public final boolean isUnread(MessageNoticeRecordVo item) {
        for (RedPointVo point : redPoints) {
            if (point.getMsgUuid() != null && point.getMsgUuid().equals(item.getUuid())) {
                return true;
            }
        }
        return false;
    }

    /** Rows: sender (or source) as the title, the message text, the send time, an unread dot. */
    public class NoticeListAdapter extends ViewHolderListAdapter<MessageNoticeRecordVo> {

        public NoticeListAdapter(Context context, List<MessageNoticeRecordVo> items) {
            super(context, items, R.layout.notice_list_item);
        }

        @Override
        public void bindView(ViewHolder holder, MessageNoticeRecordVo item, int position) {
            MessageContentVo mcv = JsonUtils.parseObject(item.getMsgContent(), MessageContentVo.class);
            String title = "";
            // Content that is not a MessageContentVo JSON is shown as it came.
            String content = item.getMsgContent();
            if (mcv != null) {
                title = !TextUtils.isEmpty(mcv.getFrom()) ? mcv.getFrom() : mcv.getNickname();
                content = mcv.getMessage();
            }
            holder.setText(R.id.mTvNoticeTitle, TextUtils.isEmpty(title) ? getNoticeTitle() : title);
            holder.setText(R.id.mTvNoticeContent, content == null ? "" : content);
            holder.setText(R.id.mTvTime, DateUtils.formatSendTime(context, item.getSendTime()));
            holder.setVisible(R.id.mViewRedPoint, isUnread(item));
        }
    }
}

/*
 * Shows the upload details of one attachment serial, picked by mainId, serialUuid and objType, and
 * lists the attachments already attached to it. initData reads the ids from the launch extras.
 * initListeners builds the editable list adapter and calls loadPageInfo. On success that call
 * binds the page and then runs loadFileList; an error or an empty reply closes the screen. The
 * copy button and the refresh label reach onClick through listeners set in bindPageInfo, and on
 * destroy the launch tag is posted as an event.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsAttachmentFileVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsAttachmentPageVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsAttachmentUploadVo;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;

import app.ui.base.SaasBaseActivity;
import app.workstation.adapter.FileListAdapter;
import app.util2.EventPoster;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;

public class UploadFileActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mLayoutContent)
    public LinearLayout contentLayout;
    @BindView(id = R.id.mTopTips)
    public TextView topTips;
    @BindView(id = R.id.mTvCopyUrl)
    public TextView copyUrlButton;
    @BindView(id = R.id.mTvUrl)
    public TextView urlView;
    @BindView(id = R.id.mTvTips)
    public TextView tipsView;
    @BindView(id = R.id.mTvRefresh)
    public TextView refreshView;
    @BindView(id = R.id.mListView)
    public V4_NoScrollListView listView;
    @BindView(id = R.id.mTvNotData)
    public TextView emptyView;

    public String tag;
    public long mainId;
    public String serialUuid;
    public int objType = 1;
    /**
     * Holds the URL that was last copied or fetched. It stays empty until the first copy click
     * sets it from pageVo; once it is non-empty, every later copy click requests a fresh one
     * through uploadFile.
     */
    public String url;

    /**
     * Null until loadPageInfo succeeds; the click listeners that read it are attached only after
     * that.
     */
    public AppsAttachmentPageVo pageVo;
    public FileListAdapter adapter;
    public List<AppsAttachmentFileVo> fileList = new ArrayList<>();

    /**
     * The extra keys here must match those read back in initData.
     */
    public static void start(Context context, long mainId, String serialUuid, int objType, String tag) {
        Intent intent = new Intent(context, UploadFileActivity.class);
        intent.putExtra("mainId", mainId);
        intent.putExtra("serialUuid", serialUuid);
        intent.putExtra("tag", tag);
        intent.putExtra("objType", objType);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        header.initTitle(getString(R.string.upload_file_activity_009), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        // The adapter is given fileList itself, which loadFileList clears and refills in place
        // rather than replacing.
        adapter = new FileListAdapter(context, fileList, mainId);
        adapter.setEditable(true);
        listView.setAdapter(adapter);

        // This loading state is dismissed by one of loadPageInfo's failure paths or, on success,
        // by refreshEmptyStateView after the list load.
        showLoading();
        loadPageInfo();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.upload_file_activity);
    }

    public final void loadFileList() {
        showLoading();
        ApiRequests.getAttachmentList(mainId, serialUuid, new PagedJsonCallback() {
            @Override
            public void onError(int errorId, String msg) {
                // A failed load keeps the previous list and only updates the empty view.
                refreshEmptyStateView();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int resultFrom, String ext) {
                // A successful reply replaces the whole list rather than appending to it.
                fileList.clear();
                fileList.addAll(JsonUtils.parseList(result, AppsAttachmentFileVo[].class));
                adapter.notifyDataSetChanged();
                refreshEmptyStateView();
            }
        });
    }

    public final void uploadFile() {
        showLoading();
        // Requests a URL for the same serial, then shows and copies it; when parsing yields null,
        // the shown URL and the url field stay unchanged.
        ApiRequests.fetchObjSerial(mainId, serialUuid, objType, new PagedJsonCallback() {
            @Override
            public void onError(int errorId, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int resultFrom, String ext) {
                AppsAttachmentUploadVo uploadVo = JsonUtils.parseObject(result, AppsAttachmentUploadVo.class);
                if (uploadVo != null) {
                    url = uploadVo.getUrl();
                    urlView.setText(url);

                    ViewUtils.copyToClipboard(context, url);
                }
                // Loading is dismissed whether or not the reply parsed.
                dismissLoading();
            }
        });
    }

    public final void loadPageInfo() {
        // Shows no loading state itself and relies on the caller having done so, as initListeners
        // does.
        ApiRequests.fetchSerialDetail(mainId, serialUuid, objType, new PagedJsonCallback() {
            @Override
            public void onError(int errorId, String msg) {
                dismissLoading();
                showToast(msg);
                // Without page details there is nothing to show, so the screen closes.
                finish();
            }

            @Override
            public void onListResult(String result, int resultFrom, String ext) {
                pageVo = JsonUtils.parseObject(result, AppsAttachmentPageVo.class);
                if (pageVo == null) {
                    dismissLoading();
                    showToast(getString(R.string.scho_null_data));
                    finish();
                    // Returning here keeps bindPageInfo from dereferencing a null pageVo.
                    return;
                }
                bindPageInfo();
                // The list is requested only after the page details arrive, so the two requests
                // run one after the other.
                loadFileList();
            }
        });
    }

    public final void bindPageInfo() {
        if (TextUtils.isEmpty(pageVo.getTips())) {
            topTips.setVisibility(View.GONE);
        } else {
            topTips.setText(pageVo.getTips());
            topTips.setVisibility(View.VISIBLE);
        }
        // Both click listeners point at this activity and are handled in onClick; they are
        // attached only here, after pageVo is known to be non-null.
        copyUrlButton.setOnClickListener(this);

        urlView.setText(pageVo.getUrl());
        // Fills the format string with pageVo's timeout description and valid times.
        tipsView.setText(getString(R.string.upload_file_activity_004, pageVo.getTimeoutDesc(), pageVo.getValidTimes()));
        refreshView.setOnClickListener(this);

        // The content area is made visible only once page data is bound.
        contentLayout.setVisibility(View.VISIBLE);
    }

    public final void refreshEmptyStateView() {
        dismissLoading();
        // Runs after both success and failure; for example, an error on the first load leaves
        // fileList empty, so the empty view appears.
        emptyView.setVisibility(ViewUtils.isEmpty(fileList) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        tag = getIntent().getStringExtra("tag");
        // Missing extras fall back to 0 for mainId and 1 for objType, which matches the field
        // default.
        mainId = getIntent().getLongExtra("mainId", 0);
        serialUuid = getIntent().getStringExtra("serialUuid");
        objType = getIntent().getIntExtra("objType", 1);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == copyUrlButton) {
            // Without a cached URL the page's URL is copied; otherwise a new one is requested and copied
            if (TextUtils.isEmpty(url)) {
                url = pageVo.getUrl();
                ViewUtils.copyToClipboard(context, url);
            } else {
                uploadFile();
            }
            return;
        }

        // Refresh reloads only the file list, not the page details or the URL.
        if (view == refreshView) {
            showLoading();
            loadFileList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tag from the launch intent is posted even when it was never supplied, in which case
        // it is null.
        EventPoster.postCategorySelected(tag);
    }
}

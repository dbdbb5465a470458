package com.sylefen.saas_reconfiguration.modules.usercenter_download.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;

import app.home.page.PagedListActivity;
import app.list.refresh.ViewHolder;
import app.net.callback.ResponseCallback;
import app.session.UserSession;
import app.ui.dialog2.ConfirmDialog;
import app.util2.DbManager;
import app.util2.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线下载: 当前用户下载过的课程(本地记录), 显示下载状态和大小; 点已下载完的课程打开课程,
 * 长按删除记录和下载的文件。
 */
public class DownloadActivity extends PagedListActivity<DownloadInfo> {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, DownloadActivity.class));
    }

    @Override
    public String getListTitle() {
        return getString(R.string.download_activity_001);
    }

    @Override
    public int getItemLayout() {
        return R.layout.download_activity_item;
    }

    @Override
    public void loadRows() {
        rows.clear();
        rows.addAll(queryDownloads());
        adapter.notifyDataSetChanged();
        listView.setLoadMoreAble(false);
        finishLoading();
    }

    @Override
    public void loadPage(int page, int pageSize, ResponseCallback callback) {
    }

    @Override
    public List<DownloadInfo> parseRows(String json) {
        return queryDownloads();
    }

    public static List<DownloadInfo> queryDownloads() {
        List<DownloadInfo> mine = new ArrayList<>();
        try {
            List<DownloadInfo> all = DbManager.getDb().findAll(DownloadInfo.class);
            String userId = UserSession.getUserId();
            for (DownloadInfo info : all) {
                if (TextUtils.equals(info.getUserId(), userId)) {
                    mine.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mine;
    }

    @Override
    public void bindRow(ViewHolder holder, final DownloadInfo info, int position) {
        holder.setText2(R.id.mTvTitle, info.getTitle());
        holder.setText2(R.id.mTvSize, Formatter.formatFileSize(this, info.getFileSize()));
        holder.setText2(R.id.mTvState, getString(stateText(info.getState())));
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.getState() != DownloadService.STATE_DONE) {
                    showToast(getString(R.string.download_activity_006));
                    return;
                }
                Intent intent = new Intent(DownloadActivity.this, CourseInfoActivity.class);
                intent.putExtra("courseId", info.getCourseId());
                startActivity(intent);
            }
        });
        holder.getView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                confirmDelete(info);
                return true;
            }
        });
    }

    public static int stateText(int state) {
        switch (state) {
            case DownloadService.STATE_DOWNLOADING:
                return R.string.download_activity_002;
            case DownloadService.STATE_DONE:
                return R.string.download_activity_003;
            case DownloadService.STATE_CANCELLED:
                return R.string.download_activity_004;
            default:
                return R.string.download_activity_005;
        }
    }

    public final void confirmDelete(final DownloadInfo info) {
        new ConfirmDialog(this, getString(R.string.download_activity_007), info.getTitle(), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean finished) {
                try {
                    DbManager.getDb().deleteById(DownloadInfo.class, info.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(info.getFilePath())) {
                    FileUtils.deleteFileByPath(info.getFilePath());
                }
                loadRows();
            }

            @Override
            public void onCancel(boolean isCheckBox) {
            }
        }).show();
    }
}

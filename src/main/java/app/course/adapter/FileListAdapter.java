/*
 * Lists course attachments with a type icon and a name. Each non-image file is tied to a download
 * task found by its URL. Rows of type 1 open an image viewer. Other known types show a download
 * button or a percent, or open the stored file, depending on the task's numeric status. Download
 * callbacks go to a DownloadProgressListener bound to the row's ViewHolder; it posts view changes
 * to the main thread and then redraws the whole list. In bindView, statuses 0 and 4 show a
 * percent, 1 opens the file, and only 2 or 3 make the download button act.
 */
package app.course.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.FileVo;

import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.ui.base.download.DownloadCallbackHolder;
import app.ui.base.download.DownloadFileUtils;
import app.ui.base.download.DownloadHelper;
import app.ui.base.download.DownloadTask;
import app.ui.base.toast.ToastUtils;
import app.util2.OrmDbManager;
import app.util2.FileOpener;
import app.util2.FileUtils;
import app.util2.ViewUtils;

import java.io.File;
import java.util.List;

/**
 * 附件列表适配器
 */
public class FileListAdapter extends ViewHolderListAdapter<FileVo> {

    /**
     * Put into new download info when a download starts. It is 0 until setCourseId is called.
     */
    public int courseId; // 课程 id

    /**
     * Holds the directory from FileUtils.getFileDir, passed as the third argument to
     * createDownloadInfo.
     */
    public String userId = FileUtils.getFileDir();
    /**
     * Manager obtained once per adapter; every task lookup, start and stop in this file goes
     * through it.
     */
    public DownloadHelper.DownloadManager downloadManager = DownloadHelper.getManager();

    /**
     * 构造器
     *
     * @param context 上下文
     * @param items   数据
     */
    public FileListAdapter(Context context, List<FileVo> items) {
        super(context, items, R.layout.lv_course_enclosure_item);
    }

    /**
     * 清除状态为 0 的附件下载任务的界面回调
     */
    public void detachListeners() {
        // For each item, clears the UI callback of every task with the same URL whose status is 0,
        // so those tasks stop pushing updates into these rows. Matching is by exact URL string and
        // checks every item against every task.
        List<DownloadTask> downloadTaskList = downloadManager.getAllTasks();
        for (FileVo vo : items) {
            for (DownloadTask task : downloadTaskList) {
                DownloadInfoVo infoVo = task.getInfo();
                if (vo.getFileUrl().equals(infoVo.getUrl()) && infoVo.getStatus() == 0) {
                    task.getCallbackHolder().setCallback(null);
                }
            }
        }
    }

    @Override
    public void bindView(final ViewHolder viewHolder, final FileVo item, int position) {
        final FileVo file = item;
        // A null item hides the row and stops here; an unknown file type below is hidden the same
        // way.
        if (file == null) {
            viewHolder.getView().setVisibility(View.GONE);
            return;
        }
        ImageView ivIcon = (ImageView) viewHolder.findView(R.id.mIvIcon);  // 文件扩展名图标
        TextView tvName = (TextView) viewHolder.findView(R.id.mTvName);   // 文件名
        ImageView mIvDownload = (ImageView) viewHolder.findView(R.id.mIvDownload);  //下载
        final TextView mTvDownloadProgress = (TextView) viewHolder.findView(R.id.mTvDownloadProgress); //下载进度
        // Types 1 to 5 each map to an icon. Any other value hides the row and returns at once.
        switch (item.getFileType()) {
            case 1: // jpg
                ivIcon.setImageResource(R.drawable.v4_pic_course_details_jpg);
                break;
            case 2: // xls
                ivIcon.setImageResource(R.drawable.v4_pic_course_details_excel);
                break;
            case 3: // doc
                ivIcon.setImageResource(R.drawable.v4_pic_course_details_word);
                break;
            case 4: // ppt
                ivIcon.setImageResource(R.drawable.v4_pic_course_details_ppt);
                break;
            case 5: // pdf
                ivIcon.setImageResource(R.drawable.v4_pic_course_details_pdf);
                break;
            default:
                viewHolder.getView().setVisibility(View.GONE);
                return;
        }
        tvName.setText(item.getFileName());
        // Clears any listener left from an earlier bind of this recycled row. Only the image case
        // and a finished download set a new one.
        viewHolder.getView().setOnClickListener(null);
        if (item.getFileType() == 1) {
            mTvDownloadProgress.setVisibility(View.GONE);
            mIvDownload.setVisibility(View.GONE);
            viewHolder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureViewerActivity.start(context, new PictureViewerActivity.PictureViewerConfig().setImagePath(file.getFileUrl()).setDownloadEnabled(true));
                }
            });
        } else {
            // The download task is found by the file URL. If there is none, the row offers a fresh
            // download.
            final DownloadTask task = downloadManager.findTask(item.getFileUrl());
            if (task != null) {
                final DownloadInfoVo downloadInfo = task.getInfo();
                // The holder is created only when missing. Its callback is then replaced with one
                // bound to this row, so the task's progress now updates this ViewHolder instead of
                // the row it was bound to before.
                if (task.getCallbackHolder() == null) task.setCallbackHolder(new DownloadCallbackHolder(task));
                task.getCallbackHolder().setCallback(new DownloadProgressListener(context, viewHolder));
                if (downloadInfo.getStatus() == 0 ||
                        downloadInfo.getStatus() == 4) {
                    // Example: 512 of 2048 bytes gives 25%. A file size of 0 makes the float
                    // division give NaN or infinity, which Math.round turns into 0 or
                    // Integer.MAX_VALUE.
                    mTvDownloadProgress.setText(Math.round(downloadInfo.getCurrSize() * 100F / downloadInfo.getFileSize()) + "%");
                    mIvDownload.setVisibility(View.GONE);
                    mTvDownloadProgress.setVisibility(View.VISIBLE);
                } else if (downloadInfo.getStatus() == 1) {
                    // Status 1 makes the whole row open the stored file path, with both the button
                    // and the percent hidden.
                    viewHolder.getView().setOnClickListener(new FileOpenListener(context, downloadInfo.getStorePath()));
                    mTvDownloadProgress.setVisibility(View.GONE);
                    mIvDownload.setVisibility(View.GONE);
                } else {
                    mIvDownload.setVisibility(View.VISIBLE);
                    mTvDownloadProgress.setVisibility(View.GONE);
                }
                mIvDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ViewUtils.isFastClick()) {
                            return;
                        }
                        // Only statuses 2 and 3 react. The status becomes 4 and is saved to the
                        // database before the task is stopped, then the redraw binds the row
                        // through the percent branch.
                        if (downloadInfo.getStatus() == 2 || downloadInfo.getStatus() == 3) {
                            downloadInfo.setStatus(4);
                            OrmDbManager.getInstance().save(downloadInfo);
                            downloadManager.stopTask(task);

                            ToastUtils.show(context.getString(R.string.course_info_activity_009));
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                mIvDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ViewUtils.isFastClick()) {
                            return;
                        }
                        // Builds new download info from the URL, course id, directory and name; a
                        // null result starts nothing. Progress reaches this row through a new
                        // listener.
                        DownloadInfoVo infoVo = DownloadHelper.createDownloadInfo(file.getFileUrl(),
                                courseId, userId, file.getFileName());
                        if (infoVo == null) return;
                        downloadManager.startDownload(infoVo, new DownloadProgressListener(context, viewHolder));
                    }
                });
                mIvDownload.setVisibility(View.VISIBLE);
            }
        }
        // Set visible at the end, because the same row may have been hidden by an earlier bind
        // with a null item or an unknown type.
        viewHolder.getView().setVisibility(View.VISIBLE);
    }

    /**
     * 课程文件打开监听
     */
    public class FileOpenListener implements View.OnClickListener {

        public Context context;
        public String filePath;

        /**
         * Keeps the context and the stored path given at bind time; a click reads the path again
         * each time.
         */
        public FileOpenListener(Context context, String filePath) {
            this.context = context;
            this.filePath = filePath;
        }

        @Override
        public void onClick(View v) {
            if (ViewUtils.isFastClick()) {
                return;
            }
            // When the stored file is gone, the matching task is removed from the manager's task
            // list and its file data deleted. The list is then redrawn and a toast is shown
            // instead of opening anything.
            File file = new File(filePath);
            if (file.exists()) {
                FileOpener.openFile(context, filePath);
            } else {
                DownloadTask task = downloadManager.findTaskByPath(filePath);
                if (task != null && task.getInfo() != null) {
                    downloadManager.getTasks().remove(task);
                    DownloadFileUtils.deleteFile(task.getInfo());
                }
                notifyDataSetChanged();

                ToastUtils.show(context.getString(R.string.course_info_activity_085));
            }
        }
    }

    /**
     * 下载进度监听
     */
    public class DownloadProgressListener implements DownloadCallbackHolder.DownloadCallback {

        public Context context;
        public ViewHolder holder;
        public ImageView downloadIcon;
        public TextView progressText;

        /**
         * Finds the button and percent views once from the given holder, so later updates always
         * touch that row's views, even after the row is bound to another file.
         */
        public DownloadProgressListener(Context context, ViewHolder holder) {
            this.context = context;
            this.holder = holder;
            this.downloadIcon = (ImageView) holder.findView(R.id.mIvDownload);
            this.progressText = (TextView) holder.findView(R.id.mTvDownloadProgress);
        }

        @Override
        public void onDownloadFinished(DownloadTask task) {
            progressText.setVisibility(View.GONE);
            // Once finished, the list is redrawn so the row bound to this file opens the stored path.
            refreshItem(task);
            // The path in the toast is built from a fixed folder and the file name, not from the
            // info's store path.
            ToastUtils.show(context.getString(R.string.course_info_activity_083,
                    "/DemoApp/File" + File.separator + task.getInfo().getFileName()));
        }

        @Override
        public void onDownloadError(DownloadTask task) {
            refreshItem(task);
        }

        @Override
        public void onDownloadProgress(DownloadTask task, long currSize, long fileSize) {
            // Every progress tick posts a main-thread update and a full list redraw.
            refreshItem(task);
        }

        @Override
        public void onDownloadCancelled(final DownloadTask task) {
            ToastUtils.show(context.getString(R.string.course_info_activity_035));
            refreshItem(task);
        }

        /**
         * A null task or info is ignored. Each call makes a Handler on the main looper and posts
         * the update, so it can be called from any thread. The percent is computed when the
         * runnable runs, from the info's values at that moment.
         */
        public final void refreshItem(DownloadTask task) {
            if (task == null) {
                return;
            }
            final DownloadInfoVo infoVo = task.getInfo();
            if (infoVo == null) {
                return;
            }
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int percent = Math.round(infoVo.getCurrSize() * 100F / infoVo.getFileSize());
                    // Status 0 shows the percent until it rounds to 100, then hides it. Example:
                    // 1023 of 1024 bytes is 99.9, which rounds to 100 and hides the text. Statuses
                    // 2 and 3 bring the button back. Status 4 shows the percent and leaves the
                    // button as it is. Status 1 and other values change neither view. The list is
                    // redrawn in every case.
                    switch (infoVo.getStatus()) {
                        case 0:
                            if (percent >= 100) {
                                progressText.setVisibility(View.GONE);
                            } else {
                                progressText.setVisibility(View.VISIBLE);
                                progressText.setText(percent + "%");
                            }
                            downloadIcon.setVisibility(View.GONE);
                            break;
                        case 2:
                        case 3:
                            progressText.setVisibility(View.GONE);
                            downloadIcon.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            progressText.setVisibility(View.VISIBLE);
                            progressText.setText(percent + "%");
                            break;
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 设置课程 id
     *
     * @param courseId 课程 id
     */
    public void setCourseId(int courseId) {
        // Read only when new download info is created, so it affects downloads started after this
        // call.
        this.courseId = courseId;
    }
}

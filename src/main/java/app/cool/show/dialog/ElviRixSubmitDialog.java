/*
 * Shows a non-cancellable dialog that prepares and sends a post in three visible stages: compress,
 * upload and submit. The work runs as a chain of methods, each calling the next when it finishes:
 * the cover is compressed and uploaded, images are compressed one by one, videos are transcoded on
 * an IO thread, then images, videos and attachments are uploaded, and finally the request body is
 * posted. Progress is kept in per-list index fields and in the media items themselves, whose local
 * paths are replaced by compressed paths and then by uploaded URLs, so a retry resumes where the
 * chain stopped and skips anything already remote. Each step checks the cancelled flag first, so a
 * callback that arrives after the user confirms cancellation does nothing. Temporary compressed
 * files are collected and deleted only after a successful submit.
 */
package app.cool.show.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.sys.AlivcSdkCore;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.video.bean.Video;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.ElviRixFileVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.PostDataBodyVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.PostDataVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.SelectedImageVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsAttachmentFileVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import app.ui.dialog2.BaseDialog;
import app.ui.dialog2.ConfirmDialog;
import app.shared.core.component.image.compress.ImageCompressor;
import upload.PrivateUploader;
import upload.UploadCallback;
import app.course.util.VideoUtils;
import app.workstation.WorkstationAppLauncher;
import app.net.http.ApiCall;
import app.util2.FileUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 提交数据窗口
 */
public class ElviRixSubmitDialog extends BaseDialog<ElviRixSubmitDialog> implements View.OnClickListener {

    /**
     * Compress row: icon, bar, percent text and failure and retry labels; its bar covers the
     * cover, image and video steps.
     */
    @BindView(id = R.id.mLayoutCompress)
    public View layoutCompress;
    @BindView(id = R.id.mIvCompress)
    public ImageView ivCompress;
    @BindView(id = R.id.mPbCompress)
    public V4_LineProgressView pbCompress;
    @BindView(id = R.id.mTvCompressProgress)
    public TextView tvCompressProgress;
    @BindView(id = R.id.mTvCompressFailed)
    public TextView tvCompressFailed;
    @BindView(id = R.id.mTvCompressRetry)
    public TextView tvCompressRetry;

    /**
     * Upload row, made visible in onCreate only when there is at least one image, video or
     * attachment.
     */
    @BindView(id = R.id.mLayoutUpload)
    public View layoutUpload;
    @BindView(id = R.id.mIvUpload)
    public ImageView ivUpload;
    @BindView(id = R.id.mPbUpload)
    public V4_LineProgressView pbUpload;
    @BindView(id = R.id.mTvUploadProgress)
    public TextView tvUploadProgress;
    @BindView(id = R.id.mTvUploadFailed)
    public TextView tvUploadFailed;
    @BindView(id = R.id.mTvUploadRetry)
    public TextView tvUploadRetry;

    /**
     * The submit row has no progress bar; only its icon and its failure and retry labels change.
     */
    @BindView(id = R.id.mIvSubmit)
    public ImageView ivSubmit;
    @BindView(id = R.id.mTvSubmitFailed)
    public TextView tvSubmitFailed;
    @BindView(id = R.id.mTvSubmitRetry)
    public TextView tvSubmitRetry;

    @BindView(id = R.id.mTvCancel)
    public TextView tvCancel;

    /**
     * Source post; its smallIcon is rewritten in place from a local path to a compressed path to
     * an uploaded URL, or to an empty string when the cover upload fails.
     */
    public PostDataVo postData;
    /**
     * Work lists filled in onCreate by post type, so at most one of them gets items; items are
     * changed in place as their paths become compressed files and then URLs.
     */
    public List<SelectedImageVo> images;
    public List<Video> videos;
    public List<AppsAttachmentFileVo> attachments;
    /**
     * Set when any step fails and cleared by every retry; it decides whether Cancel closes at once
     * or asks for confirmation first.
     */
    public boolean failed;
    /**
     * Cursors into the lists, advanced only after an item finishes, so a retry restarts at the
     * item that failed; compressVideoIndex is advanced on the IO thread.
     */
    public int compressImageIndex = 0;
    public int uploadImageIndex = 0;
    public int compressVideoIndex = 0;
    public int uploadVideoIndex = 0;
    public int uploadFileIndex = 0;
    /**
     * Request body: onCreate copies the plain fields from postData, and submitPost fills smallIcon
     * and resUrls.
     */
    public PostDataBodyVo postBody;
    /**
     * Files this dialog created (compressed cover, compressed images, transcoded videos); they are
     * deleted only after the submit succeeds.
     */
    public List<String> tempFiles;
    /**
     * Handles to whatever step is running, kept so the cancel confirmation can stop it; uploadTask
     * is replaced by every new upload.
     */
    public Disposable compressDisposable;
    public AliyunICrop cropper;
    public PrivateUploader uploadTask;
    public ApiCall submitRequest;
    public ConfirmDialog confirmDialog;
    public SubmitCallback callback;
    public String logTag = "提交资料";
    public Activity activity;
    /**
     * Set when the user confirms cancellation; every step method returns at once while it is true.
     */
    public boolean cancelled;

    /**
     * cancelable(false) stops back presses and outside touches from closing the dialog, so it
     * closes only through the Cancel button flow or a successful submit.
     */
    public ElviRixSubmitDialog(Activity activity, PostDataVo postData, SubmitCallback callback) {
        super(activity);
        this.activity = activity;
        this.postData = postData;
        this.callback = callback;
        cancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cool_show_data_submit_dialog);
        ViewUtils.setWindowStyle(this, getWindow());
        // Keeps the screen on while long transcodes and uploads run.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tvCompressRetry.setOnClickListener(this);
        tvUploadRetry.setOnClickListener(this);
        tvSubmitRetry.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        images = new ArrayList<>();
        videos = new ArrayList<>();
        attachments = new ArrayList<>();
        tempFiles = new ArrayList<>();
        postBody = new PostDataBodyVo();
        postBody.setLibraryId(postData.getLibraryId());
        postBody.setTitle(postData.getTitle());
        postBody.setDescription(postData.getDescription());
        postBody.setClassifyIds(postData.getClassifyIds());
        postBody.setState(postData.getState());
        postBody.setWidth(postData.getWidth());
        postBody.setHeight(postData.getHeight());
        // Types 1, 2 and 3 fill videos, images and attachments respectively; any other type leaves
        // all three lists empty, so the chain falls straight through to submitPost.
        if (postData.getPostType() == 1) {
            videos.add(postData.getVideo());
        } else if (postData.getPostType() == 2) {
            images.addAll(postData.getPictureUrlList());
        } else if (postData.getPostType() == 3) {
            if (postData.getFile() != null) {
                attachments.add(postData.getFile());
            }
        }
        // Attachments are uploaded as they are, so the compress row appears only for images or
        // videos.
        if (!images.isEmpty() || !videos.isEmpty()) {
            layoutCompress.setVisibility(View.VISIBLE);
        }
        if (!images.isEmpty() || !videos.isEmpty() || !attachments.isEmpty()) {
            layoutUpload.setVisibility(View.VISIBLE);
        }

        WorkstationAppLauncher.postEvent(logTag, "准备提交");

        // Starts the chain; every later step is reached from the callbacks of the one before.
        compressSmallIcon();
    }

    /**
     * Compresses the cover when it is a local file, then hands it to uploadSmallIcon; a remote or
     * empty cover goes straight to image compression.
     */
    public final void compressSmallIcon() {
        if (cancelled) {
            return;
        }
        if (isRemoteUrl(postData.getSmallIcon())) {
            compressImages();
            return;
        }
        WorkstationAppLauncher.postEvent("压缩封面", String.format("开始压缩 index:%d", compressVideoIndex));
        showCompressProgress(0);
        new ImageCompressor(context, postData.getSmallIcon(), new ImageCompressor.CompressCallback() {
            @Override
            public void onComplete(List<String> files, int code) {
                // A positive code, a null list or an empty list means the compressor produced
                // nothing usable.
                if (code > 0 || files == null || files.isEmpty()) {
                    WorkstationAppLauncher.postEvent("压缩封面", String.format("压缩失败 index:%d", compressVideoIndex));
                    compressVideos();
                    return;
                }
                WorkstationAppLauncher.postEvent("压缩封面", String.format("压缩成功 index:%d", compressVideoIndex));
                // The compressed cover is a file created here, so it is recorded for deletion
                // after submit.
                tempFiles.add(files.get(0));
                postData.setSmallIcon(files.get(0));
                uploadSmallIcon();
            }
        }).compress();
    }

    /**
     * Uploads the compressed cover and stores its URL in postData; the chain goes on to image
     * compression whether the upload succeeds or fails.
     */
    public final void uploadSmallIcon() {
        if (cancelled) {
            return;
        }
        showCompressProgress(0);
        File file = new File(postData.getSmallIcon());
        WorkstationAppLauncher.postEvent("上传封面", String.format("开始上传 md5:%s", ViewUtils.getFileMd5(file.getPath())));
        uploadTask = new PrivateUploader(context, file, "88");
        uploadTask.upload(new UploadCallback() {
            @Override
            public void onProgress(long uploadedBytes, long totalBytes) {
                // The cover upload only moves the compress bar from 0 to 4 percent; for example,
                // half of the bytes uploaded shows 2.
                showCompressProgress((int) (uploadedBytes * 1f / totalBytes * 4f));
            }

            @Override
            public void onSuccess(String url) {
                WorkstationAppLauncher.postEvent("上传封面", String.format("上传成功 url:%s", url));
                postData.setSmallIcon(url);
                compressImages();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                WorkstationAppLauncher.postEvent("上传封面", String.format("上传失败 msg:%s", errorMsg));
                // With an empty cover the submit sends an empty smallIcon unless an image post
                // later replaces it with its first image.
                postData.setSmallIcon("");
                compressImages();
            }
        });
    }

    /**
     * Builds the resource list from the current items, which by now hold uploaded URLs, and posts
     * the body; a submit retry calls this again and rebuilds the list from scratch.
     */
    public final void submitPost() {
        if (cancelled) {
            return;
        }
        // Cover URL from postData; an image post overrides it below with its first image.
        postBody.setSmallIcon(postData.getSmallIcon());
        List<ElviRixFileVo> resUrls = new ArrayList<>();
        if (postData.getPostType() == 1) {
            for (Video video : videos) {
                ElviRixFileVo file = new ElviRixFileVo();
                file.setResUrl(video.getPath());
                // Every video gets the same duration: postData's video time divided by 1000, so
                // 65000 becomes 65.
                file.setMediaSecond(postData.getVideoTime() / 1000L);
                resUrls.add(file);
            }
        } else if (postData.getPostType() == 2) {
            for (int i = 0; i < images.size(); i++) {
                SelectedImageVo image = images.get(i);
                ElviRixFileVo file = new ElviRixFileVo();
                file.setResUrl(image.getUrlPath());
                file.setWidth(image.getWidth());
                file.setHeight(image.getHeight());
                // The first image becomes the cover and its size replaces the width and height
                // copied in onCreate.
                if (i == 0) {
                    postBody.setSmallIcon(image.getUrlPath());
                    postBody.setWidth(image.getWidth());
                    postBody.setHeight(image.getHeight());
                }
                resUrls.add(file);
            }
        } else if (postData.getPostType() == 3) {
            for (AppsAttachmentFileVo attachment : attachments) {
                ElviRixFileVo file = new ElviRixFileVo();
                file.setResName(attachment.getName());
                file.setResUrl(attachment.getUrl());
                file.setFileSize(attachment.getLength());
                resUrls.add(file);
            }
        }
        postBody.setResUrls(resUrls);
        WorkstationAppLauncher.postEvent(logTag, String.format("开始提交"));
        ivSubmit.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);
        PagedJsonCallback callback = new PagedJsonCallback() {
            @Override
            public void onListResult(String res, int total, String msg) {
                // An empty response is treated as a failure and shown with the generic submit
                // error.
                if (TextUtils.isEmpty(res)) {
                    onError(0, context.getString(R.string.workstation_submit_dialog_011));
                    return;
                }
                // A response that does not parse as a number becomes 0 and so takes the failure
                // branch below.
                long id = ViewUtils.parseLongOrDefault(res, 0L);
                WorkstationAppLauncher.postEvent(logTag, String.format("提交成功"));
                if (id > 0) {
                    ivSubmit.setImageResource(R.drawable.v4_pic_submit_icon_complete);
                    showToast(context.getString(R.string.workstation_submit_dialog_012));
                    // Temp files are removed only on success; after a failure or a cancel they
                    // stay on disk.
                    for (String path : tempFiles) {
                        FileUtils.deleteFile(new File(path));
                    }
                    if (confirmDialog != null) {
                        confirmDialog.cancel();
                    }
                    // The dialog is closed before the caller is notified, and the confirmation
                    // dialog is closed too if one was ever opened.
                    ElviRixSubmitDialog.this.cancel();
                    if (ElviRixSubmitDialog.this.callback != null) {
                        ElviRixSubmitDialog.this.callback.onSuccess(id);
                    }
                } else {
                    onError(0, context.getString(R.string.workstation_submit_dialog_011));
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                WorkstationAppLauncher.postEvent(logTag, String.format("提交失败 msg:%s", errorMsg));
                // Marks the submit row as failed and shows its retry label; failed lets Cancel
                // close without confirmation.
                failed = true;
                ivSubmit.setImageResource(R.drawable.v4_pic_submit_icon_failure);
                tvSubmitFailed.setVisibility(View.VISIBLE);
                tvSubmitRetry.setVisibility(View.VISIBLE);
                showToast(errorMsg);
            }
        };
        // A positive libraryId sends the post to the library endpoint; otherwise the general
        // endpoint is used.
        if (postBody.getLibraryId() > 0) {
            submitRequest = ApiRequests.postLibraryData(postBody.getLibraryId(), postBody, callback);
        } else {
            submitRequest = ApiRequests.postElviRix(postBody, callback);
        }
    }

    /**
     * Last upload stage; once every attachment is remote it marks the upload row complete and
     * submits.
     */
    public final void uploadAttachments() {
        if (cancelled) {
            return;
        }
        if (uploadFileIndex >= attachments.size()) {
            // Past the end all three cursors equal their list sizes, so the bar shows 100; when
            // all lists are empty the float maths gives NaN, which casts to 0.
            updateUploadProgress(0);
            ivUpload.setImageResource(R.drawable.v4_pic_submit_icon_complete);
            submitPost();
            return;
        }
        String path = attachments.get(uploadFileIndex).getUrl();
        // An empty path or a URL needs no upload, so the item is skipped by moving the cursor on.
        if (isRemoteUrl(path)) {
            uploadFileIndex++;
            uploadAttachments();
            return;
        }
        updateUploadProgress(0);
        File file = new File(path);
        WorkstationAppLauncher.postEvent("上传文件", String.format("开始上传 index:%d,md5:%s", uploadFileIndex, ViewUtils.getFileMd5(file.getPath())));
        uploadTask = new PrivateUploader(context, file, "88");
        uploadTask.upload(new UploadCallback() {
            @Override
            public void onProgress(long uploadedBytes, long totalBytes) {
                updateUploadProgress((int) (uploadedBytes * 100f / totalBytes));
            }

            @Override
            public void onSuccess(String url) {
                WorkstationAppLauncher.postEvent("上传文件", String.format("上传成功 index:%d,url:%s", uploadFileIndex, url));
                // Storing the URL in the item means a later retry skips it as already remote.
                attachments.get(uploadFileIndex).setUrl(url);
                uploadFileIndex++;
                uploadAttachments();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                WorkstationAppLauncher.postEvent("上传文件", String.format("上传失败 index:%d,msg:%s", uploadFileIndex, errorMsg));
                // Stops the chain; the upload retry restarts at uploadImages, which falls through
                // the stages whose cursors are already past the end.
                showUploadFailure(errorMsg);
            }
        });
    }

    /**
     * Uploads local video files in order, then moves on to attachments.
     */
    public final void uploadVideos() {
        if (cancelled) {
            return;
        }
        if (uploadVideoIndex >= videos.size()) {
            uploadAttachments();
            return;
        }
        String path = videos.get(uploadVideoIndex).getPath();
        if (isRemoteUrl(path)) {
            uploadVideoIndex++;
            uploadVideos();
            return;
        }
        updateUploadProgress(0);
        final File file = new File(path);
        WorkstationAppLauncher.postEvent("上传视频", String.format("开始上传 index:%d,duration:%d,length:%d,md5:%s", uploadVideoIndex, VideoUtils.getDuration(file.getPath()), file.length(), ViewUtils.getFileMd5(file.getPath())));
        // Videos use a different category argument from images, attachments and the cover.
        uploadTask = new PrivateUploader(context, file, "89");
        uploadTask.upload(new UploadCallback() {
            @Override
            public void onProgress(long uploadedBytes, long totalBytes) {
                updateUploadProgress((int) (uploadedBytes * 100f / totalBytes));
            }

            @Override
            public void onSuccess(String url) {
                WorkstationAppLauncher.postEvent("上传视频", String.format("上传成功 index:%d,url:%s", uploadVideoIndex, url));
                videos.get(uploadVideoIndex).setPath(url);
                uploadVideoIndex++;
                uploadVideos();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Logs the same duration, size and hash as at the start, so a failed upload can be
                // matched to its file.
                WorkstationAppLauncher.postEvent("上传视频", String.format("上传失败 index:%d,duration:%d,length:%d,md5:%s,msg:%s", uploadVideoIndex, VideoUtils.getDuration(file.getPath()), file.length(), ViewUtils.getFileMd5(file.getPath()), errorMsg));
                showUploadFailure(errorMsg);
            }
        });
    }

    /**
     * First upload stage: uploads local image files in order, then moves on to videos.
     */
    public final void uploadImages() {
        if (cancelled) {
            return;
        }
        if (uploadImageIndex >= images.size()) {
            uploadVideos();
            return;
        }
        String path = images.get(uploadImageIndex).getUrlPath();
        if (isRemoteUrl(path)) {
            uploadImageIndex++;
            uploadImages();
            return;
        }
        updateUploadProgress(0);
        File file = new File(path);
        WorkstationAppLauncher.postEvent("上传图片", String.format("开始上传 index:%d,md5:%s", uploadImageIndex, ViewUtils.getFileMd5(file.getPath())));
        uploadTask = new PrivateUploader(context, file, "88");
        uploadTask.upload(new UploadCallback() {
            @Override
            public void onProgress(long uploadedBytes, long totalBytes) {
                updateUploadProgress((int) (uploadedBytes * 100f / totalBytes));
            }

            @Override
            public void onSuccess(String url) {
                WorkstationAppLauncher.postEvent("上传图片", String.format("上传成功 index:%d,url:%s", uploadImageIndex, url));
                // The uploaded URL replaces the local path, and submitPost later reads it as the
                // resource URL.
                images.get(uploadImageIndex).setUrlPath(url);
                uploadImageIndex++;
                uploadImages();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                WorkstationAppLauncher.postEvent("上传图片", String.format("上传失败 index:%d,msg:%s", uploadImageIndex, errorMsg));
                showUploadFailure(errorMsg);
            }
        });
    }

    /**
     * Compresses images one at a time, recursing on each success; the bar is fixed at 10 while
     * images run and set to 20 once they are done, with no per-image progress.
     */
    public final void compressImages() {
        if (cancelled) {
            return;
        }
        if (compressImageIndex >= images.size()) {
            showCompressProgress(20);
            compressVideos();
            return;
        }
        WorkstationAppLauncher.postEvent("压缩图片", String.format("开始压缩 index:%d", compressImageIndex));
        showCompressProgress(10);
        new ImageCompressor(context, images.get(compressImageIndex).getUrlPath(), new ImageCompressor.CompressCallback() {
            @Override
            public void onComplete(List<String> files, int code) {
                if (code > 0 || files == null || files.isEmpty()) {
                    // A failure stops the chain and marks the compress row failed; its retry calls
                    // this method again at the same index.
                    showSubmitFailure(context.getString(R.string.workstation_submit_dialog_002));
                    WorkstationAppLauncher.postEvent("压缩图片", String.format("压缩失败 index:%d", compressImageIndex));
                    return;
                }
                WorkstationAppLauncher.postEvent("压缩图片", String.format("压缩成功 index:%d", compressImageIndex));
                // When the compressor returns the input path itself, that file was not created
                // here and must not be deleted.
                if (!ViewUtils.isSame(images.get(compressImageIndex).getUrlPath(), files.get(0))) {
                    tempFiles.add(files.get(0));
                }
                images.get(compressImageIndex).setUrlPath(files.get(0));
                compressImageIndex++;
                compressImages();
            }
        }).compress();
    }

    /**
     * Transcodes each local video in turn when it is larger than the limits below; the stream's
     * completion calls this method again for the next index.
     */
    public final void compressVideos() {
        if (cancelled) {
            return;
        }
        if (compressVideoIndex >= videos.size()) {
            showCompressProgress(100);
            ivCompress.setImageResource(R.drawable.v4_pic_submit_icon_complete);
            uploadImages();
            return;
        }

        // Video work fills the compress bar from 20 to 100.
        showCompressProgress(20);
        // The body runs on an IO thread and its results are delivered on the main thread.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                try {
                    String originPath = videos.get(compressVideoIndex).getPath();
                    // Remote or empty paths complete at once, so the completion handler moves on
                    // to the next video.
                    if (isRemoteUrl(originPath)) {
                        compressVideoIndex++;
                        e.onComplete();
                        return;
                    }
                    String suffix = ViewUtils.getFileSuffix(originPath);
                    // A random name in the temp directory, keeping the source suffix, lets outputs
                    // from several videos not collide.
                    final String outputPath = FileUtils.getTempDir() + File.separator + UUID.randomUUID().toString() + "." + suffix;
                    CropParam param = new CropParam();
                    param.setInputPath(videos.get(compressVideoIndex).getPath());
                    param.setOutputPath(outputPath);
                    param.setGop(5);
                    param.setUseGPU(false);   //不启用gpu
                    param.setFrameRate(25);   //设置帧率
                    param.setFillColor(Color.BLACK);//填充色.
                    param.setQuality(VideoQuality.HD); // 视频质量

                    param.setScaleMode(VideoDisplayMode.FILL);
                    param.setStartTime(0);          //视频裁剪开始点
                    param.setEndTime(videos.get(compressVideoIndex).getDuration() * 1000L); //视频裁剪结束点

                    // 防拉伸压缩
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(videos.get(compressVideoIndex).getPath());
                    // The size is read from a decoded frame; if no frame can be decoded the null
                    // bitmap throws, and the catch below reports it as a failure.
                    Bitmap bitmap = mmr.getFrameAtTime(1);
                    param.setOutputWidth(bitmap.getWidth());
                    param.setOutputHeight(bitmap.getHeight());
                    boolean canCompress = false;
                    // Landscape or square videos taller than 540 are scaled to height 540 at the
                    // same ratio: 1920x1080 becomes 960x540. Smaller videos keep their size.
                    if (param.getOutputWidth() >= param.getOutputHeight()) {
                        if (param.getOutputHeight() > 540) {
                            canCompress = true;
                            float scale = 1f * param.getOutputWidth() / (1f * param.getOutputHeight() / 540);
                            param.setOutputWidth((int) (scale));
                            param.setOutputHeight(540);
                        }
                    } else {
                        // Portrait videos wider than 540 are scaled to width 540: 1080x1920
                        // becomes 540x960.
                        if (param.getOutputWidth() > 540) {
                            param.setOutputHeight((int) (param.getOutputHeight() * 1f / (1f * param.getOutputWidth() / 540)));
                            param.setOutputWidth(540);
                            canCompress = true;
                        }
                    }
                    String bitrates = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                    // The metadata value is in bits per second; when it is missing, parseInt
                    // throws and the catch reports it as a failure.
                    int bitRate = Integer.parseInt(bitrates);
                    // Rates above 3,500,000 are capped at 3500 and force a transcode; other rates
                    // are divided by 1000, so 2,000,000 becomes 2000.
                    if (bitRate > 3500 * 1000) {
                        canCompress = true;
                        bitRate = 3500;
                    } else {
                        bitRate = (int) (bitRate / 1000f);
                    }
                    param.setVideoBitrate(bitRate);
                    bitmap.recycle();
                    mmr.release();
                    // When no resize is needed and the rate is within the cap, the original file
                    // is kept and no temp file is made.
                    if (!canCompress) {
                        compressVideoIndex++;
                        e.onComplete();
                        return;
                    }
                    cropper = AliyunCropCreator.createCropInstance(context);
                    cropper.setUseHW(true);
                    cropper.setCropParam(param);
                    cropper.setCropCallback(new CropCallback() {
                        @Override
                        public void onProgress(int progress) {
                            // Progress travels as a string and is parsed back on the main thread.
                            e.onNext("" + progress);
                        }

                        @Override
                        public void onComplete(long duration) {
                            // A disposed emitter means the user cancelled, so late results are
                            // dropped.
                            if (!e.isDisposed()) {
                                long outputDuration = VideoUtils.getDuration(outputPath);
                                // An output with no readable duration is treated as a failed
                                // transcode even though the SDK reported completion.
                                if (outputDuration > 0) {
                                    WorkstationAppLauncher.postEvent("压缩视频", String.format("压缩成功 index:%d,duration:%d,length:%d,md5:%s", compressVideoIndex, VideoUtils.getDuration(outputPath), new File(outputPath).length(), ViewUtils.getFileMd5(outputPath)));
                                    // The path is swapped and the cursor advanced before
                                    // completing, so the next call of compressVideos moves past
                                    // this video.
                                    tempFiles.add(outputPath);
                                    videos.get(compressVideoIndex).setPath(outputPath);
                                    compressVideoIndex++;
                                    e.onComplete();
                                } else {
                                    Video originVideo = videos.get(compressVideoIndex);
                                    WorkstationAppLauncher.postEvent("压缩视频", String.format("压缩失败 index:%d,duration:%d,length:%d,md5:%s,msg:%s", compressVideoIndex, originVideo.getDuration(), originVideo.getFileLength(), ViewUtils.getFileMd5(originVideo.getPath()), "视频时长为0"));
                                    e.onError(new Exception(context.getString(R.string.workstation_submit_dialog_003, 0)));
                                }
                            }
                        }

                        @Override
                        public void onCancelComplete() {
                        }

                        @Override
                        public void onError(int errorCode) {
                            if (!e.isDisposed()) {
                                e.onError(new Exception(context.getString(R.string.workstation_submit_dialog_003, errorCode)));
                                Video originVideo = videos.get(compressVideoIndex);
                                WorkstationAppLauncher.postEvent("压缩视频", String.format("压缩失败 index:%d,duration:%d,length:%d,md5:%s", compressVideoIndex, originVideo.getDuration(), originVideo.getFileLength(), ViewUtils.getFileMd5(originVideo.getPath())));
                            }
                        }
                    });
                    Video originVideo = videos.get(compressVideoIndex);
                    WorkstationAppLauncher.postEvent("压缩视频", String.format("开始压缩 index:%d,duration:%d,length:%d,md5:%s", compressVideoIndex, originVideo.getDuration(), originVideo.getFileLength(), ViewUtils.getFileMd5(originVideo.getPath())));
                    int ret = cropper.startCrop();
                    AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogDebug);
                    // A negative return from startCrop is reported as a failure with that value in
                    // the message.
                    if (ret < 0 && !e.isDisposed()) {
                        WorkstationAppLauncher.postEvent("压缩视频", String.format("压缩失败 index:%d,duration:%d,length:%d,md5:%s,ret:%d", compressVideoIndex, originVideo.getDuration(), originVideo.getFileLength(), ViewUtils.getFileMd5(originVideo.getPath()), ret));
                        e.onError(new Exception(context.getString(R.string.workstation_submit_dialog_003, ret)));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (!e.isDisposed())
                        e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        compressDisposable = observable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String progress) throws Exception {
                // Maps transcode progress 0 to 100 onto 20 to 100 on the bar: 50 becomes 60.
                showCompressProgress((int) (Integer.parseInt(progress) / 100f * 80f + 20f));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors mark the compress row failed; the retry restarts at compressImages, which
                // falls through to the video at the current index.
                showSubmitFailure(throwable.getMessage());
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                compressVideos();
            }
        });
    }

    /**
     * An empty path also counts as remote, so missing files are skipped instead of compressed or
     * uploaded; the "http" prefix also matches https.
     */
    public final boolean isRemoteUrl(String path) {
        return TextUtils.isEmpty(path) || path.startsWith("http");
    }

    /**
     * Hides the failure labels but does not show the percent text again; the retry handler does
     * that.
     */
    public final void showCompressProgress(int progress) {
        ivCompress.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);
        pbCompress.setLineProgress(progress);
        tvCompressProgress.setText(String.format("%s%%", progress));
        tvCompressFailed.setVisibility(View.GONE);
        tvCompressRetry.setVisibility(View.GONE);
    }

    /**
     * Marks the upload row failed; setting failed lets Cancel close without confirmation.
     */
    public final void showUploadFailure(String errorMsg) {
        failed = true;
        showToast(errorMsg);
        ivUpload.setImageResource(R.drawable.v4_pic_submit_icon_failure);
        tvUploadFailed.setVisibility(View.VISIBLE);
        tvUploadRetry.setVisibility(View.VISIBLE);
        tvUploadProgress.setVisibility(View.GONE);
    }

    /**
     * Marks the compress row failed; it is used by both image and video compression.
     */
    public final void showSubmitFailure(String errorMsg) {
        failed = true;
        showToast(errorMsg);
        ivCompress.setImageResource(R.drawable.v4_pic_submit_icon_failure);
        tvCompressFailed.setVisibility(View.VISIBLE);
        tvCompressRetry.setVisibility(View.VISIBLE);
        tvCompressProgress.setVisibility(View.GONE);
    }

    /**
     * Overall upload percent is finished items times 100 plus the current item's percent, divided
     * by the item count: with 3 images, 1 done and the second at 50, (100 + 50) / 3 gives 50.
     */
    public final void updateUploadProgress(int percent) {
        ivUpload.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);
        int t = images.size() + videos.size() + attachments.size();
        float parts = (uploadImageIndex + uploadVideoIndex + uploadFileIndex) * 100f;
        int progress = (int) (parts / t + 1f / t * percent);
        pbUpload.setLineProgress(progress);
        tvUploadProgress.setText(String.format("%s%%", progress));
        tvUploadFailed.setVisibility(View.GONE);
        tvUploadRetry.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each retry clears failed and cancelled and resumes its stage from the current cursors;
        // the compress retry starts at image compression, not at the cover.
        if (v == tvCompressRetry) {
            failed = false;
            cancelled = false;
            tvCompressProgress.setVisibility(View.VISIBLE);
            tvCompressFailed.setVisibility(View.GONE);
            tvCompressRetry.setVisibility(View.GONE);
            compressImages();
        } else if (v == tvUploadRetry) {
            failed = false;
            cancelled = false;
            tvUploadProgress.setVisibility(View.VISIBLE);
            tvUploadFailed.setVisibility(View.GONE);
            tvUploadRetry.setVisibility(View.GONE);
            uploadImages();
        } else if (v == tvSubmitRetry) {
            failed = false;
            cancelled = false;
            tvSubmitFailed.setVisibility(View.GONE);
            tvSubmitRetry.setVisibility(View.GONE);
            submitPost();
        } else if (v == tvCancel) {
            // After a failure nothing is running, so Cancel closes at once; otherwise the user
            // must confirm.
            if (failed) {
                cancel();
            } else {
                confirmDialog = new ConfirmDialog(context, context.getString(R.string.workstation_submit_dialog_001),
                        new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onSure(boolean checked) {
                                // The flag is set first so any callback that still arrives stops
                                // at its step's early return.
                                cancelled = true;
                                if (submitRequest != null) {
                                    submitRequest.cancel();
                                }
                                if (compressDisposable != null) {
                                    compressDisposable.dispose();
                                }
                                if (cropper != null) {
                                    cropper.cancel();
                                }
                                if (uploadTask != null) {
                                    uploadTask.cancel();
                                }
                                ElviRixSubmitDialog.this.cancel();
                            }

                            @Override
                            public void onCancel(boolean checked) {

                            }
                        });
                confirmDialog.show();
            }
        }
    }

    /**
     * Receives the id returned by the server, called only when that id is positive and after the
     * dialog has closed.
     */
    public interface SubmitCallback {
        void onSuccess(long id);
    }

}

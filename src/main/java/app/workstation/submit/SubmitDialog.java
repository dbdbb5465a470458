/*
 * Runs a form submission as a staged pipeline inside a progress dialog: local images are
 * compressed, each local video gets a cover image and is transcoded, then images, videos and other
 * files are uploaded one by one, and finally the form is sent as a draft or a full submission.
 * onCreate builds the request from the field elements and starts the chain, and each step ends by
 * calling the next one. Every step returns at once when cancelled is set. Shared index fields
 * record how far each stage got, so the retry buttons resume at the failed item instead of
 * starting over. Generated files collected in tempPaths are deleted only after the server accepts
 * the submission.
 */
package app.workstation.submit;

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

import app.course.util.VideoUtils;
import app.workstation.element.FieldElement;
import app.workstation.element.FileElementHolder;
import app.workstation.element.PhotoElementViewHolder;
import app.workstation.element.RecordElementViewHolder;
import app.workstation.element.VideoCallElementView;
import app.workstation.element.VideoElementViewHolder;
import app.workstation.WorkstationAppLauncher;
import app.net.http.ApiCall;
import app.ui.dialog2.BaseDialog;
import app.ui.dialog2.ConfirmDialog;
import app.shared.core.component.image.compress.ImageCompressor;
import upload.PrivateUploader;
import upload.UploadCallback;
import app.util2.EventPoster;
import app.util2.FileUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.sys.AlivcSdkCore;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitInfoObjVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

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
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers must set the field items, user lists and the draft, type, object and module values
 * through the setters before the dialog is shown, because onCreate reads them once to build
 * submitInfo and start the pipeline.
 */
public class SubmitDialog extends BaseDialog<SubmitDialog> implements View.OnClickListener {
    /**
     * Submission type sent when appsInfo has no positive submitId; the other value goes with an
     * existing submitId, as chosen in onCreate.
     */
    private static final int SUBMIT_TYPE_TO_OBJ = 1;
    private static final int SUBMIT_TYPE_NO_TO_OBJ = 2;
    /**
     * Within one video's share of the compress bar, the cover steps use 0 to 10 percent and
     * transcoding maps its own 0 to 100 onto 10 to 100.
     */
    private static final int COMPRESS_START_PERCENT = 10;
    /**
     * Cover compression shows 3 percent of the current video's share, and cover upload starts at 6
     * and fills the following 4 percent.
     */
    private static final int COVER_PROCESSING_START_PERCENT = 3;
    private static final int COVER_UPLOAD_START_PERCENT = 6;
    private static final int COVER_UPLOAD_RANGE = 4;
    /**
     * Fallback cover used when no frame or cover file can be produced or uploaded; because it
     * starts with http, prepareCovers sends it straight to compressVideo without compressing or
     * uploading it.
     */
    private static final String DEFAULT_VIDEO_COVER = "http://media.example/front/videocover.jpg";

    /**
     * Labels under which each pipeline step posts its start, success and failure events through
     * WorkstationAppLauncher.postEvent.
     */
    private static final String LOG_TAG_IMAGE_COMPRESS = "压缩图片";
    private static final String LOG_TAG_IMAGE_UPLOAD = "上传图片";
    private static final String LOG_TAG_VIDEO_COMPRESS = "压缩视频";
    private static final String LOG_TAG_VIDEO_UPLOAD = "上传视频";
    private static final String LOG_TAG_COVER_FETCH = "获取视频封面";
    private static final String LOG_TAG_COVER_COMPRESS = "压缩视频封面";
    private static final String LOG_TAG_COVER_UPLOAD = "上传视频封面";
    private static final String LOG_TAG_FILE_UPLOAD = "上传文件";

    /**
     * Compress section: status icon, bar, percent text, and failure and retry views, all driven by
     * updateCompressProgress and showCompressFailure.
     */
    @BindView(id = R.id.mLayoutCompress)
    public View mLayoutCompress;
    @BindView(id = R.id.mIvCompress)
    public ImageView mIvCompress;
    @BindView(id = R.id.mPbCompress)
    public V4_LineProgressView mPdCompress;
    @BindView(id = R.id.mTvCompressProgress)
    public TextView mTvCompressProgress;
    @BindView(id = R.id.mTvCompressFailed)
    public TextView mTvCompressFailed;
    @BindView(id = R.id.mTvCompressRetry)
    public TextView mTvCompressRetry;

    /**
     * Upload section, driven the same way by showUploadProgress and showUploadFailure.
     */
    @BindView(id = R.id.mLayoutUpload)
    public View mLayoutUpload;
    @BindView(id = R.id.mIvUpload)
    public ImageView mIvUpload;
    @BindView(id = R.id.mPbUpload)
    public V4_LineProgressView mPdUpload;
    @BindView(id = R.id.mTvUploadProgress)
    public TextView mTvUploadProgress;
    @BindView(id = R.id.mTvUploadFailed)
    public TextView mTvUploadFailed;
    @BindView(id = R.id.mTvUploadRetry)
    public TextView mTvUploadRetry;

    /**
     * The submit stage has no bar; submitForm only switches the icon and shows the failure and
     * retry views.
     */
    @BindView(id = R.id.mIvSubmit)
    public ImageView mIvSubmit;
    @BindView(id = R.id.mTvSubmitFailed)
    public TextView mTvSubmitFailed;
    @BindView(id = R.id.mTvSubmitRetry)
    public TextView mTvSubmitRetry;

    /**
     * Closes at once after a failure, otherwise asks for confirmation first; see onClick.
     */
    @BindView(id = R.id.mTvCancel)
    public TextView mTvCancel;

    /**
     * Local-only attachments gathered by addLocalFiles in onCreate; the compress and upload steps
     * replace each entry's url in place, first with a compressed local path and then with the
     * uploaded URL.
     */
    public List<ComplexFieldVo> images;
    public List<ComplexFieldVo> videos;
    public List<ComplexFieldVo> files;

    /**
     * fieldItems is iterated in onCreate, and toUsers and ccUsers are iterated there when isDraft
     * is false, so those must be non-null by then.
     */
    public List<FieldElement> fieldItems;
    public AppsInfoVo appsInfo;
    public AppsSubmitInfoVo submitInfo;
    public List<UserInfoVo> toUsers;
    public List<UserInfoVo> ccUsers;

    /**
     * Progress cursors, one per stage. Each counts finished items and advances only on success, so
     * a retry resumes at the item that failed. coverIndex serves both the cover steps and video
     * transcoding and moves on only after a video is transcoded or skipped.
     */
    public int compressIndex = 0;
    public int imageUploadIndex = 0;
    public int coverIndex = 0;
    public int videoUploadIndex = 0;
    public int fileUploadIndex = 0;

    /**
     * Copied into submitInfo during onCreate, so they must be set before the dialog is shown.
     */
    public String moduleInstId = "";
    public int type;
    public long objId;

    /**
     * Picks the draft request and reply key in submitForm, and makes onCreate skip recipients and
     * submit type.
     */
    public boolean isDraft = false;
    /**
     * A positive cacheId is posted through EventPoster after a successful non-draft submission.
     */
    public long cacheId;

    public SubmitListener listener;

    /**
     * Local files made during this run (compressed images, transcoded videos, cover frames and
     * recordings); they are deleted only in the success branch of submitForm, never on failure or
     * cancel.
     */
    public List<String> tempPaths;

    /**
     * cancelled stops every step at its entry check; failed marks a visible failure, so the cancel
     * button closes without asking.
     */
    public boolean cancelled;
    public boolean failed;
    public String logTag;

    /**
     * Handles to whatever is running now, kept so a confirmed cancel can stop the request, the
     * transcode subscription, the cropper and the upload; each is replaced as the next item
     * starts.
     */
    public ApiCall apiCall;
    public Activity activity;
    public PrivateUploader uploader;
    public AliyunICrop cropper;
    public Disposable compressDisposable;
    /**
     * Kept so a successful submit can close a confirmation that was left open.
     */
    public ConfirmDialog confirmDialog;

    /**
     * Stores the inputs only; the views and the request are built later in onCreate.
     */
    public SubmitDialog(Activity activity, AppsInfoVo appsInfo, SubmitListener listener) {
        super(activity);
        this.activity = activity;
        this.appsInfo = appsInfo;
        this.listener = listener;

        cancelable(false);
    }

    /**
     * Copies to dst each entry whose url is non-empty and does not start with http, meaning a file
     * still on the device; remote entries and a null src add nothing. Entries are added by
     * reference, so the later setUrl calls change the same objects that f.getValueList() returned.
     */
    public final void addLocalFiles(List<ComplexFieldVo> src, List<ComplexFieldVo> dst) {
        if (src != null) {
            for (ComplexFieldVo image : src) {
                String url = image.getUrl();
                if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                    dst.add(image);
                }
            }
        }
    }

    /**
     * Compresses images one at a time, recursing from the compressor callback with compressIndex
     * advanced. After the last one it resets the current-item percent and hands over to
     * prepareCovers. A failure stops the chain with the retry shown and compressIndex left on the
     * failed image.
     */
    public final void compressImages() {
        if (cancelled) {
            return;
        }
        if (compressIndex >= images.size()) {
            updateCompressProgress(0);
            prepareCovers();
            return;
        }
        WorkstationAppLauncher.postEvent(LOG_TAG_IMAGE_COMPRESS, String.format("开始压缩 index:%d", compressIndex));
        updateCompressProgress(0);
        new ImageCompressor(context, images.get(compressIndex).getUrl(), new ImageCompressor.CompressCallback() {
            @Override
            public void onResult(List<String> paths, int max) {
                // Success is taken as max not above zero with at least one output path; anything
                // else stops the chain at this index.
                if (max <= 0 && paths != null && !paths.isEmpty()) {
                    WorkstationAppLauncher.postEvent(LOG_TAG_IMAGE_COMPRESS, String.format("压缩成功 index:%d", compressIndex));
                    // The output goes to tempPaths only when the compressor wrote a new file, so
                    // an original the user picked is never deleted.
                    if (!ViewUtils.isEqual(images.get(compressIndex).getUrl(), paths.get(0))) {
                        tempPaths.add(paths.get(0));
                    }
                    images.get(compressIndex).setUrl(paths.get(0));
                    compressIndex++;
                    compressImages();
                } else {
                    showCompressFailure(context.getString(R.string.workstation_submit_dialog_002));
                    WorkstationAppLauncher.postEvent(LOG_TAG_IMAGE_COMPRESS, String.format("压缩失败 index:%d", compressIndex));
                }
            }
        }).start();
    }

    /**
     * Uploads the compressed images in order, storing each returned URL back into its entry, then
     * continues with uploadVideos. On error the chain stops with imageUploadIndex on the failed
     * image, which is where the upload retry resumes.
     */
    public final void uploadImages() {
        if (cancelled) {
            return;
        }
        if (imageUploadIndex >= images.size()) {
            uploadVideos();
            return;
        }
        showUploadProgress(0);
        final File file = new File(images.get(imageUploadIndex).getUrl());

        WorkstationAppLauncher.postEvent(LOG_TAG_IMAGE_UPLOAD, String.format("开始上传 index:%d,md5:%s", imageUploadIndex, ViewUtils.md5(file.getPath())));

        // Images and cover images pass the same uploader type argument, while videos and files
        // each pass their own; the uploader is kept in the field so cancel can stop it.
        uploader = new PrivateUploader(context, file, "9");
        uploader.upload(new UploadCallback() {
            @Override
            public void onError(int errCode, String msg) {
                WorkstationAppLauncher.postEvent(LOG_TAG_IMAGE_UPLOAD, String.format("上传失败 index:%d,msg:%s", imageUploadIndex, msg));
                showUploadFailure(msg);
            }

            @Override
            public void onProgress(long progress, long max) {
                // Percent of the current item only, e.g. 300 of 1200 bytes gives 25;
                // showUploadProgress scales it into the whole bar.
                showUploadProgress((int) ((progress * 100f) / max));
            }

            @Override
            public void onSuccess(String url) {
                WorkstationAppLauncher.postEvent(LOG_TAG_IMAGE_UPLOAD, String.format("上传成功 index:%d,url:%s", imageUploadIndex, url));
                images.get(imageUploadIndex).setUrl(url);
                imageUploadIndex++;
                uploadImages();
            }
        });
    }

    /**
     * Transcodes the video at coverIndex on an io thread and reports on the main thread: progress
     * strings go to the bar, an error stops the chain through showCompressFailure, and completion
     * calls prepareCovers for the next video. coverIndex is advanced inside the background work
     * just before completion, so prepareCovers sees the next index.
     */
    public final void compressVideo() {
        if (cancelled) {
            return;
        }
        // Same end step as in prepareCovers: with no video left, mark compression complete and
        // start the uploads.
        if (coverIndex >= videos.size()) {
            updateCompressProgress(0);
            mIvCompress.setImageResource(R.drawable.v4_pic_submit_icon_complete);
            uploadImages();
            return;
        }
        updateCompressProgress(COMPRESS_START_PERCENT);

        compressDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                try {
                    // The output keeps the source file type as its extension and gets a random
                    // name in the temp dir, so separate runs never write to the same file.
                    String suffix = videos.get(coverIndex).getFileType();
                    String path = FileUtils.getTempDir() + File.separator + UUID.randomUUID().toString() + "." + suffix;

                    CropParam cropParam = new CropParam();
                    cropParam.setInputPath(videos.get(coverIndex).getUrl());
                    cropParam.setOutputPath(path);
                    cropParam.setGop(5);
                    cropParam.setUseGPU(false);
                    cropParam.setFrameRate(25);
                    cropParam.setFillColor(Color.BLACK);
                    cropParam.setQuality(VideoQuality.HD);
                    cropParam.setScaleMode(VideoDisplayMode.FILL);
                    cropParam.setStartTime(0);
                    cropParam.setEndTime(videos.get(coverIndex).getTime() * 1000L);

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videos.get(coverIndex).getUrl());
                    // getFrameAtTime takes microseconds, so this is the opening frame, and its
                    // size stands in for the video's resolution. If no frame comes back, getWidth
                    // throws and the catch below reports a compression failure.
                    android.graphics.Bitmap bitmap = retriever.getFrameAtTime(1);

                    cropParam.setOutputWidth(bitmap.getWidth());
                    cropParam.setOutputHeight(bitmap.getHeight());
                    boolean needProcess = true;

                    // Caps the shorter side at 540 and keeps the aspect ratio. Landscape
                    // 1920x1080: scale 1080/540 = 2, output 960x540. Portrait 1080x1920: scale 2,
                    // output 540x960. A shorter side already at or under 540 keeps the size and
                    // marks the video as not needing processing so far.
                    if (cropParam.getOutputWidth() >= cropParam.getOutputHeight()) {
                        if (cropParam.getOutputHeight() <= 540) {
                            needProcess = false;
                        } else {
                            float scale = cropParam.getOutputHeight() * 1f / 540f;
                            int scaled = (int) (cropParam.getOutputWidth() * 1f / scale);// 纵向分辨率540;横向自适应
                            cropParam.setOutputWidth(scaled);
                            cropParam.setOutputHeight(540);
                        }
                    } else {
                        if (cropParam.getOutputWidth() <= 540) {
                            needProcess = false;
                        } else {
                            float scale = cropParam.getOutputWidth() * 1f / 540f;
                            int scaled = (int) (cropParam.getOutputHeight() * 1f / scale);
                            cropParam.setOutputHeight(scaled);
                            cropParam.setOutputWidth(540);
                        }
                    }

                    // METADATA_KEY_BITRATE is in bits per second. Above 3,500,000 the target is
                    // capped at 3500 and transcoding is forced even for a small video; otherwise
                    // the source rate divided by 1000 is used, e.g. 2,000,000 gives 2000. A
                    // missing value makes parseInt throw, which lands in the catch.
                    String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                    int currentBitrate = Integer.parseInt(bitrate);
                    if (currentBitrate > 3500000) {
                        cropParam.setVideoBitrate(3500);
                        needProcess = true;
                    } else {
                        cropParam.setVideoBitrate((int) (currentBitrate / 1000f));
                    }
                    bitmap.recycle();
                    retriever.release();
                    // Small enough and under the bitrate cap: the original file is kept as it is,
                    // coverIndex moves on, and completion triggers prepareCovers for the next
                    // video.
                    if (!needProcess) {
                        coverIndex++;
                        emitter.onComplete();
                        return;
                    }
                    // Stored in the field before starting, so a confirmed cancel can stop this
                    // transcode.
                    cropper = AliyunCropCreator.createCropInstance(context);
                    cropper.setUseHW(true);
                    cropper.setCropParam(cropParam);
                    cropper.setCropCallback(new CropCallback() {
                        @Override
                        public void onComplete(long timeSpend) {
                            // After a cancel the subscription is disposed, so late callbacks do
                            // nothing.
                            if (!emitter.isDisposed()) {
                                long duration = VideoUtils.getDuration(path);
                                // Only an output with a positive duration is recorded in tempPaths
                                // and set as the entry's url; a zero duration is reported as a
                                // failed transcode and coverIndex stays put.
                                if (duration > 0) {
                                    WorkstationAppLauncher.postEvent(LOG_TAG_VIDEO_COMPRESS, String.format("压缩成功 index:%d,duration:%d,length:%d,md5:%s", coverIndex, VideoUtils.getDuration(path), new File(path).length(), ViewUtils.md5(path)));
                                    tempPaths.add(path);
                                    videos.get(coverIndex).setUrl(path);
                                    coverIndex++;
                                    emitter.onComplete();
                                } else {
                                    ComplexFieldVo video = videos.get(coverIndex);
                                    WorkstationAppLauncher.postEvent(LOG_TAG_VIDEO_COMPRESS, String.format("压缩失败 index:%d,duration:%d,length:%d,md5:%s,msg:%s", coverIndex, video.getTime(), video.getLength(), ViewUtils.md5(video.getUrl()), "视频时长为0"));
                                    emitter.onError(new Exception(context.getString(R.string.workstation_submit_dialog_003, 0)));
                                }
                            }
                        }

                        @Override
                        public void onProgress(int i) {
                            // Crop progress travels as a string and is parsed back to an int in
                            // the subscriber.
                            emitter.onNext("" + i);
                        }

                        @Override
                        public void onError(int i) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Exception(context.getString(R.string.workstation_submit_dialog_003, i)));
                                ComplexFieldVo video = videos.get(coverIndex);
                                WorkstationAppLauncher.postEvent(LOG_TAG_VIDEO_COMPRESS, String.format("压缩失败 index:%d,duration:%d,length:%d,md5:%s", coverIndex, video.getTime(), video.getLength(), ViewUtils.md5(video.getUrl())));
                            }
                        }

                        @Override
                        public void onCancelComplete() {

                        }
                    });
                    ComplexFieldVo video = videos.get(coverIndex);
                    WorkstationAppLauncher.postEvent(LOG_TAG_VIDEO_COMPRESS, String.format("开始压缩 index:%d,duration:%d,length:%d,md5:%s", coverIndex, video.getTime(), video.getLength(), ViewUtils.md5(video.getUrl())));
                    // startCrop only starts the work, and results arrive later through the
                    // callback; a negative return is reported as a failure with the code in the
                    // message.
                    int ret = cropper.startCrop();
                    AlivcSdkCore.setLogLevel(AlivcSdkCore.AlivcLogLevel.AlivcLogDebug);
                    if (ret < 0) {
                        if (!emitter.isDisposed()) {
                            WorkstationAppLauncher.postEvent(LOG_TAG_VIDEO_COMPRESS, String.format("压缩失败 index:%d,duration:%d,length:%d,md5:%s,ret:%d", coverIndex, video.getTime(), video.getLength(), ViewUtils.md5(video.getUrl()), ret));
                            emitter.onError(new Exception(context.getString(R.string.workstation_submit_dialog_003, ret)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Maps crop progress 0 to 100 onto COMPRESS_START_PERCENT to 100 of this video's
                // share, e.g. 50 becomes 50/100 × 90 + 10 = 55, which updateCompressProgress then
                // places in the whole bar.
                updateCompressProgress((int) (Integer.parseInt(s) / 100f * (100 - COMPRESS_START_PERCENT) + COMPRESS_START_PERCENT));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showCompressFailure(throwable.getMessage());
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                prepareCovers();
            }
        });
    }

    /**
     * Uploads the videos, transcoded or original, in order after the images, then moves on to
     * uploadFiles; an error stops the chain with videoUploadIndex on the failed video.
     */
    public final void uploadVideos() {
        if (cancelled) {
            return;
        }
        if (videoUploadIndex >= videos.size()) {
            uploadFiles();
            return;
        }

        showUploadProgress(0);

        final File file = new File(videos.get(videoUploadIndex).getUrl());
        WorkstationAppLauncher.postEvent(LOG_TAG_VIDEO_UPLOAD, String.format("开始上传 index:%d,duration:%d,length:%d,md5:%s", videoUploadIndex, VideoUtils.getDuration(file.getPath()), file.length(), ViewUtils.md5(file.getPath())));
        uploader = new PrivateUploader(context, file, "99");
        uploader.upload(new UploadCallback() {
            @Override
            public void onError(int errCode, String msg) {
                WorkstationAppLauncher.postEvent(LOG_TAG_VIDEO_UPLOAD, String.format("上传失败 index:%d,duration:%d,length:%d,md5:%s,msg:%s", videoUploadIndex, VideoUtils.getDuration(file.getPath()), file.length(), ViewUtils.md5(file.getPath()), msg));
                showUploadFailure(msg);
            }

            @Override
            public void onProgress(long progress, long max) {
                showUploadProgress((int) ((progress * 100f) / max));
            }

            @Override
            public void onSuccess(String url) {
                WorkstationAppLauncher.postEvent(LOG_TAG_VIDEO_UPLOAD, String.format("上传成功 index:%d,url:%s", videoUploadIndex, url));
                videos.get(videoUploadIndex).setUrl(url);
                videoUploadIndex++;
                uploadVideos();
            }
        });
    }

    /**
     * Ensures the video at coverIndex has a cover, then routes it: a remote cover (already
     * uploaded, or the fallback) goes straight to compressVideo, and a local one goes through
     * compressCoverImage and uploadCoverImage first. Once coverIndex passes the last video it
     * marks compression complete and starts the uploads. Cover problems never stop the chain; they
     * fall back to DEFAULT_VIDEO_COVER.
     */
    public final void prepareCovers() {
        if (cancelled) {
            return;
        }
        // Also reached at once when there are no videos, straight after the images.
        if (coverIndex >= videos.size()) {
            updateCompressProgress(0);
            mIvCompress.setImageResource(R.drawable.v4_pic_submit_icon_complete);
            uploadImages();
            return;
        }

        WorkstationAppLauncher.postEvent(LOG_TAG_COVER_FETCH, String.format("index:%d", coverIndex));
        String coverImg = videos.get(coverIndex).getCoverImg();
        // A local cover file that no longer exists is dropped so a new one gets generated
        if (!TextUtils.isEmpty(coverImg) && !coverImg.startsWith("http") && !new File(coverImg).exists()) {
            videos.get(coverIndex).setCoverImg("");
            coverImg = "";
        }
        if (TextUtils.isEmpty(coverImg)) {
            // Without a time argument the retriever picks a frame by itself; a null frame falls
            // back to the default cover.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videos.get(coverIndex).getUrl());
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap == null) {
                coverImg = DEFAULT_VIDEO_COVER;
            } else {
                // The frame is saved as a full-quality JPEG under a random name and recorded in
                // tempPaths; any write error falls back to the default cover.
                coverImg = FileUtils.getTempDir() + File.separator + UUID.randomUUID().toString() + ".jpg";
                try {
                    FileOutputStream fos = new FileOutputStream(new File(coverImg));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    tempPaths.add(coverImg);
                } catch (Exception e) {
                    e.printStackTrace();
                    coverImg = DEFAULT_VIDEO_COVER;
                } finally {
                    bitmap.recycle();
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Stored before routing, so a later compress retry sees the cover already chosen; once
        // uploaded it is a remote URL, and that video then goes straight to transcoding.
        videos.get(coverIndex).setCoverImg(coverImg);
        if (coverImg.startsWith("http")) {
            compressVideo();
        } else {
            compressCoverImage();
        }
    }

    /**
     * Compresses the local cover at coverIndex and then uploads it; a failed compression switches
     * to the default cover and goes on to compressVideo instead of stopping.
     */
    public final void compressCoverImage() {
        if (cancelled) {
            return;
        }
        WorkstationAppLauncher.postEvent(LOG_TAG_COVER_COMPRESS, String.format("开始压缩 index:%d", coverIndex));

        updateCompressProgress(COVER_PROCESSING_START_PERCENT);
        new ImageCompressor(context, videos.get(coverIndex).getCoverImg(), new ImageCompressor.CompressCallback() {
            @Override
            public void onResult(List<String> paths, int max) {
                if (max <= 0 && paths != null && !paths.isEmpty()) {
                    WorkstationAppLauncher.postEvent(LOG_TAG_COVER_COMPRESS, String.format("压缩成功 index:%d", coverIndex));
                    // As with images, the path is recorded for deletion only when the compressor
                    // produced a new file, so a cover file the user chose is never deleted.
                    if (!ViewUtils.isEqual(videos.get(coverIndex).getCoverImg(), paths.get(0))) {
                        tempPaths.add(paths.get(0));
                    }
                    videos.get(coverIndex).setCoverImg(paths.get(0));
                    uploadCoverImage();
                } else {
                    WorkstationAppLauncher.postEvent(LOG_TAG_COVER_COMPRESS, String.format("压缩失败 index:%d", coverIndex));
                    videos.get(coverIndex).setCoverImg(DEFAULT_VIDEO_COVER);
                    compressVideo();
                }
            }
        }).start();
    }

    /**
     * Uploads the compressed cover and stores its URL on the video entry. On error the default
     * cover takes its place and the chain still continues to compressVideo, so neither
     * showUploadFailure nor the retry is involved.
     */
    public final void uploadCoverImage() {
        if (cancelled) {
            return;
        }
        updateCompressProgress(COVER_UPLOAD_START_PERCENT);
        final File file = new File(videos.get(coverIndex).getCoverImg());
        WorkstationAppLauncher.postEvent(LOG_TAG_COVER_UPLOAD, String.format("开始上传 index:%d,md5:%s", coverIndex, ViewUtils.md5(file.getPath())));
        uploader = new PrivateUploader(context, file, "9");
        uploader.upload(new UploadCallback() {
            @Override
            public void onError(int errCode, String msg) {
                WorkstationAppLauncher.postEvent(LOG_TAG_COVER_UPLOAD, String.format("上传失败 index:%d,msg:%s", coverIndex, msg));
                videos.get(coverIndex).setCoverImg(DEFAULT_VIDEO_COVER);
                compressVideo();
            }

            @Override
            public void onProgress(long progress, long max) {
                // Maps upload progress into 6 to 10 of this video's share, e.g. 750 of 1000 gives
                // 6 + (int)(0.75 × 4) = 9.
                int fixProgress = (int) ((progress * 1f / max) * COVER_UPLOAD_RANGE);
                updateCompressProgress(COVER_UPLOAD_START_PERCENT + fixProgress);
            }

            @Override
            public void onSuccess(String url) {
                WorkstationAppLauncher.postEvent(LOG_TAG_COVER_UPLOAD, String.format("上传成功 index:%d,url:%s", coverIndex, url));
                videos.get(coverIndex).setCoverImg(url);
                compressVideo();
            }
        });
    }

    /**
     * Uploads file and recording attachments last; once all are done it sets the upload icon to
     * complete and starts submitForm. An error stops the chain with fileUploadIndex on the failed
     * file.
     */
    public final void uploadFiles() {
        if (cancelled) {
            return;
        }
        if (fileUploadIndex >= files.size()) {
            // With every upload index at its end, this shows 100%.
            showUploadProgress(0);
            mIvUpload.setImageResource(R.drawable.v4_pic_submit_icon_complete);
            submitForm();
            return;
        }

        showUploadProgress(0);
        final File file = new File(files.get(fileUploadIndex).getUrl());
        WorkstationAppLauncher.postEvent(LOG_TAG_FILE_UPLOAD, String.format("开始上传 index:%d,md5:%s", fileUploadIndex, ViewUtils.md5(file.getPath())));
        uploader = new PrivateUploader(context, file, "98");
        uploader.upload(new UploadCallback() {
            @Override
            public void onError(int errCode, String msg) {
                WorkstationAppLauncher.postEvent(LOG_TAG_FILE_UPLOAD, String.format("上传失败 index:%d,msg:%s", fileUploadIndex, msg));
                showUploadFailure(msg);
            }

            @Override
            public void onProgress(long progress, long max) {
                showUploadProgress((int) ((progress * 100f) / max));
            }

            @Override
            public void onSuccess(String url) {
                WorkstationAppLauncher.postEvent(LOG_TAG_FILE_UPLOAD, String.format("上传成功 index:%d,url:%s", fileUploadIndex, url));
                files.get(fileUploadIndex).setUrl(url);
                fileUploadIndex++;
                uploadFiles();
            }
        });
    }

    /**
     * Sends submitInfo, whose attachment urls the upload steps have replaced, as a draft or a full
     * submission; the reply must hold a positive id under draftId or submitId. On success temp
     * files are deleted, an open confirmation and this dialog are closed, and the listener gets
     * the id. Any failure sets failed and shows the submit retry, which calls this again with the
     * same submitInfo.
     */
    public final void submitForm() {
        if (cancelled) {
            return;
        }
        WorkstationAppLauncher.postEvent(logTag, String.format("开始提交 mainId:%d,version:%d", appsInfo.getMainId(), appsInfo.getVer()));
        mIvSubmit.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);
        if (isDraft) {
            apiCall = ApiRequests.submitAppsInfo(submitInfo, new PagedJsonCallback() {
                @Override
                public void onError(int errCode, String msg) {
                    WorkstationAppLauncher.postEvent(logTag, String.format("提交失败 mainId:%d,version:%d,msg:%s", appsInfo.getMainId(), appsInfo.getVer(), msg));
                    failed = true;
                    mIvSubmit.setImageResource(R.drawable.v4_pic_submit_icon_failure);
                    mTvSubmitFailed.setVisibility(View.VISIBLE);
                    mTvSubmitRetry.setVisibility(View.VISIBLE);
                    showToast(msg);
                }

                @Override
                public void onListResult(String jsonStr, int total, String topJson) {
                    try {
                        // An empty reply, or a missing or non-positive draftId (optLong gives 0
                        // when the key is absent), goes through onError with a message;
                        // unparseable JSON gets a different message.
                        if (TextUtils.isEmpty(jsonStr)) {
                            onError(0, context.getString(R.string.workstation_submit_dialog_011));
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        long draftId = jsonObject.optLong("draftId");
                        WorkstationAppLauncher.postEvent(logTag, String.format("提交成功 mainId:%d,version:%d,submitId:%d", appsInfo.getMainId(), appsInfo.getVer(), draftId));
                        if (draftId > 0) {
                            mIvSubmit.setImageResource(R.drawable.v4_pic_submit_icon_complete);
                            showToast(context.getString(R.string.workstation_submit_dialog_023));

                            // Temp files are removed only here, after the server accepted the
                            // data, so a retry before this point still finds them.
                            for (String tempPath : tempPaths) {
                                FileUtils.deleteFile(new File(tempPath));
                            }
                            if (confirmDialog != null) {
                                confirmDialog.cancel();
                            }
                            // The dialog is cancelled before the listener is called, so the
                            // listener runs with it already closed.
                            SubmitDialog.this.cancel();

                            if (listener != null) {
                                listener.onSuccess(draftId);
                            }
                        } else {
                            onError(0, context.getString(R.string.workstation_submit_dialog_011));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(0, context.getString(R.string.workstation_submit_dialog_013));
                    }
                }
            });
        } else {
            apiCall = ApiRequests.submitApps(submitInfo, new PagedJsonCallback() {
                @Override
                public void onError(int errCode, String msg) {
                    WorkstationAppLauncher.postEvent(logTag, String.format("提交失败 mainId:%d,version:%d,msg:%s", appsInfo.getMainId(), appsInfo.getVer(), msg));
                    failed = true;
                    mIvSubmit.setImageResource(R.drawable.v4_pic_submit_icon_failure);
                    mTvSubmitFailed.setVisibility(View.VISIBLE);
                    mTvSubmitRetry.setVisibility(View.VISIBLE);
                    showToast(msg);
                }

                @Override
                public void onListResult(String jsonStr, int total, String topJson) {
                    try {
                        if (TextUtils.isEmpty(jsonStr)) {
                            onError(0, context.getString(R.string.workstation_submit_dialog_011));
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        // Full submissions read the id from the submitId key instead of draftId.
                        long recordId = jsonObject.optLong("submitId");
                        WorkstationAppLauncher.postEvent(logTag, String.format("提交成功 mainId:%d,version:%d,submitId:%d", appsInfo.getMainId(), appsInfo.getVer(), recordId));
                        if (recordId > 0) {
                            mIvSubmit.setImageResource(R.drawable.v4_pic_submit_icon_complete);
                            showToast(context.getString(R.string.workstation_submit_dialog_012));

                            for (String tempPath : tempPaths) {
                                FileUtils.deleteFile(new File(tempPath));
                            }

                            // Only full submissions post the cache id (when positive) and the
                            // refresh event; drafts post neither.
                            if (cacheId > 0) {
                                EventPoster.postCourseId(cacheId);
                            }

                            EventPoster.postGameRefresh();
                            if (confirmDialog != null) {
                                confirmDialog.cancel();
                            }
                            SubmitDialog.this.cancel();

                            if (listener != null) {
                                listener.onSuccess(recordId);
                            }
                        } else {
                            onError(0, context.getString(R.string.workstation_submit_dialog_011));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onError(0, context.getString(R.string.workstation_submit_dialog_013));
                    }
                }
            });
        }
    }

    /**
     * Binds the views, builds submitInfo from appsInfo and the setter values, sorts the fields'
     * local attachments into the three stage lists, shows only the sections that have work, and
     * starts the pipeline with compressImages.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workstation_submit_dialog);

        ViewUtils.applyWindowStyle(this, getWindow());
        // Keeps the display on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mTvCompressRetry.setOnClickListener(this);
        mTvUploadRetry.setOnClickListener(this);
        mTvSubmitRetry.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        // The lists are created here, before any step reads them, so no step may run before
        // onCreate.
        images = new ArrayList<>();
        videos = new ArrayList<>();
        files = new ArrayList<>();
        tempPaths = new ArrayList<>();

        submitInfo = new AppsSubmitInfoVo();
        submitInfo.setId(appsInfo.getId());
        submitInfo.setMainId(appsInfo.getMainId());
        submitInfo.setModuleInstId(moduleInstId);
        submitInfo.setSerialUuid(appsInfo.getSerialUuid());
        AppsSubmitInfoObjVo objVo = new AppsSubmitInfoObjVo();
        objVo.setType(type);
        objVo.setObjId(objId);
        submitInfo.setObjVo(objVo);

        // Recipients and submit type are set only for full submissions.
        if (!isDraft) {
            List<Long> idList = new ArrayList<>();
            for (UserInfoVo user : toUsers) {
                idList.add(user.getId());
            }
            submitInfo.setToList(idList);

            List<Long> ccIds = new ArrayList<>();
            for (UserInfoVo user : ccUsers) {
                ccIds.add(user.getId());
            }
            submitInfo.setCcList(ccIds);

            // A positive existing submitId selects SUBMIT_TYPE_NO_TO_OBJ and is sent along;
            // otherwise SUBMIT_TYPE_TO_OBJ is used.
            if (appsInfo.getSubmitId() > 0) {
                submitInfo.setSubmitType(SUBMIT_TYPE_NO_TO_OBJ);
                submitInfo.setSubmitId(appsInfo.getSubmitId());
            } else {
                submitInfo.setSubmitType(SUBMIT_TYPE_TO_OBJ);
            }
        }

        List<AppsSubmitFieldVo> fieldList = new ArrayList<>();
        for (FieldElement field : fieldItems) {
            // Each field is converted once; its value list supplies the attachment entries for the
            // stage lists, and the same converted field goes into fieldList.
            AppsSubmitFieldVo f = field.toSubmitField();
            if (field instanceof PhotoElementViewHolder) {
                addLocalFiles(f.getValueList(), images);
            } else if (field instanceof VideoElementViewHolder) {
                addLocalFiles(f.getValueList(), videos);
            } else if (field instanceof FileElementHolder) {
                addLocalFiles(f.getValueList(), files);
            }
            //录音
            else if (field instanceof RecordElementViewHolder) {
                // Recordings are uploaded with the files, and every recording value URL is also
                // added to tempPaths for deletion after success.
                addLocalFiles(f.getValueList(), files);
                if (!ViewUtils.isListEmpty(f.getValueList())) {
                    for (ComplexFieldVo field1 : f.getValueList()) {
                        tempPaths.add(field1.getUrl());
                    }
                }

            } else if (field instanceof VideoCallElementView) {
                // A video-call field adds its cc user to the cc list, creating the list if needed;
                // drafts skip this like the other recipients.
                if (!isDraft) {
                    UserInfoVo user = ((VideoCallElementView) field).getCcUser();
                    if (user != null) {
                        if (submitInfo.getCcList() == null) {
                            submitInfo.setCcList(new ArrayList<Long>());
                        }
                        submitInfo.getCcList().add(user.getId());
                    }
                }
            }


            fieldList.add(f);
        }
        submitInfo.setFieldList(fieldList);

        // The compress section appears only with images or videos; files are uploaded without
        // compression.
        if (!images.isEmpty() || !videos.isEmpty()) {
            mLayoutCompress.setVisibility(View.VISIBLE);
        }

        if (!images.isEmpty() || !videos.isEmpty() || !files.isEmpty()) {
            mLayoutUpload.setVisibility(View.VISIBLE);
        }

        logTag = isDraft ? "存草稿" : "提交表单";
        WorkstationAppLauncher.postEvent(logTag, String.format("准备提交 mainId:%d,version:%d", appsInfo.getMainId(), appsInfo.getVer()));

        // With no attachments each stage falls through at once to the next, down to submitForm.
        compressImages();
    }

    /**
     * Overall bar = (finished items × 100 + current item percent) / (images + videos). E.g. 2
     * images and 2 videos with compressIndex 2, coverIndex 1 and percent 55: (300 + 55) / 4 =
     * 88.75, shown as 88. With no items total is 0, the float result is NaN and the cast gives 0.
     * It also resets the icon to ongoing and hides the failure views.
     */
    public final void updateCompressProgress(int percent) {
        mIvCompress.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);
        int total = images.size() + videos.size();
        int itemPercent = (compressIndex + coverIndex) * 100;
        int progress = (int) (itemPercent / (float) total + (1f / total) * percent);
        mPdCompress.setLineProgress(progress);
        mTvCompressProgress.setText(progress + "%");
        mTvCompressFailed.setVisibility(View.GONE);
        mTvCompressRetry.setVisibility(View.GONE);
    }

    /**
     * Same formula over all three lists and upload indices, e.g. 3 items with 1 done and the
     * current one at 40: (100 + 40) / 3 = 46.67, shown as 46.
     */
    public final void showUploadProgress(int percent) {
        mIvUpload.setImageResource(R.drawable.v4_pic_submit_icon_ongoing);
        int total = images.size() + videos.size() + files.size();
        int itemPercent = (imageUploadIndex + videoUploadIndex + fileUploadIndex) * 100;
        int progress = (int) (itemPercent / (float) total + (1f / total) * percent);
        mPdUpload.setLineProgress(progress);
        mTvUploadProgress.setText(progress + "%");
        mTvUploadFailed.setVisibility(View.GONE);
        mTvUploadRetry.setVisibility(View.GONE);
    }

    /**
     * Marks the upload stage failed and hides the percent text until the upload retry shows it
     * again; setting failed lets cancel close without confirmation.
     */
    public final void showUploadFailure(String msg) {
        failed = true;
        showToast(msg);
        mIvUpload.setImageResource(R.drawable.v4_pic_submit_icon_failure);
        mTvUploadFailed.setVisibility(View.VISIBLE);
        mTvUploadRetry.setVisibility(View.VISIBLE);
        mTvUploadProgress.setVisibility(View.GONE);
    }

    /**
     * Compression counterpart of showUploadFailure, used for image and video transcode failures.
     */
    public final void showCompressFailure(String msg) {
        failed = true;
        showToast(msg);
        mIvCompress.setImageResource(R.drawable.v4_pic_submit_icon_failure);
        mTvCompressFailed.setVisibility(View.VISIBLE);
        mTvCompressRetry.setVisibility(View.VISIBLE);
        mTvCompressProgress.setVisibility(View.GONE);
    }

    /**
     * Each retry clears both flags and restarts its stage from that stage's first step; the kept
     * indices skip what already finished, so compression resumes at the failed image or video and
     * uploads at the failed item.
     */
    @Override
    public void onClick(View v) {
        if (v == mTvCompressRetry) {
            failed = false;
            cancelled = false;
            mTvCompressProgress.setVisibility(View.VISIBLE);
            mTvCompressFailed.setVisibility(View.GONE);
            mTvCompressRetry.setVisibility(View.GONE);
            compressImages();
        } else if (v == mTvUploadRetry) {
            failed = false;
            cancelled = false;
            mTvUploadProgress.setVisibility(View.VISIBLE);
            mTvUploadFailed.setVisibility(View.GONE);
            mTvUploadRetry.setVisibility(View.GONE);
            uploadImages();
        } else if (v == mTvSubmitRetry) {
            failed = false;
            cancelled = false;
            mTvSubmitFailed.setVisibility(View.GONE);
            mTvSubmitRetry.setVisibility(View.GONE);
            submitForm();
        } else if (v == mTvCancel) {
            // After a failure the chain has already stopped, so the dialog closes directly;
            // otherwise the user confirms and every live handle is cancelled before closing.
            if (failed) {
                cancel();
            } else {
                confirmDialog = new ConfirmDialog(context, context.getString(R.string.workstation_submit_dialog_001), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onSure(boolean checked) {
                        // Set first, so any callback still arriving makes the next step return at
                        // its entry check.
                        cancelled = true;
                        if (apiCall != null) {
                            apiCall.cancel();
                        }

                        if (compressDisposable != null) {
                            compressDisposable.dispose();
                        }

                        if (cropper != null) {
                            cropper.cancel();
                        }

                        if (uploader != null) {
                            uploader.cancel();
                        }
                        cancel();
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
     * This and the other setters must be called before the dialog is shown, since onCreate reads
     * the values once.
     */
    public void setToUsers(List<UserInfoVo> toUsers) {
        this.toUsers = toUsers;
    }

    public void setCcUsers(List<UserInfoVo> ccUsers) {
        this.ccUsers = ccUsers;
    }

    public void setFieldItems(List<FieldElement> fieldItems) {
        this.fieldItems = fieldItems;
    }

    public void setModuleInstId(String moduleInstId) {
        this.moduleInstId = moduleInstId;
    }

    /**
     * Read in onCreate and submitForm; changing it after onCreate leaves submitInfo built for the
     * other mode.
     */
    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCacheId(long cacheId) {
        this.cacheId = cacheId;
    }

    /**
     * Receives the draftId for drafts or the submitId for full submissions; it is only called with
     * a positive id.
     */
    public interface SubmitListener {
        void onSuccess(long leaRecordId);
    }
}

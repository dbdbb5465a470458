/*
 * Converts each recorded answer from WAV to MP3 and uploads it, with one RxJava chain per task.
 * addTask stores a serialized copy of the task in uploadTasks, keyed by taskId, and starts its
 * chain. The chain converts and uploads on a new thread and reports on the main thread, where
 * success removes the task and failure sets hasError. The result handlers reach back into the
 * listener, which must be a PracticeContinueListener, to show the calculation error or to advance,
 * depending on activeCount. release defers its cleanup through finishPending until the last
 * outstanding upload succeeds.
 */
package app.practice.listener;

import android.media.MediaMetadataRetriever;

import com.pingan.base.module.http.ZNApiErrorHandler;
import com.pingan.base.module.http.api.practicepartner.SaveFile;
import com.pingan.base.util.LameUtils;
import com.pingan.common.core.http.model.ZNResp;

import app.speech.recognizer.AudioData;
import app.util.FileUtils;
import app.util.log.Logger;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：音频转换和上传管理器
 */
public class AudioUploadManager {


    public static final String TAG = "AudioUploadManager";
    /**
     * Holds every upload chain, so release, or the last success after a deferred release, can end
     * them together.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Outstanding tasks keyed by taskId; an entry leaves only when its upload succeeds, so failed
     * tasks stay here.
     */
    public final ConcurrentHashMap<String, UploadTask> uploadTasks = new ConcurrentHashMap<>();

    public UploadListener listener;

    public boolean finishPending;

    /**
     * Decremented on each successful upload; the failure handlers show the error only when it is
     * 1, and onComplete advances only when it is 0.
     */
    public int activeCount;
    public boolean hasError;

    public interface UploadListener {}

    /**
     * Must stay serializable, with an AudioData that serializes too, because addTask copies tasks
     * through Java serialization.
     */
    public static class UploadTask implements Serializable {

        public String questionId;
        public String recordId;
        public AudioData audioFile;
        public String taskId;

        public boolean failed;

        public UploadTask(String questionId, String recordId,
                          AudioData audioFile) {
            this.questionId = questionId;
            this.recordId = recordId;
            this.audioFile = audioFile;
            // A fresh random id for each constructed task, used as the map key.
            taskId = UUID.randomUUID().toString();
        }

    }

    /**
     * 释放资源。仍有上传任务未完成时，等上传完成后再释放。
     */
    public void release() {
        // With nothing pending, cleanup happens at once; otherwise only the flag is set, and the
        // success handler disposes the chains when the map empties.
        if (uploadTasks == null || uploadTasks.size() == 0) {
            disposables.clear();
            uploadTasks.clear();
        } else {
            finishPending = true;
        }
    }

    public void addTask(UploadTask task) {
        UploadTask newTask = null;
        if (task != null) {
            // 深拷贝方法
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            ObjectInputStream ois = null;
            // Writing the task out and reading it back gives an independent copy, so later changes
            // to the caller's task never reach the queued one; any serialization failure surfaces
            // as a RuntimeException.
            try {
                oos = new ObjectOutputStream(bos);
                oos.writeObject(task);
                oos.flush();
                ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
                ois = new ObjectInputStream(bis);
                newTask = (UploadTask) ois.readObject();
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        // The copy keeps the original taskId, so passing the same task again while its upload is
        // pending is ignored instead of starting a second upload.
        if (!uploadTasks.containsKey(newTask.taskId)) {
            uploadTasks.put(newTask.taskId, newTask);
            startUpload(newTask);
        }
    }

    public final void startUpload(final UploadTask task) {
        // Both steps run on a new thread, where the blocking upload is allowed; the observer runs
        // on the main thread, so map updates, activeCount and the listener's UI calls happen
        // there.
        disposables.add(Observable.just(task)
                .flatMap(new Function<UploadTask, Observable<UploadTask>>() {
                    @Override
                    public Observable<UploadTask> apply(UploadTask uploadTask) throws Exception {
                        String taskTag = uploadTask.audioFile.toString();
                        Logger.error(TAG, taskTag);
                        String wavPath = uploadTask.audioFile.getMergeWavPath();


                        String mp3PathString = resolveOutputPath(AudioUploadManager.this, uploadTask);
                        // Any earlier MP3 at the target path is removed first; when the merged WAV
                        // is missing, nothing is converted for the upload step.
                        FileUtils.deleteFile(mp3PathString);
                        if (FileUtils.exists(wavPath)) {
                            LameUtils.convertWavToMp3(2, 8000, 16, 7,
                                    wavPath, mp3PathString);
                        }
                        return Observable.just(uploadTask);
                    }
                })
                .flatMap(new Function<UploadTask, Observable<UploadTask>>() {
                    @Override
                    public Observable<UploadTask> apply(UploadTask uploadTask) throws Exception {
                        String mp3PathString = resolveOutputPath(AudioUploadManager.this, uploadTask);
                        // A response that is not successful only marks the task failed, so it
                        // still arrives in onNext rather than onError.
                        uploadTask.failed = !uploadAudio(uploadTask, mp3PathString).isSuccess();
                        return Observable.just(uploadTask);
                    }
                })
                .doOnError(ZNApiErrorHandler.sErrorConsumer)
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object response) {
                        UploadTask task1 = (UploadTask) response;
                        if (!task1.failed) {
                            // If release was deferred and this was the last outstanding task,
                            // dispose ends the chains, and the composite also disposes any chain
                            // added afterwards.
                            uploadTasks.remove(task1.taskId);
                            activeCount--;
                            if (uploadTasks.size() == 0 && finishPending) {
                                disposables.dispose();
                                disposables.clear();
                            }
                        } else {
                            setFailed(AudioUploadManager.this, true);
                            // The cast throws ClassCastException if any other UploadListener was
                            // set. A failed task stays in uploadTasks and does not decrement
                            // activeCount.
                            if (listener != null && activeCount == 1) {
                                PracticeContinueListener listener = (PracticeContinueListener) AudioUploadManager.this.listener;
                                listener.activity.showCalculating(false);
                                listener.activity.showCalculateError(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.error(TAG, throwable.getMessage());
                        setFailed(AudioUploadManager.this, true);
                        if (listener != null && activeCount == 1) {
                            PracticeContinueListener listener = (PracticeContinueListener) AudioUploadManager.this.listener;
                            listener.activity.showCalculating(false);
                            listener.activity.showCalculateError(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext for each task that did not error, whether or
                        // not it failed, so advancing depends only on activeCount being 0.
                        if (listener != null && activeCount == 0) {
                            PracticeContinueListener listener = (PracticeContinueListener) AudioUploadManager.this.listener;
                            listener.advanceIfQuestion();
                        }
                    }
                })
        );
    }

    /**
     * 录音转换后mp3文件的输出路径
     */
    public static String resolveOutputPath(AudioUploadManager manager, UploadTask task) {
        // Puts record.mp3 in the directory of the first recorded path, e.g. /a/b/part0.wav gives
        // /a/b/record.mp3, so tasks whose first recordings share a directory resolve to one file.
        // An empty path list throws IndexOutOfBoundsException.
        ArrayList<String> paths = task.audioFile.getAudioPaths();
        String mp3PathString;
        String tmpPath = paths.get(0);
        int fileSepIndex = tmpPath.lastIndexOf(File.separator);
        if (fileSepIndex != -1) {
            mp3PathString = paths.get(0).substring(0, fileSepIndex)
                    + File.separator + "record.mp3";
        } else {
            // With no separator in the first path, the AudioData's string form is used as the
            // directory.
            mp3PathString = task.audioFile + File.separator + "record.mp3";
        }
        return mp3PathString;
    }

    public ZNResp uploadAudio(UploadTask taskInfo, String mp3PathString) {

        String questionId = taskInfo.questionId;
        String recordId = taskInfo.recordId;
        String duration;
        boolean unreadable = false;
        try {
            // If the duration cannot be read, "0" is sent and the mp3 is deleted once the upload
            // request returns.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // Catching Throwable also covers the case where no MP3 was produced because the WAV
            // was missing.
            retriever.setDataSource(mp3PathString);
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Throwable t) {
            duration = "0";
            unreadable = true;
        }
        // blockingFirst waits on the calling thread for the first SaveFile response; startUpload
        // calls this off the main thread.
        ZNResp resp = (ZNResp) new SaveFile(questionId, recordId, duration, mp3PathString).build().blockingFirst();
        if (unreadable) {
            FileUtils.deleteFile(mp3PathString);
        }
        return resp;
    }

    public static boolean setFailed(AudioUploadManager manager, boolean hasError) {
        return manager.hasError = hasError;
    }
}

/*
 * Collects the takes of one recorded answer. Each take adds a file path and a duration in
 * milliseconds, and the sum is checked against a five-minute cap. RecordView fills it through
 * addPath and addTime, and clears it with reset on undo or a permission error. mergeAudio then
 * turns the collected paths into one WAV path, concatenating files on an I/O thread and delivering
 * the result on the Android main thread.
 */
package app.speech.recognizer;

import app.util.ViewUtils;
import app.util.log.Logger;

import com.pingan.base.ZNApplication;
import com.pingan.course.module.practicepartner.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class AudioData implements Serializable {
    public static String TAG = AudioData.class.getSimpleName();

    public long mTotalTime;
    public ArrayList<String> mAudioPaths;
    public String mMergeWavPath;
    public String audioKey;

    /**
     * Cap on mTotalTime in milliseconds: 5 * 60 * 1000 = 300000, that is five minutes.
     */
    public long maxTime = 5 * 60 * 1000;

    /**
     * Places merge.wav in the directory of the first path, so /x/rec/1.wav gives /x/rec/merge.wav.
     * At least one path is required, since get(0) runs before the separator check.
     */
    public static String buildMergePath(AudioData data, AudioData audioData) {
        ArrayList<String> audioPaths = audioData.mAudioPaths;
        String firstPath = audioPaths.get(0);
        String separator = File.separator;
        int idx = firstPath.lastIndexOf(separator);
        if (idx != -1) {
            String basePath = audioPaths.get(0).substring(0, idx);
            return basePath + separator + "merge.wav";
        }
        return audioData + separator + "merge.wav";
    }

    /**
     * Keeps the list instance and audioKey and drops only the takes, their total time and the
     * merged path, so isEmpty becomes true.
     */
    public void reset() {
        if (mAudioPaths != null) {
            mAudioPaths.clear();
        }
        mMergeWavPath = null;
        mTotalTime = 0;
    }

    public void addTime(long future) {
        mTotalTime += future;
    }

    public void addPath(String path) {
        if (mAudioPaths == null) {
            mAudioPaths = new ArrayList<>();
        }
        mAudioPaths.add(path);
    }

    public String getAudioKey() {
        return audioKey;
    }

    public void setTotalTime(long mTotalTime) {
        this.mTotalTime = mTotalTime;
    }

    public void setAudioKey(String audioKey) {
        this.audioKey = audioKey;
    }

    public ArrayList<String> getAudioPaths() {
        return mAudioPaths;
    }

    public void setMergeWavPath(String mMergeWavPath) {
        this.mMergeWavPath = mMergeWavPath;
    }

    public String getMergeWavPath() {
        return mMergeWavPath;
    }

    /**
     * The check is inclusive: takes of 120000 and 180000 ms sum to 300000, which already counts as
     * reached.
     */
    public boolean isTimeLimitReached() {
        return maxTime <= mTotalTime;
    }

    public boolean isEmpty() {
        return mTotalTime == 0 || ViewUtils.isCollectionEmpty(mAudioPaths);
    }

    /**
     * The work runs only on subscription, and the chain emits either this same instance with its
     * merge path set, or an error.
     */
    public io.reactivex.Flowable<AudioData> mergeAudio() {
        return io.reactivex.Flowable.just(this).flatMap(new io.reactivex.functions.Function() {
            @Override
            public Object apply(Object o) throws Exception {
                AudioData audioData = (AudioData) o;
                if (!ViewUtils.isCollectionEmpty(audioData.getAudioPaths())) {
                    // A single take needs no concatenation, so its own file is used as the merged
                    // path.
                    if (audioData.getAudioPaths().size() > 1) {
                        String mergePath = buildMergePath(AudioData.this, audioData);
                        try {
                            ViewUtils.concatWavFiles(audioData.getAudioPaths(), mergePath);
                        } catch (IOException e) {
                            Logger.error(TAG, e.getMessage());
                            // The cause is only logged, and subscribers get an IOException
                            // carrying the localized audio_error string instead.
                            return io.reactivex.Flowable.error(new IOException(ZNApplication.appContext.getString(R.string.audio_error)));
                        }
                        audioData.setMergeWavPath(mergePath);
                    } else {
                        audioData.setMergeWavPath(audioData.getAudioPaths().get(0));
                    }
                }

                return io.reactivex.Flowable.just(audioData);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    public String toString() {
        return "AudioData{" +
                "mTotalTime=" + mTotalTime +
                ", mAudioPaths=" + mAudioPaths +
                ", mMergeWavPath='" + mMergeWavPath + '\'' +
                ", audioKey='" + audioKey + '\'' +
                '}';
    }
}

/*
 * Records one audio clip for a field and plays it back. The constructor either prepares a fresh
 * temp .m4a path or loads the first value entry as an existing clip and builds the player. Taps on
 * the record, play and clear controls arrive at onClick. Recording runs in AudioRecordDialog,
 * which reports a duration on finish; initPlayer then swaps the record button for the player
 * controls. hasRecording and audioPath together decide what toSubmitField sends, and a wake lock
 * is acquired when playback starts or resumes and released when it pauses or the holder detaches.
 */
package app.workstation.element;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsSubmitFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ComplexFieldVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import app.exam.question.AudioPlayer;
import app.ui.base.toast.ToastUtils;
import app.ui.base.media.recorder.AudioRecordDialog;
import app.ui.dialog2.ConfirmDialog;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.util2.ViewUtils;

/**
 * ## 语音录音（语音）
 * <pre>
 * 介绍：录制语音并播放录音
 * </pre>
 */
public class RecordElementViewHolder extends FieldElement implements View.OnClickListener {

    public View rootView;
    public ImageView requiredView;
    public TextView titleView;
    public TextView tipsView;
    public TextView startRecordView;
    public LinearLayout audioLayout;
    public ImageView playView;
    public SeekBar seekBar;
    public TextView hasPlayTime;
    public TextView allPlayTime;
    public ImageView clearView;
    public TextView noDataView;

    /**
     * Built by initPlayer; null before any clip exists and again after clearRecording or onDetach.
     */
    public AudioPlayer audioPlayer;
    /**
     * Not reference counted, so a single release frees it no matter how many acquire calls came
     * before.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * Target file for the recorder and source for playback; a local temp path or an http URL taken
     * from loaded data.
     */
    public String audioPath = "";
    /**
     * Comes from the recorder or the value entry; drives the total-time label and is submitted as
     * the entry's time.
     */
    public long duration = 0L;

    /**
     * True once a clip exists; toSubmitField, hasValue and edit-mode setEditable all branch on it.
     */
    public boolean hasRecording = false;

    @SuppressLint("InvalidWakeLockTag")
    public RecordElementViewHolder(Context context, long s, AppsFieldVo fieldVo) {
        super(context, s, fieldVo);

        rootView = LayoutInflater.from(context).inflate(R.layout.workstation_record_element, null);
        requiredView = rootView.findViewById(R.id.mTvRequired);
        titleView = rootView.findViewById(R.id.mTvTitle);
        tipsView = rootView.findViewById(R.id.mTvTips);
        startRecordView = rootView.findViewById(R.id.mTvStartRecord);
        audioLayout = rootView.findViewById(R.id.mLayoutAudio);
        playView = rootView.findViewById(R.id.mIvAudioPlay);
        seekBar = rootView.findViewById(R.id.mAudioSeekBar);
        hasPlayTime = rootView.findViewById(R.id.mTvHasPlayTime);
        allPlayTime = rootView.findViewById(R.id.mTvAllPlayTime);
        clearView = rootView.findViewById(R.id.mIvClear);
        noDataView = rootView.findViewById(R.id.mTvNotData);

        if (fieldVo.getIsRequired() == 1) {
            requiredView.setVisibility(View.VISIBLE);
        }

        titleView.setText(fieldVo.getTitle());
        if (!TextUtils.isEmpty(this.fieldVo.getTips())) {
            appendTipIcon(titleView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTips();
                }
            });
        }

        // The limit is in milliseconds and is divided by 1000 before formatting, e.g. 60000
        // becomes 60 seconds.
        if (fieldVo.getLimitLength() > 0) {
            tipsView.setText(context.getString(R.string.workstation_record_element_003,
                    DateUtils.formatDuration(context, fieldVo.getLimitLength() / 1000)));
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }

        startRecordView.setOnClickListener(this);
        playView.setOnClickListener(this);
        clearView.setOnClickListener(this);

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Full wake lock that also turns the screen on when acquired.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "AUDIO");
        wakeLock.setReferenceCounted(false);

        // With no stored value, a new temp path is named from the current millis; no file is
        // created here.
        if (ViewUtils.isEmptyList(fieldVo.getValueList())) {
            this.audioPath = FileUtils.getTempDir() + File.separator + "acme_recorder_"
                    + new DateTime().getMillis() + ".m4a";
        } else {
            // Only the first value entry is read; any others are ignored.
            this.audioPath = fieldVo.getValueList().get(0).getUrl();
            this.duration = fieldVo.getValueList().get(0).getTime();
            this.hasRecording = true;
            initPlayer();
        }

    }

    /**
     * Lets the owner learn when this holder begins recording, or begins or resumes playback.
     */
    public interface RecordListener {
        void onVoiceRecordStarted(RecordElementViewHolder holder);
        void onVoiceStarted(RecordElementViewHolder holder);
    }

    public RecordListener listener2;

    public void setRecordListener(RecordListener listener2) {
        this.listener2 = listener2;
    }

    /**
     * clearRecording runs only when the confirm button is pressed; cancel does nothing.
     */
    public final void confirmClear() {
        new ConfirmDialog(context, context.getString(R.string.workstation_record_element_002), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean checked) {
                clearRecording();
            }

            @Override
            public void onCancel(boolean checked) {

            }
        }).autoDismiss(true).show();
    }

    /**
     * The base class and the listener are notified before the dialog opens.
     */
    public final void startRecording() {
        if (!checkEditable()) {
            return;
        }

        notifyClicked();
        if (listener2 != null) {
            listener2.onVoiceRecordStarted(this);
        }

        // Kept in a field so onRequestPermissionsResult can forward permission results to the open
        // dialog.
        audioRecordDialog = new AudioRecordDialog(context, audioPath, new AudioRecordDialog.RecordListener() {
            @Override
            public void onRecordFinished(String path, long duration) {
                hasRecording = true;
                RecordElementViewHolder.this.duration = duration;
                initPlayer();
                notifyChanged();
            }

            @Override
            public void onRecordCancel() {

            }
        }).setMaxDuration(fieldVo.getLimitLength()).setCancelOutside(true);
        audioRecordDialog.show();
    }

    public AudioRecordDialog audioRecordDialog;

    public void showTips() {
        new ConfirmDialog(context, fieldVo.getTips(), null).singleButton().show();
    }

    @Override
    public boolean hasValue() {
        // False only when the field is required and no clip exists.
        return !(fieldVo.getIsRequired() == 1 && !hasRecording);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Playback stops before release, and nulling the field lets togglePlayback build a new
        // player later.
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }

        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public AppsSubmitFieldVo toSubmitField() {
        AppsSubmitFieldVo submitFieldVo = new AppsSubmitFieldVo();
        submitFieldVo.setId(fieldVo.getId());

        // Unless a clip exists and a path is set, only the field id is sent.
        if (!TextUtils.isEmpty(this.audioPath) && hasRecording) {
            List<ComplexFieldVo> complexFieldVos = new ArrayList<>();
            ComplexFieldVo vo = new ComplexFieldVo();
            vo.setFileType(ViewUtils.getFileType(audioPath));
            vo.setUrl(audioPath);
            vo.setTime(duration);
            complexFieldVos.add(vo);

            submitFieldVo.setValueList(complexFieldVos);
        }
        return submitFieldVo;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded only while the record dialog is showing.
        if (this.audioRecordDialog != null && this.audioRecordDialog.isShowing()) {
            this.audioRecordDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void setEditable(boolean editable) {
        super.setEditable(editable);
        if (this.editable) {
            if (fieldVo.getIsRequired() == 1) {
                requiredView.setVisibility(View.VISIBLE);
            } else {
                requiredView.setVisibility(View.INVISIBLE);
            }

            tipsView.setVisibility(View.VISIBLE);
            // In edit mode hasRecording decides which is visible: the record button alone, or the
            // player together with the clear button.
            startRecordView.setVisibility(hasRecording ? View.GONE : View.VISIBLE);
            audioLayout.setVisibility(hasRecording ? View.VISIBLE : View.GONE);
            clearView.setVisibility(hasRecording ? View.VISIBLE : View.GONE);
        } else {
            tipsView.setVisibility(View.GONE);
            // Read-only mode chooses from the field's value list rather than from hasRecording.
            if (ViewUtils.isEmptyList(fieldVo.getValueList())) {
                noDataView.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.GONE);
            } else {
                audioLayout.setVisibility(View.VISIBLE);
            }

            requiredView.setVisibility(View.GONE);
            startRecordView.setVisibility(View.GONE);
            clearView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setValid(boolean valid, String errorMessage) {
        this.valid = valid;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three controls, which are told apart by view identity.
        if (v == startRecordView) {
            startRecording();
        } else if (v == playView) {
            togglePlayback();
        } else if (v == clearView) {
            confirmClear();
        }
    }

    /**
     * 清除录音
     */
    public final void clearRecording() {
        // Resetting these makes hasValue and toSubmitField treat the field as empty.
        hasRecording = false;
        duration = 0;

        // Same stop-then-release order as onDetach.
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
        }

        // A local path is reused, so the next recording overwrites this location. A remote URL is
        // replaced with a new temp path.
        File file = new File(audioPath);
        if (file.exists()) {
            FileUtils.deleteFileByPath(audioPath);
        }
        if (audioPath.startsWith("http")) {
            audioPath = FileUtils.getTempDir() + File.separator + "acme_recorder_"
                    + new DateTime().getMillis() + ".m4a";
        }

        // Shows the record button in place of the player.
        audioLayout.setVisibility(View.GONE);
        startRecordView.setVisibility(View.VISIBLE);

        notifyChanged();
    }

    public final void initPlayer() {
        // Total time, prefixed with a slash.
        allPlayTime.setText(String.format("/%s", DateUtils.formatTime(duration)));

        // The player drives the seek bar, both time labels and the play icon.
        audioPlayer = new AudioPlayer(seekBar, allPlayTime, hasPlayTime, playView);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Tracks the latest progress; the player seeks only when the thumb is released, not on
            // every change while dragging.
            public int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                audioPlayer.seekTo(progress);
            }
        });

        startRecordView.setVisibility(View.GONE);
        audioLayout.setVisibility(View.VISIBLE);
        clearView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the valid flag and toasts errorMessage when it is false; recording and playback both
     * stop on false.
     */
    public boolean checkEditable() {
        if (!valid) {
            ToastUtils.show(errorMessage);
        }
        return valid;
    }

    /**
     * Does nothing unless a player exists and is playing.
     */
    public void pausePlayer() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    /**
     * 播放与暂停
     */
    public final void togglePlayback() {
        if (!checkEditable()) {
            return;
        }

        // Rebuilds the player if it has been released, e.g. after onDetach.
        if (audioPlayer == null) {
            initPlayer();
        }

        // A stopped player starts from audioPath; a playing one pauses; a paused one resumes.
        if (audioPlayer.stopped) {
            // 未播放
            if (listener2 != null) {
                listener2.onVoiceStarted(this);
            }
            // The lock's timeout is the field's limit length in milliseconds; pausing releases it
            // sooner.
            wakeLock.acquire(fieldVo.getLimitLength());
            audioPlayer.play(audioPath);
        } else {
            if (audioPlayer.isPlaying()) {
                wakeLock.release();
                audioPlayer.pause();
            } else {
                if (listener2 != null) {
                    listener2.onVoiceStarted(this);
                }
                wakeLock.acquire(fieldVo.getLimitLength());
                audioPlayer.resume();
            }
        }
    }

    public void bindValue(AppsSubmitFieldVo value) {
        if (value != null) {
            if (!ViewUtils.isEmptyList(value.getValueList())) {
                ComplexFieldVo vo = value.getValueList().get(0);
                // The first entry is taken only if its file exists locally or it is an http URL;
                // otherwise the state stays as it was.
                if (new File(vo.getUrl()).exists() || vo.getUrl().startsWith("http")) {
                    this.audioPath = vo.getUrl();
                    this.duration = vo.getTime();
                    this.hasRecording = true;
                    initPlayer();
                }
            }
        }
    }
}

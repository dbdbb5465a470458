package app.exam.question;

import android.widget.SeekBar;

/**
 * 音频进度条：拖动松手后跳到该位置。
 */
public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioPlayer player;
    public int progress;

    public ProgressSeekListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        progress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) player.seekTo(progress);
    }
}

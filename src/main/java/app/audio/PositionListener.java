/*
 * Receives playback positions, in milliseconds, from AudioPlayer's progress timer.
 */
package app.audio;

/**
 * @description: 播放进度listener
 */
public interface PositionListener {
    void onPosition(long position);
}

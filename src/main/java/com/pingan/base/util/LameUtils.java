package com.pingan.base.util;

import app.util.log.Logger;

import de.sciss.jump3r.Main;

import java.util.ArrayList;
import java.util.List;

/**
 * WAV 转 MP3 (LAME 编码, 由 jump3r 完成)。
 */
public class LameUtils {

    public static final String TAG = LameUtils.class.getSimpleName();

    /**
     * @param channels   输出声道数, 1 为单声道
     * @param sampleRate 输出采样率 (Hz)
     * @param bitrate    输出码率 (kbps)
     * @param quality    编码质量 0(最好)-9(最快)
     * @return 0 表示成功
     */
    public static int convertWavToMp3(int channels, int sampleRate, int bitrate, int quality,
                                      String wavPath, String mp3Path) {
        List<String> args = new ArrayList<>();
        args.add("--silent");
        args.add("-m");
        args.add(channels == 1 ? "m" : "j");
        args.add("--resample");
        args.add(String.valueOf(sampleRate / 1000f));
        args.add("-b");
        args.add(String.valueOf(bitrate));
        args.add("-q");
        args.add(String.valueOf(quality));
        args.add(wavPath);
        args.add(mp3Path);
        try {
            return new Main().run(args.toArray(new String[0]));
        } catch (Exception e) {
            Logger.error(TAG, "convert wav to mp3 failed : " + e.getMessage());
            return -1;
        }
    }
}

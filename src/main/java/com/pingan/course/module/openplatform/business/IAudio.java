/*
 * Recording adapter for a web page: start, then stop with the nested CallBack, which receives the
 * recorded voice URL.
 */
package com.pingan.course.module.openplatform.business;

import com.pingan.course.module.openplatform.iweb.listener.IWebAdapter;

public interface IAudio extends IWebAdapter {

    /**
     * 音频，开始录制
     */
    void startRecord();

    /**
     * 音频，停止录制
     */
    void stopRecord(CallBack callBack);

    interface CallBack {
        void onFinish(String voiceURL);
    }
}

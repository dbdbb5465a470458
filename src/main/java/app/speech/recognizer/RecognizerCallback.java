/*
 * Adapts the iFlytek recognizer's listener events to the app's RecognitionCallback, which may be
 * null at any point and is checked before each use. Speech start, speech end, volume and results
 * are passed on. Errors are logged; unless the engine reports no sound, they are also shown as a
 * bottom toast before the callback hears that recording ended or permission failed. Result JSON is
 * parsed with Gson into word segments and joined into one string.
 */
package app.speech.recognizer;

import android.os.Bundle;
import android.view.Gravity;

import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.pingan.base.util.SpeechModule;
import com.pingan.course.module.practicepartner.R;
import com.pingan.jar.base.PinganBaseApplication;

import app.util.ViewUtils;
import app.util.log.Logger;

/**
 * @description 录音 回调
 */
public class RecognizerCallback implements RecognizerListener {
    public String logTag = RecognizerCallback.class.getSimpleName();
    public RecognitionCallback callback;
    public Gson gson = new Gson();

    @Override
    public void onBeginOfSpeech() {
        if (null != callback) {
            callback.startRecord();
        }
    }

    @Override
    public void onEndOfSpeech() {
        if (null != callback) {
            // Ending speech notifies onEndRecord first, then onEndOfSpeech.
            callback.onEndRecord();
            callback.onEndOfSpeech();
        }
    }

    @Override
    public void onError(SpeechError speechError) {
        Logger.error(logTag, String.format("start listener failed : code = %s | message = %s", speechError.getErrorCode(),
                speechError.getErrorDescription()));
        // Code 20006 is handled as the permission case: it shows the permission string instead of
        // the engine's description and calls onPermissionError instead of onEndRecord.
        if (speechError.getErrorCode() == 20006) {
            ViewUtils.showToastWithGravity(PinganBaseApplication.instance, PinganBaseApplication.instance.getString(R.string.dialogue_practice_audio_permission), Gravity.BOTTOM,
                    0);
            if (null != callback) {
                callback.onPermissionError();
            }
        } else if (speechError.getErrorCode() == 10118) { //用户没有输入声音
            if (null != callback) {
                callback.onEndRecord();
            }
        } else {
            ViewUtils.showToastWithGravity(PinganBaseApplication.instance, speechError.getErrorDescription(), Gravity.BOTTOM,
                    0);
            if (null != callback) {
                callback.onEndRecord();
            }
        }

    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean b) {
        if (null != recognizerResult) {
            SpeechModule speechModule;
            StringBuilder sb = new StringBuilder();
            Logger.info(logTag, String.format("recognizer result :%s", recognizerResult.getResultString()));
            // Every cw candidate's w text in every ws entry is appended, so segments
            // [{cw:[w="你"]},{cw:[w="好"]}] yield "你好". The last-result flag is not read, so each
            // result event delivers its own text.
            speechModule = gson.fromJson(recognizerResult.getResultString(), SpeechModule.class);
            for (SpeechModule.WsBean wsBean : speechModule.getWs()) {
                for (SpeechModule.WsBean.CwBean cwBean : wsBean.getCw()) {
                    sb.append(cwBean.getW());
                }
            }
            if (null != callback) {
                callback.onResult(sb.toString());
            }
        } else {
            // A null result ends the recording through onEndRecord instead of delivering text.
            Logger.warn(logTag, "recognizer result : null");
            if (null != callback) {
                callback.onEndRecord();
            }
        }
    }

    @Override
    public void onVolumeChanged(int i, byte[] bytes) {
        if (null != callback) {
            callback.onVolumeChanged(i);
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
    }
}

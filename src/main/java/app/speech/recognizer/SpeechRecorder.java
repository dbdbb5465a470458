/*
 * Wraps one iFlytek SpeechRecognizer that saves recordings under a per-user directory and sends
 * its events to one RecognizerCallback; SpeechRecorderHolder keeps a shared instance. The
 * constructor resolves the save path, creates the recognizer and callback, and applies the default
 * engine parameters. Callers set a RecognitionCallback on the listener and may call applyParams
 * before startRecording. stopRecording ends listening; reset also restores the defaults, clears
 * the sub-directory and accent flag, and detaches the callback.
 */
package app.speech.recognizer;

import android.os.Environment;
import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.pingan.base.ZNApplication;
import com.pingan.jar.base.PinganBaseApplication;

import app.user.UserInfoManager;
import app.util.FileUtils;
import app.util.PathUtils;
import app.util.log.Logger;

import java.io.File;
import java.util.Map;

/**
 * @description 录音生成音频
 */
public class SpeechRecorder {
    /**
     * The JVM creates the instance only when SpeechRecorderHolder is first used, and class
     * initialization runs that creation once.
     */
    public static class SpeechRecorderHolder {
        public static SpeechRecorder instance = new SpeechRecorder();
    }

    public String logTag = SpeechRecorder.class.getSimpleName();
    public SpeechRecognizer recognizer;
    public String savePath;
    public String subDir;
    public SpeechConfig params;
    public RecognizerCallback listener;
    public boolean accentEnabled = false;

    public SpeechRecorder() {
        initSavePath();
        initRecognizer();
        applyDefaultParams();
    }

    /**
     * 开始录音
     *
     * @param fileName 文件名称
     */
    public String startRecording(String fileName) {
        String absoluteName;
        if (null == params) {
            if (ZNApplication.isDebugEnvironment()) {
                Logger.error(logTag, "please set RecordParams !");
            }
        }
        // Builds savePath + subDir + separator + fileName + separator. With subDir "/unit" and
        // fileName "a" that is savePath/unit/a/; an empty fileName gives savePath/unit/.
        StringBuilder fp = new StringBuilder(savePath);
        if (!TextUtils.isEmpty(subDir)) {
            fp.append(subDir);
        }
        if (TextUtils.isEmpty(fileName)) {
            fp.append(File.separator);
        } else {
            fp.append(File.separator).append(fileName).append(File.separator);
        }
        // 未创建识别器时返回目录路径
        absoluteName = fp.toString();
        FileUtils.createDirectory(absoluteName);

        if (null != recognizer) {
            // With a recognizer, the return value becomes a file in that directory named by the
            // current milliseconds, <dir>/<millis>.wav, and the engine writes its audio there.
            absoluteName = new StringBuilder(fp).append(System.currentTimeMillis()).append(".wav").toString();
            // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
            if (null != recognizer) {
                recognizer.setParameter("asr_audio_path", absoluteName);
                if (accentEnabled) {
                    //设置识别语言
                    recognizer.setParameter("accent", DialectManager.InstanceHolder.INSTANCE.getSavedDialect().type);
                }
            }
            // Results and errors for this session arrive on the shared RecognizerCallback.
            recognizer.startListening(listener);
        }
        Logger.error(logTag, absoluteName);
        return absoluteName;
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        if (null != recognizer) {
            recognizer.stopListening();
        }
    }

    /**
     * 停止录音，清除参数
     */
    public void reset() {
        subDir = "";
        stopRecording();
        accentEnabled = false;
        applyDefaultParams();
        // Clearing the callback keeps the listener registered but silent until a new
        // RecognitionCallback is assigned.
        listener.callback = null;
    }

    /**
     * 应用参数
     *
     * @param params 识别参数
     */
    public void applyParams(SpeechConfig params) {
        if (null != recognizer) {
            // Defaults are reapplied first so keys from an earlier config do not carry over, and
            // then each entry of the new config overrides them. Without a recognizer nothing is
            // stored, not even params.
            applyDefaultParams();
            this.params = params;
            for (Map.Entry<String, String> entry : params.params.entrySet()) {
                recognizer.setParameter(entry.getKey(), entry.getValue());
            }
            accentEnabled = params.enabled;
        }
    }

    public final void initRecognizer() {
        //1.创建SpeechRecognizer对象
        SpeechUtility.createUtility(PinganBaseApplication.instance,
                "appid=YOUR_APP_ID,server_url=http://speech.example/msp.do");
        recognizer = SpeechRecognizer.createRecognizer(PinganBaseApplication.instance, new
                InitListener() {
                    @Override
                    public void onInit(int code) {
                        Logger.error(logTag, "code:" + code);
                    }
                });
        listener = new RecognizerCallback();
    }

    public final void initSavePath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//判断外部储存是否可用
            this.savePath = FileUtils.getExternalStoragePath();
        } else {
            this.savePath = ZNApplication.appContext.getFilesDir().getPath();
        }
        // Appending the user id gives each user a separate recording directory; UserInfoManager
        // must already hold user info when this runs.
        savePath += "ZNRecord_PP" + File.separator + "com.pingan.zhiniao" + File.separator + UserInfoManager.instance.getUserInfo().getUserId();
        if (PathUtils.isValidPath(savePath)) {
            FileUtils.createDirectory(savePath);
        }
    }

    public final void applyDefaultParams() {
        if (null != recognizer) {
            // 清空参数
            recognizer.setParameter("params", null);
            // 设置听写引擎
            recognizer.setParameter("engine_type", "cloud");
            // 设置返回结果格式
            recognizer.setParameter("result_type", "json");
            // 设置音频保存格式，保存音频格式支持pcm、wav
            recognizer.setParameter("audio_format", "wav");
            // 设置语言
            recognizer.setParameter("language", "zh_cn");
            // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
            recognizer.setParameter("vad_bos", "10000");
            // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
            recognizer.setParameter("vad_eos", "60000");
            // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
            recognizer.setParameter("asr_ptt", "1");
            recognizer.setParameter("asr_dwa", "1");
            recognizer.setParameter("ivw_channel_num", 1 + "");
            recognizer.setParameter("accent", "mandarin");
        }
    }

}

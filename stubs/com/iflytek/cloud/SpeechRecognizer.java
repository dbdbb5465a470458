// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served): the cloud dictation
// recognizer. There is no speech service here: a session records the microphone (16 kHz mono PCM) and,
// when "asr_audio_path" is set, saves the recording there as a WAV file; stopListening ends the
// session with an empty final result (no words recognised), so the recording the run supplies is
// handed on as a file.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private static final int SAMPLE_RATE = 16000;
    private static final String EMPTY_RESULT = "{\"sn\":1,\"ls\":true,\"ws\":[]}";

    private final Map<String, String> params = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;
    private AudioRecord audioRecord;
    private Thread recordThread;
    private volatile boolean listening;
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) {
            initListener.onInit(0);
        }
        return recognizer;
    }

    /** "params" with a null value clears every parameter. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public int startListening(RecognizerListener recognizerListener) {
        listener = recognizerListener;
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            audioRecord = null;
            listener.onError(new SpeechError(20006, "录音启动失败"));
            return 20006;
        }
        pcm.reset();
        listening = true;
        listener.onBeginOfSpeech();
        final byte[] buffer = new byte[bufferSize];
        recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (listening && audioRecord != null) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        synchronized (pcm) {
                            pcm.write(buffer, 0, read);
                        }
                    }
                }
            }
        }, "SpeechRecognizer");
        recordThread.start();
        return 0;
    }

    public void stopListening() {
        if (!listening) {
            return;
        }
        listening = false;
        try {
            recordThread.join(500L);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (RuntimeException ignored) {
                // already stopped
            }
            audioRecord.release();
            audioRecord = null;
        }
        saveWav(params.get("asr_audio_path"));
        final RecognizerListener l = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onEndOfSpeech();
                l.onResult(new RecognizerResult(EMPTY_RESULT), true);
            }
        });
    }

    private void saveWav(String path) {
        if (path == null) {
            return;
        }
        byte[] data;
        synchronized (pcm) {
            data = pcm.toByteArray();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(wavHeader(data.length));
            out.write(data);
        } catch (Exception ignored) {
            // the recording is not kept
        }
    }

    private static byte[] wavHeader(int dataLength) {
        int byteRate = SAMPLE_RATE * 2;
        byte[] h = new byte[44];
        writeString(h, 0, "RIFF");
        writeInt(h, 4, 36 + dataLength);
        writeString(h, 8, "WAVE");
        writeString(h, 12, "fmt ");
        writeInt(h, 16, 16);
        h[20] = 1;
        h[22] = 1;
        writeInt(h, 24, SAMPLE_RATE);
        writeInt(h, 28, byteRate);
        h[32] = 2;
        h[34] = 16;
        writeString(h, 36, "data");
        writeInt(h, 40, dataLength);
        return h;
    }

    private static void writeString(byte[] b, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[offset + i] = (byte) s.charAt(i);
        }
    }

    private static void writeInt(byte[] b, int offset, int value) {
        b[offset] = (byte) value;
        b[offset + 1] = (byte) (value >> 8);
        b[offset + 2] = (byte) (value >> 16);
        b[offset + 3] = (byte) (value >> 24);
    }
}

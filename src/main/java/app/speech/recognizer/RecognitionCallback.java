/*
 * Recognition and recording events, which RecordView implements to drive its record button.
 */
package app.speech.recognizer;

public interface RecognitionCallback {
    void onResult(String text);

    void onVolumeChanged(int volume);

    void onEndOfSpeech();

    void startRecord();

    void onEndRecord();

    void onPermissionError();
}

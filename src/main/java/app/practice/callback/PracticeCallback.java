/*
 * Callbacks for a submitted answer with its audio, a changed step, and finishing.
 */
package app.practice.callback;

import app.speech.recognizer.AudioData;

public interface PracticeCallback {
    void onAnswerSubmitted(String oralQuestionId, String oralAnswer, AudioData audioData);

    void onStepChanged(String currentStepEntityId);

    void onFinished();
}

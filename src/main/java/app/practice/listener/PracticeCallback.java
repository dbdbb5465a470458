/*
 * Declares what a practice view exposes: attaching an event, showing a record with a success
 * callback, reading the session, hiding and resetting.
 */
package app.practice.listener;

import practice.robot.dialogue.PracticeSession;

public interface PracticeCallback {
    interface Event {
    }

    interface Payload {
        void onResult(boolean success);
    }

    void attachListener(Event evt);

    void showRecord(String questId, Payload payload);

    PracticeSession getRecordDetail();

    void hide();

    void reset();
}

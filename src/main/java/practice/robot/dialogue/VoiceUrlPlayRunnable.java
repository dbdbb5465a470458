/*
 * Loads the current node's voice URL into the typewriter's player, and skips the load when the
 * player has already been released and cleared.
 */
package practice.robot.dialogue;

public class VoiceUrlPlayRunnable implements Runnable {

    public final DialogueTypewriter presenter;

    public VoiceUrlPlayRunnable(DialogueTypewriter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.audioPlayer != null) {
            presenter.audioPlayer.load(presenter.entity.getDialogueNode().getVoiceUrl());
        }
    }
}

/*
 * Re-enables the owning draw fragment's draw button when run, undoing DisableViewRunnable.
 */
package app.practice.listener;

public class EnableViewRunnable implements Runnable {

    public final RobotDrawFragment owner;

    public EnableViewRunnable(RobotDrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.drawButton.setEnabled(true);
    }
}

/*
 * Disables the owning draw fragment's draw button when run; EnableViewRunnable turns it back on.
 */
package app.practice.listener;

public class DisableViewRunnable implements Runnable {

    public final RobotDrawFragment owner;

    public DisableViewRunnable(RobotDrawFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.drawButton.setEnabled(false);
    }
}

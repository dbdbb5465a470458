/*
 * View callback that stops the robot video fragment's typewriter: it empties the text, ends
 * typing, releases its sound, then hides the view.
 */
package app.practice.listener;

import android.view.View;

import practice.ui.ViewCallback;

public class LayoutAction implements ViewCallback {
  public final RobotVideoFragment host;

  public LayoutAction(RobotVideoFragment host) {
    this.host = host;
  }

  @Override public void onComplete(View view) {
    host.typewriter.setText("");
    host.typewriter.finishTyping();
    host.typewriter.releaseSound();
    host.typewriter.setVisibility(View.GONE);
  }
}

/*
 * Click handler that calls setExpanded(true) on the draw-explain fragment's app bar, so its header
 * is shown fully again.
 */
package app.practice.listener;

import android.view.View;

public class ExpandHeaderClickListener implements View.OnClickListener {
  public final DrawExplainFragment fragment;

  public ExpandHeaderClickListener(DrawExplainFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    fragment.appBar.setExpanded(true);
  }
}

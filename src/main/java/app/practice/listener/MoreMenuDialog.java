/*
 * Menu dialog with two actions, record and sign question. Both report through one
 * MenuActionListener, passing the dialog and a flag that is true for record and false for sign
 * question. Taps on the empty area go to a DialogDismissClickListener created for this dialog.
 */
package app.practice.listener;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pingan.course.module.practicepartner.R;

public class MoreMenuDialog extends Dialog {
  public MenuActionListener callback;
  public View emptyView;
  public RelativeLayout recordLayout;
  public RelativeLayout signQuestionLayout;
  /**
   * Both listeners read callback only at click time, so callback must be non-null by then.
   */
  public View.OnClickListener recordClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      callback.onMenuAction(MoreMenuDialog.this, true);
    }
  };
  public View.OnClickListener signClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      callback.onMenuAction(MoreMenuDialog.this, false);
    }
  };

  public MoreMenuDialog(Context context, MenuActionListener callback) {
    super(context, R.style.loading_dialog_msg);
    this.callback = callback;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views are looked up only after setContentView, because findViewById before it would return
    // null.
    this.setContentView(R.layout.zn_popup_more);
    this.emptyView = this.findViewById(R.id.empty_view);
    this.recordLayout = this.findViewById(R.id.rl_record);
    this.signQuestionLayout = this.findViewById(R.id.rl_sign_question);
    this.recordLayout.setOnClickListener(recordClickListener);
    this.signQuestionLayout.setOnClickListener(signClickListener);
    this.emptyView.setOnClickListener(new DialogDismissClickListener(this));
  }

  public interface MenuActionListener {
    void onMenuAction(Dialog dialog, boolean isRecord);
  }
}

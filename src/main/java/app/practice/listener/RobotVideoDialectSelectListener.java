/*
 * Applies a dialect picked in RobotVideoFragment's dialect dialog. It stores the choice on the
 * fragment, shows its name in the tip view, saves it through DialectManager, closes the dialog,
 * animates the tip back in and reports the switch. Storing dialectInfo first means the next tip
 * click opens the dialog with the new choice.
 */
package app.practice.listener;

import app.practice.dialect.DialectAdapter;
import app.speech.recognizer.DialectInfo;
import app.speech.recognizer.DialectManager;
import app.util.ViewUtils;

public class RobotVideoDialectSelectListener implements DialectAdapter.Listener {
    public final RobotVideoFragment presenter;

    public RobotVideoDialectSelectListener(RobotVideoFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemSelected(DialectInfo info) {
        presenter.dialectInfo = info;
        presenter.dialectTipView.setText(info.name);
        DialectManager.InstanceHolder.INSTANCE.saveDialect(info);
        presenter.dialectDialog.dismiss();
        ViewUtils.animateShow(presenter.dialectTipView, null);
        presenter.reportDialectSwitch();
    }
}

/*
 * Applies a dialect picked in the explain fragment's list: stores it on the fragment, shows its
 * name, persists it through the shared DialectManager instance, closes the picker and animates the
 * tip label into view.
 */
package app.practice.listener;

import app.practice.dialect.DialectAdapter;
import app.speech.recognizer.DialectInfo;
import app.speech.recognizer.DialectManager;
import app.util.ViewUtils;

public class DrawExplainDialectSelectListener implements DialectAdapter.Listener {

    public final DrawExplainFragment holder;

    public DrawExplainDialectSelectListener(DrawExplainFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onItemSelected(DialectInfo info) {
        holder.dialectConfig = info;
        holder.dialectTipText.setText(info.name);
        DialectManager.InstanceHolder.INSTANCE.saveDialect(info);
        holder.dialectDialog.dismiss();
        ViewUtils.animateShow(holder.dialectTipText, null);
    }
}

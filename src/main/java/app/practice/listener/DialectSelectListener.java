/*
 * Reacts to a dialect being chosen from the dialect list. It stores the choice on the practice
 * fragment and shows its name in the tip view. It saves the choice through the dialect manager,
 * closes the dialect dialog and animates the tip into view. It then reports a switch-dialect event
 * carrying the exercise id, exercise name and dialect name.
 */
package app.practice.listener;

import app.params.MessageParams;
import app.practice.dialect.DialectAdapter;
import app.speech.recognizer.DialectInfo;
import app.speech.recognizer.DialectManager;
import app.util.ViewUtils;

import com.pingan.course.module.practicepartner.R;

public class DialectSelectListener implements DialectAdapter.Listener {

    public final DialoguePracticeFragment dialogFragment;

    public DialectSelectListener(DialoguePracticeFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onItemSelected(DialectInfo dialectInfo) {
        // The fragment field is set first because the event built below reads the dialect name
        // back from it.
        dialogFragment.dialectInfo = dialectInfo;
        // 更新提示语
        dialogFragment.dialectTipView.setText(dialectInfo.name);
        // 存入缓存
        DialectManager.InstanceHolder.INSTANCE.saveDialect(dialectInfo);
        // 关闭方言弹窗
        dialogFragment.dialectTipDialog.dismiss();
        // 展示提示语
        ViewUtils.animateShow(dialogFragment.dialectTipView, null);
        // The event's dialect name comes from the field assigned at the top, so it always matches
        // the item just selected.
        MessageParams.of(R.string.practice_point, R.string.practice_switch_dialect)
                .put(dialogFragment.getString(R.string.key_mission_id), dialogFragment.exerciseId)
                .put(dialogFragment.getString(R.string.key_mission_name), dialogFragment.exerciseName)
                .put(dialogFragment.getString(R.string.key_dialect_name), dialogFragment.dialectInfo.name)
                .show(MessageParams.resolveString(R.string.practice_point));
    }

}

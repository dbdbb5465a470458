/*
 * Handles a choice from the mission screen's more menu: closes the menu, then opens either the
 * marked-question list or the done-practice record list, passing the same page-origin extra to
 * both.
 */
package app.practice.listener;

import android.app.Dialog;
import android.content.Intent;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeMissionActivity;
import com.pingan.course.module.practicepartner.activity.PracticeRecordActivity;
import com.pingan.course.module.practicepartner.activity.SignQuestionActivity;

import java.util.HashMap;

public class PracticeMissionDialogListener implements MoreMenuDialog.MenuActionListener {

    public final PracticeMissionActivity activity;

    public PracticeMissionDialogListener(PracticeMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuAction(Dialog dialog, boolean isDone) {
        // isDone false selects the favourites entry and true selects the done-questions entry; the
        // two branches differ only in the activity they open.
        if(!isDone){
            //收藏夹
            activity.missionHelper.dismiss();
            HashMap<String, String> map = new HashMap<>();
            map.put(activity.getString(R.string.key_page_from), activity.getString(R.string.value_page_from_mine));
            activity.getString(R.string.practice_point);
            activity.getString(R.string.practice_mark_question_list);
            Intent intent = new Intent(activity, SignQuestionActivity.class);
            // The extra key is the literal page_from, not the key_page_from resource string, so
            // receivers must read that literal key.
            intent.putExtra("page_from", activity.getString(R.string.value_page_from_mine));
            activity.startActivity(intent);
        }else {
            //做过的题目
            activity.missionHelper.dismiss();
            HashMap<String, String> map = new HashMap<>();
            map.put(activity.getString(R.string.key_page_from), activity.getString(R.string.value_page_from_mine));
            activity.getString(R.string.practice_point);
            activity.getString(R.string.practice_done_list);
            Intent intent = new Intent(activity, PracticeRecordActivity.class);
            intent.putExtra("page_from", activity.getString(R.string.value_page_from_mine));
            activity.startActivity(intent);
        }
    }
}

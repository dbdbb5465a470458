/*
 * Handles a choice from the practice screen's more-menu. Both branches dismiss the activity's
 * stored moreMenuDialog and start a follow-up screen with a page_from extra set to the main-page
 * string. showRecords false opens SignQuestionActivity, and true opens PracticeRecordActivity. The
 * dialog argument is not used, so the activity's moreMenuDialog field must already hold the shown
 * dialog when this runs.
 */
package app.practice.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeActivity;
import com.pingan.course.module.practicepartner.activity.PracticeRecordActivity;
import com.pingan.course.module.practicepartner.activity.SignQuestionActivity;

import java.util.HashMap;

public class PracticeMenuCallback implements MoreMenuDialog.MenuActionListener {
    public final PracticeActivity activity;

    public PracticeMenuCallback(PracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuAction(Dialog dialog, boolean showRecords) {

        if (!showRecords) {
            this.activity.moreMenuDialog.dismiss();
            Activity host = this.activity;
            // built but not used further
            HashMap<String, String> params = new HashMap<>();
            String pageFromKey = host.getString(R.string.key_page_from);
            int pageFromMain = R.string.value_page_from_main;
            params.put(pageFromKey, host.getString(pageFromMain));
            host.getString(R.string.practice_point);
            host.getString(R.string.practice_mark_question_list);
            Intent intent = new Intent(this.activity, SignQuestionActivity.class);
            // page_from carries the resolved string text, not the resource id.
            intent.putExtra("page_from", this.activity.getString(pageFromMain));
            this.activity.startActivity(intent);
        } else {
            this.activity.moreMenuDialog.dismiss();
            Activity host = this.activity;
            // built but not used further
            HashMap<String, String> params = new HashMap<>();
            String pageFromKey = host.getString(R.string.key_page_from);
            int pageFromMain = R.string.value_page_from_main;
            params.put(pageFromKey, host.getString(pageFromMain));
            host.getString(R.string.practice_point);
            host.getString(R.string.practice_done_list);
            Intent intent = new Intent(this.activity, PracticeRecordActivity.class);
            // Same extra as the other branch, so both target screens see the main-page value.
            intent.putExtra("page_from", this.activity.getString(pageFromMain));
            this.activity.startActivity(intent);
        }

    }
}

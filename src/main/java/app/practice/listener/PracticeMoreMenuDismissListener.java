/*
 * When the dialog it is attached to closes, puts the normal practice-more icon back on the
 * title_right view of the practice activity.
 */
package app.practice.listener;

import android.content.DialogInterface;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.PracticeActivity;

public class PracticeMoreMenuDismissListener implements DialogInterface.OnDismissListener {

    public final PracticeActivity activity;

    public PracticeMoreMenuDismissListener(PracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.findViewById(R.id.title_right).setBackgroundResource(R.drawable.icon_practice_more_normal);
    }

}

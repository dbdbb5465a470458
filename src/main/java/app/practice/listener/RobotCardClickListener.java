/*
 * On click, builds an enabled, open, unselected PracticeItem from the activity's exerciseId and
 * the card entity. It then opens PracticeRankFragment with that item and the activity's origin.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.base.module.http.api.practicepartner.RobotCardInfo;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;

import practice.ui.PracticeItem;

public class RobotCardClickListener implements View.OnClickListener {

    public final RobotCardActivity activity;

    /**
     * Captured at construction; its values are read only at click time.
     */
    public final RobotCardInfo.Entity cardEntity;

    public RobotCardClickListener(RobotCardActivity activity, RobotCardInfo.Entity cardEntity) {
        this.activity = activity;
        this.cardEntity = cardEntity;
    }

    @Override
    public void onClick(View view) {
        PracticeItem item = new PracticeItem();
        item.title = this.activity.exerciseId;
        item.id = this.cardEntity.getIdItrainIrobotInfo();
        item.isEnabled = true;
        item.imageUrl = this.cardEntity.getExerciseName();
        item.isSelected = false;
        item.isOpen = true;
        PracticeRankFragment.start(this.activity, item, this.activity.getFrom());
    }

}

/*
 * Handles a tap on one mission card. It copies the card's question bank fields and the owning
 * activity's settings into a new PracticeItem. It then starts PracticeRankFragment with that item
 * and the value of getFrom(). The activity is reached through the adapter's activity field, so the
 * item takes that activity's values at click time.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.base.module.http.api.practicepartner.MissionCardList;
import com.pingan.course.module.practicepartner.activity.MissionCardActivity;

import practice.ui.PracticeItem;

public class MissionCardItemClickListener implements View.OnClickListener {

    public final MissionCardActivity.CardAdapter listener;
    public final MissionCardList.Entity.CardBean card;

    public MissionCardItemClickListener(MissionCardActivity.CardAdapter missionCardListener, MissionCardList.Entity.CardBean cardBean) {
        this.listener = missionCardListener;
        this.card = cardBean;
    }

    @Override
    public void onClick(View view) {
        MissionCardActivity activity = listener.activity;
        // The mapping is: title gets the activity's cardId, id and description get the bank id and
        // name, sortOrder gets timeLimited, and isOpen gets isPracticeType(). isEnabled is always
        // false here.
        PracticeItem practiceItem = new PracticeItem();
        practiceItem.title = activity.cardId;
        practiceItem.id = card.quesBankId;
        practiceItem.description = card.quesBankName;
        practiceItem.sortOrder = card.timeLimited;
        practiceItem.isOpen = card.isPracticeType();
        card.isPracticeType();
        // isSelected holds whether voiceprint verification is needed and imageUrl holds the screen title.
        practiceItem.isSelected = activity.needVerifyVP;
        practiceItem.isEnabled = false;
        practiceItem.imageUrl = activity.title;
        PracticeRankFragment.start(activity, practiceItem, activity.getFrom());
    }
}

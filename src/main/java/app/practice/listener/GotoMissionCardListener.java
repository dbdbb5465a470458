/*
 * Click handler on the practice result screen, run through OnDebounceClickListener's onClockClick,
 * that opens MissionCardActivity. The response is captured at construction, so the next bank id
 * always comes from that response and not from a later one.
 */
package app.practice.listener;

import android.content.Intent;
import android.view.View;

import com.pingan.base.module.http.api.practicepartner.QuesBankRecord;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.activity.MissionCardActivity;
import com.pingan.course.module.practicepartner.activity.PracticeResultActivity;

import app.click.OnDebounceClickListener;

public class GotoMissionCardListener extends OnDebounceClickListener {

    public final GenericResp response;
    public final PracticeResultActivity activity;

    public GotoMissionCardListener(PracticeResultActivity practiceResultActivity, GenericResp response) {
        this.activity = practiceResultActivity;
        this.response = response;
    }

    @Override
    public void onClockClick(View v) {
        // The intent carries the activity's exerciseId as "id" and the next question bank id as
        // "next_bank_id". The response body must be a QuesBankRecord.Entity, or the cast throws
        // ClassCastException.
        Intent intent = new Intent(activity, MissionCardActivity.class);
        intent.putExtra("id", activity.exerciseId);
        intent.putExtra("next_bank_id", ((QuesBankRecord.Entity) response.getBody()).getNextQuestBankId());
        activity.startActivity(intent);
    }
}

/*
 * Handles a click on PracticeUserDetailActivity's like button, which it reaches through the
 * subscriber that installed it. It shows a waiting indicator and sends PracticeLikeApi for the
 * record, and PracticeLikeSubscriber handles the reply.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.base.module.http.api.practicepartner.PracticeLikeApi;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.activity.PracticeUserDetailActivity;

/**
 * 点赞
 **/
public class PracticeLikeClickListener implements View.OnClickListener {
    public final PracticeUserDetailSubscriber detailSubscriber;

    public PracticeLikeClickListener(PracticeUserDetailSubscriber detailSubscriber) {
        this.detailSubscriber = detailSubscriber;
    }

    @Override
    public void onClick(View v) {
        final PracticeUserDetailActivity activity = this.detailSubscriber.activity;
        // The button's selected state mirrors detail.liked, so a click requests the opposite of
        // the current state.
        boolean like = !activity.likeButton.isSelected();
        activity.addWaiting();
        ZNApiExecutor.execute(new PracticeLikeApi(activity.studyRecordId, like).build(),
                new PracticeLikeSubscriber(activity, like), activity);
    }
}

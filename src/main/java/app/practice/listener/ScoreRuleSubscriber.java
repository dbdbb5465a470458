/*
 * Stores the score-rule description from a successful API response on PracticeResultActivity and
 * hands the same entity to its scorePresenter. Unsuccessful responses leave both as they were, and
 * errors and all responses end by clearing the waiting indicator.
 */
package app.practice.listener;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.activity.PracticeResultActivity;
import com.pingan.course.module.practicepartner.api.GetScoreRuleDescApi;

public class ScoreRuleSubscriber extends ZNApiSubscriber {
    public final PracticeResultActivity activity;

    public ScoreRuleSubscriber(PracticeResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        this.activity.cancelWaiting();
    }

    @Override
    public void onNext(Object o) {
        GenericResp resp = (GenericResp) o;
        if (resp.isSuccess()) {
            this.activity.scoreRuleEntity = (GetScoreRuleDescApi.Entity) resp.getBody();
            this.activity.scorePresenter.scoreRule = this.activity.scoreRuleEntity;
        }
        this.activity.cancelWaiting();
    }
}

/*
 * Handles the result of the guide's score submission. It stops the host's waiting indicator,
 * clears the guide overlays and shows the score overlay through GuideController.showScore. When
 * the request fails or returns no body, it shows a locally built entity with isSuccess 1 and every
 * score string set to 100, so both outcomes reach the score step.
 */
package practice.draw.guide;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.api.DrawGuidenceSubmitApi;

public class ScoreSubscriber extends ZNApiSubscriber {
    public final GuideController guide;

    public ScoreSubscriber(GuideController guide) {
        this.guide = guide;
    }

    @Override
    public void onError(Throwable ex) {
        // cancelWaiting runs first in every path, before any view changes.
        guide.activityHost.cancelWaiting();
        DrawGuidenceSubmitApi.Entity entity = new DrawGuidenceSubmitApi.Entity();
        entity.setIsSuccess(1);
        entity.setNodeScoreTotalStr("100");
        entity.setNodeScoreDrawStr("100");
        entity.setNodeScoreExplainStr("100");
        guide.hideGuideViews();
        GuideController.showScore(guide, entity);
    }

    @Override
    public void onNext(Object o) {
        // The casts assume the payload is a GenericResp whose body is a
        // DrawGuidenceSubmitApi.Entity.
        GenericResp response = (GenericResp) o;
        guide.activityHost.cancelWaiting();
        if (response != null && response.getBody() != null) {
            DrawGuidenceSubmitApi.Entity entity = (DrawGuidenceSubmitApi.Entity) response.getBody();
            guide.hideGuideViews();
            GuideController.showScore(guide, entity);
        } else {
            DrawGuidenceSubmitApi.Entity entity = new DrawGuidenceSubmitApi.Entity();
            entity.setIsSuccess(1);
            entity.setNodeScoreTotalStr("100");
            entity.setNodeScoreDrawStr("100");
            entity.setNodeScoreExplainStr("100");
            guide.hideGuideViews();
            GuideController.showScore(guide, entity);
        }

    }
}

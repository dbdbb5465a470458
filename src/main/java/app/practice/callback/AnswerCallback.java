/*
 * Single-method callback that receives one RobotNextApi.Entity through onEntity.
 */
package app.practice.callback;

import com.pingan.course.module.practicepartner.api.RobotNextApi;

public interface AnswerCallback {
    void onEntity(RobotNextApi.Entity entity);
}

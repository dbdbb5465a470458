package com.sylefen.saas_reconfiguration.modules.course.bean;

import java.io.Serializable;

/**
 * 课程学习进度
 */
public class StudyingCourseProgressVo implements Serializable {
    /**
     * 学习进度（百分比）
     */
    private int progressPercent;
    /**
     * 是否已完成
     */
    private boolean done;
    /**
     * 要求学习时长（毫秒）
     */
    private int requireDuration;
    /**
     * 累计学习时长（毫秒）
     */
    private int vsCumulativeDuration;
    /**
     * 练习是否已通过
     */
    private boolean exercisePassed;
    /**
     * 是否要求通过练习
     */
    private boolean requireExercisePassed;

    public int getProgressPercent() {
        return progressPercent;
    }

    public int getRequireDuration() {
        return requireDuration;
    }

    public int getVsCumulativeDuration() {
        return vsCumulativeDuration;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isExercisePassed() {
        return exercisePassed;
    }

    public boolean isRequireExercisePassed() {
        return requireExercisePassed;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}

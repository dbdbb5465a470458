package app.learning.event;

/**
 * 考试完成通知：考试 id 和是否完成
 */
public class CircleFlagEvent {
    private final long examId;
    private final boolean finished;

    public CircleFlagEvent(long examId, boolean finished) {
        this.examId = examId;
        this.finished = finished;
    }

    public long getExamId() {
        return examId;
    }

    public boolean isFinished() {
        return finished;
    }
}

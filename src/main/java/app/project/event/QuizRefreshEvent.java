package app.project.event;

/**
 * 通知测验刷新
 */
public class QuizRefreshEvent {
}

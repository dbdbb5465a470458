/*
 * Empty interface; DrawResultPresenter casts its ResultView to PracticeUserResultDetailActivity.
 */
package app.practice.result;

public interface ResultView {
}

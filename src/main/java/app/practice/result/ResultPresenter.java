/*
 * Empty interface with no methods; DrawResultPresenter implements it.
 */
package app.practice.result;

public interface ResultPresenter {
}

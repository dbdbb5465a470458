package app.practice.result;

/**
 * Marker type for the presenter; callers cast to ResultPresenterImpl.
 */
public interface DrawStepPresenter {
}

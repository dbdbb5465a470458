package app.practice.result;

/**
 * Marker type for the presenter; callers cast to DrawStepPresenterImpl.
 */
public interface DrawStepPresenter {
}

package app.practice.result;

/**
 * Holds the view and owns one data manager per instance.
 */
public class ResultPresenterImpl implements DrawStepPresenter {
    public static final String TAG = "o00Oo0";

    public DrawStepView view;

    public PracticeResultDataManager dataManager;

    public ResultPresenterImpl() {
        dataManager = PracticeResultDataManager.create();
    }

}

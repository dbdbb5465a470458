package app.practice.result;

/**
 * Holds the view and owns one data manager per instance.
 */
public class ResultPresenterImpl implements ResultPresenter2 {
    public static final String TAG = "o00Oo0";

    public ResultView2 view;

    public PracticeResultDataManager dataManager;

    public ResultPresenterImpl() {
        dataManager = PracticeResultDataManager.create();
    }

}

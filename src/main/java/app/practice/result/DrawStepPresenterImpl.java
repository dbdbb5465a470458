/*
 * Holds the view reference and a newly created data manager, which DrawController wires and reads
 * directly.
 */
package app.practice.result;

public class DrawStepPresenterImpl implements DrawStepPresenter {
    public static final String TAG = "DrawStepPresenterImpl";

    public DrawStepView view;

    public PracticeResultDataManager dataManager;

    public DrawStepPresenterImpl() {
        dataManager = PracticeResultDataManager.create();
    }

}

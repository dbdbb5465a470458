/*
 * Handles the result of a practice submission. It always removes the waiting indicator, and only
 * on success hides the fragment and then the practice host.
 */
package app.practice.listener;

public class WaitingResultCallback implements PracticeCallback.Payload {

    public final DialoguePracticeFragment fragment;

    public WaitingResultCallback(DialoguePracticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        fragment.cancelWaiting();
        if (success) {
            // In single-question mode the fragment itself stays attached and only the host is
            // hidden. commitAllowingStateLoss lets the hide go ahead even after the state has been
            // saved.
            if (!fragment.practiceHost.getRecordDetail().singleQuestionMode) {
                fragment.getActivity()
                        .getSupportFragmentManager().beginTransaction()
                        .hide(fragment).commitAllowingStateLoss();
            }
            fragment.practiceHost.hide();
        }
    }

}

package app.practice.listener;

public class WaitingResultCallback implements PracticeCallback.Payload {

    public final DialogueCallback owner;

    public WaitingResultCallback(DialogueCallback dialogueCallback) {
        owner = dialogueCallback;
    }

    @Override
    public void onResult(boolean success) {
        owner.fragment.cancelWaiting();
        if (success) {
            if (!owner.fragment.practiceHost.getRecordDetail().keepFragment) {
                owner.fragment.getActivity()
                        .getSupportFragmentManager().a()
                        .o(owner.fragment).i();
            }
            owner.fragment.practiceHost.hide();
        }
    }

}

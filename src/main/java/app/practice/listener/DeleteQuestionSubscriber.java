/*
 * Applies the result of deleting one question from the sign question list. On success it closes
 * the row's swipe menu, removes the entry at the stored index from both the adapter items and the
 * activity's question list, and then either refreshes the list or switches to the empty-data
 * layout. On error or failure it only dismisses the waiting indicator.
 */
package app.practice.listener;

import android.view.View;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.ZNResp;
import com.pingan.course.module.practicepartner.activity.SignQuestionActivity;
import com.pingan.course.module.practicepartner.activity.widget.SlideLayout;

public class DeleteQuestionSubscriber extends ZNApiSubscriber {

    public final SignQuestionActivity activity;
    public final SlideLayout layout;
    public final int index;

    public DeleteQuestionSubscriber(SignQuestionActivity activity, SlideLayout layout, int index) {
        super();
        this.activity = activity;
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onError(Throwable e) {
        activity.cancelWaiting();
    }

    @Override
    public void onNext(Object o) {

        ZNResp resp = (ZNResp) o;
        activity.cancelWaiting();
        if(resp.isSuccess()){
            layout.closeMenu();

            // Both lists are removed at the same index, so they must stay aligned position for
            // position; index is the row position given when this subscriber was created.
            activity.adapter.items.remove(index);
            activity.questions.remove(index);
            // When the last item is gone, the list is hidden instead of being notified.
            if(activity.adapter.items.isEmpty()){
                activity.listView.setVisibility(View.GONE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }else {
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}

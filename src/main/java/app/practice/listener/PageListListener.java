/*
 * Forwards each page change from the paged list view to the sign question activity, which loads
 * the questions for that page number.
 */
package app.practice.listener;

import com.pingan.course.module.practicepartner.activity.SignQuestionActivity;
import com.pingan.zhiniao.ui.XPageListView;

public class PageListListener implements XPageListView.PageListener {
    public final SignQuestionActivity activity;

    public PageListListener(SignQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int page) {
        activity.loadQuestions(page);

    }
}

/*
 * Page listener that asks PracticeRecordActivity to load records for the page number XPageListView
 * reports, passing currentPage unchanged.
 */
package app.practice.listener;

import com.pingan.course.module.practicepartner.activity.PracticeRecordActivity;
import com.pingan.zhiniao.ui.XPageListView;

public class RecordPageListener implements XPageListView.PageListener {
    public final PracticeRecordActivity activity;

    public RecordPageListener(PracticeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int currentPage) {
        activity.loadRecords(currentPage);
    }
}

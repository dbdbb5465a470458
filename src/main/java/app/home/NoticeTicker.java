/*
 * Rotates a list of notice strings through one TextView, moving to the next one every five
 * seconds. setItemsFromJson loads the list and restarts at the first item. showNext displays the
 * current item, advances the index and schedules itself again with an RxJava timer on the Android
 * main thread. onDestroy cancels the pending timer.
 */
package app.home;

import android.content.Context;
import android.widget.TextView;

import com.sylefen.manager_dp.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.util2.JsonUtils;

public class NoticeTicker {

    public final Context context;
    public final TextView textView;

    public List<String> items;
    public int index;
    /** 当前在 TextView 中实际展示的公告文案，无有效数据时为 null */
    public String currentText;

    public io.reactivex.disposables.Disposable timer;

    public NoticeTicker(Context context, final TextView textView) {

        this.context = context;
        this.textView = textView;
    }

    public final void showNext() {

        // Disposing first keeps only one timer pending, whether showNext is called by the timer or
        // from outside.
        if (timer != null) {
            timer.dispose();
        }

        // With no items, the placeholder text is shown and nothing is scheduled, so the rotation
        // stops.
        if (items == null || items.isEmpty()) {
            currentText = null;
            textView.setText(context.getString(R.string.home_study_fragment_004));
            return;
        }

        // Wraps after the last item: with 3 items the sequence is 0, 1, 2, and then index 3 resets
        // to 0.
        if (index < 0 || index >= items.size()) {
            index = 0;
        }

        currentText = items.get(index);
        textView.setText(currentText);
        index++;

        // 5 秒后在主线程切换到下一条
        timer = io.reactivex.Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showNext();
                    }
                });
    }

    /**
     * @return 当前展示的公告标题；若无公告则返回 null
     */
    public String getCurrentText() {
        return currentText;
    }

    public void setItemsFromJson(String json) {

        if (timer != null) {
            timer.dispose();
        }
        items = JsonUtils.parseList(json, String[].class);
        index = 0;
        showNext();
    }

    public void onDestroy() {

        if (timer != null) {
            timer.dispose();
        }
    }
}

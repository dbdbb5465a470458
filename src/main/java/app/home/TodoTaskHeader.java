/*
 * Shows the pending-task header: a configured title, a count badge, and a task-name line that
 * flips through task titles when there are two or more. bind does its work in a Runnable passed to
 * postToView: it parses the tasks and shows a placeholder, the single title, or starts the flip
 * loop. startFlip waits four seconds, slides the current name up and out, switches to the next
 * title, slides it in from below and then calls itself again. stopFlip removes the pending delayed
 * step.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.activity.AllTaskActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.bean.ToDoTaskVo;

import app.analytics.AnalyticsUtils;
import app.config.ConfigManager;
import app.ui.listener.AnimationAdapter;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.List;

public class TodoTaskHeader extends BaseHeader {

    public final Context context;
    public final ViewGroup container;

    public final TodoTaskViews views;
    public List<ToDoTaskVo> taskList;
    public int currentIndex;

    public final Handler handler;

    public TodoTaskHeader(Context context, ViewGroup container) {

        this.context = context;
        this.container = container;

        views = new TodoTaskViews();
        ViewUtils.bindViews(views, LayoutInflater.from(context).inflate(R.layout.home_study_fragment_header_task, container));

        // Handler() with no arguments uses the looper of the thread that constructs the header, so
        // the delayed steps run on that thread.
        handler = new Handler();
    }

    public final void startFlip() {

        // Clearing first keeps only one delayed flip pending when startFlip is called again, from
        // bind or from the end of an animation.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Y moves from 0 to -1 times the view's own height, so the text slides up out of
                // place in 300 ms. fillAfter keeps it there until the new text slides in.
                TranslateAnimation outAnim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
                outAnim.setFillAfter(true);
                outAnim.setDuration(300);
                outAnim.setAnimationListener(new AnimationAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Wraps to the first task: with 3 tasks the titles cycle 0, 1, 2, 0.
                        currentIndex++;
                        if (currentIndex >= taskList.size()) {
                            currentIndex = 0;
                        }

                        views.nameView.setText(taskList.get(currentIndex).getTitle());

                        // Starts one view height below and moves to its resting place. Its end
                        // callback schedules the next flip, giving a cycle of about 4.6 seconds: a
                        // 4 s wait plus two 300 ms slides.
                        TranslateAnimation inAnim = new TranslateAnimation(
                                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                        inAnim.setFillAfter(true);
                        inAnim.setDuration(300);
                        inAnim.setAnimationListener(new AnimationAdapter() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                startFlip();
                            }
                        });

                        views.nameView.clearAnimation();
                        views.nameView.startAnimation(inAnim);
                    }
                });

                views.nameView.clearAnimation();
                views.nameView.startAnimation(outAnim);
            }
        }, 4000);
    }

    public void bind(final String json, final int taskCount) {

        postToView(new Runnable() {
            @Override
            public void run() {
                container.setVisibility(View.VISIBLE);

                views.titleView.setText(ConfigManager.getValue("V4M023", context.getString(R.string.recommend_fragment_002)));

                taskList = JsonUtils.parseList(json, ToDoTaskVo[].class);

                // The badge shows the taskCount argument, not the size of the parsed list, and is
                // hidden when the list is null or empty.
                if (taskList != null && taskList.size() > 0) {
                    views.countView.setVisibility(View.VISIBLE);
                    views.countView.setText(context.getString(R.string.home_study_fragment_007, taskCount));
                } else {
                    views.countView.setVisibility(View.GONE);
                }

                views.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsUtils.onEvent(context, "首页_学习任务");
                        Intent intent = new Intent(context, AllTaskActivity.class);
                        context.startActivity(intent);
                    }
                });

                // Any flip pending from an earlier bind is cancelled before the new list decides
                // whether to flip.
                handler.removeCallbacksAndMessages(null);

                if (taskList == null || taskList.isEmpty()) {
                    views.nameView.setText(context.getString(R.string.recommend_fragment_008));
                    return;
                }

                views.nameView.setText(taskList.get(0).getTitle());

                // A single task is shown without flipping; the flip needs at least two tasks.
                if (taskList.size() < 2) {
                    return;
                }

                // Resetting the index matches the title just set from position 0, so the first
                // flip moves to position 1.
                currentIndex = 0;
                startFlip();
            }
        });
    }

    public void stopFlip() {

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public static class TodoTaskViews {

        @BindView(id = R.id.mLayoutRoot)
        public ViewGroup container;
        @BindView(id = R.id.mTvTaskTitle)
        public TextView titleView;
        @BindView(id = R.id.mTvTaskName)
        public TextView nameView;
        @BindView(id = R.id.mTvTaskCount)
        public TextView countView;
    }
}

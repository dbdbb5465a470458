/*
 * Shows the user's practice missions as a paged list, fetching 15 items per request from the
 * mission list API. onDataLoaded asks for page 1 on refresh or pageNum + 1 otherwise, and changes
 * pageNum only after a non-empty page arrives, so an empty or failed load-more is retried at the
 * same page. Each item layout holds an ongoing half and a done half, and bindExercise shows one of
 * them according to the exercise's state. Tapping a card opens the robot card screen or the
 * mission card screen depending on itrainType. The record and marked buttons open their own list
 * screens.
 */
package app.practice.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.base.fragment.ListFragment;
import app.params.Defaults;
import app.util.log.Logger;

import lib.adapter.recycler.quick.base.ItemHolder;

import com.pingan.base.bean.PracticeMissionItem;
import com.pingan.base.bean.PracticeMissionItem.Exercise;
import com.pingan.base.module.http.api.practicepartner.PracticeMissionListApi;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.MissionCardActivity;
import com.pingan.course.module.practicepartner.activity.PracticeRecordActivity;
import com.pingan.course.module.practicepartner.activity.RobotCardActivity;
import com.pingan.course.module.practicepartner.activity.SignQuestionActivity;

import java.util.HashMap;
import java.util.List;

public class PracticeMissionFragment extends ListFragment {
    /**
     * Number of the last page merged into the list; a refresh that returns items sets it back to
     * 1.
     */
    public int pageNum = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.zn_practice_mission_item;
    }

    @Override
    public View createDefaultMainLayout(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.zn_practice_fragment_mission_list, null);
    }

    @Override
    public void bindItem(ItemHolder recyclerViewHolder, Object item, int position) {
        // The list holds Exercise items; any other item type fails this cast.
        bindExercise(recyclerViewHolder, (Exercise) item);
    }

    @Override
    public void showLoading(boolean addLoadMore) {
        // Padding and background are reset on every call; the divider is added only when
        // addLoadMore is true.
        this.listView.setListPadding(0, 0, 0, 6);
        this.listView.setListBackgroundColor(-1);
        // The divider is added only when addLoadMore is true, while padding and background are set
        // on every call.
        if (addLoadMore) {
            this.listView.addDivider(-921103, 0, 0);
        }
    }

    @Override
    public void onDataLoaded(final boolean isRefresh) {
        addWaiting();
        // Example: with pageNum 3, a load-more requests page 4 with size 15; a refresh requests
        // page 1 whatever pageNum holds.
        ZNApiExecutor.execute(new PracticeMissionListApi(isRefresh ? 1 : this.pageNum + 1, 15).build(), new ZNApiSubscriber() {

            @Override
            public void onNext(Object obj) {
                GenericResp genericResp = (GenericResp) obj;
                // The waiting indicator is cleared before the response is checked, so it goes away
                // on success, empty page and failure alike.
                PracticeMissionFragment.this.cancelWaiting();
                if (genericResp != null && genericResp.isSuccess()) {
                    PracticeMissionItem practiceMissionItem = (PracticeMissionItem) genericResp.getBody();
                    if (practiceMissionItem != null) {
                        List<Exercise> list = practiceMissionItem.list;
                        // Only a non-empty list reaches this branch; a null body, null list or
                        // empty list falls through to the empty-page handling below.
                        if (list != null && practiceMissionItem.list.size() > 0) {
                            // pageNum is advanced here, after the data is known to be non-empty,
                            // which keeps it equal to the page actually shown.
                            if (isRefresh) {
                                PracticeMissionFragment.this.pageNum = 1;
                            } else {
                                PracticeMissionFragment.this.pageNum++;
                            }
                            PracticeMissionFragment.this.addData(practiceMissionItem.list, isRefresh);
                            if (isRefresh) {
                                // A refresh replaces the rows, so the view jumps back to the first
                                // item instead of keeping an old scroll offset.
                                PracticeMissionFragment.this.listView.getRecyclerView().scrollToPosition(0);
                            }
                            // A page shorter than the requested 15 passes false to
                            // finishRefreshing, a full page passes true. Example: 7 items pass
                            // false, 15 items pass true.
                            if (practiceMissionItem.list.size() < 15) {
                                PracticeMissionFragment.this.finishRefreshing(false);
                            } else {
                                PracticeMissionFragment.this.finishRefreshing(true);
                            }
                            PracticeMissionFragment.this.showEmptyView(false);
                            return;
                        }
                    }
                    // 第一页数据为空的情况
                    if (isRefresh) {
                        // Clearing happens only on refresh; an empty load-more page leaves the
                        // loaded rows and pageNum as they are.
                        PracticeMissionFragment.this.listView.clearItems(true);
                    }
                    // 无更多
                    PracticeMissionFragment.this.finishRefreshing(false);
                    PracticeMissionFragment.this.showEmptyView(false);
                } else {
                    // A null or unsuccessful response keeps the current rows and calls
                    // showEmptyView with true, unlike the empty-page path, which passes false.
                    PracticeMissionFragment.this.finishLoading();
                    PracticeMissionFragment.this.showEmptyView(true);
                }
            }

            @Override
            public void onError(Throwable th) {
                PracticeMissionFragment.this.cancelWaiting();
                if (isRefresh) {
                    // A failed refresh clears the list, while a failed load-more keeps the rows
                    // already shown.
                    PracticeMissionFragment.this.listView.clearItems(true);
                }
                PracticeMissionFragment.this.finishLoading();
                PracticeMissionFragment.this.showEmptyView(true);
                PracticeMissionFragment.this.cancelWaiting();
            }
        }, this);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getString(R.string.practice_point);
        getString(R.string.practice_task_list_mine);
        getContext();
        int trackLevel = Defaults.trackLevel;
        // Both buttons below start their screen with the page_from extra set to the mine-page
        // value.
        getView().findViewById(R.id.practice_record).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                HashMap hashMap = new HashMap();
                hashMap.put(PracticeMissionFragment.this.getString(R.string.key_page_from), PracticeMissionFragment.this.getString(R.string.value_page_from_mine));
                PracticeMissionFragment.this.getString(R.string.practice_point);
                PracticeMissionFragment.this.getString(R.string.practice_done_list);
                PracticeMissionFragment.this.getContext();
                int trackLevel = Defaults.trackLevel;
                Intent intent = new Intent(PracticeMissionFragment.this.getActivity(), PracticeRecordActivity.class);
                intent.putExtra("page_from", PracticeMissionFragment.this.getString(R.string.value_page_from_mine));
                PracticeMissionFragment.this.startActivity(intent);
            }
        });
        getView().findViewById(R.id.practice_marked).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                HashMap hashMap = new HashMap();
                hashMap.put(PracticeMissionFragment.this.getString(R.string.key_page_from), PracticeMissionFragment.this.getString(R.string.value_page_from_mine));
                PracticeMissionFragment.this.getString(R.string.practice_point);
                PracticeMissionFragment.this.getString(R.string.practice_mark_question_list);
                PracticeMissionFragment.this.getContext();
                int trackLevel = Defaults.trackLevel;
                Intent intent = new Intent(PracticeMissionFragment.this.getActivity(), SignQuestionActivity.class);
                intent.putExtra("page_from", PracticeMissionFragment.this.getString(R.string.value_page_from_mine));
                PracticeMissionFragment.this.startActivity(intent);
            }
        });
        // The first load starts only after both header buttons have their listeners.
        this.listView.startRefresh2();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater) {
        View onCreateView = super.onCreateView(layoutInflater);
        hideBaseTitleBar();
        return onCreateView;
    }

    /**
     * Opens the detail screen for an exercise: itrainType 2 opens the robot card screen and any
     * other value opens the mission card screen. Both receive the exercise id, name and from set
     * to appMessage. The context comes from the fragment passed in, so it must still be attached.
     */
    public static void openExercise(PracticeMissionFragment fragment, Exercise exercise) {
        String exerciseId = exercise.exerciseId;
        String exerciseName = exercise.exerciseName;
        String practiceType;
        Intent intent;
        if (exercise.itrainType == 2) {
            practiceType = fragment.getString(R.string.value_type_robot);
            intent = new Intent(fragment.getContext(), RobotCardActivity.class);
        } else {
            practiceType = fragment.getString(R.string.value_type_no_robot);
            intent = new Intent(fragment.getContext(), MissionCardActivity.class);
        }
        intent.putExtra("id", exerciseId);
        intent.putExtra("name", exerciseName);
        intent.putExtra("from", "appMessage");
        fragment.getContext().startActivity(intent);
        HashMap hashMap = new HashMap();
        hashMap.put(fragment.getString(R.string.key_mission_id), exerciseId);
        hashMap.put(fragment.getString(R.string.key_mission_name), exerciseName);
        hashMap.put(fragment.getString(R.string.key_page_from), fragment.getString(R.string.value_page_from_mine));
        hashMap.put(fragment.getString(R.string.key_mission_status), "未学");
        hashMap.put(fragment.getString(R.string.key_practice_type), practiceType);
        fragment.getString(R.string.practice_point);
        fragment.getString(R.string.practice_checkout_task_detail);
        fragment.getContext();
        int trackLevel = Defaults.trackLevel;
    }

    /**
     * States are checked in the order ongoing, completed, time over, and the first match decides
     * the layout. Completed and time-over exercises share bindDoneExercise and differ only in the
     * badge. An exercise matching none of these is only logged, and its views are left as they
     * were.
     */
    public void bindExercise(ItemHolder recyclerViewHolder, Exercise exercise) {
        if (exercise.isPracticeMissionOnGoing()) {
            Logger.info(TAG, ">>>进行中");
            // setGone(id, true) shows a view and false hides it, as the paired calls here show;
            // exactly one of the ongoing and done halves ends up visible.
            recyclerViewHolder.setGone(R.id.practice_mission_item_ongoing, true);
            recyclerViewHolder.setGone(R.id.practice_mission_item_done, false);
            ZnSDKImageLoader.getInstance().load((ImageView) recyclerViewHolder.getView(R.id.mission_item_image), new LoaderOptions.Builder(exercise.coverPath).addRoundDp(6).addDefResId(R.drawable.ic_practice_card_bg).addConers(3).build());
            View ongoingCustomerInfo = recyclerViewHolder.getView(R.id.mission_robot_customer_info_ongoing);
            // 8 is View.GONE and 0 is View.VISIBLE. Customer info appears only for robot exercises
            // (itrainType 2) that carry basic robot info, and each null field shows as empty text.
            if (exercise.itrainType != 2 || exercise.itrainRobotBasicInfo == null) {
                ongoingCustomerInfo.setVisibility(8);
            } else {
                ongoingCustomerInfo.setVisibility(0);
                recyclerViewHolder.setText(R.id.mission_item_customer_name_ongoing, exercise.itrainRobotBasicInfo.customerName == null ? "" : exercise.itrainRobotBasicInfo.customerName);
                recyclerViewHolder.setText(R.id.mission_item_customer_age_ongoing, exercise.itrainRobotBasicInfo.ageRange == null ? "" : exercise.itrainRobotBasicInfo.ageRange);
                recyclerViewHolder.setText(R.id.mission_item_customer_job_ongoing, exercise.itrainRobotBasicInfo.job == null ? "" : exercise.itrainRobotBasicInfo.job);
            }
            recyclerViewHolder.setText(R.id.mission_title_ongoing, exercise.exerciseName);
            // Each '-' in endDate is shown as '.'; a null endDate leaves only the deadline label.
            recyclerViewHolder.setText(R.id.mission_overtime_ongoing, "截止时间：" + (exercise.endDate != null ? exercise.endDate.replace("-", ".") : ""));
            // The remaining-training count is shown only for robot exercises; other types hide the
            // view without setting its text.
            if (exercise.itrainType == 2) {
                recyclerViewHolder.setGone(R.id.mission_time_ongoing, true);
                recyclerViewHolder.setText(R.id.mission_time_ongoing, "还需训练：" + exercise.remainTrainNum + "次");
            } else {
                recyclerViewHolder.setGone(R.id.mission_time_ongoing, false);
            }
            // Best score is shown only for a robot exercise with a non-empty score string; a null
            // or empty score hides the view.
            if (exercise.itrainType != 2 || exercise.bestScore == null || exercise.bestScore.length() <= 0) {
                recyclerViewHolder.setGone(R.id.mission_best_score_ongoing, false);
            } else {
                recyclerViewHolder.setGone(R.id.mission_best_score_ongoing, true);
                recyclerViewHolder.setText(R.id.mission_best_score_ongoing, "最佳成绩：" + exercise.bestScore);
            }
            // The card body and the finish button get separate listeners, each holding this
            // fragment and the exercise bound at this position.
            recyclerViewHolder.getView(R.id.practice_mission_item_ongoing).setOnClickListener(new ExerciseDetailClickListener(this, exercise));
            recyclerViewHolder.getView(R.id.mission_to_finish_ongoing).setOnClickListener(new MissionExerciseClickListener(this, exercise));
        } else if (exercise.isPracticeMissionCompleted()) {
            Logger.info(TAG, ">>>已完成");
            bindDoneExercise(recyclerViewHolder, exercise, true);
        } else if (exercise.isPracticeMissionTimeOver()) {
            Logger.info(TAG, ">>>已逾期");
            bindDoneExercise(recyclerViewHolder, exercise, false);
        } else {
            Logger.info(TAG, ">>>error");
        }
    }

    /**
     * Binds the done layout; completed true shows the finished badge, false the ended badge.
     * Apart from the badge, the fields match the ongoing binding.
     */
    public final void bindDoneExercise(ItemHolder recyclerViewHolder, Exercise exercise, boolean completed) {
        // The ongoing half is hidden and the done half shown, so a recycled holder that last
        // showed an ongoing card switches over cleanly.
        recyclerViewHolder.setGone(R.id.practice_mission_item_ongoing, false);
        recyclerViewHolder.setGone(R.id.practice_mission_item_done, true);
        // The done half uses its own view ids, so every field here is written to the done copies
        // and never to the ongoing ones.
        ZnSDKImageLoader.getInstance().load((ImageView) recyclerViewHolder.getView(R.id.mission_item_image_done), new LoaderOptions.Builder(exercise.coverPath).addRoundDp(6).addDefResId(R.drawable.ic_practice_card_bg).addConers(3).build());
        View doneCustomerInfo = recyclerViewHolder.getView(R.id.mission_robot_customer_info_done);
        if (exercise.itrainType != 2 || exercise.itrainRobotBasicInfo == null) {
            doneCustomerInfo.setVisibility(8);
        } else {
            doneCustomerInfo.setVisibility(0);
            recyclerViewHolder.setText(R.id.mission_item_customer_name_done, exercise.itrainRobotBasicInfo.customerName == null ? "" : exercise.itrainRobotBasicInfo.customerName);
            recyclerViewHolder.setText(R.id.mission_item_customer_age_done, exercise.itrainRobotBasicInfo.ageRange == null ? "" : exercise.itrainRobotBasicInfo.ageRange);
            recyclerViewHolder.setText(R.id.mission_item_customer_job_done, exercise.itrainRobotBasicInfo.job == null ? "" : exercise.itrainRobotBasicInfo.job);
        }
        recyclerViewHolder.setText(R.id.mission_title_done, exercise.exerciseName);
        recyclerViewHolder.setText(R.id.mission_overtime_done, "截止时间：" + (exercise.endDate != null ? exercise.endDate.replace("-", ".") : ""));
        if (exercise.itrainType == 2) {
            recyclerViewHolder.setGone(R.id.mission_time_done, true);
            recyclerViewHolder.setText(R.id.mission_time_done, "还需训练：" + exercise.remainTrainNum + "次");
        } else {
            recyclerViewHolder.setGone(R.id.mission_time_done, false);
        }
        if (exercise.itrainType != 2 || exercise.bestScore == null || exercise.bestScore.length() <= 0) {
            recyclerViewHolder.setGone(R.id.mission_best_score_done, false);
        } else {
            recyclerViewHolder.setGone(R.id.mission_best_score_done, true);
            recyclerViewHolder.setText(R.id.mission_best_score_done, "最佳成绩：" + exercise.bestScore);
        }
        if (completed) {
            ImageView statusView = (ImageView) recyclerViewHolder.getView(R.id.practice_mission_status_done);
            // The status image is null-checked, so a layout without it still binds the other
            // fields.
            if (statusView != null) {
                statusView.setImageResource(R.drawable.resource_list_status_finish);
            }
        } else {
            ImageView statusView = (ImageView) recyclerViewHolder.getView(R.id.practice_mission_status_done);
            if (statusView != null) {
                statusView.setImageResource(R.drawable.resource_list_status_end);
            }
        }
        // The done card has a single click target, the whole card, and it opens the exercise
        // through openExercise with the outer fragment.
        recyclerViewHolder.getView(R.id.practice_mission_item_done).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PracticeMissionFragment.openExercise(PracticeMissionFragment.this, exercise);
            }
        });
    }
}

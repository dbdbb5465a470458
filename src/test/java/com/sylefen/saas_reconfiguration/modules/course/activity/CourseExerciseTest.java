package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamResultActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.common.core.feature.course.dialog.RequireExerciseDialog;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import app.util2.EventPoster;
import server.BackendServer;

/** Do the exercise of a course and see the result. */
@RunWith(RobolectricTestRunner.class)
public class CourseExerciseTest {
    private static final String SUBMITS = "/front/cpCpq/submitExamWithQuestions";
    private BackendServer server;

    /**
     * The sample course with an exercise (exam 9101), opened from its series section. joined: the exercise was
     * done before; studied: the required study time is reached and the course asks for a passed exercise.
     */
    private CourseInfoActivity openCourse(boolean joined, boolean studied) throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject course = data.getAsJsonObject("/front/basicCourse/getCourseDetail.action").getAsJsonObject("$records").getAsJsonObject("5101");
        course.addProperty("hasExamFlag", 1);
        course.addProperty("examId", 9101);
        course.addProperty("joinFlag", joined ? 1 : 0);
        if (studied) {
            JsonObject progress = data.getAsJsonObject("/bs-sat/studyProgress/zsxy-prod/studyingCourseProgress")
                    .getAsJsonObject("$records").getAsJsonObject("5101");
            progress.addProperty("vsCumulativeDuration", 600000);
            progress.addProperty("requireExercisePassed", true);
        }
        server = new BackendServer(data, 0).start();
        TestBackend.use(server); // also this test's app for Utils (an earlier test's prefs otherwise) and the click throttles
        TestBackend.signIn(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CourseInfoActivity.start(caller, true, false, 9101L, 5101L, 3, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CourseInfoActivity page = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> page.courseVo != null && page.exercisesLayout.isShown());
        return page;
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    private ExamDoingActivity startExercise() throws Exception {
        CourseInfoActivity page = openCourse(false, false);
        page.findViewById(R.id.mTvDoExercises).performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent intent = shadowOf(page).getNextStartedActivity();
        ExamDoingActivity exam = Robolectric.buildActivity(ExamDoingActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> exam.questionList.getQuestionViews().size() > 0);
        return exam;
    }

    @Test
    public void exerciseIsAnsweredAndHandedIn() throws Exception {
        ExamDoingActivity exam = startExercise();
        assertEquals(3, exam.questionList.getQuestionViews().size());
        // the first question: pick its second option (三个月)
        ViewGroup options = exam.questionLayout.getChildAt(0).findViewById(R.id.mLayoutOptions);
        options.getChildAt(1).performClick();
        exam.submitButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvSureSmall).performClick();
        assertTrue(TestBackend.idleUntil(() -> server.get(SUBMITS).getAsJsonArray().size() == 1));
        JsonObject answer = server.get(SUBMITS).getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("examQuestionParams").get(0).getAsJsonObject();
        assertEquals(8101L, answer.get("probId").getAsLong());
        assertEquals(7105L, answer.get("examResultId").getAsLong());
        assertTrue(answer.getAsJsonArray("userAnswer").toString().contains("8112"));
        assertTrue(TestBackend.idleUntil(exam::isFinishing));
        assertEquals(ExamResultActivity.class.getName(),
                shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheExerciseAsksFirstAndCanBeCancelled() throws Exception {
        ExamDoingActivity exam = startExercise();
        exam.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.mTvCancel).performClick();
        assertFalse(exam.isFinishing());
        assertEquals(0, server.get(SUBMITS).getAsJsonArray().size());
    }

    /** Another exam handed in leaves this course's exercise to do (its results opened); its own hand-in opens them. */
    @Test
    public void onlyItsOwnExerciseHandedInShowsTheResult() throws Exception {
        CourseInfoActivity page = openCourse(false, false);
        EventPoster.postCircleFlag(9999L, true); // another exam
        page.findViewById(R.id.mTvDoExercises).performClick();
        assertTrue(TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        assertEquals(ExamDoingActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        EventPoster.postCircleFlag(9101L, true); // this course's exercise
        page.findViewById(R.id.mTvDoExercises).performClick();
        assertEquals(CourseExercisesResultActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneExerciseShowsItsResult() throws Exception {
        CourseInfoActivity page = openCourse(true, false);
        page.findViewById(R.id.mTvDoExercises).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseExercisesResultActivity.class.getName(), intent.getComponent().getClassName());
        CourseExercisesResultActivity result = Robolectric.buildActivity(CourseExercisesResultActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> result.resultVo != null));
        assertTrue(result.scoreText.getText().toString().contains("80"));
        assertEquals(result.getString(R.string.course_exercises_result_activity_004), result.stateText.getText().toString()); // a pass
        assertTrue(result.detailButton.isShown());
    }

    @Test
    public void leavingStudiedCourseWithRequiredExerciseAsksForIt() throws Exception {
        CourseInfoActivity page = openCourse(false, true);
        page.findViewById(R.id.mTvNext).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof RequireExerciseDialog);
        ask.findViewById(R.id.mTvCancel).performClick(); // stays to do the exercise
        TestBackend.idleUntil(() -> false);
        assertEquals(5101L, page.courseId);
        assertFalse(page.isFinishing());
    }
}

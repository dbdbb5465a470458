package com.sylefen.saas_reconfiguration.modules.examination.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;
import com.sylefen.saas_reconfiguration.modules.home.activity.HomeActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.ExamSubmitRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.config.AppConfigStore;
import app.home.celebrity.HomeMineFragment;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import app.ui.base.FragmentListPagerAdapter;

/** From my submitted papers to the score, the answer card, one question's analysis and the history. */
@RunWith(RobolectricTestRunner.class)
public class ExamResultTest extends TestBackend.SignedInTest {
    private static ListAdapter rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    @Test
    public void resultAnalysisAndHistory() throws Exception {
        // home's "me" tab: the 交卷记录 tile (named by the org's config as the records screen is titled) opens the records
        SaasApplication.instance.initSdks();
        AppConfigStore.saveAppConfig(RuntimeEnvironment.getApplication(), server.get("/front/newSvcconf/moduleConfig").toString(), null);
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity main = homeController.get();
        main.tabView.tabItems.get(4).performClick();
        TestBackend.idleUntil(() -> false);
        HomeMineFragment mine = (HomeMineFragment) main.fragments.get(4);
        int tile = 0;
        while (!"交卷记录".equals(mine.actionAdapter.getItem(tile).getName())) {
            tile++;
        }
        mine.gridViewAction.getAdapter().getView(tile, null, mine.gridViewAction).findViewById(R.id.mLayoutActionItem).performClick();
        ExamSubmitRecordActivity records = Robolectric.buildActivity(ExamSubmitRecordActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        homeController.destroy(); // a live home screen is remembered in a static
        ListView list = ((FragmentListPagerAdapter) records.viewPager.getAdapter()).getItem(0).getView().findViewById(R.id.mListView);
        assertTrue(TestBackend.idleUntil(() -> rows(list) != null && rows(list).getCount() == 2)); // the 考试 tab: its exams only
        assertTrue(list.isShown() && list.getHeight() > 0); // below the tab bar, not squeezed out by it
        View second = rows(list).getView(1, null, list);
        assertEquals("2026年第四季度合规知识考试", ((TextView) second.findViewById(R.id.mTvTitle)).getText().toString());
        assertEquals("阅卷中", ((TextView) second.findViewById(R.id.mTvScoreLabel)).getText().toString()); // being marked: no score yet
        View first = rows(list).getView(0, null, list);
        assertEquals("查看", ((TextView) first.findViewById(R.id.mTvStart)).getText().toString()); // a blank coloured strip before
        assertEquals("得分 80.0", ((TextView) first.findViewById(R.id.mTvScoreLabel)).getText() + " " + ((TextView) first.findViewById(R.id.mTvScore)).getText());
        // A questionnaire (the 练习/问卷 tab) has no score: its page says when it was handed in.
        ListView others = ((FragmentListPagerAdapter) records.viewPager.getAdapter()).getItem(1).getView().findViewById(R.id.mListView);
        assertTrue(TestBackend.idleUntil(() -> rows(others) != null && rows(others).getCount() == 1));
        rows(others).getView(0, null, others).performClick();
        NotExamResultActivity survey = Robolectric.buildActivity(NotExamResultActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> survey.timeText.getText().length() > 0));
        assertEquals(survey.getString(R.string.not_exam_result_activity_001), survey.header.titleView.getText().toString());

        rows(list).getView(0, null, list).performClick();
        Intent open = shadowOf(records).getNextStartedActivity();
        ExamResultActivity result = Robolectric.buildActivity(ExamResultActivity.class, open).setup().get();
        assertTrue(TestBackend.idleUntil(() -> result.answerQuestions != null));
        assertEquals("80.0", result.scoreText.getText().toString());
        assertEquals("恭喜你，考试通过", result.tipsText.getText().toString()); // 80 of 60: passed
        assertEquals("员工手册考试", result.examNameText.getText().toString());
        for (TextView value : new TextView[]{result.userNameText, result.examNameText, result.durationText, result.submitTimeText}) {
            android.view.ViewGroup line = (android.view.ViewGroup) value.getParent(); // each line says what it shows
            assertTrue(((TextView) line.getChildAt(0)).getText().toString().matches("(考生|考试|用时|交卷时间)："));
        }
        assertEquals(View.VISIBLE, result.answerCardView.getVisibility());
        assertEquals(View.GONE, result.buttonArea.getVisibility());

        // The answer card's third question opens its analysis; a part score counts as wrong.
        GridView card = result.answerCardView.findViewById(R.id.mGradeViewAnswer);
        assertEquals(3, card.getAdapter().getCount());
        card.getAdapter().getView(2, null, card).findViewById(R.id.mTvItem).performClick();
        ExamAnalysisDetailActivity analysis = Robolectric.buildActivity(ExamAnalysisDetailActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals("3/3", analysis.tvIndex.getText().toString());
        assertEquals(View.VISIBLE, analysis.layoutIncorrect.getVisibility());
        assertTrue(TestBackend.shown(analysis.findViewById(R.id.mIvBack)));
        // Mistake: "next" on the last question; the analysis stays there.
        analysis.tvNextQuestion.performClick();
        assertEquals("3/3", analysis.tvIndex.getText().toString());
        analysis.tvPreviousQuestion.performClick();
        assertEquals("2/3", analysis.tvIndex.getText().toString());
        assertEquals(View.VISIBLE, analysis.layoutCorrect.getVisibility());

        // The history icon (shown for this record) lists every attempt under the best score.
        result.headerView.rightIcon.performClick();
        ExamHistoryActivity history = Robolectric.buildActivity(ExamHistoryActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        assertEquals(9101L, history.examId);
        assertTrue(TestBackend.idleUntil(() -> history.resultList.size() == 3));
        TextView unmarked = history.adapter.getView(2, null, history.listView).findViewById(R.id.mTvNoScore);
        assertEquals("阅卷中", unmarked.getText().toString()); // the attempt being marked says so, not a blank line
        assertTrue(TestBackend.shown(history.listView));
        assertEquals("80.0", history.scoreView.getText().toString());
        assertEquals(View.VISIBLE, history.scoreLayout.getVisibility());
        ExamHistoryActivity.start(result, 9102L); // another exam's history lists its own attempt
        ExamHistoryActivity other = Robolectric.buildActivity(ExamHistoryActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> other.resultList.size() == 1));
        ExamHistoryActivity.start(result, 9103L); // one never handed in: no best score (员工手册考试's 80.0 before)
        ExamHistoryActivity none = Robolectric.buildActivity(ExamHistoryActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> none.scoreLayout.getVisibility() == View.GONE));
    }

    @Test
    public void practiceResultShowsItsTimeAndEndsLoading() throws Exception {
        // A practice record (record type 2) opens the result as type 3, which has no score block.
        Intent intent = new Intent(home, ExamResultActivity.class).putExtra("id", 9101L).putExtra("type", 3)
                .putExtra("fromWhere", 13).putExtra("examResultId", 7102L);
        ExamResultActivity result = Robolectric.buildActivity(ExamResultActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> result.examResultVo != null));
        assertEquals(View.GONE, result.resultInfoLayout.getVisibility());
        assertFalse(result.userNameText.isShown());
        assertTrue(result.notExamTimeText.getText().toString().endsWith(result.durationText.getText().toString()));
        assertFalse(ToastUtils.loadingDialog != null && ToastUtils.loadingDialog.isShowing());
    }
}

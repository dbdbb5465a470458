package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.comment.dialog.CommentDialog;
import app.testing.TestBackend;
import app.ui.dialog2.ConfirmDialog;
import app.workstation.adapter.AppsInfoAdapter;
import server.BackendServer;

/** Review a received submission: detail, comment, score with remark, refuse, scorers, ranking, readers. */
@RunWith(RobolectricTestRunner.class)
public class ReviewSubmissionTest {
    private BackendServer server;
    private WorkstationAppDetailActivity detail;
    private View header;

    @Before
    public void openDetail() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Activity history = Robolectric.buildActivity(Activity.class).setup().get();
        AppsInfoVo row = new AppsInfoVo();
        row.setSubmitId(301L);
        new AppsInfoAdapter(history, Collections.singletonList(row)).getView(0, null, new FrameLayout(history)).performClick();
        detail = next(history, WorkstationAppDetailActivity.class);
        header = headerOf(detail);
        assertTrue(TestBackend.idleUntil(() -> rows(detail.findViewById(R.id.mXListView)) == 2));
        assertTrue(TestBackend.shown(detail.findViewById(R.id.mXListView)));
    }

    @After
    public void stop() {
        server.stop();
    }

    private static View headerOf(Activity detail) {
        RefreshListView list = detail.findViewById(R.id.mXListView);
        return list.headerViews.get(list.headerViews.size() - 1);
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks in the bar under the list (the list's scorer rows hold views of the same ids). */
    private void clickBottom(int id) {
        detail.findViewById(R.id.mLayoutBottom).findViewById(id).performClick();
    }

    /** Whether the detail offers 评分, 退回 or 批注: the bottom bar's score or refuse button, or the title's 批注. */
    private static boolean offersReview(Activity detail) {
        View bottom = detail.findViewById(R.id.mLayoutBottom);
        return bottom.findViewById(R.id.mTvScore).isShown() || bottom.findViewById(R.id.mTvRefuse).isShown()
                || detail.findViewById(R.id.mHeaderTvRight).isShown();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvSureSmall).performClick();
    }

    private JsonObject posted(String path) throws Exception {
        assertTrue(TestBackend.idleUntil(() -> server.get(path).getAsJsonArray().size() == 1));
        return server.get(path).getAsJsonArray().get(0).getAsJsonObject();
    }

    @Test
    public void detailThenCommentAndScoreWithRemark() throws Exception {
        assertEquals("门店巡检日报", text(header, R.id.mTvType));
        assertEquals("李明", text(header, R.id.mTvUserName));
        assertEquals(3, ((LinearLayout) header.findViewById(R.id.mLayoutForm)).getChildCount());
        assertEquals(2, ((LinearLayout) header.findViewById(R.id.mLayoutScoreUserList)).getChildCount());

        clickBottom(R.id.mTvComment);
        CommentDialog comment = (CommentDialog) ShadowDialog.getLatestDialog();
        comment.inputView.setText("冷柜温度记录清楚，值得推广");
        comment.sendView.performClick();
        assertEquals("冷柜温度记录清楚，值得推广", posted("/front/workbench/submitComment").get("content").getAsString());

        clickBottom(R.id.mTvScore);
        WorkScoreActivity score = next(detail, WorkScoreActivity.class);
        score.scoreEdit.setText("92");
        score.evaluateEdit.setText("冷柜照片已补拍，巡检到位");
        score.submitView.performClick();
        confirm();
        JsonObject stored = posted("/front/workbench/submitScore");
        assertEquals(92, stored.get("score").getAsInt());
        assertEquals("冷柜照片已补拍，巡检到位", stored.get("content").getAsString());
        assertTrue(TestBackend.idleUntil(score::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(score).getResultCode());
    }

    @Test
    public void scorersRankingAndReaders() throws Exception {
        header.findViewById(R.id.mTvAllReceiveUser).performClick();
        ScoreRecordActivity record = next(detail, ScoreRecordActivity.class);
        assertTrue(TestBackend.idleUntil(() -> rows(record.findViewById(R.id.mXListView)) == 2));
        WorkRemarkActivity.start(detail, 301L); // the "more remarks" link of an anonymous submission
        WorkRemarkActivity remarks = next(detail, WorkRemarkActivity.class);
        assertTrue(TestBackend.idleUntil(() -> rows(remarks.findViewById(R.id.mXListView)) == 2));
        WorkRemarkActivity.start(detail, 305L); // another submission's remarks are its own
        ListView others = next(detail, WorkRemarkActivity.class).findViewById(R.id.mXListView);
        assertTrue(TestBackend.idleUntil(() -> rows(others) == 2));
        assertEquals("1.促销堆头布置到位，价签清晰", text(others.getAdapter().getView(others.getHeaderViewsCount(), null, others), R.id.mTvRemarkContent));

        // 张三's own 9101: its scorer lists are its own (none scored yet), not 301's with him among the unscored.
        AppsInfoVo mine = new AppsInfoVo();
        mine.setSubmitId(9101L);
        new AppsInfoAdapter(detail, Collections.singletonList(mine)).getView(0, null, new FrameLayout(detail)).performClick();
        WorkstationAppDetailActivity ownDetail = next(detail, WorkstationAppDetailActivity.class);
        View own = headerOf(ownDetail);
        assertTrue(TestBackend.idleUntil(() -> "张三".equals(text(own, R.id.mTvUserName))));
        own.findViewById(R.id.mReceiveUserTab2).performClick();
        assertEquals("已评分(0)未评分(0)暂无未评分人员", text(own, R.id.mTvTab1) + text(own, R.id.mTvTab2) + text(own, R.id.mTvNotData));
        assertEquals(View.GONE, own.findViewById(R.id.mLayoutCopyUser).getVisibility()); // no one copied, not 301's 周婷 and 吴刚
        assertFalse(offersReview(ownDetail)); // his own work: no 评分, 退回 or 批注 (his reviewers' actions)
        mine.setSubmitId(9102L);
        new AppsInfoAdapter(detail, Collections.singletonList(mine)).getView(0, null, new FrameLayout(detail)).performClick();
        WorkstationAppDetailActivity own9102 = next(detail, WorkstationAppDetailActivity.class);
        assertTrue(TestBackend.idleUntil(() -> "张三".equals(text(headerOf(own9102), R.id.mTvUserName))));
        assertFalse(offersReview(own9102)); // nor on his 9102

        header.findViewById(R.id.mTvAllCopyUser).performClick(); // its two copied users: one has read it, one not
        CopyUserListActivity copied = next(detail, CopyUserListActivity.class);
        int tabs = 0;
        for (androidx.fragment.app.Fragment tab : copied.getSupportFragmentManager().getFragments()) {
            if (tab instanceof app.workstation.detail.ReadUserFragment) {
                tabs++;
                assertTrue(TestBackend.idleUntil(() -> rows(tab.getView().findViewById(R.id.mXListView)) == 1));
            }
        }
        assertEquals(2, tabs);

        header.findViewById(R.id.mTvScoreRank2).performClick();
        WorkScoreRankActivity rank = next(detail, WorkScoreRankActivity.class);
        ListView ranks = rank.findViewById(R.id.mListView);
        assertTrue(TestBackend.idleUntil(() -> rows(ranks) == 3));
        View second = ranks.getAdapter().getView(ranks.getHeaderViewsCount() + 1, null, ranks); // each score says what it is
        for (View score : new View[]{second.findViewById(R.id.mTvScore), rank.findViewById(R.id.mTvMyScore)}) {
            android.view.ViewGroup line = (android.view.ViewGroup) score.getParent();
            assertEquals("得分", ((TextView) line.getChildAt(line.indexOfChild(score) - 1)).getText().toString());
        }
        assertEquals("本作业排名", ((TextView) ((android.view.ViewGroup) rank.findViewById(R.id.mTvMyIndex).getParent()).getChildAt(0)).getText().toString()); // my bar is named
        WorkScoreRankActivity.start(detail, 31L, 305L); // another submission's bar holds its own place
        WorkScoreRankActivity first = next(detail, WorkScoreRankActivity.class);
        assertTrue(TestBackend.idleUntil(() -> "第1名".equals(text(first.getWindow().getDecorView(), R.id.mTvMyIndex))
                && "93.0".equals(text(first.getWindow().getDecorView(), R.id.mTvMyScore))));

        // The second row opens 301 as someone else's record: the same record as its own detail.
        ranks.getAdapter().getView(ranks.getHeaderViewsCount() + 1, null, ranks).performClick();
        WorkstationAppDetailActivity other301 = next(rank, WorkstationAppDetailActivity.class);
        assertTrue(TestBackend.idleUntil(() -> ((LinearLayout) headerOf(other301).findViewById(R.id.mLayoutForm)).getChildCount() == 3));
        // The third row opens 306: its own report (the one its scorers remarked on), not 305's.
        ranks.getAdapter().getView(ranks.getHeaderViewsCount() + 2, null, ranks).performClick();
        View other306 = headerOf(next(rank, WorkstationAppDetailActivity.class));
        assertTrue(TestBackend.idleUntil(() -> "陈静".equals(text(other306, R.id.mTvUserName))));
        assertEquals("价签全部更新，促销堆头商品摆放略显杂乱。298", text(other306, R.id.mEdtContent)
                + text(((LinearLayout) other306.findViewById(R.id.mLayoutForm)).getChildAt(1), R.id.mEdtContent));

        // The top row opens that submission as someone else's record; its readers list follows.
        ranks.getAdapter().getView(ranks.getHeaderViewsCount(), null, ranks).performClick();
        WorkstationAppDetailActivity other = next(rank, WorkstationAppDetailActivity.class);
        assertTrue(TestBackend.idleUntil(() -> "刘洋".equals(text(headerOf(other), R.id.mTvUserName))));
        Object other305 = other.getSupportFragmentManager().getFragments().get(0);
        assertTrue(TestBackend.idleUntil(() -> TestBackend.field(other305, "markInfo") != null));
        assertEquals(View.GONE, headerOf(other).findViewById(R.id.mLayoutAnnotation).getVisibility()); // 301's annotation is not its
        headerOf(other).findViewById(R.id.mTvAllReceiveUser).performClick();
        ReadUserListActivity readers = next(other, ReadUserListActivity.class);
        assertTrue(TestBackend.idleUntil(() -> rows(readers.findViewById(R.id.mXListView)) == 2)); // its own two readers (readNum 2)
    }

    @Test
    public void emptyRemarkOrRefuseReasonSendsNothing() throws Exception {
        clickBottom(R.id.mTvScore);
        WorkScoreActivity score = next(detail, WorkScoreActivity.class);
        score.scoreEdit.setText("85");
        score.submitScore();

        clickBottom(R.id.mTvRefuse);
        RefuseReasonEditorActivity refuse = next(detail, RefuseReasonEditorActivity.class);
        EditText reason = refuse.findViewById(R.id.mEdtContent);
        reason.setText("  ");
        refuse.findViewById(R.id.mTvSubmit).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        for (String path : new String[]{"/front/workbench/submitScore", "/front/workbench/submitRefuse"}) {
            assertEquals(path, 0, server.get(path).getAsJsonArray().size());
        }
        assertFalse(score.isFinishing());

        // With a reason the refusal goes out once confirmed.
        reason.setText("冷柜照片模糊，请重新拍摄");
        refuse.findViewById(R.id.mTvSubmit).performClick();
        confirm();
        assertEquals("冷柜照片模糊，请重新拍摄", posted("/front/workbench/submitRefuse").get("content").getAsString());
        assertTrue(TestBackend.idleUntil(refuse::isFinishing));
    }

    @Test
    public void emptyAnnotationIsNotSaved() throws Exception {
        detail.findViewById(R.id.mHeaderTvRight).performClick(); // 批注
        WorkstationAddAnnotationActivity annotation = next(detail, WorkstationAddAnnotationActivity.class);
        EditText content = annotation.findViewById(R.id.mEdtContent);
        content.setText("  ");
        annotation.findViewById(R.id.mTvSubmit).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.get("/front/workbench/mark/submit").getAsJsonArray().size());
        assertFalse(annotation.isFinishing());

        content.setText("冷柜温度记录清楚");
        annotation.findViewById(R.id.mTvSubmit).performClick();
        assertEquals("冷柜温度记录清楚", posted("/front/workbench/mark/submit").get("content").getAsString());
        assertTrue(TestBackend.idleUntil(annotation::isFinishing));
    }
}

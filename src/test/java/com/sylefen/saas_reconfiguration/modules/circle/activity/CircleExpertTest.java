package com.sylefen.saas_reconfiguration.modules.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussClassMiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.circle.fragment.CircleHomeFragment;
import app.home.celebrity.HomeCircleFragment;
import app.testing.TestBackend;

/** A circle's experts (card, full list, ask one) and its encyclopedia. */
@RunWith(RobolectricTestRunner.class)
public class CircleExpertTest extends TestBackend.SignedInTest {
    private static final String QUESTION = "/front/discussQuestion/postQuestion";

    private static CircleInfoActivity openInfo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleInfoActivity.class).putExtra("groupId", "101");
        CircleInfoActivity info = Robolectric.buildActivity(CircleInfoActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> info.expertsGrid.getAdapter() != null && info.expertsGrid.getAdapter().getCount() == 2));
        return info;
    }

    @Test
    public void browseExpertsAndEncyclopedia() throws Exception {
        CircleInfoActivity info = openInfo();
        ViewGroup counts = (ViewGroup) info.topicCountText.getParent(); // the circle's counts say what they count
        assertEquals("话题", ((TextView) counts.getChildAt(counts.indexOfChild(info.topicCountText) - 1)).getText().toString());
        assertEquals("问答", ((TextView) counts.getChildAt(counts.indexOfChild(info.questionCountText) - 1)).getText().toString());
        info.moreExpertsText.performClick();
        ExpertListActivity experts = CircleBrowseJoinTest.next(info, ExpertListActivity.class);
        assertTrue(TestBackend.idleUntil(() -> experts.experts.size() == 3));
        assertTrue(TestBackend.shown(experts.listView));
        assertEquals("陈杰", experts.experts.get(2).getName());

        EncyclopediasActivity.launch(info, info.editableCircle, 9002);
        EncyclopediasActivity encyclopedia = CircleBrowseJoinTest.next(info, EncyclopediasActivity.class);
        assertTrue(TestBackend.idleUntil(() -> encyclopedia.classList != null && encyclopedia.subjects.size() == 3));
        assertEquals(9002, encyclopedia.typeId);
        assertEquals("原型图要画到多细？", encyclopedia.subjects.get(0).getTitle());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void expertCardOnACircleTabIsShownAndOpensTheExpert() throws Exception {
        HomeCircleFragment home = CircleBrowseJoinTest.openCircleHome(new ListView[1]);
        CircleHomeFragment all = ((List<CircleHomeFragment>) TestBackend.field(home, "mFragments")).get(0);
        assertFalse(((View) TestBackend.field(all, "expertsLayout")).isShown()); // 全部 has no experts (更多 over nothing before)
        ((V4_HorizontalPickerView_First) home.getView().findViewById(R.id.mHorizontalPickerViewFirst)).itemViews.get(1).performClick();
        CircleHomeFragment tab = ((List<CircleHomeFragment>) TestBackend.field(home, "mFragments")).get(1);
        GridView experts = (GridView) TestBackend.field(tab, "expertsGrid");
        // the card's tap target holds its avatar and name (it was empty and 0 high beside them)
        assertTrue(TestBackend.idleUntil(() -> experts.getChildCount() == 2
                && TestBackend.shown(experts.getChildAt(0).findViewById(R.id.mLayoutContent))));
        assertTrue(TestBackend.shown((View) TestBackend.field(tab, "expertsLayout"))); // a circle with experts shows the block
        TextView more = tab.getView().findViewById(R.id.mTvMoreExperts);
        assertEquals("更多", more.getText().toString()); // the way to all experts says what it is (a blank strip before)
        experts.getChildAt(0).findViewById(R.id.mLayoutContent).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the card is as wide as the window (72 px wide before, its text one character a line)
        assertTrue(TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth()
                == home.getActivity().getWindow().getDecorView().getWidth()));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.mTvAskQuestion));
        ShadowDialog.getLatestDialog().findViewById(R.id.mIvHead).performClick(); // the expert's own teacher card
        TeacherDetailInfoActivity card = CircleBrowseJoinTest.next(home.getActivity(), TeacherDetailInfoActivity.class);
        assertTrue(TestBackend.idleUntil(() -> card.teacher != null));
        assertEquals("李娜", card.teacher.getName());
    }

    /** Each circle's tab lists its own posts, experts and classes; a class opens the encyclopedia at that class. */
    @Test
    @SuppressWarnings("unchecked")
    public void eachCircleTabListsItsOwnItems() throws Exception {
        HomeCircleFragment home = CircleBrowseJoinTest.openCircleHome(new ListView[1]);
        ((V4_HorizontalPickerView_First) home.getView().findViewById(R.id.mHorizontalPickerViewFirst)).itemViews.get(2).performClick();
        CircleHomeFragment sales = ((List<CircleHomeFragment>) TestBackend.field(home, "mFragments")).get(2);
        List<DiscussSubject2MiniVo> posts = (List<DiscussSubject2MiniVo>) TestBackend.field(sales, "subjects");
        assertTrue(TestBackend.idleUntil(() -> posts.size() == 2 && TestBackend.field(sales, "expertsGrid") != null
                && ((GridView) TestBackend.field(sales, "expertsGrid")).getAdapter() != null
                && ((GridView) TestBackend.field(sales, "expertsGrid")).getAdapter().getCount() == 1));
        for (DiscussSubject2MiniVo post : posts) {
            assertEquals("销售技巧圈", post.getGroupName());
        }
        List<DiscussClassMiniVo> classes = (List<DiscussClassMiniVo>) TestBackend.field(sales, "classes");
        assertEquals("客户沟通", classes.get(0).getName());

        ((V4_HorizontalPickerView_First) home.getView().findViewById(R.id.mHorizontalPickerViewFirst)).itemViews.get(1).performClick();
        CircleHomeFragment product = ((List<CircleHomeFragment>) TestBackend.field(home, "mFragments")).get(1);
        assertTrue(TestBackend.idleUntil(() -> TestBackend.field(product, "classes") != null));
        DiscussClassMiniVo project = ((List<DiscussClassMiniVo>) TestBackend.field(product, "classes")).get(2); // 项目管理
        EncyclopediasActivity.launch(home.getActivity(), (MyCircleVo) TestBackend.field(product, "circle"), project.getClassId());
        EncyclopediasActivity encyclopedia = CircleBrowseJoinTest.next(home.getActivity(), EncyclopediasActivity.class);
        assertTrue(TestBackend.idleUntil(() -> encyclopedia.classList != null && encyclopedia.subjects.size() == 1));
        assertEquals("项目管理", project.getName());
        assertEquals(project.getQuestionLs().get(0).getTitle(), encyclopedia.subjects.get(0).getTitle());
    }

    @Test
    public void askExpertFromCardNeedsTitle() throws Exception {
        CircleInfoActivity info = openInfo();
        View card = info.expertsGrid.getChildAt(0).findViewById(R.id.mLayoutContent);
        assertTrue(TestBackend.shown(card)); // the cell's tap target holds its avatar and name
        card.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvAskQuestion).performClick();
        PostQuestionActivity ask = CircleBrowseJoinTest.next(info, PostQuestionActivity.class);
        assertEquals(View.VISIBLE, ask.inviteeText.getVisibility());

        ask.header.findViewById(R.id.mHeaderTvRight).performClick();
        TestBackend.idleUntil(() -> false);
        assertNull(CircleBrowseJoinTest.last(server, QUESTION));
        assertFalse(ask.isFinishing());

        ask.titleInput.setText("新产品的定价怎么定？");
        ask.header.findViewById(R.id.mHeaderTvRight).performClick();
        assertTrue(TestBackend.idleUntil(() -> CircleBrowseJoinTest.last(server, QUESTION) != null && ask.isFinishing()));
        assertEquals(20002L, CircleBrowseJoinTest.last(server, QUESTION).getAsJsonArray("inviteeUserIds").get(0).getAsLong());
    }
}

package com.sylefen.saas_reconfiguration.modules.cool_show.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryDetailVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.request.ApiUrls;
import app.comment.adapter.CommentListAdapter;
import app.course.adapter.PictureAdapter;
import app.comment.util.DraftUtils;
import app.api.request.ServerConfig;
import app.core.common.widget.reward.RewardDialog;

import app.elvirix.util.ElviRixHelper;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/** Open a cool-show item from the search list; like, comment on, reward, delete it and open its tag. */
@RunWith(RobolectricTestRunner.class)
public class CoolShowItemTest {
    private BackendServer server;
    private ElviRixSearchActivity list;

    @Before
    public void searchTheShow() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ElviRixSearchActivity.startWithSearchMyData(caller, false);
        list = Robolectric.buildActivity(ElviRixSearchActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        list.search("异议");
        TestBackend.idleUntil(() -> list.list.size() == 1); // the picture item, the one of three that holds the keyword
        assertTrue(TestBackend.shown(list.mListView));
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    /** Opens the list's picture item the way its card's click does. */
    private CSDataInfoActivity openPicture() throws Exception {
        ElviRixHelper.openLibraryItem(list, list.list.get(0));
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(7002L, intent.getLongExtra("libraryId", 0));
        CSDataInfoActivity item = Robolectric.buildActivity(CSDataInfoActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> ReflectionHelpers.<List<?>>getField(item, "mCommentVoList").size() == 2));
        return item;
    }

    private static JsonObject last(BackendServer server, String path) {
        JsonArray stored = server.get(path).getAsJsonArray();
        return stored.get(stored.size() - 1).getAsJsonObject();
    }

    @Test
    public void itemIsLikedCommentedAndRewarded() throws Exception {
        CSDataInfoActivity item = openPicture();
        assertNotNull(((TextView) item.findViewById(R.id.mTvCommentNumber)).getCompoundDrawablesRelative()[0]); // the count above 最新/最热 carries the comment art (a bare 2 before)
        item.findViewById(R.id.mIvLike).performClick();
        assertTrue(TestBackend.idleUntil(() -> server.get("/front/elviRix/materialPraise").getAsJsonArray().size() == 1
                && item.findViewById(R.id.mIvLike).isSelected()));
        assertEquals("7002", last(server, "/front/elviRix/materialPraise").get("libraryId").getAsString());

        View row = ReflectionHelpers.<CommentListAdapter>getField(item, "mCommentAdapter").getView(0, null, null);
        TextView likes = row.findViewById(R.id.mTvUp);
        assertNotNull(((ImageView) row.findViewById(R.id.mIvUp)).getDrawable()); // the row's like button shows its art (0 wide before)
        assertEquals("回复", ((TextView) row.findViewById(R.id.mTvRes)).getText().toString()); // a blank strip before
        row.findViewById(R.id.mUpView).performClick(); // like comment 6101: the count the server answers
        assertTrue(TestBackend.idleUntil(() -> "19".equals(likes.getText().toString())));
        assertTrue(row.findViewById(R.id.mIvUp).isSelected());

        item.findViewById(R.id.mCommentHint).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        assertEquals("写评论…", ((EditText) comment.findViewById(R.id.mEtCommentContent)).getHint().toString()); // the box says what it is for (blank before)
        ((EditText) comment.findViewById(R.id.mEtCommentContent)).setText("第三步的话术很实用，已经在门店试过了。");
        comment.findViewById(R.id.mTvCommentSend).performClick();
        assertTrue(TestBackend.idleUntil(() -> !comment.isShowing()));
        JsonObject posted = last(server, "/front/basicCourse/publishComment");
        assertEquals("第三步的话术很实用，已经在门店试过了。", posted.get("remark").getAsString());
        assertEquals("7002", posted.get("objId").getAsString());

        ImageView rewardIcon = item.findViewById(R.id.mIvReward);
        assertNotNull(rewardIcon.getDrawable()); // the reward and like icons show their art (empty boxes before)
        assertNotNull(((ImageView) item.findViewById(R.id.mIvLike)).getDrawable());
        rewardIcon.performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        // the dialog is as wide as the window (88 px wide before, its text one character a line)
        assertTrue(TestBackend.idleUntil(() -> reward.getWindow().getDecorView().getWidth() == item.getWindow().getDecorView().getWidth()));
        ((EditText) reward.findViewById(R.id.mEtRewardCoins)).setText("10");
        reward.findViewById(R.id.mTvRewardSure).performClick();
        assertTrue(TestBackend.idleUntil(() -> !reward.isShowing()));
        JsonObject offered = last(server, "/front/virtualCoin/offerCoin4Object");
        assertEquals("DSZL", offered.get("objType").getAsString());
        assertEquals("10", offered.get("coinNums").getAsString());
    }

    @Test
    public void picturesRebuiltOnTheirPagerAreShown() throws Exception {
        CSDataInfoActivity item = openPicture();
        ViewPager pager = ReflectionHelpers.getField(item, "mViewPager");
        PictureAdapter pictures = (PictureAdapter) pager.getAdapter();
        assertEquals(2, pager.getChildCount());
        pictures.buildImageViews(Collections.singletonList(server.getUrl() + "/pic/cover.png"));
        assertTrue(TestBackend.idleUntil(() -> pager.getChildCount() == 1 && pager.getChildAt(0) == pictures.imageViews.get(0))); // the two old pages stayed before
    }

    @Test
    public void secondLikeIsNotSentAndTagOpensItsList() throws Exception {
        CSDataInfoActivity item = openPicture();
        item.findViewById(R.id.mIvLike).performClick();
        assertTrue(TestBackend.idleUntil(() -> item.findViewById(R.id.mIvLike).isSelected()));
        item.findViewById(R.id.mIvLike).performClick(); // already liked: refused on the device
        TestBackend.idleUntil(() -> false);
        assertEquals(1, server.get("/front/elviRix/materialPraise").getAsJsonArray().size());

        ViewGroup tags = ReflectionHelpers.getField(item, "mLayoutTags");
        assertEquals(2, tags.getChildCount());
        tags.getChildAt(1).performClick(); // "# 产品知识"
        CSTagDataListActivity tagList = Robolectric.buildActivity(CSTagDataListActivity.class,
                shadowOf(item).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.idleUntil(() -> tagList.adapter.getItemCount() == 1)); // the tag's own material only
        assertTrue(TestBackend.shown(tagList.orderLayout)); // the order filter can be tapped
    }

    @Test
    public void ownItemIsNotRewardedButDeleted() throws Exception {
        server.stop(); // a backend on which the opened item was posted by the signed-in user
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/server/sample-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("/front/elviRix/getDetailMaterial").getAsJsonObject("$records").getAsJsonObject("7002").getAsJsonObject("creator").addProperty("userId", 20001);
        server = new BackendServer(data, 0).start();
        System.setProperty(ServerConfig.LOCAL_SERVER_PROPERTY, server.getUrl());
        ApiUrls.switchServerEnvironment();
        CSDataInfoActivity item = openPicture();

        item.findViewById(R.id.mIvReward).performClick(); // one's own item: refused on the device
        assertFalse(ShadowDialog.getLatestDialog() instanceof RewardDialog);

        assertNotNull(((ImageView) item.findViewById(R.id.mIvMore)).getDrawable()); // the edit/delete entry shows its art (an empty box before)
        item.findViewById(R.id.mIvMore).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.mLvItem);
        menu.performItemClick(null, 1, 1); // 删除
        assertEquals("确定删除该内容吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mTvContent)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvSureSmall).performClick(); // confirm
        assertTrue(TestBackend.idleUntil(item::isFinishing));
        assertEquals("7002", server.get("/front/celebrity/deleteLibrary").getAsJsonObject().get("libraryId").getAsString());
    }

    @Test
    public void videoItemOpensThePlayerScreenAndIsLiked() throws Exception {
        list.search("重疾险");
        assertTrue(TestBackend.idleUntil(() -> list.list.size() == 1 && list.list.get(0).getLibraryId() == 7001L));
        ElviRixHelper.openLibraryItem(list, list.list.get(0)); // type 1: detail fetched first
        assertTrue(TestBackend.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null));
        CSVideoInfoActivity video = Robolectric.buildActivity(CSVideoInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("三分钟讲清楚重疾险", ((TextView) video.findViewById(R.id.mTvTitle)).getText().toString());
        // the comments stay closed until asked for (their list was drawn over the author, title and tags before)
        assertTrue(TestBackend.shown(video.findViewById(R.id.mTvTitle)));
        assertFalse(video.findViewById(R.id.mCV_CommentListView).isShown());
        assertNotNull(((TextView) video.findViewById(R.id.mTvCommentNumber)).getCompoundDrawablesRelative()[0]); // the comment entry carries the comment art (a bare 1 before)
        video.findViewById(R.id.mLayoutLike).performClick();
        assertTrue(TestBackend.idleUntil(() -> server.get("/front/elviRix/materialPraise").getAsJsonArray().size() == 1));
    }

    @Test
    public void deletingTheLastCommentKeepsTheCommentBar() throws Exception {
        CSDataInfoActivity item = openPicture();
        List<?> comments = ReflectionHelpers.getField(item, "mCommentVoList");
        item.onDeleteAt(1);
        assertTrue(TestBackend.idleUntil(() -> comments.size() == 1));
        item.onDeleteAt(0);
        assertTrue(TestBackend.idleUntil(() -> comments.isEmpty()));
        assertTrue(TestBackend.shown(item.findViewById(R.id.mLayoutComment))); // hidden before: no way to write a comment
    }

    @Test
    public void videoWithoutFilesClosesWithoutCrash() {
        UserLibraryDetailVo detail = new UserLibraryDetailVo();
        detail.setResUrls(new ArrayList<>());
        CSVideoInfoActivity.launch(list, detail);
        ActivityController<CSVideoInfoActivity> video = Robolectric.buildActivity(CSVideoInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).create(); // finishes in onCreate, so destroy comes next
        assertTrue(video.get().isFinishing());
        video.destroy(); // threw a NullPointerException on the player before
    }

    @Test
    public void postedVideoCommentIsNotKeptAsDraft() throws Exception {
        list.search("重疾险");
        assertTrue(TestBackend.idleUntil(() -> list.list.size() == 1 && list.list.get(0).getLibraryId() == 7001L));
        ElviRixHelper.openLibraryItem(list, list.list.get(0));
        assertTrue(TestBackend.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null));
        CSVideoInfoActivity video = Robolectric.buildActivity(CSVideoInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        video.findViewById(R.id.mCommentHint).performClick();
        video.findViewById(R.id.mCV_PostComment).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.mEtCommentContent)).setText("讲得清楚，收藏了。");
        comment.findViewById(R.id.mTvCommentSend).performClick();
        assertTrue(TestBackend.idleUntil(() -> !comment.isShowing()));
        assertEquals("讲得清楚，收藏了。", last(server, "/front/basicCourse/publishComment").get("remark").getAsString());
        assertTrue(TextUtils.isEmpty(DraftUtils.loadDraftContent("7001"))); // the posted text was saved as a draft again before
    }
}

package com.sylefen.saas_reconfiguration.modules.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.course.bean.FileVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.api.request.ApiUrls;
import app.api.request.ServerConfig;
import app.config.ConfigManager;
import app.course.resource.ResourceOpener;
import app.testing.TestBackend;
import app.ui.base.toast.ToastUtils;
import server.BackendServer;

/** Open a course of a series section and go on to the next one; watch a class video and report progress. */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyTest {
    private static final String VIDEO = "https://video.example.com/course/5101/role-change.mp4";
    private BackendServer server;
    private Activity caller;
    private final List<String> queries = new CopyOnWriteArrayList<>(); // the requests recordRequests saw, with their parameters

    @Before
    public void start() throws Exception {
        server = TestBackend.start();
        TestBackend.signIn(server);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        ToastUtils.dismissLoading();
        server.stop();
    }

    /** as the series page's section list does: section 9101, first of its 3 courses */
    private CourseInfoActivity openFirstCourseOfSection() throws Exception {
        CourseInfoActivity.start(caller, true, false, 9101L, 5101L, 3, 1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CourseInfoActivity page = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> page.commentList.size() > 0 && page.mRecommendListView.getAdapter() != null
                && page.enclosureListView.getAdapter() != null)); // the attachments come by their own request
        // the recommended block is offered (whether it is in view depends on where the answers' order scrolled the page)
        assertEquals(View.VISIBLE, page.mLayoutRecommend.getVisibility());
        return page;
    }

    @Test
    public void courseShowsAndNextCourseOfSectionOpens() throws Exception {
        CourseInfoActivity page = openFirstCourseOfSection();
        assertEquals("高效沟通的五个习惯", page.courseTitleText.getText().toString()); // course 5101's own record
        // the sample org grades courses by likes (no STUDY_COURSE_EVALUATION_TYPE "M"): the like shows, the stars don't
        assertTrue(TestBackend.shown(page.mLayoutLike)); // the stars before, whatever the org said
        assertEquals(View.GONE, page.mLayoutScore.getVisibility());
        assertEquals("18", page.mTvLikeNumber.getText().toString());
        page.mLayoutLike.performClick();
        assertTrue(TestBackend.idleUntil(() -> "19".equals(page.mTvLikeNumber.getText().toString()))); // the count the like answers
        assertTrue(page.mIvLike.isSelected());
        assertFalse(page.findViewById(R.id.mTvLast).isEnabled());
        assertEquals(2, page.commentList.size());
        assertEquals(2, page.enclosureListView.getAdapter().getCount());
        assertEquals("沟通五习惯自查清单.pdf", ((FileVo) page.enclosureListView.getAdapter().getItem(0)).getFileName()); // its own (5102's 角色认知自测表.pdf before)
        int downloads = 0;
        for (int i = 0; i < page.enclosureListView.getAdapter().getCount(); i++) { // an attachment's download icon can be tapped
            ImageView download = page.enclosureListView.getAdapter().getView(i, null, page.enclosureListView).findViewById(R.id.mIvDownload);
            if (download.getVisibility() == View.VISIBLE) { // its art, at a size of its own (each row as bound, laid out yet or not)
                assertTrue(download.getDrawable() != null && download.getLayoutParams().height > 0);
                downloads++;
            }
        }
        assertTrue(downloads > 0);
        assertEquals(2, page.mRecommendListView.getAdapter().getCount());
        page.mRecommendListView.getAdapter().getView(0, null, page.mRecommendListView).performClick(); // a recommended course opens (网络连接失败 before)
        assertTrue(TestBackend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null));
        assertEquals(5103L, shadowOf(page).getNextStartedActivity().getLongExtra("courseId", 0));

        page.findViewById(R.id.mTvNext).performClick();
        // not studied to the end yet: the page tells before it leaves the course (its one button leaves)
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("本课程还没有学完，将离开当前内容", ((TextView) leave.findViewById(R.id.mTvContent)).getText().toString()); // asked 确定离开吗？ before
        assertEquals("不再提示", ((TextView) leave.findViewById(R.id.mCbCheck)).getText().toString()); // what ticking it records (read 学习进度会保存… before)
        leave.findViewById(R.id.mTvSureBig).performClick();
        assertTrue(TestBackend.idleUntil(() -> page.courseId == 5104L && page.courseVo != null));
        assertEquals(2, page.courseIndex);
    }

    @Test
    public void orgGradingByStarsRatesAnUnreadCourseWhoseVideoCannotBeDragged() throws Exception {
        ConfigManager.saveString("V4M012", "M"); // the org's STUDY_COURSE_EVALUATION_TYPE "M"
        ConfigManager.getPreferences().edit().putBoolean("V4M118", false).apply(); // STUDY_COURSE_ALLOW_DRAG_PROGRESS_BAR "N"
        Intent intent = new Intent(caller, CourseInfoActivity.class);
        intent.putExtra("courseId", 5104L); // not rated by the sample user, not studied to its end (5103 is)
        intent.putExtra("flag", "study");
        CourseInfoActivity page = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> page.courseVo != null && page.commentList.size() > 0));
        assertEquals(View.VISIBLE, page.mLayoutScore.getVisibility()); // the stars, and no like
        assertEquals(View.GONE, page.mLayoutLike.getVisibility());
        assertEquals("4.5", page.mTvAvgStar.getText().toString());

        // the org lets no one drag an unread course's video: the player is told so, and a drag shows why
        // (first: a toast within a second of another is dropped, and Robolectric's clock stands still)
        assertFalse(page.videoPlayer.canSwitchProgress); // draggable before
        shadowOf(page.videoPlayer.seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(page.videoPlayer.seekBar);
        assertEquals("学完本课程之前不能拖动进度", ShadowToast.getTextOfLatestToast());

        // three stars, chosen the way a finger does (each star takes one and a half star widths), then 提交评分
        float x = page.mGradeViewMine.starSize * 3 / 2 * 2.5f;
        page.mGradeViewMine.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        page.mGradeViewMine.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        assertTrue(page.mTvSubmitScore.isEnabled());
        page.mTvSubmitScore.performClick();
        assertTrue(TestBackend.idleUntil(() -> page.mTvMarkNum.getVisibility() == View.VISIBLE));
        assertEquals("我的评分：3.0分", page.mTvMarkNum.getText().toString());
        assertEquals("4.4", page.mTvAvgStar.getText().toString()); // (54 + 3) / (12 + 1)
        JsonObject posted = server.get("/front/studyCommon/markStar").getAsJsonObject();
        assertEquals("5104", posted.get("objId").getAsString());
        assertEquals("3", posted.get("starNum").getAsString());
    }

    @Test
    public void closingTheCourseUnbindsTheDownloadService() throws Exception {
        Intent intent = new Intent(caller, CourseInfoActivity.class).putExtra("courseId", 5101L).putExtra("flag", "study");
        ActivityController<CourseInfoActivity> controller = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup();
        CourseInfoActivity page = controller.get();
        assertTrue(TestBackend.idleUntil(() -> page.courseVo != null));
        ServiceConnection download = page.mDownloadConnection;
        controller.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(download)); // left bound before
    }

    /** Records the paths asked for, and hands every request on to the backend. */
    private List<String> recordRequests() throws Exception {
        List<String> paths = new CopyOnWriteArrayList<>();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            paths.add(ex.getRequestURI().getPath());
            queries.add(ex.getRequestURI().toString());
            HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + ex.getRequestURI()).openConnection();
            int code = c.getResponseCode();
            byte[] body;
            try (InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream()) {
                body = in.readAllBytes();
            }
            ex.sendResponseHeaders(code, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        System.setProperty(ServerConfig.LOCAL_SERVER_PROPERTY, "http://127.0.0.1:" + http.getAddress().getPort());
        ApiUrls.switchServerEnvironment();
        return paths;
    }

    /** Course 5101 with its record changed, opened with the extras given, its requests recorded. */
    private CourseInfoActivity openCourse(Consumer<JsonObject> change, Intent extras) throws Exception {
        server.stop();
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/sample-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.accept(data.getAsJsonObject("/front/basicCourse/getCourseDetail.action").getAsJsonObject("$records").getAsJsonObject("5101"));
        server = TestBackend.use(new BackendServer(data, 0).start());
        recordRequests();
        Intent intent = new Intent(caller, CourseInfoActivity.class).putExtras(extras).putExtra("courseId", 5101L);
        CourseInfoActivity page = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
        assertTrue(TestBackend.idleUntil(() -> page.courseVo != null));
        return page;
    }

    private boolean asked(String path, String... params) {
        return queries.stream().anyMatch(q -> q.startsWith(path + "?") && Arrays.stream(params).allMatch(q::contains));
    }

    /** A paused video lets the screen sleep and playing on keeps it awake (the lock was held until the page closed). */
    @Test
    public void pausingTheVideoLetsTheScreenSleep() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(4000, 0));
        CourseInfoActivity page = openCourse(course -> course.addProperty("resUrl", VIDEO), new Intent().putExtra("flag", "study"));
        page.navigationSpace.performClick(); // the cover's play button
        assertTrue(TestBackend.idleUntil(() -> page.wakeLock.isHeld()));
        page.videoPlayer.pause();
        assertFalse(page.wakeLock.isHeld());
        page.videoPlayer.resume();
        assertTrue(page.wakeLock.isHeld());
    }

    /** The first tap on an audio course's play button plays its audio (the player was given no address: nothing played). */
    @Test
    public void firstTapPlaysTheAudio() throws Exception {
        String audio = "https://audio.example.com/course/5101/listening.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(4000, 0));
        CourseInfoActivity page = openCourse(course -> {
            course.addProperty("resTypeId", "9");
            course.addProperty("resUrl", audio);
        }, new Intent().putExtra("flag", "study"));
        page.audioPlayImage.performClick();
        assertTrue(TestBackend.idleUntil(() -> page.mediaPlayer.isPlaying()));
    }

    /** A course opened from an activity loads the activity's lottery (the course's own before). */
    @Test
    public void courseOpenedFromAnActivityLoadsItsLottery() throws Exception {
        openCourse(course -> { }, new Intent().putExtra("flag", "fromactivity").putExtra("activityId", "8801"));
        assertTrue(TestBackend.idleUntil(() -> asked("/front/lotteryManage/getAwardOfObject", "enterObjType=HD", "enterObjId=8801")));
    }

    /** A read course of a task, or of a smart class, finishes its item with the ids it was opened with (zeros before). */
    @Test
    public void readCourseOfATaskOrAClassFinishesItsItem() throws Exception {
        openCourse(course -> course.addProperty("hasReaded", true),
                new Intent().putExtra("flag", "fromTask").putExtra("taskId", 7001L).putExtra("taskItemId", 7101L));
        assertTrue(TestBackend.idleUntil(() -> asked("/front/task/getTaskItemForm", "taskItemId=7101", "taskId=7001")));
        openCourse(course -> course.addProperty("hasReaded", true), new Intent().putExtra("flag", "smartClass")
                .putExtra("classId", 6001L).putExtra("eventResId", 7501L).putExtra("canFinishItem", true));
        assertTrue(TestBackend.idleUntil(() -> asked("/front/classLesson/resFinish", "classId=6001", "eventResId=7501")));
    }

    /** a class task's video resource, opened the way the class task list opens it; plays 4 s */
    private ShowVideoActivity openClassVideo() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(4000, 0));
        ResourceOpener.openResource(caller, 7401L, 6001L, 7501L, true);
        assertTrue(TestBackend.idleUntil(() -> shadowOf(caller).peekNextStartedActivity() != null));
        ShowVideoActivity video = Robolectric.buildActivity(ShowVideoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Dialog mobileData = ShadowDialog.getLatestDialog();
        if (mobileData != null && mobileData.isShowing()) {
            mobileData.findViewById(R.id.mTvSureSmall).performClick();
        }
        return video;
    }

    @Test
    public void watchedHalfOfClassVideoIsReported() throws Exception {
        List<String> paths = recordRequests();
        ShowVideoActivity video = openClassVideo();
        assertTrue(TestBackend.shown(video.findViewById(R.id.mIvBack)));
        TestBackend.idleUntil(() -> false); // 5 s of the 4 s video at 1x: more than half is counted
        video.onBackPressed();
        assertTrue(TestBackend.idleUntil(video::isFinishing));
        assertTrue(paths.toString(), paths.contains("/front/classLesson/resFinish"));
    }

    @Test
    public void leavingClassVideoEarlyReportsNothing() throws Exception {
        List<String> paths = recordRequests();
        ShowVideoActivity video = openClassVideo();
        shadowOf(Looper.getMainLooper()).idle(); // playback has begun, no second counted yet
        video.onBackPressed();
        assertTrue(video.isFinishing());
        TestBackend.idleUntil(() -> false);
        assertTrue(paths.contains("/front/classLesson/resourceDetail"));
        assertFalse(paths.contains("/front/classLesson/resFinish"));
    }

    @Test
    public void classVideoCancelledBeforePlayingReportsNothing() throws Exception {
        List<String> paths = recordRequests();
        ResourceOpener.openResource(caller, 7401L, 6001L, 7501L, true);
        assertTrue(TestBackend.idleUntil(() -> shadowOf(caller).peekNextStartedActivity() != null));
        ShowVideoActivity video = Robolectric.buildActivity(ShowVideoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvCancel).performClick(); // no playing on mobile data
        assertTrue(TestBackend.idleUntil(video::isFinishing));
        TestBackend.idleUntil(() -> false);
        assertFalse(paths.contains("/front/classLesson/resFinish")); // reported as half watched before
    }
}

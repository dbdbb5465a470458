package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseLastReadRecordVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.ui.dialog2.ConfirmDialog;
import app.permission.PermissionHelper;
import app.common.core.data.user.UserSession;
import app.exam.question.AudioPlayer;
import app.ui.base.BaseActivity2;
import app.common.core.module.base.toast.ToastUtils;
import app.common.core.module.comment.dialog.CommentDialog;
import app.comment.adapter.ItemDeleteListener;
import app.comment.util.CommentUtils;
import app.comment.util.DraftUtils;
import app.course.adapter.PictureAdapter;
import app.common.core.module.course.time.CourseTimeCounter;
import app.common.core.module.course.time.CourseTimeTracker;
import app.util2.DbManager2;
import app.util2.JsonUtils;
import app.util2.NetworkUtil;
import app.util2.ViewUtils;
import java.util.ArrayList;
import java.util.List;

public class CourseInfoActivity extends BaseActivity2 implements ItemDeleteListener {

    @BindView(id = R.id.mIvDownload)
    public ColorImageView downloadIcon;
    @BindView(id = R.id.mFullContainer)
    public RelativeLayout fullContainer;
    @BindView(id = R.id.mVideoPlayFullContainer)
    public RelativeLayout videoFullContainer;
    public GradeView gradeView;
    public ColorTextView gradeTextView;
    @BindView(id = R.id.mWatermarkView)
    public WatermarkView watermarkView;
    public LinearLayout footerLayout;
    public View contentView;
    public V4_NoScrollListView innerListView;
    public PermissionHelper permissionHelper;
    public LinearLayout commentBar;
    public LinearLayout courseContentLayout;
    public LinearLayout headerLayout;
    public AudioPlayer mediaPlayer;
    public TextView infoText;
    public int stickyTopOffset;
    public TextView tipText;
    public PPTRecord lastPptRecord;
    public LinearLayout infoLayout;
    public CourseLongImageView longImageView;
    public ConstraintLayout pdfLayout;
    public ViewPager pdfViewPager;
    public TextView pdfNumText;
    public int layoutHeight;
    public RelativeLayout bannerLayout;
    public ConstraintLayout pptLayout;
    public ViewPager pptViewPager;
    public CourseTimeCounter coursePresenter;
    public TextView pptNumText;
    public RelativeLayout pptBannerLayout;
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    public StudyingCourseProgressVo progressVo;
    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView backIcon;
    public RelativeLayout headerCenterLayout;
    @BindView(id = R.id.mTvTitle)
    public TextView titleText;
    public TXVideoPlayer videoPlayer;
    public LinearLayout actionLayout;
    public ImageView coverImage;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mLayoutTab)
    public LinearLayout tabLayout;
    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_Second tabSelector;
    public CommentDialog dialog;
    public CourseVo courseVo;
    @BindView(id = R.id.mTvNext)
    public ColorTextView nextText;
    public TextView countText;
    public long courseId2;
    @BindView(id = R.id.mLayoutLike)
    public LinearLayout likeLayout;
    public LinearLayout exercisesLayout;
    public ColorTextView actionText;
    public long lastRecordTime;
    public List<Integer> tabIds = new ArrayList<>();
    public int fromType = 0;
    public long examId = -1L;
    public List<String> examTitles = new ArrayList<>();
    public boolean hasNewComment = false;
    public boolean fullScreen = false;
    public int tabIndex = 0;
    public boolean skipTabSync = false;

    @Override
    public void onPause() {
        super.onPause();
        ViewUtils.stopMarquee(titleText);
        if (coursePresenter != null) {
            coursePresenter.pauseCounting();
        }
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        // Time tracking runs only when an exam id is set and the resource type is not 1, 9 or 6;
        // onResume uses the same condition, so start and stop stay paired.
        if (courseVo != null && examId > 0
                && !courseVo.getResTypeId().equals(String.valueOf(1))
                && !courseVo.getResTypeId().equals(String.valueOf(9))
                && !courseVo.getResTypeId().equals(String.valueOf(6))) {
            CourseTimeTracker.stopTracking(courseVo.getCourseId(), examId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (coursePresenter != null) {
            coursePresenter.resumeCounting();
        }
        // Reset on each resume; onStop reads it to decide whether audio keeps playing.
        hasNewComment = false;
        // Must match the condition in onPause so every startTracking has a matching stopTracking.
        if (courseVo != null && examId > 0
                && !courseVo.getResTypeId().equals(String.valueOf(1))
                && !courseVo.getResTypeId().equals(String.valueOf(9))
                && !courseVo.getResTypeId().equals(String.valueOf(6))) {
            CourseTimeTracker.startTracking(courseVo.getCourseId(), examId);
        }
        // Full-screen flags can be cleared by the system while paused, so they are reapplied on
        // resume and on regaining focus.
        applyWindowFlags();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Audio of type 9 is stopped when the activity is hidden, unless hasNewComment was set
        // since the last resume.
        if (!hasNewComment && courseVo != null) {
            if (courseVo.getResTypeId().equals(String.valueOf(9))
                    && mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyWindowFlags();
        }
    }

    public final void setupCoverImage() {
        if (isActivityGone()) {
            return;
        }
        longImageView.loadImage(courseVo.getResUrl());
        longImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseInfoActivity.getContextSource(CourseInfoActivity.this),
                        ShowImgActivity.class);
                intent.putExtra("courseId", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId());
                intent.putExtra("title", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", CourseInfoActivity.getDuration(CourseInfoActivity.this));
                intent.putExtra("resUrl", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResUrl());
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        longImageView.setVisibility(View.VISIBLE);
    }

    public final void updateTitleAndTab() {
        // With fewer than two tab ids the tab bar is never shown; only the title switches between
        // the course title and the default string as the content crosses the header.
        if (tabIds.size() < 2) {
            // The content counts as scrolled under the header when its top is above
            // stickyTopOffset minus the header height, e.g. offset 300 and header 120 switch at
            // top < 180.
            if (contentView.getTop() < stickyTopOffset - headerLayout.getHeight()) {
                titleText.setText(courseVo.getTitle());
            } else {
                titleText.setText(getString(R.string.course_info_activity_002));
            }
            skipTabSync = false;
            return;
        }
        if (contentView.getTop() < stickyTopOffset - headerLayout.getHeight()) {
            // The fade runs only on a real visibility change, so repeated scroll callbacks do not
            // restart the 100 ms animation.
            if (tabLayout.getVisibility() == View.GONE) {
                AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
                alpha.setDuration(100);
                tabLayout.startAnimation(alpha);
                tabLayout.setVisibility(View.VISIBLE);
                titleText.setText(courseVo.getTitle());
            }
            // skipTabSync suppresses exactly one sync pass, so a tab picked by the user is not
            // overridden by the scroll position while the list moves to it; it is cleared here and
            // in every other branch, so it never stays set past one call.
            if (skipTabSync) {
                skipTabSync = false;
                return;
            }

            // Select the last tab whose section has already scrolled above the sticky offset
            for (int i = tabIds.size() - 1; i > -1; --i) {
                int scrollToMiniTag;
                switch (tabIds.get(i)) {
                    case 1001:
                        scrollToMiniTag = contentView.getTop() + courseContentLayout.getTop()
                                - stickyTopOffset;
                        break;
                    case 1002:
                        scrollToMiniTag = contentView.getTop() + exercisesLayout.getTop()
                                - stickyTopOffset;
                        break;
                    case 1003:
                        scrollToMiniTag = contentView.getTop() + footerLayout.getTop()
                                - stickyTopOffset;
                        break;
                    case 1004:
                        scrollToMiniTag = contentView.getTop() + commentBar.getTop()
                                - stickyTopOffset;
                        break;
                    // Walks tabs from last to first and selects the first one whose section top
                    // has passed the sticky offset (negative value), so the deepest section
                    // already scrolled past wins. Ids outside 1001–1004 yield 0, which is not
                    // negative and never selects that tab.
                    default:
                        scrollToMiniTag = 0;
                        break;
                }
                if (scrollToMiniTag < 0) {
                    tabSelector.selectTab(i, false);
                    break;
                }
            }
        } else {
            if (tabLayout.getVisibility() == View.VISIBLE) {
                AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
                alpha.setDuration(100);
                tabLayout.startAnimation(alpha);
                tabLayout.setVisibility(View.GONE);
                titleText.setText(getString(R.string.course_info_activity_002));
            }
            skipTabSync = false;
        }
    }

    public final void setupPdfViewer() {
        examTitles.clear();
        // Builds one image URL per page as resUrl/N.jpg with N starting at 1, e.g. 3 pages give
        // /1.jpg, /2.jpg, /3.jpg. Integer.parseInt throws if the page count is not a number.
        for (int i = 0; i < Integer.parseInt(courseVo.getPages()); i++) {
            examTitles.add(courseVo.getResUrl() + "/" + (i + 1) + ".jpg");
        }
        pdfNumText.setText(String.format("%d/%d", 1, examTitles.size()));
        PictureAdapter adapter = new PictureAdapter(context, examTitles);
        adapter.setOnPictureClickListener(new PictureAdapter.PictureClickListener() {
            @Override
            public void onPictureClick(int position) {
                Intent intent = new Intent(CourseInfoActivity.getContextSnapshot(CourseInfoActivity.this),
                        DisplayImageActivity.class);
                intent.putExtra("courseId", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId());
                intent.putExtra("title", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", CourseInfoActivity.getDuration(CourseInfoActivity.this));
                intent.putExtra("resUrl", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResUrl());
                intent.putExtra("resType", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResTypeId());
                intent.putExtra("pages", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getPages());
                intent.putExtra("currentItemNum", position);
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        pdfViewPager.setAdapter(adapter);
        pdfViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).recordPageView();
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).resetTimer();
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).startTimer();
                CourseInfoActivity.showTitleDialog(CourseInfoActivity.this, "查看PDF", "翻页");
                CourseInfoActivity.getProgressView(CourseInfoActivity.this).setText(String.format("%d/%d",
                        position + 1, CourseInfoActivity.getTagList(CourseInfoActivity.this).size()));
                // The record is created lazily on the first page change and reused afterwards; it
                // is saved on every page change so the position survives the activity.
                if (CourseInfoActivity.getPptRecord(CourseInfoActivity.this) == null) {
                    CourseInfoActivity.setPptRecord(CourseInfoActivity.this, new PPTRecord(UserSession.getUserId(),
                            CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResUrl(), position));
                }
                CourseInfoActivity.getPptRecord(CourseInfoActivity.this).setPage(position);
                // Reaching the last page stores page 0, so a fully read document reopens at the
                // start instead of the end.
                if (position == CourseInfoActivity.getTagList(CourseInfoActivity.this).size() - 1) {
                    CourseInfoActivity.getPptRecord(CourseInfoActivity.this).setPage(0);
                }
                DbManager2.getInstance().save(CourseInfoActivity.getPptRecord(CourseInfoActivity.this));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        lastPptRecord = DbManager2.findPptRecord(UserSession.getUserId(), courseVo.getResUrl());
        if (lastPptRecord != null) {
            int lastPage = lastPptRecord.getPage();
            // Page 0 is already the adapter default, and a stored page at or beyond the current
            // page count is ignored, so a record from a document with fewer pages cannot move the
            // pager out of range.
            if (lastPage > 0 && lastPage < examTitles.size()) {
                pdfViewPager.setCurrentItem(lastPage, false);
            }
        }
        // The flag defaults to true, so the banner shows until the user taps it once; the tap
        // stores false for all later courses.
        if (UserSession.getBoolean("V4U058", true)) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserSession.putBoolean("V4U058", false);
                    CourseInfoActivity.getTopLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            });
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        pdfLayout.setVisibility(View.VISIBLE);
    }

    public final void applyWindowFlags() {
        if (fullScreen) {
            ViewUtils.setFullScreenFlag(getWindow(), true);
        }
    }

    public final void setupPptViewer() {
        examTitles.clear();
        // Same page list construction as the PDF viewer; both reuse examTitles, so only one
        // viewer's pages are held at a time.
        for (int i = 0; i < Integer.parseInt(courseVo.getPages()); i++) {
            examTitles.add(courseVo.getResUrl() + "/" + (i + 1) + ".jpg");
        }
        pptNumText.setText(String.format("%d/%d", 1, examTitles.size()));
        PictureAdapter adapter = new PictureAdapter(context, examTitles);
        adapter.setOnPictureClickListener(new PictureAdapter.PictureClickListener() {
            @Override
            public void onPictureClick(int position) {
                Intent intent = new Intent(CourseInfoActivity.getViewerContext(CourseInfoActivity.this),
                        DisplayImageActivity.class);
                intent.putExtra("courseId", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getCourseId());
                intent.putExtra("title", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getTitle());
                intent.putExtra("fromwhere", "0");
                intent.putExtra("startReadCourseTime", CourseInfoActivity.getDuration(CourseInfoActivity.this));
                intent.putExtra("resUrl", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResUrl());
                intent.putExtra("resType", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResTypeId());
                intent.putExtra("pages", CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getPages());
                intent.putExtra("currentItemNum", position);
                intent.putExtra("watermark", true);
                startActivity(intent);
            }
        });
        pptViewPager.setAdapter(adapter);
        pptViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).recordPageView();
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).resetTimer();
                CourseInfoActivity.getPresenter(CourseInfoActivity.this).startTimer();
                CourseInfoActivity.invokeShowPair(CourseInfoActivity.this, "查看PPT", "翻页");
                CourseInfoActivity.getCountView(CourseInfoActivity.this).setText(String.format("%d/%d",
                        position + 1, CourseInfoActivity.getTagList(CourseInfoActivity.this).size()));
                if (CourseInfoActivity.getPptRecord(CourseInfoActivity.this) == null) {
                    CourseInfoActivity.setPptRecord(CourseInfoActivity.this, new PPTRecord(UserSession.getUserId(),
                            CourseInfoActivity.getCourseVo(CourseInfoActivity.this).getResUrl(), position));
                }
                CourseInfoActivity.getPptRecord(CourseInfoActivity.this).setPage(position);
                if (position == CourseInfoActivity.getTagList(CourseInfoActivity.this).size() - 1) {
                    CourseInfoActivity.getPptRecord(CourseInfoActivity.this).setPage(0);
                }
                DbManager2.getInstance().save(CourseInfoActivity.getPptRecord(CourseInfoActivity.this));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        lastPptRecord = DbManager2.findPptRecord(UserSession.getUserId(), courseVo.getResUrl());
        if (lastPptRecord != null) {
            int lastPage = lastPptRecord.getPage();
            // Restores the last saved page without animation; page 0 and out-of-range pages are
            // left at the default.
            if (lastPage > 0 && lastPage < examTitles.size()) {
                pptViewPager.setCurrentItem(lastPage, false);
            }
        }
        if (UserSession.getBoolean("V4U058", true)) {
            pptBannerLayout.setVisibility(View.VISIBLE);
            pptBannerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserSession.putBoolean("V4U058", false);
                    CourseInfoActivity.getBottomLayout(CourseInfoActivity.this).setVisibility(View.GONE);
                }
            });
        } else {
            pptBannerLayout.setVisibility(View.GONE);
        }
        pptLayout.setVisibility(View.VISIBLE);
    }

    public final void saveLastReadRecord() {
        // The last-read record is written only when both course and progress are loaded and
        // fromType is not 1, 2, 4 or 6; it overwrites any earlier record under the same key.
        if (courseVo != null && progressVo != null
                && fromType != 1
                && fromType != 2
                && fromType != 4
                && fromType != 6) {
            CourseLastReadRecordVo record = new CourseLastReadRecordVo();
            record.setCourseId(courseId2);
            record.setMiddleIcon(courseVo.getMiddleIcon());
            record.setTitle(courseVo.getTitle());
            record.setProgressPercent(progressVo.getProgressPercent());
            UserSession.putString("V4U075", JsonUtils.toJson(record));
        }
    }

    public final void onDownloadClicked() {
        // A selected icon means the course is already downloaded or in progress, so only a message
        // is shown.
        if (downloadIcon.isSelected()) {
            showToast(getString(R.string.course_info_activity_074));
        } else {
            if (ViewUtils.isBlank(courseVo.getResTypeId())) {
                showToast(getString(R.string.course_info_activity_007));
                return;
            }
            // parseInt runs after the blank check; a non-numeric type still throws here.
            int resType = Integer.parseInt(courseVo.getResTypeId());
            if (!((resType == 1)
                    || (resType == 2)
                    || (resType == 3)
                    || (resType == 4)
                    || (resType == 5)
                    || (resType == 9))) {
                showToast(getString(R.string.course_info_activity_007));
            } else if (!NetworkUtil.isNetworkConnected()) {
                new ConfirmDialog(context, getString(R.string.course_info_activity_008),
                        new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onSure(boolean result) {
                                CourseInfoActivity.onDownloadConfirmed(CourseInfoActivity.this);
                            }

                            @Override
                            public void onCancel(boolean result) {
                            }
                        }).positiveText(getString(R.string.course_info_activity_009))
                        .show();
            } else {
                requestStoragePermission();
            }
        }
    }

    public final void scrollToTabSection() {
        // Posted so view heights are measured before the offset is computed.
        listView.post(new Runnable() {
            @Override
            public void run() {
                // The target offset is the float header plus the tab bar, less 2 dp so the section
                // edge sits just under the tabs, plus the status bar space when it is visible.
                int scrollTo = CourseInfoActivity.getFloatContainer(CourseInfoActivity.this).getHeight()
                        + CourseInfoActivity.getTabSelector(CourseInfoActivity.this).getHeight()
                        - ViewUtils.dpToPx(CourseInfoActivity.getHostContext(CourseInfoActivity.this), 2f);
                if (CourseInfoActivity.getStatusView(CourseInfoActivity.this).getVisibility() == View.VISIBLE) {
                    scrollTo += CourseInfoActivity.getStatusView(CourseInfoActivity.this).getHeight();
                }
                // Position 2 is the list item where the tabbed sections start; 60 is the scroll
                // duration in milliseconds.
                CourseInfoActivity.getListView(CourseInfoActivity.this).smoothScrollToPositionFromTop(2, scrollTo, 60);
            }
        });
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public final void exitVideoFullScreen() {
        // The flag is cleared first so applyWindowFlags on a later resume or focus change does not
        // reapply full screen.
        fullScreen = false;
        ViewUtils.setFullScreenFlag(getWindow(), false);
        // The player is moved back from the full-screen container into the header; it must be
        // removed first because a view can have only one parent.
        videoFullContainer.removeView(videoPlayer);
        headerCenterLayout.addView(videoPlayer);
        fullContainer.setVisibility(View.GONE);
        // Orientation is reset only if it was forced to landscape, leaving other requested
        // orientations alone.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        videoPlayer.setGestureEnable(false);
        trackBehavior("视频播放", "小屏");
    }

    public final void scrollToView(View anchor) {
        // A section below the top is shifted up by stickyTopOffset minus 1 so it lands one pixel
        // under the sticky bar; a non-positive top is used as is.
        int offset = anchor.getTop();
        if (offset > 0) {
            offset -= stickyTopOffset - 1;
        }
        listView.setSelectionFromTop(1, -offset);
    }

    public final void handleBackPress() {
        // Back first leaves video full screen, then asks about required exercises for an unread
        // course when logged in and fromType is not 7, and only otherwise closes the screen.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            exitVideoFullScreen();
            videoPlayer.setFullScreen(false);
        } else if (courseVo != null && UserSession.isLoggedIn() && !courseVo.isHasReaded()
                && fromType != 7) {
            checkRequireExercise(-1);
        } else {
            // The comment dialog is reset before cancel so its input is not kept for the next
            // opening.
            if (dialog != null && dialog.isShowing()) {
                dialog.reset();
                dialog.cancel();
            }
            finish();
        }
    }

    public final void sendComment(int columnType, String courseId, long refId) {
        ToastUtils.showLoading(context);
        // Reads content and selected ids from the dialog, so dialog must be non-null when this is
        // called.
        CommentUtils.validateAndSubmit(this, dialog.getContent(), columnType,
                courseId, refId, dialog.getSelectedIds(), new CommentUtils.SendCallback() {
                    @Override
                    public void onSuccess() {
                        // The draft is removed only after a successful send, so a failed send
                        // keeps the typed text.
                        DraftUtils.deleteDraft(String.valueOf(CourseInfoActivity.getLastSyncTime(CourseInfoActivity.this)));
                        CourseInfoActivity.this.dismissLoading();
                        if (CourseInfoActivity.getCommentDialog(CourseInfoActivity.this) != null
                                && CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).isShowing()) {
                            CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).reset();
                            CourseInfoActivity.getCommentDialog(CourseInfoActivity.this).cancel();
                        }
                        CourseInfoActivity activity = CourseInfoActivity.this;
                        CourseInfoActivity.applyViewFocus(activity, CourseInfoActivity.getSubtitleView(activity), false);
                        CourseInfoActivity activity1 = CourseInfoActivity.this;
                        CourseInfoActivity.applyViewVisibility(activity1, CourseInfoActivity.getDividerView(activity1), true);
                    }
                });
    }

}

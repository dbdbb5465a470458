/*
 * Shows one library item: it fetches the item named by the libraryId extra, and when its ossState
 * allows display it fills a list header with title, author and one media view chosen by resTypeId,
 * followed by like, collect and reward controls, with the item's comments paged below that header.
 * A single read timer adds up seconds, scaled by the player's speed, until a per-type threshold,
 * then marks the item read at most once. Static types start and stop that timer from onResume and
 * onPause, while the video and audio player callbacks drive it for types 1 and 9. Comment drafts
 * and PDF/PPT page positions are stored outside the activity, so they are restored on the next
 * visit.
 */
package com.sylefen.saas_reconfiguration.modules.lanromex_star.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.DisplayImageActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.ShowImgActivity;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import com.sylefen.saas_reconfiguration.modules.lanromex_star.bean.UserLibraryDetailVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.LanguageUtils;
import app.util2.OrmDbManager;
import app.util2.ThemeUtils;
import app.util2.DateUtils;
import app.util2.ViewUtils;
import app.shared.core.util.TextSizeHelper;
import app.util2.FileUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.api.request.PagedJsonCallback;
import app.net.callback.ResponseCallback;
import app.ui.base.SaasBaseActivity;
import app.ui.base.toast.ToastUtils;
import app.core.common.module.base.event.LoginRefreshEvent;
import app.comment.adapter.CommentListAdapter;
import app.comment.adapter.ItemDeleteListener;
import app.comment.util.CommentUtils;
import app.comment.util.DraftUtils;
import app.comment.dialog.CommentDialog;
import app.course.adapter.PictureAdapter;
import app.module.course.record.CourseTimeRecorder;
import app.account.AccountManager;
import app.learning.event.NamedIndexEvent;
import app.exam.question.AudioPlayer;
import app.library.util.ReadLibraryUtils;
import app.group.event.NamedIdEvent;
import app.session.UserSession;
import app.session.OrgSession;
import app.config.ConfigManager;
import app.web.WebParams;
import app.core.common.widget.reward.RewardDialog;
import app.core.common.widget.player.BaseVideoPlayer;
import app.main.core.widget.TitleBar2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The base activity calls initData, initLayout and initListeners. Views and listeners exist before
 * loadDetail runs, and everything that reads detailVo runs only after the detail request succeeds.
 * This class is also the comment adapter's reply and delete listener, and it subscribes to
 * event-bus events that move pages, add read seconds or flag a login refresh.
 */
public class DataInfoActivity extends SaasBaseActivity implements CommentUtils.NewRootCommentCallback, ItemDeleteListener {
    /**
     * Title bar. Tapping its title scrolls the comment list back to the top.
     */
    @BindView(id = R.id.ll_header)
    public V4_HeaderViewDark header;
    /**
     * Host list for the whole page. headerLayout is added as its header view, so the media,
     * interaction row and comment count scroll together with the comments.
     */
    @BindView(id = R.id.lv_comment)
    public RefreshListView commentList;
    /**
     * Bottom bar holding the comment hint. It is hidden while the comment dialog is open and shown
     * again when the dialog is cancelled.
     */
    @BindView(id = R.id.mLayoutComment)
    public LinearLayout commentLayout;
    /**
     * click = true routes taps to onClick, which opens a top-level comment dialog. The view's text
     * mirrors the saved draft for this libraryId.
     */
    @BindView(id = R.id.mCommentHint, click = true)
    public ColorTextView commentHint;

    /**
     * Full-screen host. In fullscreen, videoPlayer is moved here out of videoPlayContainer, and it
     * is moved back when fullscreen ends.
     */
    @BindView(id = R.id.mVideoPlayFullContainer)
    public RelativeLayout videoFullContainer;

    /**
     * Inflated from header_data_info in initView without a parent. Every header view below is
     * found inside it rather than in the activity layout.
     */
    public View headerLayout;
    public View courseHeader;
    public TextView title;
    public ImageView userIcon;
    public TextView userName;
    public TextView publicTime;
    public TextView subTitle;
    public TextView content;
    public LinearLayout webContainer;
    public WebView webView;
    public CourseLongImageView longImageView;
    public ConstraintLayout pdfLayout;
    public ViewPager pdfPager;
    public TextView pdfPageNum;
    public RelativeLayout pdfGuide;
    public ConstraintLayout pptLayout;
    public ViewPager pptPager;
    public TextView pptPageNum;
    public RelativeLayout pptGuide;
    public ConstraintLayout videoLayout;
    public RelativeLayout videoContent;
    public RelativeLayout videoPlayContainer;
    public TXVideoPlayer videoPlayer;
    public ImageView videoBg;
    public View videoPlayLayout;
    public ImageView videoPlayIcon;
    public TextView videoDuration;
    public LinearLayout watchJumpLayout;
    public LinearLayout audioLayout;
    public ImageView audioPlayIcon;
    public SeekBar audioSeekBar;
    public TextView audioCurrent;
    public TextView audioDuration;
    public View linkLayout;
    public ImageView linkImage;

    /**
     * Null until the detail request succeeds. onClick and the event handlers check it for null,
     * but the bind and init methods assume it is already set.
     */
    public UserLibraryDetailVo detailVo;
    /**
     * Kept as a string from the intent. It keys drafts and the time recorder, and markRead parses
     * it with Long.parseLong, so it must be numeric.
     */
    public String libraryId;
    /**
     * Set by a LoginRefreshEvent and cleared in every onResume. While it is true, onStop leaves
     * audio playing.
     */
    public boolean loginRefreshed = false;

    // 互动
    public int fromWhere = 0;
    public View interactionView;
    public LinearLayout zanLayout;
    public ImageView zanIcon;
    public TextView zanNum;
    public LinearLayout collectLayout;
    public ImageView collectIcon;
    public TextView collectText;
    public LinearLayout shareLayout;
    public ImageView shareIcon;
    public TextView shareNum;
    public LinearLayout downLayout;
    public ImageView downIcon;
    public TextView downText;
    public LinearLayout awardLayout;
    public ImageView awardIcon;
    public TextView awardNum;
    public RelativeLayout commentHeader;
    public TextView commentTitle;

    public CommentListAdapter commentAdapter;
    /**
     * Backing list shared with commentAdapter. It is cleared only when page 1 is reloaded or after
     * a new comment is sent, and onDeleteAt removes entries by adapter position.
     */
    public ArrayList<NewRootCommentVo> comments = new ArrayList<>();
    /**
     * Page that the next loadComments call requests. It advances only after a full page arrives,
     * and refresh or a successful send resets it to 1.
     */
    public int pageNo = 1;
    public int pageSize = 20;
    /**
     * Passed unchanged to the comment request as its sort mode.
     */
    public int commentSort = 1;

    /**
     * Last viewed page of the PDF or PPT pager for this user and resUrl. Only one of the two
     * pagers is set up per item, so they share this one field.
     */
    public PPTRecord pptRecord;

    // 课程用时记录
    public CourseTimeRecorder courseTimeRecorder;

    // 是否可以给作者颁发奖励
    public boolean awardEnabled = false;

    /**
     * Comment total reported by the server. It is shown in commentTitle and decremented locally
     * after each successful delete.
     */
    public int commentCount = 0;
    // 评论框
    public CommentDialog commentDialog;
    // 监听是否已阅读
    public Disposable timerDisposable;
    /**
     * Read progress in timer seconds. It survives stopReadTimer, so pausing and resuming keeps the
     * count, and it is set negative once the item is marked read, which blocks any new timer.
     */
    public double readSeconds = 0d;

    // 全屏
    public boolean fullscreen = false;
    // 音频播放器
    public AudioPlayer audioPlayer;

    /**
     * Created in initData as a non-reference-counted lock. One release therefore frees it however
     * many times the audio callbacks acquired it.
     */
    public PowerManager.WakeLock wakeLock;

    /**
     * The tag "AUDIO" trips a lint naming check, which the annotation silences. FULL_WAKE_LOCK
     * with ACQUIRE_CAUSES_WAKEUP keeps the screen on and wakes it when the lock is acquired.
     */
    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void initData() {
        super.initData();
        libraryId = getIntent().getStringExtra("libraryId");
        // fromWhere 0 or 1 picks which config keys gate the interaction buttons and whether
        // pubTime or createDate is shown. Any other value leaves publicTime unset and hides all
        // three buttons.
        fromWhere = getIntent().getIntExtra("fromWhere", 0);
        courseTimeRecorder = new CourseTimeRecorder(libraryId);

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "AUDIO");
        wakeLock.setReferenceCounted(false);
    }

    /**
     * Order matters here. initView must create the header views and adapter before loadDetail's
     * callback binds data into them.
     */
    @Override
    public void initListeners() {
        super.initListeners();
        registerEventBus();
        initView();
        loadDetail();
    }

    /**
     * Binds header views, interaction buttons, the comment adapter and the refresh listener. It
     * needs no detail data, so it runs before the request. Pull-to-refresh resets to page 1, while
     * load-more reuses the already advanced pageNo.
     */
    public final void initView() {
        header.init(getString(R.string.data_info_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                ViewUtils.scrollToTop(commentList);
            }
        });

        headerLayout = LayoutInflater.from(this).inflate(R.layout.header_data_info, null);
        courseHeader = headerLayout.findViewById(R.id.course_header);
        title = (TextView) courseHeader.findViewById(R.id.tv_content_title);
        userIcon = (ImageView) courseHeader.findViewById(R.id.iv_user_icon);
        userName = (TextView) courseHeader.findViewById(R.id.tv_username);
        publicTime = (TextView) courseHeader.findViewById(R.id.public_time);
        subTitle = (TextView) findViewIn(headerLayout, R.id.mTvSubTitle);
        content = (TextView) findViewIn(headerLayout, R.id.mTvContent);
        webContainer = (LinearLayout) findViewIn(headerLayout, R.id.mWebViewContainer);
        webView = (WebView) findViewIn(headerLayout, R.id.mWebView);
        longImageView = (CourseLongImageView) findViewIn(headerLayout, R.id.mCourseLongImageView);
        pdfLayout = (ConstraintLayout) findViewIn(headerLayout, R.id.mLayoutPDF);
        pdfPager = (ViewPager) findViewIn(headerLayout, R.id.mViewPagerPDF);
        pdfPageNum = (TextView) findViewIn(headerLayout, R.id.mTvPDFNum);
        pdfGuide = (RelativeLayout) findViewIn(headerLayout, R.id.mLayoutPDFGuide);
        pptLayout = (ConstraintLayout) findViewIn(headerLayout, R.id.mLayoutPPT);
        pptPager = (ViewPager) findViewIn(headerLayout, R.id.mViewPagerPPT);
        pptPageNum = (TextView) findViewIn(headerLayout, R.id.mTvPPTNum);
        pptGuide = (RelativeLayout) findViewIn(headerLayout, R.id.mLayoutPPTGuide);
        videoLayout = (ConstraintLayout) findViewIn(headerLayout, R.id.mLayoutVideo);
        videoContent = (RelativeLayout) findViewIn(headerLayout, R.id.mLayoutVideoContent);
        videoPlayContainer = (RelativeLayout) findViewIn(headerLayout, R.id.mVideoPlayContainer);
        videoPlayer = (TXVideoPlayer) findViewIn(headerLayout, R.id.mTXVideoPlayer);
        videoBg = (ImageView) findViewIn(headerLayout, R.id.mIvVideoBg);
        videoPlayLayout = findViewIn(headerLayout, R.id.mLayoutVideoPlay);
        videoPlayIcon = (ImageView) findViewIn(headerLayout, R.id.mIvVideoPlay);
        videoDuration = (TextView) findViewIn(headerLayout, R.id.mTvVideoDuration);
        watchJumpLayout = (LinearLayout) findViewIn(headerLayout, R.id.mLayoutWatchJump);
        audioLayout = (LinearLayout) findViewIn(headerLayout, R.id.mLayoutAudio);
        audioPlayIcon = (ImageView) findViewIn(headerLayout, R.id.mIvAudioPlay);
        audioSeekBar = (SeekBar) findViewIn(headerLayout, R.id.mSeekBarAudio);
        audioCurrent = (TextView) findViewIn(headerLayout, R.id.mTvAudioCurrent);
        audioDuration = (TextView) findViewIn(headerLayout, R.id.mTvAudioDuration);
        linkLayout = findViewIn(headerLayout, R.id.mLayoutLink);
        linkImage = (ImageView) findViewIn(headerLayout, R.id.mIvLinkImage);

        // The stored text size level, defaulting to 0, is applied only to title, subtitle and
        // content. The comment rows are not sized here.
        TextSizeHelper.setSizeLevel(UserSession.getInt("V4U034", 0));
        TextSizeHelper.apply(title);
        TextSizeHelper.apply(subTitle);
        TextSizeHelper.apply(content);

        interactionView = headerLayout.findViewById(R.id.course_interaction);
        zanLayout = interactionView.findViewById(R.id.layout_zan);
        zanIcon = interactionView.findViewById(R.id.zan);
        zanIcon.setBackgroundColor(ThemeUtils.getThemeColor());
        zanNum = interactionView.findViewById(R.id.zan_num);
        collectLayout = interactionView.findViewById(R.id.layout_colect);
        collectIcon = interactionView.findViewById(R.id.iv_collect);
        collectIcon.setBackgroundColor(ThemeUtils.getThemeColor());
        collectText = interactionView.findViewById(R.id.colect_text);
        shareLayout = interactionView.findViewById(R.id.layout_share);
        shareIcon = interactionView.findViewById(R.id.share);
        shareNum = interactionView.findViewById(R.id.share_num);
        downLayout = interactionView.findViewById(R.id.layout_down);
        downIcon = interactionView.findViewById(R.id.down_btn);
        downIcon.setBackgroundColor(ThemeUtils.getThemeColor());
        downText = interactionView.findViewById(R.id.down_text);

        awardLayout = interactionView.findViewById(R.id.layout_award);
        awardIcon = interactionView.findViewById(R.id.iv_award_icon);
        awardNum = interactionView.findViewById(R.id.tv_award_size);

        // A non-empty reward icon URL from the account replaces the themed default icon. In that
        // case the icon gets no theme background colour.
        if (!TextUtils.isEmpty(AccountManager.getRewardIconUrl())) {
            // 获取打赏图标
            awardEnabled = true;
            ImageLoader.loadWithDefault(awardIcon, AccountManager.getRewardIconUrl(), R.drawable.v4_pic_circle_icon_reward_nor,
                    R.drawable.v4_pic_circle_icon_reward_nor);
        } else {
            awardEnabled = false;
            awardIcon.setBackgroundColor(ThemeUtils.getThemeColor());
        }

        commentHeader = headerLayout.findViewById(R.id.comment_header);
        commentTitle = headerLayout.findViewById(R.id.comment_title);

        // Shows any saved draft for this item in the hint before the dialog is ever opened.
        DraftUtils.showDraft(commentHint, libraryId);

        commentAdapter = new CommentListAdapter(context, comments);

        // Ties the adapter to this item with resource type 8, the same value submitComment sends.
        // Its reply and delete actions call back into onNewRootComment and onDeleteAt.
        commentAdapter.setObjectInfo(libraryId, 8);
        commentAdapter.setActionListener(this);
        commentAdapter.setDeleteListener(this);
        commentList.setAdapter(commentAdapter);
        // The header must be added to the list, because none of the views found in initView are
        // inside the activity layout.
        commentList.addHeaderView(headerLayout);

        commentList.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                loadComments();
            }
        });

        trackBehavior("资料详情", "");
    }

    /**
     * Shows a loading indicator that onFinish dismisses on both success and failure. On success
     * the JSON is mapped to detailVo and ossState decides the outcome: 1 binds the page, 2 closes
     * with the server's displayReason, 3 and 4 close with a fixed message. Any other state leaves
     * the page open without binding, so no media or comments are shown.
     */
    public final void loadDetail() {
        ToastUtils.showLoading(context);
        ApiRequests.getLibraryDetail(libraryId, new JsonResponseCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                ToastUtils.dismissLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            public void onJsonResult(JSONObject json) {
                super.onJsonResult(json);
                detailVo = JsonUtils.fromJson(json.toString(), UserLibraryDetailVo.class);
                trackBehavior("资料详情", "拿到ID：" + detailVo.getLibraryId());
                switch (detailVo.getOssState()) {
                    case 1:
                        bindData();
                        break;
                    case 2:
                        showToast(detailVo.getDisplayReason());
                        finish();
                        break;
                    case 3:
                    case 4:
                        showToast(getString(R.string.data_info_activity_007));
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fills the shared header fields, hides every media block, then lets resTypeId turn on exactly
     * one of them. For example, type 3 shows the PDF pager and starts a 15-second timer, while
     * type 1 waits for playback. An unknown type closes the page and returns before the
     * interaction row and comments load.
     */
    public final void bindData() {
        title.setText(detailVo.getTitle());

        ImageLoader.loadAvatar(userIcon, detailVo.getCreator().getAvasterURL(), detailVo.getCreator().getSex());
        userName.setText(detailVo.getCreator().getNickName());
        if (fromWhere == 0) {
            publicTime.setText(DateUtils.formatTime(context, detailVo.getPubTime()));
        } else if (fromWhere == 1) {
            publicTime.setText(DateUtils.formatTime(context, detailVo.getCreateDate()));
        }

        if (!TextUtils.isEmpty(detailVo.getMinDescription())) {
            subTitle.setText(detailVo.getMinDescription());
            subTitle.setVisibility(View.VISIBLE);
        } else {
            subTitle.setVisibility(View.GONE);
        }

        // Type 8 renders the description as HTML in initRichText, so the plain text copy is hidden
        // to avoid showing it twice.
        if (TextUtils.isEmpty(detailVo.getDescription()) || detailVo.getResTypeId() == 8) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(detailVo.getDescription());
            content.setVisibility(View.VISIBLE);
        }

        // Every media block is reset to GONE first, so only the one switched on below is visible.
        videoLayout.setVisibility(View.GONE);
        videoDuration.setVisibility(View.GONE);
        longImageView.setVisibility(View.GONE);
        pdfLayout.setVisibility(View.GONE);
        pptLayout.setVisibility(View.GONE);
        webContainer.setVisibility(View.GONE);
        audioLayout.setVisibility(View.GONE);

        switch (detailVo.getResTypeId()) {
            case 1:
                initVideo();
                break;
            case 2:
                initImage();
                startReadTimer(15);
                break;
            case 3:
                initPdf();
                startReadTimer(15);
                break;
            case 4:
                initPpt();
                startReadTimer(15);
                break;
            case 5:
                initWebPage();
                startReadTimer(15);
                break;
            // Type 6 starts no read timer, and neither do types 1 and 9 here, whose timers wait
            // for player callbacks.
            case 6:
                initLink();
                break;
            // Type 7 has no media view of its own; only the shared title, subtitle and text and
            // the read timer apply.
            case 7:
                startReadTimer(15);
                break;
            case 8:
                initRichText();
                startReadTimer(15);
                break;
            case 9:
                initAudioView();
                break;
            default:
                showToast(getString(R.string.data_info_activity_019));
                finish();
                return;
        }

        // 初始化底部互动
        bindInteraction();
        // 加载评论
        loadComments();
        commentList.setVisibility(View.VISIBLE);
    }

    /**
     * Each button shows only when its config key, chosen by fromWhere, is enabled, with true as
     * the default. For example, fromWhere 1 checks V4M098, V4M100 and V4M099 for like, collect and
     * reward. Share and download are always hidden. Click handling goes through this activity's
     * onClick.
     */
    public final void bindInteraction() {
        if (fromWhere == 0 && ConfigManager.isEnabled("V4M095", true)
                || fromWhere == 1 && ConfigManager.isEnabled("V4M098", true)) {
            zanLayout.setVisibility(View.VISIBLE);
            zanIcon.setOnClickListener(this);
            zanIcon.setSelected(detailVo.isAppraiseFlag());
            // The like count goes through setCountText, which caps it at 9999+. The collect count
            // below is shown as a raw number.
            setCountText(zanNum, detailVo.getAppraiseNum());
            zanNum.setTextColor(ContextCompat.getColor(context, R.color.v4_text_333333));
        } else {
            zanLayout.setVisibility(View.GONE);
        }

        if (fromWhere == 0 && ConfigManager.isEnabled("V4M097", true)
                || fromWhere == 1 && ConfigManager.isEnabled("V4M100", true)) {
            collectLayout.setVisibility(View.VISIBLE);
            collectIcon.setOnClickListener(this);
            collectText.setText(String.valueOf(detailVo.getCollectNumber()));
            collectText.setTextColor(ContextCompat.getColor(context, R.color.v4_text_333333));
            collectIcon.setSelected(detailVo.isCollectFlag());
        } else {
            collectLayout.setVisibility(View.GONE);
        }

        shareLayout.setVisibility(View.GONE);
        downLayout.setVisibility(View.GONE);

        if (fromWhere == 0 && ConfigManager.isEnabled("V4M096", true)
                || fromWhere == 1 && ConfigManager.isEnabled("V4M099", true)) {
            awardLayout.setVisibility(View.VISIBLE);
            awardIcon.setOnClickListener(this);
            awardNum.setText(detailVo.getObtainCoin());
        } else {
            awardLayout.setVisibility(View.GONE);

        }

        interactionView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one image URL per page as resUrl/1.jpg up to resUrl/N.jpg. With pages = 3 that gives
     * three URLs and the label 1/3. The page change listener is registered before the saved page
     * is restored, so the restoring setCurrentItem also fires onPageSelected and saves the record
     * again.
     */
    public final void initPdf() {
        if (!TextUtils.isEmpty(detailVo.getResUrl())) {
            List<String> urls = new ArrayList<String>();
            for (int i = 0; i < detailVo.getPages(); i++) {
                urls.add(detailVo.getResUrl() + "/" + (i + 1) + ".jpg");
            }

            pdfPageNum.setText(String.format("%d/%d", 1, urls.size()));

            PictureAdapter adapter = new PictureAdapter(context, urls);
            adapter.setOnPictureClickListener(new PictureAdapter.PictureClickListener() {
                @Override
                public void onPictureClick(int pos) {
                    Intent intent = new Intent(context, DisplayImageActivity.class);
                    putDetailExtras(intent);
                    intent.putExtra("currentItemNum", pos);
                    startActivity(intent);
                }
            });
            pdfPager.setAdapter(adapter);
            pdfPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    pdfPageNum.setText(String.format("%d/%d", position + 1, urls.size()));
                    // Creates the record lazily when the query below found none, so the first page
                    // turn starts persisting progress.
                    if (pptRecord == null) {
                        pptRecord = new PPTRecord(UserSession.getUserId(), detailVo.getResUrl(), position);
                    }
                    pptRecord.setPage(position);
                    // Reaching the last page stores 0, so the next visit starts from the first
                    // page instead of the end. The restore step below also skips page 0.
                    if (position == urls.size() - 1) {
                        pptRecord.setPage(0);
                    }
                    OrmDbManager.getDb().save(pptRecord);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });

            // Restores only pages 1 to size-1. Page 0 is already showing, and an out-of-range
            // value from an older record with a different page count is ignored.
            pptRecord = OrmDbManager.queryPptRecord(UserSession.getUserId(), detailVo.getResUrl());
            if (pptRecord != null) {
                int page = pptRecord.getPage();
                if (page > 0 && page < urls.size()) {
                    pdfPager.setCurrentItem(page, false);
                }
            }

            // The guide flag V4U058 is shared with initPpt, so dismissing either guide hides both
            // for good.
            if (UserSession.getBoolean("V4U058", true)) {
                pdfGuide.setVisibility(View.VISIBLE);
                pdfGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSession.putBoolean("V4U058", false);
                        pdfGuide.setVisibility(View.GONE);
                    }
                });
            } else {
                pdfGuide.setVisibility(View.GONE);
            }

            pdfLayout.setVisibility(View.VISIBLE);
        } else {
            pdfLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as initPdf, applied to the PPT views: page images resUrl/i.jpg, a page label, last
     * page saved as 0, and the saved page restored from 1 to size-1. Both pager types write the
     * same PPTRecord field and the same guide flag.
     */
    public final void initPpt() {
        if (!TextUtils.isEmpty(detailVo.getResUrl())) {
            List<String> urls = new ArrayList<String>();
            for (int i = 0; i < detailVo.getPages(); i++) {
                urls.add(detailVo.getResUrl() + "/" + (i + 1) + ".jpg");
            }

            pptPageNum.setText(String.format("%d/%d", 1, urls.size()));

            PictureAdapter adapter = new PictureAdapter(context, urls);
            adapter.setOnPictureClickListener(new PictureAdapter.PictureClickListener() {
                @Override
                public void onPictureClick(int pos) {
                    Intent intent = new Intent(context, DisplayImageActivity.class);
                    putDetailExtras(intent);
                    intent.putExtra("currentItemNum", pos);
                    startActivity(intent);
                }
            });
            pptPager.setAdapter(adapter);
            pptPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    pptPageNum.setText(String.format("%d/%d", position + 1, urls.size()));
                    if (pptRecord == null) {
                        pptRecord = new PPTRecord(UserSession.getUserId(), detailVo.getResUrl(), position);
                    }
                    pptRecord.setPage(position);
                    if (position == urls.size() - 1) {
                        pptRecord.setPage(0);
                    }
                    OrmDbManager.getDb().save(pptRecord);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });

            pptRecord = OrmDbManager.queryPptRecord(UserSession.getUserId(), detailVo.getResUrl());
            if (pptRecord != null) {
                int page = pptRecord.getPage();
                if (page > 0 && page < urls.size()) {
                    pptPager.setCurrentItem(page, false);
                }
            }

            if (UserSession.getBoolean("V4U058", true)) {
                pptGuide.setVisibility(View.VISIBLE);
                pptGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSession.putBoolean("V4U058", false);
                        pptGuide.setVisibility(View.GONE);
                    }
                });
            } else {
                pptGuide.setVisibility(View.GONE);
            }

            pptLayout.setVisibility(View.VISIBLE);
        } else {
            pptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The long image opens ShowImgActivity with the detail extras. An empty resUrl leaves the view
     * hidden while the type-2 read timer still runs.
     */
    public final void initImage() {
        if (!TextUtils.isEmpty(detailVo.getResUrl())) {
            longImageView.loadImage(detailVo.getResUrl());
            longImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowImgActivity.class);
                    putDetailExtras(intent);
                    startActivity(intent);
                }
            });
            longImageView.setVisibility(View.VISIBLE);
        } else {
            longImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Tapping the card opens resUrl in WebActivity with sharing on, and the source id and type tag
     * the page for that activity. This type never starts a read timer.
     */
    public final void initLink() {
        linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebParams params = new WebParams(detailVo.getResUrl(), detailVo.getTitle());
                params.setShareEnabled(true);
                params.setSourceType("2")
                        .setSourceId(String.valueOf(detailVo.getLibraryId()));
                WebActivity.start(context, params);
            }
        });
        linkLayout.setVisibility(View.VISIBLE);

        ImageLoader.load(linkImage, detailVo.getMiddleIcon());
        AccountManager.applyIconStyle(linkImage);
    }

    /**
     * The player stays hidden behind a cover image until the play layout is tapped. The read
     * threshold is half of getDuration(), set each time playback starts or resumes. The time
     * recorder is reset only on the first start, so resume continues the same total. Gestures stay
     * off inline and are enabled only in fullscreen.
     */
    public final void initVideo() {
        videoPlayer.setVisibility(View.GONE);
        videoPlayer.setGestureEnable(false);
        videoPlayer.setSpeedVisible(true);
        // startReadTimer ignores calls while a timer is running or after the item is marked read,
        // so repeated start and resume calls cannot stack timers.
        videoPlayer.setVideoCallback(new TXVideoPlayer.VideoCallback() {
            @Override
            public void onStarted() {
                // 播放
                startReadTimer(videoPlayer.getDuration() / 2);
                courseTimeRecorder.reset();
                // 开始计时
                courseTimeRecorder.start();
                trackBehavior("资料详情", "播放视频");
            }

            @Override
            public void onResumed() {
                // 继续
                super.onResumed();
                startReadTimer(videoPlayer.getDuration() / 2);
                courseTimeRecorder.start();
                trackBehavior("资料详情", "视频继续");
            }

            @Override
            public void onPaused() {
                super.onPaused();
                stopReadTimer();
                courseTimeRecorder.stop();
                trackBehavior("资料详情", "视频暂停");
            }

            // Ending stops the read timer but not the time recorder. The recorder is stopped on
            // pause and again in onDestroy.
            @Override
            public void onEnded() {
                super.onEnded();
                stopReadTimer();
                trackBehavior("资料详情", "视频结束");
            }

            @Override
            public void onSpeedChanged(float former, float later) {
                super.onSpeedChanged(former, later);
                trackBehavior("视频播放", "切换倍速 " + later);
            }
        });
        videoPlayer.setTXVideoPlayerListener(new BaseVideoPlayer.TXVideoPlayerListener() {
            @Override
            public void onPrepared(boolean success) {
            }

            // The player reports fullscreen toggles here. The activity moves the view itself
            // rather than leaving it to the player.
            @Override
            public boolean onFullScreenChanged(boolean fullscreen) {
                if (fullscreen) {
                    enterFullscreen();
                } else {
                    exitFullscreen();
                }
                return true;
            }
        });
        videoPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 播放
                playVideo(detailVo.getResUrl());
            }
        });
        ImageLoader.load(videoBg, detailVo.getMiddleIcon());
        videoBg.setVisibility(View.VISIBLE);
        videoDuration.setVisibility(View.GONE);
        videoPlayLayout.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the cover image and play button for the live player before starting the URL. The null
     * second argument is passed through unchanged.
     */
    public final void playVideo(String resUrl) {
        videoPlayLayout.setVisibility(View.GONE);
        videoBg.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.play(resUrl, null);
    }

    /**
     * Fullscreen moves the player into videoFullContainer. removeView must come first, since
     * adding a view that still has a parent throws IllegalStateException. The screen switches to
     * landscape only from portrait and only if the player's orientation is not locked. The
     * fullscreen flag lets onResume and focus changes reapply keep-screen-on.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void enterFullscreen() {
        fullscreen = true;
        ViewUtils.setKeepScreenOn(getWindow(), true);

        videoPlayContainer.removeView(videoPlayer);
        videoFullContainer.addView(videoPlayer);
        videoFullContainer.setVisibility(View.VISIBLE);
        if (!videoPlayer.isOrientationLocked()) {
            // 如果没有锁定竖屏方向，则自动切换成横屏模式
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        videoPlayer.setGestureEnable(true);

        trackBehavior("视频播放", "全屏");
    }

    /**
     * Reverses enterFullscreen: the view goes back to the inline container, keep-screen-on is
     * cleared, and landscape returns to portrait. Any other requested orientation is left alone.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public final void exitFullscreen() {
        fullscreen = false;
        ViewUtils.setKeepScreenOn(getWindow(), false);

        videoFullContainer.removeView(videoPlayer);
        videoPlayContainer.addView(videoPlayer);
        videoFullContainer.setVisibility(View.GONE);

        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        videoPlayer.setGestureEnable(false);

        trackBehavior("视频播放", "小屏");
    }

    /**
     * Loads resUrl/resName.html. Cookies are set before loadUrl so the first request already
     * carries the session values. Every navigation is intercepted: http and https links open
     * externally in WebActivity, while other schemes are not loaded. Any SSL error cancels the
     * page load.
     */
    public final void initWebPage() {
        WebSettings webSettings = webView.getSettings();

        //设置适应Html5的一些方法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        //支持https和http共存的先决条件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // MIXED_CONTENT_ALWAYS_ALLOW lets an https page load http sub-resources. The constant
            // and method exist from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    WebParams params = new WebParams(url).setOpenExternal(true);
                    WebActivity.start(context, params);
                }
                return true;
            }
        });
        //设置前置cookie
        String url = detailVo.getResUrl() + "/" + detailVo.getResName() + ".html";
        syncCookies(url);
        //进行加载
        webView.loadUrl(url);
        webContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Renders the description as HTML with a null base URL, so relative links and images in it
     * have no host to resolve against. Link handling matches initWebPage. An empty description
     * keeps the web container hidden, as bindData left it.
     */
    public final void initRichText() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    WebParams params = new WebParams(url).setOpenExternal(true);
                    WebActivity.start(context, params);
                }
                return true;
            }
        });
        // 富文本内容直接以 HTML 加载
        if (!TextUtils.isEmpty(detailVo.getDescription())) {
            webView.loadDataWithBaseURL(null, detailVo.getDescription(), "text/html", "utf-8", null);
            webContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each setCookie call stores one name=value pair for the URL's host, so the six values are set
     * one by one. CookieSyncManager must be created before getInstance().sync(), which pushes the
     * cookies to storage for older WebViews. Third-party cookies are allowed for webView on API 21
     * and above.
     */
    public void syncCookies(String url) {
        String cookie1 = "userId=" + UserSession.getUserId();
        String cookie2 = "orgId=" + OrgSession.getOrgId();
        String cookie3 = "authToken=" + UserSession.getAuthToken();
        String cookie4 = "accessToken=" + UserSession.getAccessToken();
        String cookie5 = "orgCode=" + OrgSession.getOrgCode();
        String cookie6 = "lang=" + LanguageUtils.getLanguage();
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie1);
        cookieManager.setCookie(url, cookie2);
        cookieManager.setCookie(url, cookie3);
        cookieManager.setCookie(url, cookie4);
        cookieManager.setCookie(url, cookie5);
        cookieManager.setCookie(url, cookie6);
        CookieSyncManager.getInstance().sync();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
    }

    /**
     * AudioPlayer drives the seek bar, time labels and play icon passed to it. Its callbacks start
     * the read timer at half the total length; for a 300000 ms track that is 300000 / 1000 / 2 =
     * 150 seconds. They also hold the wake lock while playing and release it on pause, completion
     * or stop.
     */
    public final void initAudioView() {
        audioPlayer = new AudioPlayer(audioSeekBar, audioDuration, audioCurrent, audioPlayIcon);
        audioPlayer.setPlayCallback(new AudioPlayer.PlayCallback() {
            @Override
            public void onAudioStart() {
                //播放
                startReadTimer(audioPlayer.getTotalDuration() / 1000 / 2);
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
                trackBehavior("资料详情", "播放音频");
            }

            @Override
            public void onAudioResume() {
                // 继续
                super.onAudioResume();
                startReadTimer(audioPlayer.getTotalDuration() / 1000 / 2);
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
                trackBehavior("资料详情", "音频继续");
            }

            @Override
            public void onAudioPause() {
                //暂停
                super.onAudioPause();
                stopReadTimer();
                if (wakeLock != null) {
                    wakeLock.release();
                }
                trackBehavior("资料详情", "音频暂停");
            }

            @Override
            public void onAudioComplete() {
                super.onAudioComplete();
                stopReadTimer();
                if (wakeLock != null) {
                    wakeLock.release();
                }
                trackBehavior("资料详情", "音频结束");
            }

            @Override
            public void onAudioStop() {
                // 被动关闭
                super.onAudioStop();
                stopReadTimer();
                if (wakeLock != null) {
                    wakeLock.release();
                }
            }
        });
        // Shows the known length before playback starts. A value of 0 or less leaves the label as
        // the layout set it.
        if (detailVo.getAudioTime() > 0) {
            audioDuration.setText(DateUtils.formatDuration(detailVo.getAudioTime()));
        }
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers the last progress from any source, but seeks only when the user lets go,
            // so the player is not seeked on every drag step.
            public int progress = 0;

            @Override
            public void onProgressChanged(SeekBar arg0, int arg1, boolean fromUser) {
                progress = arg1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                audioPlayer.seekTo(progress);
                trackBehavior("课程详情", "调整视频进度");
            }
        });
        audioPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toggleAudio(detailVo.getResUrl());
            }
        });
        audioLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The first tap resets the player and starts resUrl. Later taps only pause or resume the same
     * stream.
     */
    public final void toggleAudio(String resUrl) {
        if (audioPlayer.isFirstPlay) {
            audioPlayer.resetPlay();
            audioPlayer.playUrl(resUrl);
        } else {
            if (audioPlayer.isAudioPlaying()) {
                audioPlayer.pausePlay();
            } else {
                audioPlayer.resumePlay();
            }
        }
    }

    /**
     * Viewers launched from here receive every value as a string. Note that the resType extra
     * carries getResId(), not resTypeId, and fromwhere is always "2".
     */
    public final void putDetailExtras(Intent intent) {
        intent.putExtra("resType", "" + detailVo.getResId());
        intent.putExtra("courseId", "" + detailVo.getLibraryId());
        intent.putExtra("title", detailVo.getTitle());
        intent.putExtra("resUrl", detailVo.getResUrl());
        intent.putExtra("resName", detailVo.getResName());
        intent.putExtra("fromwhere", "2");
        intent.putExtra("pages", "" + detailVo.getPages());
    }

    /**
     * Ends both list spinners and any loading dialog, so both the error and success paths of
     * loadComments leave no indicator running.
     */
    public final void stopLoading() {
        commentList.finishRefresh();
        commentList.finishLoadMore();
        ToastUtils.dismissLoading();
    }

    /**
     * Needs detailVo to be set. Page 1 replaces the list, later pages append. A full page of
     * pageSize rows advances pageNo and keeps load-more on, while a short or empty page turns it
     * off. For example, with 20 per page, 20 rows move pageNo to 2, and 7 rows leave pageNo as it
     * is and stop paging.
     */
    public final void loadComments() {
        ApiRequests.getLibraryComments(detailVo.getLibraryId(), pageNo, pageSize, commentSort, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                stopLoading();
            }

            @Override
            public void onListResult(String json, int count, String ext) {
                if (pageNo == 1) {
                    comments.clear();
                }

                commentCount = count;
                // This local name shadows the commentList field, so the list view is reached
                // through DataInfoActivity.this below.
                List<NewRootCommentVo> commentList = JsonUtils.toList(json, NewRootCommentVo[].class);
                commentTitle.setText(getString(R.string.data_info_activity_016, commentCount));
                if (!commentList.isEmpty()) {
                    int rowCount = commentList.size();
                    if (rowCount < pageSize) {
                        DataInfoActivity.this.commentList.setLoadMoreAble(false);
                    } else if (rowCount == pageSize) {
                        DataInfoActivity.this.commentList.setLoadMoreAble(true);
                        pageNo++;
                    }
                    comments.addAll(commentList);
                    commentAdapter.notifyDataSetChanged();
                } else {
                    DataInfoActivity.this.commentList.setLoadMoreAble(false);
                }
                // The comment count header hides whenever the accumulated list is empty, even if
                // the server count is not zero.
                commentHeader.setVisibility(ViewUtils.isEmptyList(comments) ? View.GONE : View.VISIBLE);
                stopLoading();
            }
        });
    }

    /**
     * A like cannot be undone: once appraiseFlag is set, only a toast is shown. The collect icon
     * toggles between collect and cancelCollect based on collectFlag. The return statements leave
     * the method directly, skipping the break.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.zan:
                // 点赞
                if (detailVo != null) {
                    if (detailVo.isAppraiseFlag()) {
                        showToast(getString(R.string.data_info_activity_004));
                        return;
                    }
                    praise();
                }
                break;
            case R.id.iv_collect:
                // 收藏 / 取消收藏
                if (detailVo != null) {
                    if (detailVo.isCollectFlag()) {
                        cancelCollect();
                        return;
                    }
                    collect();
                } else {
                    showToast(getString(R.string.data_info_activity_002));
                }
                break;
            case R.id.iv_award_icon:
                // 打赏
                rewardAuthor();
                break;
            case R.id.mCommentHint:
                showCommentDialog(null);
                break;
            default:
                break;
        }
    }

    /**
     * Counts above 9999 become "9999+", and 0 or negative counts show "0". For example, 12345
     * shows "9999+" and 42 shows "42".
     */
    public final void setCountText(TextView text, long count) {
        if (count > 0) {
            text.setText(count > 9999 ? "9999+" : ("" + count));
        } else {
            text.setText("0");
        }
    }

    /**
     * Authors cannot reward their own item, checked by comparing user ids. The reward amount comes
     * from config V4M089 with 20 as the default. After a reward, the shown total is updated
     * locally by parsing obtainCoin with 0 as the fallback; for example, "35" plus 5 becomes "40".
     */
    public final void rewardAuthor() {
        if (detailVo != null) {
            if (UserSession.getUserId().equals(detailVo.getCreator().getUserId())) {
                showToast(getString(R.string.data_info_activity_005));
                return;
            }
            User creator = detailVo.getCreator();
            int rewardNum = ConfigManager.getIntValue("V4M089", 20);
            RewardDialog dialog = new RewardDialog(context);
            dialog.setUserInfo(creator.getAvasterURL(), creator.getNickName(), creator.getRemark(),
                    creator.getSex());
            dialog.setRewardInfo(rewardNum, "DSZL", "" + detailVo.getLibraryId(), detailVo.getTitle());
            dialog.setRewardListener(new RewardDialog.RewardListener() {

                @Override
                public void onRewarded(int num) {
                    int value = ViewUtils.toInt(detailVo.getObtainCoin(), 0) + num;
                    detailVo.setObtainCoin(String.valueOf(value));
                    awardNum.setText(detailVo.getObtainCoin());
                    // 设置打赏标记
                    detailVo.setRewardFlag(true);
                }
            });
            dialog.show();
        }
    }

    /**
     * Updates local state only after a non-empty response. showToast(json.getString("msg")) runs
     * first, so a response without a msg field throws JSONException and skips the flag, icon and
     * count updates.
     */
    public final void collect() {
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onRequestError(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onResponse(String arg0) {
                super.onResponse(arg0);
                if (!TextUtils.isEmpty(arg0)) {
                    JSONObject json = JsonUtils.toJsonObject(arg0);
                    try {
                        showToast(json.getString("msg"));
                        detailVo.setCollectFlag(true);
                        collectIcon.setSelected(true);
                        detailVo.setCollectNumber(detailVo.getCollectNumber() + 1);
                        collectText.setText(String.valueOf(detailVo
                                .getCollectNumber()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ApiRequests.addCollection("" + detailVo.getLibraryId(), "5", responseCallback);
    }

    /**
     * Mirror of collect: a successful non-empty response clears the flag and lowers the count by
     * one. A missing msg field skips those updates the same way.
     */
    public final void cancelCollect() {
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onRequestError(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onResponse(String arg0) {
                super.onResponse(arg0);
                if (!TextUtils.isEmpty(arg0)) {
                    JSONObject json = JsonUtils.toJsonObject(arg0);
                    try {
                        showToast(json.getString("msg"));
                        detailVo.setCollectFlag(false);
                        collectIcon.setSelected(false);
                        detailVo.setCollectNumber(detailVo.getCollectNumber() - 1);
                        collectText.setText(String.valueOf(detailVo
                                .getCollectNumber()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        ApiRequests.removeCollection("" + detailVo.getLibraryId(), "5", responseCallback);
    }

    /**
     * Success adds one to the like count locally and marks the item liked. No count is read back
     * from the server.
     */
    public final void praise() {
        ApiRequests.praiseLibrary(detailVo.getLibraryId(), new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onListResult(String json, int count, String ext) {
                detailVo.setAppraiseNum(detailVo.getAppraiseNum() + 1);
                setCountText(zanNum, detailVo.getAppraiseNum());
                detailVo.setAppraiseFlag(true);
                zanIcon.setSelected(true);
                showToast(getString(R.string.data_info_activity_014));
            }
        });
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.act_data_info);
    }

    /**
     * While the comment dialog is open, results from activities it started are forwarded to it.
     * Other results are only passed to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Adapter reply callback: opens the dialog as a reply to the given comment.
     */
    @Override
    public void onNewRootComment(NewRootCommentVo comment) {
        showCommentDialog(comment);
    }

    /**
     * A null replyTo sends a top-level comment with parent 0; otherwise the parent is replyTo's
     * comment id. The bottom bar hides while the dialog is up. Cancelling saves non-empty input as
     * the draft or deletes the draft, updates the hint text and restores the bar. A saved draft is
     * loaded into the input after show.
     */
    public final void showCommentDialog(final NewRootCommentVo replyTo) {
        commentDialog = new CommentDialog(this, new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content, List<String> images, List<CourseItemBean> userCourses,
                                 List<Long> atUsers, boolean isInvisible) {
                ToastUtils.showLoading(context);
                if (replyTo == null) {
                    if (detailVo != null) {
                        submitComment(8, String.valueOf(detailVo.getLibraryId()), content,
                                0L);
                    } else {
                        ToastUtils.dismissLoading();
                        showToast(getString(R.string.data_info_activity_002));
                    }
                } else {
                    if (detailVo != null) {
                        submitComment(8, String.valueOf(detailVo.getLibraryId()), content,
                                replyTo.getCommentId());
                    } else {
                        ToastUtils.dismissLoading();
                        showToast(getString(R.string.data_info_activity_002));
                    }
                }
            }
        });

        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                String content = commentDialog.getInputText();
                if (TextUtils.isEmpty(content)) {
                    // 直接删除，不保存草稿
                    DraftUtils.deleteDraft(libraryId);
                } else {
                    DraftUtils.saveDraft(libraryId, content);
                }
                DraftUtils.setDraftText(commentHint, content);
                commentLayout.setVisibility(View.VISIBLE);
            }
        });

        commentDialog.show();
        commentLayout.setVisibility(View.GONE);

        if (replyTo != null) {
            // 显示回复的用户昵称
            commentDialog.setReplyHint(getString(R.string.scho_reply) + replyTo.getUser().getUserName());
        }

        // 显示草稿
        String draft = DraftUtils.loadDraftContent(libraryId);
        if (!TextUtils.isEmpty(draft)) {
            commentDialog.setInputText(draft);
        }
    }

    /**
     * On success the list reloads from page 1 and the draft is deleted. clearInput runs before
     * cancel, so the cancel listener sees empty text, deletes the draft and resets the hint
     * instead of saving the sent text again.
     */
    public final void submitComment(int resourceId, String outerResourceId, String content, long parentId) {
        CommentUtils.sendComment(this, content, resourceId, outerResourceId, parentId, null, new CommentUtils.SendCallback() {
            @Override
            public void onSuccess() {
                pageNo = 1;
                DraftUtils.deleteDraft(libraryId);
                comments.clear();
                loadComments();
                ToastUtils.dismissLoading();
                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.clearInput();
                    commentDialog.cancel();
                }
            }
        });
    }

    /**
     * 开启计时器，模拟视频观看倍数
     */
    public final void startReadTimer(final long readTime) {
        // At most one timer runs, and none once readSeconds is negative after marking read.
        // interval emits on a background scheduler, so observeOn moves each tick to the main
        // thread before readSeconds and the UI are touched. Each tick adds the player's current
        // speed when videoPlayer is non-null, otherwise 1. At speed 1.5 the count reaches 15 after
        // 10 ticks.
        if (readSeconds < 0d || timerDisposable != null) {
            return;
        }
        timerDisposable = Observable.interval(1L, // 初始延迟1秒
                1L, // 间隔1秒
                TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()). // 确保在主线程执行
                        subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (videoPlayer != null) {
                            readSeconds += videoPlayer.getCurrentSpeed();
                        } else {
                            readSeconds += 1d;
                        }
                        if (readSeconds >= readTime) {
                            // The negative value fails both the start guard and the event
                            // handler's > 0 check, so the item is marked read only once per
                            // activity.
                            readSeconds = -666d;
                            markRead();
                            trackBehavior("资料详情", "标记已读");
                            stopReadTimer();
                        }
                    }
                });
    }

    /**
     * Disposing stops the ticks without resetting readSeconds. Clearing the field lets
     * startReadTimer create a new timer that continues from the same count.
     */
    public final void stopReadTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * Skips items the server already reports as read, and otherwise records the read with the
     * current time. libraryId must parse as a long.
     */
    public final void markRead() {
        if (detailVo.isReadFlag()) {
            return;
        }
        ReadLibraryUtils.markLibraryRead(System.currentTimeMillis(), Long.parseLong(libraryId));
    }

    /**
     * Adds seconds reported elsewhere for this same item, matched by libraryId as a string. It
     * applies only after the count has started and before the item is marked read, when
     * readSeconds is greater than 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedIdEvent e) {
        if (e != null && detailVo != null && e.getLibraryId() != null && e.getLibraryId().equals(detailVo.getLibraryId() + "")) {
            if (readSeconds > 0d) {
                readSeconds += e.getSeconds();
            }
        }
    }

    /**
     * In fullscreen, back only leaves fullscreen and stays on the page. The player's flag is
     * cleared after exitFullscreen so both agree. Otherwise the video is paused before the
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (videoPlayer != null) {
            if (videoPlayer.isFullScreen()) {
                exitFullscreen();
                videoPlayer.setFullScreen(false);
                return;
            } else {
                videoPlayer.pause();
            }
        }
        super.onBackPressed();
    }

    /**
     * Static types stop the read timer while the page is not visible. Types 1 and 9 leave the
     * timer to their players, and the video is paused directly here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
            }
        }
        if (detailVo != null && detailVo.getResTypeId() != 1 && detailVo.getResTypeId() != 9) {
            // 阅读时间记录到达前暂停
            stopReadTimer();
        }
    }

    /**
     * Restarts the 15-second timer for static types, keeping the count accumulated so far. The
     * login flag is cleared so only a refresh arriving during this visible period affects onStop.
     */
    @Override
    public void onResume() {
        super.onResume();
        loginRefreshed = false;
        if (detailVo != null && detailVo.getResTypeId() != 1 && detailVo.getResTypeId() != 9) {
            // 开始计时
            startReadTimer(15);
        }

        applyKeepScreenOn();
    }

    /**
     * Audio is paused when the page leaves the screen, unless a login refresh happened since the
     * last resume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!loginRefreshed && detailVo != null && detailVo.getResTypeId() == 9 && audioPlayer != null && audioPlayer.isAudioPlaying()) {
            audioPlayer.pausePlay();
        }
    }

    /**
     * Stops and releases the video player, stops the time recorder and any playing audio, and
     * releases the wake lock so no audio session keeps the screen awake after the page is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.stop(true);
            videoPlayer.release();
        }
        if (courseTimeRecorder != null) {
            courseTimeRecorder.stop();
        }
        if (audioPlayer != null && audioPlayer.isAudioPlaying()) {
            audioPlayer.stopPlay();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
        ToastUtils.dismissLoading();

        trackBehavior("资料详情", "页面关闭");
    }

    /**
     * Reapplied because the window flag set in enterFullscreen may not hold after the page returns
     * or regains focus. Outside fullscreen nothing is changed.
     */
    public final void applyKeepScreenOn() {
        if (fullscreen) {
            ViewUtils.setKeepScreenOn(getWindow(), true);
        }
    }

    /**
     * Regaining focus, for example after a dialog closes, reapplies keep-screen-on for fullscreen
     * video.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            applyKeepScreenOn();
        }
    }

    /**
     * The position is captured when the delete is requested and used again on success. The entry
     * at that index is removed locally and the count is decremented with a prefix operator, so the
     * title shows the new total.
     */
    @Override
    public void onDeleteAt(final int position) {
        ApiRequests.deleteCourseComment(String.valueOf(comments.get(position).getCommentId()), new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onListResult(String json, int rowCount, String feedback) {
                showToast(getString(R.string.data_info_activity_015));
                comments.remove(position);
                commentTitle.setText(getString(R.string.data_info_activity_016, --commentCount));
                commentHeader.setVisibility(ViewUtils.isEmptyList(comments) ? View.GONE : View.VISIBLE);
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Moves the PDF or PPT pager to a page chosen elsewhere for this same item, without animation.
     * Other types ignore the event. Because of the page listener, the jump also saves that page to
     * pptRecord.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedIndexEvent e) {
        if (e != null && detailVo != null) {
            if (e.getResourceId().equals(String.valueOf(detailVo.getLibraryId()))) {
                switch (detailVo.getResTypeId()) {
                    case 3:
                        pdfPager.setCurrentItem(e.getPageIndex(), false);
                        break;
                    case 4:
                        pptPager.setCurrentItem(e.getPageIndex(), false);
                        break;
                }
            }
        }
    }

    /**
     * Marks that a login refresh happened, so the next onStop keeps audio playing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginRefreshEvent e) {
        loginRefreshed = true;
    }

}

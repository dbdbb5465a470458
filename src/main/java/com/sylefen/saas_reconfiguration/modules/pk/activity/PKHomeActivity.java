/*
 * Runs a timed two-player quiz match inside one activity by switching between stacked layers:
 * home, matching, match-found, answering and result. The home layer is bound from a PkIndexVo
 * passed in the intent, or fetched when none was passed. Starting a match checks the daily limit
 * and a server permission, then waits a random delay and fetches a queue token and then the match.
 * From there a chain of timed animations, all posted to one Handler, leads into the question loop.
 * A question advances only after the server acknowledges the player's answer and the opponent's
 * answer, delivered with the match data, has been replayed or the countdown has run out; the final
 * result is then fetched, retried when unparsable, and shown. Shared fields such as state,
 * exiting, myAnswerId and opponentOptionId coordinate the delayed callbacks, and background music,
 * sound effects and the stored mute flag are managed alongside.
 */
package com.sylefen.saas_reconfiguration.modules.pk.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.session.OrgSession;
import app.session.UserSession;
import app.core.ui.style.color.text.TextStyler;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.core.common.module.base.event.LoginRefreshEvent;
import app.core.common.module.base.event.RecordResetEvent;
import app.core.common.module.pk.dialog.PkPosterDialog;
import app.core.common.module.pk.dialog.PkResultShareDialog;
import app.core.common.module.pk.dialog.PkRewardDialog;
import app.core.common.module.pk.dialog.PkUpgradeDialog;
import app.common.core.module.pk.helper.PkHelper;
import app.event.EventMessage;
import app.redpoint.RedPointManager;
import app.list.refresh.ViewHolder;
import app.ui.dialog2.BaseDialog;
import app.ui.dialog2.ConfirmDialog;
import app.ui.listener.AnimationAdapter;
import app.core.common.ui.share.ShareDialog;
import app.core.common.ui.share.ShareParams;
import ui.statusbar.StatusBarUtils;
import app.web.WebParams;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorRelativeLayout;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkAwardVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkDailyAwardVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkIndexVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkLevelVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchQueuingVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchUserResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkMatchVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkQuestionVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSeasonVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkShareInfo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSubmitQuestionVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSubmitResultVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkSubmitVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.pk.bean.PkUserSeasonVo;
import com.sylefen.saas_reconfiguration.modules.pk.view.PKStarView;
import com.sylefen.saas_reconfiguration.view.V4_LineProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PKHomeActivity extends SaasBaseActivity {
    /**
     * Message codes handled in handleUiMessage. MSG_ANSWER_TIMEOUT carries each one-second
     * countdown tick, MSG_SHOW_ANSWER_RESULT replays the opponent's recorded answer, and
     * MSG_HIDE_SCORE hides the home score panel after its delay.
     */
    private static final int MSG_ANSWER_TIMEOUT = 1;
    private static final int MSG_SHOW_ANSWER_RESULT = 2;
    private static final int MSG_HIDE_SCORE = 3;
    /**
     * Phase markers kept in state. handleBack reads them together with the visibility of the
     * layers. playMatchDoneAnim sets state back to STATE_HOME while the match is still running, so
     * from that point the visible layers, not state, decide what back does.
     */
    private static final int STATE_HOME = 1;
    private static final int STATE_MATCHING = 2;
    private static final int STATE_ANSWERING = 3;
    private static final int STATE_RESULT = 4;
    /**
     * Season id read from the intent, 0 when the extra is missing; it is sent with every match,
     * share, rank and review request.
     */
    public long seasonId;
    /**
     * Id of the current match, 0 until loadMatch parses a match; submitResultAndExit uses 0 to
     * skip the cancel request and return home directly.
     */
    public long matchId;
    /**
     * Home data, either passed in through start() or fetched by loadPkIndex; its user info is
     * replaced after a finished or cancelled match and then rebound with bindUserInfo(true).
     */
    public PkIndexVo indexVo;
    public int state = STATE_HOME;
    @BindView(id = R.id.mIvBack)
    public View mIvBack;
    @BindView(id = R.id.mIvBackgroundMusic)
    public View mIvBackgroundMusic;
    @BindView(id = R.id.mIvShare)
    public ImageView mIvShare;
    @BindView(id = R.id.mIvEffectSound)
    public View mIvEffectSound;
    @BindView(id = R.id.mLayoutRoot)
    public View mLayoutRoot;
    @BindView(id = R.id.mViewStatusBarSpace1)
    public View mViewStatusBarSpace1;
    @BindView(id = R.id.mLayoutHeader)
    public View mLayoutHeader;
    @BindView(id = R.id.mLayoutOldVersion)
    public View mLayoutOldVersion;
    @BindView(id = R.id.mViewStatusBarSpace9)
    public View mViewStatusBarSpace9;
    @BindView(id = R.id.mHomeLayoutRoot)
    public View mHomeLayoutRoot;
    @BindView(id = R.id.mHomeTvRemainingTimesBig)
    public TextView mHomeTvRemainingTimesBig;
    @BindView(id = R.id.mHomeTvRemainingTimesSmall)
    public TextView mHomeTvRemainingTimesSmall;
    @BindView(id = R.id.mViewStatusBarSpace2)
    public View mViewStatusBarSpace2;
    @BindView(id = R.id.mHomeLayoutUserInfo)
    public View mHomeLayoutUserInfo;
    @BindView(id = R.id.mHomeIvAvatar)
    public ImageView mHomeIvAvatar;
    @BindView(id = R.id.mHomeTvName)
    public TextView mHomeTvName;
    @BindView(id = R.id.mHomeTvLevel)
    public TextView mHomeTvLevel;
    @BindView(id = R.id.mHomeTvScore)
    public TextView mHomeTvScore;
    @BindView(id = R.id.mHomeLayoutScore)
    public View mHomeLayoutScore;
    @BindView(id = R.id.mHomeTvScorePKTimes)
    public TextView mHomeTvScorePKTimes;
    @BindView(id = R.id.mHomeTvScoreWinTimes)
    public TextView mHomeTvScoreWinTimes;
    @BindView(id = R.id.mHomeTvScoreWinRate)
    public TextView mHomeTvScoreWinRate;
    @BindView(id = R.id.mHomeTvScoreRank)
    public TextView mHomeTvScoreRank;
    @BindView(id = R.id.mHomeIvRank)
    public View mHomeIvRank;
    @BindView(id = R.id.mHomeTvTitle)
    public TextView mHomeTvTitle;
    @BindView(id = R.id.mHomeTvSubTitle)
    public TextView mHomeTvSubTitle;
    @BindView(id = R.id.mHomeTvTime)
    public TextView mHomeTvTime;
    @BindView(id = R.id.mHomePbProgress)
    public V4_LineProgressView mHomePbProgress;
    @BindView(id = R.id.mHomeViewStep1)
    public View mHomeViewStep1;
    @BindView(id = R.id.mHomeViewStep2)
    public View mHomeViewStep2;
    @BindView(id = R.id.mHomeViewStep3)
    public View mHomeViewStep3;
    @BindView(id = R.id.mHomeViewStep4)
    public View mHomeViewStep4;
    @BindView(id = R.id.mHomeViewStep5)
    public View mHomeViewStep5;
    @BindView(id = R.id.mHomeViewStep6)
    public View mHomeViewStep6;
    @BindView(id = R.id.mHomeViewPager)
    public ViewPager mHomeViewPager;
    /**
     * One inflated page per entry of the season's level list, created on the first bind and reused
     * by later refresh binds and by PkPagerAdapter.
     */
    public List<View> pageViews;
    @BindView(id = R.id.mHomeTvNextAward)
    public TextView mHomeTvNextAward;
    @BindView(id = R.id.mHomeViewStepFinal)
    public ImageView mHomeViewStepFinal;
    @BindView(id = R.id.mHomeTvFinalAwardGet)
    public View mHomeTvFinalAwardGet;
    @BindView(id = R.id.mHomeLayoutFinalAward)
    public View mHomeLayoutFinalAward;
    @BindView(id = R.id.mHomeTvAward)
    public TextView mHomeTvAward;
    @BindView(id = R.id.mHomeTvAwardType)
    public TextView mHomeTvAwardType;
    @BindView(id = R.id.mHomeLayoutStartPK)
    public View mHomeLayoutStartPK;
    @BindView(id = R.id.mHomeTvRule)
    public View mHomeTvRule;
    @BindView(id = R.id.mTvEverydayAward)
    public TextView mTvEverydayAward;
    @BindView(id = R.id.mMatchingLayoutRoot)
    public View mMatchingLayoutRoot;
    @BindView(id = R.id.mViewStatusBarSpace3)
    public View mViewStatusBarSpace3;
    @BindView(id = R.id.mMatchingAvatarBackground)
    public View mMatchingAvatarBackground;
    @BindView(id = R.id.mMatchingAvatar)
    public ImageView mMatchingAvatar;
    @BindView(id = R.id.mMatchingName)
    public TextView mMatchingName;
    @BindView(id = R.id.mMatchingStarView)
    public PKStarView mMatchingStarView;
    @BindView(id = R.id.mMatchingAvatarRound)
    public View mMatchingAvatarRound;
    @BindView(id = R.id.mMatchingTvState)
    public TextView mMatchingTvState;
    @BindView(id = R.id.mMatchingTvRetry)
    public View mMatchingTvRetry;
    @BindView(id = R.id.mMatchDoneLayoutRoot)
    public View mMatchDoneLayoutRoot;
    @BindView(id = R.id.mViewStatusBarSpace5)
    public View mViewStatusBarSpace5;
    @BindView(id = R.id.mViewStatusBarSpace6)
    public View mViewStatusBarSpace6;
    @BindView(id = R.id.mMatchDoneIvAvatarBgLeft)
    public View mMatchDoneIvAvatarBgLeft;
    @BindView(id = R.id.mMatchDoneIvAvatarLeft)
    public ImageView mMatchDoneIvAvatarLeft;
    @BindView(id = R.id.mMatchDoneTvNameLeft)
    public TextView mMatchDoneTvNameLeft;
    @BindView(id = R.id.mMatchDoneStarViewLeft)
    public PKStarView mMatchDoneStarViewLeft;
    @BindView(id = R.id.mMatchDoneIvVS)
    public View mMatchDoneIvVS;
    @BindView(id = R.id.mMatchDoneIvAvatarBgRight)
    public View mMatchDoneIvAvatarBgRight;
    @BindView(id = R.id.mMatchDoneIvAvatarRight)
    public ImageView mMatchDoneIvAvatarRight;
    @BindView(id = R.id.mMatchDoneTvNameRight)
    public TextView mMatchDoneTvNameRight;
    @BindView(id = R.id.mMatchDoneStarViewRight)
    public PKStarView mMatchDoneStarViewRight;
    @BindView(id = R.id.mPKIngLayoutRoot)
    public View mPKIngLayoutRoot;
    @BindView(id = R.id.mPKIngLayoutHeader)
    public View mPKIngLayoutHeader;
    @BindView(id = R.id.mPKIngIvAvatarLeft)
    public ImageView mPKIngIvAvatarLeft;
    @BindView(id = R.id.mPKIngIvNameLeft)
    public TextView mPKIngIvNameLeft;
    @BindView(id = R.id.mPKIngTvScoreLeft)
    public TextView mPKIngTvScoreLeft;
    @BindView(id = R.id.mPKIngTvQuestionTitle)
    public TextView mPKIngTvQuestionTitle;
    @BindView(id = R.id.mPKIngGetScoreLeft)
    public TextView mPKIngGetScoreLeft;
    @BindView(id = R.id.mPKIngGetScoreRight)
    public TextView mPKIngGetScoreRight;
    @BindView(id = R.id.mPKIngIvAvatarRight)
    public ImageView mPKIngIvAvatarRight;
    @BindView(id = R.id.mPKIngIvNameRight)
    public TextView mPKIngIvNameRight;
    @BindView(id = R.id.mPKIngTvScoreRight)
    public TextView mPKIngTvScoreRight;
    @BindView(id = R.id.mPKIngLayoutContent)
    public View mPKIngLayoutContent;
    @BindView(id = R.id.mPKIngListView)
    public ListView mPKIngListView;
    @BindView(id = R.id.mPKIngTvGo)
    public TextView mPKIngTvGo;
    @BindView(id = R.id.mPKIngLayoutTime)
    public View mPKIngLayoutTime;
    @BindView(id = R.id.mPKIngTvCountdown)
    public TextView mPKIngTvCountdown;
    @BindView(id = R.id.mPKIngTvReady)
    public TextView mPKIngTvReady;
    @BindView(id = R.id.mPKIngTvProgress)
    public TextView mPKIngTvProgress;
    @BindView(id = R.id.mPKIngLayoutFinal)
    public View mPKIngLayoutFinal;
    @BindView(id = R.id.mPKIngLayoutFinalPart1)
    public View mPKIngLayoutFinalPart1;
    @BindView(id = R.id.mPKIngLayoutFinalPart2)
    public View mPKIngLayoutFinalPart2;
    @BindView(id = R.id.mResultLayoutRoot)
    public View mResultLayoutRoot;
    @BindView(id = R.id.mViewStatusBarSpace4)
    public View mViewStatusBarSpace4;
    @BindView(id = R.id.mLayoutResult)
    public View mLayoutResult;
    @BindView(id = R.id.mResultIvState)
    public ImageView mResultIvState;
    @BindView(id = R.id.mLayoutResultContent)
    public View mLayoutResultContent;
    @BindView(id = R.id.mResultIvAvatarBgLeft)
    public ImageView mResultIvAvatarBgLeft;
    @BindView(id = R.id.mResultIvAvatarLeft)
    public ImageView mResultIvAvatarLeft;
    @BindView(id = R.id.mResultTvNameLeft)
    public TextView mResultTvNameLeft;
    @BindView(id = R.id.mResultIvAvatarBgRight)
    public ImageView mResultIvAvatarBgRight;
    @BindView(id = R.id.mResultIvAvatarRight)
    public ImageView mResultIvAvatarRight;
    @BindView(id = R.id.mResultTvNameRight)
    public TextView mResultTvNameRight;
    @BindView(id = R.id.mResultLayoutProgress)
    public View mResultLayoutProgress;
    @BindView(id = R.id.mResultProgressLeft)
    public View mResultProgressLeft;
    @BindView(id = R.id.mResultTvScoreLeft)
    public TextView mResultTvScoreLeft;
    @BindView(id = R.id.mResultStarView)
    public PKStarView mResultStarView;
    @BindView(id = R.id.mResultProgressRight)
    public View mResultProgressRight;
    @BindView(id = R.id.mResultTvScoreRight)
    public TextView mResultTvScoreRight;
    @BindView(id = R.id.mResultIvLevelIcon)
    public ImageView mResultIvLevelIcon;
    @BindView(id = R.id.mResultTvLevelName)
    public TextView mResultTvLevelName;
    @BindView(id = R.id.mResultLevelChange)
    public TextView mResultLevelChange;
    @BindView(id = R.id.mResultTvWinTimes)
    public TextView mResultTvWinTimes;
    @BindView(id = R.id.mResultTvLevelTips)
    public TextView mResultTvLevelTips;
    @BindView(id = R.id.mResultTvShare)
    public TextView mResultTvShare;
    @BindView(id = R.id.mResultTvReview)
    public TextView mResultTvReview;
    @BindView(id = R.id.mResultTvAgain)
    public TextView mResultTvAgain;
    /**
     * Questions of the current match in the order left by PkHelper.shuffle; questionIndex and
     * nextQuestionIndex are positions in this list.
     */
    public List<PkQuestionVo> questions;
    /**
     * Backing list of optionAdapter; it is cleared and refilled in place for each question, so the
     * same adapter instance stays attached to the list view.
     */
    public List<PkQuestionOptionVo> options;
    public PkOptionAdapter optionAdapter;
    /**
     * Position of the question the server named as next; when it still equals questionIndex after
     * an answer round, scheduleNextQuestion treats the match as over and calls quitMatch.
     */
    public int nextQuestionIndex;
    public int questionIndex;
    /**
     * Seconds allowed per question, taken from the match rules divided by 1000.
     */
    public long countdownSeconds;
    /**
     * Seconds elapsed on the current question; it starts at -1 so the first tick raises it to 0
     * and shows the full time.
     */
    public long elapsedSeconds;
    /**
     * Opponent's recorded result for the question on screen, or null when no entry in otherResults
     * has its id.
     */
    public PkQuestionResultVo currentResult;
    public List<PkQuestionResultVo> otherResults;
    public PkUserInfoVo otherUser;
    /**
     * True once the server has accepted this player's answer for the current question; it is one
     * of the three conditions scheduleNextQuestion waits for, and submitAnswer's error path clears
     * it.
     */
    public boolean answered;
    /**
     * 0 while unanswered, -1 after a timeout submission, otherwise the id of the chosen option.
     * Any non-zero value blocks further taps in submitAnswer and switches the option colouring in
     * PkOptionAdapter.
     */
    public long myAnswerId;
    /**
     * 0 until the opponent's answer is revealed, then the opponent's first selected option id, or
     * -1 when the countdown ends before a reveal; non-zero lets the next question proceed.
     */
    public long opponentOptionId;
    /**
     * Running totals shown in the answering header, built from the per-question scores; the result
     * layer shows the scores returned by the server instead.
     */
    public long myScore;
    public long otherScore;
    /**
     * Leave confirmation kept so playIntroAnim and quitMatch can cancel it when the match moves on
     * without the player's choice.
     */
    public ConfirmDialog confirmDialog;
    /**
     * Time when the options became visible; submitAnswer reports the milliseconds since then as
     * usedTime.
     */
    public long questionStartTime;
    public MediaPlayer bgmPlayer;
    /**
     * Set in the MediaPlayer prepared callback; playOrPauseMusic and the event resume do nothing
     * until it is true.
     */
    public boolean bgmPrepared;
    /**
     * Marks that music should restart on return to home. startMatching sets it when it pauses a
     * playing track, and toggleMusicMute sets it on unmute and clears it on mute.
     */
    public boolean musicPaused;
    /**
     * Mute flag shared by both sound icons; it is stored under a preference key so it survives
     * restarts, and playSound checks it for every effect.
     */
    public boolean musicMuted;
    /**
     * Set only by the LoginRefreshEvent handler and cleared by the RecordResetEvent handler, so
     * only music stopped by that event pair is restarted by it.
     */
    public boolean pausedByEvent; // 标记背景音乐是否因事件被暂停
    /**
     * True between onPause and onResume; it suppresses effects and the automatic start of music
     * once preparation completes.
     */
    public boolean activityPaused;
    public SoundPool soundPool;
    /**
     * soundResIds lists the raw resources, soundLoadIndex is the position being loaded, and
     * soundIds holds the SoundPool sample ids in the same order; an entry stays 0 until its load
     * is issued, and playSound skips 0.
     */
    public int[] soundResIds;
    public int soundLoadIndex;
    public int[] soundIds;
    /**
     * When true, the delayed match steps and network callbacks that test it return without acting;
     * back, exit and onDestroy set it, and startMatching clears it for the next match.
     */
    public boolean exiting;
    public Handler handler;
    /**
     * Number of result re-fetches made after an unparsable result; startMatching resets it to 0
     * for each match.
     */
    public int retryCount;

    /**
     * Launches the screen with a season id and an optional index object; passing null makes
     * initListeners fetch the index instead of binding it directly.
     */
    public static void start(Context context, long seasonId, PkIndexVo pkIndexVo) {
        Intent intent = new Intent(context, PKHomeActivity.class);
        intent.putExtra("seasonId", seasonId);
        intent.putExtra("pkIndexVo", pkIndexVo);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.pk_home_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // Missing extras give seasonId 0 and a null indexVo, which leads to loadPkIndex.
        seasonId = getIntent().getLongExtra("seasonId", 0);
        indexVo = (PkIndexVo) getIntent().getSerializableExtra("pkIndexVo");
    }

    /**
     * Wires the screen after layout and data: sizes spacers, registers for events, creates the
     * Handler, sets click and item listeners, restores the mute icons, starts loading sounds, and
     * finally binds or fetches the index. Binding is last because bindUserInfo calls
     * showScorePanel, which posts to the handler created here.
     */
    @SuppressLint("HandlerLeak")
    @Override
    public void initListeners() {
        super.initListeners();
        // Each status-bar spacer is sized to the status bar height on Lollipop and above; below
        // that they keep their layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
            ViewUtils.setHeight(mViewStatusBarSpace1, statusBarHeight);
            ViewUtils.setHeight(mViewStatusBarSpace2, statusBarHeight);
            ViewUtils.setHeight(mViewStatusBarSpace3, statusBarHeight);
            ViewUtils.setHeight(mViewStatusBarSpace4, statusBarHeight);
            ViewUtils.setHeight(mViewStatusBarSpace5, statusBarHeight);
            ViewUtils.setHeight(mViewStatusBarSpace6, statusBarHeight);
            ViewUtils.setHeight(mViewStatusBarSpace9, statusBarHeight);
        }
        registerEventBus();
        RedPointManager.update(25L, new String[]{"PK_START_NOTICE", "PK_END_NOTICE"});
        EventBus.getDefault().post(new EventMessage(1, null));
        // Created here on the main thread, so it runs on the main looper. Every timed step of a
        // match is posted to this one handler, which is what lets showMainPanel,
        // submitResultAndExit and onDestroy cancel all pending steps with a single call.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleUiMessage(msg);
            }
        };
        mIvBack.setOnClickListener(this);
        mIvBackgroundMusic.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvEffectSound.setOnClickListener(this);
        mHomeLayoutUserInfo.setOnClickListener(this);
        mHomeIvRank.setOnClickListener(this);
        mHomeViewStepFinal.setOnClickListener(this);
        mHomeLayoutStartPK.setOnClickListener(this);
        mTvEverydayAward.setOnClickListener(this);
        mHomeTvRule.setOnClickListener(this);
        mMatchingTvRetry.setOnClickListener(this);
        mResultTvAgain.setOnClickListener(this);
        mResultTvReview.setOnClickListener(this);
        mResultTvShare.setOnClickListener(this);
        mHomeTvRemainingTimesBig.setOnClickListener(this);
        // The list given to the adapter is the same instance that showQuestionIntro clears and
        // refills, so notifyDataSetChanged is enough to show a new question.
        options = new ArrayList<>();
        optionAdapter = new PkOptionAdapter(context, options);
        mPKIngListView.setAdapter(optionAdapter);
        // A tap submits the option's position; submitAnswer ignores it once myAnswerId is
        // non-zero, so repeated taps send one answer per question.
        mPKIngListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                submitAnswer(position);
            }
        });
        // With the stored mute flag set, both toggles are marked selected before any music loads,
        // so the icons match the flag from the start.
        musicMuted = UserSession.getBoolean("V4U057", false);
        if (musicMuted) {
            mIvBackgroundMusic.setSelected(true);
            mIvEffectSound.setSelected(true);
        }
        initSounds();
        // A missing index is fetched first; otherwise the passed object is bound at once as a
        // first (non-refresh) bind.
        if (indexVo == null) {
            loadPkIndex();
        } else {
            bindUserInfo(false);
        }
    }

    /**
     * Fetches the index when none was passed in and binds it as a first bind. An unparsable body
     * or any error closes the screen, since bindUserInfo reads indexVo without a null check.
     */
    public final void loadPkIndex() {
        ApiRequests.getShareInfo(seasonId, new PagedJsonCallback() {
            @Override
            public void onListResult(String body, int code, String message) {
                indexVo = JsonUtils.parse(body, PkIndexVo.class);
                if (indexVo != null) {
                    bindUserInfo(false);
                } else {
                    finish();
                }
            }

            @Override
            public void onError(int code, String error) {
                showToast(error);
                finish();
            }
        });
    }

    /**
     * Fills the home, matching, match-found and answering layers from indexVo. With isRefresh
     * false it may stop at the old-version notice, reveals home and the share icon, and creates
     * the music player; with true it only rebinds data, which is how showResultFromBody and
     * submitResultAndExit update home without touching visibility or music.
     */
    public final void bindUserInfo(boolean isRefresh) {
        PkSeasonVo info = indexVo.getSeasonInfo();
        final PkUserInfoVo userInfo = indexVo.getUserInfo();
        // A support flag other than 1 shows only the old-version notice and binds nothing else;
        // handleBack then finishes the activity from that notice.
        if (!isRefresh && indexVo.getIsSupportAppVer() != 1) {
            mLayoutOldVersion.setVisibility(View.VISIBLE);
            return;
        }
        if (!isRefresh) {
            mHomeLayoutRoot.setVisibility(View.VISIBLE);
            mIvShare.setVisibility(View.VISIBLE);
        }
        if (!isRefresh) {
            // The player prepares asynchronously; onPrepared starts playback only when not muted,
            // not paused and the home layer is still visible. An exception from setDataSource or
            // prepareAsync is printed and leaves bgmPrepared false, so the music controls do
            // nothing.
            try {
                String bgmUrl = info.getBgmUrl();
                if (!TextUtils.isEmpty(bgmUrl)) {
                    mIvBackgroundMusic.setVisibility(View.VISIBLE);
                    bgmPlayer = new MediaPlayer();
                    bgmPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    bgmPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            bgmPrepared = true;
                            if (!musicMuted && !activityPaused && mHomeLayoutRoot.getVisibility() == View.VISIBLE) {
                                playOrPauseMusic();
                            }
                        }
                    });
                    bgmPlayer.setDataSource(bgmUrl);
                    // Looping keeps the track running until paused, stopped or released.
                    bgmPlayer.setLooping(true);
                    bgmPlayer.prepareAsync();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 每日PK次数
        if (info.getDailyLimit() > 0) {
            // Shown only for a positive limit. Remaining = max(limit - played today, 0): with
            // limit 5 and 2 played the big label reads 3/5, and playing past the limit shows 0.
            mHomeTvRemainingTimesBig.setVisibility(View.VISIBLE);
            mHomeTvRemainingTimesSmall.setVisibility(View.VISIBLE);
            int times = Math.max(info.getDailyLimit() - userInfo.getCountOfDay(), 0);
            mHomeTvRemainingTimesBig.setText(times + "/" + info.getDailyLimit());
            mHomeTvRemainingTimesSmall.setText(getString(R.string.pk_home_activity_061, times));
        } else {
            mHomeTvRemainingTimesBig.setVisibility(View.GONE);
            mHomeTvRemainingTimesSmall.setVisibility(View.GONE);
        }
        // 主页面
        ImageLoader.loadAvatar(mHomeIvAvatar, userInfo.getAvatar(), userInfo.getSex());
        mHomeTvName.setText(userInfo.getRealName());
        mHomeTvLevel.setText("Lv." + userInfo.getLv());
        int coin = userInfo.getCoin();
        int point = userInfo.getPoint();
        // Values above 9999 are shown as the fixed label 999+ instead of the number; the PK and
        // win counts use the same rule.
        String coinStr = coin > 9999 ? "999+" : String.valueOf(coin);
        String pointStr = point > 9999 ? "999+" : String.valueOf(point);
        mHomeTvScore.setText(getString(R.string.pk_home_activity_003, coinStr, OrgSession.getCoinName(), pointStr));
        mHomeTvScorePKTimes.setText(userInfo.getTotalNum() > 9999 ? "999+" : "" + userInfo.getTotalNum());
        mHomeTvScoreWinTimes.setText(userInfo.getWinNum() > 9999 ? "999+" : "" + userInfo.getWinNum());
        // Win rate comes from ViewUtils.getPercent with wins over total matches.
        mHomeTvScoreWinRate.setText(ViewUtils.getPercent(userInfo.getWinNum(), userInfo.getTotalNum()) + "%");
        mHomeTvScoreRank.setText(userInfo.getRank() <= 9999 ? "" + userInfo.getRank() : "999+");
        List<PkLevelVo> lvInfoVos = info.getLvList();
        mHomeTvTitle.setText(info.getTitle());
        mHomeTvSubTitle.setText(info.getSubTitle());
        mHomeTvTime.setText(DateUtils.formatDate(info.getStartTime()) + "-" + DateUtils.formatDate(info.getEndTime()));
        // Pages are inflated only once, one per level in lvList, so refresh binds reuse them and
        // the page count is fixed by the first bind.
        if (pageViews == null) {
            pageViews = new ArrayList<>();
            for (int i = 0; i < lvInfoVos.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.pk_home_activity_vp_item, null);
                pageViews.add(view);
            }
        }
        PkAwardVo nextAward = null;
        // Each page is bound with the user's level and stars. The level whose number is one above
        // the user's supplies nextAward, so at the highest listed level there is no next award and
        // the label is made invisible.
        if (lvInfoVos != null) {
            for (int i = 0; i < lvInfoVos.size(); i++) {
                bindLevelItem(pageViews.get(i), lvInfoVos.get(i), userInfo.getLv(), userInfo.getStar());
                if (userInfo.getLv() + 1 == lvInfoVos.get(i).getLvNo()) {
                    nextAward = lvInfoVos.get(i).getAwardInfo();
                }
            }
        }
        // Adapter, transformer and touch forwarding are set only on the first bind. Keeping every
        // page offscreen lets the transformer scale and fade all neighbours, and touches on the
        // pager's parent are handed to the pager so swipes outside its bounds still page.
        if (mHomeViewPager.getAdapter() == null) {
            mHomeViewPager.setAdapter(new PkPagerAdapter());
            mHomeViewPager.setPageTransformer(false, new PageScaleTransformer());
            mHomeViewPager.setOffscreenPageLimit(pageViews.size());
            ((View) mHomeViewPager.getParent()).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mHomeViewPager.onTouchEvent(event);
                }
            });
        }
        // Pages are zero-based while levels start at 1, so level 3 opens page 2. A result outside
        // 0..6, such as -1 for level 0, falls back to page 0.
        int currentLevel = userInfo.getLv() - 1;
        if (currentLevel < 0 || currentLevel > 6) {
            currentLevel = 0;
        }
        mHomeViewPager.setCurrentItem(currentLevel, false);
        // Lists the positive amounts, points first, joined by 、 when both are positive, e.g. 50
        // plus the points label then 、 then 20 plus the coin name. Extra text is appended, on a
        // new line only when an amount was written before it.
        if (nextAward != null) {
            int coinNo = nextAward.getCoin();
            int pointNo = nextAward.getPoint();
            StringBuilder sb = new StringBuilder();
            if (pointNo > 0) {
                sb.append(pointNo);
                sb.append(getString(R.string.pk_home_activity_006));
            }
            if (coinNo > 0) {
                if (pointNo > 0) {
                    sb.append("、");
                }
                sb.append(coinNo);
                sb.append(OrgSession.getCoinName());
            }
            mHomeTvNextAward.setText(getString(R.string.pk_home_activity_016, sb.toString()));
            String extra = nextAward.getExtra();
            if (!TextUtils.isEmpty(extra)) {
                if (coinNo > 0 || pointNo > 0) {
                    mHomeTvNextAward.append("\n");
                }
                mHomeTvNextAward.append(extra);
            }
        } else {
            mHomeTvNextAward.setVisibility(View.INVISIBLE);
        }
        // At level 6 or above the final reward shows as obtained. Below that it shows the season
        // reward and the levels still missing, e.g. level 4 gives 6 - 4 = 2; the unit is the
        // points label for season type 1, otherwise the coin name.
        if (userInfo.getLv() >= 6) {
            mHomeLayoutFinalAward.setVisibility(View.GONE);
            mHomeTvFinalAwardGet.setVisibility(View.VISIBLE);
        } else {
            mHomeLayoutFinalAward.setVisibility(View.VISIBLE);
            mHomeTvFinalAwardGet.setVisibility(View.GONE);
            mHomeTvAward.setText(" " + info.getRewards() + " ");
            String awardType = (info.getType() == 1) ? getString(R.string.pk_home_activity_006) : OrgSession.getCoinName();
            mHomeTvAwardType.setText(getString(R.string.pk_home_activity_005, awardType, 6 - userInfo.getLv()));
        }
        // The progress line gets level - 1, and step markers up to the user's level are selected:
        // at level 3 the line gets 2 and steps 1 to 3 are selected.
        mHomePbProgress.setLineProgress(userInfo.getLv() - 1);
        List<View> stepViews = new ArrayList<>();
        stepViews.add(mHomeViewStep1);
        stepViews.add(mHomeViewStep2);
        stepViews.add(mHomeViewStep3);
        stepViews.add(mHomeViewStep4);
        stepViews.add(mHomeViewStep5);
        stepViews.add(mHomeViewStep6);
        for (int i = 0; i < stepViews.size(); i++) {
            stepViews.get(i).setSelected(userInfo.getLv() >= i + 1);
        }
        // Below level 6 the closed gift bounces up by 15% of its own height and back, 600 ms each
        // way, without end; clearing first stops a refresh bind from restarting it on top of the
        // running one.
        if (userInfo.getLv() >= 6) {
            mHomeViewStepFinal.setImageResource(R.drawable.v4_pic_answer_icon_gift_open);
            mHomeViewStepFinal.clearAnimation();
        } else {
            mHomeViewStepFinal.setImageResource(R.drawable.v4_pic_answer_icon_gift);
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.15f);
            anim.setInterpolator(new OvershootInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setDuration(600);
            mHomeViewStepFinal.clearAnimation();
            mHomeViewStepFinal.startAnimation(anim);
        }
        // 每日胜场奖励
        if (info.getDailyAwardVo() != null && info.getDailyAwardVo().getIsShow() == 1 && info.getDailyAwardVo().getAwardWinCount() > 0) {
            // Shown only when the daily award exists, is flagged visible (1) and needs at least
            // one win; the label gives the wins still needed today, floored at 0.
            int times = info.getDailyAwardVo().getAwardWinCount() - userInfo.getWinCountOfDay();
            times = Math.max(0, times);
            mTvEverydayAward.setText(getString(R.string.pk_home_activity_064, times));
            mTvEverydayAward.setVisibility(View.VISIBLE);
        } else {
            mTvEverydayAward.setVisibility(View.GONE);
        }
        // 匹配界面
        ImageLoader.loadAvatar(mMatchingAvatar, userInfo.getAvatar(), userInfo.getSex());
        // The player's own avatar, name and stars go to the left side of the later layers here, so
        // each match only has to fill in the opponent's side.
        mMatchingName.setText(userInfo.getRealName());
        mMatchingStarView.setLevel(userInfo.getLv());
        mMatchingStarView.setStarNumber(userInfo.getStar());
        // 匹配结束
        ImageLoader.loadAvatar(mMatchDoneIvAvatarLeft, userInfo.getAvatar(), userInfo.getSex());
        mMatchDoneTvNameLeft.setText(userInfo.getRealName());
        mMatchDoneStarViewLeft.setLevel(userInfo.getLv());
        mMatchDoneStarViewLeft.setStarNumber(userInfo.getStar());
        // 答题界面
        ImageLoader.loadAvatar(mPKIngIvAvatarLeft, userInfo.getAvatar(), userInfo.getSex());
        mPKIngIvNameLeft.setText(userInfo.getRealName());
        // Showing the score panel also queues its automatic hide four seconds later.
        showScorePanel();
    }

    /**
     * Binds one level page. The icon is sized by PkHelper.getIconSize for that level. Levels above
     * the user's show only the lock; the user's own level shows the user's current stars; lower
     * levels show the level's own star count.
     */
    public final void bindLevelItem(View view, PkLevelVo lvInfoVo, int userLevel, int userStar) {
        ImageView mIvIcon = view.findViewById(R.id.mIvIcon);
        PKStarView mStarView = view.findViewById(R.id.mStarView);
        TextView mTvName = view.findViewById(R.id.mTvName);
        ImageView mIvLock = view.findViewById(R.id.mIvLock);
        int size = PkHelper.getIconSize(lvInfoVo.getLvNo());
        mIvIcon.getLayoutParams().width = mIvIcon.getLayoutParams().height = size; // a size in px, not a placeholder
        ImageLoader.loadIcon(mIvIcon, lvInfoVo.getIcon());
        mStarView.setLevel(lvInfoVo.getLvNo());
        mStarView.setStarNumber(lvInfoVo.getStar());
        mTvName.setText("Lv." + lvInfoVo.getLvNo() + " " + lvInfoVo.getName());
        if (lvInfoVo.getLvNo() > userLevel) {
            mStarView.setVisibility(View.GONE);
            mTvName.setVisibility(View.GONE);
            mIvLock.setVisibility(View.VISIBLE);
        } else {
            mStarView.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.VISIBLE);
            mIvLock.setVisibility(View.GONE);
            if (lvInfoVo.getLvNo() == userLevel) {
                mStarView.setStarNumber(userStar);
            } else {
                mStarView.setStarNumber(lvInfoVo.getStar());
            }
        }
    }

    /**
     * Result-screen share. After share info arrives for the QR code, the result area is captured
     * twice, first with the real names and then with masked names; the names are restored before
     * the dialog opens with both images.
     */
    public final void sharePk() {
        if (indexVo == null) {
            showToast(getString(R.string.scho_data_error));
            return;
        }
        showLoading();
        ApiRequests.getShareInfo(indexVo.getSeasonInfo().getId(), new PagedJsonCallback() {
            @Override
            public void onListResult(String body, int code, String message) {
                dismissLoading();
                PkShareInfo shareInfo = JsonUtils.parse(body, PkShareInfo.class);
                // Both captures use the same bounds: from below the header to the root's bottom
                // minus the part of mLayoutResult not taken by mLayoutResultContent, so the two
                // images differ only in the names.
                File file1 = ViewUtils.captureRect(mLayoutRoot, new int[]{0, mLayoutHeader.getHeight(), mLayoutRoot.getWidth(), mLayoutRoot.getHeight() - (mLayoutResult.getHeight() - mLayoutResultContent.getHeight())});
                // 脱敏
                String name1 = mResultTvNameLeft.getText().toString();
                // Names are swapped, captured synchronously and put back within this callback, so
                // the masked text is only on screen during the second capture.
                String text1 = maskName(name1);
                mResultTvNameLeft.setText(text1);
                String name2 = mResultTvNameRight.getText().toString();
                String text2 = maskName(name2);
                mResultTvNameRight.setText(text2);
                File file2 = ViewUtils.captureRect(mLayoutRoot, new int[]{0, mLayoutHeader.getHeight(), mLayoutRoot.getWidth(), mLayoutRoot.getHeight() - (mLayoutResult.getHeight() - mLayoutResultContent.getHeight())});
                mResultTvNameLeft.setText(name1);
                mResultTvNameRight.setText(name2);
                PkResultShareDialog dialog = new PkResultShareDialog(activity, indexVo.getSeasonInfo(), (shareInfo == null) ? "" : shareInfo.getQrCodeUrl(), new File[]{file1, file2});
                dialog.show();
            }

            @Override
            public void onError(int code, String error) {
                dismissLoading();
                showToast(error);
            }
        });
    }

    /**
     * Keeps at most the first and last characters: a name under two characters becomes ***, ab
     * becomes a*, and abcde becomes a*e, so any longer name is cut to three characters.
     */
    public final String maskName(String origin) {
        String masked;
        int length = origin.length();
        if (length < 2) {
            masked = "***";
        } else if (length < 3) {
            masked = String.format("%c*", origin.charAt(0));
        } else {
            masked = String.format("%c*%c", origin.charAt(0), origin.charAt(length - 1));
        }
        return masked;
    }

    /**
     * Entry for start, retry and play-again. When a positive daily limit is already reached by the
     * local count it only shows a toast; otherwise it asks the server for permission and starts
     * matching on success, or shows the server's error text.
     */
    public final void startPk() {
        PkIndexVo index = indexVo;
        if (index != null) {
            PkSeasonVo info = index.getSeasonInfo();
            if (info != null && info.getDailyLimit() > 0) {
                PkUserInfoVo userInfoVo = indexVo.getUserInfo();
                if (userInfoVo != null && userInfoVo.getCountOfDay() >= info.getDailyLimit()) {
                    showToast(getString(R.string.pk_home_activity_062));
                    return;
                }
            }
        }
        // Both callbacks below call dismissLoading.
        setLoadingCancelable(false);
        ApiRequests.checkPkAuth(seasonId, new PagedJsonCallback() {
            @Override
            public void onListResult(String body, int code, String message) {
                dismissLoading();
                startMatching();
            }

            @Override
            public void onError(int code, String error) {
                dismissLoading();
                showToast(error);
            }
        });
    }

    /**
     * Resets all per-match state and layers, shows the searching animation and, after a random
     * wait, asks the queue for a token. Returning while STATE_MATCHING ignores a second start
     * during the search; a failed search sets STATE_RESULT, so retry passes this check.
     */
    public final void startMatching() {
        if (state == STATE_MATCHING) {
            return;
        }
        // Music stops during a match; musicPaused records that it was playing so showMainPanel can
        // restart it, and the music icon is hidden until then.
        if (bgmPlayer != null) {
            if (bgmPlayer.isPlaying()) {
                musicPaused = true;
                bgmPlayer.pause();
            }
            mIvBackgroundMusic.clearAnimation();
            mIvBackgroundMusic.setVisibility(View.GONE);
        }
        mIvEffectSound.setVisibility(View.VISIBLE);
        mIvShare.setVisibility(View.GONE);
        // Cleared before each match: exiting false re-enables the delayed steps after an earlier
        // exit, and elapsedSeconds -1 makes the first tick show the full time.
        matchId = 0;
        questionIndex = 0;
        nextQuestionIndex = 0;
        elapsedSeconds = -1;
        currentResult = null;
        myScore = 0;
        otherScore = 0;
        myAnswerId = 0;
        answered = false;
        opponentOptionId = 0;
        exiting = false;
        retryCount = 0;
        // Match-found and answering views are hidden so their entrance animations start from
        // nothing on a second match.
        mMatchDoneIvAvatarBgLeft.setVisibility(View.INVISIBLE);
        mMatchDoneIvAvatarLeft.setVisibility(View.INVISIBLE);
        mMatchDoneTvNameLeft.setVisibility(View.INVISIBLE);
        mMatchDoneStarViewLeft.setVisibility(View.INVISIBLE);
        mMatchDoneIvVS.setVisibility(View.INVISIBLE);
        mMatchDoneIvAvatarBgRight.setVisibility(View.INVISIBLE);
        mMatchDoneIvAvatarRight.setVisibility(View.INVISIBLE);
        mMatchDoneTvNameRight.setVisibility(View.INVISIBLE);
        mMatchDoneStarViewRight.setVisibility(View.INVISIBLE);
        mPKIngLayoutHeader.setVisibility(View.INVISIBLE);
        mPKIngLayoutContent.setVisibility(View.GONE);
        mPKIngTvQuestionTitle.setVisibility(View.GONE);
        mPKIngListView.setVisibility(View.GONE);
        mPKIngLayoutTime.setVisibility(View.GONE);
        mPKIngTvCountdown.setText("");
        mPKIngTvCountdown.setVisibility(View.GONE);
        mPKIngTvProgress.setVisibility(View.GONE);
        mPKIngTvReady.setVisibility(View.GONE);
        mPKIngTvGo.setVisibility(View.GONE);
        mPKIngLayoutFinal.setVisibility(View.GONE);
        mPKIngLayoutFinalPart1.setVisibility(View.INVISIBLE);
        mPKIngLayoutFinalPart2.setVisibility(View.INVISIBLE);
        state = STATE_MATCHING;
        mHomeLayoutRoot.setVisibility(View.GONE);
        mResultLayoutRoot.setVisibility(View.GONE);
        popIn(mMatchingLayoutRoot);
        mMatchingTvState.setText(getString(R.string.pk_home_activity_009));
        mMatchingTvRetry.setVisibility(View.INVISIBLE);
        mMatchingAvatarBackground.setVisibility(View.GONE);
        mMatchingAvatarRound.setVisibility(View.VISIBLE);
        // The ring around the player's avatar spins one turn per second about its centre until the
        // match is found or fails.
        RotateAnimation anim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(1000);
        mMatchingAvatarRound.clearAnimation();
        mMatchingAvatarRound.startAnimation(anim);
        // nextInt(3000) yields 0 to 2999, so the queue request is sent 2000 to 4999 ms after the
        // search starts.
        long delay = 2000 + new Random().nextInt(3000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                ApiRequests.querySeasonRanking(seasonId, new PagedJsonCallback() {
                    @Override
                    public void onListResult(String body, int code, String message) {
                        if (exiting) {
                            return;
                        }
                        PkMatchQueuingVo result = JsonUtils.parse(body, PkMatchQueuingVo.class);
                        // A parsed queue result moves state to STATE_ANSWERING, which handleBack
                        // reads as matched, and the token is exchanged for the match. An
                        // unparsable body shows the failure text with suffix _01; loadMatch uses
                        // _02, so the two failure points can be told apart on screen.
                        if (result != null) {
                            state = STATE_ANSWERING;
                            loadMatch(result.getToken());
                        } else {
                            showMatchFailed(getString(R.string.pk_home_activity_030) + "_01");
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        if (exiting) {
                            return;
                        }
                        showMatchFailed(error);
                    }
                });
            }
        }, delay);
    }

    /**
     * Exchanges the queue token for the match: stores the match id, the per-question time, the
     * questions, the opponent's recorded results and profile, then plays the found sequence.
     */
    public final void loadMatch(String token) {
        ApiRequests.fetchSeasonToken(seasonId, token, new PagedJsonCallback() {
            @Override
            public void onListResult(String body, int code, String message) {
                if (exiting) {
                    return;
                }
                PkMatchInfoVo mDetailResult = JsonUtils.parse(body, PkMatchInfoVo.class);
                if (mDetailResult != null) {
                    matchId = mDetailResult.getMatchVo().getMatchId();
                    // Integer division, so a countdown of 15500 becomes 15 seconds.
                    countdownSeconds = mDetailResult.getRulesVo().getCountdown() / 1000;
                    questions = mDetailResult.getQuestionVos();
                    // Since the list may be reordered here, the server's next question and the
                    // opponent's results are later found by question id, not by position.
                    PkHelper.shuffle(questions);
                    otherResults = mDetailResult.getOtherQuestionResult();
                    otherUser = mDetailResult.getOtherUserInfo();
                    showMatchFound();
                } else {
                    showMatchFailed(getString(R.string.pk_home_activity_030) + "_02");
                }
            }

            @Override
            public void onError(int code, String error) {
                if (exiting) {
                    return;
                }
                showMatchFailed(error);
            }
        });
    }

    /**
     * Fills the opponent's side of the later layers and resets scores and progress to 1 of N. The
     * matching layer fades out at 300 ms, and at 900 ms, once that 600 ms fade is over, the versus
     * animation starts.
     */
    public final void showMatchFound() {
        ImageLoader.loadAvatar(mMatchDoneIvAvatarRight, otherUser.getAvatar(), otherUser.getSex());
        mMatchDoneTvNameRight.setText(otherUser.getRealName());
        mMatchDoneStarViewRight.setLevel(otherUser.getLv());
        mMatchDoneStarViewRight.setStarNumber(otherUser.getStar());
        ImageLoader.loadAvatar(mPKIngIvAvatarRight, otherUser.getAvatar(), otherUser.getSex());
        mPKIngIvNameRight.setText(otherUser.getRealName());
        mPKIngTvScoreLeft.setText("0");
        mPKIngTvScoreRight.setText("0");
        mPKIngTvProgress.setText("1/" + questions.size());
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(300);
        anim.setRepeatCount(0);
        mMatchingTvState.setText(getString(R.string.pk_home_activity_029));
        mMatchingAvatarBackground.setVisibility(View.VISIBLE);
        mMatchingAvatarBackground.clearAnimation();
        mMatchingAvatarBackground.startAnimation(anim);
        mMatchingAvatarRound.clearAnimation();
        mMatchingAvatarRound.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                AlphaAnimation anim = new AlphaAnimation(1, 0);
                anim.setDuration(600);
                anim.setRepeatCount(0);
                mMatchingLayoutRoot.clearAnimation();
                mMatchingLayoutRoot.startAnimation(anim);
                mMatchingLayoutRoot.setVisibility(View.GONE);
            }
        }, 300);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                playMatchDoneAnim();
            }
        }, 300 + 600);
    }

    // 双方头像飞入的对战动画
    public final void playMatchDoneAnim() {
        // Timeline from here: the versus badge shrinks from 3x and the avatars slide in over 1000
        // ms, names and stars pop in at 700 ms, the layer fades at 1600 ms, and the answering
        // intro starts at 1900 ms.
        if (exiting) {
            return;
        }
        // From here state is STATE_HOME, so handleBack recognises the running match by the visible
        // layers instead.
        state = STATE_HOME;
        mMatchDoneLayoutRoot.setVisibility(View.VISIBLE);
        playSound(0);
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator(2.7f));
        set.setDuration(1000);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        ScaleAnimation scaleAnimation = new ScaleAnimation(3, 1, 3, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        mMatchDoneIvVS.setVisibility(View.VISIBLE);
        mMatchDoneIvVS.clearAnimation();
        mMatchDoneIvVS.startAnimation(set);
        mMatchDoneIvAvatarBgLeft.setVisibility(View.VISIBLE);
        mMatchDoneIvAvatarBgLeft.clearAnimation();
        // Offsets are in multiples of each view's own width: backgrounds slide one width, avatars
        // three, the left side from the left and the right side from the right.
        mMatchDoneIvAvatarBgLeft.startAnimation(createSlideAnimation(-1, 0, 1000));
        mMatchDoneIvAvatarLeft.setVisibility(View.VISIBLE);
        mMatchDoneIvAvatarLeft.clearAnimation();
        mMatchDoneIvAvatarLeft.startAnimation(createSlideAnimation(-3, 0, 1000));
        mMatchDoneIvAvatarBgRight.setVisibility(View.VISIBLE);
        mMatchDoneIvAvatarBgRight.clearAnimation();
        mMatchDoneIvAvatarBgRight.startAnimation(createSlideAnimation(1, 0, 1000));
        mMatchDoneIvAvatarRight.setVisibility(View.VISIBLE);
        mMatchDoneIvAvatarRight.clearAnimation();
        mMatchDoneIvAvatarRight.startAnimation(createSlideAnimation(3, 0, 1000));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                mMatchDoneTvNameLeft.setVisibility(View.VISIBLE);
                mMatchDoneTvNameLeft.clearAnimation();
                mMatchDoneTvNameLeft.startAnimation(createScaleInAnimation(300));
                mMatchDoneStarViewLeft.setVisibility(View.VISIBLE);
                mMatchDoneStarViewLeft.clearAnimation();
                mMatchDoneStarViewLeft.startAnimation(createScaleInAnimation(300));
                mMatchDoneTvNameRight.setVisibility(View.VISIBLE);
                mMatchDoneTvNameRight.clearAnimation();
                mMatchDoneTvNameRight.startAnimation(createScaleInAnimation(300));
                mMatchDoneStarViewRight.setVisibility(View.VISIBLE);
                mMatchDoneStarViewRight.clearAnimation();
                mMatchDoneStarViewRight.startAnimation(createScaleInAnimation(300));
            }
        }, 700);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                AlphaAnimation anim = new AlphaAnimation(1, 0);
                anim.setDuration(300);
                anim.setRepeatCount(0);
                mMatchDoneLayoutRoot.clearAnimation();
                mMatchDoneLayoutRoot.startAnimation(anim);
                mMatchDoneLayoutRoot.setVisibility(View.GONE);
            }
        }, 1600);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                playIntroAnim();
            }
        }, 1900);
    }

    /**
     * Grows a view from nothing to full size about its centre with a strong deceleration; used for
     * the names and stars after the avatars land.
     */
    public final Animation createScaleInAnimation(long duration) {
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator(2.7f));
        return animation;
    }

    /**
     * Slides horizontally by multiples of the view's own width with the vertical position fixed.
     */
    public final Animation createSlideAnimation(float fromX, float toX, long duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator(2.7f));
        return animation;
    }

    /**
     * Brings in the answering layer. A pending leave confirmation is cancelled first because the
     * match now goes on. The header fades in and the content rises from one height below over 800
     * ms; the timer and ready label appear at 1000 ms, ready fades at 1800, go appears at 2200 and
     * fades at 3000, and at 3400 ms the first question starts.
     */
    public final void playIntroAnim() {
        if (exiting) {
            return;
        }
        BaseDialog dialog = confirmDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        mPKIngLayoutRoot.setVisibility(View.VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(600);
        anim.setRepeatCount(0);
        mPKIngLayoutHeader.setVisibility(View.VISIBLE);
        mPKIngLayoutHeader.clearAnimation();
        mPKIngLayoutHeader.startAnimation(anim);
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator(2.7f));
        set.setDuration(800);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(800);
        TranslateAnimation frameAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        frameAnimation.setDuration(800);
        set.addAnimation(alphaAnimation);
        set.addAnimation(frameAnimation);
        mPKIngLayoutContent.setVisibility(View.VISIBLE);
        mPKIngLayoutContent.clearAnimation();
        mPKIngLayoutContent.startAnimation(set);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                AlphaAnimation timeAlpha = new AlphaAnimation(0, 1);
                timeAlpha.setDuration(300);
                timeAlpha.setRepeatCount(0);
                mPKIngLayoutTime.setVisibility(View.VISIBLE);
                mPKIngLayoutTime.clearAnimation();
                mPKIngLayoutTime.startAnimation(timeAlpha);
                AnimationSet readySet = new AnimationSet(true);
                readySet.setInterpolator(new DecelerateInterpolator(2.7f));
                readySet.setDuration(800);
                AlphaAnimation readyAlpha = new AlphaAnimation(0, 1);
                readyAlpha.setDuration(800);
                ScaleAnimation readyScale = new ScaleAnimation(3, 1, 3, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                readyScale.setDuration(800);
                readySet.addAnimation(readyAlpha);
                readySet.addAnimation(readyScale);
                mPKIngTvReady.setVisibility(View.VISIBLE);
                mPKIngTvReady.clearAnimation();
                mPKIngTvReady.startAnimation(readySet);
            }
        }, 1000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                AlphaAnimation readyFadeOut = new AlphaAnimation(1, 0);
                readyFadeOut.setDuration(400);
                mPKIngTvReady.clearAnimation();
                mPKIngTvReady.startAnimation(readyFadeOut);
                mPKIngTvReady.setVisibility(View.GONE);
            }
        }, 1800);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                AlphaAnimation countdownAlpha = new AlphaAnimation(0, 1);
                countdownAlpha.setDuration(300);
                countdownAlpha.setRepeatCount(0);
                mPKIngTvCountdown.setVisibility(View.VISIBLE);
                mPKIngTvCountdown.clearAnimation();
                mPKIngTvCountdown.startAnimation(countdownAlpha);
                AnimationSet goSet = new AnimationSet(true);
                goSet.setInterpolator(new DecelerateInterpolator(2.7f));
                goSet.setDuration(800);
                AlphaAnimation goAlpha = new AlphaAnimation(0, 1);
                goAlpha.setDuration(800);
                ScaleAnimation goScale = new ScaleAnimation(3, 1, 3, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                goScale.setDuration(800);
                goSet.addAnimation(goAlpha);
                goSet.addAnimation(goScale);
                mPKIngTvGo.setVisibility(View.VISIBLE);
                mPKIngTvGo.clearAnimation();
                mPKIngTvGo.startAnimation(goSet);
            }
        }, 2200);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                AlphaAnimation goFadeOut = new AlphaAnimation(1, 0);
                goFadeOut.setDuration(400);
                mPKIngTvGo.clearAnimation();
                mPKIngTvGo.startAnimation(goFadeOut);
                mPKIngTvGo.setVisibility(View.GONE);
            }
        }, 3000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                mPKIngTvCountdown.setText("" + countdownSeconds);
                mPKIngTvProgress.setVisibility(View.VISIBLE);
                showQuestionIntro();
            }
        }, 3400);
    }

    /**
     * Keeps the matching layer up with the error text and the retry button. STATE_RESULT lets
     * handleBack treat it like an ongoing search and lets startMatching run again.
     */
    public final void showMatchFailed(String info) {
        state = STATE_RESULT;
        mMatchingTvState.setText(info);
        mMatchingTvRetry.setVisibility(View.VISIBLE);
        mMatchingAvatarBackground.setVisibility(View.VISIBLE);
        mMatchingAvatarRound.clearAnimation();
        mMatchingAvatarRound.setVisibility(View.GONE);
    }

    /**
     * Shows the question at questionIndex in three steps: title and option data at 500 ms, the
     * options and timing at 1300 ms, and the countdown with the opponent's scheduled reveal at
     * 1600 ms. Since the options are hidden until 1300 ms, answers can only be tapped once timing
     * has begun.
     */
    public final void showQuestionIntro() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                PkQuestionVo questionVo = questions.get(questionIndex);
                mPKIngTvQuestionTitle.setText(questionVo.getContent());
                options.clear();
                options.addAll(questionVo.getOptions());
                optionAdapter.notifyDataSetChanged();
                AlphaAnimation anim = new AlphaAnimation(0, 1);
                anim.setDuration(300);
                mPKIngTvQuestionTitle.setVisibility(View.VISIBLE);
                mPKIngTvQuestionTitle.clearAnimation();
                mPKIngTvQuestionTitle.startAnimation(anim);
            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                questionStartTime = System.currentTimeMillis();
                AlphaAnimation anim = new AlphaAnimation(0, 1);
                anim.setDuration(300);
                mPKIngListView.setVisibility(View.VISIBLE);
                mPKIngListView.clearAnimation();
                mPKIngListView.startAnimation(anim);
            }
        }, 1300);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                // Reset to -1 so the immediate tick below shows the full time before the
                // one-second messages take over.
                elapsedSeconds = -1;
                onCountdownTick();
                scheduleAnswerTimeout();
            }
        }, 1600);
    }

    /**
     * Runs once directly and then on each MSG_ANSWER_TIMEOUT. With countdownSeconds 10 the label
     * reads 10, 9 and so on; the warning sound plays at 3, 2 and 1; when elapsed reaches 10 the
     * label shows 0 and the timeout branch runs instead of queuing another tick.
     */
    public final void onCountdownTick() {
        if (exiting) {
            return;
        }
        elapsedSeconds++;
        long leftSeconds = countdownSeconds - elapsedSeconds;
        mPKIngTvCountdown.setText("" + leftSeconds);
        if (leftSeconds >= 1 && leftSeconds <= 3) {
            playSound(6);
        }
        if (elapsedSeconds < countdownSeconds) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_ANSWER_TIMEOUT), 1000);
        } else {
            // At time-out the pending tick and opponent reveal are dropped. Without an own answer,
            // a still-unrevealed opponent becomes -1 and an empty answer is submitted; with one,
            // the opponent becomes -1 and the next step is tried, which still waits if the server
            // reply is pending.
            handler.removeMessages(MSG_ANSWER_TIMEOUT);
            handler.removeMessages(MSG_SHOW_ANSWER_RESULT);
            if (myAnswerId == 0) {
                if (opponentOptionId == 0) {
                    opponentOptionId = -1;
                }
                submitAnswer(-1);
            } else {
                opponentOptionId = -1;
                optionAdapter.notifyDataSetChanged();
                scheduleNextQuestion();
            }
        }
    }

    /**
     * Submits one answer; index is the option position, or -1 on time-out. A non-zero myAnswerId
     * returns at once, so later taps, or a time-out after a tap, send nothing. The sound comes
     * from the option's own correct flag before the server replies; on error the answer is cleared
     * so the player can tap again.
     */
    public final void submitAnswer(int index) {
        if (myAnswerId != 0) {
            return;
        }
        PkQuestionVo questionVo = questions.get(questionIndex);
        List<Long> optionIds = new ArrayList<>();
        if (index >= 0) {
            optionIds.add(questionVo.getOptions().get(index).getId());
            myAnswerId = questionVo.getOptions().get(index).getId();
            if (questionVo.getOptions().get(index).isCorrectAnswer()) {
                playSound(1);
            } else {
                playSound(2);
            }
        } else {
            myAnswerId = -1;
        }
        optionAdapter.notifyDataSetChanged();
        List<PkSubmitQuestionVo> pkQuestionAnswers = new ArrayList<>();
        PkSubmitQuestionVo item = new PkSubmitQuestionVo();
        item.setQuestionId(questionVo.getId());
        // usedTime is the milliseconds since the options appeared; a time-out submission sends an
        // empty option list.
        item.setUsedTime(System.currentTimeMillis() - questionStartTime);
        item.setSelectedOptionIds(optionIds);
        pkQuestionAnswers.add(item);
        PkSubmitVo submitVo = new PkSubmitVo();
        submitVo.setSeasonId(seasonId);
        submitVo.setMatchId(matchId);
        submitVo.setQuestionVos(pkQuestionAnswers);
        ApiRequests.submitPkMatch(seasonId, matchId, submitVo, questionIndex, new PagedJsonCallback() {
            @Override
            public void onListResult(String body, int code, String message) {
                handleAnswerResult(body);
            }

            @Override
            public void onError(int code, String error) {
                showToast(error);
                myAnswerId = 0;
                answered = false;
                optionAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Applies the server reply: marks the answer accepted, adds the first result's positive score
     * with a floating +N, quits for match states 98 or 99, and finds the server's next question by
     * id. A null next question leaves nextQuestionIndex equal to questionIndex, which
     * scheduleNextQuestion reads as the end; an id matching no local question schedules nothing
     * here.
     */
    public final void handleAnswerResult(String body) {
        PkSubmitResultVo data = JsonUtils.parse(body, PkSubmitResultVo.class);
        if (data == null) {
            return;
        }
        answered = true;
        List<PkQuestionResultVo> myQuestionResultList = data.getQuestionResultVos();
        if (myQuestionResultList != null && !myQuestionResultList.isEmpty() && myQuestionResultList.get(0) != null) {
            int score = myQuestionResultList.get(0).getScore();
            if (score > 0) {
                myScore += score;
                mPKIngTvScoreLeft.setText("" + myScore);
                mPKIngGetScoreLeft.setText("+" + score);
                showScoreFloat(mPKIngGetScoreLeft);
            }
        }
        PkMatchVo matchVo = data.getMatchVo();
        if (matchVo != null) {
            if (matchVo.getState() == 98 || matchVo.getState() == 99) {
                showToast(getString(R.string.pk_home_activity_057));
                quitMatch();
                return;
            }
        }
        PkQuestionVo nextQuestion = data.getNextQuestion();
        if (nextQuestion != null) {
            for (int i = 0; i < questions.size(); i++) {
                if (questions.get(i).getId() == nextQuestion.getId()) {
                    nextQuestionIndex = i;
                    scheduleNextQuestion();
                    break;
                }
            }
        } else {
            scheduleNextQuestion();
        }
    }

    /**
     * Pops the +N label in over 300 ms; when that ends, it starts a 600 ms fade after a 600 ms
     * pause and marks the view GONE, so the label has gone once the fade has run.
     */
    public final void showScoreFloat(final View view) {
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(600);
                alphaAnimation.setStartOffset(600);
                view.clearAnimation();
                view.startAnimation(alphaAnimation);
                view.setVisibility(View.GONE);
            }
        });
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        view.startAnimation(animation);
    }

    /**
     * Schedules the reveal of the opponent's recorded answer. It is delayed by the opponent's own
     * usedTime in milliseconds, so a 2300 ms answer by the opponent appears 2.3 s after the
     * countdown starts. The result is found by the id of the question shown, since the local list
     * was shuffled.
     */
    public final void scheduleAnswerTimeout() {
        if (exiting) {
            return;
        }
        currentResult = null;
        // Every entry is checked, so if several results share the question id the last one wins.
        for (PkQuestionResultVo result : otherResults) {
            if (result.getQuestionId() == questions.get(questionIndex).getId()) {
                currentResult = result;
            }
        }
        // With no recorded result no reveal is queued; opponentOptionId then stays 0 until the
        // countdown ends and sets it to -1.
        if (currentResult == null) {
            return;
        }
        handler.sendMessageDelayed(handler.obtainMessage(MSG_SHOW_ANSWER_RESULT), currentResult.getUsedTime());
    }

    /**
     * Replays the opponent's result: adds a positive score to the right side, takes the first
     * selected option id for the colouring, refreshes the options and tries to advance. With a
     * null or empty selection opponentOptionId keeps its value, so advancing waits for the
     * countdown's -1.
     */
    public final void handleOpponentAnswer() {
        if (currentResult == null) {
            return;
        }
        int score = currentResult.getScore();
        if (score > 0) {
            otherScore += score;
            mPKIngTvScoreRight.setText("" + otherScore);
            mPKIngGetScoreRight.setText("+" + score);
            showScoreFloat(mPKIngGetScoreRight);
        }
        List<Long> selectedOptionIds = currentResult.getSelectedOptionIds();
        if (selectedOptionIds != null && !selectedOptionIds.isEmpty()) {
            opponentOptionId = selectedOptionIds.get(0);
        }
        optionAdapter.notifyDataSetChanged();
        scheduleNextQuestion();
    }

    /**
     * Called from the server reply, the opponent reveal and the time-out; it proceeds only when
     * answered is true and both ids are non-zero, so whichever arrives last moves on. It stops the
     * countdown, hides the question after 1000 ms, and at 1600 ms either quits when no new index
     * was set or resets the per-question fields and shows the next question.
     */
    public final void scheduleNextQuestion() {
        if (!answered || myAnswerId == 0 || opponentOptionId == 0) {
            return;
        }
        handler.removeMessages(MSG_ANSWER_TIMEOUT);
        handler.removeMessages(MSG_SHOW_ANSWER_RESULT);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPKIngTvQuestionTitle.setVisibility(View.INVISIBLE);
                mPKIngListView.setVisibility(View.GONE);
            }
        }, 1000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (questionIndex == nextQuestionIndex) {
                    quitMatch();
                    return;
                }
                questionIndex = nextQuestionIndex;
                myAnswerId = 0;
                answered = false;
                opponentOptionId = 0;
                mPKIngTvCountdown.setText("" + countdownSeconds);
                mPKIngTvProgress.setText((questionIndex + 1) + "/" + questions.size());
                // Progress is shown one-based, e.g. 5/5 for index 4. When questionIndex + 1
                // reaches the list size, that is the last question, the final-question animation
                // plays before its intro.
                if (questionIndex + 1 >= questions.size()) {
                    playFinalReveal2();
                } else {
                    showQuestionIntro();
                }
            }
        }, 400 + 1200);
    }

    // 最后一题前的提示动画
    public final void playFinalReveal2() {
        // The two parts scale in at 500 and 1100 ms, the whole layer fades at 1800 ms, and the
        // last question's intro starts at 2100 ms.
        mPKIngLayoutFinal.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.setInterpolator(new DecelerateInterpolator(2.7f));
                animationSet.setDuration(600);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(600);
                ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(600);
                animationSet.addAnimation(alphaAnimation);
                animationSet.addAnimation(scaleAnimation);
                mPKIngLayoutFinalPart1.setVisibility(View.VISIBLE);
                mPKIngLayoutFinalPart1.clearAnimation();
                mPKIngLayoutFinalPart1.startAnimation(animationSet);
            }
        }, 500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                AnimationSet set = new AnimationSet(true);
                set.setInterpolator(new DecelerateInterpolator(2.7f));
                set.setDuration(600);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                alphaAnimation.setDuration(600);
                ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(600);
                set.addAnimation(alphaAnimation);
                set.addAnimation(scaleAnimation);
                mPKIngLayoutFinalPart2.setVisibility(View.VISIBLE);
                mPKIngLayoutFinalPart2.clearAnimation();
                mPKIngLayoutFinalPart2.startAnimation(set);
            }
        }, 1100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(300);
                mPKIngLayoutFinal.clearAnimation();
                mPKIngLayoutFinal.startAnimation(alphaAnimation);
                mPKIngLayoutFinal.setVisibility(View.GONE);
            }
        }, 1800);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exiting) {
                    return;
                }
                showQuestionIntro();
            }
        }, 2100);
    }

    /**
     * Dispatches the three message codes; any other code is ignored.
     */
    public final void handleUiMessage(Message msg) {
        switch (msg.what) {
            case MSG_ANSWER_TIMEOUT:
                onCountdownTick();
                break;
            case MSG_SHOW_ANSWER_RESULT:
                handleOpponentAnswer();
                break;
            case MSG_HIDE_SCORE:
                hideScorePanel();
                break;
        }
    }

    /**
     * Drops a queued auto-hide before hiding, so the next show begins a fresh four-second timer.
     */
    public final void hideScorePanel() {
        handler.removeMessages(MSG_HIDE_SCORE);
        mHomeLayoutScore.setVisibility(View.GONE);
    }

    /**
     * Ends the answering loop and fetches the final result; the retry in showResultFromBody
     * re-enters here. A pending leave confirmation is cancelled because the match is over, and a
     * request error forces the exit through handleBack(true).
     */
    public final void quitMatch() {
        handler.removeMessages(MSG_ANSWER_TIMEOUT);
        handler.removeMessages(MSG_SHOW_ANSWER_RESULT);
        BaseDialog dialog = confirmDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        ApiRequests.getMatchResult(seasonId, matchId, new PagedJsonCallback() {
            @Override
            public void onListResult(String body, int code, String message) {
                showResultFromBody(body);
            }

            @Override
            public void onError(int code, String error) {
                handleBack(true);
                dismissLoading();
                showToast(error);
            }
        });
    }

    /**
     * An unparsable result is retried every 3 seconds: retryCount 0, 1 and 2 each post another
     * quitMatch, and the fourth unparsable reply gives up with a toast and a forced back, so at
     * most four requests are made. Loading is shown on the first retry and dismissed when a result
     * parses or the retries end.
     */
    public final void showResultFromBody(String body) {
        PkMatchResultVo result = JsonUtils.parse(body, PkMatchResultVo.class);
        if (result == null) {
            if (retryCount >= 3) {
                showToast(getString(R.string.pk_home_activity_056));
                handleBack(true);
                dismissLoading();
                return;
            }
            if (retryCount == 0) {
                showLoading();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryCount++;
                    quitMatch();
                }
            }, 3000);
            return;
        }
        dismissLoading();
        PkUserInfoVo myUserInfo = result.getMyUserInfo();
        PkMatchUserResultVo myMatchUserResultVo = result.getMyResult();
        PkUserInfoVo otherUserInfo = result.getOtherUserInfo();
        PkMatchUserResultVo otherMatchUserResultVo = result.getOtherResult();
        // The returned user info replaces the home data and is rebound as a refresh, so home is
        // current when the player returns.
        if (indexVo != null) {
            indexVo.setUserInfo(myUserInfo);
            bindUserInfo(true);
        }
        mResultTvWinTimes.setVisibility(View.GONE);
        // Types 1 and 4 play the win sound and put the win frame on the left avatar, 2 and 5 the
        // lost images, 3 the draw image with both heads in the lost style. A victory count above 1
        // is shown for types 1 and 4, and type 5 adds its own note; other values change none of
        // these views.
        if (myMatchUserResultVo.getResultType() == 1) {
            playSound(3);
            mResultIvState.setImageResource(R.drawable.v4_pic_answer_icon_result_win);
            mResultIvAvatarBgLeft.setImageResource(R.drawable.v4_pic_answer_icon_result_win_hesd);
            mResultIvAvatarBgRight.setImageResource(R.drawable.v4_pic_answer_icon_result_lost_head);
            mResultTvLevelTips.setText(getString(R.string.pk_home_activity_036));
            if (myMatchUserResultVo.getVictories() > 1) {
                mResultTvWinTimes.setText(getString(R.string.pk_home_activity_051, myMatchUserResultVo.getVictories()));
                mResultTvWinTimes.setVisibility(View.VISIBLE);
            }
        } else if (myMatchUserResultVo.getResultType() == 2 || myMatchUserResultVo.getResultType() == 5) {
            playSound(4);
            mResultIvState.setImageResource(R.drawable.v4_pic_answer_icon_result_lost);
            mResultIvAvatarBgLeft.setImageResource(R.drawable.v4_pic_answer_icon_result_lost_head);
            mResultIvAvatarBgRight.setImageResource(R.drawable.v4_pic_answer_icon_result_win_hesd);
            if (myMatchUserResultVo.getStarChangeCount() > 0) {
                mResultTvLevelTips.setText(getString(R.string.pk_home_activity_037));
            } else {
                mResultTvLevelTips.setText(getString(R.string.pk_home_activity_038));
            }
            if (myMatchUserResultVo.getResultType() == 5) {
                mResultTvWinTimes.setText(getString(R.string.pk_home_activity_052));
                mResultTvWinTimes.setVisibility(View.VISIBLE);
            }
        } else if (myMatchUserResultVo.getResultType() == 3) {
            playSound(5);
            mResultIvState.setImageResource(R.drawable.v4_pic_answer_icon_result_draw);
            mResultIvAvatarBgLeft.setImageResource(R.drawable.v4_pic_answer_icon_result_lost_head);
            mResultIvAvatarBgRight.setImageResource(R.drawable.v4_pic_answer_icon_result_lost_head);
            mResultTvLevelTips.setText(getString(R.string.pk_home_activity_039));
        } else if (myMatchUserResultVo.getResultType() == 4) {
            playSound(3);
            mResultIvState.setImageResource(R.drawable.v4_pic_answer_icon_result_anti_win);
            mResultIvAvatarBgLeft.setImageResource(R.drawable.v4_pic_answer_icon_result_win_hesd);
            mResultIvAvatarBgRight.setImageResource(R.drawable.v4_pic_answer_icon_result_lost_head);
            mResultTvLevelTips.setText(getString(R.string.pk_home_activity_040));
            if (myMatchUserResultVo.getVictories() > 1) {
                mResultTvWinTimes.setText(getString(R.string.pk_home_activity_051, myMatchUserResultVo.getVictories()));
                mResultTvWinTimes.setVisibility(View.VISIBLE);
            }
        }
        ImageLoader.loadAvatar(mResultIvAvatarLeft, myUserInfo.getAvatar(), myUserInfo.getSex());
        ImageLoader.loadAvatar(mResultIvAvatarRight, otherUserInfo.getAvatar(), otherUserInfo.getSex());
        mResultTvNameLeft.setText(myUserInfo.getRealName());
        mResultTvNameRight.setText(otherUserInfo.getRealName());
        mResultTvScoreLeft.setText("" + myMatchUserResultVo.getScore());
        mResultTvScoreRight.setText("" + otherMatchUserResultVo.getScore());
        int myScore = myMatchUserResultVo.getScore();
        int otherScore = otherMatchUserResultVo.getScore();
        // The bar is split by score weight, so 30 to 10 gives the left side three quarters. When
        // both are 0 each side gets weight 1 and the bar splits evenly instead of having two zero
        // weights.
        if (myScore == 0 && otherScore == 0) {
            myScore = 1;
            otherScore = 1;
        }
        ViewUtils.setRadius(mResultLayoutProgress, 4.0f);
        ViewUtils.setWeight(mResultProgressLeft, myScore);
        ViewUtils.setWeight(mResultProgressRight, otherScore);
        int size = PkHelper.getIconSize(myUserInfo.getLv());
        mResultIvLevelIcon.getLayoutParams().width = mResultIvLevelIcon.getLayoutParams().height = size;
        ImageLoader.loadIcon(mResultIvLevelIcon, myUserInfo.getLvInfo().getIcon());
        mResultStarView.setLevel(myUserInfo.getLv());
        mResultStarView.setStarNumber(myUserInfo.getStar());
        mResultTvLevelName.setText("Lv." + myUserInfo.getLv() + " " + myUserInfo.getLvInfo().getName());
        int count = myMatchUserResultVo.getStarChangeCount();
        // A change of 0 shows the unchanged text; otherwise starStatus 1 gives a plus and any
        // other value a minus, e.g. the label followed by -1.
        if (count == 0) {
            mResultLevelChange.setText(getString(R.string.pk_home_activity_060));
        } else {
            String text = getString(R.string.pk_home_activity_035)
                    + (myMatchUserResultVo.getStarStatus() == 1 ? "+" : "-")
                    + count;
            mResultLevelChange.setText(text);
        }
        mPKIngLayoutRoot.setVisibility(View.GONE);
        popIn(mResultLayoutRoot);
        // The upgrade sound and dialog follow 1100 ms later, after the result layer's 160 ms
        // pop-in has finished.
        if (myMatchUserResultVo.getLevelStatus() == 2) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playSound(7);
                    new PkUpgradeDialog(context, result).show();
                }
            }, 1100);
        }
    }

    /**
     * Routes every registered view. Start, retry and play-again all go through startPk, so each
     * repeats the daily-limit and permission checks.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mIvBack) {
            handleBack(false);
        } else if (view == mIvBackgroundMusic) {
            playOrPauseMusic();
        } else if (view == mIvShare) {
            shareRoom();
        } else if (view == mIvEffectSound) {
            toggleMusicMute();
        } else if (view == mHomeLayoutUserInfo) {
            toggleScorePanel();
        } else if (view == mHomeIvRank) {
            openRankPage();
        } else if (view == mHomeViewStepFinal) {
            showSeasonRewards();
        } else if (view == mHomeLayoutStartPK) {
            startPk();
        } else if (view == mTvEverydayAward) {
            showDailyAwardDialog();
        } else if (view == mHomeTvRule) {
            openRuleWeb();
        } else if (view == mMatchingTvRetry) {
            startPk();
        } else if (view == mResultTvAgain) {
            startPk();
        } else if (view == mResultTvReview) {
            openReview();
        } else if (view == mResultTvShare) {
            sharePk();
        } else if (view == mHomeTvRemainingTimesBig) {
            showDailyLimitTips();
        }
    }

    public final void openReview() {
        // Reviews the match stored in matchId, which is the last match played until startMatching
        // resets it.
        PKReviewActivity.start(context, seasonId, matchId);
    }

    public final void openRankPage() {
        PKRankActivity.start(context, seasonId);
    }

    /**
     * Opens the rule page only when a rule URL exists, appending the organisation id, user id,
     * access token, season id, a platform flag and the coin name as query parameters, with the web
     * header hidden.
     */
    public final void openRuleWeb() {
        if (indexVo != null && indexVo.getSeasonInfo() != null && !TextUtils.isEmpty(indexVo.getSeasonInfo().getRuleUrl())) {
            String url = ViewUtils.appendQuery(indexVo.getSeasonInfo().getRuleUrl(), "orgId", OrgSession.getOrgId());
            url = ViewUtils.appendQuery(url, "userId", UserSession.getUserId());
            url = ViewUtils.appendQuery(url, "accessToken", UserSession.getAccessToken());
            url = ViewUtils.appendQuery(url, "seasonId", seasonId + "");
            url = ViewUtils.appendQuery(url, "schoPlatform", "1");
            url = ViewUtils.appendQuery(url, "coinName", OrgSession.getCoinName());
            WebParams params = new WebParams(url);
            params.setShowHeader(false);
            WebActivity.start(context, params);
        }
    }

    /**
     * Explains the daily-win award in a single-button dialog whose listener methods are empty, so
     * closing it only dismisses it. Returns when the season has no daily award.
     */
    public final void showDailyAwardDialog() {
        PkDailyAwardVo dailyAwardVo = indexVo.getSeasonInfo().getDailyAwardVo();
        if (dailyAwardVo == null) {
            return;
        }
        final String title = getString(R.string.pk_home_activity_065);
        final String content = getString(R.string.pk_home_activity_066,
                dailyAwardVo.getAwardWinCount(), dailyAwardVo.getAwardVo().getPoint(),
                dailyAwardVo.getAwardVo().getCoin(), OrgSession.getCoinName());
        new ConfirmDialog(context, title, content, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean checkboxSelected) {

            }

            @Override
            public void onCancel(boolean checkboxSelected) {

            }
        }).positiveText(getString(R.string.pk_home_activity_067)).singleButton().show();
    }

    /**
     * Explains the daily limit value in a single-button dialog; no listener is passed.
     */
    public final void showDailyLimitTips() {
        if (indexVo == null) {
            return;
        }
        PkSeasonVo info = indexVo.getSeasonInfo();
        if (info == null) {
            return;
        }
        String title = getString(R.string.scho_tips);
        String content = getString(R.string.pk_home_activity_063, info.getDailyLimit());
        ConfirmDialog dialog = new ConfirmDialog(context, title, content, null);
        dialog.positiveText(getString(R.string.pk_home_activity_033)).singleButton().show();
    }

    /**
     * Shows the final reward amount with the same unit rule as bindUserInfo: the points label for
     * season type 1, otherwise the coin name.
     */
    public final void showSeasonRewards() {
        if (indexVo == null) {
            return;
        }
        PkSeasonVo info = indexVo.getSeasonInfo();
        if (info == null) {
            return;
        }
        String awardType = (info.getType() == 1) ? getString(R.string.pk_home_activity_006) : OrgSession.getCoinName();
        new PkRewardDialog(context, info.getRewards(), awardType).show();
    }

    /**
     * Two-step share from the home header. The first request must return a non-empty string, which
     * becomes the first ShareParams argument; then share info supplies the title, content and
     * image. A completed share opens the poster flow, and unparsable share info closes loading
     * without a dialog.
     */
    public final void shareRoom() {
        setLoadingCancelable(false);
        ApiRequests.submitObjectType(6, "" + seasonId, new PagedJsonCallback() {
            @Override
            public void onListResult(String responseJson, int code, String message) {
                if (TextUtils.isEmpty(responseJson)) {
                    dismissLoading();
                    showToast(getString(R.string.share_utils_001));
                    return;
                }
                ApiRequests.getShareInfo(seasonId, new PagedJsonCallback() {
                    @Override
                    public void onListResult(String json, int code, String message) {
                        dismissLoading();
                        PkShareInfo shareInfo = JsonUtils.parse(json, PkShareInfo.class);
                        if (shareInfo != null) {
                            ShareParams shareParams = new ShareParams(responseJson, shareInfo.getTitle(), shareInfo.getContent(), shareInfo.getImgUrl());
                            shareParams.iconRes = R.drawable.share_icon_poster;
                            shareParams.buttonText = getString(R.string.pk_grade_share_dialog_014);
                            ShareDialog.show(activity, shareParams, new ShareDialog.ShareCallback() {
                                @Override
                                public void onShared() {
                                    super.onShared();
                                    sharePoster();
                                }

                                @Override
                                public void onFailed(int code) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        dismissLoading();
                        showToast(error);
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                dismissLoading();
                showToast(error);
            }
        });
    }

    /**
     * Builds the poster from the current season and user info plus the QR code URL, using an empty
     * URL when the share info does not parse.
     */
    public final void sharePoster() {
        showLoading();
        ApiRequests.getShareInfo(seasonId, new PagedJsonCallback() {
            @Override
            public void onListResult(String body, int code, String message) {
                dismissLoading();
                PkShareInfo shareInfo = JsonUtils.parse(body, PkShareInfo.class);
                PkUserSeasonVo pkAllVo = new PkUserSeasonVo();
                pkAllVo.setSeasonInfo(indexVo.getSeasonInfo());
                pkAllVo.setUserInfo(indexVo.getUserInfo());
                PkPosterDialog dialog = new PkPosterDialog(activity, pkAllVo, (shareInfo == null) ? "" : shareInfo.getQrCodeUrl());
                dialog.show();
            }

            @Override
            public void onError(int code, String error) {
                dismissLoading();
                showToast(error);
            }
        });
    }

    /**
     * The panel's visibility decides the action, so a tap while it is shown hides it and cancels
     * the queued auto-hide.
     */
    public final void toggleScorePanel() {
        if (mHomeLayoutScore.getVisibility() == View.VISIBLE) {
            hideScorePanel();
        } else {
            showScorePanel();
        }
    }

    /**
     * Queues MSG_HIDE_SCORE for 4000 ms every time the panel is shown.
     */
    public final void showScorePanel() {
        handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE_SCORE), 4000);
        mHomeLayoutScore.setVisibility(View.VISIBLE);
    }

    /**
     * Sample ids line up with soundResIds, so playSound(0) is pk_vs, 1 pk_correct, 2 pk_error, 3
     * pk_win, 4 pk_failed, 5 pk_same, 6 pk_countdown and 7 pk_upgrade. One stream is allowed per
     * sound, and the legacy constructor is used below Lollipop.
     */
    public final void initSounds() {
        soundResIds = new int[]{R.raw.pk_vs, R.raw.pk_correct, R.raw.pk_error, R.raw.pk_win, R.raw.pk_failed, R.raw.pk_same, R.raw.pk_countdown, R.raw.pk_upgrade};
        soundIds = new int[soundResIds.length];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            soundPool = new SoundPool.Builder().setMaxStreams(soundResIds.length).setAudioAttributes(attributes).build();
        } else {
            soundPool = new SoundPool(soundResIds.length, AudioManager.STREAM_MUSIC, 0);
        }
        // 音效逐个加载，上一个加载完成后再加载下一个
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // Runs for every completed load without checking status, so a failed sample still
                // advances the chain; the index stops at the array length.
                soundLoadIndex++;
                if (soundLoadIndex < soundIds.length) {
                    soundIds[soundLoadIndex] = soundPool.load(getApplicationContext(), soundResIds[soundLoadIndex], 1);
                }
            }
        });
        soundLoadIndex = 0;
        // Only the first sample is loaded here; the listener above loads the rest one after
        // another.
        soundIds[0] = soundPool.load(getApplicationContext(), soundResIds[soundLoadIndex], 1);
    }

    /**
     * Toggles music and stores the mute flag; it does nothing before preparation. Pausing also
     * selects the effect icon and mutes effects because both share musicMuted, and starting spins
     * the music icon.
     */
    public final void playOrPauseMusic() {
        try {
            if (bgmPrepared && bgmPlayer != null) {
                if (bgmPlayer.isPlaying()) {
                    mIvBackgroundMusic.clearAnimation();
                    mIvBackgroundMusic.setSelected(true);
                    mIvEffectSound.setSelected(true);
                    bgmPlayer.pause();
                    musicMuted = true;
                    UserSession.putBoolean("V4U057", true);
                } else {
                    mIvBackgroundMusic.setSelected(false);
                    mIvEffectSound.setSelected(false);
                    bgmPlayer.start();
                    musicMuted = false;
                    UserSession.putBoolean("V4U057", false);
                    startDiscSpin();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Effect-sound toggle shown during a match. It flips the shared mute flag and stored
     * preference without touching the player; unmuting sets musicPaused so music starts on return
     * home, muting clears it so music stays off.
     */
    public final void toggleMusicMute() {
        mIvBackgroundMusic.clearAnimation();
        if (musicMuted) {
            mIvBackgroundMusic.setSelected(false);
            mIvEffectSound.setSelected(false);
            musicPaused = true;
            musicMuted = false;
            UserSession.putBoolean("V4U057", false);
        } else {
            mIvBackgroundMusic.setSelected(true);
            mIvEffectSound.setSelected(true);
            musicPaused = false;
            musicMuted = true;
            UserSession.putBoolean("V4U057", true);
        }
    }

    // 音效
    public final void playSound(int index) {
        // Plays once at full volume and normal rate; skipped when muted, when the activity is
        // paused, or while the sample id is still 0.
        int soundId = soundIds[index];
        if (!musicMuted && !activityPaused && soundId != 0) {
            soundPool.play(soundId, 1.0f, 1.0f, 10, 0, 1.0f);
        }
    }

    // 背景音乐图标旋转
    public final void startDiscSpin() {
        // One full turn every 3 seconds, repeating until clearAnimation stops it.
        RotateAnimation anim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(3000);
        mIvBackgroundMusic.clearAnimation();
        mIvBackgroundMusic.startAnimation(anim);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        exiting = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (bgmPlayer != null) {
            bgmPlayer.stop();
            bgmPlayer.release();
        }
    }

    /**
     * The paused flag only gates sounds and the music auto-start; music already playing is left as
     * it is.
     */
    @Override
    public void onPause() {
        super.onPause();
        activityPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        activityPaused = false;
    }

    @Override
    public void onBackPressed() {
        handleBack(false);
    }

    /**
     * Decides by visible layer. During a search or after a failed search it abandons matching and
     * returns home; once matched, during the versus animation or while answering it asks for
     * confirmation, or with forceExit cancels the match; from the result layer it returns home;
     * from home or the old-version notice it finishes. forceExit comes from the confirm dialog and
     * from result-fetch failures.
     */
    public final void handleBack(boolean forceExit) {
        boolean isMatching = mMatchingLayoutRoot.getVisibility() == View.VISIBLE && (state == STATE_MATCHING || state == STATE_RESULT);
        boolean isMatched = mMatchingLayoutRoot.getVisibility() == View.VISIBLE && state == STATE_ANSWERING;
        boolean isMatchedDone = mMatchDoneLayoutRoot.getVisibility() == View.VISIBLE;
        boolean isPkIng = mPKIngLayoutRoot.getVisibility() == View.VISIBLE;
        if (isMatching) {
            exiting = true;
            state = STATE_HOME;
            showMainPanel();
            return;
        }
        if (isMatched || isMatchedDone || isPkIng) {
            if (forceExit) {
                submitResultAndExit();
            } else {
                showLeaveConfirm();
            }
            return;
        }
        if (mResultLayoutRoot.getVisibility() == View.VISIBLE) {
            exiting = true;
            state = STATE_HOME;
            showMainPanel();
            return;
        }
        boolean isOldVersion = mLayoutOldVersion.getVisibility() == View.VISIBLE;
        boolean isHome = mHomeLayoutRoot.getVisibility() == View.VISIBLE;
        if (isOldVersion || isHome) {
            finish();
        }
    }

    /**
     * Stops every queued step and, if a match id exists, cancels the match on the server, reloads
     * the profile and rebinds home as a refresh; every path past the first check ends in
     * showMainPanel. Without a match id it returns home at once, and with no match layer visible
     * it does nothing.
     */
    public final void submitResultAndExit() {
        boolean isMatching = mMatchingLayoutRoot.getVisibility() == View.VISIBLE;
        boolean isMatchedDone = mMatchDoneLayoutRoot.getVisibility() == View.VISIBLE;
        boolean isPkIng = mPKIngLayoutRoot.getVisibility() == View.VISIBLE;
        if (!(isMatching || isMatchedDone || isPkIng)) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        exiting = true;
        state = STATE_HOME;
        if (matchId == 0) {
            showMainPanel();
            return;
        }
        setLoadingCancelable(false);
        ApiRequests.cancelPkMatch(seasonId, matchId, new PagedJsonCallback() {
            @Override
            public void onListResult(String body, int code, String message) {
                ApiRequests.loadUserProfile(seasonId, new PagedJsonCallback() {
                    @Override
                    public void onListResult(String body, int code, String message) {
                        dismissLoading();
                        PkUserInfoVo userInfo = JsonUtils.parse(body, PkUserInfoVo.class);
                        if (indexVo != null && userInfo != null) {
                            indexVo.setUserInfo(userInfo);
                            bindUserInfo(true);
                        }
                        showMainPanel();
                    }

                    @Override
                    public void onError(int code, String error) {
                        dismissLoading();
                        showToast(error);
                        showMainPanel();
                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                dismissLoading();
                showToast(error);
                showMainPanel();
            }
        });
    }

    /**
     * Kept in confirmDialog so later match steps can cancel it; confirming re-enters handleBack
     * with forceExit true.
     */
    public final void showLeaveConfirm() {
        String title = getString(R.string.scho_tips);
        String content = getString(R.string.pk_home_activity_043);
        confirmDialog = new ConfirmDialog(context, title, content, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean checkboxSelected) {
                handleBack(true);
            }

            @Override
            public void onCancel(boolean checkboxSelected) {

            }
        });
        confirmDialog.show();
    }

    /**
     * Cancels every queued step, hides the match layers and pops in home. Music restarts only when
     * musicPaused is set and the player is not already playing.
     */
    public final void showMainPanel() {
        handler.removeCallbacksAndMessages(null);
        mMatchingLayoutRoot.setVisibility(View.GONE);
        mMatchDoneLayoutRoot.setVisibility(View.GONE);
        mPKIngLayoutRoot.setVisibility(View.GONE);
        mResultLayoutRoot.setVisibility(View.GONE);
        popIn(mHomeLayoutRoot);
        mIvEffectSound.setVisibility(View.GONE);
        mIvShare.setVisibility(View.VISIBLE);
        if (bgmPlayer != null) {
            mIvBackgroundMusic.setVisibility(View.VISIBLE);
            if (musicPaused && !bgmPlayer.isPlaying()) {
                bgmPlayer.start();
                startDiscSpin();
            }
        }
    }

    /**
     * A 160 ms fade plus a 98% to 100% scale about the centre; the view is made visible before the
     * animation starts.
     */
    public final void popIn(final View root) {
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new DecelerateInterpolator(2.7f));
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(160);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.98f, 1, 0.98f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(160);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        root.setVisibility(View.VISIBLE);
        root.clearAnimation();
        root.startAnimation(set);
    }

    /**
     * Pauses playing music and records that this event did it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginRefreshEvent event) {
        if (bgmPlayer != null) {
            if (bgmPlayer.isPlaying()) {
                pausedByEvent = true;
                bgmPlayer.pause();
            }
        }
    }

    /**
     * Resumes only when this event pair paused it, the player is prepared, not muted, home is
     * visible and it is not already playing; the flag is cleared in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecordResetEvent event) {
        if (bgmPlayer != null && bgmPrepared && pausedByEvent) {
            if (!musicMuted && mHomeLayoutRoot.getVisibility() == View.VISIBLE && !bgmPlayer.isPlaying()) {
                bgmPlayer.start();
            }
        }
        pausedByEvent = false;
    }

    /**
     * Renders the shared options list. Its colours depend on myAnswerId and opponentOptionId, so
     * code changing either calls notifyDataSetChanged.
     */
    public class PkOptionAdapter extends ViewHolderListAdapter<PkQuestionOptionVo> {

        public PkOptionAdapter(Context cxt, List<PkQuestionOptionVo> data) {
            super(cxt, data, R.layout.pk_home_activity_item);
        }

        @Override
        public void bindView(ViewHolder holder, final PkQuestionOptionVo data, int position) {
            ColorRelativeLayout mLayoutItem = (ColorRelativeLayout) holder.findView(R.id.mLayoutItem);
            ColorTextView mTvItem = (ColorTextView) holder.findView(R.id.mTvItem);
            ImageView mIvStateLeft = (ImageView) holder.findView(R.id.mIvStateLeft);
            ImageView mIvStateRight = (ImageView) holder.findView(R.id.mIvStateRight);
            mTvItem.setText(data.getContent());
            TextStyler.setBackground(mLayoutItem, ContextCompat.getColor(PKHomeActivity.this.context, R.color.v4_sup_f5f6f8), true);
            TextStyler.setTextColor(mTvItem, ContextCompat.getColor(PKHomeActivity.this.context, R.color.v4_sup_1a253e), true);
            mIvStateLeft.setVisibility(View.GONE);
            mIvStateRight.setVisibility(View.GONE);
            if (myAnswerId == 0) {
                return;
            }
            if (opponentOptionId == 0) {
                if (data.getId() == myAnswerId) {
                    if (data.isCorrectAnswer()) {
                        TextStyler.setBackground(mLayoutItem, ContextCompat.getColor(PKHomeActivity.this.context, R.color.v4_sup_29d28d), true);
                        TextStyler.setTextColor(mTvItem, ContextCompat.getColor(PKHomeActivity.this.context, R.color.v4_sup_ffffff), true);
                        mIvStateLeft.setImageResource(R.drawable.v4_pic_answer_icon_correct);
                        mIvStateLeft.setVisibility(View.VISIBLE);
                    } else {
                        TextStyler.setBackground(mLayoutItem, ContextCompat.getColor(PKHomeActivity.this.context, R.color.v4_sup_ee5757), true);
                        TextStyler.setTextColor(mTvItem, ContextCompat.getColor(PKHomeActivity.this.context, R.color.v4_sup_ffffff), true);
                        mIvStateLeft.setImageResource(R.drawable.v4_pic_answer_icon_error);
                        mIvStateLeft.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            if (data.isCorrectAnswer()) {
                TextStyler.setBackground(mLayoutItem, ContextCompat.getColor(PKHomeActivity.this.context, R.color.v4_sup_29d28d), true);
                TextStyler.setTextColor(mTvItem, ContextCompat.getColor(PKHomeActivity.this.context, R.color.v4_sup_ffffff), true);
            } else if (data.getId() == myAnswerId || data.getId() == opponentOptionId) {
                TextStyler.setBackground(mLayoutItem, ContextCompat.getColor(PKHomeActivity.this.context, R.color.v4_sup_ee5757), true);
                TextStyler.setTextColor(mTvItem, ContextCompat.getColor(PKHomeActivity.this.context, R.color.v4_sup_ffffff), true);
            }
            if (data.getId() == myAnswerId) {
                mIvStateLeft.setVisibility(View.VISIBLE);
                mIvStateLeft.setImageResource(data.isCorrectAnswer() ? R.drawable.v4_pic_answer_icon_correct : R.drawable.v4_pic_answer_icon_error);
            } else {
                mIvStateLeft.setVisibility(View.GONE);
            }
            if (data.getId() == opponentOptionId) {
                mIvStateRight.setVisibility(View.VISIBLE);
                mIvStateRight.setImageResource(data.isCorrectAnswer() ? R.drawable.v4_pic_answer_icon_correct : R.drawable.v4_pic_answer_icon_error);
            } else {
                mIvStateRight.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Serves the prebuilt pageViews. instantiateItem adds the stored view and returns it as the
     * page key, which isViewFromObject compares by identity; destroyItem checks the position
     * before removing.
     */
    public class PkPagerAdapter extends PagerAdapter {

        public PkPagerAdapter() {
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (position >= 0 && position < pageViews.size()) {
                container.removeView(pageViews.get(position));
            }
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

    }

    /**
     * Centre page at full size and opacity; neighbours shrink by 0.3 per page of offset and fade
     * toward 0.6.
     */
    public static class PageScaleTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.7f;
        private static final float MIN_ALPHA = 0.6f;

        public PageScaleTransformer() {
        }

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Pages a full width or more from centre get the minimum scale and alpha.
            if (position <= -1.0f || position >= 1.0f) {
                page.setAlpha(MIN_ALPHA);
                page.setScaleX(MIN_SCALE);
                page.setScaleY(MIN_SCALE);
            } else if (position < 1.0f) {
                if (position < 0.0f) {
                    // Scale is 1 - 0.3 times the offset on either side: an offset of 0.5 gives
                    // 0.85, and an offset near 1 approaches 0.7.
                    float scaling = 1.0f + 0.3f * position;
                    page.setScaleX(scaling);
                    page.setScaleY(scaling);
                } else {
                    float scaling = 1.0f - 0.3f * position;
                    page.setScaleX(scaling);
                    page.setScaleY(scaling);
                }
                // Alpha maps value from 0.7..1 onto 0.6..1: an offset of 0.2 gives value 0.8 and
                // alpha (0.1 / 0.3) * 0.4 + 0.6, about 0.73; from an offset of 0.3 onward value
                // stays 0.7 and alpha stays 0.6 while the scale keeps shrinking.
                float value = Math.max(MIN_SCALE, 1f - Math.abs(position));
                float alpha = ((value - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA)) + MIN_ALPHA;
                page.setAlpha(alpha);
            }
        }

    }

}

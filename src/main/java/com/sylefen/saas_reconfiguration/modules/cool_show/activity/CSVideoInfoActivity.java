/*
 * Shows one library item as a full-screen video page, taking the item as a serializable intent
 * extra and playing the URL of its first resource through a TXVodPlayer. initListeners checks the
 * extra and wires the click handlers, then bindDetailViews fills the text, tags, author header and
 * like/collect state, starts the player and sets up the seek bar. Player events hide the cover,
 * enable the seek bar and start a one-second timer that copies playback time into it. The seeking
 * flag and the timer handle are shared by that timer and the seek bar listener so a drag is not
 * overwritten. Like, collect and delete requests update the same detail object and re-render from
 * it, and a delete or a matching EventBus event closes the screen.
 */
package com.sylefen.saas_reconfiguration.modules.cool_show.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.ElviRixFileVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryClassifyVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryDetailVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.helper.CommentView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.util2.DateUtils;
import app.util2.EventPoster;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.cool.show.tag.TagIdHolder;
import app.ui.base.SaasBaseActivity;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import ui.statusbar.StatusBarUtils;
import app.config.ConfigManager;
import app.session.UserSession;
import app.core.common.widget.reward.RewardDialog;
import app.ui.base.toast.ToastUtils;
import app.elvirix.util.ElviRixHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数居资料 - 视频播放详情
 */
public class CSVideoInfoActivity extends SaasBaseActivity {

    @BindView(id = R.id.mLayoutTeacherInfo)
    private View mLayoutTeacherInfo;
    @BindView(id = R.id.mIvAvatar)
    private ImageView mIvAvatar;
    @BindView(id = R.id.mIvTeacherBadge)
    private ImageView mIvTeacherBadge;
    @BindView(id = R.id.mTvUserName)
    private TextView mTvUserName;
    @BindView(id = R.id.mTvTeacherLevelName)
    private TextView mTvTeacherLevelName;
    @BindView(id = R.id.mTvTitle)
    private TextView mTvTitle;
    @BindView(id = R.id.mTvContent)
    private TextView mTvContent;
    @BindView(id = R.id.mTvReleaseTime)
    private TextView mTvReleaseTime;
    @BindView(id = R.id.mLayoutTagContainer)
    private FlexboxLayout mLayoutTagContainer;

    @BindView(id = R.id.mIvExpend)
    private View mIvExpend;

    @BindView(id = R.id.mCommentView)
    private CommentView mCommentView;
    @BindView(id = R.id.mSeekBar)
    private SeekBar mSeekBar;

    @BindView(id = R.id.mLayoutComment)
    private View mLayoutComment;
    @BindView(id = R.id.mCommentHint)
    private View mCommentHint;
    @BindView(id = R.id.mLayoutCommentList)
    private View mLayoutCommentList;
    @BindView(id = R.id.mTvCommentNumber)
    private TextView mTvCommentNumber;
    @BindView(id = R.id.mLayoutReward)
    private View mLayoutReward;
    @BindView(id = R.id.mLayoutLike)
    private View mLayoutLike;
    @BindView(id = R.id.mTvLikeNumber)
    private TextView mTvLikeNumber;
    @BindView(id = R.id.mIvLike)
    private View mIvLike;
    @BindView(id = R.id.mLayoutCollect)
    private View mLayoutCollect;
    @BindView(id = R.id.mIvCollect)
    private ImageView mIvCollect;

    @BindView(id = R.id.mTvVideoTime)
    private TextView mTvVideoTime;
    @BindView(id = R.id.mIvVideoCover)
    private ImageView mIvVideoCover;
    @BindView(id = R.id.mVideoView)
    private TXCloudVideoView mVideoView;
    @BindView(id = R.id.mIvPlayStart)
    private View mIvPlayStart;

    @BindView(id = R.id.mSpaceTop)
    private View mSpaceTop;
    @BindView(id = R.id.mIvBack)
    private View mIvBack;
    @BindView(id = R.id.mIvMenu)
    private View mIvMenu;
    @BindView(id = R.id.mLayoutContent)
    private View mLayoutContent;

    /**
     * Read from the intent in initListeners and used by every later method; the like and collect
     * callbacks change its flags and counts in place, so the views are always rendered from this
     * object.
     */
    private UserLibraryDetailVo mDetailVo;
    /**
     * First entry of the detail's resource list: its URL is what gets played, and its media length
     * in seconds sets the seek bar maximum and the total shown in the time label.
     */
    private ElviRixFileVo mFileVo;
    /**
     * Created in startVideoPlayer during bindDetailViews; the lifecycle methods, the click toggle
     * and the timer all act on this one instance.
     */
    private TXVodPlayer mTxVodPlayer;

    /**
     * Handle of the progress timer; null until the first start, and kept after dispose, so
     * stopping twice only disposes an already disposed handle.
     */
    private Disposable disposable;
    /**
     * True only between the start and the end of a seek bar drag; the timer checks it so its ticks
     * do not move the thumb under the user's finger.
     */
    private boolean seeking;

    public static void launch(Context context, UserLibraryDetailVo detailVo) {
        Intent starter = new Intent(context, CSVideoInfoActivity.class);
        // The key must match the one read back in initListeners, or the screen finds no detail and
        // closes.
        starter.putExtra("mDetailVo", detailVo);
        context.startActivity(starter);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.cs_video_info_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mDetailVo = (UserLibraryDetailVo) getIntent().getSerializableExtra("mDetailVo");
        // A missing detail or an empty resource list closes the screen before any view is bound or
        // the player is created.
        if (mDetailVo == null || ViewUtils.isEmptyList(mDetailVo.getResUrls())) {
            finish();
            return;
        }

        // Only the first resource is used, and a null first entry also closes the screen.
        mFileVo = mDetailVo.getResUrls().get(0);
        if (mFileVo == null) {
            finish();
            return;
        }

        // The creator's numeric id is turned into a string to compare with the session id; the
        // menu shows only on a match and is otherwise INVISIBLE, so it keeps its layout space.
        boolean isMyLib = ViewUtils.isSameString(mDetailVo.getCreator().getUserId() + "", UserSession.getUserId());

        StatusBarUtils.addStatusBarPadding(mSpaceTop);
        mIvMenu.setVisibility(isMyLib ? View.VISIBLE : View.INVISIBLE);
        mIvBack.setOnClickListener(this);
        mIvMenu.setOnClickListener(this);

        mVideoView.setOnClickListener(this);
        mTvTitle.setOnClickListener(this);
        mTvContent.setOnClickListener(this);
        mIvExpend.setOnClickListener(this);

        mCommentHint.setOnClickListener(this);
        mLayoutCommentList.setOnClickListener(this);
        mLayoutReward.setOnClickListener(this);
        mLayoutLike.setOnClickListener(this);
        mLayoutCollect.setOnClickListener(this);
        // Like, reward and collect are shown when their remote switches are on, with on as the
        // default; when a switch is off, the visibility set in the layout is left unchanged.
        if (ConfigManager.getBoolean("V4M188", true)) {
            mLayoutLike.setVisibility(View.VISIBLE);
        }
        if (ConfigManager.getBoolean("V4M189", true)) {
            mLayoutReward.setVisibility(View.VISIBLE);
        }
        if (ConfigManager.getBoolean("V4M190", true)) {
            mLayoutCollect.setVisibility(View.VISIBLE);
        }

        // Runs after the listeners are set, and it is also what creates the player.
        bindDetailViews();
    }

    /**
     * Each call stops any earlier timer before storing the new handle, so only one timer runs at a
     * time.
     */
    private void startProgressTimer() {
        stopProgressTimer();
        // Emits after a one-second delay and then every second on the main thread; each tick
        // writes the player's playback time, cut to whole seconds, into the seek bar, so 12.7
        // seconds sets progress 12.
        disposable = Observable.interval(1L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (!seeking) {
                            mSeekBar.setProgress((int) mTxVodPlayer.getCurrentPlaybackTime());
                        }
                    }
                });
    }

    private void stopProgressTimer() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then exactly one branch acts on the view that was tapped.
        super.onClick(v);
        if (v == mIvBack) {
            finish();
        } else if (v == mIvMenu) {
            showMoreMenu();
        } else if (v == mVideoView) {
            togglePlayPause();
        } else if (v == mTvTitle || v == mTvContent || v == mCommentHint || v == mLayoutCommentList) {
            showCommentPanel();
        } else if (v == mIvExpend) {
            toggleExpend();
        } else if (v == mLayoutReward) {
            showRewardDialog();
        } else if (v == mLayoutLike) {
            appraiseLibrary();
        } else if (v == mLayoutCollect) {
            collectLibrary();
        }
    }

    @Override
    public void onBackPressed() {
        // The comment view gets the back press first; when it reports the press as handled, the
        // activity stays open.
        if (mCommentView.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is paused whenever the screen leaves the foreground.
        mTxVodPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume restarts playback and hides the play icon, so a video the user paused by tapping
        // also plays again when the screen returns.
        mTxVodPlayer.resume();
        mIvPlayStart.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTxVodPlayer != null) {
            // The timer is stopped as well, so no later tick reads the stopped player.
            mTxVodPlayer.stopPlay(true);
        }
        stopProgressTimer();
    }

    /**
     * 显示更多菜单
     */
    private void showMoreMenu() {
        // Names and colors are parallel arrays: position 0 is the plain-coloured edit entry and
        // position 1 is the red delete entry.
        String[] menuNames = new String[]{
                getString(R.string.cs_data_info_activity_003),
                getString(R.string.cs_data_info_activity_004)
        };
        Integer[] menuColors = new Integer[]{R.color.v4_text_333333, R.color.v4_sup_fb4e4e};
        new BottomMenuDialog(context, menuNames, menuColors, new BottomMenuDialog.MenuItemListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    // Position 0 opens PostCoolVideoActivity with the current detail object.
                    PostCoolVideoActivity.startWithDetail(context, mDetailVo);
                } else {
                    String title = getString(R.string.cs_data_info_activity_005);
                    String msg = getString(R.string.cs_data_info_activity_006);
                    // Any other position first asks for confirmation with a red sure button; only
                    // onSure deletes, and cancel does nothing.
                    new ConfirmDialog(context, title, msg, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onSure(boolean f) {
                            deleteLibrary();
                        }

                        @Override
                        public void onCancel(boolean f) {
                        }
                    }).sureButtonRed().positiveText(getString(R.string.comment_adapter_001)).show();
                }
            }
        }).show();
    }

    /**
     * 显示评论窗口
     */
    private void showCommentPanel() {
        mCommentView.showComments();
    }

    /**
     * 显示/隐藏文本描述
     */
    private void toggleExpend() {
        // The selected state means collapsed: the first tap hides the description block with
        // INVISIBLE and the second tap shows it again. The seek bar listener reads this same state
        // when it restores the views.
        mIvExpend.setSelected(!mIvExpend.isSelected());
        mLayoutContent.setVisibility(mIvExpend.isSelected() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 显示打赏对话框
     */
    private void showRewardDialog() {
        if (mDetailVo == null) {
            return;
        }

        UserInfo3rdVo creatorVo = mDetailVo.getCreator();
        if (creatorVo == null) {
            return;
        }

        // Rewarding your own item is blocked with a toast, using the same string comparison of
        // creator id and session id.
        if (UserSession.getUserId().equals(String.valueOf(creatorVo.getUserId()))) {
            showToast(getString(R.string.answer_detail_activity_014));
            return;
        }

        // The default reward amount comes from remote config and is 20 when the key is absent.
        int defaultRewardCoins = ConfigManager.getInt("V4M178", 20);
        RewardDialog rewardDialog = new RewardDialog(context);
        // When the item has a teacher, the dialog shows the teacher's head, name and sex with an
        // empty remark; otherwise it shows the creator's avatar, nickname, remark and sex.
        if (mDetailVo.getTeacher() == null) {
            rewardDialog.setUserInfo(
                    creatorVo.getAvasterURL(),
                    creatorVo.getNickName(),
                    creatorVo.getRemark(),
                    creatorVo.getSex());
        } else {
            rewardDialog.setUserInfo(
                    mDetailVo.getTeacher().getUserhead(),
                    mDetailVo.getTeacher().getName(),
                    "",
                    mDetailVo.getTeacher().getSex());
        }
        // The reward target is the fixed type "DSZL" together with the library id as a string and
        // the title.
        rewardDialog.setRewardInfo(defaultRewardCoins, "DSZL", mDetailVo.getLibraryId() + "", mDetailVo.getTitle());
        rewardDialog.show();
    }

    /**
     * 删除数居资料
     */
    private void deleteLibrary() {
        // The loading indicator is shown before the request, and both callbacks dismiss it.
        showLoading();
        ApiRequests.deleteUserLibrary(mDetailVo.getLibraryId(), new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int totalCount, String clientIp) {
                // On success the list screens are told to refresh and this screen closes; on error
                // the loading indicator is dismissed and the message is shown.
                dismissLoading();
                showToast(getString(R.string.my_data_adapter_006));

                EventPoster.postEvaluationRefresh();
                CSVideoInfoActivity.this.finish();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                // Any toast already on screen is cancelled so the error message replaces it at
                // once.
                ToastUtils.cancelToast();
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * 刷新点赞状态
     */
    private void refreshAppraiseState() {
        // The helper formats the count, and the icon and the number both take their selected state
        // from the same flag.
        ElviRixHelper.setShortCountText(mTvLikeNumber, mDetailVo.getAppraiseNum());
        if (mDetailVo.isAppraiseFlag()) {
            mIvLike.setSelected(true);
            mTvLikeNumber.setSelected(true);
        } else {
            mIvLike.setSelected(false);
            mTvLikeNumber.setSelected(false);
        }
    }

    /**
     * 点赞数居资料
     */
    private void appraiseLibrary() {
        // An item that is already liked only shows a toast and sends no request; this screen has
        // no path to undo a like.
        if (mDetailVo.isAppraiseFlag()) {
            showToast(getString(R.string.data_info_activity_004));
            return;
        }
        ApiRequests.praiseLibrary(mDetailVo.getLibraryId(), new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int totalCount, String clientIp) {
                // On success the count is raised by one locally instead of being fetched again, so
                // 9 becomes 10, and the flag is set before the views are refreshed.
                mDetailVo.setAppraiseNum(mDetailVo.getAppraiseNum() + 1);
                mDetailVo.setAppraiseFlag(true);
                showToast(getString(R.string.data_info_activity_014));
                refreshAppraiseState();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                showToast(errMsg);
            }
        });
    }

    /**
     * 收藏数居资料
     */
    private void collectLibrary() {
        showLoading();
        // One callback serves both requests. On success it flips the flag and picks the icon and
        // toast from the new value, so a flag of false sends collectLibrary and then turns true
        // with the selected icon. On error the flag stays as it was.
        PagedJsonCallback jsonCallback = new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int totalCount, String clientIp) {
                dismissLoading();
                mDetailVo.setCollectFlag(!mDetailVo.isCollectFlag());
                if (mDetailVo.isCollectFlag()) {
                    mIvCollect.setImageResource(R.drawable.course_details_btn_collect_selected);
                } else {
                    mIvCollect.setImageResource(R.drawable.show_video_icon_collect_unselected);
                }
                showToast(getString(mDetailVo.isCollectFlag() ? R.string.course_info_activity_111 : R.string.course_info_activity_112));
            }

            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }
        };
        // The request depends on the current flag: a collected item is uncollected, and any other
        // item is collected.
        if (mDetailVo.isCollectFlag()) {
            ApiRequests.cancelLibraryCollect(mDetailVo.getLibraryId(), jsonCallback);
        } else {
            ApiRequests.collectLibrary(mDetailVo.getLibraryId(), jsonCallback);
        }
    }

    /**
     * Runs on the main thread for each TagIdHolder event and closes this screen when the holder's
     * id equals this item's library id; a null holder or a missing detail is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TagIdHolder tagIdHolder) {
        if (tagIdHolder != null) {
            if (mDetailVo != null && tagIdHolder.getTagId() == mDetailVo.getLibraryId()) {
                finish();
            }
        }
    }

    /**
     * 处理播放事件
     */
    private void handlePlayerEvent(int event, Bundle bundle) {
        // Progress and buffering events do nothing here, because the seek bar is moved by the
        // timer instead.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // 播放进度
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            // 视频开始播放
            mIvVideoCover.setVisibility(View.GONE);
            // The seek bar stays disabled from binding until the first begin event; after that the
            // cover is gone and the timer runs.
            mSeekBar.setEnabled(true);
            startProgressTimer();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            // 缓冲中
        } else if (event == TXLiveConstants.PLAY_EVT_VOD_LOADING_END) {
            // 缓冲结束
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // 视频播放结束
            mTxVodPlayer.seek(0);
            // At the end the player seeks to 0 and resumes, so the video loops, and each finished
            // pass records one more view on top of the one recorded at start.
            mTxVodPlayer.resume();
            ElviRixHelper.recordViewCount(mDetailVo.getLibraryId());
        } else if (event == TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND) {
            // Every error code only picks a toast text; -2302 and -2305 reuse the -2306 message
            // with the suffix "E1" or "E2" so they can be told apart.
            showPlayerError(getString(R.string.tx_video_player_001));
        } else if (event == -2306) {
            showPlayerError(getString(R.string.tx_video_player_004));
        } else if (event == -2304) {
            showPlayerError(getString(R.string.tx_video_player_003));
        } else if (event == -2302) {
            showPlayerError(getString(R.string.tx_video_player_004) + "E1");
        } else if (event == -2305) {
            showPlayerError(getString(R.string.tx_video_player_004) + "E2");
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            showPlayerError(getString(R.string.tx_video_player_006));
        } else if (event == -2307) {
            showPlayerError(getString(R.string.tx_video_player_007));
        }
    }

    private void showPlayerError(String msg) {
        // Player errors are reported only as a toast, and nothing here stops or resets the player.
        showToast(msg);
    }

    /**
     * 绑定数居资料信息详情界面
     */
    private void bindDetailViews() {
        // The helper gets both the teacher and the creator so it can build the author header from
        // either one.
        ElviRixHelper.bindAuthorHeader(context, mLayoutTeacherInfo,
                mIvAvatar, mTvUserName, mTvTeacherLevelName, mIvTeacherBadge,
                mDetailVo.getTeacher(), mDetailVo.getCreator());
        mTvTitle.setText(mDetailVo.getTitle());
        String description = mDetailVo.getDescription();
        // A null or empty description hides the description text completely instead of leaving an
        // empty line.
        if (TextUtils.isEmpty(description)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(description);
        }
        mTvReleaseTime.setText(DateUtils.formatDate(context, mDetailVo.getCreateDate()));

        if (mDetailVo.isCollectFlag()) {
            mIvCollect.setImageResource(R.drawable.course_details_btn_collect_selected);
        } else {
            mIvCollect.setImageResource(R.drawable.show_video_icon_collect_unselected);
        }

        // Tags are added before the player starts, and the seek bar is disabled right after the
        // start, until the begin event enables it.
        fillClassifyTags();

        startVideoPlayer();

        mSeekBar.setEnabled(false);
        // 设置 SeekBar 拖动监听事件
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Called for drags and for timer updates alike. Minutes are not wrapped at 60, so
                // progress 125 with a length of 3600 seconds shows "02:05 / 60:00".
                long totalSeconds = mFileVo.getMediaSecond();
                String playTime = String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60);
                String totalTime = String.format(Locale.CHINA, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
                mTvVideoTime.setText(playTime + " / " + totalTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The flag is set and the timer stopped first, so no tick can overwrite the drag.
                seeking = true;
                stopProgressTimer();

                // While dragging, the bar is fully opaque and the expand icon, the comment bar and
                // the description are hidden, leaving only the time label.
                mSeekBar.setAlpha(1f);
                mIvExpend.setVisibility(View.INVISIBLE);
                mLayoutComment.setVisibility(View.INVISIBLE);
                mLayoutContent.setVisibility(View.INVISIBLE);
                mTvVideoTime.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clearing the flag first lets later timer ticks write progress again.
                seeking = false;

                mSeekBar.setAlpha(0.5f);
                mIvExpend.setVisibility(View.VISIBLE);
                mLayoutComment.setVisibility(View.VISIBLE);
                // The description comes back only when the user has not collapsed it with the
                // expand toggle.
                if (!mIvExpend.isSelected()) {
                    mLayoutContent.setVisibility(View.VISIBLE);
                }
                mTvVideoTime.setVisibility(View.GONE);

                // Progress is in seconds, the same unit the timer writes, so it can go straight to
                // seek before playback resumes.
                mTxVodPlayer.seek(seekBar.getProgress());
                mIvPlayStart.setVisibility(View.GONE);
                mTxVodPlayer.resume();
            }
        });

        refreshAppraiseState();

        // The maximum is the media length cut to whole seconds, matching the units of the timer
        // and seek.
        mSeekBar.setMax((int) mFileVo.getMediaSecond());
        mCommentView.setTvCommentCount(mTvCommentNumber);
        // The comment view keeps the count label and the library id to load and count comments for
        // this item.
        mCommentView.setTarget(this, mDetailVo.getLibraryId());
    }

    /**
     * 填充标签
     */
    private void fillClassifyTags() {
        List<UserLibraryClassifyVo> classifyVos = mDetailVo.getClassifyList();
        // A null or empty list hides the tag row completely.
        if (classifyVos == null || classifyVos.isEmpty()) {
            mLayoutTagContainer.setVisibility(View.GONE);
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        mLayoutTagContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < classifyVos.size(); i++) {
            // Each tag is inflated without a parent and shown as "#" plus its name, so a tag named
            // Math reads "#Math"; the tag object is stored on the view and read back on click to
            // open its list.
            View itemView = layoutInflater.inflate(R.layout.cs_video_info_activity_tag_item, null);
            TextView tvTag = itemView.findViewById(R.id.mTvItem);
            tvTag.setText("#" + classifyVos.get(i).getName());
            mLayoutTagContainer.addView(itemView);
            itemView.setTag(classifyVos.get(i));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CSTagDataListActivity.launch(context, (UserLibraryClassifyVo) itemView.getTag());
                }
            });
        }
    }

    /**
     * 开始播放视频
     */
    private void startVideoPlayer() {
        // Hardware decoding is turned on, play events are sent to handlePlayerEvent, and network
        // status callbacks are ignored.
        mTxVodPlayer = new TXVodPlayer(this);
        mTxVodPlayer.enableHardwareDecode(true);
        mTxVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                handlePlayerEvent(event, bundle);
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
        mTxVodPlayer.setPlayerView(mVideoView);
        // Portrait video, where height is greater than width, fills the screen; all other sizes,
        // square included, use adjust-resolution mode, so 720x1280 fills and 1280x720 is adjusted.
        if (mDetailVo.getHeight() > mDetailVo.getWidth()) {
            mTxVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        } else {
            mTxVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        }
        mTxVodPlayer.startPlay(mFileVo.getResUrl());
        // One view is recorded when playback starts, and handlePlayerEvent records another at each
        // end of the video.
        ElviRixHelper.recordViewCount(mDetailVo.getLibraryId());
    }

    /**
     * 视频播放、暂停
     */
    private void togglePlayPause() {
        // The player's own playing state decides the action, and the play icon is shown only while
        // the video is paused.
        if (mTxVodPlayer.isPlaying()) {
            mTxVodPlayer.pause();
            mIvPlayStart.setVisibility(View.VISIBLE);
        } else {
            mTxVodPlayer.resume();
            mIvPlayStart.setVisibility(View.GONE);
        }
    }
}

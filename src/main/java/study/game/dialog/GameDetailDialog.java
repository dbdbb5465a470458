/*
 * Shows the details of one game quest full screen and lets the user start it. bindViews fills the
 * sections (stars, title, icon, certificate, play limits, description, target, recommended
 * courses, action buttons) from gameItem, and runs again when a GameItemSelectEvent for the same
 * game and quest arrives. Starting goes through verifyAndStart; for a logged-in user on a
 * supervised quest it first fetches org info and shows a certify-photo dialog. It then calls
 * startGame, which requests the quest task and either fetches paper questions through
 * loadPaperQuestion or opens the gaming screen. Closing goes through confirmExit, which may ask
 * for confirmation and tells cancelListener.
 */
package study.game.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameDiscussActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameResultActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GamingActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.CertificateQuestVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameContentInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PassPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.RoundCourseVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassInfoVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.StartPassVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.UserCertifyPhotoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppEditorActivity;
import com.sylefen.saas_reconfiguration.view.V4_RepeatListView;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.BaseDialog;
import app.ui.dialog2.ConfirmDialog;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.config.ConfigManager;
import app.session.OrgSession;
import app.core.ui.style.color.text.TextStyler;
import app.ui.certify.CertifyPhotoDialog;
import app.game.event.GameItemSelectEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏详情
 */
public class GameDetailDialog extends BaseDialog<GameDetailDialog> implements View.OnClickListener {
    /**
     * Null or empty when the dialog is not tied to a task item; this changes how confirmExit and
     * startGame close the dialog.
     */
    public String taskItemId;
    /**
     * Replaced by onEventMainThread when an update for the same game and quest arrives.
     */
    public GameItemVo gameItem;

    /**
     * Told when the dialog closes after a confirmed exit, on a passed quest, or after starting a
     * task game; a plain close without a task item does not call it.
     */
    public CancelListener cancelListener;

    public GameDetailDialog(Context context, GameItemVo gameItem, String taskItemId) {
        super(context, R.style.Scho_Dialog_Fullscreen);
        this.taskItemId = taskItemId;
        this.gameItem = gameItem;
    }

    public interface CancelListener {
        void onCancel();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit check as the close icon, and does nothing while
        // canBeCancelled returns false.
        if (canBeCancelled()) {
            confirmExit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvClose:
                confirmExit();
                break;
            case R.id.mIvRule:
                new GameRuleDialog(getContext(), gameItem).show();
                break;
            case R.id.mTvDiscuss:
                // While the V4M153 config flag is true (its default here is false), a toast is
                // shown instead of opening the discussion.
                if (ConfigManager.getBoolean("V4M153", false)) {
                    showToast(context.getString(R.string.game_detail_dialog_013));
                } else {
                    GameDiscussActivity.start(getContext(), gameItem.getGameId(), gameItem.getQuestId());
                }
                break;
            case R.id.mTvResult:
                //游戏结果
                GameResultActivity.start(getContext(), gameItem.getGameId(), gameItem.getQuestId(), gameItem.getGameInstId(), gameItem.getQuestInstId(), taskItemId, true, false);
                break;
            case R.id.mTvRetry:
                // Start and replay share this path, so the supervision check runs each time.
                verifyAndStart();
                break;
            default: break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this dialog so onEventMainThread receives GameItemSelectEvent updates on the
        // main thread.
        registerEventBus();
        Window window = getWindow();
        if (null != window) {
            ViewUtils.setFullScreen(window);
        }
        setContentView(R.layout.game_detail_dialog);

        // Rule and close listeners are set once here; the other buttons get theirs in bindViews,
        // which can run again.
        findViewById(R.id.mIvRule).setOnClickListener(this);
        findViewById(R.id.mIvClose).setOnClickListener(this);

        bindViews();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameItemSelectEvent event) {
        GameItemVo gameItem = event.getItem();
        // Events without an item, or for another game or quest as judged by ViewUtils.isSameId,
        // are ignored; a matching one replaces gameItem and redraws every section.
        if (null == gameItem) {
            return;
        }
        if (null != this.gameItem
                && ViewUtils.isSameId(this.gameItem.getGameId(), gameItem.getGameId())
                && ViewUtils.isSameId(this.gameItem.getQuestId(), gameItem.getQuestId())) {
            this.gameItem = gameItem;
            bindViews();
        }
    }

    /**
     * 有监督验证后开始
     */
    public final void verifyAndStart() {
        // Users who are not logged in, and quests without study supervision, start at once with
        // needTake false; only a logged-in user on a supervised quest goes through the
        // certify-photo check.
        if (!OrgSession.isLogin()) {
            startGame(false);
            return;
        }
        if (!gameItem.isNeedStudySupervision()) {
            startGame(false);
            return;
        }
        // Each outcome of this request dismisses the loading indicator before any toast or dialog
        // is shown.
        ToastUtils.showLoading(context);
        ApiRequests.fetchOrgInfo(new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.dismissLoading();
                ToastUtils.toast(msg);
            }

            @Override
            public void onListResult(String data, int totalPageNum, String extData) {
                UserCertifyPhotoVo photoVo = JsonUtils.fromJson(data, UserCertifyPhotoVo.class);
                if (null == photoVo) {
                    ToastUtils.dismissLoading();
                    ToastUtils.toast("CODE: 100004");
                    return;
                }
                ToastUtils.dismissLoading();
                String url = photoVo.getCertifyPhotoUrl();
                // The photo dialog's start action launches the game with needTake true; exiting it
                // starts nothing and leaves this dialog open.
                new CertifyPhotoDialog(context, true, url, new CertifyPhotoDialog.Listener() {
                    @Override
                    public void onStart() {
                        startGame(true);
                    }
                    @Override
                    public void onExit() {
                    }
                }).show();
            }
        });
    }

    /**
     * 提示退出游戏
     */
    public final void confirmExit() {
        // Without a task item the dialog just closes and cancelListener is not told.
        if (TextUtils.isEmpty(taskItemId)) {
            cancel();
            return;
        }
        // A passed quest closes without asking. Otherwise a confirmation dialog appears; only its
        // positive button closes this dialog and notifies the listener, and its cancel leaves
        // everything as it is.
        if (gameItem.isQuestPass()) {
            cancel();
            if (null != cancelListener) {
                cancelListener.onCancel();
            }
            return;
        }
        new ConfirmDialog(context, context.getString(R.string.game_detail_dialog_004), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean normal) {
                cancel();
                if (null != cancelListener) {
                    cancelListener.onCancel();
                }
            }

            @Override
            public void onCancel(boolean normal) {
            }
        })
                .positiveText(context.getString(R.string.game_detail_dialog_005))
                .show();
    }

    /**
     * 请求游玩考卷试题数据
     */
    public final void loadPaperQuestion(final StartPassInfoVo inPassInfo, final StartPassVo inPassVo) {
        // Called from startGame while the loading indicator is still showing; both outcomes
        // dismiss it.
        ApiRequests.submitQuestContent(inPassInfo.getQuestContentId(), inPassInfo.getContentType(), inPassInfo.getContentId(), inPassVo.getQuestInstId(), new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String data, int totalPageNum, String extData) {
                ToastUtils.dismissLoading();
                PassPaperQuestionsVo paperQuestionsVo = JsonUtils.fromJson(data, PassPaperQuestionsVo.class);
                // A response that does not parse is dropped without a message once the indicator
                // is gone.
                if (null == paperQuestionsVo) {
                    return;
                }
                // Game and quest ids come from gameItem, the instance ids from the pass that
                // startGame created, and the task item from this dialog.
                GameContentInfoVo contentInfo = new GameContentInfoVo();
                contentInfo.setGameId(gameItem.getGameId());
                contentInfo.setQuestId(gameItem.getQuestId());
                contentInfo.setGameInstId(inPassVo.getGameInstId());
                contentInfo.setQuestInstId(inPassVo.getQuestInstId());
                contentInfo.setTaskItemId(taskItemId);

                // The content id is converted to a long, with 0L given as the fallback.
                WorkstationAppEditorActivity.startFromGame(
                        getContext(),
                        ViewUtils.toLong(paperQuestionsVo.getContentId(), 0L),
                        paperQuestionsVo.getQuestContentInstId(),
                        contentInfo
                );
            }
        });
    }

    public final void bindViews() {
        //游戏星级
        int starNum = gameItem.getBestQuestStarNum();
        ImageView mIvStar1 = (ImageView) findViewById(R.id.mIvStart1);
        ImageView mIvStar2 = (ImageView) findViewById(R.id.mIvStart2);
        ImageView mIvStar3 = (ImageView) findViewById(R.id.mIvStart3);
        if (starNum >= 3) {
            //游戏是3星
            mIvStar1.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_hl);
            mIvStar2.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_hl);
            mIvStar3.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_hl);
        } else if (starNum >= 2) {
            mIvStar1.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_hl);
            mIvStar2.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_hl);
            mIvStar3.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_nor);
        } else if (starNum >= 1) {
            mIvStar1.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_hl);
            mIvStar2.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_nor);
            mIvStar3.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_nor);
        } else {
            mIvStar1.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_nor);
            mIvStar2.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_nor);
            mIvStar3.setImageResource(R.drawable.v4_pic_game2_icon_intro_star_nor);
        }

        //关卡标题
        ((TextView) findViewById(R.id.mTvTitle)).setText(gameItem.getQuestName());

        //首页图标
        ImageView mIvIcon = (ImageView) findViewById(R.id.mIvIcon);
        // The icon is hidden when there is no home page url.
        if (TextUtils.isEmpty(gameItem.getHomePageUrl())) {
            mIvIcon.setVisibility(View.GONE);
        } else {
            mIvIcon.setVisibility(View.VISIBLE);
            ImageLoader.load(mIvIcon, gameItem.getHomePageUrl());
        }

        //证书
        View mLayoutCertificate = findViewById(R.id.mLayoutCertificate);
        TextView mTvCertificateDesc = (TextView) findViewById(R.id.mTvCertificateDesc);
        View mIvGetCertificate = findViewById(R.id.mIvGetCertificate);
        CertificateQuestVo certificate = gameItem.getCertificateInfo();
        // With no certificate info the whole certificate section is hidden; otherwise the
        // get-certificate view is enabled only when getIsObtain returns 1.
        if (null != certificate) {
            mLayoutCertificate.setVisibility(View.VISIBLE);

            mTvCertificateDesc.setText(certificate.getCertificateName());
            //已领取
            ViewUtils.setEnabledState(
                    mIvGetCertificate,
                    certificate.getIsObtain() == 1
            );
        } else {
            mLayoutCertificate.setVisibility(View.GONE);
        }
        
        //游戏次数上限
        TextView mTvGameLimitDesc = (TextView) findViewById(R.id.mTvGameLimitDesc);
        TextView mTvGameLimitInfo = (TextView) findViewById(R.id.mTvGameLimitInfo);
        // Each limit of 0 or more adds one line with its used and allowed counts, and a negative
        // limit adds nothing. For example, a daily limit of 3 with 1 used, a weekly limit of -1
        // and a monthly limit of 5 with 2 used give a day line and a month line joined by a
        // newline. With no lines, both limit views are hidden.
        StringBuilder sb = new StringBuilder();
        if (gameItem.getJoinCountByDay() >= 0) {
            sb.append(context.getString(R.string.game_detail_dialog_015, gameItem.getJoinCountByDayUsed(), gameItem.getJoinCountByDay()));
        }
        if (gameItem.getJoinCountByWeek() >= 0) {
            // The newline goes only between lines, never before the first.
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(context.getString(R.string.game_detail_dialog_016, gameItem.getJoinCountByWeekUsed(), gameItem.getJoinCountByWeek()));
        }
        if (gameItem.getJoinCountByMonth() >= 0) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(context.getString(R.string.game_detail_dialog_017, gameItem.getJoinCountByMonthUsed(), gameItem.getJoinCountByMonth()));
        }
        if (gameItem.getJoinCountTotal() >= 0) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(context.getString(R.string.game_detail_dialog_018, gameItem.getJoinCountTotalUsed(), gameItem.getJoinCountTotal()));
        }
        if (sb.length() > 0) {
            mTvGameLimitDesc.setVisibility(View.VISIBLE);
            mTvGameLimitInfo.setVisibility(View.VISIBLE);
            mTvGameLimitInfo.setText(sb.toString());
        } else {
            mTvGameLimitDesc.setVisibility(View.GONE);
            mTvGameLimitInfo.setVisibility(View.GONE);
        }

        //关卡介绍
        TextView mTvGameDesc = (TextView) findViewById(R.id.mTvGameDesc);
        TextView mTvGameDescInfo = (TextView) findViewById(R.id.mTvGameDescInfo);
        // The description and target sections each hide both their label and their text when the
        // text is empty.
        if (TextUtils.isEmpty(gameItem.getQuestDesc())) {
            mTvGameDesc.setVisibility(View.GONE);
            mTvGameDescInfo.setVisibility(View.GONE);
        } else {
            mTvGameDesc.setVisibility(View.VISIBLE);
            mTvGameDescInfo.setVisibility(View.VISIBLE);
            mTvGameDescInfo.setText(gameItem.getQuestDesc());
        }

        //关卡目标
        TextView mTvTarget = (TextView) findViewById(R.id.mTvTarget);
        TextView mTvTargetInfo = (TextView) findViewById(R.id.mTvTargetInfo);
        if (TextUtils.isEmpty(gameItem.getQuestTarget())) {
            mTvTarget.setVisibility(View.GONE);
            mTvTargetInfo.setVisibility(View.GONE);
        } else {
            mTvTarget.setVisibility(View.VISIBLE);
            mTvTargetInfo.setVisibility(View.VISIBLE);
            mTvTargetInfo.setText(gameItem.getQuestTarget());
        }

        //推荐课程
        TextView mTvCourse = (TextView) findViewById(R.id.mTvCourse);
        V4_RepeatListView mLayoutCourseList = (V4_RepeatListView) findViewById(R.id.mLayoutCourseList);
        List<RoundCourseVo> courseLs = gameItem.getCourseLs();
        // Recommended courses show only for a non-empty list; each row shows the title and column
        // name, and tapping a row does nothing.
        if (null != courseLs && !courseLs.isEmpty()) {
            mTvCourse.setVisibility(View.VISIBLE);
            mLayoutCourseList.setVisibility(View.VISIBLE);

            V4_RepeatListView.ViewHelper<RoundCourseVo> vh = new V4_RepeatListView.ViewHelper<RoundCourseVo>() {
                @Override
                public int getLayoutId() {
                    return R.layout.game_detail_dialog_item;
                }

                @Override
                public void bindView(int i, RoundCourseVo courseVo, View v) {
                    ((TextView) v.findViewById(R.id.mTvItem)).setText(courseVo.getTitle());
                    ((TextView) v.findViewById(R.id.mTvType)).setText(courseVo.getColumnName());
                }

                @Override
                public void onItemClick(int i, RoundCourseVo courseVo, View v) {
                }
            };
            mLayoutCourseList.setViewHelper(vh);
            mLayoutCourseList.setDataList(courseLs);
            mLayoutCourseList.refresh();
        } else {
            mTvCourse.setVisibility(View.GONE);
            mLayoutCourseList.setVisibility(View.GONE);
        }

        //讨论
        ColorTextView mTvDiscuss = (ColorTextView) findViewById(R.id.mTvDiscuss);
        //游戏结果
        ColorTextView mTvResult = (ColorTextView) findViewById(R.id.mTvResult);
        //重新游玩
        ColorTextView mTvRetry = (ColorTextView) findViewById(R.id.mTvRetry);
        // setOnClickListener replaces any earlier listener, so repeated bindViews calls do not
        // stack handlers; all three buttons route to onClick.
        mTvDiscuss.setOnClickListener(this);
        mTvResult.setOnClickListener(this);
        mTvRetry.setOnClickListener(this);
        
        //重试
        TextStyler.applyStyle(mTvRetry, ThemeUtils.getThemeColor(), true);

        //是否挑战，是否显示游戏结果
        if (gameItem.isQuestJoin()) {
            // A quest already joined gets the replay label and a visible result button; one not
            // yet joined gets the start label and no result button.
            mTvRetry.setText(context.getString(R.string.game_detail_dialog_001));
            mTvResult.setVisibility(View.VISIBLE);
        } else {
            mTvRetry.setText(context.getString(R.string.game_detail_dialog_002));
            mTvResult.setVisibility(View.GONE);
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 游戏挑战
     */
    public final void startGame(final boolean needTake) {
        // On the paper-question path the loading indicator stays up until loadPaperQuestion's
        // callback dismisses it.
        ToastUtils.showLoading(getContext());
        ApiRequests.submitQuestTask(gameItem.getGameId(), gameItem.getQuestId(), taskItemId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.dismissLoading();
                showToast(msg);
            }
            
            @Override
            public void onListResult(String data, int totalPageNum, String extData) {
                final StartPassVo passVo = JsonUtils.fromJson(data, StartPassVo.class);
                // A response that does not parse ends the start with a toast.
                if (null == passVo) {
                    ToastUtils.dismissLoading();
                    showToast(context.getString(R.string.game_detail_dialog_003));
                    return;
                }

                // Exactly one round content with a content type of 6 sends the flow to the paper
                // questions; any other shape, including an empty or null list, opens the gaming
                // screen with needTake passed through.
                if (!ViewUtils.isEmptyList(passVo.getRoundMinContentLs()) && passVo.getRoundMinContentLs().size() == 1
                        && passVo.getRoundMinContentLs().get(0).getContentType() == 6) {

                    StartPassInfoVo inPassInfo = passVo.getRoundMinContentLs().get(0);

                    loadPaperQuestion(inPassInfo, passVo);
                } else {
                    ToastUtils.dismissLoading();
                    GamingActivity.start(getContext(), gameItem.getGameId(), gameItem.getQuestId(), gameItem.getQuestName(), passVo, taskItemId, needTake);
                }

                // With a task item the dialog closes and notifies cancelListener right after the
                // launch step above, so on the paper path it closes before the question request
                // answers.
                if (!TextUtils.isEmpty(taskItemId)) {
                    cancel();
                    if (null != cancelListener) {
                        cancelListener.onCancel();
                    }
                }
            }
        });
    }
}

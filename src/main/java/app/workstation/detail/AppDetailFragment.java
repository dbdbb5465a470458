/*
 * Shows one form submission read-only. A list header holds the creator, the form fields, the score
 * or read-receipt sections, the copy recipients and an annotation, and the list body pages in
 * comments. A bottom bar shows buttons chosen by the permission flags in the loaded AppsInfoVo.
 * initView reads the arguments and wires the header views, then onLoadData either renders a passed
 * AppsInfoVo or fetches it by submitId. bindForm must succeed before bindAppsInfo, loadMarkInfo
 * and loadComments run. submitId, planId, appsInfo and pageNo are shared by every request, and
 * activity results or TimeRange events replace them and reload.
 */
package app.workstation.detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.CopyUserListActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.PlanAndFbFormDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.ReadUserListActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.RefuseReasonActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.RefuseReasonEditorActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.ScoreRecordActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkRemarkActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkScoreActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkScoreRankActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAddAnnotationActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppEditorActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsFieldVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsNextGradeVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsUserAuthVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ReadUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ScoreUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitCommentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitScoreObjVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.WorkbenchMarkInfoVo;

import app.ui.base.BaseFragment;
import app.comment.dialog.CommentDialog;
import app.comment.util.DraftUtils;
import app.ui.anonymous.AnonymousAvatarPool;
import app.config.ConfigManager;
import app.session.UserSession;
import app.core.ui.style.color.text.TextStyler;
import app.util2.DateUtils;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.util2.net.JsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.workstation.adapter.CommentAdapter;
import app.workstation.element.AutoComputeElement;
import app.workstation.element.ChoiceElement;
import app.workstation.element.ChoiceClassElement;
import app.workstation.element.DateElement;
import app.workstation.element.DepartmentElement;
import app.workstation.element.PictureDescElement;
import app.workstation.element.TextDescElement;
import app.workstation.element.FieldElement;
import app.workstation.element.FileElementHolder;
import app.workstation.element.ChoiceRecordElement;
import app.workstation.element.GradeRadioHolder;
import app.workstation.element.NumberHolder;
import app.workstation.element.PhotoElementViewHolder;
import app.workstation.element.RecordElementViewHolder;
import app.workstation.element.TextElementView;
import app.workstation.element.UserSelectElementViewHolder;
import app.workstation.element.VideoCallElementView;
import app.workstation.element.VideoElementViewHolder;
import app.workstation.event.TimeRange;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the bottom-bar and refuse-reason views, as the reply listener
 * for comment rows, and as the record listener for Voice form elements, so all three kinds of
 * callback land in methods of this class.
 */
public class AppDetailFragment extends BaseFragment
        implements View.OnClickListener,
                   CommentAdapter.ReplyListener,
                   RecordElementViewHolder.RecordListener {
    @BindView(id = R.id.mTvRefuseReason)
    private TextView tvRefuseReason;
    /**
     * Hosts the comment list; the inflated header is added to it so the form and the comments
     * scroll as one list.
     */
    @BindView(id = R.id.mXListView)
    private RefreshListView listView;
    /**
     * Bottom action bar. bindAppsInfo shows it only for re-edit or when at least one of comment,
     * score, refuse or re-score is allowed; recallSubmit forces it visible.
     */
    @BindView(id = R.id.mLayoutBottom)
    private LinearLayout layoutBottom;
    @BindView(id = R.id.mTvReEditor)
    private ColorTextView tvReEditor;
    /**
     * Row with the comment, refuse and score buttons. It is swapped against tvCommentHint
     * depending on commentOnly, and hidden while the comment dialog is open.
     */
    @BindView(id = R.id.mLayoutOperation)
    private LinearLayout layoutOperation;
    @BindView(id = R.id.mViewOperation)
    private View viewOperation;
    @BindView(id = R.id.mTvComment)
    private TextView tvComment;
    @BindView(id = R.id.mTvRefuse)
    private TextView tvRefuse;
    @BindView(id = R.id.mTvScore)
    private TextView tvScore;
    /**
     * Comment entry shown instead of the operation row when commenting is the only allowed action;
     * it also displays any saved draft text.
     */
    @BindView(id = R.id.mCommentHint)
    private ColorTextView tvCommentHint;

    /**
     * Views inside headerView, found once in initView; the bind methods only toggle their
     * visibility and text rather than rebuilding the header.
     */
    private LinearLayout layoutAnnotation;
    private TextView tvAnnotationContent;
    private TextView tvType;
    private LinearLayout layoutUserInfo;
    private ImageView ivUserHeadPortrait;
    private TextView tvUserName;
    private TextView tvRescinded;
    private TextView tvSendTime;
    private LinearLayout layoutForm;
    private TextView tvNotScore;
    private LinearLayout layoutScore;
    private TextView tvScoreNum;
    private TextView tvScoreUnit;
    private LinearLayout layoutAverageScore;
    private TextView tvAverageScore;
    private LinearLayout layoutRemarks;
    private TextView tvMoreRemark;
    private LinearLayout layoutReadUserList;
    private LinearLayout layoutReceiveUserTab1;
    private LinearLayout layoutReceiveUserTab2;
    private LinearLayout layoutScoreContent;
    private LinearLayout layoutRemarkContent;
    private LinearLayout layoutScoreUserList;
    private LinearLayout layoutScoreTips1;
    private LinearLayout layoutScoreTips2;
    private TextView tvTab1;
    private TextView tvTab2;
    private View viewTab1;
    private View viewTab2;
    private TextView tvNotAverageScore;
    private TextView tvScoreRank1;
    private TextView tvScoreRank2;
    private TextView tvNotData;
    private TextView tvAllReceiveUser;
    private TextView tvNotRemark;
    private TextView tvMoreReceiveUser;
    private TextView tvScoreTips1;
    private TextView tvScoreTips2;
    private LinearLayout layoutCopyUser;
    private LinearLayout layoutReceiveUser;
    private TextView tvSendUserTips;
    private TextView tvCopyUserTips;
    private TextView tvCopyUserTitle;
    private TextView tvAllCopyUser;
    private LinearLayout layoutCopyUserList;
    private TextView tvCommentTitle;

    /**
     * Holds every form element built by bindForm, in field order. onVoiceStarted,
     * onVoiceRecordStarted and onStop walk it to pause Voice players, so it is cleared together
     * with layoutForm on each rebuild.
     */
    private List<FieldElement> formFields = new ArrayList<>();

    /**
     * Inflated once in initView and added as the list's header view, so it exists before any bind
     * method touches the header fields.
     */
    private View headerView;

    /**
     * Id of the submission shown. Every detail, comment, mark and recall request uses it, and it
     * changes when the next-grade dialog, a re-edit result or a TimeRange event switches
     * submissions.
     */
    private long submitId;
    /**
     * Selects getSubmitDetail2 instead of getSubmitDetail in both loaders; it is reset to false
     * once a re-edit result supplies a new submitId.
     */
    private boolean isReadOther = false;

    /**
     * Loaded submission, null until the first load. onClick, showActionMenu and bindTitleBar
     * return early while it is null, and onBackPressed returns false.
     */
    private AppsInfoVo appsInfo;
    // 评论分页列表
    private int pageNo = 1;
    /**
     * Comments per page; a page shorter than this turns load-more off.
     */
    private int pageSize = 20;
    /**
     * Backing list shared with commentAdapter by reference, so it is cleared and appended in place
     * and never reassigned.
     */
    private List<CommentVo> commentList = new ArrayList<>();
    private CommentAdapter commentAdapter;

    // 底部只显示评论入口
    private boolean commentOnly = false;

    // 评论弹窗
    private CommentDialog commentDialog;

    /**
     * Only set when the host is WorkstationAppDetailActivity; when it is null, bindAppsInfo and
     * the result handlers skip the title updates.
     */
    private TitleBar2 titleBar;
    /**
     * Last annotation loaded or returned by the annotation editor; openAnnotationEditor uses its
     * content to prefill the editor.
     */
    private WorkbenchMarkInfoVo markInfo;
    /**
     * Read from the arguments only when no AppsInfoVo is passed, and handed unchanged to the
     * refuse and score screens, so it may be null there.
     */
    private SubmitScoreObjVo submitScoreObj;
    /**
     * True when the signed-in user created the submission; bindScoreTabs combines it with
     * isHideGradeToCreator to hide grades from that user.
     */
    private boolean isCreator = false;
    /**
     * Defaults to true. When false, the title bar gets no right action and the re-edit button is
     * never offered.
     */
    private boolean canEditor = true;

    /**
     * Non-zero when the submission belongs to a plan. It selects the plan variant of re-edit and
     * adds a postAsrReset after recall or result handling.
     */
    private long planId;
    /**
     * Only the value 1 lets onEventMainThread switch submissions on a TimeRange event; it defaults
     * to 0.
     */
    private int formType;

    /**
     * Reads the launch arguments, wires click targets, inflates the header and attaches the
     * comment adapter. Nothing is fetched here; loading starts in onLoadData.
     */
    @Override
    public void initView() {
        registerEventBus();

        // Two launch modes. With an AppsInfoVo, only its submitId is taken and the other fields
        // keep their defaults (canEditor true, planId 0, isReadOther false). Without one, the ids
        // and flags come from separate argument keys, each with a default such as 0.
        if (getArguments() != null) {
            appsInfo = (AppsInfoVo) getArguments().getSerializable("appsInfoVo");
            if (appsInfo == null) {
                submitId = getArguments().getLong("submitId", 0);
                isReadOther = getArguments().getBoolean("isReadOther", false);
                canEditor = getArguments().getBoolean("canEditor", true);
                planId = getArguments().getLong("planId", 0);
                formType = getArguments().getInt("formType", 0);
                submitScoreObj = (SubmitScoreObjVo) getArguments().getSerializable("submitScoreObj");
            } else {
                submitId = appsInfo.getSubmitId();
            }
        }

        tvRefuseReason.setOnClickListener(this);
        tvReEditor.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
        tvScore.setOnClickListener(this);
        tvCommentHint.setOnClickListener(this);

        // The re-edit and score buttons take the theme color so they match the current theme.
        TextStyler.applyStyle(tvReEditor, ThemeUtils.getThemeColor(), true);
        tvScore.setBackgroundColor(ThemeUtils.getThemeColor());

        // Inflated with a null parent because addHeaderView below attaches it. Lookups for header
        // views must therefore search this view, not the fragment root.
        headerView = LayoutInflater.from(context).inflate(R.layout.workstation_app_detail_page_header, null);
        layoutAnnotation = (LinearLayout) findViewIn(headerView, R.id.mLayoutAnnotation);
        tvAnnotationContent = (TextView) findViewIn(headerView, R.id.mTvAnnotationContent);

        tvType = (TextView) findViewIn(headerView, R.id.mTvType);

        layoutUserInfo = (LinearLayout) findViewIn(headerView, R.id.mLayoutUserInfo);

        ivUserHeadPortrait = (ImageView) findViewIn(headerView, R.id.mIvUserHeadPortrait);
        tvUserName = (TextView) findViewIn(headerView, R.id.mTvUserName);
        tvRescinded = (TextView) findViewIn(headerView, R.id.mTvRescinded);
        tvSendTime = (TextView) findViewIn(headerView, R.id.mTvSendTime);

        layoutForm = (LinearLayout) findViewIn(headerView, R.id.mLayoutForm);

        layoutScoreContent = (LinearLayout) findViewIn(headerView, R.id.mLayoutScoreContent);
        tvNotScore = (TextView) findViewIn(headerView, R.id.mTvNotScore);

        layoutScore = (LinearLayout) findViewIn(headerView, R.id.mLayoutScore);
        tvScoreNum = (TextView) findViewIn(headerView, R.id.mTvScoreNum);
        tvScoreUnit = (TextView) findViewIn(headerView, R.id.mTvScoreUnit);

        layoutRemarkContent = (LinearLayout) findViewIn(headerView, R.id.mLayoutRemarkContent);

        tvNotRemark = (TextView) findViewIn(headerView, R.id.mTvNotRemark);
        layoutRemarks = (LinearLayout) findViewIn(headerView, R.id.mLayoutRemarks);
        tvMoreRemark = (TextView) findViewIn(headerView, R.id.mTvMoreRemark);

        layoutReceiveUser = (LinearLayout) findViewIn(headerView, R.id.mLayoutReceiveUser);
        layoutReadUserList = (LinearLayout) findViewIn(headerView, R.id.mLayoutReadUserList);
        layoutScoreTips1 = (LinearLayout) findViewIn(headerView, R.id.mLayoutScoreTips1);
        tvScoreTips1 = (TextView) findViewIn(headerView, R.id.mTvScoreTips1);
        layoutScoreTips2 = (LinearLayout) findViewIn(headerView, R.id.mLayoutScoreTips2);
        tvScoreTips2 = (TextView) findViewIn(headerView, R.id.mTvScoreTips2);

        layoutReceiveUserTab1 = (LinearLayout) findViewIn(headerView, R.id.mReceiveUserTab1);
        tvTab1 = (TextView) findViewIn(headerView, R.id.mTvTab1);
        viewTab1 = findViewIn(headerView, R.id.mViewTab1);
        layoutReceiveUserTab2 = (LinearLayout) findViewIn(headerView, R.id.mReceiveUserTab2);
        tvTab2 = (TextView) findViewIn(headerView, R.id.mTvTab2);
        viewTab2 = findViewIn(headerView, R.id.mViewTab2);

        tvAllReceiveUser = (TextView) findViewIn(headerView, R.id.mTvAllReceiveUser);

        tvNotAverageScore = (TextView) findViewIn(headerView, R.id.mTvNotAverageScore);
        layoutAverageScore = (LinearLayout) findViewIn(headerView, R.id.mLayoutAverageScore);
        tvAverageScore = (TextView) findViewIn(headerView, R.id.mTvAverageScore);

        tvSendUserTips = (TextView) findViewIn(headerView, R.id.mTvSendUserTips);

        layoutScoreUserList = (LinearLayout) findViewIn(headerView, R.id.mLayoutScoreUserList);
        tvNotData = (TextView) findViewIn(headerView, R.id.mTvNotData);

        tvCopyUserTips = (TextView) findViewIn(headerView, R.id.mTvCopyUserTips);

        tvMoreReceiveUser = (TextView) findViewIn(headerView, R.id.mTvMoreReceiveUser);

        layoutCopyUser = (LinearLayout) findViewIn(headerView, R.id.mLayoutCopyUser);
        tvCopyUserTitle = (TextView) findViewIn(headerView, R.id.mTvCopyUserTitle);
        tvAllCopyUser = (TextView) findViewIn(headerView, R.id.mTvAllCopyUser);
        layoutCopyUserList = (LinearLayout) findViewIn(headerView, R.id.mLayoutCopyUserList);

        tvCommentTitle = (TextView) findViewIn(headerView, R.id.mTvCommentTitle);

        tvScoreRank1 = (TextView) findViewIn(headerView, R.id.mTvScoreRank1);
        tvScoreRank2 = (TextView) findViewIn(headerView, R.id.mTvScoreRank2);

        // The adapter keeps commentList by reference, so loadComments only mutates that list and
        // then calls notifyDataSetChanged.
        commentAdapter = new CommentAdapter(context, commentList);
        commentAdapter.setReplyListener(this);
        listView.setAdapter(commentAdapter);
        // Each refresh callback asks for the next comment page: pageNo is bumped before
        // loadComments, which appends for pages above 1 and decrements pageNo again if the request
        // fails. Pull refresh starts disabled just below.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                pageNo++;
                loadComments();
            }

            @Override
            public void onLoadMore() {

            }
        });
        listView.setRefreshAble(false);
        listView.addHeaderView(headerView);
        // Only this host exposes a title bar; under any other host titleBar stays null.
        if (getActivity() instanceof WorkstationAppDetailActivity) {
            titleBar = ((WorkstationAppDetailActivity) getActivity()).getTitleBar();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.workstation_app_detail_fragment;
    }

    /**
     * Renders a passed AppsInfoVo straight away; otherwise it fetches the submission by submitId
     * first.
     */
    @Override
    public void onLoadData() {
        if (appsInfo == null) {
            loadAppsInfo();
        } else {
            refreshAll();
        }
    }

    /**
     * Rendering path for a passed AppsInfoVo. It runs the same steps as a successful loadAppsInfo,
     * gated on bindForm, so an unsupported field stops the page before any other section is bound.
     */
    private void refreshAll() {
        if (bindForm()) {
            bindAppsInfo();
            loadMarkInfo();
            // Comments are requested only when isAllowComment is 1; otherwise the list body stays
            // empty.
            if (appsInfo.getUserAuth() != null && appsInfo.getUserAuth().getIsAllowComment() == 1) {
                loadComments();
            }
        }
    }

    /**
     * Fetches the submission and rebuilds the whole page. The loading indicator stays up until
     * finishListRefresh runs. When comments are allowed, that happens only after the first comment
     * page answers; on the other paths it runs right after binding.
     */
    private void loadAppsInfo() {
        showLoading();
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onResult(String result, int errCode, String errMsg) {
                // appsInfo is replaced before bindForm so that every bind method reads the new
                // data.
                appsInfo = JsonUtils.parseObject(result, AppsInfoVo.class);
                if (bindForm()) {
                    bindAppsInfo();
                    loadMarkInfo();
                    if (appsInfo.getUserAuth() != null && appsInfo.getUserAuth().getIsAllowComment() == 1) {
                        loadComments();
                    } else {
                        finishListRefresh();
                    }
                } else {
                    finishListRefresh();
                }
            }
        };

        if (isReadOther) {
            ApiRequests.getSubmitDetail2(submitId, callback);
        } else {
            ApiRequests.getSubmitDetail(submitId, callback);
        }
    }

    /**
     * Requests page pageNo of the comments for submitId. Page 1 replaces the list and later pages
     * append, so callers reset pageNo to 1 before reloading from the start.
     */
    private void loadComments() {
        ApiRequests.getCommentList(pageNo, pageSize, submitId, new JsonCallback() {

            @Override
            public void onError(int errCode, String errMsg) {
                // Rolls back the increment made by the refresh callback, so the next try asks for
                // the same page; pageNo never drops below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                finishListRefresh();
                showToast(errMsg);
            }

            @Override
            public void onResult(String result, int errCode, String errMsg) {
                List<CommentVo> list = JsonUtils.parseList(result, CommentVo[].class);
                if (pageNo == 1) {
                    commentList.clear();
                }
                // 返回条数不足一页时不再加载更多
                listView.setLoadMoreAble(list.size() >= pageSize);
                // New rows are appended after the optional clear. Example for the load-more switch
                // above: a full page of 20 keeps load-more on, while a page of 13 turns it off.
                commentList.addAll(list);
                commentAdapter.notifyDataSetChanged();
                finishListRefresh();
            }
        });
    }

    /**
     * Fetches the annotation separately from the detail request. A failure only shows a toast and
     * leaves the annotation block as it was.
     */
    private void loadMarkInfo() {
        ApiRequests.getMarkInfo(submitId, new JsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onResult(String result, int errCode, String errMsg) {
                // A null result or empty content hides the annotation block. markInfo is stored
                // either way, so openAnnotationEditor sees the same state.
                markInfo = JsonUtils.toObject(result, WorkbenchMarkInfoVo.class);
                // 批注
                if (markInfo != null && !TextUtils.isEmpty(markInfo.getContent())) {
                    tvAnnotationContent.setText(markInfo.getContent());
                    layoutAnnotation.setVisibility(View.VISIBLE);
                } else {
                    layoutAnnotation.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Applies appsInfo to the header, the title bar and the bottom bar. It assumes bindForm
     * already ran and the header views exist. It can return early after showing the re-edit
     * button, which skips the comment and score button setup.
     */
    private void bindAppsInfo() {
        UserInfoVo creator = appsInfo.getCreator();
        // Ids are compared as strings: a creator id of 1024 matches only a session user id of
        // exactly "1024".
        if (creator != null && UserSession.getUserId().equals(String.valueOf(creator.getId()))) {
            isCreator = true;
        } else {
            isCreator = false;
        }

        // The right-side action is cleared first because this method runs again after each reload.
        // A recall flag of 1 gives the more menu; otherwise an isShowMark flag of 1 gives the
        // annotation text action; otherwise there is no action.
        if (titleBar != null) {
            titleBar.setRightImage(0);
            titleBar.setRightText("");
            titleBar.setRightClickListener(null);
            if (canEditor && appsInfo.getUserAuth() != null) {
                if (appsInfo.getUserAuth().getRecall() == 1) {
                    titleBar.setRightImage(R.drawable.v4_pic_details_iocn_more);
                    titleBar.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showActionMenu();
                        }
                    });
                } else if (appsInfo.getUserAuth().getIsShowMark() == 1) {
                    titleBar.setRightText(getString(R.string.workstation_app_detail_activity_049));
                    titleBar.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openAnnotationEditor();
                        }
                    });
                }
            }
        } else if (getActivity() instanceof PlanAndFbFormDetailActivity) {
            ((PlanAndFbFormDetailActivity) getActivity()).refreshTitleBar();
        }

        // 被退回时显示退回原因
        if (appsInfo.getSubmitState() == 4 && !TextUtils.isEmpty(appsInfo.getCurrRefuseReason())) {
            // Shown only for state 4 with a non-empty reason. Tapping it opens
            // RefuseReasonActivity with the full text through onClick.
            tvRefuseReason.setText(getString(R.string.workstation_app_detail_activity_002, appsInfo.getCurrRefuseReason()));
            tvRefuseReason.setVisibility(View.VISIBLE);
        } else {
            tvRefuseReason.setVisibility(View.GONE);
        }

        tvType.setText(appsInfo.getAppsName());

        // 提交人信息
        UserInfoVo creatorInfo = appsInfo.getCreator();
        // Without a creator the whole user row is hidden, including the send time.
        if (creatorInfo == null) {
            layoutUserInfo.setVisibility(View.GONE);
        } else {
            layoutUserInfo.setVisibility(View.VISIBLE);
            // Anonymous creators get a pooled avatar keyed by the submission id string, such as
            // "512", and a fixed placeholder name instead of their real avatar and name.
            if (creatorInfo.getIsAnonymous() == 1) {
                ivUserHeadPortrait.setImageResource(AnonymousAvatarPool.getProfile(context, "" + appsInfo.getSubmitId()).getAvatarResId());
                tvUserName.setText(getString(R.string.workstation_app_detail_activity_003));
            } else {
                ImageLoader.displayAvatar(ivUserHeadPortrait, creatorInfo.getAvatar(), creatorInfo.getSex());
                tvUserName.setText(creatorInfo.getRealName());
            }
            tvSendTime.setText(DateUtils.formatDateTime(appsInfo.getCreateTime()));
        }

        // State 1 shows the rescinded tag; recallSubmit sets this state locally after a successful
        // recall.
        if (appsInfo.getSubmitState() == 1) {
            tvRescinded.setVisibility(View.VISIBLE);
        } else {
            tvRescinded.setVisibility(View.GONE);
        }

        // Receive type 2 shows the score sections and type 1 the read-receipt sections; any other
        // value shows the blocking error dialog.
        if (appsInfo.getReceiveType() == 2) {
            bindScoreTabs();
        } else if (appsInfo.getReceiveType() == 1) {
            bindReadTabs();
        } else {
            dismissLoading();
            showErrorAndExit();
        }

        bindCopyUsers();
        listView.setVisibility(View.VISIBLE);

        // Outside states 1 and 4, the re-edit button is hidden and the permission flags below
        // decide the rest. In states 1 and 4 with edit rights, the bar holds only the re-edit
        // button and the method returns. Without edit rights, those states fall through to the
        // same flag checks.
        if (appsInfo.getSubmitState() != 1 && appsInfo.getSubmitState() != 4) {
            tvReEditor.setVisibility(View.GONE);
        } else {
            layoutBottom.setVisibility(View.GONE);
            if (canEditor && appsInfo.getUserAuth() != null && appsInfo.getUserAuth().getIsShowEdit() == 1) {
                tvReEditor.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
                layoutOperation.setVisibility(View.GONE);
                tvCommentHint.setVisibility(View.GONE);
                return;
            }
            tvReEditor.setVisibility(View.GONE);
        }

        // The bar appears when any of comment, score, refuse or re-score is non-zero. Example:
        // comment 1 with the other three 0 gives the comment-only hint. Comment 1 with refuse 1
        // gives the operation row with both buttons and the divider between them.
        AppsUserAuthVo userAuth = appsInfo.getUserAuth();
        if (userAuth != null && (userAuth.getIsAllowComment() != 0 || userAuth.getIsShowScore() != 0
                || userAuth.getIsShowRefuse() != 0 || userAuth.getIsShowReScore() != 0)) {
            if (userAuth.getIsAllowComment() == 1 && userAuth.getIsShowScore() == 0 && userAuth.getIsShowRefuse() == 0
                    && userAuth.getIsShowReScore() == 0) {
                // 只能评论时显示评论输入提示
                commentOnly = true;
                // The hint shows any draft saved under this submission id, the same key that
                // showCommentDialog uses.
                DraftUtils.showDraft(tvCommentHint, String.valueOf(submitId));
                tvCommentHint.setVisibility(View.VISIBLE);
                layoutOperation.setVisibility(View.GONE);
            } else {
                commentOnly = false;
                tvCommentHint.setVisibility(View.GONE);
                if (userAuth.getIsAllowComment() == 1) {
                    tvComment.setVisibility(View.VISIBLE);
                } else {
                    tvComment.setVisibility(View.GONE);
                }
                if (userAuth.getIsShowRefuse() == 1) {
                    tvRefuse.setVisibility(View.VISIBLE);
                } else {
                    tvRefuse.setVisibility(View.GONE);
                }
                if (userAuth.getIsAllowComment() == 1 && userAuth.getIsShowRefuse() == 1) {
                    viewOperation.setVisibility(View.VISIBLE);
                } else {
                    viewOperation.setVisibility(View.GONE);
                }
                // A re-score flag of 1 wins over a score flag of 1 and only changes the button
                // label; both open WorkScoreActivity through onClick.
                if (userAuth.getIsShowReScore() == 1) {
                    tvScore.setText(getString(R.string.workstation_app_detail_activity_050));
                    tvScore.setVisibility(View.VISIBLE);
                } else if (userAuth.getIsShowScore() == 1) {
                    tvScore.setText(getString(R.string.workstation_app_detail_activity_032));
                    tvScore.setVisibility(View.VISIBLE);
                } else {
                    tvScore.setVisibility(View.GONE);
                }
                layoutOperation.setVisibility(View.VISIBLE);
            }
            layoutBottom.setVisibility(View.VISIBLE);
        } else {
            layoutBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the copy-recipient row. Named avatars appear when the list is non-empty and copies
     * are not anonymous. A count-only tip appears when they are hidden but a positive total exists
     * and the receive type is 1. Otherwise the whole block is hidden.
     */
    private void bindCopyUsers() {
        List<UserInfoVo> ccList = appsInfo.getCcList();
        if (!ViewUtils.isEmpty(ccList) && appsInfo.getIsCcAnonymous() != 1) {
            tvCopyUserTips.setVisibility(View.GONE);
            layoutCopyUserList.removeAllViews();
            // Always builds five equal-weight cells. Example: 3 users give 3 filled cells and 2
            // invisible ones that keep the widths. 8 users give 4 filled cells plus the more cell
            // added below. Exactly 5 users fill all five cells with no more cell.
            for (int i = 0; i < (ccList.size() > 5 ? 4 : 5); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.workstation_read_user_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

                if (i < ccList.size()) {
                    UserInfoVo vo = ccList.get(i);

                    ImageView ivUserHeadPortrait = (ImageView) findViewIn(view, R.id.mIvUserHeadPortrait);
                    TextView tvUserName = (TextView) findViewIn(view, R.id.mTvUserName);

                    ImageLoader.displayAvatar(ivUserHeadPortrait, vo.getAvatar(), vo.getSex());
                    tvUserName.setText(vo.getRealName());
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }

                layoutCopyUserList.addView(view, params);
            }

            if (ccList.size() > 5) {
                View view = LayoutInflater.from(context).inflate(R.layout.workstation_read_user_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

                ImageView ivUserHeadPortrait = (ImageView) findViewIn(view, R.id.mIvUserHeadPortrait);
                TextView tvUserName = (TextView) findViewIn(view, R.id.mTvUserName);

                // The extra cell reuses the user item layout with a more icon and label, and opens
                // the full copy list.
                ivUserHeadPortrait.setImageResource(R.drawable.v4_pic_details_icon_more);
                tvUserName.setText(getString(R.string.workstation_app_detail_activity_014));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCopyUserList();
                    }
                });

                layoutCopyUserList.addView(view, params);
            }

            tvAllCopyUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCopyUserList();
                }
            });
            layoutCopyUser.setVisibility(View.VISIBLE);
        } else if (appsInfo.getCcInfo() != null && appsInfo.getCcInfo().getTotal() > 0 && appsInfo.getReceiveType() == 1) {
            // 抄送人匿名时只显示人数
            tvCopyUserTips.setText(getString(R.string.workstation_app_detail_activity_017, appsInfo.getCcInfo().getTotal()));
            // The all link is made invisible, not gone, so the row keeps its layout while only the
            // count tip shows.
            tvAllCopyUser.setVisibility(View.INVISIBLE);
            layoutCopyUserList.setVisibility(View.GONE);
            tvCopyUserTips.setVisibility(View.VISIBLE);
            layoutCopyUser.setVisibility(View.VISIBLE);
        } else {
            layoutCopyUser.setVisibility(View.GONE);
        }
    }

    // 返回 false 表示遇到不支持的表单项
    private boolean bindForm() {
        // Clears the previous elements and views first, since this runs on every load. Each field
        // in the list becomes one read-only element, added to layoutForm and formFields in list
        // order.
        formFields.clear();
        layoutForm.removeAllViews();
        // A null appsInfo or an empty field list builds nothing and still counts as success.
        if (appsInfo != null && !ViewUtils.isEmpty(appsInfo.getAppsFieldList())) {
            List<AppsFieldVo> fieldList = appsInfo.getAppsFieldList();
            for (int i = 0; i < fieldList.size(); i++) {
                AppsFieldVo vo = fieldList.get(i);
                String fieldType = vo.getFieldType();
                // Each field needs a non-null type, because a switch on a null String throws
                // NullPointerException. Date and DateTime share DateElement, the two user-select
                // types share one holder, and RadioButton and CheckBox share ChoiceElement.
                switch (fieldType) {
                    case "Number": {
                        NumberHolder element = new NumberHolder(context, vo.getId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "DescPic": {
                        PictureDescElement element = new PictureDescElement(context, vo.getId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "VideoCall": {
                        VideoCallElementView element = new VideoCallElementView(context, vo.getId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "TextArea": {
                        TextElementView element = new TextElementView(context, vo.getId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "Date":
                    case "DateTime": {
                        DateElement element = new DateElement(context, vo.getId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "Attachment": {
                        // Attachment is the only element that is also given appsInfo's main id.
                        FileElementHolder element = new FileElementHolder(context, vo.getId(), appsInfo.getMainId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "Image": {
                        PhotoElementViewHolder element = new PhotoElementViewHolder(context, vo.getId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "Video": {
                        VideoElementViewHolder element = new VideoElementViewHolder(context, vo.getId(), vo);
                        element.setEditable(false);
                        // A Video element gets the creator's certify photo as its remark only when
                        // the named config switch is on (it defaults to off) and the URL is
                        // non-empty.
                        if (ConfigManager.isEnabled("V4M122", false) && appsInfo.getCreator() != null
                                && !TextUtils.isEmpty(appsInfo.getCreator().getCertifyPhotoUrl())) {
                            element.setRemark(appsInfo.getCreator().getCertifyPhotoUrl());
                        }
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "Voice": {
                        RecordElementViewHolder element = new RecordElementViewHolder(context, vo.getId(), vo);
                        element.setEditable(false);
                        // Voice elements report playback to this fragment, so onVoiceStarted can
                        // pause the other Voice elements.
                        element.setRecordListener(this);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "SelectOneDept": {
                        DepartmentElement element = new DepartmentElement(context, vo.getId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "SelectOneUser":
                    case "SelectMultiUser": {
                        UserSelectElementViewHolder element = new UserSelectElementViewHolder(context, vo.getId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "RadioButton":
                    case "CheckBox": {
                        ChoiceElement element = new ChoiceElement(context, vo.getId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "DescText": {
                        TextDescElement element = new TextDescElement(context, vo.getId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "AutoCompute": {
                        AutoComputeElement element = new AutoComputeElement(context, vo.getId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "ClassStats": {
                        ChoiceClassElement element = new ChoiceClassElement(context, vo.getId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "FormRecord": {
                        ChoiceRecordElement element = new ChoiceRecordElement(context, vo.getId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    case "GradeRadio": {
                        GradeRadioHolder element = new GradeRadioHolder(context, vo.getId(), vo);
                        element.setEditable(false);
                        layoutForm.addView(element.getView());
                        formFields.add(element);
                        break;
                    }
                    // An unknown type stops the build: fields after it are never added, and the
                    // blocking error dialog offers only leaving. The false return makes both
                    // callers skip the rest of the page.
                    default:
                        dismissLoading();
                        showErrorAndExit();
                        return false;
                }
            }
        }
        return true;
    }

    /**
     * Binds the score-mode sections. With anonymous recipients, it shows the overall grade block:
     * the score and up to three remarks. Otherwise it shows scored and unscored tabs, the average
     * score and the rank link. Both branches can return early when grades are hidden from the
     * creator.
     */
    private void bindScoreTabs() {
        if (appsInfo.getIsToAnonymous() == 1) {
            layoutScoreTips2.setVisibility(View.GONE);
            layoutReceiveUser.setVisibility(View.GONE);
            tvNotData.setVisibility(View.GONE);
            if (TextUtils.isEmpty(appsInfo.getScoreTip())) {
                layoutScoreTips1.setVisibility(View.GONE);
            } else {
                tvScoreTips1.setText(appsInfo.getScoreTip());
                layoutScoreTips1.setVisibility(View.VISIBLE);
            }

            // The rank link appears only when rank info exists with isShowRanking set to 1.
            if (appsInfo.getRankInfo() != null && appsInfo.getRankInfo().getIsShowRanking() == 1) {
                tvScoreRank1.setVisibility(View.VISIBLE);
                tvScoreRank1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openScoreRank();
                    }
                });
            } else {
                tvScoreRank1.setVisibility(View.GONE);
            }

            if (appsInfo.getGradeInfo() != null) {
                // 已评
                if (appsInfo.getGradeInfo().getIsFinishGrade() == 1) {
                    // 评分不对作者公开
                    if (isCreator && appsInfo.getIsHideGradeToCreator() == 1) {
                        // For the creator with hidden grades, placeholders replace both the score
                        // and the remarks, and the method returns, so the score and remark content
                        // below are never filled.
                        tvScoreRank1.setVisibility(View.GONE);
                        tvNotScore.setText(getString(R.string.workstation_app_detail_activity_051));
                        tvNotScore.setVisibility(View.VISIBLE);
                        layoutScoreContent.setVisibility(View.VISIBLE);
                        tvNotRemark.setText(getString(R.string.workstation_app_detail_activity_052));
                        tvNotRemark.setVisibility(View.VISIBLE);
                        layoutRemarks.setVisibility(View.GONE);
                        layoutRemarkContent.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        tvNotScore.setVisibility(View.GONE);
                    }
                    // DecimalFormat "#.#" keeps at most one decimal and drops a trailing zero:
                    // 87.36 shows as 87.4 and 90.0 as 90.
                    DecimalFormat format = new DecimalFormat("#.#");
                    tvScoreNum.setText(format.format(appsInfo.getGradeInfo().getScore()));
                    layoutScore.setVisibility(View.VISIBLE);
                } else {
                    // Grade info exists but grading is unfinished: a placeholder replaces the
                    // score, while any remarks below are still listed.
                    tvNotScore.setText(getString(R.string.workstation_app_detail_activity_037));
                    tvNotScore.setVisibility(View.VISIBLE);
                    layoutScore.setVisibility(View.GONE);
                }

                layoutScoreContent.setVisibility(View.VISIBLE);

                // 评语内容
                if (ViewUtils.isEmpty(appsInfo.getGradeInfo().getGradeList())) {
                    // With no remarks, a placeholder text shows and the more link is hidden.
                    tvNotRemark.setText(getString(R.string.workstation_app_detail_activity_039));
                    tvNotRemark.setVisibility(View.VISIBLE);
                    layoutRemarks.setVisibility(View.GONE);

                    tvMoreRemark.setVisibility(View.GONE);
                } else {
                    tvNotRemark.setVisibility(View.GONE);
                    layoutRemarks.removeAllViews();

                    List<ScoreUserInfoVo> remarkList = appsInfo.getGradeInfo().getGradeList();
                    // At most three remarks are shown inline, numbered from 1 in the formatted
                    // text.
                    for (int i = 0; i < Math.min(3, remarkList.size()); i++) {
                        ScoreUserInfoVo remarkInfoVo = remarkList.get(i);

                        View view = LayoutInflater.from(context).inflate(R.layout.workstation_remark_item, null);

                        TextView tvRemarkContent = (TextView) findViewIn(view, R.id.mTvRemarkContent);
                        TextView tvSendTime = (TextView) findViewIn(view, R.id.mTvSendTime);
                        View bottomView = findViewIn(view, R.id.mBottomView);

                        tvRemarkContent.setText(getString(R.string.workstation_app_detail_activity_004, i + 1, remarkInfoVo.getContent()));
                        tvSendTime.setText(DateUtils.formatDateTime(remarkInfoVo.getScoreTime()));
                        // The divider is dropped only under the last row, and only when there are
                        // fewer than four remarks. Example: 2 remarks hide it under row 2, while 5
                        // remarks keep it under all three rows.
                        if (remarkList.size() < 4 && i == Math.min(3, remarkList.size()) - 1) {
                            bottomView.setVisibility(View.GONE);
                        } else {
                            bottomView.setVisibility(View.VISIBLE);
                        }

                        layoutRemarks.addView(view);
                    }

                    layoutRemarks.setVisibility(View.VISIBLE);

                    // The more link follows the loaded hasMore flag, not the local count, and
                    // opens WorkRemarkActivity.
                    if (appsInfo.getGradeInfo().getHasMore() == 1) {
                        tvMoreRemark.setVisibility(View.VISIBLE);
                        tvMoreRemark.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WorkRemarkActivity.start(context, appsInfo.getSubmitId());
                            }
                        });
                    } else {
                        tvMoreRemark.setVisibility(View.GONE);
                    }
                }

                layoutRemarkContent.setVisibility(View.VISIBLE);
            } else {
                // No grade info at all shows the same placeholders as unfinished grading with no
                // remarks.
                tvNotScore.setText(getString(R.string.workstation_app_detail_activity_037));
                tvNotScore.setVisibility(View.VISIBLE);
                layoutScore.setVisibility(View.GONE);

                layoutRemarkContent.setVisibility(View.VISIBLE);
                layoutScoreContent.setVisibility(View.VISIBLE);

                tvNotRemark.setText(getString(R.string.workstation_app_detail_activity_039));
                tvNotRemark.setVisibility(View.VISIBLE);
                layoutRemarks.setVisibility(View.GONE);

                tvMoreRemark.setVisibility(View.GONE);
            }
        } else {
            // For named recipients, the grade block is replaced by two tabs, scored and unscored,
            // with their counts in the labels; tab 1 starts selected.
            tvNotScore.setVisibility(View.GONE);
            layoutScore.setVisibility(View.GONE);
            layoutScoreContent.setVisibility(View.GONE);
            layoutRemarkContent.setVisibility(View.GONE);
            if (TextUtils.isEmpty(appsInfo.getScoreTip())) {
                layoutScoreTips2.setVisibility(View.GONE);
            } else {
                tvScoreTips2.setText(appsInfo.getScoreTip());
                layoutScoreTips2.setVisibility(View.VISIBLE);
            }
            layoutScoreTips1.setVisibility(View.GONE);

            tvTab1.setText(getString(R.string.workstation_app_detail_activity_005, appsInfo.getScoreNum()));
            viewTab1.setVisibility(View.VISIBLE);
            // Selection is tracked by the visibility of the underline. A tap on the tab whose
            // underline is already visible does nothing. Otherwise the colors and underlines swap
            // and the list is rebound with that tab's users.
            layoutReceiveUserTab1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewTab1.getVisibility() == View.VISIBLE) return;

                    tvTab1.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
                    viewTab1.setVisibility(View.VISIBLE);
                    tvTab2.setTextColor(ContextCompat.getColor(context, R.color.v4_text_aaaaaa));
                    viewTab2.setVisibility(View.INVISIBLE);
                    bindScoreUserList(appsInfo.getScoreUserList(), true);
                }
            });
            tvTab2.setText(getString(R.string.workstation_app_detail_activity_006, appsInfo.getUnScoreNum()));
            viewTab2.setVisibility(View.INVISIBLE);
            layoutReceiveUserTab2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewTab2.getVisibility() == View.VISIBLE) return;

                    tvTab2.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
                    viewTab2.setVisibility(View.VISIBLE);
                    tvTab1.setTextColor(ContextCompat.getColor(context, R.color.v4_text_aaaaaa));
                    viewTab1.setVisibility(View.INVISIBLE);
                    bindScoreUserList(appsInfo.getUnScoreUserList(), false);
                }
            });


            layoutReadUserList.setVisibility(View.GONE);

            // The scored list is bound first, to match tab 1 being selected.
            bindScoreUserList(appsInfo.getScoreUserList(), true);

            tvAllReceiveUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openScoreRecord();
                }
            });

            // The inline list shows at most two people, so the more link appears only when more
            // than two have scored.
            if (appsInfo.getScoreNum() > 2) {
                tvMoreReceiveUser.setVisibility(View.VISIBLE);
                tvMoreReceiveUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openScoreRecord();
                    }
                });
            } else {
                tvMoreReceiveUser.setVisibility(View.GONE);
            }

            // The creator with hidden grades sees a placeholder instead of the average and no rank
            // link; the receive block is still shown.
            if (isCreator && appsInfo.getIsHideGradeToCreator() == 1) {
                tvNotAverageScore.setText(getString(R.string.workstation_app_detail_activity_051));
                tvNotAverageScore.setVisibility(View.VISIBLE);
                layoutAverageScore.setVisibility(View.GONE);
                tvScoreRank2.setVisibility(View.GONE);
                layoutReceiveUser.setVisibility(View.VISIBLE);
                return;
            }

            // The average is taken from gradeInfo's score and shows only once grading is finished,
            // using the same one-decimal format.
            if (appsInfo.getGradeInfo() != null && appsInfo.getGradeInfo().getIsFinishGrade() == 1) {
                DecimalFormat format = new DecimalFormat("#.#");
                tvAverageScore.setText(format.format(appsInfo.getGradeInfo().getScore()));
                tvNotAverageScore.setVisibility(View.GONE);
                layoutAverageScore.setVisibility(View.VISIBLE);
            } else {
                tvNotAverageScore.setText(getString(R.string.workstation_app_detail_activity_043));
                tvNotAverageScore.setVisibility(View.VISIBLE);
                layoutAverageScore.setVisibility(View.GONE);
            }

            if (appsInfo.getRankInfo() != null && appsInfo.getRankInfo().getIsShowRanking() == 1) {
                tvScoreRank2.setVisibility(View.VISIBLE);
                tvScoreRank2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openScoreRank();
                    }
                });
            } else {
                tvScoreRank2.setVisibility(View.GONE);
            }

            layoutReceiveUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the read-receipt mode. It hides every score section, labels the tabs with the read and
     * unread counts, binds the read list first and points the all link at ReadUserListActivity.
     * The separate more link stays hidden because the avatar row has its own more cell.
     */
    private void bindReadTabs() {
        layoutScoreContent.setVisibility(View.GONE);
        layoutRemarkContent.setVisibility(View.GONE);
        layoutScoreTips1.setVisibility(View.GONE);
        layoutScoreTips2.setVisibility(View.GONE);
        tvNotAverageScore.setVisibility(View.GONE);
        layoutAverageScore.setVisibility(View.GONE);
        tvTab1.setText(getString(R.string.workstation_app_detail_activity_011, appsInfo.getReadNum()));
        viewTab1.setVisibility(View.VISIBLE);
        layoutReceiveUserTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewTab1.getVisibility() == View.VISIBLE) return;

                tvTab1.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
                viewTab1.setVisibility(View.VISIBLE);
                tvTab2.setTextColor(ContextCompat.getColor(context, R.color.v4_text_aaaaaa));
                viewTab2.setVisibility(View.INVISIBLE);
                bindReadUserList(appsInfo.getReadUserList(), true);
            }
        });
        tvTab2.setText(getString(R.string.workstation_app_detail_activity_012, appsInfo.getUnReadNum()));
        viewTab2.setVisibility(View.INVISIBLE);
        layoutReceiveUserTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewTab2.getVisibility() == View.VISIBLE) return;

                tvTab2.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
                viewTab2.setVisibility(View.VISIBLE);
                tvTab1.setTextColor(ContextCompat.getColor(context, R.color.v4_text_aaaaaa));
                viewTab1.setVisibility(View.INVISIBLE);
                bindReadUserList(appsInfo.getUnReadUserList(), false);
            }
        });

        layoutScoreUserList.setVisibility(View.GONE);
        bindReadUserList(appsInfo.getReadUserList(), true);
        layoutReadUserList.setVisibility(View.VISIBLE);

        tvAllReceiveUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReadUserList();
            }
        });

        tvMoreReceiveUser.setVisibility(View.GONE);

        layoutReceiveUser.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the avatar row for one tab. Anonymous recipients hide the tabs, the lists and the all
     * link, and show only a total taken from toInfo, or 0 when that is missing or not positive.
     * The tabs are made invisible, not gone, so they keep their space.
     */
    private void bindReadUserList(List<ReadUserInfoVo> list, boolean isRead) {
        if (appsInfo.getIsToAnonymous() == 1) {
            int total = 0;
            if (appsInfo.getToInfo() != null && appsInfo.getToInfo().getTotal() > 0) {
                total = appsInfo.getToInfo().getTotal();
            }
            layoutReceiveUserTab1.setVisibility(View.INVISIBLE);
            layoutReceiveUserTab2.setVisibility(View.INVISIBLE);
            tvAllReceiveUser.setVisibility(View.INVISIBLE);
            tvNotData.setVisibility(View.GONE);
            layoutScoreUserList.setVisibility(View.GONE);
            layoutReadUserList.setVisibility(View.GONE);

            tvSendUserTips.setText(getString(R.string.workstation_app_detail_activity_013, total));
            tvSendUserTips.setVisibility(View.VISIBLE);
            return;
        } else {
            // For named recipients, the tabs and the all link are made visible again, since an
            // earlier anonymous bind may have hidden them.
            layoutReceiveUserTab1.setVisibility(View.VISIBLE);
            layoutReceiveUserTab2.setVisibility(View.VISIBLE);
            tvAllReceiveUser.setVisibility(View.VISIBLE);
            tvSendUserTips.setVisibility(View.GONE);
        }

        layoutScoreUserList.setVisibility(View.GONE);
        if (!ViewUtils.isEmpty(list)) {
            tvNotData.setVisibility(View.GONE);
            layoutReadUserList.removeAllViews();
            // Uses the same five-cell layout as the copy list: up to four or five avatars,
            // invisible fillers, and a more cell when the list has over five people.
            for (int i = 0; i < (list.size() > 5 ? 4 : 5); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.workstation_read_user_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

                if (i < list.size()) {
                    ReadUserInfoVo vo = list.get(i);

                    ImageView ivUserHeadPortrait = (ImageView) findViewIn(view, R.id.mIvUserHeadPortrait);
                    TextView tvUserName = (TextView) findViewIn(view, R.id.mTvUserName);

                    if (appsInfo.getIsToAnonymous() == 1) {
                        ivUserHeadPortrait.setImageResource(AnonymousAvatarPool.getProfile(context, "" + vo.getId()).getAvatarResId());
                        tvUserName.setText("***");
                    } else {
                        ImageLoader.displayAvatar(ivUserHeadPortrait, vo.getAvatar(), vo.getSex());
                        tvUserName.setText(vo.getRealName());
                    }
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }

                layoutReadUserList.addView(view, params);
            }

            if (list.size() > 5) {
                View view = LayoutInflater.from(context).inflate(R.layout.workstation_read_user_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

                ImageView ivUserHeadPortrait = (ImageView) findViewIn(view, R.id.mIvUserHeadPortrait);
                TextView tvUserName = (TextView) findViewIn(view, R.id.mTvUserName);

                ivUserHeadPortrait.setImageResource(R.drawable.v4_pic_details_icon_more);
                tvUserName.setText(getString(R.string.workstation_app_detail_activity_014));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openReadUserList();
                    }
                });

                layoutReadUserList.addView(view, params);
            }

            layoutReadUserList.setVisibility(View.VISIBLE);
        } else {
            // For an empty list, the message shown depends on the tab: read or unread.
            layoutReadUserList.setVisibility(View.GONE);
            if (isRead) {
                tvNotData.setText(getString(R.string.workstation_app_detail_activity_015));
            } else {
                tvNotData.setText(getString(R.string.workstation_app_detail_activity_016));
            }
            tvNotData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lists up to two recipients of one score tab, with avatar and name, plus the time and a score
     * line for those who have scored.
     */
    private void bindScoreUserList(List<ScoreUserInfoVo> list, boolean isScored) {
        layoutReadUserList.setVisibility(View.GONE);
        if (!ViewUtils.isEmpty(list)) {
            layoutScoreUserList.removeAllViews();
            layoutScoreUserList.setVisibility(View.VISIBLE);
            tvNotData.setVisibility(View.GONE);

            for (int i = 0; i < Math.min(2, list.size()); i++) {
                ScoreUserInfoVo vo = list.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.workstation_score_user_item, null);

                ImageView ivUserHeadPortrait = (ImageView) findViewIn(view, R.id.mIvUserHeadPortrait);
                TextView tvUserName = (TextView) findViewIn(view, R.id.mTvUserName);
                TextView tvSendTime = (TextView) findViewIn(view, R.id.mTvSendTime);
                TextView tvScore = (TextView) findViewIn(view, R.id.mTvScore);
                View bottomView = findViewIn(view, R.id.mBottomView);

                ImageLoader.displayAvatar(ivUserHeadPortrait, vo.getAvatar(), vo.getSex());
                tvUserName.setText(vo.getRealName());

                // 已评
                if (vo.getIsScore() == 1) {
                    tvSendTime.setText(DateUtils.formatDateTime(vo.getScoreTime()));
                    // 评分不公开不显示分数
                    if (vo.getIsHideGrade() == 1) {
                        // Hidden grades mask the score with asterisks, and the remark is masked
                        // too when present. Otherwise the line reads the score, a label, and the
                        // remark if there is one.
                        if (TextUtils.isEmpty(vo.getContent())) {
                            tvScore.setText("**" + getString(R.string.workstation_app_detail_activity_007));
                        } else {
                            tvScore.setText("**" + getString(R.string.workstation_app_detail_activity_008) + "***");
                        }
                    } else {
                        if (TextUtils.isEmpty(vo.getContent())) {
                            tvScore.setText(vo.getScore() + getString(R.string.workstation_app_detail_activity_007));
                        } else {
                            tvScore.setText(vo.getScore() + getString(R.string.workstation_app_detail_activity_008) + vo.getContent());
                        }
                    }
                } else {
                    // 未评
                    tvSendTime.setVisibility(View.GONE);
                    tvScore.setVisibility(View.GONE);
                }

                // Same divider rule as for remarks, but for two rows: with 1 or 2 people the last
                // row has no divider; with 3 or more, both rows keep it.
                if (list.size() < 3 && i == Math.min(2, list.size()) - 1) {
                    bottomView.setVisibility(View.GONE);
                } else {
                    bottomView.setVisibility(View.VISIBLE);
                }

                layoutScoreUserList.addView(view);
            }
        } else {
            layoutScoreUserList.setVisibility(View.GONE);
            if (isScored) {
                tvNotData.setText(getString(R.string.workstation_app_detail_activity_009));
            } else {
                tvNotData.setText(getString(R.string.workstation_app_detail_activity_010));
            }
            tvNotData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public version of the title-bar part of bindAppsInfo, for a title bar the caller owns. It
     * does nothing until appsInfo is loaded, and it clears the right action before setting the
     * recall menu or the annotation action.
     */
    public void bindTitleBar(TitleBar2 titleBar) {
        if (appsInfo == null) return;

        titleBar.setRightImage(0);
        titleBar.setRightText("");
        titleBar.setRightClickListener(null);

        if (canEditor && appsInfo.getUserAuth() != null) {
            if (appsInfo.getUserAuth().getRecall() == 1) {
                titleBar.setRightImage(R.drawable.nav_btn_more);
                titleBar.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showActionMenu();
                    }
                });

            } else if (appsInfo.getUserAuth().getIsShowMark() == 1){
                titleBar.setRightText(getString(R.string.workstation_app_detail_activity_049));
                titleBar.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openAnnotationEditor();
                    }
                });
            }
        }
    }

    /**
     * Common end point of the loads: it dismisses loading, stops both list indicators, and shows
     * the comment title only when at least one comment is listed.
     */
    private void finishListRefresh() {
        dismissLoading();

        listView.finishRefresh();
        listView.finishLoadMore();

        tvCommentTitle.setVisibility(ViewUtils.isEmpty(commentList) ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens the comment dialog aimed at that comment; passing it instead of null makes the submit
     * path call updateComment with its id.
     */
    @Override
    public void onReplyClick(CommentVo commentVo) {
        showCommentDialog(commentVo);
    }

    /**
     * The identity check lets the element that started keep playing, while every other Voice
     * element in formFields is paused.
     */
    @Override
    public void onVoiceStarted(RecordElementViewHolder viewHolder) {
        // 停止其他语音播放
        for (FieldElement formField : formFields) {
            if (formField != viewHolder && formField instanceof RecordElementViewHolder) {
                ((RecordElementViewHolder) formField).pausePlayer();
            }
        }
    }

    /**
     * Same pausing when recording starts in one element.
     */
    @Override
    public void onVoiceRecordStarted(RecordElementViewHolder recordViewHolder) {
        // 停止其他语音播放
        for (FieldElement formField : formFields) {
            if (formField != recordViewHolder && formField instanceof RecordElementViewHolder) {
                ((RecordElementViewHolder) formField).pausePlayer();
            }
        }
    }

    /**
     * Builds a new dialog on every call: a new comment when toCommentVo is null, a reply
     * otherwise. The bottom entry is hidden while the dialog is open and restored on cancel. Text
     * moves between the dialog and the draft stored under the submission id.
     */
    private void  showCommentDialog(final CommentVo toCommentVo) {
        commentDialog = new CommentDialog(getActivity(), new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content, List<String> images, List<CourseItemBean> courses, List<Long> owners, boolean isAnonymous) {
                // Content shorter than five characters is rejected with a toast and the dialog
                // stays open. Length counts UTF-16 units, so "good" (4) fails and "great" (5)
                // passes.
                if (content.length() < 5) {
                    showToast(getString(R.string.workstation_app_detail_activity_020));
                    return;
                }

                showLoadingMessage(getString(R.string.workstation_app_detail_activity_021));

                JsonCallback callback = new JsonCallback() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        dismissLoading();
                        showToast(errMsg);
                    }

                    @Override
                    public void onResult(String result, int errCode, String errMsg) {
                        // 删除草稿
                        DraftUtils.deleteDraft(String.valueOf(submitId));
                        // Resetting pageNo to 1 makes loadComments replace the list, so the new
                        // comment is picked up from the first page.
                        pageNo = 1;
                        loadComments();
                        dismissLoading();

                        // Cancelling runs the cancel listener below, which saves or deletes the
                        // draft from whatever content the dialog then holds.
                        if (commentDialog != null && commentDialog.isShowing()) {
                            commentDialog.reset();
                            commentDialog.cancel();
                        }
                    }
                };

                SubmitCommentVo vo = new SubmitCommentVo();
                vo.setContent(content);
                vo.setIs_anonymous(isAnonymous ? 1 : 0);
                // A reply is sent through updateComment with the target comment id set on the
                // payload; a new comment goes through submitComment.
                if (toCommentVo == null) {
                    ApiRequests.submitComment(submitId, vo, callback);
                } else {
                    vo.setCommentId(toCommentVo.getId());
                    ApiRequests.updateComment(submitId, vo, callback);
                }
            }
        });
        commentDialog.create();

        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // On cancel, non-empty text is saved as a draft and empty text deletes it. The
                // text is mirrored on the hint, and whichever bottom entry was hidden on show
                // comes back.
                String content = commentDialog.getContent();

                if (TextUtils.isEmpty(content)) {
                    // 删除草稿
                    DraftUtils.deleteDraft(String.valueOf(submitId));
                } else {
                    DraftUtils.saveDraft(String.valueOf(submitId), content);
                }

                DraftUtils.setDraftText(tvCommentHint, content);

                if (commentOnly) {
                    tvCommentHint.setVisibility(View.VISIBLE);
                } else {
                    layoutOperation.setVisibility(View.VISIBLE);
                }
            }
        });

        commentDialog.show();

        if (commentOnly) {
            tvCommentHint.setVisibility(View.GONE);
        } else {
            layoutOperation.setVisibility(View.GONE);
        }

        // Replies to anonymous comments use the pooled display name keyed by the comment id, so
        // the hint does not carry that comment's real name.
        if (toCommentVo != null) {
            if (toCommentVo.getIsAnonymous() == 1) {
                commentDialog.setHint(getString(R.string.scho_reply) + AnonymousAvatarPool.getProfile(context, String.valueOf(toCommentVo.getId())).getDisplayName());
            } else {
                commentDialog.setHint(getString(R.string.scho_reply) + toCommentVo.getRealName());
            }
        }

        // 加载草稿
        String content = DraftUtils.loadDraftContent(String.valueOf(submitId));
        // A saved draft is restored into the dialog after it is shown.
        if (! TextUtils.isEmpty(content)) {
            commentDialog.setDraft(content);
        }
    }

    /**
     * getActivity returns null once the fragment is detached, so a late dialog callback does
     * nothing then.
     */
    private void finish() {
        if (getActivity() != null)
            getActivity().finish();
    }

    /**
     * Item 0 is always recall, confirmed by a second dialog; item 1 exists only when isShowMark is
     * 1 and opens the annotation editor. It reads getUserAuth directly; both callers wire it only
     * after checking that userAuth is non-null.
     */
    private void showActionMenu() {
        if (appsInfo == null) return;

        String[] items;
        if (appsInfo.getUserAuth().getIsShowMark() == 1) {
            items = new String[] {getString(R.string.workstation_app_detail_activity_023), getString(R.string.workstation_app_detail_activity_049)};
        } else {
            items = new String[] {getString(R.string.workstation_app_detail_activity_023)};
        }

        BottomMenuDialog dialog = new BottomMenuDialog(context, items, new Integer[]{R.color.v4_sup_fb4e4e}, new BottomMenuDialog.MenuItemListener() {
            @Override
            public void onItemSelected(int pos) {
                if (pos == 0) {
                    new ConfirmDialog(context, getString(R.string.workstation_app_detail_activity_024),
                            new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onSure(boolean isScugoNotHint) {
                                    recallSubmit();
                                }

                                @Override
                                public void onCancel(boolean isScugoNotHint) {
                                }
                            }).sureButtonRed().show();
                }

                if (pos == 1) {
                    openAnnotationEditor();
                }
            }
        });
        dialog.show();
    }

    /**
     * Prefills the editor with markInfo's content, or an empty string when there is none.
     */
    private void openAnnotationEditor() {
        String content = "";
        if (markInfo != null && ! TextUtils.isEmpty(markInfo.getContent())) {
            content = markInfo.getContent();
        }
        WorkstationAddAnnotationActivity.start(getActivity(), appsInfo, content);
    }

    /**
     * The counts are passed as loaded, so the list screen starts with the same numbers as the
     * tabs.
     */
    private void openReadUserList() {
        ReadUserListActivity.start(context, submitId, appsInfo.getReadNum(), appsInfo.getUnReadNum(), appsInfo.getIsToAnonymous() == 1);
    }

    private void openCopyUserList() {
        CopyUserListActivity.start(context, submitId, appsInfo.getIsCcAnonymous() == 1);
    }

    private void openScoreRecord() {
        ScoreRecordActivity.start(context, submitId, appsInfo.getScoreNum(), appsInfo.getUnScoreNum(), appsInfo.getIsToAnonymous() == 1);
    }

    private void openScoreRank() {
        WorkScoreRankActivity.start(context, appsInfo.getMainId(), submitId);
    }

    /**
     * On success the page is updated locally instead of rebound: state 1, recall off, rescinded
     * tag and re-edit button shown, comment and score controls hidden, title action removed. It
     * then posts reset events, with postAsrReset only for plan submissions, and refetches
     * appsInfo.
     */
    private void recallSubmit() {
        showLoadingMessage(getString(R.string.workstation_app_detail_activity_025));

        ApiRequests.deleteSubmit(submitId, new JsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onResult(String result, int errCode, String errMsg) {
                dismissLoading();
                showToast(getString(R.string.workstation_app_detail_activity_026));
                appsInfo.setSubmitState(1);
                if (appsInfo.getUserAuth() != null) {
                    appsInfo.getUserAuth().setRecall(0);
                }
                tvRescinded.setVisibility(View.VISIBLE);
                tvReEditor.setVisibility(View.VISIBLE);

                layoutOperation.setVisibility(View.GONE);
                tvCommentHint.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.VISIBLE);
                if (titleBar != null) {
                    titleBar.setRightImage(0);
                    titleBar.setRightClickListener(null);
                }

                EventPoster.postDataReset();
                EventPoster.postCourseId(0L);
                EventPoster.postAsrStart();
                if (planId > 0) {
                    EventPoster.postAsrReset();
                }
                // reloadAppsInfo only replaces appsInfo and does not rebind views, so the local
                // changes above stay on screen.
                reloadAppsInfo();
            }
        });
    }

    /**
     * Offers to move on to the next submission. On confirm it switches submitId and planId, resets
     * the comment paging and list, posts the plan ids and reloads the page. Cancel keeps the
     * current submission.
     */
    private void showNextGradeDialog(final AppsNextGradeVo nextGradeVo) {
        dismissLoading();
        new ConfirmDialog(context, getString(R.string.workstation_app_detail_activity_028), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean isScugoNotHint) {
                submitId = nextGradeVo.getSubmitId();
                planId = nextGradeVo.getPlanId();
                pageNo = 1;
                commentList.clear();
                commentAdapter.notifyDataSetChanged();
                EventPoster.postTwoLongs(nextGradeVo.getPlanId(), nextGradeVo.getPlanSubmitId());
                loadAppsInfo();
            }

            @Override
            public void onCancel(boolean isScugoNotHint) {
            }
        }).show();
    }

    /**
     * Single-button and non-cancelable, so the only way out is the button that finishes the host
     * activity.
     */
    private void showErrorAndExit() {
        new ConfirmDialog(context, getString(R.string.workstation_app_detail_activity_018), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean isScugoNotHint) {
                finish();
            }

            @Override
            public void onCancel(boolean isScugoNotHint) {
            }
        }).singleButton().positiveText(getString(R.string.workstation_app_detail_activity_019)).nonCancelable(true).show();
    }

    /**
     * Ignored until appsInfo is loaded. The hint and the comment button both open a new comment.
     * Re-edit uses the plan variant when planId is above 0, and refuse and score pass
     * submitScoreObj along.
     */
    @Override
    public void onClick(View view) {
        if (appsInfo == null) return;

        switch (view.getId()) {
            case R.id.mCommentHint:
            case R.id.mTvComment:
                showCommentDialog(null);
                break;
            case R.id.mTvReEditor:
                if (planId > 0) {
                    WorkstationAppEditorActivity.startReworkWithPlan(getActivity(), submitId, planId);
                    break;
                }
                WorkstationAppEditorActivity.startReworkForResult(getActivity(), submitId);
                break;
            case R.id.mTvRefuse:
                RefuseReasonEditorActivity.start(context, submitId, submitScoreObj);
                break;
            case R.id.mTvRefuseReason:
                RefuseReasonActivity.start(context, appsInfo.getCurrRefuseReason());
                break;
            case R.id.mTvScore:
                WorkScoreActivity.start(context, appsInfo, submitScoreObj);
                break;
            default:
                break;
        }
    }

    /**
     * When formType is 1, switches to another submission: the event's end becomes submitId and its
     * start becomes planId. It reloads only when a submission is already loaded; otherwise the ids
     * are just stored for a later load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TimeRange range) {
        if (this.formType == 1 && range != null) {
            this.submitId = range.getEnd();
            this.planId = range.getStart();
            if (this.appsInfo != null) {
                loadAppsInfo();
            }
        }
    }

    /**
     * Only RESULT_OK results are handled, and each recognized request code returns after its own
     * handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Codes 2222 and 3333 reload the current submission. When the result carries a
            // next-grade object with hasMore 1, they also offer the next submission. The dialog
            // appears before the reload finishes, and confirming starts a second load with the new
            // id.
            if (requestCode == 2222 || requestCode == 3333) {
                loadAppsInfo();
                if (data != null) {
                    AppsNextGradeVo nextGradeVo = (AppsNextGradeVo) data.getSerializableExtra("appsNextGradeVo");
                    if (nextGradeVo != null && nextGradeVo.getHasMore() == 1) {
                        showNextGradeDialog(nextGradeVo);
                    }
                }
                EventPoster.postDataReset();
                EventPoster.postAsrStart();
                if (planId > 0) {
                    EventPoster.postAsrReset();
                }
                return;
            }

            // Code 3000 takes a new submitId from the result and clears isReadOther, so the
            // standard detail request is used. It then scrolls to the top and reloads from comment
            // page 1. Without data, only the re-edit button is hidden and the events are posted.
            if (requestCode == 3000) {
                tvReEditor.setVisibility(View.GONE);
                if (data != null) {
                    submitId = data.getLongExtra("submitId", 0);
                    isReadOther = false;
                    listView.setSelection(0);
                    pageNo = 1;
                    loadAppsInfo();
                }
                EventPoster.postDataReset();
                EventPoster.postAsrStart();
                if (planId > 0) {
                    EventPoster.postAsrReset();
                }
                return;
            }

            // Code 2333 applies the returned annotation text without a request. Empty text hides
            // the block, and markInfo is created if needed so the editor prefills next time. The
            // title action becomes the annotation action even if it was the more menu before.
            if (requestCode == 2333) {
                if (data != null) {
                    String content = data.getStringExtra("annotationContent");
                    if (TextUtils.isEmpty(content)) {
                        layoutAnnotation.setVisibility(View.GONE);
                    } else {
                        tvAnnotationContent.setText(content);
                        layoutAnnotation.setVisibility(View.VISIBLE);
                    }
                    if (markInfo == null) {
                        markInfo = new WorkbenchMarkInfoVo();
                    }
                    markInfo.setContent(content);
                    if (titleBar != null) {
                        titleBar.setRightText(getString(R.string.workstation_app_detail_activity_049));
                        titleBar.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAnnotationEditor();
                            }
                        });
                    }
                    ViewUtils.refreshList(listView);
                }
                return;
            }
        }
    }

    /**
     * Silent refetch used after recall: it replaces appsInfo only, with no rebinding and no error
     * toast.
     */
    private void reloadAppsInfo() {
        showLoading();
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
            }

            @Override
            public void onResult(String result, int errCode, String errMsg) {
                dismissLoading();
                appsInfo = JsonUtils.parseObject(result, AppsInfoVo.class);
            }
        };
        if (isReadOther) {
            ApiRequests.getSubmitDetail2(submitId, callback);
        } else {
            ApiRequests.getSubmitDetail(submitId, callback);
        }
    }

    /**
     * Pauses every Voice element when the fragment stops, so playback is paused when the page
     * leaves the screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        for (FieldElement formField : formFields) {
            if (formField instanceof RecordElementViewHolder) {
                ((RecordElementViewHolder) formField).pausePlayer();
            }
        }
    }

    /**
     * Returns true when it consumed the back press. In states 3 or 5 with isNeedScore and
     * isShowScore both 1, it shows a confirm dialog that finishes on confirm. Any other case,
     * including no data yet, returns false so the caller handles back as usual.
     */
    public boolean onBackPressed() {
        if (appsInfo == null) {
            return false;
        }
        AppsUserAuthVo userAuth = appsInfo.getUserAuth();

        if ((appsInfo.getSubmitState() == 3 || appsInfo.getSubmitState() == 5)
                && userAuth != null && userAuth.getIsNeedScore() == 1 && userAuth.getIsShowScore() == 1) {
            new ConfirmDialog(context, getString(R.string.workstation_app_detail_activity_027), new ConfirmDialog.ConfirmListener() {
                @Override
                public void onSure(boolean isScugoNotHint) {
                    finish();
                }

                @Override
                public void onCancel(boolean isScugoNotHint) {
                }
            }).show();
            return true;
        }
        return false;
    }
}

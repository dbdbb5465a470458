/*
 * Shows one vote-type topic from a discussion circle: the author header, the vote or activity
 * question, a card for the topic's circle, and a paged list of comments with a bar for writing new
 * ones. initData reads the subject id, and initListeners builds the views and starts requestTopic.
 * On success, requestTopic binds the header, picks one of three question loaders from the topic's
 * stage and finish flag, and then loads comment page 1. The shared mLoading flag stops overlapping
 * requests from stacking loading indicators. Posting a comment runs from the dialog's submit
 * listener, through optional image compression and per-image upload, to submitAfterUpload.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.DiscussRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamPaperQuestionsVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionOptionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionParams;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamSubmitBean;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_NewHotSwitchView;

import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.shared.core.component.image.compress.ImageCompressor;
import upload.PrivateUploader;
import upload.UploadCallback;
import app.config.ConfigManager;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.circle.model.CircleExitEvent;
import app.circle.model.CircleJoinEvent;
import app.circle.model.TextHolder;
import app.ui.anonymous.ActionCooldown;
import app.ui.anonymous.AnonymousAvatarPool;
import app.ui.anonymous.UserHeaderBinder;
import app.comment.adapter.CircleCommentAdapter;
import app.comment.adapter.ItemDeleteListener;
import app.comment.dialog.CommentDialog;
import app.comment.util.CommentUtils;
import app.comment.util.DraftUtils;
import app.exam.question.ExamQuestionList;
import app.exam.question.QuestionDescriber;
import app.ui.teacher.ImageTextBinder;
import app.core.ui.style.color.text.TextStyler;
import app.util2.DateUtils;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleVoteInfoActivity extends SaasBaseActivity implements CommentUtils.DiscussRootCallback,
                                                                                ItemDeleteListener
{
    /**
     * Number of comments requested per page; loadComments compares the size of each returned page
     * with it to decide whether more pages may follow.
     */
    private static final int COMMENT_PAGESIZE = 20;

    @BindView(id = R.id.ll_header)
    private TitleBar2 mHeaderBar;

    @BindView(id = R.id.list_topic_desc)
    private RefreshListView listView;

    @BindView(id = R.id.mViewDivider)
    private View dividerView;

    @BindView(id = R.id.mLayoutComment)
    private LinearLayout commentLayout;

    @BindView(id = R.id.mCommentHint, click = true)
    private ColorTextView commentHint;

    @BindView(id = R.id.mLayoutLike)
    private View likeLayout;
    @BindView(id = R.id.mIvLike)
    private View likeIcon;
    @BindView(id = R.id.mTvLikeNumber)
    private TextView likeCountText;

    /**
     * Set by whichever request first shows the loading indicator; callbacks dismiss the indicator
     * and clear the flag only when it is set, so overlapping requests share one indicator.
     */
    private boolean mLoading = false;

    private ImageView avatarImage;
    private TextView userNameText;
    private ImageView expertIcon;
    private ImageView teacherBadge;

    private TextView timeText;

    // 问卷内容
    private LinearLayout voteContent;
    private ColorTextView submitButton;

    // 相关圈子
    private TextView circleNameSmallText;
    private TextView circleNameBigText;
    private TextView circleInfoText;
    private ColorTextView joinCircleText;
    private View circleInfoLayout;
    private ImageView circleIcon;

    private View commentHeadLayout;
    private TextView commentCountText;
    private V4_NewHotSwitchView newHotSwitch;

    private CommentDialog mCommentDialog;

    /**
     * Backing list handed to commentAdapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must never be replaced by a new list.
     */
    private ArrayList<DiscussRootCommentVo> comments = new ArrayList<DiscussRootCommentVo>();
    private CircleCommentAdapter commentAdapter = null;

    /**
     * One-based page index for comments; reset to 1 on refresh, on a new/hot switch and after a
     * submit, and increased by one on load-more.
     */
    private int currentPage = 1;
    private int pageSize = COMMENT_PAGESIZE;
    private TopicVo topic;
    private String subjectId;

    /**
     * 0 or 1, copied from the dialog's anonymous choice just before a submit, because
     * submitComment and submitReply read this field rather than a parameter; reset to 0 after a
     * successful post.
     */
    private int anonymousFlag = 0;
    /**
     * Filled in upload-completion order by uploadImage; a batch counts as finished when its size
     * reaches localImagePaths.size().
     */
    private List<String> uploadedImageUrls = new ArrayList<String>();
    private List<String> localImagePaths = new ArrayList<String>();

    // exam vote
    private List<View> viewList = new ArrayList<>();
    /**
     * Renders questions into voteContent; bindQuestions and bindSingleQuestion switch it between
     * answer-display and editable modes.
     */
    private ExamQuestionList questionList;
    /**
     * Replaced as a whole by loadVoteQuestions; bindQuestions and submitQuestionAnswers read the
     * paper id and questions from it.
     */
    private List<ExamPaperQuestionsVo> questionPapers = new ArrayList<ExamPaperQuestionsVo>();
    private List<ExamQuestionOptionVo> questionOptions = new ArrayList<ExamQuestionOptionVo>();
    private ExamQuestionVo examQuestion;

    /**
     * Taken from the total row count of the last comment page and decremented locally after each
     * delete.
     */
    private int commentCount = 0;
    /**
     * Read from config key "V4M035", defaulting to true; when true, showReplyDialog shows the
     * anonymous switch.
     */
    private boolean anonymousAllowed;

    /**
     * Builds the views and then starts the first topic load; it uses subjectId, so initData must
     * already have stored it.
     */
    @Override
    public void initListeners()
    {
        super.initListeners();
        stopStatistics();
        initView();
        loadTopic();
    }

    @Override
    public void initLayout()
    {
        inflateContent(R.layout.circle_topic_info_activity);
    }

    @Override
    public void initData()
    {
        super.initData();
        // Intent extra "SubjectId" identifies the topic for every request made by this screen, and
        // also keys the comment draft.
        subjectId = getIntent().getStringExtra("SubjectId");
        anonymousAllowed = ConfigManager.getBoolean("V4M035", true);
    }

    /**
     * Recycles the header bar before the activity finishes.
     */
    @Override
    public void finish()
    {
        ViewUtils.recycle(mHeaderBar);
        super.finish();
    }

    private void initView()
    {

        // Back closes the screen; the menu offers one red item that, after confirmation, calls
        // quitCircle; tapping the title scrolls the list to the top.
        mHeaderBar.setup(getString(R.string.circle_vote_info_activity_001), new TitleBar2.HeaderBackListener()
        {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onMenu() {
                super.onMenu();
                new BottomMenuDialog(context, new String[]{ getString(R.string.circle_vote_info_activity_002) }, new Integer[]{ R.color.v4_sup_fb4e4e }, new BottomMenuDialog.MenuItemListener()
                {
                    @Override
                    public void onItemSelected(int position) {
                        // Position 0 is the only menu entry; confirming passes subjectId to
                        // quitCircle, which sends it to deleteGroupSubject.
                        if (position == 0) {
                            new ConfirmDialog(context, getString(R.string.circle_vote_info_activity_003), new ConfirmDialog.ConfirmListener()
                            {
                                @Override
                                public void onSure(boolean showDialag) {
                                    quitCircle(subjectId);
                                }

                                @Override
                                public void onCancel(boolean showDialag) {

                                }
                            }).sureButtonRed().show();
                        }
                    }
                }).show();
            }

            @Override
            public void onTitleClick()
            {
                super.onTitleClick();
                ViewUtils.scrollToTop(listView);
            }
        });

        // All topic, vote and circle views live in this header, which is added to the comment list
        // as a non-selectable header at the end of the method.
        View headerViewComment = LayoutInflater.from(getApplicationContext()).inflate(R.layout.circle_vote_info_activity_header, null);

        avatarImage = (ImageView) headerViewComment.findViewById(R.id.mIvAvatar);
        userNameText = (TextView) headerViewComment.findViewById(R.id.mTvUserName);
        expertIcon = (ImageView) headerViewComment.findViewById(R.id.mIvExpert);
        teacherBadge = (ImageView) headerViewComment.findViewById(R.id.mIvTeacherBadge);
        timeText = (TextView) headerViewComment.findViewById(R.id.mTvTime);

        voteContent = (LinearLayout) headerViewComment.findViewById(R.id.mVoteContent);
        voteContent.setOnClickListener(this);

        submitButton = (ColorTextView) headerViewComment.findViewById(R.id.btn_submit);
        // The submit button stays disabled until the question list reports that every required
        // answer is given, through the completion listener below.
        TextStyler.applyColorStyle(submitButton, ThemeUtils.themeColor(), false);
        submitButton.setEnabled(false);

        questionList = new ExamQuestionList(context, voteContent);
        questionList.setShowStatistics(true);
        questionList.setCompleteListener(new ExamQuestionList.CompleteListener()
        {
            @Override
            public void onComplete(boolean isComplete) {
                if (isComplete) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }
        });

        circleNameSmallText = (TextView) headerViewComment.findViewById(R.id.mTvCircleNameSmall);
        circleInfoLayout = headerViewComment.findViewById(R.id.mLayoutCircleInfo);
        circleIcon = (ImageView) headerViewComment.findViewById(R.id.mIvCircleIcon);
        circleNameBigText = (TextView) headerViewComment.findViewById(R.id.mTvCircleNameBig);
        circleInfoText = (TextView) headerViewComment.findViewById(R.id.mTvCircleInfo);
        joinCircleText = (ColorTextView) headerViewComment.findViewById(R.id.mTvJoinCircle);

        circleNameSmallText.setOnClickListener(this);
        circleInfoLayout.setOnClickListener(this);
        joinCircleText.setOnClickListener(this);

        commentHeadLayout = headerViewComment.findViewById(R.id.mLayoutCommentHead);

        avatarImage.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        commentCountText = (TextView) headerViewComment.findViewById(R.id.mTvCommentNumber);
        newHotSwitch = (V4_NewHotSwitchView) headerViewComment.findViewById(R.id.mNewHotSwitch);
        // Changing between new and hot order restarts at page 1; loadComments reads isNewChecked
        // to choose the "01" or "02" order code.
        newHotSwitch.setCallback(new V4_NewHotSwitchView.SwitchCallback()
        {

            @Override
            public void onSwitch(boolean isnew) {
                currentPage = 1;
                loadComments();
            }
        });
        listView.addHeaderView(headerViewComment, null, false);

        // Puts any saved draft for this subject into the comment hint, so the bar reflects unsent
        // text from earlier visits.
        DraftUtils.showDraft(commentHint, subjectId);

        commentAdapter = new CircleCommentAdapter(this, comments, subjectId);
        commentAdapter.setCommentListener(this);
        commentAdapter.setDeleteCallback(this);
        commentAdapter.setShowIndicator(ConfigManager.getBoolean("V4M171", true));
        commentAdapter.setShowDownload(true);
        listView.setAdapter(commentAdapter);
        listView.setEmptyView(2);

        // Pull-to-refresh reloads the whole topic, which also reloads comment page 1; load-more
        // only advances the comment page.
        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onRefresh() {
                currentPage = 1;
                loadTopic();
            }

            @Override
            public void onLoadMore() {
                currentPage++;
                loadComments();
            }
        });

        listView.addOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Once the header scrolls out of view (first visible item above 0), the divider
                // appears and the title switches from the fixed screen title to the topic's own
                // title, if it has one.
                ViewUtils.setVisible(dividerView, firstVisibleItem > 0);
                if (null != topic && !TextUtils.isEmpty(topic.getTitle())) {
                    mHeaderBar.setTitle(firstVisibleItem > 0 ? topic.getTitle() : getString(R.string.circle_vote_info_activity_001));
                }
            }
        });
        likeLayout.setOnClickListener(this);
    }

    private void loadTopic()
    {
        requestTopic(subjectId);
    }

    /**
     * On error the screen shows the message and closes, so a topic that cannot be loaded never
     * stays on screen.
     */
    private void requestTopic(String subjectId)
    {

        if (!mLoading) {
            showLoading();
            mLoading = true;
        }

        ApiRequests.requestSubject(subjectId, new PagedJsonCallback()
        {
            @Override
            public void onError(int code, String errMsg) {
                showToast(errMsg);
                finish();
            }

            @Override
            public void onListResult(String result, int rowCount, String message) {
                topic = JsonUtils.parseObject(result, TopicVo.class);
                bindTopic(topic);
                updateMenuVisibility();
                // For example, stage 3 and unfinished goes to loadExamQuestion; any other stage
                // and unfinished goes to the ticket-based loadVoteQuestions; a finished topic at
                // any stage goes to loadActivityQuestion.
                if (topic.getObjStage() == 3) {
                    if (topic.isFinishFlag()) {
                        loadActivityQuestion();
                    } else {
                        loadExamQuestion(topic.getObjId());
                    }
                } else {
                    if (topic.isFinishFlag()) {
                        loadActivityQuestion();
                    } else {
                        loadVoteQuestions();
                    }
                }
                // Comments load in parallel with the question request; both rely on the mLoading
                // flag to share the indicator.
                currentPage = 1;
                loadComments();
            }
        });
    }

    /**
     * Fills the like row, author, time, circle card and join button from the topic, then makes the
     * list and comment bar visible; a null topic only shows a toast and leaves them hidden.
     */
    private void bindTopic(TopicVo topic)
    {

        if (topic == null) {
            showToast(getString(R.string.circle_vote_info_activity_009));
            return;
        }

        likeIcon.setSelected(topic.isDoYouAwesomed());
        // The like count arrives as text; values that cannot be parsed show as 0.
        likeCountText.setText(ViewUtils.formatCount(ViewUtils.toInt(topic.getAwasomCount(), 0)));
        likeCountText.setTextColor(androidx.core.content.ContextCompat.getColor(context, topic.isDoYouAwesomed() ? R.color.v4_sup_ffb300 : R.color.v4_text_666666));

        if (topic.getAnonymousFlag() == 1) {

            AnonymousAvatarPool.AnonymousProfile anonymousProfile = AnonymousAvatarPool.getProfile(context, topic.getId());
            avatarImage.setImageResource(anonymousProfile.getAvatarResId());
            userNameText.setText(anonymousProfile.getDisplayName());
            expertIcon.setVisibility(View.GONE);

            teacherBadge.setVisibility(View.GONE);
        } else {

            if (topic.getUser() != null) {
                ImageLoader.loadAvatar(avatarImage, topic.getUser().getAvasterURL(), topic.getUser().getSex());
            }
            // When the topic has no user, the literal text "null" is shown as the name.
            userNameText.setText(topic.getUser() != null ? topic.getUser().getNickName() : "null");
            if (topic.getUser() != null) {

                expertIcon.setVisibility(topic.getUser().isCircleExpert() ? View.VISIBLE : View.GONE);

                ImageTextBinder.bindCover(context, teacherBadge, null, topic.getUser().getTeacherLevelName(), topic.getUser().getTeacherLevelBadge(), topic.getUser().getTeacherId());
            } else {
                expertIcon.setVisibility(View.GONE);
                teacherBadge.setVisibility(View.GONE);
            }
        }

        timeText.setText(DateUtils.formatTime(context, topic.getCreateDate()));

        // Reads the field this.topic rather than the parameter; both are the same object when
        // called from requestTopic.
        if (this.topic.getGroupBaseVo() != null) {
            circleNameSmallText.setText(this.topic.getGroupBaseVo().getName());

            ImageLoader.loadImage(circleIcon, this.topic.getGroupBaseVo().getIconURL());
            circleNameBigText.setText(this.topic.getGroupBaseVo().getName());

            int memberCount = this.topic.getGroupBaseVo().getMembersCount();
            int topicCount = this.topic.getGroupBaseVo().getSubjectsCount();
            int questionCount = this.topic.getGroupBaseVo().getQuestionCount();
            // The summary string is formatted with the member, topic and question counts, in that
            // order.
            circleInfoText.setText(getString(R.string.circle_question_info_activity_023, memberCount, topicCount, questionCount));
        }

        // Passing true also chooses between the short circle-name row and the full circle card,
        // based on the join status.
        updateJoinButton(true);

        // Only for the publish types OPB01 and OPV02 does the adapter receive the group id;
        // showReplyDialog applies the same test to the comment dialog.
        if (!TextUtils.isEmpty(topic.getPublishType())
                && (topic.getPublishType().equals("OPB01") || topic.getPublishType().equals("OPV02"))) {
            commentAdapter.setCircleId(topic.getGroupId());
        }

        listView.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Renders the vote in answer-display mode, with the submit button appended below the
     * questions; empty options hide the whole vote area.
     */
    private void bindQuestions()
    {
        if (questionOptions == null || questionOptions.isEmpty()) {
            ViewUtils.hide(voteContent);
            return;
        }

        // removeAllViews also drops the submit button; it is added back after the questions are
        // loaded, because loadQuestions clears the container as well.
        voteContent.removeAllViews();
        questionList.setShowAnswers(true);
        // questionOptions is only filled from the first question found in loadVoteQuestions, so
        // get(0) relies on converting questionPapers again giving at least that question; when the
        // topic has an image, that first question gets the image and type "2".
        List<ExamQuestionVo> questionVos = QuestionDescriber.convertQuestions(questionPapers);
        if (null != questionVos.get(0) && !TextUtils.isEmpty(topic.getImgURL())) {
            questionVos.get(0).setUrl(topic.getImgURL());
            questionVos.get(0).setQuesType("2");
        }
        long paperId = QuestionDescriber.getPaperId(questionPapers);
        List<ExamSubmitBean> submitBeans = new ArrayList<>();
        // One submit bean per question, in question order, carrying the paper id, question id,
        // suit id as group id, and question type.
        for (ExamQuestionVo questionVo : questionVos) {
            ExamSubmitBean submitBean = new ExamSubmitBean(paperId);
            submitBean.setProbId(questionVo.getId());
            submitBean.setGroupId(questionVo.getSuitId());
            submitBean.setQuestionTypeId(questionVo.getQuestionTypeId());
            submitBeans.add(submitBean);
        }
        questionList.loadQuestions(questionVos, submitBeans);
        ViewUtils.addToContainer(voteContent, submitButton);

        // 投票按钮
        submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if (v == submitButton) {
                    submitQuestionAnswers();
                }
            }
        });
    }

    /**
     * 投票完提交数据
     */
    private void submitQuestionAnswers()
    {
        // A non-empty value from getFirstStem is shown as a toast and blocks the submission.
        long paperId = QuestionDescriber.getPaperId(questionPapers);

        String content = questionList.getFirstStem();
        if (!TextUtils.isEmpty(content)) {
            showToast(content);
            return;
        }

        showLoading();
        ExamQuestionParams params = new ExamQuestionParams();
        params.put("moduleCode", "voteSubject");
        params.put("subjectId", topic.getSubjectId());

        List<ExamSubmitBean> examSubmitBeans = questionList.collectSubmitBeans();
        // On success the loading indicator stays up until loadActivityQuestion rebinds through
        // bindSingleQuestion, which hides the submit button and dismisses the indicator.
        ApiRequests.submitExamAnswers(paperId, topic.getObjId(), params, examSubmitBeans, new PagedJsonCallback()
        {
            @Override
            public void onError(int code, String errMsg)
            {
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onListResult(String result, int rowCount, String message)
            {
                loadActivityQuestion();
            }
        });
    }

    /**
     * 加载问卷信息
     */
    private void loadVoteQuestions()
    {

        // A two-step load: checkExamAuth returns a ticket, queryTicketTask exchanges it for the
        // paper list, and the first question's options are copied into questionOptions before
        // bindQuestions renders them.
        ApiRequests.checkExamAuth(topic.getObjId(), 1, new PagedJsonCallback()
        {
            @Override
            public void onError(int code, String errMsg) {
                showToast(errMsg);
                if (mLoading) {
                    dismissLoading();
                    mLoading = false;
                }
            }

            @Override
            public void onListResult(String result, int rowCount, String message) {
                // Hides the indicator once authorisation succeeds, while mLoading stays set until
                // the ticket query finishes.
                dismissLoading();
                ExamAuthVo startInfo = JsonUtils.parseObject(result, ExamAuthVo.class);
                if (startInfo == null) {
                    showToast(getString(R.string.circle_vote_info_activity_014));
                    return;
                }
                ApiRequests.queryTicketTask(topic.getObjId(), 1, startInfo.getTicket(),
                        new PagedJsonCallback()
                {
                    @Override
                    public void onError(int code, String errMsg) {
                        showToast(errMsg);
                        if (mLoading) {
                            dismissLoading();
                            mLoading = false;
                        }
                    }

                    @Override
                    public void onListResult(String result, int rowCount, String message) {
                        List<ExamPaperQuestionsVo> applyList = JsonUtils.parseArray(result, ExamPaperQuestionsVo[].class);
                        List<ExamQuestionVo> questionVos = QuestionDescriber.convertQuestions(applyList);
                        if (questionVos == null || questionVos.isEmpty()) {
                            showToast(getString(R.string.circle_vote_info_activity_015));
                            return;
                        }
                        // The papers and options are cleared before being refilled, so a repeated
                        // load replaces the old vote rather than appending to it.
                        questionPapers.clear();
                        questionPapers.addAll(applyList);
                        examQuestion = questionVos.get(0);
                        questionOptions.clear();
                        questionOptions.addAll(examQuestion.getExamQuestionOptionVos());
                        bindQuestions();

                        if (mLoading) {
                            dismissLoading();
                            mLoading = false;
                        }
                    }
                });
            }
        });
    }

    private void loadActivityQuestion()
    {
        // An empty result shows a toast and calls bindSingleQuestion(null), which hides the vote
        // area and dismisses the indicator; otherwise only the first converted question is shown.
        ApiRequests.requestActivityDetail(topic.getObjId(), new PagedJsonCallback()
        {
            @Override
            public void onError(int code, String errMsg) {
                showToast(errMsg);
                dismissLoading();
            }

            @Override
            public void onListResult(String result, int rowCount, String message) {
                List<ExamPaperQuestionsVo> applyList =
                        JsonUtils.parseArray(result, ExamPaperQuestionsVo[].class);
                List<ExamQuestionVo> questionVos = QuestionDescriber.convertQuestions(applyList);
                if (questionVos == null || questionVos.isEmpty()) {
                    showToast(getString(R.string.circle_vote_info_activity_016));
                    bindSingleQuestion(null);
                    return;
                }
                ExamQuestionVo question = QuestionDescriber.convertQuestions(applyList).get(0);
                bindSingleQuestion(question);
            }
        });
    }

    private void loadExamQuestion(long topicId)
    {
        // Same handling as loadActivityQuestion but fed by getExamActivity with the topic's object
        // id; on error only the message is shown.
        ApiRequests.getExamActivity(topicId, new PagedJsonCallback()
        {
            @Override
            public void onError(int code, String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onListResult(String result, int rowCount, String message) {
                List<ExamPaperQuestionsVo> applyList =
                        JsonUtils.parseArray(result, ExamPaperQuestionsVo[].class);
                List<ExamQuestionVo> questionVos = QuestionDescriber.convertQuestions(applyList);
                if (questionVos == null || questionVos.isEmpty()) {
                    showToast(getString(R.string.circle_vote_info_activity_016));
                    bindSingleQuestion(null);
                    return;
                }
                ExamQuestionVo question = QuestionDescriber.convertQuestions(applyList).get(0);
                bindSingleQuestion(question);
            }
        });
    }

    /**
     * Shows one question in editable, no-answer mode with the submit button hidden; a null
     * question hides the whole vote area.
     */
    private void bindSingleQuestion(ExamQuestionVo examQuestion)
    {
        ViewUtils.hide(submitButton);

        if (examQuestion == null) {
            ViewUtils.hide(voteContent);
            dismissLoading();
            return;
        }

        voteContent.removeAllViews();
        ViewUtils.addToContainer(voteContent);

        questionList.setShowAnswers(false);
        questionList.setEditable(true);

        List<ExamQuestionVo> questionVos = new ArrayList<>();
        if (!TextUtils.isEmpty(topic.getImgURL())) {
            examQuestion.setUrl(topic.getImgURL());
            examQuestion.setQuesType("2");
        }
        questionVos.add(examQuestion);

        // The answer is prefilled from options with a non-empty result; for example, options 11
        // with result "1" and 12 with result "" give the user answer {11}; the paper id is 0.
        ExamSubmitBean submitBean = new ExamSubmitBean(0L);
        List<ExamQuestionOptionVo> questionOptionVos = examQuestion.getExamQuestionOptionVos();
        if (null != questionOptionVos) {
            HashSet<Long> userAnswer = new HashSet<Long>();
            for (ExamQuestionOptionVo questionOptionVo : questionOptionVos) {
                if (!TextUtils.isEmpty(questionOptionVo.getResult())) {
                    userAnswer.add(questionOptionVo.getId());
                }
            }
            submitBean.setUserAnswer(userAnswer);
        }
        submitBean.setProbResult(examQuestion.getResult());
        List<ExamSubmitBean> submitBeans = new ArrayList<>();
        submitBeans.add(submitBean);
        questionList.loadQuestions(questionVos, submitBeans);

        dismissLoading();
    }

    /**
     * On success it posts a TextHolder with the same id on the default EventBus before closing the
     * screen.
     */
    private void quitCircle(final String groupId)
    {
        showLoading();
        ApiRequests.deleteGroupSubject(groupId, new PagedJsonCallback()
        {
            @Override
            public void onError(int code, String errMsg) {
                showToast(errMsg);
                dismissLoading();
            }

            @Override
            public void onListResult(String result, int rowCount, String message) {
                org.greenrobot.eventbus.EventBus.getDefault().post(new TextHolder(groupId));
                finish();
                dismissLoading();
            }
        });
    }

    /**
     * Shows the more-menu icon only when the signed-in user wrote the topic; resource 0 clears it;
     * called after the topic loads and after each comment page.
     */
    private void updateMenuVisibility()
    {
        if (topic == null || topic.getUser() == null) {
            return;
        }

        String userId = UserSession.getUserId();
        if (topic.getUser().getUserId().equals(userId)) {
            mHeaderBar.setRightImage(R.drawable.v4_pic_circle_icon_more);
        } else {
            mHeaderBar.setRightImage(0);
        }
    }

    /**
     * Does nothing without a topic or circle, or when the join status is already 2.
     */
    private void joinCircle()
    {
        if (topic == null) { return; }
        final MyCircleVo circle = topic.getGroupBaseVo();
        if (circle == null) { return; }
        if (circle.getJoinStatus() == 2) { return; }

        showLoading();
        ApiRequests.joinDiscussGroup(circle.getGroupId(), new PagedJsonCallback()
        {
            @Override
            public void onError(int code, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onListResult(String result, int rowCount, String message) {
                dismissLoading();
                // The response is read as a join status: 2 marks the circle joined and posts a
                // circle update, 1 stores status 1, anything else (including unparsable text, read
                // as 0) shows a failure toast.
                int joinStatus = ViewUtils.toInt(result, 0);

                if (joinStatus == 2) {
                    circle.setJoinStatus(2);
                    EventPoster.postCircleUpdate(circle);
                    // false keeps the card layout as it is, so only the button text and colour
                    // change after a join.
                    updateJoinButton(false);
                } else if (joinStatus == 1) {
                    circle.setJoinStatus(1);
                    updateJoinButton(false);
                } else {
                    showToast(getString(R.string.circle_list_adapter_007));
                }
            }
        });
    }

    private void openCircle()
    {
        if (topic == null) { return; }
        MyCircleVo circle = topic.getGroupBaseVo();
        if (circle == null) { return; }

        CircleInfoActivity.launch(context, circle.getGroupId());
    }

    /**
     * Status 2 and status 1 both get a grey button with different labels, and any other status
     * gets the theme colour with the join label; with showItems, status 2 shows the short name row
     * and other statuses show the full card.
     */
    private void updateJoinButton(boolean showItems)
    {
        if (topic.getGroupBaseVo() == null) { return; }

        if (topic.getGroupBaseVo().getJoinStatus() == 2) {
            TextStyler.applyColorStyle(joinCircleText, Color.parseColor("#CCCCCC"), true);
            joinCircleText.setText(getString(R.string.circle_question_info_activity_016));
        } else if (topic.getGroupBaseVo().getJoinStatus() == 1) {
            TextStyler.applyColorStyle(joinCircleText, Color.parseColor("#CCCCCC"), true);
            joinCircleText.setText(getString(R.string.circle_question_info_activity_017));
        } else {
            TextStyler.applyColorStyle(joinCircleText, ThemeUtils.themeColor(), true);
            joinCircleText.setText(getString(R.string.circle_question_info_activity_015));
        }

        if (showItems) {
            if (topic.getGroupBaseVo().getJoinStatus() == 2) {
                circleNameSmallText.setVisibility(View.VISIBLE);
                circleInfoLayout.setVisibility(View.GONE);
            } else {
                circleNameSmallText.setVisibility(View.GONE);
                circleInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null root comment opens the dialog for a new top-level comment; otherwise the dialog
     * replies to that comment.
     */
    private void showReplyDialog(final DiscussRootCommentVo rootComment1)
    {
        mCommentDialog = new CommentDialog(this, new CommentSubmitListener(this, rootComment1));
        mCommentDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                // Cancelling saves non-empty text as this subject's draft or deletes the draft,
                // mirrors it in the hint, and restores the comment bar hidden when the dialog
                // opened.
                String content = mCommentDialog.getContent();
                if (TextUtils.isEmpty(content)) {
                    DraftUtils.deleteDraft(subjectId);
                } else {
                    DraftUtils.saveDraft(subjectId, content);
                }

                DraftUtils.setDraftText(commentHint, content);

                commentLayout.setVisibility(View.VISIBLE);
            }
        });

        if (!TextUtils.isEmpty(topic.getPublishType())
                && (topic.getPublishType().equals("OPB01")
                || topic.getPublishType().equals("OPV02")))
        {
            mCommentDialog.setCircleId(topic.getGroupId());
            mCommentDialog.hideAnonymousSwitch();
        }

        if (rootComment1 == null) {

            mCommentDialog.showRootMode();
            mCommentDialog.hideReplyTarget();
        }

        // Runs after the publish-type block, so a true anonymousAllowed leaves the switch visible
        // even after hideAnonymousSwitch.
        if (anonymousAllowed) {
            mCommentDialog.showAnonymousSwitch();
        }

        mCommentDialog.show();

        commentLayout.setVisibility(View.GONE);
        // The reply hint names the target user only when that root comment is not anonymous.
        if (rootComment1 != null && 0 == rootComment1.getAnonymousFlag()) {
            mCommentDialog.setHint(getString(R.string.scho_reply) + rootComment1.getUser().getUserName());
        }

        String draftContent = DraftUtils.loadDraftContent(subjectId);
        if (!TextUtils.isEmpty(draftContent)) {
            mCommentDialog.setText(draftContent);
        }
    }

    /**
     * Starts one upload per path at once; uploadImage decides when the whole batch has finished.
     */
    private void uploadImages(final DiscussRootCommentVo rootComment1, String[] imagePaths)
    {
        showLoadingMessage(getString(R.string.circle_vote_info_activity_013));
        uploadedImageUrls.clear();
        for (String path : imagePaths) {
            uploadImage(rootComment1, path);
        }
    }

    private void uploadImage(final DiscussRootCommentVo rootComment, String imagePath)
    {
        PrivateUploader uploader = new PrivateUploader(context, new File(imagePath), "3");
        uploader.upload(new UploadCallback()
        {
            @Override
            public void onProgress(long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(String url) {
                // With three compressed images, the third success makes the URL count equal
                // localImagePaths.size() and triggers the submit; URLs are stored in completion
                // order, not path order.
                uploadedImageUrls.add(url);
                if (uploadedImageUrls.size() == localImagePaths.size()) {
                    try {
                        dismissLoading();
                        submitAfterUpload(rootComment);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                // A failed upload adds no URL, so the count never reaches the target and no submit
                // happens for that batch.
                showToast(errMsg);
                dismissLoading();
            }
        });
    }

    /**
     * A root comment means a reply through submitReply; null means a new top-level comment through
     * submitComment.
     */
    private void submitAfterUpload(DiscussRootCommentVo rootComment)
    {
        if (rootComment != null) {
            submitReply(mCommentDialog.getContent(), rootComment.getCommentId());
        } else {
            submitComment();
        }
    }

    private void submitComment()
    {
        String comment = mCommentDialog.getContent();

        // The cooldown check runs on the comment text before any request or indicator.
        if (ActionCooldown.isPrimaryCoolingDown(comment)) {
            showToast(getString(R.string.circle_vote_info_activity_010));
            return;
        }

        if (!mLoading) {
            showLoading();
            mLoading = true;
        }

        CircleCommentVo model = new CircleCommentVo();
        model.setContent(comment);
        model.setAnonymousFlag(String.valueOf(anonymousFlag));
        model.setSubjectId(String.valueOf(subjectId));
        model.setUserId(UserSession.getUserId());
        model.setInviteeUserIds(mCommentDialog.getInviteeUserIds());

        // Image URLs are attached only when uploads produced any.
        if (null != uploadedImageUrls && uploadedImageUrls.size() != 0) {
            model.setImgURLs(uploadedImageUrls.toArray(new String[uploadedImageUrls.size()]));
        }
        String params = JsonUtils.toJson(model);
        PagedJsonCallback callback = new PagedJsonCallback()
        {
            @Override
            public void onError(int code, String errMsg) {
                ActionCooldown.recordPrimary("", 0L);
                showToast(errMsg);
                if (mLoading) {
                    dismissLoading();
                    mLoading = false;
                }
            }

            @Override
            public void onListResult(String result, int rowCount, String message) {
                showToast(getString(R.string.circle_vote_info_activity_011));
                anonymousFlag = 0;
                uploadedImageUrls.clear();

                DraftUtils.deleteDraft(subjectId);

                // When the topic had fewer than one comment, for example "0", the topic is fetched
                // again as well as the comments.
                if (Integer.parseInt(topic.getCountOfComments()) < 1) {
                    requestTopic(subjectId);
                }

                newHotSwitch.setChecked(true);
                currentPage = 1;
                loadComments();
                // reset runs before cancel, so the cancel listener from showReplyDialog sees the
                // reset dialog when it saves or deletes the draft and restores the comment bar.
                if (mCommentDialog != null && mCommentDialog.isShowing()) {
                    mCommentDialog.reset();
                    mCommentDialog.cancel();
                }

                if (mLoading) {
                    dismissLoading();
                    mLoading = false;
                }
            }
        };
        ApiRequests.submitSubjectRecord(subjectId, params, callback);
    }

    private void submitReply(String comment, long rootReplyId)
    {
        if (ActionCooldown.isPrimaryCoolingDown(comment)) {
            showToast(getString(R.string.circle_vote_info_activity_010));
            return;
        }

        if (!mLoading) {
            showLoading();
            mLoading = true;
        }
        // Passes the dialog's selected ids and the current anonymousFlag; on success the list is
        // cleared and reloaded from page 1, with the same dialog reset and cancel as
        // submitComment.
        CommentUtils.submitReply(this, comment, rootReplyId, subjectId,
                anonymousFlag, mCommentDialog.getSelectedIds(), new CommentUtils.SendCallback()
                {
                    @Override
                    public void onSuccess() {
                        if (mLoading) {
                            dismissLoading();
                            mLoading = false;
                        }

                        anonymousFlag = 0;

                        uploadedImageUrls.clear();
                        comments.clear();

                        DraftUtils.deleteDraft(subjectId);

                        currentPage = 1;
                        loadComments();

                        if (mCommentDialog != null && mCommentDialog.isShowing()) {
                            mCommentDialog.reset();
                            mCommentDialog.cancel();
                        }
                    }
                });
    }

    @Override
    public void onDiscussRootComment(DiscussRootCommentVo rootComment)
    {
        showReplyDialog(rootComment);
    }

    /**
     * The adapter position is captured; after the server confirms, the item at that position is
     * removed and the shown count drops by one, without reloading.
     */
    @Override
    public void onDeleteAt(final int position)
    {
        ApiRequests.deleteComment(String.valueOf(comments.get(position).getCommentId()), new PagedJsonCallback()
        {
            @Override
            public void onError(int code, String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onListResult(String result, int rowCount, String message) {
                showToast(getString(R.string.circle_vote_info_activity_017));
                comments.remove(position);
                commentCount--;
                commentCountText.setText(String.valueOf(commentCount));

                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Anonymous topics never open a profile; circle experts open the teacher detail screen by
        // teacher id, and other users open PersonInfoActivity with userId and name extras.
        if (v == avatarImage || v == userNameText) {

            if (topic != null && topic.getUser() != null) {

                if (topic.getAnonymousFlag() == 1) {
                    return;
                }

                if (topic.getUser().isCircleExpert()) {
                    TeacherDetailInfoActivity.launch(context, topic.getUser().getTeacherId());
                } else {
                    Intent intent = new Intent(this, PersonInfoActivity.class);
                    intent.putExtra("userId", topic.getUser().getUserId());
                    intent.putExtra("name", topic.getUser().getNickName());
                    startActivity(intent);
                }
            }
        } else if (v == commentHint) {
            showReplyDialog(null);
        } else if (v == likeLayout) {
            like();
        } else if (v == circleNameSmallText || v == circleInfoLayout) {
            openCircle();
        } else if (v == joinCircleText) {
            joinCircle();
        }
    }

    /**
     * The success result is the new like count as an integer text; the icon, colour and topic flag
     * are set to liked.
     */
    private void like()
    {
        ApiRequests.awesomeSubject(subjectId, new PagedJsonCallback()
        {
            @Override
            public void onError(int code, String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onListResult(String result, int rowCount, String message) {
                showToast(getString(R.string.circle_topic_info_activity_012));
                likeIcon.setSelected(true);
                likeCountText.setText(ViewUtils.formatCount(Integer.parseInt(result)));
                likeCountText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.v4_sup_ffb300));
                if (topic != null) {
                    topic.setDoYouAwesomed(true);
                }
            }
        });
    }

    private void loadComments()
    {
        // Uses a loading message instead of the plain indicator, but only when no other request
        // already set mLoading.
        if (!mLoading) {
            showLoadingMessage(getString(R.string.scho_loading));
            mLoading = true;
        }
        PagedJsonCallback callback = new PagedJsonCallback()
        {
            @Override
            public void onError(int code, String errMsg) {
                showToast(errMsg);
                finishListRefresh();
                if (mLoading) {
                    dismissLoading();
                    mLoading = false;
                }
            }

            @Override
            public void onListResult(String result, int rowCount, String message) {
                if (!ViewUtils.isEmptyString(result)) {
                    // The total row count becomes the comment count, and it is also written to
                    // topic.countOfComments so submitComment's first-comment check sees the latest
                    // value.
                    commentCount = rowCount;
                    List<DiscussRootCommentVo> newItems = JsonUtils.parseArray(result, DiscussRootCommentVo[].class);
                    if (1 == currentPage) {
                        comments.clear();
                    }
                    int size = newItems.size();
                    // With a page size of 20, a page of 7 items turns load-more off, and a full
                    // page of 20 turns it on.
                    if (size < pageSize) {
                        listView.setLoadMoreAble(false);
                    } else if (size == pageSize) {
                        listView.setLoadMoreAble(true);
                    }
                    comments.addAll(newItems);
                    commentAdapter.notifyDataSetChanged();

                    commentCountText.setText(String.valueOf(commentCount));

                    if (topic != null) {
                        topic.setCountOfComments("" + rowCount);
                        updateMenuVisibility();
                    }
                } else {
                    // An empty result string also turns load-more off without touching the current
                    // list.
                    listView.setLoadMoreAble(false);
                }
                finishListRefresh();

                if (mLoading) {
                    dismissLoading();
                    mLoading = false;
                }
            }
        };
        ApiRequests.listSubjectPage(newHotSwitch.isNewChecked() ? "01" : "02", subjectId, currentPage, pageSize, callback);
    }

    /**
     * Results are forwarded to the comment dialog only while it is showing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCommentDialog != null && mCommentDialog.isShowing()) {
            mCommentDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Ends both pull-refresh and load-more animations, sizes the empty view, and reveals the
     * comment header after the first page finishes or fails.
     */
    public void finishListRefresh()
    {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();

        commentHeadLayout.setVisibility(View.VISIBLE);
    }

    // EventBus===========================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleJoinEvent e)
    {
        // Copies the new join status when the event's circle matches this topic's circle, and
        // redraws the card layout as well as the button.
        if (e == null) { return; }
        if (e.getCircle() == null) { return; }
        if (topic == null) { return; }
        if (topic.getGroupBaseVo() != null && e.getCircle().getGroupId().equals(topic.getGroupBaseVo().getGroupId())) {
            topic.getGroupBaseVo().setJoinStatus(e.getCircle().getJoinStatus());
            updateJoinButton(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleExitEvent e)
    {
        // Same match as the join event, but redraws only the button, leaving the card layout
        // unchanged.
        if (e == null) { return; }
        if (e.getCircle() == null) { return; }
        if (topic == null) { return; }
        if (topic.getGroupBaseVo() != null && e.getCircle().getGroupId().equals(topic.getGroupBaseVo().getGroupId())) {
            topic.getGroupBaseVo().setJoinStatus(e.getCircle().getJoinStatus());
            updateJoinButton(false);
        }
    }

    /**
     * Runs after comment images are compressed; it stores the compressed paths as the upload
     * target count and starts the uploads.
     */
    private static class ImageUploadCallback implements ImageCompressor.CompressCallback
    {
        private final CommentSubmitListener submitListener;
        private final boolean anonymous;

        ImageUploadCallback(CommentSubmitListener submitListener, boolean anonymous)
        {
            this.submitListener = submitListener;
            this.anonymous = anonymous;
        }

        @Override
        public void onCompressed(List<String> imagePaths, int errorCode)
        {

            submitListener.activity.dismissLoading();

            // A positive error code or an empty result shows a toast and stops, so nothing is
            // posted.
            if (errorCode > 0 || imagePaths == null || imagePaths.isEmpty()) {

                submitListener.activity.showToast(submitListener.activity.getString(R.string.circle_vote_info_activity_006));

                return;
            }

            // anonymousFlag is set here because the post happens only after every upload ends, and
            // the post reads the field.
            submitListener.activity.anonymousFlag = anonymous ? 1 : 0;
            submitListener.activity.localImagePaths = imagePaths;
            submitListener.activity.uploadImages(submitListener.comment,
                    submitListener.activity.localImagePaths.toArray(new String[submitListener.activity.localImagePaths.size()]));
        }
    }

    /**
     * Holds the activity and the root comment, which is null for a top-level comment, so the
     * dialog's submit can reach both.
     */
    private static class CommentSubmitListener implements CommentDialog.CommentSubmitListener
    {
        private final CircleVoteInfoActivity activity;
        private final DiscussRootCommentVo comment;

        CommentSubmitListener(CircleVoteInfoActivity activity, DiscussRootCommentVo comment)
        {
            this.activity = activity;
            this.comment = comment;
        }

        @Override
        public void onSubmit(String comment1, List<String> imagePaths, List<CourseItemBean> mountCourses, List<Long> mountItemIds, boolean anonymous)
        {
            final int commentLength = comment1.length();
            final int maxLength = UserHeaderBinder.getMaxInputLength();

            // Text shorter than 5 characters, for example 3, is rejected with one toast; text
            // longer than the configured maximum is rejected with another toast that names the
            // limit.
            if (commentLength < 5) {

                activity.showToast(activity.getString(R.string.circle_vote_info_activity_004));

            } else if (commentLength > maxLength) {

                activity.showToast(activity.getString(R.string.circle_vote_info_activity_005, maxLength));

            } else {

                activity.showLoading();

                // Without images the post goes straight to submitAfterUpload; with images,
                // compression and upload run first and submitAfterUpload is reached from the last
                // successful upload.
                if (ViewUtils.isEmptyList(imagePaths)) {

                    activity.anonymousFlag = anonymous ? 1 : 0;
                    activity.submitAfterUpload(comment);

                } else {

                    final ImageCompressor compressor = new ImageCompressor(activity.context, imagePaths, new ImageUploadCallback(this, anonymous));
                    compressor.compress();
                }
            }
        }
    }
}

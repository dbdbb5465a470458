/*
 * Shows one answer from a class Q&A thread in a list header: its question, the author, a rich-text
 * body and attached courses, with a paged comment list below and a like and comment bar at the
 * bottom. Startup reads subjectId and classId from the intent, builds the header and loads the
 * answer detail. Binding that detail sets up the footer and, unless commenting is disabled, loads
 * the first comment page. Posting a comment checks its length, optionally compresses and uploads
 * images, then sends it, after which the list reloads in newest order. page, sortType, answerVo
 * and the two image lists are mutable state shared by the anonymous callbacks, which reach them
 * through the static helpers at the end.
 */
package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractAnswerVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.comment.adapter.CommentAdapter;
import app.comment.adapter.ItemDeleteListener;
import app.comment.dialog.CommentDialog;
import app.comment.util.CommentUtils;
import app.comment.util.DraftUtils;
import app.ui.anonymous.ActionCooldown;
import app.ui.anonymous.UserHeaderBinder;
import app.emoji.panel.EmojiHelper;
import app.circle.model.CircleIdHolder;
import app.account.AccountManager;
import app.course.util.CourseItemNavigator;
import app.util2.DateUtils;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.shared.core.util.TextSizeHelper;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.shared.core.component.image.compress.ImageCompressor;
import upload.PrivateUploader;
import upload.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 班级圈问答 - 回答详情页
public class ClassAnswerDetailActivity extends SaasBaseActivity
	implements CommentUtils.CommentVo2Callback, ItemDeleteListener {
	
	// 顶部标题栏
	@BindView(id = R.id.mHeader) public TitleBar2 titleBar;
	// 底部输入容器
	@BindView(id = R.id.mLayoutBottom) public LinearLayout bottomLayout;
	// 评论列表视图
	@BindView(id = R.id.mListView) public RefreshListView listView;
	// 底部评论输入提示
	@BindView(id = R.id.mCommentHint) public ColorTextView commentHintView;
	// 底部点赞按钮 | 点赞图标 | 点赞数量文本
	@BindView(id = R.id.mLayoutLike) public LinearLayout likeLayout;
	
	@BindView(id = R.id.mIvLike) public ColorImageView likeIconView;
	
	@BindView(id = R.id.mTvLikeNumber) public TextView likeCountView;
	// 问题区域：内容容器 | 展开态 | 收起态 | 图片容器 | 奖励容器
	public LinearLayout questionContentLayout, questionExpandedLayout, questionCollapsedLayout,
		imageContentLayout, rewardNumLayout;
	// 问题图片行（行1/行2/行3）
	public ConstraintLayout imageLine1Layout, imageLine2Layout, imageLine3Layout;
	/**
	 * Question title and content labels plus the post-answer, answer-count, unfold, reward and
	 * at-user labels; all are looked up from the inflated header in initListeners, so they stay
	 * null until then.
	 */
	public TextView questionTitleView, questionContentView, questionContentCollapsedView,
		postAnswerView, answerNumView, unfoldView, rewardNumView, atUserView;
	/**
	 * The nine question image slots, three per row across imageLine1Layout to imageLine3Layout;
	 * bindQuestionInfo fills them in this order.
	 */
	public RoundedImageView picture01View, picture02View, picture03View, picture04View, picture05View,
		picture06View, picture07View, picture08View, picture09View;
	// 回答区域容器 | 关联课程容器 | 课程列表容器
	public LinearLayout answerContentLayout, courseLayout, courseContainerLayout;
	// 用户头像视图
	public ImageView userHeadView;
	
	// 推荐/采纳图标
	public ImageView recommendIconView, adoptIconView;
	/**
	 * Author name, creation time, adoption reward text and the adopt button of the answer.
	 */
	public TextView userNameView, timeView, awardCountView, adoptView;
	// 回答内容：富文本容器（含内嵌图片）
	public LinearLayout answerTextLayout;
	// 评论列表区：头部容器 + 排序按钮（热度/最新）
	public LinearLayout commentHeadLayout, commentUpLayout, commentNewLayout;
	/**
	 * Comment total label and the two sort tab labels; the selected tab gets the darker text
	 * color.
	 */
	public TextView commentNumView, commentUpView, commentNewView;
	/**
	 * Underline markers of the two sort tabs; the unselected one is set INVISIBLE, so it keeps its
	 * space in the layout.
	 */
	public View bottomViewUp, bottomViewNew;
	
	// 收起态高度
	public int collapsedHeight;
	// 展开态高度
	public int expandedHeight;
	public long subjectId = 0;  // 回答ID
	public long classId;  // 班级ID
	// 列表分页参数
	
	public int page = 1, pageSize = 20;
	// 评论列表
	public List<CommentVo2> comments = new ArrayList<>();
	/**
	 * Built in initListeners over the comments list, so changing that list and calling
	 * notifyDataSetChanged is how the rows update.
	 */
	public CommentAdapter commentAdapter;
	/**
	 * Holds the server total from the rs argument of the comment page callback; deletions lower it
	 * locally.
	 */
	public int commentCount = 0;

	/**
	 * Null until loadAnswerDetail succeeds; the click handlers check for null, while
	 * bindQuestionInfo, bindAnswerFooter and stopListRefreshing read it directly.
	 */
	public ClassInteractAnswerVo answerVo;  // 当前回答详情
	
	public String sortType = "02";  // 评论排序方式（默认 02=热度，01=最新）
	
	/**
	 * Filled by upload callbacks in completion order, so it need not match pendingImagePaths
	 * order. Cleared when a new comment is submitted and after a comment posts successfully.
	 */
	public List<String> uploadedImageUrls = new ArrayList<>();  // 已上传的图片URL列表
	
	/**
	 * Compressed file paths of the comment being sent; its size is the count uploadImages waits
	 * for. setPendingImagePaths replaces the whole list.
	 */
	public List<String> pendingImagePaths = new ArrayList<>();  // 待上传的图片路径列表
	
	/**
	 * A new dialog is built on every showCommentInput call; postComment reads its text, courses,
	 * anonymity and invitees, so it must exist before a comment is sent.
	 */
	public CommentDialog commentDialog;  // 评论输入弹窗
	
	@Override
	public void initLayout() {
		// Only the main layout is set here; the header part is inflated separately in
		// initListeners.
		inflateContent(R.layout.class_answer_detail_activity);
	}
	
	@Override
	public void initData() {
		super.initData();
		// A missing extra defaults to 0, which initListeners treats as invalid and answers by
		// closing the screen.
		subjectId = getIntent().getLongExtra("subjectId", 0);
		// Defaults to 0 and is passed on to the adapter, the question page and the post-answer
		// page.
		classId = getIntent().getLongExtra("classId", 0);
	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		
		// An id below 1 cannot name an answer, so the screen closes before any view setup, event
		// bus registration or request.
		if (subjectId < 1) {
			showToast(getString(R.string.scho_data_error));
			finish();
			return;
		}
		
		// Registered so onEventMainThread can reload this answer when a CircleIdHolder with the
		// same id is posted.
		registerEventBus();
		
		// 顶部标题栏
		titleBar.setTitle(getString(R.string.answer_detail_activity_001), new TitleBar2.HeaderBackListener() {
			@Override
			public void onBack() {
				finish();
			}
			
			@Override
			public void onRightClick() {
				// Opens the edit/delete menu; bindQuestionInfo shows the more icon only when
				// canEditFlag is 1.
				super.onRightClick();
				// 显示操作选项（编辑/删除）
				showAnswerOptions();
			}
			
			@Override
			public void onTitleClick() {
				super.onTitleClick();
				ViewUtils.scrollToTop(listView);
			}
		});
		
		// region 头部视图
		View headerView = LayoutInflater.from(context).inflate(R.layout.class_answer_detail_activity_header, null);
		// Each header view is found once and kept in a field, so bindQuestionInfo can rebind it on
		// every detail reload.
		questionContentLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutQuestionContent);
		questionExpandedLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutQuestionExpanded);
		questionTitleView = (TextView) findViewIn(headerView, R.id.mTvQuestionTitle);
		questionContentView = (TextView) findViewIn(headerView, R.id.mTvQuestionContent);
		questionContentCollapsedView = (TextView) findViewIn(headerView, R.id.mTvQuestionContentCollapsed);
		questionCollapsedLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutQuestionCollapsed);
		unfoldView = (TextView) findViewIn(headerView, R.id.mTvQuestionUnfold);
		postAnswerView = (TextView) findViewIn(headerView, R.id.mTvPostAnswer);
		answerNumView = (TextView) findViewIn(headerView, R.id.mTvAnswerNum);
		rewardNumLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutRewardNum);
		rewardNumView = (TextView) findViewIn(headerView, R.id.mTvRewardNum);
		imageContentLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutImageContent);
		imageLine1Layout = (ConstraintLayout) findViewIn(headerView, R.id.mLayoutImageLine1);
		picture01View = (RoundedImageView) findViewIn(headerView, R.id.mIvPic01);
		picture02View = (RoundedImageView) findViewIn(headerView, R.id.mIvPic02);
		picture03View = (RoundedImageView) findViewIn(headerView, R.id.mIvPic03);
		imageLine2Layout = (ConstraintLayout) findViewIn(headerView, R.id.mLayoutImageLine2);
		picture04View = (RoundedImageView) findViewIn(headerView, R.id.mIvPic04);
		picture05View = (RoundedImageView) findViewIn(headerView, R.id.mIvPic05);
		picture06View = (RoundedImageView) findViewIn(headerView, R.id.mIvPic06);
		imageLine3Layout = (ConstraintLayout) findViewIn(headerView, R.id.mLayoutImageLine3);
		picture07View = (RoundedImageView) findViewIn(headerView, R.id.mIvPic07);
		picture08View = (RoundedImageView) findViewIn(headerView, R.id.mIvPic08);
		picture09View = (RoundedImageView) findViewIn(headerView, R.id.mIvPic09);
		atUserView = (TextView) findViewIn(headerView, R.id.mTvAtUser);
		answerContentLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutAnswerContent);
		courseLayout = (LinearLayout) findViewIn(headerView,R.id.mLayoutCourse);
		courseContainerLayout = (LinearLayout) findViewIn(headerView,R.id.mLayoutCourseContainer);
		userHeadView = (ImageView) findViewIn(headerView, R.id.mIvUserHead);
		recommendIconView = (ImageView) findViewIn(headerView, R.id.mIvRecommendIcon);
		adoptIconView = (ImageView) findViewIn(headerView, R.id.mIvAdoptIcon);
		userNameView = (TextView) findViewIn(headerView, R.id.mTvUserName);
		timeView = (TextView) findViewIn(headerView, R.id.mTvTime);
		awardCountView = (TextView) findViewIn(headerView, R.id.mTvAwardCount);
		adoptView = (TextView) findViewIn(headerView, R.id.mTvAdopt);
		answerTextLayout = (LinearLayout) findViewIn(headerView,R.id.mLayoutAnswerText);
		commentHeadLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutCommentHead);
		commentUpLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutCommentUp);
		commentNewLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutCommentNew);
		commentNumView = (TextView) findViewIn(headerView, R.id.mTvCommentNum);
		// Shows a count of 0 until the first comment page replaces it with the server total.
		commentNumView.setText(getString(R.string.answer_detail_activity_004, 0));
		commentUpView = (TextView) findViewIn(headerView, R.id.mTvCommentUp);
		commentNewView = (TextView) findViewIn(headerView, R.id.mTvCommentNew);
		bottomViewUp = findViewIn(headerView, R.id.mBottomViewUp);
		bottomViewNew = findViewIn(headerView, R.id.mBottomViewNew);
		
		// Added as a list header, so the question and answer scroll together with the comments.
		listView.addHeaderView(headerView);
		// endregion
		
		listView.setEmptyView(2);  // 无数据时的空态视图
		listView.setEmptyViewBgColor(R.color.v4_sup_ffffff);
		
		// region 评论相关
		// 评论适配器绑定数据
		commentAdapter = new CommentAdapter(context, comments, String.valueOf(subjectId), classId);
		// This activity is both the delete listener, receiving onDeleteAt, and the reply callback,
		// receiving onComment.
		commentAdapter.setActionListener(this);
		commentAdapter.setReplyCallback(this);  // 绑定回复回调
		listView.setAdapter(commentAdapter);
		
		// 评论列表刷新/加载更多监听器
		listView.setRefreshListener(new RefreshListView.RefreshListener() {
			@Override
			public void onRefresh() {
				// 下拉刷新（重置页码为1，重新加载评论）
				showLoading();
				// Refresh restarts at page 1, so loadComments clears the old rows before adding
				// the new page.
				page = 1;
				loadComments(subjectId, sortType);
			}
			
			@Override
			public void onLoadMore() {
				// 分页加载下一页
				page++;
				// page is raised before the request; if it fails, the error branch of loadComments
				// lowers it again so the next load-more asks for the same page.
				loadComments(subjectId, sortType);
			}
		});
		// endregion
		
		// 埋点配置
		TextSizeHelper.setSizeLevel(UserSession.getConfigValue("V4U034", 0));
		
		// The size level comes from the user's config value, 0 if unset, and applies to the
		// question texts here; rich-text paragraphs get it in fillContentWithImages.
		TextSizeHelper.apply(questionTitleView);
		TextSizeHelper.apply(questionContentView);
		TextSizeHelper.apply(questionContentCollapsedView);
		TextSizeHelper.apply(unfoldView);
		
		// 绑定点击事件
		commentHintView.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		
		// 加载回答详情
		showLoading();
		// Loading stays up through the detail request and, when commenting is allowed, the first
		// comment page; stopListRefreshing or an error branch dismisses it.
		loadAnswerDetail();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			// 底部占位文本框点击：调起评论弹窗输入评论
			case R.id.mCommentHint:
				// Taps before the detail has loaded do nothing; when commenting is disabled the
				// tap only shows a toast.
				if (answerVo == null) {
					break;
				}
				if (answerVo.getUnableComment() == 1) {
					showToast(getString(R.string.answer_detail_activity_002));
				} else {
					showCommentInput(null);
				}
				break;
			// 排序按钮点击：按热度排序（更新样式、重置页码、重新加载）
			case R.id.mLayoutCommentUp:
				// A tap on the tab already selected returns early, so the list is not reloaded in
				// the same order.
				if (sortType.equals("02")) {
					return;
				}
				sortCommentsByUp();
				break;
			// 排序按钮点击：按最新排序（同上）
			case R.id.mLayoutCommentNew:
				if (sortType.equals("01")) {
					return;
				}
				sortCommentsByNew();
				break;
			// 点赞按钮点击：执行点赞操作（API调用 -> 更新UI状态 -> Toast提示）
			case R.id.mLayoutLike:
				// Taps flagged by ViewUtils.isFastClick are dropped; an answer already liked only
				// gets a toast, as this screen sends only like requests.
				if (ViewUtils.isFastClick()) {
					return;
				}
				if (answerVo == null) {
					break;
				}
				if (answerVo.isDoYouAwesomed()) {
					showToast(getString(R.string.topic_adapter_005));
				} else {
					likeAnswer();
				}
				break;
			// 采纳按钮点击：弹窗确认采纳（调用 ApiRequests.adoptAnswer -> 更新UI）
			case R.id.mTvAdopt:
				if (ViewUtils.isFastClick()) {
					return;
				}
				// Confirmation comes first; adoptAnswer runs only from the dialog's positive
				// button.
				confirmAdoptDialog();
				break;
			// 查看回答数量点击：进入问题详情页
			case R.id.mTvAnswerNum:
				if (answerVo != null && answerVo.getQuestionVo() != null) {
					// Opens the page of the parent question, passing its interact id and this
					// class id.
					ClassQuestionInfoActivity.launch(context, answerVo.getQuestionVo().getInteractId(), classId);
				}
				break;
			// 发布回答按钮点击：进入回答发布页
			case R.id.mTvPostAnswer:
				if (answerVo != null && answerVo.getQuestionVo() != null) {
					// 有采纳奖励时携带班级ID
					if (answerVo.getQuestionVo().getAdoptAward() > 0) {
						ClassPostAnswerActivity.launchWithQuestion(context, classId, answerVo.getQuestionVo().getInteractId(), answerVo.getQuestionVo().getTitle());
					} else {
						ClassPostAnswerActivity.launchWithQuestion(context, 0L, answerVo.getQuestionVo().getInteractId(), answerVo.getQuestionVo().getTitle());
					}
				}
				break;
			// 问题内容展开点击：执行展开动画
			case R.id.mTvQuestionUnfold:
				// Only the expand direction exists; toggleQuestionContent has no way back to the
				// collapsed state.
				toggleQuestionContent();
				break;
		}
	}
	
	@Override
	public void onComment(CommentVo2 comment) {
		// Called by the adapter's reply action; passing the comment makes the dialog a reply to
		// it.
		showCommentInput(comment);
	}
	
	@Override
	public void onDeleteAt(final int position) {
		// position picks the comment id now and is used again to remove the row on success, so the
		// list must not be reordered or reloaded while the request is out.
		ApiRequests.deleteInteractComment(comments.get(position).getCommentId(), new PagedJsonCallback() {
			@Override
			public void onError(int error, String pro) {
				showCommentDeleteError(ClassAnswerDetailActivity.this, pro);
			}
			
			@Override
			public void onListResult(String dataObject, int rs, String msg) {
				showCommentDeletedToast(ClassAnswerDetailActivity.this, getString(R.string.circle_topic_info_activity_022));
				// Only the local row and counter change and nothing is refetched; with a server
				// total of 10, one delete shows 9.
				comments.remove(position);
				// 更新评论数量
				getCommentNumView(ClassAnswerDetailActivity.this).setText(getString(R.string.answer_detail_activity_004, decrementCommentCount(ClassAnswerDetailActivity.this)));
				getCommentAdapter(ClassAnswerDetailActivity.this).notifyDataSetChanged();
				// Reused to end the refresh state and hide the loading dialog.
				onListRefreshDone(ClassAnswerDetailActivity.this);
			}
		});
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CircleIdHolder holder) {
		
		if (holder == null) {
			return;
		}
		// Events for other answers are ignored; a matching id reloads the detail and, through it,
		// the comments.
		if (holder.getId() != subjectId) {
			return;
		}
		loadAnswerDetail();
	}
	
	/**
	 * 采纳回答确认弹窗
	 */
	public final void confirmAdoptDialog() {
		// The message is formatted with the class_group_coin_activity_001 string as its argument;
		// confirming calls adoptAnswer through onAdoptConfirmed.
		new ConfirmDialog(context, getString(R.string.answer_detail_activity_015), getString(R.string.answer_detail_activity_016, getString(R.string.class_group_coin_activity_001)), new ConfirmDialog.ConfirmListener() {
			@Override
			public void onSure(boolean isChecked) {
				onAdoptConfirmed(ClassAnswerDetailActivity.this);
			}
			
			@Override
			public void onCancel(boolean isChecked) {
			}
		}).positiveText(getString(R.string.answer_detail_activity_009)).show();
	}
	
	/**
	 * 采纳回答
	 */
	public final void adoptAnswer() {
		showLoading();
		
		// 调用 API 采纳回答
		ApiRequests.adoptAnswer(subjectId, new PagedJsonCallback() {
			@Override
			public void onError(int error, String pro) {
				dismissLoading();
				showAdoptErrorToast(ClassAnswerDetailActivity.this, pro);
			}
			
			@Override
			public void onListResult(String dataObject, int rs, String msg) {
				dismissLoading();
				showAdoptSuccessToast(ClassAnswerDetailActivity.this, getString(R.string.answer_detail_activity_017));
				// The answer is marked adopted locally and the header is patched in place instead
				// of reloading the detail.
				getCurrentAnswer(ClassAnswerDetailActivity.this).setAdopted(true);
				getAdoptIconView(ClassAnswerDetailActivity.this).setVisibility(View.VISIBLE);
				ClassInteractVo question = getCurrentAnswer(ClassAnswerDetailActivity.this).getQuestionVo();
				if (question != null) {
					// The reward label is shown only for a question with a reward above 0;
					// otherwise it keeps its current visibility.
					if (question.getAdoptAward() > 0) {
						getAdoptAwardView(ClassAnswerDetailActivity.this).setText(getString(R.string.class_answer_detail_activity_001, question.getAdoptAward()));
						getAdoptAwardView(ClassAnswerDetailActivity.this).setVisibility(View.VISIBLE);
					}
				}
				// Hiding the button leaves no adopt entry on this screen once the answer is
				// adopted.
				getAdoptView(ClassAnswerDetailActivity.this).setVisibility(View.GONE);
			}
		});
	}
	
	public final void sortCommentsByUp() {
		// The chosen tab gets the dark color and a visible underline; the other tab is dimmed and
		// its underline hidden.
		commentUpView.setTextColor(getResources().getColor(R.color.v4_sup_373d49));
		bottomViewUp.setVisibility(View.VISIBLE);
		commentNewView.setTextColor(getResources().getColor(R.color.v4_text_999999));
		bottomViewNew.setVisibility(View.INVISIBLE);
		// A new order starts from page 1 so its first result replaces the current rows instead of
		// being appended.
		page = 1;
		sortType = "02"; // 02 表示热度
		loadComments(subjectId, sortType);
	}
	
	public final void sortCommentsByNew() {
		commentNewView.setTextColor(getResources().getColor(R.color.v4_sup_373d49));
		bottomViewNew.setVisibility(View.VISIBLE);
		commentUpView.setTextColor(getResources().getColor(R.color.v4_text_999999));
		bottomViewUp.setVisibility(View.INVISIBLE);
		page = 1;
		sortType = "01"; // 01 表示最新
		loadComments(subjectId, sortType);
	}
	
	/**
	 * 展示评论输入弹窗（可选回复目标）
	 *
	 * @param comment 被回复的评论（null 表示主评论）
	 */
	public final void showCommentInput(final CommentVo2 comment) {
		// No dialog is built before the detail has loaded.
		if (answerVo == null) {
			return;
		}
		
		// Each call builds a new dialog and listeners and replaces the previous one in
		// commentDialog.
		commentDialog = new CommentDialog(this, new CommentDialog.CommentSubmitListener() {
			@Override
			public void onSubmit(String content, List<String> images, List<CourseItemBean> courses, List<Long> projectTeamPeoples, boolean isAnon) {
				
				// content.length() counts UTF-16 chars of the raw text: 4 chars are rejected as
				// too short, and if getMaxInputLength returns 500, 501 chars are rejected as too
				// long.
				int commentLength = content.length();
				int maxChars = UserHeaderBinder.getMaxInputLength();
				
				if (commentLength < 5) {
					showCommentTooShortToast(ClassAnswerDetailActivity.this, getString(R.string.circle_topic_info_activity_005));
					return;
				}
				if (commentLength > maxChars) {
					showCommentTooLongToast(ClassAnswerDetailActivity.this, getString(R.string.circle_topic_info_activity_006, maxChars));
					return;
				}
				
				showLoading();
				// URLs left from an earlier attempt are dropped so the count checked in
				// uploadImages starts at zero.
				getUploadedImageUrls(ClassAnswerDetailActivity.this).clear();
				// Without images the comment goes straight to sendCommentAfterUpload; the upload
				// step is skipped.
				if (ViewUtils.isEmpty(images)) {
					// 无图：直接发送文本评论
					sendCommentAfterUpload(ClassAnswerDetailActivity.this, comment);
				} else {
					// 有图：压缩后上传，成功后再发送评论
					new ImageCompressor(getDialogContext(ClassAnswerDetailActivity.this), images, new ImageCompressor.CompressCallback() {
						@Override
						public void onCompressed(List<String> compressedPaths, int errorCode) {
							// Loading is dismissed once compression ends; uploadImages shows its
							// own progress message afterwards.
							ClassAnswerDetailActivity.this.dismissLoading();
							// An error code above 0 or a null or empty result stops the send with
							// a toast, and the dialog stays open.
							if (errorCode > 0 || compressedPaths == null || compressedPaths.isEmpty()) {
								showAttachmentError(ClassAnswerDetailActivity.this, getString(R.string.circle_topic_info_activity_007));
								return;
							}
							if (ViewUtils.isEmpty(compressedPaths)) {
								sendCommentAfterUpload(ClassAnswerDetailActivity.this, comment);
							} else {
								// 有图：批量上传图片，回调中收集已上传 URL，全部上传完成后再发送评论
								setPendingImagePaths(ClassAnswerDetailActivity.this, compressedPaths);
								// The pending list is set before uploading because uploadImages
								// compares the uploaded count against its size.
								uploadImagesForComment(ClassAnswerDetailActivity.this, comment, getPendingImagePaths(ClassAnswerDetailActivity.this).toArray(new String[getPendingImagePaths(ClassAnswerDetailActivity.this).size()]));
							}
						}
					}).start();
				}
			}
		});
		
		// Cancelling saves the dialog text as a draft keyed by subjectId, or deletes the draft
		// when the text is empty, and copies it into the bottom hint.
		commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				//写入草稿
				String draftContent = commentDialog.getContent();
				if (TextUtils.isEmpty(draftContent)) {
					DraftUtils.deleteDraft(String.valueOf(subjectId));
				} else {
					DraftUtils.saveDraft(String.valueOf(subjectId), draftContent);
				}
				DraftUtils.setDraftText(getCommentHintView(ClassAnswerDetailActivity.this), draftContent);
			}
		});
		
		// Input and attachments are cleared only when writing a top-level comment, not for a
		// reply.
		if (comment == null) {
			commentDialog.clearInput();
			commentDialog.clearAttachments();
		}
		commentDialog.show();
		
		if (comment != null) {
			// The reply hint is set after show and only when the target comment is not anonymous,
			// so an anonymous author's name is never shown.
			if (comment.getAnonymousFlag() == 0) {
				commentDialog.setReplyHint(getString(R.string.scho_reply) + comment.getUser().getUserName());
			}
		}
		
		//读取草稿
		String draftText = DraftUtils.loadDraftContent(String.valueOf(subjectId));
		// The draft is applied after show and after the reply hint; replies and top-level comments
		// share the same draft key.
		if (!TextUtils.isEmpty(draftText)) {
			commentDialog.setDraftText(draftText);
		}
	}
	
	public final void postComment(String text, String commentId) {
		// 重复提交检查
		if (ActionCooldown.isPrimaryCoolingDown(text)) {
			// A blocked repeat is answered with a toast, and the loading shown by the submit path
			// is dismissed here.
			dismissLoading();
			showToast(getString(R.string.circle_topic_info_activity_024));
			return;
		}
		
		// Shown again here because the image path dismissed loading after compression and after
		// the last upload.
		showLoading();
		CircleCommentVo commentVo = new CircleCommentVo();
		commentVo.setContent(text);
		// subjectId goes into the JSON body as a string and into the request as a number.
		commentVo.setSubjectId(String.valueOf(subjectId));
		commentVo.setUserId(UserSession.getUserId());
		commentVo.setAttachCourses(commentDialog.getAttachCourses());
		// The anonymous choice is encoded as the strings "1" and "0".
		commentVo.setAnonymousFlag(commentDialog.isAnonymous() ? "1" : "0");
		commentVo.setInviteeUserIds(commentDialog.getInviteeUserIds());
		
		// imgURLs is left unset when nothing was uploaded, so text-only comments carry only text,
		// courses and invitees.
		if (uploadedImageUrls != null && uploadedImageUrls.size() != 0) {
			commentVo.setImgURLs(uploadedImageUrls.toArray(new String[uploadedImageUrls.size()]));
		}
		
		String commentJson = JsonUtils.toJson(commentVo);
		PagedJsonCallback callback = new PagedJsonCallback() {
			@Override
			public void onError(int error, String pro) {
				dismissLoading();
				ActionCooldown.recordPrimary("", 0L);
				showCommentPostError(ClassAnswerDetailActivity.this, pro);
			}
			
			@Override
			public void onListResult(String dataObject, int rs, String msg) {
				dismissLoading();
				// 发送成功提示
				showCommentSentToast(ClassAnswerDetailActivity.this, getString(R.string.circle_topic_info_activity_025));
				getUploadedImageUrls(ClassAnswerDetailActivity.this).clear();  // 清空已上传图片
				DraftUtils.deleteDraft(String.valueOf(getSubjectId(ClassAnswerDetailActivity.this)));  // 清除草稿
				// Reloads page 1 in newest order and restyles both tabs, even when newest was
				// already selected.
				applyNewestSort(ClassAnswerDetailActivity.this);
				if (getCommentDialog(ClassAnswerDetailActivity.this) != null && getCommentDialog(ClassAnswerDetailActivity.this).isShowing()) {
					// cancel() runs the OnCancelListener from showCommentInput, so the draft step
					// runs again with whatever getContent returns after reset.
					getCommentDialog(ClassAnswerDetailActivity.this).reset();  // 重置输入弹窗
					getCommentDialog(ClassAnswerDetailActivity.this).cancel();   // 关闭弹窗
				}
			}
		};
		// commentId is the empty string for a top-level comment and the target comment id for a
		// reply.
		ApiRequests.postInteractReply(subjectId, commentId, commentJson, callback);
	}
	
	/**
	 * 展示回答选项操作面板：支持编辑/删除
	 */
	public final void showAnswerOptions() {
		// Labels and colors are parallel arrays; index 0 is edit and index 1 is delete, which asks
		// for confirmation first.
		new BottomMenuDialog(context, new String[]{getString(R.string.answer_detail_activity_005), getString(R.string.answer_detail_activity_006)}, new Integer[]{R.color.v4_text_111111, R.color.v4_sup_fb4e4e}, new BottomMenuDialog.MenuItemListener() {
			@Override
			public void onItemSelected(int itemIndex) {
				if (itemIndex == 0) {
					// The edit page gets the whole current answer object.
					ClassPostAnswerActivity.launchEdit(getEditContext(ClassAnswerDetailActivity.this), getCurrentAnswer(ClassAnswerDetailActivity.this));
				} else if (itemIndex == 1) {
					new ConfirmDialog(getDeleteDialogContext(ClassAnswerDetailActivity.this), getString(R.string.answer_detail_activity_007), new ConfirmDialog.ConfirmListener() {
						@Override
						public void onSure(boolean isChecked) {
							onDeleteConfirmed(ClassAnswerDetailActivity.this);
						}
						
						@Override
						public void onCancel(boolean isChecked) {
						}
					}).show();
				}
			}
		}).show();
	}
	
	/**
	 * 展开问题内容
	 */
	public final void toggleQuestionContent() {
		// 从收起态到展开的内容高度过渡动画
		ValueAnimator va = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
		// Runs from collapsedHeight to expandedHeight over 200 ms, setting the full view's height
		// each frame; for 60 and 180 px the view grows from 60 to 180. Both heights come from the
		// runnables posted in bindQuestionInfo.
		va.setDuration(200);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				getExpandedContentView(ClassAnswerDetailActivity.this).getLayoutParams().height = (Integer) animation.getAnimatedValue();
				getExpandedContentView(ClassAnswerDetailActivity.this).requestLayout();
			}
		});
		va.start();
		
		// The full view is shown and the collapsed block hidden right after start; the height then
		// stays fixed at expandedHeight pixels.
		questionContentView.setVisibility(View.VISIBLE);
		questionCollapsedLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 填充回答内容：解析富文本（图片用 IMG[url]IMG 格式）到 TextView+ImageView
	 */
	public final void fillContentWithImages(LinearLayout contentLayout, String content) {
		// 1. 清空现有视图
		contentLayout.removeAllViews();
		
		// Empty content leaves the container empty, since the old views were removed first.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		
		// 2. 按图片标记拆分文本：分割符为 IMG[...]IMG 格式
		String pattern = "IMG\\[.*?\\]IMG";
		String[] texts = content.split(pattern);
		
		// 3. 提取所有图片 URL 列表
		List<String> urls = new ArrayList<>();
		// Only markers whose inner text starts with http give a URL; the lookbehind and lookahead
		// keep IMG[ and ]IMG out of the match.
		String regex = "(?<=IMG\\[)(http.*?)(?=\\]IMG)";
		Matcher m = Pattern.compile(regex).matcher(content);
		while (m.find()) {
			urls.add(m.group());
		}
		
		// 4. 逐段填充视图：交替添加文本+图片
		for (int i = 0; i < Math.max(texts.length, urls.size()); i++) {
			
			if (texts.length > i) {
				if (!TextUtils.isEmpty(texts[i])) {
					TextView textTv = new TextView(this);
					textTv.setTextSize(14);
					textTv.setTextColor(ContextCompat.getColor(context, R.color.v4_text_111111));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(0, 0, 0, ViewUtils.dpToPx(context, 10));//4个参数按顺序分别是左上右下
					textTv.setLayoutParams(layoutParams);
					EmojiHelper.setEmojiText(textTv, texts[i]);
					contentLayout.addView(textTv);
					TextSizeHelper.apply(textTv);
				}
			}
			
			if (urls.size() > i) {
				ImageView imageIv = new ImageView(this);
				// Images keep their natural size through adjustViewBounds; a failed load shows
				// pic_load_failed.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 0, 0, ViewUtils.dpToPx(context, 10));//4个参数按顺序分别是左上右下
				imageIv.setLayoutParams(layoutParams);
				imageIv.setAdjustViewBounds(true);
				contentLayout.addView(imageIv);
				ImageLoader.displayWithPlaceholder(imageIv, urls.get(i), 0, R.drawable.pic_load_failed);
				
				// 点击跳转到 PictureViewer 预览。使用局部变量副本，避免循环变量引用问题
				final int curIndex = i;
				// The viewer gets every URL of this answer and starts at the tapped image.
				imageIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PictureViewerActivity.start(getHostActivity(ClassAnswerDetailActivity.this), new PictureViewerActivity.PictureViewerConfig().setImagePaths(urls).setStartIndex(curIndex).setDownloadEnabled(true));
					}
				});
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach the comment dialog only while it is showing; otherwise only the base class
		// handles them.
		if (commentDialog != null && commentDialog.isShowing()) {
			commentDialog.handleActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * 加载并绑定回答详情，随后加载评论
	 */
	public final void loadAnswerDetail() {
		// Fetches the answer by subjectId; it runs at startup and again for each matching
		// CircleIdHolder event.
		ApiRequests.loadInteractInfo(subjectId, new PagedJsonCallback() {
			@Override
			public void onError(int error, String pro) {
				dismissLoading();
				showAnswerLoadError(ClassAnswerDetailActivity.this, pro);  // 接口加载错误提示
			}
			
			@Override
			public void onListResult(String dataObject, int rs, String msg) {
				// 解析回答详情（JsonUtils 解析 JSON 到 ClassInteractAnswerVo）
				setCurrentAnswer(ClassAnswerDetailActivity.this, JsonUtils.parseObject(dataObject, ClassInteractAnswerVo.class));
				bindAnswerViewsAfterLoad(ClassAnswerDetailActivity.this);
				// With commenting disabled the rows are emptied, the empty view is hidden and no
				// comment request is made.
				if (getCurrentAnswer(ClassAnswerDetailActivity.this).getUnableComment() == 1) {  // getUnableComment=1 表示禁止评论
					dismissLoading();
					getComments(ClassAnswerDetailActivity.this).clear();
					getCommentAdapter(ClassAnswerDetailActivity.this).notifyDataSetChanged();
					getCommentListView(ClassAnswerDetailActivity.this).hideEmptyView();
					return;
				}
				// 加载评论列表
				reloadComments(ClassAnswerDetailActivity.this, getSubjectId(ClassAnswerDetailActivity.this), getSortType(ClassAnswerDetailActivity.this));
			}
		});
	}
	
	/**
	 * 分页加载评论列表
	 */
	public final void loadComments(long subjectId, String type) {
		// Loading is shown for every page request, including load-more.
		showLoading();
		
		PagedJsonCallback pagedJsonCallback = new PagedJsonCallback() {
			@Override
			public void onError(int error, String pro) {
				// A failed page rolls the counter back, but page 1 is never lowered; a load-more
				// of page 3 that fails leaves page at 2.
				if (getPage(ClassAnswerDetailActivity.this) > 1) {
					decrementPage(ClassAnswerDetailActivity.this);
				}
				
				onListRefreshDone(ClassAnswerDetailActivity.this);
				showCommentsLoadError(ClassAnswerDetailActivity.this, pro);
			}
			
			@Override
			public void onListResult(String dataObject, int rs, String msg) {
				
				// Page 1 replaces the rows; later pages are appended.
				if (getPage(ClassAnswerDetailActivity.this) == 1) {
					getComments(ClassAnswerDetailActivity.this).clear();
				}
				// This local list shadows the field; getComments returns the field.
				List<CommentVo2> comments = JsonUtils.parseList(dataObject, CommentVo2[].class);
				
				// Load-more stays on only when a full page came back: with pageSize 20, 20 rows
				// allow another page and 13 rows end paging.
				getCommentListView(ClassAnswerDetailActivity.this).setLoadMoreAble(comments.size() >= getPageSize(ClassAnswerDetailActivity.this));
				//评论列表
				getComments(ClassAnswerDetailActivity.this).addAll(comments);
				getCommentAdapter(ClassAnswerDetailActivity.this).notifyDataSetChanged();
				// rs is kept as the comment total shown in the header.
				setCommentCount(ClassAnswerDetailActivity.this, rs);
				getCommentNumView(ClassAnswerDetailActivity.this).setText(getString(R.string.answer_detail_activity_004, getCommentCount(ClassAnswerDetailActivity.this)));
				
				onListRefreshDone(ClassAnswerDetailActivity.this);
			}
		};
		
		// page and pageSize are read when the call is made, so callers set page first.
		ApiRequests.loadInteractOrder(subjectId, type, page, pageSize, pagedJsonCallback);
	}
	
	/**
	 * 绑定问题与回答信息：问题内容 + 回答者信息 + 回答内容 + 关联课程 + 底部输入容器
	 */
	public final void bindQuestionInfo() {
		// answerVo must be set first; a missing question hides the question block, but the answer
		// part is still bound.
		ClassInteractVo question = answerVo.getQuestionVo();  // 关联的问题
		
		if (question != null) {
			// region question（绑定问题文本 + 展开/收起逻辑）
			//问题标题
			if (TextUtils.isEmpty(question.getTitle())) {
				questionTitleView.setVisibility(View.GONE);
			} else {
				questionTitleView.setText(question.getTitle());
				questionTitleView.setVisibility(View.VISIBLE);
			}
			
			// Empty content hides both the full and collapsed views and skips the height measuring
			// below.
			if (TextUtils.isEmpty(question.getContent())) {
				questionContentView.setVisibility(View.GONE);
				questionCollapsedLayout.setVisibility(View.GONE);
			} else {
				//问题内容
				questionContentView.setText(question.getContent());
				questionContentView.setVisibility(View.VISIBLE);
				questionContentCollapsedView.setText(question.getContent());
			}
			
			//问题图片
			if (ViewUtils.isEmpty(question.getImgURLs())) {
				imageContentLayout.setVisibility(View.GONE);
			} else {
				final List<String> imgList = question.getImgURLs();
				List<ImageView> imageViews = new ArrayList<>();
				
				// Slots come in rows of three: 1 to 3 images use row 1, 4 to 6 use rows 1 and 2, 7
				// or more use all three rows.
				if (imgList.size() < 4) {
					imageViews.add(picture01View);
					imageViews.add(picture02View);
					imageViews.add(picture03View);
					imageLine1Layout.setVisibility(View.VISIBLE);
					imageLine2Layout.setVisibility(View.GONE);
					imageLine3Layout.setVisibility(View.GONE);
				} else if (imgList.size() < 7) {
					imageViews.add(picture01View);
					imageViews.add(picture02View);
					imageViews.add(picture03View);
					imageViews.add(picture04View);
					imageViews.add(picture05View);
					imageViews.add(picture06View);
					imageLine1Layout.setVisibility(View.VISIBLE);
					imageLine2Layout.setVisibility(View.VISIBLE);
					imageLine3Layout.setVisibility(View.GONE);
				} else {
					imageViews.add(picture01View);
					imageViews.add(picture02View);
					imageViews.add(picture03View);
					imageViews.add(picture04View);
					imageViews.add(picture05View);
					imageViews.add(picture06View);
					imageViews.add(picture07View);
					imageViews.add(picture08View);
					imageViews.add(picture09View);
					imageLine1Layout.setVisibility(View.VISIBLE);
					imageLine2Layout.setVisibility(View.VISIBLE);
					imageLine3Layout.setVisibility(View.VISIBLE);
				}
				
				// Slots past the image count are INVISIBLE so the row keeps its spacing; with 5
				// images slot index 5 is hidden. Images past the ninth get no slot but stay in the
				// list given to the viewer.
				for (int i = 0; i < imageViews.size(); i++) {
					if (i >= imgList.size()) {
						imageViews.get(i).setVisibility(View.INVISIBLE);
					} else {
						ImageView imageView = imageViews.get(i);
						ImageLoader.display(imageView, imgList.get(i));
						final int curIndex = i;
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								PictureViewerActivity.start(getPictureContext(ClassAnswerDetailActivity.this), new PictureViewerActivity.PictureViewerConfig().setImagePaths(imgList).setStartIndex(curIndex).setDownloadEnabled(true));
							}
						});
						imageView.setVisibility(View.VISIBLE);
					}
				}
				
				imageContentLayout.setVisibility(View.VISIBLE);
			}
			
			// The at-user line is hidden every time this block is bound.
			atUserView.setVisibility(View.GONE);  // 隐藏@用户入口
			//回答问题
			postAnswerView.setVisibility(View.VISIBLE);
			postAnswerView.setOnClickListener(this);
			// The reward label appears only for a reward above 0.
			if (question.getAdoptAward() > 0) {
				rewardNumView.setText(getString(R.string.circle_content_list_adapter_001, question.getAdoptAward()));
				rewardNumLayout.setVisibility(View.VISIBLE);
			} else {
				rewardNumLayout.setVisibility(View.GONE);
			}
			answerNumView.setText(getString(R.string.answer_detail_activity_012, question.getAnswerCount()));
			answerNumView.setOnClickListener(this);
			
			//展开/收起内容
			questionContentLayout.setVisibility(View.VISIBLE);
			// 获取问题文本展开和收起的高度（用于切换动画）
			if (!TextUtils.isEmpty(question.getContent())) {
				// Heights are known only after layout, so each view posts a runnable that stores
				// its own height; whichever runs second sees both above 0 and decides. If the full
				// height is not greater than the collapsed one the full text shows; for 60 and 180
				// px the collapsed block with the unfold button shows.
				questionContentCollapsedView.post(new Runnable() {
					@Override
					public void run() {
						
						setCollapsedHeight(ClassAnswerDetailActivity.this, getCollapsedContentView(ClassAnswerDetailActivity.this).getHeight());
						if (getExpandedHeight(ClassAnswerDetailActivity.this) > 0) {
							if (getExpandedHeight(ClassAnswerDetailActivity.this) <= getCollapsedHeight(ClassAnswerDetailActivity.this)) {
								getCollapsedLayout(ClassAnswerDetailActivity.this).setVisibility(View.GONE);
								getExpandedContentView(ClassAnswerDetailActivity.this).setVisibility(View.VISIBLE);
							} else {
								getUnfoldView(ClassAnswerDetailActivity.this).setVisibility(View.VISIBLE);
								getCollapsedLayout(ClassAnswerDetailActivity.this).setVisibility(View.VISIBLE);
								getExpandedContentView(ClassAnswerDetailActivity.this).setVisibility(View.GONE);
							}
						}
					}
				});
				// Mirror of the runnable above for the full view; both must keep the same
				// comparison so either order of execution gives the same result.
				questionContentView.post(new Runnable() {
					@Override
					public void run() {
						setExpandedHeight(ClassAnswerDetailActivity.this, getExpandedContentView(ClassAnswerDetailActivity.this).getHeight());
						if (getCollapsedHeight(ClassAnswerDetailActivity.this) > 0) {
							if (getExpandedHeight(ClassAnswerDetailActivity.this) <= getCollapsedHeight(ClassAnswerDetailActivity.this)) {
								getCollapsedLayout(ClassAnswerDetailActivity.this).setVisibility(View.GONE);
								getExpandedContentView(ClassAnswerDetailActivity.this).setVisibility(View.VISIBLE);
							} else {
								getUnfoldView(ClassAnswerDetailActivity.this).setVisibility(View.VISIBLE);
								getCollapsedLayout(ClassAnswerDetailActivity.this).setVisibility(View.VISIBLE);
								getExpandedContentView(ClassAnswerDetailActivity.this).setVisibility(View.GONE);
							}
						}
					}
				});
				// The unfold click is wired only when there is content to measure and expand.
				unfoldView.setOnClickListener(this);
			}
			// endregion
		} else {
			// Without a question the whole question area is hidden.
			questionContentLayout.setVisibility(View.GONE);
		}
		
		//右上角（更多入口，编辑/删除）
		if (answerVo.getCanEditFlag() == 1) {  // canEditFlag=1 表示允许编辑
			// Any canEditFlag other than 1 passes 0 to clear the more icon.
			titleBar.setRightImage(R.drawable.v4_pic_circle_icon_more);
		} else {
			titleBar.setRightImage(0);
		}
		
		//基础信息容器
		UserHeaderBinder.bindUserHeader(context, answerVo.getUser(), answerVo.getAnonymousFlag(), answerVo.getInteractId(), userHeadView, userNameView, null, null);
		timeView.setText(DateUtils.formatDate(context, answerVo.getCreateDate()));
		//采纳奖励
		if (answerVo.isAdopted()) {
			adoptView.setVisibility(View.GONE);
			adoptIconView.setVisibility(View.VISIBLE);
			if (question != null && question.getAdoptAward() > 0) {
				awardCountView.setText(getString(R.string.class_answer_detail_activity_001, question.getAdoptAward()));
				awardCountView.setVisibility(View.VISIBLE);
			}
		} else {
			// Only canAdoptFlag 1 shows the adopt button; every non-adopted state clears the icon
			// and reward line.
			if (answerVo.getCanAdoptFlag() == 1) {  // canAdoptFlag = 1 表示可采纳
				adoptView.setVisibility(View.VISIBLE);
				adoptView.setOnClickListener(this);
			} else {
				adoptView.setVisibility(View.GONE);
			}
			adoptIconView.setVisibility(View.GONE);
			awardCountView.setVisibility(View.GONE);
		}
		
		//推荐答案图标
		if (answerVo.getTopFlag() > 0) {  // topFlag>0 表示推荐置顶
			recommendIconView.setVisibility(View.VISIBLE);
		} else {
			recommendIconView.setVisibility(View.GONE);
		}
		
		//回答内容
		fillContentWithImages(answerTextLayout, answerVo.getContent());
		
		//关联课程
		if(ViewUtils.isEmpty(answerVo.getAttachCourses())){
			courseLayout.setVisibility(View.GONE);
		} else {
			final List<CourseItemBean> courseList = answerVo.getAttachCourses();
			// Old course rows are removed first so a detail reload does not duplicate them.
			courseContainerLayout.removeAllViews();
			
			for (int i = 0; i < courseList.size(); i++) {
				final CourseItemBean course = courseList.get(i);
				View courseView = getLayoutInflater().inflate(R.layout.item_topic_course, null);
				//课程图标
				ImageView ivIcon = courseView.findViewById(R.id.iv_icon);
				//课程名
				TextView tvName = courseView.findViewById(R.id.tv_name);
				
				ImageLoader.display(ivIcon,course.getSmallIcon());
				tvName.setText(course.getTitle());
				
				// Courses the current user has already viewed in this org get the lighter grey;
				// others get the darker grey.
				if(AccountManager.isCourseViewed(UserSession.getUserId(), OrgSession.getOrgId(), course.getCourseId()+"")){
					tvName.setTextColor(ContextCompat.getColor(context,R.color.v4_text_999999));
				}else{
					tvName.setTextColor(ContextCompat.getColor(context,R.color.v4_text_666666));
				}
				courseView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("courseId", course.getCourseId());
						// The course id goes into the intent extras as well as the course object
						// passed to the navigator.
						CourseItemNavigator.navigate(getCourseClickContext(ClassAnswerDetailActivity.this), intent, course);
					}
				});
				
				courseContainerLayout.addView(courseView);
			}
			
			courseLayout.setVisibility(View.VISIBLE);
		}
		
		// The answer block is made visible only after every part of it is bound.
		answerContentLayout.setVisibility(View.VISIBLE);
		// The footer is bound last, after the header parts are set.
		bindAnswerFooter();
	}
	
	/**
	 * 绑定底部栏：评论输入提示 + 点赞状态 + 底部容器可见
	 */
	public final void bindAnswerFooter() {
		// 评论输入
		commentHintView.setOnClickListener(this);
		// The hint is clickable even when commenting is disabled, so a tap can show the disabled
		// toast.
		commentHintView.setVisibility(View.VISIBLE);
		
		if (answerVo.getUnableComment() == 1) {  // 禁止评论：提示语修改 + 隐藏排序 + 禁用刷新
			commentHintView.setHint(getString(R.string.answer_detail_activity_002));
			commentHeadLayout.setVisibility(View.GONE);
			listView.setRefreshAble(false);
		} else {
			listView.setRefreshAble(true);
			commentHintView.setHint(getString(R.string.scho_comment_input_hint));
			commentHeadLayout.setVisibility(View.VISIBLE);
			commentUpLayout.setOnClickListener(this);
			commentNewLayout.setOnClickListener(this);
		}
		
		// 点赞
		likeLayout.setOnClickListener(this);
		likeIconView.setSelected(answerVo.isDoYouAwesomed());  // 点赞状态与点赞数
		// The count is shown through ViewUtils.formatCount rather than as a raw number.
		likeCountView.setText(ViewUtils.formatCount(answerVo.getAwesomeCount()));
		
		bottomLayout.setVisibility(View.VISIBLE);
	}
	
	public final void likeAnswer() {
		// A success counts the like locally: an awesomeCount of 12 becomes 13 without reloading
		// the detail.
		ApiRequests.awesomeInteract(subjectId, new PagedJsonCallback() {

			@Override
			public void onError(int error, String pro) {
				showLikeErrorToast(ClassAnswerDetailActivity.this, pro);
			}

			@Override
			public void onListResult(String dataObject, int rs, String msg) {
				showLikeSuccessToast(ClassAnswerDetailActivity.this, getString(R.string.topic_adapter_004));
				getCurrentAnswer(ClassAnswerDetailActivity.this).setDoYouAwesomed(true);
				getCurrentAnswer(ClassAnswerDetailActivity.this).setAwesomeCount(getCurrentAnswer(ClassAnswerDetailActivity.this).getAwesomeCount() + 1);
				getLikeIconView(ClassAnswerDetailActivity.this).setSelected(true);
				getLikeCountView(ClassAnswerDetailActivity.this).setText(ViewUtils.formatCount(getCurrentAnswer(ClassAnswerDetailActivity.this).getAwesomeCount()));
			}
		});
	}
	
	public final void sendCommentOrReply(CommentVo2 commentVo2) {
		// Without a dialog there is no text to send; the loading from the submit path is dismissed
		// and a toast shown.
		if (commentDialog == null) {
			dismissLoading();
			showToast(getString(R.string.circle_topic_info_activity_023));
			return;
		}
		if (commentVo2 != null) {
			// A reply posts under the target comment id; a top-level comment posts with an empty
			// id.
			postComment(commentDialog.getContent(), commentVo2.getCommentId());
		} else {
			postComment(commentDialog.getContent(), "");
		}
	}
	
	/**
	 * 批量上传评论图片（回调中收集已上传 URL，全部完成后执行发送评论）
	 */
	public final void uploadImages(final CommentVo2 commentVo2, String[] filePaths) {
		// One message covers all files; each file starts its own upload in this loop, so
		// completion order is not fixed.
		showLoadingMessage(getString(R.string.circle_topic_info_activity_027));
		for (String filePath : filePaths) {
			File file = new File(filePath);
			// Each file gets its own PrivateUploader with upload type "3".
			PrivateUploader privateUploader = new PrivateUploader(context, file, "3");
			privateUploader.upload(new UploadCallback() {
				@Override
				public void onSuccess(String url) {
					getUploadedImageUrls(ClassAnswerDetailActivity.this).add(url);  // 成功后收集URL列表
					// 全部上传完成后发送评论
					if (getUploadedImageUrls(ClassAnswerDetailActivity.this).size() == getPendingImagePaths(ClassAnswerDetailActivity.this).size()) {
						try {
							dismissLoading();
							
							sendCommentAfterUpload(ClassAnswerDetailActivity.this, commentVo2);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				@Override
				public void onProgress(long total, long progress) {
				}
				
				@Override
				public void onError(int code, String des) {
					// A failed file only toasts and dismisses loading; the count never reaches the
					// target, so the comment is not sent, and URLs already collected stay until
					// the next submit clears them.
					showImageUploadError(ClassAnswerDetailActivity.this, des);
					dismissLoading();
				}
			});
		}
	}
	
	public final void stopListRefreshing() {
		dismissLoading();
		// Both the refresh and load-more states are ended, whichever request just finished.
		listView.finishRefresh();
		listView.finishLoadMore();
		
		// The empty view is fitted only when commenting is allowed; this reads answerVo, so the
		// detail must already be loaded.
		if (answerVo.getUnableComment() != 1) {
			listView.fitEmptyViewToScreen();
		}
	}
	
	public final void deleteAnswer() {
		showLoading();
		
		ApiRequests.deleteAnswer(subjectId, 4, new PagedJsonCallback() {
			
			@Override
			public void onError(int error, String pro) {
				dismissLoading();
				showAnswerDeleteError(ClassAnswerDetailActivity.this, pro);
			}
			
			@Override
			public void onListResult(String dataObject, int rs, String msg) {
				dismissLoading();
				
				showAnswerDeletedToast(ClassAnswerDetailActivity.this, getString(R.string.answer_detail_activity_011));
				
				ClassInteractVo question = getCurrentAnswer(ClassAnswerDetailActivity.this).getQuestionVo();
				// The parent question's id is posted through EventPoster before the screen
				// finishes, so listeners for that question can react.
				if (question != null) {
					EventPoster.postCircleMember(question.getInteractId());
				}
				
				// 删除后关闭页面
				finish();
			}
		});
	}

	/**
	 * Both extras are read back in initData; a subjectId below 1 makes the screen close at once.
	 */
	public static void launch(Context context, long subjectId, long classId) {
		Intent intent = new Intent(context, ClassAnswerDetailActivity.class);
		intent.putExtra("subjectId", subjectId);
		intent.putExtra("classId", classId);
		context.startActivity(intent);
	}

	public static TextView getCommentNumView(ClassAnswerDetailActivity activity) {
		return activity.commentNumView;
	}

	/**
	 * Static wrappers such as this one let the anonymous callbacks reach members through an
	 * explicit activity argument.
	 */
	public static void onListRefreshDone(ClassAnswerDetailActivity activity) {
		activity.stopListRefreshing();
	}

	public static void showCommentsLoadError(ClassAnswerDetailActivity activity, String pro) {
		activity.showToast(pro);
	}

	public static void showCommentDeletedToast(ClassAnswerDetailActivity activity, String message) {
		activity.showToast(message);
	}

	public static String getSortType(ClassAnswerDetailActivity activity) {
		return activity.sortType;
	}

	public static void showCommentDeleteError(ClassAnswerDetailActivity activity, String pro) {
		activity.showToast(pro);
	}

	public static void onAdoptConfirmed(ClassAnswerDetailActivity activity) {
		activity.adoptAnswer();
	}

	public static void showAdoptSuccessToast(ClassAnswerDetailActivity activity, String message) {
		activity.showToast(message);
	}

	public static ImageView getAdoptIconView(ClassAnswerDetailActivity activity) {
		return activity.adoptIconView;
	}

	public static TextView getAdoptAwardView(ClassAnswerDetailActivity activity) {
		return activity.awardCountView;
	}

	public static TextView getAdoptView(ClassAnswerDetailActivity activity) {
		return activity.adoptView;
	}

	public static void showAdoptErrorToast(ClassAnswerDetailActivity activity, String pro) {
		activity.showToast(pro);
	}

	public static ColorImageView getLikeIconView(ClassAnswerDetailActivity activity) {
		return activity.likeIconView;
	}

	public static void showLikeSuccessToast(ClassAnswerDetailActivity activity, String message) {
		activity.showToast(message);
	}

	public static TextView getLikeCountView(ClassAnswerDetailActivity activity) {
		return activity.likeCountView;
	}

	public static RefreshListView getCommentListView(ClassAnswerDetailActivity activity) {
		return activity.listView;
	}

	/**
	 * Uses the page field as it stands, so the reload is a first page only when page is 1.
	 */
	public static void reloadComments(ClassAnswerDetailActivity activity, long subjectId, String sortType) {
		activity.loadComments(subjectId, sortType);
	}

	public static void showAnswerLoadError(ClassAnswerDetailActivity activity, String pro) {
		activity.showToast(pro);
	}

	public static void showLikeErrorToast(ClassAnswerDetailActivity activity, String pro) {
		activity.showToast(pro);
	}

	public static int getCollapsedHeight(ClassAnswerDetailActivity activity) {
		return activity.collapsedHeight;
	}

	/**
	 * Returns the stored value so the call can be used inline.
	 */
	public static int setCollapsedHeight(ClassAnswerDetailActivity activity, int v) {
		activity.collapsedHeight = v;
		return v;
	}

	public static void showAnswerDeletedToast(ClassAnswerDetailActivity activity, String message) {
		activity.showToast(message);
	}

	public static void onDeleteConfirmed(ClassAnswerDetailActivity activity) {
		activity.deleteAnswer();
	}

	public static int getExpandedHeight(ClassAnswerDetailActivity activity) {
		return activity.expandedHeight;
	}
	
	public static void showAnswerDeleteError(ClassAnswerDetailActivity activity, String pro) {
		activity.showToast(pro);
	}

	public static int setExpandedHeight(ClassAnswerDetailActivity activity, int v) {
		activity.expandedHeight = v;
		return v;
	}

	public static ClassInteractAnswerVo getCurrentAnswer(ClassAnswerDetailActivity activity) {
		return activity.answerVo;
	}

	/**
	 * Replaces answerVo and returns it; loadAnswerDetail ignores the result.
	 */
	public static ClassInteractAnswerVo setCurrentAnswer(ClassAnswerDetailActivity activity, ClassInteractAnswerVo v) {
		activity.answerVo = v;
		return v;
	}

	public static void bindAnswerViewsAfterLoad(ClassAnswerDetailActivity activity) {
		activity.bindQuestionInfo();
	}

	public static Context getPictureContext(ClassAnswerDetailActivity activity) {
		return activity.context;
	}

	/**
	 * Returns the base class's activity field, while the other context helpers return its context
	 * field.
	 */
	public static Activity getHostActivity(ClassAnswerDetailActivity activity) {
		return activity.activity;
	}

	public static Context getEditContext(ClassAnswerDetailActivity activity) {
		return activity.context;
	}

	public static Context getCourseClickContext(ClassAnswerDetailActivity activity) {
		return activity.context;
	}

	public static Context getDialogContext(ClassAnswerDetailActivity activity) {
		return activity.context;
	}

	public static void uploadImagesForComment(
		ClassAnswerDetailActivity activity,
		CommentVo2 commentVo2,
		String[] filePaths) {
		activity.uploadImages(commentVo2, filePaths);
	}

	public static CommentDialog getCommentDialog(ClassAnswerDetailActivity activity) {
		return activity.commentDialog;
	}

	public static ColorTextView getCommentHintView(ClassAnswerDetailActivity activity) {
		return activity.commentHintView;
	}

	public static void showCommentSentToast(ClassAnswerDetailActivity activity, String message) {
		activity.showToast(message);
	}

	public static long getSubjectId(ClassAnswerDetailActivity activity) {
		return activity.subjectId;
	}

	/**
	 * Returns the live list; callers clear and add to it directly.
	 */
	public static List<String> getUploadedImageUrls(ClassAnswerDetailActivity activity) {
		return activity.uploadedImageUrls;
	}

	/**
	 * Calls sortCommentsByNew without the tab guard in onClick, so it reloads even when newest is
	 * already selected.
	 */
	public static void applyNewestSort(ClassAnswerDetailActivity activity) {
		activity.sortCommentsByNew();
	}

	public static void showCommentPostError(ClassAnswerDetailActivity activity, String pro) {
		activity.showToast(pro);
	}

	public static void showImageUploadError(ClassAnswerDetailActivity activity, String des) {
		activity.showToast(des);
	}

	/**
	 * Also used for text-only comments, where no upload happens before the send.
	 */
	public static void sendCommentAfterUpload(ClassAnswerDetailActivity activity, CommentVo2 commentVo2) {
		activity.sendCommentOrReply(commentVo2);
	}

	public static Context getDeleteDialogContext(ClassAnswerDetailActivity activity) {
		return activity.context;
	}

	public static int getCommentCount(ClassAnswerDetailActivity activity) {
		return activity.commentCount;
	}

	public static int setCommentCount(ClassAnswerDetailActivity activity, int v) {
		activity.commentCount = v;
		return v;
	}

	public static List<CommentVo2> getComments(ClassAnswerDetailActivity activity) {
		return activity.comments;
	}

	public static CommentAdapter getCommentAdapter(ClassAnswerDetailActivity activity) {
		return activity.commentAdapter;
	}

	/**
	 * Pre-decrement returns the new total: 10 becomes 9 and 9 is returned for the header label.
	 */
	public static int decrementCommentCount(ClassAnswerDetailActivity activity) {
		return --activity.commentCount;
	}

	public static int getPageSize(ClassAnswerDetailActivity activity) {
		return activity.pageSize;
	}

	public static int getPage(ClassAnswerDetailActivity activity) {
		return activity.page;
	}

	/**
	 * Post-decrement returns the old page: page 3 becomes 2 and 3 is returned; loadComments
	 * ignores the result.
	 */
	public static int decrementPage(ClassAnswerDetailActivity activity) {
		return activity.page--;
	}

	public static LinearLayout getCollapsedLayout(ClassAnswerDetailActivity activity) {
		return activity.questionCollapsedLayout;
	}

	public static List<String> getPendingImagePaths(ClassAnswerDetailActivity a) {
		return a.pendingImagePaths;
	}

	public static TextView getUnfoldView(ClassAnswerDetailActivity activity) {
		return activity.unfoldView;
	}

	public static TextView getCollapsedContentView(ClassAnswerDetailActivity activity) {
		return activity.questionContentCollapsedView;
	}

	/**
	 * questionContentView is the full text view whose height toggleQuestionContent animates.
	 */
	public static TextView getExpandedContentView(ClassAnswerDetailActivity activity) {
		return activity.questionContentView;
	}

	public static void showAttachmentError(ClassAnswerDetailActivity activity, String des) {
		activity.showToast(des);
	}

	public static void showCommentTooShortToast(ClassAnswerDetailActivity activity, String message) {
		activity.showToast(message);
	}

	public static void showCommentTooLongToast(ClassAnswerDetailActivity activity, String message) {
		activity.showToast(message);
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list change the count
	 * uploadImages waits for.
	 */
	public static List<String> setPendingImagePaths(ClassAnswerDetailActivity a, List<String> paths) {
		a.pendingImagePaths = paths;
		return paths;
	}
	
}

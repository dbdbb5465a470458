/*
 * Shows one circle topic (author, text, images, audio, attached courses, circle card and likers)
 * above a paged comment list, and handles liking, favoriting, rewarding, joining the circle,
 * commenting, replying and the author's edit and delete actions. loadTopicDetail fetches the topic
 * and passes it to renderTopic, showOwnerMenu and loadUpUsers, and can then call loadComments.
 * These chained requests share one loading flag, so a single progress indicator stays up until the
 * request that clears it. A new comment runs from CommentDialogListener through optional image
 * compression and per-image upload into postComment, which branches to sendComment or sendReply.
 * EventBus subscribers reload the page or restyle the join button when other screens post changes.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.AwesomeUserVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.DiscussRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_NewHotSwitchView;

import app.config.ConfigManager;
import app.session.OrgSession;
import app.session.UserSession;
import app.config.AppVariantConfig;
import app.exam.question.AudioPlayer;
import app.ui.base.SaasBaseActivity;
import app.core.common.module.base.event.LoginRefreshEvent;
import app.ui.base.toast.ToastUtils;
import app.emoji.panel.EmojiHelper;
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
import app.account.AccountManager;
import app.course.util.CourseItemNavigator;
import app.ui.teacher.ImageTextBinder;
import app.core.ui.style.color.text.TextStyler;
import app.util2.DateUtils;
import app.util2.EventPoster;
import app.shared.core.util.TextSizeHelper;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.shared.core.component.image.compress.ImageCompressor;
import app.core.common.widget.reward.RewardDialog;
import upload.PrivateUploader;
import upload.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DiscussRootCallback so reply taps in the comment adapter reach onDiscussRootComment,
 * and ItemDeleteListener so its delete taps reach onDeleteAt; the inherited click handler is
 * overridden by onClick, which tells views apart by identity.
 */
public class CircleTopicInfoActivity extends SaasBaseActivity implements CommentUtils.DiscussRootCallback, ItemDeleteListener
{
	@BindView(id = R.id.ll_header)
	public TitleBar2						titleBar;							// 导航栏

	@BindView(id = R.id.list_topic_desc)
	public RefreshListView					listView;							// 主题列表
	/**
	 * attachCourseLayout is hidden when the topic has no courses; courseContainer is emptied and
	 * refilled on each render.
	 */
	public LinearLayout						attachCourseLayout, courseContainer;// 附加课程区域
	public View								userLayout;							// 点赞用户入口
	public LinearLayout						upUserLayout;						// 点赞用户区域
	public LinearLayout						upUserContainer;					// 点赞用户容器
	public ImageView						myHeadImage;						// 我的头像
	public ImageView						avatarImage;						// 发表用户头像
	public TextView							userNameText;						// 发表用户姓名
	public ImageView						expertBadge;						// 专家标识
	public ImageView						teacherBadge;						// 讲师标识
	public TextView							timeText;							// 主题时间
	public TextView							titleText;							// 主题标题
	public TextView							contentText;						// 主题内容
	public View								imageContentLayout;					// 多图布局
	public View								imageLine1Layout, imageLine2Layout, imageLine3Layout;// 多图行
	/**
	 * Nine image views kept in on-screen order, three per row, so index 0-2 is row one, 3-5 row
	 * two and 6-8 row three.
	 */
	public List<ImageView>					imagePics;							// 多图列表
	public View								audioBar;							// 音频布局
	public ImageView						voicePlayButton;					// 播放按钮
	public SeekBar							voiceSeekBar;						// 播放进度条
	public TextView							hasPlayTimeText;					// 已播时间
	public TextView							allPlayTimeText;					// 总播放时间
	public View								commentHeadLayout;					// 评论区头
	public TextView							circleNameSmallText;				// 专注圈名称（小）
	public View								circleInfoLayout;					// 专注圈信息
	public ImageView						circleIcon;							// 专注圈图标
	public TextView							circleNameBigText;					// 专注圈名称（大）
	public TextView							circleInfoText;						// 专注圈信息
	public ColorTextView					joinCircleButton;					// 加入圈子
	public TextView							atUserText;							// @某人
	@BindView(id = R.id.mViewDivider)
	public View								dividerView;
	@BindView(id = R.id.mLayoutComment)
	public LinearLayout						commentLayout;
	@BindView(id = R.id.mCommentHint, click = true)
	public ColorTextView					commentHint;						// 评论输入提示

	public TextView							commentCountText;					// 评论数
	public V4_NewHotSwitchView				sortSwitch;							// 新热切换

	@BindView(id = R.id.mLayoutReward, click = true)
	public View								rewardLayout;						// 打赏布局
	@BindView(id = R.id.mIvReward)
	public View								rewardIcon;							// 打赏图标
	@BindView(id = R.id.mTvRewardNumber)
	public TextView							rewardNumberText;					// 打赏数量

	@BindView(id = R.id.mLayoutLike)
	public View								likeLayout;							// 点赞布局
	@BindView(id = R.id.mIvLike)
	public View								likeIcon;							// 点赞图标
	@BindView(id = R.id.mTvLikeNumber)
	public TextView							likeNumberText;						// 点赞数量

	@BindView(id = R.id.mLayoutCollect, click = true)
	public View								collectLayout;						// 收藏布局
	@BindView(id = R.id.mIvCollect)
	public View								collectIcon;						// 收藏图标

	/**
	 * Null until the first detail response arrives; most handlers return early while it is null.
	 */
	public TopicVo							topic;

	public CircleCommentAdapter				commentAdapter;						// 评论列表适配器

	/**
	 * Created by renderTopic only when the topic has an audio URL; released by refreshTopic before
	 * a reload and by onDestroy.
	 */
	public AudioPlayer						audioPlayer;
	/**
	 * Topic id taken from the launching intent; it keys every request on this page and the saved
	 * comment draft.
	 */
	public String							subjectId;
	/**
	 * Liker avatar views that were inflated into upUserContainer; this list only grows, and the
	 * views are reused on later renders.
	 */
	public List<ImageView>					upUserImages	= new ArrayList<ImageView>();	// 赞用户头像列表
	/**
	 * Starts at 6 and is recomputed from the measured width of the likers row in
	 * renderUpUsersList.
	 */
	public int								visibleAvatarCount = 6;				// 布局可见头像数量
	/**
	 * Shared by the detail, comment, post and reply requests: whichever starts while it is false
	 * shows the progress UI, and whichever finishes while it is true hides it.
	 */
	public boolean							loading			= false;
	public List<DiscussRootCommentVo>		rootComments	= new ArrayList<DiscussRootCommentVo>();// 主题评论列表
	/**
	 * One-based page number; set back to 1 on pull-to-refresh, sort switch and after a post, and
	 * raised by one on load-more.
	 */
	public int								pageIndex		= 1;
	public int								pageSize		= 20;
	/**
	 * One-shot flag from the intent; scrollToCommentIfNeeded clears it the first time it runs.
	 */
	public boolean							scrollToComment;										// 跳至评论区
	/**
	 * Replaced each time showCommentDialog runs; postComment, sendComment and sendReply read their
	 * input from this instance.
	 */
	public CommentDialog					commentDialog;

	/**
	 * Set only in onPause to delay pausing the audio; a LoginRefreshEvent removes the pending
	 * runnable.
	 */
	public Handler							handler;
	public Runnable							pendingRunnable;

	/**
	 * Set to 1 when the dialog's anonymous option was chosen, and back to 0 after a post or reply
	 * succeeds.
	 */
	public int								anonymousFlag	= 0;	// 匿名标识
	/**
	 * Filled by upload callbacks; once it holds as many URLs as localImagePaths has paths, the
	 * comment is posted.
	 */
	public List<String>						uploadedImageUrls = new ArrayList<String>();	// 上传成功的图片链接
	public List<String>						localImagePaths = new ArrayList<String>();		// 本地图片路径列表
	/**
	 * Server total from the last comment page; decremented locally when a comment is deleted.
	 */
	public int								commentTotal	= 0;	// 评论总数

	/**
	 * Read from a config flag that defaults to true; when set, each new comment dialog gets the
	 * anonymous option.
	 */
	public boolean							anonymousAllowed;		// 匿名功能开关

	/**
	 * Registers with EventBus before building the views and starting the first load, so events
	 * posted during loading are not missed; initView relies on subjectId having already been read
	 * in initData.
	 */
	@Override
	public void initListeners()
	{
		super.initListeners();

		stopStatistics();
		registerEventBus();
		initView();
		refreshTopic();
	}

	public void exitPage()
	{
		finish();
	}

	@Override
	public void initLayout()
	{
		inflateContent(R.layout.circle_topic_info_activity);
	}

	/**
	 * Releases the title bar through ViewUtils before handing over to the normal finish.
	 */
	@Override
	public void finish()
	{
		ViewUtils.release(titleBar);
		super.finish();
	}

	/**
	 * A missing scrollToComment extra defaults to false; a missing SubjectId leaves subjectId
	 * null.
	 */
	@Override
	public void initData()
	{
		super.initData();
		subjectId = getIntent().getStringExtra("SubjectId");
		scrollToComment = getIntent().getBooleanExtra("scrollToComment", false);
		anonymousAllowed = ConfigManager.getBoolean("V4M035", true);
	}

	/**
	 * Sets up the title bar callbacks and inflates the list header that holds every topic view. It
	 * also wires the sort switch, the comment adapter, refresh and load-more, and the scroll
	 * listener.
	 */
	public final void initView()
	{
		titleBar.setup(getString(R.string.circle_topic_info_activity_001), new TitleBar2.HeaderBackListener()
		{

			@Override
			public void onBackClick()
			{
				finish();
			}

			@Override
			public void onMenuClick()
			{
				super.onMenuClick();

				// The menu icon is shown by showOwnerMenu only after a topic loads, but a tap can
				// still come in before then.
				if (topic == null)
				{
					return;
				}

				BottomMenuDialog bottomMenuDialog = new BottomMenuDialog(context,
						new String[] { getString(R.string.circle_topic_info_activity_002), getString(R.string.circle_topic_info_activity_003) },
						new Integer[] { R.color.v4_text_111111, R.color.v4_sup_fb4e4e }, new BottomMenuDialog.MenuItemListener()
				{
					@Override
					public void onItemSelected(int whichButton)
					{
						// Index 0 is the first menu string (edit); any other index opens the
						// delete confirmation.
						if (whichButton == 0)
						{// 编辑
							if (topic != null)
							{
								Intent intent = new Intent(CircleTopicInfoActivity.this, PostTopicActivity.class);
								intent.putExtra("topic", topic);
								startActivity(intent);
							}
						}
						else
						{// 删除
							ConfirmDialog dialog = new ConfirmDialog(context, getString(R.string.circle_topic_info_activity_004), new ConfirmDialog.ConfirmListener()
							{

								@Override
								public void onSure(boolean confirm)
								{
									// Deletes by the subjectId field, the id this page was opened
									// with.
									deleteTopic(subjectId);
								}

								@Override
								public void onCancel(boolean confirm)
								{
								}
							});
							dialog.sureButtonRed().show();
						}
					}
				});
				bottomMenuDialog.show();
			}

			@Override
			public void onTitleClick()
			{
				super.onTitleClick();

				ViewUtils.scrollToTop(listView);
			}
		});

		// Everything above the comments lives in this header view, which scrolls with the list.
		View listHeadView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.circle_topic_inco_activity_head, null);
		titleText = (TextView) listHeadView.findViewById(R.id.mTvTitle);// 主题标题
		avatarImage = (ImageView) listHeadView.findViewById(R.id.mIvAvatar);// 用户头像
		userNameText = (TextView) listHeadView.findViewById(R.id.mTvUserName);// 用户姓名
		expertBadge = (ImageView) listHeadView.findViewById(R.id.mIvExpert);// 用户专家标识
		teacherBadge = (ImageView) listHeadView.findViewById(R.id.mIvTeacherBadge);// 用户讲师标识
		timeText = (TextView) listHeadView.findViewById(R.id.mTvTime);// 主题时间
		contentText = (TextView) listHeadView.findViewById(R.id.mTvContent);// 文字内容
		imageContentLayout = listHeadView.findViewById(R.id.mLayoutImageContent);// 配图内容布局
		imageLine1Layout = listHeadView.findViewById(R.id.mLayoutImageLine1);// 第一行
		imageLine2Layout = listHeadView.findViewById(R.id.mLayoutImageLine2);// 第二行
		imageLine3Layout = listHeadView.findViewById(R.id.mLayoutImageLine3);// 第三行
		imagePics = new ArrayList<ImageView>();
		imagePics.add((ImageView) listHeadView.findViewById(R.id.mIvPic01));
		imagePics.add((ImageView) listHeadView.findViewById(R.id.mIvPic02));
		imagePics.add((ImageView) listHeadView.findViewById(R.id.mIvPic03));
		imagePics.add((ImageView) listHeadView.findViewById(R.id.mIvPic04));
		imagePics.add((ImageView) listHeadView.findViewById(R.id.mIvPic05));
		imagePics.add((ImageView) listHeadView.findViewById(R.id.mIvPic06));
		imagePics.add((ImageView) listHeadView.findViewById(R.id.mIvPic07));
		imagePics.add((ImageView) listHeadView.findViewById(R.id.mIvPic08));
		imagePics.add((ImageView) listHeadView.findViewById(R.id.mIvPic09));
		attachCourseLayout = (LinearLayout) listHeadView.findViewById(R.id.rl_attach_course);
		courseContainer = (LinearLayout) listHeadView.findViewById(R.id.ll_course_container);
		atUserText = (TextView) findViewIn(listHeadView, R.id.mTvAtUser);// @某人
		commentHeadLayout = listHeadView.findViewById(R.id.mLayoutCommentHead);// 评论区头
		audioBar = listHeadView.findViewById(R.id.mAudioBar);// 音频播放控件布局
		voicePlayButton = (ImageView) listHeadView.findViewById(R.id.mVoicePlay);// 播放按钮
		voiceSeekBar = (SeekBar) listHeadView.findViewById(R.id.mVoiceSeekBar);// 播放进度条
		hasPlayTimeText = (TextView) listHeadView.findViewById(R.id.mHasPlayTime);// 已播时间
		allPlayTimeText = (TextView) listHeadView.findViewById(R.id.mAllPlayTime);// 总播放时间
		circleNameSmallText = (TextView) listHeadView.findViewById(R.id.mTvCircleNameSmall);// 专注圈名称（小）
		circleInfoLayout = listHeadView.findViewById(R.id.mLayoutCircleInfo);// 专注圈信息
		circleIcon = (ImageView) listHeadView.findViewById(R.id.mIvCircleIcon);// 专注圈图标
		circleNameBigText = (TextView) listHeadView.findViewById(R.id.mTvCircleNameBig);// 专注圈名称（大）
		circleInfoText = (TextView) listHeadView.findViewById(R.id.mTvCircleInfo);// 专注圈信息
		joinCircleButton = (ColorTextView) listHeadView.findViewById(R.id.mTvJoinCircle);// 加入圈子
		// Header clicks are routed into this activity's onClick, which compares the clicked view
		// with these fields.
		circleNameSmallText.setOnClickListener(this);
		circleInfoLayout.setOnClickListener(this);
		joinCircleButton.setOnClickListener(this);

		// 点赞用户
		upUserLayout = (LinearLayout) listHeadView.findViewById(R.id.ll_up_user);
		userLayout = listHeadView.findViewById(R.id.rl_user);
		userLayout.setOnClickListener(this);
		upUserContainer = (LinearLayout) listHeadView.findViewById(R.id.lv_up_user);
		myHeadImage = (ImageView) listHeadView.findViewById(R.id.iv_my_head);

		avatarImage.setOnClickListener(this);
		userNameText.setOnClickListener(this);

		// 评论列表头
		commentCountText = (TextView) listHeadView.findViewById(R.id.mTvCommentNumber);
		sortSwitch = (V4_NewHotSwitchView) listHeadView.findViewById(R.id.mNewHotSwitch);
		sortSwitch.setCallback(new V4_NewHotSwitchView.SwitchCallback()
		{
			@Override
			public void onSwitch(boolean checked)
			{
				// Going back to page 1 makes loadComments clear the old list before adding the
				// newly sorted page.
				pageIndex = 1;
				loadComments();
			}
		});
		// The text size level comes from a user config value that defaults to 0, and it is applied
		// only to the title and the content.
		TextSizeHelper.setSizeLevel(UserSession.getIntConfig("V4U034", 0));
		TextSizeHelper.apply(titleText);
		TextSizeHelper.apply(contentText);
		// Passing false keeps the header from being selectable as a list item.
		listView.addHeaderView(listHeadView, null, false);

		// 显示草稿文本
		DraftUtils.showDraft(commentHint, subjectId);

		// The adapter is given the rootComments list itself, so changing that list and calling
		// notifyDataSetChanged is enough to update the rows.
		commentAdapter = new CircleCommentAdapter(context, rootComments, subjectId);
		commentAdapter.setCommentListener(this);
		commentAdapter.setDeleteCallback(this);
		commentAdapter.setShowIndicator(ConfigManager.getBoolean("V4M171", true));
		commentAdapter.setShowDownload(true);
		listView.setAdapter(commentAdapter);
		listView.setRefreshListener(new RefreshListView.RefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// Pull-to-refresh reloads the topic as well; refreshTopic asks loadTopicDetail to
				// load comment page 1 afterwards.
				pageIndex = 1;
				refreshTopic();
			}

			@Override
			public void onLoadMore()
			{
				// Load-more asks for the next page; loadComments appends it because pageIndex is
				// no longer 1.
				pageIndex += 1;
				loadComments();
			}
		});
		listView.setEmptyView(2);
		
		listView.addOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// 滚动后显示分隔线
				ViewUtils.setVisibleIf(dividerView, firstVisibleItem > 0);
				
				// 顶部标题
				if (topic != null && !TextUtils.isEmpty(topic.getTitle()))
				{
					// Once the list has scrolled past its first item the bar shows the topic
					// title, and it shows the default page title again at the top; topics with no
					// title leave the bar as it is.
					titleBar.setTitle(firstVisibleItem > 0 ? topic.getTitle() : getString(R.string.circle_topic_info_activity_001));
				}
			}
		});

	}

	/**
	 * 刷新主题内容
	 */
	public final void refreshTopic()
	{
		// renderTopic creates a new AudioPlayer on every render, so any current one is rewound,
		// paused, released and its keep-screen-on flag cleared before the reload.
		if (audioPlayer != null)
		{
			if (audioPlayer.isPlaying())
			{
				audioPlayer.seekTo(0);
				audioPlayer.pause();
				clearKeepScreenOn();
			}
			audioPlayer.release();
		}
		// This base-class loading view is separate from the ToastUtils progress that
		// loadTopicDetail shows.
		showLoading();
		loadTopicDetail(subjectId, true);
	}

	/**
	 * Fetches the topic, renders it, shows the owner menu and loads likers; when refreshComments
	 * is true it then restarts comments at page 1. sendComment passes false so the comment list is
	 * not loaded twice.
	 */
	public final void loadTopicDetail(String subjectId, final boolean refreshComments)
	{
		if (!loading)
		{
			ToastUtils.showProgress(this);
			loading = true;
		}
		ApiRequests.requestSubject(subjectId, new PagedJsonCallback()
		{
			@Override
			public void onError(int code, String desc)
			{
				showToast(desc);
				if (loading)
				{
					ToastUtils.hideProgress();
					loading = false;
				}

				// A failed detail load closes the page, because nothing can be shown without a
				// topic.
				finish();
			}

			@Override
			public void onListResult(String json, int totalSize, String totalTips)
			{
				topic = JsonUtils.parseObject(json, TopicVo.class);
				renderTopic(topic);
				showOwnerMenu();
				loadUpUsers();

				// Clears the flag before loadComments runs, so the comment request sets it again
				// and owns the progress indicator.
				if (loading)
				{
					ToastUtils.hideProgress();
					loading = false;
				}

				if (refreshComments)
				{
					pageIndex = 1;
					loadComments();
				}
			}
		});
	}

	/**
	 * Requests page pageIndex of pageSize comments in the order picked by the sort switch, and
	 * refreshes the list state on both success and failure.
	 */
	public final void loadComments()
	{
		if (!loading)
		{
			ToastUtils.showProgress(this);
			loading = true;
		}

		PagedJsonCallback pageListener = new PagedJsonCallback()
		{
			@Override
			public void onError(int code, String desc)
			{
				showToast(desc);
				refreshListUi();
				if (loading)
				{
					ToastUtils.hideProgress();
					loading = false;
				}
			}

			@Override
			public void onListResult(String json, int totalSize, String totalTips)
			{
				// An empty response turns off load-more and keeps the comments already shown.
				if (!ViewUtils.isEmpty(json))
				{
					commentTotal = totalSize;

					List<DiscussRootCommentVo> comments = JsonUtils.parseList(json, DiscussRootCommentVo[].class);
					// Page 1 replaces the list; later pages are appended after the earlier ones.
					if (1 == pageIndex)
					{
						rootComments.clear();
					}

					int size = comments.size();
					// With pageSize 20, a first page of 20 turns load-more on, and a second page
					// of 7 turns it off, leaving 27 rows shown.
					if (size < pageSize)
					{
						listView.setLoadMoreAble(false);
					}
					else if (size == pageSize)
					{
						listView.setLoadMoreAble(true);
					}
					rootComments.addAll(comments);
					commentAdapter.notifyDataSetChanged();
					commentCountText.setText(String.valueOf(commentTotal));
				}
				else
				{
					// 没有更多了
					listView.setLoadMoreAble(false);
				}

				refreshListUi();
				if (loading)
				{
					ToastUtils.hideProgress();
					loading = false;
				}
			}
		};

		// The string sent to the server depends only on which side of the sort switch is checked.
		String newHotFlag = sortSwitch.isNewChecked() ? "01" : "02";
		ApiRequests.listSubjectPage(newHotFlag, subjectId, pageIndex, pageSize, pageListener);
	}

	/**
	 * Ends both the refresh and load-more animations whichever one was running, resizes the empty
	 * view, then tries the one-time jump to the comments.
	 */
	public void refreshListUi()
	{
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.fitEmptyViewToScreen();

		scrollToCommentIfNeeded();
	}

	public final void scrollToCommentIfNeeded()
	{
		if (scrollToComment)
		{
			// Cleared before the size check, so the jump is tried only after the first comment
			// load, even if that load came back empty.
			scrollToComment = false;

			if (rootComments.size() > 0)
			{
				// 延迟定位到评论区
				listView.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						dividerView.setVisibility(View.VISIBLE);
						// Delayed 200 ms so the list has laid out its rows; it selects list
						// position 2, offset by the comment header's height.
						listView.setSelectionFromTop(2, commentHeadLayout.getHeight());
					}
				}, 200L);
			}
		}
	}

	/**
	 * Asks for page 1 with up to 10 likers of the loaded topic; a failure hides the likers row.
	 */
	public final void loadUpUsers()
	{
		if (topic == null)
		{
			return;
		}
		ApiRequests.getSubjectPage(topic.getSubjectId(), 1, 10, new PagedJsonCallback()
		{
			@Override
			public void onError(int code, String desc)
			{
				upUserLayout.setVisibility(View.GONE);
				showToast(desc);
			}

			@Override
			public void onListResult(String json, int totalSize, String totalTips)
			{
				List<AwesomeUserVo> users = JsonUtils.parseList(json, AwesomeUserVo[].class);
				renderUpUsersList(users);
			}
		});
	}

	/**
	 * 赞列表回显结果
	 */
	public final void renderUpUsersList(final List<AwesomeUserVo> users)
	{
		// A non-empty list shows the likers row and hides the user's own avatar slot, which only
		// likeTopic shows.
		if (!ViewUtils.isListEmpty(users))
		{
			if (!ViewUtils.isListEmpty(upUserImages))
			{
				// Makes the last cached avatar visible again in case likeTopic hid it to make room
				// for the user's own avatar.
				upUserImages.get(upUserImages.size() - 1).setVisibility(View.VISIBLE);
			}
			myHeadImage.setVisibility(View.GONE);
			upUserLayout.setVisibility(View.VISIBLE);

			// 适应布局 - 确保在 View 布局测量后执行
			upUserLayout.post(new Runnable()
			{
				// Runs after layout so getWidth is real. Slots = (row width - 130dp) / 35dp; a
				// 360dp row gives 230 / 35 = 6 slots. The number shown is the smaller of that and
				// the number of likers.
				@Override
				public void run()
				{
					// 计算能显示的头像数量
					visibleAvatarCount = (upUserLayout.getWidth() - ViewUtils.dpToPx(context, 130.0F)) / ViewUtils.dpToPx(context, 35.0F);
					int visiable = visibleAvatarCount > users.size() ? users.size() : visibleAvatarCount;
					//加载用户头像
					for (int a = 0; a < upUserImages.size() && a < users.size(); a++)
					{
						// Existing avatar views are reused for the first likers, as far as both
						// lists reach.
						ImageLoader.loadAvatar(upUserImages.get(a), users.get(a).getAvatarUrl(), users.get(a).getGender());
					}

					// New avatar views are inflated only for slots beyond those already cached, so
					// the row never gets duplicate views across renders.
					for (int i = upUserImages.size(); i < visiable; i++)
					{
						LinearLayout child = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.lv_up_user_item1, null);
						ImageView imageView = (ImageView) child.findViewById(R.id.iv_head_portrait);
						ImageLoader.loadAvatar(imageView, users.get(i).getAvatarUrl(), users.get(i).getGender());
						upUserContainer.addView(child);
						upUserImages.add(imageView);
					}
				}
			});

		}
		else
		{
			// 没有用户，隐藏显示区域
			upUserLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Posts a new top-level comment from the dialog text, with the anonymous flag, attached
	 * courses, mentioned users and any uploaded image URLs, unless ActionCooldown reports a
	 * cooldown for the text.
	 */
	public final void sendComment()
	{
		//获取输入框内的文字
		String content = commentDialog.getContent();

		// 冷却中不允许评论
		if (ActionCooldown.isPrimaryCoolingDown(content))
		{
			// The early return skips the loading flag, so only the base loading view has to be
			// dismissed here.
			dismissLoading();
			showToast(getString(R.string.circle_topic_info_activity_024));
			return;
		}

		// The flag normally starts false here: the detail and comment loads clear it when they
		// finish.
		if (!loading)
		{
			showLoadingMessage(getString(R.string.scho_loading));
			loading = true;
		}

		CircleCommentVo circleCommentVo = new CircleCommentVo();
		circleCommentVo.setContent(content);
		circleCommentVo.setAnonymousFlag(String.valueOf(anonymousFlag));
		circleCommentVo.setSubjectId(String.valueOf(subjectId));
		circleCommentVo.setUserId(UserSession.getUserId());
		circleCommentVo.setAttachCourses(commentDialog.getAttachCourses());
		// 设置提及
		circleCommentVo.setInviteeUserIds(commentDialog.getInviteeUserIds());
		// 已上传的图片
		if (uploadedImageUrls != null && uploadedImageUrls.size() != 0)
		{
			// Images are sent only as URLs that were uploaded earlier; local paths never reach the
			// request.
			circleCommentVo.setImgURLs(uploadedImageUrls.toArray(new String[uploadedImageUrls.size()]));
		}
		String jsonRequest = JsonUtils.toJson(circleCommentVo);

		//发表评论
		PagedJsonCallback submitListener = new PagedJsonCallback()
		{
			@Override
			public void onError(int code, String desc)
			{
				// 回滚主评论冷却时间
				ActionCooldown.recordPrimary("", 0L);
				showToast(desc);
				if (loading)
				{
					dismissLoading();
					loading = false;
				}
			}

			@Override
			public void onListResult(String json, int totalSize, String totalTips)
			{
				showToast(getString(R.string.circle_topic_info_activity_025));

				// 评论成功后的处理
				anonymousFlag = 0;
				// Clears the per-post state so the next comment starts without an anonymous flag
				// or leftover images.
				uploadedImageUrls.clear();

				DraftUtils.deleteDraft(subjectId);
				// When the topic had fewer than 1 comment, the detail is reloaded with false so it
				// does not also load comments; countOfComments must be a number or parseInt
				// throws.
				if (topic != null && Integer.parseInt(topic.getCountOfComments()) < 1)
				{
					loadTopicDetail(subjectId, false);
				}

				// Sets the sort switch to its new side and then loads page 1 directly.
				sortSwitch.setChecked(true);
				pageIndex = 1;
				loadComments();

				// 关闭评论框
				if ((commentDialog != null) && commentDialog.isShowing())
				{
					commentDialog.clearAll();
					commentDialog.cancel();
				}

				if (loading)
				{
					dismissLoading();
					loading = false;
				}
			}
		};
		ApiRequests.submitSubjectRecord(subjectId, jsonRequest, submitListener);

	}

	/**
	 * 发表回复
	 */
	public final void sendReply(String commentsString, long commentId)
	{
		// 冷却中不允许回复
		if (ActionCooldown.isPrimaryCoolingDown(commentsString))
		{
			// Same cooldown check as sendComment, so a blocked reply sends nothing and only
			// dismisses the loading view.
			dismissLoading();
			showToast(getString(R.string.circle_topic_info_activity_024));
			return;
		}

		if (!loading)
		{
			ToastUtils.showProgress(this);
			loading = true;
		}

		// Only a success callback is passed to submitReply; the mentioned users come from the
		// dialog's selected ids.
		CommentUtils.submitReply(this, commentsString, commentId, subjectId, anonymousFlag,
				commentDialog.getSelectedIds(), new CommentUtils.SendCallback()
				{
					@Override
					public void onSuccess()
					{
						if (loading)
						{
							ToastUtils.hideProgress();
							loading = false;
						}

						// 回复成功后的处理
						anonymousFlag = 0;
						uploadedImageUrls.clear();
						// The list is cleared right away so it is empty until page 1 comes back.
						rootComments.clear();
						DraftUtils.deleteDraft(subjectId);

						pageIndex = 1;
						loadComments();

						// 关闭评论框
						if ((commentDialog != null) && commentDialog.isShowing())
						{
							commentDialog.clearAll();
							commentDialog.cancel();
						}
					}
				});
	}

	/**
	 * Only the success path changes the UI; the response body is parsed as the new like count, so
	 * a body that is not a number makes parseInt throw.
	 */
	public final void likeTopic()
	{
		ApiRequests.awesomeSubject(subjectId, new PagedJsonCallback()
		{
			@Override
			public void onError(int code, String desc)
			{
				showToast(desc);
			}

			@Override
			public void onListResult(String json, int totalSize, String totalTips)
			{
				showToast(getString(R.string.circle_topic_info_activity_012));
				likeIcon.setSelected(true);
				// Shown in the same highlight colour that renderTopic uses for a liked topic.
				likeNumberText.setText(ViewUtils.formatCount(Integer.parseInt(json)));
				likeNumberText.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffb300));
				if (topic != null)
				{
					topic.setDoYouAwesomed(true);
				}

				// 打赞成功直接把当前用户显示到打赞那里
				ImageLoader.loadAvatar(myHeadImage, UserSession.getAvatarUrl(), UserSession.getGender());
				upUserLayout.setVisibility(View.VISIBLE);
				myHeadImage.setVisibility(View.VISIBLE);
				// When the visible slots are full, the last liker avatar is hidden so the user's
				// own avatar fits in its place; renderUpUsersList shows it again on the next
				// render.
				if (upUserImages.size() >= visibleAvatarCount && upUserImages.get(upUserImages.size() - 1) != null)
				{
					upUserImages.get(upUserImages.size() - 1).setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Adds the topic to favorites; on success the icon is set from the topic flag, and the server
	 * tip text is shown as the toast.
	 */
	public final void favoriteTopic()
	{
		if (topic == null)
		{
			return;
		}

		// The string argument is passed through as given with the subject id.
		ApiRequests.submitObject(topic.getSubjectId(), "4", new PagedJsonCallback()
		{
			@Override
			public void onError(int code, String desc)
			{
				showToast(desc);
			}

			@Override
			public void onListResult(String json, int totalSize, String totalTips)
			{
				showToast(totalTips);
				if (topic != null)
				{
					topic.setDoYouFavorite(true);
				}
				// The icon follows the model flag, not the tapped state, so icon and topic stay in
				// step.
				collectIcon.setSelected(topic != null && topic.isDoYouFavorite());
			}
		});
	}

	/**
	 * Mirror of favoriteTopic using removeCollection; the icon ends up unselected once the flag is
	 * cleared.
	 */
	public final void unfavoriteTopic()
	{
		if (topic == null)
		{
			return;
		}

		ApiRequests.removeCollection(topic.getSubjectId(), "4", new PagedJsonCallback()
		{
			@Override
			public void onError(int code, String desc)
			{
				showToast(desc);
			}

			@Override
			public void onListResult(String json, int totalSize, String totalTips)
			{
				showToast(totalTips);
				if (topic != null)
				{
					topic.setDoYouFavorite(false);
				}
				collectIcon.setSelected(topic != null && topic.isDoYouFavorite());
			}
		});
	}

	/**
	 * Opens the reward dialog for the topic author, but not when the topic or author is missing,
	 * or when the author is the current user.
	 */
	public final void showRewardDialog()
	{
		if (topic == null)
		{
			return;
		}

		User user = topic.getUser();
		if (user == null)
		{
			return;
		}

		// The author's numeric id is turned into a string before it is compared with the session
		// user id.
		if (UserSession.getUserId().equals(String.valueOf(user.getUserId())))
		{// 不能打赏自己
			showToast(getString(R.string.answer_detail_activity_014));
			return;
		}

		RewardDialog reward = new RewardDialog(context);
		reward.setUserInfo(user.getAvasterURL(), user.getNickName(), user.getRemark(), user.getSex());
		reward.setTarget(AppVariantConfig.getCacheLimit(), "DSHT", topic.getSubjectId(), topic.getTitle());
		reward.setRewardListener(new RewardDialog.RewardListener()
		{
			@Override
			public void onReward(int coinsCount)
			{
				// The new total is the topic's stored coin count plus this reward, so 12 stored
				// plus 5 given shows 17.
				if (topic != null)
				{
					topic.setDoYouOffered(true);
					rewardIcon.setSelected(true);
					rewardNumberText
							.setText(ViewUtils.formatCount(ViewUtils.parseIntOrDefault(topic.getOfferedCoinNums(), 0) + coinsCount));
				}
			}
		});
		reward.show();
	}

	/**
	 * 加入圈子
	 */
	public final void joinCircle()
	{
		if (topic == null)
		{
			return;
		}

		final MyCircleVo circle = topic.getGroupBaseVo();

		// Nothing is sent when the topic has no circle or its join status is already 2.
		if (circle == null || circle.getJoinStatus() == 2)
		{
			return;
		}

		showLoading();
		ApiRequests.joinDiscussGroup(circle.getGroupId(), new PagedJsonCallback()
		{
			@Override
			public void onError(int code, String desc)
			{
				dismissLoading();
				showToast(desc);
			}

			@Override
			public void onListResult(String json, int totalSize, String totalTips)
			{
				dismissLoading();
				// A response that is not a number becomes 0 and falls to the failure toast;
				// statuses 2 and 1 are stored on the circle.
				int status = ViewUtils.parseIntOrDefault(json, 0);
				if (status == 2)
				{
					circle.setJoinStatus(2);
					// Only status 2 is broadcast through EventPoster; both statuses restyle the
					// button without switching the circle views.
					EventPoster.postCircleUpdate(circle);
					updateJoinButton(false);
				}
				else if (status == 1)
				{
					circle.setJoinStatus(1);
					updateJoinButton(false);
				}
				else
				{
					showToast(getString(R.string.circle_list_adapter_007));
				}
			}
		});
	}

	/**
	 * 更新加入状态按钮
	 */
	public final void updateJoinButton(boolean anim)
	{
		// Requires topic to be non-null; it returns early only when the topic has no circle.
		if (topic.getGroupBaseVo() == null)
		{
			return;
		}

		// Statuses 2 and 1 get a grey button with their own labels; any other status gets the
		// theme colour and the default label.
		if (topic.getGroupBaseVo().getJoinStatus() == 2)
		{
			TextStyler.applyStyle(joinCircleButton, Color.parseColor("#CCCCCC"), true);
			joinCircleButton.setText(getString(R.string.circle_question_info_activity_016));
		}
		else if (topic.getGroupBaseVo().getJoinStatus() == 1)
		{
			TextStyler.applyStyle(joinCircleButton, Color.parseColor("#CCCCCC"), true);
			joinCircleButton.setText(getString(R.string.circle_question_info_activity_017));
		}
		else
		{
			TextStyler.applyStyle(joinCircleButton, ThemeUtils.getThemeColor(), true);
			joinCircleButton.setText(getString(R.string.circle_question_info_activity_015));
		}

		// With anim true, status 2 shows the small circle name line and any other status shows the
		// full circle card; renderTopic and CircleJoinEvent pass true.
		if (anim)
		{
			if (topic.getGroupBaseVo().getJoinStatus() == 2)
			{
				circleNameSmallText.setVisibility(View.VISIBLE);
				circleInfoLayout.setVisibility(View.GONE);
			}
			else
			{
				circleNameSmallText.setVisibility(View.GONE);
				circleInfoLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 渲染主题结果
	 */
	public final void renderTopic(final TopicVo topic)
	{
		// The parameter hides the field; the circle and favorite parts below read the field, which
		// loadTopicDetail has just set to this same object.
		if (topic == null)
		{
			showToast(getString(R.string.circle_topic_info_activity_016));
			return;
		}

		// 发表用户
		if (topic.getAnonymousFlag() == 1)
		{
			// 匿名
			AnonymousAvatarPool.AnonymousProfile profile = AnonymousAvatarPool.getProfile(context, topic.getId());
			// For anonymous topics, AnonymousAvatarPool picks the avatar and display name from the
			// topic id, and both badges are hidden.
			avatarImage.setImageResource(profile.getAvatarResId());
			userNameText.setText(profile.getDisplayName());
			expertBadge.setVisibility(View.GONE);
			teacherBadge.setVisibility(View.GONE);
		}
		else if (topic.getUser() != null)
		{
			// 非匿名
			ImageLoader.loadAvatar(avatarImage, topic.getUser().getAvasterURL(), topic.getUser().getSex());
			userNameText.setText(topic.getUser().getNickName());
			expertBadge.setVisibility(topic.getUser().isCircleExpert() ? View.VISIBLE : View.GONE);
			// The teacher badge is left to ImageTextBinder, which is given the user's teacher
			// level name, badge and teacher id.
			ImageTextBinder.bindCover(context,
				teacherBadge,null,
				topic.getUser().getTeacherLevelName(),
				topic.getUser().getTeacherLevelBadge(),
				topic.getUser().getTeacherId());
		}
		else
		{
			// With no user and not anonymous, the header gets a default avatar and an empty name.
			ImageLoader.loadAvatar(avatarImage, "", 0);
			userNameText.setText("");
			expertBadge.setVisibility(View.GONE);
			teacherBadge.setVisibility(View.GONE);
		}

		// 文字内容
		if (TextUtils.isEmpty(topic.getContent()))
		{
			contentText.setVisibility(View.GONE);
		}
		else
		{
			EmojiHelper.setEmojiText(contentText, topic.getContent());
			contentText.setVisibility(View.VISIBLE);
		}

		// 提及的用户
		if (ViewUtils.isListEmpty(topic.getInviteeUsers()))
		{
			atUserText.setVisibility(View.GONE);
		}
		else
		{
			// Each invitee adds "@name" and two spaces, and the last two spaces are cut off:
			// invitees A and B give "@A  @B".
			StringBuilder builder = new StringBuilder();
			for (UserInfo3rdVo invitee : topic.getInviteeUsers())
			{
				builder.append("@");
				builder.append(invitee.getNickName());
				builder.append("  ");
			}

			builder.delete(builder.length() - 2, builder.length());
			if (TextUtils.isEmpty(builder.toString()))
			{
				atUserText.setVisibility(View.GONE);
			}
			else
			{
				atUserText.setText(builder.toString());
				atUserText.setVisibility(View.VISIBLE);
			}
		}

		// 点赞按钮
		likeLayout.setOnClickListener(this);
		// The like icon, count and text colour all follow isDoYouAwesomed; a count that cannot be
		// parsed shows as 0.
		likeIcon.setSelected(topic.isDoYouAwesomed());
		likeNumberText.setText(ViewUtils.formatCount(ViewUtils.parseIntOrDefault(topic.getAwasomCount(), 0)));
		likeNumberText.setTextColor(ContextCompat.getColor(context,
			topic.isDoYouAwesomed() ? R.color.v4_sup_ffb300 : R.color.v4_text_666666));

		// 收藏按钮
		if (ConfigManager.getBoolean("V4M036", true))
		{
			collectLayout.setVisibility(View.VISIBLE);
			// The favorite button appears when its config flag (default true) is set, and its
			// state is read from the field.
			collectIcon.setSelected(this.topic != null && this.topic.isDoYouFavorite());
		}
		else
		{
			collectLayout.setVisibility(View.GONE);
		}

		// 发表时间
		timeText.setText(DateUtils.formatTime(context, topic.getCreateDate()));

		// 打赏按钮
		if (ConfigManager.getBoolean("V4M033", false))
		{
			// Reward controls appear only when their config flag, which defaults to false, is set.
			rewardLayout.setVisibility(View.VISIBLE);
			rewardIcon.setSelected(topic.isDoYouOffered());
			rewardNumberText.setText(ViewUtils.formatCount(ViewUtils.parseIntOrDefault(topic.getOfferedCoinNums(), 0)));
		}
		else
		{
			rewardLayout.setVisibility(View.GONE);
		}

		// 多图处理
		renderImages(topic.getImgURLs());
		// Renders attached courses from the full topic object rather than from a list.
		renderAttachCourses(topic);

		// isHasAppraised can also mark the like icon as selected, even when isDoYouAwesomed is
		// false.
		if (topic.isHasAppraised())
		{
			likeIcon.setSelected(true);
		}

		// 主题标题
		if (TextUtils.isEmpty(topic.getTitle()))
		{
			titleText.setVisibility(View.GONE);
		}
		else
		{
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(topic.getTitle());
		}

		// The list can now be made visible because the header has content to show.
		listView.setVisibility(View.VISIBLE);

		// 处理话题音频播放
		if (!ViewUtils.isEmpty(topic.getAudioUrl()))
		{
			audioBar.setVisibility(View.VISIBLE);
			// A new player is bound to the seek bar, time labels and play button; when playback
			// completes, the keep-screen-on flag is cleared.
			audioPlayer = new AudioPlayer(voiceSeekBar, allPlayTimeText, hasPlayTimeText, voicePlayButton);
			audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					clearKeepScreenOn();
				}
			});
			// The total time label is set from the topic only when the duration is positive.
			if (topic.getAudioDuration() > 0)
			{
				allPlayTimeText.setText(DateUtils.formatDuration(topic.getAudioDuration()));
			}
			voiceSeekBar.setOnSeekBarChangeListener(new AudioSeekListener());

			voicePlayButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Audio states 2, 3 and 4 only show messages; any other state plays or toggles
					// the audio.
					switch (topic.getAudioState())
					{
						// 失败
						case 2:
						{
							showToast(getString(R.string.circle_topic_info_activity_020));
							break;
						}
						case 3:
						case 4:
						{
							showToast(getString(R.string.circle_topic_info_activity_021));
							break;
						}
						default:
						{
							// An idle player is reset and started from the topic URL; otherwise
							// the tap pauses or resumes, and keep-screen-on follows whether audio
							// is playing.
							if (audioPlayer.idle)
							{
								audioPlayer.reset();
								audioPlayer.play(topic.getAudioUrl());
								addKeepScreenOn();
							}
							else
							{
								if (audioPlayer.isPlaying())
								{
									clearKeepScreenOn();
									audioPlayer.pause();
								}
								else
								{
									addKeepScreenOn();
									audioPlayer.resume();
								}
							}
						}
					}
				}
			});
		}
		else
		{
			audioBar.setVisibility(View.GONE);
		}

		// 圈子
		if (this.topic.getGroupBaseVo() != null)
		{
			// The circle name goes to both the small name line and the large card, and the card
			// also gets the member, topic and question counts.
			circleNameSmallText.setText(this.topic.getGroupBaseVo().getName());
			ImageLoader.loadImage(circleIcon, this.topic.getGroupBaseVo().getIconURL());

			circleNameBigText.setText(this.topic.getGroupBaseVo().getName());
			int memberCount = this.topic.getGroupBaseVo().getMembersCount();
			int subjectCount = this.topic.getGroupBaseVo().getSubjectsCount();
			int questionCount = this.topic.getGroupBaseVo().getQuestionCount();
			circleInfoText.setText(getString(R.string.circle_question_info_activity_023, memberCount, subjectCount, questionCount));
		}
		// Called even when there is no circle; it returns early in that case.
		updateJoinButton(true);

		if (!TextUtils.isEmpty(this.topic.getPublishType())
				&& (this.topic.getPublishType().equals("OPB01") || this.topic.getPublishType().equals("OPV02")))
		{
			// For the two publish types matched here, the adapter is given the circle id; other
			// types leave it as it was.
			commentAdapter.setCircleId(this.topic.getGroupId());
		}

		// 显示评论区域
		commentHeadLayout.setVisibility(View.VISIBLE);
		// The comment header and bottom input bar stay hidden until a topic has rendered.
		commentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 渲染多图
	 */
	public final void renderImages(final List<String> imgURLs)
	{
		// With 5 URLs: row one shows, i=3 shows row two, i=4 is visible, i=5 is INVISIBLE, and i=6
		// hides row three; views past the URL count are never loaded.
		if (imgURLs != null && !imgURLs.isEmpty())
		{
			imageContentLayout.setVisibility(View.VISIBLE);
			imageLine1Layout.setVisibility(View.VISIBLE);

			for (int i = 0; i < imagePics.size(); i++)
			{
				if (i < imgURLs.size())
				{
					imagePics.get(i).setVisibility(View.VISIBLE);
					// The index is copied into a final local so each click opens the viewer at its
					// own picture.
					final int index = i;
					imagePics.get(i).setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// The watermark flag is read at click time, so a config change applies
							// without re-rendering.
							boolean show = ConfigManager.getBoolean("V4M171", true);
							PictureViewerActivity.start(context, new PictureViewerActivity.PictureViewerConfig().setImagePaths(imgURLs).setStartIndex(index)
									.setWatermarkVisible(show).setDownloadEnabled(true));
						}
					});
					ImageLoader.loadPicture(imagePics.get(i), imgURLs.get(i));
					// 适应布局
					if (i == 3)
					{
						// Row two is shown when index 3 has an image and row three when index 6
						// has one; the first row is always shown when there are images.
						imageLine2Layout.setVisibility(View.VISIBLE);
					}
					else if (i == 6)
					{
						imageLine3Layout.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					// INVISIBLE keeps the empty cell's space so a row's images keep their width,
					// while whole rows with no images are collapsed with GONE.
					imagePics.get(i).setVisibility(View.INVISIBLE);
					if (i == 3)
					{
						imageLine2Layout.setVisibility(View.GONE);
					}
					else if (i == 6)
					{
						imageLine3Layout.setVisibility(View.GONE);
					}
				}
			}
		}
		else
		{
			imageContentLayout.setVisibility(View.GONE);
		}
	}

	public final void renderAttachCourses(TopicVo topic)
	{
		// Builds one row per attached course, with its icon and title; tapping a row opens the
		// course.
		List<CourseItemBean> courses = topic.getAttachCourses();

		if (courses == null || courses.isEmpty())
		{
			attachCourseLayout.setVisibility(View.GONE);
			return;
		}

		attachCourseLayout.setVisibility(View.VISIBLE);
		// The container is emptied first because renderTopic runs again on every refresh.
		courseContainer.removeAllViews();

		String userId = UserSession.getUserId();
		String orgId = OrgSession.getOrgId();

		for (int i = 0, len = courses.size(); i < len; ++i)
		{
			final CourseItemBean course = courses.get(i);
			View child = getLayoutInflater().inflate(R.layout.item_topic_course, null);

			ImageView iconImage = (ImageView) child.findViewById(R.id.iv_icon);
			TextView nameText = (TextView) child.findViewById(R.id.tv_name);

			ImageLoader.loadImage(iconImage, course.getSmallIcon());
			nameText.setText(course.getTitle());

			// Courses the current user has read in this org get the lighter text colour.
			if (AccountManager.isCourseRead(userId, orgId, "" + course.getCourseId()))
			{
				nameText.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
			}
			else
			{
				nameText.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
			}

			child.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.putExtra("courseId", course.getCourseId());
					intent.putExtra("flag", "topic");
					CourseItemNavigator.open(context, intent, course);
				}
			});

			courseContainer.addView(child);
		}
	}

	/**
	 * 作者本人显示更多菜单
	 */
	public final void showOwnerMenu()
	{
		// 判断当前用户 userId 是否和主题对象中的 userId 相同
		if (topic != null && topic.getUser() != null && topic.getUser().getUserId().equals(UserSession.getUserId()))
		{
			// Only the topic author gets the more icon; that icon opens the edit and delete menu.
			titleBar.setRightImage(R.drawable.nav_btn_more);
		}
	}

	@Override
	public void onClick(View view)
	{
		// Each branch matches the clicked view against a field, so a view that was never bound to
		// this listener does nothing.
		if (view == likeLayout)
		{
			likeTopic();
		}
		else if (view == collectLayout)
		{
			if (topic != null)
			{
				// The topic's favorite flag decides whether the tap adds or removes the favorite.
				if (topic.isDoYouFavorite())
				{// 取消收藏
					unfavoriteTopic();
				}
				else
				{// 收藏
					favoriteTopic();
				}
			}
		}
		else if (view == rewardLayout)
		{
			showRewardDialog();
		}
		else if (view == avatarImage || view == userNameText)
		{
			// Anonymous topics never open a profile; circle experts open the teacher page by
			// teacher id and other users open the person page.
			if (topic != null && topic.getUser() != null && topic.getAnonymousFlag() != 1)
			{
				if (topic.getUser().isCircleExpert())
				{
					TeacherDetailInfoActivity.launch(context, topic.getUser().getTeacherId());
				}
				else
				{
					Intent intent = new Intent(this, PersonInfoActivity.class);
					intent.putExtra("userId", topic.getUser().getUserId());
					intent.putExtra("name", topic.getUser().getNickName());
					startActivity(intent);
				}
			}
		}
		else if (view == userLayout)
		{
			Intent upsIntent = new Intent(this, TopicUpUserActivity.class);
			upsIntent.putExtra("topicId", topic.getSubjectId());
			upsIntent.putExtra("type", 1001);
			startActivity(upsIntent);
		}
		else if (view == commentHint)
		{
			// A null comment means a new top-level comment rather than a reply.
			showCommentDialog(null);
		}
		else if (view == circleNameSmallText || view == circleInfoLayout)
		{
			openCircleInfo();
		}
		else if (view == joinCircleButton)
		{
			joinCircle();
		}

	}

	/**
	 * 进入圈子详情
	 */
	public final void openCircleInfo()
	{
		// Opens the circle detail screen by group id when the topic and its circle are present.
		if (topic == null)
		{
			return;
		}

		MyCircleVo circle = topic.getGroupBaseVo();
		if (circle == null)
		{
			return;
		}

		CircleInfoActivity.launch(context, circle.getGroupId());
	}

	/**
	 * 监听评论按钮
	 *
	 * @param commentVo 回复对象
	 */
	@Override
	public void onDiscussRootComment(final DiscussRootCommentVo commentVo)
	{
		// A reply tap in the adapter opens the same dialog, with the tapped comment as its target.
		showCommentDialog(commentVo);

	}

	/**
	 * 弹出评论对话框
	 */
	public final void showCommentDialog(final DiscussRootCommentVo commentVo)
	{
		// Builds a new dialog each time and does nothing before the topic loads. The dialog's
		// listener keeps the reply target, or null for a new comment.
		if (topic == null)
		{
			return;
		}

		CommentDialogListener listener = new CommentDialogListener(this, commentVo);
		commentDialog = new CommentDialog(this, listener);

		// For the two publish types matched here, the dialog is given the circle id and loads its
		// circle data.
		if (!TextUtils.isEmpty(topic.getPublishType())
				&& (topic.getPublishType().equals("OPB01") || topic.getPublishType().equals("OPV02")))
		{
			commentDialog.setGroupId(topic.getGroupId());
			commentDialog.initGroupData();
		}
		commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			// 监听评论取消
			@Override
			public void onCancel(DialogInterface dialog)
			{
				// On cancel, non-empty text is saved as this topic's draft and empty text deletes
				// the draft. The bottom bar then shows the draft and comes back.
				String draft = commentDialog.getContent();

				if (TextUtils.isEmpty(draft))
				{
					DraftUtils.deleteDraft(subjectId);
				}
				else
				{
					DraftUtils.saveDraft(subjectId, draft);
				}

				DraftUtils.setDraftText(commentHint, draft);// 显示草稿
				commentHint.setHint(getString(R.string.answer_detail_activity_018));
				commentLayout.setVisibility(View.VISIBLE);// 显示底部输入栏
			}
		});

		// A new comment starts with an empty input and no attachments; a reply keeps whatever the
		// dialog holds.
		if (commentVo == null)
		{
			//清除弹窗输入框里的文字
			commentDialog.clearInputText();
			// 清除附件
			commentDialog.clearAttachments();
		}

		if (anonymousAllowed)
		{
			commentDialog.enableAnonymous();
		}
		commentDialog.show();

		commentLayout.setVisibility(View.GONE);// 隐藏底部输入栏
		// Reply hints name the author only for comments with anonymous flag 0; getUser must then
		// be non-null.
		if (commentVo != null && commentVo.getAnonymousFlag() == 0)
		{
			commentDialog.setHint(getString(R.string.scho_reply) + commentVo.getUser().getUserName());
		}
		// The saved draft is applied last, so it fills the input even after the clearing above.
		String content = DraftUtils.loadDraftContent(subjectId);
		if (!TextUtils.isEmpty(content))
		{
			commentDialog.setText(content);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results, such as picked images, are passed on only while the comment dialog is showing;
		// otherwise they are dropped.
		super.onActivityResult(requestCode, resultCode, data);

		//添加图片回调
		if (commentDialog != null && commentDialog.isShowing())
		{
			commentDialog.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back goes through exitPage and so through the overridden finish.
		exitPage();
	}

	@Override
	public void onDestroy()
	{
		// Clears keep-screen-on, pauses and releases any player, whether or not it was playing.
		super.onDestroy();
		if (audioPlayer != null)
		{
			clearKeepScreenOn();
			audioPlayer.pause();
			audioPlayer.release();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Pausing only starts a 500 ms timer; the audio stops when the runnable runs
		// pauseAudioPlayback, unless a LoginRefreshEvent removes it first.
		if (audioPlayer != null && audioPlayer.isPlaying())
		{
			handler = new Handler();
			pendingRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					pauseAudioPlayback();
				}
			};
			handler.postDelayed(pendingRunnable, 500L);
		}
	}

	public final void pauseAudioPlayback()
	{
		// Does nothing when there is no player or it has already stopped.
		if (audioPlayer == null || !audioPlayer.isPlaying())
		{
			return;
		}
		clearKeepScreenOn();
		audioPlayer.pause();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LoginRefreshEvent event)
	{
		// Removes the delayed pause that onPause scheduled, if there is one.
		if ((handler != null) && (pendingRunnable != null))
		{
			handler.removeCallbacks(pendingRunnable);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SendEvent event)
	{
		// A successful SendEvent reloads the topic and its first page of comments.
		if (event.isSucceed())
		{
			refreshTopic();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CircleExitEvent event)
	{
		if (event == null || event.getCircle() == null)
		{
			return;
		}
		if (topic == null || topic.getGroupBaseVo() == null)
		{
			return;
		}

		// Circles are matched by group id; on a match the local join status is copied from the
		// event and only the button is restyled.
		if (event.getCircle().getGroupId().equals(topic.getGroupBaseVo().getGroupId()))
		{
			topic.getGroupBaseVo().setJoinStatus(event.getCircle().getJoinStatus());
			updateJoinButton(false);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(CircleJoinEvent event)
	{
		if (event == null || event.getCircle() == null)
		{
			return;
		}
		if (topic == null || topic.getGroupBaseVo() == null)
		{
			return;
		}

		if (event.getCircle().getGroupId().equals(topic.getGroupBaseVo().getGroupId()))
		{
			// Unlike the exit event, a join also switches between the small name and the full
			// circle card.
			topic.getGroupBaseVo().setJoinStatus(event.getCircle().getJoinStatus());
			updateJoinButton(true);
		}
	}

	/**
	 * Stores the latest progress and seeks only when the finger lifts, so dragging does not seek
	 * at every step.
	 */
	public class AudioSeekListener implements SeekBar.OnSeekBarChangeListener
	{
		public int progress;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			this.progress = progress;
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// Seeks the player to the last progress value recorded by onProgressChanged.
			audioPlayer.seekTo(progress);
		}
	}

	/**
	 * 0) 发表评论前的监听回调
	 */
	public class CommentDialogListener implements CommentDialog.CommentSubmitListener
	{
		/**
		 * The reply target stays fixed for the dialog's whole life; null means a new top-level
		 * comment.
		 */
		private final CircleTopicInfoActivity	activity;
		private final DiscussRootCommentVo		comment;

		public CommentDialogListener(CircleTopicInfoActivity activity, DiscussRootCommentVo commentVo)
		{
			this.activity = activity;
			this.comment = commentVo;
		}

		@Override
		public void onSubmit(String content, List<String> imagePaths, List<CourseItemBean> attachCourses, List<Long> inviteeUserIds,
				boolean isAnonymous)
		{
			// Rejects text shorter than 5 characters or longer than the limit from
			// UserHeaderBinder; a 4-character comment only shows the first toast.
			int length = content.length();
			int commentMax = UserHeaderBinder.getMaxInputLength();

			if (length < 5)
			{
				activity.showToast(activity.getString(R.string.circle_topic_info_activity_005));
				return;
			}
			else if (length > commentMax)
			{
				activity.showToast(activity.getString(R.string.circle_topic_info_activity_006, commentMax));
				return;
			}

			// The loading view shown here is dismissed by compression, upload or the posting
			// methods.
			activity.showLoading();
			if (ViewUtils.isListEmpty(imagePaths))
			{
				// 无图片，直接提交
				activity.anonymousFlag = isAnonymous ? 1 : 0;
				// With no images the anonymous flag is set here; with images it is set later by
				// ImageUploadListener.
				activity.postComment(comment);
			}
			else
			{
				// 先压缩图片
				new ImageCompressor(activity.context, imagePaths, new ImageUploadListener(this, isAnonymous)).compress();
			}
		}
	}

	/**
     * 1) 图片压缩回调
     */
	public class ImageUploadListener implements ImageCompressor.CompressCallback
	{
		/**
		 * Keeps the dialog listener, for its activity and reply target, and the anonymous choice
		 * until compression finishes.
		 */
		private final CommentDialogListener	listener;
		private final boolean				anonymous;

		public ImageUploadListener(CommentDialogListener listener, boolean anonymous)
		{
			this.listener = listener;
			this.anonymous = anonymous;
		}

		@Override
		public void onCompressed(List<String> successList, int errorCount)
		{
			// Dismissed before any check, so a compression failure only leaves its toast.
			listener.activity.dismissLoading();
			// Any failed image cancels the whole post, even if other images compressed.
			if (errorCount > 0 || successList == null || successList.isEmpty())
			{
				listener.activity.showToast(listener.activity.getString(R.string.circle_topic_info_activity_007));
				return;
			}

			// The anonymous choice is applied only now, after compression has succeeded.
			listener.activity.anonymousFlag = anonymous ? 1 : 0;
			if (ViewUtils.isListEmpty(successList))
			{
				// 提交评论
				listener.activity.postComment(listener.comment);
			}
			else
			{
				// Compressed paths are stored so uploadImage can tell when every upload has
				// finished.
				listener.activity.localImagePaths = successList;
				// 上传图片文件
				listener.activity.uploadCommentImages(listener.comment, listener.activity.localImagePaths.toArray(new String[listener.activity.localImagePaths.size()]));
			}
		}
	}

	/**
     * 2) 上传图片文件
     */
	public final void uploadCommentImages(final DiscussRootCommentVo commentVo, String[] paths)
	{
		// Starts one upload per compressed path, all at the same time; the comment is posted once
		// the URL count matches.
		this.showLoadingMessage(getString(R.string.circle_topic_info_activity_027));
		// Earlier uploads are cleared so the count starts from zero for this post.
		uploadedImageUrls.clear();
		for (String path : paths)
		{
			uploadImage(commentVo, path);
		}
	}

	/**
     * 3) 单张图片上传
     */
	public final void uploadImage(final DiscussRootCommentVo commentVo, String compressedPath)
	{
		// Uploads one compressed file through PrivateUploader, passing the string argument as
		// given.
		new PrivateUploader(this.context, new File(compressedPath), "3").upload(new UploadCallback()
		{
			@Override
			public void onProgress(long progress, long total)
			{
			}

			@Override
			public void onError(int errorCode, String desc)
			{
				// A failed upload shows its message and dismisses loading, and the comment is not
				// posted.
				showToast(desc);
				dismissLoading();
			}

			@Override
			public void onSuccess(String url)
			{
				// With 3 images, the third successful callback makes the counts 3 and 3 and posts
				// the comment; results arrive in completion order.
				uploadedImageUrls.add(url);

				// 判断所有图片是否上传成功
				if (uploadedImageUrls.size() == localImagePaths.size())
				{

					//提交评论
					try
					{
						// Any exception thrown while posting is caught and printed, so it does not
						// escape the upload callback.
						dismissLoading();
						postComment(commentVo);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Sends a reply when a target comment is given, otherwise a new comment; both read their text
	 * from the current dialog.
	 */
	public final void postComment(DiscussRootCommentVo commentVo)
	{
		// The field is read once, so the null check and the reply text use the same dialog.
		CommentDialog dialog = commentDialog;
		if (dialog == null)
		{
			// 意外情况
			dismissLoading();
			showToast(getString(R.string.circle_topic_info_activity_023));
			return;
		}

		if (commentVo != null)
		{
			sendReply(dialog.getContent(), commentVo.getCommentId());
		}
		else
		{
			sendComment();
		}
	}

	@Override
	public void onDeleteAt(final int index)
	{
		// Deletes the comment at the given list position; the row is removed only after the server
		// confirms.
		ApiRequests.deleteComment(String.valueOf(rootComments.get(index).getCommentId()), new PagedJsonCallback()
		{
			@Override
			public void onError(int code, String desc)
			{
				showToast(desc);
			}

			@Override
			public void onListResult(String json, int totalSize, String totalTips)
			{
				showToast(getString(R.string.circle_topic_info_activity_022));
				// Removes by the index captured when the delete started, so the list must not have
				// been reordered meanwhile.
				rootComments.remove(index);

				// The count is lowered locally, so the header updates without reloading.
				--commentTotal;
				commentCountText.setText(String.valueOf(commentTotal));
				commentAdapter.notifyDataSetChanged();
			}
		});
	}

	// 删除当前主题
	public final void deleteTopic(final String subjectId)
	{
		// Shows progress and deletes the topic by id; on success it posts a TextHolder carrying
		// the id and closes the page.
		ToastUtils.showProgress(this);
		ApiRequests.deleteGroupSubject(subjectId, new PagedJsonCallback()
		{
			@Override
			public void onError(int code, String desc)
			{
				showToast(desc);
				ToastUtils.hideProgress();
			}

			@Override
			public void onListResult(String json, int totalSize, String totalTips)
			{
				// The event is posted before finish, so subscribers get the deleted id while this
				// page is closing.
				EventBus.getDefault().post(new TextHolder(subjectId));
				finish();
				ToastUtils.hideProgress();
			}
		});
	}
}

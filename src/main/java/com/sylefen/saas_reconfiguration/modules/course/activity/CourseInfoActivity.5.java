package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.player.TXVideoPlayer;
import com.sylefen.saas_reconfiguration.function.view.CourseLongImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.base.view.WatermarkView;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.StudyingCourseProgressVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.service.DownloadService;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;
import com.sylefen.saas_reconfiguration.view.V4_RoundProgressView;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.shared.core.data.prefs.ConfigManager;
import app.shared.core.data.prefs.UserSession;
import app.ui.base.BaseActivity2;
import app.comment.adapter.ItemDeleteListener;
import app.comment.util.DraftUtils;
import app.shared.core.module.course.time.AccountManager;
import app.shared.core.module.course.time.CourseTimeRecorder;
import app.shared.core.module.course.time.CourseTimer;
import app.shared.core.module.download.helper.DownloadChecker;
import app.shared.core.module.learn.helper.StudyTaskHelper;
import app.study.adapter.RecommendCourseAdapter;
import app.course.completion.CourseUtils;
import app.util2.DateUtils;
import app.util2.DbManager2;
import app.util2.EventPoster;
import app.util2.FileUtils;
import app.util2.PopupFactory;
import app.shared.core.util.TextSizeHelper;
import app.util2.ViewUtils;
import app.shared.core.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CourseInfoActivity
		extends BaseActivity2
		implements ItemDeleteListener
{
	
	public boolean       mShowGrade       = true;
	public boolean       mEnrollBarEnabled = true;
	public boolean       mCommentDisabled = false;
	
	@BindView(id = R.id.mLayoutRoot)
	public View                    mLayoutRoot;                  //容器
	@BindView(id = R.id.mViewStatusBarSpace)
	public View                    mViewStatusBarSpace;          //透明状态栏
	@BindView(id = R.id.mHeaderIvLeft)
	public ImageView               mHeaderIvLeft;                //左侧返回
	@BindView(id = R.id.mHeaderLeftSpace)
	public View                    mHeaderLeftSpace;
	@BindView(id = R.id.mIvReadProgress)
	public ImageView               mIvReadProgress;              //学习进度
	@BindView(id = R.id.mHeaderIvRight)
	public ImageView               mHeaderIvRight;               //分享
	@BindView(id = R.id.mListView)
	public RefreshListView         mListView;                    //ListView
	@BindView(id = R.id.mLayoutTab)
	public LinearLayout            mLayoutTab;                   //tab容器
	@BindView(id = R.id.mTabSelectorView)
	public V4_TabSelectorView_Second mTabSelectorView;           //tab
	@BindView(id = R.id.mLayoutComment)
	public LinearLayout            mLayoutComment;
	@BindView(id = R.id.mLayoutLike)
	public LinearLayout            mLayoutLike;
	@BindView(id = R.id.mIvLike)
	public ColorImageView          mIvLike;                      //点赞
	@BindView(id = R.id.mTvLikeNumber)
	public TextView                mTvLikeNumber;                //点赞人数
	@BindView(id = R.id.mLayoutCollect)
	public LinearLayout            mLayoutCollect;               //收藏
	@BindView(id = R.id.mIvCollect)
	public ColorImageView          mIvCollect;                   //收藏
	@BindView(id = R.id.mLayoutDownload)
	public LinearLayout            mLayoutDownload;              //下载
	@BindView(id = R.id.mIvDownload)
	public ColorImageView          mIvDownload;                  //下载
	@BindView(id = R.id.mLayoutBottom)
	public LinearLayout            mLayoutBottom;                //底部操作
	@BindView(id = R.id.mFullContainer)
	public RelativeLayout          mFullContainer;
	@BindView(id = R.id.mVideoPlayFullContainer)
	public RelativeLayout          mVideoPlayFullContainer;      //视频全屏容器
	@BindView(id = R.id.mWatermarkView)
	public WatermarkView           mWatermarkView;               //水印
	
	public LinearLayout mHeaderLayout;
	
	public TXVideoPlayer mVideoPlayer;                            //视频播放器
	public ImageView    mIvCover;
	public GradeView    mGradeViewAvg;
	public TextView     mTvMarkNum;
	
	public TextView    mTvTitleBar;
	public TextView    mTvCourseIntro;
	public TextView    mTvCourseTitle;
	public TextView    mTvCourseSubTitle;
	public TextView    mTvCourseDetail;
	public LinearLayout mLayoutScore;
	public GradeView    mGradeViewMine;
	@BindView(id = R.id.mCommentHint)
	public TextView     mTvCommentHint;
	
	public CourseTimer        mCourseTimer;
	public CourseTimeRecorder mTimeRecorder;
	
	public String mCommentHintText;                     //输入框提示语
	public ServiceConnection mDownloadConnection;       //绑定下载服务
	public int               mIdentityType;
	
	public String mMainCourseId;
	public String mSubCourseId;
	public String mResourceId;
	public long   mCourseItemId;
	
	public long mCourseId;
	public CourseVo mCourseVo;
	
	public StudyingCourseProgressVo mProgressVo;
	
	public List<Integer> mTabKeys = new ArrayList<>(); //tab的key
	public List<String>  mTabNames = new ArrayList<>(); //tab的value
	
	public PopupWindow mReadProgressPopup;                      //进度弹窗
	public LinearLayout mReadProgressContent;
	public V4_RoundProgressView mReadProgressView;
	public TextView mTvReadProgress;
	public TextView mTvReadState;
	public TextView mTvGetCredits;
	public Runnable mHidePopupRunnable;
	
	public RelativeLayout             mLayoutPlayer;
	public RelativeLayout             mLayoutVideoRoot;
	public ImageView                  mIvPlay;
	public V4_NoScrollListView mRecommendListView;              //推荐列表
	public LinearLayout        mLayoutRecommend;                //推荐列表容器
	
	public View             mInfoHeaderView;
	public CourseLongImageView mLongImageView;
	public ConstraintLayout mLayoutCourseMaterial;
	public ConstraintLayout mLayoutCourseWare;
	
	public LinearLayout      mLayoutCourseComment;
	public TextView          mTvAvgStar;
	public ColorTextView     mTvSubmitScore;       //给课程打分按钮
	
	public int           mSourceType   = 0;
	
	public boolean                 mShowQuestion = false;    //是否展示问答
	
	public long   mRecordTime;
	
	public boolean    mEnableTimer;
	
	public boolean mAllowRecord = true;
	
	/**
	 * 刷新成绩区
	 */
	public final void refreshScoreSection()
	{
		if (mShowGrade) {
			// An average of exactly 0 means no ratings yet, so placeholder text is shown in small,
			// regular-weight grey type.
			if (this.mCourseVo.getAvgStar() == 0.0D) {
				this.mTvAvgStar.setTextColor(ContextCompat.getColor(this.context, R.color.v4_text_aaaaaa));
				this.mTvAvgStar.setTextSize(13.0F);
				this.mTvAvgStar.setTypeface(Typeface.defaultFromStyle(0));
				this.mTvAvgStar.setText(getString(R.string.course_info_activity_026));
			} else {
				this.mTvAvgStar.setTextColor(ContextCompat.getColor(this.context, R.color.v4_sup_ffb300));
				this.mTvAvgStar.setTextSize(21.0F);
				this.mTvAvgStar.setTypeface(Typeface.defaultFromStyle(1));
				this.mTvAvgStar.setText(String.valueOf(this.mCourseVo.getAvgStar()));
			}
			
			// A non-zero own score means the user has already rated. Their stars are shown and
			// locked, and the submit button is hidden.
			if (this.mCourseVo.getMarkStarNum() != 0) {
				DecimalFormat df = new DecimalFormat("#0.0");
				this.mGradeViewAvg.setNormalStars(this.mCourseVo.getAvgStar());
				this.mGradeViewMine.setNormalStars(this.mCourseVo.getMarkStarNum());
				this.mGradeViewMine.setCanSelect(false);
				this.mTvSubmitScore.setVisibility(View.GONE);
				this.mTvMarkNum.setText(getString(R.string.course_info_activity_110, new Object[] {df.format(this.mCourseVo.getMarkStarNum())}));
				this.mTvMarkNum.setVisibility(View.VISIBLE);
			} else {
				this.mGradeViewAvg.setNormalStars(this.mCourseVo.getAvgStar());
				this.mGradeViewMine.setNormalStars(0.0D);
				// The submit button starts disabled and is enabled only once the selected score is
				// 1 or more.
				this.mTvSubmitScore.setEnabled(false);
				this.mTvSubmitScore.setOnClickListener(this);
				this.mTvSubmitScore.setVisibility(View.VISIBLE);
				this.mTvMarkNum.setVisibility(View.GONE);
				this.mGradeViewMine.setOnScoreChangeListener(new GradeView.OnScoreChangeListener()
				{
					@Override
					public void onScoreChanged(int score)
					{
						if (score < 1) {
							CourseInfoActivity.getLabelView(CourseInfoActivity.this).setEnabled(false);
						} else {
							CourseInfoActivity.getLabelView(CourseInfoActivity.this).setEnabled(true);
						}
					}
				});
			}
			this.mLayoutScore.setVisibility(View.VISIBLE);
		} else {
			this.mLayoutScore.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化课程页面
	 */
	public final void refreshCourseContent()
	{
		if (this.mCourseVo != null) {
			initCoursePage();
			updateActionButtons();
			
			initBottomBar();
			if (this.mEnableTimer) {
				this.mCourseTimer = new CourseTimer(this, this.mCourseId, new CourseTimer.Callback()
				{
					@Override
					public void onExit()
					{
						CourseInfoActivity.this.finish();
					}
					
					@Override
					public void onTick()
					{
						// On each tick the video is paused only when a player exists; the page
						// state refreshes only if the done flag is set.
						if (CourseInfoActivity.getVideoPlayer(CourseInfoActivity.this) != null) {
							CourseInfoActivity.getVideoPlayer(CourseInfoActivity.this).pause();
							if (CourseInfoActivity.isDoneFlag(CourseInfoActivity.this)) {
								CourseInfoActivity.refreshPageState(CourseInfoActivity.this);
							}
						}
					}
				});
			}
			
			// Questions show only when the course enables them and the V4M163 flag is false; that
			// flag defaults to true, which hides them.
			mShowQuestion = ((mCourseVo.getShowCourseQuestion() == 1) && (!ConfigManager.getBoolean("V4M163", true)));
			if (mShowQuestion) {
				loadQuestions(true);
			}
			
			// 已读课程按来源类型继续处理
			if (mCourseVo.isHasReaded()) {
				switch (mSourceType) {
					case 1:
						CourseUtils.recordStudy(mCourseItemId + "", 2, mCourseVo.getCourseId(), UserSession.getUserId(), mCourseVo);
						break;
					
					case 2:
						if (mAllowRecord) {
							if (mIdentityType != 2) {
								startReadRecord();
							}
						}
						break;
					
					case 4:
						StudyTaskHelper.submit(mMainCourseId, mSubCourseId, mResourceId, "", true, null);
						break;
					
					case 6:
						finishItemIfNeeded();
						break;
					
					default:
						break;
				}
			}
			
			// Loading runs after the source-specific record calls and before the course is marked
			// read locally.
			startCourseLoad();
			
			if (mCourseVo.isHasReaded()) {
				AccountManager.markCourseRead(mCourseVo.getCourseId());
			}
			
			// Sources 1, 2, 4 and 6 are left out here, matching the cases handled above.
			if ((mSourceType != 1)
					&& (mSourceType != 2)
					&& (mSourceType != 4)
					&& (mSourceType != 6)) {
				EventPoster.postCourseRefresh(mCourseVo.getCourseId(), false, mProgressVo);
			}
			
			this.mListView.setVisibility(View.VISIBLE);
		}
		else {
			showToast(getString(R.string.course_info_activity_010));
		}
	}
	
	public final void initData2()
	{
		if (mCommentDisabled) {
			this.mLayoutComment.setVisibility(View.GONE);
		} else {
			this.mLayoutComment.setVisibility(View.VISIBLE);
		}
		mTimeRecorder = new CourseTimeRecorder(this.mCourseId + "");
		
		this.mEnrollBarEnabled = ConfigManager.getBoolean("V4M118", true);
		
		trackBehavior("\u8bfe\u7a0b\u8be6\u60c5", mCourseId + "");
		
		// Ids below 1 are invalid. The page closes before any view setup or binding, but the time
		// recorder and the tracking call above have already run.
		if (mCourseId < 1L) {
			showToast(getString(R.string.scho_data_error));
			finish();
			return;
		}
		
		initView();
		
		// The saved size level (default 0) is set before it is applied to the title, intro and
		// detail text.
		TextSizeHelper.setSizeLevel(UserSession.getInt("V4U034", 0));
		TextSizeHelper.apply(this.mTvCourseTitle);
		TextSizeHelper.apply(this.mTvCourseIntro);
		TextSizeHelper.apply(this.mTvCourseDetail);
		
		initSectionArgs();
		initCommentState();
		bindDownloadService();
		reloadCourseInfo();
	}
	
	public final void bindDownloadService()
	{
		mDownloadConnection = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				CourseInfoActivity.setDownloadBinder(CourseInfoActivity.this, (DownloadService.DownloadBinder) service);
			}
			
			@Override
			public void onServiceDisconnected(ComponentName name) {}
		};
		// Flag 1 is Context.BIND_AUTO_CREATE, so the download service is created if it is not
		// already running.
		bindService(new Intent(this, DownloadService.class), this.mDownloadConnection, 1);
	}
	
	public final void checkResourceImage()
	{
		// With no resource URL there is nothing to check, so the long image is hidden straight
		// away and no callback runs.
		if (!TextUtils.isEmpty(this.mCourseVo.getResUrl())) {
			AccountManager.checkResource(this.context, this.mCourseId, new AccountManager.ResourceCallback()
			{
				@Override
				public void onFailed()
				{
					CourseInfoActivity.onFinishedSync(CourseInfoActivity.this);
				}
				
				@Override
				public void onResult(boolean success, String url)
				{
					// Take the checked URL only on success; the sync-finish step runs in every
					// outcome.
					if (success) {
						CourseInfoActivity.getCourseVo(CourseInfoActivity.this).setResUrl(url);
					}
					CourseInfoActivity.onFinishedSync(CourseInfoActivity.this);
				}
			});
			return;
		}
		mLongImageView.setVisibility(View.GONE);
	}
	
	public final void updateActionButtons()
	{
		if (mCommentDisabled) {
			mCommentHintText = getString(R.string.course_info_activity_084);
			mTvCommentHint.setHint(getString(R.string.course_info_activity_084));
			mLayoutComment.setVisibility(View.GONE);
			mLayoutCourseComment.setVisibility(View.GONE);
			mTvCommentHint.setOnClickListener(this);
			this.mListView.setLoadMoreAble(false);
		} else {
			mCommentHintText = getString(R.string.scho_comment_input_hint);
			mTvCommentHint.setHint(getString(R.string.scho_comment_input_hint));
			mLayoutComment.setVisibility(View.VISIBLE);
			mLayoutCourseComment.setVisibility(View.VISIBLE);
			mLayoutComment.setOnClickListener(this);
			mTvCommentHint.setOnClickListener(this);
			DraftUtils.restoreDraft(mTvCommentHint, mCourseId + "");
		}
		
		// The like area is shown only when grades are hidden and the V4M014 flag is on (it
		// defaults to on).
		if (mShowGrade) {
			mLayoutLike.setVisibility(View.GONE);
		}
		else {
			if (ConfigManager.getBoolean("V4M014", true)) {
				mLayoutLike.setVisibility(View.VISIBLE);
				mLayoutLike.setOnClickListener(this);
				mIvLike.setSelected(mCourseVo.isHasAppraised());
				// getAppraiseNum is parsed as an int; text that is not a number throws
				// NumberFormatException.
				setTextStyle(mTvLikeNumber, Integer.parseInt(mCourseVo.getAppraiseNum()));
				mTvLikeNumber.setTextColor(ContextCompat.getColor(context, mCourseVo.isHasAppraised() ? R.color.v4_sup_ffb300 : R.color.v4_text_666666));
				
			} else {
				mLayoutLike.setVisibility(View.GONE);
			}
		}
		
		if (ConfigManager.getBoolean("V4M013", true)) {
			mLayoutCollect.setVisibility(View.VISIBLE);
			mLayoutCollect.setOnClickListener(this);
			if (mCourseVo.isHasFavrited()) {
				mIvCollect.setSelected(true);
			} else {
				mIvCollect.setSelected(false);
			}
		} else {
			mLayoutCollect.setVisibility(View.GONE);
		}
		
		final int shareFlag = mCourseVo.getShareFlag();
		// Only share flags 1, 3 and 4 show the share button and its matching left spacer, which
		// keeps the header balanced.
		if ((shareFlag == 1) || (shareFlag == 3) || (shareFlag == 4)) {
			mHeaderIvRight.setVisibility(View.VISIBLE);
			mHeaderIvRight.setOnClickListener(this);
			mHeaderLeftSpace.setVisibility(View.VISIBLE);
		} else {
			mHeaderIvRight.setVisibility(View.GONE);
			mHeaderLeftSpace.setVisibility(View.GONE);
		}
		
		mIvReadProgress.setOnClickListener(this);
		if (ConfigManager.getBoolean("V4M015", true)) {
			if (ViewUtils.isEmptyText(mCourseVo.getResTypeId())) {
				mLayoutDownload.setVisibility(View.GONE);
			} else {
				final int j = Integer.parseInt(mCourseVo.getResTypeId());
				// Download is offered only for resource types 1–5 and 9. The icon shows as
				// selected when the course can be downloaded and a download record for it exists.
				if ((j == 1) || (j == 2) || (j == 3) || (j == 4) || (j == 5) || (j == 9)) {
					mIvDownload.setSelected(false);
					if ((DownloadChecker.canDownload(mCourseVo)) && (DbManager2.queryDownload(mCourseId) != null)) {
						mIvDownload.setSelected(true);
					}
					mLayoutDownload.setVisibility(View.VISIBLE);
					mLayoutDownload.setOnClickListener(this);
				} else {
					mLayoutDownload.setVisibility(View.GONE);
				}
			}
		} else {
			mLayoutDownload.setVisibility(View.GONE);
		}
		
		mLayoutBottom.setVisibility(View.VISIBLE);
	}
	
	public final void setListScrollListener()
	{
		mListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			public int lastFirstVisibleItem = 0;
			public int lastTop              = 0;
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				CourseInfoActivity.invokeRefreshControls(CourseInfoActivity.this);
				CourseInfoActivity.invokeLoadSections(CourseInfoActivity.this);
				
				// The list only starts hiding or showing the controls once a section id above zero
				// exists.
				if (CourseInfoActivity.getLastSectionId(CourseInfoActivity.this) > 0L)
				{
					// At the very top of the content the controls are always shown.
					if (CourseInfoActivity.getContentView(CourseInfoActivity.this).getTop() == 0)
					{
						CourseInfoActivity.invokeSetControlVisible(CourseInfoActivity.this, true);
					}
					else
					{
						// Scroll direction is taken from the first child's top offset. Within the
						// same first item, a smaller top means the list moved up (hide the
						// controls) and a larger top means it moved down (show them). If the first
						// visible item changes, a higher index means scrolling up.
						int top = CourseInfoActivity.getListView(CourseInfoActivity.this).getChildAt(0).getTop();
						if (lastFirstVisibleItem == firstVisibleItem)
						{
							if (lastTop > top)
							{
								CourseInfoActivity.invokeSetControlVisible(CourseInfoActivity.this, false);
							} else if (lastTop < top)
							{
								CourseInfoActivity.invokeSetControlVisible(CourseInfoActivity.this, true);
							}
						}
						else
						{
							if (lastFirstVisibleItem < firstVisibleItem)
							{
								CourseInfoActivity.invokeSetControlVisible(CourseInfoActivity.this, false);
							}
							else
							{
								CourseInfoActivity.invokeSetControlVisible(CourseInfoActivity.this, true);
							}
							lastFirstVisibleItem = firstVisibleItem;
						}
						// Save the offset after every check so the next callback compares against
						// this frame only.
						lastTop = top;
					}
				}
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
		});
	}
	
	public final void checkCourseMaterial()
	{
		if (!TextUtils.isEmpty(this.mCourseVo.getResUrl())) {
			AccountManager.checkResource(this.context, this.mCourseId, new AccountManager.ResourceCallback()
			{
				@Override
				public void onFailed()
				{
					CourseInfoActivity.onResumeRefresh(CourseInfoActivity.this);
				}
				
				@Override
				public void onResult(boolean success, String path)
				{
					if (success) {
						try
						{
							File localFile = new File(path);
							// The offline path is used only when unzipping gives a non-empty
							// result. An IOException is logged and the original URL is kept;
							// either way the follow-up refresh still runs.
							if (!ViewUtils.isEmptyList(ZipUtils.unzip(localFile
									.getAbsoluteFile(), localFile.getParent(), ""))) {
								String offlinePath = FileUtils.getInternalCacheDir() + "/offline" + File.separator
										+ CourseInfoActivity.getLastSyncTime(CourseInfoActivity.this);
								CourseInfoActivity.getCourseVo(CourseInfoActivity.this).setResUrl(offlinePath);
							}
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					CourseInfoActivity.onResumeRefresh(CourseInfoActivity.this);
				}
			});
			return;
		}
		mLayoutCourseMaterial.setVisibility(View.GONE);
	}
	
	public final void checkCourseWare()
	{
		if (!TextUtils.isEmpty(this.mCourseVo.getResUrl())) {
			AccountManager.checkResource(this.context, this.mCourseId, new AccountManager.ResourceCallback()
			{
				@Override
				public void onFailed()
				{
					CourseInfoActivity.invokeLoadDescription(CourseInfoActivity.this);
				}
				
				@Override
				public void onResult(boolean success, String path)
				{
					if (success) {
						try
						{
							File localFile = new File(path);
							// Same unzip-then-redirect as the material check; the description
							// loads whether or not the unzip succeeded.
							if (!ViewUtils.isEmptyList(ZipUtils.unzip(localFile
									.getAbsoluteFile(), localFile.getParent(), ""))) {
								String offlinePath = FileUtils.getInternalCacheDir() + "/offline" + File.separator
										+ CourseInfoActivity.getLastSyncTime(CourseInfoActivity.this);
								CourseInfoActivity.getCourseVo(CourseInfoActivity.this).setResUrl(offlinePath);
							}
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					CourseInfoActivity.invokeLoadDescription(CourseInfoActivity.this);
				}
			});
			return;
		}
		mLayoutCourseWare.setVisibility(View.GONE);
	}
	
	public final void showReadProgressPopup()
	{
		// The popup needs the course and its progress and an activity that is still alive;
		// otherwise nothing is shown.
		if ((this.mCourseVo != null) && (this.mProgressVo != null) && (!isActivityGone()))
		{
			// Inflate and create the popup only once; later calls reuse the same views and just
			// refresh their text.
			if (this.mReadProgressPopup == null)
			{
				View localContainerView = LayoutInflater.from(context).inflate(R.layout.course_read_progress_popup, null);
				
				mReadProgressContent = ((LinearLayout) findViewIn(localContainerView, R.id.mReadProgressContent));
				mReadProgressView = ((V4_RoundProgressView) findViewIn(localContainerView, R.id.mReadProgressView));    //圆圈进度
				mTvReadProgress = ((TextView) findViewIn(localContainerView, R.id.mTvReadProgress));
				mTvReadState = ((TextView) findViewIn(localContainerView, R.id.mTvReadState));
				mTvGetCredits = ((TextView) findViewIn(localContainerView, R.id.mTvGetCredits));
				
				mReadProgressPopup = PopupFactory.create(context, localContainerView, -1, -2);
				mReadProgressPopup.setOutsideTouchable(false);
				mReadProgressPopup.setFocusable(false);
			}
			// The views were already filled when this popup was first shown; return early so the
			// auto-hide timer is not restarted.
			if (mReadProgressPopup.isShowing()) { return; }
			
			if (mProgressVo.isDone())
			{
				mReadProgressView.setRoundProgress(100);
				mTvReadProgress.setText("100%");
				mTvReadState.setText(getString(R.string.course_info_activity_104));
				if (TextUtils.isEmpty(mCourseVo.getScoreShowContents()))
				{
					mTvGetCredits.setVisibility(View.GONE);
					mTvReadState.setTextSize(13.0F);
				}
				else
				{
					mTvGetCredits.setVisibility(View.VISIBLE);
					mTvGetCredits.setText(getString(R.string.course_info_activity_107, new Object[] {mCourseVo.getScoreShowContents()}));
					mTvReadState.setTextSize(12.0F);
				}
			}
			else
			{
				mReadProgressView.setRoundProgress(mProgressVo.getProgressPercent());
				mTvReadProgress.setText(mProgressVo.getProgressPercent() + "%");
				// Remaining required time in the same unit as the durations; dividing by 1000
				// below treats it as milliseconds. Example: require 600000 and cumulative 480000
				// leave 120000, which shows as 120 seconds.
				int i = mProgressVo.getRequireDuration() - mProgressVo.getVsCumulativeDuration();
				// If no exercise is required, or it is already passed, only the remaining time
				// matters. Math.max(1, …) keeps the text at one second or more even when the time
				// has run out or the remainder is under a second.
				if ((!mProgressVo.isRequireExercisePassed()) || (mProgressVo.isExercisePassed())) {
					mTvReadState.setText(getString(R.string.course_info_activity_105, new Object[] {DateUtils.formatDuration(context, Math.max(1, i / 1000))}));
				} else if (i <= 0) {
					mTvReadState.setText(getString(R.string.course_info_activity_109));
				} else {
					mTvReadState.setText(getString(R.string.course_info_activity_108, new Object[] {DateUtils.formatDuration(context, Math.max(1, i / 1000))}));
				}
				if (TextUtils.isEmpty(mCourseVo.getScoreShowContents()))
				{
					mTvGetCredits.setVisibility(View.GONE);
					mTvReadState.setTextSize(13.0F);
				}
				else
				{
					mTvGetCredits.setVisibility(View.VISIBLE);
					mTvGetCredits.setText(getString(R.string.course_info_activity_106, new Object[] {mCourseVo.getScoreShowContents()}));
					mTvReadState.setTextSize(12.0F);
				}
			}
			updateProgressRing();
			mIvReadProgress.setVisibility(View.VISIBLE);
			// Gravity 81 is BOTTOM | CENTER_HORIZONTAL. The y offset lifts the popup 62dp plus the
			// navigation bar height, so it sits above the bottom action bar instead of covering
			// it.
			mReadProgressPopup.showAtLocation(mLayoutRoot, 81, 0, ViewUtils.dp2px(context, 62.0F) + ViewUtils.getNavigationBarHeight(this));
			
			// Cancel any pending auto-hide from an earlier show before posting a new one.
			// Otherwise the old runnable could dismiss this popup early, or clear the field that
			// points at the new runnable.
			if (mHidePopupRunnable != null) {
				mLayoutRoot.removeCallbacks(mHidePopupRunnable);
			}
			// 4秒后自动关闭进度弹窗
			mHidePopupRunnable = new Runnable()
			{
				@Override
				public void run()
				{
					CourseInfoActivity.getPopupWindow(CourseInfoActivity.this).dismiss();
					CourseInfoActivity.setHideRunnable(CourseInfoActivity.this, null);
				}
			};
			mLayoutRoot.postDelayed(mHidePopupRunnable, 4000L);
		}
	}
	
	public final void showRecommendList(List<RecommendCourseVo> list)
	{
		if (ViewUtils.isEmptyList(list)) {
			mLayoutRecommend.setVisibility(View.GONE);
		} else {
			RecommendCourseAdapter recommendCourseAdapter = new RecommendCourseAdapter(context, list);
			mRecommendListView.setAdapter(recommendCourseAdapter);
			mLayoutRecommend.setVisibility(View.VISIBLE);
			// Tab keys and names are added in matching pairs; they must stay the same length and
			// order for initTabSelector. Calling this more than once adds the entries again.
			mTabKeys.add(Integer.valueOf(1003));
			mTabNames.add(getString(R.string.course_info_activity_081));
		}
		// The comment tab (1004) always comes after the recommend tab (1003) when both are
		// present.
		if (!mCommentDisabled) {
			mTabKeys.add(Integer.valueOf(1004));
			mTabNames.add(getString(R.string.course_info_activity_082));
		}
		initTabSelector();
	}
	
	public interface ActionCallback
	{
		void onReady();
	}
}

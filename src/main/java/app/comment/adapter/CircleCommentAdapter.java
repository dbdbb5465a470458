/*
 * Binds one root comment of a discussion list into a recycled row, filling the author header (real
 * or anonymous), level, owner-only delete menu, emoji text, @-invitees, up to nine images,
 * attached courses, time, like control, reply button and a preview of up to three replies.
 * bindView drives each row and hands images and courses to renderImages and renderCourses, while
 * UpClickListener and UserHeadClickListener handle like and avatar taps. The host should set the
 * delete callback, comment listener, circle id and source tag before rows are tapped, because
 * click handlers read these fields when they fire. A successful like updates the comment object
 * itself, so a later rebind shows the new count.
 */
package app.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.SpannableTextView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.comments.activity.CircleCommentDetailActivity;
import com.sylefen.saas_reconfiguration.modules.comments.bean.DiscussRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassAnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.comment.util.CommentUtils.DiscussRootCallback;
import app.emoji.panel.EmojiHelper;
import app.list.refresh.ViewHolder;
import app.account.AccountManager;
import app.course.util.CourseItemNavigator;
import app.session.OrgSession;
import app.session.UserSession;
import app.ui.anonymous.AnonymousAvatarPool;
import app.ui.base.ViewHolderListAdapter;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.ui.teacher.ImageTextBinder;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.ViewUtils;
import ui.span.LinkSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论适配器
 *
 */
public class CircleCommentAdapter extends ViewHolderListAdapter<DiscussRootCommentVo>{

	/**
	 * Receives the adapter position of a comment the owner confirmed for deletion; when null,
	 * confirming does nothing.
	 */
	public ItemDeleteListener deleteCallback;
	/**
	 * Passed to the comment detail screen when the reply preview area is tapped.
	 */
	public String circleId;
	/**
	 * Called with the comment when the reply button is tapped on someone else's comment.
	 */
	public DiscussRootCallback commentListener;
	/**
	 * Forwarded to the picture viewer as its watermark visibility.
	 */
	public boolean showIndicator = true;//是否显示角标
	/**
	 * Forwarded to the picture viewer to enable or disable downloading.
	 */
	public boolean showDownload = false;// 是否可以下载图片
	/**
	 * Chooses the request context for likes and is passed to the detail screen; stays null when
	 * the two-argument constructor is used.
	 */
	public String sourceTag;

	public CircleCommentAdapter(Context context, List<DiscussRootCommentVo> list) {
		super(context, list, R.layout.circle_comment_list_item);
	}
	
	public CircleCommentAdapter(Context context, List<DiscussRootCommentVo> list, String sourceTag) {
		this(context, list);
		this.sourceTag = sourceTag;
	}

	public void setDeleteCallback(ItemDeleteListener callback) {
		this.deleteCallback = callback;
	}
	public void setCircleId(String circleId) {
		this.circleId = circleId;
	}

	public void setCommentListener(DiscussRootCallback commentListener) {
		this.commentListener = commentListener;
	}

	public void setShowIndicator(boolean showIndicator) {
		this.showIndicator = showIndicator;
	}

	/**
	 * Returns the adapter so calls can be chained after construction.
	 */
	public CircleCommentAdapter setShowDownload(boolean showDownload) {
		this.showDownload = showDownload;
		return this;
	}

	@Override
	public void bindView(ViewHolder holder, DiscussRootCommentVo circleCommentListVo, int position) {
		// A null item hides the whole row and skips all binding below.
		if (circleCommentListVo == null) {
			holder.getView().setVisibility(View.GONE);
			return;
		}
		final DiscussRootCommentVo comment = circleCommentListVo;
		
		final ImageView mIvIcon = (ImageView) holder.findView(R.id.mIvUserHead);
		TextView mTvName = (TextView) holder.findView(R.id.mTvUserName);
		TextView mUserLevel = (TextView) holder.findView(R.id.mTvUserLevel);
		TextView mTvTeacher = (TextView) holder.findView(R.id.mTvTeacher);
		ImageView mIvExpert = (ImageView) holder.findView(R.id.mIvExpert);
		ImageView mTeacherBadge = (ImageView) holder.findView(R.id.mIvTeacherBadge);
		ImageView ivMore = (ImageView) holder.findView(R.id.mIvCommentMenu);
		TextView mComment = (TextView) holder.findView(R.id.mTvContent);
		HorizontalScrollView mScrollView = (HorizontalScrollView) holder.findView(R.id.mIvScroll);
		LinearLayout llCourses = (LinearLayout) holder.findView(R.id.mCourseContent);
		TextView mAtView = (TextView) holder.findView(R.id.mTvAtUser);
		TextView mTime = (TextView) holder.findView(R.id.mTvTime);
		LinearLayout mUpContent = (LinearLayout) holder.findView(R.id.mUpView);
		final ImageView iv_up = (ImageView)holder.findView(R.id.mIvUp);
		final TextView tv_zan = (TextView)holder.findView(R.id.mTvUp);
		TextView mRes = (TextView) holder.findView(R.id.mTvRes);
		LinearLayout mResContent = (LinearLayout) holder.findView(R.id.mRepContent);
		final SpannableTextView sptv1 = (SpannableTextView) holder.findView(R.id.mTvRep1);
		final SpannableTextView sptv2 = (SpannableTextView) holder.findView(R.id.mTvRep2);
		final SpannableTextView sptv3 = (SpannableTextView) holder.findView(R.id.mTvRep3);
		final TextView mReplyMore = (TextView) holder.findView(R.id.mTvRepMore);
		
		//头像处理
		if (comment.getAnonymousFlag() == 0) {
			ImageLoader.loadAvatar(mIvIcon, circleCommentListVo.getUser().getAvasterURL(), circleCommentListVo.getUser().getSex());
			UserHeadClickListener headClickLis = new UserHeadClickListener("" + comment.getUser().getUserId(),
					comment.getUser().getUserName(),comment.getUser().isCircleExpert(),comment.getUser().getTeacherId());
			mIvIcon.setOnClickListener(headClickLis);
			mTvName.setText(circleCommentListVo.getUser().getUserName());
			ViewUtils.setVisible(mIvExpert, comment.getUser().isCircleExpert());
			ImageTextBinder.bindCover(context, mTeacherBadge, null, comment.getUser().getTeacherLevelName(), comment.getUser().getTeacherLevelBadge(), comment.getUser().getTeacherId());
		} else {
			// An anonymous comment gets its avatar and display name from the pool keyed on the
			// comment id, and the avatar click is cleared so the hidden author's profile cannot be
			// opened.
			mIvIcon.setImageResource((AnonymousAvatarPool.getProfile(context, String.valueOf(comment.getCommentId())).getAvatarResId()));
			mIvIcon.setOnClickListener(null);
			mTvName.setText(AnonymousAvatarPool.getProfile(context, String.valueOf(comment.getCommentId())).getDisplayName());
			ViewUtils.setVisible(mIvExpert, false);
			ViewUtils.setVisible(mTeacherBadge, false);
		}
		
		
		// Concatenating with an empty string turns the level into text before the emptiness check;
		// for level 3 the badge reads "Lv3".
		String level = "" + circleCommentListVo.getUser().getLevel();
		if(ViewUtils.isEmptyText(level)){
			mUserLevel.setVisibility(View.GONE);
		}else{
			mUserLevel.setText(String.format("Lv%s", level));
			mUserLevel.setVisibility(View.VISIBLE);
		}
		
		//讲师圈
		if (context instanceof TeacherDetailInfoActivity && !ViewUtils.isEmptyText(comment.getUser().getTerPosition())) {
			mTvTeacher.setVisibility(View.VISIBLE);
			mTvTeacher.setText(comment.getUser().getTerPosition());
		}else {
			mTvTeacher.setVisibility(View.GONE);
		}
		
		//delte
		if (ViewUtils.isSameValue("" + circleCommentListVo.getUser().getUserId(), UserSession.getCurrentUserId())) {
			ivMore.setVisibility(View.VISIBLE);
			ivMore.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The menu has a single red entry, so index 0 is the only handled choice, and
					// deletion still needs a second confirmation.
					BottomMenuDialog bmd = new BottomMenuDialog(context, new String[]{context.getString(R.string.comment_adapter_001)}, new Integer[]{R.color.v4_sup_fb4e4e}, new BottomMenuDialog.MenuItemListener() {
						@Override
						public void onItemSelected(int index) {
							switch (index) {
							case 0:
								new ConfirmDialog(context, context.getString(R.string.comment_adapter_002), new ConfirmDialog.ConfirmListener() {
									@Override
									public void onSure(boolean checked) {
										if(deleteCallback != null) {
											// Reports the position captured when this row was
											// bound; the callback decides what to remove.
											deleteCallback.onDeleteAt(position);
										}
									}
									@Override
									public void onCancel(boolean checked) {
									}
								}).sureButtonRed().show();
								break;
							default:
								break;
							}
						}
					});
					bmd.show();
				}
			});
		} else {
			ivMore.setVisibility(View.GONE);
		}
		
		//内容处理
		EmojiHelper.setEmojiText(mComment, circleCommentListVo.getCommentRemark());
		
		//@相关
		if(ViewUtils.isEmptyList(comment.getInviteeUsers())){
			mAtView.setVisibility(View.GONE);
		}else {
			// Each invitee adds "@name" followed by four spaces, and the last two characters are
			// then trimmed; for invitees A and B the text becomes "@A    @B  ".
			StringBuilder sb = new StringBuilder();
			for(UserInfo3rdVo atUserinfo : comment.getInviteeUsers()){
				sb.append("@").append(atUserinfo.getNickName()).append("    ");
			}
			sb.delete(sb.length()-2, sb.length());
			if(TextUtils.isEmpty(sb.toString())){
				mAtView.setVisibility(View.GONE);
			}else {
				mAtView.setText(sb.toString());
				mAtView.setVisibility(View.VISIBLE);
			}
		}

		//图片处理
		if (!ViewUtils.isEmptyList(circleCommentListVo.getImgURLs())) {
			mScrollView.setVisibility(View.VISIBLE);
			renderImages(circleCommentListVo.getImgURLs(), holder);
		}else {
			mScrollView.setVisibility(View.GONE);
		}
		//资源
		renderCourses(comment.getAttachCourses(), llCourses);
		
		//时间
		mTime.setText(DateUtils.formatTime(context, circleCommentListVo.getCreateTime()));
		
		//点赞
		if (context instanceof TeacherDetailInfoActivity) {
			mUpContent.setVisibility(View.GONE);
		}else {
			tv_zan.setText(String.valueOf(comment.getHits()));
			iv_up.setSelected(comment.isHasAppraised());
			tv_zan.setTextColor(ContextCompat.getColor(context, comment.isHasAppraised() ? R.color.v4_sup_ffb300 : R.color.v4_text_aaaaaa));
			// A new listener holding this row's comment is attached on every bind, so a recycled
			// row never likes the previous item.
			mUpContent.setOnClickListener(new UpClickListener(comment));
			mUpContent.setVisibility(View.VISIBLE);
		}
		
		//回复
		if (ViewUtils.isSameValue("" + circleCommentListVo.getUser().getUserId(), UserSession.getCurrentUserId())) {
			mRes.setVisibility(View.GONE);
		}else {
			mRes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					commentListener.onDiscussRootComment(comment);
				}
			});
			mRes.setVisibility(View.VISIBLE);
		}
		
		//回复内容
		if (!ViewUtils.isEmptyList(circleCommentListVo.getReplyCommentLs())) {
		List<NewCommentVo> resContentVos = circleCommentListVo.getReplyCommentLs();
		List<SpannableTextView> viewList = new ArrayList<SpannableTextView>();
		viewList.add(sptv1);
		viewList.add(sptv2);
		viewList.add(sptv3);
		for (int i = 0; i < viewList.size(); i++) {
			if (resContentVos.size() > i) {
				final NewCommentVo resVo = resContentVos.get(i);
				SpannableTextView sptv = viewList.get(i);
				//数据回复数据
				SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
				// The span covers only the name and the colon, so tapping the name opens that
				// user's profile while the appended reply text stays plain.
				stringBuilder.append(resVo.getUserName()).append("：");
				int linkColor = Color.parseColor("#3E88C1");
				LinkSpan linkSpan = new LinkSpan(linkColor) {
					@Override
					public void onClick(View widget) {
						Intent intent = new Intent(context, PersonInfoActivity.class);
						intent.putExtra("userId", resVo.getUserId());
						intent.putExtra("name", resVo.getUserName());
						context.startActivity(intent);
					}
				};
				stringBuilder.setSpan(linkSpan, 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				stringBuilder.append(EmojiHelper.toEmojiSpannable(sptv, resVo.getCommentRemark()));
				sptv.setTextSpannable(stringBuilder);
				sptv.setVisibility(View.VISIBLE);
			}else {
				viewList.get(i).setVisibility(View.GONE);
			}
		}
		// The "more" line shows the total reply count from the comment, which can exceed the three
		// previewed replies.
		mReplyMore.setText(context.getString(R.string.comment_adapter_008, circleCommentListVo.getReplyCommentCount()));
		mResContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping anywhere in the reply area opens the full thread for this comment.
				CircleCommentDetailActivity.start(context, circleId, sourceTag, comment);
			}
		});
		mResContent.setVisibility(View.VISIBLE);
		}else {
			mResContent.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Fills nine fixed image slots in order and hides the unused ones; more than nine URLs still
	 * show only the first nine, but the viewer receives the whole list.
	 */
	public final void renderImages(final List<String> strings, ViewHolder holder) {
		List<ImageView> list = new ArrayList<ImageView>();
		ImageView ima01 = (ImageView)holder.findView(R.id.mIv_01);
		ImageView ima02 = (ImageView)holder.findView(R.id.mIv_02);
		ImageView ima03 = (ImageView)holder.findView(R.id.mIv_03);
		ImageView ima04 = (ImageView)holder.findView(R.id.mIv_04);
		ImageView ima05 = (ImageView)holder.findView(R.id.mIv_05);
		ImageView ima06 = (ImageView)holder.findView(R.id.mIv_06);
		ImageView ima07 = (ImageView)holder.findView(R.id.mIv_07);
		ImageView ima08 = (ImageView)holder.findView(R.id.mIv_08);
		ImageView ima09 = (ImageView)holder.findView(R.id.mIv_09);
		list.add(ima01);
		list.add(ima02);
		list.add(ima03);
		list.add(ima04);
		list.add(ima05);
		list.add(ima06);
		list.add(ima07);
		list.add(ima08);
		list.add(ima09);
		
		// The viewer gets this copied list together with the tapped slot's index, so it opens at
		// that image and can page through all of them.
		final ArrayList<String> urlList = new ArrayList<String>();
		if(strings != null){
			urlList.addAll(strings);
		}
		
		for (int i = 0; i < list.size(); i++) {
			if (i < strings.size()) {
				// A loading placeholder is set first so a recycled slot does not briefly show the
				// previous row's image.
				list.get(i).setImageResource(R.drawable.pic_load_ing);
				ImageLoader.loadImage(list.get(i), strings.get(i));
				list.get(i).setVisibility(View.VISIBLE);
				final int index = i;
				list.get(i).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						PictureViewerActivity.start(context, new PictureViewerActivity.PictureViewerConfig().setImagePaths(urlList).setStartIndex(index).setWatermarkVisible(showIndicator).setDownloadEnabled(showDownload));
					}
				});
			}else {
				list.get(i).setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Handles a tap on the like area: it ignores rapid repeat taps, sends the like request and, on
	 * success, updates both the views and the comment object.
	 */
	public class UpClickListener implements OnClickListener{
		public DiscussRootCommentVo comment;
		public ImageView upIcon;
		public UpClickListener(DiscussRootCommentVo comment) {
			this.comment = comment;
		}
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(ViewUtils.isFastClick()){
				return;
			}
			switch (id) {
			// The icon and count are looked up inside the tapped like container, so the listener
			// needs no references kept from bind time.
			case R.id.mUpView:
				final TextView upText = (TextView)v.findViewById(R.id.mTvUp);
				upIcon = (ImageView)v.findViewById(R.id.mIvUp);
				PagedJsonCallback jsonCallback = new PagedJsonCallback() {
					@Override
					public void onError(int code, String message) {
						ToastUtils.showToast(message);
					}
					
					@Override
					public void onListResult(String data, int count, String message) {
						ToastUtils.showToast(context.getString(R.string.comment_adapter_004));
						upIcon.setSelected(true);
						upText.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffb300));
						comment.setHasAppraised(true);
						// 接口没有返回数据
						if(ViewUtils.isEmptyText(data)){
							upText.setText((comment.getHits() + 1) + "");
							comment.setHits(comment.getHits() + 1);
						} else {
							upText.setText(data);
							comment.setHits(ViewUtils.parseIntOr(data, comment.getHits() + 1));
						}
					}
				};
				// 主题、投票、问答页的评论点赞
				if(context instanceof ClassTopicInfoActivity
						|| context instanceof ClassVoteInfoActivity
						|| context instanceof ClassAnswerDetailActivity) {
					ApiRequests.addInteractComment(sourceTag, String.valueOf(comment.getCommentId()), jsonCallback);
				// 通用功能评论点赞
				} else {
					ApiRequests.likeComment(sourceTag, String.valueOf(comment.getCommentId()), jsonCallback);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Opens the author's page when the avatar is tapped; the flag is filled from the user's
	 * circle-expert status at bind time.
	 */
	public class UserHeadClickListener implements View.OnClickListener{
		public String userId;
		public String userName;
		public boolean isZJ;
		public long teacherId;
        public UserHeadClickListener(String userId, String userName, boolean isZJ, long teacherId) {
        	this.userId = userId;
        	this.userName = userName;
        	this.isZJ = isZJ;
        	this.teacherId = teacherId;
		}
        public void onClick(View v) {
        	// An empty user id or name makes the tap do nothing.
        	if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)){
        		return;
        	}
        	// When the flag is set the teacher detail screen opens by teacher id; otherwise the
        	// person page opens with the user id and name.
        	if (isZJ) {
        		TeacherDetailInfoActivity.launch(context, teacherId);
			}else{
				Intent personIntent = new Intent(context, PersonInfoActivity.class);
	            personIntent.putExtra("userId", userId);
	            personIntent.putExtra("name", userName);
	            context.startActivity(personIntent);
			}
        }
    }
	
	/**
	 * Lists the attached courses under the comment, hiding the container when the list is null or
	 * empty.
	 */
	public final void renderCourses(List<CourseItemBean> courseMaps, LinearLayout llCourses) {
		if (courseMaps == null || courseMaps.isEmpty()) {
			llCourses.setVisibility(View.GONE);
			return;
		}
		
		llCourses.setVisibility(View.VISIBLE);
		// The container is reused across rows, so earlier course views are removed before this
		// comment's courses are added.
		llCourses.removeAllViews();
		for (int i = 0, size = courseMaps.size(); i < size; i++) {
			final CourseItemBean item = courseMaps.get(i);
			View vItem = LayoutInflater.from(context).inflate(R.layout.comment_course_item, null);
			ImageView mIvIcon = (ImageView) vItem.findViewById(R.id.mIvIcon);
			TextView mTvName = (TextView) vItem.findViewById(R.id.mTvName);
			ImageLoader.loadImage(mIvIcon, item.getSmallIcon());
			mTvName.setText(item.getTitle());
			
			// Courses the current user has already viewed in the current organisation get the
			// lighter grey title colour.
			if (AccountManager.hasViewedCourse(UserSession.getCurrentUserId(), OrgSession.getCurrentOrgId(), item.getCourseId()+"")) {
				mTvName.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
			}else {
				mTvName.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
			}
			
			vItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The intent carries the course id and a "topic" flag, and the navigator
					// chooses the target screen from the item.
					Intent intent = new Intent();
					intent.putExtra("courseId", item.getCourseId());
					intent.putExtra("flag", "topic");
					CourseItemNavigator.navigate(context, intent, item);
				}
			});
			
			llCourses.addView(vItem);
		}
	}

}

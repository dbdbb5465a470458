/*
 * Lists the user's comment notifications in a paged pull-to-refresh list, draws each row according
 * to its second-level notice type, and lets the user either open the commented object or reply to
 * the comment inline. initView wires the list, the adapter and the refresh listener, and takes a
 * snapshot of the pending red points. loadData hands that snapshot to RedPointManager and then
 * requests the first page through loadNoticeList. Tapping a row makes ReplyClickListener store a
 * reply target (replyType, subjectId, commentId, classId) in fragment fields and open a
 * CommentDialog. Submitting that dialog runs dispatchReplyByType, which picks one of six submit
 * methods, and cancelling the dialog clears the target again.
 */
package app.notice.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.AnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.Comment2ReplyVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewParentCommentVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageContentVo;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageNoticeRecordVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameMapActivity;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.PreGameVo;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitCommentVo;

import app.config.ConfigManager;
import app.session.UserSession;
import app.activity.helper.ActivityEntryHelper;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.comment.dialog.CommentDialog;
import app.comment.util.CommentUtils;
import app.course.util.CourseItemNavigator;
import app.emoji.panel.EmojiHelper;
import app.list.refresh.ViewHolder;
import app.redpoint.RedPointManager;
import app.ui.anonymous.ActionCooldown;
import app.ui.anonymous.AnonymousAvatarPool;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.ui.base.toast.ToastUtils;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds two groups of shared mutable state. The first is the paging and unread-marker state read
 * by loadNoticeList and the adapter. The second is the reply target that ReplyClickListener writes
 * and the submit methods read. Every callback in this class runs against these fields, so the
 * reply fields have to describe the comment behind the dialog that is currently open.
 */
public class CommentNoticeFragment extends BaseFragment {
	
	/**
	 * Created in initView from R.id.mListView; loadNoticeList switches load-more on or off, and
	 * finishRefreshing ends both pull states.
	 */
	private RefreshListView listView;
	private NoticeAdapter adapter;
	/**
	 * Unread markers captured once in initView. bindView and ReplyClickListener iterate this list
	 * directly, so it must be assigned before any row is bound. ReplyClickListener removes single
	 * entries from it and initViews empties it.
	 */
	private List<RedPointVo> redPoints;
	/**
	 * Read from the "V4M035" config key in initView, defaulting to true; when set, replies to
	 * circle-topic and circle-vote notices open the dialog full screen.
	 */
	private boolean commentEnabled = true;

	/**
	 * One-based page number. onRefresh resets it to 1, onLoadMore increments it, and a failed load
	 * with a value above 1 steps it back, so the next load-more requests the same page again.
	 */
	private int pageIndex = 1;
	/**
	 * Requested page size; a page that comes back with fewer items than this turns load-more off.
	 */
	private int pageSize = 20;
	/**
	 * UUID of the first captured red point; the row whose uuid equals it shows the mLayoutNewLine
	 * divider.
	 */
	private String latestMsgUuid = "";
	private String keyword = "";
	/**
	 * The same list instance is handed to NoticeAdapter in initView, and loadNoticeList mutates it
	 * in place before calling notifyDataSetChanged.
	 */
	private List<MessageNoticeRecordVo> noticeRecords = new ArrayList<MessageNoticeRecordVo>();
	
	/**
	 * Requests page pageIndex of the COMMENT_NOTICE feed and merges the result into noticeRecords.
	 * Page 1 replaces the current contents and any later page is appended. Both callbacks end with
	 * finishRefreshing, so the loading indicator and the pull states stop whether the request
	 * succeeds or fails.
	 */
	private void loadNoticeList() {
		showLoading();
		ApiRequests.getPointDataPage(pageIndex, pageSize, "", "", "COMMENT_NOTICE",
				new PagedJsonCallback() {

					@Override
					public void onError(int code, String desc) {
						// Undoes the increment made by onLoadMore. For example, if loading page 3
						// fails, pageIndex returns to 2 and the next load-more asks for page 3
						// again. Page 1 is never decremented, so the value can't drop below 1.
						if (pageIndex > 1) {
							pageIndex--;
						}
						finishRefreshing();
						showToast(desc);
					}

					@Override
					public void onListResult(String result, int recordCount, String extra) {
						// The list is cleared only once the first page has arrived. If a refresh
						// fails, the rows already on screen stay in place.
						if (pageIndex == 1) {
							noticeRecords.clear();
						}
						List<MessageNoticeRecordVo> items = JsonUtils.parseList(
								result, MessageNoticeRecordVo[].class);
						// A short page marks the end of the feed. With 20 items load-more stays
						// enabled, and with 7 it is switched off. A final page of exactly 20 items
						// leaves load-more on, and the next request then returns fewer items and
						// switches it off.
						if (items.size() < pageSize) {
							listView.setLoadMoreAble(false);
						} else {
							listView.setLoadMoreAble(true);
						}
						// Appends after the optional clear, so page 2 follows page 1 in server
						// order.
						noticeRecords.addAll(items);
						adapter.notifyDataSetChanged();
						finishRefreshing();
					}

				});
	}

	/**
	 * Most recent dialog built by createReplyDialog. Every reply tap builds a new dialog and
	 * overwrites this field, so the submit methods read content and the anonymous flag from the
	 * latest one.
	 */
	private CommentDialog replyDialog;
	/**
	 * Reply route code set by ReplyClickListener: 1 course, 2 activity, 3 game, 11 answer, 4
	 * circle topic, 5 circle vote, 6 class vote, 7 and 8 class answer by classType, 9 column, 10
	 * app. It is 0 when no target is set, and the submit guard rejects that value.
	 */
	private int replyType = 0;
	/**
	 * Set only for class vote and class answer replies; submitCircleComment refuses to send while
	 * it is 0.
	 */
	private long classId = 0;
	/**
	 * Server id of the commented object as text. Depending on the notice it holds "id",
	 * "teacherId" or "submitId" from the message's from JSON.
	 */
	private String subjectId = "";
	/**
	 * Id of the comment being replied to; the submit guard requires it to be positive.
	 */
	private long commentId = 0;

	/**
	 * Acts only while the dialog is visible. reset() runs before cancel(). cancel() goes through
	 * the OnCancelListener installed in createReplyDialog, which clears the whole reply target, so
	 * a later dialog can't reuse stale ids.
	 */
	private void dismissReplyDialog() {
		if (replyDialog != null && replyDialog.isShowing()) {
			replyDialog.reset();
			replyDialog.cancel();
		}
	}

	/**
	 * Builds a new dialog, stores it in replyDialog and returns it so callers can chain
	 * asFullScreen() or show(). The submit listener only dispatches when the reply fields are
	 * complete. The fields are filled right after show() returns, and they are read only when the
	 * user presses submit.
	 */
	private CommentDialog createReplyDialog() {
		replyDialog = new CommentDialog(getActivity(), new CommentDialog.CommentSubmitListener() {

			@Override
			public void onSubmit(String content, List<String> imgUrls,
					List<CourseItemBean> courses,
					List<Long> selectedCategoryIds, boolean isAnonymity) {
				// Empty text shows a toast and returns without closing the dialog, so the user can
				// keep typing.
				if (TextUtils.isEmpty(content)) {
					showToast(getString(R.string.comment_notice_fragment_001));
					return;
				}
				// All three target fields must be present. If any one is missing, the submit does
				// nothing, for example when a class-answer notice carries a classType other than 1
				// or 2.
				if (replyType > 0 && !TextUtils.isEmpty(subjectId)
						&& commentId > 0) {
					dispatchReplyByType();
				}
			}

		});
		// Clears the reply target whenever the dialog is cancelled, by the user or by
		// dismissReplyDialog.
		replyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				replyType = 0;
				classId = 0;
				subjectId = "";
				commentId = 0;
			}
		});
		return replyDialog;
	}

	/**
	 * Shared end step for every list request: it hides the loading indicator, stops both pull
	 * animations and resizes the empty view.
	 */
	private void finishRefreshing() {
		dismissLoading();
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.fitEmptyViewToScreen();
	}

	/**
	 * Route 10, for app comments. It needs at least 5 characters, sends the content, the anonymous
	 * flag and commentId in a SubmitCommentVo, and posts it to the app id held in subjectId.
	 * Success shows a toast and closes the dialog; an error keeps the dialog open so the text is
	 * not lost.
	 */
	private void submitAppComment() {
		String content = replyDialog.getContent();
		// Length check: "good" has 4 characters and is rejected with comment_notice_fragment_012;
		// "great" has 5 and passes.
		if (content.length() < 5) {
			showToast(getString(R.string.comment_notice_fragment_012));
			return;
		}
		showLoadingMessage(getString(R.string.comment_notice_fragment_010));
		PagedJsonCallback callback = new PagedJsonCallback() {

			@Override
			public void onError(int code, String desc) {
				dismissLoading();
				showToast(desc);
			}

			@Override
			public void onListResult(String result, int recordCount,
					String extra) {
				dismissLoading();
				showToast(getString(R.string.comment_notice_fragment_011));
				dismissReplyDialog();
			}
		};
		SubmitCommentVo param = new SubmitCommentVo();
		param.setContent(content);
		// The dialog's boolean anonymous choice becomes 1 or 0 for the request.
		param.setIs_anonymous(replyDialog.isAnonymous() ? 1 : 0);
		param.setCommentId(commentId);
		// subjectId is parsed as a long here because updateComment takes a numeric id; route 10
		// fills it from "submitId".
		ApiRequests.updateComment(Long.parseLong(subjectId), param, callback);
	}

	/**
	 * Routes 4, 5 and 11 (circle topic, circle vote, answer). This path checks only the primary
	 * cooldown on the text, with no local length limit, and passes the dialog's selected ids to
	 * CommentUtils.submitReply. The dialog closes only from the onSuccess callback.
	 */
	private void submitComment() {
		String content = replyDialog.getContent();
		// While the primary cooldown is active for this text, the toast
		// comment_notice_fragment_008 is shown and nothing is sent.
		if (ActionCooldown.isPrimaryCoolingDown(content)) {
			showToast(getString(R.string.comment_notice_fragment_008));
			return;
		}
		// Clears queued toasts before the helper starts its own request feedback.
		ToastUtils.clearToasts(context);
		int isAnonymous = replyDialog.isAnonymous() ? 1 : 0;
		CommentUtils.submitReply(context, content, commentId, subjectId,
				isAnonymous, replyDialog.getSelectedIds(),
				new CommentUtils.SendCallback() {

					@Override
					public void onSuccess() {
						dismissLoading();
						dismissReplyDialog();
					}

				});
	}

	/**
	 * Route 7, a class answer with classType 1. It checks the 5-character minimum and then the
	 * secondary cooldown, and posts through postSubjectComment with the target comment id as text.
	 */
	private void submitCourseComment() {
		String content = replyDialog.getContent();
		if (content.length() < 5) {
			showToast(getString(R.string.comment_notice_fragment_012));
			return;
		}
		// Length is checked before the cooldown, so text that is too short is rejected without
		// consulting ActionCooldown.
		if (ActionCooldown.isSecondaryCoolingDown(content)) {
			showToast(getString(R.string.comment_notice_fragment_008));
			return;
		}
		showLoadingMessage(getString(R.string.comment_notice_fragment_010));
		// A positive commentId becomes its decimal string and 0 becomes an empty string. Through
		// dispatchReplyByType the value is always positive, because the submit guard requires it.
		String commentIdStr = this.commentId > 0 ? String
				.valueOf(this.commentId) : "";
		ApiRequests.postSubjectComment(this.subjectId, commentIdStr, content,
				new PagedJsonCallback() {

					@Override
					public void onError(int code, String desc) {
						dismissLoading();
						showToast(desc);
					}

					@Override
					public void onListResult(String result, int recordCount,
							String extra) {
						dismissLoading();
						showToast(getString(R.string.comment_notice_fragment_011));
						dismissReplyDialog();
					}

				});
	}

	/**
	 * Routes 1, 2 and 3. The raw dialog text, a numeric sourceType, the target ids and the
	 * selected ids are all handed to CommentUtils.validateAndSubmit. The dialog closes only in
	 * onSuccess.
	 */
	private void submitCommentByType(int sourceType) {
		ToastUtils.clearToasts(context);
		CommentUtils.validateAndSubmit(context, replyDialog.getContent(),
				sourceType, subjectId, commentId,
				replyDialog.getSelectedIds(), new CommentUtils.SendCallback() {

					@Override
					public void onSuccess() {
						dismissLoading();
						dismissReplyDialog();
					}
				});
	}

	// 根据回复类型选择提交方式
	private void dispatchReplyByType() {
		// Reply routes map to submit paths as follows. 1, 2 and 3 go to submitCommentByType with
		// sourceType 1, 6 and 5. 4, 5 and 11 use submitComment. 6 and 8 use submitCircleComment. 7
		// uses submitCourseComment, 9 uses submitCircleTopicComment and 10 uses submitAppComment.
		// Any other value falls through and nothing is sent.
		switch (replyType) {
		case 1:
			submitCommentByType(1);
			break;
		case 2:
			submitCommentByType(6);
			break;
		case 3:
			submitCommentByType(5);
			break;
		case 11:
		case 4:
		case 5:
			submitComment();
			break;
		case 6:
			submitCircleComment();
			break;
		case 7:
			submitCourseComment();
			break;
		case 8:
			submitCircleComment();
			break;
		case 9:
			submitCircleTopicComment();
			break;
		case 10:
			submitAppComment();
			break;
		}
	}

	/**
	 * Routes 6 and 8, class votes and class answers with classType 2. The checks run in order:
	 * classId, 5-character minimum, then secondary cooldown. The request body is CircleCommentVo
	 * as JSON with content, a "1" or "0" anonymous flag, subjectId and the session user id, posted
	 * to the numeric subject.
	 */
	private void submitCircleComment() {
		// A missing class id (the "classId" key absent, so 0) shows comment_notice_fragment_009
		// and cancels the dialog, which also clears the reply target.
		if (classId == 0) {
			showToast(getString(R.string.comment_notice_fragment_009));
			dismissReplyDialog();
			return;
		}
		String content = replyDialog.getContent();
		if (content.length() < 5) {
			showToast(getString(R.string.comment_notice_fragment_012));
			return;
		}
		if (ActionCooldown.isSecondaryCoolingDown(content)) {
			showToast(getString(R.string.comment_notice_fragment_008));
			return;
		}
		showLoadingMessage(getString(R.string.comment_notice_fragment_010));
		CircleCommentVo param = new CircleCommentVo();
		param.setContent(content);
		// This request carries the anonymous flag as the string "1" or "0", not as an int.
		param.setAnonymousFlag(String.valueOf(replyDialog.isAnonymous() ? 1 : 0));
		param.setSubjectId(subjectId);
		param.setUserId(UserSession.getUserId());
		// classId is checked above but is not part of this body or of the postInteractReply call.
		String json = JsonUtils.toJson(param);
		long subjectIdLong = Long.parseLong(subjectId);
		String commentIdStr = this.commentId > 0 ? String
				.valueOf(this.commentId) : "";
		ApiRequests.postInteractReply(subjectIdLong, commentIdStr,
				json, new PagedJsonCallback() {

					@Override
					public void onError(int code, String desc) {
						dismissLoading();
						showToast(desc);
					}

					@Override
					public void onListResult(String result, int recordCount,
							String extra) {
						dismissLoading();
						showToast(getString(R.string.comment_notice_fragment_011));
						dismissReplyDialog();
					}

				});
	}
	
	/**
	 * Route 9, column comments, where subjectId is the teacher id. It applies only the 5-character
	 * minimum, with no cooldown check, and sends the CircleCommentVo object itself rather than a
	 * JSON string.
	 */
	private void submitCircleTopicComment() {
		String content = replyDialog.getContent();
		if (content.length() < 5) {
			showToast(getString(R.string.comment_notice_fragment_012));
			return;
		}
		// The loading message stays up until one of the callbacks dismisses it.
		showLoadingMessage(getString(R.string.comment_notice_fragment_010));
		CircleCommentVo param = new CircleCommentVo();
		param.setAnonymousFlag(String.valueOf(replyDialog.isAnonymous() ? 1 : 0));
		param.setContent(content);
		param.setUserId(UserSession.getUserId());
		String commentIdStr = this.commentId > 0 ? String
				.valueOf(this.commentId) : "";
		ApiRequests.sendCircleComment(subjectId, commentIdStr, param,
				new PagedJsonCallback() {
					
					@Override
					public void onError(int code, String desc) {
						showToast(desc);
						dismissLoading();
					}
					
					@Override
					public void onListResult(String result, int recordCount,
							String extra) {
						dismissLoading();
						showToast(getString(R.string.comment_notice_fragment_011));
						dismissReplyDialog();
					}
				});
	}

	/**
	 * Runs the one-time setup. It reads the config flag, attaches the adapter to the shared
	 * noticeRecords list, disables load-more until a full page arrives, connects pull-to-refresh
	 * and load-more to loadNoticeList, and snapshots the COMMENT_NOTICE red points.
	 */
	@Override
	public void initView() {
		// Default true keeps the full-screen reply dialog when the key is absent.
		commentEnabled = ConfigManager.getBoolean("V4M035", true);
		listView = (RefreshListView) findView(R.id.mListView);
		adapter = new NoticeAdapter(context, noticeRecords);
		listView.setAdapter(adapter);
		listView.setEmptyView(4);
		// Load-more stays off until loadNoticeList receives a full page of pageSize items.
		listView.setLoadMoreAble(false);
		listView.setRefreshListener(new RefreshListView.RefreshListener() {

			// onRefresh resets to page 1 and onLoadMore advances the page. loadNoticeList treats
			// page 1 as a replacement and higher pages as appends.
			@Override
			public void onRefresh() {
				pageIndex = 1;
				loadNoticeList();
			}

			@Override
			public void onLoadMore() {
				pageIndex++;
				loadNoticeList();
			}
		});
		// Captured before loadData passes the list to markAllRead. Rows compare against this local
		// snapshot when deciding whether to show a red dot.
		redPoints = RedPointManager
				.getRedPoints(new String[] { "COMMENT_NOTICE" });
		// Only the first entry is used for the divider; if the snapshot is empty, latestMsgUuid
		// stays at its initial value.
		if (!ViewUtils.isEmpty(redPoints)) {
			latestMsgUuid = redPoints.get(0).getMsgUuid();
		}
	}

	/**
	 * Hands the snapshot to RedPointManager first and then loads whatever page pageIndex points
	 * at, which is 1 on the first load.
	 */
	@Override
	public void loadData() {
		// Passes the same list object that bindView later iterates.
		RedPointManager.markAllRead(redPoints);
		loadNoticeList();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Closes an open reply dialog when the fragment pauses; the cancel path also clears the reply
	 * target.
	 */
	@Override
	public void onPause() {
		super.onPause();
		dismissReplyDialog();
	}

	/**
	 * Closes the dialog on every visibility change, both when the page becomes hidden and when it
	 * becomes visible.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		dismissReplyDialog();
	}

	/**
	 * Empties the red-point snapshot and rebinds, which hides every dot and the matching in
	 * ReplyClickListener. The null checks let this run before initView has assigned either field.
	 */
	@Override
	public void initViews() {
		super.initViews();
		// Both fields are created in initView; without them there is nothing to clear or redraw.
		if (redPoints != null && adapter != null) {
			redPoints.clear();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.comment_notice_fragment;
	}

	/**
	 * Inner adapter that reads the fragment's redPoints and latestMsgUuid and uses its dialog and
	 * navigation helpers. Each row gets a detail listener on its object and teacher blocks and a
	 * reply listener on the whole row.
	 */
	class NoticeAdapter extends
			ViewHolderListAdapter<MessageNoticeRecordVo> {

		public NoticeAdapter(Context context, List<MessageNoticeRecordVo> list) {
			super(context, list, R.layout.lv_comment_notice_item);
		}

		/**
		 * Fills one row. It looks up every view, parses msgContent, then takes a branch by
		 * second-level type. Every named branch sets the visibility of the images, courses,
		 * original comment, main object and teacher blocks, so a reused row does not keep a
		 * section from another type. After the switch it wires the click listeners, the red dot
		 * and the latest-message divider.
		 */
		@Override
		public void bindView(ViewHolder hold,
				final MessageNoticeRecordVo item, int position) {
			final LinearLayout mLayoutRoot = hold
					.findView(R.id.mLayoutRoot);
			ImageView mIvUserHeadPortrait = hold.findView(
					R.id.mIvUserHeadPortrait);
			TextView mTvUserName = hold.findView(R.id.mTvUserName);
			TextView mTvTime = hold.findView(R.id.mTvTime);
			ColorView mViewRedPoint = hold
					.findView(R.id.mViewRedPoint);
			TextView mTvCommentContent = hold
					.findView(R.id.mTvCommentContent);
			HorizontalScrollView mIvScroll = hold.findView(
					R.id.mIvScroll);
			ImageView mIv_01 = hold
					.findView(R.id.mIv_01);
			ImageView mIv_02 = hold
					.findView(R.id.mIv_02);
			ImageView mIv_03 = hold
					.findView(R.id.mIv_03);
			ImageView mIv_04 = hold
					.findView(R.id.mIv_04);
			ImageView mIv_05 = hold
					.findView(R.id.mIv_05);
			ImageView mIv_06 = hold
					.findView(R.id.mIv_06);
			ImageView mIv_07 = hold
					.findView(R.id.mIv_07);
			ImageView mIv_08 = hold
					.findView(R.id.mIv_08);
			ImageView mIv_09 = hold
					.findView(R.id.mIv_09);
			// Fixed pool of nine image slots. At most nine images are shown; any URLs past the
			// ninth are ignored by the loops below.
			final List<ImageView> mIvs = new ArrayList<ImageView>();
			mIvs.add(mIv_01);
			mIvs.add(mIv_02);
			mIvs.add(mIv_03);
			mIvs.add(mIv_04);
			mIvs.add(mIv_05);
			mIvs.add(mIv_06);
			mIvs.add(mIv_07);
			mIvs.add(mIv_08);
			mIvs.add(mIv_09);
			LinearLayout mLayoutCourseContent = hold
					.findView(R.id.mLayoutCourseContent);
			LinearLayout mLayoutOriginalComment = hold.findView(
					R.id.mLayoutOriginalComment);
			TextView mTvOriginalComment = hold
					.findView(R.id.mTvOriginalComment);
			LinearLayout mLayoutMainObject = hold
					.findView(R.id.mLayoutMainObject);
			ColorTextView mTvTag1 = hold.findView(R.id.mTvTag1);
			ColorTextView mTvTag2 = hold.findView(R.id.mTvTag2);
			ImageView mIvObjectCover = hold
					.findView(R.id.mIvObjectCover);
			TextView mTvObjectTitle = hold
					.findView(R.id.mTvObjectTitle);
			LinearLayout mLayoutTeacherInfo = hold.findView(
					R.id.mLayoutTeacherInfo);
			ImageView mIvTeacherHeadPortrait = hold.findView(
					R.id.mIvTeacherHeadPortrait);
			TextView mTvTeacherName = hold
					.findView(R.id.mTvTeacherName);
			LinearLayout mLayoutNewLine = hold
					.findView(R.id.mLayoutNewLine);
			// 数据为空时隐藏布局
			if (item == null) {
				// Hides the whole row and skips all other binding for a null entry.
				mLayoutRoot.setVisibility(View.GONE);
				return;
			} else {
				mLayoutRoot.setVisibility(View.VISIBLE);
			}
			// 解析内容
			MessageContentVo mcv = JsonUtils.parseObject(
					item.getMsgContent(), MessageContentVo.class);

			// Type groups: course, activity and game replies parse NewCommentVo. Circle, class and
			// answer types and the column types parse CommentVo2, while app types parse CommentVo.
			// Unknown types hide the row.
			switch (item.getSecondLevelType()) {
			case "COMMENT_GAME_REPLY_NOTICE":
			case "COMMENT_ACTIVITY_REPLY_NOTICE":
			case "COMMENT_COURSE_REPLY_NOTICE":
				// For these reply types the author avatar and name come from the outer
				// MessageContentVo, not from the inner comment.
				NewCommentVo NewCommentVo02 = JsonUtils.parseObject(
						mcv.getMessage(), NewCommentVo.class);
				ImageLoader.loadAvatar(mIvUserHeadPortrait, mcv.getAvatarURL(), 
						mcv.getGender());
				mTvUserName.setText(mcv.getNickname());
				mTvTime.setText(DateUtils.formatSendTime(context, item.getSendTime()));
				/** 评论内容 */
				EmojiHelper.setEmojiText(mTvCommentContent,
						getString(R.string.comment_notice_fragment_003, NewCommentVo02.getCommentRemark()));
				/** 评论图片 */
				mIvScroll.setVisibility(View.GONE);
				/** 关联课程 */
				mLayoutCourseContent.setVisibility(View.GONE);
				/** 原评论 */
				if (NewCommentVo02.getNewParentCommentVo() != null) {
					// The original comment is shown as "name：remark" with a full-width colon;
					// without a parent the block is hidden.
					NewParentCommentVo NewParentCommentVo02 = NewCommentVo02
							.getNewParentCommentVo();
					EmojiHelper.setEmojiText(mTvOriginalComment,
							NewParentCommentVo02.getUserName() + "："
									+ NewParentCommentVo02.getCommentRemark());
					mLayoutOriginalComment.setVisibility(View.VISIBLE);
				} else {
					mLayoutOriginalComment.setVisibility(View.GONE);
				}
				/** 评论主体信息 */
				try {
					// The main-object block is filled from the from JSON. An empty or malformed
					// string makes the JSONObject constructor throw, and the catch hides the block
					// rather than leaving old content.
					String from = TextUtils.isEmpty(mcv.getFrom()) ? ""
							: mcv.getFrom();
					JSONObject jo02 = new JSONObject(from);
					String coverUrl02 = jo02.optString("smallIcon", "");
					String title02 = jo02.optString("title", "");
					// Without a cover image the type label goes in mTvTag1 and the cover is
					// hidden. With a cover the label moves to mTvTag2 and the image is loaded.
					// Only one tag is visible at a time.
					if (TextUtils.isEmpty(coverUrl02)) {
						mTvTag1.setText(getNoticeTypeName(item
								.getSecondLevelType()));
						mTvTag1.setVisibility(View.VISIBLE);
						mTvTag2.setVisibility(View.GONE);
						mIvObjectCover.setVisibility(View.GONE);
					} else {
						mTvTag2.setText(getNoticeTypeName(item
								.getSecondLevelType()));
						mTvTag2.setVisibility(View.VISIBLE);
						mTvTag1.setVisibility(View.GONE);
						// Course, activity and game covers are stretched with FIT_XY; the circle,
						// class and answer groups below use CENTER_CROP.
						mIvObjectCover.setScaleType(ImageView.ScaleType.FIT_XY);
						ImageLoader.loadImage(mIvObjectCover, coverUrl02);
						mIvObjectCover.setVisibility(View.VISIBLE);
					}
					EmojiHelper.setEmojiText(mTvObjectTitle, title02);
					mLayoutMainObject.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
					mLayoutMainObject.setVisibility(View.GONE);
				}
				/** 讲师信息 */
				mLayoutTeacherInfo.setVisibility(View.GONE);
				break;
			// New comments on a course use format string 002 and never show an original comment;
			// the reply variants above use 003.
			case "COMMENT_COURSE_NOTICE":
				NewCommentVo NewCommentVo03 = JsonUtils.parseObject(
						mcv.getMessage(), NewCommentVo.class);
				ImageLoader.loadAvatar(mIvUserHeadPortrait, mcv.getAvatarURL(), 
						mcv.getGender());
				mTvUserName.setText(mcv.getNickname());
				mTvTime.setText(DateUtils.formatSendTime(context, item.getSendTime()));
				/** 评论内容 */
				EmojiHelper.setEmojiText(mTvCommentContent,
						getString(R.string.comment_notice_fragment_002, NewCommentVo03.getCommentRemark()));
				/** 评论图片 */
				mIvScroll.setVisibility(View.GONE);
				/** 关联课程 */
				mLayoutCourseContent.setVisibility(View.GONE);
				/** 原评论 */
				mLayoutOriginalComment.setVisibility(View.GONE);
				/** 评论主体信息 */
				try {
					String from = TextUtils.isEmpty(mcv.getFrom()) ? ""
							: mcv.getFrom();
					JSONObject jo03 = new JSONObject(from);
					String coverUrl03 = jo03.optString("smallIcon", "");
					String title03 = jo03.optString("title", "");
					if (TextUtils.isEmpty(coverUrl03)) {
						mTvTag1.setText(getNoticeTypeName(item
								.getSecondLevelType()));
						mTvTag1.setVisibility(View.VISIBLE);
						mTvTag2.setVisibility(View.GONE);
						mIvObjectCover.setVisibility(View.GONE);
					} else {
						mTvTag2.setText(getNoticeTypeName(item
								.getSecondLevelType()));
						mTvTag2.setVisibility(View.VISIBLE);
						mTvTag1.setVisibility(View.GONE);
						mIvObjectCover.setScaleType(ImageView.ScaleType.FIT_XY);
						ImageLoader.loadImage(mIvObjectCover, coverUrl03);
						mIvObjectCover.setVisibility(View.VISIBLE);
					}
					EmojiHelper.setEmojiText(mTvObjectTitle, title03);
					mLayoutMainObject.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
					mLayoutMainObject.setVisibility(View.GONE);
				}
				/** 讲师信息 */
				mLayoutTeacherInfo.setVisibility(View.GONE);
				break;
			case "COMMENT_CLASS_TP_REPLY_NOTICE":
			case "COMMENT_CIRCLE_TP_REPLY_NOTICE":
			case "COMMENT_ANSWER_REPLY_NOTICE":
			case "COMMENT_CIRCLE_TOPIC_REPLY_NOTICE":
			case "COMMENT_CLASS_ANSWER_REPLY_NOTICE":
				CommentVo2 cv = JsonUtils.parseObject(
						mcv.getMessage(), CommentVo2.class);
				// Flag 0 shows the real avatar and name. Any other value shows the pseudonymous
				// avatar and name that AnonymousAvatarPool returns for this commentId.
				if (cv.getAnonymousFlag() == 0) {
					ImageLoader.loadAvatar(mIvUserHeadPortrait,
							cv.getUserPhotoURL(), cv.getUserSex());
					mTvUserName.setText(cv.getUserName());
				} else {
					// getProfile is called twice with the same commentId, once for the avatar
					// resource and once for the display name.
					mIvUserHeadPortrait.setImageResource(AnonymousAvatarPool
							.getProfile(context, cv.getCommentId())
							.getAvatarResId());
					mTvUserName.setText(AnonymousAvatarPool.getProfile(context,
							cv.getCommentId()).getDisplayName());
				}
				mTvTime.setText(DateUtils.formatSendTime(context, item.getSendTime()));
				/** 评论内容 */
				EmojiHelper.setEmojiText(mTvCommentContent,
						getString(R.string.comment_notice_fragment_003, cv.getCommentRemark()));
				/** 评论图片 */
				mIvScroll.setVisibility(View.GONE);
				/** 关联课程 */
				mLayoutCourseContent.setVisibility(View.GONE);
				/** 原评论 */
				if (cv.getParentComment() != null) {
					Comment2ReplyVo ReplyVo = cv.getParentComment();
					// The quoted parent uses the same anonymous rule as the author, keyed by the
					// parent's commentId.
					EmojiHelper.setEmojiText(mTvOriginalComment,
							(ReplyVo.getAnonymousFlag() == 0 ? ReplyVo
									.getUserName() : AnonymousAvatarPool
									.getProfile(context,
											ReplyVo.getCommentId())
									.getDisplayName())
									+ "："
									+ ReplyVo.getReplyComment());
					mLayoutOriginalComment.setVisibility(View.VISIBLE);
				} else {
					mLayoutOriginalComment.setVisibility(View.GONE);
				}
				/** 评论主体信息 */
				try {
					String from = TextUtils.isEmpty(mcv.getFrom()) ? ""
							: mcv.getFrom();
					JSONObject jo04 = new JSONObject(from);
					String coverUrl04 = jo04.optString("smallIcon", "");
					String title04 = jo04.optString("title", "");
					if (TextUtils.isEmpty(coverUrl04)) {
						mTvTag1.setText(getNoticeTypeName(item
								.getSecondLevelType()));
						mTvTag1.setVisibility(View.VISIBLE);
						mTvTag2.setVisibility(View.GONE);
						mIvObjectCover.setVisibility(View.GONE);
					} else {
						mTvTag2.setText(getNoticeTypeName(item
								.getSecondLevelType()));
						mTvTag2.setVisibility(View.VISIBLE);
						mTvTag1.setVisibility(View.GONE);
						// CENTER_CROP keeps the cover's aspect ratio for circle, class and answer
						// objects.
						mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
						ImageLoader.loadImage(mIvObjectCover, coverUrl04);
						mIvObjectCover.setVisibility(View.VISIBLE);
					}
					EmojiHelper.setEmojiText(mTvObjectTitle, title04);
					mLayoutMainObject.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
					mLayoutMainObject.setVisibility(View.GONE);
				}
				/** 讲师信息 */
				mLayoutTeacherInfo.setVisibility(View.GONE);
				break;
			case "COMMENT_CLASS_TP_NOTICE":
			case "COMMENT_CIRCLE_TP_NOTICE":
			case "COMMENT_ANSWER_NOTICE":
			case "COMMENT_CIRCLE_TOPIC_NOTICE":
			case "COMMENT_CLASS_ANSWER_NOTICE":
				// New comments on topics, votes and answers can carry images and attached courses.
				// The body text uses format 004 for COMMENT_CLASS_ANSWER_NOTICE and 002 for every
				// other type in this group.
				CommentVo2 cv05 = JsonUtils.parseObject(
						mcv.getMessage(), CommentVo2.class);
				if (cv05.getAnonymousFlag() == 0) {
					ImageLoader.loadAvatar(mIvUserHeadPortrait,
							cv05.getUserPhotoURL(), cv05.getUserSex());
					mTvUserName.setText(cv05.getUserName());
				} else {
					mIvUserHeadPortrait.setImageResource(AnonymousAvatarPool
							.getProfile(context, cv05.getCommentId())
							.getAvatarResId());
					mTvUserName.setText(AnonymousAvatarPool.getProfile(context,
							cv05.getCommentId()).getDisplayName());
				}
				mTvTime.setText(DateUtils.formatSendTime(context, item.getSendTime()));
				/** 评论内容 */
				EmojiHelper.setEmojiText(mTvCommentContent,
						(item.getSecondLevelType().equals("COMMENT_CLASS_ANSWER_NOTICE")) ? getString(R.string.comment_notice_fragment_004, cv05.getCommentRemark())
										: getString(R.string.comment_notice_fragment_002, cv05.getCommentRemark()));
				/** 评论图片 */
				if (cv05.getImgURLs() != null && cv05.getImgURLs().size() > 0) {
					// The URL list is copied into a final local so each click listener can open
					// the viewer on the full set.
					final List<String> imgUrls = new ArrayList<String>(
							cv05.getImgURLs());
					for (int i = 0; i < mIvs.size(); i++) {
						// Example: three URLs make slots 0 to 2 visible with a placeholder and
						// then the loaded image, and slots 3 to 8 are hidden. Tapping slot 1 opens
						// PictureViewerActivity at index 1 with the watermark on.
						if (i < cv05.getImgURLs().size()) {
							final int index = i;
							mIvs.get(i).setImageResource(R.drawable.pic_load_ing);
							ImageLoader.loadImage(mIvs.get(i),
									imgUrls.get(i));
							mIvs.get(i).setVisibility(View.VISIBLE);
							mIvs.get(i).setOnClickListener(
									new View.OnClickListener() {

										@Override
										public void onClick(
												View v) {
											PictureViewerActivity.start(context, new PictureViewerActivity.PictureViewerConfig()
												.setImagePaths(imgUrls)
												.setStartIndex(index)
												.setWatermarkVisible(true));
										}
									});
						} else {
							mIvs.get(i).setVisibility(View.GONE);
						}
					}
					mIvScroll.setVisibility(View.VISIBLE);
				} else {
					mIvScroll.setVisibility(View.GONE);
				}
				/** 关联课程 */
				if (cv05.getAttachCourses() != null && cv05.getAttachCourses().size() > 0) {
					// Each attached course becomes an inflated item_topic_course view with its
					// icon and title; tapping it navigates to that course.
					List<CourseItemBean> relatedCourses = cv05.getAttachCourses();
					// Old course views are removed first, so rebinding a row does not pile up
					// duplicates.
					mLayoutCourseContent.removeAllViews();
					int size = relatedCourses.size();
					for (int j = 0; j < size; j++) {
						final CourseItemBean course = relatedCourses.get(j);
						View courseView = LayoutInflater.from(context).inflate(
								R.layout.item_topic_course, null);
						ImageView iv = (ImageView) courseView
								.findViewById(R.id.iv_icon);
						TextView tv = (TextView) courseView
								.findViewById(R.id.tv_name);
						ImageLoader.loadImage(iv, course.getSmallIcon());
						tv.setText(course.getTitle());
						courseView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Course taps from inside a comment are tagged with flag "topic";
								// the detail click for course notices uses "message".
								Intent ittt = new Intent();
								ittt.putExtra("courseId",
										course.getCourseId());
								ittt.putExtra("flag", "topic");
								CourseItemNavigator.navigate(context, ittt, course);
							}
						});
						mLayoutCourseContent.addView(courseView);
					}
					mLayoutCourseContent.setVisibility(View.VISIBLE);
				} else {
					mLayoutCourseContent.setVisibility(View.GONE);
				}
				/** 原评论 */
				mLayoutOriginalComment.setVisibility(View.GONE);
				/** 评论主体信息 */
				try {
					String from = TextUtils.isEmpty(mcv.getFrom()) ? ""
							: mcv.getFrom();
					JSONObject jo05 = new JSONObject(from);
					String coverUrl05 = jo05.optString("smallIcon", "");
					String title05 = jo05.optString("title", "");
					if (TextUtils.isEmpty(coverUrl05)) {
						mTvTag1.setText(getNoticeTypeName(item
								.getSecondLevelType()));
						mTvTag1.setVisibility(View.VISIBLE);
						mTvTag2.setVisibility(View.GONE);
						mIvObjectCover.setVisibility(View.GONE);
					} else {
						mTvTag2.setText(getNoticeTypeName(item
								.getSecondLevelType()));
						mTvTag2.setVisibility(View.VISIBLE);
						mTvTag1.setVisibility(View.GONE);
						mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
						ImageLoader.loadImage(mIvObjectCover, coverUrl05);
						mIvObjectCover.setVisibility(View.VISIBLE);
					}
					EmojiHelper.setEmojiText(mTvObjectTitle, title05);
					mLayoutMainObject.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
					mLayoutMainObject.setVisibility(View.GONE);
				}
				/** 讲师信息 */
				mLayoutTeacherInfo.setVisibility(View.GONE);
				break;
			case "COMMENT_APPS_REPLY_NOTICE":
				CommentVo commentVo = JsonUtils.parseObject(
						mcv.getMessage(), CommentVo.class);
				// App comments use getIsAnonymous and a numeric id, which is converted to a string
				// to key AnonymousAvatarPool.
				if (commentVo.getIsAnonymous() == 0) {
					ImageLoader.loadAvatar(mIvUserHeadPortrait,
							commentVo.getAvatar(), commentVo.getSex());
					mTvUserName.setText(commentVo.getRealName());
				} else {
					// The same String.valueOf(id) key is used for the avatar and the name, so both
					// come from one pool entry.
					mIvUserHeadPortrait.setImageResource(AnonymousAvatarPool
							.getProfile(context, String.valueOf(commentVo.getId()))
							.getAvatarResId());
					mTvUserName.setText(AnonymousAvatarPool.getProfile(context,
							String.valueOf(commentVo.getId())).getDisplayName());
				}
				mTvTime.setText(DateUtils.formatSendTime(context, item.getSendTime()));
				/** 评论内容 */
				EmojiHelper.setEmojiText(mTvCommentContent,
						getString(R.string.comment_notice_fragment_003, commentVo.getContent()));
				/** 评论图片 */
				mIvScroll.setVisibility(View.GONE);
				/** 关联课程 */
				mLayoutCourseContent.setVisibility(View.GONE);
				/** 原评论 */
				if (commentVo.getReplyVo() != null) {
					CommentVo replyon = commentVo.getReplyVo();
					EmojiHelper.setEmojiText(mTvOriginalComment,
							(replyon.getIsAnonymous() == 0 ? replyon
									.getRealName() : AnonymousAvatarPool
									.getProfile(context,
											String.valueOf(replyon.getId()))
									.getDisplayName())
									+ "："
									+ replyon.getContent());
					mLayoutOriginalComment.setVisibility(View.VISIBLE);
				} else {
					mLayoutOriginalComment.setVisibility(View.GONE);
				}
				/** 评论主体信息 */
				try {
					String from = TextUtils.isEmpty(mcv.getFrom()) ? ""
							: mcv.getFrom();
					JSONObject jo06 = new JSONObject(from);
					// App notices show the app name as the title under the type label, with no
					// cover.
					String appsName = jo06.optString("appsName", "");
					mTvTag1.setText(getNoticeTypeName(item
							.getSecondLevelType()));
					mTvTag1.setVisibility(View.VISIBLE);
					mTvTag2.setVisibility(View.GONE);
					mIvObjectCover.setVisibility(View.GONE);
					// Plain setText here, unlike the emoji-aware title used for the other object
					// types.
					mTvObjectTitle.setText(appsName);
					mLayoutMainObject.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
					mLayoutMainObject.setVisibility(View.GONE);
				}
				/** 讲师信息 */
				mLayoutTeacherInfo.setVisibility(View.GONE);
				break;
			case "COMMENT_APPS_NOTICE":
				CommentVo commentVo07 = JsonUtils.parseObject(
						mcv.getMessage(), CommentVo.class);
				if (commentVo07.getIsAnonymous() == 0) {
					ImageLoader.loadAvatar(mIvUserHeadPortrait,
							commentVo07.getAvatar(), commentVo07.getSex());
					mTvUserName.setText(commentVo07.getRealName());
				} else {
					mIvUserHeadPortrait.setImageResource(AnonymousAvatarPool
							.getProfile(context, String.valueOf(commentVo07.getId()))
							.getAvatarResId());
					mTvUserName.setText(AnonymousAvatarPool.getProfile(context,
							String.valueOf(commentVo07.getId())).getDisplayName());
				}
				mTvTime.setText(DateUtils.formatSendTime(context, item.getSendTime()));
				/** 评论内容 */
				EmojiHelper.setEmojiText(mTvCommentContent,
						getString(R.string.comment_notice_fragment_002, commentVo07.getContent()));
				/** 评论图片 */
				mIvScroll.setVisibility(View.GONE);
				/** 关联课程 */
				mLayoutCourseContent.setVisibility(View.GONE);
				/** 原评论 */
				mLayoutOriginalComment.setVisibility(View.GONE);
				/** 评论主体信息 */
				try {
					String from = TextUtils.isEmpty(mcv.getFrom()) ? ""
							: mcv.getFrom();
					JSONObject jo08 = new JSONObject(from);
					String appsName08 = jo08.optString("appsName", "");
					mTvTag1.setText(getNoticeTypeName(item
							.getSecondLevelType()));
					mTvTag1.setVisibility(View.VISIBLE);
					mTvTag2.setVisibility(View.GONE);
					mIvObjectCover.setVisibility(View.GONE);
					mTvObjectTitle.setText(appsName08);
					mLayoutMainObject.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
					mLayoutMainObject.setVisibility(View.GONE);
				}
				/** 讲师信息 */
				mLayoutTeacherInfo.setVisibility(View.GONE);
				break;
			case "COMMENT_COLUMN_REPLY_NOTICE":
				CommentVo2 cv7 = JsonUtils.parseObject(
						mcv.getMessage(), CommentVo2.class);
				// Column replies hide the main-object block and show the teacher block from the
				// from JSON instead.
				if (cv7.getAnonymousFlag() == 0) {
					ImageLoader.loadAvatar(mIvUserHeadPortrait,
							cv7.getUserPhotoURL(), cv7.getUserSex());
					mTvUserName.setText(cv7.getUserName());
				} else {
					mIvUserHeadPortrait.setImageResource(AnonymousAvatarPool
							.getProfile(context, cv7.getCommentId())
							.getAvatarResId());
					mTvUserName.setText(AnonymousAvatarPool.getProfile(context,
							cv7.getCommentId()).getDisplayName());
				}
				mTvTime.setText(DateUtils.formatSendTime(context, item.getSendTime()));
				/** 评论内容 */
				EmojiHelper.setEmojiText(mTvCommentContent,
						getString(R.string.comment_notice_fragment_003, cv7.getCommentRemark()));
				/** 评论图片 */
				mIvScroll.setVisibility(View.GONE);
				/** 关联课程 */
				mLayoutCourseContent.setVisibility(View.GONE);
				/** 原评论 */
				if (cv7.getParentComment() != null) {
					Comment2ReplyVo ReplyVo07 = cv7.getParentComment();
					EmojiHelper.setEmojiText(mTvOriginalComment,
							(ReplyVo07.getAnonymousFlag() == 0 ? ReplyVo07
									.getUserName() : AnonymousAvatarPool
									.getProfile(context,
											ReplyVo07.getCommentId())
									.getDisplayName())
									+ "："
									+ ReplyVo07.getReplyComment());
					mLayoutOriginalComment.setVisibility(View.VISIBLE);
				} else {
					mLayoutOriginalComment.setVisibility(View.GONE);
				}
				/** 评论主体信息 */
				mLayoutMainObject.setVisibility(View.GONE);
				/** 讲师信息 */
				try {
					// Teacher data comes from "teacherHead" and "teacherName"; a parse failure
					// hides the teacher block.
					String from = TextUtils.isEmpty(mcv.getFrom()) ? ""
							: mcv.getFrom();
					JSONObject jo09 = new JSONObject(from);
					String teacherHeadPortrait09 = jo09
							.optString("teacherHead", "");
					String teacherName09 = jo09.optString("teacherName", "");
					// The reply variant passes a fixed gender of 0 to loadAvatar; the new-comment
					// variant below reads "sex" from the JSON.
					ImageLoader.loadAvatar(mIvTeacherHeadPortrait, teacherHeadPortrait09, 0);
					mTvTeacherName.setText(teacherName09);
					mLayoutTeacherInfo.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
					mLayoutTeacherInfo.setVisibility(View.GONE);
				}
				break;
			case "COMMENT_COLUMN_NOTICE":
				CommentVo2 cv010 = JsonUtils.parseObject(
						mcv.getMessage(), CommentVo2.class);
				if (cv010.getAnonymousFlag() == 0) {
					ImageLoader.loadAvatar(mIvUserHeadPortrait,
							cv010.getUserPhotoURL(), cv010.getUserSex());
					mTvUserName.setText(cv010.getUserName());
				} else {
					mIvUserHeadPortrait.setImageResource(AnonymousAvatarPool
							.getProfile(context, cv010.getCommentId())
							.getAvatarResId());
					mTvUserName.setText(AnonymousAvatarPool.getProfile(context,
							cv010.getCommentId()).getDisplayName());
				}
				mTvTime.setText(DateUtils.formatSendTime(context, item.getSendTime()));
				/** 评论内容 */
				EmojiHelper.setEmojiText(mTvCommentContent,
						getString(R.string.comment_notice_fragment_005, cv010.getCommentRemark()));
				/** 评论图片 */
				if (cv010.getImgURLs() != null && cv010.getImgURLs().size() > 0) {
					final List<String> imgUrls = new ArrayList<String>(
							cv010.getImgURLs());
					for (int i = 0; i < mIvs.size(); i++) {
						if (i < cv010.getImgURLs().size()) {
							final int index = i;
							mIvs.get(i).setImageResource(R.drawable.pic_load_ing);
							ImageLoader.loadImage(mIvs.get(i),
									imgUrls.get(i));
							mIvs.get(i).setVisibility(View.VISIBLE);
							mIvs.get(i).setOnClickListener(
									new View.OnClickListener() {

										@Override
										public void onClick(
												View v) {
											PictureViewerActivity.start(context, new PictureViewerActivity.PictureViewerConfig()
												.setImagePaths(imgUrls)
												.setStartIndex(index)
												.setWatermarkVisible(true));
										}
									});
						} else {
							mIvs.get(i).setVisibility(View.GONE);
						}
					}
					mIvScroll.setVisibility(View.VISIBLE);
				} else {
					mIvScroll.setVisibility(View.GONE);
				}
				/** 关联课程 */
				mLayoutCourseContent.setVisibility(View.GONE);
				/** 原评论 */
				mLayoutOriginalComment.setVisibility(View.GONE);
				/** 评论主体信息 */
				mLayoutMainObject.setVisibility(View.GONE);
				/** 讲师信息 */
				try {
					String from = TextUtils.isEmpty(mcv.getFrom()) ? ""
							: mcv.getFrom();
					JSONObject jo010 = new JSONObject(from);
					String teacherHeadPortrait010 = jo010
							.optString("teacherHead", "");
					String teacherName010 = jo010.optString("teacherName", "");
					// A missing "sex" key falls back to 0 through optInt.
					int sex = jo010.optInt("sex", 0);
					ImageLoader.loadAvatar(mIvTeacherHeadPortrait, teacherHeadPortrait010, 
							sex);
					mTvTeacherName.setText(teacherName010);
					mLayoutTeacherInfo.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
					mLayoutTeacherInfo.setVisibility(View.GONE);
				}
				break;
			default:
				// Only the root is hidden; the code after the switch still attaches listeners and
				// checks the red dot for this hidden row.
				mLayoutRoot.setVisibility(View.GONE);
				break;
			}

			// 设置跳转
			mLayoutMainObject.setOnClickListener(new DetailClickListener(item));
			mLayoutTeacherInfo.setOnClickListener(new DetailClickListener(item));

			// 未读消息标红点
			boolean isExistRedPoint = false;
			// Linear scan of the snapshot per bound row, matching msgUuid to the record's uuid.
			for (RedPointVo pointVo : redPoints) {
				if (pointVo.getMsgUuid().equals(item.getUuid())) {
					isExistRedPoint = true;
					break;
				}
			}

			if (isExistRedPoint) {
				mViewRedPoint.setVisibility(View.VISIBLE);
			} else {
				mViewRedPoint.setVisibility(View.GONE);
			}
			
			// 最新消息分隔线显示
			if (item.getUuid().equals(latestMsgUuid)) {
				mLayoutNewLine.setVisibility(View.VISIBLE);
			}else {
				mLayoutNewLine.setVisibility(View.GONE);
			}
			// Tapping anywhere else on the row starts a reply through ReplyClickListener.
			hold.getView().setOnClickListener(new ReplyClickListener(item));
		}
		
		/**
		 * Fetches the discuss subject by id, parses it into DiscussSubject2MiniVo and opens
		 * ClassQaActivity with it in the "Qaclass" extra. An error shows the server message and
		 * opens nothing.
		 */
		private void openQaSubject(long subjectId) {
			showLoading();
			ApiRequests.getDiscussSubject(String.valueOf(subjectId),
					new PagedJsonCallback() {

						@Override
						public void onError(int code, String desc) {
							dismissLoading();
							showToast(desc);
						}

						@Override
						public void onListResult(
								String result, int recordCount, String extra) {
							dismissLoading();
							Intent intent = new Intent(context,
									ClassQaActivity.class);
							DiscussSubject2MiniVo vo = JsonUtils.parseObject(
									result, DiscussSubject2MiniVo.class);
							// The parsed object goes into the Intent as a Serializable extra.
							intent.putExtra("Qaclass",
									(Serializable) vo);
							startActivity(intent);
						}

					});
		}

		/**
		 * Maps a second-level type to its label string. Types with no case, such as the column
		 * types, get an empty string, but those branches hide the tag anyway.
		 */
		private String getNoticeTypeName(String secondLevelType) {
			String eventName = "";
			switch (secondLevelType) {
			case "COMMENT_ANSWER_NOTICE":
			case "COMMENT_ANSWER_REPLY_NOTICE":
				eventName = getString(R.string.notice_type_activity_016);
				break;
			case "COMMENT_CLASS_ANSWER_NOTICE":
			case "COMMENT_CLASS_ANSWER_REPLY_NOTICE":
				eventName = getString(R.string.notice_type_activity_012);
				break;
			case "COMMENT_CIRCLE_TP_NOTICE":
			case "COMMENT_CIRCLE_TP_REPLY_NOTICE":
				eventName = getString(R.string.notice_type_activity_010);
				break;
			case "COMMENT_CLASS_TP_NOTICE":
			case "COMMENT_CLASS_TP_REPLY_NOTICE":
				eventName = getString(R.string.notice_type_activity_011);
				break;
			case "COMMENT_CIRCLE_TOPIC_NOTICE":
			case "COMMENT_CIRCLE_TOPIC_REPLY_NOTICE":
				eventName = getString(R.string.notice_type_activity_009);
				break;
			case "COMMENT_COURSE_NOTICE":
			case "COMMENT_COURSE_REPLY_NOTICE":
				eventName = getString(R.string.notice_type_activity_006);
				break;
			case "COMMENT_ACTIVITY_REPLY_NOTICE":
				eventName = getString(R.string.notice_type_activity_007);
				break;
			case "COMMENT_GAME_REPLY_NOTICE":
				eventName = getString(R.string.notice_type_activity_008);
				break;
			case "COMMENT_APPS_NOTICE":
			case "COMMENT_APPS_REPLY_NOTICE":
				eventName = getString(R.string.notice_type_activity_013);
				break;
			}
			return eventName;
		}

		/**
		 * Opens the screen for the object a notice refers to. The record is parsed again on each
		 * tap, so no parsed state is kept between binds.
		 */
		class DetailClickListener implements View.OnClickListener {
			private MessageNoticeRecordVo item;

			public DetailClickListener(MessageNoticeRecordVo item) {
				this.item = item;
			}
			/**
			 * Any JSONException from the from string is caught at the end, so a bad payload makes
			 * the tap do nothing.
			 */
			@Override
			public void onClick(View v) {
				// 解析内容
				MessageContentVo mcv = JsonUtils.parseObject(
						item.getMsgContent(), MessageContentVo.class);

				try {
					String from = TextUtils.isEmpty(mcv.getFrom()) ? ""
							: mcv.getFrom();
					// Each case reads its own keys from this object, and most of them only
					// navigate when the id is positive or non-empty.
					JSONObject jo = new JSONObject(from);
					switch (item.getSecondLevelType()) {
					case "COMMENT_COURSE_NOTICE":
					case "COMMENT_COURSE_REPLY_NOTICE":
						// courseType falls back to 1 when absent; nothing happens unless the "id"
						// key is positive.
						long courseId = jo.optLong("id", 0L);
						int courseType = jo.optInt("courseType", 1);
						if (courseId > 0) {
							Intent it = new Intent();
							it.putExtra("courseId", courseId);
							it.putExtra("flag", "message");
							// Inside this case the local CourseItemBean named item shadows the
							// listener's item field.
							final CourseItemBean item = new CourseItemBean();
							item.setCourseId(courseId);
							item.setCourseType(courseType);
							CourseItemNavigator.navigate(context, it, item);
						}
						break;
					case "COMMENT_ACTIVITY_REPLY_NOTICE":
						String acitivityId = jo.optString("id", "");
						if (!TextUtils.isEmpty(acitivityId)) {
							ActivityEntryHelper.open(context, acitivityId, "ACTLIST", "");
						}
						break;
					case "COMMENT_GAME_REPLY_NOTICE":
						final String gameId = jo.optString("gameId", "");
						if (!TextUtils.isEmpty(gameId)) {
							showLoading();
							// The game detail is fetched first. If the parsed PreGameVo has state
							// 1, a toast with its pre-game name is shown instead of opening the
							// map; any other state opens GameMapActivity. A null parse result does
							// nothing.
							ApiRequests.fetchGameDetail(gameId,
									new PagedJsonCallback() {

										@Override
										public void onError(int code, String desc) {
											dismissLoading();
											showToast(desc);
										}

										@Override
										public void onListResult(String result, int recordCount,
												String extra) {
											dismissLoading();
											PreGameVo vo = JsonUtils.parseObjectSafe(result, PreGameVo.class);
											if (vo != null) {
												if (vo.getState() == 1) {
													showToast(getString(R.string.scan_qrcode_activity_018,
																vo.getPreGameName()));
												} else {
													GameMapActivity.start(context, gameId);
												}
											}
										}

									});
						}
						break;
					case "COMMENT_ANSWER_NOTICE":
					case "COMMENT_ANSWER_REPLY_NOTICE":
						long qid = jo.optLong("id", 0L);
						if (qid > 0) {
							AnswerDetailActivity.start(context, qid);
						}
						break;
					case "COMMENT_CIRCLE_TOPIC_REPLY_NOTICE":
					case "COMMENT_CIRCLE_TOPIC_NOTICE":
						String topicId = jo.optString("id", "");
						if (!TextUtils.isEmpty(topicId)) {
							Intent topicIntent = new Intent(context, CircleTopicInfoActivity.class);
							topicIntent.putExtra("SubjectId", topicId);
							context.startActivity(topicIntent);
						}
						break;
					case "COMMENT_CIRCLE_TP_REPLY_NOTICE":
					case "COMMENT_CIRCLE_TP_NOTICE":
						String tpId = jo.optString("id", "");
						if (!TextUtils.isEmpty(tpId)) {
							Intent tpIntent = new Intent(context, CircleVoteInfoActivity.class);
							tpIntent.putExtra("SubjectId", tpId);
							context.startActivity(tpIntent);
						}
						break;
					case "COMMENT_CLASS_TP_NOTICE":
					case "COMMENT_CLASS_TP_REPLY_NOTICE":
						long tpClassId = jo.optLong("classId", 0L);
						long tpNoticeId = jo.optLong("id", 0L);
						if (tpClassId > 0 && tpNoticeId > 0) {
							ClassVoteInfoActivity.start(context, tpClassId, tpNoticeId);
						}
						break;
					case "COMMENT_CLASS_ANSWER_NOTICE":
					case "COMMENT_CLASS_ANSWER_REPLY_NOTICE":
						long aClassId = jo.optLong("classId", 0L);
						long msgId = jo.optLong("id", 0L);
						int classType = jo.optInt("classType", 0);
						// classType 1 loads the QA subject through openQaSubject and 2 opens
						// ClassTopicInfoActivity with classId and id. Other values, or a
						// non-positive id, do nothing.
						if (classType > 0 && msgId > 0) {
							if (classType == 1) {
								openQaSubject(msgId);
							} else if (classType == 2) {
								ClassTopicInfoActivity.start(context, 
										aClassId, msgId);
							}
						}
						break;
					case "COMMENT_COLUMN_NOTICE":
					case "COMMENT_COLUMN_REPLY_NOTICE":
						// teacherId arrives as text and ViewUtils.toLong falls back to 0. This
						// case has no positive-id check, so the fallback value is passed to launch
						// as it is.
						long famousTeacherId = ViewUtils.toLong(
								jo.optString("teacherId", ""), 0L);
						TeacherDetailInfoActivity.launch(context,
										famousTeacherId);
						break;
					case "COMMENT_APPS_NOTICE":
					case "COMMENT_APPS_REPLY_NOTICE":
						// App notices use "submitId" as the app id rather than "id".
						long appsId = jo.optLong("submitId", 0L);
						if (appsId > 0) {
							WorkstationAppDetailActivity.start(context, appsId);
						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Starts an inline reply. It first clears the row's red dot and snapshot entry, refuses to
		 * reply to the user's own message, and then opens the dialog and fills the reply target
		 * for the notice type.
		 */
		class ReplyClickListener implements View.OnClickListener {
			private MessageNoticeRecordVo item;

			public ReplyClickListener(MessageNoticeRecordVo item) {
				this.item = item;
			}
			
			@Override
			public void onClick(View v) {
				// 删除红点
				if (v.findViewById(R.id.mViewRedPoint) != null) {
					v.findViewById(R.id.mViewRedPoint).setVisibility(View.GONE);
					for (RedPointVo pointVo : redPoints) {
						if (pointVo.getMsgUuid().equals(item.getUuid())) {
							// The break right after remove ends the for-each before the iterator
							// advances again, which avoids a ConcurrentModificationException.
							redPoints.remove(pointVo);
							break;
						}
					}
				}

				// 解析内容
				MessageContentVo mcv = JsonUtils.parseObject(
						item.getMsgContent(), MessageContentVo.class);
				// Example: if the session user id is "42" and the message userId is 42,
				// String.valueOf gives "42", they match, and a toast replaces the dialog. The red
				// dot has already been cleared by this point.
				if (UserSession.getUserId().equals(String.valueOf(mcv.getUserId()))) {
					showToast(getString(R.string.comment_notice_fragment_006));
					return;
				}
				try {
					String from = TextUtils.isEmpty(mcv.getFrom()) ? ""
							: mcv.getFrom();
					JSONObject jo = new JSONObject(from);
					// Each case opens the dialog only when the inner comment has an id. It then
					// sets replyType, subjectId and commentId, plus classId for class types, all
					// of which the dialog's submit guard needs.
					switch (item.getSecondLevelType()) {
					case "COMMENT_COURSE_NOTICE":
					case "COMMENT_COURSE_REPLY_NOTICE":
						NewCommentVo courseVo = JsonUtils.parseObject(
								mcv.getMessage(), NewCommentVo.class);
						if (!TextUtils.isEmpty(courseVo.getCommentId())) {
							// Showing the dialog before assigning the fields works because the
							// fields are read only when the user presses submit.
							createReplyDialog().show();
							replyDialog.setHint(getString(R.string.scho_reply) + courseVo.getUserName());
							replyType = 1;
							subjectId = jo.optString("id", "");
							commentId = ViewUtils.toLong(courseVo.getCommentId(), 0L);
						}
						break;
					case "COMMENT_ACTIVITY_REPLY_NOTICE":
						NewCommentVo activityVo = JsonUtils.parseObject(
								mcv.getMessage(), NewCommentVo.class);
						if (!TextUtils.isEmpty(activityVo.getCommentId())) {
							createReplyDialog().show();
							replyDialog.setHint(getString(R.string.scho_reply) + activityVo.getUserName());
							replyType = 2;
							subjectId = jo.optString("id", "");
							commentId = ViewUtils.toLong(activityVo.getCommentId(), 0L);
						}
						break;
					case "COMMENT_GAME_REPLY_NOTICE":
						NewCommentVo gameVo = JsonUtils.parseObject(
								mcv.getMessage(), NewCommentVo.class);
						if (!TextUtils.isEmpty(gameVo.getCommentId())) {
							createReplyDialog().show();
							replyDialog.setHint(getString(R.string.scho_reply) + gameVo.getUserName());
							replyType = 3;
							subjectId = jo.optString("id", "");
							commentId = ViewUtils.toLong(gameVo.getCommentId(), 0L);
						}
						break;
					case "COMMENT_ANSWER_NOTICE":
					case "COMMENT_ANSWER_REPLY_NOTICE":
						CommentVo2 aCv02 = JsonUtils.parseObject(
								mcv.getMessage(), CommentVo2.class);
						if (!TextUtils.isEmpty(aCv02.getCommentId())) {
							if (aCv02.getAnonymousFlag() == 0) {
								createReplyDialog().show();
								replyDialog.setHint(getString(R.string.scho_reply) + aCv02.getUserName());
							} else {
								createReplyDialog().show();
								replyDialog.setHint(getString(R.string.scho_reply) +
										AnonymousAvatarPool.getProfile(context, aCv02.getCommentId()).getDisplayName());
							}
							// Answer replies use code 11, which dispatchReplyByType sends to
							// submitComment together with routes 4 and 5.
							replyType = 11;
							subjectId = jo.optString("id", "");
							commentId = ViewUtils.toLong(aCv02.getCommentId(), 0L);
						}
						break;
					case "COMMENT_CIRCLE_TOPIC_NOTICE":
					case "COMMENT_CIRCLE_TOPIC_REPLY_NOTICE":
						CommentVo2 cv02 = JsonUtils.parseObject(
								mcv.getMessage(), CommentVo2.class);
						if (!TextUtils.isEmpty(cv02.getCommentId())) {
							if (cv02.getAnonymousFlag() == 0) {
								// The config flag decides between the full-screen dialog and the
								// regular one for circle topics; the hint text does not depend on
								// it.
								if (commentEnabled) {
									createReplyDialog().asFullScreen().show();
								} else {
									createReplyDialog().show();
								}
								replyDialog.setHint(getString(R.string.scho_reply) + cv02.getUserName());
							} else {
								if (commentEnabled) {
									createReplyDialog().asFullScreen().show();
								} else {
									createReplyDialog().show();
								}
								replyDialog.setHint(getString(R.string.scho_reply) +
										AnonymousAvatarPool.getProfile(context, cv02.getCommentId()).getDisplayName());
							}
							replyType = 4;
							subjectId = jo.optString("id", "");
							commentId = ViewUtils.toLong(cv02.getCommentId(), 0L);
						}
						break;
					case "COMMENT_CIRCLE_TP_NOTICE":
					case "COMMENT_CIRCLE_TP_REPLY_NOTICE":
						CommentVo2 cv03 = JsonUtils.parseObject(
								mcv.getMessage(), CommentVo2.class);
						if (!TextUtils.isEmpty(cv03.getCommentId())) {
							if (cv03.getAnonymousFlag() == 0) {
								if (commentEnabled) {
									createReplyDialog().asFullScreen().show();
								} else {
									createReplyDialog().show();
								}
								replyDialog.setHint(getString(R.string.scho_reply) + cv03.getUserName());
							} else {
								if (commentEnabled) {
									createReplyDialog().asFullScreen().show();
								} else {
									createReplyDialog().show();
								}
								replyDialog.setHint(getString(R.string.scho_reply) +
										AnonymousAvatarPool.getProfile(context, cv03.getCommentId()).getDisplayName());
							}
							replyType = 5;
							subjectId = jo.optString("id", "");
							commentId = ViewUtils.toLong(cv03.getCommentId(), 0L);
						}
						break;
					case "COMMENT_CLASS_TP_NOTICE":
					case "COMMENT_CLASS_TP_REPLY_NOTICE":
						CommentVo2 cTpCv03 = JsonUtils.parseObject(
								mcv.getMessage(), CommentVo2.class);
						if (!TextUtils.isEmpty(cTpCv03.getCommentId())) {
							createReplyDialog().show();
							replyDialog.setHint(getString(R.string.scho_reply) + (cTpCv03.getAnonymousFlag() == 0 ? cTpCv03.getUserName()
									: AnonymousAvatarPool.getProfile(context, cTpCv03.getCommentId()).getDisplayName()));
							replyType = 6;
							// classId defaults to 0, and submitCircleComment then rejects the send
							// and closes the dialog.
							classId = jo.optLong("classId", 0);
							subjectId = jo.optString("id", "");
							commentId = ViewUtils.toLong(cTpCv03.getCommentId(), 0L);
						}
						break;
					case "COMMENT_CLASS_ANSWER_NOTICE":
					case "COMMENT_CLASS_ANSWER_REPLY_NOTICE":
						CommentVo2 cAnCv03 = JsonUtils.parseObject(
								mcv.getMessage(), CommentVo2.class);
						if (!TextUtils.isEmpty(cAnCv03.getCommentId())) {
							createReplyDialog().show();
							replyDialog.setHint(getString(R.string.scho_reply) + (cAnCv03.getAnonymousFlag() == 0 ? cAnCv03.getUserName()
									: AnonymousAvatarPool.getProfile(context, cAnCv03.getCommentId()).getDisplayName()));
							// classType 1 selects route 7 and 2 selects route 8. Any other value
							// leaves replyType as it was, which is 0 after a cancel, so the submit
							// guard blocks the send.
							int classType = jo.optInt("classType", 0);
							if (classType == 1) {
								replyType = 7;
							} else if (classType == 2) {
								replyType = 8;
							}
							subjectId = jo.optString("id", "");
							classId = jo.optLong("classId", 0);
							commentId = ViewUtils.toLong(cAnCv03.getCommentId(), 0L);
						}
						break;
					case "COMMENT_COLUMN_NOTICE":
					case "COMMENT_COLUMN_REPLY_NOTICE":
						CommentVo2 cv4 = JsonUtils.parseObject(
								mcv.getMessage(), CommentVo2.class);
						if (!TextUtils.isEmpty(cv4.getCommentId())) {
							createReplyDialog().show();
							replyDialog.setHint(getString(R.string.scho_reply) + (cv4.getAnonymousFlag() == 0 ? cv4.getUserName()
									: AnonymousAvatarPool.getProfile(context, cv4.getCommentId()).getDisplayName()));
							replyType = 9;
							// Column replies target the teacher: "teacherId" becomes subjectId,
							// and submitCircleTopicComment posts to it.
							subjectId = jo.optString("teacherId", "");
							commentId = ViewUtils.toLong(cv4.getCommentId(), 0L);
						}
						break;
					case "COMMENT_APPS_REPLY_NOTICE":
					case "COMMENT_APPS_NOTICE":
						CommentVo commentVo5 = JsonUtils.parseObject(
								mcv.getMessage(), CommentVo.class);
						// App comments are checked by their numeric id being positive rather than
						// by a non-empty string id, and the dialog is always shown full screen.
						if (commentVo5.getId() > 0) {
							createReplyDialog().asFullScreen().show();
							if (commentVo5.getIsAnonymous() == 0) {
								replyDialog.setHint(getString(R.string.scho_reply) + commentVo5.getRealName());
							} else {
								replyDialog.setHint(getString(R.string.scho_reply) +
											AnonymousAvatarPool.getProfile(context, String.valueOf(commentVo5.getId()))
											.getDisplayName());
							}
							replyType = 10;
							// The fallback "0" is non-empty and passes the submit guard;
							// submitAppComment then parses it to 0 for updateComment.
							subjectId = jo.optString("submitId", "0");
							commentId = commentVo5.getId();
						}
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}

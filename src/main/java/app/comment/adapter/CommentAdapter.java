/*
 * Binds each comment item into a list row: the author header, like count, reply button, an
 * owner-only delete menu, text with @mentions, up to nine pictures, attached courses and an
 * optional quoted parent comment. bindView reads the CommentVo2 and the logged-in user id from
 * UserSession to decide which controls show. It delegates pictures to bindPictures and courses to
 * bindCourseItems. Taps are handed off: reply to actionListener, a confirmed delete to
 * replyCallback with the row position, avatar taps to UserClickListener, and like taps to
 * LikeClickListener. LikeClickListener picks a request by the concrete type of the hosting context
 * and, on success, updates both the row views and the item in place.
 */
package app.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity.PictureViewerConfig;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.Comment2ReplyVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassAnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study_game.activity.GameDiscussActivity;

import app.api.request.ApiRequests;
import app.api.request.ApiUrls;
import app.api.request.PagedJsonCallback;
import app.api.request.RequestParams;
import app.comment.util.CommentUtils.CommentVo2Callback;
import app.emoji.panel.EmojiHelper;
import app.list.refresh.ViewHolder;
import app.ui.anonymous.AnonymousAvatarPool;
import app.ui.base.ViewHolderListAdapter;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.BottomMenuDialog.MenuItemListener;
import app.ui.dialog2.ConfirmDialog;
import app.ui.dialog2.ConfirmDialog.ConfirmListener;
import app.ui.teacher.ImageTextBinder;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import app.session.OrgSession;
import app.session.UserSession;
import app.net.callback.ResponseCallback;
import app.ui.base.toast.ToastUtils;
import app.account.AccountManager;
import app.course.util.CourseItemNavigator;
import lib.app.common.module.login.check.OrgCodeChecker;
import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All rows use the single layout lv_comments2_item. Each branch in bindView sets visibility
 * explicitly in both directions, so a row view that is bound again for a different item does not
 * keep the previous item's state.
 */
public class CommentAdapter extends ViewHolderListAdapter<CommentVo2> {

    /**
     * Optional id sent with like requests. The ClassQa and default branches add it only when it is
     * non-empty; the class topic, vote and answer path passes it to addInteractComment as it is.
     */
    public String subjectId;
    public long sourceId;
    /**
     * Receives the adapter position once the comment's owner confirms deletion. The adapter never
     * removes the item itself, so the listener must update the data. When it is null, confirming
     * does nothing.
     */
    public ItemDeleteListener replyCallback;
    /**
     * Passed to the picture viewer as its download flag, so viewer downloads are on unless a
     * caller turns them off.
     */
    public boolean allowPictureSave = true;
    /**
     * Receives the comment when the reply area is tapped. It is called without a null check, so it
     * must be set before a user can tap reply on someone else's comment.
     */
    public CommentVo2Callback actionListener;
    /**
     * Passed to the picture viewer as its watermark-visible flag.
     */
    public boolean pictureReadonly = false;

    /**
     * This constructor leaves subjectId null and sourceId at 0.
     */
    public CommentAdapter(Context context, List<CommentVo2> dataList) {
        super(context, dataList, R.layout.lv_comments2_item);
    }

    public void setReplyCallback(ItemDeleteListener replyCallback) {
        this.replyCallback = replyCallback;
    }

    public void setActionListener(CommentVo2Callback listener) {
        actionListener = listener;
    }

    public CommentAdapter(Context context, List<CommentVo2> dataList, String subjectId) {
        this(context, dataList);
        this.subjectId = subjectId;
    }

    /**
     * Calls super directly instead of chaining through this(...). The result matches the other
     * constructors, plus sourceId.
     */
    public CommentAdapter(Context context, List<CommentVo2> dataList, String subjectId, long sourceId) {
        super(context, dataList, R.layout.lv_comments2_item);
        this.subjectId = subjectId;
        this.sourceId = sourceId;
    }

    @Override
    public void bindView(ViewHolder holder, final CommentVo2 commentVo2, final int position) {

        // A null item hides the whole row view.
        if (commentVo2 == null) {
            holder.getView().setVisibility(View.GONE);
        } else {
            ImageView head1Iv = (ImageView) holder.findView(R.id.mUserHead1);
            TextView userName1Tv = (TextView) holder.findView(R.id.mUserName1);
            TextView userLevel1Tv = (TextView) holder.findView(R.id.mUserLevel1);
            TextView positionT1 = (TextView) holder.findView(R.id.mTvTeacher1);
            ImageView identifyIv = (ImageView) holder.findView(R.id.mIvExpert1);
            ImageView teacherIden1Iv = (ImageView) holder.findView(R.id.mIvTeacherBadge1);
            TextView timeTv = (TextView) holder.findView(R.id.mTvTime1);
            ImageView optionImage = (ImageView) holder.findView(R.id.mIvCommentMenu);
            TextView contentTv = (TextView) holder.findView(R.id.mTvContent1);
            TextView atUserTv = (TextView) holder.findView(R.id.mTvAtUser1);
            HorizontalScrollView horImagesSv1 = (HorizontalScrollView) holder.findView(R.id.mIvScroll1);
            LinearLayout mCourseContent1 = (LinearLayout) holder.findView(R.id.mCourseContent1);
            LinearLayout repContentLl = (LinearLayout) holder.findView(R.id.mRepContent);
            ImageView head2Iv = (ImageView) holder.findView(R.id.mUserHead2);
            TextView userName2Tv = (TextView) holder.findView(R.id.mUserName2);
            TextView userLevel2Tv = (TextView) holder.findView(R.id.mUserLevel2);
            TextView positionT2 = (TextView) holder.findView(R.id.mTvTeacher2);
            ImageView teacherIden2Iv = (ImageView) holder.findView(R.id.mIvTeacherBadge2);
            ImageView identifyIv2 = (ImageView) holder.findView(R.id.mIvExpert2);
            TextView timeTv2 = (TextView) holder.findView(R.id.mTvTime2);
            TextView contentTv2 = (TextView) holder.findView(R.id.mTvContent2);
            TextView atUserTv2 = (TextView) holder.findView(R.id.mTvAtUser2);
            HorizontalScrollView horImagesSv2 = (HorizontalScrollView) holder.findView(R.id.mIvScroll2);
            LinearLayout mCourseContent2 = (LinearLayout) holder.findView(R.id.mCourseContent2);

            LinearLayout likeLl = (LinearLayout) holder.findView(R.id.mUpView);
            ImageView likeImage = (ImageView) holder.findView(R.id.mIvUp);
            TextView likeTv = (TextView) holder.findView(R.id.mTvUp);
            LinearLayout responseLl = (LinearLayout) holder.findView(R.id.mResView);

            // When the host is TeacherDetailInfoActivity the like area is hidden. Otherwise the
            // hit count is shown, and the listener stores only the position, so it reads the item
            // and the count text again at click time.
            if (context instanceof TeacherDetailInfoActivity) {
                likeLl.setVisibility(View.GONE);
            } else {
                likeTv.setText(String.valueOf(commentVo2.getHits()));
                likeLl.setOnClickListener(new LikeClickListener(position));
            }

            // The like icon always follows isHasAppraised, even when the like area is hidden.
            if (commentVo2.isHasAppraised()) {
                likeImage.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
            } else {
                likeImage.setImageResource(R.drawable.v4_pic_circle_icon_like);
            }

            // Users cannot reply to their own comments. The comment author's id is turned into a
            // string (id 42 becomes "42") and compared with the session's user id string.
            if (ViewUtils.isSame(UserSession.getUserId(), commentVo2.getUser().getUserId() + "")) {
                responseLl.setVisibility(View.GONE);
            } else {
                responseLl.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actionListener.onComment(commentVo2);
                    }
                });
                responseLl.setVisibility(View.VISIBLE);
            }

            // An anonymousFlag of 0 shows the real identity. Any other value uses the avatar and
            // display name that AnonymousAvatarPool returns for this comment id.
            if (commentVo2.getAnonymousFlag() == 0) {

                ImageLoader.loadAvatar(head1Iv, commentVo2.getUserPhotoURL(), commentVo2.getUser().getSex());

                String userId = commentVo2.getUser().getUserId() + "";
                String userName = commentVo2.getUser().getUserName();
                boolean isCircleExpert = commentVo2.isCircleExpert();
                // The teacher id for the profile link comes from the comment itself, whereas the
                // parent block below reads it from the parent's user.
                long teacherId = commentVo2.getTeacherId();

                // Tapping the avatar opens either the teacher detail page or the person page;
                // UserClickListener decides which.
                head1Iv.setOnClickListener(new UserClickListener(userId, userName, isCircleExpert, teacherId));

                userName1Tv.setText(commentVo2.getUser().getUserName());
                ViewUtils.setVisible(identifyIv, commentVo2.isCircleExpert());
                ImageTextBinder.bindCover(context, teacherIden1Iv, null, commentVo2.getUser().getTeacherLevelName(), commentVo2.getUser().getTeacherLevelBadge(), commentVo2.getUser().getTeacherId());
            } else {
                head1Iv.setImageResource(AnonymousAvatarPool.getProfile(context, commentVo2.getCommentId()).getAvatarResId());
                // The click listener is cleared so an anonymous avatar cannot open a profile, even
                // if this row view previously had one.
                head1Iv.setOnClickListener(null);
                userName1Tv.setText(AnonymousAvatarPool.getProfile(context, commentVo2.getCommentId()).getDisplayName());
                ViewUtils.setVisible(identifyIv, false);
                ViewUtils.setVisible(teacherIden1Iv, false);
            }

            // The level is shown with an "Lv" prefix, so level 3 displays as "Lv3".
            String level1 = commentVo2.getUser().getLevel() + "";
            if (ViewUtils.isEmpty(level1)) {
                userLevel1Tv.setVisibility(View.GONE);
            } else {
                userLevel1Tv.setText("Lv" + level1);
                userLevel1Tv.setVisibility(View.VISIBLE);
            }
            // The position title is shown only on the teacher detail host, and only when it is
            // non-empty.
            if (context instanceof TeacherDetailInfoActivity) {
                if (ViewUtils.isEmpty(commentVo2.getTerPosition())) {
                    positionT1.setVisibility(View.GONE);
                } else {
                    positionT1.setVisibility(View.VISIBLE);
                    positionT1.setText(commentVo2.getTerPosition());
                }
            } else {
                positionT1.setVisibility(View.GONE);
            }
            timeTv.setText(DateUtils.formatTime(context, commentVo2.getCreateTime()));

            // Only the comment's author sees the menu icon. It opens a one-item menu whose entry
            // is drawn in red. Index 0 opens a confirm dialog with a red sure button; sure
            // forwards the bound position to replyCallback, and cancel does nothing.
            if (ViewUtils.isSame(UserSession.getUserId(), commentVo2.getUser().getUserId() + "")) {
                optionImage.setVisibility(View.VISIBLE);
                optionImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new BottomMenuDialog(context, new String[]{context.getString(R.string.comment_adapter_001)}, new Integer[]{R.color.v4_sup_fb4e4e}, new MenuItemListener() {
                            @Override
                            public void onItemSelected(int index) {
                                switch (index) {
                                    case 0:
                                        new ConfirmDialog(context, context.getString(R.string.comment_adapter_002), new ConfirmListener() {

                                            @Override
                                            public void onSure(boolean setNoMore) {
                                                if (replyCallback != null) {
                                                    replyCallback.onDeleteAt(position);
                                                }
                                            }

                                            @Override
                                            public void onCancel(boolean setNoMore) {
                                            }
                                        }).sureButtonRed().show();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }).show();
                    }
                });
            } else {
                optionImage.setVisibility(View.GONE);
            }
            // The comment text goes through EmojiHelper so emoji codes are rendered.
            EmojiHelper.setEmojiText(contentTv, commentVo2.getCommentRemark());
            if (ViewUtils.isListEmpty(commentVo2.getInviteeUsers())) {
                atUserTv.setVisibility(View.GONE);
            } else {
                // Each invitee adds "@name" followed by two spaces, and the final two characters
                // are then removed, so spaces sit only between names. For example, invitees Ann
                // and Bo give "@Ann  @Bo".
                StringBuilder sb = new StringBuilder();
                for (UserInfo3rdVo user : commentVo2.getInviteeUsers()) {
                    sb.append("@").append(user.getNickName()).append("  ");
                }
                sb.delete(sb.length() - 2, sb.length());
                if (TextUtils.isEmpty(sb.toString())) {
                    atUserTv.setVisibility(View.GONE);
                } else {
                    atUserTv.setText(sb.toString());
                    atUserTv.setVisibility(View.VISIBLE);
                }

            }

            // Top-level comment pictures use the non-round set of nine image slots.
            if (!ViewUtils.isListEmpty(commentVo2.getImgURLs())) {
                horImagesSv1.setVisibility(View.VISIBLE);
                bindPictures(false, commentVo2.getImgURLs(), holder);
            } else {
                horImagesSv1.setVisibility(View.GONE);
            }

            // Attached courses fill the first course container. Null or empty hides it.
            bindCourseItems(commentVo2.getAttachCourses(), mCourseContent1);

            // A parent comment is quoted in the second block, which is hidden when there is no
            // parent.
            if (commentVo2.getParentComment() != null) {
                Comment2ReplyVo vo2 = commentVo2.getParentComment();

                if (vo2.getAnonymousFlag() == 0) {
                    // The parent avatar URL and sex come from the parent's user object, not from
                    // the comment-level photo getter used above.
                    ImageLoader.loadAvatar(head2Iv, vo2.getUser().getAvasterURL(), vo2.getUser().getSex());

                    // The parent user id comes from getId, whereas the top-level author uses
                    // getUserId.
                    String userId2 = vo2.getUser().getId() + "";
                    String userName2 = vo2.getUser().getUserName();
                    boolean circleExpert = vo2.isCircleExpert();
                    long teacherId2 = vo2.getUser().getTeacherId();
                    head2Iv.setOnClickListener(new UserClickListener(userId2, userName2, circleExpert, teacherId2));
                    userName2Tv.setText(vo2.getUser().getUserName());
                    ViewUtils.setVisible(identifyIv2, vo2.isCircleExpert());
                    ImageTextBinder.bindCover(context, teacherIden2Iv, null, vo2.getUser().getTeacherLevelName(), vo2.getUser().getTeacherLevelBadge(), vo2.getUser().getTeacherId());
                } else {
                    // Anonymous parents get a profile looked up by the parent's own comment id,
                    // which can differ from the one chosen for the reply above.
                    head2Iv.setImageResource(AnonymousAvatarPool.getProfile(context, vo2.getCommentId()).getAvatarResId());
                    head2Iv.setOnClickListener(null);
                    userName2Tv.setText(AnonymousAvatarPool.getProfile(context, vo2.getCommentId()).getDisplayName());
                    ViewUtils.setVisible(identifyIv2, false);
                    teacherIden2Iv.setVisibility(View.GONE);
                }

                // Same "Lv" labelling as the top-level author.
                String level2 = vo2.getUser().getLevel() + "";
                if (ViewUtils.isEmpty(level2)) {
                    userLevel2Tv.setVisibility(View.GONE);
                } else {
                    userLevel2Tv.setText("Lv" + level2);
                    userLevel2Tv.setVisibility(View.VISIBLE);
                }
                if (context instanceof TeacherDetailInfoActivity) {
                    if (ViewUtils.isEmpty(vo2.getTerPosition())) {
                        positionT2.setVisibility(View.GONE);
                    } else {
                        positionT2.setVisibility(View.VISIBLE);
                        positionT2.setText(vo2.getTerPosition());
                    }
                } else {
                    positionT1.setVisibility(View.GONE);
                }

                timeTv2.setText(DateUtils.formatTime(context, vo2.getCreateTime()));
                // The parent's text is read from getReplyComment and rendered with emoji support.
                EmojiHelper.setEmojiText(contentTv2, vo2.getReplyComment());
                if (ViewUtils.isListEmpty(vo2.getInviteeUsers())) {
                    atUserTv2.setVisibility(View.GONE);
                } else {
                    // Same join as above: "@name" entries separated by two spaces, with the
                    // trailing pair removed.
                    StringBuilder sb2 = new StringBuilder();
                    for (UserInfo3rdVo user2 : vo2.getInviteeUsers()) {
                        sb2.append("@").append(user2.getNickName()).append("  ");
                    }
                    sb2.delete(sb2.length() - 2, sb2.length());
                    if (TextUtils.isEmpty(sb2.toString())) {
                        atUserTv2.setVisibility(View.GONE);
                    } else {
                        atUserTv2.setText(sb2.toString());
                        atUserTv2.setVisibility(View.VISIBLE);
                    }

                }

                repContentLl.setVisibility(View.VISIBLE);
            } else {
                repContentLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills one of two fixed sets of nine ImageViews, chosen by isRound. Slot i shows only when i
     * is less than the URL count, and URLs beyond the ninth are not shown. For example, three URLs
     * make slots 0 to 2 visible and hide slots 3 to 8.
     */
    public final void bindPictures(boolean isRound, List<String> imgURLs, ViewHolder holder) {
        List<ImageView> imageViews = new ArrayList<ImageView>();
        if (isRound) {
            ImageView m2Picture1 = (ImageView) holder.findView(R.id.mIv2_01);
            ImageView m2Picture2 = (ImageView) holder.findView(R.id.mIv2_02);
            ImageView m2Picture3 = (ImageView) holder.findView(R.id.mIv2_03);
            ImageView m2Picture4 = (ImageView) holder.findView(R.id.mIv2_04);
            ImageView m2Picture5 = (ImageView) holder.findView(R.id.mIv2_05);
            ImageView m2Picture6 = (ImageView) holder.findView(R.id.mIv2_06);
            ImageView m2Picture7 = (ImageView) holder.findView(R.id.mIv2_07);
            ImageView m2Picture8 = (ImageView) holder.findView(R.id.mIv2_08);
            ImageView m2Picture9 = (ImageView) holder.findView(R.id.mIv2_09);
            imageViews.add(m2Picture1);
            imageViews.add(m2Picture2);
            imageViews.add(m2Picture3);
            imageViews.add(m2Picture4);
            imageViews.add(m2Picture5);
            imageViews.add(m2Picture6);
            imageViews.add(m2Picture7);
            imageViews.add(m2Picture8);
            imageViews.add(m2Picture9);
        } else {
            ImageView m1Picture1 = (ImageView) holder.findView(R.id.mIv1_01);
            ImageView m1Picture2 = (ImageView) holder.findView(R.id.mIv1_02);
            ImageView m1Picture3 = (ImageView) holder.findView(R.id.mIv1_03);
            ImageView m1Picture4 = (ImageView) holder.findView(R.id.mIv1_04);
            ImageView m1Picture5 = (ImageView) holder.findView(R.id.mIv1_05);
            ImageView m1Picture6 = (ImageView) holder.findView(R.id.mIv1_06);
            ImageView m1Picture7 = (ImageView) holder.findView(R.id.mIv1_07);
            ImageView m1Picture8 = (ImageView) holder.findView(R.id.mIv1_08);
            ImageView m1Picture9 = (ImageView) holder.findView(R.id.mIv1_09);
            imageViews.add(m1Picture1);
            imageViews.add(m1Picture2);
            imageViews.add(m1Picture3);
            imageViews.add(m1Picture4);
            imageViews.add(m1Picture5);
            imageViews.add(m1Picture6);
            imageViews.add(m1Picture7);
            imageViews.add(m1Picture8);
            imageViews.add(m1Picture9);
        }
        // The URLs are copied into a final list so every slot's click listener can capture the
        // same full list for the viewer.
        final ArrayList<String> urls = new ArrayList<String>();
        if (imgURLs != null) {
            for (String url : imgURLs) {
                urls.add(url);
            }
        }
        // The loop walks all nine slots, not the URL list, so unused slots are explicitly hidden.
        for (int i = 0; i < imageViews.size(); i++) {
            if (i < imgURLs.size()) {
                final int clickIndex = i;
                // The placeholder is set before loading so the slot does not briefly show the
                // image from an earlier bind while the new one loads.
                imageViews.get(i).setImageResource(R.drawable.pic_load_ing);
                ImageLoader.load(imageViews.get(i), imgURLs.get(i));
                imageViews.get(i).setVisibility(View.VISIBLE);
                imageViews.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the viewer on the whole list starting at the tapped slot; tapping
                        // the third picture starts at index 2. The download and watermark flags
                        // are read at click time.
                        PictureViewerActivity.start(context, new PictureViewerConfig().setImagePaths(urls).setStartIndex(clickIndex).setDownloadEnabled(allowPictureSave).setWatermarkVisible(pictureReadonly));
                    }
                });
            } else {
                imageViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows one inflated row per attached course, or hides the container when the list is null or
     * empty.
     */
    public final void bindCourseItems(List<CourseItemBean> courses, LinearLayout mCourseContent) {
        if (courses == null || courses.isEmpty()) {
            mCourseContent.setVisibility(View.GONE);
        } else {
            mCourseContent.setVisibility(View.VISIBLE);
            // Old children are cleared first so binding the same container again does not stack
            // duplicate course rows.
            mCourseContent.removeAllViews();
            for (final CourseItemBean course : courses) {
                View courseView = LayoutInflater.from(context).inflate(R.layout.item_topic_course, null);
                ImageView valueIv = (ImageView) courseView.findViewById(R.id.iv_icon);
                TextView nameTv = (TextView) courseView.findViewById(R.id.tv_name);

                ImageLoader.load(valueIv, course.getSmallIcon());
                nameTv.setText(course.getTitle());
                // Courses the current user has studied in the current org show grey 999999 text,
                // and the rest show darker 666666. The course id is passed as a string.
                if (AccountManager.isStudied(UserSession.getUserId(), OrgSession.getOrgId(), course.getCourseId() + "")) {
                    nameTv.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
                } else {
                    nameTv.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
                }
                courseView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The course id and the flag "topic" travel as extras. CourseItemNavigator
                        // gets both the intent and the course to decide where to go.
                        Intent intent = new Intent();
                        intent.putExtra("courseId", course.getCourseId());
                        intent.putExtra("flag", "topic");
                        CourseItemNavigator.open(context, intent, course);
                    }
                });
                mCourseContent.addView(courseView);
            }
        }
    }

    /**
     * likeIv is filled on each click and then read inside the network callbacks to switch the icon
     * to liked.
     */
    public class LikeClickListener implements OnClickListener {
        public ImageView likeIv;
        public int position;

        public LikeClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(final View v) {
            // Rapid repeat taps are dropped before any request is built.
            if (ViewUtils.isFastClick()) {
                return;
            }
            int vId = v.getId();
            switch (vId) {
                case R.id.mUpView:
                    // The list may have shrunk since the row was bound, so an out-of-range
                    // position is ignored.
                    if (position >= getCount()) {
                        return;
                    }
                    // The current count is read from the tapped view's text, not from the item. If
                    // the text is not a number, no request is sent.
                    final TextView numTv = (TextView) v.findViewById(R.id.mTvUp);
                    likeIv = (ImageView) v.findViewById(R.id.mIvUp);
                    final CommentVo2 commentVo2 = getItem(position);
                    String num = numTv.getText().toString();
                    if (OrgCodeChecker.isNumber(num)) {
                        // The count is used for the optimistic plus one after success: "7" becomes
                        // "8" on screen and setHits(8) on the item.
                        final int count = Integer.valueOf(num);
                        String mUrl = "";
                        RequestParams mRequestParams = new RequestParams();
                        Map<String, String> params = new HashMap<String, String>();
                        // Game discussion and course info hosts refuse a second like with a toast.
                        // Both send objType "2", objId, userId and orgId in the JSON body, but to
                        // different appraise URLs.
                        if (context instanceof GameDiscussActivity) {
                            if (commentVo2.isHasAppraised()) {
                                ToastUtils.show(context.getString(R.string.comment_adapter_003));
                                return;
                            }
                            mUrl = ApiUrls.getCourseAppraiseUrl();
                            params.put("objType", "2");
                            params.put("objId", commentVo2.getCommentId());
                            params.put("userId", UserSession.getUserId());
                            params.put("orgId", OrgSession.getOrgId());
                        } else if (context instanceof CourseInfoActivity) {
                            if (commentVo2.isHasAppraised()) {
                                ToastUtils.show(context.getString(R.string.comment_adapter_003));
                                return;
                            }
                            mUrl = ApiUrls.postCourseAppraiseUrl();
                            params.put("objType", "2");
                            params.put("objId", commentVo2.getCommentId());
                            params.put("userId", UserSession.getUserId());
                            params.put("orgId", OrgSession.getOrgId());
                        } else if (context instanceof ClassQaActivity) {
                            // Class Q&A puts its fields only into the request parameters, so the
                            // JSON body sent below is an empty map.
                            mUrl = ApiUrls.postAwesomeToCommentUrl();
                            if (!ViewUtils.isEmpty(subjectId)) {
                                mRequestParams.put("subjectId", subjectId);
                            }
                            mRequestParams.put("userId", UserSession.getUserId());
                            mRequestParams.put("commentId", commentVo2.getCommentId());
                        } else {
                            // 班级话题、投票、答题页面走单独的点赞请求
                            if (context instanceof ClassTopicInfoActivity || context instanceof ClassVoteInfoActivity || context instanceof ClassAnswerDetailActivity) {
                                // A successful result toasts, switches the icon, adds one to the
                                // shown count and updates the item. An error toasts the server
                                // message. The return skips the generic post below.
                                ApiRequests.addInteractComment(subjectId, commentVo2.getCommentId(), new PagedJsonCallback() {
                                    @Override
                                    public void onError(int code, String error) {
                                        ToastUtils.show(error);
                                    }

                                    @Override
                                    public void onListResult(String response, int total, String exception) {
                                        ToastUtils.show(context.getString(R.string.comment_adapter_004));
                                        likeIv.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
                                        numTv.setText((count + 1) + "");
                                        commentVo2.setHits(count + 1);
                                        commentVo2.setHasAppraised(true);
                                    }
                                });
                                return;
                            }
                            // Any other host posts to the comment-awesome URL. userId and
                            // commentId always go out, and subjectId only when it is non-empty.
                            mUrl = ApiUrls.postAwesomeToCommentUrl();
                            if (!TextUtils.isEmpty(subjectId)) {
                                params.put("subjectId", subjectId);
                            }
                            params.put("userId", UserSession.getUserId());
                            params.put("commentId", commentVo2.getCommentId());

                            // 参数同时放入请求体和请求参数
                            if (!TextUtils.isEmpty(subjectId)) {
                                mRequestParams.put("subjectId", subjectId);
                            }
                            mRequestParams.put("userId", UserSession.getUserId());
                            mRequestParams.put("commentId", commentVo2.getCommentId());
                        }

                        // One POST covers all hosts except the interact path, with params
                        // serialised as the JSON body. Failure and finish add nothing beyond the
                        // base callback.
                        ApiRequests.sendPost(mUrl, mRequestParams, JsonUtils.toJson(params), new ResponseCallback() {
                            @Override
                            public void onFailure(int arg0, String arg1) {
                                super.onFailure(arg0, arg1);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }

                            @Override
                            public void onSuccess(String response) {
                                super.onSuccess(response);
                                // An empty response leaves the row unchanged, with no toast.
                                if (TextUtils.isEmpty(response)) {
                                    return;
                                }
                                JSONObject json = JsonUtils.parseObject(response);
                                // Success is judged only by the boolean "flag" field, and
                                // optBoolean treats a missing field as false. Success updates the
                                // icon, the count text and the item; otherwise a failure toast
                                // shows.
                                boolean s = json.optBoolean("flag");
                                if (s) {
                                    ToastUtils.show(context.getString(R.string.comment_adapter_004));
                                    likeIv.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
                                    numTv.setText((count + 1) + "");
                                    commentVo2.setHits(count + 1);
                                    commentVo2.setHasAppraised(true);
                                } else {
                                    ToastUtils.show(context.getString(R.string.comment_adapter_005));
                                }

                            }
                        });
                    }
                    break;
            }

        }
    }

    /**
     * Holds the identity captured at bind time, so the click opens the profile of the user who was
     * shown when the row was bound.
     */
    public class UserClickListener implements OnClickListener {
        public String userId;
        public String userName;
        public boolean isCircleExpert;
        public long teacherId;

        public UserClickListener(String userId, String userName, boolean isCircleExpert, long teacherId) {
            this.userId = userId;
            this.userName = userName;
            this.isCircleExpert = isCircleExpert;
            this.teacherId = teacherId;
        }

        @Override
        public void onClick(View v) {
            // Nothing happens unless both the id and the name are non-empty. Circle experts open
            // the teacher detail page by teacherId; everyone else opens PersonInfoActivity with
            // "userId" and "name" extras.
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
                if (isCircleExpert) {
                    TeacherDetailInfoActivity.launch(context, teacherId);
                } else {
                    Intent intent = new Intent(context, PersonInfoActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("name", userName);
                    context.startActivity(intent);
                }
            }
        }
    }

}

/*
 * Shows one root discussion comment as the list header and pages its replies beneath it, letting
 * the user praise the root, reply to it or to a reply, and delete replies. initData reads the
 * launch extras into fields, and initListeners needs those fields already set, because it builds
 * the header, binds the root through bindComment and starts the first loadComments. The fields
 * page, comments and replyCount are shared by the paging, delete and reply callbacks. A reply goes
 * from showReplyDialog to the dialog's submit listener, then to sendReply, which on success
 * reloads replies from page 1.
 */
package com.sylefen.saas_reconfiguration.modules.comments.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.comments.bean.DiscussRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.config.ConfigManager;
import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.ui.base.toast.ToastUtils;
import app.account.AccountManager;
import app.course.util.CourseItemNavigator;
import app.comment.adapter.CircleCommentReplyAdapter;
import app.comment.adapter.ItemDeleteListener;
import app.comment.util.CommentUtils;
import app.comment.dialog.CommentDialog;
import app.main.core.widget.TitleBar2;
import app.ui.anonymous.AnonymousAvatarPool;
import app.emoji.panel.EmojiHelper;
import app.ui.teacher.ImageTextBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing CommentVo2Callback routes a reply tap on a list row to onComment, and
 * ItemDeleteListener routes a row delete to onDeleteAt, since both listeners are registered on the
 * adapter in initListeners.
 */
public class CircleCommentDetailActivity extends SaasBaseActivity implements CommentUtils.CommentVo2Callback, ItemDeleteListener {
    /**
     * When non-empty, it is handed to each new reply dialog, which is then prepared; otherwise the
     * dialog is shown without that setup.
     */
    public String groupId;
    public String subjectId;
    public DiscussRootCommentVo comment;
    /**
     * True only when start was called from a TeacherDetailInfoActivity; it hides the praise area
     * and lets the author's position text show.
     */
    public boolean fromTeacher;
    /**
     * Read from config key "V4M171" with a default of true; passed to the picture viewer as the
     * watermark visibility flag.
     */
    public boolean featureEnabled;
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mViewDivider)
    public View divider;
    @BindView(id = R.id.mViewShadow)
    public View shadow;
    @BindView(id = R.id.mLayoutBottom)
    public View bottomLayout;
    @BindView(id = R.id.mTvReply)
    public TextView replyView;

    /**
     * These header views live in a layout inflated at runtime and added as the list header, so
     * they are looked up with findViewIn rather than bound by annotation.
     */
    public ImageView userHeadView;
    public TextView userNameView;
    public TextView userLevelView;
    public TextView teacherView;
    public ImageView expertIcon;
    public ImageView teacherBadgeIcon;
    public TextView contentView;
    public HorizontalScrollView imageScroll;
    public ImageView thumbnail1;
    public ImageView thumbnail2;
    public ImageView thumbnail3;
    public ImageView thumbnail4;
    public ImageView thumbnail5;
    public ImageView thumbnail6;
    public ImageView thumbnail7;
    public ImageView thumbnail8;
    public ImageView thumbnail9;
    public LinearLayout courseContainer;
    public TextView atUserView;
    public TextView timeView;
    public LinearLayout upLayout;
    public ImageView upIcon;
    public TextView upCountView;
    public TextView resView;
    public TextView replyCountView;
    /**
     * Filled in order 1 to 9, so slot i shows the i-th image URL and the list size caps the images
     * shown at nine.
     */
    public List<ImageView> thumbnails = new ArrayList<>();

    /**
     * One-based page for the reply request; onLoadMore raises it before requesting, refresh resets
     * it to 1, and a failed load rolls it back.
     */
    public int page = 1;
    public int pageSize = 20;
    public List<CommentVo2> comments = new ArrayList<>();
    public CircleCommentReplyAdapter adapter;
    /**
     * Mirrors the server's total from the last page load and is decremented locally after each
     * successful delete.
     */
    public int replyCount = 0;
    /**
     * Holds the most recently opened dialog; sendReply reads the content and selected user ids
     * from it.
     */
    public CommentDialog replyDialog;

    /**
     * Puts the launch arguments into extras; the fromTeacher flag is added only for a
     * TeacherDetailInfoActivity context, so every other caller reads false.
     */
    public static void start(final Context context, final String groupId, final String subjectId, final DiscussRootCommentVo comment) {
        final Intent intent = new Intent(context, CircleCommentDetailActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("comment", comment);
        if (context instanceof TeacherDetailInfoActivity) {
            intent.putExtra("fromTeacher", true);
        }
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();
        // Leaving here when no comment arrived lets the rest of the setup and bindComment
        // dereference comment without further checks.
        if (comment == null) {
            getString(R.string.scho_null_data);
            finish();
            return;
        }

        header.setTitle(getString(R.string.comment_detail_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                ViewUtils.resetListView(listView);
            }
        });

        // Inflated with no parent and then attached through addHeaderView, so it scrolls with the
        // replies and sits above the first reply row.
        final View head = LayoutInflater.from(context).inflate(R.layout.circle_comment_detail_activity_head, null);
        userHeadView = findViewIn(head, R.id.mIvUserHead);
        userNameView = findViewIn(head, R.id.mTvUserName);
        userLevelView = findViewIn(head, R.id.mTvUserLevel);
        teacherView = findViewIn(head, R.id.mTvTeacher);
        expertIcon = findViewIn(head, R.id.mIvExpert);
        teacherBadgeIcon = findViewIn(head, R.id.mIvTeacherBadge);
        contentView = findViewIn(head, R.id.mTvContent);
        imageScroll = findViewIn(head, R.id.mIvScroll);
        thumbnail1 = findViewIn(head, R.id.mIv_01);
        thumbnail2 = findViewIn(head, R.id.mIv_02);
        thumbnail3 = findViewIn(head, R.id.mIv_03);
        thumbnail4 = findViewIn(head, R.id.mIv_04);
        thumbnail5 = findViewIn(head, R.id.mIv_05);
        thumbnail6 = findViewIn(head, R.id.mIv_06);
        thumbnail7 = findViewIn(head, R.id.mIv_07);
        thumbnail8 = findViewIn(head, R.id.mIv_08);
        thumbnail9 = findViewIn(head, R.id.mIv_09);
        thumbnails.add(thumbnail1);
        thumbnails.add(thumbnail2);
        thumbnails.add(thumbnail3);
        thumbnails.add(thumbnail4);
        thumbnails.add(thumbnail5);
        thumbnails.add(thumbnail6);
        thumbnails.add(thumbnail7);
        thumbnails.add(thumbnail8);
        thumbnails.add(thumbnail9);
        courseContainer = findViewIn(head, R.id.mCourseContent);
        atUserView = findViewIn(head, R.id.mTvAtUser);
        timeView = findViewIn(head, R.id.mTvTime);
        upLayout = findViewIn(head, R.id.mUpView);
        upIcon = findViewIn(head, R.id.mIvUp);
        upCountView = findViewIn(head, R.id.mTvUp);
        resView = findViewIn(head, R.id.mTvRes);

        replyCountView = findViewIn(head, R.id.mTvReplyNum);
        // Shows 0 until the first page response replaces replyCount with the server total.
        replyCountView.setText(getString(R.string.comment_detail_activity_004, replyCount));

        listView.addHeaderView(head);
        listView.setEmptyView(2);
        listView.setEmptyViewTips(getString(R.string.comment_detail_activity_002));
        // The adapter shares the comments list itself, so later edits to comments appear after
        // notifyDataSetChanged without handing the adapter a new list.
        adapter = new CircleCommentReplyAdapter(context, comments);
        adapter.setSourceId(subjectId);
        adapter.setReplyListener(this);
        adapter.setDeleteListener(this);
        adapter.setTeacherMode(fromTeacher);
        listView.setAdapter(adapter);
        // Refresh resets page to 1, which makes onListResult clear the old rows; load more only
        // raises page, so new rows are appended.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                page = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadComments();
            }
        });
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int vc, int tc) {
                // The divider appears once the first visible position is past 0 and hides again
                // when scrolled back to the top.
                ViewUtils.setVisible(divider, firstVisibleItem > 0);
            }
        });

        // The loading indicator shown here is dismissed by stopRefreshing in both the success and
        // error paths of loadComments.
        showLoading();
        bindComment();
        loadComments();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.circle_comment_detail_activity);
    }

    @Override
    public void initData() {
        groupId = getIntent().getStringExtra("groupId");
        subjectId = getIntent().getStringExtra("subjectId");
        comment = (DiscussRootCommentVo) getIntent().getSerializableExtra("comment");
        fromTeacher = getIntent().getBooleanExtra("fromTeacher", false);
        featureEnabled = ConfigManager.getBoolean("V4M171", true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (comment == null) {
            return;
        }
        // Only reachable for a non-anonymous comment, because bindComment clears the avatar's
        // click listener in the anonymous case.
        if (v == userHeadView) {
            openUserProfile(comment.getUser().getUserId(), comment.getUser().getUserName(),
                    comment.getUser().isCircleExpert(), comment.getUser().getTeacherId());
        } else if (v == upLayout) {
            praise();
        } else if (v == replyView || v == resView) {
            // An anonymous root is addressed by the pool profile keyed by its comment id, the same
            // name bindComment shows in the header.
            showReplyDialog(comment.getCommentId(), comment.getAnonymousFlag() == 0 ? comment.getUser().getUserName()
                    : AnonymousAvatarPool.getProfile(context, String.valueOf(comment.getCommentId())).getDisplayName());
        }
    }

    /**
     * Refuses with a toast when already appraised; on success it marks the comment appraised even
     * if no count comes back, and only a non-blank data string updates the shown count.
     */
    public final void praise() {
        if (comment.isHasAppraised()) {
            ToastUtils.show(getString(R.string.comment_adapter_003));
            return;
        }
        showLoading();
        ApiRequests.appraiseComment(subjectId, String.valueOf(comment.getCommentId()), new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                ToastUtils.show(msg);
            }

            @Override
            public void onListResult(String data, int totalCount, String remark) {
                dismissLoading();
                // The server's remark, when present, replaces the default success message.
                if (!ViewUtils.isBlank(remark)) {
                    ToastUtils.show(remark);
                } else {
                    ToastUtils.show(getString(R.string.comment_adapter_004));
                }
                upIcon.setSelected(true);
                comment.setHasAppraised(true);
                if (ViewUtils.isBlank(data)) {
                    return;
                }
                upCountView.setText(data);
                upCountView.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffb300));
                // The count text is kept in the model as a number, for example data "12" sets hits
                // to 12, with 0 as the fallback for text that does not parse.
                comment.setHits(ViewUtils.intOrDefault(data, 0));
            }
        });
    }

    /**
     * Requests one page of replies under the root comment id; both callbacks end in stopRefreshing
     * so loading and list indicators always stop.
     */
    public final void loadComments() {
        ApiRequests.listSubjectComments(page, pageSize, subjectId, comment.getCommentId(), new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                // Rolling page back means the next load more asks for the same page again, for
                // example a failed page 3 leaves page at 2 and the retry requests 3.
                if (page > 1) {
                    page--;
                }
                stopRefreshing();
                showToast(msg);
            }

            @Override
            public void onListResult(String data, int totalCount, String remark) {
                // A page-1 result replaces the list, and clearing the adapter's expanded states
                // keeps old expansion flags off the new rows.
                if (page == 1) {
                    comments.clear();
                    adapter.clearExpandedStates();
                }
                // The size of this parsed page decides load more: with pageSize 20, a page of 20
                // keeps it enabled, while 7 disables it as the last page.
                final List<CommentVo2> list = JsonUtils.fromJsonArray(data, CommentVo2[].class);
                // The count shown is the server total from totalCount, not the number of rows
                // loaded so far.
                replyCount = totalCount;
                replyCountView.setText(getString(R.string.comment_detail_activity_004, replyCount));
                //判断是否有更多数据
                listView.setLoadMoreAble(list.size() >= pageSize);
                comments.addAll(list);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }

    /**
     * Hides the container for a null or empty list; otherwise it rebuilds one row per course,
     * greying titles of courses the current user has studied in the current org.
     */
    public final void fillCourses(final List<CourseItemBean> courses, LinearLayout container) {
        if (courses == null || courses.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // Clearing first keeps rows from doubling if the header is bound again.
        container.removeAllViews();
        for (final CourseItemBean item : courses) {
            View view = LayoutInflater.from(context).inflate(R.layout.comment_course_item, null);
            ImageView iconView = view.findViewById(R.id.mIvIcon);
            TextView nameView = view.findViewById(R.id.mTvName);
            ImageLoader.display(iconView, item.getSmallIcon());
            nameView.setText(item.getTitle());
            if (AccountManager.isCourseStudied(UserSession.getUserId(),
                    OrgSession.getOrgId(), "" + item.getCourseId())) {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
            } else {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
            }
            // Each tap passes the course id and flag "topic" together with the course item to
            // CourseItemNavigator.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("courseId", item.getCourseId());
                    intent.putExtra("flag", "topic");
                    CourseItemNavigator.navigate(context, intent, item);
                }
            });
            container.addView(view);
        }
    }

    public final void bindComment() {
        // Flag 0 shows the real author and allows opening the profile; any other value shows the
        // pool profile keyed by the comment id and removes the avatar listener.
        if (comment.getAnonymousFlag() == 0) {
            ImageLoader.displayAvatar(userHeadView, comment.getUser().getAvasterURL(), comment.getUser().getSex());
            userHeadView.setOnClickListener(this);
            userNameView.setText(comment.getUser().getUserName());
            ViewUtils.setVisible(expertIcon, comment.getUser().isCircleExpert());
            ImageTextBinder.bindCover(context, teacherBadgeIcon, null,
                    comment.getUser().getTeacherLevelName(),
                    comment.getUser().getTeacherLevelBadge(),
                    comment.getUser().getTeacherId());
        } else {
            userHeadView.setImageResource(AnonymousAvatarPool.getProfile(context, String.valueOf(comment.getCommentId())).getAvatarResId());
            userHeadView.setOnClickListener(null);
            userNameView.setText(AnonymousAvatarPool.getProfile(context, String.valueOf(comment.getCommentId())).getDisplayName());
            ViewUtils.setVisible(expertIcon, false);
            ViewUtils.setVisible(teacherBadgeIcon, false);
        }
        // Concatenation turns the level into a string before the blank check; a level of 5 is
        // shown as "Lv5".
        final String level = "" + comment.getUser().getLevel();
        if (ViewUtils.isBlank(level)) {
            userLevelView.setVisibility(View.GONE);
        } else {
            userLevelView.setText(String.format("Lv%s", level));
            userLevelView.setVisibility(View.VISIBLE);
        }
        // The author's position text appears only on the teacher entry path and only when it is
        // not blank.
        if (fromTeacher) {
            if (!ViewUtils.isBlank(comment.getUser().getTerPosition())) {
                teacherView.setVisibility(View.VISIBLE);
                teacherView.setText(comment.getUser().getTerPosition());
            } else {
                teacherView.setVisibility(View.GONE);
            }
        } else {
            teacherView.setVisibility(View.GONE);
        }
        EmojiHelper.setEmojiText(contentView, comment.getCommentRemark());
        if (ViewUtils.isEmptyList(comment.getInviteeUsers())) {
            atUserView.setVisibility(View.GONE);
        } else {
            // Each invitee adds "@name" and four spaces, and the last two characters are then
            // removed; for invitees A and B, "@A    @B    " becomes "@A    @B  ".
            StringBuilder sb = new StringBuilder();
            for (UserInfo3rdVo user : comment.getInviteeUsers()) {
                sb.append("@").append(user.getNickName()).append("    ");
            }
            sb.delete(sb.length() - 2, sb.length());
            if (TextUtils.isEmpty(sb.toString())) {
                atUserView.setVisibility(View.GONE);
            } else {
                atUserView.setText(sb.toString());
                atUserView.setVisibility(View.VISIBLE);
            }
        }
        // The image strip shows only when the comment has image URLs; loadImages then fills the
        // nine slots.
        if (!ViewUtils.isEmptyList(comment.getImgURLs())) {
            imageScroll.setVisibility(View.VISIBLE);
            loadImages(comment.getImgURLs());
        } else {
            imageScroll.setVisibility(View.GONE);
        }
        fillCourses(comment.getAttachCourses(), courseContainer);
        timeView.setText(DateUtils.formatTime(context, comment.getCreateTime()));
        // The teacher entry path hides praise entirely; otherwise the icon and count color reflect
        // the appraised state, using the same highlight color praise() applies on success.
        if (fromTeacher) {
            upLayout.setVisibility(View.GONE);
        } else {
            upCountView.setText(String.valueOf(comment.getHits()));
            upIcon.setSelected(comment.isHasAppraised());
            upCountView.setTextColor(ContextCompat.getColor(context, comment.isHasAppraised() ? R.color.v4_sup_ffb300 : R.color.v4_text_aaaaaa));
            upLayout.setOnClickListener(this);
            upLayout.setVisibility(View.VISIBLE);
        }

        // When the viewer is the author, both reply entries and the bottom bar are hidden, and
        // their click listeners are never set.
        if (ViewUtils.isEqual("" + comment.getUser().getUserId(), UserSession.getUserId())) {
            resView.setVisibility(View.GONE);
            shadow.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            //回复
            if (comment.getAnonymousFlag() == 1) {
                // Flag 1 uses the anonymous pool name in the reply prompt; any other value uses
                // the real user name.
                replyView.setText(getString(R.string.comment_detail_activity_003, AnonymousAvatarPool.getProfile(context, String.valueOf(comment.getCommentId())).getDisplayName()));
            } else {
                replyView.setText(getString(R.string.comment_detail_activity_003, comment.getUser().getUserName()));
            }
            // Registering these here, only for others' comments, is what makes the reply branch of
            // onClick reachable.
            resView.setOnClickListener(this);
            replyView.setOnClickListener(this);

            resView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            shadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the URLs into a separate list handed to the picture viewer, then walks all nine
     * slots: with 4 URLs, slots 0 to 3 show images and slots 4 to 8 are hidden.
     */
    public final void loadImages(List<String> url) {
        final ArrayList<String> urls = new ArrayList<>();
        if (url != null) {
            urls.addAll(url);
        }
        //最多图片9张
        for (int i = 0; i < thumbnails.size(); i++) {
            if (i < url.size()) {
                //默认的加载图片
                thumbnails.get(i).setImageResource(R.drawable.pic_load_ing);
                ImageLoader.display(thumbnails.get(i), url.get(i));
                thumbnails.get(i).setVisibility(View.VISIBLE);
                // A final copy of the slot index is captured so a tap on slot 2 opens the viewer
                // at index 2 over the full URL list.
                final int index = i;
                thumbnails.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PictureViewerActivity.start(context,
                                new PictureViewerActivity.PictureViewerConfig().setImagePaths(urls).setStartIndex(index).setWatermarkVisible(featureEnabled).setDownloadEnabled(true));
                    }
                });
            } else {
                thumbnails.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replies to a reply row; its comment id is read as a long with 0 as the fallback, and a root
     * id of 0 makes submit show a toast instead of sending.
     */
    @Override
    public void onComment(CommentVo2 item) {
        showReplyDialog(ViewUtils.longOrDefault(item.getCommentId(), 0L), item.getUser().getUserName());
    }

    /**
     * Ends both refresh and load more because the caller does not track which one started the
     * request, then fits the empty view to the new content.
     */
    public final void stopRefreshing() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    /**
     * The position is captured when delete is tapped, and the row is removed only after the server
     * confirms; a count of 5 then shows 4.
     */
    @Override
    public void onDeleteAt(final int position) {
        ApiRequests.deleteComment(comments.get(position).getCommentId(), new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onListResult(String data, int totalCount, String remark) {
                showToast(getString(R.string.course_info_activity_034));
                comments.remove(position);
                replyCountView.setText(getString(R.string.comment_detail_activity_004, --replyCount));
                adapter.notifyDataSetChanged();
                listView.fitEmptyViewToScreen();
            }
        });
    }

    /**
     * Reads text and selected user ids from the current dialog when called; anonymous becomes 1 or
     * 0 for the request, and on success the dialog is cleared, closed and replies reload from page
     * 1 so the new reply appears.
     */
    public final void sendReply(long commentId, boolean anonymous) {
        ToastUtils.showProgress(context);
        CommentUtils.submitReply(this, replyDialog.getContent(), commentId,
                subjectId, anonymous ? 1 : 0, replyDialog.getSelectedUserIds(), new CommentUtils.SendCallback() {
                    @Override
                    public void onSuccess() {
                        dismissLoading();
                        if (replyDialog != null && replyDialog.isShowing()) {
                            replyDialog.clearInput();
                            replyDialog.cancel();
                        }
                        showLoading();
                        page = 1;
                        loadComments();
                    }
                });
    }

    /**
     * Creates a new dialog on every call, replacing the field, so sendReply always reads from the
     * dialog the user submitted.
     */
    public final void showReplyDialog(final long rootId, final String userName) {
        replyDialog = new CommentDialog(this, new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String remark, List<String> photos, List<CourseItemBean> courseList, List<Long> inviteeUserIds, boolean anonymous) {
                if (rootId > 0) {
                    sendReply(rootId, anonymous);
                } else {
                    showToast(getString(R.string.course_info_activity_004));
                }
            }
        });
        // Group setup runs only with a non-empty groupId, and the hint is set after show,
        // prefixing the reply label to the target name.
        if (!TextUtils.isEmpty(groupId)) {
            replyDialog.setGroupId(groupId);
            replyDialog.prepare();
        }
        replyDialog.show();
        if (!TextUtils.isEmpty(userName)) {
            replyDialog.setHint(getString(R.string.scho_reply) + userName);
        }
    }

    /**
     * Circle experts open the teacher detail page by teacher id; everyone else opens the person
     * page with the user id passed as a string.
     */
    public final void openUserProfile(final long userId, String userName, boolean expert, long teacherId) {
        if (expert) {
            TeacherDetailInfoActivity.launch(context, teacherId);
            return;
        }
        final Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra("userId", String.valueOf(userId));
        intent.putExtra("name", userName);
        startActivity(intent);
    }
}

/*
 * Turns a course detail page into list rows: section headers and items, an exam entry, a rating
 * block, recommended courses, and a comment header with comments. bindGroupItem picks a builder
 * for each row from its view type. Each builder reuses convertView and resets the visibility and
 * listeners it controls. Clicks either start screens directly or go through ApiRequests callbacks
 * that show toasts and then open course, exam or result screens. Other events go to the host's
 * CourseDetailListener. Shared state is the last-opened section record rd, which is loaded from
 * the local database in the constructor and rewritten on section clicks, plus sectionList,
 * showMore, showTime and the source fields, which the host sets through the setters.
 */
package app.course.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.base.view.GradeView;
import com.sylefen.saas_reconfiguration.modules.base.view.SpannableTextView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.comments.activity.CommentDetailActivity;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseExercisesResultActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseCommentHeadVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseExamResultVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseExamVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseGradeVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CoursePackageSectionItemVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionVo;
import com.sylefen.saas_reconfiguration.modules.course.db.SectionCourseRecord;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.examination.activity.ExamDoingActivity;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamAuthVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;

import app.api.request.ApiRequests;
import app.api.request.ApiUrls;
import app.api.request.PagedJsonCallback;
import app.ui.base.MultiTypeListAdapter;
import app.ui.base.ViewHolderUtil;
import app.util2.DateUtils;
import app.util2.OrmDbManager;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.emoji.panel.EmojiHelper;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.ui.teacher.ImageTextBinder;
import ui.span.LinkSpan;
import app.session.OrgSession;
import app.session.UserSession;
import app.core.ui.style.color.text.TextStyler;
import app.ui.base.toast.ToastUtils;
import app.account.AccountManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row builder reads its model from data at groupPosition. Helpers such as getItem, getCount
 * and getItemViewType take the adapter-wide position instead, so the two indexes must not be
 * swapped when rows are changed.
 */
public class CourseDetailAdapter extends MultiTypeListAdapter {

    /**
     * Callbacks into the host screen. Every call site checks listener for null first, so a missing
     * listener only makes these actions do nothing.
     */
    public interface CourseDetailListener {

        /**
         * Gets 2 from the tvHotFilter tab or 1 from the tvNewFilter tab. It is called only when
         * the tap actually changes the selected tab.
         */
        void onFilterChanged(int type);

        /**
         * Fired from the more row, which appears only under the last section item when showMore is
         * true.
         */
        void onMoreSectionClick();

        /**
         * Fired by the reply button, which is shown only on comments written by someone other than
         * the current session user.
         */
        void onAppraiseComment(NewRootCommentVo vo);

        /**
         * Gets groupPosition, the index inside the comment data list rather than the adapter
         * position. It is called only after the user confirms in the dialog.
         */
        void onDeleteComment(int position);


    }

    /**
     * Record of the section and course opened last. It decides which section item gets the
     * highlight color and is overwritten and saved on each section item click that opens a course.
     */
    public SectionCourseRecord rd;
    public String sourceName;
    public int sourceType;
    public CourseDetailListener listener;
    /**
     * When true, the last section item in its data list shows the more row.
     */
    public boolean showMore = false;
    /**
     * Decides whether comment times are shown; it is also passed on to CommentDetailActivity when
     * the replies block is opened.
     */
    public boolean showTime = true;
    /**
     * Set through setSectionList. isFirstSection and isLastSection compare against its first and
     * last entries.
     */
    public List<CourseSectionVo> sectionList;
    public long courseId;
    /**
     * userId and orgId are read once at construction and used for the learned check in recommended
     * rows. Section rows read the sessions again on every bind.
     */
    public String userId;
    public String orgId;
    public Activity activity;

    /**
     * groups go unchanged to the base adapter. isEmpty looks only at the last of them.
     */
    public CourseDetailAdapter(Activity activity, long courseId, List<Object>... groups) {
        super(activity, groups);
        this.activity = activity;
        this.courseId = courseId;
        // findSectionRecord may give null here. Binding then skips the highlight, and the first
        // section click creates a new record.
        rd = OrmDbManager.findSectionRecord(courseId);
        userId = UserSession.getUserId();
        orgId = OrgSession.getOrgId();
    }

    /**
     * The id passed in is used only for the request. The activity is started with the course id
     * parsed from the response.
     */
    public final void openCourseInfo(final long id) {
        ToastUtils.showLoading(context);

        ApiRequests.getCourseInfo(id, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onListResult(String json, int total, String msg) {
                ToastUtils.dismissLoading();
                Intent intent = new Intent(context, CourseInfoActivity.class);
                // The response body must be a plain number string; Long.parseLong throws
                // NumberFormatException on anything else, including an empty string.
                intent.putExtra("courseId", Long.parseLong(json));
                intent.putExtra("flag", "study");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Counts how many items directly before currentItem are section items in the same section. The
     * walk stops at the first item that is not a CoursePackageSectionItemVo or belongs to another
     * section. Example: for [head, A1, A2, A3, B1] with currentItem A3, the result is 2; for B1 it
     * is 0. indexOf relies on equals and finds the first match. If currentItem is not in the list,
     * indexOf gives -1, the loop never runs, and 0 is returned.
     */
    public final int countPrecedingSameSection(List<Object> data, CoursePackageSectionItemVo currentItem) {
        int currentPosition = data.indexOf(currentItem);
        int index = currentPosition - 1;
        int counter = 0;

        // index > -1 keeps data.get in range when the run reaches the start of the list.
        while (index > -1 && data.get(index) instanceof CoursePackageSectionItemVo) {
            CoursePackageSectionItemVo item = (CoursePackageSectionItemVo) data.get(index);
            if (currentItem.getSectionId() != item.getSectionId()) {
                break;
            } else {
                counter++;
            }

            index--;
        }
        return counter;
    }

    /**
     * If the user has already joined (joinFlag 1), the results screen opens at once with the
     * item's exam id. Otherwise the course detail is loaded to find the exam id, and startExamById
     * is called with it.
     */
    public final void checkExamAndStart(final CourseExamVo item) {
        if (item.getJoinFlag() == 1) {
            CourseExercisesResultActivity.start(context, item.getExamId(), courseId);
        } else {
            ApiRequests.loadCourseDetail(courseId, new PagedJsonCallback() {
                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showToast(msg);

                }

                @Override
                public void onListResult(String json, int total, String msg) {
                    CourseExamResultVo result = JsonUtils.fromJson(json, CourseExamResultVo.class);
                    if (result != null) {
                        // Any hasExamFlag other than 1 ends here without a toast or a screen
                        // change.
                        if (result.getHasExamFlag() == 1) {
                            startExamById(item, result.getExamId());
                        }
                    } else {
                        // Shown when JsonUtils.fromJson gives null for the course detail response.
                        ToastUtils.showToast(context.getString(R.string.course_info_activity_044));
                    }
                }
            });
        }
    }

    /**
     * Reached from checkExamAndStart only when joinFlag is not 1, so that call takes the else
     * branch. The two requests run one after the other: the exam activity first, then the auth
     * check, which needs the activity result to fill the intent.
     */
    public final void startExamById(CourseExamVo item, final long examId) {
        if (item.getJoinFlag() == 1) {
            CourseExercisesResultActivity.start(context, examId, courseId);
        } else {
            ToastUtils.showLoading(context);
            ApiRequests.fetchActivity(examId, new PagedJsonCallback() {
                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showToast(msg);
                    ToastUtils.dismissLoading();
                }

                @Override
                public void onListResult(String json, int total, String msg) {
                    // Declared final so the nested auth callback can put it in the intent.
                    final ExamActivityBean ret = JsonUtils.fromJson(json, ExamActivityBean.class);
                    if (ret == null) {
                        ToastUtils.showToast(context.getString(R.string.course_info_activity_045));
                        return;
                    }


                    // The loading indicator from above stays up through this second request. It is
                    // dismissed in this callback's error path or at the start of its success path.
                    ApiRequests.checkExamAuth(examId, 1, new PagedJsonCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.showToast(msg);
                            ToastUtils.dismissLoading();
                        }

                        @Override
                        public void onListResult(String json, int total, String msg) {
                            ToastUtils.dismissLoading();
                            ExamAuthVo authVo = JsonUtils.fromJson(json, ExamAuthVo.class);
                            if (authVo == null) {
                                ToastUtils.showToast(context.getString(R.string.course_info_activity_046));
                                return;
                            }

                            // This uses activity, not context, to build the intent. Because the
                            // ExamActivityBean is put in as an extra, that type must be
                            // Serializable or Parcelable to compile.
                            Intent intent = new Intent(activity, ExamDoingActivity.class);
                            intent.putExtra("_id", examId);
                            intent.putExtra("examType", 21);
                            intent.putExtra("duration", ret.getTotalTime());
                            intent.putExtra("fromWhere", 7);
                            intent.putExtra("ExamActivityBean", ret);
                            intent.putExtra("courseId", courseId);
                            // The ticket from the auth response goes into the intent along with
                            // the exam activity bean.
                            intent.putExtra("ticket", authVo.getTicket());
                            activity.startActivity(intent);
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds one root comment row: author, optional delete menu, text, mentions, time, like
     * button, reply button and up to three reply previews. Every toggled view gets both its
     * visible and hidden states, because a recycled container keeps the state of the row it showed
     * before.
     */
    public final View getCommentItemView(View view, List<Object> data, final int groupPosition, final int position) {
        View container = null;
        if (view == null) {
            container = inflater.inflate(R.layout.comment_list_item, null);
        } else {
            container = view;
        }

        // A null model hides the recycled row instead of binding it.
        final NewRootCommentVo item = (NewRootCommentVo) data.get(groupPosition);
        if (item == null) {
            container.setVisibility(View.GONE);
            return container;
        }

        ImageView ivUserHead = (ImageView) ViewHolderUtil.findCachedView(container, R.id.mIvUserHead);

        TextView tvUserName = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvUserName);

        TextView tvUserLevel = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvUserLevel);

        ImageView teacherBadge = (ImageView) ViewHolderUtil.findCachedView(container, R.id.mIvTeacherBadge);

        ImageView ivCommentMenu = (ImageView) ViewHolderUtil.findCachedView(container, R.id.mIvCommentMenu);

        TextView tvContent = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvContent);

        TextView tvAtUser = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvAtUser);

        TextView tvCommentTime = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvTime);

        LinearLayout flUp = (LinearLayout) ViewHolderUtil.findCachedView(container, R.id.mUpView);
        ImageView ivUp = (ImageView) ViewHolderUtil.findCachedView(container, R.id.mIvUp);
        TextView tvUpCount = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvUp);
        TextView tvRes = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvRes);

        LinearLayout llReplyContent = (LinearLayout) ViewHolderUtil.findCachedView(container, R.id.mRepContent);
        SpannableTextView tvRep1 = (SpannableTextView) ViewHolderUtil.findCachedView(container, R.id.mTvRep1);
        SpannableTextView tvRep2 = (SpannableTextView) ViewHolderUtil.findCachedView(container, R.id.mTvRep2);
        SpannableTextView tvRep3 = (SpannableTextView) ViewHolderUtil.findCachedView(container, R.id.mTvRep3);
        TextView tvRepMore = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvRepMore);


        // getUser() is dereferenced here and below without a check, so every comment model needs a
        // user.
        ImageLoader.loadAvatar(ivUserHead, item.getUser().getAvasterURL(), item.getUser().getSex());
        ivUserHead.setOnClickListener(new PersonInfoClickListener(item.getUser().getUserId() + "", item.getUser().getUserName()));

        tvUserName.setText(item.getUser().getUserName());

        // The level is turned into a string by concatenation. For example, level 3 becomes "Lv3".
        String level = item.getUser().getLevel() + "";

        if (ViewUtils.isEmpty(level)) {
            tvUserLevel.setVisibility(View.GONE);
        } else {
            tvUserLevel.setText("Lv" + level);
            tvUserLevel.setVisibility(View.VISIBLE);
        }

        ImageTextBinder.bindCover(context, teacherBadge, null, item.getUser().getTeacherLevelName(), item.getUser().getTeacherLevelBadge(), item.getUser().getTeacherId());

        // Ids are compared as strings. The user id is concatenated with "" so it matches the
        // String form that UserSession returns.
        if (ViewUtils.isEqual(item.getUser().getUserId() + "", UserSession.getUserId())) {
            ivCommentMenu.setVisibility(View.VISIBLE);
            ivCommentMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bottom menu has a single entry. Index 0 opens a confirm dialog, and only
                    // its sure button reaches onDeleteComment.
                    new BottomMenuDialog(context, new String[]{context.getString(R.string.comment_adapter_001)},
                            new Integer[]{R.color.v4_sup_fb4e4e},
                            new BottomMenuDialog.MenuItemListener() {
                                @Override
                                public void onItemSelected(int which) {
                                    if (which == 0) {
                                        new ConfirmDialog(context, context.getString(R.string.comment_adapter_002), new ConfirmDialog.ConfirmListener() {
                                            @Override
                                            public void onSure(boolean autoDismiss) {
                                                if (listener != null) {
                                                    listener.onDeleteComment(groupPosition);
                                                }
                                            }

                                            @Override
                                            public void onCancel(boolean autoDismiss) {

                                            }
                                        }).sureButtonRed().show();
                                    }
                                }
                            }).show();
                }
            });
        } else {
            ivCommentMenu.setVisibility(View.GONE);
        }

        EmojiHelper.setEmojiText(tvContent, item.getCommentRemark());

        // Mentions are joined as "@name" with four spaces after each one.
        if (ViewUtils.isEmptyList(item.getInviteeUsers())) {
            tvAtUser.setVisibility(View.GONE);
        } else {
            StringBuilder sb = new StringBuilder();
            for (UserInfo3rdVo u : item.getInviteeUsers()) {
                sb.append("@").append(u.getNickName()).append("    ");
            }

            // Removes only the last two characters. For names A and B, "@A    @B    " becomes "@A
            // @B  ".
            sb.delete(sb.length() - 2, sb.length());

            if (TextUtils.isEmpty(sb.toString())) {
                tvAtUser.setVisibility(View.GONE);
            } else {
                tvAtUser.setText(sb.toString());
                tvAtUser.setVisibility(View.VISIBLE);
            }
        }

        // INVISIBLE keeps the time's space in the layout, so the row does not shift when times are
        // hidden.
        if (showTime) {
            tvCommentTime.setVisibility(View.VISIBLE);
            tvCommentTime.setText(DateUtils.formatTime(context, item.getCreateTime()));
        } else {
            tvCommentTime.setVisibility(View.INVISIBLE);
        }

        flUp.setVisibility(View.VISIBLE);
        tvUpCount.setText(String.valueOf(item.getHits()));
        // A new like listener is attached on each bind. It carries the adapter-wide position,
        // which it uses to fetch the comment, and its own in-flight flag.
        flUp.setOnClickListener(new CommentUpClickListener(position));
        ivUp.setSelected(item.isHasAppraised());

        // A reply button on your own comment is hidden, so onAppraiseComment is never fired for
        // it.
        if (ViewUtils.isEqual(item.getUser().getUserId() + "", UserSession.getUserId())) {
            tvRes.setVisibility(View.GONE);
        } else {
            tvRes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAppraiseComment(item);
                    }
                }
            });
            tvRes.setVisibility(View.VISIBLE);
        }

        // With no replies the whole preview block is hidden. Otherwise each of the three preview
        // views is filled or hidden.
        if (ViewUtils.isEmptyList(item.getReplyCommentLs())) {
            llReplyContent.setVisibility(View.GONE);
        } else {
            List<NewCommentVo> commentReply = item.getReplyCommentLs();

            List<SpannableTextView> tvs = new ArrayList<>();
            tvs.add(tvRep1);
            tvs.add(tvRep2);
            tvs.add(tvRep3);

            // At most three previews. For five replies, tvRep1 to tvRep3 show the first three and
            // the rest are left to the count line and the detail screen.
            for (int i = 0; i < tvs.size(); i++) {
                if (commentReply.size() > i) {
                    final NewCommentVo commentVo = commentReply.get(i);
                    SpannableTextView tvRep = tvs.get(i);
                    SpannableStringBuilder sp = new SpannableStringBuilder();
                    // The prefix is the replier's name followed by a full-width colon. The link
                    // span below covers exactly this prefix, from 0 to its length.
                    sp.append(commentVo.getUserName()).append("\uff1a");
                    // Tapping the name opens the replier's profile. The span uses a fixed link
                    // color parsed from a hex string.
                    sp.setSpan(new LinkSpan(Color.parseColor("#3E88C1")) {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(context, PersonInfoActivity.class);
                            intent.putExtra("userId", commentVo.getUserId());
                            intent.putExtra("name", commentVo.getUserName());
                            context.startActivity(intent);
                        }
                    }, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The remark is appended after the span is set. SPAN_EXCLUSIVE_EXCLUSIVE keeps
                    // the span from growing over inserted text, so the remark is not part of the
                    // link.
                    sp.append(EmojiHelper.toEmojiSpannable(tvRep, commentVo.getCommentRemark()));
                    tvRep.setTextSpannable(sp);
                    tvRep.setVisibility(View.VISIBLE);
                } else {
                    tvs.get(i).setVisibility(View.GONE);
                }
            }

            // The count comes from getReplyCommentCount, not from the size of the reply list, so
            // it can be larger than the number of previews.
            tvRepMore.setText(context.getString(R.string.comment_adapter_008, item.getReplyCommentCount()));

            // A tap anywhere in the reply block opens the comment detail with the source fields
            // set through setSource.
            llReplyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentDetailActivity.start(context, sourceName, sourceType, item, showTime);
                }
            });

            llReplyContent.setVisibility(View.VISIBLE);
        }

        container.setVisibility(View.VISIBLE);
        return container;
    }

    /**
     * Builds the comment header: total count and the two sort tabs, which are bound to the
     * selectType field of the header model.
     */
    public final View getCommentHeadView(View view, List<Object> data, final int groupPosition, int position) {

        View container = null;
        if (view == null) {
            container = inflater.inflate(R.layout.course_package_content_comment_head, null);
        } else {
            container = view;
        }

        final CourseCommentHeadVo item = (CourseCommentHeadVo) data.get(groupPosition);

        TextView tvCommentCount = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvTabCommentCount);
        TextView tvHotFilter = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvTabFilterHot);
        final View hotIdxView = ViewHolderUtil.findCachedView(container, R.id.mViewFilterHot);
        TextView tvNewFilter = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvTabFilterNew);
        final View newIdxView = ViewHolderUtil.findCachedView(container, R.id.mViewFilterNew);

        if (item.getTotalNum() > 0) {
            // The count is capped for display. 12345 shows "9999+", 42 shows "42", and 0 or below
            // shows an empty text.
            tvCommentCount.setText(item.getTotalNum() > 9999 ? "9999+" : "" + item.getTotalNum());
        } else {
            tvCommentCount.setText("");
        }

        // selectType 2 selects the tvHotFilter tab and shows its indicator. selectType 1 does the
        // same for tvNewFilter. Any other value leaves both tabs unselected.
        tvHotFilter.setSelected(item.getSelectType() == 2);
        hotIdxView.setVisibility(item.getSelectType() == 2 ? View.VISIBLE : View.GONE);

        tvNewFilter.setSelected(item.getSelectType() == 1);
        newIdxView.setVisibility(item.getSelectType() == 1 ? View.VISIBLE : View.GONE);

        tvHotFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the tab that is already selected returns early, so the listener is not
                // asked to reload for a sort that did not change.
                if (item.getSelectType() == 2) {
                    return;
                }

                // The model is changed first and both tabs are refreshed in place, so the header
                // updates before the host reacts through onFilterChanged.
                item.setSelectType(2);
                tvHotFilter.setSelected(item.getSelectType() == 2);
                hotIdxView.setVisibility(item.getSelectType() == 2 ? View.VISIBLE : View.GONE);

                tvNewFilter.setSelected(item.getSelectType() == 1);
                newIdxView.setVisibility(item.getSelectType() == 1 ? View.VISIBLE : View.GONE);

                if (listener != null) {
                    listener.onFilterChanged(2);
                }
            }
        });

        tvNewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getSelectType() == 1) {
                    return;
                }

                item.setSelectType(1);
                tvHotFilter.setSelected(item.getSelectType() == 2);
                hotIdxView.setVisibility(item.getSelectType() == 2 ? View.VISIBLE : View.GONE);

                tvNewFilter.setSelected(item.getSelectType() == 1);
                newIdxView.setVisibility(item.getSelectType() == 1 ? View.VISIBLE : View.GONE);

                if (listener != null) {
                    listener.onFilterChanged(1);
                }
            }
        });

        return container;
    }

    /**
     * Builds one course row inside a section. It shows the section name only at the start of each
     * run of rows with the same section, colors the course name by progress, and on tap opens the
     * course and records it as the last opened one.
     */
    public final View getSectionItemView(View view, final List<Object> data, final int groupPosition, final int position) {
        View container = null;
        if (view == null) {
            container = inflater.inflate(R.layout.course_package_content_course_section_item, null);
        } else {
            container = view;
        }

        final CoursePackageSectionItemVo item = (CoursePackageSectionItemVo) data.get(groupPosition);
        if (item == null) {
            container.setVisibility(View.GONE);
            return container;
        }

        TextView tvSectionName = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvSectionName);
        TextView tvCourseName = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvCourseName);
        LinearLayout llMore = (LinearLayout) ViewHolderUtil.findCachedView(container, R.id.mLayoutMore);
        ColorTextView tvMore = (ColorTextView) ViewHolderUtil.findCachedView(container, R.id.mTvMore);
        View viewDividerLast = ViewHolderUtil.findCachedView(container, R.id.mViewDividerLast);


        // getItem takes the adapter-wide position, so the previous row may belong to another
        // group. Any row that is not a section item makes the name show.
        Object preItem = getItem(position - 1);
        if (preItem instanceof CoursePackageSectionItemVo) {
            // For rows A1, A2, B1 the name shows on A1 and B1 and is hidden on A2.
            if (item.getSectionId() == ((CoursePackageSectionItemVo) preItem).getSectionId()) {
                tvSectionName.setVisibility(View.GONE);
            } else {
                tvSectionName.setText(item.getSectionName());
                tvSectionName.setVisibility(View.VISIBLE);
            }
        } else {
            tvSectionName.setText(item.getSectionName());
            tvSectionName.setVisibility(View.VISIBLE);
        }

        tvCourseName.setText(item.getObjName());

        // The first match wins. The row matching rd, the last opened course, gets the highlight
        // color even if it is also learned. Learned courses come next, then the default color.
        if (rd != null && rd.getSectionId() == item.getSectionId() && rd.getCourseId() == item.getObjId()) {
            tvCourseName.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_25c97c));
        } else if (AccountManager.isCourseLearned(UserSession.getUserId(), OrgSession.getOrgId(), String.valueOf(item.getObjId()))) {
            tvCourseName.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
        } else {
            tvCourseName.setTextColor(ContextCompat.getColor(context, R.color.v4_text_111111));
        }

        // The more row appears only on the last entry of this data list, and only when showMore is
        // set.
        if (showMore && groupPosition == data.size() - 1) {
            llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMoreSectionClick();
                    }
                }
            });
            llMore.setVisibility(View.VISIBLE);
        } else {
            llMore.setVisibility(View.GONE);
        }

        // The divider is hidden on the last entry of the data list.
        ViewUtils.setViewVisible(viewDividerLast, groupPosition < data.size() - 1);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only objType 1 opens a course. Any other type shows a toast and leaves rd
                // unchanged.
                if (item.getObjType() == 1) {
                    // Both flags are false when sectionList has not been set or is empty.
                    boolean isFirst = isFirstSection(item.getSectionId());
                    boolean isLast = isLastSection(item.getSectionId());
                    int indexInSection = countPrecedingSameSection(data, item);
                    // The position is passed 1-based. For the third row of a section,
                    // countPrecedingSameSection gives 2, so 3 is passed, along with the section's
                    // totalItem.
                    CourseInfoActivity.start(context, isFirst, isLast, item.getSectionId(), item.getObjId(), item.getTotalItem(), indexInSection + 1);
                    // Without a stored record, a new one is created and given the current org and
                    // user. The course and section fields are overwritten on every click.
                    if (rd == null) {
                        rd = new SectionCourseRecord();
                        rd.setOrgId(OrgSession.getOrgId());
                        rd.setUserId(UserSession.getUserId());
                    }
                    rd.setSectionCourseId(courseId);
                    rd.setSectionId(item.getSectionId());
                    rd.setCourseId(item.getObjId());
                    // The record is saved before notifyDataSetChanged so the rebind picks up the
                    // new rd, moves the highlight to this row and clears it from the old one.
                    OrmDbManager.getDb().save(rd);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(context.getString(R.string.more_section_course_activity_002));
                }
            }
        });

        container.setVisibility(View.VISIBLE);
        return container;
    }

    /**
     * The exam row has a single action. The CourseExamVo is captured per bind, so a recycled view
     * always acts on the exam it currently shows.
     */
    public final View getExamView(View view, List<Object> data, int groupPosition, int position) {
        View container = null;
        if (view == null) {
            container = inflater.inflate(R.layout.course_package_content_exam, null);
        } else {
            container = view;
        }

        TextView tvDoExam = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvDoExercises);

        final CourseExamVo item = (CourseExamVo) data.get(groupPosition);

        tvDoExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkExamAndStart(item);
            }
        });

        return container;
    }

    /**
     * Builds the rating block: the average score and stars, plus either a star picker with a
     * submit button (not yet rated) or the user's own rating (already rated).
     */
    public final View getGradeView(View view, List<Object> data, int groupPosition, int position) {

        View container = null;

        if (view == null) {
            container = inflater.inflate(R.layout.course_package_content_grade, null);
        } else {
            container = view;
        }

        View llScore = ViewHolderUtil.findCachedView(container, R.id.mLayoutScore);

        TextView tvScore = (TextView) ViewHolderUtil.findCachedView(container, R.id.mCourseScore);
        GradeView ivScore = (GradeView) ViewHolderUtil.findCachedView(container, R.id.mGradeViewAvg);
        GradeView viewGrade = (GradeView) ViewHolderUtil.findCachedView(container, R.id.mGradeView);
        ColorTextView tvSubmit = (ColorTextView) ViewHolderUtil.findCachedView(container, R.id.mTvSubmitGrade);
        TextStyler.applyTextStyle(tvSubmit, ThemeUtils.getThemeStyle(), false);
        TextView tvGrading = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvGrading);

        final CourseGradeVo item = (CourseGradeVo) data.get(groupPosition);

        // An average of 0 shows placeholder text in small, normal-weight gray. Any other value is
        // shown bold at 20 in the accent color, printed with String.valueOf and not formatted.
        if (item.getAvgStar() == 0) {
            tvScore.setTextColor(ContextCompat.getColor(context, R.color.v4_text_aaaaaa));
            tvScore.setTextSize(13);
            tvScore.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            tvScore.setText(context.getString(R.string.course_info_activity_026));
        } else {
            tvScore.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffb300));
            tvScore.setTextSize(20);
            tvScore.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            tvScore.setText(String.valueOf(item.getAvgStar()));
        }

        // markStarNum 0 means the user has not rated yet. The picker starts empty, and submit
        // stays disabled until a score is picked.
        if (item.getMarkStarNum() == 0) {
            ivScore.setNormalStars(item.getAvgStar());
            viewGrade.setNormalStars(0.0);
            tvSubmit.setEnabled(false);
            tvSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getGradeScore is read when the button is tapped, not when the row is bound,
                    // so the latest pick is submitted.
                    submitGrade(item, viewGrade.getGradeScore(), llScore);
                }
            });
            tvSubmit.setVisibility(View.VISIBLE);
            tvGrading.setVisibility(View.GONE);

            viewGrade.setOnScoreChangeListener(new GradeView.OnScoreChangeListener() {
                @Override
                public void onScoreChanged(int newScore) {
                    // Any score below 1 disables submit. For example, clearing the picker back to
                    // 0 turns the button off again.
                    if (newScore < 1) {
                        tvSubmit.setEnabled(false);
                    } else {
                        tvSubmit.setEnabled(true);
                    }
                }
            });
        } else {
            // The user's rating is shown with one decimal. A rating of 4 prints as "4.0" in the
            // formatted string.
            DecimalFormat df = new DecimalFormat("#0.0");
            ivScore.setNormalStars(item.getAvgStar());
            viewGrade.setNormalStars(item.getMarkStarNum());
            viewGrade.setCanSelect(false);
            tvSubmit.setVisibility(View.GONE);
            tvGrading.setText(context.getString(R.string.course_info_activity_110, df.format(item.getMarkStarNum())));
            tvGrading.setVisibility(View.VISIBLE);
        }


        return container;
    }

    /**
     * Builds a recommended course row: image, title, summary, a badge with either the media
     * duration or the column name, and a learned marker. Tapping it opens the course through
     * openCourseInfo.
     */
    public final View getRecommendView(View view, List<Object> data, int groupPosition, int position) {

        View container = null;
        if (view == null) {
            container = inflater.inflate(R.layout.course_package_content_recommend_course, null);
        } else {
            container = view;
        }

        ImageView ivPreview = (ImageView) ViewHolderUtil.findCachedView(container, R.id.iv_preview);
        TextView tvTitle = (TextView) ViewHolderUtil.findCachedView(container, R.id.tv_title);
        ColorTextView tvType = (ColorTextView) ViewHolderUtil.findCachedView(container, R.id.mTvType);
        TextView tvAbstract = (TextView) ViewHolderUtil.findCachedView(container, R.id.tv_abstract);
        TextView tvHadLearned = (TextView) ViewHolderUtil.findCachedView(container, R.id.mTvHadLearned);

        final RecommendCourseVo item = (RecommendCourseVo) data.get(groupPosition);

        ImageLoader.loadImage(ivPreview, item.getSmallIcon());

        tvTitle.setText(item.getTitle());
        tvAbstract.setText(item.getMinDescription());


        long second = item.getMediaSecond();
        // The duration badge is used only when resTypeId is 1 and there is a positive duration.
        // Otherwise the column name is shown, or the badge is hidden if that name is empty.
        if (item.getResTypeId() == 1 && second > 0) {
            tvType.getColorHelper().setLeftDrawable(context.getResources().getDrawable(R.drawable.homepage_course_icon_video));
            tvType.setText(DateUtils.formatDuration(second));
            tvType.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(item.getColumnName())) {
                tvType.setVisibility(View.GONE);
            } else {
                // The left drawable is cleared because a recycled badge may still have the video
                // icon from a duration row.
                tvType.getColorHelper().setLeftDrawable(null);
                tvType.setText(item.getColumnName());
                tvType.setVisibility(View.VISIBLE);
            }
        }

        // The learned check uses the user and org ids captured at construction, not the current
        // sessions.
        if (AccountManager.isCourseLearned(userId, orgId, "" + item.getCourseId())) {
            tvHadLearned.setVisibility(View.VISIBLE);
        } else {
            tvHadLearned.setVisibility(View.GONE);
        }

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCourseInfo(item.getCourseId());
            }
        });

        return container;
    }

    /**
     * A static header. The layout is inflated once and reused as it is, with no data bound.
     */
    public final View getRecommendHeadView(View view, List<Object> data, int groupPosition, int position) {
        if (view == null) {
            view = inflater.inflate(R.layout.course_package_content_recommend_head, null);
        }

        return view;
    }

    /**
     * A static header, handled the same way as the recommend header.
     */
    public final View getSectionHeadView(View view, List<Object> data, int groupPosition, int position) {

        if (view == null) {
            view = inflater.inflate(R.layout.course_package_content_section_head, null);
        }

        return view;
    }

    /**
     * Compares only against the first entry of sectionList. The result is false whenever
     * ViewUtils.isEmptyList reports the list empty.
     */
    public final boolean isFirstSection(long id) {
        return !ViewUtils.isEmptyList(sectionList) && sectionList.get(0).getSectionId() == id;
    }

    /**
     * Compares only against the last entry of sectionList, with the same empty-list rule as
     * isFirstSection.
     */
    public final boolean isLastSection(long id) {
        return !ViewUtils.isEmptyList(sectionList) && sectionList.get(sectionList.size() - 1).getSectionId() == id;
    }

    /**
     * Sends the chosen score for this course. On success it updates the model and the rating views
     * in place, without rebinding the list.
     */
    public final void submitGrade(final CourseGradeVo item, final int score, final View layoutScore) {
        ToastUtils.showLoading(context);

        ApiRequests.submitStar(1, String.valueOf(courseId), score, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(msg);
            }

            @Override
            public void onListResult(String json, int total, String msg) {

                ToastUtils.dismissLoading();

                ToastUtils.showToast(context.getString(R.string.course_info_activity_027));
                // The average is recomputed on the client. With starTotal 18 from 5 users and a
                // score of 4, the totals become 22 and 6, and avgStar is 22 * 1.0 / 6 ≈ 3.667,
                // shown as "3.7". The 1.0 factor avoids integer division.
                item.setMarkStarNum(score);
                item.setStarUserTotal(item.getStarUserTotal() + 1);
                item.setStarTotal(item.getStarTotal() + score);
                DecimalFormat df = new DecimalFormat("#0.0");
                double avgStar = item.getStarTotal() * 1.0 / item.getStarUserTotal();
                item.setAvgStar(avgStar);


                // The views are looked up inside layoutScore, the score layout passed in from
                // getGradeView. If any of these ids is outside that subtree, findViewById gives
                // null.
                TextView tvScore = layoutScore.findViewById(R.id.mCourseScore);
                GradeView ivScore = layoutScore.findViewById(R.id.mGradeViewAvg);
                GradeView viewGrade = layoutScore.findViewById(R.id.mGradeView);
                TextView tvSubmit = layoutScore.findViewById(R.id.mTvSubmitGrade);
                TextView tvGrading = layoutScore.findViewById(R.id.mTvGrading);

                tvScore.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_ffb300));
                tvScore.setTextSize(20);
                tvScore.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvScore.setText(df.format(avgStar));

                ivScore.setNormalStars(avgStar);

                tvSubmit.setVisibility(View.GONE);
                tvGrading.setText(context.getString(R.string.course_info_activity_110, df.format(score)));
                tvGrading.setVisibility(View.VISIBLE);

                // Turns the row into its rated state: the picker is locked, and the submit button
                // is hidden and disabled.
                viewGrade.setCanSelect(false);
                tvSubmit.setEnabled(false);


            }
        });
    }


    /**
     * Views of types 0 to 7 each go to their builder. Any other view type returns null.
     */
    @Override
    public View bindGroupItem(View convertView, List<Object> data, int groupPosition, int position) {

        // view types: 0 section head, 1 section item, 2 exam, 3 grade,
        // 4 recommend head, 5 recommend item, 6 comment head, 7 comment item
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            return getSectionHeadView(convertView, data, groupPosition, position);
        } else if (viewType == 1) {
            return getSectionItemView(convertView, data, groupPosition, position);
        } else if (viewType == 2) {
            return getExamView(convertView, data, groupPosition, position);
        } else if (viewType == 3) {
            return getGradeView(convertView, data, groupPosition, position);
        } else if (viewType == 4) {
            return getRecommendHeadView(convertView, data, groupPosition, position);
        } else if (viewType == 5) {
            return getRecommendView(convertView, data, groupPosition, position);
        } else if (viewType == 6) {
            return getCommentHeadView(convertView, data, groupPosition, position);
        } else if (viewType == 7) {
            return getCommentItemView(convertView, data, groupPosition, position);
        }

        return null;
    }

    /**
     * Opens a user's profile. The id and name are captured when the row is bound.
     */
    public class PersonInfoClickListener implements View.OnClickListener {

        public String userId;
        public String userName;

        public PersonInfoClickListener(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, PersonInfoActivity.class);
            intent.putExtra("userId", userId + "");
            intent.putExtra("name", userName);
            context.startActivity(intent);
        }
    }

    /**
     * Handles the like button on a comment row. It is attached to flUp, so v is that layout, and
     * the count and icon views are searched for inside it.
     */
    public class CommentUpClickListener implements View.OnClickListener {

        public int position;
        /**
         * Guards against repeated taps. While a like request is in flight, further taps on the
         * same listener return at once; the flag is cleared on error, on success, or when the
         * comment is already liked.
         */
        public boolean appraising = false;

        public CommentUpClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(final View v) {
            // Only reacts when the clicked view has the mUpView id, which is the id of the layout
            // this listener is attached to.
            if (v.getId() == R.id.mUpView) {
                if (appraising) {
                    return;
                }
                // After the list shrinks, a stale position at or past getCount is ignored instead
                // of being read.
                if (position >= getCount()) {
                    return;
                }
                // The comment is fetched by adapter-wide position through getItem. The cast
                // requires that row to be a NewRootCommentVo.
                final NewRootCommentVo newComment = (NewRootCommentVo) getItem(position);
                appraising = true;

                if (!newComment.isHasAppraised()) {
                    final TextView tvUpCount = v.findViewById(R.id.mTvUp);
                    final ImageView ivUp = v.findViewById(R.id.mIvUp);
                    // The like request is sent only when the count text is not empty.
                    if (!ViewUtils.isNullOrEmpty((String) tvUpCount.getText())) {
                        PagedJsonCallback callback = new PagedJsonCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showToast(msg);
                                appraising = false;
                            }

                            @Override
                            public void onListResult(String json, int total, String msg) {
                                // A non-empty server message is shown as it is. Otherwise a
                                // default success string is shown.
                                if (!ViewUtils.isEmpty(msg)) {
                                    ToastUtils.showToast(msg);
                                } else {
                                    ToastUtils.showToast(context.getString(R.string.comment_adapter_004));
                                }
                                ivUp.setSelected(true);
                                newComment.setHasAppraised(true);
                                // The new count is taken from the response body. parseIntSafe
                                // falls back to 0, so "13" sets hits to 13 while a non-numeric
                                // body stores 0 even though that text is still shown.
                                if (!ViewUtils.isEmpty(json)) {
                                    tvUpCount.setText(json);
                                    newComment.setHits(ViewUtils.parseIntSafe(json, 0));
                                }
                                appraising = false;
                            }
                        };
                        // The body is built as a map and serialized to JSON. The objId is the
                        // comment id, and the current session user and org are added.
                        Map<String, Object> map = new HashMap<>();
                        map.put("objType", "2");
                        map.put("objId", newComment.getCommentId());
                        map.put("userId", UserSession.getUserId());
                        map.put("orgId", OrgSession.getOrgId());
                        ApiRequests.sendPost(ApiUrls.postCourseAppraiseUrl(), null, JsonUtils.toJson(map), callback);
                    }
                } else {
                    // Liking an already liked comment only shows a toast and releases the guard;
                    // no request is sent.
                    ToastUtils.showToast(context.getString(R.string.comment_adapter_003));
                    appraising = false;
                }
            }
        }
    }

    /**
     * Should be set before section rows are tapped, since isFirstSection and isLastSection read it
     * at click time.
     */
    public void setSectionList(List<CourseSectionVo> sectionList) {
        this.sectionList = sectionList;
    }

    /**
     * Takes effect on the next bind of section rows.
     */
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setListener(CourseDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Applies to comment rows on their next bind and is also passed on to the comment detail
     * screen.
     */
    public void setShowTime(boolean time) {
        this.showTime = time;
    }

    /**
     * Stored for CommentDetailActivity.start, which is called when a comment's reply block is
     * tapped.
     */
    public void setSource(String name, int type) {
        sourceName = name;
        sourceType = type;
    }

    /**
     * Only the last group decides. With groups [A, B], the adapter is empty whenever B is empty,
     * even if A has rows. Without any groups, the base adapter's rule applies.
     */
    @Override
    public boolean isEmpty() {
        if (groups != null && groups.length > 0) {
            return ViewUtils.isEmptyList(groups[groups.length - 1]);
        }
        return super.isEmpty();
    }
}

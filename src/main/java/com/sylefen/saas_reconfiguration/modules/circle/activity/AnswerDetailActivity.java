/*
 * Shows one answer to a circle question: a header with the question title, author, tags, rich
 * content and attached courses, above a paged list of comments, plus actions to like, collect,
 * reward, report, edit, delete and comment. initListeners wires the views and calls
 * loadAnswerDetail. Its result fills answerVo, and fillHeader renders the header and then either
 * clears the comments or calls loadCommentPage, whose callbacks fill commentList and end loading
 * through finishRefresh. A comment goes from a CommentDialog to SubmitCallback, through
 * ImageCompressor and uploadImages when images are picked, and ends in replyComment, which calls
 * sendReply for a reply or sendNewComment for a new comment. These callbacks share pageNo,
 * commentList, commentTotal, imagePaths and uploadedUrls, and most handlers need answerVo to be
 * loaded first.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionMinVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.DiscussRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_NewHotSwitchView;

import app.config.ConfigManager;
import app.session.OrgSession;
import app.session.UserSession;
import app.config.AppVariantConfig;
import app.ui.base.SaasBaseActivity;
import app.comment.adapter.CircleCommentAdapter;
import app.comment.adapter.ItemDeleteListener;
import app.comment.dialog.CommentDialog;
import app.comment.util.CommentUtils;
import app.comment.util.DraftUtils;
import app.emoji.panel.CoinSpan;
import app.emoji.panel.EmojiHelper;
import app.circle.model.CircleIdHolder;
import app.ui.anonymous.ActionCooldown;
import app.ui.anonymous.UserHeaderBinder;
import app.account.AccountManager;
import app.course.util.CourseItemNavigator;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 回答详情页面
 */
public class AnswerDetailActivity extends SaasBaseActivity implements CommentUtils.DiscussRootCallback, ItemDeleteListener {
    public ImageView userHeadView;
    public ImageView expertView;
    public ImageView teacherBadgeView;
    public TextView answerNumView;
    public ColorTextView postAnswerButton;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    public TextView timeView;
    public TextView userNameView;
    public TextView questionTitleView;
    @BindView(id = R.id.mHeader)
    public TitleBar2 titleBar;
    @BindView(id = R.id.mViewDivider)
    public View dividerView;
    @BindView(id = R.id.mLayoutBottom)
    public LinearLayout bottomLayout;
    @BindView(id = R.id.mTvCommentHint)
    public TextView commentHintView;  // 评论
    @BindView(id = R.id.mLayoutReward)
    public LinearLayout rewardLayout;  // 赏
    @BindView(id = R.id.mLayoutLike)
    public LinearLayout likeLayout;  // 赞
    @BindView(id = R.id.mIvLike)
    public ColorImageView likeIcon;
    @BindView(id = R.id.mTvLikeNumber)
    public TextView likeCountView;
    @BindView(id = R.id.mLayoutCollect)
    public LinearLayout collectLayout;  // 收藏
    @BindView(id = R.id.mIvCollect)
    public ColorImageView collectIcon;

    /**
     * renderAttachCourses shows or hides this outer layout, and fills courseListContainer with one
     * row per attached course.
     */
    public LinearLayout courseListLayout;
    public LinearLayout courseListContainer;
    public View adoptedIcon;
    public View hotAnswerTag;
    public View featuredTag;
    public LinearLayout answerTextLayout;  // 回答的文本内容
    public TextView commentNumberView;
    public TextView acceptView;
    public View rootLayout;
    public View headerView;
    public V4_NewHotSwitchView hotSwitchView;  // 最热最新的切换控件
    public View commentHeadLayout;

    /**
     * Stays null until the first fetchSubjectStats success, and is replaced on every later reload.
     * The click handlers in onClick check it for null before use.
     */
    public DiscussAnswerVo answerVo;

    public CircleCommentAdapter answerAdapter;
    /**
     * Created again on each showCommentDialog call. replyComment, sendNewComment and sendReply
     * read content, anonymity and attachments from the latest instance.
     */
    public CommentDialog commentDialog;

    /**
     * Read from config key V4M035 (default true); when set, showCommentDialog turns on the
     * dialog's invite option.
     */
    public boolean flagEnabled;

    /**
     * The only input is the subject id extra; initListeners closes the page when it is below 1.
     */
    public static void start(Context context, long subjectId) {
        Intent intent = new Intent(context, AnswerDetailActivity.class);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    /**
     * Holds 0 until initListeners reads the extra. It is used as the answer id in every request on
     * this page, and as the draft key.
     */
    public long subjectId = 0L;
    /**
     * Page numbers start at 1. Refresh, the hot/new switch and a successful comment reset it to 1,
     * load-more adds 1, and a failed page load above 1 takes the step back.
     */
    public int pageNo = 1;
    /**
     * Also the load-more threshold: a page with fewer than 20 items turns load-more off.
     */
    public int pageSize = 20;
    public final List<DiscussRootCommentVo> commentList = new ArrayList<>();  // 回答的所有评论列表数据
    /**
     * The server's comment total from the last page load. onDeleteAt lowers it by one locally, so
     * the header count updates without a reload.
     */
    public int commentTotal = 0;
    /**
     * Despite its name, this holds the download URLs returned by each image upload, not local
     * files. sendNewComment sends them as the comment's image URLs and clears them after success.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Replaced by the compressed file list in ImageUploadCallback. Its size is the number of
     * finished uploads that uploadImages waits for before it submits.
     */
    public List<String> uploadedUrls = new ArrayList<>();  // 记录当前已经压缩好的所有照片集合

    /**
     * Tracks whether the title bar shows the question title, so the title text changes only when
     * visibility flips.
     */
    public boolean titleShown = false;

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();

        // Read once here, so a config change takes effect only on the next page open.
        flagEnabled = ConfigManager.getBooleanConfig("V4M035", true);

        subjectId = getIntent().getLongExtra("subjectId", 0L);
        // Any id below 1 ends the page before registerEventBus, so a rejected page never
        // subscribes to events.
        if (1 > subjectId) {
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        }
        registerEventBus();

        // Tapping the title scrolls the list to the top; the right button opens the edit/delete
        // menu.
        titleBar.setTitleAndListener(getString(R.string.answer_detail_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                showShareDialog();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                ViewUtils.scrollToTop(listView);
            }
        });

        // The header is inflated with a null parent, and every header view below is found inside
        // it before it is added to the list.
        headerView = LayoutInflater.from(context).inflate(R.layout.answer_detail_activity_header, null);
        rootLayout = findViewIn(headerView, R.id.mLayoutRoot);

        questionTitleView = (TextView) findViewIn(headerView, R.id.mTvQuestionTitle);
        postAnswerButton = (ColorTextView) findViewIn(headerView, R.id.mTvPostAnswer);
        answerNumView = (TextView) findViewIn(headerView, R.id.mTvAnswerNum);

        userHeadView = (ImageView) findViewIn(headerView, R.id.mIvUserHead);
        userNameView = (TextView) findViewIn(headerView, R.id.mTvUserName);
        expertView = (ImageView) findViewIn(headerView, R.id.mIvExpert);
        teacherBadgeView = (ImageView) findViewIn(headerView, R.id.mIvTeacherBadge1);
        timeView = (TextView) findViewIn(headerView, R.id.mTvTime);
        hotAnswerTag = findViewIn(headerView, R.id.mTvHotAnswer);
        featuredTag = findViewIn(headerView, R.id.mTvFeaturedAnswer);
        answerTextLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutAnswerText);

        courseListLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutAnswerCourseList);
        courseListContainer = (LinearLayout) findViewIn(headerView, R.id.mLayoutAnswerCourseListContainer);

        commentNumberView = (TextView) findViewIn(headerView, R.id.mTvCommentNumber);
        acceptView = (TextView) findViewIn(headerView, R.id.mTvAcceptAnswer);

        commentHeadLayout = findViewIn(headerView, R.id.mLayoutCommentHead);
        adoptedIcon = findViewIn(headerView, R.id.mIvAdopted);

        hotSwitchView = (V4_NewHotSwitchView) findViewIn(headerView, R.id.mNewHotSwitch);

        // 设置主题色
        TextStyler.applyColor(postAnswerButton, ThemeUtils.getThemeColor(), true);
        TextStyler.applyTextStyle(postAnswerButton, ThemeUtils.getThemeColor(), true);
        // The header is added before setAdapter. Older ListView versions refuse addHeaderView once
        // an adapter is set.
        listView.addHeaderView(headerView);
        listView.setEmptyView(2);
        listView.setEmptyViewBgColor(R.color.v4_sup_ffffff);
        // The adapter shares commentList, so the callbacks change the list in place and then call
        // notifyDataSetChanged.
        answerAdapter = new CircleCommentAdapter(context, commentList, String.valueOf(subjectId));
        answerAdapter.setCommentListener(this);
        answerAdapter.setDeleteCallback(this);
        // Config key V4M171 (default true) sets the adapter's indicator. renderContent reads the
        // same key again for the image viewer's download option.
        boolean showIndicator = ConfigManager.getBooleanConfig("V4M171",true);
        answerAdapter.setShowIndicator(showIndicator);
        answerAdapter.setShowDownload(true);
        listView.setAdapter(answerAdapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                AnswerDetailActivity.this.pageNo = 1;
                loadCommentPage();
            }

            // Load-more raises pageNo before the request; if the request fails, loadCommentPage's
            // error path lowers it again.
            @Override
            public void onLoadMore() {
                AnswerDetailActivity.this.pageNo = AnswerDetailActivity.this.pageNo + 1;
                loadCommentPage();
            }
        });
        // Each scroll event passes the first visible position to onScrolledUpdateTitle, which
        // swaps the title bar text.
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onScrolledUpdateTitle(firstVisibleItem);
            }
        });

        // The size level is set here, before any apply call. renderContent reuses it for each text
        // view it creates.
        TextSizeHelper.setSizeLevel(UserSession.getConfigInt("V4U034", 0));
        TextSizeHelper.apply(questionTitleView);

        // Every listener in this group goes to this activity's onClick, which tells the sources
        // apart by view identity.
        postAnswerButton.setOnClickListener(this);
        answerNumView.setOnClickListener(this);
        userHeadView.setOnClickListener(this);
        commentHintView.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        acceptView.setOnClickListener(this);
        // Switching between hot and new resets to page 1. loadCommentPage reads the switch state
        // to pick the sort code.
        hotSwitchView.setCallback(new V4_NewHotSwitchView.SwitchCallback() {
            @Override
            public void onSwitch(boolean firstSelected) {
                showLoading();
                AnswerDetailActivity.this.pageNo = 1;
                loadCommentPage();
            }
        });

        // The loading state set here ends in fillHeader or finishRefresh, or in loadAnswerDetail's
        // error path.
        showLoading();
        loadAnswerDetail();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.answer_detail_activity);
    }

    /**
     * Sends the request and, on success, shows a message and reloads the answer detail, so the
     * header reflects the server's new state.
     */
    public final void reportAnswer() {
        showLoading();
        ApiRequests.reportAnswer(subjectId, new PagedJsonCallback() {
            @Override
            public void onError(int retCode, String retMsg) {
                dismissLoading();
                showToast(retMsg);
            }

            @Override
            public void onListResult(String jsonItemArr, int retCode, String retMsg) {
                dismissLoading();
                showToast(getString(R.string.answer_detail_activity_017));
                loadAnswerDetail();
            }
        });
    }

    /**
     * Removes the collection with type code "4". On success it clears the local flag and the icon,
     * so the next collect tap in onClick calls addFavorite.
     */
    public final void cancelFavorite() {
        ApiRequests.removeCollection(String.valueOf(subjectId), "4", new PagedJsonCallback() {
            @Override
            public void onError(int retCode, String retMsg) {
                showToast(retMsg);
            }

            @Override
            public void onListResult(String jsonItemArr, int retCode, String retMsg) {
                showToast(getString(R.string.circle_question_info_activity_003));
                answerVo.setDoYouFavorite(false);
                collectIcon.setSelected(false);
            }
        });
    }

    /**
     * Sends the dialog's text as a reply when a target comment is given, or as a new comment on
     * the answer when it is null. Without a dialog it only ends loading and shows an error toast.
     */
    public final void replyComment(final DiscussRootCommentVo comment) {
        if (null == commentDialog) {
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_023));
            return;
        }
        if (null != comment) {
            sendReply(commentDialog.getContent(), comment.getCommentId());
        } else {
            sendNewComment();
        }
    }

    /**
     * On success it tells the parent question's listeners through EventPoster, using the
     * question's subject id, and then closes the page. With no question object, only the page
     * closes.
     */
    public final void deleteAnswer() {
        showLoading();
        ApiRequests.deleteDiscussAnswer(subjectId, new PagedJsonCallback() {
            @Override
            public void onError(int retCode, String retMsg) {
                dismissLoading();
                showToast(retMsg);
            }

            @Override
            public void onListResult(String jsonItemArr, int retCode, String retMsg) {
                dismissLoading();
                showToast(getString(R.string.answer_detail_activity_011));
                // The nested question may be absent, so the event is posted only when it exists.
                DiscussQuestionMinVo v = answerVo.getQuestionVo();
                if (v != null) {
                    EventPoster.postCircleMember(v.getSubjectId());
                }
                finish();
            }
        });
    }

    /**
     * Mirrors cancelFavorite with the same type code "4": on success it sets the flag and the
     * icon, so the next tap removes the collection.
     */
    public final void addFavorite() {
        ApiRequests.submitObject(String.valueOf(subjectId), "4", new PagedJsonCallback() {
            @Override
            public void onError(int retCode, String retMsg) {
                showToast(retMsg);
            }

            @Override
            public void onListResult(String jsonItemArr, int retCode, String retMsg) {
                showToast(getString(R.string.circle_question_info_activity_011));
                answerVo.setDoYouFavorite(true);
                collectIcon.setSelected(true);
            }
        });
    }

    /**
     * The item is removed from the list only after the server confirms the delete, and the
     * position is the one captured when delete was chosen.
     */
    @Override
    public void onDeleteAt(final int position) {
        ApiRequests.deleteComment(String.valueOf(commentList.get(position).getCommentId()), new PagedJsonCallback() {
            @Override
            public void onError(int retCode, String retMsg) {
                showToast(retMsg);
            }

            @Override
            public void onListResult(String jsonItemArr, int retCode, String retMsg) {
                showToast(getString(R.string.circle_topic_info_activity_022));
                commentList.remove(position);
                // The total drops before it is shown, e.g. 12 comments becomes 11.
                commentNumberView.setText(String.valueOf(--commentTotal));
                answerAdapter.notifyDataSetChanged();
                finishRefresh();
            }
        });
    }

    /**
     * Loads page pageNo of the answer's comments, sorted by the switch state. Page 1 replaces
     * commentList and later pages are appended to it. Both callbacks end in finishRefresh or a
     * toast.
     */
    public final void loadCommentPage() {
        showLoading();
        PagedJsonCallback callback = new PagedJsonCallback() {
            @Override
            public void onError(int retCode, String retMsg) {
                // Undoes the load-more step, so the next load-more asks for the same page again,
                // e.g. failing page 3 sets pageNo to 2, and the next attempt asks for 3 again.
                // Page 1 is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
                finishRefresh();
                showToast(retMsg);
            }

            @Override
            public void onListResult(String jsonItemArr, int totalNum, String retMsg) {
                // Cleared only inside the success path, so a failed refresh keeps the old comments
                // on screen.
                if (pageNo == 1) {
                    commentList.clear();
                }
                List<DiscussRootCommentVo> page = JsonUtils.parseArray(jsonItemArr, DiscussRootCommentVo[].class);
                // A full page means more may exist, e.g. 20 items keep load-more on and 7 turn it
                // off.
                listView.setLoadMoreAble(page.size() >= pageSize);
                commentList.addAll(page);
                answerAdapter.notifyDataSetChanged();
                commentTotal = totalNum;
                commentNumberView.setText(String.valueOf(totalNum));
                finishRefresh();
            }
        };
        // "01" is sent when the switch reports new as checked, "02" otherwise.
        ApiRequests.listSubjectPage(hotSwitchView.isNewChecked() ? "01" : "02", String.valueOf(subjectId), pageNo, pageSize, callback);
    }

    /**
     * The success path does not end loading itself. fillHeader ends it directly, or through
     * loadCommentPage and finishRefresh.
     */
    public final void loadAnswerDetail() {
        ApiRequests.fetchSubjectStats(subjectId, new PagedJsonCallback() {
            @Override
            public void onError(int retCode, String retMsg) {
                dismissLoading();
                showToast(retMsg);
            }

            @Override
            public void onListResult(String jsonItemArr, int retCode, String retMsg) {
                // Each reload replaces the whole answer object, so local changes (like count,
                // favorite flag) are overwritten by server data.
                answerVo = JsonUtils.parseObject(jsonItemArr, DiscussAnswerVo.class);
                fillHeader();
            }
        });
    }

    @Override
    public void onDiscussRootComment(DiscussRootCommentVo comment) {
        showCommentDialog(comment);
    }

    /**
     * The divider shows as soon as the list scrolls past position 0. The title swap waits until
     * both the answer and its question are loaded.
     */
    public final void onScrolledUpdateTitle(int firstVisibleItem) {
        ViewUtils.setVisibleIf(dividerView, firstVisibleItem > 0);
        if (answerVo == null || answerVo.getQuestionVo() == null) {
            return;
        }
        // Past position 1 the title always shows. At position 1 it shows only once the header's
        // top has moved up farther than the question title's bottom, e.g. a header top of -300 and
        // a title bottom of 250 shows it.
        boolean show = firstVisibleItem > 1;
        if (!show && firstVisibleItem > 0) {
            int headerTop = headerView.getTop();
            int titleTop = questionTitleView.getBottom();
            if (Math.abs(headerTop) > titleTop) {
                show = true;
            }
        }
        if (show) {
            // The guards set the title only on a change, not on every scroll callback.
            if (!titleShown) {
                titleShown = true;
                titleBar.setTitle(answerVo.getQuestionVo().getTitle());
            }
        } else {
            if (titleShown) {
                titleShown = false;
                titleBar.setTitle(getString(R.string.answer_detail_activity_001));
            }
        }
    }

    /**
     * 对回答的图文内容拆分处理
     *
     * @param container ：回答内容布局容器
     * @param textAndImage ：回答的全部内容(文字+图片)
     */
    public final void renderContent(LinearLayout container, String textAndImage) {
        // Old content views are removed first, so a detail reload does not stack duplicates.
        container.removeAllViews();
        if (TextUtils.isEmpty(textAndImage)) {
            return;
        }

        // 对回答的内容拆分，取出其中的文本内容
        String[] arr = textAndImage.split("IMG\\[.*?\\]IMG");
        // The split drops every IMG[...]IMG block from the text, but only blocks whose content
        // starts with "http" are collected as image URLs.
        final List<String> imageUrls = new ArrayList<>();

        // 对回答的内容拆分，取出其中的图片URL
        Pattern p = Pattern.compile("(?<=IMG\\[)(http.*?)(?=\\]IMG)");
        // The lookbehind and lookahead match only the URL between IMG[ and ]IMG, without the
        // markers.
        Matcher m = p.matcher(textAndImage);
        while (m.find()) {
            imageUrls.add(m.group());
        }

        // Text pieces and images alternate in source order. For "A" + marker(U) + "B", arr is
        // ["A","B"] and imageUrls is [U], so the views are A, image U, B. A leading image gives an
        // empty first piece, which is skipped.
        for (int i = 0; i < Math.max(arr.length, imageUrls.size()); i++) {
            // Empty pieces, such as those between two adjacent images, create no text view.
            if (arr.length > i && !TextUtils.isEmpty(arr[i])) {
                TextView text = new TextView(this);
                text.setTextSize(14.0f);
                text.setLineSpacing(ViewUtils.dpToPx(context, 4.0f), 1.0f);
                text.setTextColor(ContextCompat.getColor(context, R.color.v4_text_333333));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, ViewUtils.dpToPx(context, 11.0f), 0, 0);
                text.setLayoutParams(params);
                EmojiHelper.setEmojiText(text, arr[i]);
                container.addView(text);
                TextSizeHelper.apply(text);
            }
            // Each index i adds at most one image after its text piece, keeping the order in which
            // they appeared in the content.
            if (imageUrls.size() > i) {
                RoundedImageView image = new RoundedImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, ViewUtils.dpToPx(context, 11.0f), 0, 0);
                image.setLayoutParams(params);
                image.setAdjustViewBounds(true);
                image.setCornerRadius(ViewUtils.dpToPx(context, 8.0f));
                container.addView(image);

                ImageLoader.loadImage(image, imageUrls.get(i), 0, R.drawable.pic_load_failed);
                // The index is captured per image, so the viewer opens on the tapped picture
                // inside the full list.
                final int index = i;
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 启动查看图片页面
                        boolean showDownload = ConfigManager.getBooleanConfig("V4M171",true);
                        // The download option is read from V4M171 at tap time, and the watermark
                        // is always on.
                        PictureViewerActivity.start(activity, new PictureViewerActivity.PictureViewerConfig()
                                .setImagePaths(imageUrls).setStartIndex(index)
                                .setDownloadEnabled(showDownload)
                                .setWatermarkVisible(true));
                    }
                });
            }
        }
    }

    /**
     * Sets the bottom bar from answerVo, so it must run after answerVo is loaded, and again after
     * each reload.
     */
    public final void updateActionButtons() {
        // When commenting is off, the hint shows the disabled text, the comment header hides and
        // pull-to-refresh is turned off.
        if (answerVo.getUnableComment() == 1) {
            commentHintView.setHint(getString(R.string.answer_detail_activity_002));
            commentHeadLayout.setVisibility(View.GONE);
            listView.setRefreshAble(false);
        } else {
            listView.setRefreshAble(true);
            commentHintView.setHint(getString(R.string.answer_detail_activity_018));
            commentHeadLayout.setVisibility(View.VISIBLE);
        }
        // V4M033由开关控制
        if (ConfigManager.getBooleanConfig("V4M033", false)) {
            rewardLayout.setVisibility(View.VISIBLE);
        } else {
            rewardLayout.setVisibility(View.GONE);
        }
        // Only the liked state is shown; there is no un-like, as onClick just toasts when already
        // liked.
        likeIcon.setSelected(answerVo.isDoYouAwesomed());
        likeCountView.setSelected(answerVo.isDoYouAwesomed());
        likeCountView.setText(ViewUtils.formatCount(answerVo.getAwesomeCount()));

        // V4M036默认显示
        if (ConfigManager.getBooleanConfig("V4M036", true)) {
            collectIcon.setSelected(answerVo.isDoYouFavorite());
            collectLayout.setVisibility(View.VISIBLE);
        } else {
            collectLayout.setVisibility(View.GONE);
        }
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Renders every header part from answerVo, then chooses the comment path. Comments loaded with
     * commenting off are cleared and the list's empty view is hidden; otherwise page 1 is loaded.
     * The bottom bar is updated last.
     */
    public final void fillHeader() {
        DiscussQuestionMinVo question = answerVo.getQuestionVo();
        if (null != question) {
            int adoptAward = question.getAdoptAward();
            if (adoptAward > 0) {
                // The placeholder's first four characters are replaced by the coin image span, and
                // the award digits after them get a color span, e.g. award 20 gives "ICON20
                // Title", image over 0–4 and color over 4–6.
                SpannableString ss = new SpannableString("ICON" + adoptAward + " " + question.getTitle());
                Drawable drawable = getResources().getDrawable(R.drawable.circle_answer_icon_coin);

                if (null != drawable) {
                    int d = (int) questionTitleView.getTextSize();
                    // The coin is sized to the title's text size in pixels, so it lines up with
                    // the text.
                    drawable.setBounds(0, 0, d, d);
                    CoinSpan imageSpan = new CoinSpan(drawable);
                    ss.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The end index is 4 plus the award's digit count, so the color covers only the
                // number and not the space or title.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB244")), 4, (String.valueOf(adoptAward).length() + 4), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                questionTitleView.setText(ss);
            } else {
                questionTitleView.setText(question.getTitle());
            }
            answerNumView.setText(getString(R.string.answer_detail_activity_020, question.getAnswerCount()));
        }

        // The more icon shows only when the server allows editing; 0 clears it.
        if (answerVo.getCanEditFlag() == 1) {
            titleBar.setRightImage(R.drawable.v4_pic_circle_icon_more);
        } else {
            titleBar.setRightImage(0);
        }

        UserHeaderBinder.bindUserHeader(context, answerVo.getUser(), answerVo.getAnonymousFlag(),
                answerVo.getSubjectId(), userHeadView, userNameView, expertView, teacherBadgeView);

        timeView.setText(DateUtils.formatDate(context, answerVo.getCreateDate()));

        ViewUtils.setVisibleIf(adoptedIcon, answerVo.isAdopted());
        ViewUtils.setVisibleIf(hotAnswerTag, answerVo.getHotAnswer() == 1);
        ViewUtils.setVisibleIf(featuredTag, answerVo.getRecommend() == 1);

        // An adopted answer always hides the accept view. Otherwise it shows only when the adopt
        // flag is 1.
        if (answerVo.isAdopted()) {
            acceptView.setVisibility(View.GONE);
        } else {
            ViewUtils.setVisibleIf(acceptView, answerVo.getCanAdoptFlag() == 1);
        }

        renderContent(answerTextLayout, answerVo.getContent());
        renderAttachCourses(); // 关联课程列表

        rootLayout.setVisibility(View.VISIBLE);
        // Commenting off means no request: loading ends here, and the list is emptied and its
        // empty view hidden.
        if (answerVo.getUnableComment() == 1) {
            dismissLoading();
            commentList.clear();
            answerAdapter.notifyDataSetChanged();
            listView.hideEmptyView();
        } else {
            pageNo = 1;
            loadCommentPage();
        }
        updateActionButtons();
        // Only the publish types OPB01 and OPV02 give the adapter the group id. showCommentDialog
        // applies the same check to the dialog.
        if (!TextUtils.isEmpty(answerVo.getPublishType()) && 
                (answerVo.getPublishType().equals("OPB01") || answerVo.getPublishType().equals("OPV02"))) {
            answerAdapter.setCircleId(answerVo.getGroupId());
        }
    }

    /**
     * Anonymous flags 1 and 2 block navigation. Circle experts open the teacher page by teacher
     * id; other users open the person page with user id and nickname extras.
     */
    public final void openUserProfile(UserInfo3rdVo user) {
        if (user != null && answerVo != null && answerVo.getAnonymousFlag() != 1 && answerVo.getAnonymousFlag() != 2) {
            if (user.isCircleExpert()) {
                TeacherDetailInfoActivity.launch(context, user.getTeacherId());
            } else {
                Intent intent = new Intent(context, PersonInfoActivity.class);
                intent.putExtra("userId", String.valueOf(user.getUserId()));
                intent.putExtra("name", user.getNickName());
                startActivity(intent);
            }
        }
    }

    /**
     * Ends both refresh and load-more, whichever was running. It reads answerVo, so it expects
     * loadAnswerDetail to have filled it first.
     */
    public final void finishRefresh() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        // The empty view is stretched to the screen only while commenting is on, matching
        // fillHeader hiding it otherwise.
        if (answerVo.getUnableComment() != 1) {
            listView.fitEmptyViewToScreen();
        }
    }

    /**
     * Builds the comment from the dialog's current state. The image URLs come from imagePaths,
     * which uploadImages filled before calling replyComment.
     */
    public final void sendNewComment() {
        String content = commentDialog.getContent();
        // A cooling-down check on the content stops the request, ends any loading left by
        // SubmitCallback, and shows a toast.
        if (ActionCooldown.isPrimaryCoolingDown(content)) {
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_024));
            return;
        }
        showLoading();

        CircleCommentVo comment = new CircleCommentVo();
        comment.setContent(content);
        comment.setSubjectId(String.valueOf(subjectId));
        comment.setUserId(UserSession.getUserId());
        comment.setAttachCourses(commentDialog.getAttachCourses());
        comment.setAnonymousFlag(commentDialog.isAnonymous() ? "1" : "0");
        comment.setInviteeUserIds(commentDialog.getInviteeUserIds());

        // The image URLs are set only when uploads produced some, so a text-only comment carries
        // none.
        if (null != imagePaths && !imagePaths.isEmpty()) {
            String[] paths = new String[imagePaths.size()];
            paths = imagePaths.toArray(paths);
            comment.setImgURLs(paths);
        }
        String params = JsonUtils.toJson(comment);
        PagedJsonCallback callback = new PagedJsonCallback() {
            @Override
            public void onListResult(String jsonItemArr, int retCode, String retMsg) {
                dismissLoading();
                showToast(getString(R.string.circle_topic_info_activity_025));
                imagePaths.clear();
                DraftUtils.deleteDraft(String.valueOf(subjectId));
                // After a new comment the switch is set checked and page 1 reloads, so the list is
                // rebuilt from the top.
                hotSwitchView.setChecked(true);
                pageNo = 1;
                loadCommentPage();
                if (null != commentDialog && commentDialog.isShowing()) {
                    commentDialog.resetInput();
                    commentDialog.cancel();
                }
            }

            @Override
            public void onError(int retCode, String retMsg) {
                // 发送失败后清除回复间隔记录
                dismissLoading();
                // Resets the cooldown record, so a failed send does not block an immediate retry.
                ActionCooldown.recordPrimary("", 0);
                showToast(retMsg);
            }
        };
        ApiRequests.submitSubjectRecord(String.valueOf(subjectId), params, callback);
    }

    /**
     * Same cooldown check as sendNewComment. The reply goes through CommentUtils with the target
     * comment's id, the anonymity flag and the dialog's selected ids.
     */
    public final void sendReply(final String content, long subjectRecordId) {
        if (ActionCooldown.isPrimaryCoolingDown(content)) {
            dismissLoading();
            showToast(getString(R.string.circle_topic_info_activity_024));
            return;
        }
        showLoading();
        // On success it clears imagePaths and the draft, reloads page 1 and closes the dialog. No
        // failure callback is given here.
        CommentUtils.submitReply(this, content, subjectRecordId, String.valueOf(subjectId), commentDialog.isAnonymous() ? 1 : 0,
                commentDialog.getSelectedIds(), new CommentUtils.SendCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                imagePaths.clear();
                DraftUtils.deleteDraft(String.valueOf(subjectId));
                pageNo = 1;// 刷新评论列表至第一页
                loadCommentPage();

                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.resetInput();
                    commentDialog.cancel();
                }

            }
        });
    }

    /**
     * On success the like is applied locally instead of reloading, e.g. 9 likes becomes 10, and
     * the text goes through formatCount.
     */
    public final void likeAnswer() {
        ApiRequests.awesomeSubject(String.valueOf(subjectId), new PagedJsonCallback() {
            @Override
            public void onError(int retCode, String retMsg) {
                showToast(retMsg);
            }

            @Override
            public void onListResult(String jsonItemVo, int retCode, String retMsg) {
                showToast(getString(R.string.topic_adapter_004));
                answerVo.setDoYouAwesomed(true);
                answerVo.setAwesomeCount(answerVo.getAwesomeCount() + 1);
                likeIcon.setSelected(true);
                likeCountView.setSelected(true);
                likeCountView.setText(ViewUtils.formatCount(answerVo.getAwesomeCount()));
            }
        });
    }

    /**
     * Starts one upload per compressed file in parallel. Each success appends its download URL,
     * and when the URL count reaches uploadedUrls' size, loading ends and replyComment submits.
     */
    public final void uploadImages(final DiscussRootCommentVo comment, String[] imagePaths) {
        showLoadingMessage(getString(R.string.circle_topic_info_activity_027));
        // Clears URLs from any earlier attempt, so the count check starts from zero.
        AnswerDetailActivity.this.imagePaths.clear();
        for (String path : imagePaths) {
            PrivateUploader uploader = new PrivateUploader(context, new File(path), "3");
            uploader.upload(new UploadCallback() {
                @Override
                public void onProgress(long curretnLength, long totalLength) {
                }

                @Override
                public void onSuccess(String downloadURL) {
                    AnswerDetailActivity.this.imagePaths.add(downloadURL);
                    // Uploads may finish in any order, so the list order of URLs follows
                    // completion, not the chosen order.
                    if (AnswerDetailActivity.this.imagePaths.size() == uploadedUrls.size()) {
                        try {
                            dismissLoading();
                            replyComment(comment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(int retCode, String retMsg) {
                    // A failed upload shows its message and ends loading; its URL is never added,
                    // so the count check cannot reach the target.
                    showToast(retMsg);
                    dismissLoading();
                }
            });
        }
    }

    /**
     * 展示确认提示框
     */
    public final void showReportDialog() {
        // On confirm it calls reportAnswer, which sends the request and then reloads the detail.
        // The message includes the org name.
        new ConfirmDialog(context, getString(R.string.answer_detail_activity_015),
                getString(R.string.answer_detail_activity_016, OrgSession.getOrgName()),
                new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean checked) {
                reportAnswer();
            }

            @Override
            public void onCancel(boolean checked) {
            }
        }).positiveText(getString(R.string.answer_detail_activity_009)).show();
    }

    /**
     * Does nothing until answerVo is loaded. A null comment means a new comment on the answer;
     * otherwise it is a reply to that comment.
     */
    public final void showCommentDialog(DiscussRootCommentVo comment) {
        if (null == answerVo) {
            return;
        }
        // SubmitCallback keeps the target comment, so the later submit knows whether it is a
        // reply.
        commentDialog = new CommentDialog(this, new SubmitCallback(comment));

        // Closing the dialog saves non-empty text as a draft keyed by subjectId, or deletes the
        // draft when empty. The hint view is updated either way.
        commentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 保存草稿
                String content = commentDialog.getContent();
                if (TextUtils.isEmpty(content)) {
                    DraftUtils.deleteDraft(String.valueOf(subjectId));
                } else {
                    DraftUtils.saveDraft(String.valueOf(subjectId), content);
                }
                DraftUtils.setDraftText(commentHintView, content);
            }
        });

        // A new comment starts from empty content and no attachments; replies skip this reset.
        if (comment == null) {
            commentDialog.resetContent();
            commentDialog.clearAttachments();
        }

        if (!TextUtils.isEmpty(answerVo.getPublishType()) && 
                (answerVo.getPublishType().equals("OPB01") || answerVo.getPublishType().equals("OPV02"))) {
            commentDialog.setGroupId(answerVo.getGroupId());
            commentDialog.showGroupSection();
        }
        if (flagEnabled) {
            commentDialog.enableInviteOption();
        }
        // The dialog is shown first; then the reply hint (only for a non-anonymous target, flag 0)
        // and any saved draft are filled in.
        commentDialog.show();
        // 填上该回复评论的用户名
        if (comment != null && comment.getAnonymousFlag() == 0) {
            commentDialog.setReplyHint(getString(R.string.scho_reply) + comment.getUser().getUserName());
        }

        // 加载草稿
        String draftContent = DraftUtils.loadDraftContent(String.valueOf(subjectId));
        if (!TextUtils.isEmpty(draftContent)) {
            commentDialog.setDraftContent(draftContent);
        }
    }

    /**
     * Results go to the dialog only while it is showing, so picks that arrive after it closes are
     * dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch matches by view identity. Most of them do nothing until answerVo is loaded.
        if (v == postAnswerButton) {
            // 进入回答问题页
            if (null != answerVo && answerVo.getQuestionVo() != null) {
                PostAnswerActivity.start(context, answerVo.getQuestionVo().getSubjectId(), answerVo.getQuestionVo().getTitle());
            }
        } else if (v == answerNumView) {
            // 进入问题详情页
            if (null != answerVo && answerVo.getQuestionVo() != null) {
                CircleQuestionInfoActivity.start(context, answerVo.getQuestionVo().getSubjectId());
            }
        } else if (v == userHeadView) {
            // 进入用户个人页
            if (null != answerVo && answerVo.getUser() != null) {
                openUserProfile(answerVo.getUser());
            }
        } else if (v == commentHintView) {
            // 评论-->评论
            if (null != answerVo) {
                // Tapping the hint with commenting off only shows the disabled message.
                if (answerVo.getUnableComment() == 1) {
                    showToast(getString(R.string.answer_detail_activity_002));
                } else {
                    showCommentDialog(null);
                }
            }
        } else if (v == rewardLayout) {
            // 打赏
            if (null != answerVo) {
                showUserActions();
            }
        } else if (v == likeLayout) {
            // 赞同
            if (!ViewUtils.isFastClick() && null != answerVo) {
                // The like, collect and accept branches first drop fast repeat clicks. An answer
                // that is already liked only gets a toast.
                if (answerVo.isDoYouAwesomed()) {
                    showToast(getString(R.string.topic_adapter_005));
                } else {
                    likeAnswer();
                }
            }
        } else if (v == collectLayout) {
            // 收藏
            if (!ViewUtils.isFastClick() && null != answerVo) {
                // The local favorite flag picks the request, and each request's success flips that
                // flag.
                if (answerVo.isDoYouFavorite()) {
                    cancelFavorite();
                } else {
                    addFavorite();
                }
            }
        } else if (v == acceptView) {
            // The accept view opens showReportDialog, whose confirm calls reportAnswer.
            if (!ViewUtils.isFastClick() && null != answerVo) {
                showReportDialog();
            }
        }
    }

    /**
     * Runs on the main thread. Only events whose id equals this page's subjectId reload the
     * detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleIdHolder holder) {
        // 更新当前数据
        if (holder != null && holder.getId() == subjectId) {
            loadAnswerDetail();
        }
    }


    /**
     * Rebuilds the course rows on every header fill. An empty or missing list hides the section
     * instead.
     */
    public final void renderAttachCourses() {
        if (ViewUtils.isListEmpty(answerVo.getAttachCourses())) {
            courseListLayout.setVisibility(View.GONE);
        } else {
            courseListContainer.removeAllViews();
            final List<CourseItemBean> courses = answerVo.getAttachCourses();
            for (int i = 0; i < courses.size(); i++) {
                final CourseItemBean course = courses.get(i);
                View item = getLayoutInflater().inflate(R.layout.item_topic_course, null);
                ImageView iconView = item.findViewById(R.id.iv_icon);
                TextView nameView = item.findViewById(R.id.tv_name);
                ImageLoader.loadIcon(iconView, course.getSmallIcon());
                nameView.setText(course.getTitle());
                // The visited check is per user and org. Visited courses get the lighter _999999
                // text color and others get _666666.
                if (AccountManager.isCourseVisited(UserSession.getUserId(), OrgSession.getOrgId(), course.getCourseId() + "")) {
                    nameView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
                } else {
                    nameView.setTextColor(ContextCompat.getColor(context, R.color.v4_text_666666));
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("courseId", course.getCourseId());
                        CourseItemNavigator.openCourseItem(context, intent, course);
                    }
                });
                courseListContainer.addView(item);
            }
            courseListLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示回答操作菜单（编辑、删除）
     */
    public final void showShareDialog() {
        // Menu order ties position 0 to edit and position 1 to delete. Delete also asks for
        // confirmation before deleteAnswer.
        BottomMenuDialog dialog = new BottomMenuDialog(context,
                new String[]{
                        getString(R.string.answer_detail_activity_005),
                        getString(R.string.answer_detail_activity_006)},
                new Integer[]{
                        R.color.v4_text_111111,
                        R.color.v4_sup_fb4e4e},
                new BottomMenuDialog.MenuItemListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // Edit passes the whole loaded answer to the edit page.
                        if (position == 0) {
                            // 编辑
                            PostAnswerActivity.startEdit(context, answerVo);
                        } else if (position == 1) {
                            // 删除
                            new ConfirmDialog(context,
                                    getString(R.string.answer_detail_activity_007),
                                    new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onSure(boolean checked) {
                                            deleteAnswer();
                                        }

                                        @Override
                                        public void onCancel(boolean checked) {
                                        }
                                    }
                            ).show();
                        }
                    }
                });
        dialog.show();
    }

    /**
     * 展示打赏对话框
     */
    public final void showUserActions() {
        // Ends silently without an author. The reward dialog needs the author's avatar, name,
        // remark and sex.
        UserInfo3rdVo userInfo3rdVo = answerVo.getUser();
        if (userInfo3rdVo == null) {
            return;
        }
        // Compares the session user id with the author's id as strings; rewarding your own answer
        // only shows a toast.
        if (UserSession.getUserId().equals(String.valueOf(userInfo3rdVo.getUserId()))) {
            showToast(getString(R.string.answer_detail_activity_014));
            return;
        }
        RewardDialog rewardDialog = new RewardDialog(context);
        rewardDialog.setUserInfo(userInfo3rdVo.getAvasterURL(), userInfo3rdVo.getNickName(), userInfo3rdVo.getRemark(),
                userInfo3rdVo.getSex());
        rewardDialog.setSource(AppVariantConfig.getCacheLimit(),"DSHD",answerVo.getSubjectId() + "",answerVo.getContent());
        rewardDialog.setRewardListener(new RewardDialog.RewardListener() {
            @Override
            public void onReward(int count) {
                // The reward is recorded only on the local answer object. The views in this file
                // do not show the offered count.
                answerVo.setDoYouOffered(true);
                answerVo.setOfferedCount(answerVo.getOfferedCount() + count);
            }
        });
        rewardDialog.show();
    }

    /**
     * 评论提交的回调
     */
    public class SubmitCallback implements CommentDialog.CommentSubmitListener {
        /**
         * Null means a new comment on the answer; otherwise the comment being replied to. It is
         * passed on to replyComment in both paths.
         */
        private final DiscussRootCommentVo comment;

        public SubmitCallback(DiscussRootCommentVo comment) {
            this.comment = comment;
        }

        /**
         * 回复动作的回调方法
         */
        @Override
        public void onSubmit(String content, final List<String> images, final List<CourseItemBean> courses,
                             final List<Long> inviteeUserIds, final boolean anonymous) {
            // Length rules: fewer than 5 characters, or more than the configured maximum, stops
            // with a toast before any loading starts.
            int length = content.length();
            int maxLength = UserHeaderBinder.getMaxInputLength();
            if (length < 5) {
                showToast(getString(R.string.circle_topic_info_activity_005));
                return;
            } else if (length > maxLength) {
                showToast(getString(R.string.circle_topic_info_activity_006, maxLength));
                return;
            }
            // Loading starts here and ends in the compress callback, uploadImages, or the send
            // methods.
            showLoading();

            // 先把选中的图片压缩再上传
            if (ViewUtils.isListEmpty(images)) {
                replyComment(comment);  // 如果选中图片集合为空，则不做压缩，直接保存记录
            } else {
                // Compression runs before upload. The inner callback hands the result to
                // uploadImages through uploadedUrls.
                ImageCompressor compressor = new ImageCompressor(context, images, new ImageUploadCallback());
                compressor.compress();
            }
        }

        /**
         * 图片压缩完成的回调
         */
        public class ImageUploadCallback implements ImageCompressor.CompressCallback {

            /**
             * Loading ends as soon as compression reports back; uploadImages starts its own
             * loading message.
             */
            @Override
            public void onCompressed(List<String> images, int retCode) {
                dismissLoading();
                // Uploads go ahead only for a retCode of 0 or below and a non-empty result; any
                // other outcome shows the compression-failed toast.
                if (0 >= retCode && null != images && !images.isEmpty()) {
                    if (ViewUtils.isListEmpty(images)) {
                        // 如果选中图片集合为空，则不做压缩，直接保存记录
                        replyComment(comment);
                    } else {
                        // 上传压缩后的图片
                        uploadedUrls = images;
                        // Storing the list first matters: uploadImages compares the finished URL
                        // count with this list's size.
                        uploadImages(comment, uploadedUrls.toArray(new String[uploadedUrls.size()]));
                    }
                } else {
                    showToast(getString(R.string.circle_topic_info_activity_007));
                }
            }
        }
    }
}

/*
 * Shows one question with its answers below it, in a pull-to-refresh list. The question's id comes
 * from the launching intent. initListeners sets up the list, whose header holds the question, then
 * calls loadQuestion. Its first success fills the header through bindQuestion and then calls
 * loadAnswerPage, which fills subjectList; QuestionAdapter draws that same list instance.
 * Pull-to-refresh, load-more, the new/hot switch and event-bus messages call the same two loaders
 * again. The favourite, join and expand handlers all read the question field, which the first
 * successful detail request sets.
 */
package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.view.V4_NewHotSwitchView;

import app.config.ConfigManager;
import app.session.UserSession;
import app.core.ui.style.color.text.TextStyler;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.shared.core.module.circle.dialog.RewardTipsDialog;
import app.emoji.panel.EmojiHelper;
import app.circle.model.CircleExitEvent;
import app.circle.model.CircleJoinEvent;
import app.circle.model.CountHolder;
import app.circle.model.UserIdHolder;
import app.ui.anonymous.UserHeaderBinder;
import app.util2.DateUtils;
import app.util2.EventPoster;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.shared.core.util.TextSizeHelper;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.list.refresh.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问答详情
 */
public class CircleQuestionInfoActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 titleBar;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mViewDivider)
    public View dividerView;
    @BindView(id = R.id.mLayoutBottom)
    public LinearLayout bottomLayout;
    @BindView(id = R.id.mTvCollection)
    public ColorTextView collectButton;
    @BindView(id = R.id.mTvPostAnswer)
    public ColorTextView postAnswerButton;

    public View            headerView;
    public View            emptyView;
    public View            circleInfoLayout;
    public View            rewardTipsView;
    public View            rewardNoBestView;
    public View            bestAnswerLayout;
    public LinearLayout    questionLayout;
    public LinearLayout    imageContentLayout;
    public LinearLayout    rewardLayout;
    public TextView        titleView;
    public TextView        circleNameSmallText;
    public TextView        circleNameBigText;
    public TextView        circleInfoText;
    public TextView        answerCountView;
    public TextView        expandText;
    public TextView        atUserView;
    public TextView        rewardNumberView;
    public TextView        bestAnswerUserNameView;
    public TextView        userNameView;
    public TextView        collectionCountText;
    public TextView        timeView;
    public TextView        contentView;
    public ImageView       circleIconView;
    public ImageView       avatarView;
    public ImageView       bestAnswerAvatarView;
    public ImageView       expertIcon;
    public ImageView       teacherBadgeIcon;
    public ImageView       picView1;
    public ImageView       picView2;
    public ImageView       picView3;
    public ImageView       picView4;
    public ImageView       picView5;
    public ImageView       picView6;
    public ImageView       picView7;
    public ImageView       picView8;
    public ImageView       picView9;
    public ConstraintLayout   imageLine1Layout;
    public ConstraintLayout   imageLine2Layout;
    public ConstraintLayout   imageLine3Layout;
    public ColorTextView   joinCircleButton;
    public V4_NewHotSwitchView hotSwitch              ;


    /**
     * Built once in initListeners around subjectList, so every change to that list followed by
     * notifyDataSetChanged shows in the rows.
     */
    public QuestionAdapter  adapter;
    /**
     * Null until the first detail request succeeds; bindQuestion, bindJoinState,
     * updateFavoriteButton and the click handlers read it without guarding against null.
     */
    public DiscussQuestionVo question;
    /**
     * One-based page index. Refresh, the switch and CountHolder events reset it to 1; load-more
     * raises it, and a failed request lowers it again.
     */
    public int              pageNo   = 1;
    /**
     * Both the size asked of the server and the test for more pages: a page with fewer than 20
     * answers turns load-more off.
     */
    public final int        pageSize = 20;
    /**
     * Holds the answers of every page loaded so far, in request order. It is cleared only when
     * page 1 arrives.
     */
    public final List<DiscussSubject2MiniVo> subjectList = new ArrayList<>();
    /**
     * Zero until read from the intent; initListeners closes the screen for any value below 1.
     */
    public long subjectId       = 0;
    /**
     * The question text without image markers, shown when the content is expanded. It keeps its
     * previous value when the server sends null content.
     */
    public String contentText     = "";
    /**
     * The collapsed text: the content plus one marker string per image. It equals contentText when
     * there are no images.
     */
    public String displayedContent = "";
    /**
     * Set while the title bar shows the question title instead of the page title, so setTitle runs
     * only when the state changes.
     */
    public boolean titleShown  = false;
    /**
     * True while toggleExpand shows the full text and the image block.
     */
    public boolean expanded      = false;

    /**
     * The id travels as the "subjectId" extra. initListeners reads it with a default of 0 and
     * rejects anything below 1.
     */
    public static void start(Context context, long subjectId) {
        Intent intent = new Intent(context, CircleQuestionInfoActivity.class);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.circle_question_info_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();

        // A missing extra gives 0 and lands in the error branch. Returning before registerEventBus
        // keeps a closing screen from taking events.
        subjectId = getIntent().getLongExtra("subjectId", 0);
        if (subjectId < 1) {
            showToast(getString(R.string.scho_data_error));
            finish();
            return;
        }
        registerEventBus();

        titleBar.setup(getString(R.string.circle_question_info_activity_012),
                new TitleBar2.HeaderBackListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        super.onRightClick();

                        // The right image is set only when the question is editable (see
                        // bindQuestion).
                        openMoreMenu();
                    }

                    @Override
                    public void onTitleDoubleClick() {
                        super.onTitleDoubleClick();
                        ViewUtils.scrollToTop(listView);
                    }
                });

        // Inflated with no parent because addHeaderView attaches it, which makes it list item 0
        // and lets it scroll away with the answers.
        headerView = LayoutInflater.from(context)
                .inflate(R.layout.circle_question_info_activity_header, null);

        questionLayout      = findViewIn(headerView, R.id.mLayoutQuestion);
        avatarView          = findViewIn(headerView, R.id.mIvAvatar);
        userNameView        = findViewIn(headerView, R.id.mTvUserName);
        expertIcon          = findViewIn(headerView, R.id.mIvExpert);
        teacherBadgeIcon    = findViewIn(headerView, R.id.mIvTeacherBadge);
        timeView            = findViewIn(headerView, R.id.mTvTime);
        titleView           = findViewIn(headerView, R.id.mTvTitle);
        contentView         = findViewIn(headerView, R.id.mTvContent);
        imageContentLayout  = findViewIn(headerView, R.id.mLayoutImageContent);
        imageLine1Layout    = findViewIn(headerView, R.id.mLayoutImageLine1);
        picView1            = findViewIn(headerView, R.id.mIvPic01);
        picView2            = findViewIn(headerView, R.id.mIvPic02);
        picView3            = findViewIn(headerView, R.id.mIvPic03);
        imageLine2Layout    = findViewIn(headerView, R.id.mLayoutImageLine2);
        picView4            = findViewIn(headerView, R.id.mIvPic04);
        picView5            = findViewIn(headerView, R.id.mIvPic05);
        picView6            = findViewIn(headerView, R.id.mIvPic06);
        imageLine3Layout    = findViewIn(headerView, R.id.mLayoutImageLine3);
        picView7            = findViewIn(headerView, R.id.mIvPic07);
        picView8            = findViewIn(headerView, R.id.mIvPic08);
        picView9            = findViewIn(headerView, R.id.mIvPic09);
        circleIconView      = findViewIn(headerView, R.id.mIvCircleIcon);
        circleNameBigText   = findViewIn(headerView, R.id.mTvCircleNameBig);
        circleInfoText      = findViewIn(headerView, R.id.mTvCircleInfo);
        joinCircleButton    = findViewIn(headerView, R.id.mTvJoinCircle);
        atUserView          = findViewIn(headerView, R.id.mTvAtUser);
        collectionCountText = findViewIn(headerView, R.id.mTvCollectionNumber);
        expandText          = findViewIn(headerView, R.id.mTvExpend);
        circleInfoLayout    = findViewIn(headerView, R.id.mLayoutCircleInfo);
        circleNameSmallText = findViewIn(headerView, R.id.mTvCircleNameSmall);
        rewardLayout        = findViewIn(headerView, R.id.mLayoutReward);
        rewardTipsView      = findViewIn(headerView, R.id.mIvRewardTips);
        rewardNoBestView    = findViewIn(headerView, R.id.mTvRewardNoBestAnswer);
        bestAnswerLayout    = findViewIn(headerView, R.id.mLayoutBestAnswer);
        bestAnswerAvatarView = findViewIn(headerView, R.id.mIvBeastAnswerUserAvatar);
        bestAnswerUserNameView = findViewIn(headerView, R.id.mTvBestAnswerUserUserName);
        rewardNumberView    = findViewIn(headerView, R.id.mTvRewardNumber);
        emptyView           = findViewIn(headerView, R.id.mEmptyView);
        answerCountView     = findViewIn(headerView, R.id.mTvAnswerCount);
        hotSwitch           = findViewIn(headerView, R.id.mNewHotSwitch);

        // The header has to be added before setAdapter, which is the order Android's ListView
        // expects for header views.
        listView.addHeaderView(headerView);
        adapter = new QuestionAdapter(context, subjectList);
        listView.setAdapter(adapter);

        // Refresh and load-more share loadAnswerPage, and pageNo picks the page. The question
        // detail is not fetched again here.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                showLoading();
                pageNo = 1;
                loadAnswerPage();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; if the request fails, loadAnswerPage lowers it again
                // so the next load-more asks for the same page.
                pageNo++;
                loadAnswerPage();
            }
        });

        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateTitleForScroll(firstVisibleItem);
            }
        });

        // Reads the stored text-size level from session key "V4U034", default 0, and applies it to
        // the question title and body only; answer rows are untouched.
        TextSizeHelper.setSizeLevel(UserSession.getInt("V4U034", 0));
        TextSizeHelper.apply(titleView);
        TextSizeHelper.apply(contentView);

        collectButton.setOnClickListener(this);
        postAnswerButton.setOnClickListener(this);
        expandText.setOnClickListener(this);
        circleNameSmallText.setOnClickListener(this);
        circleInfoLayout.setOnClickListener(this);
        joinCircleButton.setOnClickListener(this);
        rewardTipsView.setOnClickListener(this);

        TextStyler.applyTextColor(postAnswerButton, ThemeUtils.getNormalColor(), true);
        TextStyler.applyStrokeColor(postAnswerButton, ThemeUtils.getNormalColor(), true);
        TextStyler.applyBackgroundColor(collectButton, ThemeUtils.getNormalColor(), true);

        // A change of sort order restarts from page 1, so the list is cleared when the reordered
        // first page arrives.
        hotSwitch.setCallback(new V4_NewHotSwitchView.SwitchCallback() {
            @Override
            public void onSwitch(boolean isNew) {
                showLoading();
                pageNo = 1;
                loadAnswerPage();
            }
        });

        // Passing false makes a successful detail load go on to the first answer page, which
        // dismisses the loading indicator when it finishes.
        showLoading();
        loadQuestion(false);
    }

    /**
     * Runs on every scroll event. The divider shows once the header is no longer the first visible
     * item. The title bar switches to the question title when at least two items have scrolled
     * past, or one has and the header has scrolled up further than the title's bottom. Example:
     * firstVisibleItem 1, header top −500, titleView bottom 300 gives the question title; with
     * header top −200 it keeps the page title.
     */
    public final void updateTitleForScroll(int firstVisibleItem) {
        boolean showDivider = firstVisibleItem > 0;
        ViewUtils.setVisible(dividerView, showDivider);

        if (question != null) {
            // Before the question loads, only the divider follows the scroll and the title stays
            // as it is.
            boolean showTitle = firstVisibleItem > 1 ||
                    (firstVisibleItem > 0 && Math.abs(headerView.getTop()) > titleView.getBottom());
            if (showTitle) {
                if (!titleShown) {
                    titleShown = true;
                    titleBar.setTitle(question.getTitle());
                }
            } else {
                if (titleShown) {
                    titleShown = false;
                    titleBar.setTitle(getString(R.string.circle_question_info_activity_012));
                }
            }
        }
    }

    /**
     * Fetches the question and binds it. With showInitLoading true, used by the UserIdHolder
     * event, it only closes the loading indicator and leaves the answers as they are. With false,
     * the first load, it chains loadAnswerPage, which closes the indicator itself.
     */
    public final void loadQuestion(final boolean showInitLoading) {
        ApiRequests.fetchSubjectDetail(subjectId, new PagedJsonCallback() {
            @Override
            public void onError(int resultCode, String resultDesc) {
                dismissLoading();
                showToast(resultDesc);
            }

            @Override
            public void onListResult(String result, int resultCode, String resultDesc) {
                // Replaces the whole question, so later favourite and join changes act on this new
                // object.
                question = JsonUtils.parseObject(result, DiscussQuestionVo.class);
                bindQuestion();

                if (showInitLoading) {
                    dismissLoading();
                } else {
                    loadAnswerPage();
                }
            }
        });
    }

    /**
     * Fills every header section from question, so it needs a non-null question. It runs again
     * after each successful detail load.
     */
    public final void bindQuestion() {
        // Only a flag of exactly 1 shows the more menu; passing 0 clears the right image.
        if (question.getCanEditFlag() == 1) {
            titleBar.setRightImage(R.drawable.nav_btn_more);
        } else {
            titleBar.setRightImage(0);
        }

        UserHeaderBinder.bindUserHeader(context, question.getUser(), 0, question.getSubjectId(), avatarView, userNameView,
                expertIcon, teacherBadgeIcon);

        timeView.setText(DateUtils.formatTime(context, question.getCreateDate()));

        if (TextUtils.isEmpty(question.getTitle())) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(question.getTitle());
            titleView.setVisibility(View.VISIBLE);
        }

        String content = question.getContent();
        // A null content keeps the earlier contentText, which is the empty string on the first
        // load.
        if (content != null) {
            contentText = content;
            displayedContent = content;
        }

        final List<String> imageUrls = question.getImgURLs();
        boolean hasImage = false;
        // Each image adds one marker string to the collapsed text. Example: "Hi" with 2 images
        // becomes "Hi" plus two markers, and that is what shows in three lines.
        StringBuilder sb = new StringBuilder(contentText);
        if (imageUrls != null && imageUrls.size() > 0) {
            hasImage = true;
            for (int i = 0; i < imageUrls.size(); i++) {
                sb.append(getString(R.string.circle_question_info_activity_022));
            }
            displayedContent = sb.toString();
        }

        // With images the expand control always shows, since the images stay behind it. Without
        // images it shows only when the text needs more than three lines.
        if (hasImage) {
            contentView.setMaxLines(3);
            contentView.setText(displayedContent);
            expandText.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(contentText)) {
            contentView.setVisibility(View.GONE);
            expandText.setVisibility(View.INVISIBLE);
        } else {
            // Four lines are allowed first so the layout can show whether the text goes past
            // three; a count above 3 clamps to three lines and shows the expand control.
            contentView.setMaxLines(4);
            contentView.setText(contentText);
            expandText.setVisibility(View.INVISIBLE);
            // The line count is only valid after layout, so the check is posted to run after the
            // text has been measured.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    if (contentView.getLineCount() > 3) {
                        contentView.setMaxLines(3);
                        expandText.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        if (imageUrls != null && imageUrls.size() > 0) {
            List<ImageView> imageList = new ArrayList<>();

            // The number of image views follows the URL count: 1 to 3 URLs use row 1 (three
            // views), 4 to 6 use rows 1 and 2 (six views), 7 or more use all three rows (nine
            // views). Any URL after the ninth has no view.
            if (imageUrls.size() < 4) {
                imageList.add(picView1);
                imageList.add(picView2);
                imageList.add(picView3);
                imageLine1Layout.setVisibility(View.VISIBLE);
                imageLine2Layout.setVisibility(View.GONE);
                imageLine3Layout.setVisibility(View.GONE);
            } else if (imageUrls.size() < 7) {
                imageList.add(picView1);
                imageList.add(picView2);
                imageList.add(picView3);
                imageList.add(picView4);
                imageList.add(picView5);
                imageList.add(picView6);
                imageLine1Layout.setVisibility(View.VISIBLE);
                imageLine2Layout.setVisibility(View.VISIBLE);
                imageLine3Layout.setVisibility(View.GONE);
            } else {
                imageList.add(picView1);
                imageList.add(picView2);
                imageList.add(picView3);
                imageList.add(picView4);
                imageList.add(picView5);
                imageList.add(picView6);
                imageList.add(picView7);
                imageList.add(picView8);
                imageList.add(picView9);
                imageLine1Layout.setVisibility(View.VISIBLE);
                imageLine2Layout.setVisibility(View.VISIBLE);
                imageLine3Layout.setVisibility(View.VISIBLE);
            }

            // Views past the last URL are INVISIBLE rather than GONE, so they keep their grid
            // space. Example: 5 URLs fill picView1 to picView5 and leave picView6 blank in row 2.
            for (int i = 0; i < imageList.size(); i++) {
                if (i >= imageUrls.size()) {
                    imageList.get(i).setVisibility(View.INVISIBLE);
                } else {
                    final ImageView imageView = imageList.get(i);
                    ImageLoader.loadImage(imageView, imageUrls.get(i));
                    // The index is copied into a final local so each listener opens the viewer at
                    // its own picture.
                    final int index = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Config key "V4M171", default true, decides whether the viewer allows
                            // downloading.
                            boolean saveEnabled =
                                    ConfigManager.getBoolean("V4M171", true);

                            PictureViewerActivity.start(context,
                                    new PictureViewerActivity.PictureViewerConfig().setImagePaths(imageUrls)
                                            .setStartIndex(index)
                                            .setDownloadEnabled(saveEnabled)
                                            .setWatermarkVisible(true));
                        }
                    });
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Builds "@name" entries joined by two spaces, or hides the line when there are no
        // invitees.
        if (ViewUtils.isEmpty(question.getInviteeUsers())) {
            atUserView.setVisibility(View.GONE);
        } else {
            StringBuilder userNames = new StringBuilder();
            for (UserInfo3rdVo ui : question.getInviteeUsers()) {
                userNames.append("@" + ui.getNickName()).append("  ");
            }

            // Removes the two spaces left after the last name. Example: "@A  @B  " becomes "@A
            // @B". The emptiness check above means at least one entry was appended.
            userNames.delete(userNames.length() - 2, userNames.length());

            if (TextUtils.isEmpty(userNames.toString())) {
                atUserView.setVisibility(View.GONE);
            } else {
                atUserView.setText(userNames.toString());
                atUserView.setVisibility(View.VISIBLE);
            }
        }

        updateFavoriteCount();

        // Without a group the circle texts and icon keep whatever they showed before, and
        // bindJoinState returns early.
        if (question.getGroupBaseVo() != null) {
            circleNameSmallText.setText(question.getGroupBaseVo().getName());

            ImageLoader.loadImage(circleIconView, question.getGroupBaseVo().getIconURL());

            circleNameBigText.setText(question.getGroupBaseVo().getName());

            int memberCount = question.getGroupBaseVo().getMembersCount();
            int subjectCount = question.getGroupBaseVo().getSubjectsCount();
            int questionCount = question.getGroupBaseVo().getQuestionCount();
            circleInfoText.setText(
                    getString(R.string.circle_question_info_activity_023, memberCount, subjectCount,
                            questionCount));
        }

        // Passing true also picks which circle view to show: the small name line for joined users,
        // the info card for everyone else.
        bindJoinState(true);

        // The reward section shows only for a positive award. Inside it, isHadAdopt chooses
        // between the best-answer row and the no-best-answer text.
        if (question.getAdoptAward() > 0) {
            rewardNumberView.setText("" + question.getAdoptAward());

            if (question.isHadAdopt()) {
                rewardNoBestView.setVisibility(View.GONE);
                bestAnswerLayout.setVisibility(View.VISIBLE);

                // With no answer user, the best-answer row shows whatever avatar and name it held
                // before.
                if (question.getAnswerUser() != null) {
                    ImageLoader.loadAvatar(bestAnswerAvatarView, question.getAnswerUser().getAvasterURL(), question.getAnswerUser().getSex());
                    bestAnswerUserNameView.setText(question.getAnswerUser().getNickName());
                }
            } else {
                rewardNoBestView.setVisibility(View.VISIBLE);
                bestAnswerLayout.setVisibility(View.GONE);
            }

            rewardLayout.setVisibility(View.VISIBLE);
        } else {
            rewardLayout.setVisibility(View.GONE);
        }

        updateFavoriteButton();

        // The answer-count label uses the question's own count here; loadAnswerPage overwrites it
        // when an answer page arrives.
        answerCountView.setText(
                getString(R.string.circle_question_info_activity_020, question.getAnswerCount()));

        // The bottom bar and question block are shown only after a successful bind, so their
        // buttons appear once question is set.
        bottomLayout.setVisibility(View.VISIBLE);
        questionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requests page pageNo of the answers. The sort code is "01" when the switch is on "new" and
     * "02" otherwise.
     */
    public final void loadAnswerPage() {
        String order = hotSwitch.isNewChecked() ? "01" : "02";
        ApiRequests.fetchQuestionOrderedPage(subjectId, order, pageNo, pageSize, new PagedJsonCallback() {
            @Override
            public void onError(int resultCode, String resultDesc) {
                // Only load-more pages roll back; page 1 stays at 1, so the next refresh still
                // asks for it.
                if (pageNo > 1) {
                    pageNo--;
                }
                onLoadFinished();
                showToast(resultDesc);
            }

            @Override
            public void onListResult(String result, int resultCode, String resultDesc) {
                // Page 1 replaces the list, so a refresh or a new sort order does not leave old
                // answers behind.
                if (pageNo == 1) {
                    subjectList.clear();
                }

                List<DiscussSubject2MiniVo> answers = JsonUtils.parseList(result, DiscussSubject2MiniVo[].class);
                // A full page suggests more may follow. Example: 20 items keep load-more on; 13
                // items turn it off.
                listView.setLoadMoreAble(answers.size() >= pageSize);
                subjectList.addAll(answers);
                adapter.notifyDataSetChanged();

                answerCountView.setText(getString(R.string.circle_question_info_activity_020, resultCode));
                onLoadFinished();
            }
        });
    }

    /**
     * Ends both the refresh and load-more states, whichever one started the request, then shows
     * the empty view when no answers are held.
     */
    public final void onLoadFinished() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        ViewUtils.setVisible(emptyView, ViewUtils.isEmpty(subjectList));
    }

    /**
     * Does nothing until question is set.
     */
    public final void updateFavoriteCount() {
        if (question != null) {
            int count = question.getFavoriteCount();
            collectionCountText.setText(getString(R.string.circle_question_info_activity_014, count));
        }
    }

    /**
     * Position 0 opens the editor with the current question. Position 1 asks for confirmation and
     * then deletes. The colour array matches the items one to one.
     */
    public final void openMoreMenu() {
        String[] items = {getString(R.string.circle_question_info_activity_006),
                getString(R.string.circle_question_info_activity_007)};
        Integer[] colors = {R.color.v4_text_111111, R.color.v4_sup_fb4e4e};

        new BottomMenuDialog(context, items, colors, new BottomMenuDialog.MenuItemListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    PostQuestionActivity.start(context,
                            question);
                } else if (position == 1) {
                    new ConfirmDialog(context, getString(R.string.circle_question_info_activity_008),
                            new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onSure(boolean confirmed) {
                                    deleteQuestion();
                                }

                                @Override
                                public void onCancel(boolean confirmed) {}
                            }).show();
                }
            }
        }).show();
    }

    /**
     * On success it posts a header refresh through EventPoster and closes the screen; on failure
     * the screen stays open with the error toast.
     */
    public final void deleteQuestion() {
        showLoading();
        ApiRequests.deleteQuestion(subjectId, new PagedJsonCallback() {
            @Override
            public void onError(int resultCode, String resultDesc) {
                dismissLoading();
                showToast(resultDesc);
            }

            @Override
            public void onListResult(String result, int resultCode, String resultDesc) {
                dismissLoading();
                showToast(getString(R.string.circle_question_info_activity_009));
                EventPoster.postHeaderRefresh();
                finish();
            }
        });
    }

    /**
     * Reloads the header when the holder's value equals this subjectId. It passes true, so the
     * answer list is not requested again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserIdHolder holder) {
        if (holder != null && subjectId == holder.getUserId()) {
            showLoading();
            loadQuestion(true);
        }
    }

    /**
     * Reloads answers from page 1 when the holder's value equals this subjectId; the question
     * header is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountHolder holder) {
        if (holder != null && subjectId == holder.getCount()) {
            showLoading();
            pageNo = 1;
            loadAnswerPage();
        }
    }

    /**
     * Copies the join status from the event's circle when its group id matches this question's
     * group. false leaves the circle views as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleExitEvent event) {
        // Both this event and the join event need a loaded question with a group before they act.
        if (event != null && event.getCircle() != null && question != null && question.getGroupBaseVo() != null) {
            if (event.getCircle().getGroupId().equals(question.getGroupBaseVo().getGroupId())) {
                question.getGroupBaseVo().setJoinStatus(event.getCircle().getJoinStatus());
                bindJoinState(false);
            }
        }
    }

    /**
     * Same matching as the exit event, but true also re-picks the small-name or info-card view for
     * the new status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleJoinEvent event) {
        if (event != null && event.getCircle() != null && question != null && question.getGroupBaseVo() != null) {
            if (event.getCircle().getGroupId().equals(question.getGroupBaseVo().getGroupId())) {
                question.getGroupBaseVo().setJoinStatus(event.getCircle().getJoinStatus());
                bindJoinState(true);
            }
        }
    }

    /**
     * Status 2 (joined) and status 1 both give a grey button, with different texts; any other
     * value gives the theme colour and the join text. The showInfo flag controls whether the
     * circle views are also switched.
     */
    public final void bindJoinState(boolean showInfo) {
        // Reads question without a null check, so it is only called after a question has been
        // bound.
        MyCircleVo circleVo = question.getGroupBaseVo();

        if (circleVo == null) {
            return;
        }

        if (question.getGroupBaseVo().getJoinStatus() == 2) {
            TextStyler.applyBackgroundColor(joinCircleButton, Color.parseColor("#CCCCCC"), true);
            joinCircleButton.setText(getString(R.string.circle_question_info_activity_016));
        } else if (question.getGroupBaseVo().getJoinStatus() == 1) {
            TextStyler.applyBackgroundColor(joinCircleButton, Color.parseColor("#CCCCCC"), true);
            joinCircleButton.setText(getString(R.string.circle_question_info_activity_017));
        } else {
            TextStyler.applyBackgroundColor(joinCircleButton, ThemeUtils.getNormalColor(), true);
            joinCircleButton.setText(getString(R.string.circle_question_info_activity_015));
        }

        if (showInfo) {
            if (question.getGroupBaseVo().getJoinStatus() == 2) {
                circleNameSmallText.setVisibility(View.VISIBLE);
                circleInfoLayout.setVisibility(View.GONE);
            } else {
                circleNameSmallText.setVisibility(View.GONE);
                circleInfoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void updateFavoriteButton() {
        if (question.isDoYouFavorite()) {
            collectButton.setText(getString(R.string.circle_question_info_activity_013));
            TextStyler.applyBackgroundColor(collectButton, ThemeUtils.getHighlightColor(), true);
        } else {
            collectButton.setText(getString(R.string.circle_question_info_activity_002));
            TextStyler.applyBackgroundColor(collectButton, ThemeUtils.getNormalColor(), true);
        }
    }

    /**
     * Every branch except the reward tips reads question, which is set once the bottom bar and
     * header have been bound.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == collectButton) {
            // Rapid repeated taps are dropped, which keeps a second favourite request from going
            // out with the first.
            if (ViewUtils.isFastClick()) {
                return;
            }

            if (question.isDoYouFavorite()) {
                unfavoriteQuestion();
            } else {
                favoriteQuestion();
            }
        } else if (v == postAnswerButton) {
            PostAnswerActivity.start(context, question.getSubjectId(), question.getTitle());
        } else if (v == expandText) {
            toggleExpand();
        } else if (v == circleNameSmallText || v == circleInfoLayout) {
            openCircleInfo();
        } else if (v == joinCircleButton) {
            joinCircle();
        } else if (v == rewardTipsView) {
            new RewardTipsDialog(context).show();
        }
    }

    /**
     * The local flag and count change only after the server confirms, then the button and count
     * label are redrawn. Example: a count of 7 becomes 8.
     */
    public final void favoriteQuestion() {
        // "4" is the same type code that unfavoriteQuestion sends, so both calls act on one kind
        // of object.
        ApiRequests.submitObject(String.valueOf(subjectId), "4", new PagedJsonCallback() {
            @Override
            public void onError(int resultCode, String resultDesc) {
                showToast(resultDesc);
            }

            @Override
            public void onListResult(String result, int resultCode, String resultDesc) {
                showToast(getString(R.string.circle_question_info_activity_011));

                question.setDoYouFavorite(true);
                question.setFavoriteCount(question.getFavoriteCount() + 1);
                updateFavoriteButton();
                updateFavoriteCount();
            }
        });
    }

    /**
     * The mirror of favoriteQuestion: on success it clears the flag and lowers the count by one
     * before redrawing.
     */
    public final void unfavoriteQuestion() {
        ApiRequests.removeCollection(String.valueOf(subjectId), "4", new PagedJsonCallback() {
            @Override
            public void onError(int resultCode, String resultDesc) {
                showToast(resultDesc);
            }

            @Override
            public void onListResult(String result, int resultCode, String resultDesc) {
                showToast(getString(R.string.circle_question_info_activity_003));

                question.setDoYouFavorite(false);
                question.setFavoriteCount(question.getFavoriteCount() - 1);
                updateFavoriteButton();
                updateFavoriteCount();
            }
        });
    }

    /**
     * Returns early when there is no question or group yet.
     */
    public final void joinCircle() {
        if (question == null) {
            return;
        }

        final MyCircleVo circle = question.getGroupBaseVo();

        // 已加入圈子时不再申请
        if (circle == null || circle.getJoinStatus() == 2) {
            return;
        }

        showLoading();
        ApiRequests.joinDiscussGroup(circle.getGroupId(), new PagedJsonCallback() {
            @Override
            public void onError(int resultCode, String resultDesc) {
                dismissLoading();
                showToast(resultDesc);
            }

            @Override
            public void onListResult(String result, int resultCode, String resultDesc) {
                dismissLoading();

                // The response body is read as the new status, with 0 when it does not parse. 2
                // means joined and is announced to other screens; 1 is stored without an event;
                // anything else shows the failure toast and leaves the status unchanged.
                int joinStatus = ViewUtils.parseIntOrDefault(result, 0);

                if (joinStatus == 2) {
                    circle.setJoinStatus(2);
                    EventPoster.postCircleUpdate(circle);
                    // false keeps the info card in view for the rest of this visit, even though a
                    // later join event passes true.
                    bindJoinState(false);
                } else if (joinStatus == 1) {
                    circle.setJoinStatus(1);
                    bindJoinState(false);
                } else {
                    showToast(getString(R.string.circle_list_adapter_007));
                }
            }
        });
    }

    /**
     * Opens the circle page for the question's group, and does nothing before the question or its
     * group is known.
     */
    public final void openCircleInfo() {
        if (question == null) {
            return;
        }

        MyCircleVo circle = question.getGroupBaseVo();

        if (circle == null) {
            return;
        }

        CircleInfoActivity.launch(context, circle.getGroupId());
    }

    /**
     * Switches between the collapsed text (content plus image markers, three lines, image block
     * hidden) and the expanded view (plain content, unlimited lines, image block shown when there
     * are image URLs). The control's text and selected state follow the state so it can show the
     * right label and arrow.
     */
    public final void toggleExpand() {
        if (expanded) {
            expanded = false;
            contentView.setText(displayedContent);
            contentView.setMaxLines(3);
            contentView.setVisibility(View.VISIBLE);
            imageContentLayout.setVisibility(View.GONE);
            expandText.setText(getString(R.string.course_theme_activity_012));
            expandText.setSelected(false);
        } else {
            expanded = true;
            contentView.setText(contentText);
            contentView.setMaxLines(Integer.MAX_VALUE);

            // Question content that is only images has nothing to show when expanded. The collapse
            // branch makes the text view visible again.
            if (TextUtils.isEmpty(contentText)) {
                contentView.setVisibility(View.GONE);
            }

            List<String> imageUrls = question.getImgURLs();

            if (imageUrls != null && imageUrls.size() > 0) {
                imageContentLayout.setVisibility(View.VISIBLE);
            }

            expandText.setText(getString(R.string.course_theme_activity_013));
            expandText.setSelected(true);
        }
    }



    /**
     * Draws one answer per row from the activity's subjectList. Each row shows its author, time,
     * adopted/hot/featured tags, one-line text, up to three thumbnails and its counts. Tapping a
     * row opens that answer's detail page.
     */
    public class QuestionAdapter extends ViewHolderListAdapter<DiscussSubject2MiniVo> {

        public QuestionAdapter(Context context, List<DiscussSubject2MiniVo> list) {
            super(context, list, R.layout.circle_question_info_activity_item);
        }

        @Override
        public void bindView(ViewHolder vh, final DiscussSubject2MiniVo vo, int position) {
            // A null item hides its row view and returns before any other view is bound.
            if (vo == null) {
                vh.getView().setVisibility(View.GONE);
                return;
            }

            ImageView avatarView      = vh.findView(R.id.mIvUserHead);
            TextView  userNameView    = vh.findView(R.id.mTvUserName);
            ImageView expertIcon      = vh.findView(R.id.mIvExpert);
            ImageView teacherIcon     = vh.findView(R.id.mIvTeacherBadge1);
            TextView  timeView        = vh.findView(R.id.mTvTime);
            TextView  hotTagView      = vh.findView(R.id.mTvHotAnswer);
            TextView  recTagView      = vh.findView(R.id.mTvFeaturedAnswer);
            TextView  contentView     = vh.findView(R.id.mTvContent);
            ConstraintLayout   imageContentLayout        = vh.findView(R.id.mLayoutImageContent);
            ImageView picView1           = vh.findView(R.id.mIvPic01);
            ImageView picView2           = vh.findView(R.id.mIvPic02);
            ImageView picView3           = vh.findView(R.id.mIvPic03);
            TextView  picNumView      = vh.findView(R.id.mTvImageLastNum);
            TextView  likeCommentView = vh.findView(R.id.mTvLikeInfo);
            View      adoptedTagView  = vh.findView(R.id.mIvAdopted);

            UserHeaderBinder.bindUserHeader(CircleQuestionInfoActivity.this.context, vo.getUser(),
                    vo.getAnonymousFlag(), vo.getSubjectId(), avatarView, userNameView,
                    expertIcon, teacherIcon);

            timeView.setText(DateUtils.formatTime(context, vo.getCreateDate()));
            ViewUtils.setVisible(adoptedTagView, vo.isAdopted());
            ViewUtils.setVisible(hotTagView, vo.getHotAnswer() == 1);
            ViewUtils.setVisible(recTagView, vo.getRecommend() == 1);

            // Trims the content and turns newlines into spaces so the answer reads as one running
            // text. getContent is expected to be non-null here.
            String content = vo.getContent().trim().replace('\n', ' ');
            if (TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.GONE);
            } else {
                EmojiHelper.setEmojiText(contentView, content);
                contentView.setVisibility(View.VISIBLE);
            }

            final List<String> imageUrls = vo.getImgURLs();
            if (ViewUtils.isEmpty(imageUrls)) {
                imageContentLayout.setVisibility(View.GONE);
            } else {
                List<ImageView> imageList = new ArrayList<>();
                imageList.add(picView1);
                imageList.add(picView2);
                imageList.add(picView3);

                // Only three thumbnails are shown; the rest are counted in a "+N" label. Example:
                // 5 URLs show three thumbnails and "+2".
                if (imageUrls.size() > 3) {
                    picNumView.setText("+" + (imageUrls.size() - 3));
                    picNumView.setVisibility(View.VISIBLE);
                } else {
                    picNumView.setVisibility(View.GONE);
                }

                for (int i = 0; i < imageList.size(); i++) {
                    if (i >= imageUrls.size()) {
                        imageList.get(i).setVisibility(View.INVISIBLE);
                    } else {
                        // The placeholder is set before the load, so a reused row does not show
                        // the previous answer's picture while the new one arrives.
                        imageList.get(i).setImageResource(R.drawable.pic_load_ing);
                        imageList.get(i).setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(imageList.get(i), imageUrls.get(i));

                        final int index = i;
                        imageList.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean saveEnabled =
                                        ConfigManager.getBoolean("V4M171", true);

                                // The viewer gets every URL, not just the three thumbnails, and
                                // starts at the tapped one.
                                PictureViewerActivity.start(context,
                                        new PictureViewerActivity.PictureViewerConfig().setImagePaths(imageUrls)
                                                .setStartIndex(index)
                                                .setDownloadEnabled(saveEnabled)
                                                .setWatermarkVisible(true));
                            }
                        });
                    }
                }

                imageContentLayout.setVisibility(View.VISIBLE);
            }

            int favoriteCount = vo.getFavoriteCount();
            int commentCount  = vo.getCountOfComments();
            int likeCount     = vo.getAwesomeCount();
            // The format string takes the favourite, comment and like counts in that order.
            likeCommentView.setText(context.getString(R.string.circle_question_info_activity_024,
                    favoriteCount, commentCount, likeCount));

            vh.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnswerDetailActivity.start(context, vo.getSubjectId());
                }
            });

            // Shown again on purpose, because a row view hidden earlier for a null item may be
            // bound here.
            vh.getView().setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows one user library entry, fetched by the id passed in the launch intent, above a paged list
 * of its comments. initData reads the id and a config flag. initListeners inflates the list
 * header, attaches the comment adapter and calls requestLibraryDetail. A successful detail load
 * stores mLibrary and mResFile, binds the header through bindDetail, and only then requests page 1
 * of comments. The mutable fields page, mLibrary, mResFile, mImgUrls and mCommentVoList are shared
 * by the network callbacks, the click handlers and two EventBus subscribers. The subscribers
 * either reload the detail or move the image pager to a given page.
 */
package com.sylefen.saas_reconfiguration.modules.cool_show.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.base.download.DownloadInfoVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.ElviRixFileVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryClassifyVo;
import com.sylefen.saas_reconfiguration.modules.cool_show.bean.UserLibraryDetailVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_NewHotSwitchView;

import app.config.ConfigManager;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.ui.base.download.DownloadCallbackHolder;
import app.ui.base.download.DownloadHelper;
import app.ui.base.download.DownloadTask;
import app.ui.base.toast.ToastUtils;
import app.comment.adapter.CommentListAdapter;
import app.comment.adapter.ItemDeleteListener;
import app.comment.dialog.CommentDialog;
import app.comment.util.CommentUtils;
import app.comment.util.DraftUtils;
import app.cool.show.tag.TagIdHolder;
import app.elvirix.util.ElviRixHelper;
import app.course.adapter.PictureAdapter;
import app.util2.DateUtils;
import app.util2.OrmDbManager;
import app.util2.EventPoster;
import app.util2.FileOpener;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.core.ui.style.color.text.TextStyler;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.util.direct.event.NamedIndexDirectEvent;
import app.core.common.widget.reward.RewardDialog;
import ui.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing the root-comment callback lets the adapter's reply action open the comment dialog
 * through onNewRootComment. Implementing the delete listener sends adapter deletions through
 * onDeleteAt.
 */
public class CSDataInfoActivity extends SaasBaseActivity implements CommentUtils.NewRootCommentCallback, ItemDeleteListener {

    /**
     * UI
     */
    @BindView(id = R.id.mViewStatusBarSpace)
    private View mViewStatusBarSpace;
    @BindView(id = R.id.mIvBack)
    private ImageView mIvBack;
    @BindView(id = R.id.mIvMore)
    private ImageView mIvMore;
    @BindView(id = R.id.mListView)
    private RefreshListView mListView;
    @BindView(id = R.id.mViewShadow)
    private View mViewShadow;
    @BindView(id = R.id.mLayoutComment)
    private View mLayoutComment;
    @BindView(id = R.id.mCommentHint)
    private TextView mCommentHint;

    @BindView(id = R.id.mLayoutReward)
    private View mLayoutReward;
    @BindView(id = R.id.mIvReward)
    private ImageView mIvReward;

    @BindView(id = R.id.mLayoutLike)
    private View mLayoutLike;
    @BindView(id = R.id.mIvLike)
    private ImageView mIvLike;
    @BindView(id = R.id.mTvLikeNumber)
    private TextView mTvLikeNumber;

    @BindView(id = R.id.mLayoutCollect)
    private View mLayoutCollect;
    @BindView(id = R.id.mIvCollect)
    private ImageView mIvCollect;

    @BindView(id = R.id.mIvAvatar)
    private ImageView mIvAvatar;
    @BindView(id = R.id.mTvUserName)
    private TextView mTvUserName;

    @BindView(id = R.id.mLayoutTeacherInfo)
    private View mLayoutTeacherInfo;
    @BindView(id = R.id.mIvTeacherBadge)
    private ImageView mIvTeacherBadge;
    @BindView(id = R.id.mTvTeacherLevelName)
    private TextView mTvTeacherLevelName;


    //header view
    private RelativeLayout mLayoutResContent;
    /**
     * The header fields are assigned only by initView from the inflated header layout, so they
     * stay null until initListeners has run it.
     */
    private ViewPager mViewPager;
    private TextView mTvResNum;
    private View mLayoutInConversion;
    private ImageView mIvLoading;
    private TextView mTvLoadingTip;
    private TextView mTvRePost;
    private LinearLayout mLayoutIndicator;
    private TextView mTvTitle;
    private TextView mTvContent;
    private View mLayoutFile;
    private ImageView mIvFileIcon;
    private TextView mTvFileName;
    private TextView mTvFileSize;
    private TextView mTvCheckFile;
    private TextView mTvCreateTime;
    private FlexboxLayout mLayoutTags;
    private View mLayoutCommentHead;
    private TextView mTvCommentNumber;
    private V4_NewHotSwitchView mNewHotSwitch;

    /**
     * 参数
     */
    private long mLibraryId;
    /**
     * Stays null until the first successful detail response. Click handlers such as the like and
     * collect buttons dereference it, and their listeners are attached only in
     * bindDetail/bindActions, after it is set.
     */
    private UserLibraryDetailVo mLibrary;
    /**
     * Holds the first element of the library's resUrls list. bindDetail finishes the activity when
     * no such element exists, so every later use can assume it is non-null.
     */
    private ElviRixFileVo mResFile;
    /**
     * Built by bindImages. It holds either every image URL (type id 2) or one URL per converted
     * page, and it is shared by the pager adapter, the picture viewer, the indicator dots and the
     * index event handler.
     */
    private List<String> mImgUrls;
    private CommentListAdapter mCommentAdapter;
    private CommentDialog mCommentDialog;
    /**
     * These three download fields are set only in bindFile, which runs only for the type ids
     * listed in bindDetail. requestDownloadFile and onDestroy depend on them.
     */
    private DownloadHelper.DownloadManager mDownloadManager;
    private DownloadTask mDownloadTask;
    private DownloadCallbackHolder.DownloadCallback mDownloadCallback;
    /**
     * Read from config in initData. It is passed to the picture viewer as its download-enabled
     * switch.
     */
    private boolean newDetailFlag = true;

    /**
     * 数据
     */
    private int page = 1;
    /**
     * A response shorter than this size turns load-more off in requestComments.
     */
    private int pageSize = 20;
    private List<NewRootCommentVo> mCommentVoList = new ArrayList<>();
    /**
     * Despite the name, this holds the server's total comment count, not a page index. onDeleteAt
     * decrements it locally.
     */
    private int mCommentPage = 0;

    /**
     * Runs on the main thread after registerEventBus. When the event carries this library's id, it
     * resets to page 1 and reloads the detail, which in turn reloads comments and updates the
     * comment count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TagIdHolder idHolder) {
        if (idHolder != null) {
            if (idHolder.getTagId() == mLibraryId) {
                //更新资源的评论数
                page = 1;
                requestLibraryDetail();
            }
        }
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.cs_data_info_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Registration is what lets both @Subscribe methods below receive events.
        registerEventBus();
        stopStatistics();

        StatusBarUtils.addStatusBarPadding(mViewStatusBarSpace);
        mIvBack.setOnClickListener(this);

        // The header must exist before any detail response arrives, because bindDetail and
        // requestComments write straight into header views such as mNewHotSwitch and
        // mTvCommentNumber.
        initView();
        mCommentAdapter = new CommentListAdapter(context, mCommentVoList);
        // The library id is sent as a string together with the type code 802. submitCommentAction
        // posts with the same code.
        mCommentAdapter.setObjectInfo(String.valueOf(mLibraryId), 802);
        mCommentAdapter.setActionListener(this);
        mCommentAdapter.setDeleteListener(this);
        mListView.setAdapter(mCommentAdapter);
        mListView.setEmptyView(2);

        // Pull-to-refresh reloads the whole detail rather than just the comments, because
        // requestLibraryDetail chains into requestComments once the header is rebound.
        mListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                page = 1;
                requestLibraryDetail();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. requestComments' error path undoes this
                // so a retry fetches the same page.
                page++;
                requestComments();
            }
        });
        mListView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // The shadow shows only once the first visible row is past index 0, which is the
                // header view.
                ViewUtils.setVisibleFlag(mViewShadow, firstVisibleItem > 0);
            }
        });

        showLoading();
        requestLibraryDetail();
    }

    private void initView() {
        // The header is inflated without a parent and then handed to the list as a header row.
        View headView = LayoutInflater.from(context).inflate(R.layout.cs_data_info_activity_header, null);

        mLayoutResContent = findViewIn(headView, R.id.mLayoutResContent);
        mViewPager = findViewIn(headView, R.id.mViewPager);
        mTvResNum = findViewIn(headView, R.id.mTvResNum);
        mLayoutInConversion = findViewIn(headView, R.id.mLayoutInConversion);
        mIvLoading = findViewIn(headView, R.id.mIvLoading);
        mTvLoadingTip = findViewIn(headView, R.id.mTvLoadingTip);
        mTvRePost = findViewIn(headView, R.id.mTvRePost);
        mLayoutIndicator = findViewIn(headView, R.id.mLayoutIndicator);
        mTvTitle = findViewIn(headView, R.id.mTvTitle);
        mTvContent = findViewIn(headView, R.id.mTvContent);
        mLayoutFile = findViewIn(headView, R.id.mLayoutFile);
        mIvFileIcon = findViewIn(headView, R.id.mIvFileIcon);
        mTvFileName = findViewIn(headView, R.id.mTvFileName);
        mTvFileSize = findViewIn(headView, R.id.mTvFileSize);
        mTvCheckFile = findViewIn(headView, R.id.mTvCheckFile);
        mTvCreateTime = findViewIn(headView, R.id.mTvCreateTime);
        mLayoutTags = findViewIn(headView, R.id.mLayoutTags);
        mLayoutCommentHead = findViewIn(headView, R.id.mLayoutCommentHead);
        mTvCommentNumber = findViewIn(headView, R.id.mTvCommentNumber);
        mNewHotSwitch = findViewIn(headView, R.id.mNewHotSwitch);

        mListView.addHeaderView(headView);
    }


    /**
     * Fetches the library by mLibraryId. On success it parses the JSON, records a view, binds the
     * header and then requests comments, in that order. On failure it only hides the loading
     * dialog and shows the server message.
     */
    private void requestLibraryDetail() {
        ApiRequests.getLibrary(mLibraryId, new PagedJsonCallback() {
            @Override
            public void onListResult(String resultData, int totalCount, String token) {
                // A parse that yields null is treated as missing data: the user sees a toast and
                // the screen closes.
                mLibrary = JsonUtils.parseObject(resultData, UserLibraryDetailVo.class);
                if (mLibrary == null) {
                    dismissLoading();
                    showToast(getString(R.string.scho_null_data));
                    finish();
                } else {
                    // Runs on every successful load, so pull-to-refresh and tag events each record
                    // another view as well.
                    ElviRixHelper.recordViewCount(mLibrary.getLibraryId());
                    bindDetail();
                    // Comments are requested only after bindDetail, so the list header is already
                    // populated when rows appear.
                    requestComments();
                }
            }

            @Override
            public void onError(int httpCode, String errorMessage) {
                dismissLoading();
                showToast(errorMessage);
            }
        });
    }

    /**
     * 资源评论 列表
     */
    private void requestComments() {
        // The sort order follows the switch: 1 when "new" is checked, otherwise 2.
        int orderType = mNewHotSwitch.isNewChecked() ? 1 : 2;
        ApiRequests.requestResourceComments(mLibraryId, page, pageSize, orderType, new PagedJsonCallback() {
            @Override
            public void onListResult(String resultData, int totalCount, String token) {
                // Only page 1 clears the list, so refreshes replace the rows while load-more
                // appends to them.
                if (page == 1) {
                    mCommentVoList.clear();
                }
                mCommentPage = totalCount;
                List<NewRootCommentVo> commentVoList = JsonUtils.parseArray(resultData, NewRootCommentVo[].class);
                ElviRixHelper.setCountText(mTvCommentNumber, mCommentPage);
                // A full page keeps load-more on. For example, 20 rows returned with pageSize 20
                // enables it, while 13 rows disables it.
                mListView.setLoadMoreAble(commentVoList.size() >= pageSize);
                mCommentVoList.addAll(commentVoList);
                mCommentAdapter.notifyDataSetChanged();
                stopLoading();
            }

            @Override
            public void onError(int httpCode, String errorMessage) {
                // Undoes the increment from onLoadMore. For example, if page 3 fails, page returns
                // to 2, and the next load-more asks for page 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                stopLoading();
                showToast(errorMessage);
            }
        });
    }

    /**
     * Ends the loading dialog and both list states together, because callers do not track whether
     * a refresh or a load-more started the request.
     */
    private void stopLoading() {
        dismissLoading();
        mListView.finishRefresh();
        mListView.finishLoadMore();
        mListView.fitEmptyViewToScreen();
    }

    /**
     * Binds the header from mLibrary. It covers the author block, the owner-only more button,
     * title, description, date, tags, the preview area chosen by type id and transcoding state,
     * the optional file block, and finally the bottom action bar.
     */
    private void bindDetail() {
        // Only the first resource file is used for the state, file and page data below.
        if (!ViewUtils.isEmpty(mLibrary.getResUrls())) {
            mResFile = mLibrary.getResUrls().get(0);
        }

        // Without a resource file there is nothing to preview or download, so the screen closes,
        // just as it does for a null detail.
        if (mResFile == null) {
            dismissLoading();
            showToast(getString(R.string.scho_null_data));
            finish();
            return;
        }


        //老师信息
        ElviRixHelper.bindAuthorHeader(context, mLayoutTeacherInfo, mIvAvatar, mTvUserName, mTvTeacherLevelName, mIvTeacherBadge,
                mLibrary.getTeacher(), mLibrary.getCreator());

        //编辑按钮是否可见
        if (mLibrary.getTeacher() != null) {
            // The more (edit/delete) button is shown only when the signed-in user id equals the
            // creator's user id compared as strings. If both teacher and creator are null, neither
            // branch runs and the button's visibility is left as it is.
            if (mLibrary.getCreator() != null && UserSession.getUserId().equals(String.valueOf(mLibrary.getCreator().getUserId()))) {
                mIvMore.setOnClickListener(this);
                mIvMore.setVisibility(View.VISIBLE);
            } else {
                mIvMore.setVisibility(View.GONE);
            }
        } else if (mLibrary.getCreator() != null) {
            // Same ownership check as the teacher branch, used when the entry has a creator but no
            // teacher.
            if (UserSession.getUserId().equals(String.valueOf(mLibrary.getCreator().getUserId()))) {
                mIvMore.setOnClickListener(this);
                mIvMore.setVisibility(View.VISIBLE);
            } else {
                mIvMore.setVisibility(View.GONE);
            }
        }

        //标题
        mTvTitle.setText(mLibrary.getTitle());
        //描述
        if (!TextUtils.isEmpty(mLibrary.getDescription())) {
            mTvContent.setText(mLibrary.getDescription());
            mTvContent.setVisibility(View.VISIBLE);
        } else {
            mTvContent.setVisibility(View.GONE);
        }

        //创建日期
        mTvCreateTime.setText(DateUtils.formatDate(context, mLibrary.getCreateDate()));

        //分类
        bindTags();

        //内容
        if (mLibrary.getResTypeId() != 10) {
            // Type id 10 has no preview area at all. Every other type picks one of three states
            // from the file's OSS state: 1 shows the pages, 2 shows the failure panel with a
            // repost button, and anything else shows a spinning placeholder.
            if (mResFile.getOssState() == 1) {
                //转码完成
                bindImages();
                ViewUtils.hide(mLayoutInConversion);
                ViewUtils.show(mLayoutResContent, mViewPager, mTvResNum);
            } else if (mResFile.getOssState() == 2) {
                //转码失败
                mTvLoadingTip.setText(getString(R.string.cs_data_info_activity_011));
                // Stops any rotation left over from an earlier bind, such as a refresh that first
                // saw the in-progress state, before the failure icon is shown.
                mIvLoading.clearAnimation();
                mIvLoading.setImageResource(R.drawable.star_post_icon_fail);

                // The repost button opens the edit screen; onClick picks the picture or document
                // editor by type id.
                mTvRePost.setOnClickListener(this);
                ViewUtils.hide(mViewPager, mTvResNum, mLayoutIndicator);
                ViewUtils.show(mLayoutInConversion, mLayoutResContent, mTvRePost);
            } else {
                //转码中
                startLoadingAnimation();
                mTvLoadingTip.setText(getString(R.string.cs_data_info_activity_001));
                ViewUtils.hide(mViewPager, mTvResNum, mLayoutIndicator, mTvRePost);
                ViewUtils.show(mLayoutInConversion, mLayoutResContent);
            }
        } else {
            // Type 10 hides the preview container and the dots. Its file is still shown by
            // bindFile below.
            ViewUtils.hide(mLayoutResContent, mLayoutIndicator);
        }

        // Type ids 10, 5, 4 and 3 also get the downloadable file block. Types 5, 4 and 3 therefore
        // show both a page preview and the file row, while type 2 shows images only.
        if (mLibrary.getResTypeId() == 10 ||
                mLibrary.getResTypeId() == 5 ||
                mLibrary.getResTypeId() == 4 ||
                mLibrary.getResTypeId() == 3) {
            bindFile();
        }
        mListView.setVisibility(View.VISIBLE);

        // Runs last, so the action bar reads flags from the fully parsed mLibrary.
        bindActions();
    }

    /**
     * 转码中的旋转加载图标
     */
    private void startLoadingAnimation() {
        // Rotates the loading icon about its own centre, from 0 to 359 degrees every 800 ms at
        // constant speed, repeating until clearAnimation is called.
        mIvLoading.setImageResource(R.drawable.refresh_loading);
        RotateAnimation animation = new RotateAnimation(0.0f, 359.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(800L);
        mIvLoading.startAnimation(animation);
    }

    private void bindActions() {
        // A saved draft for this library id, if any, is shown in the comment hint. The hint opens
        // the comment dialog on tap.
        DraftUtils.showDraft(mCommentHint, String.valueOf(mLibraryId));
        mCommentHint.setOnClickListener(this);

        // Switching between new and hot reloads comments from page 1 with the order now read from
        // the switch.
        mNewHotSwitch.setCallback(new V4_NewHotSwitchView.SwitchCallback() {
            @Override
            public void onSwitch(boolean isHot) {
                showLoading();
                page = 1;
                requestComments();
            }
        });

        // Each of the three action blocks below is controlled by its own config key, which
        // defaults to visible when unset.
        if (ConfigManager.getBoolean("V4M189", true)) {
            mIvReward.setSelected(mLibrary.isRewardFlag());
            mIvReward.setOnClickListener(this);
            mLayoutReward.setVisibility(View.VISIBLE);
        } else {
            mLayoutReward.setVisibility(View.GONE);
        }

        if (ConfigManager.getBoolean("V4M188", true)) {
            // The like count and selected state come from the detail response. requestAppraise
            // updates them in place later.
            ElviRixHelper.setCountText(mTvLikeNumber, mLibrary.getAppraiseNum());
            mTvLikeNumber.setSelected(mLibrary.isAppraiseFlag());
            mIvLike.setSelected(mLibrary.isAppraiseFlag());
            mIvLike.setOnClickListener(this);
            mLayoutLike.setVisibility(View.VISIBLE);
        } else {
            mLayoutLike.setVisibility(View.GONE);
        }
        if (ConfigManager.getBoolean("V4M190", true)) {
            // The collect icon reflects the server flag. requestCollect swaps it after each
            // successful toggle.
            if (mLibrary.isCollectFlag()) {
                mIvCollect.setImageResource(R.drawable.course_details_btn_collect_selected);
            } else {
                mIvCollect.setImageResource(R.drawable.course_details_btn_collect_unselected);
            }
            mIvCollect.setOnClickListener(this);
            mLayoutCollect.setVisibility(View.VISIBLE);
        } else {
            mLayoutCollect.setVisibility(View.GONE);
        }


    }

    /**
     * Fills in the file row and wires the check button to one of three behaviours. An
     * already-stored file opens directly. A file stored but unfinished resumes when its status is
     * 2 or 3. When there is no task, the tap fetches the resource info and starts a download.
     */
    private void bindFile() {
        mIvFileIcon.setImageResource(ElviRixHelper.fileIconByTypeId(mLibrary.getResTypeId()));
        mTvFileName.setText(mResFile.getOriginalName());
        mTvFileSize.setText(ViewUtils.formatFileSize(mResFile.getFileSize()));

        mDownloadManager = DownloadHelper.getDownloadManager();
        // The task is looked up by the package URL. A null result falls through to the
        // start-download branch.
        mDownloadTask = mDownloadManager.createTask(mResFile.getResPackageUrl());
        // The same callback is attached to a resumed task and passed to a new download. On success
        // it opens the file at once and rebinds the button to reopen that stored path.
        mDownloadCallback = new DownloadCallbackHolder.DownloadCallback() {
            @Override
            public void onDownloadSuccess(final DownloadTask task) {
                dismissLoading();
                FileOpener.openFile(context, task.getInfo().getStorePath());
                mTvCheckFile.setEnabled(true);
                mTvCheckFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ViewUtils.isFastClick()) {
                            return;
                        }
                        FileOpener.openFile(context, task.getInfo().getStorePath());
                    }
                });
            }

            @Override
            public void onDownloadStart(DownloadTask task) {
                showLoading();
                mTvCheckFile.setEnabled(false);
            }

            @Override
            public void onDownloadProgress(DownloadTask task, long currentSize, long totalSize) {
                mTvCheckFile.setEnabled(false);
            }

            @Override
            public void onDownloadFailed(DownloadTask task) {
                dismissLoading();
                showToast(getString(R.string.cs_data_info_activity_009));
                mTvCheckFile.setEnabled(true);
            }
        };
        if (mDownloadTask != null) {
            final DownloadInfoVo info = mDownloadTask.getInfo();
            // A holder is created when missing so the callback below has somewhere to attach.
            if (mDownloadTask.getHolder() == null) {
                mDownloadTask.setHolder(new DownloadCallbackHolder(mDownloadTask));
            }

            //已存储，不需要下载
            if (info.getStatus() == 1) {
                // Status 1 means the file is already stored, so a tap opens the saved path without
                // any network call.
                mTvCheckFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ViewUtils.isFastClick()) {
                            return;
                        }
                        FileOpener.openFile(context, info.getStorePath());
                    }
                });

            } else {
                //下载中  继续下载
                mDownloadTask.getHolder().setCallback(mDownloadCallback);
                // Only statuses 2 or 3 lead to a resume. The status is set to 4 and saved to the
                // database before the manager resumes. Any other status makes the tap do nothing.
                mTvCheckFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ViewUtils.isFastClick()) {
                            return;
                        }
                        if (info.getStatus() == 2 || info.getStatus() == 3) {
                            //继续下载
                            info.setStatus(4);
                            OrmDbManager.getInstance().save(info);
                            mDownloadManager.resume(mDownloadTask);
                        }

                    }
                });
            }

        } else {
            //开始下载
            mTvCheckFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewUtils.isFastClick()) {
                        return;
                    }
                    // The download starts only after requestDownloadFile has fetched the resource
                    // info.
                    requestDownloadFile();
                }
            });
        }
        mLayoutFile.setVisibility(View.VISIBLE);
    }

    /**
     * 图片资源
     */
    private void bindImages() {
        // Picks the preview height by type id: 203 dp for type 4, 387 dp for types 5 and 3, and
        // otherwise a height calculated from the file's own width and height.
        int height = 0;
        if (mLibrary.getResTypeId() == 4) {
            height = ViewUtils.dp(context, 203);
        } else if (mLibrary.getResTypeId() == 5 || mLibrary.getResTypeId() == 3) {
            height = ViewUtils.dp(context, 387);
        } else {
            height = ElviRixHelper.calcImageHeight(context, mResFile.getWidth(), mResFile.getHeight());
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        mLayoutResContent.setLayoutParams(params);

        // Type 2 uses every resource file's URL as one image each. Other types build one URL per
        // converted page, so a file with 3 pages yields base/1.jpg, base/2.jpg and base/3.jpg.
        // Zero pages yields an empty list and a "1/0" counter.
        mImgUrls = new ArrayList<>();
        if (mLibrary.getResTypeId() == 2) {
            if (!ViewUtils.isEmpty(mLibrary.getResUrls())) {
                for (ElviRixFileVo resFile : mLibrary.getResUrls()) {
                    mImgUrls.add(resFile.getResUrl());
                }
            }
        } else {
            for (int i = 0; i < mResFile.getPages(); i++) {
                mImgUrls.add(mResFile.getResUrl() + "/" + (i + 1) + ".jpg");
            }
        }
        //初始化指示器数量和当前的页数
        mTvResNum.setText(String.format("1/%d", mImgUrls.size()));
        // ViewPager
        PictureAdapter adapter = new PictureAdapter(context, mImgUrls);
        // Opens the full-screen viewer at the tapped position. The page key "CSDataInfoActivity"
        // matches the target checked by the NamedIndexDirectEvent subscriber, which keeps this
        // pager in step with the viewer.
        adapter.setOnPictureClickListener(new PictureAdapter.PictureClickListener() {
            @Override
            public void onPictureClick(int position) {
                PictureViewerActivity
                        .start(context,
                                new PictureViewerActivity
                                        .PictureViewerConfig()
                                        .setImagePaths(mImgUrls)
                                        .setStartIndex(position)
                                        .setDownloadEnabled(newDetailFlag)
                                        .setPageKey("CSDataInfoActivity"));
            }
        });
        mViewPager.setAdapter(adapter);
        // Keeps the counter one-based. For example, position 2 of 5 images shows "3/5". Dots exist
        // only for type 2, so only that type updates them.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTvResNum.setText(String.format("%d/%d", (position + 1), mImgUrls.size()));
                if (mLibrary.getResTypeId() == 2) {
                    updateIndicatorSelection(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Only type 2 (multiple images) gets dot indicators. Other types rely on the text counter
        // alone.
        if (mLibrary.getResTypeId() == 2) {
            refreshIndicators();
            ViewUtils.show(mLayoutIndicator);
        } else {
            ViewUtils.hide(mLayoutIndicator);
        }
    }

    /**
     * Rebuilds the dots from scratch: one 5 dp rounded view per image URL, with 3 dp side margins.
     * It then selects the pager's current item, so a rebind after refresh does not leave stale
     * dots.
     */
    private void refreshIndicators() {
        mLayoutIndicator.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.dp(context, 5), ViewUtils.dp(context, 5));
        params.setMargins(ViewUtils.dp(context, 3), 0, ViewUtils.dp(context, 3), 0);
        int count = mImgUrls.size();
        for (int i = 0; i < count; i++) {
            ColorView dot = new ColorView(mViewPager.getContext());
            TextStyler.setFillColor(dot, Color.parseColor("#DADADA"), false);
            TextStyler.setStrokeColor(dot, Color.parseColor("#444444"));
            TextStyler.setCornerRadius(dot.getColorHelper(), ViewUtils.dp(context, 5));
            dot.setSelected(false);
            dot.setLayoutParams(params);
            mLayoutIndicator.addView(dot);
        }
        updateIndicatorSelection(mViewPager.getCurrentItem());
    }

    /**
     * A negative index is clamped to the first dot. An index at or past the child count selects no
     * dot.
     */
    private void updateIndicatorSelection(int currentIndex) {
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        int count = mLayoutIndicator.getChildCount();
        for (int i = 0; i < count; i++) {
            mLayoutIndicator.getChildAt(i).setSelected(currentIndex == i);
        }
    }


    /**
     * Hides the tag row when the list is null or empty. Otherwise it rebuilds one clickable item
     * per classification, clearing old views first so rebinds do not duplicate tags. Each view
     * stores its own classification object, which is what the click handler opens.
     */
    private void bindTags() {
        List<UserLibraryClassifyVo> tagList = mLibrary.getClassifyList();
        if (tagList == null || tagList.isEmpty()) {
            mLayoutTags.setVisibility(View.GONE);
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(this);
        mLayoutTags.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            final View view = inflater.inflate(R.layout.cs_data_info_activity_tag_item, null);
            TextView mTvItem = view.findViewById(R.id.mTvItem);
            // Each tag is shown as "# " followed by the classification name.
            mTvItem.setText(String.format("# %s", tagList.get(i).getName()));
            mLayoutTags.addView(view);
            view.setTag(tagList.get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CSTagDataListActivity.launch(context, (UserLibraryClassifyVo) view.getTag());
                }
            });
        }
        mLayoutTags.setVisibility(View.VISIBLE);

    }

    /**
     * Returns silently without a library or creator, and shows a toast instead of a dialog when
     * the current user is the creator. The default coin amount comes from config key V4M178 and
     * falls back to 20.
     */
    private void rewardLibrary() {
        if (mLibrary == null) {
            return;
        }
        UserInfo3rdVo creator = mLibrary.getCreator();
        if (creator == null) {
            return;
        }

        if (UserSession.getUserId().equals(String.valueOf(creator.getUserId()))) {
            showToast(getString(R.string.data_info_activity_005));
            return;
        }

        int defConis = ConfigManager.getInt("V4M178", 20);
        RewardDialog rewardDialog = new RewardDialog(context);
        // When there is no teacher, the creator's avatar, nickname, remark and sex are shown. When
        // there is one, the teacher's data is shown with an empty remark.
        if (mLibrary.getTeacher() == null) {
            rewardDialog.setUser(creator.getAvasterURL(), creator.getNickName(),
                    creator.getRemark(), creator.getSex());
        } else {
            rewardDialog.setUser(mLibrary.getTeacher().getUserhead(),
                    mLibrary.getTeacher().getName(),
                    "",
                    mLibrary.getTeacher().getSex());
        }

        //DSZL 打赏主类型
        rewardDialog.setRewardInfo(defConis, "DSZL", String.valueOf(mLibraryId), mLibrary.getTitle());
        rewardDialog.setRewardListener(new RewardDialog.RewardListener() {
            @Override
            public void onReward(int rewardCoin) {
                // Updates local state only. The stored coin string is parsed with a fallback of 0
                // and the reward is added, so "35" plus 10 gives "45", and a non-numeric value
                // plus 10 gives "10".
                int obtainCoin = ViewUtils.parseIntOrDefault(mLibrary.getObtainCoin(), 0) + rewardCoin;
                mLibrary.setObtainCoin(String.valueOf(obtainCoin));
                mLibrary.setRewardFlag(true);
            }
        });
        rewardDialog.show();
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra yields 0. initListeners uses this id for the adapter and the detail
        // request.
        mLibraryId = getIntent().getLongExtra("libraryId", 0);
        newDetailFlag = ConfigManager.getBoolean("V4M181", true);
    }

    /****************
     * 事件
     ***************/
    @Override
    public void onClick(View v) {
        // Dispatches by view identity. The listeners for more, repost, hint, reward, like and
        // collect are attached only after a detail load, so mLibrary is set by the time those
        // branches run.
        super.onClick(v);
        if (v == mIvBack) {
            finish();
        } else if (v == mIvMore) {
            showMoreMenu();
        } else if (v == mTvRePost) {
            // Type 2 goes to the picture editor and everything else to the document editor.
            // showMoreMenu uses the same mapping.
            if (mLibrary.getResTypeId() == 2) {
                PostCoolPictureActivity.startWithDetail(context, mLibrary);
            } else {
                PostCoolDocumentActivity.startForEdit(context, mLibrary);
            }
        } else if (v == mCommentHint) {
            showCommentDialog(null);
        } else if (v == mIvReward) {
            rewardLibrary();
        } else if (v == mIvLike) {
            // A like can only be added here. If the entry is already liked, a toast is shown and
            // no request is sent.
            if (mLibrary.isAppraiseFlag()) {
                showToast(getString(R.string.data_info_activity_004));
            } else {
                requestAppraise();
            }
        } else if (v == mIvCollect) {
            requestCollect();

        }
    }

    @Override
    public void onNewRootComment(NewRootCommentVo rootCommentVo) {
        // The adapter calls this to reply to a root comment. The comment object becomes the reply
        // target in the dialog.
        showCommentDialog(rootCommentVo);
    }

    /**
     * 点赞
     */
    private void requestAppraise() {
        // On success, the response body is parsed as the new like count, falling back to the old
        // count plus one. For example, a count of 7 with a non-numeric body becomes 8. The icon,
        // text and flag are then set to liked.
        ApiRequests.praiseLibrary(mLibraryId, new PagedJsonCallback() {
            @Override
            public void onListResult(String resultData, int totalCount, String token) {
                showToast(getString(R.string.data_info_activity_014));
                mIvLike.setSelected(true);
                mTvLikeNumber.setSelected(true);
                mLibrary.setAppraiseNum(ViewUtils.parseIntOrDefault(resultData, mLibrary.getAppraiseNum() + 1));
                ElviRixHelper.setCountText(mTvLikeNumber, mLibrary.getAppraiseNum());
                mLibrary.setAppraiseFlag(true);
            }

            @Override
            public void onError(int httpCode, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    private void requestDeleteLibrary() {
        showLoading();
        // A successful delete posts a refresh event for other screens and closes this one.
        ApiRequests.deleteUserLibrary(mLibrary.getLibraryId(), new PagedJsonCallback() {
            @Override
            public void onListResult(String resultData, int totalCount, String token) {
                dismissLoading();
                showToast(getString(R.string.my_data_adapter_006));
                EventPoster.postEvaluationRefresh();
                finish();
            }

            @Override
            public void onError(int httpCode, String errorMessage) {
                dismissLoading();
                // Any toast already on screen is dismissed before the error toast is shown.
                ToastUtils.dismissToast();
                ToastUtils.showErrorToast(errorMessage);
            }
        });
    }

    /**
     * 收藏和取消收藏
     */
    private void requestCollect() {
        showLoading();
        // A success flips the local collect flag and swaps the icon to match. The message shown is
        // the callback's token argument, not a fixed string.
        PagedJsonCallback callback = new PagedJsonCallback() {
            @Override
            public void onListResult(String resultData, int totalCount, String token) {
                dismissLoading();
                mLibrary.setCollectFlag(!mLibrary.isCollectFlag());
                if (mLibrary.isCollectFlag()) {
                    mIvCollect.setImageResource(R.drawable.course_details_btn_collect_selected);
                } else {
                    mIvCollect.setImageResource(R.drawable.course_details_btn_collect_unselected);
                }
                showToast(token);
            }

            @Override
            public void onError(int httpCode, String errorMessage) {
                dismissLoading();
                showToast(errorMessage);
            }
        };
        // Already collected means this tap un-collects (cancelLibraryCollect); otherwise it collects
        // (collectLibrary).
        if (mLibrary.isCollectFlag()) {
            ApiRequests.cancelLibraryCollect(mLibrary.getLibraryId(), callback);
        } else {
            ApiRequests.collectLibrary(mLibrary.getLibraryId(), callback);
        }
    }

    /**
     * Fetches the resource's download data by resId. An empty body shows a toast. Otherwise it
     * builds the download info, using the app file directory and the original file name, and
     * starts the download. The returned task replaces mDownloadTask, so onDestroy detaches the new
     * one.
     */
    private void requestDownloadFile() {
        showLoading();
        ApiRequests.getResource(mResFile.getResId(), new PagedJsonCallback() {
            @Override
            public void onListResult(String resultData, int totalCount, String token) {
                if (TextUtils.isEmpty(resultData)) {
                    dismissLoading();
                    showToast(getString(R.string.cs_data_info_activity_010));
                    return;
                }
                DownloadInfoVo info = DownloadHelper.buildDownloadInfo(resultData, 5, FileUtils.getFileDir(), mResFile.getOriginalName());
                if (info == null) {
                    return;
                }
                mDownloadTask = mDownloadManager.startDownload(info, mDownloadCallback);
            }

            @Override
            public void onError(int httpCode, String errorMessage) {
                dismissLoading();
                showToast(errorMessage);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDownloadTask != null) {
            // Detaching the callback stops later download events from touching views and dialogs
            // of this destroyed activity.
            mDownloadTask.getHolder().setCallback(null);
        }
    }

    /**
     * Receives the index the picture viewer sends back for the key set in bindImages, and moves
     * the pager there without animation. An index at or past the image count is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NamedIndexDirectEvent targetEvent) {
        if (targetEvent != null && targetEvent.getTarget().equals("CSDataInfoActivity")) {
            if (targetEvent.getIndex() < mImgUrls.size()) {
                mViewPager.setCurrentItem(targetEvent.getIndex(), false);
            }
        }
    }

    /**
     * A null comment means a new top-level comment with reply id 0. Otherwise the submission
     * replies to that comment's id.
     */
    private void showCommentDialog(final NewRootCommentVo rootCommentVo) {
        mCommentDialog = new CommentDialog(CSDataInfoActivity.this, new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content, List<String> imgList, List<CourseItemBean> items, List<Long> forwardIds, boolean allowShare) {
                ToastUtils.hideKeyboard(context);
                if (rootCommentVo == null) {
                    submitCommentAction(String.valueOf(mLibraryId), content, 0);
                } else {
                    submitCommentAction(String.valueOf(mLibraryId), content, rootCommentVo.getCommentId());
                }
            }
        });
        // Cancelling saves non-empty input as a draft for this library id, or deletes the draft
        // when the input is empty. It then updates the hint and restores the bottom comment bar.
        mCommentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                String content = mCommentDialog.getInputText();
                if (TextUtils.isEmpty(content)) {
                    DraftUtils.deleteDraft(String.valueOf(mLibraryId));
                } else {
                    DraftUtils.saveDraft(String.valueOf(mLibraryId), content);
                }
                DraftUtils.setDraftText(mCommentHint, content);
                mLayoutComment.setVisibility(View.VISIBLE);
            }
        });
        mCommentDialog.show();
        // The bottom comment bar is hidden while the dialog is open, and the cancel listener shows
        // it again.
        mLayoutComment.setVisibility(View.GONE);
        if (rootCommentVo != null) {
            // The reply hint is the reply prefix string followed directly by the target user's
            // name.
            mCommentDialog.setHintText(getString(R.string.scho_reply) + rootCommentVo.getUser().getUserName());
        }
        // A stored draft is loaded into the new dialog so unfinished text carries over between
        // openings.
        String content = DraftUtils.loadDraftContent(String.valueOf(mLibraryId));
        if (!TextUtils.isEmpty(content)) {
            mCommentDialog.setInputText(content);
        }
    }

    private void showMoreMenu() {
        // The menu has two entries: position 0 edits and position 1 deletes, with the delete entry
        // shown in the red colour.
        String[] items = new String[]{getString(R.string.cs_data_info_activity_003), getString(R.string.cs_data_info_activity_004)};
        Integer[] colors = new Integer[]{R.color.v4_text_111111, R.color.v4_sup_fb4e4e};
        BottomMenuDialog menuDialog = new BottomMenuDialog(context, items, colors, new BottomMenuDialog.MenuItemListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    if (mLibrary.getResTypeId() == 2) {
                        PostCoolPictureActivity.startWithDetail(context, mLibrary);
                    } else {
                        PostCoolDocumentActivity.startForEdit(context, mLibrary);
                    }
                } else {
                    // Deletion asks for confirmation first. Only the confirm button sends the
                    // request.
                    String title = getString(R.string.cs_data_info_activity_005);
                    String content = getString(R.string.cs_data_info_activity_006);
                    new ConfirmDialog(context, title, content, new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onSure(boolean isClickNoTips) {
                            requestDeleteLibrary();
                        }

                        @Override
                        public void onCancel(boolean isClickNoTips) {
                        }
                    }).sureButtonRed()
                            .positiveText(getString(R.string.comment_adapter_001)).show();
                }
            }
        });
        menuDialog.show();
    }

    private void submitCommentAction(String objectId, String content, long replyId) {
        // Uses the same 802 type code the adapter was given in initListeners.
        CommentUtils.submitComment(this, content, 802, objectId, replyId, new CommentUtils.SendCallback() {
            @Override
            public void onSuccess() {
                // On success the draft is dropped, the sort switches to "new" and page 1 reloads,
                // so the new comment appears. The input is cleared before cancel because cancel
                // fires the dialog's cancel listener, which then sees empty text and deletes the
                // draft rather than saving it again.
                DraftUtils.deleteDraft(String.valueOf(mLibraryId));
                page = 1;
                mNewHotSwitch.setChecked(true);
                requestComments();
                if (mCommentDialog != null && mCommentDialog.isShowing()) {
                    mCommentDialog.clearInput();
                    mCommentDialog.cancel();
                }
            }
        });
    }

    @Override
    public void onDeleteAt(final int position) {
        // The position is captured at tap time and reused in the success callback to remove the
        // row. That callback also lowers the displayed total by one.
        ApiRequests.deleteCourseComment(String.valueOf(mCommentVoList.get(position).getCommentId()), new PagedJsonCallback() {
            @Override
            public void onListResult(String resultData, int pageNumber, String token) {
                showToast(getString(R.string.data_info_activity_015));
                mCommentVoList.remove(position);
                ElviRixHelper.setCountText(mTvCommentNumber, --mCommentPage);
                mLayoutComment.setVisibility(View.VISIBLE);
                mCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int httpCode, String errorMessage) {
                showToast(errorMessage);
            }
        });
    }

    /**
     * Starts this screen with the "libraryId" extra that initData reads.
     */
    public static void launch(Context context, long libraryId) {
        context.startActivity(new Intent(context, CSDataInfoActivity.class).putExtra("libraryId", libraryId));
    }
}

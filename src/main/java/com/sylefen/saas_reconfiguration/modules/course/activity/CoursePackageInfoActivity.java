/*
 * Shows the detail screen of a multi-section course: a header with title, tags and texts, followed
 * by one list whose adapter reads separate row lists for sections, exam, grade, recommended
 * courses and comments. initData reads the course id and settings, and initListeners builds the
 * header and list and then calls loadCourse. The loaded course drives bindCourseInfo, which starts
 * the section, unit, recommendation and comment requests and fills the bottom bar. The tab strip
 * is built only after the recommendation request returns, and tabs and scroll position are kept in
 * step through tabTypes and the tabScrolling flag. Comments can be posted, replied to, deleted and
 * kept as a draft keyed by the course id, and the course can be liked, favorited and shared.
 */
package com.sylefen.saas_reconfiguration.modules.course.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorImageView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseCommentHeadVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseExamVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseGradeVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseRecommendHeadVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionHeadVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CoursePackageSectionItemVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseSectionVo;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.modules.study.bean.RecommendCourseVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.util2.JsonUtils;
import app.main.core.util.FontSizeHelper;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.config.ConfigManager;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.ui.base.toast.ToastUtils;
import app.comment.util.CommentUtils;
import app.comment.util.DraftUtils;
import app.comment.dialog.CommentDialog;
import app.account.AccountManager;
import app.course.adapter.CourseDetailAdapter;
import app.shared.common.widget.share.ShareUtils;
import ui.statusbar.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 系列课程详情
 */
public class CoursePackageInfoActivity extends SaasBaseActivity {
    // 列表定位的顶部偏移
    public int titleBarHeight;
    // 课程ID
    public long courseId;
    // 课程实体
    public CourseVo course;
    // 是否展示评价
    public boolean showGrade = true;

    // 是否禁止评论
    public boolean commentDisabled = false;

    // 标签页
    public List<Integer> tabTypes = new ArrayList<>();
    /**
     * Parallel lists: tabTitles.get(i) labels tab type tabTypes.get(i). From their scroll targets,
     * 1001 jumps to the top, 1003 to the sections, 1002 to the recommended courses and 1004 to the
     * comments.
     */
    public List<String> tabTitles = new ArrayList<>();

    // 章节
    public int sectionPageNo = 1;
    /**
     * Starts at 10. The first "more" click raises it to 100 and reloads from page 1, so a value of
     * 10 also means the section list has not been expanded yet.
     */
    public int sectionPageSize = 10;
    /**
     * Holds the single section head row created in initList; the tab jump and scroll position
     * maths use its size.
     */
    public List<Object> sectionHeadItems = new ArrayList<>();
    /**
     * Section rows are replaced when page 1 arrives and appended for later pages.
     */
    public List<Object> sectionItems = new ArrayList<>();
    public boolean sectionHasMore = false;

    // 评论
    public int pageIndex = 1;
    /**
     * Comment paging starts at page 1; a failed load of a later page steps pageIndex back, so the
     * next load-more asks for the same page again.
     */
    public int pageSize = 20;
    public List<Object> commentHeadItems = new ArrayList<>();
    /**
     * Left null when comments are disabled; loadComments returns before touching it in that case.
     */
    public CourseCommentHeadVo commentHeadVo;
    public List<Object> commentItems = new ArrayList<>();
    public CommentDialog commentDialog;
    /**
     * Selected comment filter index, 2 at start. The filter callback stores the chosen position
     * here, and posting a comment switches it to 1.
     */
    public int commentSortType = 2;
    /**
     * Copied from the totalPages argument of the comment response and shown as the comment count;
     * each successful delete lowers it by one.
     */
    public int commentTotal = 0;

    /**
     * exam, grade and recommend head lists hold at most one row each, and recommendItems holds the
     * recommended courses. The adapter keeps these list references, so the shown code clears and
     * refills them and never reassigns them.
     */
    public List<Object> examItems = new ArrayList<>();
    public List<Object> gradeItems = new ArrayList<>();
    public List<Object> recommendHeadItems = new ArrayList<>();
    public List<Object> recommendItems = new ArrayList<>();

    /**
     * Built in initList with all the row lists; changes to those lists show only after
     * notifyDataSetChanged.
     */
    public CourseDetailAdapter adapter;

    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;

    @BindView(id = R.id.mHeaderIvLeft)
    public ImageView backIcon;
    @BindView(id = R.id.mTvTitle)
    public TextView titleView;
    @BindView(id = R.id.mHeaderIvRight)
    public ImageView shareIcon;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    /**
     * Views of the list header, looked up in initView; they are null before it runs.
     */
    public View headerView;
    public LinearLayout courseLayout;
    public LinearLayout courseContentLayout;
    public LinearLayout titleLayout;
    public TextView courseTitleView;
    public TextView tagView;
    public TextView timeView;
    public LinearLayout courseBodyLayout;
    public TextView subTitleView;
    public TextView contentView;
    public LinearLayout reviewLayout;
    public TextView reviewContentView;

    @BindView(id = R.id.mLayoutTab)
    public LinearLayout tabLayout;
    @BindView(id = R.id.mTabSelectorView)
    public V4_TabSelectorView_Second tabSelector;

    @BindView(id = R.id.mLayoutBottom)
    public LinearLayout bottomLayout;
    @BindView(id = R.id.mCommentHint)
    public TextView commentHintView;
    @BindView(id = R.id.mLayoutComment)
    public LinearLayout commentLayout;
    @BindView(id = R.id.mTvCommentNumber)
    public TextView commentNumberView;
    @BindView(id = R.id.mLayoutLike)
    public LinearLayout likeLayout;
    @BindView(id = R.id.mIvLike)
    public ColorImageView likeIcon;
    @BindView(id = R.id.mTvLikeNumber)
    public TextView likeNumberView;
    @BindView(id = R.id.mLayoutCollect)
    public LinearLayout collectLayout;
    @BindView(id = R.id.mIvCollect)
    public ColorImageView collectIcon;

    @Override

    public void initLayout() {
        inflateContent(R.layout.course_package_info_activity);
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to 0 when the extra is missing, which initListeners treats as invalid and
        // closes the screen.
        courseId = getIntent().getLongExtra("courseId", 0);
        // Grade display is on only when the setting equals "M". With the default "A" it is off,
        // and the bottom bar may then show the like button instead.
        showGrade = ViewUtils.isEqual("M", ConfigManager.getString("V4M012", "A"));
        commentDisabled = ConfigManager.getBoolean("V4M138", false);
        // Title bar height of 40dp plus one pixel. It is the top offset for tab jumps and the line
        // rows must pass under to count as scrolled past.
        titleBarHeight = ViewUtils.dp2px(context, 40) + 1;

        trackBehavior("章节课程详情", courseId + "");
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Sizes the placeholder to the status bar height and switches to a light status bar, only
        // on Lollipop and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setHeight(statusBarSpace, ViewUtils.getStatusBarHeight(context));
            StatusBarUtils.setLightStatusBar(this);
        }

        // Ids below 1 include the missing-extra default of 0; the screen closes before any view or
        // request is set up.
        if (courseId < 1) {
            showToast(getString(R.string.course_package_info_activity_002));
            finish();
            return;
        }

        // initView must run first, because initList adds the headerView that initView inflates.
        initView();
        initList();

        // The loading indicator stays up until the course request returns.
        showLoading();
        loadCourse();
    }

    /**
     * 初始化列表
     */
    public final void initList() {
        // The header goes in ahead of the adapter rows, so the tab jumps add one to adapter
        // indexes to get past it.
        listView.addHeaderView(headerView);

        sectionHeadItems.clear();
        // A section head row is always present, so sectionHeadItems.size() is 1 in the later
        // position maths.
        CourseSectionHeadVo sectionHeadVo = new CourseSectionHeadVo();
        sectionHeadItems.add(sectionHeadVo);

        commentHeadItems.clear();
        // With comments disabled there is no comment head row, and commentHeadItems stays empty.
        if (!commentDisabled) {
            commentHeadVo = new CourseCommentHeadVo();
            commentHeadItems.add(commentHeadVo);
        }

        // The adapter gets references to every row list. Later code fills those lists and notifies
        // the adapter rather than passing it new data.
        adapter = new CourseDetailAdapter(activity, courseId, sectionHeadItems, sectionItems, examItems, gradeItems,
                recommendHeadItems, recommendItems, commentHeadItems, commentItems);
        adapter.setSource(String.valueOf(courseId), 1);
        adapter.setShowTime(false);
        adapter.setListener(new CourseDetailAdapter.CourseDetailListener() {
            @Override
            public void onDeleteComment(int position) {
                deleteComment(position);
            }

            @Override
            public void onAppraiseComment(NewRootCommentVo commentVo) {
                showCommentDialog(commentVo);
            }

            @Override
            public void onMoreSectionClick() {
                // First click: pages widen from 10 to 100 and loading restarts at page 1, which
                // clears and replaces the first ten rows. Later clicks fetch the next page of 100
                // and append it. For example, with 25 sections the first click loads all 25, and
                // sectionHasMore turns false.
                if (sectionPageSize == 10) {
                    sectionPageNo = 1;
                    sectionPageSize = 100;
                    showLoading();
                    loadSectionItems(false);
                } else {
                    sectionPageNo++;
                    showLoading();
                    loadSectionItems(false);
                }
            }

            @Override
            public void onFilterChanged(int position) {
                // Picking the filter already in use does nothing; a new filter reloads comments
                // from page 1 with that sort type.
                if (commentSortType == position) {
                    return;
                }

                showLoading();
                pageIndex = 1;
                commentSortType = position;
                loadComments();
            }
        });
        listView.setAdapter(adapter);

        listView.setEmptyView(2);
        listView.setEmptyViewBackgroundColor(R.color.v4_sup_ffffff);
        // Pull-to-refresh and load-more only page the comments; sections page through the "more"
        // row instead.
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                pageIndex = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadComments();
            }
        });
        // Load-more stays off until a comment page comes back full.
        listView.setLoadMoreAble(false);
        initScrollListener();
    }

    /**
     * Set when a tab click scrolls the list, so the next scroll callback does not pick a tab from
     * the new position; onListScrolled clears it.
     */
    public boolean tabScrolling = false;

    public final void initScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                // With fewer than two tabs there is no tab bar to sync, so tracking is skipped.
                // Tabs are only added in bindCourseInfo, after course is set, so onListScrolled
                // never sees a null course.
                if (tabTypes.size() < 2) {
                    return;
                }
                onListScrolled(firstVisibleItem);
            }
        });
    }

    /**
     * 初始化界面
     */
    public final void initView() {
        backIcon.setOnClickListener(this);

        // Inflated with no parent because it is attached later as a list header.
        headerView = LayoutInflater.from(context).inflate(R.layout.course_package_info_activity_head, null);
        courseLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutCourse);
        courseContentLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutCourseContent);
        titleLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutTitleContent);
        courseTitleView = (TextView) findViewIn(headerView, R.id.mTvCourseTitle);
        tagView = (TextView) findViewIn(headerView, R.id.mTvTag);
        timeView = (TextView) findViewIn(headerView, R.id.mTvTime);
        courseBodyLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutCourseBody);
        subTitleView = (TextView) findViewIn(headerView, R.id.mTvSubTitle);
        contentView = (TextView) findViewIn(headerView, R.id.mTvContent);
        reviewLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutReview);
        reviewContentView = (TextView) findViewIn(headerView, R.id.mTvReviewContent);

        // Font level comes from the user session, default 0, and is applied to the title,
        // description and content text.
        int fontSize = UserSession.getInt("V4U034", 0);
        FontSizeHelper.setLevel(fontSize);
        FontSizeHelper.apply(courseTitleView);
        FontSizeHelper.apply(subTitleView);
        FontSizeHelper.apply(contentView);
    }

    public final void loadCourse() {
        // On success the JSON becomes course and bindCourseInfo starts all further loading. An
        // empty body only shows a message and binds nothing, and an error closes the screen.
        ApiRequests.getCourseInfo(courseId, "0", new PagedJsonCallback() {

            @Override
            public void onListResult(String data, int totalPages, String message) {
                dismissLoading();

                if (!TextUtils.isEmpty(data)) {
                    course = JsonUtils.parseObject(data, CourseVo.class);
                    bindCourseInfo();
                } else {
                    showToast(getString(R.string.course_package_info_activity_006));
                }
            }

            @Override
            public void onError(int errCode, String message) {
                dismissLoading();
                showToast(message);
                finish();
            }
        });
    }

    /**
     * 加载课程下所有二级单元
     */
    public final void loadSections() {
        // Asks for page 1 with size 200 in a single call and hands the parsed units to the
        // adapter. Errors are ignored, so the adapter gets no unit list.
        ApiRequests.getSectionList(courseId, 1, 200, new PagedJsonCallback() {

            @Override
            public void onListResult(String data, int totalPages, String message) {
                List<CourseSectionVo> list = JsonUtils.parseList(data, CourseSectionVo[].class);
                adapter.setSectionList(list);
            }

            @Override
            public void onError(int errCode, String message) {

            }
        });
    }

    /**
     * 加载相关课程
     */
    public final void loadRecommend() {
        // Both outcomes go to bindRecommend, because that method adds the remaining tabs and
        // builds the tab bar. An error passes null, which counts as no recommendations.
        ApiRequests.getRecommendList(courseId, new PagedJsonCallback() {

            @Override
            public void onListResult(String data, int totalPages, String message) {
                bindRecommend(JsonUtils.parseList(data, RecommendCourseVo[].class));
            }

            @Override
            public void onError(int errCode, String message) {
                bindRecommend(null);
            }
        });
    }

    public final void loadSectionItems(final boolean needLoadComment) {
        // needLoadComment is true only for the call from bindCourseInfo, so sections and then
        // comments load in order. "More" clicks pass false and just close the loading indicator.
        ApiRequests.getSectionItems(courseId, sectionPageNo, sectionPageSize, new PagedJsonCallback() {

            @Override
            public void onListResult(String data, int totalPages, String message) {
                // Page 1 replaces the section rows; later pages append.
                if (sectionPageNo == 1) {
                    sectionItems.clear();
                }

                List<CoursePackageSectionItemVo> list = JsonUtils.parseList(data, CoursePackageSectionItemVo[].class);
                // totalPages is compared with a row count, so it is treated as the total number of
                // sections. For example, total 25 and a first page of 10 gives 0 + 10 < 25, so
                // "more" stays shown. Without a total, a full page is taken to mean more may
                // follow.
                if (totalPages > 0) {
                    sectionHasMore = (sectionItems.size() + list.size()) >= totalPages ? false : true;
                } else {
                    sectionHasMore = list.size() < sectionPageSize ? false : true;
                }
                adapter.setShowMore(sectionHasMore);

                sectionItems.addAll(list);
                adapter.notifyDataSetChanged();

                if (needLoadComment) {
                    loadComments();
                } else {
                    dismissLoading();
                }
            }

            @Override
            public void onError(int errCode, String message) {
                // Undoes the page step of a failed "more" click so the next click asks for that
                // page again. The comment load still runs, so the first-time loading chain carries
                // on.
                if (sectionPageNo > 1) {
                    sectionPageNo--;
                }

                if (needLoadComment) {
                    loadComments();
                } else {
                    dismissLoading();
                }
                showToast(message);
            }
        });
    }

    public final void loadComments() {
        // With comments disabled nothing is fetched; only the list and its indicators are reset.
        if (commentDisabled) {
            refreshListState();
            return;
        }

        ApiRequests.getCommentList(courseId, pageIndex, pageSize, commentSortType, new PagedJsonCallback() {

            @Override
            public void onListResult(String data, int totalPages, String message) {
                // Page 1 (after refresh, filter change or posting) replaces the rows; later pages
                // append.
                if (pageIndex == 1) {
                    commentItems.clear();
                }

                // The totalPages value is used as the comment count for the head row and the
                // bottom bar.
                commentTotal = totalPages;

                List<NewRootCommentVo> commentList = JsonUtils.parseList(data, NewRootCommentVo[].class);
                // A full page, such as 20 rows with pageSize 20, enables load-more; a shorter page
                // means the end was reached.
                listView.setLoadMoreAble(commentList.size() < pageSize ? false : true);

                commentHeadVo.setTotalNum(commentTotal);
                commentHeadVo.setSelectType(commentSortType);
                commentNumberView.setText(ViewUtils.formatNumber(commentTotal));
                commentItems.addAll(commentList);

                refreshListState();
            }

            @Override
            public void onError(int errCode, String message) {
                // Steps back from a failed later page so the next load-more retries it.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(message);
                refreshListState();
            }
        });
    }

    /**
     * 显示课程信息
     */
    public final void bindCourseInfo() {
        // Generic title while the list is at the top; onListScrolled swaps in the course title
        // once the tab bar appears.
        titleView.setText(getString(R.string.course_info_activity_002));
        courseTitleView.setText(course.getTitle());

        // Cleared first, so the visibility check below sees only text written by the tag helpers.
        tagView.setText("");

        // Organisation tags are used when getCurOrgFlag() is 1 and setting V4M110 is on (default
        // on); otherwise the column name and company tags are shown.
        if (course.getCurOrgFlag() == 1 && ConfigManager.getBoolean("V4M110", true)) {
            AccountManager.showOrgTags(context, course, tagView, true);
        } else {
            AccountManager.showTags(tagView, course.getColumnName(), course.getCompyVoLs());
        }
        tagView.setVisibility(TextUtils.isEmpty(tagView.getText().toString()) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(course.getDescription())) {
            subTitleView.setText(course.getDescription());
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(course.getContents())) {
            contentView.setText(course.getContents());
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }

        // 标签页
        tabTypes.clear();
        // Tabs are rebuilt here. The intro and section tabs always come first, and bindRecommend
        // appends the recommend and comment tabs, so the order is 1001, 1003, then 1002 and 1004
        // when present.
        tabTitles.clear();

        // 课程简介固定
        tabTypes.add(1001);
        tabTitles.add(getString(R.string.course_info_activity_080));

        // 课程评述不一定有
        if (TextUtils.isEmpty(course.getCourseComment())) {
            reviewLayout.setVisibility(View.GONE);
        } else {
            reviewContentView.setText(course.getCourseComment());
            reviewLayout.setVisibility(View.VISIBLE);
        }

        // The body block hides only when description, contents and course comment are all empty.
        if (TextUtils.isEmpty(course.getDescription()) && TextUtils.isEmpty(course.getContents()) &&
                TextUtils.isEmpty(course.getCourseComment())) {
            courseBodyLayout.setVisibility(View.GONE);
        } else {
            courseBodyLayout.setVisibility(View.VISIBLE);
        }

        // 章节固定
        tabTypes.add(1003);
        tabTitles.add(getString(R.string.course_package_info_activity_003));

        // 加载章节，之后加载评论
        loadSectionItems(true);

        // 加载全部二级单元
        loadSections();

        // The exam row is added only when the course's exam flag is 1.
        if (course.getHasExamFlag() == 1) {
            CourseExamVo courseExamVo = new CourseExamVo();
            courseExamVo.setExamId(course.getExamId());
            courseExamVo.setJoinFlag(course.getJoinFlag());

            examItems.clear();
            examItems.add(courseExamVo);
            adapter.notifyDataSetChanged();
        }

        // The grade row and the bottom bar use the course data already loaded, unlike sections,
        // units and recommendations, which come from later requests.
        bindGrade();

        // 加载相关课程
        loadRecommend();

        // 底部栏
        bindBottomBar();

        // The course block and list are made visible only after binding, so they appear already
        // filled in.
        courseLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    public final void bindGrade() {
        // Builds the single grade row from the course's star figures, and only when showGrade is
        // on.
        if (showGrade) {
            CourseGradeVo courseGradeVo = new CourseGradeVo();
            courseGradeVo.setAvgStar(course.getAvgStar());
            courseGradeVo.setMarkStarNum(course.getMarkStarNum());
            courseGradeVo.setStarTotal(course.getStarTotal());
            courseGradeVo.setStarUserTotal(course.getStarUserTotal());

            gradeItems.clear();
            gradeItems.add(courseGradeVo);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 底部栏
     */
    public final void bindBottomBar() {
        // With comments disabled the hint shows the disabled text, the count button hides and
        // load-more is off. The hint keeps its click listener so onClick can show the same
        // message.
        if (commentDisabled) {
            commentHintView.setHint(getString(R.string.course_info_activity_084));
            commentLayout.setVisibility(View.GONE);
            listView.setLoadMoreAble(false);
            commentHintView.setOnClickListener(this);
        } else {
            commentHintView.setHint(getString(R.string.scho_comment_input_hint));
            commentLayout.setVisibility(View.VISIBLE);
            commentLayout.setOnClickListener(this);
            commentHintView.setOnClickListener(this);

            // Puts any saved draft for this course into the hint view.
            DraftUtils.showDraft(commentHintView, String.valueOf(courseId));
        }

        // Grade and like never show together: grade on hides like. Otherwise like shows when
        // V4M014 is on (default on) and is selected if the user already appraised. The count
        // string goes through Integer.parseInt, so it must be numeric.
        if (showGrade) {
            likeLayout.setVisibility(View.GONE);
        } else if (ConfigManager.getBoolean("V4M014", true)) {
            likeLayout.setVisibility(View.VISIBLE);
            likeLayout.setOnClickListener(this);

            if (course.isHasAppraised()) {
                likeIcon.setSelected(true);
                likeNumberView.setText(ViewUtils.formatNumber(Integer.parseInt(course.getAppraiseNum())));
            } else {
                likeIcon.setSelected(false);
                likeNumberView.setText(ViewUtils.formatNumber(Integer.parseInt(course.getAppraiseNum())));
            }
        } else {
            likeLayout.setVisibility(View.GONE);
        }

        // The favorite button shows when V4M013 is on (default on) and is selected when the course
        // is already a favorite.
        if (ConfigManager.getBoolean("V4M013", true)) {
            collectLayout.setVisibility(View.VISIBLE);
            collectLayout.setOnClickListener(this);

            if (course.isHasFavrited()) {
                collectIcon.setSelected(true);
            } else {
                collectIcon.setSelected(false);
            }
        } else {
            collectLayout.setVisibility(View.GONE);
        }

        int shareFlag = course.getShareFlag();
        // Share is offered for share flags 1, 3 and 4. Other values use INVISIBLE, which keeps the
        // icon's space in the layout.
        if (shareFlag == 1 || shareFlag == 3 || shareFlag == 4) {
            shareIcon.setVisibility(View.VISIBLE);
            shareIcon.setOnClickListener(this);
        } else {
            shareIcon.setVisibility(View.INVISIBLE);
        }

        bottomLayout.setVisibility(View.VISIBLE);
    }

    public final void bindRecommend(List<RecommendCourseVo> list) {
        // The recommend head, the recommended rows and the 1002 tab exist only for a non-empty
        // list; null from an error counts as empty.
        if (!ViewUtils.isEmptyList(list)) {
            // 相关课程
            CourseRecommendHeadVo courseRecommendHeadVo = new CourseRecommendHeadVo();
            recommendHeadItems.clear();
            recommendHeadItems.add(courseRecommendHeadVo);

            recommendItems.clear();
            recommendItems.addAll(list);
            adapter.notifyDataSetChanged();

            tabTypes.add(1002);
            tabTitles.add(getString(R.string.course_info_activity_081));
        }

        // The comment tab is always last, after the optional recommend tab.
        if (!commentDisabled) {
            tabTypes.add(1004);
            tabTitles.add(getString(R.string.course_info_activity_082));
        }

        // Built only after the optional tabs have been added, so the bar shows the full set.
        bindTabs();
    }

    public final void bindTabs() {
        // A tab bar needs at least two tabs; otherwise it stays hidden.
        if (tabTypes.size() < 2) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabSelector.setItems(ViewUtils.toStringArray(tabTitles), null, new V4_TabSelectorView_Second.OnTabSelectListener() {

                @Override
                public void onTabSelected(int position) {
                    // Ignores positions outside the tab list.
                    if (position < 0 || position >= tabTypes.size()) {
                        return;
                    }
                    // Marks the scroll as tab-driven, so onListScrolled only clears the flag
                    // instead of picking a tab from the new position.
                    tabScrolling = true;
                    switch (tabTypes.get(position)) {
                        case 1001:
                            listView.setSelection(0);
                            break;
                        case 1003:
                            // Sections start after the section head row and the list header; the
                            // titleBarHeight offset keeps the row below the title bar.
                            listView.setSelectionFromTop(sectionHeadItems.size() + 1, titleBarHeight);
                            break;
                        case 1002:
                            // Counts back from the adapter end past the comments, their head and
                            // the recommended rows, so comments are taken as the last rows. For
                            // example, 30 rows, 5 comments, 1 comment head and 4 recommended gives
                            // 30 - 5 - 1 - 4 + 1 = 21.
                            listView.setSelectionFromTop(adapter.getCount() - commentItems.size() - commentHeadItems.size() - recommendItems.size() + 1, titleBarHeight);
                            break;
                        case 1004:
                            // The first comment row counted from the adapter end. For example, 30
                            // rows and 5 comments gives list position 26.
                            listView.setSelectionFromTop(adapter.getCount() - commentItems.size() + 1, titleBarHeight);
                            break;
                        default:
                            // An unknown type scrolls nowhere, so the flag is cleared at once.
                            tabScrolling = false;
                            break;
                    }
                }

                @Override
                public void onTabReselected(int position) {
                    // Tapping the current tab scrolls to its section again.
                    onTabSelected(position);
                }
            });
        }
    }

    public final void refreshListState() {
        dismissLoading();
        // The common finish for refresh, paging, filter change and delete, so both the refresh and
        // the load-more state are ended.
        listView.finishRefresh();
        listView.finishLoadMore();

        adapter.notifyDataSetChanged();

        // The empty view is hidden when comments are disabled; otherwise it is sized to fill the
        // screen.
        if (commentDisabled) {
            listView.hideEmptyView();
        } else {
            listView.fitEmptyViewToScreen();
        }
    }

    public final void submitComment(int articleType, String linkId, long parentId) {
        // ToastUtils.show and ToastUtils.dismiss bracket the send.
        ToastUtils.show(context);
        // Sends the dialog's text and attachments. articleType 1 with the course id as linkId
        // targets the course, and parentId is 0 for a top-level comment or the replied comment's
        // id.
        CommentUtils.sendComment(this, commentDialog.getContent(), articleType, linkId, parentId, commentDialog.getAttachments(), new CommentUtils.SendCallback() {

            @Override
            public void onSuccess() {
                // On success the draft is dropped and the list reloads from page 1 with sort type
                // 1. The dialog is then reset and closed.
                DraftUtils.deleteDraft(String.valueOf(courseId));

                pageIndex = 1;
                commentSortType = 1;
                loadComments();
                ToastUtils.dismiss();
                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.reset();
                    commentDialog.cancel();
                }
            }
        });
    }

    public final void showCommentDialog(final NewRootCommentVo replyCommentVo) {
        (commentDialog = new CommentDialog(this, new CommentDialog.CommentSubmitListener() {

            @Override
            public void onSubmit(String note, List<String> imageList,
                                 List<CourseItemBean> list, List<Long> userId, boolean anonymousFlag) {
                // A null replyCommentVo posts a top-level comment, otherwise a reply. Both need
                // course to be loaded; if it is not, a message is shown and nothing is sent.
                if (replyCommentVo == null) {
                    if (course != null) {
                        submitComment(1, course.getCourseId(), 0L);
                    } else {
                        showToast(getString(R.string.course_info_activity_004));
                    }
                } else {
                    if (course != null) {
                        submitComment(1, course.getCourseId(), replyCommentVo.getCommentId());
                    } else {
                        showToast(getString(R.string.course_info_activity_004));
                    }
                }
            }
        })).init().setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling keeps the typed text as a draft keyed by the course id, or deletes
                // the draft when the text is empty, and copies the text into the hint view.
                String commentText = commentDialog.getContent();
                if (TextUtils.isEmpty(commentText)) {
                    DraftUtils.deleteDraft(String.valueOf(courseId));
                } else {
                    DraftUtils.saveDraft(String.valueOf(courseId), commentText);
                }

                DraftUtils.setDraftText(commentHintView, commentText);
            }
        });
        commentDialog.setTargetId("-1");
        commentDialog.show();

        // For replies, the hint names the user being replied to.
        if (replyCommentVo != null) {
            commentDialog.setHintText(getString(R.string.scho_reply) + replyCommentVo.getUser().getUserName());
        }

        // Any saved draft is restored after the dialog is shown.
        String draft = DraftUtils.loadDraftContent(String.valueOf(courseId));
        if (!TextUtils.isEmpty(draft)) {
            commentDialog.setContent(draft);
        }
    }

    public final void deleteComment(final int position) {
        // position is used as an index into commentItems, and that row's comment id is sent.
        ApiRequests.deleteComment(String.valueOf(((NewRootCommentVo) commentItems.get(position)).getCommentId()), new PagedJsonCallback() {

            @Override
            public void onListResult(String data, int totalPages, String message) {
                showToast(getString(R.string.course_info_activity_034));
                // Only after the server confirms is the row removed, the total lowered and the
                // list refreshed; on error the list is unchanged.
                commentItems.remove(position);
                commentHeadVo.setTotalNum(--commentTotal);
                commentNumberView.setText(String.valueOf(commentTotal));
                refreshListState();
            }

            @Override
            public void onError(int errCode, String message) {
                showToast(message);
            }
        });
    }

    /**
     * 列表滚动
     */
    public final void onListScrolled(int topPosition) {
        // At the top means the first visible position is 0 or 1 and the header's top has not risen
        // above titleBarHeight minus the title block height. For example, with titleBarHeight 121
        // and a title block of 80, the top must be at 41 or more. There, the tab bar fades out and
        // the generic title returns.
        if (topPosition <= 1 && headerView.getTop() >= titleBarHeight - titleLayout.getHeight()) {
            if (tabLayout.getVisibility() == View.VISIBLE) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(100);
                tabLayout.startAnimation(alphaAnimation);
                tabLayout.setVisibility(View.GONE);
                titleView.setText(getString(R.string.course_info_activity_002));
            }

            // The tab-driven flag is also cleared here, since no tab needs syncing at the top.
            tabScrolling = false;
        } else {
            if (tabLayout.getVisibility() == View.GONE) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(100);
                tabLayout.startAnimation(alphaAnimation);
                tabLayout.setVisibility(View.VISIBLE);
                titleView.setText(course.getTitle());
            }

            // A tab-driven scroll clears the flag once and keeps the tab the user picked.
            if (tabScrolling) {
                tabScrolling = false;
            } else {
                // Otherwise tabs are checked from the bottom of the list upward: comments,
                // recommended, sections, then intro, and the first match is selected.
                int position;
                int diff;
                if (!commentDisabled) {
                    // When position diff is the first visible row, the comment tab is chosen only
                    // once the second visible child's top has reached titleBarHeight or above; any
                    // later first row means the comment section.
                    diff = adapter.getCount() - commentItems.size();
                    if (topPosition == diff) {
                        if (listView.getChildAt(1) != null) {
                            if ((listView.getChildAt(1).getTop() - titleBarHeight) <= 0) {
                                position = tabTypes.indexOf(1004);
                                tabSelector.selectTab(position, false);
                                return;
                            }
                        }
                    } else if (topPosition > diff) {
                        position = tabTypes.indexOf(1004);
                        tabSelector.selectTab(position, false);
                        return;
                    }
                }

                // Same check for recommended courses, with diff counted back past the comments,
                // their head and the recommended rows.
                diff = adapter.getCount() - commentItems.size() - commentHeadItems.size() - recommendItems.size();
                if (topPosition == diff) {
                    if (listView.getChildAt(1) != null) {
                        if ((listView.getChildAt(1).getTop() - titleBarHeight) <= 0) {
                            position = tabTypes.indexOf(1002);
                            tabSelector.selectTab(position, false);
                            return;
                        }
                    }
                } else if (topPosition > diff) {
                    position = tabTypes.indexOf(1002);
                    tabSelector.selectTab(position, false);
                    return;
                }

                // Position 1 counts as sections only once the next child has passed under the
                // title bar; otherwise it falls through to the intro check below.
                if (topPosition == sectionHeadItems.size()) {
                    if (listView.getChildAt(1) != null) {
                        if ((listView.getChildAt(1).getTop() - titleBarHeight) <= 0) {
                            position = tabTypes.indexOf(1003);
                            tabSelector.selectTab(position, false);
                            return;
                        }
                    }
                } else if (topPosition > 1) {
                    position = tabTypes.indexOf(1003);
                    tabSelector.selectTab(position, false);
                    return;
                }

                if (topPosition == 1) {
                    // Walks the tabs from last to first. Only 1001 gets an offset, the content
                    // block's top relative to the title bar, so every other tab keeps 0 and never
                    // matches. A negative offset, meaning the content has moved above
                    // titleBarHeight, selects that tab's index.
                    for (int i = tabTypes.size() - 1; i > -1; i--) {
                        position = 0;
                        switch (tabTypes.get(i)) {
                            case 1001:
                                position = (courseContentLayout.getTop() + headerView.getTop()) - titleBarHeight;
                                break;
                        }

                        if (position < 0) {
                            position = i;
                            tabSelector.selectTab(position, false);
                            break;
                        }
                    }
                }
            }
        }
    }

    public final void likeCourse() {
        // Without a loaded course, a message is shown and nothing is sent.
        if (course == null) {
            showToast(getString(R.string.course_info_activity_004));
            return;
        }

        // An already appraised course only shows a message, with no request.
        if (course.isHasAppraised()) {
            showToast(getString(R.string.course_info_activity_006));
            return;
        }

        // On success the body is the new like count. The count, icon and flag change only when the
        // body is not empty.
        ApiRequests.appraiseCourse(courseId, new PagedJsonCallback() {

            @Override
            public void onListResult(String data, int s, String s1) {
                showToast(getString(R.string.course_info_activity_020));
                if (!ViewUtils.isEmptyText(data)) {
                    likeNumberView.setText(ViewUtils.formatNumber(Integer.parseInt(data)));
                    likeIcon.setSelected(true);
                    course.setHasAppraised(true);
                }
            }

            @Override
            public void onError(int errCode, String message) {
                showToast(message);
            }
        });
    }

    /**
     * 收藏或取消收藏课程
     */
    public final void toggleFavorite() {
        // Without a loaded course, a message is shown and nothing is sent.
        if (course == null) {
            showToast(getString(R.string.course_info_activity_004));
            return;
        }

        // The current favorite flag picks the call: remove when set, add otherwise, both with type
        // "3". The flag and icon change only on success.
        if (course.isHasFavrited()) {
            ApiRequests.removeCollection(courseId + "", "3", new PagedJsonCallback() {

                @Override
                public void onListResult(String data, int s, String s1) {
                    showToast(getString(R.string.course_info_activity_076));
                    course.setHasFavrited(false);
                    if (course.isHasFavrited()) {
                        collectIcon.setSelected(true);
                    } else {
                        collectIcon.setSelected(false);
                    }
                }

                @Override
                public void onError(int errCode, String message) {
                    showToast(message);
                }
            });
        } else {
            ApiRequests.addFavorite(courseId + "", "3", new PagedJsonCallback() {

                @Override
                public void onListResult(String data, int s, String s1) {
                    showToast(getString(R.string.course_info_activity_077));
                    course.setHasFavrited(true);
                    if (course.isHasFavrited()) {
                        collectIcon.setSelected(true);
                    } else {
                        collectIcon.setSelected(false);
                    }
                }

                @Override
                public void onError(int errCode, String message) {
                    showToast(message);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The back icon closes the screen.
            case R.id.mHeaderIvLeft:
                finish();
                break;
            case R.id.mHeaderIvRight:
                // Shares the loaded course.
                ShareUtils.share(this, course);
                break;
            case R.id.mLayoutLike:
                likeCourse();
                break;
            case R.id.mLayoutCollect:
                toggleFavorite();
                break;
            case R.id.mLayoutComment:
                // Jumps to the first comment row as the comment tab does, then posts the tab
                // selection. It runs after the scroll has been laid out, replacing any tab the
                // scroll listener picked with the comment tab.
                listView.setSelectionFromTop(adapter.getCount() - commentItems.size() + 1, titleBarHeight);
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        tabSelector.selectTab(tabTypes.indexOf(1004), false);
                    }
                });
                break;
            case R.id.mCommentHint:
                // With comments disabled the hint only shows the disabled message; otherwise it
                // opens the dialog for a top-level comment.
                if (commentDisabled) {
                    showToast(getString(R.string.course_info_activity_084));
                    return;
                }

                showCommentDialog(null);
                break;
        }
    }
}

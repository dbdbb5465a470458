/*
 * Builds the home study screen: a pull-to-refresh list whose header stacks server-driven blocks,
 * with a paged course list below. A top bar changes style as the header scrolls away, and
 * promotion slots drive a second-floor image, a central banner and a floating ad. The hidden
 * configuration string set up in applyConfig decides whether initHeader runs on lazy load; that
 * installs the refresh listener and starts every block loader. Each loader's callback creates its
 * block helper once and rebinds it on later refreshes. Shared flags such as headerVisible,
 * darkSearchBar and skipSecondFloor tie scroll handling, styling and the timed second-floor reveal
 * together. A last-read-course card shows on resume or unhide and closes itself after ten seconds.
 */
package app.home.celebrity;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.commonUtils.zxing.activity.ScanQRCodeActivity;
import com.sylefen.saas_reconfiguration.function.list.v2.SchoListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorRelativeLayout;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseLastReadRecordVo;
import com.sylefen.saas_reconfiguration.modules.home.bean.PromotionPlaceVo;
import com.sylefen.saas_reconfiguration.modules.study.activity.AllCourseActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.CourseTypeActivity;
import com.sylefen.saas_reconfiguration.modules.study.activity.PictureScanActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.analytics.AnalyticsUtils;
import app.config.ConfigManager;
import app.session.UserSession;
import app.ui.base.BaseFragment;
import app.ui.base.anim.AnimationHelper;
import app.course.adapter.CourseListAdapter;
import app.dialog2.PromotionDialog;
import app.dialog.data.CourseProgressItem;
import app.home.AnnualReportHeader;
import app.home.BannerHeader;
import app.home.HomeCreditsHeader;
import app.home.HomePlateSection;
import app.home.HomeTagBar;
import app.home.LiveHeader;
import app.home.NewsHeader;
import app.home.NoticeTicker;
import app.home.ScrollHideHeader;
import app.home.ShortcutHeader;
import app.home.ThemeHeader;
import app.home.TodoTaskHeader;
import app.live.promotion.PromotionJumper;
import app.event.EventMessage;
import app.event.NoticeReadEvent;
import app.core.ui.style.color.text.TextStyler;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.footer.FooterScrollHelper;
import ui.statusbar.StatusBarUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the click listener for the top-bar icons, the search text and the "more" link of
 * the course list; onClick tells them apart by comparing view references.
 */
public class HomeStudyFragment extends BaseFragment implements OnClickListener {
    /**
     * Set true only by applyConfig when the style string contains "A"; onLazyLoad checks it before
     * building the header and starting any network load.
     */
    private boolean showContent = false;

    @BindView(id = R.id.mListView)
    private SchoListView listView;
    @BindView(id = R.id.mIvScrollTop)
    private View scrollTopView;

    @BindView(id = R.id.mLayoutFloatAD)
    private View floatAdLayout;
    @BindView(id = R.id.mIvFloatAd)
    private ImageView floatAdImage;
    @BindView(id = R.id.mIvFloatAdClose)
    private ImageView floatAdCloseButton;

    /**
     * Once the user taps the float ad's close button this stays true for the fragment's lifetime,
     * so later promotion refreshes keep the float ad hidden.
     */
    private boolean floatAdClosed;
    /**
     * The three promotion slots are replaced together on every successful promotion fetch; null
     * means the server sent no place of that type.
     */
    private PromotionPlaceVo floatPlace;
    private PromotionPlaceVo centralPlace;
    private PromotionPlaceVo secondFloorPlace;

    @BindView(id = R.id.mIvSecondFloorAD)
    private ImageView secondFloorImage;

    @BindView(id = R.id.mLayoutGradientBackground)
    private View gradientBackground;// 下拉渐变背景
    @BindView(id = R.id.mGradientColorView)
    private ColorView gradientColorView;

    @BindView(id = R.id.mLayoutTopRoot)
    private View topRoot;
    @BindView(id = R.id.mViewWhiteCover)
    private View whiteCover;
    @BindView(id = R.id.mViewTopShadowContainer)
    private View topShadowContainer;
    @BindView(id = R.id.mViewTopShadow)
    private View topShadow;
    @BindView(id = R.id.mViewStatusBarSpace)
    private View statusBarSpace;
    @BindView(id = R.id.mLayoutTopUtils)
    private View topUtils;
    @BindView(id = R.id.mLayoutSearch)
    private ColorRelativeLayout searchLayout;
    @BindView(id = R.id.mTvSearch)
    private TextView searchText;
    @BindView(id = R.id.mIvCamera)
    private ImageView cameraIcon;
    @BindView(id = R.id.mIvScanner)
    private ImageView scannerIcon;
    @BindView(id = R.id.mIvAllCourse)
    private ImageView allCourseIcon;
    @BindView(id = R.id.mLayoutCourseTagListContainer)
    private ViewGroup courseTagContainer;// 分类标签行

    private NoticeTicker searchHelper;
    private LinearLayout allCourseLayout;
    private TextView allCourseTitle;
    private View allCourseMore;

    private CourseListAdapter courseAdapter;
    /**
     * The list the adapter renders; loadCourseList clears it on page 1 and appends on later pages,
     * so the adapter must keep this same instance.
     */
    private List<CourseItemBean> courseItems;
    /**
     * Elapsed-realtime timestamp of the last accepted reload, used to ignore pull-to-refresh
     * gestures closer than 20 seconds apart.
     */
    private long lastRefreshTime;
    private final int pageSize = 20;
    /**
     * One-based page to request next; it advances only after a successful page load, so a failed
     * load-more retries the same page.
     */
    private int pageIndex = 1;

    private HomeTagBar toolbarHelper;
    private View headerRoot;
    private View headerTopSpace;
    private ViewGroup bannerContainer;
    private ViewGroup annualReportContainer;// 年度报告
    private ViewGroup creditsContainer;
    private ViewGroup shortcutContainer;
    private ViewGroup centralAdContainer;// 中部广告
    private ImageView centralAdImage;
    private ViewGroup taskContainer;// 待办事项
    private ViewGroup themeContainer;
    private ViewGroup liveContainer;// 直播
    private ViewGroup courseBlockContainer;// 课程块
    private ViewGroup newsContainer;

    private BannerHeader liveHelper;
    private AnnualReportHeader bannerHelper;// 年度报告
    private HomeCreditsHeader taskHelper;
    private ShortcutHeader shortcutHelper;
    private TodoTaskHeader centralAdHelper;
    private ThemeHeader themeHelper;
    private LiveHeader liveCourseHelper;// 直播
    private HomePlateSection courseBlockHelper;// 课程块
    private NewsHeader newsHelper;

    private Disposable disposable;

    /**
     * True when the banner block reports at least one page; without a banner the top bar stays in
     * its dark style and the gradient background is hidden.
     */
    private boolean headerVisible = false;
    /**
     * Set once the user has scrolled the banner far enough (fade alpha of 0.7 or more) to switch
     * the search bar to its dark style.
     */
    private boolean scrolledEnough = false;
    /**
     * Tracks the style currently applied to the search bar so updateSearchBarStyle only restyles
     * and toggles statistics on a change, not on every scroll event.
     */
    private boolean darkSearchBar = false;

    /**
     * Starts true so no second-floor timer can run until a SECOND_FLOOR promotion exists; the
     * timer sets it back to true when it fires, so the reveal happens once per arm.
     */
    private boolean skipSecondFloor = true;

    @BindView(id = R.id.mLayoutCourseReadRecord)
    private View readRecordLayout;
    @BindView(id = R.id.mIvRecordCourseCover)
    private ImageView recordCourseCover;
    @BindView(id = R.id.mTvRecordCourseTitle)
    private TextView recordCourseTitle;
    @BindView(id = R.id.mTvRecordCourseProgress)
    private TextView recordCourseProgress;
    @BindView(id = R.id.mTvContinueReading)
    private ColorTextView continueReadingText;
    @BindView(id = R.id.mIvCourseReadRecordClose)
    private ImageView readRecordCloseIcon;
    /**
     * Pending auto-hide for the last-read card; kept so a new showing can cancel the old countdown
     * before starting its own.
     */
    private Runnable hideRecordTask;
    /**
     * Turned off when the user closes the last-read card and turned back on by an unchecked
     * CourseProgressItem event.
     */
    private boolean recordEnabled = true;

    /**
     * Reads the home style string and either hides the whole content area (empty string) or shows
     * the list and sets which top-bar tools appear. Scanner, search and all-course stay hidden
     * unless the string contains "A", whereas the camera flag is read in both cases.
     */
    private void applyConfig() {
        String cfg = ConfigManager.getString("V4M008", "");// 首页样式

        if (TextUtils.isEmpty(cfg)) {
            listView.setVisibility(View.GONE);
            scrollTopView.setVisibility(View.GONE);
            topUtils.setVisibility(View.GONE);
            courseTagContainer.setVisibility(View.GONE);
        } else {
            // 显示内容布局
            StatusBarUtils.addStatusBarPadding(statusBarSpace);
            // Pull-to-refresh stays off until initHeader has installed the refresh listener and
            // header views, since onRefresh depends on both.
            listView.setRefreshAble(false);// 先禁用下拉刷新，需要加载完数据才允许
            listView.setVisibility(View.VISIBLE);

            boolean scanner = false;
            boolean allCourse = false;
            boolean showSearch = false;
            boolean showCamera = ConfigManager.getBoolean("V4M120", false);// 拍照搜题

            if (cfg.contains("A")) {
                showContent = true; // 表示需要初始化数据
                scanner = ConfigManager.getBoolean("V4M017", false);
                showSearch = ConfigManager.getBoolean("V4M016", false);// 搜索
                allCourse = ConfigManager.getBoolean("V4M018", false);// 课程大全
            }

            ViewUtils.setVisible(scannerIcon, scanner);
            ViewUtils.setVisible(allCourseIcon, allCourse);
            // Search uses invisible rather than gone, so its slot keeps taking space in the top
            // bar when hidden.
            ViewUtils.setVisibleOrInvisible(searchLayout, showSearch);
            ViewUtils.setVisible(cameraIcon, showCamera);
            // The camera icon is not part of this check, so with only the camera enabled the top
            // utilities row stays hidden.
            ViewUtils.setVisible(topUtils, scanner || allCourse || showSearch);// 有一个显示，都需要显示这里

            scannerIcon.setOnClickListener(this);
            allCourseIcon.setOnClickListener(this);
            searchText.setOnClickListener(this);
            cameraIcon.setOnClickListener(this);
        }
    }

    /**
     * Loads the category tag row when its flag is on. The tag bar is created on the first result
     * and reused afterwards, and it takes the current search-bar style so its expanded state
     * matches the bar.
     */
    private void loadCourseTags() {
        if (ConfigManager.getBoolean("V4M161", false)) {
            ApiRequests.syncPersonGroup(new PagedJsonCallback() {

                @Override
                public void onListResult(String resultList, int totalCount, String message) {
                    if (toolbarHelper == null) {
                        toolbarHelper = new HomeTagBar(context, courseTagContainer);
                    }
                    toolbarHelper.setExpanded(darkSearchBar);
                    toolbarHelper.loadTags(resultList);
                }

                @Override
                public void onError(int status, String message) {
                    showToast(message);
                }
            });
        } else {
            courseTagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The ticker that rotates words in the search field is built on the first result and refilled
     * on each refresh. Its current word is later handed to the search screen.
     */
    private void loadSearchBar() {
        // 仅当搜索布局可见时才请求搜索词
        if (searchLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        ApiRequests.queryUserOrg(new PagedJsonCallback() {

            @Override
            public void onListResult(String resultList, int totalCount, String message) {
                if (searchHelper == null) {
                    searchHelper = new NoticeTicker(context, searchText);
                }
                searchHelper.setItemsFromJson(resultList);
            }

            @Override
            public void onError(int status, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Fetches the promotion places and sorts them into three slots by place type. If the server
     * sends two places of one type, the later one in the list wins, and unknown types are ignored.
     * All three fields are overwritten together, so a slot missing from the new response clears
     * the old one.
     */
    private void loadPromotions() {
        ApiRequests.fetchContentTypes(new PagedJsonCallback() {

            @Override
            public void onListResult(String resultList, int totalCount, String message) {
                List<PromotionPlaceVo> places = JsonUtils.parseList(resultList, PromotionPlaceVo[].class);
                PromotionPlaceVo floatPlace = null, secondFloorPlace = null, centralPlace = null;

                for (int i = 0; i < places.size(); i++) {
                    if (ViewUtils.equalsText("SECOND_FLOOR", places.get(i).getPlaceType())) {
                        secondFloorPlace = places.get(i);
                    } else if (ViewUtils.equalsText("CENTRAL_BANNER", places.get(i).getPlaceType())) {
                        centralPlace = places.get(i);
                    } else if (ViewUtils.equalsText("FLOAT_WINDOW", places.get(i).getPlaceType())) {
                        floatPlace = places.get(i);
                    }
                }

                HomeStudyFragment.this.floatPlace = floatPlace;
                HomeStudyFragment.this.centralPlace = centralPlace;
                HomeStudyFragment.this.secondFloorPlace = secondFloorPlace;
                refreshSecondFloor();
            }

            @Override
            public void onError(int status, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Applies the three promotion slots to the screen. It must run after loadPromotions has set
     * the fields and after initHeader has found centralAdContainer and centralAdImage.
     */
    private void refreshSecondFloor() {
        if (secondFloorPlace == null) {
            secondFloorImage.setImageResource(R.drawable.none);
            listView.setSecondFloor(false);
            hideSecondFloor();
        } else {
            // Enabling the second floor on the list lets a long pull reach onEnterSecondFloor;
            // arming skipSecondFloor then lets scheduleSecondFloor start its one-second timer.
            listView.setSecondFloor(true);
            ImageLoader.display(secondFloorImage, secondFloorPlace.getImgUrl());

            skipSecondFloor = false;
            scheduleSecondFloor();
        }

        if (centralPlace == null) {
            centralAdContainer.setVisibility(View.GONE);
        } else {
            centralAdContainer.setVisibility(View.VISIBLE);
            // The listeners below read the fields at click time, so a later refresh that replaces
            // centralPlace or floatPlace changes where a tap leads.
            centralAdImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onPromotionClick(centralPlace);
                }
            });
            ImageLoader.displayWithPlaceholder(
                    centralAdImage,
                    centralPlace.getImgUrl(),
                    R.drawable.none,
                    R.drawable.none);
        }

        if (floatPlace == null || floatAdClosed) {
            floatAdLayout.setVisibility(View.GONE);
        } else {
            floatAdLayout.setVisibility(View.VISIBLE);

            floatAdCloseButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    floatAdClosed = true;
                    floatAdLayout.setVisibility(View.GONE);
                }
            });
            ImageLoader.displayWithPlaceholder(
                    floatAdImage,
                    floatPlace.getImgUrl(),
                    R.drawable.none,
                    R.drawable.none);
            // A new scroll-hide helper is bound on every refresh that shows the float ad; taps on
            // the float layer go through its callback to onPromotionClick.
            ScrollHideHeader helper = new ScrollHideHeader(floatAdLayout,
                    listView, new ScrollHideHeader.ClickCallback() {

                        @Override
                        public void onClick() {
                            onPromotionClick(floatPlace);
                        }
                    });// 浮动广告层滑动
            helper.bindEvents();
        }
    }

    /**
     * Dispatches a promotion tap by content type: 2 opens the live list for the place record, 1
     * fetches the record and hands it to PromotionJumper, and any other type shows a not-supported
     * toast. A null place, such as an empty slot, does nothing.
     */
    private void onPromotionClick(PromotionPlaceVo place) {
        if (place == null) {
            return;
        }

        if (place.getContentType() == 2) {
            PromotionJumper.openLiveList(context, place.getPlaceRecordId());
        } else if (place.getContentType() == 1) {
            showLoading();
            ApiRequests.fetchPlaceRecord(place.getPlaceRecordId(), place.getContentId(), new PagedJsonCallback() {

                @Override
                public void onListResult(String resultList, int totalCount, String message) {
                    PromotionJumper.handlePromotion(context, resultList, null);
                }

                @Override
                public void onError(int status, String message) {
                    dismissLoading();
                    showToast(message);
                }
            });
        } else {
            showToast(HomeStudyFragment.this.getString(R.string.scho_not_support));
        }
    }

    /**
     * Inflates the list header, wires the course adapter and refresh callbacks, looks up every
     * block container, then starts the first load. The container lookups must finish before
     * loadModules runs, because its branches hide or fill those containers.
     */
    private void initHeader() {
        View header = LayoutInflater.from(context).inflate(R.layout.home_study_fragment_header, null);
        listView.addHeaderContent(header);
        courseItems = new ArrayList<>();
        courseAdapter = new CourseListAdapter(context, courseItems);
        courseAdapter.useCardListLayout();
        listView.setAdapter(courseAdapter);

        listView.setRefreshListener(new SchoListView.SimpleRefreshListener() {

            @Override
            public void onRefresh() {
                // Example: a pull 15 000 ms after the last accepted reload only closes the
                // spinner, while one at 25 000 ms reloads every block and restarts the course list
                // at page 1.
                if (SystemClock.elapsedRealtime() - lastRefreshTime < 20000) {
                    finishLoading();
                    return;
                }
                lastRefreshTime = SystemClock.elapsedRealtime();
                pageIndex = 1;

                // The same three loaders as the first load run again; each helper already exists
                // by now and just rebinds its data.
                loadCourseTags();
                loadSearchBar();
                loadModules();
            }

            @Override
            public void onLoadMore() {
                loadCourseList();
            }

            @Override
            public void onEnterSecondFloor() {
                super.onEnterSecondFloor();
                // A full pull into the second floor opens the promotion dialog for
                // secondFloorPlace; once the dialog shows, the second-floor image is reset and the
                // refresh header closes.
                PromotionDialog dialog = new PromotionDialog(context, secondFloorPlace, new PromotionDialog.PromotionCallback() {

                    @Override
                    public void onShown() {
                        hideSecondFloor();
                    }
                });
                dialog.show();
            }

            @Override
            public void onPositionChanged(int position, int positionOffset) {
                // Every pull or scroll position change drives both the banner-area fade and the
                // second-floor image position.
                super.onPositionChanged(position, positionOffset);
                onScrollOffset(position, positionOffset);
                updateSecondFloorScroll(positionOffset);
            }
        });
        listView.setRefreshAble(true);// 打开下拉刷新

        headerRoot = header.findViewById(R.id.mLayoutRoot);
        headerTopSpace = header.findViewById(R.id.mViewHeaderTopSpace);
        bannerContainer = (ViewGroup) header.findViewById(R.id.mLayoutContainerBanner);
        annualReportContainer = (ViewGroup) header.findViewById(R.id.mLayoutContainerAnnualReport);
        creditsContainer = (ViewGroup) header.findViewById(R.id.mLayoutContainerCredits);
        shortcutContainer = (ViewGroup) header.findViewById(R.id.mLayoutContainerShortcut);
        centralAdContainer = (ViewGroup) header.findViewById(R.id.mLayoutContainerCentralAD); // 中部广告
        centralAdImage = (ImageView) header.findViewById(R.id.mIvCentralAD); // 中部广告
        taskContainer = (ViewGroup) header.findViewById(R.id.mLayoutContainerTask); // 待办事项
        themeContainer = (ViewGroup) header.findViewById(R.id.mLayoutContainerTheme);
        liveContainer = (ViewGroup) header.findViewById(R.id.mLayoutContainerLive); // 直播
        courseBlockContainer = (ViewGroup) header.findViewById(R.id.mLayoutContainerCourseBlock); // 课程块
        newsContainer = (ViewGroup) header.findViewById(R.id.mLayoutContainerNews); // 资讯

        allCourseLayout = (LinearLayout) header.findViewById(R.id.mLayoutAllCourse);
        allCourseTitle = (TextView) header.findViewById(R.id.mTvAllCourseTitle);
        allCourseMore = header.findViewById(R.id.mTvAllCourseMore);

        // 处理整体头部容器布局变动，重新安排第二层浮层；修改gradientBackground的显示隐藏
        headerRoot.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                    int bottom, int oldLeft, int oldTop, int oldRight,
                    int oldBottom) {
                scheduleSecondFloor();
                if (top != oldTop || bottom != oldBottom) {// 上下边界变化时更新顶部背景
                    headerRoot.post(new Runnable() {

                        @Override
                        public void run() {
                            updateTopHeaderVisibility();
                        }
                    });
                }
            }
        });

        FooterScrollHelper footer = new FooterScrollHelper(scrollTopView, listView);
        footer.attachListeners();
        // Counting the first load as a refresh means a pull within 20 seconds of opening the
        // screen is ignored.
        lastRefreshTime = SystemClock.elapsedRealtime();
        loadCourseTags();
        loadSearchBar();
        loadModules();
    }

    /**
     * Starts every header block allowed by its flag and hides the container of a disabled block.
     * The loading indicator opened here is closed by loadCourseList's callbacks, or at once when
     * the course list is disabled. Shortcuts and promotions load with no flag check.
     */
    private void loadModules() {
        showLoading();

        // This branch has no else, so the banner container keeps its layout visibility when the
        // flag is off.
        if (ConfigManager.getBoolean("V4M020", false)) {
            loadCredits();
        }

        loadAnnualReport();// 年度报告
        // The credits block loads under this flag, and the else branch hides its creditsContainer.
        if (ConfigManager.getBoolean("V4M145", false)) {
            loadNewsList();
        } else {
            creditsContainer.setVisibility(View.GONE);
        }

        loadShortcuts();// 快速服务
        loadPromotions();// 广告

        // Under this flag the to-do task block loads into taskContainer; turning the flag off
        // hides that container.
        if (ConfigManager.getBoolean("V4M022", false)) {
            loadCentralAd();
        } else {
            taskContainer.setVisibility(View.GONE);
        }

        if (ConfigManager.getBoolean("V4M024", false)) {
            loadThemes();
        } else {
            themeContainer.setVisibility(View.GONE);
        }

        if (ConfigManager.getBoolean("V4M028", false)) {
            loadLiveBlock();
        } else {
            liveContainer.setVisibility(View.GONE);
        }

        if (ConfigManager.getBoolean("V4M144", false)) {
            loadCourseBlock();
        } else {
            courseBlockContainer.setVisibility(View.GONE);
        }

        if (ConfigManager.getBoolean("V4M116", false)) {
            loadNews();
        } else {
            newsContainer.setVisibility(View.GONE);
        }

        // The recommended course list loads page pageIndex, which onRefresh has just reset to 1;
        // its title comes from a config string with a resource fallback.
        if (ConfigManager.getBoolean("V4M026", false)) {
            loadCourseList();
            allCourseTitle.setText(ConfigManager.getString("V4M027",
                    getString(R.string.recommend_fragment_006)));
            allCourseMore.setOnClickListener(this);
        } else {
            // With the course list off, the old items are cleared and load-more is disabled, so a
            // previous refresh cannot leave stale rows below the header.
            allCourseLayout.setVisibility(View.GONE);
            courseItems.clear();
            courseAdapter.notifyDataSetChanged();
            listView.setLoadMoreAble(false);

            finishLoading();
        }
    }

    /**
     * Loads page pageIndex of the course list. Page 1 replaces the items and later pages append.
     * Example: a full page of 20 items keeps load-more on and moves pageIndex to 2, while a page
     * of 7 turns load-more off. The section title shows only when at least one course exists.
     */
    private void loadCourseList() {
        ApiRequests.getPersonGroupCourses(pageIndex, pageSize, new PagedJsonCallback() {

            @Override
            public void onListResult(String resultList, int totalCount, String message) {
                List<CourseItemBean> items = JsonUtils.parseList(resultList, CourseItemBean[].class);

                if (pageIndex == 1) {
                    courseItems.clear();
                }
                pageIndex++;

                courseItems.addAll(items);
                courseAdapter.notifyDataSetChanged();
                listView.setLoadMoreAble(items.size() >= pageSize);

                ViewUtils.setVisible(allCourseLayout, !courseItems.isEmpty());
                finishLoading();
            }

            @Override
            public void onError(int status, String message) {
                showToast(message);
                finishLoading();
            }
        });
    }

    /**
     * Closes all three loading states together (dialog, pull header, load-more footer), because
     * any of them may be open depending on what triggered the load.
     */
    private void finishLoading() {
        dismissLoading();
        listView.hideHeader();
        listView.finishLoadMore();
    }

    /**
     * 安排弹出第二层浮层的任务
     */
    private void scheduleSecondFloor() {
        // Any earlier countdown is cancelled first, so repeated layout changes keep just one
        // pending reveal.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        if (skipSecondFloor) {
            return;
        }

        // The timestamp of the last automatic reveal is stored in the user session; a value of 0
        // means it has not happened yet.
        long last = UserSession.getLong("V4U068", 0L);
        // 同一天内只弹出一次
        if (last > 0 && DateUtils.isSameDay(last, System.currentTimeMillis())) {
            return;
        }
        // After one second on the main thread, the timer disarms itself, records the time so no
        // other reveal happens that calendar day, and plays the list's pull animation to show the
        // second-floor image.
        disposable = Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long aLong) throws Exception {

                        skipSecondFloor = true;
                        UserSession.putLong("V4U068", System.currentTimeMillis());
                        listView.startRefreshAnimation(320);
                    }
                });
    }

    /**
     * Returns the second floor to its resting state: the image is transparent and pushed down by
     * its own height, the top bar and its shadow are fully opaque again, and any running refresh
     * is finished.
     */
    private void hideSecondFloor() {
        // 动态隐藏第二层广告
        secondFloorImage.setAlpha(0);
        secondFloorImage.setTranslationY(secondFloorImage.getHeight());// 隐藏
        topRoot.setAlpha(1);
        topShadowContainer.setAlpha(1);

        // 隐藏刷新动画
        listView.finishRefresh();
    }

    /**
     * Moves and fades the second-floor image with the pull distance while the top bar fades out in
     * step. Example: at a density of 2, alphaMax is 180 px, so a 90 px pull gives image alpha 0.5
     * and top-bar alpha 0.5, and any pull from 180 px on makes the image fully opaque.
     */
    private void updateSecondFloorScroll(int positionOffset) {
        if (secondFloorPlace == null) {
            return;
        }
        // 根据下拉距离调整第二楼广告图的位置和透明度
        int translateY = listView.getTop() + positionOffset - secondFloorImage.getHeight();
        final float alphaMax = ViewUtils.dpToPx(context, 90.0F);
        float alpha = Math.min(1, positionOffset * 1f / alphaMax);
        secondFloorImage.setAlpha(alpha);
        topRoot.setAlpha(1 - alpha);
        topShadowContainer.setAlpha(1 - alpha);
        secondFloorImage.setTranslationY(translateY);
    }

    /**
     * Picks the dark or light search-bar style from headerVisible and scrolledEnough and applies
     * it only when it differs from darkSearchBar. Statistics start with the dark style and stop
     * with the light one; the call is posted so it runs after the current scroll event.
     */
    private void updateSearchBarStyle() {
        boolean dark = !headerVisible || scrolledEnough;
        if (dark) {
            if (!darkSearchBar) {
                darkSearchBar = true;
                TextStyler.applyBackground(searchLayout, Color.parseColor("#F6F6F6"), true);
                scannerIcon.setImageResource(R.drawable.homepage_icon_scan_black);
                allCourseIcon.setImageResource(R.drawable.homepage_icon_classify_black);
                if (toolbarHelper != null) {
                    toolbarHelper.setExpanded(true);
                }
                listView.post(new Runnable() {


                    @Override
                    public void run() {
                        startStatistics();
                    }
                });
            }
        } else {
            if (darkSearchBar) {
                darkSearchBar = false;
                TextStyler.applyBackground(searchLayout, Color.parseColor("#FFFFFF"), true);
                scannerIcon.setImageResource(R.drawable.homepage_icon_scan_white);
                allCourseIcon.setImageResource(R.drawable.homepage_icon_classify_white);
                if (toolbarHelper != null) {
                    toolbarHelper.setExpanded(false);
                }
                listView.post(new Runnable() {


                    @Override
                    public void run() {
                        stopStatistics();
                    }
                });
            }
        }
    }

    // 下拉的时候根据位置更改渐变
    private void onScrollOffset(int firstVisibleItem, int offset) {
        if (firstVisibleItem >= 1) {
            // 不需要处理
        } else {
            if (headerVisible) {
                if (offset > 0) {// 偏移为正时重置位置
                    gradientBackground.scrollTo(0, 0);
                    if (headerVisible) {
                        whiteCover.setAlpha(0);
                        topShadow.setAlpha(0);
                    }
                } else {// 背景图随下拉滚动
                    gradientBackground.scrollTo(0, -offset);

                    float alpha = (-offset * 1.0f / (bannerContainer.getHeight() * 0.5f));
                    if (alpha > 1) {
                        alpha = 1;
                    }

                    scrolledEnough = alpha >= 0.7f;
                    updateSearchBarStyle();

                    whiteCover.setAlpha(alpha);
                    topShadow.setAlpha(alpha);
                }
            }
        }
    }

    /**
     * Without a banner the gradient background and the header's top spacer are removed, and the
     * white cover and shadow become fully opaque so the top bar reads as solid. The search-bar
     * style is then recomputed from the new headerVisible.
     */
    private void updateTopHeaderVisibility() {
        if (headerVisible) {
            headerTopSpace.setVisibility(View.VISIBLE);
            gradientBackground.setVisibility(View.VISIBLE);
        } else {
            headerTopSpace.setVisibility(View.GONE);
            gradientBackground.setVisibility(View.GONE);
            whiteCover.setAlpha(1);
            topShadow.setAlpha(1);
        }
        updateSearchBarStyle();
    }

    /**
     * Builds the banner block (held in liveHelper) in bannerContainer on the first result. Its
     * listener keeps headerVisible in step with the page count and passes each page's colors to
     * the gradient view behind the top bar.
     */
    private void loadCredits() {
        ApiRequests.fetchDefaultList(new PagedJsonCallback() {

            @Override
            public void onListResult(String resultList, int totalCount, String message) {
                if (liveHelper == null) {
                    liveHelper = new BannerHeader(context, bannerContainer);
                    liveHelper.attachTo(listView);
                    liveHelper.setListener(new BannerHeader.BannerListener() {

                        @Override
                        public void onPageCountChanged(int pageCount) {
                            headerVisible = pageCount > 0;
                        }

                        @Override
                        public void onGradientChanged(int startColor, int endColor) {
                            gradientColorView.getColorHelper().setGradientStartColor(startColor);
                            gradientColorView.getColorHelper().setGradientEndColor(endColor);
                        }
                    });
                }
                liveHelper.bindData(resultList);
            }

            @Override
            public void onError(int status, String message) {
                showToast(message);
            }
        });
    }

    /**
     * The annual report block is created on the first result, attached to the list once, and given
     * fresh data on each refresh.
     */
    private void loadAnnualReport() {
        ApiRequests.fetchAnnualReport(0L, new PagedJsonCallback() {

            @Override
            public void onListResult(String resultList, int totalCount, String message) {
                if (bannerHelper == null) {
                    bannerHelper = new AnnualReportHeader(context, annualReportContainer);
                    bannerHelper.attachTo(listView);
                }
                bannerHelper.bindData(resultList);
            }

            @Override
            public void onError(int status, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Requests the to-do task list with fixed paging arguments and binds it, with the total count,
     * to the helper in taskContainer; that helper's flipping is stopped in onDestroy.
     */
    private void loadCentralAd() {
        ApiRequests.fetchTaskList(10, 1, 1, 0, new PagedJsonCallback() {

            @Override
            public void onListResult(String resultList, int totalCount, String message) {
                if (centralAdHelper == null) {
                    centralAdHelper = new TodoTaskHeader(context, taskContainer);
                    centralAdHelper.attachTo(listView);
                }
                centralAdHelper.bind(resultList, totalCount);
            }

            @Override
            public void onError(int status, String message) {
                showToast(message);
            }
        });
    }

    private void loadThemes() {
        ApiRequests.loadPersonGroup(new PagedJsonCallback() {

            @Override
            public void onListResult(String resultList, int totalCount, String message) {
                if (themeHelper == null) {
                    themeHelper = new ThemeHeader(context, themeContainer);
                    themeHelper.attachTo(listView);
                }
                themeHelper.bind(resultList);
            }

            @Override
            public void onError(int status, String message) {
                showToast(message);
            }
        });
    }

    private void loadLiveBlock() {
        ApiRequests.fetchVersionTwo(new PagedJsonCallback() {

            @Override
            public void onListResult(String resultList, int totalCount, String message) {
                if (liveCourseHelper == null) {
                    liveCourseHelper = new LiveHeader(context, liveContainer);
                    liveCourseHelper.attachTo(listView);
                }
                liveCourseHelper.bind(resultList);
            }

            @Override
            public void onError(int status, String message) {
                showToast(message);
            }
        });
    }

    private void loadCourseBlock() {
        ApiRequests.fetchPersonGroup2(new PagedJsonCallback() {

            @Override
            public void onListResult(String resultList, int totalCount, String message) {
                if (courseBlockHelper == null) {
                    courseBlockHelper = new HomePlateSection(context, courseBlockContainer);
                    courseBlockHelper.attachTo(listView);
                }
                courseBlockHelper.renderPlates(resultList);
            }

            @Override
            public void onError(int status, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Shortcuts come straight from a config string and bind with no network call. The
     * NoticeReadEvent and EventMessage handlers refresh them later.
     */
    private void loadShortcuts() {
        if (shortcutHelper == null) {
            shortcutHelper = new ShortcutHeader(getActivity(), shortcutContainer);
            shortcutHelper.attachTo(listView);
        }
        shortcutHelper.bind(ConfigManager.getString("V4M021", ""));
    }

    private void loadNews() {
        ApiRequests.fetchClassifiedPage(0L, 3, 1, new PagedJsonCallback() {

            @Override
            public void onListResult(String resultList, int totalCount, String message) {
                if (newsHelper == null) {
                    newsHelper = new NewsHeader(context, newsContainer);
                    newsHelper.attachTo(listView);
                }
                newsHelper.bind(resultList);
            }

            @Override
            public void onError(int status, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Despite the method name, the result fills the credits block held in taskHelper inside
     * creditsContainer.
     */
    private void loadNewsList() {
        ApiRequests.fetchPersonGroup(new PagedJsonCallback() {

            @Override
            public void onListResult(String resultList, int totalCount, String message) {
                if (taskHelper == null) {
                    taskHelper = new HomeCreditsHeader(context, creditsContainer);
                    taskHelper.attachTo(listView);
                }
                taskHelper.bindCredits(resultList);
            }

            @Override
            public void onError(int status, String message) {
                showToast(message);
            }
        });
    }

    /**
     * Event bus registration comes first so that events posted while the configuration is applied
     * are not missed by the subscribers below.
     */
    @Override
    public void initView() {
        registerEventBus();
        applyConfig();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_study_fragment;
    }

    /**
     * Statistics stop before any content loads; they resume only when the search bar later turns
     * dark.
     */
    @Override
    public void onLazyLoad() {
        stopStatistics();
        if (showContent) {
            initHeader();
        }
    }

    /**
     * When the fragment becomes visible again, statistics follow the current search-bar style
     * rather than the last call made.
     */
    @Override
    public void onUserVisibleChange(boolean visible) {
        super.onUserVisibleChange(visible);
        if (visible) {
            if (darkSearchBar) {
                startStatistics();
            } else {
                stopStatistics();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == scannerIcon) {
            AnalyticsUtils.trackEvent(getContext(), "首页_二维码");
            ScanQRCodeActivity.startScanActivity(getContext(), 1);
        } else if (v == searchText) {
            AnalyticsUtils.trackEvent(getContext(), "首页_搜索_顶部");
            String content = null;
            if (searchHelper != null) {
                content = searchHelper.getCurrentText();
            }
            boolean hasSecondFloor = ConfigManager.getBoolean("V4M018", false);
            AllCourseActivity.launch(getContext(), true, hasSecondFloor, content);
        } else if (v == allCourseIcon) {
            AnalyticsUtils.trackEvent(getContext(), "首页_全部课程");
            AllCourseActivity.launch(getContext(), false, true, null);
        } else if (v == cameraIcon) {
            PictureScanActivity.start(context, null);
        } else if (v == allCourseMore) {
            AnalyticsUtils.trackEvent(getContext(), "首页_最新课程_更多");
            CourseTypeActivity.start(context, getString(R.string.recommend_fragment_001), "");
        }
    }

    /**
     * Cancels the pending second-floor timer and stops the search ticker and the to-do flipper,
     * which would otherwise keep running after the view is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (searchHelper != null) {
            searchHelper.onDestroy();
        }
        if (centralAdHelper != null) {
            centralAdHelper.stopFlip();
        }
    }

    /**
     * A read notice with a non-empty id refreshes the shortcut block, whose entries may carry
     * notice state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NoticeReadEvent event) {
        if (event == null || ViewUtils.isEmpty(event.getId())) {
            return;
        }
        // 刷新快捷服务
        if (shortcutHelper != null) {
            shortcutHelper.refresh();
        }
    }

    /**
     * Only message type 1 is handled; all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        if (eventMessage == null) {
            return;
        }
        switch (eventMessage.getType()) {
            case 1:
                if (shortcutHelper != null) {
                    shortcutHelper.refresh();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showLastReadRecord();
        }
    }

    /**
     * Banner auto-scroll pauses with the fragment and resumes in onResume, once liveHelper exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (liveHelper != null && liveHelper.getAdapter() != null) {
            liveHelper.getAdapter().stopAutoScroll();
        }
    }

    /**
     * Redraws the course list and plate adapters so data changed on other screens shows up, then
     * offers the last-read card again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (liveHelper != null && liveHelper.getAdapter() != null) {
            liveHelper.getAdapter().startAutoScroll();
        }
        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }
        if (courseBlockHelper != null) {
            courseBlockHelper.refreshAdapters();
        }
        showLastReadRecord();
    }

    /**
     * Shows the last course the user read, taken from JSON stored in the session. It does nothing
     * after the user has closed the card or when nothing is stored. Each showing cancels the
     * previous auto-hide and schedules a new one ten seconds later, so returning to the screen
     * restarts the countdown.
     */
    private void showLastReadRecord() {
        if (!recordEnabled) {
            return;
        }
        final String value = UserSession.getString("V4U075", "");
        if (TextUtils.isEmpty(value)) {// 不显示
            return;
        }
        final CourseLastReadRecordVo record = JsonUtils.parseObject(value, CourseLastReadRecordVo.class);
        if (record != null) {// 重新显示，重新倒计时
            readRecordLayout.removeCallbacks(hideRecordTask);// 重走流程
            ImageLoader.display(recordCourseCover, record.getMiddleIcon());
            recordCourseTitle.setText(record.getTitle());
            recordCourseProgress.setText(getString(R.string.home_study_fragment_006, record.getProgressPercent()));
            TextStyler.applyTextColor(continueReadingText, ThemeUtils.getThemeColor(), false);
            recordCourseCover.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openCourse(record.getCourseId());
                }
            });
            continueReadingText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openCourse(record.getCourseId());
                }
            });
            // Closing the card by hand also sets recordEnabled to false, so later resumes do not
            // show it again until an unchecked progress event re-enables it.
            readRecordCloseIcon.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    recordEnabled = false;
                    readRecordLayout.setVisibility(View.GONE);
                    Animation ani2 = AnimationHelper.createHideAnimation(300);
                    readRecordLayout.startAnimation(ani2);
                }
            });

            readRecordLayout.setVisibility(View.VISIBLE);
            Animation ani = AnimationHelper.createShowAnimation(300);
            readRecordLayout.startAnimation(ani);

            // 进来的时候启动一个关闭倒计时
            hideRecordTask = new Runnable() {

                @Override
                public void run() {
                    // The visibility check keeps the hide animation from playing on a card that
                    // was already closed by hand or by opening the course.
                    if (readRecordLayout.getVisibility() == View.VISIBLE) {
                        readRecordLayout.setVisibility(View.GONE);
                        Animation ani2 = AnimationHelper.createHideAnimation(300);
                        readRecordLayout.startAnimation(ani2);
                    }
                }
            };
            readRecordLayout.postDelayed(hideRecordTask, 10_000);
        }
    }

    /**
     * Hides the last-read card with the same animation as the close button, then opens the course
     * screen with the course id and the "study" flag as extras.
     */
    private void openCourse(long courseId) {
        readRecordLayout.setVisibility(View.GONE);
        Animation ani2 = AnimationHelper.createHideAnimation(300);
        readRecordLayout.startAnimation(ani2);

        Intent intent = new Intent(context, CourseInfoActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("flag", "study");
        context.startActivity(intent);
    }

    /**
     * A checked progress event updates the card only while it is visible and only for the course
     * it shows: the item name must equal the stored course id as text (for example "1024" for
     * course 1024). The new percent is saved back to the session so the next showing uses it. An
     * unchecked event re-enables the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)// 阅读记录进度更新事件
    public void onEventMainThread(CourseProgressItem item) {
        if (item == null) {
            return;
        }
        if (item.isChecked()) {
            if (readRecordLayout.getVisibility() == View.VISIBLE) {
                final String value = UserSession.getString("V4U075", "");
                if (TextUtils.isEmpty(value)) {// 不显示
                    return;
                }
                // 修改数据
                CourseLastReadRecordVo record = JsonUtils.parseObject(value, CourseLastReadRecordVo.class);
                if (record != null) {
                    if (item.getName().equals(String.valueOf(record.getCourseId()))) {
                        record.setProgressPercent(item.getProgress().getProgressPercent());
                        UserSession.putString("V4U075", JsonUtils.toJson(record));// 更新数据
                        recordCourseProgress.setText(getString(R.string.home_study_fragment_006,
                                item.getProgress().getProgressPercent()));
                    }
                }
            }
        } else {
            recordEnabled = true;
        }
    }
}

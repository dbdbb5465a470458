/*
 * Builds the circle home tab: a refreshable list of posts under a header that holds an
 * encyclopedia pager, an expert grid, a four-entry type picker and a new/hot switch. initView
 * wires the views and listeners, and onVisible calls resetAndLoad(false), which requests the
 * encyclopedia classes and the experts. The classes callback, on success or on error, then
 * requests the first page of posts. The page field is shared by every fetch path: resetAndLoad and
 * both event handlers set it to 1, and each successful post response increments it, so page == 2
 * means the first page has just been loaded. While the list scrolls, the type selector moves
 * between its slot in the header and a floating container so that it stays pinned.
 */
package app.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.EncyclopediasActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.ExpertListActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleExpertVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussClassMiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionMinVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.SendEvent;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_Second;
import com.sylefen.saas_reconfiguration.view.V4_NewHotSwitchView;

import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.circle.adapter.DiscussListAdapter;
import app.circle.model.PlaceholderHolder;
import app.ui.expert.dialog.ExpertInfoDialog;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.common.base.widget.OptionPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子首页
 */
public class CircleHomeFragment extends BaseFragment {

    /**
     * 列表
     */
    @BindView(id = R.id.mListView)
    private RefreshListView listView;

    /**
     * 悬浮容器
     */
    @BindView(id = R.id.mLayoutTabSelectorFloatContainer)
    private ViewGroup floatContainer;


    /**
     * 百科布局
     */
    private LinearLayout encyclopediaLayout;
    /**
     * 百科列表
     */
    private ViewPager encyclopediaPager;

    /**
     * 专家布局
     */
    private LinearLayout expertsLayout;
    /**
     * 专家列表
     */
    private GridView expertsGrid;


    /* 全部类型布局  */
    private ViewGroup headerContainer;
    /* 全部类型  */
    private ViewGroup tabSelector;
    /* 需要悬浮的ListView的头布局  */
    private View headerView;

    /**
     * 类型选择
     */
    private V4_HorizontalPickerView_Second pickerView;
    /**
     * 新鲜/热门切换
     */
    private V4_NewHotSwitchView hotSwitch;


    /**
     * 专家号更多
     */
    private TextView moreExpertsText;

    /**
     * 圈子信息
     */
    private MyCircleVo circle;

    /**
     * 分组ID
     */
    private String groupId = "0";

    /**
     * 当前选中的类型
     */
    private int selectedType = 0;

    /**
     * Renders the same list object held in subjects, so the post callbacks change subjects in
     * place and then call notifyDataSetChanged on this adapter.
     */
    private DiscussListAdapter adapter;


    /**
     * 当前第几页
     */
    private int page = 1;

    /**
     * 每页数量
     */
    private final int pageSize = 20;

    /**
     * 百科类型列表
     */
    private List<DiscussClassMiniVo> classes;
    /**
     * pager数据源
     */
    private List<View> encyclopediaViews = new ArrayList<View>();
    /* 当前的所有帖子 */
    private List<DiscussSubject2MiniVo> subjects = new ArrayList<DiscussSubject2MiniVo>();
    /**
     * 是否初始化完成
     */
    private boolean initialized = false;
    /**
     * 是否可见
     */
    private boolean visible = false;


    @Override
    public int getLayoutId() {
        return R.layout.circle_tab_fragment;
    }

    @Override
    public void initView() {
        // Arguments are optional; without a serialized circle, groupId keeps its "0" value, which
        // the list, the adapter flag and fetchExperts treat as the all-circles case.
        Bundle bundle = getArguments();
        if (bundle != null) {
            //圈子信息
            circle = (MyCircleVo) bundle.getSerializable("circle");
            //分组ID
            if (circle != null) {
                // groupId is sent with every request and decides below whether circle labels are
                // hidden and whether experts are fetched.
                groupId = circle.getGroupId();
            }
        }

        //头布局
        headerView = LayoutInflater.from(context).inflate(R.layout.circle_tab_fragment_header, null);

        //百科内容
        encyclopediaLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutEncyclopedia);
        //百科ViewPager
        encyclopediaPager = (ViewPager) findViewIn(headerView, R.id.mViewPagerEncyclopedia);


        //专家层
        expertsLayout = (LinearLayout) findViewIn(headerView, R.id.mLayoutExperts);
        expertsLayout.setVisibility(View.GONE); // shown once a circle's experts come

        //更多专家号
        moreExpertsText = (TextView) findViewIn(headerView, R.id.mTvMoreExperts);
        moreExpertsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpertListActivity.launch(context, circle);
            }
        });
        //专家列表
        expertsGrid = (GridView) findViewIn(headerView, R.id.mGridViewExperts);


        /**  全部类型 需要悬浮 */
        //全部类型正常容器
        headerContainer = (ViewGroup) findViewIn(headerView, R.id.mLayoutTabSelectorHeaderContainer);
        //全部类型布局
        tabSelector = (ViewGroup) findViewIn(headerView, R.id.mLayoutTabSelector);


        //切换器
        pickerView = (V4_HorizontalPickerView_Second) findViewIn(headerView, R.id.mPickerView);

        //新鲜/热门
        hotSwitch = (V4_NewHotSwitchView) findViewIn(headerView, R.id.mNewHotSwitch);


        //添加头部
        listView.addHeaderView(headerView);

        adapter = new DiscussListAdapter(context, subjects);
        // Circle labels on the items are hidden whenever a specific group is shown; with groupId
        // "0" they stay visible.
        adapter.setHideCircle(!ViewUtils.isEqual("0", groupId));

        listView.setEmptyView(3);
        listView.setAdapter(adapter);
        //下拉刷新指示器
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onLoadMore() {
                showLoading();
                // Load-more fetches the next page with the current page value; it does not
                // reset page.
                fetchSubjects();
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and re-fetches classes and experts, because
                // resetAndLoad(false) resets page before fetching.
                resetAndLoad(false);
            }
        });

        //滚动监听
        listView.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateTabSelector(firstVisibleItem);
            }
        });

        /** 切换器 */

        pickerView.addTab(getString(R.string.home_circle_fragment_015));
        // The picker index of the tab goes unchanged into selectedType, which fetchSubjects sends
        // as the post type, so the order of these four addTab calls fixes the type each tab
        // requests.
        pickerView.addTab(getString(R.string.home_circle_fragment_016));
        pickerView.addTab(getString(R.string.home_circle_fragment_017));
        pickerView.addTab(getString(R.string.home_circle_fragment_018));
        // Taps go through setSelectedType, which ignores the tab that is already selected.
        pickerView.setOnItemClickListener(new OptionPicker.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                setSelectedType(index);
            }
        });

        //默认选中第一个
        pickerView.selectItem(0, false);


        /** 切换器end */

        /** 新鲜/热门 */
        hotSwitch.setCallback(new V4_NewHotSwitchView.SwitchCallback() {

            @Override
            public void onSwitch(boolean isNew) {
                // The isNew argument is not read, because fetchSubjects asks
                // hotSwitch.isNewChecked() itself; only the posts reload from page 1, while
                // classes and experts are kept.
                resetAndLoad(true);
            }
        });

        initialized = true;
    }

    /**
     * 悬浮切换
     *
     * @param firstVisibleItem
     */
    private void updateTabSelector(int firstVisibleItem) {
        // Any first visible row past index 1 floats the selector. From index 1 on, it also floats
        // once the header has scrolled up by more than headerContainer's top offset inside it. For
        // example, a header top of -300 and a container top of 250 gives 300 > 250, so it floats.
        // At index 0 it never floats.
        boolean needFloat = firstVisibleItem > 1 ? true : false;
        if (firstVisibleItem > 0) {
            int absTop = Math.abs(headerView.getTop());
            int containerTop = headerContainer.getTop();
            needFloat = absTop > containerTop ? true : needFloat;

        }

        if (needFloat) {
            // The child-count checks move tabSelector only when it still sits in the other
            // container. A view can have just one parent, and addView throws if it already has
            // one, so repeated scroll callbacks must not add it twice.
            if (headerContainer.getChildCount() > 0) {
                headerContainer.removeAllViews();
                floatContainer.addView(tabSelector);
            }
        } else {
            if (floatContainer.getChildCount() > 0) {
                floatContainer.removeAllViews();
                headerContainer.addView(tabSelector);
            }
        }
    }

    /**
     * Each time the fragment becomes visible, it sets visible, calls registerEventBus and reloads
     * classes, experts and posts from page 1.
     */
    @Override
    public void onVisible() {
        visible = true;
        registerEventBus();
        resetAndLoad(false);
    }

    /**
     * 构建百科ViewPager数据
     */
    private void buildEncyclopediaViews() {
        //隐藏百科布局
        if (ViewUtils.isEmpty(classes)) {
            // Null or empty classes hide the section and return early, leaving the pager's
            // previous adapter and views as they were.
            encyclopediaLayout.setVisibility(View.GONE);
            return;
        }

        // One page view is inflated per class, in the same index order as classes;
        // EncyclopediaPagerAdapter indexes both lists with the same position.
        encyclopediaViews.clear();
        for (int i = 0; i < classes.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.circle_home_encyclopedia_item, null);
            encyclopediaViews.add(view);
        }

        // With more than one class, a 45dp right margin lets the next page show at the edge of the
        // pager; a single class gets only 15dp.
        if (classes.size() > 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) encyclopediaPager.getLayoutParams();
            //显示其他项
            params.setMargins(0, 0, ViewUtils.dp2px(context, 45.0F), 0);
            encyclopediaPager.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) encyclopediaPager.getLayoutParams();
            params.setMargins(0, 0, ViewUtils.dp2px(context, 15.0F), 0);
            encyclopediaPager.setLayoutParams(params);
        }

        EncyclopediaPagerAdapter pagerAdapter = new EncyclopediaPagerAdapter(context, encyclopediaViews, classes);
        encyclopediaPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the class count, so every page stays attached instead of
        // being destroyed and re-added while swiping.
        encyclopediaPager.setOffscreenPageLimit(classes.size());
        // This adapter's notifyDataSetChanged is overridden to also bind names and questions into
        // every page view, so this call fills the pages.
        pagerAdapter.notifyDataSetChanged();

        encyclopediaLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 完成刷新
     */
    private void completeRefresh() {
        // Both the refresh and load-more indicators are stopped whichever one started the request,
        // so the success and error paths of fetchSubjects can share this method.
        dismissLoading();

        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();

        //刷新后悬浮框还在的话，就定位到之前的位置
        if (floatContainer.getChildCount() > 0 && page == 2) {
            // page == 2 only right after the first page arrives. If the selector is floating then,
            // the list positions its first post just below the floating container, so the pinned
            // selector does not cover it.
            listView.setSelectionFromTop(listView.getHeaderViewsCount(), floatContainer.getHeight());
        }
    }

    /**
     * 重新获取类型和数据
     */
    private void resetAndLoad(boolean onlySubject) {
        // page must be reset before fetching, because fetchSubjects sends the current page and its
        // callback decides whether to clear the list by checking page == 2. Any playing audio in
        // the list is released before the reload.
        page = 1;
        if (adapter != null) {
            adapter.releaseAudio();
        }

        // The loading indicator is dismissed in completeRefresh, or earlier by the classes error
        // callback.
        showLoading();

        //只获取帖子内容
        if (onlySubject) {
            fetchSubjects();
        }
        //获取百科类型，然后获取帖子
        else {
            //百科、专家
            fetchClasses();
            // Experts are requested alongside the classes, but posts are not requested here. On
            // this path the first page of posts comes only from fetchClasses' callbacks.
            fetchExperts();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
    }

    /**
     * 发帖回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendEvent event) {
        // Posting events are acted on only after onVisible has set visible to true.
        if (event != null && visible) {
            // initListeners resets the list through ViewUtils.releaseListView, then only the posts
            // reload from page 1. Classes and experts are left as they are.
            initListeners();
            page = 1;
            fetchSubjects();
        }
    }

    /**
     * 释放语音资源
     */
    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.releaseAudio();
        }
    }

    /********************* Notification begin **********************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaceholderHolder sendEvent) {
        // Handled the same way as SendEvent: reset the list and reload the first page of posts.
        if (sendEvent != null && visible) {
            initListeners();
            page = 1;
            fetchSubjects();
        }
    }

    public void onFragmentHidden() {
    }

    /********************* Notification end **********************/

    /**
     * 设置选中的类型
     */
    private void setSelectedType(int index) {
        // Choosing the type that is already selected does nothing; any other index reloads the
        // posts from page 1 with the new type.
        if (selectedType == index) {
            return;
        }

        selectedType = index;
        resetAndLoad(true);
    }

    /**
     * 重置列表
     */
    @Override
    public void initListeners() {
        super.initListeners();
        if (listView != null) {
            ViewUtils.releaseListView(listView);
        }
    }

    /********************************************************** 网络请求 *************************************************************************/

    /**
     * 获取帖子
     */
    private void fetchSubjects() {
        // sortType is 1 while the new side of the switch is checked and 2 otherwise; it is sent
        // with the type, group, current page and page size of 20.
        int sortType = hotSwitch.isNewChecked() ? 1 : 2;
        addTask(ApiRequests.listGroupPage(selectedType, sortType, groupId, page, pageSize, new PagedJsonCallback() {

            @Override
            public void onError(int statusCode, String message) {
                //加载失败
                if (page == 1) {
                    // A failed first page empties the list and disables load-more. A failed later
                    // page keeps the existing posts and leaves page unchanged, so the next
                    // load-more asks for the same page again.
                    subjects.clear();
                    adapter.notifyDataSetChanged();
                    listView.setLoadMoreAble(false);
                }
                completeRefresh();
                showToast(message);
            }

            @Override
            public void onListResult(String datas, int total, String message) {
                // page is incremented before the check: a first-page response moves it from 1 to 2
                // and replaces the old posts. A later response, for example one that moves page
                // from 2 to 3, appends to the list.
                page++;
                if (page == 2) {
                    subjects.clear();
                    // Sticky markers are shown only for type index 0 while the new side of the
                    // switch is not checked.
                    adapter.setShowStick(selectedType == 0 && !hotSwitch.isNewChecked());
                }

                List<DiscussSubject2MiniVo> ls = JsonUtils.parseArray(datas, DiscussSubject2MiniVo[].class);
                // A response that cannot be parsed counts as an empty page: nothing is added and
                // load-more is turned off.
                if (ls == null) {
                    ls = new ArrayList<DiscussSubject2MiniVo>();
                }
                // Load-more stays on only after a full page arrives: 20 items keeps it on, 7 items
                // turns it off.
                listView.setLoadMoreAble(ls.size() >= pageSize);
                subjects.addAll(ls);
                adapter.notifyDataSetChanged();

                //完成刷新
                completeRefresh();
            }
        }));
    }

    /**
     * 获取百科类型
     */
    private void fetchClasses() {
        // The response is parsed as DiscussClassMiniVo entries for the encyclopedia pager. Both
        // callbacks go on to fetchSubjects, which keeps the post list loading.
        addTask(ApiRequests.listGroupMembers(groupId, 3, new PagedJsonCallback() {

            @Override
            public void onError(int statusCode, String message) {
                // On error, the loading indicator is dismissed at once, but fetchSubjects below
                // shows it again only through its own completeRefresh path.
                dismissLoading();
                showToast(message);

                //加载百科有误时，不在显示
                encyclopediaLayout.setVisibility(View.GONE);

                //继续获取帖子内容
                fetchSubjects();
            }

            @Override
            public void onListResult(String datas, int total, String message) {
                // A null parse becomes an empty list, and buildEncyclopediaViews then hides the
                // section.
                classes = JsonUtils.parseArray(datas, DiscussClassMiniVo[].class);
                if (classes == null) {
                    classes = new ArrayList<DiscussClassMiniVo>();
                }

                //构建TabPager
                buildEncyclopediaViews();

                //获取帖子内容
                fetchSubjects();
            }
        }));
    }

    /**
     * 专家列表
     */
    private void fetchExperts() {
        // For the all-circles groupId "0", experts are never requested, and expertsLayout keeps
        // the GONE state set in initView.
        if (groupId.equals("0")) {
            return;
        }
        ApiRequests.getGroupList(groupId, new PagedJsonCallback() {

            @Override
            public void onError(int statusCode, String message) {
                // An error only shows a toast; the expert section keeps whatever it showed before.
                showToast(message);
            }

            @Override
            public void onListResult(String datas, int total, String message) {
                List<CircleExpertVo> ls = JsonUtils.parseArray(datas, CircleExpertVo[].class);
                if (ViewUtils.isEmpty(ls)) {
                    expertsLayout.setVisibility(View.GONE);
                } else {
                    //专家列表
                    BaseAdapter adapter = new ExpertGridAdapter(context, ls);
                    // Each successful response creates a new grid adapter, replacing the previous
                    // expert entries instead of adding to them.
                    expertsGrid.setAdapter(adapter);

                    //大于5位时显示查看全部
                    ViewUtils.setVisible(moreExpertsText, total > 5);

                    expertsLayout.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /********************************************************** 数据源适配器 *************************************************************************/

    /**
     * 百科列表适配器
     */
    public class EncyclopediaPagerAdapter extends PagerAdapter {

        private List<View> views;
        private Context context;
        private List<DiscussClassMiniVo> classes;


        /**
         * views and classes are passed as references to the fragment's lists. getCount uses
         * classes while instantiateItem indexes views, so views must hold at least as many entries
         * as classes.
         */
        public EncyclopediaPagerAdapter(Context context, List<View> views, List<DiscussClassMiniVo> classes) {
            this.context = context;
            this.views = views;
            this.classes = classes;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The bounds check makes destroyItem do nothing for a position the view list no longer
            // covers.
            if (position >= 0 && position < views.size()) {
                container.removeView(views.get(position));
            }
        }

        @Override
        public int getCount() {
            return classes == null ? 0 : classes.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The prebuilt page view is reused instead of inflated. It can be added again only
            // after destroyItem has removed it from the container.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity comparison is enough to
            // match a view to its item.
            return arg0 == arg1;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // The page views are bound right after the framework is notified, so their content
            // follows the current classes list.
            bindEncyclopedias();
        }

        private void bindEncyclopedias() {
            // For each class, this binds its name and up to three question rows, and attaches
            // click handlers that capture that class's data.
            for (int i = 0; i < classes.size(); i++) {
                View view = views.get(i);
                final DiscussClassMiniVo vo = classes.get(i);

                TextView typeText = (TextView) findViewIn(view, R.id.mTvEncyclopediaType);
                TextView question1Text = (TextView) findViewIn(view, R.id.mTvQuestion1);

                LinearLayout question2Layout = (LinearLayout) findViewIn(view, R.id.mLayoutQuestion2);
                TextView question2Text = (TextView) findViewIn(view, R.id.mTvQuestion2);

                LinearLayout question3Layout = (LinearLayout) findViewIn(view, R.id.mLayoutQuestion3);
                TextView question3Text = (TextView) findViewIn(view, R.id.mTvQuestion3);

                typeText.setText(vo.getName());

                List<DiscussQuestionMinVo> questionLs = vo.getQuestionLs();
                // A null or empty question list hides all three question rows.
                if (ViewUtils.isEmpty(questionLs)) {
                    question1Text.setVisibility(View.GONE);
                    question2Layout.setVisibility(View.GONE);
                    question3Layout.setVisibility(View.GONE);
                } else {
                    // These two lists line up by index: the row to show or hide and click, and the
                    // text view for its title. For the first question, the text view itself is the
                    // row.
                    List<View> questionLayouts = new ArrayList<View>();
                    questionLayouts.add(question1Text);
                    questionLayouts.add(question2Layout);
                    questionLayouts.add(question3Layout);

                    List<TextView> textViews = new ArrayList<TextView>();
                    textViews.add(question1Text);
                    textViews.add(question2Text);
                    textViews.add(question3Text);


                    // For example, with two questions, rows 0 and 1 get titles and click handlers
                    // and row 2 is hidden. Questions beyond the third are not shown.
                    for (int s = 0; s < 3; s++) {
                        if (questionLs.size() > s) {
                            final DiscussQuestionMinVo question = questionLs.get(s);
                            textViews.get(s).setText(question.getTitle());
                            questionLayouts.get(s).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    CircleQuestionInfoActivity.start(context, question.getSubjectId());
                                }
                            });
                            questionLayouts.get(s).setVisibility(View.VISIBLE);
                        } else {
                            questionLayouts.get(s).setVisibility(View.GONE);
                        }
                    }
                }


                // The class id is copied into a final local so that the listener keeps the id of
                // its own class. The circle passed on is the fragment's field, which is null when
                // no circle argument was given.
                final long classId = vo.getClassId();
                typeText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        EncyclopediasActivity.launch(context, circle, classId);
                    }
                });
            }
        }
    }

    /**
     * 专家横向列表适配器
     */
    public class ExpertGridAdapter extends ViewHolderListAdapter<CircleExpertVo> {

        public ExpertGridAdapter(Context context, List<CircleExpertVo> datas) {
            // Each expert cell is inflated from the grid item layout by the base list adapter.
            super(context, datas, R.layout.circle_experts_grid_view_item);

        }

        @Override
        public void bindView(ViewHolder holder, final CircleExpertVo expert, int position) {
            View contentLayout = holder.findView(R.id.mLayoutContent);
            ImageView headImage = (ImageView) holder.findView(R.id.mIvHead);
            TextView nameText = (TextView) holder.findView(R.id.mTvName);

            // The avatar is loaded from the expert's head image URL, with the expert's sex also
            // passed to the loader.
            ImageLoader.loadAvatar(headImage, expert.getUserhead(), expert.getSex());

            nameText.setText(expert.getName());

            contentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping a cell opens the expert info dialog for the fragment's circle and
                    // this expert.
                    new ExpertInfoDialog(context, circle, expert).show();
                }
            });
        }
    }
}

/*
 * Shows a tabbed, paged news list. On creation it shows a loading state and requests the category
 * list, turning each category name into a tab and selecting the first. Each page request reads the
 * checked tab's category id, asks for RECORD_SIZE items at the current pageNo, and either replaces
 * or appends rows in informationList. The inner adapter renders those rows as text-only, one-image
 * or three-image items. pageNo is shared state: pull-to-refresh and tab clicks reset it to 1
 * before fetching, while load-more reuses whatever value the last full page left.
 */
package app.information.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.bean.InformationVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.information.bean.NewsClassifyVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.common.base.widget.OptionPicker;
import app.ui.base.BaseFragment;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.web.WebParams;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment {
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    public InformationAdapter adapter;
    public List<InformationVo> informationList;// 列表
    /**
     * Filled by fetchClassifies and null until then; its order matches the tabs in typeView, so a
     * tab index also indexes this list.
     */
    public List<NewsClassifyVo> classifyList;// 所有分类的列表

    @BindView(id = R.id.mViewDivider)
    public View dividerView;

    @BindView(id = R.id.mTypeView)
    public V4_HorizontalPickerView_First typeView;

    /**
     * Next page to request, starting at 1; it advances only after a full page arrives.
     */
    public int          pageNo = 1;// 当前页
    /**
     * Page size sent to the server, and also the threshold for deciding whether another page may
     * exist.
     */
    private static final int RECORD_SIZE = 20;

    /**
     * Called after both success and failure, so the loading dialog and both list indicators are
     * cleared however a page request ends; refitting the empty view keeps its placeholder sized to
     * the screen when there are no rows.
     */
    public final void refreshList() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    public final void fetchInformationPage() {
        // Category id 0 is sent when no categories are loaded yet or the checked index falls
        // outside the list, for example an index of -1 when nothing is selected.
        long classifyId = 0;
        int pos = typeView.getCurrentCheckIndex();
        if (classifyList != null && pos >= 0 && pos < classifyList.size()) {
            classifyId = classifyList.get(pos).getClassifyId();
        }
        ApiRequests.fetchClassifiedPage(classifyId, RECORD_SIZE, pageNo, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                refreshList();
                showToast(errorDesc);
            }

            @Override
            public void onListResult(String resultData, int pageNo, String itemKey) {
                List<InformationVo> list = JsonUtils.parseArray(resultData, InformationVo[].class);
                // The callback's own pageNo parameter shadows the field, hence the qualified name.
                // The clear runs before the increment below, so a page-1 result replaces the old
                // rows rather than being appended to them.
                if (InformationFragment.this.pageNo == 1) {
                    informationList.clear();
                }
                // A full page suggests more data may follow. With 20 items, pageNo goes from 1 to
                // 2 and load-more stays on; with 7 items, pageNo stays put and load-more is
                // switched off.
                if (list.size() >= RECORD_SIZE) {
                    InformationFragment.this.pageNo++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                informationList.addAll(list);
                adapter.notifyDataSetChanged();
                refreshList();
            }
        });
    }

    public final void fetchClassifies() {
        ApiRequests.getUserInfo(new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorDesc) {
                dismissLoading();
                showToast(errorDesc);
            }

            @Override
            public void onListResult(String resultData, int pageNo, String itemKey) {
                // Replaces the category list wholesale, and tabs are added in the same order so
                // that tab indexes line up with list indexes in fetchInformationPage.
                classifyList = JsonUtils.parseArray(resultData, NewsClassifyVo[].class);
                if (!classifyList.isEmpty()) {
                    for (int i = 0; i < classifyList.size(); i++) {
                        typeView.addTab(classifyList.get(i).getName());
                    }
                    typeView.setVisibility(View.VISIBLE);
                    typeView.selectItem(0, true);
                } else {
                    // With no categories there is nothing to select, so the loading state begun in
                    // onCreateData is closed here and the empty view is shown.
                    dismissLoading();
                    listView.fitEmptyViewToScreen();
                }
            }
        });
    }

    @Override
    public void initView() {
        listView = (RefreshListView) findView(R.id.mListView);
        // The list must exist before the adapter is attached, since getCount reads its size
        // directly.
        informationList = new ArrayList<InformationVo>();
        adapter = new InformationAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the fetched page replace the current rows instead of being
                // appended.
                pageNo = 1;
                fetchInformationPage();
            }

            @Override
            public void onLoadMore() {
                // Leaves pageNo as the last full page set it, so the next page is appended.
                fetchInformationPage();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The divider appears only once the first row has scrolled out of view, that is,
                // when firstVisibleItem is 1 or more.
                ViewUtils.setViewVisible(dividerView, firstVisibleItem > 0);
            }
        });
        typeView.setOnItemClickListener(new OptionPicker.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Switching category restarts paging at page 1, so rows from the previous category
                // are cleared when the result arrives.
                pageNo = 1;
                fetchInformationPage();
            }

        });
    }

    @Override
    public void onCreateData() {
        // Loading stays visible until fetchClassifies fails, finds no categories, or a page fetch
        // ends through refreshList.
        showLoading();
        fetchClassifies();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ViewUtils.resetListState(listView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_fragment;
    }

    /**
     * Renders informationList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    public class InformationAdapter extends BaseAdapter {

        @Override
        public int getViewTypeCount() {
            // Must cover every value getItemViewType returns (0, 1 and 2) so that a recycled view
            // is only handed back to a row using the same layout.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Picks the layout by image count. A null or empty list gives 0, one or two images
            // give 1, and three or more give 2; for example, two URLs yield type 1 and only the
            // first image is shown.
            List<String> list = informationList.get(position).getUrlList();
            if (list == null)
                return 0;
            return list.size() >= 3 ? 2 : list.size() == 0 ? 0 : 1;
        }

        @Override
        public int getCount() {
            return informationList.size();
        }

        @Override
        public Object getItem(int position) {
            return informationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each bind method inflates its own layout when convertView is null and otherwise
            // relies on the recycled view matching. That holds because the view type was chosen by
            // the same rule.
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    convertView = bindTextItem(convertView, informationList.get(position), position);
                    break;
                case 1:
                    convertView = bindOnePicItem(convertView, informationList.get(position), position);
                    break;
                case 2:
                    convertView = bindThreePicItem(convertView, informationList.get(position), position);
                    break;
            }

            // A new listener is set on each bind, so a recycled view opens the link for its
            // current position rather than the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebParams params = new WebParams(informationList.get(position).getContentLink());
                    // The page opens full screen under a fixed title from resources, not the
                    // item's own title.
                    params.setTitle(getString(R.string.information_fragment_001)).setFullScreen(true);
                    WebActivity.start(context, params);
                }
            });
            return convertView;
        }

        // 无图
        public final View bindTextItem(View convertView, InformationVo vo, int position) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.information_activity_item_pic_none, null);
            }
            TextView titleView = (TextView) convertView.findViewById(R.id.mTvTitle);
            TextView timeView = (TextView) convertView.findViewById(R.id.mTvTime);

            titleView.setText(vo.getTitle());
            timeView.setText(DateUtils.formatTime(context, vo.getPublishTime()));
            return convertView;
        }

        // 一张图
        public final View bindOnePicItem(View convertView, InformationVo vo, int position) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.information_activity_item_pic_one_two, null);
            }
            ImageView coverView = (ImageView) convertView.findViewById(R.id.mIvCover01);
            TextView titleView = (TextView) convertView.findViewById(R.id.mTvTitle);
            TextView timeView = (TextView) convertView.findViewById(R.id.mTvTime);

            // Type 1 guarantees at least one URL, so index 0 exists.
            ImageLoader.load(coverView, vo.getUrlList().get(0));
            titleView.setText(vo.getTitle());
            timeView.setText(DateUtils.formatTime(context, vo.getPublishTime()));
            return convertView;
        }

        // 三张图
        public final View bindThreePicItem(View convertView, InformationVo vo, int position) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.information_activity_item_pic_three, null);
            }
            ImageView coverView01 = (ImageView) convertView.findViewById(R.id.mIvCover01);
            ImageView coverView02 = (ImageView) convertView.findViewById(R.id.mIvCover02);
            ImageView coverView03 = (ImageView) convertView.findViewById(R.id.mIvCover03);
            TextView titleView = (TextView) convertView.findViewById(R.id.mTvTitle);
            TextView timeView = (TextView) convertView.findViewById(R.id.mTvTime);

            List<String> list = vo.getUrlList();
            // Type 2 guarantees at least three URLs; any beyond the third are ignored.
            ImageLoader.load(coverView01, list.get(0));
            ImageLoader.load(coverView02, list.get(1));
            ImageLoader.load(coverView03, list.get(2));
            titleView.setText(vo.getTitle());
            timeView.setText(DateUtils.formatTime(context, vo.getPublishTime()));
            return convertView;
        }

    }
}

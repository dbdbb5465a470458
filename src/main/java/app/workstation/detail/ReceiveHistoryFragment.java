/*
 * Shows received work records filtered by a category and a type, loading the filters first and the
 * records after them. loadData fetches the categories, and their response renders the category
 * picker, selects the first category, then fires two type requests: one for all types and one for
 * the chosen category. Whichever type list arrives builds the labels in renderTypes, which picks
 * the first type when none is chosen and then loads records. categoryId, selectedType and page are
 * shared by every request. Tapping a category or type, pulling to refresh or receiving an
 * UpdateEvent changes them and reloads the records.
 */
package app.workstation.detail;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.BaseFragment;
import app.common.base.widget.OptionPicker;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.workstation.adapter.AppsInfoAdapter;
import app.workstation.event.UpdateEvent;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsClassifyVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.WorkbenchTypeVo;
import com.sylefen.saas_reconfiguration.view.V4_HorizontalPickerView_First;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 接收记录页面
 *
 */
public class ReceiveHistoryFragment extends BaseFragment {
    @BindView(id = R.id.mHorizontalPickerViewSecond)
    public V4_HorizontalPickerView_First categoryPicker;
    @BindView(id = R.id.mLayoutType)
    public LinearLayout typeLayout;
    @BindView(id = R.id.mXListView)
    public RefreshListView recordList;
    public AppsInfoAdapter adapter;
    public int page = 1;
    public int pageSize = 20;
    /**
     * Stays -1 until renderCategories takes the first category's id; it is then sent with each
     * record request and each per-category type request.
     */
    public long categoryId = -1;
    /**
     * -1 means no type is chosen yet, and renderTypes then takes the first type's value; later
     * label rebuilds keep the current choice.
     */
    public int selectedType = -1;
    public List<AppsClassifyVo> categories;
    public List<WorkbenchTypeVo> types;
    /**
     * Holds the labels in the same order as types, so index i of one matches index i of the other;
     * updateTypeLabels and selectTab rely on this.
     */
    public List<TextView> typeViews = new ArrayList<TextView>();
    public List<AppsInfoVo> records = new ArrayList<AppsInfoVo>();

    @Override
    public void initView() {
        // Registered here so that onEventMainThread receives UpdateEvent posts.
        registerEventBus();
        adapter = new AppsInfoAdapter(context, records);
        recordList.setAdapter(adapter);
        recordList.setEmptyView(3);
        // Paging stays off until the first page arrives and shows whether a full page came back.
        recordList.setLoadMoreAble(false);
        recordList.setRefreshListener(new RefreshListView.RefreshListener() {
            
            @Override
            public void onRefresh() {
                page = 1;
                showLoading();
                fetchRecords();
            }
            
            @Override
            public void onLoadMore() {
                page++;
                fetchRecords();
            }
        });
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.receive_history_fragment;
    }
    
    @Override
    public void loadData() {
        // The loading dialog opened here is closed by stopLoading once records arrive, or by an
        // error from the category or all-types request.
        showLoading();
        // 获取收到工作分类和工作类型
        fetchCategories();
    }
    
    /* 获取接收记录列表 */
    public final void fetchRecords() {
        ApiRequests.submitPage(page, pageSize, categoryId, selectedType, new PagedJsonCallback() {
            
            @Override
            public void onListResult(String listString, int total, String message) {
                List<AppsInfoVo> pe = JsonUtils.parseList(listString, AppsInfoVo[].class);
                // Page 1 replaces the list and later pages append, and the adapter is told after
                // the rows change so the list redraws.
                if (page == 1) {
                    records.clear();
                }
                // With pageSize 20, a response of 20 rows keeps load-more on, and a response of 19
                // rows turns it off.
                recordList.setLoadMoreAble(pe.size() >= pageSize);
                records.addAll(pe);
                adapter.notifyDataSetChanged();
                stopLoading();
            }
            
            @Override
            public void onError(int errcode, String message) {
                // Restores the last page that loaded, so the next load-more repeats the failed
                // page.
                if (page > 1) {
                    page--;
                }
                stopLoading();
                showToast(message);
            }
        });
    }
    
    /** 获取分类下的类型列表 */
    public final void fetchTypesByCategory() {
        // Only the labels change here; records are refetched by the caller, or by renderTypes when
        // the labels are rebuilt.
        ApiRequests.loadClassifiedList(categoryId, new PagedJsonCallback() {
            
            @Override
            public void onListResult(String listString, int total, String message) {
                // Replaces the type list for the current category; labels are built if none exist
                // yet or their count differs, otherwise only their texts are updated.
                ReceiveHistoryFragment.this.types = JsonUtils.parseList(listString, WorkbenchTypeVo[].class);
                updateTypeLabels();
            }
            
            @Override
            public void onError(int errcode, String message) {
                showToast(message);
            }
        });
    }
    
    /** 获取全部类型，仅在尚无类型时使用 */
    public final void fetchAllTypes() {
        ApiRequests.loadOrgList(new PagedJsonCallback() {
            
            @Override
            public void onListResult(String listString, int total, String message) {
                // The full list is used only while no types are set, so if the per-category list
                // arrived first this response is dropped; if this one arrives first, the later
                // per-category response rebuilds or relabels.
                if (ViewUtils.isEmpty(types)) {
                    ReceiveHistoryFragment.this.types = JsonUtils.parseList(listString, WorkbenchTypeVo[].class);
                    renderTypes();
                }
            }
            
            @Override
            public void onError(int errcode, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }
    
    /** 获取分类 */
    public final void fetchCategories() {
        ApiRequests.getUserSummaryAll(new PagedJsonCallback() {
            
            @Override
            public void onListResult(String listString, int total, String message) {
                ReceiveHistoryFragment.this.categories = JsonUtils.parseList(listString, AppsClassifyVo[].class);
                // renderCategories runs before the two type requests so that categoryId already
                // holds the first category's id when fetchTypesByCategory sends it.
                renderCategories();
                fetchAllTypes();
                fetchTypesByCategory();
            }
            
            @Override
            public void onError(int errcode, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }
    
    /* 渲染分类 */
    public final void renderCategories() {
        // With no categories the picker is hidden and categoryId stays -1, which is then sent with
        // the type and record requests.
        if (ViewUtils.isEmpty(categories)) {
            categoryPicker.setVisibility(View.GONE);
        } else {
            categoryPicker.setOnItemClickListener(new OptionPicker.OnItemClickListener() {
                
                @Override
                public void onItemClick(int index) {
                    // Switching category restarts paging and keeps selectedType; the type labels
                    // refresh for the new category while the records load right away.
                    showLoading();
                    page = 1;
                    categoryId = categories.get(index).getId();
                    fetchTypesByCategory();
                    fetchRecords();
                }
            });
            // Tabs are added in list order, so a tab index matches the categories index that the
            // click listener reads.
            for (int i = 0; i < categories.size(); i++) {
                if (i == 0) {
                    categoryId = categories.get(i).getId();
                }
                categoryPicker.addTab(categories.get(i).getName());
            }
            categoryPicker.selectItem(0, false);
            categoryPicker.setVisibility(View.VISIBLE);
        }
    }
    
    public final void stopLoading() {
        dismissLoading();
        recordList.finishRefresh();
        recordList.finishLoadMore();
        recordList.fitEmptyViewToScreen();
    }
    
    /* 选择 */
    public final void selectTab(int target) {
        // Colours the label at target dark and every other label grey; an index outside the list
        // greys them all.
        for (int i = 0; i < typeViews.size(); i++) {
            if (target == i) {
                typeViews.get(target).setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
            } else {
                typeViews.get(i).setTextColor(ContextCompat.getColor(context, R.color.v4_text_999999));
            }
        }
    }
    
    /* 生成类型标签并加载第一页记录 */
    public final void renderTypes() {
        // With no types the row is hidden, and records load with the current selectedType, which
        // is -1 if none was ever picked.
        if (ViewUtils.isEmpty(types)) {
            typeLayout.setVisibility(View.GONE);
            fetchRecords();
        } else {
            // Old labels are dropped first so that typeViews and types keep the same length and
            // order.
            typeLayout.removeAllViews();
            typeViews.clear();
            for (int i = 0; i < types.size(); i++) {
                final WorkbenchTypeVo type = types.get(i);
                final int index = i;
                if (index == 0 && selectedType == -1) {
                    selectedType = type.getValue();
                }
                TextView typeView = new TextView(context);
                // Each label starts dark, and selectTab(0) below greys all but the first.
                typeView.setTextColor(ContextCompat.getColor(context, R.color.v4_sup_373d49));
                typeView.setTextSize(12);
                typeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                typeView.setPadding(ViewUtils.dpToPx(context, 10), ViewUtils.dpToPx(context, 10), ViewUtils.dpToPx(context, 10), ViewUtils.dpToPx(context, 10));
                // When the flag is 1 the count is appended: a type named Leave with number 3 reads
                // Leave(3).
                if (type.getIsShowNumber() == 1) {
                    typeView.setText(type.getName() + "(" + type.getNumber() + ")");
                } else {
                    typeView.setText(type.getName());
                }
                typeView.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        // Tapping the type that is already selected does nothing, so no duplicate
                        // reload is sent.
                        if (types.get(index).getValue() == selectedType)
                            return;
                        selectedType = types.get(index).getValue();
                        page = 1;
                        showLoading();
                        fetchRecords();
                        selectTab(index);
                    }
                });
                typeViews.add(typeView);
                typeLayout.addView(typeView);
            }
            typeLayout.setVisibility(View.VISIBLE);
            // Highlights the first label, then loads records with the current page, categoryId and
            // selectedType.
            selectTab(0);
            fetchRecords();
        }
    }
    
    /* 收到分类修改通知，重新刷新页面 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent event) {
        // A non-null event resets to page 1, refreshes the labels for the current category,
        // reloads the records and scrolls the list back to the top.
        if (event != null) {
            page = 1;
            fetchTypesByCategory();
            fetchRecords();
            ViewUtils.scrollToTop(recordList);
        }
    }
    
    /* 更新已有类型标签的文字，尚无标签时生成标签 */
    public final void updateTypeLabels() {
        // An empty type list leaves the current labels untouched.
        if (ViewUtils.isEmpty(types)) {
            return;
        } else if (ViewUtils.isEmpty(typeViews) || typeViews.size() != types.size()) {
            // A missing or different-sized label set is rebuilt, which also reloads the records.
            renderTypes();
        } else {
            // Labels are matched to types by position; both lists hold the same number of entries
            // here.
            for (int i = 0; i < typeViews.size(); i++) {
                TextView typeView = typeViews.get(i);
                WorkbenchTypeVo type = types.get(i);
                if (type.getIsShowNumber() == 1) {
                    typeView.setText(type.getName() + "(" + type.getNumber() + ")");
                } else {
                    typeView.setText(type.getName());
                }
            }
        }
    }
}

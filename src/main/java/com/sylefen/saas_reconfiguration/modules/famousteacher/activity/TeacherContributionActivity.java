/*
 * Shows a paged list of contribution records and the current contribution total, filtered by a
 * time range and a source type. On startup, initListeners wires the header, filters and list, then
 * calls loadDefine; its result fills the source picker and selects the first source before
 * loadContributionValue and loadRecords run. Both pickers and pull-to-refresh reset pageIndex to 1
 * and reload the total and the records with the shared timeType and fromType fields. Load-more
 * calls only loadRecords, which advances pageIndex after a full page of 20. The header's right
 * action opens TeacherContributionTextActivity with the definition's description.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherContributionDefineVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherContributionRecordVo;

import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.popup.PickerPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文件名：	TeacherContributionActivity.java <br/>
 * 描述：		名师贡献值记录界面<br/>
 */
public class TeacherContributionActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2                         header;
    @BindView(id = R.id.mTvFilterTime)
    public TextView                          mTvFilterTime;
    @BindView(id = R.id.mTvFilterFrom)
    public TextView                          mTvFilterFrom;
    @BindView(id = R.id.mTvContributionValue)
    public TextView                          mTvContributionValue;
    @BindView(id = R.id.mListView)
    public RefreshListView                   mListView;

    public RecordAdapter                     adapter;

    /**
     * Next page to request, counted from 1; set back to 1 before any full reload and advanced only
     * after a page returns at least 20 items.
     */
    public int                               pageIndex        = 1;
    /**
     * Time filter sent with both requests; it equals the picker index chosen in showTimeTypeMenu
     * and starts at 2, the same as selectTimePos, so the picker opens on the matching entry.
     */
    public int                               timeType         = 2;
    public int                               selectTimePos    = 2;
    /**
     * Source filter sent with both requests; it stays 0 until the definition supplies keys, then
     * holds the key at fromTypePos in fromList.
     */
    public int                               fromType         = 0;
    public int                               fromTypePos      = 0;

    public List<TeacherContributionRecordVo> recordVos;
    public TeacherContributionDefineVo       defineVo;
    /**
     * fromList and fromNameList are parallel: index i in each refers to the same source, so a
     * picker index maps straight back to a key.
     */
    public List<Integer>                     fromList;
    public List<String>                      fromNameList;

    public static void start(Context context) {
        Intent intent = new Intent(context, TeacherContributionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        stopStatistics();
        header.setTitleAndRight(getString(R.string.teacher_contribution_activity_001), getString(R.string.teacher_contribution_activity_002), new TitleBar2.HeaderBackListener() {

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightAction() {
                super.onRightAction();
                showDescription();
            }
        });

        mTvFilterTime.setOnClickListener(this);
        mTvFilterFrom.setOnClickListener(this);

        // The adapter keeps this same list, and loadRecords clears and appends to it in place
        // before notifying, so the field must not be reassigned.
        recordVos = new ArrayList<>();
        adapter = new RecordAdapter(context, recordVos);
        mListView.setAdapter(adapter);
        mListView.setEmptyView(3);
        mListView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh rebuilds from page 1, and the total is reloaded with the current
                // filters.
                showLoading();
                pageIndex = 1;
                loadContributionValue();
                loadRecords();
            }

            @Override
            public void onLoadMore() {
                // pageIndex was already advanced by the last full page, so this requests the
                // following page.
                loadRecords();
            }
        });

        // Created before loadDefine because its callback appends to these lists.
        fromList = new ArrayList<>();
        fromNameList = new ArrayList<>();
        showLoading();
        // The first total and record requests start from loadDefine's success callback, so the
        // initial data waits for the definition.
        loadDefine();
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.teacher_contribution_activity);
    }

    /** 获取定义 */
    public final void loadDefine() {
        ApiRequests.getUserProfile2(new PagedJsonCallback() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                stopRefreshing();
            }

            @Override
            public void onListResult(String jsonBody, int pageType, String bottomText) {
                defineVo = JsonUtils.parseObject(jsonBody, TeacherContributionDefineVo.class);
                if (defineVo != null) {
                    Map<Integer, String> fromTypeLs = defineVo.getFromTypeLs();
                    if (fromTypeLs != null && !fromTypeLs.isEmpty()) {
                        // Each key and its name are appended together, so both lists stay
                        // index-aligned in the map's iteration order; loadDefine is only called
                        // from initListeners here, so they are filled once.
                        for (int type : fromTypeLs.keySet()) {
                            fromList.add(type);
                            fromNameList.add(fromTypeLs.get(type));
                        }

                        fromTypePos = 0;
                        fromType = fromList.get(0);
                        mTvFilterFrom.setText(fromNameList.get(0));
                    }
                }

                // Runs even when the definition is null or has no sources, in which case fromType
                // keeps its current value (0 at first).
                loadContributionValue();
                loadRecords();
            }
        });
    }

    /** 获取记录 */
    public final void loadRecords() {
        // The page size 20 must match the threshold checked in onListResult.
        ApiRequests.listTimedRecords(timeType, fromType, pageIndex, 20, new PagedJsonCallback() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                stopRefreshing();
            }

            @Override
            public void onListResult(String jsonBody, int pageType, String bottomText) {
                List<TeacherContributionRecordVo> vos = JsonUtils.parseArray(jsonBody, TeacherContributionRecordVo[].class);
                // Page 1 replaces the list contents; later pages are appended.
                if (pageIndex == 1) {
                    recordVos.clear();
                }
                // A full page means more may follow: 20 items on page 1 move pageIndex to 2 and
                // enable load-more, while 7 items leave pageIndex unchanged and disable it.
                if (vos.size() >= 20) {
                    pageIndex++;
                    mListView.setLoadMoreAble(true);
                } else {
                    mListView.setLoadMoreAble(false);
                }
                recordVos.addAll(vos);
                adapter.notifyDataSetChanged();
                stopRefreshing();
            }
        });
    }

    /** 获取贡献值 */
    public final void loadContributionValue() {
        // Uses the same filters as loadRecords but no page. Its error path does not call
        // stopRefreshing because loadRecords, sent alongside it, does that.
        ApiRequests.listRecordsByTime(timeType, fromType, new PagedJsonCallback() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onListResult(String jsonBody, int pageType, String bottomText) {
                // The response body is shown as-is, without parsing.
                mTvContributionValue.setText(jsonBody);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == mTvFilterTime) {

            showTimeTypeMenu();

        } else if (v == mTvFilterFrom) {

            showFromTypeMenu();
        }
    }

    /** 停止加载指示，及刷新控件刷新状态 */
    public final void stopRefreshing() {
        // Called after every records result, success or error, and after a definition error, so it
        // ends whichever of refresh or load-more was active.
        dismissLoading();
        mListView.finishRefresh();
        mListView.finishLoadMore();
        mListView.fitEmptyViewToScreen();
    }

    /** 根据timeType更新时间筛选文字 */
    public final void updateTimeTypeLabel() {
        // Maps timeType to the picker's labels: 1, 2 and 3 map to strings 004 to 006, and any
        // other value, including 0, maps to 003, the first picker item.
        if (timeType == 1) {
            mTvFilterTime.setText(getString(R.string.teacher_contribution_activity_004));
        } else if (timeType == 2) {
            mTvFilterTime.setText(getString(R.string.teacher_contribution_activity_005));
        } else if (timeType == 3) {
            mTvFilterTime.setText(getString(R.string.teacher_contribution_activity_006));
        } else {
            mTvFilterTime.setText(getString(R.string.teacher_contribution_activity_003));
        }
    }

    /** 弹出选择来源类型菜单 */
    public final void showFromTypeMenu() {
        PickerPopup.create(context)
                .addItems(fromNameList)
                .setSelectedIndex(fromTypePos)
                .setListener(new PickerPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // The position and key come from the same index of the parallel lists.
                        fromTypePos = index;
                        fromType = fromList.get(index);
                        mTvFilterFrom.setText(fromNameList.get(index));
                        showLoading();
                        pageIndex = 1;
                        loadContributionValue();
                        loadRecords();
                    }
                })
                .setXOffset(ViewUtils.dp(context, 8.0F))
                .setSide(PickerPopup.Side.RIGHT)
                .showBelow(mTvFilterFrom);
    }

    /** 展示描述 */
    public final void showDescription() {
        // Does nothing until the definition has loaded.
        if (defineVo == null) {
            return;
        }

        TeacherContributionTextActivity.start(context, defineVo.getDescription());
    }

    /** 展示筛选时间 */
    public final void showTimeTypeMenu() {
        // The screen x of the source filter is used for the offset below, for example header width
        // 1080 and x 720 give 360.
        int[] location = new int[2];
        mTvFilterFrom.getLocationOnScreen(location);

        PickerPopup.create(context)
                .addItems(new String[]{
                        getString(R.string.teacher_contribution_activity_003),
                        getString(R.string.teacher_contribution_activity_004),
                        getString(R.string.teacher_contribution_activity_005),
                        getString(R.string.teacher_contribution_activity_006)
                })
                .setSelectedIndex(selectTimePos)
                .setListener(new PickerPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        // The index is used directly as timeType, so the item order here must
                        // match the mapping in updateTimeTypeLabel.
                        selectTimePos = index;
                        timeType = index;
                        updateTimeTypeLabel();
                        showLoading();
                        pageIndex = 1;
                        loadContributionValue();
                        loadRecords();
                    }
                })
                .setXOffset(header.getWidth() - location[0])
                .setSide(PickerPopup.Side.RIGHT)
                .showBelow(mTvFilterTime);
    }

    /** 记录adapter */
    public static class RecordAdapter extends ViewHolderListAdapter<TeacherContributionRecordVo> {

        /**
         * Binds each record to a row inflated from the item layout.
         */
        public RecordAdapter(Context context, List<TeacherContributionRecordVo> data) {
            super(context, data, R.layout.teacher_contribution_activity_item);
        }

        @Override
        public void bindView(ViewHolder holder, TeacherContributionRecordVo item, int position) {
            holder.setText2(R.id.mTvTitle, item.getFromTypeName());
            holder.setText2(R.id.mTvContent, item.getExplain());
            holder.setText2(R.id.mTvTime, DateUtils.formatDate(item.getAdjustTime()));

            TextView mTvValue = (TextView) holder.findView(R.id.mTvValue);
            mTvValue.setText(item.getContribution());
            // The selected state is true only when the contribution text starts with "+", for
            // example "+5" is selected and "-3" is not.
            mTvValue.setSelected(ViewUtils.startsWith(item.getContribution(), "+"));
        }
    }
}

/*
 * Shows the user's credit statistics: an overall total, up to two goal-tracked score blocks, a
 * filtered record count and a paged list of credit records. Loading runs as a chain: initListeners
 * calls loadFilters, which fills the type, way and form filter lists and then calls
 * fetchYearOptions, which picks the year and starts loadSummary and loadStats, and loadStats in
 * turn calls loadDetails. The selected year, type, way and form fields hold the current query, and
 * every request reads them through the get*Value helpers. Changing any filter resets page to 1 and
 * reruns part of the chain, and the detailsRequest counter drops list replies that have been
 * overtaken.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreDetailStatsVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreDetailVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreFilterItemVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreFilterVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreOptionVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreSummaryItemVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.StudyScoreSummaryVo;

import app.config.ConfigManager;
import app.session.OrgSession;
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

/**
 * 学分统计
 */
public class MyCreditsActivity extends SaasBaseActivity {

    @BindView(id = R.id.mViewStatusBarSpace)
    public View viewStatusBarSpace;
    @BindView(id = R.id.mIvBack)
    public View ivBack;
    @BindView(id = R.id.mTvYearSelect)
    public TextView tvYearSelect;
    @BindView(id = R.id.mTvAllScoreLabel)
    public TextView tvAllScoreLabel;
    @BindView(id = R.id.mTvAllScore)
    public TextView tvAllScore;

    /**
     * Goal-tracked version of the first score block, with target, percentage and a two-part
     * progress bar; loadSummary shows it only when the second summary item has a goal score.
     */
    @BindView(id = R.id.mLayoutFirst)
    public View layoutFirst;
    @BindView(id = R.id.mTvFirstScoreLabel)
    public TextView tvFirstScoreLabel;
    @BindView(id = R.id.mTvFirstScore)
    public TextView tvFirstScore;
    @BindView(id = R.id.mTvFirstScoreStandard)
    public TextView tvFirstScoreStandard;
    @BindView(id = R.id.mTvFirstScoreProportion)
    public TextView tvFirstScoreProportion;
    @BindView(id = R.id.mLayoutFirstProgress)
    public RelativeLayout layoutFirstProgress;
    @BindView(id = R.id.mFirstProgressLeft)
    public View firstProgressLeft;
    @BindView(id = R.id.mFirstProgressRight)
    public View firstProgressRight;

    /**
     * Plain version of the first score block (value and label only); loadSummary shows it instead
     * of layoutFirst when the item's goal score is empty.
     */
    @BindView(id = R.id.mLayoutFirst1)
    public View layoutFirst1;
    @BindView(id = R.id.mTvFirstScoreLabel1)
    public TextView tvFirstScoreLabel1;
    @BindView(id = R.id.mTvFirstScore1)
    public TextView tvFirstScore1;

    /**
     * Goal-tracked version of the second score block, filled from the third summary item in the
     * same way as the first block.
     */
    @BindView(id = R.id.mLayoutSecond)
    public View layoutSecond;
    @BindView(id = R.id.mTvSecondScoreLabel)
    public TextView tvSecondScoreLabel;
    @BindView(id = R.id.mTvSecondScore)
    public TextView tvSecondScore;
    @BindView(id = R.id.mTvSecondScoreStandard)
    public TextView tvSecondScoreStandard;
    @BindView(id = R.id.mTvSecondScoreProportion)
    public TextView tvSecondScoreProportion;
    @BindView(id = R.id.mLayoutSecondProgress)
    public RelativeLayout layoutSecondProgress;
    @BindView(id = R.id.mSecondProgressLeft)
    public View secondProgressLeft;
    @BindView(id = R.id.mSecondProgressRight)
    public View secondProgressRight;

    /**
     * Plain version of the second score block, shown in place of layoutSecond when the third
     * summary item has no goal score.
     */
    @BindView(id = R.id.mLayoutSecond1)
    public View layoutSecond1;
    @BindView(id = R.id.mTvSecondScoreLabel1)
    public TextView tvSecondScoreLabel1;
    @BindView(id = R.id.mTvSecondScore1)
    public TextView tvSecondScore1;

    /**
     * Description link whose text comes from a config value; loadSummary hides it and its divider
     * when that value is empty.
     */
    @BindView(id = R.id.mTvDesc)
    public TextView tvDesc;
    @BindView(id = R.id.mViewDescDivider)
    public View viewDescDivider;

    /**
     * Tab labels that open the filter panels; their text is either the chosen item's name or a
     * default string built from the organisation name.
     */
    @BindView(id = R.id.mTvFilterType)
    public TextView tvFilterType;
    @BindView(id = R.id.mTvFilterWay)
    public TextView tvFilterWay;
    @BindView(id = R.id.mTvFilterForm)
    public TextView tvFilterForm;
    /**
     * Shows the total from the statistics reply for the current filters.
     */
    @BindView(id = R.id.mTvScoreCount)
    public TextView tvScoreCount;

    @BindView(id = R.id.mListView)
    public RefreshListView scoreListView;

    /**
     * Overlay panel for the type filter; a click on the panel outside its list closes it through
     * onClick.
     */
    @BindView(id = R.id.mLayoutFilterType)
    public View layoutFilterType;
    @BindView(id = R.id.mListViewType)
    public ListView listViewType;

    @BindView(id = R.id.mLayoutFilterWay)
    public View layoutFilterWay;
    @BindView(id = R.id.mListViewWay)
    public ListView listViewWay;

    @BindView(id = R.id.mLayoutFilterForm)
    public View layoutFilterForm;
    @BindView(id = R.id.mListViewForm)
    public ListView listViewForm;

    /**
     * Year choices from the server; fetchYearOptions fills it, and it stays null until that reply
     * arrives, which showYearPicker checks for.
     */
    public List<StudyScoreOptionVo> yearOptions;
    public StudyScoreOptionVo selectedYear;
    /**
     * Position of selectedYear in yearOptions, passed to the picker so that it opens on the
     * current year.
     */
    public int optionIndex;

    public List<StudyScoreFilterItemVo> typeItems;
    public StudyScoreFilterItemVo selectedType;
    public TypeAdapter typeAdapter;

    public List<StudyScoreFilterItemVo> wayItems;
    public StudyScoreFilterItemVo selectedWay;
    public WayAdapter wayAdapter;

    public List<StudyScoreFilterItemVo> formItems;
    public StudyScoreFilterItemVo selectedForm;
    public FormAdapter formAdapter;

    public List<StudyScoreDetailVo> details;
    public DetailAdapter detailAdapter;

    /**
     * Next page to request; it resets to 1 on every refresh or filter change and rises by one
     * after each full page of 20.
     */
    public int page = 1;

    /**
     * Incremented by each loadDetails call so that a reply can tell whether a newer request has
     * been sent since.
     */
    private int detailsRequest;

    /**
     * 启动
     */
    public static void launch(Context context, String year) {
        // The "year" extra is read back in fetchYearOptions to preselect the matching year option.
        Intent intent = new Intent(context, MyCreditsActivity.class);
        intent.putExtra("year", year);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.my_credits_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The status-bar spacer is sized to the status bar height only from Lollipop up; on older
        // versions it keeps its layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setViewHeight(viewStatusBarSpace, ViewUtils.getStatusBarHeight(context));
        }

        ivBack.setOnClickListener(this);
        tvYearSelect.setOnClickListener(this);
        tvDesc.setOnClickListener(this);
        tvFilterType.setOnClickListener(this);
        tvFilterWay.setOnClickListener(this);
        tvFilterForm.setOnClickListener(this);
        layoutFilterType.setOnClickListener(this);
        layoutFilterWay.setOnClickListener(this);
        layoutFilterForm.setOnClickListener(this);

        // These default labels use the same strings as the fallbacks in the update*Label methods,
        // so a cleared selection shows the same text as the first launch.
        tvFilterType.setText(getString(R.string.my_credits_activity_004, OrgSession.getOrgName()));
        tvFilterWay.setText(getString(R.string.my_credits_activity_005, OrgSession.getOrgName()));
        tvFilterForm.setText(getString(R.string.my_credits_activity_008, OrgSession.getOrgName()));

        // The lists are created empty and bound to their adapters here; loadFilters later refills
        // the same list objects in place, so the adapters keep their references.
        typeItems = new ArrayList<>();
        typeAdapter = new TypeAdapter(this, typeItems);
        listViewType.setAdapter(typeAdapter);
        listViewType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectTypeAt(position);
            }
        });

        wayItems = new ArrayList<>();
        wayAdapter = new WayAdapter(this, wayItems);
        listViewWay.setAdapter(wayAdapter);
        listViewWay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectWayAt(position);
            }
        });

        formItems = new ArrayList<>();
        formAdapter = new FormAdapter(this, formItems);
        listViewForm.setAdapter(formAdapter);
        listViewForm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectFormAt(position);
            }
        });

        scoreListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts the list from page 1 but reloads only the records, not
                // the summary or the statistics.
                page = 1;
                loadDetails();
            }

            @Override
            public void onLoadMore() {
                loadDetails();
            }
        });
        // Load-more stays off until a reply returns a full page of 20.
        scoreListView.setLoadMoreAble(false);
        details = new ArrayList<>();
        detailAdapter = new DetailAdapter(this, details);
        scoreListView.setAdapter(detailAdapter);
        scoreListView.setEmptyView(3);

        // The loading indicator is normally dismissed by finishRefresh at the end of the chain
        // started by loadFilters, or by the error handler of whichever step fails.
        showLoading();

        loadFilters();
    }

    /**
     * The three select*At methods share one pattern: store the tapped item, redraw the list so the
     * tick moves, update the tab label and close the panel. They then restart from page 1 through
     * loadStats, which also reloads the records. The summary is not reloaded, because
     * getYearSummary only takes the year.
     */
    public final void selectFormAt(int index) {
        selectedForm = formItems.get(index);

        formAdapter.notifyDataSetChanged();
        updateFormLabel();
        hideFormFilter();

        showLoading();
        page = 1;

        loadStats();
    }

    public final void selectTypeAt(int index) {
        selectedType = typeItems.get(index);

        typeAdapter.notifyDataSetChanged();
        updateTypeLabel();
        hideTypeFilter();

        showLoading();
        page = 1;

        loadStats();
    }

    public final void selectWayAt(int index) {
        selectedWay = wayItems.get(index);

        wayAdapter.notifyDataSetChanged();
        updateWayLabel();
        hideWayFilter();

        showLoading();
        page = 1;

        loadStats();
    }

    /**
     * With no form chosen an empty string is sent in its place.
     */
    public final String getFormValue() {
        return selectedForm == null ? "" : selectedForm.getValue();
    }

    public final String getTypeValue() {
        return selectedType == null ? "" : selectedType.getValue();
    }

    public final String getWayValue() {
        return selectedWay == null ? "" : selectedWay.getValue();
    }

    /**
     * Before a year is chosen, and when the server returned no years, requests are sent with
     * "all".
     */
    public final String getYearValue() {
        return selectedYear == null ? "all" : selectedYear.getValue();
    }

    /**
     * Requests one page of 20 records with the current filters. The reply is applied only if no
     * newer call has started and page still equals the page that was requested. Page 1 replaces
     * the list, while later pages append to it. Example with 45 records: page 1 returns 20 and
     * page becomes 2, page 2 returns 20 and page becomes 3, then page 3 returns 5 and load-more is
     * switched off.
     */
    public final void loadDetails() {
        // Both values are captured before the asynchronous call so that the callback compares the
        // state at send time with the state at reply time.
        final int request = ++detailsRequest;
        final int requestPage = page;
        ApiRequests.listScoreRecords(getYearValue(), getTypeValue(), getWayValue(),
                getFormValue(), requestPage, 20, new PagedJsonCallback() {
                    @Override
                    public void onListResult(String json, int totalPage, String desc) {
                        // A reply for an older request or for a page that is no longer current is
                        // dropped.
                        if (request != detailsRequest || requestPage != page) {
                            return;
                        }
                        List<StudyScoreDetailVo> list =
                                JsonUtils.parseList(json, StudyScoreDetailVo[].class);

                        // Clearing here rather than before the request keeps the old rows visible
                        // until the new first page arrives.
                        if (requestPage == 1) {
                            details.clear();
                        }
                        // Only a completely full page allows more. An exact multiple of 20
                        // therefore ends with one extra request that returns an empty list, which
                        // then switches load-more off.
                        if (list.size() == 20) {
                            page++;
                            scoreListView.setLoadMoreAble(true);
                        } else {
                            scoreListView.setLoadMoreAble(false);
                        }
                        details.addAll(list);
                        detailAdapter.notifyDataSetChanged();
                        finishRefresh();
                    }

                    @Override
                    public void onError(int errCode, String errDesc) {
                        // Errors are not checked against detailsRequest, so a failure of an older
                        // request still shows its message and ends the refresh.
                        showToast(errDesc);
                        finishRefresh();
                    }
                });
    }

    /**
     * Fills the header from the year summary. Item 0 is the overall total, item 1 the first block
     * and item 2 the second. When an item is missing, its plain value falls back to "0" and its
     * label to empty. The visibility of the goal and plain layouts is left unchanged in that case.
     * The success path does not dismiss loading, which is left to the details chain.
     */
    public final void loadSummary() {
        ApiRequests.getYearSummary(getYearValue(), new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int totalPage, String desc) {
                StudyScoreSummaryVo summaryVo =
                        JsonUtils.parseObject(json, StudyScoreSummaryVo.class);

                // A reply that cannot be parsed, or one that has no item list, leaves the header
                // as it was, and the description is not updated either.
                if (summaryVo == null) {
                    return;
                }

                List<StudyScoreSummaryItemVo> scores = summaryVo.getItemList();

                if (scores == null) {
                    return;
                }

                if (scores.size() > 0) {
                    tvAllScore.setText(scores.get(0).getValue());
                    tvAllScoreLabel.setText(scores.get(0).getName());
                } else {
                    tvAllScore.setText("0");
                    tvAllScoreLabel.setText("");
                }

                if (scores.size() > 1) {
                    StudyScoreSummaryItemVo summaryItemVo = scores.get(1);
                    // An empty goal score selects the plain layout. Any other value selects the
                    // goal layout, even if it does not parse as a number.
                    if (TextUtils.isEmpty(summaryItemVo.getGoalScore())) {
                        tvFirstScore1.setText(summaryItemVo.getValue());
                        tvFirstScoreLabel1.setText(summaryItemVo.getName());
                        layoutFirst.setVisibility(View.GONE);
                        layoutFirst1.setVisibility(View.VISIBLE);
                    } else {
                        tvFirstScore.setText(summaryItemVo.getValue());
                        tvFirstScoreLabel.setText(summaryItemVo.getName());

                        // Unparsable values become 0. For example, a value of "12" with a goal of
                        // "20" gives 60.0%, a left bar width of 12 and a right bar width of 8.
                        float curValue = ViewUtils.parseFloatOr(summaryItemVo.getValue(), 0);
                        float totalValue = ViewUtils.parseFloatOr(summaryItemVo.getGoalScore(), 0);

                        tvFirstScoreStandard.setText(String.format("/%s", summaryItemVo.getGoalScore()));
                        tvFirstScoreStandard.setVisibility(View.VISIBLE);

                        // A goal of 0 or less, or one that fails to parse, would divide by zero,
                        // so the percentage and the bar are hidden and only the "/goal" text
                        // remains.
                        if (totalValue > 0) {
                            float proportion = curValue * 100 / totalValue;

                            // 百分比限制在 0~100
                            proportion = proportion < 0 ? 0 : (proportion > 100 ? 100 : proportion);

                            tvFirstScoreProportion.setText(String.format("%.1f%%", proportion));
                            tvFirstScoreProportion.setVisibility(View.VISIBLE);

                            // When the value reaches or exceeds the goal (for example 25 of 20,
                            // clamped to 100.0%), the right part gets width 0, so the bar shows
                            // fully filled. setViewWidth receives the raw scores, not pixels
                            // computed here.
                            if (totalValue > curValue) {
                                ViewUtils.setViewWidth(firstProgressLeft, curValue);
                                ViewUtils.setViewWidth(firstProgressRight, totalValue - curValue);
                            } else {
                                ViewUtils.setViewWidth(firstProgressLeft, curValue);
                                ViewUtils.setViewWidth(firstProgressRight, 0);
                            }

                            layoutFirstProgress.setVisibility(View.VISIBLE);
                        } else {
                            tvFirstScoreProportion.setVisibility(View.GONE);
                            layoutFirstProgress.setVisibility(View.GONE);
                        }

                        layoutFirst.setVisibility(View.VISIBLE);
                        layoutFirst1.setVisibility(View.GONE);
                    }
                } else {
                    tvFirstScore1.setText("0");
                    tvFirstScoreLabel1.setText("");
                }

                // The second block repeats the logic of the first block for item 2, including the
                // clamp and the handling of a zero goal.
                if (scores.size() > 2) {
                    StudyScoreSummaryItemVo summaryItemVo = scores.get(2);
                    if (TextUtils.isEmpty(summaryItemVo.getGoalScore())) {
                        tvSecondScoreLabel1.setText(summaryItemVo.getName());
                        tvSecondScore1.setText(summaryItemVo.getValue());
                        layoutSecond.setVisibility(View.GONE);
                        layoutSecond1.setVisibility(View.VISIBLE);
                    } else {
                        tvSecondScoreLabel.setText(summaryItemVo.getName());
                        tvSecondScore.setText(summaryItemVo.getValue());

                        float curValue = ViewUtils.parseFloatOr(summaryItemVo.getValue(), 0);
                        float totalValue = ViewUtils.parseFloatOr(summaryItemVo.getGoalScore(), 0);

                        tvSecondScoreStandard.setText(String.format("/%s", summaryItemVo.getGoalScore()));
                        tvSecondScoreStandard.setVisibility(View.VISIBLE);

                        if (totalValue > 0) {
                            float proportion = curValue * 100 / totalValue;

                            proportion = proportion < 0 ? 0 : (proportion > 100 ? 100 : proportion);

                            tvSecondScoreProportion.setText(String.format("%.1f%%", proportion));
                            tvSecondScoreProportion.setVisibility(View.VISIBLE);

                            if (totalValue > curValue) {
                                ViewUtils.setViewWidth(secondProgressLeft, curValue);
                                ViewUtils.setViewWidth(secondProgressRight, totalValue - curValue);
                            } else {
                                ViewUtils.setViewWidth(secondProgressLeft, curValue);
                                ViewUtils.setViewWidth(secondProgressRight, 0);
                            }

                            layoutSecondProgress.setVisibility(View.VISIBLE);
                        } else {
                            tvSecondScoreProportion.setVisibility(View.GONE);
                            layoutSecondProgress.setVisibility(View.GONE);
                        }

                        layoutSecond.setVisibility(View.VISIBLE);
                        layoutSecond1.setVisibility(View.GONE);
                    }
                } else {
                    tvSecondScore1.setText("0");
                    tvSecondScoreLabel1.setText("");
                }

                // The description text comes from configuration on every summary reply, so it is
                // refreshed together with the year.
                String descText = ConfigManager.getConfig("V4M142", null);
                if (ViewUtils.isEmptyString(descText)) {
                    tvDesc.setVisibility(View.GONE);
                    viewDescDivider.setVisibility(View.GONE);
                } else {
                    tvDesc.setVisibility(View.VISIBLE);
                    viewDescDivider.setVisibility(View.VISIBLE);
                    tvDesc.setText(descText);
                }
            }

            @Override
            public void onError(int errCode, String errDesc) {
                dismissLoading();
                showToast(errDesc);
            }
        });
    }

    /**
     * Fetches the record count for the current year and filters, then always calls loadDetails,
     * even when the reply does not parse. The list therefore reloads only after the statistics
     * request succeeds. A failure stops the chain and leaves the old list in place.
     */
    public final void loadStats() {
        ApiRequests.getScoreStatistics(getYearValue(), getTypeValue(), getWayValue(), getFormValue(), new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int totalPage, String desc) {
                StudyScoreDetailStatsVo statsVo =
                        JsonUtils.parseObject(json, StudyScoreDetailStatsVo.class);

                if (statsVo != null) {
                    tvScoreCount.setText(getString(R.string.assessment_info_activity_006, statsVo.getSumValue()));
                }

                loadDetails();
            }

            @Override
            public void onError(int errCode, String errDesc) {
                dismissLoading();
                showToast(errDesc);
            }
        });
    }

    /**
     * Loads the filter options once at start. Each list is cleared and its selection set to null,
     * so every adapter highlights row 0 and the labels show defaults. The form tab is hidden when
     * the server returns no form options. fetchYearOptions runs even if the reply does not parse,
     * keeping the startup chain going.
     */
    public final void loadFilters() {
        ApiRequests.getUserSummary(new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int totalPage, String desc) {
                StudyScoreFilterVo scoreFilterVo =
                        JsonUtils.parseObject(json, StudyScoreFilterVo.class);

                if (scoreFilterVo != null) {
                    typeItems.clear();
                    if (null != scoreFilterVo.getScoreTypeList()) {
                        typeItems.addAll(scoreFilterVo.getScoreTypeList());
                        typeAdapter.notifyDataSetChanged();
                    }
                    selectedType = null;

                    wayItems.clear();
                    if (null != scoreFilterVo.getGainTypeList()) {
                        wayItems.addAll(scoreFilterVo.getGainTypeList());
                        wayAdapter.notifyDataSetChanged();
                    }
                    selectedWay = null;

                    formItems.clear();
                    if (!ViewUtils.isEmptyList(scoreFilterVo.getScoreFormList())) {
                        formItems.addAll(scoreFilterVo.getScoreFormList());
                        formAdapter.notifyDataSetChanged();
                        tvFilterForm.setVisibility(View.VISIBLE);
                    } else {
                        tvFilterForm.setVisibility(View.GONE);
                    }
                    selectedForm = null;
                }

                fetchYearOptions();
            }

            @Override
            public void onError(int errCode, String errDesc) {
                dismissLoading();
                showToast(errDesc);
            }
        });
    }

    /**
     * Chooses the year whose value equals the launch extra, falling back to the first option. When
     * the list is empty selectedYear stays null and requests use "all". It then starts the summary
     * and the statistics, and the statistics go on to load the records.
     */
    public final void fetchYearOptions() {
        ApiRequests.getYearScores(true, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int totalPage, String desc) {
                yearOptions = JsonUtils.parseList(json, StudyScoreOptionVo[].class);

                String year = getIntent().getStringExtra("year");

                for (int i = 0; i < yearOptions.size(); i++) {
                    if (ViewUtils.isEqual(yearOptions.get(i).getValue(), year)) {
                        selectedYear = yearOptions.get(i);
                        optionIndex = i;
                        break;
                    }
                }

                if (selectedYear == null && yearOptions.size() > 0) {
                    selectedYear = yearOptions.get(0);
                    optionIndex = 0;
                }

                updateYearLabel();

                loadSummary();
                loadStats();
            }

            @Override
            public void onError(int errCode, String errDesc) {
                dismissLoading();
                showToast(errDesc);
            }
        });
    }

    /**
     * Looks up selectedYear in the list and returns without changing the label when it is absent,
     * for example when no year could be chosen.
     */
    public final void updateYearLabel() {
        int index = yearOptions.indexOf(selectedYear);
        if (index < 0) {
            return;
        }
        tvYearSelect.setText(getString(R.string.study_statistical_activity_018,
                yearOptions.get(index).getValue()));
    }

    /**
     * The first item (index 0) and an unmatched selection (index -1) both show the default label,
     * matching the adapters' treatment of row 0 as the default entry.
     */
    public final void updateTypeLabel() {
        int index = typeItems.indexOf(selectedType);
        if (index > 0) {
            tvFilterType.setText(selectedType.getName());
        } else {
            tvFilterType.setText(getString(R.string.my_credits_activity_004, OrgSession.getOrgName()));
        }
    }

    public final void updateWayLabel() {
        int index = wayItems.indexOf(selectedWay);
        if (index > 0) {
            tvFilterWay.setText(selectedWay.getName());
        } else {
            tvFilterWay.setText(getString(R.string.my_credits_activity_005, OrgSession.getOrgName()));
        }
    }

    public final void updateFormLabel() {
        int index = formItems.indexOf(selectedForm);
        if (index > 0) {
            tvFilterForm.setText(selectedForm.getName());
        } else {
            tvFilterForm.setText(getString(R.string.my_credits_activity_008, OrgSession.getOrgName()));
        }
    }

    /**
     * Closes the type and way panels first so that the popup does not open over them. With no year
     * options loaded, the tap does nothing.
     */
    public final void showYearPicker() {
        hideTypeFilter();
        hideWayFilter();

        if (yearOptions == null || yearOptions.isEmpty()) {
            return;
        }

        List<String> strings = new ArrayList<>();
        for (int i = 0; i < yearOptions.size(); i++) {
            strings.add(yearOptions.get(i).getName());
        }

        // Choosing a year keeps the current type, way and form filters and reloads both the
        // summary and the statistics from page 1.
        PickerPopup.create(context).addItems(strings)
                .setSelectedIndex(optionIndex).setListener(new PickerPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                showLoading();
                selectedYear = yearOptions.get(index);
                optionIndex = index;

                updateYearLabel();

                page = 1;

                loadSummary();
                loadStats();
            }
        }).setSide(PickerPopup.Side.RIGHT)
                .setYOffset(ViewUtils.dp2px(context, 3))
                .setXOffset(ViewUtils.dp2px(context, 12))
                .showBelow(tvYearSelect);
    }

    /**
     * The three toggles keep at most one panel open: opening one hides the other two, and the
     * tab's selected state follows its panel's visibility.
     */
    public final void toggleTypeFilter() {
        if (layoutFilterType.getVisibility() == View.VISIBLE) {
            hideTypeFilter();
        } else {
            hideWayFilter();
            hideFormFilter();
            layoutFilterType.setVisibility(View.VISIBLE);
            tvFilterType.setSelected(true);
        }
    }

    public final void hideTypeFilter() {
        layoutFilterType.setVisibility(View.GONE);
        tvFilterType.setSelected(false);
    }

    public final void toggleWayFilter() {
        if (layoutFilterWay.getVisibility() == View.VISIBLE) {
            hideWayFilter();
        } else {
            hideTypeFilter();
            hideFormFilter();
            layoutFilterWay.setVisibility(View.VISIBLE);
            tvFilterWay.setSelected(true);
        }
    }

    public final void hideWayFilter() {
        layoutFilterWay.setVisibility(View.GONE);
        tvFilterWay.setSelected(false);
    }

    public final void toggleFormFilter() {
        if (layoutFilterForm.getVisibility() == View.VISIBLE) {
            hideFormFilter();
        } else {
            hideTypeFilter();
            hideWayFilter();
            layoutFilterForm.setVisibility(View.VISIBLE);
            tvFilterForm.setSelected(true);
        }
    }

    public final void hideFormFilter() {
        layoutFilterForm.setVisibility(View.GONE);
        tvFilterForm.setSelected(false);
    }

    /**
     * Ends both the refresh and the load-more indicators, because a reply may answer either
     * gesture or a filter change.
     */
    public final void finishRefresh() {
        dismissLoading();
        scoreListView.finishRefresh();
        scoreListView.finishLoadMore();
        scoreListView.fitEmptyViewToScreen();
    }

    /**
     * Taps on a tab toggle its panel, while taps on the panel background only close it, so tapping
     * outside the list acts as dismiss.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivBack) {
            finish();
        } else if (v == tvYearSelect) {
            showYearPicker();
        } else if (v == tvDesc) {
            MyCreditsDescActivity.launch(this);
        } else if (v == tvFilterType) {
            toggleTypeFilter();
        } else if (v == tvFilterWay) {
            toggleWayFilter();
        } else if (v == tvFilterForm) {
            toggleFormFilter();
        } else if (v == layoutFilterType) {
            hideTypeFilter();
        } else if (v == layoutFilterWay) {
            hideWayFilter();
        } else if (v == layoutFilterForm) {
            hideFormFilter();
        }
    }

    /**
     * Closes any open type or way panel when the screen is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (layoutFilterType.getVisibility() == View.VISIBLE) {
            hideTypeFilter();
        }
        if (layoutFilterWay.getVisibility() == View.VISIBLE) {
            hideWayFilter();
        }
    }

    /**
     * Back first closes an open type or way panel and leaves the screen only when neither is open.
     */
    @Override
    public void onBackPressed() {
        if (layoutFilterType.getVisibility() == View.VISIBLE) {
            hideTypeFilter();
        } else if (layoutFilterWay.getVisibility() == View.VISIBLE) {
            hideWayFilter();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * TypeAdapter, WayAdapter and FormAdapter render filter options the same way. An item is
     * ticked when its value equals the current selection's value, or, with no selection, when it
     * sits at position 0.
     */
    public class TypeAdapter extends ViewHolderListAdapter<StudyScoreFilterItemVo> {
        public TypeAdapter(Context context, List<StudyScoreFilterItemVo> itemVoList) {
            super(context, itemVoList, R.layout.my_credits_activity_filter_item);
        }

        @Override
        public void bindView(ViewHolder holder, StudyScoreFilterItemVo item, int position) {
            holder.setText2(R.id.mTvItem, item.getName());

            if (selectedType == null ? position == 0
                    : ViewUtils.isEqual(selectedType.getValue(), item.getValue())) {
                holder.setSelected2(R.id.mTvItem, true);
                holder.setVisible(R.id.mIvSelect, true);
            } else {
                holder.setSelected2(R.id.mTvItem, false);
                holder.setVisible(R.id.mIvSelect, false);
            }
        }
    }

    public class WayAdapter extends ViewHolderListAdapter<StudyScoreFilterItemVo> {
        public WayAdapter(Context context, List<StudyScoreFilterItemVo> itemVoList) {
            super(context, itemVoList, R.layout.my_credits_activity_filter_item);
        }

        @Override
        public void bindView(ViewHolder holder, StudyScoreFilterItemVo item, int position) {
            holder.setText2(R.id.mTvItem, item.getName());

            if (selectedWay == null ? position == 0
                    : ViewUtils.isEqual(selectedWay.getValue(), item.getValue())) {
                holder.setSelected2(R.id.mTvItem, true);
                holder.setVisible(R.id.mIvSelect, true);
            } else {
                holder.setSelected2(R.id.mTvItem, false);
                holder.setVisible(R.id.mIvSelect, false);
            }
        }
    }

    public class FormAdapter extends ViewHolderListAdapter<StudyScoreFilterItemVo> {
        public FormAdapter(Context context, List<StudyScoreFilterItemVo> itemVoList) {
            super(context, itemVoList, R.layout.my_credits_activity_filter_item);
        }

        @Override
        public void bindView(ViewHolder holder, StudyScoreFilterItemVo item, int position) {
            holder.setText2(R.id.mTvItem, item.getName());

            if (selectedForm == null ? position == 0
                    : ViewUtils.isEqual(selectedForm.getValue(), item.getValue())) {
                holder.setSelected2(R.id.mTvItem, true);
                holder.setVisible(R.id.mIvSelect, true);
            } else {
                holder.setSelected2(R.id.mTvItem, false);
                holder.setVisible(R.id.mIvSelect, false);
            }
        }
    }

    /**
     * Renders one credit record: source, formatted date and signed value. A handleType of 1 is
     * shown with "+" and one colour resource, and any other value with "-" and another.
     */
    public class DetailAdapter extends ViewHolderListAdapter<StudyScoreDetailVo> {
        public DetailAdapter(Context context, List<StudyScoreDetailVo> detailVoList) {
            super(context, detailVoList, R.layout.my_credits_activity_item);
        }

        @Override
        public void bindView(ViewHolder holder, StudyScoreDetailVo item, int position) {
            holder.setText2(R.id.mTvTitle, item.getSource());

            holder.setText2(R.id.mTvTime, DateUtils.formatDate(item.getDate()));

            if (item.getHandleType() == 1) {
                holder.setText2(R.id.mTvScore, "+" + item.getValue());
                holder.setTextColor2(R.id.mTvScore, ContextCompat.getColor(context, R.color.v4_sup_ffb300));
            } else {
                holder.setText2(R.id.mTvScore, "-" + item.getValue());
                holder.setTextColor2(R.id.mTvScore, ContextCompat.getColor(context, R.color.v4_sup_fb4e4e));
            }
        }
    }
}

/*
 * Shows one assessment's detail: its name, a description that can be collapsed or expanded, the
 * level, the user's rank, the total score and a numbered list of per-item scores. start passes the
 * assessment id through the intent, and initData reads it back. initListeners wires the header,
 * the click targets and the item adapter, then calls loadAssessment. On success, loadAssessment
 * parses the result, fills the views and appends the items. The description uses two text views
 * whose heights are measured after layout. Those heights decide whether an unfold link appears,
 * and toggleExpand uses them as the bounds of its animation.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.AssessItemResultVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.AssessResultVo;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollListView;

import app.list.refresh.ViewHolder;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.base.ViewHolderListAdapter;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.util.ArrayList;
import java.util.List;

public class AssessmentInfoActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mLayoutContent)
    public ScrollView contentLayout;

    @BindView(id = R.id.mTvName)
    public TextView nameText;// 项目名称
    @BindView(id = R.id.mTvContent1)
    public TextView content1Text;// 项目描述（折叠）
    @BindView(id = R.id.mTvContent2)
    public TextView content2Text;// 项目描述（展开）
    @BindView(id = R.id.mTvUnfold)
    public TextView unfoldText;// 展开

    @BindView(id = R.id.mTvRank)
    public TextView rankText;// 排名
    @BindView(id = R.id.mTvLevel)
    public TextView levelText;// 评估等级
    @BindView(id = R.id.mTvRankNum)
    public TextView rankNumText;// 排名名次
    @BindView(id = R.id.mTvScore)
    public TextView scoreText;// 评估总分

    @BindView(id = R.id.mListView)
    public V4_NoScrollListView listView;

    public long assessId;// 评估id
    public AssessResultVo result;
    public int content1Height;// 内容描述折叠高度
    public int content2Height;// 内容描述展开高度
    public int unfoldHeight;// 展开文字高度

    public List<AssessItemResultVo> itemResults = new ArrayList<>();
    public AssessItemAdapter adapter;

    /**
     * Stores the id under "assessId", the same key initData reads, so both spots must change
     * together.
     */
    public static void start(Context context, long id) {
        Intent startIntent = new Intent(context, AssessmentInfoActivity.class);
        startIntent.putExtra("assessId", id);
        context.startActivity(startIntent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.assessment_info_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        stopStatistics();
        header.setTitleAndBack(getString(R.string.assessment_info_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onTitleClick() {
                super.onTitleClick();
                ViewUtils.scrollToTop(contentLayout);
            }
        });

        // Both views route to this activity's onClick, which tells them apart by identity.
        unfoldText.setOnClickListener(this);
        rankText.setOnClickListener(this);

        // The adapter holds the itemResults list itself, so appending to that list and then
        // notifying is how new rows appear.
        adapter = new AssessItemAdapter(context, itemResults);
        listView.setAdapter(adapter);

        loadAssessment();
    }

    /**
     * Shows the loading indicator and requests the detail for assessId. An error dismisses the
     * indicator and toasts the message. A result that parses to null closes the screen after a
     * toast.
     */
    public final void loadAssessment() {
        showLoading();
        ApiRequests.getAssessDetail(assessId, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String errMsg) {
                dismissLoading();
                showToast(errMsg);
            }

            @Override
            public void onListResult(String jsonDatas, int totalCount, String pages) {
                // 数据获取
                result = JsonUtils.parseObject(jsonDatas, AssessResultVo.class);

                // 判断数据是否为空
                if (result == null) {
                    dismissLoading();
                    showToast(getString(R.string.scho_null_data));
                    finish();
                    return;
                }

                // 填充文本
                fillViewsAfterLoad();
                // Appends to the list the adapter was built with; the list is not cleared
                // beforehand.
                itemResults.addAll(result.getItemResultLs());
                adapter.notifyDataSetChanged();

                dismissLoading();
            }
        });
    }

    /**
     * Puts the same description into a collapsed and an expanded text view. Their real heights
     * exist only after layout, so each height is read in a posted runnable. Each runnable decides
     * only when the other height is already nonzero, so whichever runs second makes the decision.
     * Example: collapsed 120 and expanded 300 shows the unfold link with the collapsed view.
     * Expanded 100 against collapsed 120 keeps only the collapsed view and no link.
     */
    public final void fillViewsAfterLoad() {
        // 填充文本
        nameText.setText(result.getName());
        content1Text.setText(result.getDescription());
        content2Text.setText(result.getDescription());

        /**
         * 动态计算文字显示
         */
        // 折叠
        content1Text.post(new Runnable() {
            @Override
            public void run() {
                content1Height = content1Text.getHeight();

                // A zero here means the expanded view has not been measured yet, so the decision
                // is left to its runnable.
                if (content2Height > 0) {
                    // When the full text is no taller than the collapsed one, equal heights
                    // included, it already fits and the unfold link stays hidden.
                    if (content2Height <= content1Height) {
                        content2Text.setVisibility(View.GONE);
                        content1Text.setVisibility(View.VISIBLE);
                    } else {
                        unfoldText.setVisibility(View.VISIBLE);
                        // The link has just become visible, so its own height is read only after a
                        // later layout pass; toggleExpand needs it as the animation's start
                        // offset.
                        unfoldText.post(new Runnable() {
                            @Override
                            public void run() {
                                unfoldHeight = unfoldText.getHeight();
                            }
                        });

                        content1Text.setVisibility(View.VISIBLE);
                        content2Text.setVisibility(View.GONE);
                    }
                }
            }
        });
        // 展开
        content2Text.post(new Runnable() {
            @Override
            public void run() {
                content2Height = content2Text.getHeight();

                // Mirror of the check in the collapsed runnable: waits until the collapsed height
                // is known.
                if (content1Height > 0) {
                    if (content2Height <= content1Height) {
                        content2Text.setVisibility(View.GONE);
                        content1Text.setVisibility(View.VISIBLE);
                    } else {
                        unfoldText.setVisibility(View.VISIBLE);
                        unfoldText.post(new Runnable() {
                            @Override
                            public void run() {
                                unfoldHeight = unfoldText.getHeight();
                            }
                        });

                        content1Text.setVisibility(View.VISIBLE);
                        content2Text.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 判断是否显示查看排名
        rankText.setVisibility(result.getOpenType() == 1 ? View.VISIBLE : View.GONE);
        // 评估等级
        levelText.setText(result.getResultName());
        // 排名
        rankNumText.setText(getString(R.string.assessment_info_activity_005, result.getRank()));
        // 评估总分
        scoreText.setText(getString(R.string.assessment_info_activity_006, result.getScore()));
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra leaves assessId at 0, and that 0 is what the detail and rank requests
        // then receive.
        assessId = getIntent().getLongExtra("assessId", 0);
    }

    /**
     * 执行展开动画
     */
    public final void toggleExpand() {
        ValueAnimator va = ValueAnimator.ofInt(content1Height + unfoldHeight, content2Height);
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                // Writing the layout height directly pins the view at content2Height once the
                // animation ends.
                content2Text.getLayoutParams().height = h;
                content2Text.requestLayout();
            }
        });
        va.start();

        // 显示展开状态
        content2Text.setVisibility(View.VISIBLE);
        content1Text.setVisibility(View.GONE);
        unfoldText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == unfoldText) {
            toggleExpand();
        } else if (v == rankText) {
            // 查看排名
            AssessmentRankActivity.start(context, assessId);
        }
    }

    // 评估项适配器
    public class AssessItemAdapter extends ViewHolderListAdapter<AssessItemResultVo> {
        public AssessItemAdapter(Context context, List<AssessItemResultVo> datas) {
            super(context, datas, R.layout.evaluation_project_list_item);
        }

        @Override
        public void bindView(ViewHolder viewHolder, AssessItemResultVo item, int position) {
            // The list position is 0-based, so position 0 is labelled "1." before the item name.
            viewHolder.setText2(R.id.mTvName, (position + 1) + "." + item.getName());
            viewHolder.setText2(R.id.mTvScore, getString(R.string.assessment_info_activity_008, item.getScore()));
        }

    }
}

package com.sylefen.saas_reconfiguration.modules.activitys.activity;

import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamActivityBean;

import org.json.JSONObject;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.exam.question.QuestionDescriber;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.JsonUtils;

/**
 * 活动详情（从课程等对象进入的关联活动）：进入时向活动报到，显示活动名称和说明，
 * 可以参加其中的考试/练习。参数：activityId、enterObjType、enterObjId。
 */
public class ActivityInfoActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvActivityName)
    public TextView nameText;
    @BindView(id = R.id.mTvActivityInfo)
    public TextView infoText;
    @BindView(id = R.id.mTvActivityStart, click = true)
    public ColorTextView startButton;

    public String activityId;
    public String enterObjType;
    public String enterObjId;

    @Override
    public void initLayout() {
        inflateContent(R.layout.task_and_class_detail_activity);
    }

    @Override
    public void initData() {
        activityId = getIntent().getStringExtra("activityId");
        enterObjType = getIntent().getStringExtra("enterObjType");
        enterObjId = getIntent().getStringExtra("enterObjId");
        header.initTitle(getString(R.string.activity_info_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        showLoading();
        ApiRequests.enterActivity(enterObjType, enterObjId, activityId, new PagedJsonCallback() {
            @Override
            public void onListResult(String result, int size, String message) {
                dismissLoading();
                JSONObject json = JsonUtils.parseObject(result);
                if (json != null) {
                    nameText.setText(json.optString("activityName", json.optString("name", "")));
                    infoText.setText(json.optString("description", ""));
                }
            }

            @Override
            public void onError(int errorCode, String errorString) {
                dismissLoading();
                showToast(errorString);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.mTvActivityStart) {
            final long id = parseId(activityId);
            showLoading();
            ApiRequests.fetchActivity(id, new PagedJsonCallback() {
                @Override
                public void onListResult(String result, int size, String message) {
                    dismissLoading();
                    ExamActivityBean bean = JsonUtils.parseObject(result, ExamActivityBean.class);
                    if (bean != null) {
                        QuestionDescriber.openExam(context, bean, 2, true, false);
                    }
                }

                @Override
                public void onError(int errorCode, String errorString) {
                    dismissLoading();
                    showToast(errorString);
                }
            });
        }
    }

    public static long parseId(String value) {
        try {
            return value == null ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.WorkbenchSubmitMarkVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.ThemeUtils;

/**
 * 批注：编辑提交记录的批注，保存后把新内容带回详情页（不可为空）。
 */
public class WorkstationAddAnnotationActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    private TitleBar2 header;
    @BindView(id = R.id.mEdtContent)
    private EditText contentEdit;
    @BindView(id = R.id.mTvSubmit)
    private TextView submitView;

    private AppsInfoVo appsInfo;

    /**
     * Started for result 2333; the new text comes back as "annotationContent".
     */
    public static void start(Activity activity, AppsInfoVo appsInfo, String content) {
        Intent intent = new Intent(activity, WorkstationAddAnnotationActivity.class);
        intent.putExtra("appsInfoVo", appsInfo);
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, 2333);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.workstation_add_annotation_activity);
    }

    @Override
    public void initData() {
        super.initData();
        appsInfo = (AppsInfoVo) getIntent().getSerializableExtra("appsInfoVo");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.initTitle(getString(R.string.workstation_app_detail_activity_049), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        if (appsInfo == null) {
            finish();
            return;
        }
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            contentEdit.setText(content);
            contentEdit.setSelection(content.length());
        }
        submitView.setBackgroundColor(ThemeUtils.getThemeColor());
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.ws_annotation_hint));
                    return;
                }
                saveAnnotation(content);
            }
        });
    }

    private void saveAnnotation(final String content) {
        WorkbenchSubmitMarkVo vo = new WorkbenchSubmitMarkVo();
        vo.setContent(content);
        showLoading();
        ApiRequests.submitMark(appsInfo.getSubmitId(), vo, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int total, String msg) {
                dismissLoading();
                showToast(getString(R.string.ws_annotation_saved));
                Intent data = new Intent();
                data.putExtra("annotationContent", content);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}

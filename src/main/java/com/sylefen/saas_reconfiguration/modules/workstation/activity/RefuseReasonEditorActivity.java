package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsNextGradeVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.RefuseVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitScoreObjVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.ui.dialog2.ConfirmDialog;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;

/**
 * 退回提交：填写退回原因后提交，结果和评分一样带回下一条待评记录。
 */
public class RefuseReasonEditorActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    private TitleBar2 header;
    @BindView(id = R.id.mEdtContent)
    private EditText contentEdit;
    @BindView(id = R.id.mTvSubmit)
    private TextView submitView;

    private long submitId;
    private SubmitScoreObjVo submitScoreObj;

    /**
     * Started for result 3333; the detail page reloads the submission when it comes back OK.
     */
    public static void start(Context context, long submitId, SubmitScoreObjVo submitScoreObj) {
        Intent intent = new Intent(context, RefuseReasonEditorActivity.class);
        intent.putExtra("submitId", submitId);
        intent.putExtra("submitScoreObj", submitScoreObj);
        ((Activity) context).startActivityForResult(intent, 3333);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.refuse_reason_editor_activity);
    }

    @Override
    public void initData() {
        super.initData();
        submitId = getIntent().getLongExtra("submitId", 0L);
        submitScoreObj = (SubmitScoreObjVo) getIntent().getSerializableExtra("submitScoreObj");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.initTitle(getString(R.string.ws_refuse_editor_title), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        submitView.setBackgroundColor(ThemeUtils.getThemeColor());
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.ws_refuse_editor_empty));
                    return;
                }
                new ConfirmDialog(context, getString(R.string.ws_refuse_editor_confirm), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onSure(boolean checked) {
                        submitRefuse(content);
                    }

                    @Override
                    public void onCancel(boolean checked) {
                    }
                }).show();
            }
        });
    }

    private void submitRefuse(String content) {
        RefuseVo vo = new RefuseVo();
        vo.setContent(content);
        vo.setObjVo(submitScoreObj);
        showLoading();
        ApiRequests.submitRefuse(submitId, vo, new PagedJsonCallback() {
            @Override
            public void onError(int errCode, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int total, String msg) {
                dismissLoading();
                showToast(getString(R.string.ws_refuse_editor_done));
                Intent data = new Intent();
                data.putExtra("appsNextGradeVo", JsonUtils.toObject(result, AppsNextGradeVo.class));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}

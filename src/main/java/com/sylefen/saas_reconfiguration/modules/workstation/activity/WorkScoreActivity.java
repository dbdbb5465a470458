/*
 * Lets the current user enter a score from 0 to 100, with a comment that may be required, for one
 * submission, and returns the server's reply to the caller. The screen is started for a result
 * with an AppsInfoVo and a SubmitScoreObjVo in the extras. onCreate reads them and closes at once
 * if the AppsInfoVo is missing; initView then fills the header, tips and submit button and
 * prefills any earlier score by this user. Submitting goes through a confirm dialog, validation in
 * submitScore and the request, and ends with RESULT_OK and an AppsNextGradeVo extra. Leaving
 * without an earlier entry asks for confirmation first and returns RESULT_CANCELED.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.AppsNextGradeVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.ScoreUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitScoreObjVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitScoreVo;

import app.ui.dialog2.ConfirmDialog;
import app.session.UserSession;
import app.core.ui.style.color.text.TextStyler;
import app.ui.base.SaasBaseActivity;
import app.util2.JsonUtils;
import app.util2.ThemeUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;

import java.util.List;

public class WorkScoreActivity extends SaasBaseActivity {
    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mLayoutScoreTips)
    public View scoreTipsLayout;
    @BindView(id = R.id.mTvScoreTips)
    public TextView scoreTipsView;
    @BindView(id = R.id.mEdtScore)
    public EditText scoreEdit;
    @BindView(id = R.id.mIvCommentRequireFlag)
    public ImageView requireFlagImage;
    @BindView(id = R.id.mEdtEvaluate)
    public EditText evaluateEdit;
    @BindView(id = R.id.mTvSubmit)
    public ColorTextView submitView;

    /**
     * Required: onCreate finishes without building the view when this is null, since initView and
     * submitScore both read it.
     */
    public AppsInfoVo appsInfo;
    public SubmitScoreObjVo submitScoreObj;
    public long submitId;

    /**
     * Set by initView when the session user appears in the score user list; while it is non-null,
     * handleBack skips the exit prompt.
     */
    public ScoreUserInfoVo currentUserInfo;

    public String scoreTip;
    public String title;

    /**
     * The context is cast to Activity to start this screen for a result with request code 2222, so
     * callers must pass an Activity. The result arrives in that caller's onActivityResult.
     */
    public static void start(Context context, AppsInfoVo appsInfo, SubmitScoreObjVo submitScoreObj) {
        Intent intent = new Intent(context, WorkScoreActivity.class);
        intent.putExtra("appsInfoVo", appsInfo);
        intent.putExtra("submitScoreObj", submitScoreObj);
        ((Activity) context).startActivityForResult(intent, 2222);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.work_score_activity);
    }


    public final void handleBack() {
        // A user with no earlier entry is asked before leaving; a user with one leaves without a
        // prompt.
        if (currentUserInfo == null) {
            showExitConfirm();
        } else {
            finish();
        }
    }

    public final void showExitConfirm() {
        new ConfirmDialog(context, getString(R.string.work_score_activity_008), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onSure(boolean remind) {
                // Confirming returns RESULT_CANCELED with an empty Intent, while cancelling the
                // dialog does nothing and keeps the user on the page.
                Intent data = new Intent();
                setResult(RESULT_CANCELED, data);
                finish();
            }

            @Override
            public void onCancel(boolean remind) {

            }
        }).show();
    }

    public final void submitScore() {
        // Both bounds are inclusive: "0" and "100" pass, while "101" or "-1" show the range toast.
        byte maxScore = 100, minScore = 0;
        String score = scoreEdit.getText().toString().trim();
        if (TextUtils.isEmpty(scoreEdit.getText().toString().trim())) {
            showToast(getString(R.string.work_score_activity_003));
            return;
        } else if (Integer.parseInt(score) > maxScore || Integer.parseInt(score) < minScore) {
            showToast(getString(R.string.work_score_activity_004));
            return;
        } else if (appsInfo.getIsRequireToContent() == 1) {
            if (TextUtils.isEmpty(evaluateEdit.getText().toString().trim())) {
                showToast(getString(R.string.work_score_activity_005));
                return;
            }
        }
        SubmitScoreVo submitScoreVo = new SubmitScoreVo();
        // The score and comment are trimmed again here, so the values sent match the values that
        // were validated.
        submitScoreVo.setScore(Integer.parseInt(scoreEdit.getText().toString().trim()));
        submitScoreVo.setContent(evaluateEdit.getText().toString().trim());
        submitScoreVo.setObjVo(submitScoreObj);
        showLoadingMessage(getString(R.string.work_score_activity_006));
        // submitId comes from appsInfo in onCreate.
        ApiRequests.submitScore(submitId, submitScoreVo, new PagedJsonCallback() {
            @Override
            public void onError(int errorId, String msg) {
                dismissLoading();
                // On failure the screen stays open with the entered values, so the user can submit
                // again.
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int resultFrom, String ext) {
                // The parsed reply goes back to the caller under the appsNextGradeVo key before
                // the screen closes.
                AppsNextGradeVo appsNextGradeVo = JsonUtils.toObject(result, AppsNextGradeVo.class);
                dismissLoading();
                showToast(getString(R.string.work_score_activity_007));
                Intent data = new Intent();
                data.putExtra("appsNextGradeVo", appsNextGradeVo);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    public final void initView() {
        header.initTitle(title, new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                handleBack();
            }
        });

        // title and scoreTip are set in onCreate before this runs.
        if (TextUtils.isEmpty(scoreTip)) {
            scoreTipsLayout.setVisibility(View.GONE);
        } else {
            scoreTipsView.setText(scoreTip);
            scoreTipsLayout.setVisibility(View.VISIBLE);
        }

        requireFlagImage.setVisibility(appsInfo.getIsRequireToContent() == 1 ? View.VISIBLE : View.GONE);

        TextStyler.applyColor(submitView, ThemeUtils.getThemeColor(), true);
        // A tap only opens a confirm dialog; submitScore runs only when the dialog is confirmed.
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ConfirmDialog(context, getString(R.string.work_score_activity_001), getString(R.string.work_score_activity_002), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onSure(boolean remind) {
                        submitScore();
                    }

                    @Override
                    public void onCancel(boolean remind) {

                    }
                }).show();
            }
        });

        // Prefill the current user's earlier score, if any
        List<ScoreUserInfoVo> scoreUserInfoList = appsInfo.getScoreUserList();
        if (!ViewUtils.isEmpty(scoreUserInfoList)) {
            for (ScoreUserInfoVo vo : scoreUserInfoList) {
                // The session user id string is compared with the entry id converted to text; for
                // example, id 42 matches "42".
                if (UserSession.getUserId().equals(String.valueOf(vo.getId()))) {
                    // Any matching entry becomes currentUserInfo, even one without a score, and
                    // this already suppresses the exit prompt.
                    currentUserInfo = vo;
                    if (vo.getIsScore() == 1) {
                        scoreEdit.setText(String.valueOf(currentUserInfo.getScore()));
                        // Puts the cursor after the prefilled digits.
                        scoreEdit.setSelection(String.valueOf(currentUserInfo.getScore()).length());
                        if (!TextUtils.isEmpty(currentUserInfo.getContent())) {
                            evaluateEdit.setText(currentUserInfo.getContent());
                        }
                        // The search stops only at a matching entry that has a score; after a
                        // matching entry without one, it keeps looking.
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same check as the header back button.
        handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appsInfo = (AppsInfoVo) getIntent().getSerializableExtra("appsInfoVo");
        submitScoreObj = (SubmitScoreObjVo) getIntent().getSerializableExtra("submitScoreObj");

        // Returning here skips initView, which would otherwise dereference the null appsInfo.
        if (appsInfo == null) {
            finish();
            return;
        }
        title = appsInfo.getAppsName();
        scoreTip = appsInfo.getScoreTip();
        submitId = appsInfo.getSubmitId();

        initView();
    }
}

package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.CertificateQuestResultVo;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameQuestResultVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.EventPoster;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import study.game.dialog.CertificateDialog;

/**
 * 闯关结果: 这一关的得分、星级和是否通过; 可看答题解析。刚完成闯关(justFinished)时, 结果返回后通知地图刷新,
 * 得到证书时弹出证书(证书生成前会等待)。
 */
public class GameResultActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvQuestName)
    public TextView tvQuestName;
    @BindView(id = R.id.mTvScore)
    public TextView tvScore;
    @BindView(id = R.id.mTvPass)
    public TextView tvPass;
    @BindView(id = R.id.mIvStar1)
    public ImageView ivStar1;
    @BindView(id = R.id.mIvStar2)
    public ImageView ivStar2;
    @BindView(id = R.id.mIvStar3)
    public ImageView ivStar3;
    @BindView(id = R.id.mTvAnalysis, click = true)
    public TextView tvAnalysis;
    @BindView(id = R.id.mTvBack, click = true)
    public TextView tvBack;

    public String gameId;
    public String questId;
    public String gameInstId;
    public String questInstId;
    public String taskItemId;
    public boolean showAnalysis;
    public boolean justFinished;
    public GameQuestResultVo result;

    public static void start(Context context, String gameId, String questId, String gameInstId, String questInstId,
                             String taskItemId, boolean showAnalysis, boolean justFinished) {
        Intent intent = new Intent(context, GameResultActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("questId", questId);
        intent.putExtra("gameInstId", gameInstId);
        intent.putExtra("questInstId", questInstId);
        intent.putExtra("taskItemId", taskItemId);
        intent.putExtra("showAnalysis", showAnalysis);
        intent.putExtra("justFinished", justFinished);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.game_result_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        gameId = getIntent().getStringExtra("gameId");
        questId = getIntent().getStringExtra("questId");
        gameInstId = getIntent().getStringExtra("gameInstId");
        questInstId = getIntent().getStringExtra("questInstId");
        taskItemId = getIntent().getStringExtra("taskItemId");
        showAnalysis = getIntent().getBooleanExtra("showAnalysis", true);
        justFinished = getIntent().getBooleanExtra("justFinished", false);
        header.setTitle(getString(R.string.game_result_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        tvAnalysis.setVisibility(View.GONE);
        loadResult();
    }

    public final void loadResult() {
        showLoading();
        ApiRequests.submitQuestInstance(gameId, gameInstId, questInstId, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                if (justFinished) {
                    EventPoster.postGameRefresh();
                }
                showToast(msg);
            }

            @Override
            public void onListResult(String data, int total, String msg) {
                dismissLoading();
                if (justFinished) {
                    EventPoster.postGameRefresh();
                }
                result = JsonUtils.parseObject(data, GameQuestResultVo.class);
                if (result == null) {
                    return;
                }
                showResult();
            }
        });
    }

    public final void showResult() {
        tvQuestName.setText(result.getQuestName());
        tvScore.setText(getString(R.string.game_result_activity_005, result.getScore()));
        tvPass.setText(getString(result.getPassFlag() == 1 ? R.string.game_result_activity_003 : R.string.game_result_activity_004));
        ivStar1.setSelected(result.getStarNum() >= 1);
        ivStar2.setSelected(result.getStarNum() >= 2);
        ivStar3.setSelected(result.getStarNum() >= 3);
        tvAnalysis.setVisibility(showAnalysis && !ViewUtils.isEmpty(result.getExamQuestionVos()) ? View.VISIBLE : View.GONE);
        // A certificate earned by this play is made on the server after the result; the dialog
        // waits for it.
        if (justFinished && result.getCertificateFlag() == 1) {
            new CertificateDialog(context, gameId, questId, taskItemId, new CertificateQuestResultVo()).show();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == tvAnalysis && result != null) {
            GameResultAnalysisActivity.start(context, 0, result.getExamQuestionVos());
        } else if (view == tvBack) {
            finish();
        }
    }
}

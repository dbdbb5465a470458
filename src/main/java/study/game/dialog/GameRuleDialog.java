/*
 * Shows a game's scoring rule as four rows, first the range below the pass score and then the
 * ranges for one, two and three stars, all read from the GameItemVo given to the constructor.
 */
package study.game.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.study_game.bean.GameItemVo;

import app.ui.dialog2.BaseDialog;

/**
 * 游戏规则
 */
public class GameRuleDialog extends BaseDialog<GameRuleDialog> {
    public GameItemVo gameItem;

    public GameRuleDialog(Context context, GameItemVo gameItem) {
        super(context);
        this.gameItem = gameItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_detail_rule_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label from resources is joined with the thresholds; with a pass score of 60 and star
        // scores of 60, 80 and 90 the rows read label<60, 60≤label<80, 80≤label<90 and 90≤label.
        String score = context.getString(R.string.game_detail_rule_dialog_001);
        ((TextView) findViewById(R.id.mTvScore0)).setText(score + "<" + gameItem.getPassScore());
        ((TextView) findViewById(R.id.mTvScore1)).setText(gameItem.getOneStarScore() + "≤" + score + "<" + gameItem.getTwoStarScore());
        ((TextView) findViewById(R.id.mTvScore2)).setText(gameItem.getTwoStarScore() + "≤" + score + "<" + gameItem.getThreeStarScore());
        ((TextView) findViewById(R.id.mTvScore3)).setText(gameItem.getThreeStarScore() + "≤" + score);
    }
}

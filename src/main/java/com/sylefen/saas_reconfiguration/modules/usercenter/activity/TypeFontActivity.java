package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.main.core.widget.TitleBar2;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;

/**
 * 字体大小: 特大、大、标准、小四档, 当前一档打勾; 选一档即保存(存的是该档的行 id, "更多"页据此显示)并返回。
 */
public class TypeFontActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.font_rl_biggest, click = true)
    public View biggestRow;
    @BindView(id = R.id.font_rl_big, click = true)
    public View bigRow;
    @BindView(id = R.id.font_rl_middle, click = true)
    public View middleRow;
    @BindView(id = R.id.font_rl_small, click = true)
    public View smallRow;

    @Override
    public void initLayout() {
        inflateContent(R.layout.type_font_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(R.string.type_font_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        showChecked(UserSession.getInt("V4U033", R.id.font_rl_middle));
    }

    public final void showChecked(int id) {
        biggestRow.setSelected(id == R.id.font_rl_biggest);
        bigRow.setSelected(id == R.id.font_rl_big);
        middleRow.setSelected(id == R.id.font_rl_middle);
        smallRow.setSelected(id == R.id.font_rl_small);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == biggestRow || view == bigRow || view == middleRow || view == smallRow) {
            UserSession.putInt("V4U033", view.getId());
            showChecked(view.getId());
            setResult(RESULT_OK);
            finish();
        }
    }
}

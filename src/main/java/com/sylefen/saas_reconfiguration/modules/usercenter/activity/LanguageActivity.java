/*
 * Lets the user pick one of four languages and applies the choice by restarting the app.
 * selectedLanguage holds the pending choice and is seeded from UserSession in initData. Row taps
 * change only that value and the check icons. Nothing is saved until the title bar action calls
 * applyLanguage.
 */
package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.login.activity.WelcomeActivity;

import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.util2.ViewUtils;
import app.main.core.widget.TitleBar2;

/**
 * 语言设置界面
 */
public class LanguageActivity extends SaasBaseActivity {


    @BindView(id = R.id.mHeader)
    public TitleBar2 headerView;
    @BindView(id = R.id.mLayoutSystem)
    public View systemLayout;
    @BindView(id = R.id.mIvSystem)
    public View systemIcon;
    @BindView(id = R.id.mLayoutSimplified)
    public View simplifiedLayout;
    @BindView(id = R.id.mIvSimplified)
    public View simplifiedIcon;
    @BindView(id = R.id.mLayoutTraditional)
    public View traditionalLayout;
    @BindView(id = R.id.mIvTraditional)
    public View traditionalIcon;
    @BindView(id = R.id.mLayoutEnglish)
    public View englishLayout;
    @BindView(id = R.id.mIvEnglish)
    public View englishIcon;

    /**
     * Codes follow the rows: 1 system, 2 simplified, 3 traditional, 4 English.
     */
    public int selectedLanguage;

    @Override
    public void initData() {
        super.initData();

        headerView.initTitleAndAction(getString(R.string.language_activity_002), getString(R.string.language_activity_001),
                new TitleBar2.HeaderBackListener(){
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction() {
                super.onAction();
                applyLanguage();
            }
        });
        
        // The activity itself is the click listener, so these taps arrive in onClick below.
        systemLayout.setOnClickListener(this);
        simplifiedLayout.setOnClickListener(this);
        traditionalLayout.setOnClickListener(this);
        englishLayout.setOnClickListener(this);

        selectedLanguage = UserSession.getLanguage();
        // A stored code outside 1 to 4 leaves every check icon hidden.
        updateSelection(UserSession.getLanguage());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v == systemLayout) {
            selectedLanguage = 1;
            updateSelection(1);
        } else if(v == simplifiedLayout) {
            selectedLanguage = 2;
            updateSelection(2);
        }
        else if(v == traditionalLayout) {
            selectedLanguage = 3;
            updateSelection(3);
        }
        else if(v == englishLayout) {
            selectedLanguage = 4;
            updateSelection(4);
        }
    }

    private void updateSelection(int language) {
        // For codes 1 to 4 exactly one icon is visible, since each line compares against a
        // different value.
        ViewUtils.setVisible(systemIcon, language == 1);
        ViewUtils.setVisible(simplifiedIcon, language == 2);
        ViewUtils.setVisible(traditionalIcon, language == 3);
        ViewUtils.setVisible(englishIcon, language == 4);
    }

    private void applyLanguage() {
        // Choosing the language that is already stored just closes the screen without a restart.
        if (selectedLanguage == UserSession.getLanguage()) {
            finish();
        } else {
            // The choice is saved before the restart so that the new task starts with it.
            UserSession.setLanguage(selectedLanguage);

            Intent intent = new Intent(context, WelcomeActivity.class);
            // clear task: restart the app
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.language_activity);
    }

    /**
     * Opens the screen with no extras; the current language is read from UserSession.
     */
    public static void start(Context con) {
        con.startActivity(new Intent(con, LanguageActivity.class));
    }

}

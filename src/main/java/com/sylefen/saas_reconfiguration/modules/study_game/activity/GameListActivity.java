/*
 * Shows a titled screen that hosts a GameListFragment in the layout container. onCreate takes the
 * title from the "title" intent extra and falls back to a string resource when that extra is null
 * or empty. It wires the header so back finishes the activity and the menu button asks the
 * fragment to refresh, then reuses or adds the fragment.
 */
package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;

import app.ui.base.SaasBaseActivity;
import app.common.core.modules.game.fragment.GameListFragment;
import app.main.core.widget.TitleBar2;

public class GameListActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2       header;
    public GameListFragment listFragment;

    @Override
    public void initLayout() {
        inflateContent(R.layout.game_list_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stopStatistics();

        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title))
            title = getString(R.string.game_list_activity_001);
        header.setTitle(title, new TitleBar2.HeaderBackListener() {

            @Override
            public void onBack() {
                GameListActivity.this.finish();
            }

            @Override
            public void onMenuClick() {
                super.onMenuClick();
                // The listener is registered before listFragment is assigned below, so the field
                // is read when the click happens rather than captured now, and it can still be
                // null at that point.
                if (listFragment != null)
                    listFragment.refresh();
            }
        });

        listFragment = (GameListFragment) getSupportFragmentManager().findFragmentById(R.id.mLayoutContainer);
        // A fragment restored from savedInstanceState is reused; a new one is added only when none exists.
        if (listFragment == null) {
            listFragment = new GameListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.mLayoutContainer, listFragment).commit();
        }
    }
}

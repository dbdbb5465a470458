/*
 * Shows a credits header on the home screen. The constructor inflates a layout into the given
 * container and binds its child views into a CreditsHolder, and bindCredits later fills those
 * views from a JSON-encoded UserScoreVo. Configuration values decide whether the icon, the
 * integral pair and the score pair appear, and what the labels say. Showing the container and
 * wiring its click to StudyStatisticalActivity are handed to postToView, while a payload that
 * fails to parse hides the container at once.
 */
package app.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.ConfigManager;
import app.session.OrgSession;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.UserScoreVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.activity.StudyStatisticalActivity;

public class HomeCreditsHeader extends BaseHeader {

    private final Context context;
    private final ViewGroup container;
    /**
     * Holds the inflated header's child views; it is filled once in the constructor and reused by
     * every bindCredits call, so rebinding overwrites texts and visibilities rather than inflating
     * again.
     */
    private final CreditsHolder headerHolder;

    public HomeCreditsHeader(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        headerHolder = new CreditsHolder();
        // Inflating with the container as parent attaches the layout to it here, so each
        // HomeCreditsHeader adds its header once; bindViews then fills the annotated holder fields
        // that the getters below return.
        ViewUtils.bindViews(headerHolder, LayoutInflater.from(context).inflate(R.layout.home_study_fragment_header_credits, container));
    }

    public void bindCredits(final String json) {
        final UserScoreVo vo = JsonUtils.parseObject(json, UserScoreVo.class);
        // A payload that does not parse to an object skips all view updates and hides the whole
        // container in the else branch; a click listener set by an earlier successful call stays
        // on the hidden root.
        if (null != vo) {
            final String creditsIcon = ConfigManager.getString("V4M146", "");
            // An empty or missing icon setting hides the icon entirely instead of showing the
            // fallback drawable, which is passed to ImageLoader for both fallback arguments.
            if (TextUtils.isEmpty(creditsIcon)) {
                headerHolder.getCreditsIcon().setVisibility(View.GONE);
            } else {
                headerHolder.getCreditsIcon().setVisibility(View.VISIBLE);
                ImageLoader.load(headerHolder.getCreditsIcon(), creditsIcon, R.drawable.homepage_icon_count, R.drawable.homepage_icon_count);
            }
            headerHolder.getCreditsLabel().setText(ConfigManager.getString("V4M149", ""));
            // Both flags default to true, so with no configuration both the integral pair and the
            // score pair are shown.
            boolean enableIntegral = ConfigManager.getBoolean("V4M147", true);
            boolean enableScore = ConfigManager.getBoolean("V4M148", true);
            if (enableIntegral) {
                headerHolder.getIntegral().setText(vo.getIntegral());
                // The leading space separates the number from its label text where the two sit
                // side by side.
                headerHolder.getIntegralLabel().setText(" " + context.getString(R.string.recommend_fragment_021));
                headerHolder.getIntegral().setVisibility(View.VISIBLE);
                headerHolder.getIntegralLabel().setVisibility(View.VISIBLE);
            } else {
                headerHolder.getIntegral().setVisibility(View.GONE);
                headerHolder.getIntegralLabel().setVisibility(View.GONE);
            }
            if (enableScore) {
                headerHolder.getScore().setText(vo.getCourseScore());
                headerHolder.getScoreLabel().setText(" " + OrgSession.getCourseScoreName());
                headerHolder.getScore().setVisibility(View.VISIBLE);
                headerHolder.getScoreLabel().setVisibility(View.VISIBLE);
            } else {
                headerHolder.getScore().setVisibility(View.GONE);
                headerHolder.getScoreLabel().setVisibility(View.GONE);
            }
            // The separator belongs between two visible pairs only: with integral on and score
            // off, true && false hides it.
            ViewUtils.setVisible(headerHolder.getSplit(), enableIntegral && enableScore);
            // vo is captured as final so the click handler can still read its year after
            // bindCredits returns.
            postToView(new Runnable() {
                @Override
                public void run() {
                    container.setVisibility(View.VISIBLE);
                    headerHolder.getLayoutRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The title is read from configuration when the click happens, using
                            // the same key as the label set above.
                            String title = ConfigManager.getString("V4M149", "");
                            StudyStatisticalActivity.launch(context, title, vo.getYear());
                        }
                    });
                }
            });
        } else {
            container.setVisibility(View.GONE);
        }
    }

    private static class CreditsHolder {

        @BindView(id = R.id.mLayoutRoot)
        private ViewGroup layoutRoot;
        @BindView(id = R.id.mIvCreditsIcon)
        private ImageView creditsIcon;
        @BindView(id = R.id.mTvCreditsLabel)
        private TextView creditsLabel;
        @BindView(id = R.id.mTvIntegral)
        private TextView integral;
        @BindView(id = R.id.mTvIntegralLabel)
        private TextView integralLabel;
        @BindView(id = R.id.mTvScore)
        private TextView score;
        @BindView(id = R.id.mTvScoreLabel)
        private TextView scoreLabel;
        @BindView(id = R.id.mTvSplit)
        private View split;

        public ViewGroup getLayoutRoot() {
            return layoutRoot;
        }

        public ImageView getCreditsIcon() {
            return creditsIcon;
        }

        public TextView getCreditsLabel() {
            return creditsLabel;
        }

        public TextView getIntegral() {
            return integral;
        }

        public TextView getIntegralLabel() {
            return integralLabel;
        }

        public TextView getScore() {
            return score;
        }

        public TextView getScoreLabel() {
            return scoreLabel;
        }

        public View getSplit() {
            return split;
        }
    }
}

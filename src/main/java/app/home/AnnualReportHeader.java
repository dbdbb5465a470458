/*
 * Shows a tappable annual-report image in a list header and toggles the header container's
 * visibility from JSON. The constructor inflates the layout into the parent and binds the image
 * into a holder. bindData parses the JSON and loads the image, then posts either a task that shows
 * the container and wires the click or one that hides it. Posting goes through BaseHeader, so
 * setView or attachTo must have run before bindData.
 */
package app.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.h5.WebActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.study.bean.AnnualReportVo;

import app.web.WebParams;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

/**
 * 主页 -- 学课程页面 -- 年度报告头部.
 */
@SuppressWarnings("WeakerAccess")
public class AnnualReportHeader extends BaseHeader {

    private final Context context;
    private final ViewGroup parent;
    private final AnnualReportHolder holder;

    public AnnualReportHeader(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
        this.holder = new AnnualReportHolder();

        // With a non-null root, inflate attaches the layout to parent, so the returned view is
        // parent itself and the holder is bound against that hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.home_study_fragment_header_annual_report, parent);
        ViewUtils.bindViews(holder, view);
    }

    public void bindData(String data) {
        AnnualReportVo vo = JsonUtils.fromJson(data, AnnualReportVo.class);
        if (vo != null) {
            String imageUrl = vo.getImage();
            // The entrance link is built whether or not there is an image, with schoPlatform=1
            // appended; this is the link the click opens.
            String url = ViewUtils.appendUrlParam(vo.getEntrance(), "schoPlatform", "1");
            // With no image URL nothing is loaded, but the report is still shown and clickable
            // below.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.loadImageWithPlaceholder(holder.image, imageUrl, R.drawable.none, R.drawable.studyreport_entrance);
            }
            // Showing the container and attaching the click both happen in the posted task, not
            // directly in bindData.
            postToView(new ReportVisibilityTask(url));
        } else {
            postToView(new Runnable() {

                @Override
                public void run() {
                    // JSON that does not parse to a report hides the whole container rather than
                    // leaving an empty header.
                    parent.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Holds the link from one bind; each bind posts a new task whose listener replaces the
     * previous one, so taps open the latest link.
     */
    private class ReportVisibilityTask implements Runnable {

        private final String url;

        ReportVisibilityTask(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            parent.setVisibility(View.VISIBLE);
            holder.image.setOnClickListener(new ReportClickListener());
        }

        private class ReportClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                WebParams params = new WebParams(url, context.getString(R.string.recommend_fragment_007));
                // The page opens full-screen but keeps its title bar, titled from the string
                // resource above.
                params.setShowTitleBar(true).setFullScreen(true);
                WebActivity.start(context, params);
            }
        }
    }

    private static class AnnualReportHolder {

        @BindView(id = R.id.mIvAnnualReport)
        private ImageView image;
    }
}

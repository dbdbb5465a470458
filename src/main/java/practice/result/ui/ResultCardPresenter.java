package practice.result.ui;

import android.content.Context;
import android.view.View;

import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.widget.RadarMapView;

/**
 * The score card of the result page: a radar chart of the eight scoring dimensions, filled in when
 * the practice record arrives.
 */
public class ResultCardPresenter extends ResultPageBase {

    public RadarMapView radarView;

    public ResultCardPresenter(View root, Context context) {
        super(root, context);
    }

    @Override
    public void findViews() {
        radarView = (RadarMapView) rootView.findViewById(R.id.result_radar_view);
    }

    @Override
    public void initData() {
    }
}

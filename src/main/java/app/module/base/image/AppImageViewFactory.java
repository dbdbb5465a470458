package app.module.base.image;

import android.content.Context;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.piasy.biv.view.ImageViewFactory;

/**
 * 大图查看：静态图可放大到 4 倍，双击放大到 2 倍。
 */
public class AppImageViewFactory extends ImageViewFactory {

    @Override
    protected SubsamplingScaleImageView createStillImageView(Context context) {
        SubsamplingScaleImageView view = super.createStillImageView(context);
        view.setMaxScale(4f);
        view.setDoubleTapZoomScale(2f);
        view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        return view;
    }
}

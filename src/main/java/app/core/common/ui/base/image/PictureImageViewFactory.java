package app.core.common.ui.base.image;

import android.content.Context;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.piasy.biv.view.ImageViewFactory;

/**
 * Image views of the picture viewer: still pictures open fitted to the screen and can be zoomed
 * up to four times, a double tap zooms in at the tapped point.
 */
public class PictureImageViewFactory extends ImageViewFactory {

    @Override
    protected SubsamplingScaleImageView createStillImageView(Context context) {
        SubsamplingScaleImageView view = super.createStillImageView(context);
        view.setMaxScale(4f);
        view.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        return view;
    }
}

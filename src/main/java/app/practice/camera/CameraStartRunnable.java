package app.practice.camera;

import android.view.TextureView;

/**
 * Posted to the preview view so the camera preview starts once the view is laid out.
 */
public class CameraStartRunnable implements Runnable {
    public final CameraFrameSource source;
    public final TextureView view;

    public CameraStartRunnable(CameraFrameSource source, TextureView view) {
        this.source = source;
        this.view = view;
    }

    @Override
    public void run() {
        source.startPreview(view);
    }
}

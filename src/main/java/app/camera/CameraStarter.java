/*
 * Starts camera preview on a TextureView once its surface exists: run starts it at once if the
 * view is available, and otherwise waits for onSurfaceTextureAvailable.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * 在TextureView可用时启动相机预览。
 */
public class CameraStarter implements Runnable {
    public final CameraHelper helper;
    public final TextureView view;

    public CameraStarter(CameraHelper helper, TextureView view) {
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void run() {
        if (view.isAvailable()) {
            CameraHelper.startPreview(helper, view);
        } else {
            // Installed only in this branch, so releasing the camera on surface destruction
            // happens only when run found the view unavailable.
            view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    CameraHelper.startPreview(helper, view);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) { }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    helper.releaseCamera();
                    // Returning false tells TextureView not to release the SurfaceTexture itself.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) { }
            });
        }
    }
}

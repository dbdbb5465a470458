package app.practice.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import app.util.log.Logger;

/**
 * Front camera shared by the practice screens: shows its preview in a TextureView and hands every
 * preview frame (NV21) to frameCallback, for micro-expression scoring and supervision.
 */
public class CameraFrameSource {

    public static final String TAG = CameraFrameSource.class.getSimpleName();

    public interface FrameCallback {
        void onFrame(byte[] data, int width, int height);
    }

    public static CameraFrameSource instance;

    public static synchronized CameraFrameSource getInstance() {
        if (instance == null) {
            instance = new CameraFrameSource();
        }
        return instance;
    }

    public Camera camera;
    public FrameCallback frameCallback;
    /**
     * Clockwise rotation of the frames against the screen, as the face detector wants it.
     */
    public int rotation;

    /**
     * Opens the front camera (the first camera if there is none); does nothing when it is open.
     */
    public void start() {
        if (camera != null) {
            return;
        }
        try {
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            Camera.getCameraInfo(cameraId, info);
            rotation = info.orientation;
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation((360 - info.orientation) % 360);
        } catch (RuntimeException e) {
            Logger.error(TAG, "open camera failed : " + e.getMessage());
            camera = null;
        }
    }

    /**
     * Starts the preview in the view, at once when its surface exists, else when it is made.
     */
    public void startPreview(TextureView view) {
        start();
        if (camera == null) {
            return;
        }
        SurfaceTexture texture = view.getSurfaceTexture();
        if (texture != null) {
            startPreview(texture);
            return;
        }
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                startPreview(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                stop();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public final void startPreview(SurfaceTexture texture) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(texture);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    FrameCallback callback = frameCallback;
                    if (callback != null && data != null) {
                        Camera.Size size = cam.getParameters().getPreviewSize();
                        callback.onFrame(data, size.width, size.height);
                    }
                }
            });
            camera.startPreview();
        } catch (Exception e) {
            Logger.error(TAG, "start preview failed : " + e.getMessage());
        }
    }

    /**
     * Stops the preview and releases the camera; frames stop until the next start.
     */
    public void stop() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (RuntimeException e) {
            Logger.error(TAG, "stop preview failed : " + e.getMessage());
        }
        camera.release();
        camera = null;
    }
}

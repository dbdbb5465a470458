// Stand-in for the camera view library com.lib.camera (origin unknown, not served): a view showing
// the front camera's preview. It runs on android.hardware.Camera; capture() takes a picture and keeps
// its JPEG data (getPicture()).
package com.lib.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView surfaceView;
    private Camera camera;
    private boolean surfaceReady;
    private byte[] picture;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    public void start() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(frontCameraId());
        } catch (RuntimeException e) {
            camera = null;
            return;
        }
        if (surfaceReady) {
            startPreview();
        }
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void destroy() {
        stop();
        picture = null;
    }

    /** Takes a picture from the running preview; its JPEG data is kept for getPicture(). */
    public void capture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                picture = data;
                c.startPreview();
            }
        });
    }

    public byte[] getPicture() {
        return picture;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception ignored) {
            // the preview stays blank
        }
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }
}

/*
 * Opens a camera, fits and orients its preview to a TextureView, and passes each preview frame
 * with its size to a settable FrameCallback. openCamera stores the camera in the camera field.
 * startPreview then runs configureCamera and starts preview on the view's SurfaceTexture, and
 * releaseCamera stops and frees the camera. getInstance hands out one shared helper, so camera,
 * callback and displayOrientation are shared state.
 */
package app.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraHelper {

    /**
     * Read into a local on each frame, so it can be swapped or cleared while preview runs; while
     * it is null, frames are dropped.
     */
    public FrameCallback callback;
    public int displayOrientation;

    public interface FrameCallback {
        void onFrame(byte[] frame, int width, int height);
    }

    /**
     * Set by openCamera and nulled by releaseCamera; startPreview does nothing while it is null.
     */
    public Camera camera;

    public static CameraHelper instance;

    /**
     * Creates the instance lazily on first call. The check repeated inside the lock stops a thread
     * that waited on the lock from replacing an instance another thread just created.
     */
    public static CameraHelper getInstance() {
        if (instance == null) {
            synchronized (CameraHelper.class) {
                if (instance == null) {
                    instance = new CameraHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Sets display orientation, preview size, focus mode and NV21 format. Call it after
     * previewView is laid out. If the view side used as the divisor (its height, or its width when
     * the display orientation is 90 or 270) is 0, targetRatio is Infinity or NaN, no size
     * passes either pass, and the preview size is left as it was.
     */
    public final void configureCamera(Camera camera, TextureView previewView) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            // Info is read for the camera id equal to CAMERA_FACING_FRONT, which is the id
            // openCamera opens.
            Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, info);

            int rotation = ((WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay()
                    .getRotation();

            int degree = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degree = 0;
                    break;
                case Surface.ROTATION_90:
                    degree = 90;
                    break;
                case Surface.ROTATION_180:
                    degree = 180;
                    break;
                case Surface.ROTATION_270:
                    degree = 270;
                    break;
            }

            // Front cameras are mirrored, so the sum is negated mod 360: sensor 270 at rotation 0
            // gives 270, then (360 - 270) % 360 = 90. Otherwise, sensor 90 at rotation 90 gives
            // (90 - 90 + 360) % 360 = 0.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                displayOrientation = (info.orientation + degree) % 360;
                displayOrientation = (360 - displayOrientation) % 360;
            } else {
                displayOrientation = (info.orientation - degree + 360) % 360;
            }

            camera.setDisplayOrientation(displayOrientation);
        } else {
            displayOrientation = 90;
            camera.setDisplayOrientation(90);
        }

        // 预览尺寸
        int deviceWidth = previewView.getWidth();
        int deviceHeight = previewView.getHeight();
        // At 90 or 270 the view sides are swapped to match the camera's frame: a 1080x1920 view
        // becomes 1920x1080, a target ratio of about 1.78.
        if (displayOrientation % 180 != 0) {
            int swap = deviceWidth;
            deviceWidth = deviceHeight;
            deviceHeight = swap;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters != null) {
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null && sizes.size() != 0) {

                // 按宽度从大到小排序
                Collections.sort(sizes, new SizeComparator());

                Camera.Size previewSize = null;

                {
                    // A 1080x1920 view at display orientation 0 gives 0.5625. Only sizes whose width/height is within 0.15
                    // of that pass this first pass.
                    double targetRatio = (double) deviceWidth / deviceHeight;
                    double minWidthDiff = Double.MAX_VALUE;
                    final double ASPECT_TOLERANCE = 0.15;
                    for (Camera.Size size : sizes) {
                        // Both passes skip sizes under 640*480 = 307200 pixels: 640x360 (230400)
                        // is skipped, while 640x480 is kept.
                        if (size.width * size.height < 640 * 480) {
                            continue;
                        }
                        double ratio = (double) size.width / size.height;

                        if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                            continue;
                        }

                        // This keeps the size whose height is nearest the matching view side. The strict
                        // < keeps the earlier, wider size on a tie.
                        if (Math.abs(size.height - deviceHeight) < minWidthDiff) {
                            previewSize = size;
                            minWidthDiff = Math.abs(size.height - deviceHeight);
                        }
                    }
                }

                // This fallback runs when no size is within tolerance and picks the smallest ratio
                // distance. The <= lets a later, narrower size win a tie. With a target of 0.5625,
                // 1920x1080 (distance 1.22) loses to 640x480 (distance 0.77).
                if (previewSize == null) {
                    double targetRatio = (double) deviceWidth / deviceHeight;
                    double minRatioDiff = Double.MAX_VALUE;
                    for (Camera.Size size : sizes) {
                        if (size.width * size.height < 640 * 480) {
                            continue;
                        }
                        double ratio = (double) size.width / size.height;

                        if (Math.abs(ratio - targetRatio) <= minRatioDiff) {
                            previewSize = size;
                            minRatioDiff = Math.abs(ratio - targetRatio);
                        }
                    }
                }

                if (previewSize != null) {
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                    camera.setParameters(parameters);
                }
            }
        }

        // 对焦
        parameters = camera.getParameters();
        if (parameters != null) {
            List<String> modes = parameters.getSupportedFocusModes();
            if (modes != null) {
                // Auto focus is set only when the camera lists it; otherwise the focus mode stays
                // as it was.
                boolean hasAuto = false;
                for (String mode : modes) {
                    if (mode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        hasAuto = true;
                        break;
                    }
                }
                if (hasAuto) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
            }

            // 数据格式，使用NV21
            parameters.setPreviewFormat(ImageFormat.NV21);

            // Applied even when no focus modes are listed, so NV21 is still set.
            camera.setParameters(parameters);
        }
    }

    /**
     * Orders sizes widest first: comparing 1920 with 1280 gives 1280 - 1920 < 0. Equal widths
     * compare as 0, so Collections.sort, which sorts the supported-size list in place, keeps their
     * order.
     */
    public class SizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size ob1, Camera.Size ob2) {
            return ob2.width - ob1.width;
        }
    }

    /**
     * Probes with Camera.open() and a parameters round-trip. Any exception, including the
     * NullPointerException from a null camera, gives false. The camera is released either way so
     * openCamera can open one afterwards; a failed release is only printed.
     */
    public boolean canOpenCamera() {
        Camera camera = null;
        boolean result;

        try {
            camera = Camera.open();
            camera.setParameters(camera.getParameters());

            result = true;
        } catch (Exception e) {
            result = false;
        }

        // 释放相机
        if (camera != null) {
            try {
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Frees any held camera and probes first, then opens the camera with id CAMERA_FACING_FRONT
     * and installs the callback that feeds FrameCallback. Exceptions are printed and give false.
     */
    public boolean openCamera() {
        // 关闭相机
        if (camera != null) {
            releaseCamera();
        }

        // 判断相机是否可用
        if (!canOpenCamera()) {
            return false;
        }

        // 打开相机
        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            if (camera == null) {
                return false;
            }
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // The size is read on every frame, so it follows whatever configureCamera last
                    // set.
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    FrameCallback frameCallback = callback;
                    if (frameCallback != null) {
                        frameCallback.onFrame(data, size.width, size.height);
                    }
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 启动预览
     */
    public static void startPreview(CameraHelper helper, TextureView previewView) {
        // configureCamera runs before the texture is attached and preview starts, so preview
        // begins with the chosen size, orientation and format. Exceptions are printed and
        // swallowed.
        try {
            if (helper.camera != null) {
                helper.configureCamera(helper.camera, previewView);
                helper.camera.setPreviewTexture(previewView.getSurfaceTexture());
                helper.camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放相机占用
     */
    public void releaseCamera() {
        // Errors from cancelAutoFocus are ignored so the release steps still run. The callback is
        // detached before preview stops, and camera is nulled so later calls see no camera.
        if (camera != null) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException e) {
            }
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}

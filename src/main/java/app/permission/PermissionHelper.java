/*
 * Requests runtime permissions for an activity and reports the outcome through one stored
 * PermissionCallback, which each request replaces. On API 23 and up, permissions not yet granted
 * go to the system dialog with requestCode, and the answer comes back through
 * onRequestPermissionsResult, which the host activity must forward. Below 23, camera and
 * microphone are checked by opening the hardware, and the result is reported at once. Overlay
 * permission goes through a confirmation dialog and the system settings screen, and its result
 * must be forwarded through onActivityResult. Because the callback field is shared, a second
 * request made before the first answer arrives sends that answer to the newer callback.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.sylefen.manager_dp.R;

import app.session.UserSession;
import app.ui.dialog2.ConfirmDialog;
import app.util2.ViewUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public PermissionCallback callback;
    public Activity activity;
    /**
     * Must differ from every other permission request code the host activity uses, since
     * onRequestPermissionsResult ignores all other codes.
     */
    public int requestCode = 1123;
    /**
     * Matched in onActivityResult, so it must not clash with the activity's other
     * startActivityForResult codes.
     */
    public int overlayRequestCode = 1024;

    /**
     * onRequesting fires only just before the system dialog is shown. onGranted or onDenied
     * follows either at once or later from the result methods.
     */
    public interface PermissionCallback {
        void onDenied();

        void onGranted();

        void onRequesting();
    }

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns true only when both open and setDisplayOrientation succeed. Any exception, such as
     * when camera 0 is busy or absent, yields false. The camera is released only when opened,
     * because camera is still null if open threw.
     */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        boolean opened = false;

        try {
            Camera openedCamera = camera = Camera.open(0);
            openedCamera.setDisplayOrientation(90);
            opened = true;
        } catch (Exception ingore) {
        }

        if (opened) {
            camera.release();
        }

        return opened;
    }

    /**
     * Checks the microphone by recording one buffer of 44.1 kHz stereo 16-bit PCM from the MIC
     * source. It counts as usable only if at least one sample is read.
     */
    public static boolean isMicrophoneAvailable() {
        int sampleRateInHz = 44100;
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        int bufferSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

        AudioRecord audioRecord = new AudioRecord((MediaRecorder.AudioSource.MIC), sampleRateInHz, channelConfig, audioFormat, bufferSize);

        try {
            audioRecord.startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        short[] buffer = new short[bufferSize];

        int audioStatus = audioRecord.read(buffer, 0, bufferSize);

        // read returns a negative error code, for example when startRecording threw and the
        // recorder is not recording, or zero when nothing arrived. Both cases mean unusable.
        if (audioStatus < 1) {
            // stop can throw on a recorder that never started, so it is guarded here, letting
            // release still free the recorder.
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            audioRecord.release();
            return false;
        } else {
            audioRecord.stop();
            audioRecord.release();
            //可使用
            return true;
        }
    }

    /**
     * Wraps a single permission in an array so both entry points share the same logic and callback
     * handling.
     */
    public void requestPermission(String permission, PermissionCallback permissionCallback) {
        this.requestPermissions(new String[]{permission}, permissionCallback);
    }

    public void requestPermissions(String[] permissions, PermissionCallback permissionCallback) {
        callback = permissionCallback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missing = new ArrayList();
            int count = permissions.length;

            for (int index = 0; index < count; ++index) {
                String permission = permissions[index];
                // Anything but PERMISSION_GRANTED is still needed.
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }

            // When everything is already held, onGranted fires without onRequesting and no dialog
            // is shown.
            if (missing.size() < 1) {
                callback.onGranted();
                return;
            }

            callback.onRequesting();
            ActivityCompat.requestPermissions(activity, ViewUtils.toStringArray(missing), requestCode);
        } else {
            // Below API 23 permissions are granted at install, so only camera and audio are
            // checked by using the hardware. Every other permission counts as granted.
            List<String> missing = new ArrayList();
            int count = permissions.length;

            for (int index = 0; index < count; ++index) {
                String permission = permissions[index];
                if (permission.equals("android.permission.CAMERA")) {
                    if (!isCameraAvailable()) {
                        missing.add(permission);
                    }
                } else if (permission.equals("android.permission.RECORD_AUDIO")) {
                    if (!isMicrophoneAvailable()) {
                        missing.add(permission);
                    }
                }
            }

            if (missing.size() < 1) {
                callback.onGranted();
                return;
            }

            // Denial is reported right away, because on this path there is no dialog and no later
            // result.
            callback.onDenied();
        }
    }

    public void requestOverlayPermission(String content, PermissionCallback permissionCallback) {
        this.callback = permissionCallback;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this.activity)) {
            // After the user cancels once, this flag is stored false, so later calls skip the
            // dialog and go straight to onDenied.
            if (UserSession.getBoolean("V4U062", true)) {
                (new ConfirmDialog(this.activity, content, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onCancel(boolean cancel) {
                        UserSession.putBoolean("V4U062", false);
                        if (callback != null) {
                            callback.onDenied();
                        }

                    }

                    @Override
                    public void onSure(boolean sure) {
                        // Opens the system overlay settings for this app's package. The outcome
                        // arrives in onActivityResult under overlayRequestCode.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivityForResult(intent, overlayRequestCode);
                    }
                })).positiveText(this.activity.getString(R.string.scho_permission_004))
                        .negativeText(this.activity.getString(R.string.check_confirm_dialog_004))
                        .show();
            } else {
                if (this.callback != null) {
                    this.callback.onDenied();
                }
            }
        } else if (this.callback != null) {
            this.callback.onGranted();
        }
    }

    /**
     * The answer is read from canDrawOverlays, not from resultCode, which is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == this.overlayRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this.activity)) {
                if (this.callback != null) {
                    this.callback.onDenied();
                }
            } else {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onGranted();
                        }

                    }
                }, 500L);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are skipped for another request code, for an empty result (an interrupted
        // request gives empty arrays) or when no callback is stored.
        if (requestCode == this.requestCode && grantResults.length > 0 && this.callback != null) {
            boolean isGranted = true;
            int[] results = grantResults;
            int count = grantResults.length;

            for (int index = 0; index < count; ++index) {
                int result = results[index];
                // 0 is PERMISSION_GRANTED, and any other result denies the whole request. For
                // example, results {0, -1} lead to onDenied.
                if (result != 0) {
                    isGranted = false;
                    break;
                }
            }

            if (isGranted) {
                this.callback.onGranted();
            } else {
                this.callback.onDenied();
            }

        }
    }
}

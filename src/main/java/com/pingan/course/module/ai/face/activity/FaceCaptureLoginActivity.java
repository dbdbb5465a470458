/*
 * Runs a face-capture screen used to log in. Once the inherited detector reports a face, the frame
 * is encoded to Base64 on an I/O thread and sent, with the current access token, to the face-login
 * request. A successful reply stores the login entity and closes the screen with result 110. A
 * Timer is armed each time the detector starts, and it is cancelled on capture, pause and destroy,
 * and before an existing exit dialog is shown. If the Timer fires first, detection stops and a
 * failure dialog appears. That dialog is built once and kept in a field, and it either ends the
 * screen with result 112 or dismisses itself and restarts detection.
 */
package com.pingan.course.module.ai.face.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.util.log.Logger;
import app.dialog.PracticeDialog;
import app.login.ServiceManager;
import app.util.ViewUtils;
import app.user.UserInfoHolder;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.base.module.http.api.learlogin.LoginWithFace;
import com.pingan.base.module.http.api.learlogin.LoginZhiNiao;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.practicepartner.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FaceCaptureLoginActivity extends FaceCaptureActivity {
    /**
     * Delay in milliseconds before the task scheduled by bgTimer fires, counted from the moment
     * detection starts.
     */
    private static final int VERIFY_TIMEOUT = 10000;
    private PracticeDialog mCaptureFailedDialog;
    /**
     * Null whenever no timeout is pending. killTimer cancels and clears it, because a cancelled
     * Timer cannot take new tasks and bgTimer must then create a fresh one.
     */
    private Timer mTimer = null;

    // Stops detection and offers a retry when no face was captured in time.
    private void bgTimer() {
        // A Timer left from an earlier call is reused, so each call adds another scheduled task to
        // it rather than replacing the pending one.
        if (this.mTimer == null) {
            this.mTimer = new Timer();
        }
        this.mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, so the dialog and log collection are posted
                // to the UI thread, where views must be touched.
                FaceCaptureLoginActivity.this.stopDetector();
                FaceCaptureLoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FaceCaptureLoginActivity.this.showCaptureFailedDialog();
                        FaceCaptureLoginActivity.this.collectLog();
                    }
                });
            }
        }, VERIFY_TIMEOUT);
    }

    private void dismissCaptureFailedDialog() {
        PracticeDialog practiceDialog = this.mCaptureFailedDialog;
        if (practiceDialog != null) {
            practiceDialog.dismiss();
        }
    }

    private void handleLogin(PaFaceDetectFrame paFaceDetectFrame) {
        showWaveAnim();
        // Encoding runs on an I/O scheduler and the result is delivered on the main thread, where
        // uploadImage starts the network call. An encoding error goes to showError instead.
        Observable.just(paFaceDetectFrame).subscribeOn(Schedulers.io()).flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(PaFaceDetectFrame frame) throws Exception {
                // The frame and the value 30720 are passed to FaceBitmapUtil unchanged. The
                // resulting Base64 string is the only data uploadImage sends besides the token.
                return Observable.just(FaceBitmapUtil.frameToBase64(frame, 30720L));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String imageBase64) throws Exception {
                FaceCaptureLoginActivity.this.uploadImage(imageBase64);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                FaceCaptureLoginActivity.this.showError(throwable);
            }
        });
    }

    private void killTimer() {
        Timer timer = this.mTimer;
        if (timer != null) {
            timer.cancel();
            this.mTimer = null;
        }
    }

    /**
     * Shared failure path for encoding and network errors. It stops the animation, offers the
     * retry dialog, toasts the exception message and logs the full exception.
     */
    private void showError(Throwable throwable) {
        stopWaveAnim();
        showCaptureFailedDialog();
        ViewUtils.showToastWithGravity(this, throwable.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
        Logger.error(TAG, String.format("login failed : %s", throwable.toString()));
    }

    private void uploadImage(String imageBase64) {
        ZNApiSubscriber<GenericResp<LoginZhiNiao.Entity>> subscriber = new ZNApiSubscriber<GenericResp<LoginZhiNiao.Entity>>() {
            @Override
            public void onError(Throwable throwable) {
                FaceCaptureLoginActivity.this.showError(throwable);
                FaceCaptureLoginActivity.this.collectLog();
            }

            @Override
            public void onNext(GenericResp<LoginZhiNiao.Entity> genericResp) {
                // An unsuccessful response and a successful response whose body reports no login
                // both lead to the same retry dialog. Only success on both checks saves the entity
                // and returns result 110.
                if (genericResp.isSuccess()) {
                    if (genericResp.getBody().isLoginSuccess()) {
                        ServiceManager.INSTANCE.getLoginService().saveLoginEntity(genericResp.getBody());
                        FaceCaptureLoginActivity.this.setResult(110);
                        FaceCaptureLoginActivity.this.finish();
                    } else {
                        FaceCaptureLoginActivity.this.showCaptureFailedDialog();
                    }
                } else {
                    FaceCaptureLoginActivity.this.showCaptureFailedDialog();
                }
                // Runs after every branch in onNext, including the finishing one, so the animation
                // started in handleLogin stops once a reply arrives.
                FaceCaptureLoginActivity.this.stopWaveAnim();
            }
        };
        // The access token is read at call time from the shared user info holder, not cached in
        // this activity.
        ZNApiExecutor.execute(new LoginWithFace(UserInfoHolder.UserInfoManager.getInstance().getAccessToken(), imageBase64).build(), subscriber, this);
    }

    @Override
    public void detectSuccess(PaFaceDetectFrame paFaceDetectFrame) {
        super.detectSuccess(paFaceDetectFrame);
        // killTimer runs right after the upload is started, so the timeout cannot raise the
        // failure dialog while the login request is pending.
        handleLogin(paFaceDetectFrame);
        killTimer();
    }

    @Override
    public List<Integer> getDetectorMode() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(2010);
        return arrayList;
    }

    @Override
    public void initViews() {
        super.initViews();
        this.mGuideLayout.setVisibility(View.GONE);
    }

    /**
     * startDetector is overridden below to re-arm the timeout, so resuming restores the timer that
     * onPause cancelled.
     */
    @Override
    public void onActivityResume() {
        startPreview();
        startDetector();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        killTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        killTimer();
    }

    public void showCaptureFailedDialog() {
        // Built once and reused. The negative button ends the screen with result 112, and the
        // positive one dismisses the dialog and asks the base class to restart detection.
        if (this.mCaptureFailedDialog == null) {
            PracticeDialog.Builder builder = PracticeDialog.builder(this).setTitle(R.string.face_capture_failed_dialog_title).setContent(R.string.face_capture_failed_dialog_content).setNegativeText(R.string.face_capture_failed_dialog_exit_login).setPositiveText(R.string.face_capture_failed_dialog_retry);
            builder.negativeListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    FaceCaptureLoginActivity.this.setResult(112);
                    FaceCaptureLoginActivity.this.finish();
                }
            };
            builder.positiveListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    FaceCaptureLoginActivity.this.dismissCaptureFailedDialog();
                    FaceCaptureLoginActivity.this.restartDetector();
                }
            };
            this.mCaptureFailedDialog = builder.build();
        }
        if (!this.mCaptureFailedDialog.isShowing()) {
            this.mCaptureFailedDialog.show();
        }
        this.mCaptureFailedDialog.show();
    }

    @Override
    public void showExitDialog() {
        Dialog dialog = this.mExitDialog;
        // The timer is cancelled only when an exit dialog already exists and is hidden, so the
        // timeout cannot open the failure dialog while the exit dialog is up.
        if (dialog != null && !dialog.isShowing()) {
            killTimer();
        }
        super.showExitDialog();
    }

    @Override
    public void startDetector() {
        super.startDetector();
        // Every detector start, including the one from onActivityResume, arms a new timeout.
        bgTimer();
    }
}

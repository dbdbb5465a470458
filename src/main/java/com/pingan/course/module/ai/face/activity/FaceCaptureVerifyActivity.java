/*
 * Runs the face step of real-name verification. A guide is shown first, and its start button
 * begins preview and detection. A detected face is kept in mVerifyFrame, encoded on an I/O thread
 * and sent to a comparison request with the name, ID and ID-card path from the launching intent;
 * the reply's body code selects success or one of three error dialogs. Success records the
 * verification status and finishes with RESULT_OK, either at once or behind a dialog chosen by the
 * intent's verify-from value. The parse-error dialog can send the stored frame for manual review.
 * Each PracticeDialog is built lazily, kept in a field, shown as non-cancelable and dismissed on
 * destroy.
 */
package com.pingan.course.module.ai.face.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.util.log.Logger;
import app.dialog.PracticeDialog;
import app.login.ServiceManager;
import app.util.ViewUtils;
import app.user.UserInfoHolder;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.ai.face.api.ApplyArtificialVerifyApi;
import com.pingan.course.module.ai.face.api.IdComparisonApi;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.face.views.OpenFaceDectSuccessDialog;
import com.pingan.course.module.ai.face.views.VerifySuccessToast;
import com.pingan.course.module.ai.mobile.AIMobileVerifyActivity;
import com.pingan.course.module.practicepartner.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FaceCaptureVerifyActivity extends FaceCaptureActivity {
    private static final String KEY_ID = "id";
    private static final String KEY_ID_CARD_PATH = "id_card_path";
    private static final String KEY_NAME = "name";
    /**
     * Result returned when the caller should go back to the ID-card step. It is set by
     * showComparisonError and by the confirm button of the information-error dialog.
     */
    public static final int RESULT_CODE_GO_ID_CARD = 10002;
    private PracticeDialog mArtificialDialog;
    private String mId;
    private String mIdCardPath;
    private PracticeDialog mInfoErrorDialog;
    private String mName;
    private PracticeDialog mParseErrorDialog;
    private TextView mTitleText;
    private PracticeDialog mVerifyErrorDialog;
    /**
     * Last frame given to handleCapture. The manual-review button of the parse-error dialog
     * resends this exact frame rather than capturing a new one.
     */
    private PaFaceDetectFrame mVerifyFrame;
    private PracticeDialog mVerifySuccessDialog;

    /**
     * Follows the same steps as handleCapture, but shows the waiting indicator instead of the wave
     * animation and sends the image to the manual-review request. An encoding error still goes
     * through showComparisonError, which finishes the screen.
     */
    private void applyArtificialVerify(PaFaceDetectFrame paFaceDetectFrame) {
        addWaiting();
        Observable.just(paFaceDetectFrame).subscribeOn(Schedulers.io()).flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(PaFaceDetectFrame frame) throws Exception {
                // Uses the same encoder and the same value 30720 as handleCapture, so both
                // requests receive an identically encoded image.
                return Observable.just(FaceBitmapUtil.frameToBase64UTF(frame, 30720L));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String imageBase64) throws Exception {
                FaceCaptureVerifyActivity.this.doArtificial(imageBase64);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                FaceCaptureVerifyActivity.this.showComparisonError(throwable);
            }
        });
    }

    /**
     * Null-safe: a dialog that was never built, or that is already hidden, is left alone.
     */
    private void checkDismiss(PracticeDialog practiceDialog) {
        if (practiceDialog == null || !practiceDialog.isShowing()) {
            return;
        }
        practiceDialog.dismiss();
    }

    /**
     * Called from the start button. Hiding the guide is also what lets onActivityResume restart
     * capture later.
     */
    private void dismissGuide() {
        this.mCaptureLayout.setVisibility(View.VISIBLE);
        this.mGuideLayout.setVisibility(View.GONE);
        this.mTitleText.setText("");
    }

    private void doArtificial(String imageBase64) {
        ZNApiExecutor.execute(new ApplyArtificialVerifyApi(imageBase64, this.mName, this.mId, this.mIdCardPath).build(), new ZNApiSubscriber<GenericResp<ApplyArtificialVerifyApi.Entity>>() {
            @Override
            public void onError(Throwable throwable) {
                FaceCaptureVerifyActivity.this.showArtificialError();
            }

            @Override
            public void onNext(GenericResp<ApplyArtificialVerifyApi.Entity> genericResp) {
                // A null response, a null body or an unsuccessful flag all count as failure. Each
                // goes to showArtificialError, which reopens the parse-error dialog so the user
                // can retry either path.
                if (genericResp == null || genericResp.getBody() == null || !genericResp.isSuccess()) {
                    FaceCaptureVerifyActivity.this.showArtificialError();
                    return;
                }
                FaceCaptureVerifyActivity.this.cancelWaiting();
                FaceCaptureVerifyActivity.this.showArtificialDialog();
                // Status 2 is stored only after the manual-review request succeeds; the comparison
                // path stores 1 instead.
                ServiceManager.INSTANCE.getLoginService().setVerifyStatus(2);
            }
        }, this);
    }

    private void doComparison(String imageBase64) {
        // The argument order differs from ApplyArtificialVerifyApi: here the ID comes first, then
        // the name, the image and the ID-card path.
        ZNApiExecutor.execute(new IdComparisonApi(this.mId, this.mName, imageBase64, this.mIdCardPath).build(), new ZNApiSubscriber<GenericResp<IdComparisonApi.Entity>>() {
            @Override
            public void onError(Throwable throwable) {
                FaceCaptureVerifyActivity.this.showComparisonError(throwable);
                FaceCaptureVerifyActivity.this.collectLog();
            }

            @Override
            public void onNext(GenericResp<IdComparisonApi.Entity> genericResp) {
                // A reply with a missing body or a failed flag is shown as the general retry
                // dialog instead of being read further.
                if (genericResp == null || genericResp.getBody() == null || !genericResp.isSuccess()) {
                    FaceCaptureVerifyActivity.this.showVerifyErrorDialog();
                } else {
                    // The body code chooses the outcome. 23000 marks the user verified and calls
                    // handleVerifySuccess, while 23401 and 23405 open their own dialogs. Any other
                    // code, for example 23999, falls through to the general retry dialog.
                    int code = genericResp.getBody().getCode();
                    if (code == 23000) {
                        ServiceManager serviceManager = ServiceManager.INSTANCE;
                        serviceManager.getLoginService().setVerifyStatus(1);
                        // The face-verified flag is keyed by the current user's ID from the shared
                        // holder, not by the mId sent in the request.
                        serviceManager.getLoginService().setFaceVerified(UserInfoHolder.UserInfoManager.getInstance().getUserId(), true);
                        FaceCaptureVerifyActivity.this.handleVerifySuccess();
                    } else if (code == 23401) {
                        FaceCaptureVerifyActivity.this.showInfoErrorDialog();
                    } else if (code == 23405) {
                        FaceCaptureVerifyActivity.this.showParseErrorDialog();
                    } else {
                        FaceCaptureVerifyActivity.this.showVerifyErrorDialog();
                    }
                }
                // Runs for every reply handled by onNext, so the wave animation from handleCapture
                // stops whichever dialog opens. On onError, showComparisonError stops it instead.
                FaceCaptureVerifyActivity.this.stopWaveAnim();
            }
        }, this);
    }

    private void handleCapture(PaFaceDetectFrame paFaceDetectFrame) {
        // Stored before encoding so that the manual-review path can reuse this frame later.
        this.mVerifyFrame = paFaceDetectFrame;
        showWaveAnim();
        Observable.just(paFaceDetectFrame).subscribeOn(Schedulers.io()).flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(PaFaceDetectFrame frame) throws Exception {
                return Observable.just(FaceBitmapUtil.frameToBase64UTF(frame, 30720L));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String imageBase64) throws Exception {
                FaceCaptureVerifyActivity.this.doComparison(imageBase64);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                FaceCaptureVerifyActivity.this.showComparisonError(throwable);
            }
        });
    }

    private void handleVerifySuccess() {
        // Defaults to 0 when the extra is missing, which takes the toast-and-finish path with no
        // dialog. Values 1 to 3 pick the button text. Any other value, for example 5, leaves the
        // text empty but still shows the success dialog.
        int verifyFrom = getIntent().getIntExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, 0);
        String buttonText = "";
        if (verifyFrom == 0) {
            VerifySuccessToast.show(getApplicationContext(), getString(R.string.ai_verify_pass));
            setResult(RESULT_OK);
            finish();
            return;
        }
        if (verifyFrom == 1) {
            buttonText = getString(R.string.ai_real_name_continue_course);
        }
        if (verifyFrom == 2) {
            buttonText = getString(R.string.ai_real_name_continue_test);
        }
        if (verifyFrom == 3) {
            buttonText = getString(R.string.ai_real_name_continue_practice);
        }
        // A success dialog that is already visible is closed first. For value 3 it stays closed,
        // and the separate success dialog below is shown instead.
        checkDismiss(this.mVerifySuccessDialog);
        if (verifyFrom == 3) {
            new OpenFaceDectSuccessDialog(this, new OpenFaceDectSuccessDialog.CallBack() {
                @Override
                public void comfirm() {
                    FaceCaptureVerifyActivity.this.setResult(RESULT_OK);
                    FaceCaptureVerifyActivity.this.finish();
                }
            }, getString(R.string.ai_face_verify_success_mark), buttonText).show();
            return;
        }
        // Built once, so the button text is fixed on the first call. This stays correct because
        // verifyFrom is read from the same intent on every call.
        if (this.mVerifySuccessDialog == null) {
            PracticeDialog.Builder builder = PracticeDialog.builder(this).setTitle(R.string.ai_real_name_verify_success).setContent(R.string.ai_real_name_verify_success_tips);
            builder.positiveText = buttonText;
            builder.positiveListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    FaceCaptureVerifyActivity.this.setResult(RESULT_OK);
                    FaceCaptureVerifyActivity.this.finish();
                }
            };
            this.mVerifySuccessDialog = builder.build();
        }
        this.mVerifySuccessDialog.setCancelable(false);
        this.mVerifySuccessDialog.show();
    }

    private void initData() {
        // These keys must match the ones start() writes: the literals "id" and "name" equal KEY_ID
        // and KEY_NAME. A missing extra leaves its field null, and the null is passed on to both
        // requests.
        this.mId = getIntent().getStringExtra("id");
        this.mName = getIntent().getStringExtra("name");
        this.mIdCardPath = getIntent().getStringExtra(KEY_ID_CARD_PATH);
    }

    private void showArtificialDialog() {
        // Reached only after the manual-review request succeeds. Both buttons end the screen with
        // RESULT_CANCELED.
        checkDismiss(this.mArtificialDialog);
        if (this.mArtificialDialog == null) {
            PracticeDialog.Builder builder = PracticeDialog.builder(this).setTitle(R.string.ai_go_artificia_verify).setContent(R.string.ai_face_artificial_tip).setNegativeText(R.string.ai_call_help).setPositiveText(R.string.confirm);
            builder.negativeListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    FaceCaptureVerifyActivity.this.mArtificialDialog.dismiss();
                    FaceCaptureVerifyActivity.this.setResult(RESULT_CANCELED);
                    FaceCaptureVerifyActivity.this.finish();
                    // ACTION_DIAL only fills a fixed help number into the dialer, and the user
                    // still places the call. The NEW_TASK flag starts the dialer in its own task.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    FaceCaptureVerifyActivity.this.startActivity(intent);
                }
            };
            builder.positiveListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    FaceCaptureVerifyActivity.this.mArtificialDialog.dismiss();
                    FaceCaptureVerifyActivity.this.setResult(RESULT_CANCELED);
                    FaceCaptureVerifyActivity.this.finish();
                }
            };
            this.mArtificialDialog = builder.build();
        }
        this.mArtificialDialog.setCancelable(false);
        this.mArtificialDialog.show();
    }

    private void showArtificialError() {
        cancelWaiting();
        // After the network toast, the parse-error dialog reopens so the user can try manual
        // review again or return to detection.
        ViewUtils.showToastWithGravity(this, getResources().getString(R.string.network_error), Gravity.BOTTOM, Toast.LENGTH_LONG);
        showParseErrorDialog();
    }

    /**
     * Used for encoding failures and comparison request errors. The screen finishes with
     * RESULT_CODE_GO_ID_CARD, and the toast and log below still run because finish() does not
     * leave this method.
     */
    private void showComparisonError(Throwable throwable) {
        stopWaveAnim();
        setResult(RESULT_CODE_GO_ID_CARD);
        finish();
        ViewUtils.showToastWithGravity(this, getResources().getString(R.string.network_error), Gravity.BOTTOM, Toast.LENGTH_LONG);
        Logger.error(TAG, String.format("upload face image failed : %s", throwable.toString()));
    }

    private void showInfoErrorDialog() {
        checkDismiss(this.mInfoErrorDialog);
        if (this.mInfoErrorDialog == null) {
            // Cancel finishes without calling setResult, so the caller gets the activity's default
            // RESULT_CANCELED. Confirm returns RESULT_CODE_GO_ID_CARD.
            PracticeDialog.Builder builder = PracticeDialog.builder(this).setTitle(R.string.face_capture_failed_dialog_title).setContent(R.string.ai_face_verify_info_error_tip).setNegativeText(R.string.cancel).setPositiveText(R.string.ai_verify_id_card_confirm);
            builder.negativeListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    FaceCaptureVerifyActivity.this.mInfoErrorDialog.dismiss();
                    FaceCaptureVerifyActivity.this.finish();
                }
            };
            builder.positiveListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    FaceCaptureVerifyActivity.this.mInfoErrorDialog.dismiss();
                    FaceCaptureVerifyActivity.this.setResult(FaceCaptureVerifyActivity.RESULT_CODE_GO_ID_CARD);
                    FaceCaptureVerifyActivity.this.finish();
                }
            };
            this.mInfoErrorDialog = builder.build();
        }
        this.mInfoErrorDialog.setCancelable(false);
        this.mInfoErrorDialog.show();
    }

    private void showParseErrorDialog() {
        checkDismiss(this.mParseErrorDialog);
        if (this.mParseErrorDialog == null) {
            // The verify-again button dismisses the dialog and restarts detection. The
            // manual-review button resends mVerifyFrame through applyArtificialVerify.
            PracticeDialog.Builder builder = PracticeDialog.builder(this).setTitle(R.string.face_capture_failed_dialog_title).setContent(R.string.ai_face_verify_parse_error_tip).setNegativeText(R.string.ai_verify_again).setPositiveText(R.string.ai_artificia_verify);
            builder.negativeListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    FaceCaptureVerifyActivity.this.mParseErrorDialog.dismiss();
                    FaceCaptureVerifyActivity.this.startDetector();
                }
            };
            builder.positiveListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    FaceCaptureVerifyActivity.this.mParseErrorDialog.dismiss();
                    FaceCaptureVerifyActivity.this.applyArtificialVerify(FaceCaptureVerifyActivity.this.mVerifyFrame);
                }
            };
            this.mParseErrorDialog = builder.build();
        }
        this.mParseErrorDialog.setCancelable(false);
        this.mParseErrorDialog.show();
    }

    private void showVerifyErrorDialog() {
        checkDismiss(this.mVerifyErrorDialog);
        if (this.mVerifyErrorDialog == null) {
            // Cancel returns RESULT_CANCELED. Retry dismisses the dialog and restarts detection
            // for a new capture.
            PracticeDialog.Builder builder = PracticeDialog.builder(this).setTitle(R.string.face_capture_failed_dialog_title).setContent(R.string.ai_face_verify_normal_error_tip).setNegativeText(R.string.cancel).setPositiveText(R.string.ai_verify_again);
            builder.negativeListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    FaceCaptureVerifyActivity.this.mVerifyErrorDialog.dismiss();
                    FaceCaptureVerifyActivity.this.setResult(RESULT_CANCELED);
                    FaceCaptureVerifyActivity.this.finish();
                }
            };
            builder.positiveListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    FaceCaptureVerifyActivity.this.mVerifyErrorDialog.dismiss();
                    FaceCaptureVerifyActivity.this.startDetector();
                }
            };
            this.mVerifyErrorDialog = builder.build();
        }
        this.mVerifyErrorDialog.setCancelable(false);
        this.mVerifyErrorDialog.show();
    }

    /**
     * Launch helper. The request code is passed through to startActivityForResult, so the caller
     * matches it and reads RESULT_OK, RESULT_CANCELED or RESULT_CODE_GO_ID_CARD.
     */
    public static void start(Activity activity, String id, String name, int requestCode, int verifyFrom, String idCardPath) {
        Intent intent = new Intent(activity, FaceCaptureVerifyActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra(KEY_ID_CARD_PATH, idCardPath);
        intent.putExtra(AIMobileVerifyActivity.KEY_VERIFY_FROM, verifyFrom);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void detectSuccess(PaFaceDetectFrame paFaceDetectFrame) {
        // super.detectSuccess is not called here, unlike on the login screen; every detected face
        // goes straight to comparison.
        handleCapture(paFaceDetectFrame);
    }

    @Override
    public List<Integer> getDetectorMode() {
        // Returns two mode values for the base class to configure detection, 2010 and 2000; the
        // login screen passes only 2010.
        ArrayList arrayList = new ArrayList();
        arrayList.add(2010);
        arrayList.add(2000);
        return arrayList;
    }

    @Override
    public void initViews() {
        super.initViews();
        this.mTitleText = (TextView) findViewById(R.id.title_content);
        this.mTitleText.setText(getString(R.string.face_capture_title));
        ((Button) findViewById(R.id.start_capture_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FaceCaptureVerifyActivity.this.startPreview();
                FaceCaptureVerifyActivity.this.dismissGuide();
                FaceCaptureVerifyActivity.this.startDetector();
            }
        });
        // Runs after super.initViews, so the intent extras are read into fields once per initViews
        // call.
        initData();
    }

    @Override
    public void onActivityResume() {
        // Capture only resumes once the guide has been dismissed.
        if (this.mGuideLayout.getVisibility() != View.VISIBLE) {
            startPreview();
            startDetector();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any dialog still showing is closed so that its window does not outlive the activity;
        // checkDismiss skips dialogs that were never built.
        checkDismiss(this.mArtificialDialog);
        checkDismiss(this.mInfoErrorDialog);
        checkDismiss(this.mParseErrorDialog);
        checkDismiss(this.mVerifyErrorDialog);
        checkDismiss(this.mVerifySuccessDialog);
    }
}

/*
 * Shows a four-field captcha entry popup for an account, and once every field holds one character
 * it sends the code to request a verification code by e-mail or by phone. The constructor inflates
 * the layout, looks up the views, builds the spinner animation, wires the listeners and loads the
 * first captcha image, in that order, because the later steps use the views found first. Typing
 * moves focus forward, delete moves it back, and a complete set calls submitCode. submitCode shows
 * the loading dialog and hands the request to EmailSendSubscriber or CaptchaSendSubscriber, which
 * write back into this popup's public fields and dismiss it on success.
 */
package app.login.verifycode;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.base.module.http.api.learlogin.SendVerCodeCaptcha;
import com.pingan.base.module.http.api.learlogin.SendVerCodeEmail;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.login.activity.widget.DetectDeleteEditText;
import com.pingan.course.module.practicepartner.R;

import app.base.util.AccountTypeChecker;
import app.ui.dialog.LoadingDialog;
import app.util.ViewUtils;
import io.reactivex.disposables.CompositeDisposable;

public class VerifyCodePopup extends PopupWindow {
    public Context context;
    public String account;
    public ImageView closeButton;
    public TextView tipsText;
    public ImageView captchaImage;
    public ImageView refreshButton;
    public DetectDeleteEditText codeInput1;
    public DetectDeleteEditText codeInput2;
    public DetectDeleteEditText codeInput3;
    public DetectDeleteEditText codeInput4;
    public View divider1;
    public View divider2;
    public View divider3;
    public View divider4;
    public TextView errorText;
    public FrameLayout refreshContainer;
    /**
     * Spins the refresh icon while a captcha image loads. It is built once in initRefreshAnimation
     * and reused by every refresh tap.
     */
    public RotateAnimation refreshAnimation;
    public View rootView = null;
    /**
     * The send subscribers set this to true only when the server reports a successful send, and to
     * false on an error or a failed send.
     */
    public boolean sendSucceeded = false;
    /**
     * Holds the upper-cased four-character code that submitCode builds and sends with the request.
     */
    public String code = "";
    public String bizType = "";
    /**
     * Created in the constructor by casting the given context, so that context has to be an
     * Activity or construction fails with a ClassCastException.
     */
    public LoadingDialog loadingDialog = null;
    /**
     * Collects the send requests that submitCode starts.
     */
    public CompositeDisposable subscriptions;

    /**
     * bizType goes unchanged into the send requests. account drives the tip text, the captcha URL
     * and the choice between e-mail and phone sending.
     */
    public VerifyCodePopup(Context context, String account, String bizType) {
        this.account = account;
        this.context = context;
        this.bizType = bizType;
        this.loadingDialog = new LoadingDialog((Activity) context);
        this.subscriptions = new CompositeDisposable();
        // Every view lookup in initViews goes through rootView, so this must be set before
        // initViews runs.
        this.rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.zn_layout_verify_pop, null);
        setContentView(this.rootView);
        // The popup is panned rather than covered when the keyboard opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // initViews must come before bindListeners and refreshCaptcha, which dereference the view
        // fields it fills. refreshCaptcha then clears the fields and starts the first image load.
        initViews();
        initRefreshAnimation();
        bindListeners();
        refreshCaptcha();
    }

    /**
     * Each field must hold exactly one character. An empty field or a field holding two characters
     * makes this false, so no code is sent.
     */
    public static boolean isCodeComplete(VerifyCodePopup verifyCodePopup) {
        int length = verifyCodePopup.codeInput1.getText().length();
        int length2 = verifyCodePopup.codeInput2.getText().length();
        int length3 = verifyCodePopup.codeInput3.getText().length();
        int length4 = verifyCodePopup.codeInput4.getText().length();
        return length == 1 && length2 == 1 && length3 == 1 && length4 == 1;
    }

    // Sends the entered captcha code by e-mail or by phone, depending on the account type
    public static void submitCode(VerifyCodePopup verifyCodePopup) {
        // Example: fields "a", "b", "3", "d" give the code "AB3D", so the code is sent in upper
        // case whatever case was typed.
        String upperCase = (verifyCodePopup.codeInput1.getText().toString() + verifyCodePopup.codeInput2.getText().toString() + verifyCodePopup.codeInput3.getText().toString() + verifyCodePopup.codeInput4.getText().toString()).toUpperCase();
        verifyCodePopup.code = upperCase;
        // The request's subscriber dismisses this dialog in both onNext and onError.
        verifyCodePopup.loadingDialog.show();
        if (AccountTypeChecker.isEmail(verifyCodePopup.account)) {
            // Each call makes a new subscriber holding this popup and keeps the request's
            // disposable in subscriptions.
            verifyCodePopup.subscriptions.add(ZNApiExecutor.globalExecute(new SendVerCodeEmail(verifyCodePopup.account, verifyCodePopup.bizType, verifyCodePopup.code).build(), new EmailSendSubscriber(verifyCodePopup)));
            return;
        }
        // Any account that is not an e-mail address takes this phone path.
        verifyCodePopup.subscriptions.add(ZNApiExecutor.globalExecute(new SendVerCodeCaptcha(verifyCodePopup.account, verifyCodePopup.bizType, verifyCodePopup.bizType, verifyCodePopup.code).build(), new CaptchaSendSubscriber(verifyCodePopup)));
    }

    /**
     * Wires each input to advance, step back and submit, and colours each field's underline by
     * focus. It must run after initViews has filled the view fields.
     */
    public final void bindListeners() {
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerifyCodePopup.this.dismiss();
            }
        });
        this.refreshContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation repeats without end and is cleared in refreshCaptcha's image-load
                // success callback.
                VerifyCodePopup.this.refreshButton.startAnimation(VerifyCodePopup.this.refreshAnimation);
                VerifyCodePopup.this.refreshCaptcha();
            }
        });
        this.codeInput1.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Completion is checked before advancing, so a field filled last submits at once
                // instead of moving focus.
                if (isCodeComplete(VerifyCodePopup.this)) {
                    submitCode(VerifyCodePopup.this);
                } else if (1 == editable.length()) {
                    VerifyCodePopup.this.codeInput2.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        this.codeInput2.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (isCodeComplete(VerifyCodePopup.this)) {
                    submitCode(VerifyCodePopup.this);
                } else if (1 == editable.length()) {
                    VerifyCodePopup.this.codeInput3.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        // Pressing delete in the second field sends focus back to the first, and the third and
        // fourth fields step back the same way.
        this.codeInput2.setDelKeyEventListener(new DetectDeleteEditText.DelKeyEventListener() {
            @Override
            public void onDelete() {
                VerifyCodePopup.this.codeInput1.requestFocus();
            }
        });
        this.codeInput3.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (isCodeComplete(VerifyCodePopup.this)) {
                    submitCode(VerifyCodePopup.this);
                } else if (1 == editable.length()) {
                    VerifyCodePopup.this.codeInput4.requestFocus();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        this.codeInput3.setDelKeyEventListener(new DetectDeleteEditText.DelKeyEventListener() {
            @Override
            public void onDelete() {
                VerifyCodePopup.this.codeInput2.requestFocus();
            }
        });
        this.codeInput4.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The last field has no field to advance to, so it only checks whether the code is
                // complete.
                if (isCodeComplete(VerifyCodePopup.this)) {
                    submitCode(VerifyCodePopup.this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        this.codeInput4.setDelKeyEventListener(new DetectDeleteEditText.DelKeyEventListener() {
            @Override
            public void onDelete() {
                VerifyCodePopup.this.codeInput3.requestFocus();
            }
        });
        // The two colour values mark the focused and the unfocused underline. The same pair is
        // used for all four fields and for the initial state set in initViews.
        this.codeInput1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    VerifyCodePopup.this.divider1.setBackgroundColor(-1483217);
                } else {
                    VerifyCodePopup.this.divider1.setBackgroundColor(-5066062);
                }
            }
        });
        this.codeInput2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    VerifyCodePopup.this.divider2.setBackgroundColor(-1483217);
                } else {
                    VerifyCodePopup.this.divider2.setBackgroundColor(-5066062);
                }
            }
        });
        this.codeInput3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    VerifyCodePopup.this.divider3.setBackgroundColor(-1483217);
                } else {
                    VerifyCodePopup.this.divider3.setBackgroundColor(-5066062);
                }
            }
        });
        this.codeInput4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    VerifyCodePopup.this.divider4.setBackgroundColor(-1483217);
                } else {
                    VerifyCodePopup.this.divider4.setBackgroundColor(-5066062);
                }
            }
        });
        // Tapping the captcha image reloads it, as the refresh button does, and starts the
        // spinner.
        this.captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerifyCodePopup.this.refreshButton.startAnimation(VerifyCodePopup.this.refreshAnimation);
                VerifyCodePopup.this.refreshCaptcha();
            }
        });
    }

    public final void initRefreshAnimation() {
        // The icon turns about its own centre.
        this.refreshAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.refreshAnimation.setInterpolator(new LinearInterpolator());
        this.refreshAnimation.setFillAfter(false);
        // setFillAfter(false) lets the icon return to its resting angle once the
        // animation is cleared.
        this.refreshAnimation.setRepeatCount(Animation.INFINITE);
        // With infinite repeats, the icon makes one full turn each second until its animation is
        // cleared.
        this.refreshAnimation.setDuration(1000L);
    }

    public final void initViews() {
        setOutsideTouchable(false);
        // The popup takes focus so that its edit fields can receive keyboard input.
        setFocusable(true);
        this.closeButton = (ImageView) this.rootView.findViewById(R.id.ivclose);
        this.tipsText = (TextView) this.rootView.findViewById(R.id.vertips);
        String tipsFormat = this.context.getString(R.string.ver_pop_tips);
        Object[] formatArgs = new Object[1];
        String shownAccount = this.account;
        // Mask the middle digits of an 11-digit phone number
        if (!AccountTypeChecker.isEmail(shownAccount) && shownAccount.length() == 11) {
            // Example: "12345678901" is shown as "123*****901". E-mail addresses and phone numbers
            // of other lengths are shown unchanged.
            shownAccount = shownAccount.substring(0, 3) + "*****" + shownAccount.substring(8, 11);
        }
        formatArgs[0] = shownAccount;
        this.tipsText.setText(String.format(tipsFormat, formatArgs));
        this.captchaImage = (ImageView) this.rootView.findViewById(R.id.ivvercode);
        this.refreshButton = (ImageView) this.rootView.findViewById(R.id.ivrefresh);
        this.codeInput1 = (DetectDeleteEditText) this.rootView.findViewById(R.id.code1);
        this.codeInput2 = (DetectDeleteEditText) this.rootView.findViewById(R.id.code2);
        this.codeInput3 = (DetectDeleteEditText) this.rootView.findViewById(R.id.code3);
        this.codeInput4 = (DetectDeleteEditText) this.rootView.findViewById(R.id.code4);
        this.divider1 = this.rootView.findViewById(R.id.view1);
        this.divider2 = this.rootView.findViewById(R.id.view2);
        this.divider3 = this.rootView.findViewById(R.id.view3);
        this.divider4 = this.rootView.findViewById(R.id.view4);
        this.errorText = (TextView) this.rootView.findViewById(R.id.tverror);
        this.refreshContainer = (FrameLayout) this.rootView.findViewById(R.id.flrefresh);
        // The first field starts focused, and its underline gets the focused colour here directly
        // because the focus listener is bound later in bindListeners.
        this.codeInput1.requestFocus();
        this.divider1.setBackgroundColor(-1483217);
    }

    /**
     * Setting the fields to empty text fires their watchers, but with an empty field neither
     * completion nor a focus move triggers, so clearing never submits a code.
     */
    public void refreshCaptcha() {
        this.errorText.setVisibility(View.GONE);
        this.codeInput1.setText("");
        this.codeInput2.setText("");
        this.codeInput3.setText("");
        this.codeInput4.setText("");
        this.codeInput1.requestFocus();
        // The image URL is the login host from the environment config plus the captcha path, with
        // the account URL-encoded as the userName query parameter.
        ZnSDKImageLoader.getInstance().load(this.captchaImage, new LoaderOptions.Builder(EnvConfig.getConfig("SERVER_HOST_LOGIN") + "/learn-login/getSafeImgCaptcha.do?userName=" + Uri.encode(this.account)).addListener(new LoaderOptions.SDKImgLoaderListener() {
            @Override
            public void onFail() {
                // A failed load shows a short toast, and the fields stay cleared.
                ViewUtils.showToastWithGravity(VerifyCodePopup.this.context, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801", Gravity.BOTTOM, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess() {
                // Clearing the view's animation stops the spinner that a refresh tap started.
                VerifyCodePopup.this.refreshButton.setAnimation(null);
            }
        }).build());
    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        // The popup is shown first, and the soft-keyboard toggle is posted to the main looper to
        // run 200 ms later, the same delayed toggle the send subscribers use after a failed send.
        super.showAtLocation(view, gravity, x, y);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) VerifyCodePopup.this.context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200L);
    }
}

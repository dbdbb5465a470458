/*
 * Handles the reply to the e-mail code request that VerifyCodePopup.submitCode sends for e-mail
 * accounts, and updates the popup through its public fields. Its branches match
 * CaptchaSendSubscriber's: the loading dialog is dismissed first, sendSucceeded records the
 * result, a success hides the error text and closes the popup, and any failure shows a toast. It
 * posts ShowKeyboardTask where the phone subscriber posts ShowKeyboardDelayTask, and both make the
 * same soft-keyboard toggle call.
 */
package app.login.verifycode;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pingan.base.module.http.api.learlogin.SendVerCodeEmail;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.course.module.practicepartner.R;

import app.base.util.AccountTypeChecker;
import app.util.ViewUtils;

public class EmailSendSubscriber extends ZNApiSubscriber<SendVerCodeEmail.Entity> {
    public final VerifyCodePopup popup;

    public EmailSendSubscriber(VerifyCodePopup verifyCodePopup) {
        this.popup = verifyCodePopup;
    }

    @Override
    public void onError(Throwable th) {
        // Any transport failure gets the generic network-error message and leaves the popup open
        // so the user can enter a code again.
        this.popup.loadingDialog.dismiss();
        this.popup.sendSucceeded = false;
        ViewUtils.showToastWithGravity(this.popup.context, this.popup.context.getString(R.string.network_error), Gravity.BOTTOM, Toast.LENGTH_LONG);
    }

    @Override
    public void onNext(SendVerCodeEmail.Entity entity) {
        this.popup.loadingDialog.dismiss();
        if (entity.isSendSuccess()) {
            this.popup.errorText.setVisibility(View.GONE);
            this.popup.sendSucceeded = true;
            this.popup.dismiss();
            return;
        }
        this.popup.sendSucceeded = false;
        // The account is tested again here, so the registered and not-registered texts follow its
        // form, even though submitCode creates this subscriber only for e-mail accounts.
        boolean isEmail = AccountTypeChecker.isEmail(this.popup.account);
        if (entity.isPhoneRegistered()) {
            ViewUtils.showToastWithGravity(this.popup.context, this.popup.context.getString(isEmail ? R.string.email_has_registered : R.string.number_has_registered), Gravity.BOTTOM, Toast.LENGTH_LONG);
        } else if (entity.isPhoneNotRegister()) {
            ViewUtils.showToastWithGravity(this.popup.context, this.popup.context.getString(isEmail ? R.string.email_not_register : R.string.phoneNum_not_register), Gravity.BOTTOM, Toast.LENGTH_LONG);
        } else if (entity.isFrequency()) {
            ViewUtils.showToastWithGravity(this.popup.context, this.popup.context.getString(R.string.too_frequent), Gravity.BOTTOM, Toast.LENGTH_LONG);
        } else {
            ViewUtils.showToastWithGravity(this.popup.context, entity.getMessage(), Gravity.BOTTOM, Toast.LENGTH_LONG);
        }
        // The toggle runs on the main looper 200 ms after the failure toast is shown.
        new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardTask(this.popup), 200L);
    }
}

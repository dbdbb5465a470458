/*
 * Shows the dialogs, toasts, date picker and loading indicator that a web page asks for, on an
 * activity given directly or taken from a fragment. Dialog clicks go back to the page's listeners,
 * and loading requests go to the behaviour listener. The dialog, toast and picker calls check the
 * activity first and do nothing once destroy has cleared it. destroy also dismisses any prompt
 * that is still open. Several hooks, including the share, pet picture and year-active ones, have
 * empty bodies.
 */
package com.pingan.course.module.openplatform.iweb.apdater;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.ui.dialog2.ConfirmDialog;
import app.util.ViewUtils;

import com.google.gson.JsonObject;
import com.sylefen.manager_dp.R;
import com.pingan.course.module.openplatform.business.INotification;
import com.pingan.course.module.openplatform.iweb.listener.WebBehaviorListener;
import com.pingan.course.module.openplatform.task.entity.ShareBean;
import com.pingan.course.module.openplatform.view.view.DataPickerImpl;
import com.pingan.course.module.openplatform.view.view.DialogWithEditText;

public class WebNotificationAdapter implements INotification {

    private Activity mActivity;
    private Fragment mFragment;
    private WebBehaviorListener mBehaviorListener;

    /**
     * Only the latest prompt is kept, so that showPrompt and destroy can dismiss it.
     */
    private DialogWithEditText mPromptDialog;

    public WebNotificationAdapter(Activity activity, WebBehaviorListener behaviorListener) {
        mActivity = activity;
        mBehaviorListener = behaviorListener;
    }

    public WebNotificationAdapter(Fragment fragment,WebBehaviorListener behaviorListener) {
        // The activity is read from the fragment at this point, so a fragment that is not yet
        // attached gives a null activity, and the activity-checked calls then do nothing.
        this(fragment.getActivity(), behaviorListener);
        mFragment = fragment;
    }

    @Override
    public void destroy() {
        if (null != mPromptDialog && mPromptDialog.isShowing()) {
            mPromptDialog.dismiss();
        }

        mActivity = null;
        mFragment = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void controllScreenShot(int flag) {
        // Flag 0 clears FLAG_SECURE, which allows screenshots again. Any other value, such as 1,
        // sets it, which blocks screenshots and treats the window as secure.
        if(flag == 0){
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }else {
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }


    @Override
    public void showPrompt(String title, String placeholder, String sureBtn, String cancelBtn,  OnPromptClickListener listener) {
        // Closing the earlier prompt first keeps only one prompt on screen.
        if (null != mPromptDialog && mPromptDialog.isShowing()) {
            mPromptDialog.dismiss();
        }
        mPromptDialog = createPromptDialog(title, placeholder, sureBtn, cancelBtn, new DialogWithEditText.OnDWEClickListener() {
            @Override
            public void onClick(DialogWithEditText dialog, boolean isMainButton, String input) {
                if(listener != null){
                    // The page's listener takes the typed input first and the button flag second,
                    // the reverse of the dialog's own callback.
                    listener.OnClick(input,isMainButton);
                }
            }
        });
        // createPromptDialog returns null once the activity is gone, and then nothing is shown.
        if (null != mPromptDialog) {
            mPromptDialog.show();
        }
    }

    @Override
    public void showConfirm(String title, String content, String sureBtn, String cancelBtn, OnConfirmClickListener listener) {
        createConfirmDialog(title, content, sureBtn, cancelBtn, listener);
    }

    @Override
    public void showAlert(String title, String content, String sureBtn, View.OnClickListener listener) {
        if (mActivity != null) {
            // One button, and back does not close it: the page hears of the alert only through its button.
            new ConfirmDialog(mActivity, title, content, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel(boolean checked) {
                }

                @Override
                public void onSure(boolean checked) {
                    if (listener != null) {
                        // No view is passed, so a listener must not rely on its argument.
                        listener.onClick(null);
                    }
                }
            }).singleButton().positiveText(sureBtn).nonCancelable(true).show();
        }
    }

    @Override
    public void showWarning(String message, int delayTime) {
        if (mActivity != null) {
            // delayTime is passed unchanged to the toast helper, and the toast sits at the bottom
            // of the screen.
            ViewUtils.showToastWithGravity(mActivity, message, Gravity.BOTTOM, delayTime);
        }
    }

    @Override
    public void showShareUserAppraise(JsonObject data) {

    }

    @Override
    public void showLoading() {
        // The loading indicator is drawn by the behaviour listener, not here; with no listener the
        // request is dropped.
        if (mBehaviorListener != null) {
            mBehaviorListener.addLoading();
        }
    }

    @Override
    public void dismissLoading() {
        if (mBehaviorListener != null) {
            mBehaviorListener.cancelLoading();
        }
    }

    @Override
    public void showChooseData(String title, String type, OnDateChooseListener listener) {
        if (mActivity != null) {
            DataPickerImpl.pickDate(mActivity, title, type, listener);
        }
    }

    @Override
    public void showFictitiousAward(int titleId, String contentId, String startDateStr, int endDate) {
        // ShowFictitiousAwardTask passes the award's score as the third argument.
        if (mActivity != null) {
            // Only the third argument reaches the dialog, formatted into the web_fictitious_award
            // string. titleId, contentId and endDate are not used, and the single button has no
            // listener.
            new ConfirmDialog(mActivity, mActivity.getString(R.string.web_fictitious_award, startDateStr), null).singleButton().show();
        }
    }

    @Override
    public void showPetSharePic(ShareBean startDateStr, OnCloseClickListener prizeType) {

    }

    @Override
    public void showYearActiveDialog(int month, final int isShow) {

    }

    /**
     * Cancel reports false and sure reports true to the page's listener.
     */
    private void createConfirmDialog(String title, String content, String sureBtn, String cancelBtn, final OnConfirmClickListener listener) {
        if (mActivity != null) {
            // Back does not close it, so the page always hears which button was pressed.
            new ConfirmDialog(mActivity, title, content, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel(boolean checked) {
                    if (listener != null) {
                        listener.onClick(false);
                    }
                }

                @Override
                public void onSure(boolean checked) {
                    if (listener != null) {
                        listener.onClick(true);
                    }
                }
            }).positiveText(sureBtn).negativeText(cancelBtn).nonCancelable(true).show();
        }
    }

    private DialogWithEditText createPromptDialog(String title, String hint, String sureBtn, String cancelBtn,
                                                  DialogWithEditText.OnDWEClickListener listener) {
        // The dialog is built but not shown; showPrompt shows it and stores it for later
        // dismissal.
        if (mActivity != null) {
            DialogWithEditText promptDialog = new DialogWithEditText(mActivity);
            promptDialog.setTitle(title);
            promptDialog.setHint(hint);
            promptDialog.setOnDWEClickListener(listener);
            promptDialog.setPositiveButton(sureBtn);
            promptDialog.setNegativeButton(cancelBtn);
            return promptDialog;
        }
        return null;
    }
}

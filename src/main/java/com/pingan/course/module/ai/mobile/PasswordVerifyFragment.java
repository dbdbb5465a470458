/*
 * Collects a password, checks it with the server through ValidatePassword, and reports the result
 * to the host activity when that activity implements MobileVerifyContract.IActivity. initView runs
 * after the activity is created and wires up the input, the show-password toggle, the next button
 * and the switch-method link. The next button trims the text, stores it in mPassword, and
 * verifyPassword sends it while a waiting indicator shows. Back presses and title clicks both open
 * a lazily built exit dialog, whose confirm button closes the screen. mHidden mirrors
 * onHiddenChanged so back handling steps aside while the fragment is hidden.
 */
package com.pingan.course.module.ai.mobile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import app.click.OnDebounceClickListener;
import app.dialog.PracticeDialog;
import app.base.fragment.DefaultTitleFragment;
import app.util.ViewUtils;

import com.pingan.base.module.http.api.learlogin.ValidatePassword;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.course.module.practicepartner.R;

public class PasswordVerifyFragment extends DefaultTitleFragment {

    private View                                    mRootView;
    private EditText                                mPasswordEditText;
    private Button                                  mNextButton;
    private String                                  mPassword;
    private PracticeDialog                          mExitDialog;
    /**
     * Last value passed to onHiddenChanged; onBackPressed checks it alongside isHidden().
     */
    private boolean                                 mHidden;
    /**
     * Null unless the host activity implements the contract, and every callback into it is guarded
     * for that case.
     */
    private MobileVerifyContract.IActivity          mIActivity;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Inflated without a parent and kept so initView can look up its children later.
        mRootView = inflater.inflate(R.layout.ai_fragment_password_verify_layout, null);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so mRootView is already set for the lookups inside.
        initView();

        setBaseTile($(R.string.face_verify_password_title));
    }

    private void initView() {
        mPasswordEditText = (EditText) mRootView.findViewById(R.id.verify_password_edit);

        // The watcher uses mNextButton, which is only assigned further down in this method; it is
        // set by the time a user edit fires the callback.
        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables next only from eight characters up: seven characters give 7 > 7, which
                // is false. The count includes spaces that the click handler later trims away.
                mNextButton.setEnabled(s.length() > 7);
            }
        });

        CheckBox showPasswordCheck = (CheckBox) mRootView.findViewById(R.id.show_password_check);
        showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the text plainly; unchecked masks each character again.
                mPasswordEditText.setTransformationMethod(isChecked
                                ? HideReturnsTransformationMethod.getInstance()
                                : PasswordTransformationMethod.getInstance());
            }
        });

        mNextButton = (Button) mRootView.findViewById(R.id.next_button);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field so the success callback can hand the same value to the activity.
                mPassword = mPasswordEditText.getText().toString().trim();
                verifyPassword(mPassword);
            }
        });

        mRootView.findViewById(R.id.change_verify_tv).setOnClickListener(
                new OnDebounceClickListener() {
                    @Override
                    public void onClockClick(View v) {
                        // Without a host that implements the contract, the tap does nothing.
                        if (mIActivity != null) {
                            mIActivity.changeVerifyMethod();
                        }
                    }
                });

        // Leaves mIActivity null when the host does not implement the contract.
        if (getActivity() instanceof MobileVerifyContract.IActivity) {
            mIActivity = (MobileVerifyContract.IActivity) getActivity();
        }
    }

    public static DefaultTitleFragment newInstance() {
        return new PasswordVerifyFragment();
    }

    @Override
    public void onTitleClick(View v) {
        onBackPressed();
    }

    /**
     * Returns false so the host handles back when the fragment is hidden or detached; otherwise it
     * consumes the press by showing the exit dialog.
     */
    @Override
    public boolean onBackPressed() {
        if (isHidden()) {
            return false;
        }

        if (!isAdded()) {
            return false;
        }

        if (mHidden) {
            return false;
        }

        showExitDialog();

        return true;
    }

    private void verifyPassword(String enCodePwd) {
        // Paired with cancelWaiting in both onNext and onError, so the indicator is removed
        // however the request ends.
        addWaiting();

        ZNApiExecutor.execute(new ValidatePassword(enCodePwd).build(),
                              new ZNApiSubscriber<ValidatePassword.Entity>() {
                                  @Override
                                  public void onNext(ValidatePassword.Entity entity) {
                                      cancelWaiting();

                                      // Both flags on the entity must be true; otherwise the
                                      // server message is shown as a short toast at the bottom.
                                      if (entity.isSuccess() && entity.isSuccessful()) {
                                          if (mIActivity != null) {
                                              // The first argument is null; only the stored
                                              // password is passed on.
                                              mIActivity.onVerifySuccess(null, mPassword);
                                          }
                                      }
                                      else {
                                          ViewUtils.showToastWithGravity(getActivity(), entity.getMessage(), Gravity.BOTTOM,
                                                  Toast.LENGTH_SHORT);
                                      }
                                  }

                                  @Override
                                  public void onError(Throwable e) {
                                      cancelWaiting();

                                      // Shows the throwable's message, which Java allows to be
                                      // null.
                                      ViewUtils.showToastWithGravity(getActivity(), e.getMessage(), Gravity.BOTTOM,
                                              Toast.LENGTH_SHORT);
                                  }
                              }, this);
    }

    private void showExitDialog() {
        // Built once and then reused for every later back press.
        if (mExitDialog == null) {
            PracticeDialog.Builder builder =
                    PracticeDialog.builder(getActivity()).setContent(R.string.ai_exit_tip)
                            .setPositiveText(R.string.confirm);
            builder.positiveListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    // Dismissed before finish() so the dialog does not outlive the closing screen.
                    dismissExitDialog();
                    finish();
                }
            };
            builder = builder.setNegativeText(R.string.cancel);
            builder.negativeListener = new PracticeDialog.ClickListener() {
                @Override
                public void onClick() {
                    dismissExitDialog();
                }
            };
            mExitDialog = builder.build();
        }

        // Stops a second show from stacking when back is pressed while the dialog is already open.
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    private void dismissExitDialog() {
        if (mExitDialog != null) {
            mExitDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes a dialog that is still showing when the fragment is destroyed.
        dismissExitDialog();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        mHidden = hidden;

        super.onHiddenChanged(hidden);
    }
}

/*
 * Shows the login screen with the user's mobile number and head image, and offers a voiceprint
 * entry and a face entry, each only when its feature flag is on. The voiceprint entry asks the
 * hosting activity to move forward. The face entry starts a capture activity for a result, and
 * onActivityResult passes a success or switch result on to the login service. The switch button
 * ends the host activity with RESULT_OK and back ends it with RESULT_CANCELED. The shared cancel
 * button is hidden on this screen.
 */
package com.pingan.course.module.voiceprintlock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pingan.common.ui.imgload.sdk.LoaderOptions;
import com.pingan.common.ui.imgload.sdk.ZnSDKImageLoader;
import com.pingan.course.module.ai.face.activity.FaceCaptureLoginActivity;
import com.pingan.course.module.ai.face.utils.FaceConstant;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.voiceprintlock.util.VPLConstant;

import app.user.UserInfoHolder;
import app.login.ServiceManager;

@Route(group = "声纹", name = "智能登录界面", path = "/ai/AILogin")
public class AILoginFragment extends BaseVPFragment {

    /**
     * Request code given to startActivityForResult for the face capture; onActivityResult reacts
     * only to results that carry this code.
     */
    public static final int REQUEST_FACE = 102;
    /**
     * Result codes compared against the face capture result: 110 leads to onFaceLoginSuccess and
     * 112 to onFaceLoginSwitch, while any other code, 111 included, is given no handling in
     * onActivityResult.
     */
    private final static int RESULT_FACE_SUCESS = 110;
    private final static int RESULT_FACE_FAIL = 111;
    private final static int RESULT_FACE_SWITCH = 112;

    private RoundedImageView mImageView;
    private Button mSwitchButton;
    private TextView mUserNameText;
    private RelativeLayout rlface;
    private RelativeLayout rlvoice;

    private void initTitle() {
        setTitleDrawable(android.R.color.white);
        setTitle(R.string.vpl_login);
    }

    /**
     * Delegates to FaceConstant with the host activity, so it must only be called while the
     * fragment is attached.
     */
    private boolean isFaceLoginEnable() {
        return FaceConstant.isFaceEnabled(getActivity());
    }

    /**
     * Reads "key_is_enabled" from the voiceprint preferences file; the default of false keeps the
     * voiceprint entry hidden until that flag has been stored as true.
     */
    private boolean isVPLEnable() {
        SharedPreferences preferences = getActivity().getSharedPreferences(VPLConstant.getSPName(), Context.MODE_PRIVATE);
        return preferences.getBoolean("key_is_enabled", false);
    }

    public static AILoginFragment newInstance() {
        return new AILoginFragment();
    }

    /**
     * Uses mUserNameText, so it must run after that view is bound, as onCreateView does.
     */
    private void setMobileNumber() {
        String phone = UserInfoHolder.getInstance().getMobileNumber();
        mUserNameText.setText(phone);
    }

    /**
     * The image loader falls back to default_male as the default resource for the head image URL.
     */
    private void setUserImage() {
        String imageUrl = UserInfoHolder.getInstance().getHeadImageUrl();
        LoaderOptions loaderOptions = new LoaderOptions.Builder(imageUrl)
                .addDefResId(R.drawable.default_male).build();
        ZnSDKImageLoader.getInstance().load(mImageView, loaderOptions);
    }

    /**
     * The base onActivityCreated runs first and calls initCancelButton, which this class overrides
     * to hide the button; the white title is set after that.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
    }

    @Override
    public BaseVPFragment.VPFragmentType getType() {
        return BaseVPFragment.VPFragmentType.LOGIN;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are inflated and bound here, and each entry's visibility is decided from its
        // flag every time the view is created.
        View rootView = inflater.inflate(R.layout.fragment_vpl_login, container, false);

        rlvoice = rootView.findViewById(R.id.rlvoice);
        // A tap calls goForward on the host handle, so the host's own step logic decides which
        // screen comes next.
        if (isVPLEnable()) {
            rlvoice.setVisibility(View.VISIBLE);
            rlvoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivityHandle().goForward();
                }
            });
        } else {
            rlvoice.setVisibility(View.GONE);
        }

        //人脸登录
        rlface = rootView.findViewById(R.id.rlface);
        // The face entry is shown only when face login is enabled; it opens the face capture,
        // whose result comes back to onActivityResult.
        if (isFaceLoginEnable()) {
            rlface.setVisibility(View.VISIBLE);
            rlface.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(getActivity(), FaceCaptureLoginActivity.class), REQUEST_FACE);
                }
            });
        } else {
            rlface.setVisibility(View.GONE);
        }

        mSwitchButton = rootView.findViewById(R.id.vpl_login_switch_button);
        // Ends the host activity with RESULT_OK, so the caller receives an OK result without any
        // login being done on this screen.
        mSwitchButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                });

        mUserNameText = rootView.findViewById(R.id.vpl_login_tel_text);
        // The text and image are filled only after their views are found, because both helpers
        // write straight into those fields.
        setMobileNumber();

        mImageView = rootView.findViewById(R.id.vpl_login_user_image);
        setUserImage();

        return rootView;
    }

    //返回值处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FACE) {
            if (resultCode == RESULT_FACE_SUCESS) {
                ServiceManager.INSTANCE.getLoginService().onFaceLoginSuccess(getActivity());
            } else if (resultCode == RESULT_FACE_SWITCH) {
                ServiceManager.INSTANCE.getLoginService().onFaceLoginSwitch(getActivity());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        getActivity().setResult(Activity.RESULT_CANCELED);
        getActivity().finish();
        return false;
    }
    @Override
    public void initCancelButton() {
        getActivityHandle().getCancelButton().setVisibility(View.GONE);
    }
}

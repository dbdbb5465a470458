package com.sylefen.saas_reconfiguration.modules.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.dialog.data.ValueItem;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.FileUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import upload.PrivateUploader;
import upload.UploadCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 个人信息: 头像、姓名、昵称、手机、部门、岗位、邮箱和免冠照片。点免冠照片可从相册选一张上传;
 * 以 certify 打开(首页提示缺少免冠照片)时直接去选照片。上传成功后发出 ValueItem, 首页的提示框随之关闭。
 */
public class UserInfoActivity extends SaasBaseActivity {

    public static final int REQUEST_PICK_PHOTO = 101;

    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark headerView;
    @BindView(id = R.id.mIvAvatar)
    public ImageView ivAvatar;
    @BindView(id = R.id.mTvRealName)
    public TextView tvRealName;
    @BindView(id = R.id.mTvNickName)
    public TextView tvNickName;
    @BindView(id = R.id.mTvMobile)
    public TextView tvMobile;
    @BindView(id = R.id.mTvDept)
    public TextView tvDept;
    @BindView(id = R.id.mTvPosition)
    public TextView tvPosition;
    @BindView(id = R.id.mTvEmail)
    public TextView tvEmail;
    @BindView(id = R.id.mLayoutCertify, click = true)
    public View layoutCertify;
    @BindView(id = R.id.mIvCertifyPhoto)
    public ImageView ivCertifyPhoto;

    public UserInfoVo userInfo;

    public static void start(Context context, UserInfoVo userInfo, boolean certify) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("user", userInfo);
        intent.putExtra("certify", certify);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.user_info_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        headerView.init(getString(R.string.user_info_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        userInfo = (UserInfoVo) getIntent().getSerializableExtra("user");
        if (userInfo != null) {
            showUserInfo();
        } else {
            ApiRequests.syncData(new PagedJsonCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    showToast(errorMsg);
                }

                @Override
                public void onListResult(String resultData, int resultCode, String errorMsg) {
                    userInfo = JsonUtils.parseObject(resultData, UserInfoVo.class);
                    if (userInfo != null) {
                        showUserInfo();
                    }
                }
            });
        }
        if (getIntent().getBooleanExtra("certify", false)) {
            pickPhoto();
        }
    }

    public final void showUserInfo() {
        ImageLoader.loadAvatar(ivAvatar, userInfo.getAvasterURL(), userInfo.getSex());
        tvRealName.setText(userInfo.getRealName());
        tvNickName.setText(userInfo.getNickName());
        tvMobile.setText(userInfo.getMobile());
        tvDept.setText(TextUtils.isEmpty(userInfo.getDeptFullName()) ? userInfo.getDeptName() : userInfo.getDeptFullName());
        tvPosition.setText(userInfo.getPosition());
        tvEmail.setText(userInfo.getEmail());
        if (!TextUtils.isEmpty(userInfo.getCertifyPhoto())) {
            ImageLoader.load(ivCertifyPhoto, userInfo.getCertifyPhoto());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == layoutCertify) {
            pickPhoto();
        }
    }

    public final void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File file = copyToCache(data.getData());
        if (file == null) {
            showToast(getString(R.string.user_info_activity_007));
            return;
        }
        uploadPhoto(file);
    }

    public final File copyToCache(Uri uri) {
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File file = new File(getCacheDir(), "certify_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            return FileUtils.copyStream(in, out) ? file : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void uploadPhoto(File file) {
        showLoading();
        new PrivateUploader(context, file, "11").upload(new UploadCallback() {
            @Override
            public void onProgress(long written, long total) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onSuccess(final String url) {
                ApiRequests.uploadCertifyPhoto(url, new PagedJsonCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        dismissLoading();
                        showToast(errorMsg);
                    }

                    @Override
                    public void onListResult(String resultData, int resultCode, String errorMsg) {
                        dismissLoading();
                        ImageLoader.load(ivCertifyPhoto, url);
                        showToast(getString(R.string.user_info_activity_008));
                        EventBus.getDefault().post(new ValueItem(url));
                    }
                });
            }
        });
    }
}

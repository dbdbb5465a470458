package com.pingan.course.module.ai.mobile;

/**
 * 手机端身份验证: 验证步骤(如密码验证)与承载它的页面之间的约定。
 */
public interface MobileVerifyContract {

    interface IActivity {
        /** 改用其他方式验证 */
        void changeVerifyMethod();

        /** 验证通过; faceImage 为刷脸照片(密码验证时为 null), password 为通过校验的密码 */
        void onVerifySuccess(String faceImage, String password);
    }
}

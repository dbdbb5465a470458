/*
 * Defines the keys and request code used by the voiceprint lock screens, and derives a per-user
 * storage name from the current user held by UserInfoHolder.
 */
package com.pingan.course.module.voiceprintlock.util;

import android.text.TextUtils;

import app.user.UserInfoHolder;

public class VPLConstant {
    /**
     * 是否已完成声纹注册
     */
    public static final String KEY_VPL_IS_REGISTERED = "key_is_registered";

    /**
     * 声纹解锁是否启用
     */
    public static final String KEY_VPL_IS_ENABLED = "key_is_enabled";

    /**
     * 练习模式，是否已完成声纹注册
     */
    public static final String KEY_PRACTICE_VP_IS_REGISTERED = "key_is_practice_vp_registered";

    /**
     * 启动声纹注册页面或声纹解锁页面的requestCode
     */
    public static final int REQUEST_CODE_VPL = 0x01;

    /**
     * Returns the current user's id, or the holder's default name when that id is null or empty
     * (TextUtils.isEmpty treats both as empty), so every user without an id shares one name.
     */
    public static String getSPName() {
        String spName;
        if (TextUtils.isEmpty(UserInfoHolder.INSTANCE.getCurrentUser().getUserId())) {
            spName = UserInfoHolder.INSTANCE.getDefaultName();
        } else {
            spName = UserInfoHolder.INSTANCE.getCurrentUser().getUserId();
        }
        return spName;
    }

}

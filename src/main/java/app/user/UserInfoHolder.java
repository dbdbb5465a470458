package app.user;

import android.text.TextUtils;

/**
 * 当前用户（单例），转给 UserInfoManager。不同于 app.ui.userinfo.UserInfoHolder（EventBus 消息）。
 */
public class UserInfoHolder {

    /** 未登录时各用户共用的名字 */
    public static final String DEFAULT_NAME = "default";

    public static final UserInfoHolder INSTANCE = new UserInfoHolder();
    public static final UserInfoHolder instance = INSTANCE;
    public static final UserInfoManager UserInfoManager = app.user.UserInfoManager.INSTANCE;

    public static UserInfoHolder getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return UserInfoManager.getUserInfo();
    }

    public UserInfo getCurrentUser() {
        return UserInfoManager.getUserInfo();
    }

    public String getUserId() {
        return UserInfoManager.getUserId();
    }

    public String getDefaultName() {
        return DEFAULT_NAME;
    }

    /** 当前用户的目录名：用户 id，未登录时为 DEFAULT_NAME */
    public String getDirPath() {
        String userId = getUserId();
        return TextUtils.isEmpty(userId) ? DEFAULT_NAME : userId;
    }

    public String getMobileNumber() {
        return UserInfoManager.getMobileNumber();
    }

    public String getHeadImageUrl() {
        return UserInfoManager.getHeadImageUrl();
    }
}

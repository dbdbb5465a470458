package app.user;

import android.text.TextUtils;

import app.session.OrgSession;
import app.session.UserSession;
import app.util2.JsonUtils;

/**
 * 当前用户信息（单例）。陪练模块登记的 umId、sid、姓名等保存在 UserSession 的偏好里（重启后仍在），
 * 没有登记的项取自主应用的登录信息。
 */
public class UserInfoManager {

    public static final String KEY_USER_INFO = "V4U048";

    public static final UserInfoManager INSTANCE = new UserInfoManager();
    public static final UserInfoManager instance = INSTANCE;

    public static final class Companion {
        public static UserInfoManager getInstance() {
            return INSTANCE;
        }
    }

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public void saveUserInfo(UserInfo userInfo) {
        UserSession.putString(KEY_USER_INFO, JsonUtils.toJson(userInfo));
    }

    public UserInfo getUserInfo() {
        UserInfo info = JsonUtils.parseObject(UserSession.getString(KEY_USER_INFO, ""), UserInfo.class);
        if (info == null) {
            info = new UserInfo();
        }
        if (TextUtils.isEmpty(info.getUserId())) {
            info.setUserId(UserSession.getUserId());
        }
        if (TextUtils.isEmpty(info.getUserName())) {
            info.setUserName(UserSession.getUserName());
        }
        if (TextUtils.isEmpty(info.getAvatar())) {
            info.setAvatar(UserSession.getAvatarUrl());
        }
        if (TextUtils.isEmpty(info.getGender())) {
            info.setGender(String.valueOf(UserSession.getSex()));
        }
        if (TextUtils.isEmpty(info.getTel())) {
            info.setTel(UserSession.getBindPhone());
        }
        if (TextUtils.isEmpty(info.getOrgId())) {
            info.setOrgId(OrgSession.getOrgId());
        }
        if (TextUtils.isEmpty(info.getCompanyName())) {
            info.setCompanyName(OrgSession.getOrgName());
        }
        return info;
    }

    public UserInfo getCurrentUser() {
        return getUserInfo();
    }

    public String getUserId() {
        return getUserInfo().getUserId();
    }

    public String getHeadImageUrl() {
        return getUserInfo().getAvatar();
    }

    public String getGender() {
        return getUserInfo().getGender();
    }

    public String getMobileNumber() {
        return getUserInfo().getTel();
    }

    public String getAccessToken() {
        return UserSession.getAccessToken();
    }
}

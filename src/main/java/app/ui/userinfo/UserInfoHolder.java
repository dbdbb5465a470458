/*
 * Wraps one UserInfoVo; the field is public, so callers can read it directly or through
 * getUserInfo.
 */
package app.ui.userinfo;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.UserInfoVo;

public class UserInfoHolder {
    public UserInfoVo userInfo;

    public UserInfoHolder(UserInfoVo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoVo getUserInfo() {
        return userInfo;
    }
}

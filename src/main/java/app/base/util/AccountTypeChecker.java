package app.base.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * 判断登录账号的类型。
 */
public final class AccountTypeChecker {

    private AccountTypeChecker() {
    }

    /** 账号是邮箱地址时为 true(否则按手机号处理) */
    public static boolean isEmail(String account) {
        return !TextUtils.isEmpty(account) && Patterns.EMAIL_ADDRESS.matcher(account.trim()).matches();
    }
}

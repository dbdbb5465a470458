package lib.app.common.module.login.check;

import android.text.TextUtils;

/**
 * Checks on what the user types where an org, a number or a mobile is expected.
 */
public class OrgCodeChecker {

    /** A non-empty run of digits. */
    public static boolean isNumber(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }

    /** An org is given by its numeric id; anything else is an org code such as "dp". */
    public static boolean isValidOrgId(String text) {
        return isNumber(text);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidMobile(String text) {
        return !TextUtils.isEmpty(text) && text.matches("1\\d{10}");
    }
}

package app.login;

import android.content.Context;

import io.reactivex.Flowable;

/**
 * Verification entry points; without a registered implementation every call is routed to the
 * unsupported handler.
 */
public interface VerifyService extends BaseService {
        void naviToAIMobileVerifyActivity(Context context, String mobile, boolean isWeixinDialog, String bizType, String extra,
                                      boolean isOpenCamera, String otpAuthCode);

        boolean isLongVPRegistered();

        /**
         * Returns a Flowable of Boolean; a proxied service returns null here rather than an empty
         * value.
         */
        Flowable<Boolean> verifyLong(String type, String value);
}

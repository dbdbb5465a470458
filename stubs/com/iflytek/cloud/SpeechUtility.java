// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud, not served): the SDK's set-up with the
// app id. There is no cloud speech service here; the parameters are only kept.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }

    public static SpeechUtility getUtility() {
        return utility;
    }
}

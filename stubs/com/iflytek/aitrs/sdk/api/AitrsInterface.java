// Stand-in for the iFlytek AITRS voice-coach SDK (com.iflytek.aitrs.sdk.api.AitrsInterface): the
// SDK entry built from the login proof. The coach itself is a vendor service: init succeeds when a
// user name, server address and token were given (fails with -1 otherwise), and entering the coach
// opens no vendor screen here.
package com.iflytek.aitrs.sdk.api;

import android.app.Activity;
import android.text.TextUtils;

public class AitrsInterface {

    public final String userName;
    public final String url;
    public final String token;
    public final String channel;
    public boolean initialised;

    public AitrsInterface(Builder builder) {
        this.userName = builder.userName;
        this.url = builder.url;
        this.token = builder.token;
        this.channel = builder.channel;
    }

    public void init(AitrsCallback callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(url) || TextUtils.isEmpty(token)) {
            callback.initFailed(-1, "invalid login proof");
            return;
        }
        initialised = true;
        callback.initSuccess();
    }

    public void enterActivity(Activity activity) {
    }

    public static class Builder {
        public String userName;
        public String url;
        public String token;
        public String channel;

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public AitrsInterface build() {
            return new AitrsInterface(this);
        }
    }
}

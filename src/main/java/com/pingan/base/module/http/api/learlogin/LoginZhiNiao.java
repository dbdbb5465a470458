package com.pingan.base.module.http.api.learlogin;

/**
 * Answer of the ZN login requests (face, voiceprint): whether the login went through, and the
 * server's message when it did not.
 */
public class LoginZhiNiao {

    public static class Entity {
        public boolean loginSuccess;
        public String bodyMsg;

        public boolean isLoginSuccess() {
            return loginSuccess;
        }
    }
}

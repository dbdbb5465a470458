// Stand-in for the Qiniu RTC SDK (not served): real-time calls are a host service. A custom room message from one user.
package com.qiniu.droid.rtc;

public class QNCustomMessage {
    private final String userId;
    private final String content;

    public QNCustomMessage(String userId, String content) {
        this.userId = userId;
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }
}

// Stand-in for the Aliyun short-video SDK's HTTP set-up (com.aliyun.common.httpfinal, not served):
// the video SDK is a host service, its HTTP client set-up does nothing here.
package com.aliyun.common.httpfinal;

public class QupaiHttpFinal {

    private static final QupaiHttpFinal INSTANCE = new QupaiHttpFinal();

    public static QupaiHttpFinal getInstance() {
        return INSTANCE;
    }

    public void initOkHttpFinal() {
    }
}

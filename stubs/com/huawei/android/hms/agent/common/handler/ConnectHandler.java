// Stand-in for HMS Agent's connect callback (com.huawei.android.hms.agent.common.handler), not served.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int result);
}

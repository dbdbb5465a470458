// Stand-in for HMS Agent's token callback (com.huawei.android.hms.agent.push.handler), not served.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int result);
}

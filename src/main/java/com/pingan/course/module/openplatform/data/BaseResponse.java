package com.pingan.course.module.openplatform.data;

import com.pingan.course.module.openplatform.common.ZNConstants;

/**
 * 回给页面的一条结果: {responseId, responseData, state}; responseId 是页面的成功或失败回调 id,
 * state 为 ZNConstants.JSBridge.STATE_SUCCESS / STATE_FAILED。
 */
public class BaseResponse {

    private String responseId;
    private String responseData;
    private int state;

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public void setState(boolean isSuccess) {
        this.state = isSuccess ? ZNConstants.JSBridge.STATE_SUCCESS : ZNConstants.JSBridge.STATE_FAILED;
    }
}

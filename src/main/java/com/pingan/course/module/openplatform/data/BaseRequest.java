package com.pingan.course.module.openplatform.data;

import com.google.gson.JsonObject;

/**
 * 页面发来的一条 JS 调用: {handlerName, data, successCallbackId, failCallbackId}
 * (键名见 ZNConstants.JSBridge)。
 */
public class BaseRequest {

    private String handlerName;
    private JsonObject data;
    private String successCallbackId;
    private String failCallbackId;

    public String getHandlerName() {
        return handlerName;
    }

    /**
     * 调用参数; 页面没有传 data 时为空对象, 各请求字段按缺省处理。
     */
    public JsonObject getData() {
        if (data == null) {
            data = new JsonObject();
        }
        return data;
    }

    public String getSuccessCallbackId() {
        return successCallbackId;
    }

    public String getFailCallbackId() {
        return failCallbackId;
    }
}

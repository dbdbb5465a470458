package com.pingan.course.module.openplatform.data;

/**
 * 失败结果的内容: {errorCode, message}(键名见 ZNConstants.JSBridge.ERROR_CODE / ERROR_MESSAGE)。
 */
public class FailureResponse {

    private int errorCode;
    private String message;

    public FailureResponse(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}

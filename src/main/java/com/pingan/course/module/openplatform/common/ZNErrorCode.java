/*
 * Defines the numeric error codes the bridge reports and a lookup from each code to its English or
 * Chinese message text. The static block fills the map once at class initialisation, and
 * getMessage only reads it afterwards.
 */
package com.pingan.course.module.openplatform.common;

import java.util.HashMap;
import java.util.Map;

public final class ZNErrorCode {
    /**
     * Codes are grouped by feature: 1000 for HTTP, 1048 to 1050 for native jumps and photo
     * picking, 1061 and 1062 for scanning, 1100 and 1101 for location, and 9999 for permission.
     */
    public static final int ERROR_NO_PERMISSION = 9999;

    public static final int ERROR_HTTP_REQUEST_FAILED = 1000;

    public static final int ERROR_TO_NATIVE_INVALID_PARAMS = 1048;
    public static final int ERROR_TO_NATIVE_FAILED = 1049;

    public static final int ERROR_CANCEL_CHOOSE_PHOTO_BY_USER = 1050;

    public static final int ERROR_SCAN_HAS_NO_CAMERA_PERMISSION = 1061;
    public static final int ERROR_SCAN_CANCELLED = 1062;

    public static final int ERROR_GET_LOCATION_FAILED = 1100;
    public static final int ERROR_GET_LOCATION_TIMEOUT = 1101;

    private static final String UNHANDLED_ERROR_MESSAGE = "unhandled error";
    private static final Map<Integer,String> sErrorMap = new HashMap<>();
    static {
        sErrorMap.put(ERROR_HTTP_REQUEST_FAILED, "http request failed");
        sErrorMap.put(ERROR_TO_NATIVE_INVALID_PARAMS, "params invalid");
        sErrorMap.put(ERROR_TO_NATIVE_FAILED, "execute to native task failed");

        sErrorMap.put(ERROR_CANCEL_CHOOSE_PHOTO_BY_USER, "cancel choose photo by user");

        sErrorMap.put(ERROR_SCAN_CANCELLED, "cancel scan by user");
        sErrorMap.put(ERROR_SCAN_HAS_NO_CAMERA_PERMISSION, "has no camera permission");


        // Location failure and timeout map to the same text, so only the code tells them apart.
        sErrorMap.put(ERROR_GET_LOCATION_FAILED, "定位失败，请检查是否开启定位！");
        sErrorMap.put(ERROR_GET_LOCATION_TIMEOUT, "定位失败，请检查是否开启定位！");

        sErrorMap.put(ERROR_NO_PERMISSION, "you have no permission to call function");
    }

    /**
     * Looks the code up and falls back to UNHANDLED_ERROR_MESSAGE when it is absent. For example,
     * 1062 gives "cancel scan by user" while 42 gives "unhandled error". Every constant declared
     * here has a map entry.
     */
    public static String getMessage(int errorCode){
        return sErrorMap.containsKey(errorCode) ? sErrorMap.get(errorCode) : UNHANDLED_ERROR_MESSAGE;
    }






}

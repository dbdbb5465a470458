// Stand-in for the Tencent X5 WebView SDK (TBS, not served): answers a page's geolocation request.
package com.tencent.smtt.export.external.interfaces;

public interface GeolocationPermissionsCallback {

    void invoke(String origin, boolean allow, boolean retain);
}

// Stand-in for the Aliyun short-video SDK (not served): native video work is a host service. Encoding quality.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    SSD, HD, SD, LD, PD, EPD
}

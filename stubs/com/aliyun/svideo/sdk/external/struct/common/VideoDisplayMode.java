// Stand-in for the Aliyun short-video SDK (not served): native video work is a host service. How the picture fills the output size.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    SCALE, FILL
}

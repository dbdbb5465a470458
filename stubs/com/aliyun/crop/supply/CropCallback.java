// Stand-in for the Aliyun short-video SDK (not served): native video work is a host service. Progress and result of a crop.
package com.aliyun.crop.supply;

public interface CropCallback {
    void onProgress(int percent);

    void onError(int code);

    void onComplete(long duration);

    void onCancelComplete();
}

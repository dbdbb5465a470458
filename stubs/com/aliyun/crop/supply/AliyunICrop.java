// Stand-in for the Aliyun short-video SDK (not served): native video work is a host service. A crop (re-encode) job.
package com.aliyun.crop.supply;

import com.aliyun.crop.struct.CropParam;

public interface AliyunICrop {
    void setUseHW(boolean useHW);

    void setCropParam(CropParam param);

    void setCropCallback(CropCallback callback);

    int startCrop();

    void cancel();
}

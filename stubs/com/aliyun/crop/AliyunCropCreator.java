// Stand-in for the Aliyun short-video SDK (not served): native video work is a host service. The
// crop here does no re-encoding: it copies the input file to the output path on a worker thread and
// reports progress and completion, so the caller's flow runs on with a playable file.
package com.aliyun.crop;

import android.content.Context;

import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AliyunCropCreator {

    public static AliyunICrop createCropInstance(Context context) {
        return new CopyCrop();
    }

    private static class CopyCrop implements AliyunICrop {
        private CropParam param;
        private CropCallback callback;
        private volatile boolean cancelled;

        @Override
        public void setUseHW(boolean useHW) {
        }

        @Override
        public void setCropParam(CropParam param) {
            this.param = param;
        }

        @Override
        public void setCropCallback(CropCallback callback) {
            this.callback = callback;
        }

        @Override
        public int startCrop() {
            if (param == null || param.getInputPath() == null || param.getOutputPath() == null) {
                return -1;
            }
            cancelled = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    try (InputStream in = new FileInputStream(param.getInputPath());
                         OutputStream out = new FileOutputStream(param.getOutputPath())) {
                        byte[] buffer = new byte[64 * 1024];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            if (cancelled) {
                                if (callback != null) callback.onCancelComplete();
                                return;
                            }
                            out.write(buffer, 0, n);
                        }
                    } catch (Exception e) {
                        if (callback != null) callback.onError(-1);
                        return;
                    }
                    if (callback != null) {
                        callback.onProgress(100);
                        callback.onComplete(System.currentTimeMillis() - start);
                    }
                }
            }).start();
            return 0;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}

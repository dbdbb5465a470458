/*
 * Drives a face detector for supervision. startFaceDetector creates the detector manager once
 * through FaceDetectorInitHelper; start then sets an empty motion list, starts detection and
 * registers mFaceDetectorListener. Camera frames pass through detectPreviewFrame, which forwards
 * them only after the first 15. The listener turns tip codes into status callbacks and encodes
 * each completed frame to base64 on an io thread, passing it to uploadFace on the main thread.
 * release stops and frees the detector and clears the stored activity.
 */
package com.pingan.course.module.practicepartner.activity.supervise;

import android.app.Activity;

import app.util.log.Logger;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.PaFaceDetectorManager;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;
import com.pingan.course.module.ai.face.utils.FaceBitmapUtil;
import com.pingan.course.module.ai.face.utils.FaceDetectorInitHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class SuperviseManager {

    public interface OnCallBack {
        void status(boolean status);

        void uploadFace(String base64);
    }

    private static final String TAG = SuperviseManager.class.getName();
    private PaFaceDetectorManager mPaFaceDetectorManager;
    /**
     * Counts every preview frame since construction and is never reset. It is also passed to the
     * detector as the frame index.
     */
    private int previewCount;

    private Activity activity;

    /**
     * Every use of the callback first checks for null, so without one, statuses and faces are
     * dropped.
     */
    public OnCallBack callBack;

    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }
    
    public OnPaFaceDetectorListener mFaceDetectorListener = new OnPaFaceDetectorListener() {
        @Override
        public void onDetectComplete(int code, PaFaceDetectFrame fd) {
            Logger.debug(TAG, "onDetectComplete:" + code);
            handleDetectComplete(fd);
        }

        @Override
        public void onDetectMotionType(int i) {

        }

        @Override
        public void onDetectMotionDone(int i, PaFaceDetectFrame paFaceDetectFrame) {
        }


        @Override
        public void onDetectTips(int code) {
            Logger.debug(TAG, "onDetectTips: " + code);
            // Tip code 1016 reports status false; every other tip code reports true.
            if (code == 1016) {
                if (callBack != null) {
                    callBack.status(false);
                }
            } else {
                if (callBack != null) {
                    callBack.status(true);
                }
            }

        }

    };


    /**
     * 处理面部检测完成的数据
     */
    private void handleDetectComplete(PaFaceDetectFrame paFaceDetectFrame) {
        // The frame is encoded off the main thread with a limit argument of 30 * 1024 = 30720. A
        // failure at any step reports status false instead of delivering a face.
        Observable.just(paFaceDetectFrame)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<PaFaceDetectFrame, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(final PaFaceDetectFrame frame) throws Exception {
                        return Observable.just(FaceBitmapUtil.frameToBase64(frame, 30 * 1024));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String base64Str) throws Exception {
                        if (callBack != null) {
                            callBack.uploadFace(base64Str);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callBack != null) {
                            callBack.status(false);
                        }
                    }
                });
    }

    /**
     * 开启云测平台面部检测
     */
    private void start() {
        // Does nothing until the detector manager exists.
        if (mPaFaceDetectorManager != null) {
            //设置动作检测状态
            mPaFaceDetectorManager.setMotions(new ArrayList<Integer>());
            // 启动检测
            try {
                mPaFaceDetectorManager.startFaceDetect();
            }catch (Exception e){
                // A failure to start is only logged, and the listener below is still registered.
                Logger.error(TAG,e.getMessage());
            }
            // 设置回调
            mPaFaceDetectorManager.setOnFaceDetectorListener(mFaceDetectorListener);
        }
    }

    /**
     * 关闭云测平台面部检测
     */
    private void stopDetector() {
        if (mPaFaceDetectorManager != null) {
            mPaFaceDetectorManager.stopFaceDetect();
        }
    }

    /**
     * 关闭检测并释放
     */
    public void release() {
        // Once the manager is null, repeated calls do nothing beyond clearing the activity.
        if (mPaFaceDetectorManager != null) {
            mPaFaceDetectorManager.stopFaceDetect();
            // The manager field is cleared, so a later startFaceDetector builds a new instance.
            mPaFaceDetectorManager.release();
            mPaFaceDetectorManager = null;
        }

        if (activity != null) {
            activity = null;
        }
    }

    /**
     * The activity is stored first. With no manager, setup is asynchronous and start runs from
     * initSuccess; otherwise start runs at once and re-registers the listener on the existing
     * manager.
     */
    public void startFaceDetector(final Activity activity) {
        this.activity = activity;
        if (mPaFaceDetectorManager == null) {
            FaceDetectorInitHelper.init(activity, new FaceDetectorInitHelper.InitCallback() {
                @Override
                public void initSuccess(PaFaceDetectorManager paFaceDetectorManager) {
                    mPaFaceDetectorManager = FaceDetectorInitHelper.initDetectorManager(activity);
                    start();
                }

                @Override
                public void initFail(boolean isOpen, Throwable throwable) {

                }
            });
        } else {
            start();
        }
    }

    /**
     * 收集面部的日志
     */
    public void collectLog(){
        if (mPaFaceDetectorManager != null) {
            mPaFaceDetectorManager.collectLog();
        }
    }

    /**
     * @param orientation 矫正角度
     */
    public void detectPreviewFrame(byte[] data, int width, int height, int orientation) {
        // The 16th call is the first one forwarded. Because release does not clear previewCount,
        // frames after a restart are forwarded at once.
        previewCount += 1;
        // 跳过前 15 帧
        if (previewCount > 15 && mPaFaceDetectorManager != null) {
            try {
                // Exceptions from the detector are logged at debug level and the frame is dropped.
                mPaFaceDetectorManager.detectPreviewFrame(previewCount, data, 1, width, height, orientation);
            }catch (Exception e){
                Logger.debug(TAG,e.getMessage());
            }
        }
    }
}

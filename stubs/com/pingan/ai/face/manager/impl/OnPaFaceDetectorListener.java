// Stand-in for the PA face-detection SDK (com.pingan.ai.face, not served): the listener of the
// detector's cloud-platform API (see PaFaceDetectorManager).
package com.pingan.ai.face.manager.impl;

import com.pingan.ai.face.entity.PaFaceDetectFrame;

public interface OnPaFaceDetectorListener {

    void onDetectComplete(int code, PaFaceDetectFrame frame);

    void onDetectMotionType(int motionType);

    void onDetectMotionDone(int motionType, PaFaceDetectFrame frame);

    void onDetectTips(int code);
}

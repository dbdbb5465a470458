// Stand-in for the PA face-detection SDK (com.pingan.ai.face, not served): the camera frame in which
// the detector found the face, as NV21 data with its size and the camera's rotation.
package com.pingan.ai.face.entity;

public class PaFaceDetectFrame {

    public final byte[] frame;
    public final int width;
    public final int height;
    public final int rotation;

    public PaFaceDetectFrame(byte[] frame, int width, int height, int rotation) {
        this.frame = frame;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}

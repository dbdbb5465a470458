// Stand-in for the PA face-detection SDK (com.pingan.ai.face, not served). The real SDK looks for a
// live face doing the requested motions in the camera frames it is given; there is no detector here,
// so while detection runs the first frame handed in is reported as the detected face (the run
// supplies the face through the camera preview), and the motions are only recorded.
package com.pingan.ai.face.manager;

import com.pingan.ai.face.entity.PaFaceDetectFrame;
import com.pingan.ai.face.manager.impl.OnPaFaceDetectorListener;

import java.util.ArrayList;
import java.util.List;

public class PaFaceDetectorManager {

    public interface OnFaceDetectorListener {
        void onDetectComplete(PaFaceDetectFrame frame);
    }

    private final List<Integer> motions = new ArrayList<>();
    private OnFaceDetectorListener listener;
    private OnPaFaceDetectorListener paListener;
    private boolean detecting;
    private int frameCount;

    public void setMotions(List<Integer> motions) {
        this.motions.clear();
        if (motions != null) {
            this.motions.addAll(motions);
        }
    }

    public List<Integer> getMotions() {
        return motions;
    }

    public void setOnFaceDetectorListener(OnFaceDetectorListener listener) {
        this.listener = listener;
    }

    public void startDetect() {
        frameCount = 0;
        detecting = true;
    }

    public void stopDetect() {
        detecting = false;
    }

    public boolean isDetecting() {
        return detecting;
    }

    /** Frames handed in since the last start. */
    public int getFrameCount() {
        return frameCount;
    }

    public void detectPreviewFrame(byte[] data, int width, int height, int rotation) {
        if (!detecting || data == null) {
            return;
        }
        frameCount++;
        detecting = false;
        if (listener != null) {
            listener.onDetectComplete(new PaFaceDetectFrame(data.clone(), width, height, rotation));
        }
    }

    // The SDK's cloud-platform API (supervised practice): the same detection, reported with a code
    // (0 = a face was found) to an OnPaFaceDetectorListener, first as a tip (a face is in view).

    public void setOnFaceDetectorListener(OnPaFaceDetectorListener listener) {
        this.paListener = listener;
    }

    public void startFaceDetect() {
        startDetect();
    }

    public void stopFaceDetect() {
        stopDetect();
    }

    /** The SDK uploads its detection log; the stand-in keeps none. */
    public void collectLog() {
    }

    public void release() {
        detecting = false;
        listener = null;
        paListener = null;
    }

    public void detectPreviewFrame(int index, byte[] data, int format, int width, int height, int rotation) {
        if (!detecting || data == null) {
            return;
        }
        frameCount++;
        detecting = false;
        if (paListener != null) {
            paListener.onDetectTips(0);
            paListener.onDetectComplete(0, new PaFaceDetectFrame(data.clone(), width, height, rotation));
        }
    }
}

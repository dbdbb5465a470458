/*
 * Samples camera preview frames for expression detection. While detection is enabled and init has
 * supplied a score callback, setCameraFrame accepts at most one frame per second and posts it to a
 * background HandlerThread. On that thread the NV21 data is rotated by 270 degrees, JPEG-encoded,
 * decoded to a Bitmap and handed to DetectFace. release drops queued frames and stops that thread.
 */
package com.pingan.module.microexpression;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.pingan.component.data.MicroExpress.IExpressionScore;

import java.io.ByteArrayOutputStream;

import org.opencv.android.OpenCVLoader;

public class CollectionBitmap {
    private static final int DETECT_PERIOD = 1000;//检测频率
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    private DetectFace mDetectFace;
    private IExpressionScore mExpressionScore;
    private boolean enableDetect = false;


    static {
        // 初始化OpenCV引擎
        if (!OpenCVLoader.initDebug()) {
            Log.d("opencv", "初始化失败");
        }
    }

    public boolean init(IExpressionScore expressionScore, String path){
        mHandlerThread = new HandlerThread("handlerThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()){
            @Override
            public void handleMessage(Message msg) {
                Frame frame = (Frame) msg.obj;
                // Rotation swaps the axes, so the YuvImage takes height as its width: a 640x480
                // preview becomes 480 wide and 640 tall.
                byte[] rotate = YuvImageUtil.rotateYUV420Degree270(frame.data, frame.width, frame.height);
                YuvImage image = new YuvImage(rotate, ImageFormat.NV21, frame.height, frame.width, null);
                // 得到Bitmap
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                image.compressToJpeg(new Rect(0, 0, frame.height, frame.width), 80, baos);
                final Bitmap bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size());
                // DetectFace.detectFace recycles the bitmap on every path, so it is recycled here
                // only when there is no detector.
                if (mDetectFace!= null){
                    mDetectFace.detectFace(bitmap);
                }else {
                    bitmap.recycle();
                }
            }
        };

        mExpressionScore = expressionScore;
        mDetectFace = new DetectFace(mExpressionScore, path);
        return true;
    }

    public boolean isEnableDetect() {
        return enableDetect;
    }

    private long lastClickTime;
    /**
     * Returns true while less than DETECT_PERIOD ms has passed since the last accepted call;
     * rejected calls leave lastClickTime unchanged. Example: after a call accepted at t, a call at
     * t+400 is rejected and one at t+1000 is accepted.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < DETECT_PERIOD) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void release(){
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
        if(mHandlerThread!=null){
            mHandlerThread.quit();
            mHandlerThread=null;
        }

    }

    public void setCameraFrame(byte[] data, int width, int height){
        // mExpressionScore is set only in init, so this also drops frames that arrive before init.
        if (mExpressionScore == null){
            return;
        }

        if (!enableDetect){
            return;
        }

        if (isFastClick()) {
            return;
        }
        Frame frame = new Frame();
        // The array is stored by reference, so the worker thread reads whatever the buffer holds
        // when the message runs.
        frame.data = data;
        frame.width = width;
        frame.height = height;
        Message message = Message.obtain();
        message.obj = frame;
        mHandler.sendMessage(message);
    }

    public void setEnableDetect(boolean enableDetect) {
        this.enableDetect = enableDetect;
    }

    public class Frame{
        public byte[] data;
        public int width;
        public int height;
    }

}

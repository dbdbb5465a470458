/*
 * Classifies the facial expression in a Bitmap and reports it through IExpressionScore. The
 * constructor loads a Classifier from a model file and copies a face cascade from raw resources
 * into a private directory so OpenCV can load it by path. detectFace converts the bitmap to an
 * OpenCV Mat, resizes it and finds faces. It then crops the first face to a 48x48 grayscale image
 * rotated by 270 degrees, runs the classifier, and picks the closest of seven reference vectors by
 * cosine similarity. If the model failed to load, classifier stays null and every later detectFace
 * call only recycles its bitmap.
 */
package com.pingan.module.microexpression;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.util.ViewUtils;

import com.blankj.utilcode.util.Utils;
import com.pingan.component.data.MicroExpress.IExpressionScore;
import com.pingan.course.module.practicepartner.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;

/**
 * 表情识别
 */
public class DetectFace {
    private final String TAG = getClass().getSimpleName();

    private static final String MODEL_FILE = "file:///android_asset/FacialExpressionReg.pb";


    public final static int MIN_WIDTH = 480;
    public final static double MAX_ASPECT_DISTORTION = 0.15;
    public final static int MIN_PREVIEW_PIXELS = 640 * 480;
    public final static int MIN_HEIGHT = 640;

    private Classifier classifier;
    private IExpressionScore mExpressionScore;
    private CascadeClassifier cascadeClassifier = null;//级联分类器


    public DetectFace(IExpressionScore expressionScore, String fileName){

        try {
            File modelFilePath = new File(MicroExpressionFileUtil.getFilePath(Utils.getApp(), fileName));
            FileInputStream fileInputStream = new FileInputStream(modelFilePath);
            classifier = new Classifier(fileInputStream);
        } catch (Exception e) {
            // If opening or parsing the model throws, the model file is deleted and a toast is
            // shown; the constructor still goes on to load the cascade.
            MicroExpressionFileUtil.deleteFile(Utils.getApp(), fileName);
            ViewUtils.showToast(Utils.getApp(),"加载表情识别组件失败",0);
        }

        mExpressionScore = expressionScore;
        initializeOpenCVDependencies();
    }

    /**
     * Rewrites the cascade file on every construction, copying in 4096-byte chunks. Any exception
     * is only logged, which leaves cascadeClassifier null.
     */
    private void initializeOpenCVDependencies() {
        try {
            // Copy the resource into a file so OpenCV can load it
            InputStream is = Utils.getApp().getResources().openRawResource(R.raw.lbpcascade_frontalface_improved);
            File cascadeDir = Utils.getApp().getDir("cascade", Context.MODE_PRIVATE);
            File mCascadeFile = new File(cascadeDir, "lbpcascade_frontalface_improved.xml");
            FileOutputStream os = new FileOutputStream(mCascadeFile);

            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                os.write(buffer, 0, bytesRead);
            }
            is.close();
            os.close();

            // Load the cascade classifier
            cascadeClassifier = new CascadeClassifier(mCascadeFile.getAbsolutePath());
        } catch (Exception e) {
            Log.e("opencv", "Error loading cascade");
        }
    }

    /**
     * 识别脸部
     */
    public void detectFace(Bitmap bitmap) {
        if (mExpressionScore == null || classifier == null) {
            bitmap.recycle();
            return;
        }

        Mat toMat = new Mat();
        org.opencv.android.Utils.bitmapToMat(bitmap,toMat);
        // The bitmap is no longer needed once its pixels are in toMat, so it is recycled before
        // any early return.
        bitmap.recycle();

        Mat imgGray = new Mat();
        MatOfRect faces = new MatOfRect();

        if(toMat.empty()) {
            Log.e("detect","detectFace but img is empty");
            return;
        }
        // Only a three-channel Mat is converted to gray; any other channel count is used as it is.
        if(toMat.channels() == 3) {
            Imgproc.cvtColor(toMat, imgGray, Imgproc.COLOR_RGB2GRAY);
        } else {
            imgGray = toMat;
        }
        Log.e("detect","imgGray size:"+imgGray.size());
        Size dsize = new Size(MIN_WIDTH, MIN_HEIGHT);
        // Resizes in place to MIN_WIDTH by MIN_HEIGHT, 480 wide and 640 tall, regardless of the
        // input's aspect ratio; an input that is already 480 wide and 640 tall keeps its size.
        Imgproc.resize(imgGray,imgGray,dsize,0,0, Imgproc.INTER_AREA);
        Log.e("detect","detectFace1:"+imgGray.size());
        // Uses a scale step of 1.15, requires at least 5 neighbouring hits per face and ignores
        // faces smaller than 30x30 pixels; the empty Size leaves the maximum unbounded.
        cascadeClassifier.detectMultiScale(imgGray, faces, 1.15, 5, 2, new Size(30,30), new Size());
        Rect[] facesArray = faces.toArray();
        Log.e("detect","detectFace len:"+facesArray.length);
        if (facesArray.length == 0) {
            Log.d(TAG,"检测失败");
            return;
        }
        Bitmap photoFaceBitmap = Bitmap.createBitmap(imgGray.width(),imgGray.height(), Bitmap.Config.ARGB_8888);
        org.opencv.android.Utils.matToBitmap(imgGray,photoFaceBitmap);

        //3. 特征值计算
        Bitmap photoBitmap = Bitmap.createBitmap(photoFaceBitmap, (int)facesArray[0].tl().x, (int)facesArray[0].tl().y, facesArray[0].width, facesArray[0].height);
        Bitmap scaledPhotoFaceBitmap = DetectFaceUtil.scaleImage(photoBitmap, 48, 48);
        Bitmap grayScalePhotoFaceBitmap = DetectFaceUtil.toGrayscale(scaledPhotoFaceBitmap);
        Bitmap rotatedGrayScalePhotoFaceBitmap = DetectFaceUtil.adjustPhotoRotation(grayScalePhotoFaceBitmap, 270);

        // Each row is a seven-value reference vector for one expression, in the same order as desc
        // and the switch below; the initial 7x7 allocation is replaced row by row.
        double[][] vecExps = new double[7][7];
        //大方
        vecExps[0] = new double[]{0.07299627157460366, 0.004301798242999038, 0.12449475188207414, 0.2227798818965398, 0.08079369995920431, 0.028021987028686062, 0.46661159910616423};
        //紧张
        vecExps[1] = new double[]{0.07437093458914508, 0.006516598927191808, 0.13916876733613512, 0.12833818001430095, 0.19865165235629925, 0.04923305775931416, 0.4037208218748371};
        //冷漠
        vecExps[2] = new double[]{0.06427749671274796, 0.0029640159227710683, 0.10317978047532961, 0.07809566785726929, 0.11863502202322707, 0.040948739020450375, 0.5918992774095386};
        //平淡
        vecExps[3] = new double[]{0.08511102325556909, 0.007389072726602856, 0.1097421053906574, 0.04482887427516021, 0.11911602682598374, 0.11582588786511812, 0.5179870160132208};
        //亲合
        vecExps[4] = new double[]{0.06482726084293737, 0.0020735276149335484, 0.07906872749088271, 0.2589893754977252, 0.08070491440594196, 0.015184766237883108, 0.4991514219211475};
        //生气
        vecExps[5] = new double[]{0.11554926424992806 , 0.007975256494291622, 0.12084806546794646, 0.128960571447599, 0.19704343971203675, 0.0314373035472465, 0.3981861017192855};
        //自信
        vecExps[6] = new double[]{0.06780039310935095, 0.005909975666708768, 0.10934027019979883, 0.18996758020456941, 0.12647150540512733, 0.06613094382522501, 0.43437934446741233};

        float[] vec = classifier.predict(DetectFaceUtil.getSingleChannelPixel(rotatedGrayScalePhotoFaceBitmap));

        double[] sc = new double[7];
        String[] desc = new String[]{"大方", "紧张", "冷漠", "平淡", "亲和", "生气", "自信"};
        double maxValue = 0;
        int  maxIndex = 0;
        for (int i = 0; i < 7; i++) {
            sc[i] = DetectFaceUtil.cosine(vec, vecExps[i]);
            // Rows 1, 2 and 5 are scaled by 0.98, so they need a closer match to be picked: a
            // cosine of 0.99 becomes 0.9702 and loses to 0.975 on row 0.
            if (i == 1 || i == 2 || i == 5) {
                sc[i] = sc[i] * 0.98;
            }
            // Because the comparison is strict and starts from 0, ties keep the lower index, and
            // if no score is positive maxIndex stays 0.
            if (sc[i] > maxValue) {
                maxValue = sc[i];
                maxIndex = i;
            }
        }

        switch (maxIndex) {
            case 0:
                mExpressionScore.hitDignified();
                break;
            case 1:
                mExpressionScore.hitTension();
                break;
            case 2:
                mExpressionScore.hitIndifference();
                break;
            case 3:
                mExpressionScore.hitInsipid();
                break;
            case 4:
                mExpressionScore.hitAffinitye();
                break;
            case 5:
                mExpressionScore.hitAngry();
                break;
            case 6:
                mExpressionScore.hitConfidence();
                break;
        }
        // desc is used only for the log line below.
        String detectResute = desc[maxIndex];

        // The intermediate bitmaps are recycled only on this success path; the no-face return
        // above exits before any of them is created.
        photoFaceBitmap.recycle();
        photoBitmap.recycle();
        scaledPhotoFaceBitmap.recycle();
        grayScalePhotoFaceBitmap.recycle();
        rotatedGrayScalePhotoFaceBitmap.recycle();

        Log.e(TAG, "识别结果:" + detectResute);
    }
}

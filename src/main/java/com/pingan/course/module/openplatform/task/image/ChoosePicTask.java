/*
 * Lets the web page pick an image and answers later. call() turns the count request field into a
 * positive number and passes it, sourceType, the crop flag and cropAspect to the image adapter. It
 * then returns a hang-up result at once. When the adapter calls back, the chosen path becomes
 * localid and onResult sends the success result.
 */
package com.pingan.course.module.openplatform.task.image;

import android.text.TextUtils;

import com.pingan.course.module.openplatform.ZNTask;
import com.pingan.course.module.openplatform.annotation.RequestField;
import com.pingan.course.module.openplatform.annotation.ResponseField;
import com.pingan.course.module.openplatform.annotation.TaskMethod;
import com.pingan.course.module.openplatform.business.IImage;
import com.pingan.course.module.openplatform.task.TaskResult;
import com.pingan.course.module.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

/**
 * 选择图片
 */
public class ChoosePicTask extends ZNTask {

    /**
     * 图片数量（默认为1）
     */
    @RequestField
    private String count;

    /**
     * 选择图片方式
     */
    @RequestField
    private String sourceType;

    /**
     * 是否需要裁切（1是，其他否）
     */
    @RequestField
    private String crop;

    /**
     * 裁切比例
     */
    @RequestField
    private String cropAspect;

    /**
     * 选择图片保存的本地id
     */
    @ResponseField
    private String[] localid;

    public ChoosePicTask(String zaSinglePageUrl, IZNWebView webView, ArrayList<String> args) {
        super(zaSinglePageUrl, webView, args);
    }

    @Override
    @TaskMethod
    public TaskResult call() throws Exception {
        // Any count that can't be parsed, null included, keeps the default 1, and zero or less is
        // raised to 1. "abc", "0" and "-3" all give 1; "3" gives 3.
        int mCount = 1;
        try {
            mCount = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (mCount <= 0) {
            mCount = 1;
        }
        // Cropping is asked for only when crop is exactly "1"; TextUtils.equals treats a null crop
        // as not equal.
        getImageAdapter().gotoSelectPic(mCount, sourceType, TextUtils.equals(crop, "1"), cropAspect, new IImage.CallBack() {
            @Override
            public void onFinish(String picPath) {
                // Each callback gives one path, stored as a one-element array.
                localid = new String[]{picPath};
                onResult(createSuccessResult());
            }
        });
        return createHangUpResult();
    }

}

package com.pingan.module.microexpression;

import android.content.Context;
import android.view.View;

import com.pingan.component.MicroExpressionComponent;
import com.pingan.component.data.MicroExpress.IExpressionScore;

/**
 * 微表情组件的实现: 预览帧交给 CollectionBitmap, 由它节流后在后台线程识别表情。
 */
public class MicroExpressionComponentImpl implements MicroExpressionComponent {

    public String fileName;
    public CollectionBitmap collection;
    public View previewView;

    @Override
    public void setFileNameForReg(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getFilePath(Context context, String fileName) {
        return MicroExpressionFileUtil.getFilePath(context, fileName);
    }

    @Override
    public boolean deleteFile(Context context, String fileName) {
        return MicroExpressionFileUtil.deleteFile(context, fileName);
    }

    @Override
    public IExpressionScore creatExpressionScore() {
        return new ExpressionScore();
    }

    /**
     * 注册后开始接收预览帧; 再次注册会先释放上一次的识别线程。
     */
    @Override
    public void register(View previewView, IExpressionScore expressionScore) {
        unregister();
        this.previewView = previewView;
        collection = new CollectionBitmap();
        collection.init(expressionScore, fileName);
    }

    @Override
    public void unregister() {
        if (collection != null) {
            collection.release();
            collection = null;
        }
        previewView = null;
    }

    @Override
    public void startDetect() {
        if (collection != null) {
            collection.setEnableDetect(true);
        }
    }

    @Override
    public void stopDetect() {
        if (collection != null) {
            collection.setEnableDetect(false);
        }
    }

    @Override
    public void setCameraFrame(byte[] data, int width, int height) {
        if (collection != null) {
            collection.setCameraFrame(data, width, height);
        }
    }
}

package com.pingan.component;

import android.content.Context;
import android.view.View;

import com.pingan.component.data.MicroExpress.IExpressionScore;

/**
 * 微表情组件: 用摄像头预览帧识别练习者的表情, 累计到 IExpressionScore 上。
 */
public interface MicroExpressionComponent {

    /**
     * 识别所用模型文件的名字(服务端下发的插件文件)。
     */
    void setFileNameForReg(String fileName);

    /**
     * 插件文件在本地的保存路径。
     */
    String getFilePath(Context context, String fileName);

    /**
     * 删掉本地的插件文件(如下载到一半被取消)。
     */
    boolean deleteFile(Context context, String fileName);

    IExpressionScore creatExpressionScore();

    void register(View previewView, IExpressionScore expressionScore);

    void unregister();

    void startDetect();

    void stopDetect();

    void setCameraFrame(byte[] data, int width, int height);
}

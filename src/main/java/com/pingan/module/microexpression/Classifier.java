package com.pingan.module.microexpression;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

import java.io.InputStream;

/**
 * 表情分类模型(TensorFlow 图): 输入 48x48 单通道灰度像素(0 - 1), 输出 7 维表情特征。
 */
public class Classifier {

    private static final String INPUT_NODE = "input";
    private static final String OUTPUT_NODE = "output";
    private static final int IMAGE_SIZE = 48;
    private static final int OUTPUT_SIZE = 7;

    private final TensorFlowInferenceInterface inference;

    public Classifier(InputStream model) {
        inference = new TensorFlowInferenceInterface(model);
    }

    public float[] predict(float[] pixels) {
        float[] output = new float[OUTPUT_SIZE];
        inference.feed(INPUT_NODE, pixels, 1, IMAGE_SIZE, IMAGE_SIZE, 1);
        inference.run(new String[]{OUTPUT_NODE});
        inference.fetch(OUTPUT_NODE, output);
        return output;
    }
}

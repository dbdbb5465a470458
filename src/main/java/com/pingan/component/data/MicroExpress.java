package com.pingan.component.data;

/**
 * 微表情识别的数据约定。
 */
public class MicroExpress {

    /**
     * 每识别出一帧表情就按结果累计一次: 大方、紧张、冷漠、平淡、亲和、生气、自信。
     */
    public interface IExpressionScore {
        void hitDignified();

        void hitTension();

        void hitIndifference();

        void hitInsipid();

        void hitAffinitye();

        void hitAngry();

        void hitConfidence();
    }
}

package com.pingan.component.data;

/**
 * 微表情识别的数据约定。
 */
public class MicroExpress {

    /**
     * 每识别出一帧表情就按结果累计一次: 大方、紧张、冷漠、平淡、亲和、生气、自信。
     */
    public interface IExpressionScore extends java.io.Serializable {
        void hitDignified();

        void hitTension();

        void hitIndifference();

        void hitInsipid();

        void hitAffinitye();

        void hitAngry();

        void hitConfidence();

        /**
         * 按累计的识别次数算出各表情的得分。
         */
        void calculateSocre();

        /**
         * 这次表情统计所属的练习记录。
         */
        void setIdMlnItrainQuesbankRecord(String recordId);
    }
}

package com.pingan.module.microexpression;

import com.pingan.component.data.MicroExpress.IExpressionScore;

/**
 * 一次练习的表情统计: 每识别出一帧表情计一次, calculateSocre 把次数换成占比(0-100)。
 */
public class ExpressionScore implements IExpressionScore {

    public String idMlnItrainQuesbankRecord;

    public int dignifiedCount;
    public int tensionCount;
    public int indifferenceCount;
    public int insipidCount;
    public int affinityCount;
    public int angryCount;
    public int confidenceCount;

    public float dignifiedScore;
    public float tensionScore;
    public float indifferenceScore;
    public float insipidScore;
    public float affinityScore;
    public float angryScore;
    public float confidenceScore;

    @Override
    public void setIdMlnItrainQuesbankRecord(String recordId) {
        idMlnItrainQuesbankRecord = recordId;
    }

    @Override
    public synchronized void hitDignified() {
        dignifiedCount++;
    }

    @Override
    public synchronized void hitTension() {
        tensionCount++;
    }

    @Override
    public synchronized void hitIndifference() {
        indifferenceCount++;
    }

    @Override
    public synchronized void hitInsipid() {
        insipidCount++;
    }

    @Override
    public synchronized void hitAffinitye() {
        affinityCount++;
    }

    @Override
    public synchronized void hitAngry() {
        angryCount++;
    }

    @Override
    public synchronized void hitConfidence() {
        confidenceCount++;
    }

    /**
     * 没有任何识别结果时各项得分都为 0。
     */
    @Override
    public synchronized void calculateSocre() {
        int total = dignifiedCount + tensionCount + indifferenceCount + insipidCount
                + affinityCount + angryCount + confidenceCount;
        if (total == 0) {
            dignifiedScore = tensionScore = indifferenceScore = insipidScore = 0;
            affinityScore = angryScore = confidenceScore = 0;
            return;
        }
        dignifiedScore = 100f * dignifiedCount / total;
        tensionScore = 100f * tensionCount / total;
        indifferenceScore = 100f * indifferenceCount / total;
        insipidScore = 100f * insipidCount / total;
        affinityScore = 100f * affinityCount / total;
        angryScore = 100f * angryCount / total;
        confidenceScore = 100f * confidenceCount / total;
    }
}

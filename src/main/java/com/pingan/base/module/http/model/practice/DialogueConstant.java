package com.pingan.base.module.http.model.practice;

/**
 * Values of the practice records' type fields (QuesRecordItemEntity.itrainType / dialogueType).
 */
public interface DialogueConstant {

    /** itrainType: 机器人陪练 */
    int ITRAIN_TYPE_ROBOT = 2;
    /** dialogueType: 对话 */
    int DIALOGUE_TYPE_DIALOGUE = 4;
    /** dialogueType: 画图讲解 */
    int DIALOGUE_TYPE_DRAW = 7;
}

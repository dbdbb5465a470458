/*
 * Describes one form field as plain data. The string constants list the named field kinds that
 * fieldType can hold. The instance fields carry the field's settings, its options and the answer.
 * The answer can take one of three forms: a single string, a department/user pick, or a list of
 * complex values. Accessors store and return references exactly as given, with no checks, so any
 * list passed in or read out stays shared with the caller.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 业务申请字段Vo
 *
 */
public class AppsFieldVo implements Serializable {
    /**
     * 单项选择题
     */
    public static final String ELEMENT_TYPE_SINGLE_ELECTION = "RadioButton";
    /**
     * 多项选择题
     */
    public static final String ELEMENT_TYPE_MULTIPLE_CHOICE = "CheckBox";
    /**
     * 图片
     */
    public static final String ELEMENT_TYPE_IMAGE = "Image";
    /**
     * 视频
     */
    public static final String ELEMENT_TYPE_VIDEO = "Video";
    /**
     * 录音
     */
    public static final String ELEMENT_TYPE_RECORD = "Voice";
    /**
     * 附件
     */
    public static final String ELEMENT_TYPE_FILE = "Attachment";
    /**
     * 选择一个部门
     */
    public static final String ELEMENT_TYPE_ONE_DEPT = "SelectOneDept";
    /**
     * 选择一个用户
     */
    public static final String ELEMENT_TYPE_SELECT_ONE_USER = "SelectOneUser";
    /**
     * 选择多个用户
     */
    public static final String ELEMENT_TYPE_SELECT_MULTI_USER = "SelectMultiUser";
    /**
     * 填空题
     */
    public static final String ELEMENT_TYPE_TEXT = "TextArea";
    /**
     * 填空题_数字
     */
    public static final String ELEMENT_TYPE_NUMBER = "Number";
    /**
     * 日期时间
     */
    public static final String ELEMENT_TYPE_DATE_TIME = "DateTime";
    /**
     * 日期
     */
    public static final String ELEMENT_TYPE_DATE = "Date";
    /**
     * 描述（文字）
     */
    public static final String ELEMENT_TYPE_DESC_TEXT = "DescText";
    /**
     * 描述（图片）
     */
    public static final String ELEMENT_TYPE_DESC_PIC = "DescPic";
    /**
     * 评级
     */
    public static final String ELEMENT_TYPE_GRADE_RADIO = "GradeRadio";
    /**
     * 自动计算
     */
    public static final String ELEMENT_TYPE_AUTO_COMPUTE = "AutoCompute";
    /**
     * 子表单
     */
    public static final String ELEMENT_TYPE_FORM_RECORD = "FormRecord";
    /**
     * 撑课统计
     */
    public static final String ELEMENT_TYPE_CLASS_STATS = "ClassStats";
    /**
     * 视频通话
     */
    public static final String ELEMENT_TYPE_VIDEO_CALLS = "VideoCall";
    /**
     * id
     */
    private long id;
    /**
     * 类型
     */
    private String fieldType;
    /**
     * 标题
     */
    private String title;
    /**
     * 提示
     */
    private String tips;
    /**
     * 默认值
     */
    private String defaultVal;
    /**
     * 是否必填
     */
    private int isRequired;
    /**
     * 文本长度限制
     */
    private long limitLength;
    /**
     * 附件/照片个数限制
     */
    private int limitNum;
    /**
     * 选项
     */
    private List<FieldItemVo> fieldItemList;
    /**
     * 值
     */
    private String value;
    /**
     * 评级用户，部门
     */
    private AppsFieldDeptVo deptValue;
    /**
     * 带附件字段值
     */
    private List<ComplexFieldVo> valueList;
    /**
     * 自动计算公式
     */
    private AppsFieldExprVo expr;

    /**
     * 扩展属性
     */
    private AppsFieldExtraVo extraVo;

    /**
     * Null until set; nothing in this class copies the default into value when value is empty.
     */
    public String getDefaultVal() {
        return defaultVal;
    }

    public AppsFieldDeptVo getDeptValue() {
        return deptValue;
    }

    /**
     * Null unless a formula was set; it is held independently of fieldType, so a non-AutoCompute
     * field can still carry one.
     */
    public AppsFieldExprVo getExpr() {
        return expr;
    }

    /**
     * Null until setExtraVo is called, so callers must null-check before reading the two extra
     * switches.
     */
    public AppsFieldExtraVo getExtraVo() {
        return extraVo;
    }

    /**
     * Returns the stored list itself, not a copy; adding or removing items here changes this
     * field's options directly.
     */
    public List<FieldItemVo> getFieldItemList() {
        return fieldItemList;
    }

    /**
     * Nothing limits the stored string to the ELEMENT_TYPE_ constants above. Those constants are
     * exact, case-sensitive strings, e.g. "RadioButton" for a single choice and "CheckBox" for
     * multiple choice.
     */
    public String getFieldType() {
        return fieldType;
    }

    public long getId() {
        return id;
    }

    /**
     * An int flag rather than a boolean, so a field built without calling the setter reports 0.
     */
    public int getIsRequired() {
        return isRequired;
    }

    /**
     * A long that defaults to 0; this class never measures value against it.
     */
    public long getLimitLength() {
        return limitLength;
    }

    /**
     * Defaults to 0 and is not compared with the size of valueList anywhere in this class.
     */
    public int getLimitNum() {
        return limitNum;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    /**
     * value, deptValue and valueList are separate fields; setting one leaves the other two as they
     * were.
     */
    public String getValue() {
        return value;
    }

    public List<ComplexFieldVo> getValueList() {
        return valueList;
    }

    public void setDefaultVal(String defaultVal) {
        this.defaultVal = defaultVal;
    }

    public void setDeptValue(AppsFieldDeptVo deptValue) {
        this.deptValue = deptValue;
    }

    public void setExpr(AppsFieldExprVo expr) {
        this.expr = expr;
    }

    public void setExtraVo(AppsFieldExtraVo extraVo) {
        this.extraVo = extraVo;
    }

    public void setFieldItemList(List<FieldItemVo> fieldItemList) {
        this.fieldItemList = fieldItemList;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Accepts any int, not only 0 or 1.
     */
    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public void setLimitLength(long limitLength) {
        this.limitLength = limitLength;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getValueList.
     */
    public void setValueList(List<ComplexFieldVo> valueList) {
        this.valueList = valueList;
    }
}

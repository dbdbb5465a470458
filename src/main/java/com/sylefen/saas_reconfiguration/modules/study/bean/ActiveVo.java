/*
 * Serializable value holder for one activity or promotion entry. It carries an identifier, display
 * data (image, title, contents, theme and gradient colours, icon) and integer codes for the
 * object's type, state, class type and join state. Each field is read and written through a plain
 * getter and setter, and no value is checked. The ACTIVE_TYPE_ constants name the type codes, but
 * nothing in the class reads them, so matching a stored code against them is left to callers.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class ActiveVo implements Serializable{
    /**
     * Fixed stream version id: serialized instances written with this value can be read back only
     * while it stays the same, so change it only when old serialized forms should be rejected.
     */
    private static final long serialVersionUID = -8914131626464079742L;

    /**
     * This is a boxed Long, unlike the int codes below, so it is null until setId is called, and
     * unboxing a null id into a long throws NullPointerException.
     */
    private Long id;
    private String imageUrl;
    // 对象类型 3,图片
    private int objType;
    // 对象id
    private int objId;
    // 对象状态  0,无；1，进行中；2.已取消；3.已参与；4，已结束;5 结束并且参与 6 本轮准备中 7 即将开始 8 报名审核中
    // 9 活动进行中 报名未开始 10 报名未结束  11  活动已结束 12 活动准备中 报名在(10之前) 13 活动准备中 报名在( 11到10之间)
    private int objState;
    // 主题背景色
    private String mainThemeBgColor;
    // 次要主题背景色
    private String minorThemeBgColor;
    // 渐变背景色 顶部
    private int _gradientColorTop;
    // 渐变背景色 底部
    private int _gradientColorBottom;
    // 评测链接地址
    private String activityUrl;
    // 标题|课程主题名
    private String title;
    // 内容
    private String contents;
    // 活动、社区、课堂所属id
    private String activityId;
    // 内容对应所属类别，0、学习课堂，1、新雷锋活动，2、学习评测，3、之外的活动，4、团队活动
    private int classType;
    private int joinState;
    private String bigIcon;
    private String className;
    /**
     * Type codes 1 to 16 have no gaps, and the objType field comment gives 3 for images, the same
     * value as ACTIVE_TYPE_IMAGE.
     */
    public static final int ACTIVE_TYPE_URL = 1;
    public static final int ACTIVE_TYPE_COURSE = 2;
    public static final int ACTIVE_TYPE_IMAGE = 3;
    public static final int ACTIVE_TYPE_ACTIVITY = 4;
    public static final int ACTIVE_TYPE_EVALUATION = 5;
    public static final int ACTIVE_TYPE_LIVE = 6;
    public static final int ACTIVE_TYPE_THEME = 7;
    public static final int ACTIVE_TYPE_COLUMN = 8;
    public static final int ACTIVE_TYPE_CLASS = 9;
    public static final int ACTIVE_TYPE_EXAM = 10;
    public static final int ACTIVE_TYPE_EXERCISE = 11;
    public static final int ACTIVE_TYPE_SURVEY = 12;
    public static final int ACTIVE_TYPE_AI_PRACTISE = 13;
    //固乔百通申请
    public static final int ACTIVE_TYPE_GQBT_APPLY = 14;
    public static final int ACTIVE_TYPE_GAME = 15;
    public static final int ACTIVE_TYPE_PK = 16;
    /**
     * The codes jump from 16 to 30, so they are not contiguous and can't be treated as a dense
     * 1-to-N range when looping or indexing.
     */
    public static final int ACTIVE_TYPE_GENSEE_LIVE = 30;
    public String getActivityId() {
        return activityId;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public String getClassName() {
        return className;
    }

    public int getClassType() {
        return classType;
    }

    public String getContents() {
        return contents;
    }

    public Long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getJoinState() {
        return joinState;
    }

    public String getMainThemeBgColor() {
        return mainThemeBgColor;
    }

    public String getMinorThemeBgColor() {
        return minorThemeBgColor;
    }

    public int getObjId() {
        return objId;
    }

    /**
     * If the state was never set, this returns 0, which the objState field comment lists as no
     * state.
     */
    public int getObjState() {
        return objState;
    }

    public int getObjType() {
        return objType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The gradient colours are ints while the two theme background colours are Strings, so the two
     * sets can't be used in place of each other without conversion.
     */
    public int get_gradientColorBottom() {
        return _gradientColorBottom;
    }

    public int get_gradientColorTop() {
        return _gradientColorTop;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public void setMainThemeBgColor(String mainThemeBgColor) {
        this.mainThemeBgColor = mainThemeBgColor;
    }

    public void setMinorThemeBgColor(String minorThemeBgColor) {
        this.minorThemeBgColor = minorThemeBgColor;
    }

    public void setObjId(int objId) {
        this.objId = objId;
    }

    public void setObjState(int objState) {
        this.objState = objState;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_gradientColorBottom(int gradientColorBottom) {
        this._gradientColorBottom = gradientColorBottom;
    }

    public void set_gradientColorTop(int gradientColorTop) {
        this._gradientColorTop = gradientColorTop;
    }
}

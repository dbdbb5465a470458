package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 当前用户的个人信息
 */
public class UserInfoVo implements Serializable {
    private String userId;
    /**
     * 姓名
     */
    private String realName;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 头像
     */
    private String avasterURL;
    /**
     * 性别
     */
    private int sex;
    /**
     * 性别（文字）
     */
    private String gender;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 个性签名
     */
    private String remark;
    /**
     * 认证照片
     */
    private String certifyPhoto;
    /**
     * 公司
     */
    private String orgName;
    /**
     * 部门
     */
    private String deptName;
    /**
     * 部门全称
     */
    private String deptFullName;
    /**
     * 职位
     */
    private String position;
    /**
     * 讲师id，大于0表示讲师
     */
    private long teacherId;
    /**
     * 等级
     */
    private int level;
    /**
     * 等级名称
     */
    private String levelName;
    /**
     * 积分
     */
    private int integralAmount;
    /**
     * 积分（文字）
     */
    private String integralAmountStr;
    /**
     * 距下一等级的积分
     */
    private int integralToNextLevel;
    /**
     * 下一等级积分（文字）
     */
    private String integralOfNextLevelStr;
    /**
     * 可用积分（文字）
     */
    private String integralValidStr;
    /**
     * 本月是否活跃，1 是
     */
    private int monthActiveFlag;
    /**
     * 本月活跃天数
     */
    private int monthActiveDay;
    /**
     * 本月活跃标准天数
     */
    private int monthActiveStandardDay;

    public String getAvasterURL() {
        return avasterURL;
    }

    public String getCertifyPhoto() {
        return certifyPhoto;
    }

    public String getDeptFullName() {
        return deptFullName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public int getIntegralAmount() {
        return integralAmount;
    }

    public String getIntegralAmountStr() {
        return integralAmountStr;
    }

    public String getIntegralOfNextLevelStr() {
        return integralOfNextLevelStr;
    }

    public int getIntegralToNextLevel() {
        return integralToNextLevel;
    }

    public String getIntegralValidStr() {
        return integralValidStr;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMonthActiveDay() {
        return monthActiveDay;
    }

    public int getMonthActiveFlag() {
        return monthActiveFlag;
    }

    public int getMonthActiveStandardDay() {
        return monthActiveStandardDay;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getPosition() {
        return position;
    }

    public String getRealName() {
        return realName;
    }

    public String getRemark() {
        return remark;
    }

    public int getSex() {
        return sex;
    }

    public long getTeacherId() {
        return teacherId;
    }

    public String getUserId() {
        return userId;
    }
}

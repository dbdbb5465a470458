package com.sylefen.saas_reconfiguration.modules.login.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 企业的应用配置（企业信息、主题、登录方式、启动页和引导页等），图片按屏幕尺寸键分组
 */
public class AppSpecialConfigVo implements Serializable {

    /**
     * 企业信息
     */
    public static class NewOrgInfoVo implements Serializable {
        private long orgId;
        private String code;
        private String coinName;
        private String coinIcon;

        public long getOrgId() {
            return orgId;
        }

        public String getCode() {
            return code;
        }

        public String getCoinName() {
            return coinName;
        }

        public String getCoinIcon() {
            return coinIcon;
        }
    }

    /**
     * 企业主题：主题色、底栏色、标题栏背景图（按尺寸）
     */
    public static class OrgThemeVo implements Serializable {
        private String themeValue;
        private String themeBottomValue;
        private Map<String, String> themeImage;

        public String getThemeValue() {
            return themeValue;
        }

        public String getThemeBottomValue() {
            return themeBottomValue;
        }

        public Map<String, String> getThemeImage() {
            return themeImage;
        }
    }

    private NewOrgInfoVo newOrgInfoVo;
    private OrgThemeVo orgTheme;
    private String appName;
    private String appServiceTel;
    private String scoreDisplayName;
    private int allowRegister;
    private String scoreLevelFirstName;
    private String scoreLevelSecondName;
    private String privacyProtocolUrl;
    private String serviceUsageProtocolUrl;
    private String showProtocolFlag;
    private boolean studySupervisionOn;
    private boolean needToCheckCertImg;
    private int maxCourseSearchKeyword;
    private List<AppLoginWayConfigVo> orgLoginWays;
    private int courseReadTime;
    private int courseReadRate;
    private String topicalImageType;
    private String loginLogoUrl;
    private Map<String, List<String>> introducePages;
    private Map<String, List<String>> launchPages;
    private Map<String, List<String>> loginBackGround;

    public NewOrgInfoVo getNewOrgInfoVo() {
        return newOrgInfoVo;
    }

    public OrgThemeVo getOrgTheme() {
        return orgTheme;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppServiceTel() {
        return appServiceTel;
    }

    public String getScoreDisplayName() {
        return scoreDisplayName;
    }

    public int getAllowRegister() {
        return allowRegister;
    }

    public String getScoreLevelFirstName() {
        return scoreLevelFirstName;
    }

    public String getScoreLevelSecondName() {
        return scoreLevelSecondName;
    }

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }

    public String getServiceUsageProtocolUrl() {
        return serviceUsageProtocolUrl;
    }

    public String getShowProtocolFlag() {
        return showProtocolFlag;
    }

    public boolean isStudySupervisionOn() {
        return studySupervisionOn;
    }

    public boolean isNeedToCheckCertImg() {
        return needToCheckCertImg;
    }

    public int getMaxCourseSearchKeyword() {
        return maxCourseSearchKeyword;
    }

    public List<AppLoginWayConfigVo> getOrgLoginWays() {
        return orgLoginWays;
    }

    public int getCourseReadTime() {
        return courseReadTime;
    }

    public int getCourseReadRate() {
        return courseReadRate;
    }

    public String getTopicalImageType() {
        return topicalImageType;
    }

    public String getLoginLogoUrl() {
        return loginLogoUrl;
    }

    public Map<String, List<String>> getIntroducePages() {
        return introducePages;
    }

    public Map<String, List<String>> getLaunchPages() {
        return launchPages;
    }

    public Map<String, List<String>> getLoginBackGround() {
        return loginBackGround;
    }
}

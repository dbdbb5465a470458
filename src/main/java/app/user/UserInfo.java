package app.user;

/**
 * 陪练等模块使用的当前用户信息，由 UserInfoManager 保存。
 */
public class UserInfo {
    private String userId;
    private String umId;
    private String sid;
    private String name;
    private String userName;
    private String enterpriseId;
    private String empId;
    private String avatar;
    private String gender;
    private String tel;
    private String orgId;
    private String companyName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUmId() {
        return umId;
    }

    public String getUmid() {
        return umId;
    }

    public void setUmId(String umId) {
        this.umId = umId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEmpId() {
        return empId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public String getPhoto() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** "1" 为女 */
    public String getGender() {
        return gender;
    }

    public String getSex() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}

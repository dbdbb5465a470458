/*
 * Carries one promotion content record: two ids, an int type, a ticket string and an image URL.
 * Every setter stores its value and returns this, so a record can be filled in one chained
 * expression, and the getters hand the stored values back unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.home.bean;

public class PromotionContentVo {
    private long contentId;
    /**
     * No constants for the type values exist in this class, and an unset type reads as 0.
     */
    private int objType;    // 推广内容类型
    private long objId;
    private String promotionTicket;
    private String imgUrl;

    public long getContentId() {
        return contentId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getObjId() {
        return objId;
    }

    public int getObjType() {
        return objType;
    }

    public String getPromotionTicket() {
        return promotionTicket;
    }

    /**
     * Returning this lets calls chain, as in new PromotionContentVo().setContentId(5).setObjId(7),
     * which leaves objType 0 and the strings null.
     */
    public PromotionContentVo setContentId(long contentId) {
        this.contentId = contentId;
        return this;
    }

    public PromotionContentVo setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public PromotionContentVo setObjId(long objId) {
        this.objId = objId;
        return this;
    }

    public PromotionContentVo setObjType(int objType) {
        this.objType = objType;
        return this;
    }

    public PromotionContentVo setPromotionTicket(String promotionTicket) {
        this.promotionTicket = promotionTicket;
        return this;
    }
}

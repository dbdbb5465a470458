/*
 * Describes one promotion slot. placeType is meant to hold one of the TYPE_ strings below and
 * contentType one of the CONTENT_TYPE_ ints, but nothing in the class checks either value. Most
 * setters return this for chaining.
 */
package com.sylefen.saas_reconfiguration.modules.home.bean;

/**
 * 推广位置
 */
public class PromotionPlaceVo {
    public static final String TYPE_FLOAT_WINDOW = "FLOAT_WINDOW"; // 悬浮窗
    public static final String TYPE_CENTRAL_BANNER = "CENTRAL_BANNER"; // 中间轮播
    public static final String TYPE_SECOND_FLOOR = "SECOND_FLOOR"; // 二楼轮播

    public static final int CONTENT_TYPE_NORMAL = 1;    // 类型：普通
    public static final int CONTENT_TYPE_LIVE_LIST = 2; // 类型：直播列表

    private long placeRecordId;
    private String placeType; // 类型 详见上面TYPE_
    private String imgUrl;
    private long contentId;
    /**
     * A fresh instance reads 0 here, which matches neither CONTENT_TYPE_ constant until
     * setContentType runs.
     */
    private int contentType;    // 内容类型：1=普通，2=直播列表

    public long getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getPlaceRecordId() {
        return placeRecordId;
    }

    public String getPlaceType() {
        return placeType;
    }

    public PromotionPlaceVo setContentId(long contentId) {
        this.contentId = contentId;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so a setter chain has to end before this call or
     * set it in a separate statement.
     */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public PromotionPlaceVo setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public PromotionPlaceVo setPlaceRecordId(long placeRecordId) {
        this.placeRecordId = placeRecordId;
        return this;
    }

    public PromotionPlaceVo setPlaceType(String placeType) {
        this.placeType = placeType;
        return this;
    }
}

/*
 * Holds the data for a share action and its dialog: share type, card image URL, QR code text,
 * date, title, content, rank text, prize id and invite code. It has no logic. The public fields
 * and the getter/setter pairs read and write the same storage, so either route may be used.
 * params, a Gson JsonObject, can only be reached through its accessors. Setters store what they
 * are given, null included, without checks.
 */
package com.pingan.course.module.openplatform.task.entity;

import com.google.gson.JsonObject;

public class ShareBean {
    private JsonObject params;
    //分享类型
    public int type;

    //分享图片
    public String cardUrl;

    /**
     * Like type, which starts at 0, this starts at false until set, so a fresh bean reports type 0
     * and not shown.
     */
    public boolean show;

    //dialog 主题
    public String title;

    //dialog 内容
    public String content;

    //分享弹框内容
    public String qrcodeStr;

    //分享新增时间
    public String date;

    //分享标题内容
    public String name;

    public String rankText;

    public String prizeId;

    public String inviteCode;

    public String getRankText() {
        return rankText;
    }

    public void setRankText(String rankText) {
        this.rankText = rankText;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored JsonObject itself, not a copy, so changes made through the returned
     * object are seen by this bean.
     */
    public JsonObject getParams() {
        return params;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }

    public String getQrcodeStr() {
        return qrcodeStr;
    }

    public void setQrcodeStr(String qrcodeStr) {
        this.qrcodeStr = qrcodeStr;
    }
}
